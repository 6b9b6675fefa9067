/*
 * Lets the user post a site log for a project: it loads the project's stages, offers the current
 * stage or an earlier one, collects text and photos, uploads the photos and then submits the log
 * with the returned image paths. Publishing checks the text, re-checks the token through ReLogin,
 * then calls commitThisProject. When photos exist and no paths are cached, commitThisProject
 * uploads them first and is called again once every path has come back, so the second pass goes
 * straight to addLog. Stage loading and log submission share responseListener and are told apart
 * by request id. Uploads report through fileUploadRespListener and onUploadListener.
 */
package com.dalvilia.owner.blog;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseTakePhotoActivity;
import com.dalvilia.owner.beans.ProjectStage;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布日志
 */
public class ProjectIssueLogActivity extends BaseTakePhotoActivity implements View.OnClickListener {

    LayoutInflater inflater;

    private Button includeBack;
    private TextView includeTitle, includeLeft, includeRight;
    private SvranPicSelectedView mIssueLog_AddImage;
    private TextView mIssueLog_LogStage;
    private EditText mIssueLog_LogContentEdit;
    /**
     * Stages returned by the GET_STAGE request; the list stays null until that request succeeds,
     * and showStageDialog treats null as a cue to reload.
     */
    List<ProjectStage> list_logs;

    ProgressDialog pd_upFile;

    AlertDialog.Builder selectPic_Builder, stage_Builder;
    /**
     * Request ids passed as the "what" of NoHttp calls, so responseListener can tell the stage
     * load from the log submission.
     */
    private static final int GET_STAGE = 12914948, ADD_lOG = 12914949;

    String nowStateName = "", projectName = "";
    ArrayList<String> stage = new ArrayList<>();
    /**
     * stageID starts at "0", the value that is also kept when no current stage name was given.
     * photoImgCount holds the JSON array text of uploaded image paths, and an empty string means
     * nothing has been uploaded yet.
     */
    String projectID = "", stageID = "0", content = "", photoImgCount = "";
    int whichPic = -1, whichPic_upFile = -1;
    boolean editMode = false;
    private LinearLayout mIssueLog_LogStageLayout;
    JSONArray pathArr = new JSONArray();

