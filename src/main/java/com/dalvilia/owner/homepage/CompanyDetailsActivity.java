/*
 * Shows the details of one decoration company whose id arrives in the starting intent. onCreate
 * binds the views and the pull-to-refresh layout, reads the id and calls loadData. loadData runs a
 * blocking request on an IO thread and turns the reply into either the raw JSON or an error. On
 * the main thread the JSON is parsed into details, and showUI copies its first entry into the
 * views. Pulling down calls loadData again, and the arrow button switches the introduction between
 * a short and a full view.
 */
package com.dalvilia.owner.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.homepage.beans.CompanyDetails;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CircleImageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 携带id
 */

public class CompanyDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the company id. CompanyListActivity puts the tapped row's merchant id
     * under it.
     */
    public static final String KEY_ID = "id";

    /**
     * Stays 0 when the intent has no id extra, and 0 is then sent as the id.
     */
    private int merchantID = 0;
    /**
     * 退出
     */
    private Button back;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 公司详情
     */
    private CircleImageView companyDetails_Image;
    private TextView companyDetails_CompanyName;
    private TextView companyDetails_Address;
    private LinearLayout companyDetails_AddressLayout;
    private TextView companyDetails_contactName;
    private TextView companyDetails_Mobile;
    private TextView companyDetails_QQ;
    private TextView companyDetails_Email;
    private TextView companyDetails_FaxNum;
    private TextView companyDetails_Introduction;
    private ImageButton companyDetails_IntroductionMore;

    /**
     * Last parsed reply, written in onNext and read by showUI.
     */
    private CompanyDetails details;
    /**
     * Set in loadPtr. The request callbacks call finishRefresh on it, so it must be set before
     * loadData runs.
     */
    private RefreshLayout refreshLayout;

    //控制展开
    boolean showMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        // The views and the refresh layout are bound before loadData, because its callbacks use
        // them.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            merchantID = intent.getIntExtra(KEY_ID, 0);
        }
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.companyDetails_AddressLayout:

                break;
            case R.id.companyDetails_IntroductionMore:
                // showMore false means the introduction is collapsed, and each arrow tap flips it.
                // Collapsing restores three lines with an ellipsis at the end. Expanding allows up
                // to 32 lines and drops the ellipsis so the text is not cut off with dots.
                if (showMore) {
                    showMore = false;
                    companyDetails_Introduction.setMaxLines(3);
                    companyDetails_Introduction.setEllipsize(TextUtils.TruncateAt.END);
                    companyDetails_IntroductionMore.setImageResource(R.drawable.unfurled_icon_24);
                } else {
                    showMore = true;
                    companyDetails_Introduction.setMaxLines(32);
                    companyDetails_IntroductionMore.setImageResource(R.drawable.shrinkage_icon_24_gray);
                    companyDetails_Introduction.setEllipsize(null);
                }
                break;
        }
    }

    /**
     * Shows the progress dialog, then sends the request for merchantID. The dialog and the refresh
     * indicator are closed in onComplete on success and in onError otherwise.
     */
    private void loadData() {
        showProgress("");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // The subscribeOn(Schedulers.io()) below makes this blocking call run off the main
                // thread.
                Response<String> response = NoHttpUtils.syncStringRequest("公司详情",
                        ParamsUtils.getMerchantEntity(merchantID));
                // isSucceed covers the HTTP exchange and JsonUtil.isOK covers the server's own
                // status. Three outcomes follow: data, an expired token, or a server message
                // passed on as the error text.
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        // The "TokenExpired" text is a marker that onError compares against, to
                        // choose re-login instead of a warning.
                        e.onError(new Exception("TokenExpired"));
                    } else {
                        e.onError(new Exception(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    e.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // onComplete after onError is ignored by RxJava, so the error path hides the
                // progress in onError itself.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Runs on the main thread through observeOn, so the views can be filled here.
                    @Override
                    public void onNext(@NonNull String s) {
                        details = JsonUtil.getMerchantEntity(s);
                        showUI();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideProgressDialog();
                        refreshLayout.finishRefresh();
                        // An expired token sends the user to log in again and shows a toast. Any
                        // other message, from the server or the network text above, is shown as a
                        // warning.
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("长时间没操作,请稍后重试");
                        } else
                            showWarning(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Reads only the first entry of the message list in details.
     */
    private void showUI() {
        // An empty result leaves the screen as it is instead of loading again.
        if (notEmpty(details)) {
            // The expand button is hidden first and shown again only when a description exists, so
            // a reload without one hides it.
            companyDetails_IntroductionMore.setVisibility(View.GONE);
            CompanyDetails.MessageBean bean = details.getMessage().get(0);
            Glide.with(context)
                    .asBitmap()
                    .load(UUtils.getImageUrl(bean.getLogo()))
                    .apply(GlideUtils.defOptsForNone()
                            .placeholder(R.drawable.icon_default))
                    .into(companyDetails_Image);
            // Each field is set only when the server value is non-empty. An empty value leaves
            // whatever text the view already shows, from the layout or an earlier load.
            if (notEmpty(bean.getMerchantName()))
                companyDetails_CompanyName.setText(bean.getMerchantName());
            if (notEmpty(bean.getCity()))
                companyDetails_Address.setText(bean.getCity());
            if (notEmpty(bean.getRemarkName()))
                companyDetails_contactName.setText(bean.getRemarkName());
            if (notEmpty(bean.getTelephone()))
                companyDetails_Mobile.setText(bean.getTelephone());
            if (notEmpty(bean.getQQ()))
                companyDetails_QQ.setText(bean.getQQ());
            if (notEmpty(bean.getEmail()))
                companyDetails_Email.setText(bean.getEmail());
            if (notEmpty(bean.getFax()))
                companyDetails_FaxNum.setText(bean.getFax());
            if (notEmpty(bean.getDescription())) {
                companyDetails_IntroductionMore.setVisibility(View.VISIBLE);
                // The description is rendered as HTML, so its tags become formatting rather than
                // visible text.
                companyDetails_Introduction.setText(Html.fromHtml(bean.getDescription()));
            } else {
                // Without a description the introduction shows a fixed notice, and the expand
                // button stays hidden.
                companyDetails_Introduction.setText("未添加企业简介");
            }
        }
    }

    /**
     * Pull-to-refresh reloads the same company. Both manual and automatic load-more are switched
     * off.
     */
    private void loadPtr() {
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.companyDetails_Ref);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }

    /**
     * Binds every view, sets the title and registers this activity as the click listener. It ends
     * with loadPtr so the refresh layout exists before loadData runs.
     */
    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        companyDetails_Image = (CircleImageView) findViewById(R.id.companyDetails_Image);
        companyDetails_CompanyName = (TextView) findViewById(R.id.companyDetails_CompanyName);
        companyDetails_Address = (TextView) findViewById(R.id.companyDetails_Address);
        companyDetails_AddressLayout = (LinearLayout) findViewById(R.id.companyDetails_AddressLayout);
        companyDetails_contactName = (TextView) findViewById(R.id.companyDetails_contactName);
        companyDetails_Mobile = (TextView) findViewById(R.id.companyDetails_Mobile);
        companyDetails_QQ = (TextView) findViewById(R.id.companyDetails_QQ);
        companyDetails_Email = (TextView) findViewById(R.id.companyDetails_Email);
        companyDetails_FaxNum = (TextView) findViewById(R.id.companyDetails_FaxNum);
        companyDetails_Introduction = (TextView) findViewById(R.id.companyDetails_Introduction);
        companyDetails_IntroductionMore = (ImageButton) findViewById(R.id.companyDetails_IntroductionMore);

        title.setText("公司详情");

        back.setOnClickListener(this);
        companyDetails_IntroductionMore.setOnClickListener(this);
        companyDetails_AddressLayout.setOnClickListener(this);
        loadPtr();
    }
}
