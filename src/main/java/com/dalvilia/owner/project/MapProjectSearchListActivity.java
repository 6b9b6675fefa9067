/*
 * Shows the projects returned by a map search as a paged list with pull-to-refresh and load-more,
 * for a search type and ID passed in the launching intent. onCreate binds the views, sets up the
 * refresh layout, then reads the intent and starts the first request, so refreshLayout and title
 * exist before loadData or its callback use them. loadData asks for one page and appends the
 * parsed items to dataList, and showUI binds that list to an adapter created on first use.
 * endRefresh then closes whichever gesture started the call and picks the status view, while
 * pageindex and isLoadMore decide which page is asked for next.
 */
package com.dalvilia.owner.project;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.project.Bean.ProjectMapSearchBean;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索拿到结果后的展示列表
 */
public class MapProjectSearchListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra keys read in loadIntentData: the search type as an int, the ID and the title
     * name as strings.
     */
    public static final String KEY_TYPE = "SearchType";
    public static final String KEY_ID = "SearchID";
    public static final String KEY_NAME = "NAME";
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private RecyclerView mpsList;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    /**
     * Backing list for the adapter; items from every loaded page are appended here, and only
     * resetData clears it, on pull-to-refresh.
     */
    private List<ProjectMapSearchBean.MessageBean.DataBean> dataList= new ArrayList<>();
    private CommonAdapter<ProjectMapSearchBean.MessageBean.DataBean> adapter;
    /**
     * Search type from the intent, -1 when the extra is absent; it is sent with id on every page
     * request.
     */
    private int type;
    private String id;
    /**
     * Last page that loaded successfully, starting at 1. A load-more asks for pageindex + 1 and
     * advances pageindex only on success, so after pages 1 and 2 it is 2 and the next load-more
     * asks for 3, while a failed load-more asks for the same page again.
     */
    private int pageindex=1;
    /**
     * True from a load-more gesture until endRefresh clears it; it decides the page number,
     * whether pageindex advances and whether finishLoadMore or finishRefresh is called.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_project_search_list);
        initView();
        loadPtr();
        loadIntentData();

    }
    private void loadData() {

        // With pageindex 1, the first load or a refresh requests page 1 and a load-more requests
        // page 2.
        NoHttpUtils.getRxRequest("通过公司/楼盘,获取工地", ParamsUtils.getProjectByMerchantIDOrCommunityID(id,type,isLoadMore?pageindex+1: pageindex))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        ProjectMapSearchBean pb = JSON.parseObject(s, ProjectMapSearchBean.class);
                        // Items are appended, not replaced, so the list grows with each load-more.
                        if (notEmpty(pb)&&notEmpty(pb.getMessage()))
                            dataList.addAll(pb.getMessage().getData());
                        showUI();
                        // No-more-data is set once the count of loaded items reaches the total
                        // count in the response, e.g. 20 loaded against a total of 20 stops
                        // further load-more.
                        refreshLayout.setNoMoreData((dataList!=null&&dataList.size()>=JsonUtil.getRecordCount(s)));
                        if (isLoadMore)
                            pageindex++;
                        endRefresh(true,dataList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-login is triggered when the error text contains "TokenExpired";
                        // a missing message is treated as an ordinary error.
                        String msg = e.getMessage();
                        if (msg != null && msg.contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            T.show("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // Failure also clears isLoadMore through endRefresh and leaves pageindex
                        // unchanged.
                        endRefresh(false,null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The first successful response creates the adapter and sets up the layout manager and click
     * handling once; later responses hand dataList to the existing adapter through ReplaceAll.
     */
    private void showUI() {
        if (adapter==null){
            adapter = new CommonAdapter<ProjectMapSearchBean.MessageBean.DataBean>(context, R.layout.item_map_project, dataList) {
                @Override
                protected void convert(ViewHolder holder, ProjectMapSearchBean.MessageBean.DataBean projectMapSearchBean, int position) {
                    ImageView view=holder.getView(R.id.itemMapProjectImg);
                    Glide.with(MapProjectSearchListActivity.this.context).load(projectMapSearchBean.getImg()).apply(GlideUtils.defOpts()).into(view);
                    holder.setVisible(R.id.itemMapProjectImg,true);
                    holder.setVisible(R.id.itemMapProjectInfoLayout,true);
                    holder.setVisible(R.id.itemMapProjectInfo2,false);
                    holder.setText(R.id.itemMapProjectDesc,projectMapSearchBean.getDescL());
                    holder.setText(R.id.itemMapProjectName,projectMapSearchBean.getName());
                }
            };
            mpsList.setLayoutManager(new LinearLayoutManager(context));
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent=new Intent(context,ProjectActivity.class);
                    // The clicked item is found by adapter position in dataList; CLEAR_TOP brings
                    // back a ProjectActivity already in the task and closes the activities above
                    // it.
                    intent.putExtra("ProjectID",dataList.get(position).getProjectID());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mpsList.setAdapter(adapter);
        }else {
            adapter.ReplaceAll(dataList);
        }
    }

    private void loadIntentData() {
        if (getIntent()==null){
            showWarning("没有取得参数.");
            return;
        }
        type = getIntent().getIntExtra(KEY_TYPE, -1);
        id = getIntent().getStringExtra(KEY_ID);
        String name= getIntent().getStringExtra(KEY_NAME);
        // A missing type or id only shows a warning; only a null intent stops before loadData.
        if (type==-1||isEmpty(id)){
            showWarning("类型/id 有误.");
        }
        if (notEmpty(name)){
            title.setText(name);
        }
        loadData();
    }

    /**
     * Views are looked up here only if initView has not already set them; load-more waits for the
     * user because auto load-more is disabled.
     */
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout);
        }
        //禁用自动加载
        refreshLayout.setEnableAutoLoadMore(false);
        // 打开加载更多功能
        refreshLayout.setEnableLoadMore(true);
        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A refresh turns load-more back on, empties the list and resets the page counter
                // through resetData, then requests page 1.
                refreshLayout.setEnableLoadMore(true);
                resetData();
                loadData();
            }
        });
        //加载更多事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before loadData so that the request and its callback treat this
                // call as a load-more.
                isLoadMore = true;
                loadData();
            }
        });
    }
    private void resetData() {
        pageindex = 1;
        if (notEmpty(dataList))
            dataList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * b tells whether the request succeeded and data is the list checked for emptiness. On success
     * an empty list shows the empty view and otherwise the content; on failure the error view is
     * shown. isLoadMore is cleared last because the first branch depends on it.
     */
    private void endRefresh(boolean b, List data) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(b);
        } else {
            refreshLayout.finishRefresh(b);
        }
        if (b) {
            if (data == null || data.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            //禁用自动加载
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    private void initView() {
        title=findViewById(R.id.title);
        title_left=findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right=findViewById(R.id.title_right);
        title_right_text=findViewById(com.zhuyadshfdfiu.R.id.title_right_text);
        inc_titleRlt=findViewById(R.id.inc_titleRlt);
        mpsList = findViewById(R.id.mpsList);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled; it closes the activity through
        // closeIfActive.
        int id=v.getId();
        if (id== com.zhuyadshfdfiu.R.id.title_left){
            closeIfActive();
        }
    }
}
