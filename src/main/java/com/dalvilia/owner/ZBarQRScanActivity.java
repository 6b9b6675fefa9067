/*
 * Binds the owner to a construction site read from a scanned QR code, then reloads the owner's
 * project list and leaves for the project list screen. onCreate looks up the views and then calls
 * loadData, which parses the QR text and sends the bind request. Both requests share one response
 * listener that routes on the request code. A successful bind stores the IDs in
 * AppDataConfig.currentProject and requests the project list; when that request ends, the success
 * panel shows and a five-second countdown opens ProjectListActivity. An expired token triggers a
 * re-login that repeats the bind, and other failures switch the screen to the error panel.
 */
package com.dalvilia.owner;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.personal.ProjectListActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:二维码
 */
public class ZBarQRScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the raw QR text, which loadData expects to be a JSON object with string
     * fields projectID and merchantID.
     */
    public static final String KEY_BIND = "key_bind";
    /**
     * Request codes passed to NoHttpUtils.request and handed back as `what` in respListener, so
     * one listener can tell the bind reply from the project-list reply.
     */
    public static final int HTTP_QR = 0x101;
    private static final int GET_PROJECT_LIST = 153489718;

    private View activity_zbar_qrscan;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;

    /**
     * Binding, success and error panels; each result path shows exactly one of them and hides the
     * other two.
     */
    private LinearLayout qr_binding_llt;
    private LinearLayout qr_success_llt;

    private ImageView qr_success_img;
    private TextView qr_success;
    private TextView qr_time;
    private Button qr_back;
    private LinearLayout qr_error_llt;
    private TextView qr_errorText;
    private String qrString;//二维码

    /**
     * Kept as fields because bindProject reads them again when it is retried after a re-login.
     */
    private String projectID = "";
    private String merchantID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbar_qrscan);
        initView();
        loadData();
    }

    /**
     * If the extra is missing or empty, nothing is sent and the binding panel stays visible.
     * getString throws JSONException when a key is absent, which leads to the catch branch that
     * shows the raw text. For example, {"projectID":"12","merchantID":""} parses but fails the
     * empty check, so the "二维码数据为空!" error appears instead of a request.
     */
    private void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            qrString = intent.getStringExtra(KEY_BIND);
        }
        if (notEmpty(qrString)) {//非空
            try {
                JSONObject object = new JSONObject(qrString);
                projectID = object.getString("projectID");
                merchantID = object.getString("merchantID");
                if (notEmpty(projectID) && notEmpty(merchantID)) {
                    bindProject();
                } else {
                    qr_binding_llt.setVisibility(View.GONE);
                    qr_success_llt.setVisibility(View.GONE);
                    qr_error_llt.setVisibility(View.VISIBLE);
                    qr_errorText.setText("二维码数据为空!");
                }
            } catch (JSONException e) {
                qr_binding_llt.setVisibility(View.GONE);
                qr_success_llt.setVisibility(View.GONE);
                qr_error_llt.setVisibility(View.VISIBLE);
                qr_errorText.setText(String.format("二维码数据有误,请核对绑定工地二维码: \n%1$s", qrString));
            }
        }

    }


    /**
     * Must run before loadData, because loadData and the response callbacks write to these views.
     * Only the binding panel starts visible.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        // title_left and its click case use the R class of another package.
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);

        qr_success_img = (ImageView) findViewById(R.id.qr_success_img);
        qr_success = (TextView) findViewById(R.id.qr_success);
        qr_time = (TextView) findViewById(R.id.qr_time);
        qr_back = (Button) findViewById(R.id.qr_back);
        activity_zbar_qrscan = findViewById(R.id.activity_zbar_qrscan);

        qr_binding_llt = (LinearLayout) findViewById(R.id.qr_binding_llt);
        qr_success_llt = (LinearLayout) findViewById(R.id.qr_success_llt);
        qr_errorText = (TextView) findViewById(R.id.qr_errorText);
        qr_error_llt = (LinearLayout) findViewById(R.id.qr_error_llt);

        title.setText(R.string.qr_title);

        qr_binding_llt.setVisibility(View.VISIBLE);
        qr_success_llt.setVisibility(View.GONE);
        qr_error_llt.setVisibility(View.GONE);


        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        qr_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // title_left only closes this screen. qr_back opens MainActivity with show=2 before
        // closing it. title_right has no case, so its clicks do nothing.
        switch (v.getId()) {
            case com.zhuyadshfdfiu.R.id.title_left://返回
                finish();
                break;
            case R.id.qr_back://返回
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("show", 2);
                startActivity(intent);
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from opening ProjectListActivity after this screen
        // is gone. Pending requests are cancelled so their callbacks do not touch destroyed views.
        downTimer.cancel();//销毁定时器
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    /**
     * Handles the bind reply. The IDs are written into currentProject before the project list is
     * fetched, and that list reply may then replace currentProject entirely.
     */
    private void qrScanBack(String result) {
        if (JsonUtil.isOK(result)) {
            AppDataConfig.currentProject.setProjectID(projectID);
            AppDataConfig.currentProject.setMerchantID(merchantID);
            qr_success.setText(String.format("恭喜您绑定工地成功!", JsonUtil.showMessage(result)));
            getProjectList();//获取项目列表
        } else {
            if (JsonUtil.IsExpired(result)) {//token失效
                // After a successful re-login the bind is sent again with the same projectID and
                // merchantID. A failed re-login leaves the binding panel showing.
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        bindProject();
                    }

                    @Override
                    public void reLoginFalse(String credential) {
                    }
                });
            } else {
                T.show(JsonUtil.showMessage(result));
                qr_binding_llt.setVisibility(View.GONE);
                qr_success_llt.setVisibility(View.GONE);
                qr_error_llt.setVisibility(View.VISIBLE);
                qr_errorText.setText(JsonUtil.showMessage(result));
            }
        }
    }

    /**
     * Counts 5000 ms in 1000 ms steps; integer division shows whole seconds left, e.g. 3990 ms
     * shows "3".
     */
    private CountDownTimer downTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            qr_time.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(context, ProjectListActivity.class);
            intent.putExtra("show", 2);
            startActivity(intent);
            finish();
        }
    };


    private void bindProject() {
        NoHttpUtils.request(HTTP_QR, "绑定工地", ParamsUtils.bindproject(projectID, merchantID), respListener);
    }

    private void getProjectList() {
        NoHttpUtils.request(GET_PROJECT_LIST, "获取项目列表", ParamsUtils.getOwnerProjectList(), respListener);
    }

    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String str = response.get();
            switch (what) {
                case HTTP_QR:
                    qrScanBack(str);
                    break;
                case GET_PROJECT_LIST://获取项目列表
                    // Chooses the current project. With more than one site, the entry whose ID
                    // equals the cached "defProjectIDInt" (0 if none is stored) wins, and the
                    // return leaves onSucceed at once. Otherwise the first entry is used. For
                    // example, IDs 7 and 9 with 9 cached select the second entry. An empty list
                    // leaves currentProject as the bind set it.
                    ProjectList projectList = JsonUtil.getOwnerProjectList(str);
                    List<ProjectList.MessageBean.ProjectListBean> list = projectList.getMessage().getProjectList();
                    projectList.getMessage().getNoProjectList();

                    if (notEmpty(list) && list.size() > 0) {

                        if (notEmpty(list) && list.size() > 1) {//获取到的工地集合不为空，并且工地数量大于一个
                            //初始化默认工地项目ID
                            int defProjectIDInt = sp.getInt("defProjectIDInt", 0);
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getProjectID() == defProjectIDInt) {//遍历集合找到缓存中工地对象
                                    AppDataConfig.currentProject = list.get(i);
                                    return;
                                }
                            }
                        }
                        AppDataConfig.currentProject = list.get(0);//工地项目

                    }

                    break;
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network failure only shows a toast; the panels are switched in onFinish.
            T.show(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {
            // NoHttp calls this after each request ends, whether it succeeded or failed. Nothing
            // is done for the bind request, because qrScanBack already switched the panels.
            switch (what) {
                case HTTP_QR:

                    break;
                case GET_PROJECT_LIST:
                    // The success panel and the countdown appear only once the project-list
                    // request has ended, so the chosen currentProject is set before
                    // ProjectListActivity opens.
                    downTimer.start();
                    qr_binding_llt.setVisibility(View.GONE);
                    qr_success_llt.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

}
