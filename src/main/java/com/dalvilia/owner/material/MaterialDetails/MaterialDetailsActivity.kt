/*
 * Loads one material product by id and shows its details. onCreate sets the layout and title bar,
 * reads the id from the launching intent and requests /api/Material/{id}. The success callback
 * hands the bean to setData, which fills the price and text fields, an image pager with a page
 * counter, an optional supplier block with a call button, and an optional HTML description in a
 * WebView after getNewContent restyles its images. callPhone opens the dialer when
 * isIntentExisting finds one, and otherwise copies the number to the clipboard.
 */
package com.dalvilia.owner.material.MaterialDetails

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.addBaseHeaderMp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalvilia.owner.R
import com.dalvilia.owner.app.BaseActivity
import com.dalvilia.owner.http.EasyHttpHz
import com.dalvilia.owner.material.Bean.MaterialDetailsApiBean
import com.dalvilia.owner.utils.UUtils
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import java.text.DecimalFormat

import org.jsoup.Jsoup

/**
 * 功能: 材料商品详情
 */

class MaterialDetailsActivity : BaseActivity() {

    /**
     * Set once in getIntentData. A value of 0 means no id was passed, and getDetails then stops
     * before sending any request.
     */
    private var materialID = 0

    companion object {
        /**
         * Intent extra key that callers must use to pass the material id as an Int.
         */
        const val MATERIAL_ID = "materialID"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before initView and setData look up views by id.
        setContentView(R.layout.activity_material_details)

        initView()

        getIntentData()
    }

    private fun getIntentData() {
        val intent = intent
        // A missing extra falls back to the default 0, which getDetails rejects.
        materialID = intent.getIntExtra(MATERIAL_ID, 0)
        getDetails()
    }


    private fun getDetails() {

        if (materialID == 0) {
            showWarning("ID错误，详情获取失败")
            return
        }

        val get = EasyHttpHz.get("/api/Material/$materialID")
        // Adds the base headers with "4.3" and runs the request through a progress dialog
        // callback. Failures go to netError, and the parsed bean goes to setData.
        get.addBaseHeaderMp("4.3").execute(object : ProgressDialogCallBack<MaterialDetailsApiBean>(ipd) {

            override fun onError(e: ApiException) {
                netError(e)
            }

            override fun onSuccess(data: MaterialDetailsApiBean) {
                setData(data)
            }

        })
    }

