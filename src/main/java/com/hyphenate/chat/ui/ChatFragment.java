/*
 * Mirrors each outgoing message of a chat screen to a backend HTTP API, on top of the library chat
 * fragment. The messageSend callback, registered in onCreateView, receives every send from the
 * input menu. Voice, video and image files are first uploaded by sendFilsMsg, and the returned URL
 * is wrapped into a message body, while text goes straight to sendMsg and location to sendLocMsg.
 * sendMsg picks request parameters by chat type, message type and the consultation flag. The
 * static member list list_pu, fetched per project, resolves @ names to user ids and fills
 * EaseUserUtils project users. pId and consultation must be set before the view is created,
 * because onCreateView already fetches members with them.
 */
package com.hyphenate.chat.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.DemoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.domain.EmojiconExampleGroupData;
import com.hyphenate.chat.domain.RobotUser;
import com.hyphenate.chat.widget.ChatRowVoiceCall;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.MsgSend;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.util.PathUtil;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * chat fragment, use parent class.
 * 
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Request "what" codes passed to NoHttpUtils; respListener routes a reply to projectUserUI
     * only when it carries HTTP_PROJECT_USER.
     */
    public static final int HTTP_PROJECT_USER = 257;    //项目人员
    public static final int HTTP_SEND_MSG = 258;    //发送消息

    /**
     * Row-type ids handed to the adapter through CustomChatRowProvider; getCustomChatRowType
     * returns the four call types and 0 for every other message.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    private static final int MESSAGE_TYPE_RECV_MONEY = 5;
    private static final int MESSAGE_TYPE_SEND_MONEY = 6;
    private static final int MESSAGE_TYPE_SEND_LUCKY = 7;
    private static final int MESSAGE_TYPE_RECV_LUCKY = 8;

    /**
     * Ids of extend-menu items; ITEM_VIDEO is registered in registerExtendMenuItem, and
     * onExtendMenuItemClick handles ITEM_VIDEO and ITEM_FILE.
     */
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_RED_PACKET = 16;

    /**
     * startActivityForResult codes matched in onActivityResult; they share numbers with the ITEM_
     * ids, but the two sets are compared in separate places.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    private static final int REQUEST_CODE_SEND_MONEY = 16;

    /**
     * "what" code of the file upload request in sendFilsMsg.
     */
    public static final int HTTP_UP_FILE = 4133;    //图片上传
    /**
     * Message kinds carried from messageSend through sendFilsMsg into sendMsg, where they choose
     * which extra numbers (size, duration, length, coordinates) go into the request.
     */
    private static final int MSG_VOICE = 37;    //语音
    private static final int MSG_VIDEO = 38;    //短视频
    private static final int MSG_TEXT = 39;    //文本
    private static final int MSG_TEXT_AT = 40;//文本At
    private static final int MSG_IMAGE = 41;  //文本图片
    private static final int MSG_LOC = 48; //文本位置信息
    /**
     * Static id of the other side in a one-to-one chat; sendMsg and sendLocMsg send to it when
     * chatType is 1.
     */
    public static String OID = "";      //聊天对象id
    /**
     * Static text shown by loadMsg_ReSend when a failed message is tapped.
     */
    public static String ERROR_SEND = "";  //用户手动发送消息的使用
    private Context context;
    private boolean isRobot;
    /**
     * Static, so it outlives this fragment; getProjectUser fetches only while it is empty, and
     * projectUserUI replaces it wholesale on a good reply.
     */
    public static List<ProjectUser> list_pu = new ArrayList<>();    //项目用户
    /**
     * When true, group sends use addOwnerChat and the member list comes from getGroupUserData;
     * otherwise addChat and getProjectUserByProjectID are used.
     */
    private boolean consultation = false;
    private String pName = "";
    private String pId = "";
    private String projectName = "";

    public void setPName(String pName) {
        this.pName = pName;
    }

    public void setPId(String pId) {
        // A null id is ignored so pId stays a non-null string for the request builders.
        if (pId == null) return;
        this.pId = pId;
    }

    public void setConsultation(boolean consultation) {
        this.consultation = consultation;
    }

    /**
     * Each handler records the target hxid and then forwards by kind: files go through an upload
     * first, text and location are posted directly.
     */
    private MsgSend messageSend = new MsgSend() {
        @Override
        public void sendVoiceMessage(int type, String path, String hxid) {
            LogUtils.i("语音消息: " + path + " ,发送: " + hxid);
            ChatFragment.this.hxid = hxid;
            // The local voice path is uploaded; sendMsg later reopens this same path to read the
            // duration.
            sendFilsMsg(MSG_VOICE, path);
        }

        @Override
        public void sendVideoMessage(int type, String path, String hxid) {
            LogUtils.i("短视频消息: " + path + " ,发送: " + hxid);
            ChatFragment.this.hxid = hxid;
            sendFilsMsg(MSG_VIDEO, path);
        }

        @Override
        public void sendTextMessage(int type, String text, String hxid) {
            ChatFragment.this.hxid = hxid;
            LogUtils.i("文本消息: " + text + " ,发送: " + hxid);
            // No local file backs a text message, so the path argument is empty.
            sendMsg(MSG_TEXT, text, "");
        }

        @Override
        public void sendText4AtMessage(int type, String text, String atUserId, String hxid) {
            // AtUserId stays set after this send, but sendMsg resolves it only for @ messages.
            AtUserId = atUserId;
            ChatFragment.this.hxid = hxid;
            LogUtils.i("文本At消息: " + text + " ,发送: " + hxid + " ,At到:" + atUserId);
            // 40 equals MSG_TEXT_AT, which makes sendMsg resolve AtUserId to a member id.
            sendMsg(40, text, "");
        }

        @Override
        public void sendImageMessage(int type, String path, String hxid) {
            LogUtils.i("文本图片消息: " + path + " ,发送: " + hxid);
            ChatFragment.this.hxid = hxid;
            sendFilsMsg(MSG_IMAGE, path);
        }

        @Override
        public void sendLocationMessage(int type, double latitude, double longitude, String locStr, String hxid) {
            LogUtils.i("位置消息: " + latitude + "," + longitude + " ,发送: " + hxid);
            ChatFragment.this.hxid = hxid;
            // Location has no file to upload and takes its own request builder.
            sendLocMsg(MSG_LOC, latitude, longitude, locStr);
        }
    };
    /**
     * Target id of the latest send, taken from messageSend; sendMsg only writes it to the log.
     */
    private String hxid = "";


    @Override
    protected void loadMsg() {
        // History loading is delegated to the host activity; the cast fails with
        // ClassCastException if the fragment sits in any activity other than ChatActivity.
        ChatActivity activity = (ChatActivity) getActivity();
        if (activity != null) {
            ((ChatActivity) getActivity()).loadHisMessage();
        }

    }

    @Override
    protected void loadMsg_ReSend(EMMessage message) {
        // A tap on a failed message shows ERROR_SEND instead of sending again; the button only
        // closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("消息发送失败!")
                .setMessage(ERROR_SEND)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * 发送位置信息
     *
     * @param type
     * @param latitude
     * @param longitude
     * @param locStr
     */
    private void sendLocMsg(final int type, final Object latitude, final Object longitude, final String locStr) {
        // For one-to-one chats only a fixed text and OID are posted. In group chats, a type other
        // than MSG_LOC posts placeholder text with all numbers zero. Otherwise locStr goes out
        // with latitude and longitude in the last two numeric slots. The casts to Double hold for
        // the autoboxed doubles passed by messageSend.
        NoHttpUtils.request(HTTP_SEND_MSG, "发送消息",
                chatType == 1 ? ParamsUtils.addConsultation("位置信息", OID, false) :
                        (type != MSG_LOC ?
                                consultation ? ParamsUtils.addOwnerChat(pId, "错误的位置消息", "0", 0, 0, 0, 0, 0)
                                        : ParamsUtils.addChat(pId, "错误的位置消息", "0", 0, 0, 0, 0, 0)
                                :
                                (consultation ? ParamsUtils.addOwnerChat(pId, locStr, "0", 0, 0, 0, (Double) latitude, (Double) longitude) :
                                        ParamsUtils.addChat(pId, locStr, "0", 0, 0, 0, (Double) latitude, (Double) longitude))),
                new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        // On success the reply is only logged. An expired session runs ReLogin and
                        // then repeats the same call with the same arguments, and any other reply
                        // goes to the log.
                        if (JsonUtil.isOK(response.get())) {
                            LogUtils.i("发送位置消息,结果:" + response.get());
                        } else if (JsonUtil.IsExpired(response.get())) {
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    sendLocMsg(type,latitude,longitude,locStr);
                                }

                                @Override
                                public void reLoginFalse(String msg) {
                                    Logger.d("位置消息发送错误: " + msg);
                                }
                            });
                        } else {
                            Logger.d("位置消息错误2: " + response.get());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // A network failure shows a toast and is not retried.
                        T.show("网络不佳,稍后重试");
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
    }

    /**
     * 上传文件
     *
     * @param msgType
     * @param msg4Img
     */
    private void sendFilsMsg(final int msgType, final String msg4Img) {
        // Uploads the file at the given local path as the multipart field "File". The reply's URL
        // is then wrapped per type and passed with the same local path to sendMsg, which reads the
        // file's size, length or image bounds.
        File file = new File(msg4Img);
        NoHttpUtils.requestFile(HTTP_UP_FILE, "聊天图片上传", ParamsUtils.upfileImg(), "File", file, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.i("返回数据: " + response.get());
                if (JsonUtil.isOK(response.get())) {
                    String msgUrl = "";
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // The URL is the first element of the "Message" array; if parsing fails
                        // msgUrl stays empty and is still wrapped and sent.
                        msgUrl = object.getJSONArray("Message").getString(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only image, voice and video get a follow-up send; any other type is uploaded
                    // with nothing sent after it.
                    if (msgType == MSG_IMAGE) {
                        sendMsg(msgType, UUtils.getMsg4Img(msgUrl), msg4Img);
                    }
                    if (msgType == MSG_VOICE) {
                        sendMsg(msgType, UUtils.getMsg4Voice(msgUrl), msg4Img);
                    }
                    if (msgType == MSG_VIDEO) {
                        sendMsg(msgType, UUtils.getMsg4Video(msgUrl), msg4Img);
                    }
                } else if (JsonUtil.IsExpired(response.get())) {
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            // After a new login the whole upload runs again, not just the
                            // follow-up send.
                            sendFilsMsg(msgType, msg4Img);
                        }

                        @Override
                        public void reLoginFalse(String msg) {
                            T.show(msg);
                        }
                    });
                } else {
                    // Any other non-OK reply shows the server's result text as a toast.
                    T.show(JsonUtil.showResult(response.get()));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                T.show("网络不佳,稍后重试");
            }

            @Override
            public void onFinish(int what) {

            }
        }, new OnUploadListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onCancel(int what) {

            }

            @Override
            public void onProgress(int what, int progress) {

            }

            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onError(int what, Exception exception) {

            }
        });
    }

    /**
     * chatType : 1单人 2群聊
     * 发送消息
     */
    String AtUserId = "";
    /**
     * Counts @ resend attempts across calls; it is reset once a send goes ahead, so each @ message
     * gets at most 10 waits of 500 ms, about 5 s.
     */
    private int atRetries = 0;

    /**
     * Builds the parameter map from chatType, TYPE and consultation, then posts it. The numeric
     * slots after the target id hold width, height, a length value and two coordinates. Only the
     * group branches fill them.
     */
    private void sendMsg(final int TYPE, final String okmsg, final String path) {
        LogUtils.i("聊天类型(1单2群): " + chatType + "  ,消息类型 : " + TYPE + "  ,消息: " + okmsg);
        LogUtils.i("获取(AtUserId): " + AtUserId + " 环信id:" + hxid);
        // Only @ messages look up a target. For them getToChatUserId may also start a member fetch
        // and return "", which drives the retry below.
        String toChatUserId = TYPE == MSG_TEXT_AT ? getToChatUserId(AtUserId) : "";      //发送给谁
        Map<String, Object> map = null;
        // One-to-one sends use addConsultation with OID for every type, so media sizes and
        // durations are not sent there.
        if (chatType == 1) { //单人消息发送
            String temp = OID;
            // The logged URL comes from a separate addConsultation call with the same arguments as
            // the map below.
            LogUtils.i("单人消息发送: " + AppDataConfig.URL + "?" + ParamsUtils.addConsultation(okmsg, temp, consultation));
            map = ParamsUtils.addConsultation(okmsg, temp, consultation);
        } else if (TYPE == MSG_TEXT_AT) { //群聊AT
            // When the @ target cannot be resolved yet because the member list is empty, the same
            // send is retried on a new thread after 500 ms, up to 10 times; after that it goes to
            // the group with no target. The retried call runs off the main thread. The literal
            // "null" returned for an unmatched name is not empty, so it is sent as is, without a
            // retry.
            if (StringUtils.isEmptyString(toChatUserId) && atRetries++ < 10) { //@有问题重新发送
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        sendMsg(TYPE, okmsg, path);
                    }
                }.start();
                return;
            }
            // Reached once the target is known or the retries are used up, so the next @ message
            // starts counting from zero.
            atRetries = 0;
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, toChatUserId, 0, 0, 0, 0, 0) :
                    ParamsUtils.addChat(pId, okmsg, toChatUserId, 0, 0, 0, 0, 0);
        } else if (TYPE == MSG_IMAGE) { //群聊 图片
            // Decoding with inJustDecodeBounds reads only the image header, giving width and
            // height without loading pixels; if the file cannot be decoded the sizes are -1.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            Logger.d("图片宽高: " + options.outWidth + "," + options.outHeight);
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, toChatUserId, options.outWidth, options.outHeight, 0, 0, 0) :
                    ParamsUtils.addChat(pId, okmsg, toChatUserId, options.outWidth, options.outHeight, 0, 0, 0);
        } else if (TYPE == MSG_VOICE) {
            // The player is prepared synchronously just to read the duration in milliseconds;
            // dividing by 1000 truncates, so 4500 ms is sent as 4.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger.d("语音长度: " + mediaPlayer.getDuration() / 1000);
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, toChatUserId, 0, 0, mediaPlayer.getDuration() / 1000, 0, 0) :
                    ParamsUtils.addChat(pId, okmsg, toChatUserId, 0, 0, mediaPlayer.getDuration() / 1000, 0, 0);
        } else if (TYPE == MSG_VIDEO) {
            Logger.d("视频消息");
            File file = new File(path);
            // For video the third numeric slot carries the file size in bytes instead of a
            // duration.
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, toChatUserId, 0, 0, file.length(), 0, 0)
                    : ParamsUtils.addChat(pId, okmsg, toChatUserId, 0, 0, file.length(), 0, 0);
        } else {
            Logger.d("发送普通消息,没任何参数");
            // Plain group text, and any type not matched above, is sent with no target and all
            // numbers zero.
            map = consultation ? ParamsUtils.addOwnerChat(pId, okmsg, "", 0, 0, 0, 0, 0) :
                    ParamsUtils.addChat(pId, okmsg, "", 0, 0, 0, 0, 0);
        }
        NoHttpUtils.request(HTTP_SEND_MSG, "发送消息", map, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // On success the reply is logged. An expired session logs in again and repeats the
                // same send, and other non-OK replies are not reported to the user.
                if (JsonUtil.isOK(response.get())) {
                    LogUtils.i("发送消息:" + okmsg + " ;结果:" + response.get());
                } else if (JsonUtil.IsExpired(response.get())) {
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            sendMsg(TYPE, okmsg,path);
                        }

                        @Override
                        public void reLoginFalse(String msg) {

                        }
                    });
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A network failure shows a toast and is not retried.
                T.show("网络不佳,稍后重试");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 获取atUser 是哪个用户
     *
     * @param atUser
     */
    private String getToChatUserId(String atUser) {
        // Returns the matched member's user id, or the literal string "null" when a non-empty list
        // has no match. It returns "" with no @ (the group), and when the list is empty, in which
        // case a member fetch is started first. The first match wins. Beside an exact hx user name,
        // a remark or nick name that merely contains atUser also matches.
        int i = 0;
        // An empty name means the message is addressed to the whole group.
        if (StringUtils.isEmptyString(atUser)) {
            return "";
        } else if (list_pu == null || list_pu.isEmpty()) {
            // The fetch is asynchronous, so this call still falls through to return "" and sendMsg
            // retries later.
            getProjectUser();
        } else {
            for (i = 0; i < list_pu.size(); i++) {
                LogUtils.i("hxusername: " + list_pu.get(i).getHxUserName() + " - atUser:" + atUser);
                // Matching goes in list order: hx name must be equal, while remark and nick name
                // need only contain atUser, so "an" would also match a nick name "Dan".
                if (list_pu.get(i).getHxUserName().equals(atUser) || list_pu.get(i).getRemarkName().contains(atUser) ||
                        list_pu.get(i).getNickName().contains(atUser)) {
                    LogUtils.i("找到ID: " + list_pu.get(i).getUserID());
                    return list_pu.get(i).getUserID();
                }
            }
            if (i == list_pu.size()) {
                LogUtils.i("chat没有找到对应userid");
                return "null";
            }
        }
        return "";
    }

    /**
     * 获取聊天群员数据
     */
    private void getProjectUser() {
        // One-to-one chats have no member list. Both group branches fetch only while list_pu is
        // empty, and consultation chooses the group-user endpoint over the project-user one.
        // Replies arrive in respListener.
        if (chatType == 1) return;//单聊不用调接口
        if (consultation && list_pu.isEmpty()) {
            NoHttpUtils.request(HTTP_PROJECT_USER, "chat项目成员1 ", ParamsUtils.getGroupUserData(pId), respListener);
        } else if (list_pu.isEmpty()) {
            NoHttpUtils.request(HTTP_PROJECT_USER, "chat项目成员2 ", ParamsUtils.getProjectUserByProjectID(pId), respListener);
        }
    }

    /**
     * Shared callback for member fetches; only replies tagged HTTP_PROJECT_USER are processed, and
     * failures are dropped, so list_pu stays empty and the next call fetches again.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String str = response.get();
            if (what == HTTP_PROJECT_USER) {
                projectUserUI(str);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public void onDestroy() {
        // Pending NoHttpUtils requests are cancelled before the base teardown, so their callbacks
        // are not delivered after the fragment is gone.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    /**
     * 保存项目 聊天用户到 内存,方便At
     *
     * @param json
     */
    private void projectUserUI(String json) {
        // On a good reply list_pu is replaced. The library's project-user list is cleared and
        // rebuilt with one JSON object per member (phxid, pname, pimg), so repeated fetches do not
        // add duplicates.
        if (JsonUtil.isOK(json)) {
            if (consultation) {
                list_pu = JsonUtil.getGroupUserData(json);
            } else {
                list_pu = JsonUtil.getProjectUserByProjectID(json);
            }
            EaseUserUtils.getProjectUsers().clear();
            for (int i = 0; i < list_pu.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("phxid", list_pu.get(i).getHxUserName());
                    object.put("pname", list_pu.get(i).getRemarkName());
                    object.put("pimg", UUtils.getImageUrl(list_pu.get(i).getRealLogo()));
                    EaseUserUtils.getProjectUsers().add(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (JsonUtil.IsExpired(json)) {
            // After a new login the fetch is repeated; list_pu is still empty, so getProjectUser
            // sends the request again.
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getProjectUser();
                }

                @Override
                public void reLoginFalse(String msg) {

                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes messageSend to EaseConstant, through which the library's send calls reach this
        // fragment; it is stored statically, so the fragment created last receives them.
        EaseConstant.setMessageSend(messageSend);
        context = getActivity();
        // Arguments must be present or this throws; a missing "GroupTitle" falls back to a default
        // title.
        projectName = getArguments().getString("GroupTitle");
        Logger.i("二次沟通发消息:" + projectName);
        if (projectName == null) {
            projectName = "项目沟通";
        }

        // Starts the member fetch early so @ lookups find a filled list.
        getProjectUser();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // The helper is registered before the base setup runs. For one-to-one chats isRobot is set
        // when the partner is in the robot list; onSetMessageAttributes later tags messages with
        // it.
        setChatFragmentListener(this);
        if (chatType == 1) {
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                isRobot = true;
            }
        }
        super.setUpView();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 标题显示项目名称
        titleBar.setTitle(projectName);
        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconExampleGroupData.getData());
        // Group chats only. Every text change makes sure the member list is loaded. A change that
        // adds a single "@" opens the member picker in AT_MODE; pasting "@x" changes two
        // characters at once and does not open it.
        if (chatType == 2) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                     if (list_pu == null) {
                        getProjectUser();
                    } else if (list_pu.isEmpty()) {
                        getProjectUser();
                    }
                if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) { // 弹出选择
                        GroupDetailsActivity.AT_MODE = true;
                        startActivityForResult(new Intent(getActivity(), GroupDetailsActivity.class)
                                .putExtra("groupId", toChatUsername)
                                .putExtra("GroupTitle", "请选择需要@的人员")
                                .putExtra("pid", pId)
                                .putExtra("pName", pName)
                                .putExtra("consultation", consultation), REQUEST_CODE_SELECT_AT_USER);
                    }
                }


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        // Adds the video entry after the items registered by the base class.
        inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.em_chat_video_selector, ITEM_VIDEO, extendMenuItemClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Context-menu results: 1 copies the text body (the cast assumes a text message), 2
        // deletes the message from the conversation and refreshes the list.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case 1: // 复制消息
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case 2: // 删除消息
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;

                default:
                    break;
            }
        }
        // Only RESULT_OK answers are handled here; context-menu codes 1 and 2 and the picker's
        // code 1 are handled outside this block.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GROUP_DETAIL:
                    // An OK result from group details closes the chat screen as well.
                    if (getActivity() != null && !getActivity().isFinishing())
                        getActivity().finish();
                    break;
                case REQUEST_CODE_SELECT_VIDEO: //发送视频
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // A thumbnail of the chosen video is written as a JPEG (quality 100) under
                        // a time-stamped name. If any step throws, for example a null thumbnail,
                        // the video is not sent.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_CODE_SELECT_FILE:  //发送文件
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        // An OK result from the @ picker inserts the chosen name through the base
                        // class helper.
                        inputAtUsername(username, false);
                    }
                    break;
                default:
                    break;
            }
        }
        // A result code of 1 from the picker inserts the name and a space directly into the input.
        if (resultCode == 1 && REQUEST_CODE_SELECT_AT_USER == requestCode && data != null) {
            String s = data.getStringExtra("username");
            inputMenu.insertText(s + " ");
        }
    }


    /**
     * 设置扩展消息
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Robot chats mark each outgoing message with the extension attribute.
        if (isRobot) {
            //设置消息扩展属性
            message.setAttribute("em_robot_message", isRobot);
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // A new provider is returned on each call; it keeps no state.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == 2) {
            //group chat
            LogUtils.d("toChatUsername: " + toChatUsername);
            EMClient.getInstance().groupManager().getGroup(toChatUsername);
            // Opens group details; an OK result there ends this chat (see onActivityResult).
            startActivityForResult(new Intent(getActivity(), GroupDetailsActivity.class).putExtra("groupId", toChatUsername).putExtra("GroupTitle", "项目成员").putExtra("pid", pId).putExtra("consultation", consultation), REQUEST_CODE_GROUP_DETAIL);
        }
    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击事件
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("username", username);
        startActivity(intent);
    }

    @Override
    public void onAvatarLongClick(String username) {
        // Long-pressing an avatar inserts an @ mention of that user.
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // 消息框长按
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message).putExtra("ischatroom", chatType == 3),
                REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_VIDEO:
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                break;
            case ITEM_FILE: //文件
                selectFileFromLocal();
                break;
            default:
                break;
        }
        //不覆盖已有的点击事件
        return false;
    }

    protected void selectFileFromLocal() {
        Intent intent = null;
        // Below API 19 any openable content can be picked; from 19 on a gallery image picker is
        // used, so the file request gets an image URI there.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * chat row provider
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Tells the adapter how many extra view types to reserve; the ids in use are 1 to 4.
            return 12;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                // The voice-call attribute is checked first, so a message flagged as both counts
                // as a voice call; direction then picks sent or received.
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                // 语音通话、视频通话
                if (message.getBooleanAttribute("is_voice_call", false) ||
                        message.getBooleanAttribute("is_video_call", false)) {
                    // Voice and video calls share one row class; returning null lets the library
                    // draw every other message with its default row.
                    return new ChatRowVoiceCall(getActivity(), message, position, adapter);
                }
            }
            return null;
        }

    }
}
