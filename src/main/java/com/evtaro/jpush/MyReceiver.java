/*
 * Receives JPush broadcasts, logs each one, and when a notification is opened turns its extras
 * into a screen to show. The opened path reads a recordID from the extra JSON, fetches the push
 * record from the server, rebuilds a PushMessage from its parameter data and passes it to JumpTo,
 * which switches on the page code. For group chat it chains two requests: getProjectEntity builds
 * the chat Intent and joins the group, then getProjectUser fills the member list and starts that
 * Intent. Static fields carry the pending chat Intent, a retry counter shared by both requests,
 * and a cached group record between these calls. A reply flagged as expired triggers a re-login,
 * after which the failed step runs again.
 */
package com.evtaro.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.db.HxGroupUser;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.chat.ui.ChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.beans.PushMessage;
import com.dalvilia.owner.blog.ProjectStageAcceptActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.messageAndNotice.Bean.MessageUser;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.projectEntity.Bean.ProjectEntity;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.workOrder.WorkOrderEntityActivity;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Intent for the no-extra case; it is a field, so each opened notification overwrites the
     * previous one.
     */
    Intent intent;
    /**
     * Dispatches on the JPush action string. Only NOTIFICATION_OPENED leads to network work and
     * navigation; every other branch only logs, e.g. a REGISTRATION broadcast logs its
     * registration id and returns.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras dump is built for every broadcast before dispatch, including unhandled
        // actions.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            jumpToPushAct(context, bundle);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the broadcast carries no connection extra.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Request ids passed as the "what" argument to NoHttpUtils: 0x102 (258) for project members
     * and 0x104 (260) for the project entity.
     */
    public static final int HTTP_PROJECT_USER = 0x102;
    public static final int HTTP_PROJECT_ENTITY = 0x104;

    /**
     * Resolves an opened notification to a screen: no extra opens MainActivity; otherwise the
     * record id in the extra is looked up on the server and the resulting message goes to JumpTo.
     */
    private void jumpToPushAct(final Context context, final Bundle bundle) {

        String str = bundle.getString("cn.jpush.android.EXTRA");
        String CustomerID = "";
        // An empty extra leaves no record to look up, so the app opens at MainActivity in a fresh
        // task; CLEAR_TASK drops any existing back stack.
        if (str.isEmpty()) {
            LogUtils.i("没有扩展消息");
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            try {
                JSONObject json = new JSONObject(str);
                final int recordID = json.getInt("recordID");
                // Appending the int to "" makes it the query id, e.g. {"recordID":42} gives "42".
                // If parsing fails the id stays "" and the request below is still sent.
                CustomerID += recordID;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.i("扩展消息: " + CustomerID);
            LogUtils.i("推送消息取得: " + AppDataConfig.URL + "?" + ParamsUtils.getPushMessageEntity(CustomerID));
            // Request id 10 with an empty label; the reply holds the stored push record for this
            // id.
            NoHttpUtils.request(10,
                    "",
                    ParamsUtils.getPushMessageEntity(CustomerID),
                    new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {
                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            String result = response.get();
                            if (JsonUtil.isOK(result)) {
                                PushMessage pushMessageEntity = JsonUtil.getPushMessageEntity(result);
                                PushMessage msg = null;
                                // parameterData holds the message as JSON; a value of length 0 or
                                // 1 counts as absent, which leaves msg null so no screen is
                                // opened.
                                if (pushMessageEntity.getParameterData() != null && pushMessageEntity.getParameterData().length()>1) {
                                    msg = JSON.parseObject(pushMessageEntity.getParameterData(), PushMessage.class);
                                }
                                LogUtils.i("推送Code: " + pushMessageEntity.getJumpPageCode());
                                LogUtils.i("获取到的推送消息类msg: " + pushMessageEntity);

                                if (msg == null) {
                                    LogUtils.d("获取到的数据为null");
                                } else {
                                    // The page code comes from the outer record and overrides any
                                    // code inside parameterData, so JumpTo switches on the
                                    // record's code.
                                    msg.setJumpPageCode(pushMessageEntity.getJumpPageCode());
                                    JumpTo(msg, context);
                                }

                            } else {
                                // After a successful re-login the whole method runs again with the
                                // same bundle, redoing the parse and the fetch.
                                if (JsonUtil.IsExpired(result)) {
                                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                        @Override
                                        public void reLoginTrue() {
                                            jumpToPushAct(context,bundle);
                                        }

                                        @Override
                                        public void reLoginFalse(String errMsg) {
                                            T.showShort(errMsg);
                                        }
                                    });
                                } else {
                                    // Any other error reply is shown to the user as a short toast.
                                    T.showShort(JsonUtil.showResult(result));
                                }
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                        }

                        @Override
                        public void onFinish(int what) {
                        }
                    });

        }

    }

    /**
     * Maps the page code to a screen. Codes with no case (501004 and 501006 to 501012) fall
     * through and do nothing. Each started Intent carries FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when starting an activity from a non-Activity context such as a receiver's.
     */
    public static void JumpTo(PushMessage pushMessage, Context context) {
        // Resets the shared chat Intent to a bare ChatActivity one; on the Chat_GP path,
        // getProjectEntity's success handler replaces it with one that names the group.
        goHX_Intent = new Intent(context, ChatActivity.class);
        switch (pushMessage.getJumpPageCode()) {
            case JumpPageCode.APP:

                break;
            //我的资料
            case JumpPageCode.ProjectEntity_501001:
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            //验收通过展示动画界面
            case JumpPageCode.ProjectStageAccept_501002:
                Intent acceptIntent = new Intent(context, ProjectStageAcceptActivity.class);
                // CLEAR_TOP clears the activities above an existing ProjectStageAcceptActivity in
                // its task.
                acceptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                acceptIntent.putExtra("ProjectID", pushMessage.getProjectID());
                context.startActivity(acceptIntent);
                break;
            case JumpPageCode.Chat_GP_501003:
                // Must be set before getProjectEntity runs, because getProjectUser reads
                // ProjectEntityActivity.projectID instead of taking the id as a parameter.
                ProjectEntityActivity.projectID = pushMessage.getProjectID();
                getProjectEntity(context, pushMessage.getProjectID());
                break;
            //项目详情-工单
            case JumpPageCode.WorkOrderDetails_501005:
                Intent WOIntent = new Intent(context, WorkOrderEntityActivity.class);
                // Both ids travel in one Bundle under the keys projectID and workOrderID.
                Bundle b = new Bundle();
                b.putString("projectID", pushMessage.getProjectID());
                b.putString("workOrderID", pushMessage.getWorkOrderID());
                WOIntent.putExtras(b);
                WOIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(WOIntent);
                break;
        }
    }

    //打开咨询群聊天，成员信息优先取本地缓存
    private static void goHX(final Context context, final String serveID, final String title) {
        // The cache lookup and any network call run on the io scheduler; the result is delivered
        // on the main thread, where the cache record is saved and the chat is opened.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // Looks up the cached member list by messageID. A lookup error is only printed
                    // and leaves the static groupUser holding its previous value.
                    groupUser = DataSupport.where("messageID = ? ", serveID).findFirst(HxGroupUser.class);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                // A missing or outOfTime record forces a fetch; otherwise the cached JSON is
                // emitted unchanged.
                if (groupUser == null || groupUser.outOfTime()) {
                    // A blocking call; it runs on the io scheduler chosen below, off the main
                    // thread.
                    Response<String> response = NoHttpUtils.syncStringRequest("获取单个咨询群的信息和成员", ParamsUtils.getGroupUserData(serveID));
                    if (response.isSucceed()) {
                        // The isDisposed checks stop emitting once the subscriber is gone. An
                        // expired token is reported as a TokenExpired error, and other error
                        // replies carry the server's message.
                        if (!e.isDisposed() && JsonUtil.isOK(response.get())) {
                            e.onNext(response.get());
                        } else if (!e.isDisposed() && JsonUtil.IsExpired(response.get())) {
                            e.onError(new Exception("TokenExpired"));
                        } else if (!e.isDisposed()) {
                            e.onError(new Exception(JsonUtil.showMessage(response.get())));
                        } else if (!e.isDisposed()) {
                            e.onError(new Exception("网络不佳,请检查网络设置"));
                        }
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onNext(groupUser.getUserInfo());
                    }
                }
                // Completes after the single value or error, so the observer gets at most one
                // onNext.
                if (!e.isDisposed()) {
                    e.onComplete();
                }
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
                        MessageUser messageUser = JSON.parseObject(s, MessageUser.class);
                        // Repeats the stale test from subscribe to tell whether s came from the
                        // network and must be cached: a new record stamped with the current time,
                        // or the existing one refreshed with the new JSON and time.
                        if (groupUser == null || groupUser.outOfTime()) {
                            if (groupUser == null) {
                                groupUser = new HxGroupUser(messageUser.getMessage().getGroupID(), messageUser.getMessage().getHxChatGroupID(), s, System.currentTimeMillis());
                            } else {
                                groupUser.setAddTime(System.currentTimeMillis());
                                groupUser.setUserInfo(s);
                            }
                            groupUser.save();
                        }


                        // Only a reply that has a consultation user list opens the chat. The
                        // shared ChatFragment.list_pu is cleared and refilled from it, so no
                        // members from an earlier group remain.
                        if (messageUser != null && messageUser.getMessage() != null && messageUser.getMessage().getConsultationUser() != null) {//解析数据
                            if (ChatFragment.list_pu != null)
                                ChatFragment.list_pu.clear();//清空成员列表
                            //遍历成员
                            for (int i = 0; i < messageUser.getMessage().getConsultationUser().size(); i++) {
                                MessageUser.MessageBean.ConsultationUserBean consultationUser = messageUser.getMessage().getConsultationUser().get(i);
                                ChatFragment.list_pu.add(consultationUser.convertProjectUser());
                            }

                            // The extras name the group: projectID gets the group id, userId the
                            // Hyphenate group id, and GroupTitle the given title with a fixed
                            // suffix.
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("chatType", 2);
                            intent.putExtra("GroupTitle", title + "咨询");
                            intent.putExtra("Consultation", true);
                            intent.putExtra("projectID", messageUser.getMessage().getGroupID());
                            intent.putExtra("userId", messageUser.getMessage().getHxChatGroupID());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, TokenExpired included, are only printed; no screen opens.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取项目信息并加入项目群聊
    private static void getProjectEntity(final Context MyReceiver_context, final String pid) {
        // Fetches the project by pid. On success it starts getProjectUser, builds the chat Intent
        // for the project's Hyphenate group and joins that group.
        NoHttpUtils.request(HTTP_PROJECT_ENTITY, "获取单个项目: ", ParamsUtils.getProjectEntityByProjectID(pid), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                // A success resets the retry counter that getProjectUser also uses.
                reTryCount = 0;
                LogUtils.i("chat需要获取单个项目返回数据: " + result);
                if (JsonUtil.isOK(result)) {
                    //获取数据成功则请求项目成员
                    T.showShort("正在连接聊天服务器...");
                    // getProjectUser launches goHX_Intent when its own reply arrives, so the
                    // launch depends on the assignment below having already run by then.
                    getProjectUser(MyReceiver_context);
                    ProjectEntity projectEntity = JsonUtil.getProjectEntityByProjectID(result);
                    goHX_Intent = new Intent(MyReceiver_context, ChatActivity.class);
                    goHX_Intent.putExtra("chatType", 2);
                    goHX_Intent.putExtra("userId", projectEntity.getHxChatGroupID());
                    goHX_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //加入群聊
                    try {
                        // A HyphenateException from joinGroup is only logged; the chat Intent is
                        // already built and getProjectUser still launches it.
                        EMClient.getInstance().groupManager().joinGroup(projectEntity.getHxChatGroupID());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        LogUtils.d("入群-->");
                    }
                } else {
                    // Only an expired token is handled here; other error replies end the flow with
                    // no message.
                    if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(MyReceiver_context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getProjectEntity(MyReceiver_context,pid);
                            }

                            @Override
                            public void reLoginFalse(String errMsg) {
                                T.showShort(errMsg);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // reTryCount counts consecutive failures. From 0, failures raise it to 1, 2, 3 and
                // 4, each followed by a retry; the fifth failure (4 > 3) shows the network error
                // and resets it, so at most five attempts are made.
                if (reTryCount > 3) {
                    AppDataConfig.showNetErr(MyReceiver_context);
                    reTryCount = 0;
                } else {
                    reTryCount++;
                    getProjectEntity(MyReceiver_context, pid);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Static state shared across calls: the chat Intent that getProjectEntity builds and
     * getProjectUser launches.
     */
    private static
    Intent goHX_Intent;
    /**
     * Failure count shared by getProjectEntity and getProjectUser; a success in either resets it.
     */
    private static int reTryCount = 0;
    /**
     * Cached consultation-group record that goHX reads on the io thread and saves on the main
     * thread.
     */
    private static HxGroupUser groupUser;

    /**
     * Loads the members of the project in ProjectEntityActivity.projectID, turns each into a JSON
     * object with phxid, pname and pimg, stores them in EaseUserUtils' project user list, then
     * starts the chat.
     */
    private static void getProjectUser(final Context MyReceiver_context) {
        NoHttpUtils.request(HTTP_PROJECT_USER, "获取项目成员: ", ParamsUtils.getProjectUserByProjectID(ProjectEntityActivity.projectID), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                reTryCount = 0;
                if (JsonUtil.isOK(result)) {
                    List<ProjectUser> projectUsers = JsonUtil.getProjectUserByProjectID(result);
                    // Clearing first keeps members of a previously opened project out of the list.
                    EaseUserUtils.getProjectUsers().clear();
                    for (int i = 0; i < projectUsers.size(); i++) {
                        JSONObject userinfo = new JSONObject();
                        // A JSONException skips only that user; the rest are still added.
                        try {
                            userinfo.put("phxid", projectUsers.get(i).getHxUserName());
                            userinfo.put("pname", projectUsers.get(i).getRemarkName());
                            userinfo.put("pimg", projectUsers.get(i).getRealLogo());
                            EaseUserUtils.getProjectUsers().add(userinfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Launches whatever goHX_Intent holds at this point.
                    MyReceiver_context.startActivity(goHX_Intent);
                } else {
                    if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(MyReceiver_context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getProjectUser(MyReceiver_context);
                            }

                            @Override
                            public void reLoginFalse(String errMsg) {
                                T.showShort(errMsg);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Same five-attempt budget as getProjectEntity, counted on the same static
                // counter.
                if (reTryCount > 3) {
                    AppDataConfig.showNetErr(MyReceiver_context);
                    reTryCount = 0;
                } else {
                    reTryCount++;
                    getProjectUser(MyReceiver_context);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The known JPush keys are read with their real types, because getString would give null
        // for an int or boolean extra.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is logged and left out of the dump.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    // Each JSON field becomes its own line, e.g. {"recordID":42} gives
                    // "key:cn.jpush.android.EXTRA, value: [recordID - 42]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON is logged and the dump continues with the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Finds this app's process among the running processes by package name. If it is not in the
     * foreground, MainActivity starts in a new task with isKH set to true; otherwise only a log
     * line is written.
     */
    private static void isBackground(Context MyReceiver_context) {
        ActivityManager activityManager = (ActivityManager) MyReceiver_context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(MyReceiver_context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtils.i("当前处于后台运行");
                    Intent intent = new Intent(MyReceiver_context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isKH", true);

                    MyReceiver_context.startActivity(intent);

                } else {
                    LogUtils.i("当前处于前台运行");
                }
            }
        }

    }
}
