/*
 * Shows one decoration case as a swipeable picture gallery with a page counter, per-picture space
 * and remark labels, and share and consult actions. onCreate binds views, reads the case id and,
 * when logged in, the user id, then singleData fetches the case on an IO thread and handles the
 * reply on the main thread, storing details and picList before showUI builds one PhotoView per
 * picture. Share and consult both read the details field and call singleData again while it is
 * empty. Consulting posts a request, fills the chat fragment's static member list from the reply
 * and opens the group chat.
 */
package com.dalvilia.owner.decorationCase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.chat.ui.ChatFragment;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.ConsultationBean;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.decorationCase.Bean.CaseDetails;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.ViewPagerFixed;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class CaseSingleDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView caseSingleDetails_Back, caseSingleDetails_ImageNum, caseSingleDetails_ImageSize, caseSingleDetails_Share, caseSingleDetails_Space, caseSingleDetails_Remark, caseSingleDetails_consultBtn;
    private ViewPagerFixed caseSingleDetails_ViewPager;
    /**
     * Stays 0 for a user who is not logged in, and is sent as is with the case request.
     */
    private int userID;
    private int caseID;
    /**
     * Null until singleData's onNext parses a reply; share and consult check it before use and
     * refetch when it is empty.
     */
    private CaseDetails details;
    /**
     * Pictures in pager order: pager position n maps to picList entry n, so the page labels read
     * from the same index.
     */
    private List<CaseDetails.MessageBean.CasePictureListBean> picList;
    private PhotoView image;
    private ArrayList<ImageView> viewList = new ArrayList<>();

    {
        // Both ids start at 0, which is also the getIntExtra default, so a missing "id" extra and
        // a guest user both reach the request as 0.
        userID = 0;
        caseID = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_single_details);
        // Views must be bound before singleData runs, since its callbacks write to the labels and
        // the pager.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            caseID = intent.getIntExtra("id", 0);
            if (AppDataConfig.isLogin)
                userID = Integer.valueOf(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID());
        }
        singleData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caseSingleDetails_Back://返回
                finish();
                break;
            case R.id.caseSingleDetails_Share://分享
                showShare();
                break;
            case R.id.caseSingleDetails_consultBtn://咨询点击
                // Consulting needs both the login flag and an account object; otherwise the login
                // screen opens and no consult request is made.
                if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
                    // Without loaded details the tap only retries the fetch, so the user has to
                    // tap again once it succeeds.
                    if (isEmpty(details)) {
                        singleData();
                    } else {
                        // The request carries the case's merchant id, title, cover path and case
                        // id, with source type 2, which is also the value logged below, so the
                        // chat is tied to this case.
                        NoHttpUtils.getRxRequest("咨询点击", ParamsUtils.startConsultation(String.valueOf(details.getMessage().getCase().getMerchantID()),
                                details.getMessage().getCase().getTitle(), details.getMessage().getCase().getCoverPath(), 2, String.valueOf(details.getMessage().getCase().getCaseID())))
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        showProgress("正在创建聊天");
                                    }

                                    @Override
                                    public void onNext(String value) {
                                        ConsultationBean bean = JSON.parseObject(value, ConsultationBean.class);
                                        goToConsultation(bean);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On failure the dialog opened in onSubscribe is closed
                                        // and the exception message is shown as the warning.
                                        hideProgressDialog();
                                        showWarning(e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                        LogUtils.i("参数SourceType:2");
                    }
                } else {
                    goLogin();
                }
                break;

        }
    }

    /**
     * Needs details to be loaded, since the chat title is built from the case title; an empty
     * parsed reply closes the dialog and asks the user to retry.
     */
    private void goToConsultation(ConsultationBean bean) {
        if (isEmpty(bean)) {
            hideProgressDialog();
            showWarning("请稍候重试.");
            return;
        }
        // list_pu is a static list read by ChatFragment; clearing it first keeps members of an
        // earlier consultation out of this chat, then each group user is converted and added in
        // reply order.
        if (notEmpty(ChatFragment.list_pu)) ChatFragment.list_pu.clear();
        for (int i = 0; i < bean.getMessage().getGroupUserList().size(); i++) {
            ConsultationBean.MessageBean.GroupUserListBean userBean = bean.getMessage().getGroupUserList().get(i);
            ChatFragment.list_pu.add(userBean.convertProjectUser());
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", 2);
        // The group title is the case title plus a fixed suffix; the chat opens as chat type 2
        // with the group id as projectID and the Hyphenate group id as userId.
        intent.putExtra("GroupTitle", details.getMessage().getCase().getTitle() + "咨询");
        intent.putExtra("projectID", bean.getMessage().getGroupID());
        intent.putExtra("userId", bean.getMessage().getHxChatGroupID());
        intent.putExtra("Consultation", true);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a ChatActivity already in the task and closes the
        // activities above it instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The progress dialog opened in onSubscribe is hidden here and on the early return above.
        hideProgressDialog();
        startActivity(intent);
    }

    private void goLogin() {
        startActivity(new Intent(context, LoginActivity.class));
    }


    /**
     * 单图案例详情接口
     */
    private void singleData() {
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // This blocking request runs on the IO scheduler set by subscribeOn. An OK body is
                // emitted, an expired token becomes the "TokenExpired" error, any other body
                // becomes an error with the server's message, and a failed transport becomes a
                // network error.
                Response<String> response = NoHttpUtils.syncStringRequest("单图案例详情", com.dalvilia.owner.decorationCase.Utils.ParamsUtils.getCaseInfo(caseID, userID));
                if (response.isSucceed())
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        emitter.onError(new Exception("TokenExpired"));
                    } else
                        emitter.onError(new Exception(JsonUtil.showMessage(response.get())));
                else {
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // After onError the emitter drops this signal, so the observer's onComplete, and
                // its hideProgressDialog call, runs only on the success path.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                // picList is set only when parsing gives non-empty details; otherwise it keeps its
                // earlier value, null on first load, and showUI then only shows the no-pictures
                // toast.
                details = JsonUtil.getCaseInfo(value);
                if (notEmpty(details))
                    picList = details.getMessage().getCasePictureList();
                showUI();
            }

            @Override
            public void onError(Throwable e) {
                // Only the exact "TokenExpired" marker takes the re-login path.
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context, null);
                    T.show("长时间没操作,请稍后重试");
                } else
                    showWarning(e.getMessage());
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        });

    }

    private void showUI() {
        // When picList is empty a toast is shown and the pager, counter and labels are left
        // untouched.
        if (isEmpty(picList)) {
            T.showLong("暂无图片内容");
            return;
        }
        // Pages are built before the adapter is set, because MyAdapter reads viewList for its
        // count and its items.
        viewList = listAdd();
        caseSingleDetails_ViewPager.setAdapter(new MyAdapter());
        caseSingleDetails_ImageSize.setText(String.valueOf(picList.size()));
        // The counter is one-based: with 5 pictures it starts at 1 of 5, and selecting position 4
        // shows 5.
        caseSingleDetails_ImageNum.setText("1");
        caseSingleDetails_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                caseSingleDetails_ImageNum.setText(String.valueOf(position + 1));
                // Space and remark are only overwritten when the selected picture has a value, so
                // a picture without one keeps the previous picture's text.
                if (notEmpty(picList.get(position).getSpaceTypeName()))
                    caseSingleDetails_Space.setText(picList.get(position).getSpaceTypeName());
                if (notEmpty(picList.get(position).getDescription()))
                    caseSingleDetails_Remark.setText(picList.get(position).getDescription());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Item 0 is already current after setAdapter, so onPageSelected does not fire for it, and
        // the first picture's labels are filled in by hand below.
        caseSingleDetails_ViewPager.setCurrentItem(0);
        if (notEmpty(picList.get(0).getSpaceTypeName()))
            caseSingleDetails_Space.setText(picList.get(0).getSpaceTypeName());
        if (notEmpty(picList.get(0).getDescription()))
            caseSingleDetails_Remark.setText(picList.get(0).getDescription());
    }


    /**
     * 分享
     */
    private void showShare() {
        // Without details there is nothing to share; the tap refetches the case and returns, so a
        // second tap is needed.
        if (isEmpty(details)) {
            singleData();
            return;
        }
        // The share panel's title, text, cover image and share link all come from the loaded case.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(details.getMessage().getCase().getTitle());
        // titleUrl标题链接
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.owner");
        // text是分享文本，无描述时使用标题
        if (isEmpty(details.getMessage().getCase().getDescription()))
            oks.setText(details.getMessage().getCase().getTitle() + "嗨•装案例分享");
        else
            oks.setText(details.getMessage().getCase().getDescription());
        //分享网络图片
        oks.setImageUrl(UUtils.getImageUrl(details.getMessage().getCase().getCoverPath()));
        // 分享链接
        oks.setUrl(details.getMessage().getShareUrl());
        // site是分享此内容的网站名称
        oks.setSite("嗨•装业主");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.owner");
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Builds one PhotoView per picture in picList order and also assigns the result to viewList,
     * leaving the image field on the last view created. Glide loads each cover asynchronously,
     * showing the default icon until it arrives and the error icon if loading fails.
     */
    private ArrayList<ImageView> listAdd() {
        viewList = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            image = new PhotoView(this);
            image.setPadding(0, 0, 0, 0);
            Glide.with(context)
                    .load(UUtils.getImageUrl(picList.get(i).getCoverPath()))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err))
                    .into(image);
            viewList.add(image);
        }
        return viewList;
    }

    /**
     * The prebuilt page views serve as the pager's item keys: instantiateItem adds the view for a
     * position and returns it, destroyItem removes that same view, and isViewFromObject compares
     * by identity. Views are therefore reused, not recreated, as pages scroll in and out.
     */
    private class MyAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            View v = viewList.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(viewList.get(position));

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Looks up views in the layout set in onCreate, so it must run after setContentView; the
     * activity itself handles clicks for back, share and consult.
     */
    private void initView() {
        caseSingleDetails_Back = findViewById(R.id.caseSingleDetails_Back);
        caseSingleDetails_ImageNum = findViewById(R.id.caseSingleDetails_ImageNum);
        caseSingleDetails_ImageSize = findViewById(R.id.caseSingleDetails_ImageSize);
        caseSingleDetails_Share = findViewById(R.id.caseSingleDetails_Share);
        caseSingleDetails_ViewPager = findViewById(R.id.caseSingleDetails_ViewPager);
        caseSingleDetails_Space = findViewById(R.id.caseSingleDetails_Space);
        caseSingleDetails_Remark = findViewById(R.id.caseSingleDetails_Remark);
        caseSingleDetails_consultBtn = findViewById(R.id.caseSingleDetails_consultBtn);

        caseSingleDetails_Back.setOnClickListener(this);
        caseSingleDetails_Share.setOnClickListener(this);
        caseSingleDetails_consultBtn.setOnClickListener(this);
    }

}
