/*
 * Shows the owner's sites in a pull-to-refresh list that merges sites already bound with sites
 * still under review into one list of inner row beans. getProjectList runs a blocking request on
 * an RxJava io thread and hands the JSON to the main thread. There showUI parses it, getAllList
 * refills the shared list field and refreshes or creates the adapter, and endRefresh settles the
 * refresh control and the status layout. The same load runs from onCreate, from pull-down refresh
 * and after a successful unbind. The toolbar button opens a QR scanner for a result, and a scanned
 * string is passed on to the bind screen.
 */
package com.dalvilia.owner.personal;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.ZBarQRScanActivity;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.zero.zxing.zxing.DecodeActivity;

public class ProjectListActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private TextView title;
    private ImageButton add;
    /**
     * Request code for the scanner, given to startActivityForResult and matched in
     * onActivityResult; the camera permission request uses 178 instead.
     */
    private static final int QR_SCAN = 177;
    private ListView projectList_List;
    /**
     * Rows behind the adapter. getAllList clears and refills this same instance rather than
     * replacing it, and the row click handler indexes it by position, so it has to match what the
     * adapter shows.
     */
    private List<projectBean> list = new ArrayList<>();

    private RefreshLayout refreshLayout;    //刷新控件
    private StatusLayout statusLayout;
    /**
     * Never set to true in this class, and loadPtr disables load-more, so endRefresh takes the
     * finishRefresh branch.
     */
    private boolean isLoadMore = false;
    private String[] permissions = new String[]{//动态申请权限
            Manifest.permission.CAMERA
    };
    /**
     * Handle of the latest list subscription, overwritten in onSubscribe on every getProjectList
     * call.
     */
    private Disposable disposable;
    private QuickAdapter<projectBean> adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks NoHttpUtils to cancel its outstanding requests once the screen is destroyed.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        initView();
        // initView has to run first, because its loadPtr call looks up refreshLayout and
        // statusLayout, and endRefresh uses both when the load finishes.
        getProjectList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                Intent it = new Intent(this, DecodeActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(it, QR_SCAN);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Shows the progress dialog and performs the request off the main thread. The reply becomes
     * one of four outcomes: the raw JSON via onNext when JsonUtil.isOK accepts it, a
     * "TokenExpired" error for an expired token, an error carrying the server's message, or a
     * network error when the HTTP response failed.
     */
    private void getProjectList() {
        showProgress("");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A blocking call is acceptable here only because subscribeOn(Schedulers.io())
                // moves this body off the main thread.
                Response<String> response = NoHttpUtils.syncStringRequest("获取项目列表", ParamsUtils.getOwnerProjectList());
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        // Marker text that onError compares exactly to tell an expired session
                        // from other failures.
                        emitter.onError(new Throwable("TokenExpired"));
                    } else {
                        emitter.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    emitter.onError(new Throwable("网络不佳,请检查网络设置"));
                }

                // onComplete is called even after onError. RxJava ignores it then, so onError
                // hides the progress dialog itself or turns it into the warning.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                // showUI refills list, and endRefresh then checks its size: for example, an answer
                // with no bound and no pending sites leaves list empty and shows the empty state.
                showUI(s);
                endRefresh(true, list);
            }

            @Override
            public void onError(Throwable e) {
                // Only an exact "TokenExpired" message means the token has expired.
                if ("TokenExpired".equals(e.getMessage())) {
                    // The expired path closes the dialog itself and sends the user to log in again
                    // instead of showing the warning.
                    hideProgressDialog();
                    ReLogin.reLogin(context,null);
                    T.show("长时间没操作,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
                // A failure of any kind ends the refresh as unsuccessful, which switches the
                // status layout to its error view.
                endRefresh(false, null);
            }

            @Override
            public void onComplete() {
                // Reached on the success path, where it closes the progress dialog opened in
                // getProjectList.
                hideProgressDialog();
            }
        });

    }

    /**
     * Last parsed response and its two arrays: sites already bound and sites awaiting review.
     */
    List<ProjectList.MessageBean.ProjectListBean> bindList;
    List<ProjectList.MessageBean.NoProjectListBean> noBindList;
    ProjectList projectList;

    /**
     * If notEmpty rejects the parsed result, list keeps its previous rows, and onNext then reports
     * those rows to endRefresh.
     */
    public void showUI(String data) {
        // 绑定的: ProjectList.Message.ProjectList
        // 待审核的: ProjectList.Message.NoProjectList
        projectList = JsonUtil.getOwnerProjectList(data);
        if (notEmpty(projectList)) {
            bindList = projectList.getMessage().getProjectList();
            noBindList = projectList.getMessage().getNoProjectList();
            getAllList();
        }
    }

    /**
     * Bound sites are added first and pending ones after. For example, 2 bound and 1 pending give
     * 3 rows, and only the last has isBind false. The adapter is created on the first load; later
     * loads call replaceAll.
     */
    private void getAllList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        if (notEmpty(bindList) && bindList.size() > 0) {
            for (int i = 0; i < bindList.size() && i >= 0 && i < bindList.size(); i++) {
                projectBean bean = new projectBean();
                bean.setHxChatGroupID(bindList.get(i).getHxChatGroupID());
                // Appending "" turns the ID into the String form that the unbind request and the
                // detail screen take.
                bean.setMerchantID(bindList.get(i).getMerchantID() + "");
                bean.setProjectID(bindList.get(i).getProjectID() + "");
                bean.setProjectName(bindList.get(i).getProjectName());
                bean.setIsBind(true);
                list.add(bean);
            }
        }
        if (notEmpty(noBindList) && noBindList.size() > 0) {
            for (int i = 0; i < noBindList.size() && i >= 0 && i < noBindList.size(); i++) {

                projectBean bean = new projectBean();
                bean.setHxChatGroupID(noBindList.get(i).getHxChatGroupID());
                bean.setMerchantID(noBindList.get(i).getMerchantID() + "");
                bean.setProjectID(noBindList.get(i).getProjectID() + "");
                bean.setProjectName(noBindList.get(i).getProjectName());
                bean.setIsBind(false);

                list.add(bean);
            }
        }
        if (adapter != null) {
            adapter.replaceAll(list);
        } else {
            setAdapter(list);
        }
    }

    /**
     * Builds the row adapter once and wires row clicks. Each row offers an unbind action behind a
     * confirm dialog, and pending rows also show an under-review label.
     */
    private void setAdapter(final List<projectBean> list) {
        adapter = new QuickAdapter<projectBean>(context, R.layout.item_project_list, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, final projectBean item, int position) {
                // Rows are recycled, so every optional view is hidden first and shown again only
                // for pending rows; otherwise a reused row could keep a stale status label.
                helper.setVisible(R.id.projectListItemCheckBox, false)
                        .setVisible(R.id.projectListItemStatus, false)
                        .setVisible(R.id.projectListItemShLayout, false)
                        .setVisible(R.id.projectListItemLine, false);
                helper.setText(R.id.projectListItemName, item.getProjectName())
                        .setOnClickListener(R.id.projectListItemDel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (context == null) return;
                                new AlertDialog.Builder(context).setTitle("提醒").setMessage("解绑当前工地?").setPositiveButton(android.R.string.yes,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Sends the unbind request with the row's merchant
                                                // and project IDs. On success it reloads the whole
                                                // list instead of removing the row locally.
                                                NoHttpUtils.request(0, "移出工地",
                                                        ParamsUtils.unBindproject(item.getMerchantID(), item.getProjectID()),
                                                        new SimpleResponseListener<String>() {
                                                            @Override
                                                            public void onSucceed(int what, Response<String> response) {
                                                                super.onSucceed(what, response);
                                                                // The reply can arrive after the screen is gone, so
                                                                // the reload is skipped when the context or the list
                                                                // view is null.
                                                                if (context == null) return;
                                                                if (projectList_List == null) return;

                                                                getProjectList();
                                                            }
                                                        });
                                            }
                                        }).setNegativeButton(android.R.string.no, null).show();
                            }
                        });

                // Pending rows get the divider, the review layout and the status text "审核中" (under
                // review).
                if (!item.isIsBind()) {
                    helper.setVisible(R.id.projectListItemLine, true);
                    helper.setVisible(R.id.projectListItemStatus, true);
                    helper.setVisible(R.id.projectListItemShLayout, true);
                    helper.setText(R.id.projectListItemStatus, "审核中");
                }
            }
        };
        projectList_List.setAdapter(adapter);
        projectList_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows still under review do nothing on tap. A bound row passes its ID and name
                // through static fields of ProjectDetailsActivity, which must be set before that
                // activity starts.
                if (!list.get(position).isIsBind()) {
                    return;
                }
                ProjectDetailsActivity.projectID = (list.get(position).getProjectID());
                ProjectDetailsActivity.projectName = (list.get(position).getProjectName());
                Intent it = new Intent(context, ProjectDetailsActivity.class);
                startActivity(it);

            }
        });
    }

    /**
     * Flat row model shared by both arrays; isBind is true for bound sites and false for sites
     * under review.
     */
    class projectBean {
        private String MerchantID;
        private String ProjectID;
        private String ProjectName;
        private String HxChatGroupID;
        private boolean isBind;

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getProjectID() {
            return ProjectID;
        }

        public void setProjectID(String projectID) {
            ProjectID = projectID;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public String getHxChatGroupID() {
            return HxChatGroupID;
        }

        public void setHxChatGroupID(String hxChatGroupID) {
            HxChatGroupID = hxChatGroupID;
        }

        public boolean isIsBind() {
            return isBind;
        }

        public void setIsBind(boolean bind) {
            isBind = bind;
        }
    }


    /**
     * Acts only on the scanner's request code with RESULT_OK and a non-null "QR_STRING" extra.
     * That string goes to ZBarQRScanActivity under the key "key_bind"; any other result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case QR_SCAN:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getStringExtra("QR_STRING") != null) {
                        String qrString = data.getStringExtra("QR_STRING");
                        LogUtils.i("扫描返回:" + qrString);
                        if (qrString != null) {
                            goIntent(ZBarQRScanActivity.class, "key_bind", qrString);
                        } else {
                            showWarning("QRScan_Back_null");
                        }
                    }
                }
                break;
        }
    }


    /**
     * Looks up the two views only if not yet set and turns off load-more, so pull-down refresh is
     * the one gesture, and it reruns getProjectList.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getProjectList();
            }
        });
    }

    /**
     * On success the status layout shows empty when datas is null or has no items, and shows
     * content otherwise; on failure it shows the error view. isLoadMore is reset to false
     * afterwards.
     */
    @SuppressWarnings("unchecked")
    private void endRefresh(final boolean success, final List datas) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(success);
        else
            refreshLayout.finishRefresh(success);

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
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        add = (ImageButton) findViewById(R.id.add);
        projectList_List = (ListView) findViewById(R.id.projectList_List);
        title.setText("工地列表");
        add.setVisibility(View.VISIBLE);
        add.setImageResource(R.drawable.qr_code_icon_22);
        loadPtr();
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        // Asks for the camera permission up front with request code 178, so the scanner can use
        // the camera later.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {//权限
            ActivityCompat.requestPermissions(this, permissions, 178);
        }
    }


}