    /**
     * count is the number of photos to upload, imagecurrent is the index of the current upload,
     * and stageNum is the list index of the stage matching nowStateName, which caps the stages
     * offered in the dialog.
     */
    int count = 0, imagecurrent = 0, stageNum = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so their listeners, which update this activity's views
        // and dialogs, do not run after it is gone.
        NoHttpUtils.getInstance().cancelAll();
        hideProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_log);
        inflater = LayoutInflater.from(context);
        selectPic_Builder = new AlertDialog.Builder(context);
        stage_Builder = new AlertDialog.Builder(context);
        bindViews();
        getInitDatas();
    }

    //照片选择器 拍照处理方式
    @Override
    protected void onTakePhotoResult(boolean isOk, TResult result, String message) {
        if (isOk) {
            for (int i = 0; i < result.getImages().size(); i++) {
                mIssueLog_AddImage.addPhoto(result.getImages().get(i).getOriginalPath());
            }
            // Picking photos changes the set to upload, so the cached paths are dropped and the
            // next publish uploads every photo again instead of reusing the old list.
            photoImgCount = "";
            pathArr = new JSONArray();
        }
    }

    private void getInitDatas() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            T.showShort("数据有误,刷新后重试!");
            return;
        }
        projectID = intent.getStringExtra("pid");
        // An empty pid only shows a toast; the activity stays open and the stage request is still
        // sent with it.
        if (StringUtils.isEmptyString(projectID)) {
            T.showShort("数据有误,刷新后重试!");
        }
        nowStateName = intent.getStringExtra("stateName");
        projectName = intent.getStringExtra("pname");
        //加载最新的已完成的工地省略阶段
        loadStageDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftText:
                finish();
                break;
            case R.id.rightText:
                if (getInput()) {
                    commitAndNext();
                }
                break;
            case R.id.issueLog_LogStage:
                // Without a current stage name the stage cannot be changed, so the log keeps the
                // default stage "0".
                if (StringUtils.isEmpty(nowStateName)) {
                    return;
                }
                showStageDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the delayed message posted after a successful submission, so the success message
     * stays visible before MainActivity is opened with show=3 and this screen closes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hideProgressDialog();
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("show", 3);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * 加载当前已完成的工地省略阶段数据
     */
    private void loadStageDatas() {
        NoHttpUtils.request(GET_STAGE, "获取项目阶段", ParamsUtils.getProjectStageListByProjectStageIDBefore(projectID), responseListener);
    }

    private void addLog() {
        NoHttpUtils.request(ADD_lOG, "添加日志", ParamsUtils.addBlog(projectID, stageID, content, photoImgCount), responseListener);
    }

    /**
     * @Description 选择工地阶段选择
     */
    private void showStageDialog() {
        // If stages have not loaded yet, this tap only starts the request; the user has to tap
        // again after it returns.
        if (list_logs == null) {
            loadStageDatas();
            return;
        }
        if (!StringUtils.isEmpty(nowStateName)) {
            stage = new ArrayList<>();
            if (stage.size() < list_logs.size()) {
                // Only stages up to stageNum are offered, which is a prefix of list_logs, so a
                // dialog index maps to the same index in list_logs. Example: with five stages and
                // stageNum 2, the dialog lists indices 0, 1 and 2.
                for (int i = 0; i < list_logs.size(); i++) {
                    if (i <= stageNum) {
                        stage.add(list_logs.get(i).getStageName());
                    }
                }
            }
        }
        String[] projStageArr = ListStringUtils.ListToStringArr(stage);
        stage_Builder.setItems(projStageArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                // Indexing list_logs directly is correct because the shown items are its first
                // entries in the same order.
                mIssueLog_LogStage.setText(list_logs.get(index).getStageName());
                stageID = list_logs.get(index).getID();
                LogUtils.i("日志阶段选择ID:" + stageID);
            }
        });
        stage_Builder.show();
    }

    private boolean getInput() {
        content = mIssueLog_LogContentEdit.getText().toString();
        return checkInput();
    }

    private boolean checkInput() {
        if (StringUtils.isEmptyString(content)) {
            T.showShort("请输入日志内容");
            return false;
        }
        return true;
    }

    //再检查一下token
    public void commitAndNext() {
        // The token is checked before anything is uploaded; commitThisProject runs only when
        // ReLogin reports success, otherwise its message is shown.
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String message) {
                T.showShort(message);
            }
        });
    }

    private void commitThisProject() {
        //判断照片选择器
        if (notEmpty(mIssueLog_AddImage.getPhotoFiles()) && StringUtils.isEmptyString(photoImgCount)) {
            whichPic_upFile = R.id.issueLog_AddImageBtn;
            imagecurrent = 0;
            count = mIssueLog_AddImage.getPhotoFiles().size();
            LogUtils.i("日志第一次的count:" + count);
            LogUtils.i("日志第一次的current:" + imagecurrent);
            upImageFiles(imagecurrent);
        } else {
            if (StringUtils.isEmptyString(photoImgCount)) {
                // Without photos the server still receives an empty JSON array for the images.
                photoImgCount = "[]";
            }
            addLog();
            LogUtils.i("打印日志图片:" + photoImgCount);
        }
    }

    /**
     * The parameter shadows the field of the same name and is passed as the request's "what"; the
     * full photo file list is handed over with the form key "File".
     */
    private void upImageFiles(int imagecurrent) {
        List<String> fileKeys = new ArrayList<>();
        fileKeys.add("File");
        NoHttpUtils.requestFiles(imagecurrent,
                "(L: 日志多上传图片-> ", ParamsUtils.upfileImg(), fileKeys,
                mIssueLog_AddImage.getPhotoFiles(),
                fileUploadRespListener, onUploadListener);
    }

    OnUploadListener onUploadListener = new OnUploadListener() {

        @Override
        public void onStart(int what) {
            // A new horizontal progress dialog is created for each upload, and its title numbers
            // the photo as imagecurrent + 1, so index 0 reads as photo 1.
            pd_upFile = new ProgressDialog(context);
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false);
            pd_upFile.setTitle("日志图片第" + (imagecurrent + 1) + "张图片上传中...");
            pd_upFile.show();
            // Cancelling this dialog aborts every pending request, not just the upload.
            pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    NoHttpUtils.getInstance().cancelAll();
                    T.showShort("中断上传.");
                }
            });
        }

        @Override
        public void onProgress(int what, int progress) {
            LogUtils.d("(L:进度->" + progress + what);
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
            imagecurrent++;
            if (pd_upFile != null && pd_upFile.isShowing()) {
                pd_upFile.dismiss();
            }
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // After an error the index is back at 0, which the re-login retry in
            // fileUploadRespListener then uses as its starting point.
            imagecurrent = 0;
        }

        @Override
        public void onCancel(int what) {

        }
    };

    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String body = response.get();
            LogUtils.i("上传图片返回: " + body);
            if (JsonUtil.isOK(body)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                    // The uploaded paths come back as a JSON array in the "Message" field and are
                    // appended to pathArr, which is cleared when photos are picked.
                    JSONArray strarr = jsonObject.getJSONArray("Message");
                    for (int i = 0; i < strarr.length(); i++) {
                        pathArr.put(strarr.getString(i));
                    }
                    // Keeping photoImgCount in step with pathArr lets the next commitThisProject
                    // call see the paths as already uploaded.
                    photoImgCount = pathArr.toString();
                    // Submission waits until the number of collected paths equals count, the photo
                    // total captured before uploading. For example, with count 3 the log is sent
                    // once pathArr holds 3 paths, whether they arrive in one response or in
                    // several.
                    if (pathArr.length() == count) {
                        commitThisProject();
                    }
                    imagecurrent++;
                    LogUtils.i("日志现在的count:" + count);
                    LogUtils.i("日志现在的current:" + imagecurrent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(body)) {
                T.showShort("登录超时!");
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        if (imagecurrent < mIssueLog_AddImage.getPhotoFiles().size()) {
                            upImageFiles(imagecurrent);
                        }
                    }

                    @Override
                    public void reLoginFalse(String message) {
                        T.showShort(message);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(body));
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            // A network failure only shows a warning, and the user has to publish again.
            showWarning("网络状态不佳\n日志图片上传失败!");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    //按返回键时弹出放弃发布确认框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press asks for confirmation. Returning true consumes the key, so the activity
        // closes only through the Yes button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            final View oklayout = inflater.inflate(R.layout.dialog_issue_log, null);

            final TextView mDialog_IssueLog_Text = (TextView) oklayout.findViewById(R.id.dialog_IssueLog_Text);
            Button mDialog_IssueLog_YesBtn = (Button) oklayout.findViewById(R.id.dialog_IssueLog_YesBtn);
            Button mDialog_IssueLog_NoBtn = (Button) oklayout.findViewById(R.id.dialog_IssueLog_NoBtn);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(oklayout);
            builder.create();
            final AlertDialog dialog = builder.show();
            if (editMode) {
                mDialog_IssueLog_Text.setText("确定放弃发布日志?");
            } else {
                mDialog_IssueLog_Text.setText("确定放弃发布日志?");
            }
            mDialog_IssueLog_YesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            mDialog_IssueLog_NoBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // While the log is being submitted the publish button is disabled, so repeated taps do
            // not send a second request; onFinish re-enables it.
            if (what == ADD_lOG) {
                showProgress("");
                includeRight.setEnabled(false);
            }

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String body = response.get();
            switch (what) {
                case GET_STAGE:
                    if (JsonUtil.isOK(body)) {
                        list_logs = JsonUtil.getProjectStageListByProjectStageIDBefore(body);
                        // The stage row stays hidden when the project has no stages.
                        if (list_logs.size() > 0) {
                            mIssueLog_LogStageLayout.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < list_logs.size(); i++) {
                            // With a state name, the last stage whose name matches sets stageID,
                            // the label and stageNum. With no state name, every pass sets stage
                            // "0" and the not-started label.
                            if (!StringUtils.isEmpty(nowStateName)) {
                                if (nowStateName.equals(list_logs.get(i).getStageName())) {
                                    mIssueLog_LogStage.setText(nowStateName);
                                    stageID = list_logs.get(i).getID();
                                    stageNum = i;
                                }
                            } else {
                                stageID = "0";
                                mIssueLog_LogStage.setText("未开工");
                            }
                        }
                        LogUtils.i("日志阶段默认ID:" + stageID);
                    } else if (JsonUtil.IsExpired(body)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                // After a successful re-login the stage list is requested again.
                                loadStageDatas();
                            }

                            @Override
                            public void reLoginFalse(String message) {
                                T.showShort(message);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(body));
                    }
                    break;
                case ADD_lOG:
                    if (JsonUtil.isOK(body)) {
                        showWarning(JsonUtil.showMessage(body));
                        mHandler.sendEmptyMessageDelayed(0, 1500);
                    } else {
                        showWarning(JsonUtil.showResult(body));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            if (what == ADD_lOG) {
                includeRight.setEnabled(true);
                hideProgressDialog();
            }
        }

    };

    private void bindViews() {
        includeBack = (Button) findViewById(R.id.back);
        includeTitle = (TextView) findViewById(R.id.title);
        includeLeft = (TextView) findViewById(R.id.leftText);
        includeRight = (TextView) findViewById(R.id.rightText);

        mIssueLog_LogStage = (TextView) findViewById(R.id.issueLog_LogStage);
        mIssueLog_LogStageLayout = (LinearLayout) findViewById(R.id.issueLog_LogStageLayout);
        mIssueLog_LogContentEdit = (EditText) findViewById(R.id.issueLog_LogContentEdit);
        mIssueLog_AddImage = (SvranPicSelectedView) findViewById(R.id.issueLog_AddImageBtn);

        //设置监听
        includeRight.setOnClickListener(this);

        includeBack.setVisibility(View.GONE);
        includeLeft.setVisibility(View.VISIBLE);
        includeRight.setVisibility(View.VISIBLE);
        includeTitle.setText("发布日志");
        includeLeft.setText("取消");
        includeRight.setText("立即发布");
        includeLeft.setOnClickListener(this);
        mIssueLog_LogStage.setOnClickListener(this);

        // Tapping the add slot starts the base class's photo capture, and the chosen images come
        // back through onTakePhotoResult.
        mIssueLog_AddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> lastFiles) {
                whichPic = R.id.issueLog_AddImageBtn;
                startTakePhoto(false);
            }
        });
    }

}
