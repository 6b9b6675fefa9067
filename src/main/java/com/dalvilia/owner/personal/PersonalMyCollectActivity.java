/*
 * Shows the user's saved decoration cases in a pull-to-refresh list. getCollect runs a synchronous
 * NoHttp request on an RxJava io thread and turns the reply into either the JSON string or an
 * error, which is then handled on the main thread. The first successful result builds the adapter,
 * and later results replace its data. endRefresh then settles the refresh widget and switches the
 * status layout to content, empty or error. Tapping a row opens CaseManyDetailsActivity for that
 * case.
 */
package com.dalvilia.owner.personal;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.decorationCase.CaseManyDetailsActivity;
import com.dalvilia.owner.personal.Bean.MyCollect;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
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

import java.util.List;

public class PersonalMyCollectActivity extends BaseActivity implements View.OnClickListener {


    private Button back;
    private TextView title;

    private RecyclerView myCollect_Single_List;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_my_collect);
        // Order matters: initView also sets up refreshLayout through loadPtr, and endRefresh
        // dereferences both refreshLayout and statusLayout.
        initView();
        getCollect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoHttpUtils.getInstance().cancelAll();
    }

    private void getCollect() {

        // Shown before the request starts; onComplete or onError hides it.
        showProgress("");

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // A blocking request, run off the main thread because subscribeOn moves this work
                // to the io scheduler.
                Response<String> response = NoHttpUtils.syncStringRequest("获取我的收藏列表", ParamsUtils.getCollectionCaseList());
                if (response.isSucceed()) {

                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        // Marker message that onError matches exactly to start relogin.
                        e.onError(new Exception("TokenExpired"));
                    } else {
                        e.onError(new Exception(new Exception(JsonUtil.showMessage(response.get()))));
                    }

                } else {
                    // Transport failure, as opposed to a server reply that is not OK.
                    e.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // After onError this has no effect; onComplete only follows a successful onNext,
                // so onError hides the progress itself.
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
                        // Replaces the list field, which the item click listener reads by
                        // position.
                        list = JsonUtil.getCollectionCaseList(s);

                        // The first successful load builds the adapter; later refreshes swap its
                        // contents.
                        if (adapter == null) {
                            showUI();
                        } else {
                            adapter.ReplaceAll(list);
                        }
                        endRefresh(true, list);

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // Only the exact marker triggers relogin.
                        if ("TokenExpired".equals(e.getMessage())) {
                            // Called with a null listener; nothing in this screen retries the load
                            // afterwards.
                            ReLogin.reLogin(context, null);
                        } else {
                            showWarning(e.getMessage());
                        }
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }


    private CommonAdapter<MyCollect.MessageBean.CollectionDataBean> adapter;
    List<MyCollect.MessageBean.CollectionDataBean> list;

    /**
     * status says whether the load succeeded; list then chooses between the empty view and the
     * content view.
     */
    private void endRefresh(boolean status, List list) {

        // Closes whichever gesture started the load; isLoadMore is reset at the end, so the next
        // call defaults to a refresh.
        if (isLoadMore) {
            refreshLayout.finishLoadMore(status);
        } else {
            refreshLayout.finishRefresh(status);
        }

        if (status) {
            // A successful reply with zero items shows the empty view rather than a blank list.
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }


        isLoadMore = false;
    }

    private void showUI() {

        // The adapter takes the list as it stands here; ReplaceAll in onNext updates its data on
        // later loads.
        adapter = new CommonAdapter<MyCollect.MessageBean.CollectionDataBean>(context, R.layout.item_my_collect, list) {
            @Override
            protected void convert(ViewHolder holder, MyCollect.MessageBean.CollectionDataBean bean, int position) {


                // Hidden first on every bind because rows are recycled; a reused view would
                // otherwise keep the divider from its earlier position.
                holder.setVisible(R.id.itemMyCollectLine, false);

                // Area gets an m² suffix and budget a 万 suffix, appended to the raw values.
                holder.setText(R.id.itemMyCollectTitle, bean.getTitle())
                        .setText(R.id.itemMyCollectStyle, bean.getStyle())
                        .setText(R.id.itemMyCollectHouseType, bean.getHouseType())
                        .setText(R.id.itemMyCollectArea, bean.getArea() + "m²")
                        .setText(R.id.itemMyCollectBudget, bean.getBudget() + "万")
                        .setText(R.id.itemMyCollectTime, bean.getAddTime());

                ImageView icon = holder.getView(R.id.itemMyCollectImage);

                Glide.with(context)
                        .load(UUtils.getImageUrl(bean.getCoverPath()))
                        .apply(GlideUtils.defOptsForNone())
                        .into(icon);

                // Divider goes under every row except the last: with 3 items, positions 0 and 1
                // show it and position 2 does not.
                if (position != list.size() - 1) {
                    holder.setVisible(R.id.itemMyCollectLine, true);
                }
            }
        };


        myCollect_Single_List.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        myCollect_Single_List.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, CaseManyDetailsActivity.class);
                // Reads the activity's list field, which onNext keeps in step with the adapter
                // data.
                intent.putExtra("id", list.get(position).getCaseID());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    boolean isLoadMore = false;

    private void loadPtr() {


        // Looked up once; later calls reuse the stored layout.
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.myCollect_refreshLayout);
        }


        // Auto load-more is turned off here and again after a failed load, so pull-to-refresh is
        // the way a reload starts.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                resetData();
                // A pull re-runs the same request; endRefresh then calls finishRefresh because
                // isLoadMore is false.
                getCollect();
            }
        });

    }

    private void resetData() {

    }

    private void initView() {

        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        myCollect_Single_List = (RecyclerView) findViewById(R.id.myCollect_Single_List);
        statusLayout = findViewById(R.id.myCollect_statusLayout);


        title.setText("我的收藏");
        back.setOnClickListener(this);


        loadPtr();
    }

    @Override
    public void onClick(View v) {

        // The back button only closes the screen.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
