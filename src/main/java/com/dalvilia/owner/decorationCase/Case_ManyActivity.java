/*
 * Shows a paged, filterable list of decoration cases with cover images, and opens a detail screen
 * when a row is tapped. onCreate binds views and wires pull-to-refresh, builds the three filter
 * option lists from static condition data, then requests page 1 through manyData. Tapping a Style,
 * HouseType or Area header toggles a shared GridView whose adapter is rebuilt for that filter.
 * Picking a grid item writes the Style, Housetype or Area field, resets paging and reloads.
 * Requests run on the IO scheduler and results are handled on the main thread; Pageindex,
 * isLoadMore and list carry paging state between calls.
 */
package com.dalvilia.owner.decorationCase;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.decorationCase.Bean.CaseMany;
import com.dalvilia.owner.decorationCase.Bean.CaseWhere;
import com.dalvilia.owner.decorationCase.Bean.CaseWhereBase;
import com.dalvilia.owner.decorationCase.Utils.ParamsUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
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

public class Case_ManyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Last condition set parsed by getSearch; null until that request succeeds.
     */
    CaseWhere where;
    private GridView fmCase_many_SearchGrid;
    private RelativeLayout fmCase_many_SearchGrid_rlt;
    private RecyclerView fmCase_many_List;
    QuickAdapter<CaseWhereBase> groupAdapter;
    private LinearLayout fmCase_manyLayout;
    /**
     * Rows currently known to the activity; resetData swaps in a new empty list, so the adapter
     * may briefly hold a different list object than this field.
     */
    private List<CaseMany.MessageBean.CaseDataBean> list = new ArrayList<>();
    private CommonAdapter<CaseMany.MessageBean.CaseDataBean> adapter;
    private RefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    /**
     * Last page successfully loaded; a load-more request asks for Pageindex + 1 and only advances
     * this on success.
     */
    private int Pageindex = 1;
    /**
     * Empty string means no filter for that dimension; both are sent as-is in every list request.
     */
    private String Housetype = "", Style = "";
    /**
     * Has no initializer, so it stays null in requests until a grid item sets it; holds the area
     * key, not the visible label.
     */
    private String Area;
    //条件
    private LinearLayout fmCase_manyStyle;
    private TextView fmCase_manyStyleText;
    private LinearLayout fmCase_manyHouseType, fmCase_manyArea;
    private TextView fmCase_manyHouseTypeText;
    private TextView fmCase_manyAreaText;
    /**
     * These static condition lists are shared by every instance of this activity and outlive it;
     * getSearch replaces them and setData turns them into option lists.
     */
    public static List<String> houseTypeData = new ArrayList<>();
    public static List<String> styleData = new ArrayList<>();
    public static List<CaseWhere.AreaDicBean> areaDic = new ArrayList<>();
    /**
     * Option lists backing the grid; index 0 of each is always the checked "all" entry added by
     * setData.
     */
    private List<CaseWhereBase> houseType_manys, style_manys, area_manys;
    /**
     * Passed to setGroup so a grid tap knows which filter field to write.
     */
    private int TYPE_STYLE = 0, TYPE_HOUSE = 1, TYPE_AREA = 2;
    //判断当前展开的是风格、户型还是区域
    boolean styleShow = false, houseShow = false, areaShow = false;

    /**
     * Sent with every list request; starts empty.
     */
    public static String City = "";
    /**
     * True while a load-more request is in flight; read by manyData to pick the page and by
     * endRefresh to pick which indicator to finish.
     */
    boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before manyData, because the request callbacks use refreshLayout and
        // statusLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_many);
        initView();
        setData();
        manyData();
    }

    /**
     * Rebuilds all three option lists from scratch, so earlier selections are lost and the "all"
     * entry is checked again. On first entry the static lists may be empty, leaving only the "all"
     * entries until getSearch fills them.
     */
    private void setData() {
        houseType_manys = new ArrayList<>();
        style_manys = new ArrayList<>();
        area_manys = new ArrayList<>();
        CaseWhereBase manys = new CaseWhereBase();
        manys.setValue("全部");
        manys.setChecked(true);
        houseType_manys.add(manys);

        CaseWhereBase manys2 = new CaseWhereBase();
        manys2.setValue("全部");
        manys2.setChecked(true);
        style_manys.add(manys2);

        CaseWhereBase manys3 = new CaseWhereBase();
        // Only the area entry gets an explicit empty key, because a grid pick stores the area key
        // rather than the label.
        manys3.setKey("");
        manys3.setValue("全部");
        manys3.setChecked(true);
        area_manys.add(manys3);

        for (int i = 0; i < houseTypeData.size(); i++) {
            if (i >= 0 && i < houseTypeData.size()) {
                CaseWhereBase caseWhereBase = new CaseWhereBase();
                caseWhereBase.setValue(houseTypeData.get(i));
                houseType_manys.add(caseWhereBase);
            }
        }

        for (int i = 0; i < styleData.size(); i++) {
            if (i >= 0 && i < styleData.size()) {
                CaseWhereBase caseWhereBase = new CaseWhereBase();
                caseWhereBase.setValue(styleData.get(i));
                style_manys.add(caseWhereBase);
            }
        }

        for (int i = 0; i < areaDic.size(); i++) {
            if (i >= 0 && i < areaDic.size()) {
                CaseWhereBase caseWhereBase = new CaseWhereBase();
                // Area options keep both key and label: the label is shown in the grid and header,
                // the key is sent to the server.
                caseWhereBase.setKey(areaDic.get(i).getKey());
                caseWhereBase.setValue(areaDic.get(i).getValue());
                area_manys.add(caseWhereBase);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Resets all headers to the gray closed style first; the open one is highlighted again
        // below.
        setnormal();
        // Refetches conditions whenever any list is still empty. The fetch is asynchronous, so the
        // grid opened by this same tap still shows the old option lists.
        if (isEmpty(houseTypeData) || isEmpty(styleData) || isEmpty(areaDic)) {
            getSearch();
        }
        switch (view.getId()) {
            case R.id.fmCase_manyStyle:
                //如果是展示的话，再次点击，则隐藏起来
                if (styleShow) {
                    // Returning here skips the switch's break but has the same effect; the header
                    // has already been reset by setnormal.
                    setGridVisible(false);
                    styleShow = false;
                    return;
                } else {
                    setGridVisible(true);
                    //展示风格的view
                    setGroup(style_manys, fmCase_manyStyleText, TYPE_STYLE);
                    setSearchDraw(fmCase_manyStyleText);
                    styleShow = true;
                    houseShow = false;
                    areaShow = false;
                }
                break;
            case R.id.fmCase_manyHouseType:
                if (houseShow) {
                    setGridVisible(false);
                    houseShow = false;
                    return;
                } else {
                    setGridVisible(true);
                    //户型view
                    setGroup(houseType_manys, fmCase_manyHouseTypeText, TYPE_HOUSE);
                    setSearchDraw(fmCase_manyHouseTypeText);
                    houseShow = true;
                    styleShow = false;
                    areaShow = false;
                }
                break;
            case R.id.fmCase_manyArea:
                if (areaShow) {
                    setGridVisible(false);
                    areaShow = false;
                    return;
                } else {
                    setGridVisible(true);
                    setGroup(area_manys, fmCase_manyAreaText, TYPE_AREA);
                    setSearchDraw(fmCase_manyAreaText);
                    areaShow = true;
                    styleShow = false;
                    houseShow = false;
                }
                break;
            // Tapping the dimmed area around the grid closes it and clears all open flags.
            case R.id.fmCase_many_SearchGrid_rlt:
                setGridVisible(false);
                styleShow = false;
                houseShow = false;
                areaShow = false;
                break;
        }
    }

    /**
     * Marks the header of the open filter with a green up arrow and green text; setBounds is
     * needed because setCompoundDrawables draws nothing for a drawable with empty bounds.
     */
    private void setSearchDraw(TextView view) {
        Drawable nav_up = getResources().getDrawable(R.drawable.arrow_up_green);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        view.setCompoundDrawables(null, null, nav_up, null);
        view.setTextColor(getResources().getColor(R.color.colorGreen));
    }

    /**
     * The grid and its backdrop are always shown or hidden together.
     */
    private void setGridVisible(boolean show) {
        fmCase_many_SearchGrid.setVisibility(show == true ? View.VISIBLE : View.GONE);
        fmCase_many_SearchGrid_rlt.setVisibility(show == true ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a fresh adapter over the given option list each time a filter opens; the click
     * listener captures the list, the header TextView and the filter type, so the same code serves
     * all three filters.
     */
    private void setGroup(final List<CaseWhereBase> list, final TextView tv, final int type) {
        groupAdapter = new QuickAdapter<CaseWhereBase>(context, R.layout.group_text, list) {

            @Override
            protected void convert(BaseAdapterHelper helper, CaseWhereBase item, int pos) {
                helper.setText(R.id.item_group_text, item.getValue());
                if (item.isChecked()) {
                    helper.setBackgroundRes(R.id.item_group_Layout, R.drawable.shape_green_button_n_2);
                    helper.setTextColor(R.id.item_group_text, getResources().getColor(R.color.colorGreen));
                } else {
                    helper.setBackgroundRes(R.id.item_group_Layout, R.drawable.shape_gray_button_2);
                    helper.setTextColor(R.id.item_group_text, getResources().getColor(R.color.color666));
                }
            }
        };
        fmCase_many_SearchGrid.setAdapter(groupAdapter);
        fmCase_many_SearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-select: the tapped entry is checked and every other one unchecked. For
                // example, tapping position 2 of style_manys checks it, sets Style to its label
                // and the header text to the same label.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setChecked(true);
                        // Position 0 is the "all" entry, so choosing it clears the filter and
                        // restores the header's hint text.
                        if (position == 0) {
                            tv.setText(tv.getHint());
                            if (type == TYPE_STYLE) {
                                Style = "";
                            } else if (type == TYPE_HOUSE) {
                                Housetype = "";
                            } else if (type == TYPE_AREA) {
                                Area = "";
                            }
                        } else {
                            //更改页眉名称
                            tv.setText(list.get(i).getValue());
                            if (type == TYPE_STYLE) {
                                Style = list.get(i).getValue();
                            } else if (type == TYPE_HOUSE) {
                                Housetype = list.get(i).getValue();
                            } else if (type == TYPE_AREA) {
                                // Area stores the key, while the header shows the label.
                                Area = list.get(i).getKey();
                            }
                        }
                    } else {
                        list.get(i).setChecked(false);
                    }
                }
                LogUtils.i("搜索参数;Style:" + Style + ";House:" + Housetype + ";Area:" + Area);
                setGridVisible(false);
                // Clears the header highlight, then restarts from page 1 with an empty list before
                // requesting, so the new filter never mixes with old rows.
                setnormal();
                resetData();
                manyData();
                styleShow = false;
                houseShow = false;
                areaShow = false;
                // Redraws the grid so the checked state is correct the next time this filter
                // opens.
                groupAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Fetches one page of cases with the current filters. Failures are turned into onError with a
     * message: a "TokenExpired" marker for an expired session, the server's message for other
     * rejections, or a network message when the request itself failed.
     */
    private void manyData() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                // Runs synchronously on the IO thread. Example: Pageindex is 1 and isLoadMore is
                // true, so page 2 is requested; Pageindex becomes 2 only in onNext.
                Response<String> caseList = NoHttpUtils.syncStringRequest("案例效果图列表", ParamsUtils.getCasePagesList(isLoadMore ? Pageindex + 1 : Pageindex, Housetype, Style, Area, City, 0));
                if (caseList.isSucceed()) {
                    if (JsonUtil.isOK(caseList.get())) {
                        e.onNext(caseList.get());
                    } else {
                        if (JsonUtil.IsExpired(caseList.get())) e.onError(new Exception("TokenExpired"));
                        else e.onError(new Exception(JsonUtil.showMessage(caseList.get())));
                    }
                } else e.onError(new Exception("网络不佳,请检查网络设置"));
                // After onError the emitter ignores this call, so the observer's onComplete runs
                // only after a successful page.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // The list returned by JsonUtil replaces the field, and the adapter is then given
                // that list.
                list = JsonUtil.getCasePagesList(s, list);
                // The first successful page creates and attaches the adapter; later pages replace
                // its rows.
                if (adapter == null)
                    showUI();
                else adapter.ReplaceAll(list);
                // Stops load-more once the rows held reach the server's record count, e.g. 20 rows
                // against a count of 20.
                refreshLayout.setNoMoreData(list != null && list.size() >= JsonUtil.getRecordCount(s));
                if (isLoadMore) {
                    Pageindex++;
                }
                endRefresh(true, list);
            }

            @Override
            public void onError(Throwable e) {
                // Expired sessions go to re-login with a toast; any other failure is shown as a
                // warning.
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context, null);
                    T.show("长时间没操作,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
                // Passing null makes endRefresh show the error state rather than the empty state.
                endRefresh(false, null);
            }

            @Override
            public void onComplete() {
                // Only reached on success; finishes both indicators and clears isLoadMore, which
                // endRefresh has already cleared.
                hideProgressDialog();
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadMore(true);
                    isLoadMore = false;
            }
        });
    }

    /**
     * Must run before isLoadMore is cleared, since it picks which indicator to finish from that
     * flag. An empty or null list shows the empty view; a failure shows the error view and turns
     * auto load-more off.
     */
    private void endRefresh(boolean isOK, List<CaseMany.MessageBean.CaseDataBean> list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isOK);
        } else {
            refreshLayout.finishRefresh(isOK);
        }
        if (isOK) {
            if (list == null || list.size() < 1) statusLayout.showEmpty();
            else
                statusLayout.showContent();
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    /**
     * Fetches the filter conditions using the same error mapping as manyData. On success the
     * static lists are replaced and the option lists rebuilt; failures other than an expired
     * session are ignored silently.
     */
    private void getSearch() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                Response<String> caseWhere = NoHttpUtils.syncStringRequest("获取案例列表查询条件", ParamsUtils.getCaseWhere());
                if (caseWhere.isSucceed()) {
                    if (JsonUtil.isOK(caseWhere.get())) {
                        e.onNext(caseWhere.get());
                    } else {
                        if (JsonUtil.IsExpired(caseWhere.get())) e.onError(new Exception("TokenExpired"));
                        else e.onError(new Exception(new Exception(JsonUtil.showMessage(caseWhere.get()))));
                    }
                } else e.onError(new Exception("网络不佳,请检查网络设置"));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                where = JsonUtil.getCaseWhere(s);
                if (where != null) {
                    // Overwrites the shared static lists, so later instances start with these
                    // conditions.
                    areaDic = where.getAreaDic();
                    houseTypeData = where.getHouseTypeData();
                    styleData = where.getStyleData();
                    // Rebuilds the option lists, which resets any earlier selection in them to
                    // "all".
                    setData();
                }
            }

            @Override
            public void onError(Throwable e) {
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates the case list adapter over the current list; it is called only once, from the first
     * successful onNext.
     */
    private void showUI() {

        adapter = new CommonAdapter<CaseMany.MessageBean.CaseDataBean>(context, R.layout.item_case_3d, list) {
            @Override
            protected void convert(ViewHolder holder, CaseMany.MessageBean.CaseDataBean item, int position) {
                // The style label in the item layout is always hidden on this screen.
                holder.setVisible(R.id.itemCase3D_Style, false);
                holder.setText(R.id.itemCase3D_Title, item.getTitle());
                ImageView imageView = holder.getView(R.id.itemCase3D_Image);
                RelativeLayout.LayoutParams parameter = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Each cover image is sized to half the screen height; see getHeight.
                parameter.height = getHeight();
                imageView.setLayoutParams(parameter);
                // Shows a placeholder while loading and an error image if loading fails.
                Glide.with(context).load(UUtils.getImageUrl(item.getCoverPath())).apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err)).into(imageView);
            }
        };


        fmCase_many_List.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        fmCase_many_List.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail screen reads the case ID from the "id" extra.
                Intent intent = new Intent(context, CaseManyDetailsActivity.class);
                // The position indexes the list field, which may hold fewer rows than the
                // adapter while a refresh or filter request is pending or after it failed.
                if (position < 0 || position >= list.size()) return;
                intent.putExtra("id", list.get(position).getCaseID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Called before a refresh or a filter change. The adapter keeps its old rows until the next
     * successful page replaces them.
     */
    private void resetData() {
        Pageindex = 1;
        //加载更多的时候，数据不需要重置
        list = new ArrayList<>();
    }

    /**
     * Example: a display 1920 pixels high gives 960.
     */
    private int getHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int) (dm.heightPixels * 0.5);
    }

    /**
     * Auto load-more is turned off, so loading the next page needs the user's pull-up gesture.
     */
    private void loadPtr() {
        // 下拉刷新
        if (refreshLayout == null)
            refreshLayout = findViewById(R.id.fmCase_many_refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.i("刷新多图");
                // A pull-down always restarts at page 1 with the current filters.
                resetData();
                manyData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            //加载更多回调
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtils.i("上拉加载");
                // Ignores a pull-up while a load-more request is still running, so the same page
                // is not requested twice.
                if (!isLoadMore) {
                    isLoadMore = true;
                    if (isLoadMore) manyData();

                }

            }
        });
    }

    /**
     * Looks up every view and attaches this activity as the click handler for the three headers
     * and the backdrop; loadPtr must run last because it configures refreshLayout.
     */
    private void initView() {
        fmCase_manyStyleText = findViewById(R.id.fmCase_manyStyleText);
        fmCase_manyStyle = findViewById(R.id.fmCase_manyStyle);
        fmCase_manyHouseTypeText = findViewById(R.id.fmCase_manyHouseTypeText);
        fmCase_manyHouseType = findViewById(R.id.fmCase_manyHouseType);
        fmCase_manyAreaText = findViewById(R.id.fmCase_manyAreaText);
        fmCase_manyArea = findViewById(R.id.fmCase_manyArea);
        fmCase_manyLayout = findViewById(R.id.fmCase_manyLayout);
        fmCase_many_List = findViewById(R.id.fmCase_many_List);
        fmCase_many_SearchGrid = findViewById(R.id.fmCase_many_SearchGrid);
        fmCase_many_SearchGrid_rlt = findViewById(R.id.fmCase_many_SearchGrid_rlt);

        fmCase_manyStyle.setOnClickListener(this);
        fmCase_manyHouseType.setOnClickListener(this);
        fmCase_manyArea.setOnClickListener(this);
        fmCase_many_SearchGrid_rlt.setOnClickListener(this);
        statusLayout = findViewById(R.id.fmCase_many_statusLayout);
        loadPtr();

    }

    /**
     * Resets all three headers to gray text with the default arrow; setSearchDraw then highlights
     * the one that is open.
     */
    private void setnormal() {
        Drawable nav_up = getResources().getDrawable(R.drawable.an_icon);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        fmCase_manyStyleText.setCompoundDrawables(null, null, nav_up, null);
        fmCase_manyHouseTypeText.setCompoundDrawables(null, null, nav_up, null);
        fmCase_manyAreaText.setCompoundDrawables(null, null, nav_up, null);
        fmCase_manyStyleText.setTextColor(getResources().getColor(R.color.color666));
        fmCase_manyHouseTypeText.setTextColor(getResources().getColor(R.color.color666));
        fmCase_manyAreaText.setTextColor(getResources().getColor(R.color.color666));
    }
}
