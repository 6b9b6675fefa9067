/*
 * Lets the user record the acceptance of a work order. It loads default acceptance text into the
 * edit box, collects photos, uploads them, and then submits the text along with the uploaded image
 * paths. Photos arrive through onTakePhotoResult, which resets the upload state. A tap on the
 * right-hand title text validates the input and, once ReLogin succeeds, enters commitThisProject,
 * which either starts an upload or calls accept when current has reached count. The upload
 * listeners share imageData, pathArr, current and count with commitThisProject, and a successful
 * acceptance closes the screen after a short delay through mHandler.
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

public class WorkOrderAcceptableActivity extends BaseTakePhotoActivity implements View.OnClickListener {


    /**
     * Request codes passed as the what argument, so the shared responseListener can tell the
     * acceptance submission apart from the default-content lookup.
     */
    private static final int ACCEPT = 0x0D00002;
    private static final int ACCEPTDEFAULT = 0x0D00001;
    /**
     * These are static so a caller can set them before starting this activity. getDefault reads
     * workOrderID in onCreate and accept reads both, so they must be set before the activity is
     * created.
     */
    public static String projectID="";
    public static String workOrderID="";
    List<File> imageList;
    /**
     * Status value sent unchanged with every acceptance request; nothing on this screen changes
     * it.
     */
    String acceptStatus="3";
    /**
     * Trimmed text from the edit box, captured on each submit tap before validation.
     */
    String content="";
    /**
     * JSON array text of the uploaded image paths, rebuilt from pathArr after each successful
     * upload response. While it is empty, commitThisProject takes its first branch and starts a
     * fresh upload round.
     */
    String imageData="";
    /**
     * count is the number of photos when an upload round starts; current is compared with it to
     * choose between uploading again and submitting. Example: with 3 photos count is 3, and
     * submission happens only once current has reached 3.
     */
    int count = 0;
    int current = 0;
    /**
     * Collects the paths from each upload response across calls. It is cleared when new photos
     * are added, so paths from an earlier round do not stay in it.
     */
    JSONArray pathArr = new JSONArray();


    /**
     * Message 0 closes the screen with the exit animation; it is posted 500 ms after a successful
     * acceptance response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                finish();
                overridePendingTransition(0, R.anim.activity_boom_finish);
            }
        }
    };
    private Button mBack;
    private TextView mTitle;
    private TextView mRightText;
    private EditText mWorkOrderAcceptEdit;
    private SvranPicSelectedView mWorkOrderAcceptAddImage;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests queued through NoHttpUtils when the screen is destroyed, so pending
        // uploads and lookups are dropped with it.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_acceptable);
        initView();
        // The default text is requested only after initView, because its response writes into
        // mWorkOrderAcceptEdit.
        getDefault();
    }

    @Override
    protected void onTakePhotoResult(boolean isSuccess, TResult result, String info) {
        // Only a successful pick changes anything; each picked image is added to the picture view
        // by its original path.
        if (isSuccess) {
            for (int i = 0; i < result.getImages().size(); i++) {
                mWorkOrderAcceptAddImage.addPhoto(result.getImages().get(i).getOriginalPath());
            }
             // imageList keeps the files held by the view after this pick.
             imageList = mWorkOrderAcceptAddImage.getPhotoFiles();
             // Resetting these three values sends commitThisProject back to its first branch, so
             // the next submit re-counts the photos and uploads the full set again.
             imageData = "";
             pathArr = new JSONArray();
             current = 0;
         }
     }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(0, R.anim.activity_boom_finish);
                break;
            // The right-hand title text acts as the submit button. The text must be non-empty and
            // at least one photo must be present; if either check fails, a toast is shown and
            // nothing is sent.
            case R.id.rightText:
                content=mWorkOrderAcceptEdit.getText().toString().trim();
                if(StringUtils.isEmpty(content)){
                    T.showLong("请填写验收情况");
                }else{
                    if(isEmpty(mWorkOrderAcceptAddImage.getPhotoFiles())){
                        T.showLong("请添加验收图片");
                    }else{
                        commitAndNext();
                    }
                }
                break;

        }
    }
    /*
       获取默认验收内容
	   */
    private void getDefault(){
        NoHttpUtils.request(ACCEPTDEFAULT, "获取默认验收情况",
                ParamsUtilsV3.getWorkOrderAccpetDefaultContent(workOrderID), responseListener);
    }

    /*
       通过验收
	   */
    private void accept(){

        NoHttpUtils.request(ACCEPT, "通过验收",
                ParamsUtilsV3.acceptProjectStage(workOrderID, projectID,acceptStatus,content,imageData), responseListener);
    }

    /*
      验收提交
	   */
    public void commitAndNext() {
        // Submission runs only after ReLogin reports success; on failure its message is shown and
        // nothing is uploaded or sent.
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
        //首先会检测是否已有图片数据
        //如果有图片数据
        //      直接提交进行验收通过
        //  否则
        //      就上传文件
        //上传完毕从返回值中解析出图片路径 整理成json格式 进行提交验收
        LogUtils.i("mWorkOrderAcceptAddImage.getPhotoFiles():"+ mWorkOrderAcceptAddImage.getPhotoFiles() );
        LogUtils.i("ImgData:"+imageData );
        // First branch: photos exist but no paths have been collected yet, so count takes the
        // current photo total and an upload starts. Example: 2 photos after a fresh pick give
        // count 2, current 0, and one upload request carrying both files.
        if(notEmpty(mWorkOrderAcceptAddImage.getPhotoFiles())&&StringUtils.isEmptyString(imageData)){
            //添加了图片但是还没有图片数据的情况
            count = mWorkOrderAcceptAddImage.getPhotoFiles().size();
            LogUtils.i("第一次的count:"+count);
            LogUtils.i("第一次的current:"+current);
            upImageFiles(current);
        }else{
            // Paths already exist. If current is still below count, the full photo list is
            // uploaded again; otherwise the collected paths are submitted.
            if(current<count){
                //图片还未上传完
                upImageFiles(current);
            }else{
                // Ensures the request always carries a JSON array, even when no paths were
                // collected.
                if(StringUtils.isEmptyString(imageData)){
                    imageData = "[]";
                }
                LogUtils.i("完成的ImageData:"+imageData );
                accept();
                //照片整理完了去提交
            }
        }

    }
    /**
     * Sends every photo in the view in one multipart request under the key "File". The parameter
     * current, which shadows the field, is used as the request code, and both listeners receive it
     * back as what.
     */
    private void upImageFiles(int current) {
        LogUtils.i("执行了上传图片");
        //上传文件对应的键值
        List<String> fileKey = new ArrayList<>();
        fileKey.add("File");
        NoHttpUtils.requestFiles(current, "(L: 工单多上传图片-> ", ParamsUtils.upfileImg(), fileKey, mWorkOrderAcceptAddImage.getPhotoFiles(),
                fileUploadRespListener, onUploadListener);
    }
    /*
    从返回结果中获取到图片路径
	 */
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            LogUtils.i("上传图片返回: "+result);
            // Each path in the response's Message array is appended to pathArr, so paths
            // accumulate until the photos are re-picked. commitThisProject is re-entered only when
            // the number of collected paths equals count. Example: count 2 and a response with 2
            // paths give pathArr length 2 and trigger submission; any other length submits nothing
            // from here.
            if (JsonUtil.isOK(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray Message = jsonObject.getJSONArray("Message");
                    for (int i = 0; i < Message.length(); i++) {
                            pathArr.put(Message.getString(i));
                    }
                    imageData = pathArr.toString();
                    // current is also advanced by the upload listener's onFinish, once per file,
                    // so after one upload of every photo it is past count.
                    current++;
                    LogUtils.i("现在的count:"+count);
                    LogUtils.i("现在的current:"+current);
                    LogUtils.i("现在的imageData:"+imageData);
                    if(pathArr.length()==count){
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(result)) {
                T.showShort("登录超时!");
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(current);
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(result));
            }


        }

        // A failed upload leaves imageData, pathArr and current as they were, so the next submit
        // tap decides again from that state.
        @Override
        public void onFailed(int what, Response response) {
        }

        @Override
        public void onFinish(int what) {
            // Hides the progress dialog shown in onStart, whatever the outcome of the upload.
            hideProgressDialog();
        }
    };
    /*
	 * 文件上传进度监听
	 */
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
            LogUtils.d("(L:上传完成 -> ) " + 	what);
            // Advances the counter that commitThisProject compares against count.
            current++;
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + 	what);
            // An upload error resets current to 0, so if paths were already collected, the next
            // commitThisProject call uploads again instead of submitting.
            current=0;
        }

        @Override
        public void onCancel(int what) {
        }


    };
    /*
           请求监听
         */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // Only the acceptance submission shows a progress dialog; the default-content lookup
            // runs without one.
            if(what ==ACCEPT){
                showProgress("");
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case ACCEPTDEFAULT:
                    // On success the server's Message string replaces the edit box text; any other
                    // result clears the box.
                    if(JsonUtil.isOK(result)){
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            String Message =jsonObject.getString("Message");
                            mWorkOrderAcceptEdit.setText(Message);
                        } catch (JSONException e) {
                            // 解析失败时保留输入框原内容
                        }
                    }else{
                        mWorkOrderAcceptEdit.setText("");
                    }
                    break;
                case ACCEPT:

                    // A successful acceptance shows the server message and schedules the close
                    // through mHandler; otherwise the result text is shown and the screen stays
                    // open for another try.
                    if(JsonUtil.isOK(result)){
                        T.showLong(JsonUtil.showMessage(result));
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }else{
                        T.showLong(JsonUtil.showResult(result));
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            if(what ==ACCEPT){
                hideProgressDialog();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same exit animation as the back button, and
        // returning true stops the default handling.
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
        mWorkOrderAcceptEdit = (EditText) findViewById(R.id.workOrderAccept_Edit);
        mWorkOrderAcceptAddImage = (SvranPicSelectedView) findViewById(R.id.workOrderAccept_AddImage);
        mRightText.setVisibility(View.VISIBLE);
        mTitle.setText("工单通过验收");
        mRightText.setText("验收通过");
        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Tapping the add tile in the picture view opens the photo picker, whose result comes back
        // through onTakePhotoResult.
        mWorkOrderAcceptAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> urlList) {
                startTakePhoto();
            }
        });
    }
}
