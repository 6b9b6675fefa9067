/*
 * Runs the "personal" page: it shows login state, name, avatar and current project, and routes
 * menu taps to other screens, sending logged-out users to login for most entries. Static
 * AppDataConfig fields (isLogin, ACCOUNT, TOKEN, ALIAS, currentProject) are read by setData and
 * written by logout. Changing the avatar is a chain: pick a photo, crop it, upload the file, then
 * submit the returned address. The realLogo and logoPath fields carry state between these
 * callbacks. Logout sends a server request on a background thread; only a successful reply clears
 * local state and fetches an anonymous token.
 */
package com.dalvilia.owner.personal.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseTakePhotoFragment;
import com.dalvilia.owner.beans.AbsAccount;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.http.EasyHttpHz;
import com.dalvilia.owner.material.MaterialActivity;
import com.dalvilia.owner.personal.MyDataActivity;
import com.dalvilia.owner.personal.PersonalBindProjectActivity;
import com.dalvilia.owner.personal.PersonalMyCollectActivity;
import com.dalvilia.owner.personal.Personal_ChangePassActivity;
import com.dalvilia.owner.personal.ProjectListActivity;
import com.dalvilia.owner.personal.SettingActivity;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CircleImageView;
import com.pgyersdk.update.PgyUpdateManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.devio.takephoto.model.TResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO : 我的
 */
public class FM_Personal extends BaseTakePhotoFragment {

    // 个人设置
    @ViewInject(R.id.personal_title)
    private TextView mPersonal_title;

    /**
     * Avatar view. Tapping it while logged in calls startTakePhoto(true); setData and the
     * avatar-update callback load images into it.
     */
    @ViewInject(R.id.personal_inc_Image)
    private CircleImageView mPersonalImage;

    @ViewInject(R.id.personal_inc_Name)
    private TextView mPersonal_Name;

    /**
     * Logout entry. setData hides it first and shows it again only when logged in with an account.
     */
    @ViewInject(R.id.personal_OutLayout)
    private TextView mPersonal_OutLayout;

    @ViewInject(R.id.personal_project_Name)
    private TextView mPersonal_ProjectName;
    /**
     * Assigned only in LogOut, to the "Config" preferences.
     */
    private SharedPreferences sp;
    /**
     * Recreated each time the logout confirmation opens.
     */
    private AlertDialog.Builder builderLogOut;

    /**
     * Server address of the avatar. setData copies it from the account, onTakePhotoResult empties
     * it, and the file-upload callback fills it. uploadLogo uploads the file only while it is
     * empty, so emptying it is what forces a fresh file upload.
     */
    String realLogo = "";
    String name = "";
    /**
     * Local file of the cropped picture, set in onActivityResult and loaded into the avatar once
     * the address update succeeds.
     */
    private File logoPath;

    /**
     * Sets the inherited activity field that navigation, dialogs, Glide and the upload callbacks
     * all use.
     */
    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * ViewUtils.inject in initView binds these view ids to this handler. Each case then checks
     * login where the entry needs an account.
     */
    @OnClick({
            R.id.personal_inc_Image,
            R.id.personal_inc_Name,
            R.id.personal_MyData,
            R.id.personal_MyProject,
            R.id.personal_bindProject,
            R.id.personal_Message,
            R.id.personal_MyCollect,
            R.id.personal_AboutUs,
            R.id.personal_OutLayout,
            R.id.personal_changePass
    })
    public void ClickEvent(View v) {
        switch (v.getId()) {
            case R.id.personal_inc_Image:         //头像点击
            case R.id.personal_inc_Name:          //姓名点击
                // Logged out, the avatar or the name opens the login screen; logged in, the avatar
                // changes the picture.
                if (!AppDataConfig.isLogin || AppDataConfig.ACCOUNT == null) {
                    goLogin();
                } else if (v.getId() == R.id.personal_inc_Image) {
                    startTakePhoto(true);
                }
                break;
            // Copies remark name, mobile and logo address from the logged-in owner user into
            // extras for MyDataActivity.
            case R.id.personal_MyData:  //我的资料

                if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
                    Intent intent = new Intent(activity, MyDataActivity.class);
                    intent.putExtra("name", AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName());
                    intent.putExtra("mobile", AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getMobile());
                    intent.putExtra("image", AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRealLogo());
                    startActivity(intent);
                } else {
                    goLogin();
                }
                break;
            case R.id.personal_MyProject: //我的项目
                if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
                    go(ProjectListActivity.class);
                } else {
                    goLogin();
                }
                break;

