/*
 * A slide-down filter panel lets the user pick brands, one category and its subcategories, series,
 * types and material types, then hands the picks back to a listener. setData fills the lists and
 * builds one grid adapter per list. Tapping a cell flips that item's isChecked flag, and choosing
 * a category starts a network fetch that fills the subcategory grid. Each section header opens or
 * closes its grid through showRecycler, and a Boolean field per section remembers the state.
 * Confirm gathers the checked IDs into reqPmsBean, reset clears flags and IDs, and both then call
 * the OnReturnDataListener and close the panel through dismiss, which reuses show's closing
 * branch.
 */
package com.dalvilia.owner.material.View

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.addBaseHeaderMp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalvilia.owner.R
import com.dalvilia.owner.http.EasyHttpHz
import com.dalvilia.owner.material.Bean.MaterialFilterApiBean
import com.dalvilia.owner.material.Bean.MaterialFilterChildApiBean
import com.dalvilia.owner.material.Bean.MaterialReqPmsBean
import com.dalvilia.owner.material.MaterialListNewActivity
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import io.reactivex.disposables.Disposable

/**
 * Both constructors take an AttributeSet, so the view is built from XML, and initView requires the
 * context to be a MaterialListNewActivity. show and dismiss drive the open and close animation on
 * allScreenLayout and backLayout.
 */
class MaterialScreenView : RelativeLayout, View.OnClickListener {

    /**
     * Both scale animations share this interpolator so they accelerate the same way; loadAnims
     * creates it once.
     */
    private var ipl: AccelerateInterpolator? = null
    /**
     * Collapse animation used when closing; its listener hides the panel only after the animation
     * ends.
     */
    private var mScaleAnimation_S_out: ScaleAnimation? = null
    private var mScaleAnimation_S_in: ScaleAnimation? = null
    private var checkSearch_al_in: Animation.AnimationListener? = null
    /**
     * Created on the first close and reused after that, so later closes do not build a new
     * listener.
     */
    private var checkSearch_al_out: Animation.AnimationListener? = null
    /**
     * True while the panel is shown; show flips it, so each show call alternates between opening
     * and closing.
     */
    private var isOpen: Boolean = false
    /**
     * Per-section open flags. Each holds the last value showRecycler returned for that section, so
     * the next header tap does the opposite.
     */
    private var brandShow: Boolean = false
    private var categoryShow: Boolean = false
    private var seriesShow: Boolean = false
    private var typeShow: Boolean = false
    private var materialTypeShow: Boolean = false
    /**
     * Set from the constructor's context in initView; setData calls its notEmpty helper.
     */
    var activity: MaterialListNewActivity? = null
    private var onReturnDataListener: OnReturnDataListener? = null
    private lateinit var brandAdapter: BaseQuickAdapter<MaterialFilterApiBean.BrandListBean, BaseViewHolder>
    private lateinit var categoryAdapter: BaseQuickAdapter<MaterialFilterApiBean.CategoryListBean, BaseViewHolder>
    private lateinit var categoryChildAdapter: BaseQuickAdapter<MaterialFilterChildApiBean, BaseViewHolder>
    private lateinit var seriesAdapter: BaseQuickAdapter<MaterialFilterApiBean.SeriesListBean, BaseViewHolder>
    private lateinit var typeAdapter: BaseQuickAdapter<MaterialFilterApiBean.TypeListBean, BaseViewHolder>
    private lateinit var materialTypeAdapter: BaseQuickAdapter<MaterialFilterApiBean.MaterialTypeListBean, BaseViewHolder>
    /**
     * The isChecked flags on these items are the selection state itself: adapters render them,
     * clicks flip them, confirmReturn reads them and reSetAll clears them.
     */
    private var brandList: List<MaterialFilterApiBean.BrandListBean> = ArrayList()
    private var categoryList: List<MaterialFilterApiBean.CategoryListBean> = ArrayList()
    /**
     * Only loadFilterChild's response fills this list; setData never touches it.
     */
    private var categoryChildList: List<MaterialFilterChildApiBean> = ArrayList()
    private var seriesList: List<MaterialFilterApiBean.SeriesListBean> = ArrayList()
    private var typeList: List<MaterialFilterApiBean.TypeListBean> = ArrayList()
    private var materialTypeList: List<MaterialFilterApiBean.MaterialTypeListBean> = ArrayList()
    /**
     * Request bean handed to the listener. setReturnBean may supply it; otherwise resetReturn or
     * confirmReturn creates an empty one the first time.
     */
    private lateinit var reqPmsBean: MaterialReqPmsBean

