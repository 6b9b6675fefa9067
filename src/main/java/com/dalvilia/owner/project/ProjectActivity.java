/*
 * Shows one construction project's detail page, identified by the ProjectID intent extra. onCreate
 * binds views, reads the id and runs one detail request on an RxJava io thread; the parsed
 * ProjectHome fills the header, picks a starting tab and fills the image banner. Checking a tab in
 * tabGroup swaps the single RecyclerView between two picture lists, a blog log list and a
 * service-team list. Every later action reads the shared projectHome field, so each of them first
 * checks that it has loaded. Header buttons open sharing, a 3D page, a map, a company page and a
 * group chat.
 */
package com.dalvilia.owner.project;

import Banner.XBanner;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;
import air.svran.wdg.expandabletextview.ExpandableTextView;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.chat.ui.ChatFragment;
import com.dalvilia.gaodemap.MapSelectActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.ConsultationBean;
import com.dalvilia.owner.blog.Bean.Blog;
import com.dalvilia.owner.blog.ProjectBlogListAdapter;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.homepage.CompanyDetailsActivity;
import com.dalvilia.owner.otherCode.WebInfoActivity;
import com.dalvilia.owner.project.Bean.BigImgBean;
import com.dalvilia.owner.project.Bean.ProjectHome;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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
import java.util.Locale;

/**
 * Acts as its own click, tab-change, banner-page and pager listener, so every callback below reads
 * and writes the same fields.
 */