            case R.id.personal_bindProject: //绑定项目
                if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
                    go(PersonalBindProjectActivity.class);
                } else {
                    goLogin();
                }
                break;

            case R.id.personal_changePass: //修改密码
                if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
                    go(Personal_ChangePassActivity.class);
                } else {
                    goLogin();
                }
                break;
            // Opens without a login check, like the settings entry below.
            case R.id.personal_Message: // 项目动态
                Intent it2 = new Intent(context, MaterialActivity.class);
                // CLEAR_TOP finishes any activities above an existing MaterialActivity in the
                // task, so repeated taps do not stack copies.
                it2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it2);
                break;
            case R.id.personal_MyCollect: //我的收藏
                if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
                    go(PersonalMyCollectActivity.class);
                } else {
                    goLogin();
                }
                break;
            case R.id.personal_AboutUs: // 设置
                go(SettingActivity.class);
                break;
            // Logout asks for confirmation before anything is sent.
            case R.id.personal_OutLayout: // 退出
                mPersonal_OutLayout();
                break;
        }
    }

    /**
     * Starts an activity from the stored activity, so it needs that field to be non-null.
     */
    private void go(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    private void goLogin() {
        startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pesonal;
    }

    @Override
    public void onDestroy() {
        // 注销蒲公英 框架
        PgyUpdateManager.unregister();
        // activity is cleared here, so any callback still arriving after destroy, such as uploads,
        // would see null. A running logout request is disposed in BaseFragment.onDestroy.
        activity = null;
        super.onDestroy();
    }

    /**
     * TODO : 退出当前账户
     * 退出监听
     */
    public void mPersonal_OutLayout() {
        // Neutral button only dismisses; the negative button is the confirm action and starts
        // outLogin before dismissing.
        builderLogOut = new AlertDialog.Builder(activity);
        builderLogOut.setTitle("退出登录");
        builderLogOut.setMessage("确认退出当前帐号?");
        builderLogOut.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderLogOut.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                outLogin();
                dialog.dismiss();
            }
        });
        builderLogOut.show();


    }

    /**
     * TODO : 填充数据
     */
    @Override
    public void onResume() {
        // Refreshes on every return to the page, so a login or logout done on another screen shows
        // up here.
        super.onResume();
        setData();
    }

    /**
     * 默认补充数据
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Injection must come first: the @ViewInject fields and the @OnClick binding exist only
        // after it, and setData below reads those fields.
        ViewUtils.inject(this, rootView);
        // Long-press on My Data shows the owner user's string form. Returning false when there is
        // no account leaves the press unconsumed.
        rootView.findViewById(R.id.personal_MyData).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (AppDataConfig.ACCOUNT == null || AppDataConfig.ACCOUNT.getMessage() == null) {
                    return false;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("登录信息")
                        .setMessage(String.valueOf(AppDataConfig.ACCOUNT.getMessage().getOwnerUser()))
                        .setPositiveButton("确定", null)
                        .show();
                return true;
            }
        });
        // Fills the views once at creation; onResume repeats this later.
        setData();
    }

    @Override
    public void initImmersionBar() {
        // Styles the system bars for this fragment, with dark navigation bar icons.
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true,0.2f)
                .init();
    }


    @Override
    protected void onTakePhotoResult(boolean isSuccess,TResult result,String msg) {
        // Only the first picked image is used. Emptying realLogo makes the next uploadLogo upload
        // the new file rather than reuse the old address. The crop is a fixed square (aspect 5:5)
        // scaled to 640x640. Starting it with this fragment routes the result to onActivityResult
        // here.
        if (isSuccess) {
            LogUtils.i(result.getImages().size() + "修改头像返回内容: " + result.getImages().get(0).getOriginalPath());
            File file = new File(result.getImages().get(0).getOriginalPath());
            realLogo = "";
            CropImage.ActivityBuilder activityBuilder = CropImage.activity(Uri.fromFile(file));
            activityBuilder.setMultiTouchEnabled(false).
                    setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(640, 640)
                    .setAspectRatio(5, 5);
            activityBuilder.start(activity, this);
        }
    }

    /**
     * TODO : 取消未完成的请求
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending NoHttp request, including an avatar upload still in flight, when
        // the view goes away.
        NoHttpUtils.getInstance().cancelAll();
    }

    /**
     * TODO : 填充Log -> 对比log头像，符合名字
     */
    public void setData() {
        // TODO : 显示离线
        if (notEmpty(mPersonal_OutLayout)) mPersonal_OutLayout.setVisibility(View.INVISIBLE);
        // The logout entry is hidden above and shown again only here, so a logged-out page never
        // offers logout. Name and avatar are filled only when both the message and the owner user
        // exist.
        if (AppDataConfig.isLogin && notEmpty(AppDataConfig.ACCOUNT)) {
            // 账号信息
            if (notEmpty(mPersonal_OutLayout)) mPersonal_OutLayout.setVisibility(View.VISIBLE);
            if (notEmpty(AppDataConfig.ACCOUNT.getMessage()) && notEmpty(AppDataConfig.ACCOUNT.getMessage().getOwnerUser())) {
                // realLogo takes the account's current address, which uploadLogo would reuse if no
                // new file were pending.
                realLogo = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRealLogo();
                name = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName();
                if (notEmpty(mPersonal_Name)) mPersonal_Name.setText(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName());
                // The stored logo value goes through UUtils.getImageUrl; the default user icon
                // shows when loading yields nothing.
                if (notEmpty(mPersonalImage)) Glide.with(activity).load(UUtils.getImageUrl(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRealLogo()))
                        .apply(GlideUtils.defOpts(R.drawable.default_user_icon))
                        .into(mPersonalImage);

            }
            // 项目信息
            if (notEmpty(AppDataConfig.currentProject) && notEmpty(mPersonal_ProjectName)){
                // Without a current project, the label falls back to "业主".
                mPersonal_ProjectName.setText(AppDataConfig.currentProject.getProjectName());
            }else {
                if (notEmpty(mPersonal_ProjectName)) mPersonal_ProjectName.setText("业主");
            }
        } else {//未登录
            // Both labels are set only when both views exist, so a missing one leaves the other
            // unchanged.
            if (notEmpty(mPersonal_Name) && notEmpty(mPersonal_ProjectName)) {
                mPersonal_Name.setText("请登陆");
                mPersonal_ProjectName.setText("未登录");
            }
        }
    }

    /**
     * Request ids passed as the "what" argument; the listeners used with them do not branch on
     * these values.
     */
    private final static int UP_LOGO = 3329;
    private final static int UP_IMG = 3330;
    /**
     * Created in onUploadListener.onStart and dismissed in fileUploadRespListener.onFinish or by
     * user cancel.
     */
    private ProgressDialog pd_upFile;

    /**
     * Two-stage update. After a crop, logoPath is set and realLogo is empty, so the file is
     * uploaded. The success callback stores the returned address in realLogo and calls this method
     * again, which now takes the second branch and submits that address. If logoPath is null, the
     * address request goes out directly, even when realLogo is empty.
     */
    private void uploadLogo() {
        if (logoPath != null && StringUtils.isEmpty(realLogo)) { // 没有实际地址,先上传图片
            LogUtils.d("头像上传!");
            NoHttpUtils.requestFile(UP_IMG, "头像上传", ParamsUtils.upfileImg(), "file",
                    logoPath, fileUploadRespListener, onUploadListener);
            return;
        }
        //有了实际地址,开始上传Log
        NoHttpUtils.request(UP_LOGO, "上传头像", ParamsUtils.updateRealLogo(realLogo), responseListener);//修改头像
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is handled; other results go to super alone.
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            if (result.getError() == null) {
                Uri resultUri = result.getUri();
                // A content URI is resolved through the MediaStore DATA column. If no path comes
                // back, nothing is uploaded and no message is shown. Other schemes use the URI's
                // encoded path as a file path.
                if ("content".equals(resultUri.getScheme())) {
                    Cursor cursor = null;
                    String filePath = "";
                    try {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        cursor = activity.getContentResolver().query(resultUri, filePathColumn, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        filePath = cursor.getString(columnIndex);
                    } finally {
                        // Runs even when the column lookup throws, so the cursor never stays open.
                        if (cursor != null) cursor.close();
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        logoPath = new File(filePath);
                        uploadLogo();
                    }
                } else {
                    logoPath = new File(result.getUri().getEncodedPath());
                    uploadLogo();
                }
            } else {
                // A crop error only shows a warning; logoPath and realLogo keep their values.
                showWarning("无法读取选择的头像文件\n请检查您的手机安全管家\n是否授予了SD卡读取权限!");
            }
        }
    }

    //上传图片回调
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {

        }

        // Response to the file upload. On an OK reply it moves on to the address update; on a
        // non-OK reply it shows a warning or re-logs in.
        @Override
        public void onSucceed(int what, Response<String> response) {
            String msg = response.get();
            LogUtils.i("上传图片返回: " + msg);
            if (JsonUtil.isOK(msg)) {
                String logAddrs = "";
                try {
                    // The server returns the stored file address as the first element of the
                    // "Message" array. A parse failure leaves logAddrs empty, and the upload then
                    // stops with a failure warning.
                    logAddrs = new JSONObject(msg).getJSONArray("Message").getString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (StringUtils.isEmpty(logAddrs)) {
                    showWarning("上传头像失败!");
                    return;
                }
                realLogo = logAddrs;
                LogUtils.i("上传头像成功的log:" + realLogo);
                //有了实际地址,开始上传Log
                uploadLogo();

            } else {
                // An expired token starts a re-login. Its success branch is empty, so the upload
                // is not retried and the user must pick the photo again.
                if (JsonUtil.IsExpired(msg)) {
                    ReLogin.reLogin(activity, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginFalse(String msg) {
                            showWarning(msg);
                        }

                        @Override
                        public void reLoginTrue() {

                        }
                    });
                } else {
                    showWarning(JsonUtil.showResult(msg));
                }
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            // Network failure stops the chain; realLogo stays empty.
            showWarning("网络状况不佳\n头像上传失败!");
        }

        @Override
        public void onFinish(int what) {
            // The null check is needed because the dialog exists only once the upload's onStart
            // has run.
            if (pd_upFile != null && pd_upFile.isShowing()) {
                pd_upFile.dismiss();
            }
        }
    };

    //异步上传Log
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        // Response to the address update. On an OK reply it shows the server message, shows the
        // local cropped file as the new avatar, and calls ReLogin.reLogin with no listener.
        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            if (JsonUtil.isOK(result)) {
                // Guards the case where the address request went out with no address.
                if (realLogo.equals("")) {
                    showWarning("上传头像失败!");
                } else {
                    showWarning(JsonUtil.showMessage(result));
                    Glide.with(activity).load(logoPath).apply(GlideUtils.defOpts(R.drawable.default_user_icon)).into(mPersonalImage);
                    ReLogin.reLogin(activity, null);
                }
            } else {
                showWarning("上传头像失败!");
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Network failure on the address update shows the shared network error, not an upload
            // warning.
            AppDataConfig.showNetErr(activity);
        }

        @Override
        public void onFinish(int what) {

        }
    };
    //上传文件回调
    private OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            // Builds a 0–100 horizontal progress dialog. Back cancels it, but touching outside
            // does not. Cancelling aborts all NoHttp requests and tells the user the upload was
            // interrupted.
            pd_upFile = new ProgressDialog(activity);
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false);
            pd_upFile.setTitle("头像上传中...");
            pd_upFile.show();
            pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    NoHttpUtils.getInstance().cancelAll();
                    showWarning("您主动中断了上传.");
                }
            });
        }

        @Override
        public void onProgress(int what, int progress) {
            // Relies on onStart having created pd_upFile before any progress arrives.
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
        }

        @Override
        public void onError(int what, Exception e) {
            LogUtils.d("(L: 错误问题: ) " + what);
        }

        @Override
        public void onCancel(int what) {

        }
    };


    /**
     * Local logout: resets the persisted login flag and saved password, then the static account
     * state. It removes the push alias (sequence 1), refreshes this page, and logs out of the chat
     * client. The chat callbacks only log, so a failed chat logout does not undo the local logout.
     */
    private void LogOut() {
        sp = activity.getSharedPreferences("Config", Context.MODE_PRIVATE);
        // 存储登录的标识
        sp.edit().putBoolean("isLogin", false).apply();
        sp.edit().putString("password", "").apply();
        AppDataConfig.isLogin = false;
        AppDataConfig.ACCOUNT = null;
        AppDataConfig.TOKEN = "";

        // 清除激光别名 -> 编号1
        JPushInterface.deleteAlias(activity, 1);
        AppDataConfig.ALIAS = "";

        // 当前用户的填充数据
        FM_Personal.this.setData();

        // TODO : 环信提交退出 ->
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d("退出完成 -> 环信 -> 退出登录");
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.d("退出错误 -> 环信 -> 退出登录");
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtils.d("退出进度 -> 环信 -> 退出登录");
            }
        });
    }


    /**
     * TODO :
     * 退出当前账户
     */
    private void outLogin() {
        // Runs the blocking logout request on an io thread and handles the outcome on the main
        // thread. A server OK emits the reply message. An expired token becomes the marker error
        // "TokenExpired". Other server errors carry the server message, and a failed request
        // carries a network hint.
        showProgress("");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Response<String> result = NoHttpUtils.syncStringRequest("退出登录", ParamsUtils.outLogin());
                if (result.isSucceed()) {
                    if (JsonUtil.isOK(result.get())) {
                        emitter.onNext(result.get());
                    } else {
                        if (JsonUtil.IsExpired(result.get())) {
                            emitter.onError(new Exception("TokenExpired"));
                        } else {
                            emitter.onError(new Exception(JsonUtil.showMessage(result.get())));
                        }
                    }
                } else {
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // onComplete after onError is ignored by RxJava. So local logout and the anonymous
                // token happen only when the server accepted the logout; onError hides the progress.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to needCancel so the running request is tied to this
                // fragment.
                needCancel(d);
            }

            @Override
            public void onNext(String s) {
                // Shows the server's logout message; the local logout follows in onComplete.
                T.showLong(JsonUtil.showMessage(s));
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // Only the exact marker "TokenExpired" leads to a re-login and a retried logout.
                if ("TokenExpired".equals(e.getMessage())) {
                    // A successful re-login calls outLogin again, which shows progress and repeats
                    // the whole request. The toast is shown at once, before re-login finishes.
                    ReLogin.reLogin(activity, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            outLogin();
                        }

                        @Override
                        public void reLoginFalse(String msg) {

                        }
                    });
                    T.show("长时间没操作,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
            }

            // Order matters: reset the avatar, clear local login state and refresh the page, then
            // request the anonymous token, and hide the progress last.
            @Override
            public void onComplete() {
                // 清除头像的缓存 -> 并更换头像为null,使之设置默认头像
                Glide.with(activity).load("").apply(GlideUtils.defOpts(R.drawable.default_user_icon)).into(mPersonalImage);

                // 注销操作
                LogOut();

                // 获取匿名
                absLogin();

                hideProgressDialog();
            }
        });
    }

    /**
     * TODO : 获取匿名Token
     */
    private void absLogin() {
        // Fetches an anonymous account for this device. Success stores its token and alias as the
        // current ones while keeping the user logged out. Failure goes to netError, and TOKEN
        // stays at the empty value LogOut set.
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbOwnerCafs.aspx")
                .paramsObj(ParamsUtils.getAnonyMousOwnerUserByUniQueCode())
                .execute(new SimpleCallBack<AbsAccount>() {
                    @Override
                    public void onError(ApiException e) {
                        netError(e);
                    }


                    @Override
                    public void onSuccess(AbsAccount s) {
                        // isLogin and ACCOUNT are reset again here, so the user remains logged out
                        // once the anonymous account arrives.
                        AppDataConfig.isLogin = false;
                        AppDataConfig.ACCOUNT = null;
                        AppDataConfig.TOKEN = s.getToken();
                        AppDataConfig.ALIAS = s.getAlias();

                        // 激光别名 -> 编号0
                        if (AppDataConfig.ALIAS != null)
                            JPushInterface.setAlias(context, 0, AppDataConfig.ALIAS);
                    }
                });
    }

}