    /**
     * Both constructors inflate the layout at once, so the child views exist before setData or
     * show is called.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)

    }

    /**
     * Routes taps by view id: section headers open or close their grid, while reset and confirm
     * report to the listener and then close the panel.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.zhuyadshfdfiu.R.id.backLayout -> {

            }
            com.zhuyadshfdfiu.R.id.brandText -> {
                brandShow = showRecycler(brandShow, findViewById(R.id.brandRecycler), findViewById(R.id.brandText))
            }
            com.zhuyadshfdfiu.R.id.categoryText -> {
                // The subcategory block moves with the category grid only after some category has
                // been picked, because before that it has no loaded items.
                var showChildRecycler: Boolean = false
                for (item: MaterialFilterApiBean.CategoryListBean in categoryList) {
                    if (item.isChecked) {
                        showChildRecycler = true
                        break
                    }
                }
                if (showChildRecycler) {
                    // This is read before showRecycler flips categoryShow below, so the
                    // subcategory block follows the category grid: an open grid closes it and a
                    // closed grid opens it.
                    if (categoryShow) {
                        findViewById<LinearLayout>(R.id.childCategoryLayout).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.childCategoryLayout).visibility = View.VISIBLE
                    }
                }
                categoryShow = showRecycler(categoryShow, findViewById(R.id.categoryRecycler), findViewById(R.id.categoryText))
            }
            com.zhuyadshfdfiu.R.id.childCategoryText -> {
            }
            com.zhuyadshfdfiu.R.id.seriesText -> {
                seriesShow = showRecycler(seriesShow, findViewById(R.id.seriesRecycler), findViewById(R.id.seriesText))
            }
            com.zhuyadshfdfiu.R.id.typeText -> {
                typeShow = showRecycler(typeShow, findViewById(R.id.typeRecycler), findViewById(R.id.typeText))
            }
            com.zhuyadshfdfiu.R.id.materialTypeText -> {
                materialTypeShow = showRecycler(materialTypeShow, findViewById(R.id.materialTypeRecycler), findViewById(R.id.materialTypeText))
            }
            com.zhuyadshfdfiu.R.id.resetBtn -> {
                // Flags and grids are cleared first, so the listener receives an empty bean and
                // the panel reopens collapsed.
                reSetAll()
                resetReturn()
                dismiss()
            }
            com.zhuyadshfdfiu.R.id.confirmBtn -> {
                confirmReturn()
                dismiss()
            }
        }
    }

    /**
     * Empties every ID list in reqPmsBean, skipping null or already empty ones, and passes the
     * bean to the listener. setOnReturnDataListener must have been called first, or the !! throws.
     */
    private fun resetReturn() {
        if (!this::reqPmsBean.isInitialized) {
            reqPmsBean = MaterialReqPmsBean()
        }
        if (reqPmsBean.brand != null && reqPmsBean.brand.size > 0) {
            reqPmsBean.brand.clear()
        }
        if (reqPmsBean.category != null && reqPmsBean.category.size > 0) {
            reqPmsBean.category.clear()
        }
        if (reqPmsBean.minCategoryID != null && reqPmsBean.minCategoryID.size > 0) {
            reqPmsBean.minCategoryID.clear()
        }
        if (reqPmsBean.series != null && reqPmsBean.series.size > 0) {
            reqPmsBean.series.clear()
        }
        if (reqPmsBean.type != null && reqPmsBean.type.size > 0) {
            reqPmsBean.type.clear()
        }
        if (reqPmsBean.materialTypeID != null && reqPmsBean.materialTypeID.size > 0) {
            reqPmsBean.materialTypeID.clear()
        }
        onReturnDataListener!!.onClickReset(reqPmsBean)
    }