public class ProjectActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, XBanner.XBannerAdapter, ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps current3DUrl in step with the banner, so play3DWeb opens the entry for the page now
     * shown. It reads projectHome, so it relies on the banner being filled only after the detail
     * request has parsed.
     */
    @Override
    public void onPageSelected(int i) {
        // The list index i matches the banner position because loadXBanner gave the banner
        // getSandAll as its data whenever getSand is not empty.
        if (notEmpty(projectHome.getMessage().getSandAll()))
            current3DUrl = projectHome.getMessage().getSandAll().get(i).getSanDHref();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    private LinearLayout cd_head_FunLayout;
    private RelativeLayout cd_addLayout;
    private TextView projectName, projectDtl, projectDay, stateCSuccess, projectStatusSuccess, projectStatusDoing, stateCDoing,funMoney,funService;
    private TextView funAddress, consult;
    /*标题栏控件*/
    private ImageButton title_right, title_left;
    private ImageView play3D;

    /*TabLayout*/
    private RadioButton tabLog, tabSer, tabXg, tabXs;
    private CoordinatorLayout clRootLayout;
    private RadioGroup tabGroup;
    private LinearLayout clHeadLayout;
    private XBanner mXBanner;//图集
    private RecyclerView cd_dataListRecycleView;
    private TextView cd_dataEmpty;
    /*页面整体刷新控件*/
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    /*本页面核心Bean*/
    private ProjectHome projectHome;
    /**
     * Intent extra key that callers use to pass the project id read by loadIntent.
     */
    public static final String KEY_PID = "ProjectID";
    /**
     * Stays an empty string, never null, so the detail and log requests always receive a string
     * id.
     */
    private String projectID = "";
    /**
     * 图集适配器
     */
    private CommonAdapter<ProjectHome.MessageBean.ProjectPicturelistBean._$0Bean> adapterProjectPicture1, adapterProjectPicture0;
    /**
     * Image lists for the full-screen viewer. Each is built from its picture list on the first
     * item tap and reused by later taps.
     */
    private ArrayList<BigImgBean> list1 = new ArrayList<>(), list0 = new ArrayList<>();
    //项目使用的成员列表
    private CommonAdapter<ProjectHome.MessageBean.ProjectUserBean> adapterTeam;
    private ProjectBlogListAdapter adapterLog;
    /**
     * Blog entries for the log tab; loadLog requests them only while this list is empty.
     */
    private List<Blog> dataBlog;
    /**
     * Makes loadLog ask for the page after pageIndex instead of pageIndex itself.
     */
    private boolean isLoadMore = false;
    /**
     * Last log page loaded, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * Web address opened by the 3D button. It stays empty until the banner has at least one entry.
     */
    private String current3DUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before the response can write to them, and
        // projectID must be read before loadData builds its request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        initView();
        loadIntent();
        loadData();

    }

    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ProjectActivity.this.refreshLayout.setEnableLoadMore(true);
                resetData();
                loadLog();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                loadLog();
            }
        });
    }

    private void resetData() {
        pageIndex = 1;
    }

    private void endRefresh(boolean isS, List list) {
        if (isLoadMore) refreshLayout.finishLoadMore(isS);
        else refreshLayout.finishRefresh(isS);
        if (isS) {
            if (list == null || list.isEmpty()) statusLayout.showEmpty();
            else statusLayout.showContent();
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    /*工地详情*/
    private void loadData() {
        // Runs a blocking request on an io thread and delivers the outcome on the main thread. The
        // three failure kinds each become an Exception whose message onError checks.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The request body is built from projectID, so it relies on loadIntent having
                // already run.
                Response<String> res = NoHttpUtils.syncStringRequest("工地详情", ParamsUtils.getProjectInfo(projectID));
                if (res.isSucceed()) {
                    if (JsonUtil.isOK(res.get())) {
                        emitter.onNext(res.get());
                    } else if (JsonUtil.IsExpired(res.get())) {
                        emitter.onError(new Exception("TokenExpired"));

                    } else {
                        emitter.onError(new Exception(JsonUtil.showMessage(res.get())));
                    }

                } else emitter.onError(new Exception("网络不佳,请检查网络设置"));
                // After onError has been emitted, RxJava drops this onComplete. For that reason
                // the error handler has to hide the progress dialog itself.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the progress dialog; both onComplete and onError hide it again.
                        showProgress("");
                    }

                    @Override
                    public void onNext(String s) {
                        // Parsing and the UI update run on the main thread because of observeOn,
                        // so views can be touched here directly.
                        projectHome = JSON.parseObject(s, ProjectHome.class);
                        showProjectUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // Compares against the sentinel text set in subscribe: it starts a
                        // re-login and shows a toast. Any other message is shown as a warning.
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

    /**
     * 加载整个UI页面
     */

    private void showProjectUI() {
        // Returns early without any UI change when the response or its message is missing, so tabs
        // and banner keep their layout defaults.
        if (isEmpty(projectHome)) return;
        if (isEmpty(projectHome.getMessage())) return;
        funAddress.setText(projectHome.getMessage().getAddress());
        // Shows the raw contract amount followed by a ten-thousand-yuan unit suffix; for example
        // an amount of 35 reads "35万元".
        funMoney.setText(String.format("%s万元",String.valueOf(projectHome.getMessage().getContractAmount())));
        funService.setText(projectHome.getMessage().getMerchantName());
        projectName.setText(projectHome.getMessage().getProjectName());
        // Locale.CANADA only affects how %d is formatted, which gives plain Western digits; for
        // example a limit of 90 gives "工期: 90天".
        projectDay.setText(String.format(Locale.CANADA, "工期: %d天", projectHome.getMessage().getContractTimeLimit()));
        // Joins four attributes with slashes; for example an area of 120 gives "120㎡ / " followed
        // by house type, style and contract mode.
        projectDtl.setText(String.format("%s㎡ / %s / %s / %s", projectHome.getMessage().getArea(),
                projectHome.getMessage().getHouseType(),
                projectHome.getMessage().getStyle(),
                projectHome.getMessage().getContractMode()));
        // State 2 is treated as finished. With state 2 only the success badge shows; with any
        // other state the stage-name badge and stateCDoing show instead.
        projectStatusSuccess.setVisibility(projectHome.getMessage().getState() == 2 ? View.VISIBLE : View.GONE);
        projectStatusDoing.setVisibility(projectHome.getMessage().getState() == 2 ? View.GONE : View.VISIBLE);
        projectStatusDoing.setText(projectHome.getMessage().getProjectStageName());
        stateCDoing.setVisibility(projectHome.getMessage().getState() == 2 ? View.GONE : View.VISIBLE);
        // The 3D button depends on getSand, not getSandAll, which loadXBanner also uses to choose
        // its data.
        play3D.setVisibility(isEmpty(projectHome.getMessage().getSand())?View.GONE:View.VISIBLE);
        // This must run before loadXBanner only in the sense that both read the same message;
        // setting a tab checked here fires onCheckedChanged, which fills the list at once.
        loadProjectPictureButton();
        loadXBanner();
    }

    /**
     * 加载图集TAB
     */
    private void loadProjectPictureButton() {
        // Chooses the starting tab. A non-empty _$1 checks tabXs; otherwise a non-empty _$0 checks
        // tabXg; when both are empty tabLog is checked and the blog log loads. For example, with
        // _$1 empty and three _$0 items, tabXs is hidden and tabXg is checked, which calls
        // loadProjectPictureList0.
        if (isEmpty(projectHome.getMessage().getProjectPicturelist().get_$1()))
            tabXs.setVisibility(View.GONE);
        else tabXs.setChecked(true);
        // An empty _$0 hides tabXg. It is checked only when _$1 did not already claim the starting
        // tab.
        if (isEmpty(projectHome.getMessage().getProjectPicturelist().get_$0()))
            tabXg.setVisibility(View.GONE);
        else if (isEmpty(projectHome.getMessage().getProjectPicturelist().get_$1()))
            tabXg.setChecked(true);

        if (isEmpty(projectHome.getMessage().getProjectPicturelist().get_$0())
                && isEmpty(projectHome.getMessage().getProjectPicturelist().get_$1()))
            tabLog.setChecked(true);

    }

    /**
     * 加载图集
     */

    private void loadXBanner() {
        // Looks the banner up lazily because initView does not bind it.
        if (mXBanner == null) mXBanner = findViewById(R.id.headImageBanner);
        // Without sand data the banner gets a one-element placeholder list, so it still has
        // exactly one page; loadBanner then shows the cover image on that page.
        if (isEmpty(projectHome.getMessage().getSand())) {
            List<String> images = new ArrayList<>();
            images.add("");
            mXBanner.setData(images, null);
        } else mXBanner.setData(projectHome.getMessage().getSandAll(), null);

        // Binding the adapter and page listener after setData means loadBanner and onPageSelected
        // both read the data passed to setData.
        mXBanner.setmAdapter(this);
        mXBanner.setOnPageChangeListener(this);
        // Starts current3DUrl at page 0, since onPageSelected only fires when the page changes.
        if (notEmpty(projectHome.getMessage().getSandAll()))
            current3DUrl = projectHome.getMessage().getSandAll().get(0).getSanDHref();
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {

        // With sand data, each page loads the sandAll item at that position as a string. Otherwise
        // every page loads the project cover through UUtils.getImageUrl. Both fall back to the
        // ic_err drawable.
        if (notEmpty(projectHome.getMessage().getSandAll()))
            Glide.with(this).load(projectHome.getMessage().getSandAll().get(position).toString()).
                    apply(GlideUtils.defOpts(R.drawable.ic_err)).into((ImageView) view);
        else
            Glide.with(this).load(UUtils.getImageUrl(projectHome.getMessage().getCoverPath())).
                    apply(GlideUtils.defOpts(R.drawable.ic_err)).into((ImageView) view);
    }

    /*-----生命周期-----*/
    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay runs only while the page is visible and stops again in onStop. The null check
        // covers a resume before the banner has been bound.
        if (mXBanner != null)
            mXBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mXBanner != null) mXBanner.stopAutoPlay();
    }

    /*-----生命周期-----*/
    private void loadProjectPictureList() {

        // Reached through the tabXs radio button. It forces that tab visible in case
        // loadProjectPictureButton had hidden it.
        tabXs.setVisibility(View.VISIBLE);
        if (adapterProjectPicture1 == null) {
            // The adapter wraps the _$1 list of the current response; on later visits ReplaceAll
            // swaps in the list again.
            adapterProjectPicture1 = new CommonAdapter<ProjectHome.MessageBean.ProjectPicturelistBean._$0Bean>(context,
                    R.layout.item_gd_list, projectHome.getMessage().getProjectPicturelist().get_$1()) {
                @Override
                protected void convert(ViewHolder holder, final ProjectHome.MessageBean.ProjectPicturelistBean._$0Bean item, int position) {
                    ImageView _ImageView = ((ImageView) holder.getView(R.id.itemPrjListImg));
                    Glide.with(context).load(UUtils.getImageUrl(item.getCoverPath())).apply(GlideUtils.defOptsForNone()).into(_ImageView);
                    holder.setText(R.id.itemPrjListName, item.getSpaceTypeName())
                            .setVisible(R.id.itemPrjListAddress, false)
                            .setVisible(R.id.expandLayout, !isEmpty(item.getDescription()))
                            .setVisible(R.id.itemPrjListName, !isEmpty(item.getSpaceTypeName()));
                    ExpandableTextView expandableTextView = (ExpandableTextView) holder.getView(R.id.expandTextView);
                    // item.isClose stores each item's collapsed state on the bean. A recycled row
                    // then restores the right state, and the listener below keeps it current.
                    expandableTextView.setText(item.getDescription(), item.isClose);
                    expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                        @Override
                        public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                            item.isClose = !isExpanded;
                        }
                    });

                }
            };
            // Every tab shares this one RecyclerView, so each tab sets its layout manager and
            // adapter when it creates its adapter.
            cd_dataListRecycleView.setLayoutManager(new LinearLayoutManager(context));
            cd_dataListRecycleView.setAdapter(adapterProjectPicture1);
            adapterProjectPicture1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (list1 == null) list1 = new ArrayList<>();
                    // The viewer list is built only while empty, so it is filled once per activity
                    // from _$1 through BigImgBean.convert.
                    if (isEmpty(list1))
                        for (int i = 0; i < projectHome.getMessage().getProjectPicturelist().get_$1().size(); i++)
                            list1.add(BigImgBean.convert(projectHome.getMessage().getProjectPicturelist().get_$1().get(i)));
                    Intent intent = new Intent(context, BigImageViewerActivity.class);
                    intent.putExtra("IMG_LIST", list1);
                    // The tapped position is passed as-is; it matches list1 because both come from
                    // the same _$1 order.
                    intent.putExtra("SELECTED_POS", position);
                    intent.putExtra("SHARE", projectHome.getMessage().getShareUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            // Re-attaches the cached adapter, since another tab may have replaced it on the shared
            // RecyclerView.
            cd_dataListRecycleView.setAdapter(adapterProjectPicture1);
            adapterProjectPicture1.ReplaceAll(projectHome.getMessage().getProjectPicturelist().get_$1());
        }
    }

    /**
     * Same flow as loadProjectPictureList, but for the _$0 list, its own adapter and the list0
     * viewer cache.
     */
    private void loadProjectPictureList0() {
        tabXg.setVisibility(View.VISIBLE);
        // Checks tabXg only for projects whose state is not 2.
        if (projectHome.getMessage().getState() != 2)
            tabXg.setChecked(true);
        if (adapterProjectPicture0 == null) {
            adapterProjectPicture0 = new CommonAdapter<ProjectHome.MessageBean.ProjectPicturelistBean._$0Bean>(context,
                    R.layout.item_gd_list, projectHome.getMessage().getProjectPicturelist().get_$0()) {
                @Override
                protected void convert(ViewHolder holder, final ProjectHome.MessageBean.ProjectPicturelistBean._$0Bean item, int position) {
                    ImageView _ImageView = ((ImageView) holder.getView(R.id.itemPrjListImg));
                    Glide.with(context).load(UUtils.getImageUrl(item.getCoverPath())).apply(GlideUtils.defOptsForNone()).into(_ImageView);
                    holder.setText(R.id.itemPrjListName, item.getSpaceTypeName())
                            .setVisible(R.id.itemPrjListAddress, false)
                            .setVisible(R.id.expandLayout, !isEmpty(item.getDescription()))
                            .setVisible(R.id.itemPrjListName, !isEmpty(item.getSpaceTypeName()));
                    ExpandableTextView expandableTextView = (ExpandableTextView) holder.getView(R.id.expandTextView);
                    expandableTextView.setText(item.getDescription(), item.isClose);
                    expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                        @Override
                        public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                            item.isClose = !isExpanded;
                        }
                    });
                }
            };
            cd_dataListRecycleView.setLayoutManager(new LinearLayoutManager(context));
            cd_dataListRecycleView.setAdapter(adapterProjectPicture0);
            adapterProjectPicture0.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (list0 == null) list0 = new ArrayList<>();
                    // Built once from _$0 on the first tap, so positions line up with the
                    // adapter's rows.
                    if (isEmpty(list0))
                        for (int i = 0; i < projectHome.getMessage().getProjectPicturelist().get_$0().size(); i++)
                            list0.add(BigImgBean.convert(projectHome.getMessage().getProjectPicturelist().get_$0().get(i)));
                    Intent intent = new Intent(context, BigImageViewerActivity.class);
                    intent.putExtra("IMG_LIST", list0);
                    intent.putExtra("SELECTED_POS", position);
                    intent.putExtra("SHARE", projectHome.getMessage().getShareUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            cd_dataListRecycleView.setAdapter(adapterProjectPicture0);
            adapterProjectPicture0.ReplaceAll(projectHome.getMessage().getProjectPicturelist().get_$0());
        }
    }

    /*服务团队*/
    private void loadServiceTeam() {
        if (adapterTeam == null) {
            // Each row shows the member's avatar, user-type name and remark name, with a right
            // arrow in place of the call icon.
            adapterTeam = new CommonAdapter<ProjectHome.MessageBean.ProjectUserBean>(context, R.layout.item_fm_call_list, projectHome.getMessage().getProjectUser()) {
                @Override
                protected void convert(ViewHolder holder, ProjectHome.MessageBean.ProjectUserBean projectUserBean, int position) {
                    ImageView img = holder.getView(R.id.item_call_userImg);
                    Glide.with(context).load(UUtils.getImageUrl(projectUserBean.getRealLogo())).apply(GlideUtils.defOptsForNone()).into(img);
                    holder.setImageResource(R.id.item_call_tel, R.drawable.right_arrow_16);
                    holder.setText(R.id.item_call_userType, projectUserBean.getUserTypeName())
                            .setText(R.id.item_call_username, projectUserBean.getRemarkName());
                }
            };
            cd_dataListRecycleView.setLayoutManager(new LinearLayoutManager(context));
            cd_dataListRecycleView.setAdapter(adapterTeam);
            adapterTeam.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Builds a member card address from IMG_URL_ROOT, a fixed page path and the
                    // member's userID and merchantID as query values. It reads the member at the
                    // tapped position from the current response.
                    String url = AppDataConfig.IMG_URL_ROOT + "/plugins/5010/mb/APPEmployeeDataCardMb.aspx?userID="
                            + projectHome.getMessage().getProjectUser().get(position).getUserID() + "&merchantID=" + projectHome.getMessage().getProjectUser().get(position).getMerchantID();
                    String title = projectHome.getMessage().getProjectUser().get(position).getRemarkName();
                    // Opens WebInfoActivity with the member's remark name as the page title,
                    // passed as webTitle and webUrl pairs.
                    goIntent(WebInfoActivity.class, "webTitle", title, "webUrl", url);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            cd_dataListRecycleView.setAdapter(adapterTeam);
            adapterTeam.ReplaceAll(projectHome.getMessage().getProjectUser());
        }
    }

    /*工地日志*/
    private void loadLog() {
        // Requests from the server only while no blog entries are held; once entries exist,
        // switching back to the log tab just re-attaches the adapter.
        if (isEmpty(dataBlog)) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // The user id comes from the logged-in account's owner user. It falls back to
                    // "0" whenever any link in that chain is missing, and also whenever isLoadMore
                    // is false on isLogin.
                    String uid = notEmpty(AppDataConfig.ACCOUNT) && notEmpty(AppDataConfig.ACCOUNT.getMessage()) && notEmpty(AppDataConfig.ACCOUNT.getMessage().getOwnerUser())
                            ? AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID() : "0";
                    Response<String> res = NoHttpUtils.syncStringRequest("获取日志列表"
                            , ParamsUtils.getAppBlogList(projectID, AppDataConfig.isLogin ? uid : "0", isLoadMore ? (pageIndex + 1) : pageIndex));
                    if (res.isSucceed()) {
                        if (JsonUtil.isOK(res.get())) {
                            emitter.onNext(res.get());
                        } else {
                            if (JsonUtil.IsExpired(res.get())) {
                                emitter.onError(new Exception("TokenExpired"));
                            } else {
                                emitter.onError(new Exception(JsonUtil.showMessage(res.get())));
                            }
                        }
                    } else {
                        emitter.onError(new Exception("网络不佳,请检查网络设置"));
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            showProgress("加载日记");
                        }

                        @Override
                        public void onNext(String o) {
                            // Passes the list held so far into JsonUtil.getBlogList and keeps the
                            // list it returns, before the adapter is bound.
                            dataBlog = JsonUtil.getBlogList(o, dataBlog);
                            blogAdapterInit();
                            // pageIndex only advances after a successful load-more response, so a
                            // failed request asks for the same page again.
                            if (isLoadMore)
                                pageIndex++;
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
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

        } else blogAdapterInit();
    }


    private void blogAdapterInit() {
        // cd_dataEmpty is shown or hidden only here; onCheckedChanged hides it when leaving the
        // log tab.
        if (isEmpty(dataBlog)) cd_dataEmpty.setVisibility(View.VISIBLE);
        else cd_dataEmpty.setVisibility(View.GONE);
        if (adapterLog == null) {
            // The adapter is built once around the dataBlog list held at that moment; later calls
            // only re-attach it to the shared RecyclerView.
            adapterLog = new ProjectBlogListAdapter(context, dataBlog);
            cd_dataListRecycleView.setLayoutManager(new LinearLayoutManager(context));
            cd_dataListRecycleView.setAdapter(adapterLog);
        } else
            cd_dataListRecycleView.setAdapter(adapterLog);
    }

    private void loadIntent() {
        // With no intent, projectID stays at its empty-string default.
        if (isEmpty(getIntent())) return;
        projectID = getIntent().getStringExtra(KEY_PID);
        // Turns a missing extra back into an empty string, keeping projectID non-null for the
        // requests.
        if (isEmpty(projectID)) projectID = "";
    }

    private void initView() {
        title_left = findViewById(R.id.title_left);
        title_right = findViewById(R.id.title_right);
        play3D = findViewById(R.id.play3D);

        funAddress = findViewById(R.id.funAddress);
        funMoney= findViewById(R.id.funMoney);
        funService=findViewById(R.id.funService);
        cd_head_FunLayout = findViewById(R.id.cd_head_FunLayout);
        clHeadLayout = findViewById(R.id.clHeadLayout);

        tabXg = findViewById(R.id.tabXg);
        tabXs = findViewById(R.id.tabXs);
        tabLog = findViewById(R.id.tabLog);
        tabSer = findViewById(R.id.tabSer);
        tabGroup = findViewById(R.id.tabGroup);

        cd_dataListRecycleView = findViewById(R.id.cd_dataListRecycleView);
        clRootLayout = findViewById(R.id.clRootLayout);
        consult = findViewById(R.id.consult);
        cd_addLayout = findViewById(R.id.cd_addLayout);
        projectName = findViewById(R.id.projectName);
        projectDtl = findViewById(R.id.projectDtl);
        projectDay = findViewById(R.id.projectDay);
        projectStatusSuccess = findViewById(R.id.projectStatusSuccess);
        projectStatusDoing = findViewById(R.id.projectStatusDoing);
        stateCDoing = findViewById(R.id.stateCDoing);
        stateCSuccess = findViewById(R.id.stateCSuccess);

        cd_dataEmpty = findViewById(R.id.cd_dataEmpty);
        // The right title button becomes the share button, handled by showShare through onClick.
        title_right.setImageResource(R.drawable.forwarding_icon_40);
        title_right.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        play3D.setOnClickListener(this);
        stateCSuccess.setOnClickListener(this);
        consult.setOnClickListener(this);
        // Tab changes are delivered to onCheckedChanged, which loads the matching list.
        tabGroup.setOnCheckedChangeListener(this);
        funService.setOnClickListener(this);
        funAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
                showShare();
                break;
            case R.id.play3D:
                play3DWeb();
                break;
            case R.id.funAddress: {
                // Leaves without action until the response has both coordinates. A value that is
                // not a number makes Double.parseDouble throw.
                if (isEmpty(projectHome) || isEmpty(projectHome.getMessage()) || isEmpty(projectHome.getMessage().getAddressY()) || isEmpty(projectHome.getMessage().getAddressX())) break;
                Intent intent = new Intent(context, MapSelectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Opens the map in display-only mode, with AddressY as latitude and AddressX as
                // longitude.
                intent.putExtra("SHOW_ONLY", true);
                intent.putExtra("SHOW_Title", "工地位置");
                intent.putExtra("latitude", Double.parseDouble(projectHome.getMessage().getAddressY()));
                intent.putExtra("longitude", Double.parseDouble(projectHome.getMessage().getAddressX()));
                startActivity(intent);
                break;
            }
            case R.id.funService:
                if(notEmpty(projectHome) && notEmpty(projectHome.getMessage()) && notEmpty(projectHome.getMessage().getMerchantID())){
                    Intent intent=new Intent(context, CompanyDetailsActivity.class);
                    // The company page expects an int id, so the merchant id string is parsed; a
                    // value that is not numeric makes parseInt throw.
                    intent.putExtra("id",Integer.parseInt(projectHome.getMessage().getMerchantID()));
                    startActivity(intent);
                }

                break;
            case R.id.consult:
                consultInit();
                break;
            case R.id.stateCSuccess:
                // Shows a toast and then continues into default, which does nothing.
                T.show("参观");
            default:

                break;
        }
    }

    /**
     * 显示分享对话框
     */
    private void showShare() {
        // Needs the loaded response, because every share field comes from it.
        if (isEmpty(projectHome) || isEmpty(projectHome.getMessage())) return;
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(projectHome.getMessage().getProjectName());
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.izzb");
        // The share text is the project name followed by a progress-log suffix; the link is the
        // response's share address and the image is the cover.
        oks.setText(projectHome.getMessage().getProjectName() + "进度日志");
        oks.setImageUrl(UUtils.getImageUrl(projectHome.getMessage().getCoverPath()));
        oks.setUrl(projectHome.getMessage().getShareUrl());
        oks.setSite("嗨•装助手");
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalvilia.izzb");

        // 启动分享GUI
        oks.show(context);
    }

    /*打开3D全景页面*/
    private void play3DWeb() {
        // Opens current3DUrl, which is set by loadXBanner and onPageSelected; it stays empty if
        // the banner had no sand entries.
        if (isEmpty(projectHome) || isEmpty(projectHome.getMessage())) return;
        Intent intent = new Intent(context, WebInfoActivity.class);
        intent.putExtra("webTitle", projectHome.getMessage().getProjectName());
        intent.putExtra("webUrl", current3DUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * 初始化创建多人聊天
     *
     */
    private void consultInit() {
        // A guest is sent to the login page with a toast instead of starting a chat.
        if (!AppDataConfig.isLogin || AppDataConfig.ACCOUNT == null) {
            T.show("咨询,请先登录!");
            goIntent(LoginActivity.class);
            return;
        }
        // The consultation request needs merchant, name, cover and project id from the response.
        if (isEmpty(projectHome) || isEmpty(projectHome.getMessage())) {
            showWarning("请等待内容加载完成!");
            return;
        }
        /*
         * merchantID 	商家id
         * projectName	项目名
         * coverPath	封面图片
         * userTypeId	用户类型id
         * projectId	项目id
         */
        NoHttpUtils.getRxRequest("咨询点击", ParamsUtils.startConsultation(projectHome.getMessage().getMerchantID(), projectHome.getMessage().getProjectName(), projectHome.getMessage().getCoverPath(), 1, projectHome.getMessage().getProjectID()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog is hidden either in onError or inside
                        // goToConsultation; onComplete leaves it alone.
                        showProgress("正在创建聊天");
                    }

                    @Override
                    public void onNext(String s) {
                        // The parsed bean may be empty; goToConsultation handles that case with a
                        // warning.
                        ConsultationBean bean = JSON.parseObject(s, ConsultationBean.class);
                        goToConsultation(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("长时间没操作,请稍后重试");
                        } else
                            showWarning(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void goToConsultation(ConsultationBean bean) {
        // Hides the dialog and warns when the response could not be parsed.
        if (isEmpty(bean)) {
            hideProgressDialog();
            showWarning("请稍候重试.");
            return;
        }
        // ChatFragment.list_pu is a static list the chat screen reads, so it is emptied and
        // refilled with this group's members before ChatActivity starts.
        if (notEmpty(ChatFragment.list_pu)) ChatFragment.list_pu.clear();
        for (int i = 0; i < bean.getMessage().getGroupUserList().size(); i++) {
            ConsultationBean.MessageBean.GroupUserListBean g = bean.getMessage().getGroupUserList().get(i);
            // Each group user is turned into the chat's project-user form through
            // convertProjectUser.
            ChatFragment.list_pu.add(g.convertProjectUser());
        }
        Intent intent = new Intent(context, ChatActivity.class);
        // Chat type 2 with the Consultation flag set. The projectID extra carries the group id and
        // userId carries the chat group id.
        intent.putExtra("chatType", 2);
        intent.putExtra("GroupTitle", projectHome.getMessage().getProjectName() + "咨询");
        intent.putExtra("projectID", bean.getMessage().getGroupID());
        intent.putExtra("Consultation", true);
        intent.putExtra("userId", bean.getMessage().getHxChatGroupID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Hides the dialog just before navigating, so it does not stay on screen over the chat.
        hideProgressDialog();
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only blogAdapterInit can show the empty-state view, so every other tab hides it to stop
        // it covering their lists.
        if (checkedId != R.id.tabLog) cd_dataEmpty.setVisibility(View.GONE);
        // Each tab puts its own adapter on the shared RecyclerView. Picture tabs and the team tab
        // read projectHome, so they must only fire after the detail response has loaded.
        switch (checkedId) {
            case R.id.tabXs:
                loadProjectPictureList();
                break;
            case R.id.tabXg:
                loadProjectPictureList0();
                break;
            case R.id.tabLog:
                loadLog();
                break;
            case R.id.tabSer:
                loadServiceTeam();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
