/*
 * Shows either a fixed about layout or a web page in one screen, chosen by the boolean extra that
 * initView reads first. In web mode the title and URL come from intent extras, the WebView loads
 * the URL with JavaScript and zoom enabled, and a progress bar stays visible until a page-finished
 * callback hides it. The hardware back key walks the WebView history before leaving, while the
 * on-screen back button always finishes.
 */
package com.dalvilia.owner.personal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;

/**
 * 关于我们和代办详情...
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys: callers put the web-mode flag, the URL and the title under these names.
	 */
	public static final String EXT_IS_WEBPAGE = "iswebpage";
	public static final String EXT_URL = "weburl";
	public static final String EXT_TITLE = "webtitle";
	private WebView aboutWeb;
	private ProgressBar aboutLoading;
	private Button back;
	private LinearLayout aboutLlt;
	private TextView addAddressTitle;
	private String title;// 标题
	private String url;// 网址
	/**
	 * Defaults to false, so a caller that omits the flag gets the fixed about layout.
	 */
	private boolean isWebPage = false;// 是否是web页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
	}

	private void initView() {
		isWebPage = getIntent().getBooleanExtra(EXT_IS_WEBPAGE, false);
		aboutWeb = (WebView) findViewById(R.id.about_web);
		aboutLlt = (LinearLayout) findViewById(R.id.about_llt);
		aboutLoading = (ProgressBar) findViewById(R.id.about_loading);
		back = (Button) findViewById(R.id.back);
		addAddressTitle = (TextView) findViewById(R.id.title);
		back.setOnClickListener(this);
		if (isWebPage) {
			title = getIntent().getStringExtra(EXT_TITLE);
			// A null or empty title falls back to the generic "详情" heading.
			if (StringUtils.isEmpty(title)) {
				addAddressTitle.setText("详情");
			} else {
				addAddressTitle.setText(title);
			}
			url = getIntent().getStringExtra(EXT_URL);
			// A missing URL shows a toast and asks the activity to close.
			if (StringUtils.isEmpty(url)) {
				T.showShort("网址参数错误!");
				finish();
			}
			aboutLlt.setVisibility(View.GONE);
			aboutLoading.setVisibility(View.VISIBLE);
			aboutWeb.setVisibility(View.VISIBLE);
			aboutWeb.getSettings().setJavaScriptEnabled(true);
			aboutWeb.getSettings().setSupportZoom(true);
			aboutWeb.getSettings().setBuiltInZoomControls(true);
			aboutWeb.getSettings().setUseWideViewPort(true);
			aboutWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			aboutWeb.getSettings().setLoadWithOverviewMode(true);
			// Returning true after loading the link in the same view keeps navigation inside this
			// WebView, so the pages build up the history that onBackPressed walks.
			aboutWeb.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Hides the spinner once a page finishes; later pages do not show it again.
					aboutLoading.setVisibility(View.GONE);
				}
			});
			aboutWeb.loadUrl(url);
		} else {
			aboutLlt.setVisibility(View.VISIBLE);
			aboutLoading.setVisibility(View.GONE);
			aboutWeb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// In web mode the back key pops one WebView page at a time and only leaves the screen when
		// there is no history left.
		if (isWebPage) {
			if (aboutWeb.canGoBack()) {
				aboutWeb.goBack();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}

}
