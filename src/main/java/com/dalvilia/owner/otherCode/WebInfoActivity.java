/*
 * Shows a web page in an in-app WebView, with a URL and title passed as Intent extras under
 * KEY_URL and KEY_TITLE. onCreate needs its order: loadIntentData fills webUrl and webTitle,
 * initView finds the WebView and uses webTitle for the header, and loadWeb runs only when a URL is
 * present. The back key walks back through the WebView's history before leaving the screen. The
 * right title button hands the same URL to an external app through a chooser.
 */
package com.dalvilia.owner.otherCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.views.NoHttpCookiesSyncWebView;
import com.orhanobut.logger.Logger;

public class WebInfoActivity extends BaseActivity implements View.OnClickListener {

    private NoHttpCookiesSyncWebView pi_web;
    private ImageButton title_left, title_right;
    private TextView title, title_right_text;

    /**
     * Extra keys that callers such as OpenSourcesActivity use when starting this screen.
     */
    public static final String KEY_URL = "webUrl";
    public static final String KEY_TITLE = "webTitle";
    /**
     * getStringExtra returns null for a missing extra, so after loadIntentData this can be null
     * rather than "".
     */
    private String webUrl = "";
    private String webTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Must come before initView, which reads webTitle, and before the notEmpty check on
        // webUrl.
        loadIntentData();
        initView();
        if (notEmpty(webUrl)) {
            loadWeb();
        }
    }

    private void loadWeb() {
        if (isEmpty(webUrl)) return;
        // DOM storage and JavaScript are turned on so that script-driven pages can render.
        pi_web.getSettings().setDomStorageEnabled(true);
        pi_web.getSettings().setJavaScriptEnabled(true);
        pi_web.getSettings().setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            pi_web.getSettings().setAllowFileAccessFromFileURLs(false);  //禁止通过file域url中的Javascript读取其他本地文件,Android 4.1前默认允许,4.1+默认禁止
        }
        pi_web.getSettings().setAppCacheEnabled(true);
        pi_web.getSettings().setLoadWithOverviewMode(true);
        pi_web.getSettings().setAllowFileAccess(true);
        pi_web.getSettings().setAllowUniversalAccessFromFileURLs(false); //禁止通过file url加载的Javascript访问其他的源(包括http、https等源)
        // Together with setLoadWithOverviewMode, the page is laid out at its declared viewport
        // width and zoomed out to fit the screen.
        pi_web.getSettings().setUseWideViewPort(true);
        pi_web.getSettings().setPluginState(WebSettings.PluginState.ON);

        pi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at each page start and hidden in onPageFinished, so every navigation or
                // redirect shows the "加载中..." spinner again.
                showProgress("加载中...");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressDialog();
                super.onPageFinished(view, url);
            }

            // This overload is called only on API 23 and above; it logs the failure and does not
            // close the progress dialog.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.d("web加载失败 req: " + request + "error: " + error);
            }
        });
        pi_web.loadUrl(webUrl);
        Logger.i(webUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back goes to the previous page and the key is consumed;
        // otherwise default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && pi_web.canGoBack()) {
            pi_web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadIntentData() {
        // With no usable Intent, the fields keep their "" defaults, so onCreate skips loading.
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        }
        webUrl = getIntent().getStringExtra(KEY_URL);
        webTitle = getIntent().getStringExtra(KEY_TITLE);
        if (isEmpty(webUrl)) {
            showWarning("URL地址为空");
        }
    }

    private void initView() {


        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);

        pi_web = (NoHttpCookiesSyncWebView) findViewById(R.id.pi_web);

        // Falls back to "详情" when no title was passed.
        if (notEmpty(webTitle))
            title.setText(webTitle);
        else
            title.setText("详情");

        // The right button is made visible with an icon and opens the page in an external app.
        title_right.setImageResource(R.drawable.map_icon_40);
        title_right.setVisibility(View.VISIBLE);

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity finishes tearing down, releasing its resources.
        if (pi_web != null)
            pi_web.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
                useBrowser();
                break;
        }
    }

    private void useBrowser() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // A null URL becomes "" because Uri.parse does not accept null.
        Uri content_url = Uri.parse(webUrl == null ? "" : webUrl);
        intent.setData(content_url);
        // The chooser asks the user to pick an app every time instead of using a default.
        startActivity(Intent.createChooser(intent, "使用浏览器打开"));
    }
}
