/*
 * Shows a paged list of single-image decoration cases that can be narrowed by style, house type
 * and area, each chosen from a pop-up grid of options. onCreate binds the views, wires the refresh
 * layout, builds the option lists from three static lists, and requests the first page. Picking an
 * option stores the filter value, resets paging and requests again; pull-down does the same reset,
 * while pull-up sets isLoadMore and asks for the page after Pageindex. Both network calls block on
 * an RxJava io thread and deliver on the main thread, where the row list, adapter, refresh
 * indicators and status layout are updated. A header click while any static condition list is
 * still empty starts getSearch, which refills those lists and rebuilds the options.
 */
package com.dalvilia.owner.decorationCase;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.dalvilia.owner.decorationCase.Bean.CaseSingle;
import com.dalvilia.owner.decorationCase.Bean.CaseWhere;
import com.dalvilia.owner.decorationCase.Bean.CaseWhereBase;
import com.dalvilia.owner.decorationCase.Utils.ParamsUtils;
import com.dalvilia.owner.utils.EX_Utils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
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

/**
 * Holds the filter state (Style, Housetype, Area, City), the paging state (Pageindex, isLoadMore)
 * and the loaded rows in list; every request reads them and every response rewrites them.
 */
public class Case_SingleActivity extends BaseActivity implements View.OnClickListener {

