/*
 * Lists a project's site diary entries, optionally filtered by a stage chosen in a tab row built
 * from the stage request. Both requests share one response listener that tells them apart by the
 * what code. Diary pages load through a SmartRefreshLayout, page 1 on refresh and the next page on
 * load more, into the list the adapter holds. Loading and warning tips appear only when the host
 * is ProjectStageAcceptActivity.
 */
package com.dalvilia.owner.blog.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.blog.Bean.Blog;
import com.dalvilia.owner.blog.Bean.BlogStage;
import com.dalvilia.owner.blog.ProjectBlogListAdapter;
import com.dalvilia.owner.blog.ProjectIssueLogActivity;
import com.dalvilia.owner.blog.ProjectStageAcceptActivity;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Site diary of a project by stage: a row of stage tabs ("全部" first) over the paged diary list
 * (getProjectStage, getBlogList). Hosted by ProjectStageAcceptActivity, whose tips it shows, and by
 * ProjectEntityActivity, which gives no project id: there the id of the shown project is used.
 */
public class FM_Project_stage extends Fragment {
    private static final int HTTP_STAGE = 1;
    private static final int HTTP_BLOG = 2;

    /**
     * Set through setProjectID before the view is made; if it is still null or empty then,
     * onCreateView uses ProjectEntityActivity.projectID.
     */
    private String projectID = "";
    private final List<BlogStage> stages = new ArrayList<>();
    /** null: all stages. */
    private BlogStage selected;
    private final List<Blog> blogs = new ArrayList<>();
    /**
     * Last page whose rows were added; load more asks for the page after it.
     */
    private int pageIndex = 1;
    /**
     * Kind of the latest diary request, read by showBlogs and by the re-login retry.
     */
    private boolean loadMore;

    private Context context;
    private ProjectBlogListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout stageTabs;
    private TextView emptyView;

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_fm_project_stage, container, false);
        if (projectID == null || projectID.isEmpty()) projectID = ProjectEntityActivity.projectID;
        stageTabs = view.findViewById(R.id.fps_stageTabs);
        emptyView = view.findViewById(R.id.fps_empty);
        refreshLayout = view.findViewById(R.id.fps_refresh);
        RecyclerView listView = view.findViewById(R.id.fps_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProjectBlogListAdapter(context, blogs);
        // Only this host is handed to the adapter; under ProjectEntityActivity the adapter gets
        // none.
        if (getActivity() instanceof ProjectStageAcceptActivity)
            adapter.setActivity((ProjectStageAcceptActivity) getActivity());
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                loadBlogs(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                loadBlogs(true);
            }
        });
        // Stages and diary load at the same time; the diary uses the current selection, all stages
        // at first.
        loadStages();
        loadBlogs(false);
        return view;
    }

    /** Publish a diary entry for this project, preset to the chosen stage. */
    public void sendLog() {
        Intent intent = new Intent(getActivity(), ProjectIssueLogActivity.class);
        intent.putExtra("pid", projectID);
        intent.putExtra("pname", "");
        // An empty stage name is sent when all stages are shown.
        intent.putExtra("stateName", selected == null ? "" : selected.getStageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loadStages() {
        NoHttpUtils.request(HTTP_STAGE, "工程阶段", ParamsUtils.getProjectStage(projectID), listener);
    }

    private void loadBlogs(boolean more) {
        loadMore = more;
        // Example: after pages 1 and 2 are shown, pageIndex is 2, so load more asks for page 3,
        // while a refresh asks for page 1.
        int page = more ? pageIndex + 1 : 1;
        Map<String, Object> params = selected == null ? ParamsUtils.getBlogList(projectID, page)
                : ParamsUtils.getBlogList(projectID, selected.getStageID(), page);
        tip("正在加载日志", true, false);
        NoHttpUtils.request(HTTP_BLOG, "工地日志", params, listener);
    }

    private final OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(final int what, Response<String> response) {
            String json = response.get();
            if (JsonUtil.isOK(json)) {
                // what tells the shared listener which request answered.
                if (what == HTTP_STAGE) showStages(JsonUtil.getProjectStage(json));
                else showBlogs(json);
            } else if (JsonUtil.IsExpired(json)) {
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        // The retry repeats the same kind of request; a diary retry uses the
                        // loadMore flag of the latest diary request.
                        if (what == HTTP_STAGE) loadStages();
                        else loadBlogs(loadMore);
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        tip(msg, false, true);
                    }
                });
            } else {
                tip(JsonUtil.showMessage(json), false, true);
            }
            // The spinner stops for every diary answer, whichever branch ran, even while a
            // re-login is pending.
            if (what == HTTP_BLOG) finishRefresh();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            tip("网络不佳,稍后重试", false, true);
            if (what == HTTP_BLOG) finishRefresh();
        }

        @Override
        public void onFinish(int what) {
            // Hides the host's tip once a diary request ends.
            if (what == HTTP_BLOG && getActivity() instanceof ProjectStageAcceptActivity)
                ((ProjectStageAcceptActivity) getActivity()).hideTip();
        }
    };

    private void showStages(List<BlogStage> list) {
        stages.clear();
        if (list != null) stages.addAll(list);
        // When the view is gone the list is only stored and no tabs are built.
        if (stageTabs == null) return;
        stageTabs.removeAllViews();
        // This tab carries a null stage, which stands for all stages.
        addTab(null, "全部");
        for (BlogStage stage : stages) {
            addTab(stage, stage.getStageName() + "(" + stage.getBlogCount() + ")");
        }
    }

    private void addTab(final BlogStage stage, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setPadding(24, 16, 24, 16);
        // Highlights the tab whose stage object is the current selection; the null tab matches
        // when all stages are shown.
        tab.setTextColor(stage == selected ? Color.parseColor("#3BB36B") : Color.parseColor("#666666"));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = stage;
                // Every tab is recolored so only the tapped one shows the selection color.
                for (int i = 0; i < stageTabs.getChildCount(); i++) {
                    ((TextView) stageTabs.getChildAt(i)).setTextColor(Color.parseColor(
                            stageTabs.getChildAt(i) == v ? "#3BB36B" : "#666666"));
                }
                // A new stage filter always starts again from page 1.
                loadBlogs(false);
            }
        });
        stageTabs.addView(tab);
    }

    private void showBlogs(String json) {
        // A refresh replaces the rows; load more appends to them.
        if (!loadMore) blogs.clear();
        int before = blogs.size();
        List<Blog> parsed = JsonUtil.getBlogList(json, blogs);
        // Rows the parser added to blogs stay only when it returns that same list; otherwise
        // everything past the earlier size is removed.
        if (parsed != blogs) while (blogs.size() > before) blogs.remove(blogs.size() - 1);
        // pageIndex moves on only when load more brought new rows, so an empty page is asked for
        // again next time.
        if (loadMore && blogs.size() > before) pageIndex++;
        if (!loadMore) pageIndex = 1;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(blogs.isEmpty() ? View.VISIBLE : View.GONE);
        // Example: with 25 records on the server, 20 shown rows leave load more on, and 25 turn it
        // off.
        if (blogs.size() >= JsonUtil.getRecordCount(json)) refreshLayout.setNoMoreData(true);
        else refreshLayout.setNoMoreData(false);
    }

    private void finishRefresh() {
        if (refreshLayout == null) return;
        // Both are ended because the shared listener does not record which gesture started the
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void tip(String tip, boolean loading, boolean warning) {
        // Under any other host, tips are dropped.
        if (getActivity() instanceof ProjectStageAcceptActivity)
            ((ProjectStageAcceptActivity) getActivity()).showTip(tip, loading, warning);
    }
}
