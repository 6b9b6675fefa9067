/*
 * Shows material categories as a left list and the brands of the chosen category as a three-column
 * grid, or a login panel when nobody is logged in. initView binds the views, clears first and
 * calls doLogin. doLogin picks the panel and starts loadCategories, and a login that returns OK
 * calls it again. loadCategories fills the left list, then calls selectLeftInPos for the
 * remembered row, whose request fills the right grid. categoryTypeId, set on each selection, goes
 * along with a brand tap to MaterialListNewActivity.
 */
package com.dalvilia.owner.material

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.addBaseHeaderMp
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dalvilia.owner.R
import com.dalvilia.owner.app.BaseFragment
import com.dalvilia.owner.config.AppDataConfig
import com.dalvilia.owner.http.EasyHttpHz
import com.dalvilia.owner.material.Bean.MaterialCategoryApiBean
import com.dalvilia.owner.material.Bean.MaterialInTypeApiBean
import com.dalvilia.owner.regAndLogin.LoginActivity
import com.dalvilia.owner.utils.GlideUtils
import com.dalvilia.owner.utils.UUtils
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import android.support.v4.content.ContextCompat

class MaterialCategoryFragment : BaseFragment() {
    private var leftList: RecyclerView? = null
    private var rightList: RecyclerView? = null

    private var adapterLeft: BaseQuickAdapter<MaterialCategoryApiBean, BaseViewHolder>? = null
    private var adapterRight: BaseQuickAdapter<MaterialInTypeApiBean.ResultsBean, BaseViewHolder>? = null

    private var loginLayout: View? = null
    private var loginBtn: View? = null
    private var mcfLayout: View? = null

