/*
 * Shows one decoration case: its cover or 3D cover, basic facts, description, picture list and
 * similar cases, with share, collect, consult and 3D-view actions. onCreate binds the views and
 * reads the case id (and the user id when logged in), then manyData fetches the details on an io
 * thread and hands them to showUI on the main thread. showUI fills the views and the two adapters
 * from the shared details field. Most actions call manyData instead of acting while details is
 * still empty. Collecting and pull-to-refresh both reload through manyData.
 */
package com.dalvilia.owner.decorationCase;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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
import com.dalvilia.owner.otherCode.WebInfoActivity;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 案例详情
 */
public class CaseManyDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent with the details request; it stays 0 when no logged-in account is available, so the
     * request is made without a user.
     */
    private int userID = 0;
    /**
     * Read from the "id" extra (default 0) and used by both the details and the collect requests;
     * a similar-case click overwrites it just before restarting.
     */
    private int caseID = 0;

    /**
     * Last parsed details response, null until the first load succeeds; actions check it and
     * reload instead of reading from it when it is empty.
     */
    private CaseDetails details;

    private RefreshLayout refreshLayout;


    private ImageView caseManyDetails_Image;
    private TextView caseManyDetails_CommunityName;
    private TextView caseManyDetails_Style;
    private TextView caseManyDetails_HouseType;
    private TextView caseManyDetails_Area;
    private TextView caseManyDetails_DescriptionLine;
    private TextView caseManyDetails_Description;

    private RecyclerView caseManyDetails_CasePic;

    private TextView caseManyDetails_Budget;
    private TextView caseManyDetails_PVCount;
    private TextView caseManyDetails_CollectionCount;

    private RecyclerView caseManyDetails_CaseLikePic;


    private ImageButton caseManyDetails_Share;
    private ImageButton caseManyDetails_Collection;
    private ImageButton caseManyDetails_Add;
    private TextView caseManyDetails_Consult;


    /**
     * Created on the first showUI and then reused; later loads only swap its data.
     */
    private CommonAdapter<CaseDetails.MessageBean.CasePictureListBean> casePicAdapter;
    private CommonAdapter<CaseDetails.MessageBean.LikeCaseDataBean> caseLikeAdapter;

    private ImageView caseManyDetails_play3D;
    private ImageButton caseManyDetails_DescriptionStrShow;//(扩展|隐藏)按钮
    /**
     * True while the description is collapsed to one ellipsized line, which matches the state
     * initView sets up.
     */
    boolean showStr = true;


    /**
     * Order matters: initView binds the views and the refresh layout that manyData's callbacks
     * use, and the ids must be read before manyData builds its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_many_details);
        initView();
        //得到传过来的套图案例
        Intent intent = getIntent();
        if (intent != null) {
            caseID = intent.getIntExtra("id", 0);
            // Each level of the account chain is checked before the user id is read from it.
            if (AppDataConfig.isLogin && notEmpty(AppDataConfig.ACCOUNT) && notEmpty(AppDataConfig.ACCOUNT.getMessage()) && notEmpty(AppDataConfig.ACCOUNT.getMessage().getOwnerUser())) {
                // The owner user id is converted with Integer.valueOf, which throws
                // NumberFormatException if it is not numeric.
                userID = Integer.valueOf(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID());
            }
        }
        manyData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caseManyDetails_Share://分享
                showShare();
                break;
            case R.id.caseManyDetails_Collection://收藏
                // Collecting needs a logged-in account; otherwise the login screen opens and
                // nothing is sent.
                if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
                    collect();
                } else {
                    goLogin();
                }
                break;
            case R.id.caseManyDetails_Consult://咨询
                if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
                    // Before the first load has finished, the tap triggers a reload and the
                    // consultation is not started.
                    if (isEmpty(details)) {
                        manyData();
                        return;
                    }
                    // Starts a consultation for this case from the merchant id, title, cover path
                    // and case id; the literal 2 is the same value logged below as SourceType. The
                    // reply is parsed on the main thread and passed to goToConsultation.
                    NoHttpUtils.getRxRequest("咨询点击", ParamsUtils.startConsultation(String.valueOf(details.getMessage().getCase().getMerchantID()), details.getMessage().getCase().getTitle(), details.getMessage().getCase().getCoverPath(), 2, String.valueOf(details.getMessage().getCase().getCaseID()))).subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The progress shown here is hidden in goToConsultation or when the
                            // request fails.
                            showProgress("正在创建聊天");
                        }

                        @Override
                        public void onNext(String s) {
                            ConsultationBean consultationBean = JSON.parseObject(s, ConsultationBean.class);
                            goToConsultation(consultationBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            showWarning(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    LogUtils.i("参数SourceType:" + 2);
                } else {
                    goLogin();
                }
                break;
            case R.id.caseManyDetails_play3D:
                // The 3D page needs the title and link from details, so a missing response
                // triggers a reload instead.
                if (isEmpty(details)) {
                    manyData();
                    return;
                }
                Intent intent = new Intent(context, WebInfoActivity.class);
                intent.putExtra("webTitle", details.getMessage().getCase().getTitle());
                intent.putExtra("webUrl", details.getMessage().getCase().getSanDHref());
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing WebInfoActivity in the task is brought
                // forward and the activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.caseManyDetails_DescriptionStrShow://(扩展|隐藏)
                setShowImage();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the group chat that the consultation request created, and hides the "正在创建聊天" progress
     * on both branches.
     */
    private void goToConsultation(ConsultationBean consultationBean) {
        if (isEmpty(consultationBean)) {
            hideProgressDialog();
            showWarning("请稍候重试.");
        } else {
            // ChatFragment.list_pu is a static list the chat screen reads, so it is cleared and
            // then refilled with this group's members before ChatActivity starts; otherwise
            // members of an earlier chat would remain.
            if (notEmpty(ChatFragment.list_pu)) {
                ChatFragment.list_pu.clear();
            }
            for (int j = 0; j < consultationBean.getMessage().getGroupUserList().size(); j++) {
                ConsultationBean.MessageBean.GroupUserListBean userListBean = consultationBean.getMessage().getGroupUserList().get(j);
                ChatFragment.list_pu.add(userListBean.convertProjectUser());
            }
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("chatType", 2);
            // The chat title is the case title with "咨询" appended, and the group id and the chat
            // group id from the reply identify the chat.
            intent.putExtra("GroupTitle", details.getMessage().getCase().getTitle() + "咨询");
            intent.putExtra("projectID", consultationBean.getMessage().getGroupID());
            intent.putExtra("userId", consultationBean.getMessage().getHxChatGroupID());
            //咨询
            intent.putExtra("Consultation", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hideProgressDialog();
            startActivity(intent);
        }
    }


    /**
     * 登录
     */
    private void goLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * 套图案例详情
     */
    private void manyData() {
        // Fetches the case details with a blocking request on an io thread and delivers the result
        // on the main thread. A failed transport becomes a network warning. A token-expired reply
        // becomes the "TokenExpired" sentinel that onError matches. Any other non-OK reply becomes
        // the server's message.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Response<String> response = NoHttpUtils.syncStringRequest("套图案例详情", com.dalvilia.owner.decorationCase.Utils.ParamsUtils.getCaseInfo(caseID, userID));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        e.onError(new Exception("TokenExpired"));
                    } else {
                        e.onError(new Exception(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    e.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // RxJava's create emitter ignores onComplete after onError, so the observer's
                // onComplete runs only after a successful onNext.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A parse result that is empty makes finishRefresh report failure, and
                        // nothing is drawn.
                        details = JsonUtil.getCaseInfo(s);
                        if (notEmpty(details)) {
                            showUI();
                        }
                        refreshLayout.finishRefresh(notEmpty(details));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the "加载中" progress that initView showed, since no onComplete
                        // follows an error.
                        hideProgressDialog();
                        if ("TokenExpired".equals(e.getMessage())) {
                            // After a successful re-login the details are loaded again; the
                            // warning below is shown whether or not the re-login succeeds.
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    manyData();
                                }

                                @Override
                                public void reLoginFalse(String message) {

                                }
                            });
                            showWarning("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only on success; calling finishRefresh(true) here follows the
                        // finishRefresh call already made in onNext.
                        hideProgressDialog();
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    /**
     * 收藏案例
     */
    private void collect() {
        showProgress("");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Response<String> response = NoHttpUtils.syncStringRequest("收藏案例", com.dalvilia.owner.decorationCase.Utils.ParamsUtils.collectionCase(caseID));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        e.onError(new Exception("TokenExpired"));
                    } else {
                        e.onError(new Exception(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    e.onError(new Exception("网络不佳,请检查网络设置"));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        T.showLong(JsonUtil.showMessage(s));
                        // Reloads the details so that the collect icon and the collection count
                        // show the server's new state.
                        manyData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if ("TokenExpired".equals(e.getMessage())) {
                            // Unlike manyData, no listener is given here, so the collect request
                            // is not repeated after re-login.
                            ReLogin.reLogin(context, null);
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }


    /**
     * Fills every view from details. The optional views are first set to GONE, so a reload without
     * a description or 3D link hides whatever an earlier load showed.
     */
    private void showUI() {
        if (isEmpty(details)) {
            manyData();
            return;
        }
        caseManyDetails_Description.setVisibility(View.GONE);
        caseManyDetails_DescriptionStrShow.setVisibility(View.GONE);
        caseManyDetails_DescriptionLine.setVisibility(View.GONE);
        caseManyDetails_play3D.setVisibility(View.GONE);
        //有3D链接时显示3D封面和播放按钮
        if (isEmpty(details.getMessage().getCase().getSanDHref())) {
            Glide.with(context).load(UUtils.getImageUrl(details.getMessage().getCase().getCoverPath())).apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err)).into(caseManyDetails_Image);
        } else {
            caseManyDetails_play3D.setVisibility(View.VISIBLE);
            Glide.with(context).load(UUtils.getImageUrl(details.getMessage().getCase().getSanDCoverPath())).apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err)).into(caseManyDetails_Image);
        }

        caseManyDetails_CommunityName.setText(details.getMessage().getCase().getCommunityName());
        if (notEmpty(details.getMessage().getCase().getStyle())) {
            caseManyDetails_Style.setText(details.getMessage().getCase().getStyle());
        } else {
            caseManyDetails_Style.setText("风格");
        }
        if (notEmpty(details.getMessage().getCase().getHouseType())) {
            caseManyDetails_HouseType.setText(details.getMessage().getCase().getHouseType());
        } else {
            caseManyDetails_HouseType.setText("风格");
        }
        // The area gets a square-metre suffix, so an area of 89 is shown as "89m²".
        caseManyDetails_Area.setText(details.getMessage().getCase().getArea() + "m²");
        // The description, its expand button and its divider line are shown together only when
        // there is description text.
        if (notEmpty(details.getMessage().getCase().getDescription())) {
            caseManyDetails_Description.setVisibility(View.VISIBLE);
            caseManyDetails_DescriptionStrShow.setVisibility(View.VISIBLE);
            caseManyDetails_DescriptionLine.setVisibility(View.VISIBLE);
            caseManyDetails_Description.setText(details.getMessage().getCase().getDescription());
        }
        // The collect button shows the filled icon when the server marks this case as collected by
        // the user.
        if (details.getMessage().isIsCollection()) {
            //已收藏
            caseManyDetails_Collection.setImageResource(R.drawable.collect_on_icon_44);
        } else {
            caseManyDetails_Collection.setImageResource(R.drawable.collect_icon_44);
        }
        caseManyDetails_Budget.setText(String.valueOf(details.getMessage().getCase().getBudget()));
        caseManyDetails_PVCount.setText(String.valueOf(details.getMessage().getCase().getPVCount()));
        caseManyDetails_CollectionCount.setText(String.valueOf(details.getMessage().getCase().getCollectionCount()));

        setCasePic();
        setCaseLike();
    }


    /**
     * The first call builds a vertical list adapter over the case pictures. Later calls reuse it
     * and replace its data with the newly loaded list.
     */
    private void setCasePic() {
        if (casePicAdapter == null) {
            casePicAdapter = new CommonAdapter<CaseDetails.MessageBean.CasePictureListBean>(context, R.layout.item_case_many_details, details.getMessage().getCasePictureList()) {
                @Override
                protected void convert(ViewHolder holder, CaseDetails.MessageBean.CasePictureListBean casePictureData, final int postion) {
                    ImageView vImg = holder.getView(R.id.itemCaseManyDetails_Image);
                    // Each row shows the space type name, the picture description and the cover
                    // image, with placeholder and error drawables for the image.
                    holder.setText(R.id.itemCaseManyDetails_Space, casePictureData.getSpaceTypeName()).setText(R.id.itemCaseManyDetails_Description, casePictureData.getDescription());
                    Glide.with(CaseManyDetailsActivity.this.context).load(UUtils.getImageUrl(casePictureData.getCoverPath())).apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err)).into(vImg);
                }
            };
            caseManyDetails_CasePic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            caseManyDetails_CasePic.setAdapter(casePicAdapter);
            // Taps and long presses on a picture row are handled, but neither has any effect.
            casePicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            casePicAdapter.ReplaceAll(details.getMessage().getCasePictureList());
        }
    }

    /**
     * Builds the horizontal similar-case strip once, reusing the picture row layout, and replaces
     * its data on later loads.
     */
    private void setCaseLike() {
        if (caseLikeAdapter == null) {
            caseLikeAdapter = new CommonAdapter<CaseDetails.MessageBean.LikeCaseDataBean>(context, R.layout.item_case_many_details, details.getMessage().getLikeCaseData()) {
                @Override
                protected void convert(ViewHolder holder, CaseDetails.MessageBean.LikeCaseDataBean likeCaseData, final int postion) {
                    // Similar cases show only their title and cover, so the row's description view
                    // is hidden.
                    holder.setVisible(R.id.itemCaseManyDetails_Description, false);
                    ImageView vImg = holder.getView(R.id.itemCaseManyDetails_Image);
                    holder.setText(R.id.itemCaseManyDetails_Space, likeCaseData.getTitle());
                    Glide.with(CaseManyDetailsActivity.this.context).load(UUtils.getImageUrl(likeCaseData.getCoverPath())).apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err)).into(vImg);
                }
            };
            caseManyDetails_CaseLikePic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            caseManyDetails_CaseLikePic.setAdapter(caseLikeAdapter);
            caseLikeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the tapped similar case: the current intent is given the new id and
                    // started again, and this screen finishes, so the new instance loads that case
                    // from its own intent.
                    caseID = details.getMessage().getLikeCaseData().get(position).getCaseID();
                    Intent intent = getIntent();
                    intent.putExtra("id", caseID);
                    startActivity(intent);
                    finish();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            caseLikeAdapter.ReplaceAll(details.getMessage().getLikeCaseData());
        }
    }


    /**
     * Sets up refresh only, with load-more turned off. A pull runs resetData and then manyData,
     * whose callbacks end the refresh with success or failure.
     */
    private void loadPtr() {
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) findViewById(R.id.caseManyDetails_refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                resetData();
                manyData();
            }
        });
    }

    /**
     * Called before every pull-to-refresh reload; it currently has no statements.
     */
    private void resetData() {

    }

    /**
     * Must run before manyData, because it binds the refresh layout and shows the "加载中" progress
     * that manyData's callbacks later hide.
     */
    private void initView() {
        caseManyDetails_Image = (ImageView) findViewById(R.id.caseManyDetails_Image);
        caseManyDetails_CommunityName = (TextView) findViewById(R.id.caseManyDetails_CommunityName);
        caseManyDetails_Style = (TextView) findViewById(R.id.caseManyDetails_Style);
        caseManyDetails_Area = (TextView) findViewById(R.id.caseManyDetails_Area);
        caseManyDetails_HouseType = (TextView) findViewById(R.id.caseManyDetails_HouseType);
        caseManyDetails_DescriptionLine = (TextView) findViewById(R.id.caseManyDetails_DescriptionLine);
        caseManyDetails_Description = (TextView) findViewById(R.id.caseManyDetails_Description);
        caseManyDetails_CasePic = (RecyclerView) findViewById(R.id.caseManyDetails_CasePic);
        caseManyDetails_Budget = (TextView) findViewById(R.id.caseManyDetails_Budget);
        caseManyDetails_PVCount = (TextView) findViewById(R.id.caseManyDetails_PVCount);
        caseManyDetails_CollectionCount = (TextView) findViewById(R.id.caseManyDetails_CollectionCount);
        caseManyDetails_CaseLikePic = (RecyclerView) findViewById(R.id.caseManyDetails_CaseLikePic);
        caseManyDetails_Share = (ImageButton) findViewById(R.id.caseManyDetails_Share);
        caseManyDetails_Collection = (ImageButton) findViewById(R.id.caseManyDetails_Collection);
        caseManyDetails_Add = (ImageButton) findViewById(R.id.caseManyDetails_Add);
        caseManyDetails_Consult = (TextView) findViewById(R.id.caseManyDetails_Consult);
        // Nested scrolling is turned off for both lists.
        caseManyDetails_CasePic.setNestedScrollingEnabled(false);
        caseManyDetails_CaseLikePic.setNestedScrollingEnabled(false);
        caseManyDetails_Share.setOnClickListener(this);
        caseManyDetails_Collection.setOnClickListener(this);
        caseManyDetails_Add.setOnClickListener(this);
        caseManyDetails_Consult.setOnClickListener(this);
        loadPtr();
        showProgress("加载中");
        // The play button and the expand button are bound after the progress is shown, but before
        // onCreate starts the first load.
        caseManyDetails_play3D = (ImageView) findViewById(R.id.caseManyDetails_play3D);
        caseManyDetails_play3D.setOnClickListener(this);
        caseManyDetails_DescriptionStrShow = (ImageButton) findViewById(R.id.caseManyDetails_DescriptionStrShow);
        caseManyDetails_DescriptionStrShow.setOnClickListener(this);
        // The description starts collapsed to one ellipsized line with the collapsed icon, which
        // matches showStr being true.
        caseManyDetails_Description.setSingleLine(true);
        caseManyDetails_Description.setEllipsize(TextUtils.TruncateAt.END);
        caseManyDetails_DescriptionStrShow.setImageResource(R.drawable.an_icon);
    }

    /**
     * Switches the description between one ellipsized line and full text, and swaps the button
     * icon to match. showStr records the current state.
     */
    private void setShowImage() {
        if (showStr) {
            showStr = false;
            caseManyDetails_Description.setSingleLine(false);
            caseManyDetails_Description.setEllipsize(null);
            caseManyDetails_DescriptionStrShow.setImageResource(R.drawable.an_icon_1);
        } else {
            showStr = true;
            caseManyDetails_Description.setSingleLine(true);
            caseManyDetails_Description.setEllipsize(TextUtils.TruncateAt.END);
            caseManyDetails_DescriptionStrShow.setImageResource(R.drawable.an_icon);
        }
    }

    /**
     * 分享
     */
    private void showShare() {
        // Sharing needs the loaded title, cover and share link, so an empty details only starts a
        // reload.
        if (isEmpty(details)) {
            manyData();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(details.getMessage().getCase().getTitle());
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.owner");
        // When the case has no description, the share text is the title followed by "嗨•装案例分享".
        if (isEmpty(details.getMessage().getCase().getDescription())) {
            oks.setText(details.getMessage().getCase().getTitle() + "嗨•装案例分享");
        } else {
            oks.setText(details.getMessage().getCase().getDescription());
        }
        // The shared image is the case's cover, and the link opens the share URL sent by the
        // server.
        oks.setImageUrl(UUtils.getImageUrl(details.getMessage().getCase().getCoverPath()));
        oks.setUrl(details.getMessage().getShareUrl());
        oks.setSite("嗨•装业主");
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.owner");
        oks.show(context);
    }

}
