/*
 * Shows a paged, sortable and filterable list of materials, and opens a material's details when a
 * row is tapped. One request object, uploadMaterialReqPmsBean, holds every query setting. Intent
 * extras seed its brand and category, the sort buttons set orderType, the search button sets the
 * keyword, the filter panel replaces it outright, and paging sets its page index. Each change
 * follows the same order: resetData clears the rows and rewinds paging to 1, then loadData posts
 * the object as JSON and appends the reply to dataMaterialList. Filter options are fetched once at
 * start and handed to MaterialScreenView when the filter button is tapped.
 */
package com.dalvilia.owner.material

import air.svran.layout.StatusLayout
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.addBaseHeaderMp
import com.lgud
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.owner.R
import com.dalvilia.owner.app.BaseActivity
import com.dalvilia.owner.http.EasyHttpHz
import com.dalvilia.owner.material.Bean.MaterialFilterApiBean
import com.dalvilia.owner.material.Bean.MaterialListApiBean
import com.dalvilia.owner.material.Bean.MaterialReqPmsBean
import com.dalvilia.owner.material.MaterialDetails.MaterialDetailsActivity
import com.dalvilia.owner.material.View.MaterialScreenView
import com.dalvilia.owner.utils.GlideUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Acts as its own click listener; onClick dispatches on the tapped view's id.
 */
class MaterialListNewActivity : BaseActivity(), View.OnClickListener {

    private var refreshLayout: SmartRefreshLayout? = null
    private var statusLayout: StatusLayout? = null
    private var adapterForList: BaseQuickAdapter<MaterialListApiBean.ResultsBean, BaseViewHolder>? = null
    /**
     * True shows one column using the list item layout; false shows two columns using the grid
     * item layout. convert reads it each time a row is bound.
     */
    private var isList = true
    /**
     * Filter options from /api/MaterialFilter. It stays null until that request succeeds, so the
     * filter panel can be handed null if it is opened early.
     */
    var filterApiBean: MaterialFilterApiBean? = null
    companion object {
        /**
         * Intent extra keys read with getIntExtra, so callers must put Int values. A missing extra
         * reads as 0, which means no brand or category filter.
         */
        const val KEY_BD_ID = "brandId"
        const val KEY_CT_ID = "CategoryId"
    }