    private TextView fmCase_SingleStyleText;
    private LinearLayout fmCase_SingleStyle;
    private TextView fmCase_SingleHouseTypeText;
    private LinearLayout fmCase_SingleHouseType;
    private TextView fmCase_SingleAreaText;
    private LinearLayout fmCase_SingleArea;
    private LinearLayout fmCase_SingleLayout;
    private RecyclerView fmCase_Single_List;
    private GridView fmCase_Single_SearchGrid;
    /**
     * These are public and static, so their contents outlive this activity and other code can
     * assign them; getSearch replaces all three with the server's condition lists.
     */
    static public List<CaseWhere.AreaDicBean> areaDic = new ArrayList<>();
    static public List<String> houseTypeData = new ArrayList<>();
    static public List<String> styleData = new ArrayList<>();
    private CommonAdapter<CaseSingle.MessageBean.CaseDataBean> adapter;
    /**
     * Rows shown by the case list. resetData swaps in a fresh empty list, and each successful
     * response replaces this reference with the parsed result.
     */
    private List<CaseSingle.MessageBean.CaseDataBean> list = new ArrayList<>();
    /**
     * Number of the last page loaded. A load-more asks for Pageindex + 1 and advances this only on
     * success, so a failed load-more retries the same page. Example: after page 1, pull-up
     * requests page 2; on success Pageindex becomes 2, and on error it stays 1.
     */
    private int Pageindex = 1;
    /**
     * An empty string means no filter on this field; tapping position 0 of an option grid sets it
     * back to empty.
     */
    private String Housetype = "";
    private String Style = "";
    /**
     * Holds the area key, not its display value, taken from the chosen CaseWhereBase.
     */
    private String Area;
    /**
     * Last condition set parsed by getSearch; it is kept only when parsing returned non-null.
     */
    CaseWhere where;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_single);
        // initView must come first: singleData's callbacks cast fmCase_Single_refreshLayout and
        // call statusLayout, and initView assigns both.
        initView();
        setData();
        singleData();
    }

    /**
     * Rebuilds the three option lists from the static condition lists, each starting with a
     * checked "全部" entry at index 0 that the grid click handler treats as "clear this filter".
     * Each call creates new list objects, so checked marks from earlier picks are dropped, and a
     * grid adapter built earlier keeps its old list. Area entries copy both key and value; style
     * and house type entries carry only the value, since those filters are sent by value.
     */
    private void setData() {
        /**
         * 重新匹配数据
         */
        houseType_manys = new ArrayList<>();
        style_manys = new ArrayList<>();
        area_manys = new ArrayList<>();
        CaseWhereBase a = new CaseWhereBase();
        a.setValue("全部");
        a.setChecked(true);
        houseType_manys.add(a);
        CaseWhereBase A = new CaseWhereBase();
        A.setValue("全部");
        A.setChecked(true);
        style_manys.add(A);
        // The area "all" entry gets an explicit empty key, the same value Area takes when position
        // 0 is tapped.
        CaseWhereBase B = new CaseWhereBase();
        B.setKey("");
        B.setValue("全部");
        B.setChecked(true);
        area_manys.add(B);
        for (int i = 0; i < houseTypeData.size(); i++) {
            if (i < 0 || i >= houseTypeData.size()) {
                break;
            }
            CaseWhereBase caseWhereBase = new CaseWhereBase();
            caseWhereBase.setValue(houseTypeData.get(i));
            houseType_manys.add(caseWhereBase);
        }
        for (int i = 0; i < styleData.size(); i++) {
            if (i < 0 || i >= styleData.size()) {
                break;
            }
            CaseWhereBase caseWhereBase = new CaseWhereBase();
            caseWhereBase.setValue(styleData.get(i));
            style_manys.add(caseWhereBase);
        }
        for (int i = 0; i < areaDic.size(); i++) {
            if (i < 0 || i >= areaDic.size()) {
                break;
            }
            CaseWhereBase caseWhereBase = new CaseWhereBase();
            caseWhereBase.setKey(areaDic.get(i).getKey());
            caseWhereBase.setValue(areaDic.get(i).getValue());
            area_manys.add(caseWhereBase);
        }
    }

    /**
     * Track which option panel is open. Each branch that opens a panel clears the other two, so at
     * most one is true at a time, and the backdrop click clears all three.
     */
    boolean styleShow = false;
    boolean houseShow = false;
    boolean areaShow = false;
    /**
     * True while a pull-up request is pending. It decides which page number is sent, whether the
     * footer or the header is finished, and whether Pageindex advances. endRefresh clears it, and
     * onComplete clears it again.
     */
    boolean isLoadMore = false;

    //1.点击
    @Override
    public void onClick(View v) {
        // All three header labels are reset first, so only the panel opened by this click ends up
        // highlighted; a closing click leaves all three plain.
        setnormal();
        // The condition lists are fetched lazily. getSearch is asynchronous, so the grid opened by
        // this same click still shows the current lists; the refreshed options appear the next
        // time a panel is opened.
        if (isEmpty(houseTypeData) || isEmpty(styleData) || isEmpty(areaDic)) {
            getSearch();
        }
        switch (v.getId()) {
            // Tapping the backdrop around the grid closes whatever panel is open.
            case R.id.fmCase_Single_SearchGrid_rlt:
                setGridVisible(false);
                styleShow = false;
                houseShow = false;
                areaShow = false;
                break;
            case R.id.fmCase_SingleArea:
                // A second tap on the same header closes the panel; a tap on another header
                // switches the grid to this header's options.
                if (areaShow) {
                    setGridVisible(false);
                    areaShow = false;
                } else {
                    setGridVisible(true);
                    setGroup(area_manys, fmCase_SingleAreaText, TYPE_AREA);
                    setSearchDraw(fmCase_SingleAreaText);
                    areaShow = true;
                    styleShow = false;
                    houseShow = false;
                }
                break;
            case R.id.fmCase_SingleHouseType:
                if (houseShow) {
                    setGridVisible(false);
                    houseShow = false;
                } else {
                    setGridVisible(true);
                    setGroup(houseType_manys, fmCase_SingleHouseTypeText, TYPE_HOUSE);
                    setSearchDraw(fmCase_SingleHouseTypeText);
                    houseShow = true;
                    styleShow = false;
                    areaShow = false;
                }
                break;
            case R.id.fmCase_SingleStyle:
                if (styleShow) {
                    setGridVisible(false);
                    styleShow = false;
                } else {
                    setGridVisible(true);
                    setGroup(style_manys, fmCase_SingleStyleText, TYPE_STYLE);
                    setSearchDraw(fmCase_SingleStyleText);
                    styleShow = true;
                    houseShow = false;
                    areaShow = false;
                }
                break;
        }
    }

    private void setSearchDraw(TextView view) {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.arrow_up_green);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; otherwise the bounds stay empty and no icon shows.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, rightDrawable,
                null);
        view.setTextColor(getResources().getColor(R.color.colorGreen));
    }

    /**
     * The grid and its backdrop layout always change visibility together.
     */
    private void setGridVisible(boolean isShow) {

        fmCase_Single_SearchGrid.setVisibility(isShow ? View.VISIBLE : View.GONE);
        fmCase_Single_SearchGrid_rlt.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //2.布局
    private RelativeLayout fmCase_Single_SearchGrid_rlt;
    /**
     * These are the type codes passed to setGroup. The click handler's switch tests the literal
     * values 0, 1 and 2, so these fields must keep those values.
     */
    private int TYPE_STYLE = 0;
    private int TYPE_HOUSE = 1;
    private int TYPE_AREA = 2;
    /**
     * setData builds each of these with the "all" entry at index 0.
     */
    private List<CaseWhereBase> style_manys;
    private List<CaseWhereBase> houseType_manys;
    private List<CaseWhereBase> area_manys;

    /**
     * Binds the given option list to the shared grid and installs a click handler that writes the
     * chosen option into the filter field picked by type, then reloads from page 1. The adapter
     * and listener are created again on each open, and tv is the header label that shows the
     * choice.
     */
    private void setGroup(List<CaseWhereBase> list, final TextView tv, final int type) {
        groupAdapter = new QuickAdapter<CaseWhereBase>(context, R.layout.group_text, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, CaseWhereBase item, int position) {
                // Items with a colour string are drawn as colour swatches with no text; other
                // items are text chips styled by their checked state.
                helper.setVisible(R.id.item_group_color, false);
                helper.setText(R.id.item_group_text, item.getValue());
                if (!StringUtils.isEmpty(item.getColor())) {//可以获取到颜色
                    if (item.isChecked()) {
                        helper.setText(R.id.item_group_text, "");
                        // This is a 2dp corner radius in pixels. A checked swatch also gets a 1px
                        // stroke in the fixed green to mark the selection. Color.parseColor throws
                        // IllegalArgumentException if the item's colour string cannot be parsed.
                        int wh = EX_Utils.DpToPx(context, 2);
                        int normalColor = Color.parseColor("#15d1a5");
                        int c = Color.parseColor(item.getColor());
                        //创建drawable
                        GradientDrawable normalDrawable = new GradientDrawable();
                        normalDrawable.setColor(c);
                        normalDrawable.setCornerRadius(wh);
                        normalDrawable.setStroke(1, normalColor);
                        //添加进去
                        helper.setBackgroundDrawable(R.id.item_group_Layout, normalDrawable);
                    } else {
                        helper.setText(R.id.item_group_text, "");
                        int wh = EX_Utils.DpToPx(context, 2);
                        int c = Color.parseColor(item.getColor());
                        //创建drawable
                        GradientDrawable normalDrawable = new GradientDrawable();
                        normalDrawable.setColor(c);
                        normalDrawable.setCornerRadius(wh);
                        //添加进去
                        helper.setBackgroundDrawable(R.id.item_group_Layout, normalDrawable);
                    }
                } else {
                    if (item.isChecked()) {
                        helper.setBackgroundRes(R.id.item_group_Layout, R.drawable.shape_green_button_n_2);
                        helper.setTextColor(R.id.item_group_text, getResources().getColor(R.color.colorGreen));
                    } else {
                        helper.setBackgroundRes(R.id.item_group_Layout, R.drawable.shape_gray_button_2);
                        helper.setTextColor(R.id.item_group_text, getResources().getColor(R.color.color666));
                    }
                }
            }
        };
        fmCase_Single_SearchGrid.setAdapter(groupAdapter);
        fmCase_Single_SearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped position is marked checked and every other entry is unchecked,
                // so each list keeps a single selection.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {//判断是否选中
                        list.get(i).setChecked(true);
                        // Index 0 is the "all" entry: the header falls back to its hint text and
                        // the matching filter field is cleared to empty.
                        if (position == 0) {
                            tv.setText(tv.getHint());
                            switch (type) {
                                case 0:
                                    Style = "";
                                    break;
                                case 1:
                                    Housetype = "";
                                    break;
                                case 2:
                                    Area = "";
                                    break;
                            }
                        } else {
                            // Style and house type filter by display value, while area filters by
                            // key. Example: tapping an area entry with key "K" and value "V" shows
                            // "V" in the header and sends Area = "K".
                            tv.setText(list.get(i).getValue());
                            //修改数据
                            switch (type) {
                                case 0:
                                    Style = list.get(i).getValue();
                                    break;
                                case 1:
                                    Housetype = list.get(i).getValue();
                                    break;
                                case 2:
                                    Area = list.get(i).getKey();
                                    break;
                            }
                        }
                    } else {
                        list.get(i).setChecked(false);
                    }
                }
                LogUtils.i("搜索参数;Style:" + Style + ";House:" + Housetype + ";Area:" + Area);
                // Closes the panel, clears the highlights, drops the loaded rows and resets paging
                // to page 1, then requests with the new filters. notifyDataSetChanged redraws the
                // checked marks for the next time this grid is shown.
                setGridVisible(false);
                setnormal();
                resetData();
                singleData();
                styleShow = false;
                houseShow = false;
                areaShow = false;
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests one page of cases with the current filters and City, and applies the result on the
     * main thread. Errors reach onError as an Exception whose message is "TokenExpired", the
     * server's message, or a network notice.
     */
    private void singleData() {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // This blocking call runs off the main thread because subscribeOn puts
                        // this body on the io scheduler. The page sent is Pageindex + 1 for a
                        // pull-up and Pageindex otherwise.
                        Response<String> response = NoHttpUtils.syncStringRequest("案例实景图", ParamsUtils
                                .getCasePagesList(isLoadMore ? Pageindex + 1 : Pageindex, Housetype, Style, Area, City, 1));
                        // There are three failure outcomes: an HTTP failure, a response the server
                        // marks as an expired token, and any other non-OK response, which carries
                        // a server message.
                        if (response.isSucceed()) {
                            if (JsonUtil.isOK(response.get())) {
                                e.onNext(response.get());
                            } else {
                                if (JsonUtil.IsExpired(response.get())) {
                                    e.onError(new Exception("TokenExpired"));
                                } else {
                                    e.onError(new Exception(JsonUtil.showMessage(response.get())));
                                }
                            }
                        } else {
                            e.onError(new Exception("网络不佳,请检查网络设置"));
                        }
                        // Once onError has been emitted, RxJava drops this completion, so the
                        // observer's onComplete runs only on the success path.
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The parser receives the current rows, and its result replaces the list
                        // field. The adapter is created on the first successful response; later
                        // responses hand the new rows to the existing adapter. No-more-data is set
                        // once the row count reaches the server's record count; for example, 20
                        // rows of 20 records stops further pull-up.
                        list = JsonUtil.getCasePicturePagesList(s, list);
                        if (adapter == null) {
                            showUI();
                        } else {
                            adapter.ReplaceAll(list);
                        }
                        ((RefreshLayout) fmCase_Single_refreshLayout).setNoMoreData((list != null && list.size() >= JsonUtil.getRecordCount(s)));
                        // Pageindex advances here, before endRefresh clears isLoadMore, so it
                        // moves only after a load-more page has arrived.
                        if (isLoadMore) Pageindex += 1;
                        // endRefresh still sees isLoadMore as true here, so it finishes the footer
                        // rather than the header.
                        endRefresh(true, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This matches only when the message is exactly "TokenExpired".
                        if ("TokenExpired".equals(e.getMessage())) {
                            // Starts the re-login flow and shows a notice instead of the raw
                            // marker message.
                            ReLogin.reLogin(context, null);//判断Token过期
                            showWarning("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // Switches the status layout to its error view and turns off auto
                        // load-more.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {
                        // Both header and footer are finished because this runs after either kind
                        // of request; isLoadMore is also cleared again.
                        hideProgressDialog();
                        ((RefreshLayout) fmCase_Single_refreshLayout).finishRefresh(true);
                        ((RefreshLayout) fmCase_Single_refreshLayout).finishLoadMore(true);
                        isLoadMore = false;
                    }
                });
    }

    /**
     * Finishes whichever refresh indicator the current request used, then picks the status view:
     * empty when the call succeeded with no rows, content when there are rows, and error on
     * failure. It must run before isLoadMore is cleared, since that flag decides which indicator
     * is finished.
     */
    private void endRefresh(boolean isSuccess, List list) {
        if (isLoadMore) {
            ((RefreshLayout) fmCase_Single_refreshLayout).finishLoadMore(isSuccess);
        } else {
            ((RefreshLayout) fmCase_Single_refreshLayout).finishRefresh(isSuccess);
        }
        if (isSuccess)
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();//空数据
            } else {
                statusLayout.showContent();
            }//去显示数据
        else {
            statusLayout.showError();//错误
            ((RefreshLayout) fmCase_Single_refreshLayout).setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    /**
     * Public and static, and nothing in this class assigns it, so it stays empty unless other code
     * sets it.
     */
    public static String City = "";

    /**
     * Fetches the style, house type and area condition lists. On success it replaces the three
     * static lists and rebuilds the option lists through setData; a null parse result leaves
     * everything unchanged. On error only an expired token is acted on; other failures show
     * nothing.
     */
    private void getSearch() {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        //获取案例实景列表查询条件
                        Response<String> response = NoHttpUtils.syncStringRequest("获取案例列表查询条件", ParamsUtils.getCaseWhere());
                        if (response.isSucceed()) {
                            if (JsonUtil.isOK(response.get())) {
                                e.onNext(response.get());
                            } else {
                                if (JsonUtil.IsExpired(response.get())) {
                                    e.onError(new Exception("TokenExpired"));
                                } else {
                                    e.onError(new Exception(new Exception(JsonUtil.showMessage(response.get()))));
                                }
                            }
                        } else {
                            e.onError(new Exception("网络不佳,请检查网络设置"));
                        }
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        where = JsonUtil.getCaseWhere(s);
                        if (where != null) {
                            areaDic = where.getAreaDic();
                            houseTypeData = where.getHouseTypeData();
                            styleData = where.getStyleData();
                            setData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ("TokenExpired".equals(e.getMessage()))
                            ReLogin.reLogin(context, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adapter of the currently open option grid; each setGroup call replaces it.
     */
    QuickAdapter<CaseWhereBase> groupAdapter;

    /**
     * Creates the case list adapter and its vertical layout manager once, on the first successful
     * page.
     */
    private void showUI() {
        adapter = new CommonAdapter<CaseSingle.MessageBean.CaseDataBean>(context,
                R.layout.item_case_3d, list) {

            @Override
            protected void convert(ViewHolder holder, CaseSingle.MessageBean.CaseDataBean obj, int temp) {
                holder.setVisible(R.id.itemCase3D_Style, false);
                holder.setText(R.id.itemCase3D_Title, obj.getTitle());
                ImageView image = (ImageView) holder.getView(R.id.itemCase3D_Image);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                // Each cover image is sized to half the screen height, for example 960 px on a
                // display 1920 px tall; getHeight reads the display metrics on every bind.
                params.height = getHeight();
                image.setLayoutParams(params);
                Glide.with(context).load(UUtils.getImageUrl(obj.getCoverPath())).apply(new RequestOptions()
                        .placeholder(R.drawable.icon_default).error(R.drawable.ic_err)).into(image);
            }
        };
        fmCase_Single_List.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        fmCase_Single_List.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, CaseSingleDetailsActivity.class);
                // The list field may hold fewer rows than the adapter while a refresh or filter
                // request is pending or after it failed.
                if (position < 0 || position >= list.size()) return;
                // The details screen receives the case id and its order index under the keys "id"
                // and "orderIndex".
                intent.putExtra("id", list.get(position).getCaseID());
                intent.putExtra("orderIndex", list.get(position).getOrderIndex());
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Starts over from page 1 with an empty row list. Nothing here notifies the adapter, so it
     * keeps its rows until the next successful response.
     */
    private void resetData() {
        list = new ArrayList<>();
        Pageindex = 1;
    }

    private int getHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕的高度
        double height = dm.heightPixels;
        return (int) (height * 0.5);
    }

    /**
     * Configures the refresh layout: pull-down resets paging and reloads page 1, and pull-up loads
     * the next page. Auto load-more stays off, so the next page needs an explicit pull.
     */
    private void loadPtr() {
        // The view is looked up here only if not already set. It is kept as a plain View and cast
        // to RefreshLayout at each use.
        if (fmCase_Single_refreshLayout == null) {
            fmCase_Single_refreshLayout = findViewById(R.id.fmCase_Single_refreshLayout);
        }
        ((RefreshLayout) fmCase_Single_refreshLayout).setEnableAutoLoadMore(false);
        ((RefreshLayout) fmCase_Single_refreshLayout).setEnableLoadMore(true);
        ((RefreshLayout) fmCase_Single_refreshLayout).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.i("刷新单图");
                resetData();
                singleData();
            }
        });

        ((RefreshLayout) fmCase_Single_refreshLayout).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtils.i("上拉加载");
                // A pull-up is ignored while one is already pending. The flag is set before the
                // request so that singleData asks for Pageindex + 1.
                if (!isLoadMore) {
                    isLoadMore = true;
                    if (isLoadMore) singleData();
                }
            }
        });
    }

    private StatusLayout statusLayout;
    private View fmCase_Single_refreshLayout;

    /**
     * Binds the views, registers this activity as the click listener for the three headers and the
     * grid backdrop, then configures the refresh layout.
     */
    private void initView() {
        fmCase_SingleStyleText = (TextView) findViewById(R.id.fmCase_SingleStyleText);
        fmCase_SingleStyle = (LinearLayout) findViewById(R.id.fmCase_SingleStyle);
        fmCase_SingleHouseTypeText = (TextView) findViewById(R.id.fmCase_SingleHouseTypeText);
        fmCase_SingleHouseType = (LinearLayout) findViewById(R.id.fmCase_SingleHouseType);
        fmCase_SingleAreaText = (TextView) findViewById(R.id.fmCase_SingleAreaText);
        fmCase_SingleArea = (LinearLayout) findViewById(R.id.fmCase_SingleArea);
        fmCase_SingleLayout = (LinearLayout) findViewById(R.id.fmCase_SingleLayout);
        fmCase_Single_List = (RecyclerView) findViewById(R.id.fmCase_Single_List);
        fmCase_Single_SearchGrid = (GridView) findViewById(R.id.fmCase_Single_SearchGrid);
        fmCase_Single_SearchGrid_rlt = (RelativeLayout) findViewById(R.id.fmCase_Single_SearchGrid_rlt);
        fmCase_SingleStyle.setOnClickListener(this);
        fmCase_SingleHouseType.setOnClickListener(this);
        fmCase_SingleArea.setOnClickListener(this);
        fmCase_Single_SearchGrid_rlt.setOnClickListener(this);
        statusLayout = (StatusLayout) findViewById(R.id.fmCase_single_statusLayout);
        loadPtr();
    }

    /**
     * Restores all three headers to the default icon and grey text; one drawable instance, sized
     * once through setBounds, is shared by the three labels.
     */
    private void setnormal() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.an_icon);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        fmCase_SingleStyleText.setCompoundDrawables(null, null, rightDrawable,
                null);
        fmCase_SingleHouseTypeText.setCompoundDrawables(null, null, rightDrawable,
                null);
        fmCase_SingleAreaText.setCompoundDrawables(null, null, rightDrawable,
                null);
        fmCase_SingleStyleText.setTextColor(getResources().getColor(R.color.color666));
        fmCase_SingleHouseTypeText.setTextColor(getResources().getColor(R.color.color666));
        fmCase_SingleAreaText.setTextColor(getResources().getColor(R.color.color666));
    }

}