    /**
     * Index of the highlighted category row. It survives reloads, so a refreshed list reopens the
     * same row when that row still exists.
     */
    private var selectedItemPos = 0;
    /**
     * Id of the category whose brands fill the grid, set by selectLeftInPos and sent with each
     * brand tap.
     */
    private var categoryTypeId = 0
    /**
     * True until initView runs, and doLogin returns at once while it holds, because the layouts
     * are not found yet.
     */
    private var first = true
    override fun initView(view: View, savedInstanceState: Bundle?) {
        leftList = view.findViewById<RecyclerView>(R.id.leftList);
        rightList = view.findViewById<RecyclerView>(R.id.rightList);
        loginLayout = rootView.findViewById(R.id.fmMessage_LoginLayout)
        loginBtn = rootView.findViewById(R.id.fmMessage_Login)
        mcfLayout = rootView.findViewById(R.id.mcfLayout)

        // Must be cleared before doLogin is called, or that first call would return without
        // showing either panel.
        first = false
        doLogin()


        // The search title opens the material list when logged in; otherwise it starts login for a
        // result handled in onActivityResult.
        view.findViewById<View>(com.zhuyadshfdfiu.R.id.titleSearch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppDataConfig.isLogin && null != AppDataConfig.ACCOUNT) {
                    val intent = Intent(context, MaterialListNewActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                } else {
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivityForResult(intent, 0)

                }


            }

        })

    }


    //登录完成
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The constant is matched against resultCode, so any OK result reruns doLogin whatever the
        // requestCode was. Other results leave the screen as it is.
        when (Activity.RESULT_OK) {
            resultCode -> {
                doLogin()
            }

        }
    }

    fun doLogin() {       //已登录时显示材料分类并加载数据，否则显示登录布局
        if (first) return

        // Both panels are hidden first, so the branch below only has to show the one that fits.
        if (null != loginLayout) {
            loginLayout!!.visibility = View.GONE
        }
        if (null != mcfLayout) {
            mcfLayout!!.visibility = View.GONE
        }
        // Same login test as the search title. A logged-in user gets the category panel and a
        // fresh load on every call.
        if (AppDataConfig.isLogin && null != AppDataConfig.ACCOUNT) {
            if (null != mcfLayout) {
                mcfLayout!!.visibility = View.VISIBLE
            }
            loadCategories()
        } else {
            if (null != loginLayout) {
                loginLayout!!.visibility = View.VISIBLE
            }
            if (null != loginBtn) {
                // The listener is set again on each logged-out call, and the login it starts comes
                // back through onActivityResult.
                loginBtn!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivityForResult(intent, 0)
                    }
                })
            }
        }

    }

    private fun loadCategories() {
        // The token and the account must be present as well as the login flag; otherwise only a
        // warning is shown and no request is made.
        if (!AppDataConfig.isLogin || isEmpty(AppDataConfig.ACCESS_TOKEN) || isEmpty(AppDataConfig.ACCOUNT)) {
            showWarning("请先登录绑定工地")
            return
        }
        // Checked here, before addBaseHeaderMp could fill a zero id from the current project, so a
        // zero id stops the load with a warning.
        if (AppDataConfig.MERCHANT_ID == 0) {
            showWarning("请先绑定工地!")
            return
        }
        showProgress("")
        val request = EasyHttpHz.get("/api/MaterialCategory")
        request.addBaseHeaderMp("4.3")
                .execute(object : SimpleCallBack<List<MaterialCategoryApiBean>>() {

                    override fun onError(e: ApiException) {
                        // A 403 warns and hides the dialog opened by showProgress. netError still
                        // runs for every error, 403 included.
                        if (e.code == 403) {
                            showWarning("请先绑定工地!")
                            hideProgressDialog()
                        }
                        netError(e)
                    }

                    override fun onSuccess(data: List<MaterialCategoryApiBean>) {
                        // Nothing is shown when the screen was left before the answer came.
                        if (view == null) return
                        leftAdapter(data)

                        //加载当前选中分类的内容

                        if (data.size > selectedItemPos) {
                            // Reached only when the list is longer than selectedItemPos. With
                            // selectedItemPos 3 and two categories, or with an empty list, no
                            // brands are requested.
                            selectLeftInPos(data[selectedItemPos])
                        }
                    }

                })
    }

    fun leftAdapter(data: List<MaterialCategoryApiBean>) {
        // The adapter is built once. Later loads only swap its data and keep the layout manager
        // and click listener.
        if (null == adapterLeft) {
            adapterLeft = object : BaseQuickAdapter<MaterialCategoryApiBean, BaseViewHolder>(R.layout.item_mcf, data) {
                override fun convert(helper: BaseViewHolder, item: MaterialCategoryApiBean?) {
                    if (item == null) return
                    // A row is highlighted by comparing its layout position with selectedItemPos,
                    // so the highlight moves only when all rows are redrawn.
                    val pos = helper.layoutPosition
                    val isCurPos = pos == selectedItemPos
                    helper.setText(R.id.itemName, item.materialTypeName)
                            .setBackgroundRes(R.id.itemName, if (isCurPos) R.drawable.shape_material_left_bg_check else R.drawable.transparent)
                            .setTextColor(R.id.itemName, ContextCompat.getColor(this@MaterialCategoryFragment.context, if (isCurPos) R.color.colorGreen else R.color.color999))

                }
            }
            leftList!!.layoutManager = LinearLayoutManager(context)
            adapterLeft!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    // The position is stored and every row redrawn, so the highlight moves before
                    // the new category's brands are requested.
                    selectedItemPos = position
                    adapter!!.notifyDataSetChanged()
                    selectLeftInPos(data[position])
                }
            }
            leftList!!.adapter = adapterLeft
        } else {
            adapterLeft!!.replaceData(data)
        }


    }

    fun rightAdapter(data: List<MaterialInTypeApiBean.ResultsBean>) {
        // Built on first use like the left adapter. An empty category's 404 passes an empty list
        // here.
        if (null == adapterRight) {
            adapterRight = object : BaseQuickAdapter<MaterialInTypeApiBean.ResultsBean, BaseViewHolder>(R.layout.item_mcf_right_grid, data) {
                override fun convert(helper: BaseViewHolder, item: MaterialInTypeApiBean.ResultsBean?) {
                    if (item == null) return
                    val iv = helper.getView<View>(R.id.itemImg) as ImageView
                    helper.setText(R.id.itemName, item.brandName)
                    // coverPath is turned into an image address by UUtils.getImageUrl and drawn
                    // center-cropped with the default GlideUtils options.
                    Glide.with(this@MaterialCategoryFragment.context).load(UUtils.getImageUrl(item.coverPath)).apply(GlideUtils.defOpts().centerCrop()).into(iv)
                }
            }
            rightList!!.layoutManager = GridLayoutManager(context, 3)
            adapterRight!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    // A missing item ends the tap without opening anything.
                    val item = adapter!!.getItem(position) as MaterialInTypeApiBean.ResultsBean? ?: return
                    val intent = Intent(context, MaterialListNewActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("brandId", item.brandID)
                    // Carries the last selected category: after choosing category 12, every brand
                    // tap sends CategoryId 12 with that brand's brandID.
                    intent.putExtra("CategoryId", categoryTypeId)
                    startActivity(intent)

                }

            }
            rightList!!.adapter = adapterRight
        } else {
            adapterRight!!.replaceData(data)

        }

    }

    private fun selectLeftInPos(categoryApiBean: MaterialCategoryApiBean) {
        // Stored at once, before the brands of this category arrive.
        categoryTypeId = categoryApiBean.materialTypeID
        view!!.findViewById<TextView>(R.id.rightName).text = categoryApiBean.materialTypeName
        // The category id forms the path, so id 12 requests /api/MaterialCategory/12.
        val request = EasyHttpHz.get("/api/MaterialCategory/${categoryApiBean.materialTypeID}")
        request.addBaseHeaderMp("4.3")
                .execute(object : ProgressDialogCallBack<MaterialInTypeApiBean>(ipd) {
                    override fun onError(e: ApiException?) {
                        // A 404 means the category has no items: the brands are emptied and the
                        // error is passed to the dialog callback instead of netError.
                        if (null != e && e.code == 404) {//无数据
                            rightAdapter(ArrayList())
                            super.onError(e)
                        } else {
                            netError(e)
                        }
                    }

                    // The grid's data is replaced by the results of this answer.
                    override fun onSuccess(dataRight: MaterialInTypeApiBean) {
                        rightAdapter(dataRight.results)
                    }

                })
    }

    override fun initImmersionBar() {
        // Status and navigation bars take bgColor with dark icons, and the content is fitted
        // around the system bars.
        ImmersionBar.with(this@MaterialCategoryFragment)
                .fitsSystemWindows(true)
                .barColor(R.color.bgColor)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }

    override fun getLayoutId() = R.layout.fragment_mcf
}
