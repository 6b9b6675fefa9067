/*
 * Lets the user mark a work order as rectified, with a required description and at least one
 * photo. Photos come from BaseTakePhotoActivity into the picker view. Submitting first re-logs in,
 * then uploads the view's files. The returned server paths are collected in pathArr and imageData,
 * and once their number equals count, the rectification request is sent with status "3". The
 * fields count, imageCurrent, pathArr and imageData are shared by commitThisProject, the upload
 * listeners and onTakePhotoResult, which resets them when photos change. On success the screen
 * toasts, then closes after 500 ms with an exit animation.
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

public class WorkOrderIsRectificationActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    /**
     * Request code that Rectification passes to NoHttpUtils; responseListener receives it as what.
     */
    private static final int IS_RECTIIFICATION = 0xD00010;

    /**
     * Static; the caller sets it before opening this screen, and it is sent as-is in the
     * rectification request.
     */
    public static String workOrderID = "";

    /**
     * Nothing here changes this value, so every rectification request carries status "3".
     */
    String rectificationstatus = "3";
    String content = "";
    /**
     * Empty means no upload has succeeded yet, and commitThisProject tests this to decide whether
     * to start uploading. After each successful upload it holds pathArr as JSON text, and it
     * becomes "[]" if it is still empty at submit time.
     */
    String imageData = "";
    List<File> imageList;

    private EditText mWorkOrderIsRectificationEdit;
    private SvranPicSelectedView mWorkOrderIsRectificationAddImage;
    private TextView mTitle;
    private TextView mRightText;
    private Button mBack;

    /**
     * Set to the number of photo files when the first upload starts. The upload response moves on
     * to submitting only when pathArr holds exactly this many paths.
     */
    int count = 0;
    /**
     * The upload listeners advance it, and an upload error or a new photo pick resets it to 0.
     * commitThisProject compares it with count to choose between uploading again and submitting.
     */
    int imageCurrent = 0;
    /**
     * Collects server paths across all uploads; it is cleared when new photos are added, so paths
     * from an earlier round do not stay in it.
     */
    JSONArray pathArr = new JSONArray();

    //延时关闭页面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {

                finish();
                // The exit animation is applied here too, so a finish after success looks the same
                // as leaving with the back button or the back key.
                overridePendingTransition(0, R.anim.activity_boom_finish);

            }
        }
    };

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String answerJson = response.get();
            if (JsonUtil.isOK(answerJson)) {
                T.showLong(JsonUtil.showMessage(answerJson));
                // Finishes through mHandler after 500 ms, so the success toast is visible first.
                mHandler.sendEmptyMessageDelayed(0, 500);

            } else {
                T.showLong(JsonUtil.showResult(answerJson));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding NoHttp requests, both uploads and the final submit, when the screen
        // is destroyed.
        NoHttpUtils.getInstance().cancelAll();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_is_rectification);
        initView();
    }

    @Override
    protected void onTakePhotoResult(boolean isSuccess, TResult result, String Code) {
        if (isSuccess) {
//            图片添加
            for (int i = 0; i < result.getImages().size(); i++) {
                // Adds each picked image by its original file path; earlier photos stay in the
                // view.
                mWorkOrderIsRectificationAddImage.addPhoto(result.getImages().get(i).getOriginalPath()); //加载图片
            }
            // imageList keeps the files held by the view after this pick.
            imageList = mWorkOrderIsRectificationAddImage.getPhotoFiles();
            // These resets make the next submit take the first-pass branch and upload the whole
            // new set, not reuse paths from files picked before.
            imageData = "";
            pathArr = new JSONArray();
            imageCurrent = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                overridePendingTransition(0, R.anim.activity_boom_finish);
                break;
            case R.id.rightText://已整改
                content = mWorkOrderIsRectificationEdit.getText().toString().trim();
                // The description is checked before the photos, so a user missing both sees only
                // the description prompt.
                if (StringUtils.isEmpty(content)) {
                    T.showLong("请填写整改说明");
                    return;
                }
                if (isEmpty(mWorkOrderIsRectificationAddImage.getPhotoFiles())) {
                    T.showLong("请添加整改图片");
                    return;
                }
                // Goes through re-login first; the upload starts only in reLoginTrue.
                commitAndNext();
                break;
        }
    }

    private void Rectification() {
        // imageData is a JSON array string of the uploaded server paths, for example "[]" when
        // nothing was collected.
        NoHttpUtils.request(IS_RECTIIFICATION, "已整改",
                ParamsUtilsV3.rectificationWorkOrder(workOrderID, rectificationstatus, content, imageData),
                responseListener);
    }


    /*
 (L:先重新登录，成功后继续执行传送信息)
  */
    public void commitAndNext() {
        // If re-login fails, only its message is shown, and nothing is uploaded or submitted.
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String msg) {
                T.showShort(msg);
            }
        });
    }

    private void commitThisProject() {
        LogUtils.i("mWorkOrderAcceptAddImage.getPhotoFiles():" + mWorkOrderIsRectificationAddImage.getPhotoFiles());
        LogUtils.i("ImgData:" + imageData);
        // First pass: nothing uploaded yet, so count is fixed from the view's current files and
        // uploading starts at index 0.
        if (notEmpty(mWorkOrderIsRectificationAddImage.getPhotoFiles()) && StringUtils.isEmptyString(imageData)) {
            //执行上传图片
            count = mWorkOrderIsRectificationAddImage.getPhotoFiles().size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imageCurrent);
            // Example with 2 photos: count becomes 2 and the upload starts. When a response brings
            // 2 paths, pathArr reaches 2 and this method runs again. imageData is no longer empty,
            // so this branch is skipped, and the call submits once imageCurrent has reached count.
            upImageFiles(imageCurrent);
        } else if (imageCurrent < count) {
            //继续执行上传图片
            upImageFiles(imageCurrent);
        } else {
            //查看是否有图片没有上传
            //如果为空，那么图片传递空
            if (StringUtils.isEmptyString(imageData))
                imageData = "[]";
            LogUtils.i("完成的ImageData:" + imageData);
            Rectification();
        }
    }

    /*
     * (L:上传所有图片)
     */
    private void upImageFiles(int imageCurrent) {
        LogUtils.i("执行了上传图片");
        List<String> keyNames = new ArrayList<>();
        // "File" is the form key for the uploaded files.
        keyNames.add("File");
        // Sends every file the view holds in this one request, and passes imageCurrent as the what
        // code, so the listeners see it as their what.
        NoHttpUtils.requestFiles(imageCurrent, "(L: 工单多上传图片-> ", ParamsUtils.upfileImg(),
                keyNames, mWorkOrderIsRectificationAddImage.getPhotoFiles(), fileUploadRespListener, onUploadListener);
    }

    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onProgress(int what, int progress) {
            LogUtils.d("(L:进度->" + progress + what);
        }

        @Override
        public void onFinish(int what) {
            //完成当前进度
            LogUtils.d("(L:上传完成 -> ) " + what);

            // Advances the shared counter that commitThisProject compares with count.
            imageCurrent++;
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // Resetting to 0 makes the next commit pass start counting again from the first file.
            imageCurrent=0;
            T.showLong("上传图片失败,请重新提交");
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
            String uploadFileJson = response.get();
            LogUtils.i("上传图片返回: " + uploadFileJson);
            if (JsonUtil.isOK(uploadFileJson)) {
                try {
                    // The server's "Message" field holds an array of path strings, and each one is
                    // appended to pathArr.
                    JSONArray arr = new JSONObject(uploadFileJson).getJSONArray("Message");
                    for (int j = 0; j < arr.length(); j++)
                        pathArr.put(arr.getString(j));//工单的图片
                    imageData = pathArr.toString();
                    imageCurrent++;
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imageCurrent);
                    LogUtils.i("现在的imageData:" + imageData);
                    // The flow continues only when the collected path count equals count exactly;
                    // otherwise nothing more happens in this callback.
                    if (pathArr.length() == count) {
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed, so no submit follows.
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(uploadFileJson)) {
                // Expired session: re-logs in and, if that succeeds, repeats the upload at the
                // current imageCurrent.
                T.showShort("登录超时!");
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(imageCurrent);
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            } else {
                // Any other failure shows the server's result text, and the flow stops until the
                // user submits again.
                T.showShort(JsonUtil.showResult(uploadFileJson));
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

    /*
    (L:点击返回键执行 )
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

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
        mWorkOrderIsRectificationEdit = (EditText) findViewById(R.id.workOrderIsRectification_Edit);
        mWorkOrderIsRectificationAddImage = (SvranPicSelectedView) findViewById(R.id.workOrderIsRectification_AddImage);

        mRightText.setVisibility(View.VISIBLE);

        mTitle.setText("工单整改");
        mRightText.setText("已整改");

        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Tapping add in the picker opens the photo flow from BaseTakePhotoActivity, and its
        // result comes back in onTakePhotoResult.
        mWorkOrderIsRectificationAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> list) {
                startTakePhoto();
            }
        });
    }
}