    /**
     * Copies of the intent extras; only values above 0 are added to the request.
     */
    private var brandId = 0
    private var categoryId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material_list_new)
        // loadPtr must run before loadData because the reply handlers dereference refreshLayout
        // with !!. loadIntentData must also run before loadData so the first request already
        // carries the brand and category.
        loadPtr()
        loadIntentData()
        loadData()
        loadFilter()
        pageIndex = 1
        findViewById<ImageView>(R.id.listOrGrid).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.priceLayout).setOnClickListener(this)

        findViewById<TextView>(R.id.rm).setOnClickListener(this)
        findViewById<TextView>(R.id.xl).setOnClickListener(this)
        findViewById<ImageButton>(R.id.title_left).setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_text).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.filter).setOnClickListener(this)

        // Runs once, because the listener removes itself on the first layout pass. It then sizes
        // the filter panel to the refresh area's height, and the cast requires the panel's parent
        // to be a LinearLayout.
        refreshLayout!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                refreshLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = refreshLayout!!.height
                findViewById<MaterialScreenView>(R.id.screenView).let {
                    val params = it.layoutParams as LinearLayout.LayoutParams
                    params.height = height
                    findViewById<MaterialScreenView>(R.id.screenView).layoutParams = params
                }
            }
        })
        // Confirm and reset are handled the same way here. The panel's returned object replaces
        // the whole request, so any sort order or keyword it carries wins, and the list reloads
        // from page 1.
        findViewById<MaterialScreenView>(R.id.screenView).setOnReturnDataListener(object : MaterialScreenView.OnReturnDataListener {
            override fun onClickConfirm(reqPmsBean: MaterialReqPmsBean) {
                uploadMaterialReqPmsBean = reqPmsBean
                resetData()
                loadData()
            }

            override fun onClickReset(reqPmsBean: MaterialReqPmsBean) {
                uploadMaterialReqPmsBean = reqPmsBean
                resetData()
                loadData()
            }
        })
    }

    /**
     * The query posted by loadData. It is serialized at each call, so later changes affect only
     * later requests.
     */
    private var uploadMaterialReqPmsBean: MaterialReqPmsBean = MaterialReqPmsBean()
    private fun loadIntentData() {
        // Clears the lists first so that a repeat call cannot add a brand or category twice.
        uploadMaterialReqPmsBean.brand.clear()
        uploadMaterialReqPmsBean.materialTypeID.clear()
        brandId = intent.getIntExtra(KEY_BD_ID, 0)
        categoryId = intent.getIntExtra(KEY_CT_ID, 0)
        if (brandId > 0) uploadMaterialReqPmsBean.brand.add(brandId)
        if (categoryId > 0) uploadMaterialReqPmsBean.materialTypeID.add(categoryId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_left -> closeIfActive()
            R.id.listOrGrid -> {
                isList = !isList
                if (isList) {
                    findViewById<ImageView>(R.id.listOrGrid).setImageResource(R.drawable.ic_list_grid_switcher_grid)
                    // Only the layout manager changes here. Rows bound after the toggle pick the
                    // matching item layout because convert checks isList at bind time.
                    findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
                } else {
                    findViewById<ImageView>(R.id.listOrGrid).setImageResource(R.drawable.ic_list_grid_switcher_list)
                    findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(context, 2)
                }
            }
            R.id.filter -> {
                // The panel receives the filter options and the current request object itself
                // before it is shown.
                findViewById<MaterialScreenView>(R.id.screenView).setData(filterApiBean)
                findViewById<MaterialScreenView>(R.id.screenView).setReturnBean(uploadMaterialReqPmsBean)
                findViewById<MaterialScreenView>(R.id.screenView).show()
            }
            R.id.priceLayout -> {
                resetColorAndIcon()
                // Price cycles through three states per tap: any other order (0, 3 or 4) becomes 1
                // with the down arrow, 1 becomes 2 with the up arrow, and 2 becomes 0 with no
                // price sort. For example, after tapping sales (3), a price tap gives 1, and two
                // more taps give 2 and then 0.
                if (uploadMaterialReqPmsBean.orderType > 2 || uploadMaterialReqPmsBean.orderType <= 0) {
                    uploadMaterialReqPmsBean.orderType = 1
                    findViewById<TextView>(R.id.priceText).setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    findViewById<ImageView>(R.id.priceDown).setImageResource(R.drawable.ic_mp_down_14_p)
                } else if (uploadMaterialReqPmsBean.orderType == 1) {
                    uploadMaterialReqPmsBean.orderType = 2
                    findViewById<TextView>(R.id.priceText).setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    findViewById<ImageView>(R.id.priceUp).setImageResource(R.drawable.ic_mp_up_14_p)
                } else if (uploadMaterialReqPmsBean.orderType == 2) {
                    uploadMaterialReqPmsBean.orderType = 0
                    findViewById<TextView>(R.id.priceText).setTextColor(ContextCompat.getColor(context, R.color.color333))
                }
                resetData()
                loadData()
            }
            R.id.xl -> {
                resetColorAndIcon()
                // Sales and popularity set the fixed orders 3 and 4. Tapping either one again
                // re-sends the same order instead of toggling it.
                uploadMaterialReqPmsBean.orderType = 3
                findViewById<TextView>(R.id.xl).setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                resetData()
                loadData()
            }
            R.id.rm -> {
                resetColorAndIcon()
                uploadMaterialReqPmsBean.orderType = 4
                findViewById<TextView>(R.id.rm).setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                resetData()
                loadData()
            }
            R.id.title_right_text -> {
                // The keyword is read from the search box only when the right title button is
                // tapped, not while the user types.
                uploadMaterialReqPmsBean.setKeyWord(findViewById<EditText>(R.id.titleSearch).text.toString())
                resetData()
                loadData()
            }
        }
    }

    /**
     * Returns every sort control to its unselected look, so that only the control just tapped is
     * highlighted afterwards.
     */
    private fun resetColorAndIcon() {
        findViewById<ImageView>(R.id.priceUp).setImageResource(R.drawable.ic_mp_up_14)
        findViewById<ImageView>(R.id.priceDown).setImageResource(R.drawable.ic_mp_down_14)
        findViewById<TextView>(R.id.priceText).setTextColor(ContextCompat.getColor(context, R.color.color333))
        findViewById<TextView>(R.id.xl).setTextColor(ContextCompat.getColor(context, R.color.color333))
        findViewById<TextView>(R.id.rm).setTextColor(ContextCompat.getColor(context, R.color.color333))
    }

    private fun loadPtr() {
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.statusLayout)
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout)
        }
        // Auto load-more is off, so the next page is fetched only when the user pulls up.
        refreshLayout!!.setEnableAutoLoadMore(false)
        refreshLayout!!.setEnableLoadMore(true)
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Re-arms load-more, because finishLoadMoreWithNoMoreData in loadData's success
                // handler blocks it once all items are loaded.
                refreshLayout!!.setEnableLoadMore(true)
                refreshLayout!!.setNoMoreData(false)
                resetData()
                loadData()

            }
        })
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // isLoadMore is cleared by endRefresh after each reply and by resetData, so a
                // refresh or filter change does not increment pageIndex.
                isLoadMore = true
                // Asks for the next page without advancing pageIndex yet; onSuccess advances it
                // and onError puts the request back to pageIndex. For example, at page 2 the
                // request goes out for page 3. If it fails, the request returns to 2, so the next
                // pull asks for 3 again.
                uploadMaterialReqPmsBean.setPageIndex(pageIndex + 1)
                //加载更多的数据加载
                loadData()
            }

        })
    }

    /**
     * Called once from onCreate. The result is only stored, and errors go to netError.
     */
    private fun loadFilter() {
        needCancel(EasyHttpHz.get("/api/MaterialFilter").addBaseHeaderMp("4.3").execute(object : ProgressDialogCallBack<MaterialFilterApiBean?>(ipd) {
            override fun onError(e: ApiException?) {
                netError(e)
            }

            override fun onSuccess(data: MaterialFilterApiBean?) {
                filterApiBean = data
            }
        }))
    }

    //存放材料数据的集合
    private var dataMaterialList: MutableList<MaterialListApiBean.ResultsBean> = mutableListOf()

    /**
     * Posts the whole request object as a JSON body. The reply's results are appended rather than
     * replacing the list, so a fresh query needs resetData first.
     */
    private fun loadData() {
        needCancel(EasyHttpHz.post("/api/Material").addBaseHeaderMp("4.3")
                .requestBody(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(uploadMaterialReqPmsBean)))
                .execute(object : ProgressDialogCallBack<MaterialListApiBean?>(ipd) {
                    override fun onError(e: ApiException?) {
                        // On failure the list keeps its rows. A 404 goes to the base callback's
                        // own handling, and every other error goes to netError.
                        endRefresh(dataMaterialList, refreshLayout, statusLayout, 1)
                        if (e?.code == 404) {
                            super.onError(e)
                        } else {
                            //网络错误
                            netError(e)
                        }
                        // Undoes the page bump from onLoadMore so that the failed page is
                        // requested again.
                        uploadMaterialReqPmsBean.setPageIndex(pageIndex)
                    }

                    override fun onSuccess(data: MaterialListApiBean?) {
                        // A null reply or null results adds nothing to the list.
                        data?.let {
                            it.results?.let { it1 -> dataMaterialList.addAll(it1) }
                        }
                        // pageIndex advances only for load-more replies; a refresh or first load
                        // leaves it at 1.
                        if (isLoadMore)
                            pageIndex++
                        uploadMaterialReqPmsBean.setPageIndex(pageIndex)
                        //刷新列表
                        adapterList()
                        //刷新完成停止刷新
                        endRefresh(true, dataMaterialList, refreshLayout, statusLayout, isLoadMore, true)
                        //全部加载完后不再加载更多
                        (dataMaterialList.size.toString() + " >= " + data?.totalCount).lgud()
                        // Stops paging once the loaded count reaches the server's total. For
                        // example, with totalCount 25 and 25 rows loaded, pull-up stays disabled
                        // until a refresh re-enables it.
                        if ((dataMaterialList.size) >= data!!.totalCount) {
                            refreshLayout!!.finishLoadMoreWithNoMoreData()
                        }
                    }
                }))
    }

    private fun adapterList() {
        // The adapter is built on the first successful reply and bound to dataMaterialList itself.
        // Later calls pass the same list to replaceData.
        if (adapterForList == null) {
            adapterForList = object : BaseQuickAdapter<MaterialListApiBean.ResultsBean, BaseViewHolder>(R.layout.item_material, dataMaterialList) {
                override fun convert(helper: BaseViewHolder, item: MaterialListApiBean.ResultsBean?) {
                    item?.let { data ->
                        helper.let {
                            if (isList) {
                                it.setGone(R.id.itemListLayout, true)
                                        .setGone(R.id.itemGridLayout, false)
                                        .setText(R.id.itemName, data.materialName).setText(R.id.itemDesc, "已有${data.dealCount}人买").setText(R.id.itemPrice, "￥ ${data.markePrice}")
                            } else {
                                it.setGone(R.id.itemListLayout, false)
                                        .setGone(R.id.itemGridLayout, true)
                                        .setText(R.id.itemNameGrid, data.materialName).setText(R.id.itemDescGrid, "已有${data.dealCount}人买").setText(R.id.itemPriceGrid, "￥ ${data.markePrice}")
                            }
                            val imageView = helper.getView<ImageView>(if (isList) R.id.itemImg else R.id.itemImgGrid)
                            Glide.with(context).load(data.coverPath).apply(GlideUtils.defOpts()).into(imageView)
                        }
                    }
                }
            }
            // A newly created adapter always starts with a single-column layout manager.
            findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.list).adapter = adapterForList
        } else {
            adapterForList!!.replaceData(dataMaterialList)
        }
        // The item click listener is set again on every call, not only when the adapter is first
        // built.
        adapterForList!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(context, MaterialDetailsActivity::class.java)
                // Looks up the tapped row in dataMaterialList by adapter position and sends its
                // materialID under the "materialID" extra.
                intent.putExtra("materialID", dataMaterialList[position].materialID)
                startActivity(intent)
            }

        })

    }

    /**
     * Starts a query from scratch. It clears the rows and notifies the adapter right away so old
     * items vanish before the reply arrives. It also puts both the request and pageIndex back to
     * page 1 and turns isLoadMore off.
     */
    private fun resetData() {
        dataMaterialList.clear()
        adapterForList?.notifyDataSetChanged()
        uploadMaterialReqPmsBean.setPageIndex(1)
        pageIndex = 1
        isLoadMore = false
    }
}
