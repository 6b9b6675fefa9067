/*
 * Tests three viewer screens built straight from intents, without signing in. WebInfoActivity
 * loads its URL and hands it to a browser chooser; AboutActivity shows either its own layout or a
 * web page; ImgViewerActivity pages through pictures and saves the current one. The backend serves
 * the pages and the picture bytes placed in its uploads.
 */
package com.dalvilia.owner.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.otherCode.ImgViewerActivity;
import com.dalvilia.owner.otherCode.WebInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** WebInfoActivity, AboutActivity in both modes, ImgViewerActivity. */
public class ViewersTest extends PersonalTestBase {

    @Test
    public void theWebViewerLoadsThePageAndHandsItToABrowser() {
        String url = backend.url() + "/about.html";
        WebInfoActivity w = Robolectric.buildActivity(WebInfoActivity.class, new Intent()
                .putExtra(WebInfoActivity.KEY_URL, url).putExtra(WebInfoActivity.KEY_TITLE, "开源库详情")).setup().get();
        assertEquals("开源库详情", ((TextView) w.findViewById(R.id.title)).getText().toString());
        // The shadow WebView records the last URL it was asked to load, which is enough to check
        // the load without rendering.
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.pi_web)).getLastLoadedUrl());
        w.findViewById(R.id.title_right).performClick();
        Intent chooser = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a view intent whose data is the page's URL.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        Robolectric.buildActivity(WebInfoActivity.class, new Intent()).setup();
        // Without KEY_URL the screen still opens but shows a warning.
        assertEquals("URL地址为空", warning());
    }

    @Test
    public void withoutAUrlTheBrowserButtonStillOffersTheChooser() {
        WebInfoActivity w = Robolectric.buildActivity(WebInfoActivity.class, new Intent()).setup().get();
        w.findViewById(R.id.title_right).performClick();
        // Even with no URL, the browser button still starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(w).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutShowsItsPageOrAWebLink() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_llt).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.about_web).getVisibility());

        String url = backend.url() + "/blog.html";
        AboutActivity web = Robolectric.buildActivity(AboutActivity.class, new Intent().putExtra(AboutActivity.EXT_IS_WEBPAGE, true)
                .putExtra(AboutActivity.EXT_URL, url)).setup().get();
        assertEquals("详情", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.about_llt).getVisibility());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.about_web)).getLastLoadedUrl());

        // Web mode without EXT_URL shows a toast and finishes the screen.
        AboutActivity none = Robolectric.buildActivity(AboutActivity.class, new Intent().putExtra(AboutActivity.EXT_IS_WEBPAGE, true)).setup().get();
        assertEquals("网址参数错误!", lastToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void theImageViewerPagesAndSavesThePicture() throws Exception {
        byte[] png = java.nio.file.Files.readAllBytes(image("pic.png").toPath());
        backend.uploads.put("/upload/a.jpg", png);
        // Both paths point at the same PNG bytes, so either page can be saved and its size
        // checked.
        backend.uploads.put("/upload/b.jpg", png);
        ImgViewerActivity v = Robolectric.buildActivity(ImgViewerActivity.class, new Intent()
                .putExtra("Pic", "[\"/upload/a.jpg\",\"/upload/b.jpg\"]").putExtra("position", 0)).setup().get();
        TextView page = v.findViewById(R.id.rightText);
        assertEquals("1/2", page.getText().toString());
        ViewPager pager = v.findViewById(R.id.ImgViewer_ViewPager);
        pager.setCurrentItem(1);
        assertEquals("2/2", page.getText().toString());

        ImageView shown = (ImageView) pager.getChildAt(0);
        waitFor(() -> shown.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A DOWN event followed by a second of passing time counts as a long press, which opens
        // the save dialog.
        passTime(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> warning() != null && warning().startsWith("图片下载完成"));
        // The saved path follows "文件保存在", which is five characters long.
        String file = warning().substring(warning().indexOf("文件保存在") + 5);
        // The file name is the current page's path without its slashes: "/upload/b.jpg" gives
        // "uploadb.jpg". Its size must match the PNG.
        assertTrue(file.endsWith("uploadb.jpg"));
        assertEquals(png.length, new java.io.File(file).length());
    }

    @Test
    public void theImageViewerOpensWithoutPictures() {
        ImgViewerActivity v = Robolectric.buildActivity(ImgViewerActivity.class, new Intent()).setup().get();
        // Without a Pic extra, the pager still gets an adapter, with no pages.
        assertEquals(0, ((ViewPager) v.findViewById(R.id.ImgViewer_ViewPager)).getAdapter().getCount());
    }
}
