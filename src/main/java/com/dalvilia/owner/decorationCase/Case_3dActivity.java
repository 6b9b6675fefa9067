/*
 * Shows a paged list of 3D decoration cases that the user can filter by house type and style,
 * picked from a pop-up grid. onCreate binds the views and pull-to-refresh, builds the filter
 * choices from the static houseTypeData and styleData, then calls dynamicData. dynamicData fetches
 * a page on an io thread and updates the list on the main thread. The Pageindex, isLoadMore,
 * Housetype and Style fields are shared by the refresh, load-more and filter paths, and each path
 * resets or advances them before calling dynamicData again. Filter values are fetched with
 * getSearch only when a header tap finds either static list empty.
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
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvilia.owner.decorationCase.Bean.Case3D;
import com.dalvilia.owner.decorationCase.Bean.CaseWhere;
import com.dalvilia.owner.decorationCase.Bean.CaseWhereBase;
import com.dalvilia.owner.decorationCase.Utils.ParamsUtils;
import com.dalvilia.owner.otherCode.WebInfoActivity;
import com.dalvilia.owner.utils.EX_Utils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ReLogin;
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
 * 3D精彩案例
 */
public class Case_3dActivity extends BaseActivity implements View.OnClickListener {

    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    private TextView fmCase_3DStyleText;
    private LinearLayout fmCase_3DStyle;
    private TextView fmCase_3DHouseTypeText;
    private LinearLayout fmCase_3DHouseType;
    private LinearLayout fmCase_3DLayout;
    private RecyclerView fmCase_3D_List;
    /**
     * Rows currently shown; resetData swaps in a new empty list, and onNext then hands the parsed
     * result to the adapter through ReplaceAll, or to showUI on the first load.
     */
    private List<Case3D.MessageBean.CaseDataBean> list = new ArrayList<>();
    private CommonAdapter<Case3D.MessageBean.CaseDataBean> adapter;
    /**
     * Last page confirmed loaded, starting at 1; a load-more asks for Pageindex+1 and advances
     * this only after that page arrives, so a failed load-more asks for the same page again.
     */
    private int Pageindex = 1;
    /**
     * Static, so filter values fetched by getSearch stay in memory for later instances of this
     * screen, and setData reads them at creation; if either list is empty, the next header tap
     * fetches them.
     */
    public static List<String> houseTypeData = new ArrayList<>();
    public static List<String> styleData = new ArrayList<>();


    /**
     * Filter values sent with each case request; each holds the chosen grid text, or is reset to
     * "" when the first entry (全部) is picked.
     */
    private String Housetype = "";
    private String Style = "";

    /**
     * Public and static, and read into every case request alongside the two filters; nothing in
     * this class assigns it.
     */
    public static String City = "";
    /**
     * Grid models for the two filters; setData rebuilds them with a checked 全部 entry at index 0,
     * followed by one entry per fetched value.
     */
    private List<CaseWhereBase> houseType_3Ds; //户型
    private List<CaseWhereBase> style_3Ds; //风格

    /**
     * Passed to setGroup as its type and matched by the switch there: 0 writes Style, 1 writes
     * Housetype.
     */
    private int TYPE_STYLE = 0;  //风格的值
    private int TYPE_HOUSE = 1; //户型的值

    //类型判断 true为展开 false为折叠
    boolean styleShow=false;
    /**
     * Track which grid is open, so a second tap on the same header closes it; opening one grid
     * clears the other flag because both share one GridView.
     */
    boolean houseShow=false;

    private GridView fmCase_3D_SearchGrid;
    private RelativeLayout fmCase_3D_SearchGrid_rlt;

