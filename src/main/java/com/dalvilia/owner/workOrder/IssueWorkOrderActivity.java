/*
 * Runs the screen that issues a work order for one project, taking the project id from the
 * launching intent. At creation it sends two requests, one for work order types and one for
 * possible receivers, and both answers arrive in responseListener, which fills the lists used by
 * the pick dialogs. The form fields hold content, type id, receiver id and role, urgency and
 * photos. Publishing validates the input, checks the login, uploads the photos through
 * fileUploadRespListener, and then saves the order. A successful save opens the order list for the
 * project and closes this screen.
 */
package com.dalvilia.owner.workOrder;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseTakePhotoActivity;
import com.dalvilia.owner.beans.WorkOrderType;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.workOrder.Bean.MyUser;
import com.dalvilia.owner.workOrder.Bean.User;
import com.dalvilia.owner.workOrder.UntilsV3.JsonUtilsV3;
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

public class IssueWorkOrderActivity extends BaseTakePhotoActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button mBack;
    private TextView mTitle;
    private TextView mLeftText;
    private TextView mRightText;
    private EditText mIssueWorkOrderContentEdit;
    private SvranPicSelectedView mIssueAddImage;
    private TextView mIssueWorkOrderTypeText;
    private TextView mIssueProjectUserText;
    private RadioGroup mIssueUrgencyGroup;
    /**
     * Request codes passed as the what argument of NoHttpUtils.request; responseListener switches
     * on them, so each must differ from the others.
     */
    private static final int GET_WORKORDER_LODE = 12914945;
    private static final int GET_USER = 12914946;//获取员工
    private static final int ADD_WORKORDER = 12914947;


    /**
     * Work order types from the server, in response order; a row index in the type dialog maps
     * straight to an entry here.
     */
    List<WorkOrderType> typeList = new ArrayList<WorkOrderType>();
    User user;
    List<User.UserListBean> userListBeen = new ArrayList<>();
    List<User.OwnerUserListBean> ownerUserListBeen = new ArrayList<>();
    /**
     * Receivers offered in the receiver dialog, built by the GET_USER handler: staff first with
     * ToUserType 0, then owners with -1.
     */
    List<MyUser> userList = new ArrayList<MyUser>();
    LayoutInflater inflater;
    AlertDialog.Builder selectPic_Builder;
    AlertDialog.Builder user_Builder;
    AlertDialog.Builder type_Builder;
    boolean editMode = false;
    int whichPic_upFile = -1;
    /**
     * count is the number of photos being sent and imagecurrent a progress counter;
     * commitThisProject compares them to choose between another upload and saving the order.
     */
    int count = 0, imagecurrent = 0;
    ProgressDialog pd_upFile;
    File selec_ImgDataPath;
    List<File> imagList;

    /**
     * Server file names gathered from upload responses; its JSON text is copied into ImgData after
     * each successful upload.
     */
    JSONArray pathArr = new JSONArray();

    /**
     * ProjectID		项目id
     * TypeID			工单类型id
     * Content			工单内容
     * ImgData			工单图片名称数组
     * ToUserID		    接收人id
     * DegreeLevel		紧急程度	1普通2重要3紧急
     */
    String ProjectNameText = "";
    String ProjectID = "";
    String TypeID = "";
    String Content = "";
    /**
     * JSON array text of uploaded names. Empty means nothing has been uploaded for the current
     * photos, and it is set to "[]" when the order is saved without names.
     */
    String ImgData = "";
    String ToUserID = "";
    String DegreeLevel = "1";
    int toUserType = 0;  //接收人角色  0员工    -1业主


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests queued through NoHttpUtils when the screen goes away, so their
        // listeners do not run against it.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_workorder);

        initView();
        // context must be set before the three dialog builders below, which are created from it.
        context = this;
        inflater = LayoutInflater.from(this);//给返回键确认dialog初始化
        selectPic_Builder = new AlertDialog.Builder(context);
        user_Builder = new AlertDialog.Builder(context);
        type_Builder = new AlertDialog.Builder(context);
        // Must run before the two requests, since both send ProjectID read from the intent.
        getIntentDatas();
        addWorkOrderLode();
        getUserRoleByID();


    }


    @Override
    protected void onTakePhotoResult(boolean isSuccess, TResult res, String pathFrom) {
        if (isSuccess) {
            for (int i = 0; i < res.getImages().size(); i++) {
                mIssueAddImage.addPhoto(res.getImages().get(i).getOriginalPath());
            }
            // Keeps the view's photo list after this pick; earlier upload results are dropped so
            // the new set is uploaded.
            imagList = mIssueAddImage.getPhotoFiles();
            ImgData = "";
            pathArr = new JSONArray();
            imagecurrent = 0;
        }
    }


    /**
     * Reads the project id and name extras. A missing or empty id shows a toast and finishes the
     * screen; an empty name falls back to the id. With a null intent, ProjectID stays "".
     */
    private void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            ProjectID = intent.getStringExtra("id");
            if (StringUtils.isEmptyString(ProjectID)) {
                T.showShort("数据有误,请刷新后重试!");
                finish();
                return;
            }

            ProjectNameText = intent.getStringExtra("name");

            if (StringUtils.isEmptyString(ProjectNameText)) {
                ProjectNameText = ProjectID;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftText://取消
                finish();
                break;
            case R.id.issue_ProjectUserText://接收人
                showUserDialog();
                break;
            case R.id.issue_WorkOrderTypeText://工程工单类型
                showTypeDialog();
                break;
            case R.id.rightText://发布
                // Publishing continues only when content, type and receiver are set; the login
                // check and photo upload follow in commitAndNext.
                if (getInput()) {
                    commitAndNext();
                }
                break;
        }
    }

    //获取 添加的工单类型
    private void addWorkOrderLode() {
        NoHttpUtils.request(GET_WORKORDER_LODE, "获取工单类型", ParamsUtils.getWorkOrderTypeList(ProjectID), responseListener);
    }

    //获取员工
    private void getUserRoleByID() {
        NoHttpUtils.request(GET_USER, "获取员工", ParamsUtilsV3.getProjectUserByProjectID(ProjectID), responseListener);
    }

    //保存工单
    private void addWorkOrder() {
        NoHttpUtils.request(ADD_WORKORDER, "添加工单",
                ParamsUtils.saveWorkOrder(ProjectID, TypeID, Content, ImgData, ToUserID, DegreeLevel, toUserType), responseListener);
    }


    //选择工单类型
    protected void showTypeDialog() {

        // When there is no type list, the type request is sent again and no dialog opens; the user
        // has to tap again after it returns.
        if (typeList == null) {
            addWorkOrderLode();
            return;
        }
        List<String> chds = new ArrayList<String>();
        // chds starts empty, so this fills it whenever typeList has entries; with no types, the
        // dialog opens with no rows.
        if (chds.size() < typeList.size()) {
            for (int i = 0; i < typeList.size(); i++) {
                chds.add(typeList.get(i).getTypeName());
            }

        }
        String[] itemss = ListStringUtils.ListToStringArr(chds);

        type_Builder.setItems(itemss, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mIssueWorkOrderTypeText.setText(typeList.get(which).getTypeName());
                //子工程分类id
                TypeID = typeList.get(which).getTypeID();
                LogUtils.i(TypeID);
            }
        });
        type_Builder.show();

    }


    //选择接收人
    protected void showUserDialog() {
        // When there is no receiver list, the receiver request is sent again instead of opening
        // the dialog.
        if (userList == null) {
            getUserRoleByID();
            return;
        }

        List<String> chds = new ArrayList<String>();
        // With no receivers, one placeholder row is shown so the dialog isn't blank.
        if (userList.size() == 0) {
            chds.add("暂无可选受理人");
        }

        if (chds.size() < userList.size()) {

            for (int i = 0; i < userList.size(); i++) {
                chds.add(userList.get(i).getRemarkName() + "(" + userList.get(i).getUserTypeName() + ")");
            }

        }

        String[] itemss = ListStringUtils.ListToStringArr(chds);

        user_Builder.setItems(itemss, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acts only when the list holds real users, so tapping the placeholder row changes
                // nothing.
                if (userList.size() > 0 && userList != null) {

                    // Compares against the logged-in owner's id from AppDataConfig.ACCOUNT and
                    // rejects picking oneself without touching ToUserID.
                    if (AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID().
                            equals(userList.get(which).getUserID())) {
                        T.showShort("您不能选择自己作为受理人");
                        return;
                    }
                    mIssueProjectUserText.setText(userList.get(which).getRemarkName() + "(" + userList.get(which).getUserTypeName() + ")");
                    //   接收人
                    ToUserID = userList.get(which).getUserID();
                    //获取接收人角色Id
                    toUserType = userList.get(which).getToUserType();
                }


            }
        });
        user_Builder.show();
    }


    //选择紧急程度
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Urgency codes sent to the server: 1 normal, 2 important, 3 urgent; DegreeLevel starts at
        // "1" when nothing is picked.
        switch (checkedId) {
            case R.id.issue_UrgencyImportant://重要
                DegreeLevel = "2";
                break;
            case R.id.issue_UrgencyNormal://普通
                DegreeLevel = "1";
                break;
            case R.id.issue_UrgencyUrgent://紧急
                DegreeLevel = "3";
                break;
        }
    }

    //先登录 过期,在上传
    public void commitAndNext() {
        // Checks the login first and starts the commit only on success; on failure only the
        // message is shown.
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


    //先上图,传入后台工单
    private void commitThisProject() {
        LogUtils.i("mIssueAddImage.getPhotoFiles():" + mIssueAddImage.getPhotoFiles());
        LogUtils.i("ImgData:" + ImgData);
        // First pass with photos: nothing has been uploaded yet (ImgData empty), so the upload
        // starts and the order is saved later from the upload response.
        if (notEmpty(mIssueAddImage.getPhotoFiles())
                && StringUtils.isEmptyString(ImgData)) {
            whichPic_upFile = R.id.issue_AddImage;
            // Count is taken from the view's current photos, and the upload response handler
            // compares the number of returned names against it before moving on.
            count = mIssueAddImage.getPhotoFiles().size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imagecurrent);

            upImageFiles(imagecurrent);
            return;
        }

        // Later passes: while imagecurrent is below count, another upload is sent. Otherwise the
        // order is saved. With no photos and count 0, 0 < 0 is false, so ImgData becomes "[]" and
        // the order is saved at once.
        if (imagecurrent < count) {

            upImageFiles(imagecurrent);
        } else {

            if (StringUtils.isEmptyString(ImgData)) {
                ImgData = "[]";
            }
            LogUtils.i("完成的ImageData:" + ImgData + "\n角色ID:" + ToUserID + "\n紧急程度:" + DegreeLevel);
            addWorkOrder();
        }
    }


    //上传图片
    private void upImageFiles(int i) {
        List<String> keys = new ArrayList<String>();
        keys.add("File");
        // The index i is sent as the request's what code. The whole photo list goes in one request
        // under the form key "File", and the answer goes to fileUploadRespListener.
        NoHttpUtils.requestFiles(i, "(L: 工单多上传图片-> ", ParamsUtils.upfileImg(), keys, mIssueAddImage.getPhotoFiles(), fileUploadRespListener, onUploadListener);
    }


    //图片上传进度监听
    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            // A new progress dialog is built each time an upload starts, and its title numbers the
            // photo from imagecurrent; imagecurrent 0 shows photo 1.
            pd_upFile = new ProgressDialog(context);
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false);
            pd_upFile.setTitle("第" + (imagecurrent + 1) + "张图片上传中...");
            pd_upFile.show();
            // Cancelling the dialog cancels every request queued through NoHttpUtils, not only
            // this upload.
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
            // Advances the same counter that fileUploadRespListener.onSucceed also advances after
            // parsing names.
            imagecurrent++;
            if (pd_upFile != null && pd_upFile.isShowing()) {
                pd_upFile.dismiss();
            }
        }


        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // Resets the counter to 0, so the next commit starts uploading again from the first
            // index.
            imagecurrent = 0;
        }

        @Override
        public void onCancel(int what) {

        }
    };

    /**
     * 处理文件上传的返回.
     */
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String jsonResult = response.get();
            LogUtils.i("上传图片返回: " + jsonResult);
            if (JsonUtil.isOK(jsonResult)) {
                try {

                    //Message	图片名称数组
                    JSONObject obj = new JSONObject(jsonResult);

                    // The server lists the stored file names under "Message". A missing key throws
                    // JSONException, which is only printed, so nothing moves on.
                    JSONArray jsonArr = obj.getJSONArray("Message");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        // Names are appended to pathArr, which is cleared when photos are picked.
                        pathArr.put(jsonArr.getString(i));
                    }

                    ImgData = pathArr.toString();
                    imagecurrent++;
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imagecurrent);
                    LogUtils.i("分离提交方法" + ImgData);
                    // Moves on only when the number of names equals count. For example, 3 photos
                    // give count 3; a Message of 3 names calls commitThisProject, which now skips
                    // its first branch because ImgData is set.
                    if (pathArr.length() == count) {
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (JsonUtil.IsExpired(jsonResult)) {
                T.showShort("登录超时!");
                // After a login timeout, the same upload is re-sent from imagecurrent once the
                // login succeeds.
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(imagecurrent);
                    }

                    @Override
                    public void reLoginFalse(String message) {
                        T.showShort(message);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(jsonResult));
            }

        }

        @Override
        public void onFailed(int what, Response response) {
            // Reports the failing photo as imagecurrent + 1 and changes no counters, so the next
            // publish tap repeats the upload.
            T.showShort("第" + (imagecurrent + 1) + "张图片上传失败!");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }

    };

    /**
     * Reads the content text before validation; type and receiver are already held in fields set
     * by the dialogs.
     */
    private boolean getInput() {
        Content = mIssueWorkOrderContentEdit.getText().toString();
        return checkInput();
    }


    /**
     * Checks in order content, type, receiver, and toasts only the first one missing. Urgency and
     * photos are not required, because DegreeLevel defaults to "1" and ImgData to "[]".
     */
    private boolean checkInput() {
        if (StringUtils.isEmptyString(Content)) {
            T.showShort("请输入工单内容");
            return false;
        }
        if (StringUtils.isEmptyString(TypeID)) {
            T.showShort("请选择工单类型");
            return false;
        }
        if (StringUtils.isEmptyString(ToUserID)) {
            T.showShort("请选择受理人");
            return false;
        }


        return true;
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            switch (what) {

                case ADD_WORKORDER://添加工单
                    showProgress("");
                    // The publish button stays disabled while the save request runs, so another
                    // tap can't send a second save; onFinish enables it again.
                    mRightText.setEnabled(false);
                    break;
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {

            String jsonResult = response.get();
            switch (what) {
                case GET_WORKORDER_LODE://请求工单类型
                    if (JsonUtil.isOK(jsonResult)) {
                        // Replaces the whole type list on each successful answer; on other answers
                        // the earlier list is kept.
                        typeList = JsonUtil.getWorkOrderTypeList(jsonResult);

                    } else if (JsonUtil.IsExpired(jsonResult)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                addWorkOrderLode();
                            }

                            @Override
                            public void reLoginFalse(String message) {
                                T.showShort(message);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(jsonResult));

                    }
                    break;
                case GET_USER://获取员工成功.
                    if (JsonUtil.isOK(jsonResult)) {
                        user = JsonUtilsV3.getProjectUserByProjectID(jsonResult);
                        userListBeen = user.getUserList();

                        ownerUserListBeen = user.getOwnerUserList();

                        if (notEmpty(user)) {
                            //员工
                            if (notEmpty(userListBeen) && userListBeen.size() > 0) {
                                // Staff rows are appended, not replaced, so each successful answer
                                // adds its entries to the existing list.
                                for (int i = 0; i < userListBeen.size() && i >= 0; i++) {
                                    MyUser myUser = new MyUser();
                                    myUser.setRemarkName(userListBeen.get(i).getRemarkName());
                                    myUser.setUserID(userListBeen.get(i).getUserID());
                                    myUser.setUserTypeName(userListBeen.get(i).getUserTypeName());

                                    myUser.setToUserType(0);
                                    userList.add(myUser);

                                }
                            }
                        }
                        //业主
                        if (notEmpty(user)) {
                            if (notEmpty(ownerUserListBeen) && ownerUserListBeen.size() > 0) {
                                for (int i = 0; i < ownerUserListBeen.size() && i >= 0; i++) {
                                    MyUser myUser = new MyUser();
                                    myUser.setRemarkName(ownerUserListBeen.get(i).getRemarkName());
                                    myUser.setUserID(ownerUserListBeen.get(i).getUserID());
                                    // Owners get a fixed role label and receiver type -1, which is
                                    // sent as toUserType when one is picked.
                                    myUser.setUserTypeName("业主");
                                    myUser.setToUserType(-1);
                                    userList.add(myUser);
                                }
                            }
                        }
                    } else if (JsonUtil.IsExpired(jsonResult)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getUserRoleByID();
                            }

                            @Override
                            public void reLoginFalse(String message) {
                                T.showShort(message);
                            }
                        });

                    } else {
                        T.showShort(JsonUtil.showResult(jsonResult));
                    }
                    break;

                case ADD_WORKORDER://添加工单成功
                    if (JsonUtil.isOK(jsonResult)) {
                        T.showShort(JsonUtil.showMessage(jsonResult));
                        Intent intent = new Intent(context, WorkOrderListActivity.class);
                        // Sets the list screen's static project id before starting it, so it opens
                        // on this project; this screen then closes.
                        WorkOrderListActivity.projectID = ProjectID;
                        startActivity(intent);
                        finish();
                    } else if (JsonUtil.IsExpired(jsonResult)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                // After a login timeout the commit runs again. As long as no
                                // photos were picked since, ImgData is set and imagecurrent has
                                // reached count, so it goes straight to addWorkOrder without
                                // uploading again.
                                commitThisProject();
                            }

                            @Override
                            public void reLoginFalse(String message) {
                                T.showShort(message);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(jsonResult));
                    }
                    break;


            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            switch (what) {
                case ADD_WORKORDER://添加工单

                    hideProgressDialog();
                    // Runs after the save request ends, whatever the result, so a failed save
                    // leaves the button usable.
                    mRightText.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press asks for confirmation before leaving; the yes button finishes the
        // screen and the no button only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = inflater.inflate(R.layout.dialog_issue_log, null);
            TextView title = (TextView) view.findViewById(R.id.dialog_IssueLog_Text);
            Button yesBtn = (Button) view.findViewById(R.id.dialog_IssueLog_YesBtn);
            Button noBtn = (Button) view.findViewById(R.id.dialog_IssueLog_NoBtn);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.create();
            final AlertDialog dialog = builder.show();
            if (editMode) {
                title.setText("确定放弃发布工单?");
            } else {
                title.setText("确定放弃发布工单?");
            }

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Returning true consumes the key, so the default back handling does not close the
            // screen behind the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initView() {

        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mLeftText = (TextView) findViewById(R.id.leftText);
        mRightText = (TextView) findViewById(R.id.rightText);
        mIssueWorkOrderContentEdit = (EditText) findViewById(R.id.issue_workOrderContentEdit);
        mIssueAddImage = (SvranPicSelectedView) findViewById(R.id.issue_AddImage);
        mIssueWorkOrderTypeText = (TextView) findViewById(R.id.issue_WorkOrderTypeText);
        mIssueProjectUserText = (TextView) findViewById(R.id.issue_ProjectUserText);
        mIssueUrgencyGroup = (RadioGroup) findViewById(R.id.issue_UrgencyGroup);

        // The title bar hides its back button and uses the left text for cancel and the right text
        // for publish.
        mBack.setVisibility(View.GONE);
        mLeftText.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mTitle.setText("发布工单");
        mLeftText.setText("取消");
        mRightText.setText("立即发布");

        mBack.setOnClickListener(this);
        mLeftText.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mIssueWorkOrderTypeText.setOnClickListener(this);
        mIssueProjectUserText.setOnClickListener(this);
        mIssueUrgencyGroup.setOnCheckedChangeListener(this);

        /**
         *  添加工单图片的监听方法
         */
        mIssueAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> paths) {
                startTakePhoto();
            }
        });
    }
}