    /**
     * Clears reqPmsBean's selection lists, then adds the checked IDs from every list to them.
     * It requires setOnReturnDataListener to have been called, or the !! below throws.
     */
    private fun confirmReturn() {
        if (!this::reqPmsBean.isInitialized) {
            reqPmsBean = MaterialReqPmsBean()
        }
        reqPmsBean.brand.clear()
        reqPmsBean.category.clear()
        reqPmsBean.minCategoryID.clear()
        reqPmsBean.series.clear()
        reqPmsBean.type.clear()
        reqPmsBean.materialTypeID.clear()
        for (index: Int in brandList.indices) {
            if (brandList[index].isChecked) {
                reqPmsBean.brand.add(brandList[index].brandID)
            }
        }
        // Category is single-select, so this loop stops at the first checked entry and at most one
        // category ID is sent.
        for (index: Int in categoryList.indices) {
            if (categoryList[index].isChecked) {
                reqPmsBean.category.add(categoryList[index].categoryID)
                break
            }
        }
        // Subcategory flags come from the last loadFilterChild response; if none was loaded, this
        // list is empty and nothing is added.
        for (index: Int in categoryChildList.indices) {
            if (categoryChildList[index].isChecked) {
                reqPmsBean.minCategoryID.add(categoryChildList[index].categoryID)
            }
        }
        for (index: Int in seriesList.indices) {
            if (seriesList[index].isChecked) {
                reqPmsBean.series.add(seriesList[index].seriesID)
            }
        }
        for (index: Int in typeList.indices) {
            if (typeList[index].isChecked) {
                reqPmsBean.type.add(typeList[index].typeID)
            }
        }
        for (index: Int in materialTypeList.indices) {
            if (materialTypeList[index].isChecked) {
                reqPmsBean.materialTypeID.add(materialTypeList[index].materialTypeID)
            }
        }
        onReturnDataListener!!.onClickConfirm(reqPmsBean)
    }

    private fun reSetAll() {
        // Passing true makes showRecycler collapse each grid and return false, so every section
        // flag ends up closed.
        brandShow = showRecycler(true, findViewById(R.id.brandRecycler), findViewById(R.id.brandText))
        categoryShow = showRecycler(true, findViewById(R.id.categoryRecycler), findViewById(R.id.categoryText))
        // The subcategory block has no flag of its own, so the returned value is dropped.
        showRecycler(true, findViewById(R.id.childCategoryLayout), null)
        seriesShow = showRecycler(true, findViewById(R.id.seriesRecycler), findViewById(R.id.seriesText))
        typeShow = showRecycler(true, findViewById(R.id.typeRecycler), findViewById(R.id.typeText))
        materialTypeShow = showRecycler(true, findViewById(R.id.materialTypeRecycler), findViewById(R.id.materialTypeText))
        for (index: Int in brandList.indices) {
            brandList[index].isChecked = false
        }
        // The isInitialized guard covers lists that were empty in setData and so never got an
        // adapter.
        if (this::brandAdapter.isInitialized) {
            brandAdapter.replaceData(brandList)
        }
        for (index: Int in categoryList.indices) {
            categoryList[index].isChecked = false
        }
        if (this::categoryAdapter.isInitialized) {
            categoryAdapter.replaceData(categoryList)
        }
        for (index: Int in categoryChildList.indices) {
            categoryChildList[index].isChecked = false
        }
        if (this::categoryChildAdapter.isInitialized) {
            categoryChildAdapter.replaceData(categoryChildList)
        }
        for (index: Int in seriesList.indices) {
            seriesList[index].isChecked = false
        }
        if (this::seriesAdapter.isInitialized) {
            seriesAdapter.replaceData(seriesList)
        }
        for (index: Int in typeList.indices) {
            typeList[index].isChecked = false
        }
        if (this::typeAdapter.isInitialized) {
            typeAdapter.replaceData(typeList)
        }
        for (index: Int in materialTypeList.indices) {
            materialTypeList[index].isChecked = false
        }
        if (this::materialTypeAdapter.isInitialized) {
            materialTypeAdapter.replaceData(materialTypeList)
        }
    }

