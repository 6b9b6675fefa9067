/*
 * Collects a note and photos, uploads the photos, then posts the note with the returned image
 * paths to request rectification of a work order, closing the page on success. A submit click
 * validates input and runs ReLogin.reLogin before commitThisProject. That method drives the upload
 * one request at a time through fileUploadRespListener and calls Rectification once imageCurrent
 * reaches count. The fields count, imageCurrent, pathArr and imageData are state shared by these
 * callbacks, and onTakePhotoResult resets the last three so that new photos start a fresh upload.
 * Success in responseListener makes mHandler finish the activity.
 */
package com.dalvilia.owner.workOrder;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseTakePhotoActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Class Name: WorkOrderRectificationActivity
 * @Description: 工单整改页
 */
public class WorkOrderRectificationActivity extends BaseTakePhotoActivity implements View.OnClickListener {

    private Button mBack;                                      // 返回
    private TextView mTitle;                        //标题
    private TextView mRightText;                        //右侧提交按钮
    /**
     * Passed as the "what" of the final submit request; responseListener does not branch on it.
     */
    private static final int RECTIIFICATION = 13631491;             // 要求整改请求码
    private EditText mWorkOrderRectificationEdit;
    private SvranPicSelectedView mWorkOrderRectificationAddImage;
    /**
     * Static, so one value is shared by every instance of this activity; it is read when
     * Rectification builds its parameters.
     */
    public static String projectID = "";
    public static String workOrderID = "";
    /**
     * Fixed status value sent as the accept status with every rectification request.
     */
    String acceptStatus = "4";
    String content = "";
    /**
     * JSON array text of uploaded image paths. Empty means no upload has succeeded since the last
     * photo change, which commitThisProject uses to detect its first pass.
     */
    String imageData = "";
    int count = 0;                    ///获取上传文件的总个数
    int imageCurrent = 0;                    ///现在上传的是第几张图片
    /**
     * Collects every path returned by the upload responses; its length is compared to count to
     * decide when the upload round is complete.
     */
    JSONArray pathArr = new JSONArray();                                    //获取的图片JsonArr
    List<File> imageList;                      ////获取上传的图片文件列表

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request queued through the shared NoHttpUtils instance, so pending uploads
        // or submits stop when the page is destroyed.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_rectification);
        initView();
    }

    @Override
    protected void onTakePhotoResult(boolean isSuccess, TResult result, String msg) {
        // Adds each chosen image to the picker by its original path, then clears imageData,
        // pathArr and imageCurrent. Without this reset, a later submit would see a non-empty
        // imageData and would skip the first-pass upload branch for the new photos.
        if (isSuccess) {
            for (int i = 0; i < result.getImages().size(); i++) {
                mWorkOrderRectificationAddImage.addPhoto(result.getImages().get(i).getOriginalPath());
            }
            imageList = mWorkOrderRectificationAddImage.getPhotoFiles();
            imageData = "";
            pathArr = new JSONArray();
            imageCurrent = 0;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:                                                // 返回
                finish();
                overridePendingTransition(0, R.anim.activity_boom_finish);
                break;
            case R.id.rightText://提交
                // Both checks must pass before any network call: an empty note (after trimming) or
                // no photos shows a toast and stops here.
                content = mWorkOrderRectificationEdit.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    T.showLong("请填写整改说明");
                    return;
                }
                if (isEmpty(mWorkOrderRectificationAddImage.getPhotoFiles())) {
                    T.showLong("请添加整改图片");
                    return;
                }
                commitAndNext();
                break;
            default:
                break;
        }
    }


    private void Rectification() {
        // Sends content and imageData (a JSON array string, "[]" when there are no paths) with
        // workOrderID, projectID and acceptStatus; responseListener handles the result.
        NoHttpUtils.request(RECTIIFICATION, "要求整改", ParamsUtilsV3.acceptProjectStage(workOrderID, projectID, acceptStatus, content, imageData), responseListener);
    }

    public void commitAndNext() {
        // commitThisProject runs only when ReLogin reports success; on failure the error message
        // is shown and nothing is uploaded.
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String errMsg) {
                T.showShort(errMsg);
            }
        });
    }

    private void commitThisProject() {
        LogUtils.i("mWorkOrderAcceptAddImage.getPhotoFiles():" + mWorkOrderRectificationAddImage.getPhotoFiles());
        LogUtils.i("ImgData:" + imageData);
        // First pass: photos exist and no paths are stored yet, so count takes the photo total and
        // the upload starts at imageCurrent, which is 0 after a photo change. For example, 3
        // photos give count 3 and a first upload with index 0.
        if (notEmpty(mWorkOrderRectificationAddImage.getPhotoFiles()) && StringUtils.isEmptyString(imageData)) {   // 如果有需要上传的图,并且图片路径为空，也就是第一次启动这个方法
            count = mWorkOrderRectificationAddImage.getPhotoFiles().size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imageCurrent);
            upImageFiles(imageCurrent);
        } else {     //如果没有需要上传的图片或者已经执行过上传的代码了，就执行代码路径
            // Example with count 3: an imageCurrent of 1 sends that index again through
            // upImageFiles, while an imageCurrent of 3 or more skips the upload and submits.
            if (imageCurrent < count) {
                upImageFiles(imageCurrent);     //上传完当前张才能上传下一张，所以此处只允许上传当前张
            } else {
                if (StringUtils.isEmptyString(imageData)) {
                    imageData = "[]";                //如果没有图片数据就置为空数组
                }
                LogUtils.i("完成的ImageData:" + imageData);
                Rectification();             //提交数据
            }
        }
    }

    /**
     * 上传工单图片
     */
    private void upImageFiles(int countIndex) {
        LogUtils.i("执行了上传图片");
        // Passes countIndex as the request's "what" and sends the picker's full file list under
        // the single form name "File"; NoHttpUtils.requestFiles decides how the list maps to
        // requests.
        List<String> nameList = new ArrayList<>();
        nameList.add("File");
        NoHttpUtils.requestFiles(countIndex, "(L: 工单多上传图片-> ", ParamsUtils.upfileImg(), nameList, mWorkOrderRectificationAddImage.getPhotoFiles(), fileUploadRespListener, onUploadListener);
    }

    /**
     * @Description: 要求整改
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // The progress dialog is shown when the request starts and hidden in onFinish,
            // whatever the outcome.
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String responseStr = response.get();
            // On an OK response the server message is shown and mHandler closes the page 500 ms
            // later; otherwise the result text is shown and the page stays open for another
            // submit.
            if (JsonUtil.isOK(responseStr)) {
                T.showLong(JsonUtil.showMessage(responseStr));
                mHandler.sendEmptyMessageDelayed(0, 500);
            } else {
                T.showLong(JsonUtil.showResult(responseStr));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    /**
     * Bound to the thread that creates the activity; message 0 finishes the page with the exit
     * animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    finish();
                    overridePendingTransition(0, R.anim.activity_boom_finish);
                    break;
            }
        }
    };

    /**
     * 上传图片监听
     */
    OnUploadListener onUploadListener = new OnUploadListener() {

        @Override
        public void onStart(int what) {
        }

        @Override
        public void onCancel(int what) {
        }

        @Override
        public void onProgress(int what, int progress) {
            LogUtils.d("(L:进度->" + progress + "" + what);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
            // Counts each finished upload toward imageCurrent; fileUploadRespListener also adds 1
            // for each successful response.
            imageCurrent += 1;      //完成一次上传+1
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // On an upload error the index goes back to 0 and the user is asked to submit again;
            // imageData and pathArr keep the paths already collected.
            imageCurrent = 0;        //如果出现错误标记为0 重新开始
            T.showLong("上传图片失败,请重新提交");
        }
    };
    /**
     * 监听上传文件
     */
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String responseStr = response.get();
            LogUtils.i("上传图片返回: " + responseStr);
            if (JsonUtil.isOK(responseStr)) {
                try {
                    // Reads the "Message" array of the response, appends each path to pathArr and
                    // stores the array text in imageData. For example, with count 2, two responses
                    // of one path each build a two-entry array and trigger commitThisProject.
                    JSONObject jsonobject = new JSONObject(responseStr);
                    JSONArray jsonArray = jsonobject.getJSONArray("Message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        pathArr.put(jsonArray.getString(i));
                    }
                    imageData = pathArr.toString();
                    imageCurrent += 1;      //完成一次上传+1
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imageCurrent);
                    LogUtils.i("现在的imageData:" + imageData);
                    if (pathArr.length() == count) {
                        commitThisProject();       ////如果上传张数等于总数，就执行
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace, with no counter change and no
                    // retry.
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(responseStr)) {
                // On an expired session a timeout toast is shown, login is retried, and on success
                // the upload resumes at the current imageCurrent.
                T.showShort("登录超时!");
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(imageCurrent);
                    }

                    @Override
                    public void reLoginFalse(String errMsg) {
                        T.showShort(errMsg);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(responseStr));
            }
        }

        @Override
        public void onFailed(int what, Response response) {

        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }


    };
    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on press-down and closes with the same exit animation as the back
        // button; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(0, R.anim.activity_boom_finish);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightText = (TextView) findViewById(R.id.rightText);
        mWorkOrderRectificationEdit = (EditText) findViewById(R.id.workOrderRectification_Edit);
        mWorkOrderRectificationAddImage = (SvranPicSelectedView) findViewById(R.id.workOrderRectification_AddImage);

        // The right-hand text acts as the submit button, so it is made visible and labelled with
        // the action here.
        mRightText.setVisibility(View.VISIBLE);
        mTitle.setText("工单整改");
        mRightText.setText("要求整改");

        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Tapping the add tile in the picker opens the photo flow of BaseTakePhotoActivity, whose
        // result arrives in onTakePhotoResult.
        mWorkOrderRectificationAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> phoots) {
                startTakePhoto();
            }
        });
    }
}