    /**
     * Last parsed filter response, kept only when the parse returned non-null.
     */
    CaseWhere where;
    QuickAdapter<CaseWhereBase> groupAdapter;
    /**
     * Set by onLoadMore before dynamicData, which reads it to choose the page; cleared again in
     * endRefresh and onComplete.
     */
    boolean isLoadMore = false;  // true 上拉 加载更多。 false 刷新


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_3d);
        // Order matters: initView finds the views and attaches the refresh listeners, and
        // dynamicData's callbacks then use refreshLayout and statusLayout.
        initView();
        setData();
        dynamicData();
    }
    /**
     * 设置数据
     */
    private void setData()
    {
        // Builds fresh lists on each call, so running setData again after getSearch drops earlier
        // check marks and starts both filters at 全部.
        houseType_3Ds=new ArrayList<>();
        style_3Ds=new ArrayList<>();
        CaseWhereBase dataAll =new CaseWhereBase();
        dataAll.setValue("全部");
        dataAll.setChecked(true);
        houseType_3Ds.add(dataAll);

        CaseWhereBase dataAll2 =new CaseWhereBase();
        dataAll2.setValue("全部");
        dataAll2.setChecked(true);
        style_3Ds.add(dataAll2);

        for (int i = 0; i <houseTypeData.size() ; i++) {
            if(i<houseTypeData.size()&&i>=0) {
                CaseWhereBase tempData =new CaseWhereBase();
                tempData.setValue(houseTypeData.get(i));
                houseType_3Ds.add(tempData);
            }
        }
        for (int i = 0; i <styleData.size() ; i++) {
            if(i<styleData.size()&&i>=0) {
                CaseWhereBase tempData =new CaseWhereBase();
                tempData.setValue(styleData.get(i));
                style_3Ds.add(tempData);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Every tap first returns both header labels to the gray, default-arrow look; the opening
        // branch below then highlights only the tapped one.
        setnormal();
        // Loads filter values lazily; the request is asynchronous, so this tap still opens the
        // grid built earlier by setData, and the fetched values appear on a later tap.
        if (isEmpty(houseTypeData)||isEmpty(styleData))
        {
            getSearch();
        }
        int id = view.getId();
        // Example: with the style grid open (styleShow true, houseShow false), tapping house type
        // takes the else branch, so the grid is refilled with house types instead of closing.
        if (id == R.id.fmCase_3DHouseType) { //户型
            if(houseShow)
            {
                setGridVisible(false);
                houseShow=false;
            }else {
                setGridVisible(true);
                setGroup(houseType_3Ds,fmCase_3DHouseTypeText,TYPE_HOUSE);
                setSearchDraw(fmCase_3DHouseTypeText);
                houseShow=true;
                styleShow=false;
            }
        } else if (id == R.id.fmCase_3DStyle) { //风格
            if(styleShow)
            {
                setGridVisible(false);
                styleShow=false;
            }else {
                setGridVisible(true);
                setGroup(style_3Ds,fmCase_3DStyleText,TYPE_STYLE);
                setSearchDraw(fmCase_3DStyleText);
                styleShow=true;
                houseShow=false;
            }
        } else if (id == R.id.fmCase_3D_SearchGrid_rlt) { //关闭
            // Tapping the overlay around the grid closes it and clears both flags, so the next
            // header tap opens a grid.
            setGridVisible(false);
            styleShow=false;
            houseShow=false;
        }



    }

    /**
     * Marks the header whose grid is open with an up arrow and green text; the bounds must be set
     * because setCompoundDrawables draws nothing without them.
     */
    private void setSearchDraw(TextView tv) {
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_green);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
        tv.setTextColor(getResources().getColor(R.color.colorGreen));
    }


    /**
     * The grid and its surrounding overlay are shown or hidden together, so the overlay can only
     * be tapped while a grid is open.
     */
    private void setGridVisible(boolean visible) {

        fmCase_3D_SearchGrid.setVisibility(visible ? View.VISIBLE : View.GONE);
        fmCase_3D_SearchGrid_rlt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param list 风格/户型
     * @param tv 风格/户型
     * @param type 0 风格 / 1 户型
     */
    private void setGroup(final List<CaseWhereBase> list, final TextView tv, final int type) {
       // A new adapter is built on each opening over the given list, so check marks stored on the
       // list entries carry over between openings.
       groupAdapter=new QuickAdapter<CaseWhereBase>(context,R.layout.group_text,list) {
           @Override
           protected void convert(BaseAdapterHelper helper, CaseWhereBase item, int position) {

               helper.setText(R.id.item_group_text,item.getValue());
               // The selected entry gets the green background and text, and every other entry gets
               // gray.
               if (item.isChecked()){
                   helper.setBackgroundRes(R.id.item_group_Layout,R.drawable.shape_green_button_n_2);
                   helper.setTextColor(R.id.item_group_text,getResources().getColor(R.color.colorGreen));
               }else {
                   helper.setBackgroundRes(R.id.item_group_Layout,R.drawable.shape_gray_button_2);
                   helper.setTextColor(R.id.item_group_text,getResources().getColor(R.color.color666));
               }

           }
       };
       fmCase_3D_SearchGrid.setAdapter(groupAdapter);
       fmCase_3D_SearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // Single choice: only the tapped index is checked and every other entry is
               // unchecked.
               for (int j = 0; j <list.size() ; j++) {
                   if (i==j)
                   {
                       list.get(j).setChecked(true);
                       // Index 0 is the 全部 entry that setData adds first; picking it clears the
                       // matching filter and shows the label's hint. Example: in the house grid
                       // (type 1), tapping index 2 checks it, sets Housetype to its value and
                       // shows that value on the label.
                       if(i==0)
                       {
                           tv.setText(tv.getHint());
                           switch (type) {
                               case 0:
                                   Style = "";
                                   break;
                               case 1:
                                   Housetype = "";
                                   break;
                           }
                       }
                       else {
                           tv.setText(list.get(j).getValue());
                           switch (type) {
                               case 0:
                                   Style = list.get(j).getValue();
                                   break;
                               case 1:
                                   Housetype = list.get(j).getValue();
                                   break;
                           }
                       }

                   }else {
                       list.get(j).setChecked(false);
                   }
               }
               LogUtils.i("搜索参数;Style:"+Style+";House:"+Housetype);
               // A choice closes the grid, resets to page 1 with an empty list, then reloads with
               // the new filter.
               setGridVisible(false);
               setnormal();
               resetData();
               dynamicData();
               styleShow=false;
               houseShow=false;
               // Redraws the grid so the new check marks show on its next opening.
               groupAdapter.notifyDataSetChanged();
           }
       });
    }


    /**
     * 动态获取案例列表数据
     */
    private void dynamicData() {
        // Runs the blocking request on an io thread and delivers either the body or an Exception
        // to the main thread; "TokenExpired" is the marker the observer tests for.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Example: after resetData, Pageindex is 1, so page 1 is requested; on a load-more
                // with Pageindex 3, page 4 is requested.
                Response<String> response = NoHttpUtils.syncStringRequest("案例3D图", ParamsUtils.getSanDPagesList(isLoadMore ? Pageindex+1 : Pageindex,
                        Housetype, Style, City));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else {
                        if (JsonUtil.IsExpired(response.get())) {
                            emitter.onError(new Exception("TokenExpired"));
                        } else {
                            emitter.onError(new Exception(JsonUtil.showMessage(response.get())));
                        }
                    }
                } else {
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // After onError this call has no effect, because RxJava's create emitter ignores
                // events once terminated, so the observer's onComplete runs only on success.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String value) {
                        // JsonUtil.getSanDPagesList receives the current list as well as the body,
                        // and its result becomes the list; on a refresh, that list is the empty
                        // one from resetData.
                        list = JsonUtil.getSanDPagesList(value,list);
                        // The adapter is created on the first successful load only; later loads
                        // replace its rows.
                        if (adapter==null){
                            showUI();
                        }else {
                            adapter.ReplaceAll(list);
                        }
                        // Stops load-more once the rows held reach the record count reported in
                        // the body, for example 20 rows against a count of 20.
                        refreshLayout.setNoMoreData(list!=null && list.size()>=JsonUtil.getRecordCount(value));
                        // Only a successful load-more advances the page, matching the Pageindex+1
                        // just requested.
                        if (isLoadMore){
                            Pageindex+=1;
                        }
                        endRefresh(true,list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exact "TokenExpired" marker takes the re-login path.
                        if ("TokenExpired".equals(e.getMessage())) {
                            // Starts the re-login flow and shows a notice in place of the raw
                            // marker text.
                            ReLogin.reLogin(context,null);
                            showWarning("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // On failure, marks the refresh or load-more as failed and shows the error
                        // view.
                        endRefresh(false,null);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after a successful emit; ends both indicators, whichever
                        // one was running.
                        hideProgressDialog();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        isLoadMore = false;

                    }
                });
    }

    /**
     * Closes whichever indicator isLoadMore says is active, then picks the status view: content
     * when rows exist, the empty view when there are none, and the error view on failure.
     */
    @SuppressWarnings("unchecked")
    private void endRefresh(boolean isSuccess, List dataList){
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isSuccess);
        } else {
            refreshLayout.finishRefresh(isSuccess);
        }
        if (isSuccess) {
            if (dataList != null && !dataList.isEmpty()) {
                statusLayout.showContent();
            } else {
                statusLayout.showEmpty();
            }
        } else {
            statusLayout.showError();
            // Auto load-more is switched off after a failure; loadPtr starts with it off, so this
            // keeps it off.
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Clearing the flag lets the next pull-up start a new request, since onLoadMore ignores
        // pull-ups while the flag is set.
        isLoadMore = false;
    }
    /**
     * 獲取搜索条件
     */
    private void getSearch() {
        // Fetches the filter values the same way dynamicData fetches pages: request on an io
        // thread, result on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Response<String> response = NoHttpUtils.syncStringRequest("获取案例列表查询条件", ParamsUtils.getCaseWhere());
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else {
                        if (JsonUtil.IsExpired(response.get())) {
                            emitter.onError(new Exception("TokenExpired"));
                        } else {
                            emitter.onError(new Exception(new Exception(JsonUtil.showMessage(response.get()))));
                        }
                    }
                } else {
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                where = JsonUtil.getCaseWhere(value);
                if (where != null) {
                    // Overwrites the static lists, then setData rebuilds the grid models from them
                    // for the next header tap.
                    houseTypeData = where.getHouseTypeData();
                    styleData = where.getStyleData();
                    setData();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only an expired token is handled; other errors leave the static lists as they
                // were, so the next header tap asks again.
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context,null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Builds the list adapter over the current list on the first load and wires up row clicks.
     */
    private void showUI() {
        adapter = new CommonAdapter<Case3D.MessageBean.CaseDataBean>(context, R.layout.item_case_3d, list) {
            @Override
            protected void convert(ViewHolder holder, final Case3D.MessageBean.CaseDataBean item, int position) {
                holder.setVisible(R.id.itemCase_play3D, true);
                // Stores the bound item on the row view so the item click handler can read it
                // back.
                holder.itemView.setTag(R.id.itemCase3D_Title, item);
                holder.setText(R.id.itemCase3D_Title, item.getTitle());
                holder.setText(R.id.itemCase3D_Style, item.getStyle());

                ImageView img = holder.getView(R.id.itemCase3D_Image);
                // Forces a 200 dp image height on each bind, converted to pixels for this device.
                img.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EX_Utils.DpToPx(context, 200)));
                Glide.with(context).load(UUtils.getImageUrl(item.getSanDCoverPath())).apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err)).into(img);

                holder.setOnClickListener(R.id.itemCase_play3D, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, WebInfoActivity.class);
                        intent.putExtra("webTitle", item.getTitle());
                        intent.putExtra("webUrl", item.getSanDHref());
                        // The play button has its own listener, separate from the row click that
                        // opens the details screen; it opens a web screen with the item's title
                        // and link.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

            }
        };
        fmCase_3D_List.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        fmCase_3D_List.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, CaseManyDetailsActivity.class);
                // The row is taken from the item bound to the tapped view, so it matches what is
                // shown even while the list field has been reset for a reload.
                Case3D.MessageBean.CaseDataBean item = (Case3D.MessageBean.CaseDataBean) holder.itemView.getTag(R.id.itemCase3D_Title);
                intent.putExtra("id", item.getCaseID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Starts over from page 1 with a new empty list, ready for dynamicData to refill it.
     */
    private void resetData() {
        Pageindex = 1;
        list = new ArrayList<>();
    }


    /**
     * Wires pull-to-refresh (reset, then reload) and pull-up (next page); auto load-more is off,
     * so the user has to pull up to load more.
     */
    private void loadPtr() {
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.fmCase_3D_refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                resetData();
                dynamicData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtils.i("上拉加载");
                // Ignores pull-ups while a load-more is already pending.
                if (!isLoadMore) {
                    isLoadMore = true;
                    if (isLoadMore) {
                        dynamicData();
                    }
                }
            }
        });
    }

    /**
     * Binds the views and routes both header taps and the overlay tap to onClick.
     */
    private void initView() {
        fmCase_3DStyleText = findViewById(R.id.fmCase_3DStyleText);
        fmCase_3DStyle = findViewById(R.id.fmCase_3DStyle);
        fmCase_3DHouseTypeText = findViewById(R.id.fmCase_3DHouseTypeText);
        fmCase_3DHouseType = findViewById(R.id.fmCase_3DHouseType);
        fmCase_3DLayout = findViewById(R.id.fmCase_3DLayout);
        fmCase_3D_List = findViewById(R.id.fmCase_3D_List);
        fmCase_3D_SearchGrid=findViewById(R.id.fmCase_3D_SearchGrid);
        fmCase_3D_SearchGrid_rlt=findViewById(R.id.fmCase_3D_SearchGrid_rlt);

        fmCase_3DStyle.setOnClickListener(this);
        fmCase_3DHouseType.setOnClickListener(this);
        fmCase_3D_SearchGrid_rlt.setOnClickListener(this);
        loadPtr();
        statusLayout = findViewById(R.id.fmCase_3D_statusLayout);
    }

    /**
     * Resets both header labels to the default arrow and gray text; one Drawable, with its bounds
     * set, is shared by both labels.
     */
    private void setnormal() {

        Drawable drawable = getResources().getDrawable(R.drawable.an_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        fmCase_3DStyleText.setCompoundDrawables(null, null, drawable, null);
        fmCase_3DHouseTypeText.setCompoundDrawables(null, null, drawable, null);
        fmCase_3DStyleText.setTextColor(getResources().getColor(R.color.color666));
        fmCase_3DHouseTypeText.setTextColor(getResources().getColor(R.color.color666));

    }
}