    /**
     * Hides or shows showView based on the current state and returns the new state. For example,
     * isShow = true hides the view, sets the expand icon and returns false, which the caller
     * stores back into its flag. drawableView is null when only a layout is toggled, as with the
     * subcategory block.
     */
    private fun showRecycler(isShow: Boolean, showView: View?, drawableView: TextView?): Boolean {
        if (isShow) {
            showView?.visibility = View.GONE
            if (drawableView != null) {
                val top = ContextCompat.getDrawable(context, R.drawable.expansion_icon_24)
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first.
                top!!.setBounds(0, 0, top.minimumWidth, top.minimumHeight)
                drawableView.setCompoundDrawables(null, null, top, null)
            }
            return false
        } else {
            showView?.visibility = View.VISIBLE
            if (drawableView != null) {
                val top2 = ContextCompat.getDrawable(context, R.drawable.shrinkage_icon_24_p)
                top2!!.setBounds(0, 0, top2.minimumWidth, top2.minimumHeight)
                drawableView.setCompoundDrawables(null, null, top2, null)
            }
            return true
        }
    }

    /**
     * Must run from a constructor. The cast needs a MaterialListNewActivity context and throws
     * ClassCastException for any other. The inflate attaches material_screen to this view, so the
     * findViewById calls below can find its children.
     */
    private fun initView(context: Context) {
        this.activity = context as MaterialListNewActivity
        loadAnims()
        LayoutInflater.from(context).inflate(R.layout.material_screen, this)
        findViewById<RelativeLayout>(R.id.backLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.brandText).setOnClickListener(this)
        findViewById<TextView>(R.id.categoryText).setOnClickListener(this)
        findViewById<TextView>(R.id.childCategoryText).setOnClickListener(this)
        findViewById<TextView>(R.id.seriesText).setOnClickListener(this)
        findViewById<TextView>(R.id.typeText).setOnClickListener(this)
        findViewById<TextView>(R.id.materialTypeText).setOnClickListener(this)
        findViewById<TextView>(R.id.resetBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.confirmBtn).setOnClickListener(this)
    }

    /**
     * 设置数据
     */
    fun setData(filterBean: MaterialFilterApiBean?) {
        // A null filterBean throws here. The five fields now point at the bean's own lists, so
        // later isChecked flips change those items.
        brandList = filterBean!!.brandList
        categoryList = filterBean.categoryList
        seriesList = filterBean.seriesList
        typeList = filterBean.typeList
        materialTypeList = filterBean.materialTypeList
        // An empty list builds no new adapter; an adapter already built is emptied, and a
        // RecyclerView without one stays so until a later setData brings items.
        if (activity!!.notEmpty(brandList) || ::brandAdapter.isInitialized) {
            setBrandAdapter()
        }
        if (activity!!.notEmpty(categoryList) || ::categoryAdapter.isInitialized) {
            setCategoryAdapter()
        }
        if (activity!!.notEmpty(seriesList) || ::seriesAdapter.isInitialized) {
            setSeriesAdapter()
        }
        if (activity!!.notEmpty(typeList) || ::typeAdapter.isInitialized) {
            setTypeAdapter()
        }
        if (activity!!.notEmpty(materialTypeList) || ::materialTypeAdapter.isInitialized) {
            setMaterialTypeAdapter()
        }
    }

    /**
     * Lets the caller share its request bean; confirm and reset then rewrite that same object
     * before passing it to the listener.
     */
    fun setReturnBean(reqPmsBean: MaterialReqPmsBean) {
        this.reqPmsBean = reqPmsBean
    }

