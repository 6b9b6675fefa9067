/*
 * Shows a pull-to-refresh list of cover images that one server request fetches, and opens a web
 * page when an item is tapped. onCreate wires the views, and loadPtr attaches the refresh and
 * load-more listeners; onCreate and both listeners call loadData. loadData runs a blocking request
 * on an IO thread and passes either the JSON string or an error to the main thread. There, showUI
 * builds or refills the adapter, and endRefresh closes whichever gesture is open and picks the
 * empty, content or error view. The isLoadMore flag is the state that the load-more listener and
 * endRefresh share.
 */
package com.dalvilia.owner.homepage;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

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
import com.dalvilia.owner.homepage.beans.Preferential;
import com.dalvilia.owner.otherCode.WebInfoActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PreferentialActivity extends BaseActivity implements View.OnClickListener {

  private ImageButton title_left;
  private ImageButton title_right;
  private TextView title_right_text;
  private TextView title;
  private RelativeLayout inc_titleRlt;
  private RecyclerView preferentialList;
  private StatusLayout statusLayout;
  private RefreshLayout refreshLayout;
  /**
   * Only the load-more listener sets this, and endRefresh clears it at the end of every call, so
   * it tells endRefresh which gesture to finish. loadData builds its request the same way whatever
   * its value.
   */
  private boolean isLoadMore = false;
  /**
   * Created once, on the first non-empty result. Later results go through ReplaceAll, so the
   * RecyclerView keeps the same adapter.
   */
  private CommonAdapter<Preferential.MessageBean> adapterPreferential;
  /**
   * Holds the latest parsed response. The click handlers index into its message list by adapter
   * position, so it must match the list the adapter was last given.
   */
  private Preferential dataPreferential;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preferential);
    // initView must run first, because loadPtr and loadData use the view fields it fills. The
    // progress dialog opened next is closed by showUI, onError or onComplete.
    initView();
    showProgress("加载中");
    loadPtr();
    loadData();
  }

  private void resetData() {}

  private void loadPtr() {

    // These null checks only look up views when initView has not already filled the fields; after
    // onCreate both fields are set.
    if (statusLayout == null) {
      statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
    }

    if (refreshLayout == null) {
      refreshLayout = ((RefreshLayout) findViewById(R.id.refreshLayout));
    }

    // With auto load-more off, more data is fetched only when the user pulls up.
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setEnableLoadMore(true);

    refreshLayout.setOnRefreshListener(
        new OnRefreshListener() {
          @Override
          public void onRefresh(RefreshLayout refreshlayout) {
            // Turns pull-up back on before reloading. isLoadMore stays false on this path, so
            // endRefresh calls finishRefresh.
            refreshLayout.setEnableLoadMore(true);
            resetData();
            loadData();
          }
        });

    refreshLayout.setOnLoadMoreListener(
        new OnLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout refreshLayout) {
            // Must be set before loadData so that the later endRefresh calls finishLoadMore
            // instead of finishRefresh.
            isLoadMore = true;
            loadData();
          }
        });
  }

  private void loadData() {
    // The emitter produces at most one value: the raw JSON when the server reports OK, or
    // otherwise an error whose message onError inspects.
    Observable.create(
            new ObservableOnSubscribe<String>() {
              @Override
              public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // This call blocks, which is why subscribeOn below moves this block onto
                // Schedulers.io instead of the main thread.
                Response<String> response =
                    NoHttpUtils.syncStringRequest(
                        "优惠活动列表", ParamsUtils.getPreferentialActivitiesList());
                // A failed transport gives the generic network message. A transport success that
                // is not OK is first checked for expiry, and otherwise the server's own message is
                // used.
                if (response.isSucceed()) {
                  // The literal "TokenExpired" raised in the branch below is matched exactly in
                  // onError, which sends it to re-login instead of showing a warning.
                  if (JsonUtil.isOK(response.get())) {
                    // 正常流程
                    emitter.onNext(response.get());
                  } else if (JsonUtil.IsExpired(response.get())) {
                    // tonken过期
                    emitter.onError(new Exception("TokenExpired"));
                  } else {
                    // The text from JsonUtil.showMessage becomes the exception message, and
                    // onError shows it through showWarning.
                    emitter.onError(new Exception(JsonUtil.showMessage(response.get())));
                  }
                } else {
                  emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // By the Rx contract, this onComplete is dropped after an onError, so the
                // hideProgressDialog in onComplete runs only on the success path. That is why
                // onError closes the dialog itself.
                emitter.onComplete();
              }
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<String>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(String s) {
                // Runs on the main thread because of observeOn. showUI hides the dialog and fills
                // the adapter before the refresh state is settled.
                dataPreferential = JSON.parseObject(s, Preferential.class);
                showUI();
                List<Preferential.MessageBean> messages =
                    null == dataPreferential ? null : dataPreferential.getMessage();
                // Sets "no more data" once the list holds at least the record count read from the
                // same JSON. For example, 10 items with a count of 10 stops further loading, while
                // 10 items with a count of 25 leaves it on. A null list always leaves it on.
                refreshLayout.setNoMoreData(
                    null != messages && messages.size() >= JsonUtil.getRecordCount(s));
                // If JSON parsing yields null, endRefresh receives null and shows the empty state.
                endRefresh(true, messages);
              }

              @Override
              public void onError(Throwable e) {
                hideProgressDialog();
                // An expired token calls ReLogin with the activity context and shows a toast.
                // Every other message, including the network one, goes to showWarning. Both paths
                // end in endRefresh(false), which shows the error view.
                if ("TokenExpired".equals(e.getMessage())) {
                  ReLogin.reLogin(context, null);
                  T.show("长时间没操作,请稍后重试");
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

  /**
   * On a null body or a null or empty list, this returns without touching the adapter, so the
   * adapter keeps its previous items; endRefresh then shows the empty view.
   */
  private void showUI() {
    hideProgressDialog();
    if (isEmpty(dataPreferential) || isEmpty(dataPreferential.getMessage())) {
      return;
    }
    // On the first non-empty load, the adapter is built around the message list and is given a
    // vertical layout manager and click listeners. Later loads only call ReplaceAll.
    if (null == adapterPreferential) {
      adapterPreferential =
          new CommonAdapter<Preferential.MessageBean>(
              context, R.layout.item_preferential, dataPreferential.getMessage()) {
            @Override
            protected void convert(ViewHolder holder, Preferential.MessageBean item, int position) {
              ImageView itemPreImg = holder.getView(R.id.itemPreImg);
              // Each row binds only the cover image, which Glide loads with centerCrop.
              Glide.with(context)
                  .load(item.getCoverPath())
                  .apply(GlideUtils.defOptsForNone().centerCrop())
                  .into(itemPreImg);
            }
          };
      preferentialList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
      preferentialList.setAdapter(adapterPreferential);
      adapterPreferential.setOnItemClickListener(
          new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
              // Reports a view count for the tapped item by its ActivitieID. All four callbacks
              // are empty, so the result is ignored and the web page opens without waiting for it.
              NoHttpUtils.request(
                  0,
                  "浏览量增加",
                  ParamsUtils.addPreferentialActivitiesPVCount(
                      dataPreferential.getMessage().get(position).getActivitieID()),
                  new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {}

                    @Override
                    public void onSucceed(int what, Response<String> response) {}

                    @Override
                    public void onFailed(int what, Response<String> response) {}

                    @Override
                    public void onFinish(int what) {}
                  });

              // Passes the item's Title under "webTitle" and its Href under "webUrl". position
              // indexes dataPreferential, which holds the list from the latest successful load.
              goIntent(
                  WebInfoActivity.class,
                  "webTitle",
                  dataPreferential.getMessage().get(position).getTitle(),
                  "webUrl",
                  dataPreferential.getMessage().get(position).getHref());
            }

            @Override
            public boolean onItemLongClick(
                View view, RecyclerView.ViewHolder holder, int position) {
              // A long press shows the merchant name as a toast, and returning true marks the long
              // press as handled.
              T.show(dataPreferential.getMessage().get(position).getMerchantName());
              return true;
            }
          });
    } else {
      adapterPreferential.ReplaceAll(dataPreferential.getMessage());
    }
  }

  /**
   * Finishes whichever gesture isLoadMore says is open, then picks the status view. Success with
   * items shows content, and success with a null or empty list shows the empty view. Failure shows
   * the error view and turns auto load-more off. Clearing isLoadMore last means the next call
   * defaults to finishRefresh.
   */
  private void endRefresh(boolean success, List datas) {
    if (isLoadMore) {
      refreshLayout.finishLoadMore(success);
    } else {
      refreshLayout.finishRefresh(success);
    }
    if (success) {
      if (datas == null || datas.isEmpty()) {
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

  private void initView() {
    title = (TextView) findViewById(R.id.title);
    title_left = (ImageButton) findViewById(R.id.title_left);
    title_right = (ImageButton) findViewById(R.id.title_right);
    title_right_text = (TextView) findViewById(R.id.title_right_text);
    inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
    preferentialList = (RecyclerView) findViewById(R.id.preferentialList);
    statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
    // Cast to SmartRefreshLayout but stored as the RefreshLayout interface, which is all that
    // loadPtr and endRefresh use.
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

    title.setText("优惠活动");
    title_left.setOnClickListener(this);
    title_right.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Only the left title button has a case, and it calls closeIfActive; any other id does
    // nothing.
    switch (view.getId()) {
      case R.id.title_left:
        closeIfActive();
        break;
    }
  }
}