    private fun setData(data: MaterialDetailsApiBean) {

        val price = findViewById<TextView>(R.id.price)
        // The pattern "#.00" keeps two decimals and drops a leading zero, so 12.5 shows as
        // "¥12.50" and 0.5 shows as "¥.50".
        price.text = "¥" + DecimalFormat("#.00").format(data.marketPrice)

        val content = findViewById<TextView>(R.id.content)
        content.text = data.materialName

        val salesVolume = findViewById<TextView>(R.id.salesVolume)
        salesVolume.text = "月销" + data.dealCount + "笔"

        val browse = findViewById<TextView>(R.id.browse)
        browse.text = "浏览数" + data.pvCount + "次"

        val picNumLayout = findViewById<LinearLayout>(R.id.picNumLayout)
        // The counter starts hidden and is shown only for two or more pictures. For example, three
        // pictures set picSize to "3".
        picNumLayout.visibility = View.GONE
        if (data.picture != null && data.picture.size > 0) {
            val list = data.picture
            if (list.size > 1) {
                val picNumLayout = findViewById<LinearLayout>(R.id.picNumLayout)
                picNumLayout.visibility = View.VISIBLE
                val picSize = findViewById<TextView>(R.id.picSize)
                picSize.text = list.size.toString()
            }
            val adapter = ViewpagerAdapter(context, list)
            val imagePager = findViewById<ViewPager>(R.id.imagePager)
            imagePager.adapter = adapter

            // While scrolling, picPos shows the 1-based index of the page currently at the left,
            // so position 0 shows "1".
            findViewById<ViewPager>(R.id.imagePager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    val picPos = findViewById<TextView>(R.id.picPos)
                    picPos.setText((position + 1).toString())
                }

                override fun onPageSelected(position: Int) {

                }

            })

        }

        //商家信息
        val supplierLayout = findViewById<LinearLayout>(R.id.supplierLayout)
        // The supplier block stays hidden unless notEmpty holds for at least one of name, phone or
        // address.
        supplierLayout.visibility = View.GONE
        if (notEmpty(data.supplierName) || notEmpty(data.supplierPhone) || notEmpty(data.supplierAddress)) {
            val supplierLayout = findViewById<LinearLayout>(R.id.supplierLayout)
            supplierLayout.visibility = View.VISIBLE
            val supplierName = findViewById<TextView>(R.id.supplierName)
            supplierName.text = data.supplierName
            val supplierMobile = findViewById<TextView>(R.id.supplierMobile)
            supplierMobile.text = data.supplierPhone
            val supplierAddress = findViewById<TextView>(R.id.supplierAddress)
            supplierAddress.text = data.supplierAddress
            val call = findViewById<TextView>(R.id.call)
            call.setOnClickListener {
                // The block can be visible with only a name or address, so the phone is checked
                // again on each click.
                if (isEmpty(data.supplierPhone)) {
                    showWarning("没有有效的电话号码")
                    return@setOnClickListener
                }
                callPhone(data.supplierPhone)
            }
        }

        //图文详情
        val webTitleLayout = findViewById<RelativeLayout>(R.id.webTitleLayout)
        // The description section stays hidden when materialDetails is empty. Otherwise the
        // restyled HTML is loaded and the layout algorithm is set to SINGLE_COLUMN.
        webTitleLayout.visibility = View.GONE
        if (notEmpty(data.materialDetails)) {
            val webTitleLayout = findViewById<RelativeLayout>(R.id.webTitleLayout)
            webTitleLayout.visibility = View.VISIBLE
            val materialDetailsWeb = findViewById<WebView>(R.id.materialDetailsWeb)
            materialDetailsWeb.loadDataWithBaseURL(null, getNewContent(data.materialDetails), "text/html", "utf-8", null)
            val settings = materialDetailsWeb.settings
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN


        }


    }

    /**
     * 将html内容的指定的样式 宽度修改为填充父窗体
     */
    fun getNewContent(htmltext: String?): String {
        // Null input gives an empty page. Jsoup wraps fragments in a full html/head/body document,
        // and toString returns that whole document.
        if (htmltext == null) {
            return ""
        }
        val doc = Jsoup.parse(htmltext)
        for (element in doc.getElementsByTag("img")) {
            // Replaces any existing style on each img so it shrinks to the view width and sits on
            // its own line.
            element.attr("style", "max-width:100%; display:block;")
        }
        return doc.toString()
    }


    private fun callPhone(phoneNum: String) {
        // Guard kept inside the method as well, because callers other than the click handler could
        // reach it.
        if (isEmpty(phoneNum)) {
            showWarning("没有填写手机号");
            return
        }
        // When nothing resolves ACTION_DIAL, the number becomes the clip's label and its text, and
        // no activity is started.
        val isIntentExisting = isIntentExisting(context, Intent.ACTION_DIAL);
        if (!isIntentExisting) {
            showWarning("没有拨号软件,已经将号码复制到剪贴板了!");
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.primaryClip = ClipData.newPlainText(phoneNum, phoneNum);
            return
        }
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));//配置打开拨号界面
        // The intent is started with FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent);
    }


    private fun initView() {

        val title = findViewById<TextView>(R.id.title)
        title.text = "商品详情"
        val back = findViewById<ImageButton>(R.id.title_left)
        // The back button only finishes this activity.
        back.setOnClickListener {
            finish()
        }

    }


    fun isIntentExisting(context: Context, action: String): Boolean {
        val packageManager = context.packageManager
        val intent = Intent(action)
        // MATCH_DEFAULT_ONLY counts only activities in the DEFAULT category, which are the ones an
        // implicit startActivity can resolve to.
        val resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolveInfo.size > 0) {
            return true
        }
        return false
    }


    /**
     * Each page is an ImageView that is added to the container and returned as the page key.
     * Because of this, isViewFromObject can compare the view with the key directly.
     */
    inner class ViewpagerAdapter : PagerAdapter {
        internal var context: Context
        internal var list: List<String>

        constructor(context: Context, list: List<String>) : super() {
            this.context = context
            this.list = list

        }


        override fun getCount(): Int {
            return list.size
        }

        override fun isViewFromObject(p0: View, p1: Any): Boolean {
            return p0 == p1
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(context)
            // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
            imageView.scaleType = ImageView.ScaleType.FIT_XY

            // Each picture string goes through UUtils.getImageUrl before Glide loads it.
            // icon_default shows while loading and ic_err shows on failure.
            Glide.with(context).load(UUtils.getImageUrl(list.get(position)))
                    .apply(RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err))
                    .into(imageView)
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the same view that instantiateItem returned for this position.
            container.removeView(obj as View)
        }
    }
}