    /**
     * The first call builds the adapter over brandList in a four-column grid; later calls only
     * swap in the current list. The click listener is set again on every call, and it reads the
     * brandList field, so it works on the list from the latest setData.
     */
    private fun setBrandAdapter() {
        if (!::brandAdapter.isInitialized) {
            brandAdapter = object : BaseQuickAdapter<MaterialFilterApiBean.BrandListBean, BaseViewHolder>(
                    R.layout.item_material_filter, brandList) {
                // Colours the cell by its isChecked flag: green text and the "true" shape when
                // selected, dark text and the "false" shape otherwise. Every adapter below uses
                // the same pattern.
                override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.BrandListBean?) {
                    if (item == null) {
                        return
                    }
                    val tv: TextView = helper.getView(R.id.itemMaterialFilter_text)
                    tv.text = item.brandName
                    if (item.isChecked) {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_true)
                    } else {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.color333))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_false)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.brandRecycler).layoutManager = GridLayoutManager(context, 4)
            findViewById<RecyclerView>(R.id.brandRecycler).adapter = brandAdapter
        } else {
            brandAdapter.replaceData(brandList)
        }
        brandAdapter?.run {
            // Multi-select: each tap flips one flag and redraws, so convert repaints that cell.
            setOnItemClickListener { adapter, view, position ->
                brandList[position].isChecked = !brandList[position].isChecked
                adapter.replaceData(brandList)
            }
        }
    }

    /**
     * Same structure as setBrandAdapter, but item clicks are single-select and load subcategories.
     */
    private fun setCategoryAdapter() {
        if (!::categoryAdapter.isInitialized) {
            categoryAdapter = object : BaseQuickAdapter<MaterialFilterApiBean.CategoryListBean, BaseViewHolder>(
                    R.layout.item_material_filter, categoryList) {
                override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.CategoryListBean?) {
                    if (item == null) {
                        return
                    }
                    val tv: TextView = helper.getView(R.id.itemMaterialFilter_text)
                    tv.text = item.categoryName
                    if (item.isChecked) {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_true)
                    } else {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.color333))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_false)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.categoryRecycler).layoutManager = GridLayoutManager(context, 4)
            findViewById<RecyclerView>(R.id.categoryRecycler).adapter = categoryAdapter
        } else {
            categoryAdapter.replaceData(categoryList)
        }
        categoryAdapter?.run {
            setOnItemClickListener { adapter, view, position ->
                if (categoryList[position].isChecked) {
                    return@setOnItemClickListener
                }
                // Leaves exactly the tapped index checked. With three items and a tap at position
                // 2, the flags become false, false, true.
                for (index: Int in categoryList.indices) {
                    categoryList[index].isChecked = position == index

                }
                adapter.replaceData(categoryList)
                // Subcategories are fetched for the new selection after the grid is redrawn. The
                // previous subcategory list stays in place until the response arrives.
                loadFilterChild(categoryList[position].categoryID)
            }
        }
    }

    /**
     * 获取子类
     */
    private fun loadFilterChild(categoryID: Int) {
        // Requests subcategories for categoryID and shows the subcategory block only when the
        // reply has items; an error or an empty reply hides it. A successful reply replaces the
        // old list, so checks made on the earlier subcategories no longer reach confirmReturn.
        EasyHttpHz.get("/api/MaterialFilter/$categoryID").addBaseHeaderMp("4.3")
                .execute(object : ProgressDialogCallBack<List<MaterialFilterChildApiBean>>(null) {
                    // Holds the subscription so onCompleted can dispose it once the request
                    // finishes.
                    var dis: Disposable? = null
                    override fun onError(e: ApiException?) {
                        showRecycler(true, findViewById(R.id.childCategoryLayout), null)
                    }

                    override fun onSuccess(data: List<MaterialFilterChildApiBean>?) {
                        // A null body throws here.
                        categoryChildList = data!!
                        if (categoryChildList.isNotEmpty()) {
                            showRecycler(false, findViewById(R.id.childCategoryLayout), null)
                            setChildCategoryAdapter()
                        } else {
                            showRecycler(true, findViewById(R.id.childCategoryLayout), null)
                        }
                    }

                    override fun subscription(disposed: Disposable) {
                        dis = disposed
                    }

                    override fun onCompleted() {
                        dis?.dispose()
                    }

                })
    }

    /**
     * The adapter is built on the first non-empty response and refreshed with replaceData after
     * that. Subcategories are multi-select, like brands.
     */
    private fun setChildCategoryAdapter() {
        if (!::categoryChildAdapter.isInitialized) {
            categoryChildAdapter = object : BaseQuickAdapter<MaterialFilterChildApiBean, BaseViewHolder>(
                    R.layout.item_material_filter, categoryChildList) {
                override fun convert(helper: BaseViewHolder, item: MaterialFilterChildApiBean?) {
                    if (item == null) {
                        return
                    }
                    val tv: TextView = helper.getView(R.id.itemMaterialFilter_text)
                    tv.text = item.categoryName
                    if (item.isChecked) {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_true)
                    } else {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.color333))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_false)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.childCategoryRecycler).layoutManager = GridLayoutManager(context, 4)
            findViewById<RecyclerView>(R.id.childCategoryRecycler).adapter = categoryChildAdapter
        } else {
            categoryChildAdapter.replaceData(categoryChildList)
        }
        categoryChildAdapter?.run {
            setOnItemClickListener { adapter, view, position ->
                categoryChildList[position].isChecked = !categoryChildList[position].isChecked
                adapter.replaceData(categoryChildList)
            }
        }
    }

    /**
     * The series, type and material type grids follow setBrandAdapter exactly. They differ only in
     * the list, the name field shown and the RecyclerView id.
     */
    private fun setSeriesAdapter() {
        if (!::seriesAdapter.isInitialized) {
            seriesAdapter = object : BaseQuickAdapter<MaterialFilterApiBean.SeriesListBean, BaseViewHolder>(
                    R.layout.item_material_filter, seriesList) {
                override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.SeriesListBean?) {
                    if (item == null) {
                        return
                    }
                    val tv: TextView = helper.getView(R.id.itemMaterialFilter_text)
                    tv.text = item.seriesName
                    if (item.isChecked) {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_true)
                    } else {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.color333))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_false)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.seriesRecycler).layoutManager = GridLayoutManager(context, 4)
            findViewById<RecyclerView>(R.id.seriesRecycler).adapter = seriesAdapter
        } else {
            seriesAdapter.replaceData(seriesList)
        }
        seriesAdapter?.run {
            setOnItemClickListener { adapter, view, position ->
                seriesList[position].isChecked = !seriesList[position].isChecked
                adapter.replaceData(seriesList)
            }
        }
    }

    private fun setTypeAdapter() {
        if (!::typeAdapter.isInitialized) {
            typeAdapter = object : BaseQuickAdapter<MaterialFilterApiBean.TypeListBean, BaseViewHolder>(
                    R.layout.item_material_filter, typeList) {
                override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.TypeListBean?) {
                    if (item == null) {
                        return
                    }
                    val tv: TextView = helper.getView(R.id.itemMaterialFilter_text)
                    tv.text = item.typeName
                    if (item.isChecked) {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_true)
                    } else {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.color333))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_false)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.typeRecycler).layoutManager = GridLayoutManager(context, 4)
            findViewById<RecyclerView>(R.id.typeRecycler).adapter = typeAdapter
        } else {
            typeAdapter.replaceData(typeList)
        }
        typeAdapter?.run {
            setOnItemClickListener { adapter, view, position ->
                typeList[position].isChecked = !typeList[position].isChecked
                adapter.replaceData(typeList)
            }
        }
    }

    private fun setMaterialTypeAdapter() {
        if (!::materialTypeAdapter.isInitialized) {
            materialTypeAdapter = object : BaseQuickAdapter<MaterialFilterApiBean.MaterialTypeListBean, BaseViewHolder>(
                    R.layout.item_material_filter, materialTypeList) {
                override fun convert(helper: BaseViewHolder, item: MaterialFilterApiBean.MaterialTypeListBean?) {
                    if (item == null) {
                        return
                    }
                    val tv: TextView = helper.getView(R.id.itemMaterialFilter_text)
                    tv.text = item.materialTypeName
                    if (item.isChecked) {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_true)
                    } else {
                        tv.setTextColor(ContextCompat.getColor(context, R.color.color333))
                        tv.setBackgroundResource(R.drawable.shape_material_filter_false)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.materialTypeRecycler).layoutManager = GridLayoutManager(context, 4)
            findViewById<RecyclerView>(R.id.materialTypeRecycler).adapter = materialTypeAdapter
        } else {
            materialTypeAdapter.replaceData(materialTypeList)
        }
        materialTypeAdapter?.run {
            setOnItemClickListener { adapter, view, position ->
                materialTypeList[position].isChecked = !materialTypeList[position].isChecked
                adapter.replaceData(materialTypeList)
            }
        }
    }


    /**
     * Opens or closes the panel. When closed, it makes the backdrop and panel visible and plays
     * the 300 ms scale-in. When open, it plays the scale-out and hides both views only in
     * onAnimationEnd, so the collapse stays visible while it runs.
     */
    fun show() {

        if (!isOpen) {
            isOpen = true
            findViewById<RelativeLayout>(R.id.backLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.allScreenLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.allScreenLayout).startAnimation(mScaleAnimation_S_in)
        } else {
            isOpen = false
            if (checkSearch_al_out == null) {
                checkSearch_al_out = object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        findViewById<LinearLayout>(R.id.allScreenLayout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.backLayout).visibility = View.GONE
                    }
                }
            }
            // The same listener object is set on each close, so repeated closes do not stack
            // listeners.
            mScaleAnimation_S_out!!.setAnimationListener(checkSearch_al_out)
            findViewById<LinearLayout>(R.id.allScreenLayout).startAnimation(mScaleAnimation_S_out)
        }
    }


    /**
     * Forcing isOpen to true makes the following show() always take its closing branch. Even when
     * the panel is already closed, dismiss replays the collapse and hides the views again.
     */
    fun dismiss() {
        if (!isOpen) {
            isOpen = true
        }
        show()
    }

    /**
     * Each null check builds its object only once, so repeated calls reuse the same interpolator
     * and animations.
     */
    private fun loadAnims() {
        if (ipl == null) {
            ipl = AccelerateInterpolator()
        }
        if (mScaleAnimation_S_out == null) {
            // The arguments are fromX, toX, fromY, toY, pivotX, pivotY. The width stays at full
            // scale while the height shrinks from 1 to 0 about the top-left corner, so the panel
            // folds upward over 300 ms; the in animation below runs the height the other way.
            mScaleAnimation_S_out = ScaleAnimation(1f, 1f, 1f, 0f, 0f, 0f)
            mScaleAnimation_S_out!!.duration = 300
            mScaleAnimation_S_out!!.interpolator = ipl
        }
        if (mScaleAnimation_S_in == null) {
            mScaleAnimation_S_in = ScaleAnimation(1f, 1f, 0f, 1f, 0f, 0f)
            mScaleAnimation_S_in!!.duration = 300
            mScaleAnimation_S_in!!.interpolator = ipl
        }
    }


    /**
     * Both callbacks receive the same reqPmsBean instance after its ID lists have been rewritten.
     */
    interface OnReturnDataListener {
        fun onClickReset(reqPmsBean: MaterialReqPmsBean)
        fun onClickConfirm(reqPmsBean: MaterialReqPmsBean)
    }

    /**
     * Must be called before the reset or confirm button is tapped, because both paths dereference
     * the listener with !!.
     */
    fun setOnReturnDataListener(onReturnDataListener: OnReturnDataListener) {
        this.onReturnDataListener = onReturnDataListener
    }

}
