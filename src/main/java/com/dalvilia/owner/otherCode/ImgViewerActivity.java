/*
 * Shows one or more images full-screen in a swipeable pager and lets the user save the visible
 * image with a long press. onCreate reads a start index and an image string from the launching
 * Intent. listadd turns that string into image paths and builds one PhotoView per path, each
 * loaded through Glide from UUtils.getImageUrl. MyAdapter hands those prebuilt views to the
 * ViewPager, and a page-change listener keeps the "n/total" counter in the title bar current.
 * Saving goes through NoHttpUtils.download, whose callbacks in respListener drive a progress
 * dialog and the result message.
 */
package com.dalvilia.owner.otherCode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.DepthPageTransformer;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览器
 */
public class ImgViewerActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private Button backBtn;
    @ViewInject(R.id.title)
    private TextView titleText;
    @ViewInject(R.id.rightText)
    private TextView pageNum;
    private ViewPager pager;
    /**
     * Reassigned for every page built in listadd, so after the loop it refers only to the last
     * view; the save handler does not read it.
     */
    private PhotoView image;
    /**
     * Zero-based index of the image to open first, taken from the "position" extra, default 0.
     */
    private int mPosition;
    private ArrayList<ImageView> list;
    private String pic;
    private List<String> pics;
    Context context;
    /**
     * Passed to the download call as its request code; the listener callbacks receive it back as
     * their `what` argument.
     */
    private static final int DOWN_IMG = 0X101;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgviewer);
        context = this;
        // Fills the @ViewInject fields, so it must run after setContentView and before pageNum or
        // backBtn are used below.
        ViewUtils.inject(this);
        pager = (ViewPager) findViewById(R.id.ImgViewer_ViewPager);
        pageNum.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("预览");
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra("position", 0);
            pic = intent.getStringExtra("Pic");
        }
        list = listadd();
        // The counter is one-based, so position 2 with five images shows "3/5".
        pageNum.setText((mPosition + 1) + "/" + list.size());
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setAdapter(new MyAdapter());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pageNum.setText((i + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the adapter is set so that the pager has pages to move to and opens on the
        // requested image.
        pager.setCurrentItem(mPosition);
    }

    /**
     * Builds the page views once and stores them in the list field as well as returning them. With
     * an empty pic, pics is not set here, the loop is skipped and the list stays empty.
     */
    private ArrayList<ImageView> listadd() {
        list = new ArrayList<>();
        if (!StringUtils.isEmptyString(pic)) {
            LogUtils.i("图片打印" + pic);
            // Any string containing "[" is parsed as a JSON array of strings, so ["a.jpg","b.jpg"]
            // gives two pages. A plain value such as a.jpg becomes a one-item list.
            if (pic.contains("[")) {
                pics = JSON.parseArray(pic, String.class);
            } else {
                pics = new ArrayList<>();
                pics.add(pic);
            }
        }

        for (int i = 0; pics != null && i < pics.size(); i++) {
            image = new PhotoView(this);
            image.setPadding(0, 0, 0, 0);
            // Every page gets the same behaviour: a long press asks whether to save the image, and
            // the handler reads pager.getCurrentItem() when it runs, so the image on screen is
            // saved, not the one this loop index built.
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new AlertDialog.Builder(context)
                            .setMessage("保存图片?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The saved file name is the image path with every "/"
                                    // removed, so "upload/img/a.jpg" is saved as "uploadimga.jpg".
                                    NoHttpUtils.download(DOWN_IMG, "下载图片", UUtils.getImageUrl(pics.get(pager.getCurrentItem())), pics.get(pager.getCurrentItem()).replace("/", ""), respListener);
                                }
                            })
                            .show();
                    return true;
                }
            });
            Glide.with(context).load(UUtils.getImageUrl(pics.get(i))).into(image);
            list.add(image);
        }
        return list;
    }

    /**
     * Serves the views already held in list: instantiateItem adds the view to the container and
     * returns that same view as its key, isViewFromObject matches by identity, and destroyItem
     * only detaches it. The views stay in list and are re-added when their page comes back.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }
    }

    /**
     * Callbacks run in the order onStart, onProgress, then onFinish, onDownloadError or onCancel.
     * The null and isShowing checks keep later callbacks from touching a dialog that was never
     * created or is already closed.
     */
    private DownloadListener respListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showWarning("图片保存失败!\n原因:" + exception.getMessage());
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            // A new dialog is made for each download; the horizontal style shows the percentage
            // that onProgress passes to setProgress.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在保存");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            Logger.d("->1");
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress);
            }
            Logger.d("->2");
        }

        @Override
        public void onFinish(int what, String filePath) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showWarning("图片下载完成\n文件保存在" + filePath);
        }

        @Override
        public void onCancel(int what) {
            showWarning("取消图片保存");
        }
    };
}
