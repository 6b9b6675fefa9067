/*
 * Shows a swipeable, zoomable gallery of images passed in by intent, with a title, description and
 * share link for each image, and saving on long press. onCreate binds the views and reads the
 * image list, start index and fallback share URL from the intent. It then builds one PhotoView per
 * image into viewList and attaches the pager adapter, which hands out those prebuilt views by
 * position. Each page change refreshes the title, description and shareItemUrl from the matching
 * BigImgBean, and the share button sends that URL. Saving downloads the image on the current page
 * through NoHttpUtils, and respListener drives a progress dialog and the result messages.
 */
package com.dalvilia.owner.project;

import air.svran.wdg.expandabletextview.ExpandableTextView;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.project.Bean.BigImgBean;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.ViewPagerFixed;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图页面:
 * <p>
 * 传值:1.图片数组; 2.分享URL; 3.选中位置;
 */
public class BigImageViewerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: callers put the BigImgBean list, the start index and a share URL under
     * these names.
     */
    public static final String KEY_IMG_LIST = "IMG_LIST";
    public static final String KEY_SELECTED_POS = "SELECTED_POS";
    public static final String KEY_SHARE = "SHARE";
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private RelativeLayout inc_titleRlt;
    private ViewPagerFixed bigImgPager;
    private BigImgAdapter adapter = new BigImgAdapter();
    /**
     * Start page read from the intent; 0 keeps the pager on the first image.
     */
    private int selectedPos = 0;
    private ArrayList<BigImgBean> listBigImg;
    private String shareUrl = "";
    /**
     * Replaced on each page change; when the current bean's value is null, the share button falls
     * back to shareUrl.
     */
    private String shareItemUrl = ""; //当前图片的内部分享
    /**
     * Callbacks for the download started from the long-press dialog. progressDialog is only
     * created in onStart, so the other callbacks check it for null and for showing before they
     * touch it.
     */
    private com.yanzhenjie.nohttp.download.DownloadListener respListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            // 下载错误回调。
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showWarning("图片保存失败!\n原因:" + exception.getMessage());
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            // 下载开始回调。
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在保存");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式
            progressDialog.show();//显示这个进度条到界面上
            Logger.d("->1");

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            // 下载进度回调。
            if (null != progressDialog && progressDialog.isShowing()) {
                // The progress value goes straight to the dialog, whose horizontal bar keeps its
                // default maximum of 100.
                progressDialog.setProgress(progress);
            }
            Logger.d("->2");
        }

        @Override
        public void onFinish(int what, String filePath) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // 下载完成回调。
            showWarning("图片下载完成\n文件保存在" + filePath);
        }

        @Override
        public void onCancel(int what) {
            showWarning("取消图片保存");
        }
    };
    /**
     * Shared by the download callbacks; onStart builds a new dialog for each download.
     */
    private ProgressDialog progressDialog;
    private ExpandableTextView expandTextView;
    /**
     * One prebuilt view per image, at the same index as in listBigImg. listAdd replaces this list,
     * and the adapter reads the field on every call, so it always sees the current list.
     */
    private ArrayList<ImageView> viewList = new ArrayList<>();
    /**
     * Request code passed to NoHttpUtils.download and handed back as what in respListener.
     */
    private static final int DOWN_IMG = 0x101;

    /**
     * Nothing is inflated here: each position maps to the view already built at that index in
     * viewList, so the pager only attaches and detaches those views.
     */
    private class BigImgAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList == null ? 0 : viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: listBigImg must be read before listAdd builds one view per entry, and
        // viewList plus the bound views must exist before loadAdapter sets the adapter and writes
        // page labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_viewer);
        initView();
        loadIntentData();
        listAdd();
        loadAdapter();
    }

    private void loadIntentData() {
        if (getIntent() == null) {
            return;
        }
        selectedPos = getIntent().getIntExtra(KEY_SELECTED_POS, 0);
        listBigImg = getIntent().getParcelableArrayListExtra(KEY_IMG_LIST);
        shareUrl = getIntent().getStringExtra(KEY_SHARE);
        // A missing share extra becomes an empty string, so the fallback in onClick passes a
        // non-null URL.
        shareUrl = shareUrl == null ? "" : shareUrl;
    }

    private void loadAdapter() {
        if (adapter == null) {
            adapter = new BigImgAdapter();
        }
        bigImgPager.setAdapter(adapter);
        // Fills the labels for page 0 directly, because onPageSelected does not fire for the page
        // shown first.
        pageChange(0);
        bigImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Page 0 is already shown, so only a valid nonzero index is applied. setCurrentItem then
        // fires onPageSelected, which refreshes the labels. For example, selectedPos 2 with 5
        // images moves to the third page, and an untitled bean shows 3/5.
        if (listBigImg != null && selectedPos > 0 && selectedPos < listBigImg.size()) {
            bigImgPager.setCurrentItem(selectedPos);
        }
    }

    private void pageChange(int pos) {
        if (isEmpty(listBigImg)) {
            return;
        }
        // An untitled image shows its 1-based position, so pos 0 of 4 images gives 1/4.
        title.setText(isEmpty(listBigImg.get(pos).title) ? (pos + 1) + "/" + listBigImg.size() : listBigImg.get(pos).title);
        expandTextView.setVisibility(isEmpty(listBigImg.get(pos).desc) ? View.GONE : View.VISIBLE);
        expandTextView.setText(listBigImg.get(pos).desc, true);
        shareItemUrl = listBigImg.get(pos).imgShareUrl;
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        bigImgPager = (ViewPagerFixed) findViewById(R.id.bigImgPager);
        expandTextView = (ExpandableTextView) findViewById(R.id.expandTextView);

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zhuyadshfdfiu.R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
                // shareItemUrl is null when the current bean has no share URL; then the URL from
                // the intent is used instead.
                showShare(shareItemUrl == null ? shareUrl : shareItemUrl);
                break;
        }
    }

    /**
     * 分享
     */
    private void showShare(String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用,
        oks.setTitle(ProjectEntityActivity.projectEntity.getProjectName());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.izzb");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(ProjectEntityActivity.projectEntity.getProjectName());
        // Title, text and cover image come from the static project held by ProjectEntityActivity;
        // only the link changes from image to image.
        oks.setImageUrl(UUtils.getImageUrl(ProjectEntityActivity.projectEntity.getCoverPath()));
        oks.setUrl(url);// url仅在微信（包括好友和朋友圈）中使用,
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("嗨•装助手");
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.izzb");
        oks.show(context);
    }

    private ArrayList<ImageView> listAdd() {
        viewList = new ArrayList<>();
        // Each image gets its own PhotoView so pinch zoom works per page, and Glide loads the full
        // URL built from imgUrl.
        for (int i = 0; i < listBigImg.size(); i++) {
            //使用photoView放大缩小
            PhotoView view = new PhotoView(this);
            view.setPadding(0, 0, 0, 0);
            Glide.with(context)
                    .load(UUtils.getImageUrl(listBigImg.get(i).imgUrl))
                    .into(view);
            viewList.add(view);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(context)
                            .setMessage("保存图片?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Saves the image on the current pager page, not the view
                                    // captured in the loop. The file name is imgUrl with every
                                    // slash removed, so a/b/c.jpg is passed as abc.jpg.
                                    NoHttpUtils.download(DOWN_IMG,
                                            "下载图片",
                                            UUtils.getImageUrl(listBigImg.get(bigImgPager.getCurrentItem()).imgUrl),
                                            listBigImg.get(bigImgPager.getCurrentItem()).imgUrl.replace("/", ""),
                                            respListener);
                                }
                            }).show();
                    // Returning true marks the long press as handled.
                    return true;
                }
            });
        }
        return viewList;
    }
}
