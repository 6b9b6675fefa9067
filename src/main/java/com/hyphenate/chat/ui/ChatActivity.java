/*
 * Opens one project chat: on a background thread it makes sure the project member list is loaded
 * and cached, reads the stored Hyphenate message rows for this conversation, and fetches newer
 * server chat records when needed, writing them as local rows before the chat fragment is
 * attached. The ProjectMessageInfo in info carries the minimum and maximum chat IDs and times
 * shared by loadHxMessage, updateDb and loadHisMessage, and each of them saves it after a pass.
 * loadHx attaches ChatFragment only after the sync completes or fails. The static member lists in
 * ChatFragment and EaseUserUtils are filled here and cleared in onDestroy.
 */
package com.hyphenate.chat.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.db.HxGroupUser;
import com.hyphenate.chat.msgAndMsgType.HxMessage;
import com.hyphenate.chat.msgAndMsgType.MessageDb;
import com.hyphenate.chat.msgAndMsgType.MineMessage;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType0;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType1;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType2;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType3;
import com.hyphenate.chat.msgAndMsgType.MsgBodyType4;
import com.hyphenate.chat.msgAndMsgType.ProjectMessageInfo;
import com.hyphenate.chat.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.UserSyncBean;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;
import com.dalvilia.owner.utils.AndroidBug5497Workaround2;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.TimeUtils;
import com.dalvilia.owner.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The intent must carry USERID, which is the conversation key for every local query and insert;
 * PROJECTID, CONSULTATION and PROJECTNAME pick the server endpoints and the stored project info.
 */
public class ChatActivity extends BaseActivity {
	public static final String CONSULTATION = "Consultation";
	public static final String USERID = "userId";
	public static final String PROJECTID = "projectID";
	public static final String PROJECTNAME = "projectName";
	public static final String CHATTYPE = "chatType";
	/**
	 * Set in onCreate and cleared in onDestroy, so it refers to the chat that is open, or null.
	 */
	public static ChatActivity activityInstance;
    /**
     * 当前聊天的 id
     */
    public String toChatUsername;

	private ChatFragment chatFragment;
	/**
	 * Only read in this class: when local rows exist, a value above zero makes the sync request
	 * records after info's max chat ID, and zero skips the server request.
	 */
	public static int haveNewMessage = 0;
	private MessageDb dbh;

	/**
	 * Set when fetching server messages fails; the progress dialog's dismiss listener then closes
	 * the screen, and onError does not attach the fragment.
	 */
	private boolean needClose = false;
	private boolean consultation = false;
	private String projectID = "";
	private String projectName = "";
	/**
	 * Rebuilt by loadHxMessage on every call; an empty list after loading makes the sync request
	 * the whole history from chat ID 0.
	 */
	private List<HxMessage> list_LocalHxMessage = new ArrayList<>();

    /**
     * Server records that updateDb consumes; it must be assigned before updateDb runs.
     */
    private List<MineMessage.MessageBean> list_ServerMessage;
	/**
	 * Never null after onCreate's finally block, because a fresh record is created and saved when
	 * no stored one is found.
	 */
	private ProjectMessageInfo info;
	private List<UserSyncBean> userSyncBeanList; //缓存的成员
	/**
	 * Kept so onDestroy can cancel the background sync.
	 */
	private Disposable syncDisposable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		AndroidBug5497Workaround2.assistActivity(this);
		ImmersionBar.with(this).fitsSystemWindows(true).barColor(R.color.bgColor).init();

		activityInstance = this;
		// Closes the screen on dismiss only when the sync has flagged needClose; other dismissals
		// leave it open.
		loadingDismiss = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (needClose) closeIfActive();
			}
		};
		// Any exception while reading the stored info is only logged; the finally block still
		// guarantees info exists.
		try {
			projectID = getIntent().getStringExtra(PROJECTID);
			// The project screens and the chat push leave the project in ProjectEntityActivity's statics.
			if (isEmpty(projectID)) projectID = ProjectEntityActivity.projectID;
			consultation = getIntent().getBooleanExtra(CONSULTATION, false);
			projectName = getIntent().getStringExtra(PROJECTNAME);
				LogUtils.d("pId " + projectID);
				// A missing project ID only warns; the code goes on with the empty value.
				if (isEmpty(projectID)) showWarning("调用传递参数PROJECTID错误");

				// Returns null when no info has been saved for this project, which the finally
				// block then covers.
				info = DataSupport.where("projectID = " + projectID).findFirst(ProjectMessageInfo.class);

				// A name passed in the intent wins; the stored name only fills a missing one.
				if (null == projectName && null != info) projectName = info.getProjectName();
                // Sends the chat time log update without waiting; onDestroy sends it again.
                updateChatTimeLog();
        } catch (Exception e) {
			Logger.d("数据库,读取错误: " + e.getMessage());
		} finally {
			// Creates and saves a new info with the current project ID and name, so its chat IDs
			// and times start at zero.
			if (null == info) {
				info = new ProjectMessageInfo();
				info.setProjectID(projectID);
				info.setProjectName(projectName);
				info.save();
			}
		}

		// Runs in order on a new thread: members, local rows, server records; results and errors
		// arrive on the main thread. Each early return after tryOnError stops the later steps.
		Observable.create(new ObservableOnSubscribe<NetBean>() {
			@Override
			public void subscribe(ObservableEmitter<NetBean> e) throws Exception {
				if (null != userSyncBeanList)
					userSyncBeanList = DataSupport.findAll(UserSyncBean.class);
				// Members are fetched only when the static list is empty; consultation chats use
				// the group user request, others the project user request.
				if (isEmpty(ChatFragment.list_pu)) {
					Response<String> response = NoHttpUtils.syncStringRequest("成员信息",
							consultation ? ParamsUtils.getGroupUserData(projectID) : ParamsUtils.getProjectUserByProjectID_HX(projectID));
					if (response.isSucceed()) {
						NetBean result = new NetBean();
						result.string = response.get();
						result.what = 1;
						// On an OK reply the raw JSON is cached in the HxGroupUser row whose
						// messageID is the project ID, creating the row if absent and refreshing
						// its time otherwise.
						if (JsonUtil.isOK(response.get())) {
							HxGroupUser hxGroupUser = DataSupport.where("messageID = ? ", projectID).findFirst(HxGroupUser.class);
							if (isEmpty(hxGroupUser)) {
								hxGroupUser = new HxGroupUser(projectID, getIntent().getExtras().getString(USERID), response.get(), System.currentTimeMillis());
							} else {
								hxGroupUser.setAddTime(System.currentTimeMillis());
								hxGroupUser.setUserInfo(response.get());
							}
							hxGroupUser.save();
							ChatFragment.list_pu = JsonUtil.getProjectUserByProjectID(response.get());
							e.onNext(result);
						} else {
							Logger.d("错误_3");
							// tryOnError sends the server's message to onError, and the return
							// skips the message sync.
							e.tryOnError(new Throwable(JsonUtil.showMessage(response.get())));
							return;
						}
					} else {
						Logger.d("错误_4");
						e.tryOnError(new Throwable("项目成员没能同步"));
						return;
					}
				}

				// Fills the shared user list with one JSON object per member (phxid, pname, pimg)
				// only when that list is empty and members are known.
				if (isEmpty(EaseUserUtils.getProjectUsers()) && notEmpty(ChatFragment.list_pu)) {
					EaseUserUtils.getProjectUsers().clear();
					for (int i = 0; i < ChatFragment.list_pu.size(); i++) {
						JSONObject pu = new JSONObject();
						pu.put("phxid", ChatFragment.list_pu.get(i).getHxUserName());
						pu.put("pname", ChatFragment.list_pu.get(i).getRemarkName());
						pu.put("pimg", UUtils.getImageUrl(ChatFragment.list_pu.get(i).getRealLogo()));
						EaseUserUtils.getProjectUsers().add(pu);
					}
				} else
					Logger.d("项目成员有误? ");


				/* 本地消息记录*/
				loadHxMessage();

				/* 服务器消息记录 */
				Request<String> request = NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.GET);
				// Picks the server request from local state: no local rows asks from chat ID 0;
				// rows plus new messages asks from info's max ID, for example 120 when rows up to
				// ID 120 were stored; otherwise it completes without a request.
				if (isEmpty(list_LocalHxMessage)) { // 如果本地id没了
					request.add(consultation ? ParamsUtils.getOwnerNewChatList(projectID, 0L)
							: ParamsUtils.getNewChatList(projectID, 0L));
					Logger.d("请求2-1 本地空: " + request.url());
				} else if (haveNewMessage > 0) { // 有新的聊天记录
					request.add(consultation ? ParamsUtils.getOwnerNewChatList(projectID, info.getMaxChatID())
							: ParamsUtils.getNewChatList(projectID, info.getMaxChatID()));
					Logger.d("请求2-2 新消息: " + request.url());
				} else { // 没有新的聊天记录
					e.onComplete();
					Logger.d("请求2-3 没动静: " + request.url());
					return;
				}

				// Blocking request, allowed because this runs off the main thread; on success the
				// records are parsed and written by updateDb before onNext and onComplete.
				Response<String> response = NoHttp.startRequestSync(request);
				if (response.isSucceed()) {
					NetBean result2 = new NetBean();
					result2.string = response.get();
					result2.what = 2;
					Logger.d("消息: " + response.get());
                    list_ServerMessage = JSON.parseObject(response.get(), MineMessage.class).getMessage();
					updateDb();
					e.onNext(result2);
					e.onComplete();
				} else {
					Logger.d("错误_5");
					e.tryOnError(new Throwable("获取消息错误"));
					// After this flag is set, dismissing the progress dialog finishes the
					// activity.
					needClose = true;
				}
			}
		})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<NetBean>() {
					@Override
					public void onSubscribe(Disposable d) {
						// showProgress runs here, before any work; hideProgressDialog is called
						// from onComplete or from one onError branch.
						syncDisposable = d;
						showProgress("请求参数");
					}

					@Override
					public void onNext(NetBean netBean) {
						// Member replies (what 1) need no action here; message replies (what 2)
						// are only logged.
						if (netBean.what == 1) {

						} else if (netBean.what == 2) {
							Logger.d("完成 - 2:" + netBean.string);
						}
					}

					@Override
					public void onError(Throwable e) {
						// The chat is still attached after most failures, so stored messages stay
						// viewable; only needClose prevents it.
						if (!needClose)
							loadHx();
						if (isEmpty(e)) {
							showWarning("未知错误");
						} else {
							// Errors whose message contains "exepct" only hide the progress dialog
							// and show a toast; all others show a warning and send the exception
							// plus project ID, consultation flag and user ID to crash reporting.
							if (e.getMessage() != null && e.getMessage().contains("exepct")) {
                                hideProgressDialog();
                                e.printStackTrace();
								Logger.d("错误"+ e.getMessage());
								T.show("消息没有同步,稍后重新打开试试?");
							} else {
                                e.printStackTrace();
                                Logger.d("未知异常:" + e.getMessage());
                                showWarning("未知异常,没能同步消息.\n请稍候重试!");
                                CrashReport.postCatchedException(e);

                                String hxID = getIntent().getExtras().getString(USERID);
                                if (isEmpty(hxID))
                                    hxID = "没有环信uid";
                                BuglyLog.e("CHAT_ERROR", "pid: " + projectID + "isC: " + consultation + "hxID: " + hxID);
							}
						}
					}

					@Override
					public void onComplete() {
						// loadHx runs even when needClose is set; only hiding the dialog is
						// skipped.
						if (!needClose)
							hideProgressDialog();
						loadHx();
					}
				});
	}

	/**
	 * 拉取消息
	 */
	public void loadHisMessage() {
		// Asks for records older than info's min chat ID with a blocking call, so it must run off
		// the main thread. On an OK result it reloads local rows first, which can lower the min
		// ID, and then writes the records through updateDb.
		Map<String, Object> params = consultation ? ParamsUtils.getOwnerHistoryChatList(projectID, info.getMinChatID())
				: ParamsUtils.getHistoryChatList(projectID, info.getMinChatID());
		Response<MineMessage> response = NoHttpUtils.syncBeanRequest("历史消息", MineMessage.class, params);

		if (response.isSucceed()) {
			MineMessage result = response.get();
			if (null != result && result.isOK()) {
				loadHxMessage();

				list_ServerMessage = result.getMessage();
				updateDb();
			} else {
				Logger.d("蛤?");
			}
		} else
			Logger.d("消息历史没了?");
	}

	/**
	 * 加载本地聊天
	 */
	public synchronized void loadHxMessage() {
		// Fills list_LocalHxMessage from the rows whose conversation equals the USERID extra,
		// oldest servertime first, and widens info's min chat ID and time range. synchronized
		// keeps it from running at the same time as updateDb on this activity.
		Logger.d("环信聊天信息加载");
		if (null == dbh) dbh = MessageDb.getInstance(context);
		SQLiteDatabase db = dbh.getWritableDatabase();
		if (notEmpty(list_LocalHxMessage))
			list_LocalHxMessage.clear();

		if (db.isOpen()) {
			// Creating the table when absent lets the query below run on a first launch with an
			// empty database.
			String sql = "CREATE TABLE IF NOT EXISTS message(msgid varchar(3000) ," +
					"msgbody varchar(3000) ,servertime long,msgtime long,bodytype integer," +
					"msgtype integer,status integer,islistened integer,isdelivered integer," +
					"msgdirection integer,isacked integer,isread integer,conversation long)";
			db.execSQL(sql);

			Cursor cursor2 = db.rawQuery("select * from message asc where conversation = ? order by servertime asc",
					new String[]{getIntent().getExtras().getString(USERID)});
			Logger.d("本地消息数量: " + cursor2.getCount());

			while (cursor2.moveToNext()) {
				// Caps the list: once more than 30 rows are kept, a row is skipped while the size
				// is at most the cursor count minus 10. With 40 rows all are kept (31 ≤ 30 fails);
				// with 41 or more only the oldest 31 are kept, because the size then stops
				// growing.
				if (list_LocalHxMessage.size() > 30 && list_LocalHxMessage.size() <= cursor2.getCount() - 10) continue;
				HxMessage chatMessage = new HxMessage();
				long id = cursor2.getLong(cursor2.getColumnIndex("msgid"));
				// The min chat ID is updated before the size check below, so IDs too large for an
				// int still lower it.
				if ((id < info.getMinChatID()) || (info.getMinChatID() == 0)) info.setMinChatID(id);
				chatMessage.setMsgid(id);
				// Rows whose msgid is above Integer.MAX_VALUE are left out of the list.
				if (id > 2147483647L) continue;

				chatMessage.setConversation(cursor2.getString(cursor2.getColumnIndex("conversation")));
				chatMessage.setMsgbody(cursor2.getString(cursor2.getColumnIndex("msgbody")));
				chatMessage.setMsgtime(cursor2.getLong(cursor2.getColumnIndex("msgtime")));
				chatMessage.setMsgdirection(cursor2.getInt(cursor2.getColumnIndex("msgdirection")));
				chatMessage.setIsread(cursor2.getInt(cursor2.getColumnIndex("isread")));
				chatMessage.setIsacked(cursor2.getInt(cursor2.getColumnIndex("isacked")));
				chatMessage.setIsdelivered(cursor2.getInt(cursor2.getColumnIndex("isdelivered")));
				chatMessage.setIslistened(cursor2.getInt(cursor2.getColumnIndex("islistened")));
				chatMessage.setStatus(cursor2.getInt(cursor2.getColumnIndex("status")));
				chatMessage.setMsgtype(cursor2.getInt(cursor2.getColumnIndex("msgtype")));
				chatMessage.setBodytype(cursor2.getInt(cursor2.getColumnIndex("bodytype")));
				chatMessage.setServertime(cursor2.getLong(cursor2.getColumnIndex("servertime")));
				list_LocalHxMessage.add(chatMessage);
			}

			// The min time is only lowered when it is already nonzero; the max time rises to the
			// newest kept row.
			if (list_LocalHxMessage.size() > 0) {
				long chatMessageMinChatTime = list_LocalHxMessage.get(0).getMsgtime();
				long chatMessageMaxChatTime = list_LocalHxMessage.get(list_LocalHxMessage.size() - 1).getMsgtime();
				if (info.getMinChatTime() != 0L && chatMessageMinChatTime < info.getMinChatTime())
					info.setMinChatTime(chatMessageMinChatTime);
				if (chatMessageMaxChatTime > info.getMaxChatTime())
					info.setMaxChatTime(chatMessageMaxChatTime);
			}
			Logger.d("对比所用消息数量: " + list_LocalHxMessage.size());
			info.save();
			cursor2.close();
		}
	}

	/* 更新数据库 */
	public synchronized void updateDb() {
		// Writes each server record as a local row, skipping ones judged duplicates, and widens
		// info's chat ID and time range. All inserts share one transaction that is committed at
		// the end, after which the helper is closed and info is saved.
		if (null == dbh) dbh = MessageDb.getInstance(context);
		SQLiteDatabase db = dbh.getWritableDatabase();
		db.beginTransaction();
		Logger.d("更新聊天数据库");
		int ptr;
		for (int i = 0; i < list_ServerMessage.size(); i++) {
			ptr = i;
			MineMessage.MessageBean bea = list_ServerMessage.get(ptr);

			// 对比一次,不对比,反复加入
			boolean sameTime = false;
			// The conversation is queried again for every record, so the work grows with stored
			// rows times server records.
			Cursor cursor2 = db.rawQuery("select * from message asc where conversation = ? order by servertime asc",
					new String[]{getIntent().getExtras().getString(USERID)});
			Logger.d("本地消息对比用量: " + cursor2.getCount());

			while (cursor2.moveToNext()) {
				long id = cursor2.getLong(cursor2.getColumnIndex("msgid"));
				if ((id < info.getMinChatID()) || (info.getMinChatID() == 0)) info.setMinChatID(id);
				// Rows below Integer.MAX_VALUE only feed the min chat ID; only rows at or above it
				// are compared with the record.
				if (id < 2147483647L) continue;
				String conversation = cursor2.getString(cursor2.getColumnIndex("conversation"));
				int type = cursor2.getInt(cursor2.getColumnIndex("bodytype"));
				String msgBody = cursor2.getString(cursor2.getColumnIndex("msgbody"));
				String from = "";
				String to = "";
				String content = "";

				// Only text bodies (type 0) yield content, so only a text row with the same text
				// as the record can mark it as a duplicate.
				switch (type) {
					case 0:  // 普通消息
						MsgBodyType0 msgBodyType0 = JSON.parseObject(msgBody, MsgBodyType0.class);
						from = msgBodyType0.getFrom();
						to = msgBodyType0.getTo();
						for (int bi = 0; bi < msgBodyType0.getBodies().size(); bi++) {
							if ("txt".equals(msgBodyType0.getBodies().get(bi).getType())) {
								content = msgBodyType0.getBodies().get(bi).getMsg();
							}
						}
						break;
					case 1:  //图片
						MsgBodyType1 type1 = JSON.parseObject(msgBody, MsgBodyType1.class);
						from = type1.getFrom();
						to = type1.getTo();
						break;
					case 2:  //视频
						MsgBodyType2 type2 = JSON.parseObject(msgBody, MsgBodyType2.class);
						from = type2.getFrom();
						to = type2.getTo();
						break;
					case 3:  //位置
						MsgBodyType3 type3 = JSON.parseObject(msgBody, MsgBodyType3.class);
						from = type3.getFrom();
						to = type3.getTo();
						break;
					case 4:  // 录音
						MsgBodyType4 type4 = JSON.parseObject(msgBody, MsgBodyType4.class);
						from = type4.getFrom();
						to = type4.getTo();
						break;
				}

				// Any compared row with another sender, another recipient or an empty record
				// content ends the scan with sameTime false, even if an earlier row matched.
				if (isEmpty(from) || isEmpty(to)
						|| !from.equals(bea.getHxUserName())
						|| !to.equals(getIntent().getStringExtra(USERID))
						|| isEmpty(bea) || isEmpty(bea.getContent())) {
					sameTime = false;
					break;
				}
				if (bea.getContent().equals(content)) sameTime = true;
			}
			cursor2.close();
			// 同步头像
			boolean ush = false;
			// The record counts as synced when a cached userId contains its user ID as a
			// substring, so ID 12 also matches a cached 112.
			for (int x = 0; notEmpty(userSyncBeanList) && x < userSyncBeanList.size(); x++) {
				if (userSyncBeanList.get(x).getUserId().contains("" + bea.getUserID())) {
					ush = true;
					break;
				}
			}
			if (!ush) {
				// Otherwise a UserSyncBean with logo, remark name and Hyphenate name is saved only
				// if none exists for that user ID.
				if (!DataSupport.isExist(UserSyncBean.class, "userId = " + list_ServerMessage.get(ptr).getUserID())) {
					UserSyncBean usb = new UserSyncBean();
					usb.setHeadUrl(list_ServerMessage.get(ptr).getLogo());
					usb.setNickName(list_ServerMessage.get(ptr).getRemarkName());
					usb.setUserId("" + list_ServerMessage.get(ptr).getUserID());
					usb.setUserName(list_ServerMessage.get(ptr).getHxUserName());
					usb.save();
				}
			}

			// Skipped only when the time is both above the max and below the min, which needs min
			// > max; with min 100 and max 200, a time of 300 is kept.
			long chatMessageAddTime = TimeUtils.DateToSysC(bea.getAddTime());
			boolean maxNot = (info.getMaxChatTime() != 0) && (chatMessageAddTime > info.getMaxChatTime());
			boolean minNot = (info.getMinChatTime() != 0) && (chatMessageAddTime < info.getMinChatTime());
			if (maxNot && minNot) continue;

			// Widens the chat ID range; a min of zero means unset and is always replaced.
			if (bea.getChatID() > info.getMaxChatID())
				info.setMaxChatID(bea.getChatID());
			if ((bea.getChatID() < info.getMinChatID()) || (info.getMinChatID() == 0))
				info.setMinChatID(bea.getChatID());

			// Rows are stored as read with status 2 and msgtype 1.
			ContentValues values = new ContentValues();
			values.put("conversation", getIntent().getExtras().getString(USERID));
			values.put("isacked", 0);
			values.put("isdelivered", 0);
			values.put("islistened", 0);
			values.put("isread", 1);
			values.put("msgid", bea.getChatID());
			// 由哪方发出
			values.put("msgdirection", AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getHxUserName()
					.equals(bea.getHxUserName()) ? 0 : 1);
			values.put("status", 2);
			// Adding the chat ID separates records sent at the same time: an add time value T with
			// chat ID 5 becomes T + 5, so rows sort by ID within one timestamp.
			values.put("servertime", TimeUtils.DateToSysC(bea.getAddTime()) + bea.getChatID());
			values.put("msgtype", 1);
			values.put("msgtime", TimeUtils.DateToSysC(bea.getAddTime()) + bea.getChatID());

			String body = "";
			// Server chat types map to stored body types as in hzToHx: 0 to 0, 1 to 1, 2 to 4, 3
			// to 2, 4 to 3; an unknown type leaves the body empty.
			switch (bea.getChatType()) {
				case "0":  // 普通消息
					values.put("bodytype", 0);
					MsgBodyType0 msgBodyType0 = new MsgBodyType0();
					msgBodyType0.setFrom(bea.getHxUserName());
					msgBodyType0.setTo(getIntent().getExtras().getString(USERID));

					List<MsgBodyType0.ExtBean> beans0 = new ArrayList<>();
					beans0.add(new MsgBodyType0.ExtBean("proName", bea.getAddTime()));
					msgBodyType0.setExt(beans0); // Ext--start

					List<MsgBodyType0.BodiesBean> beans2 = new ArrayList<>();
					beans2.add(new MsgBodyType0.BodiesBean("txt", bea.getContent()));
					msgBodyType0.setBodies(beans2); // Bodies--start
					body = JSON.toJSONString(msgBodyType0);
					break;
				case "1":  //图片
					values.put("bodytype", 1);
					MsgBodyType1 bt1 = new MsgBodyType1();
					bt1.setFrom(bea.getHxUserName());
					bt1.setTo(getIntent().getExtras().getString(USERID));

					List<MsgBodyType1.ExtBean> beans = new ArrayList<>();
					beans.add(new MsgBodyType1.ExtBean("proName", bea.getAddTime()));
					bt1.setExt(beans); // Ext--start

					List<MsgBodyType1.BodiesBean> bt1BeanList = new ArrayList<>();
					MsgBodyType1.BodiesBean bean = new MsgBodyType1.BodiesBean();
					bean.setType("img");
					Logger.d("地址: " + bea.getSrc());
					bean.setUrl(UUtils.getImageUrl(bea.getSrc())); // 服务器里的图片
					// The image is given a path under the app cache, and its parent directories
					// are created.
					File file = cacheFile(bea.getSrc()); // 本地存储图片地址
					bean.setFilename(file.getName());
					bean.setAttachmentDownloadStatus(1);
					File upDir = new File(file.getParent());
					upDir.mkdirs();
					bean.setLocalPath(file.getPath());
					bean.setThumbnailDownloadStatus(1);
					bean.setSize(new MsgBodyType1.BodiesBean.SizeBean(bea.getImgWidth(), bea.getImgHeight()));
					bean.setThumbLocalPath(file.getPath());
					bt1BeanList.add(bean);

					// 假数据
					MsgBodyType1.BodiesBean bodiesBean = new MsgBodyType1.BodiesBean();
					bt1BeanList.add(bodiesBean);
					bt1.setBodies(bt1BeanList); // bodies end;
					body = JSON.toJSONString(bt1);
					break;
				case "2":  // 录音
					values.put("bodytype", 4);
					MsgBodyType4 bt4 = new MsgBodyType4();
					bt4.setFrom(bea.getHxUserName());
					bt4.setTo(getIntent().getExtras().getString(USERID));

					List<MsgBodyType4.BodiesBean> bt4BeanList = new ArrayList<>();
					MsgBodyType4.BodiesBean bean4 = new MsgBodyType4.BodiesBean();
					bean4.setType("audio");
					Logger.d("地址: " + bea.getSrc());
					bean4.setUrl(UUtils.getImageUrl(bea.getSrc()));
					File file4 = cacheFile(bea.getSrc());
					bean4.setFilename(file4.getName());
					bean4.setAttachmentDownloadStatus(1);

					bean4.setLength(bea.getDuration());
					bean4.setLocalPath(file4.getPath());
					bt4BeanList.add(bean4);
					bt4.setBodies(bt4BeanList); // bodies end;
					List<MsgBodyType4.ExtBean> bt4ExtBean = new ArrayList<>();
					bt4ExtBean.add(new MsgBodyType4.ExtBean("proName", bea.getAddTime()));
					bt4.setExt(bt4ExtBean);
					body = JSON.toJSONString(bt4);
					break;
				case "3":  //视频
					values.put("bodytype", 2);
					MsgBodyType2 bt2 = new MsgBodyType2();
					bt2.setFrom(bea.getHxUserName());
					bt2.setTo(getIntent().getExtras().getString(USERID));

					List<MsgBodyType2.BodiesBean> bt2BeanList = new ArrayList<>();
					MsgBodyType2.BodiesBean bean2 = new MsgBodyType2.BodiesBean();
					bean2.setType("video");
					Logger.d("地址: " + bea.getSrc());
					bean2.setUrl(UUtils.getImageUrl(bea.getSrc()));
					File file2 = cacheFile(bea.getSrc());
					bean2.setFilename(file2.getName());
					bean2.setAttachmentDownloadStatus(1);

					bean2.setLength(bea.getDuration());
					bean2.setLocalPath(file2.getPath());
					bean2.setFile_length(bea.getDuration());
					bt2BeanList.add(bean2);
					bt2.setBodies(bt2BeanList);

					body = JSON.toJSONString(bt2);
					break;
				case "4":  //位置
					values.put("bodytype", 3);
					MsgBodyType3 bt3 = new MsgBodyType3();
					bt3.setFrom(bea.getHxUserName());
					bt3.setTo(getIntent().getExtras().getString(USERID));

					List<MsgBodyType3.ExtBean> bt3ExtBean = new ArrayList<>();
					bt3ExtBean.add(new MsgBodyType3.ExtBean("proName", bea.getAddTime()));
					bt3.setExt(bt3ExtBean);

					MsgBodyType3.BodiesBean bt3bean = new MsgBodyType3.BodiesBean();
					bt3bean.setType("loc");
					bt3bean.setAddr(bea.getContent());
					bt3bean.setLat(bea.getCoordinateX());
					bt3bean.setLng(bea.getCoordinateY());
					List<MsgBodyType3.BodiesBean> bodiesBeen = new ArrayList<>();
					bodiesBeen.add(bt3bean);
					bt3.setBodies(bodiesBeen);
					body = JSON.toJSONString(bt3);
					break;
			}

			values.put("msgbody", body);
			// Records of server type 3 and records without a Hyphenate user name are never
			// inserted; the others are inserted unless marked as duplicates.
			if (!bea.getChatType().equals("3")) {
				if (isEmpty(bea.getHxUserName())) {
					Logger.d("没用环信name");
					continue;
				}
				if (!sameTime) {
					db.insert("message", null, values);
					LogUtils.d("存: " + bea.getChatID());
				}
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		dbh.closeDB();
		info.save();
		Logger.d("存本地完毕: " + list_ServerMessage.size());
	}

	/**
	 * Maps a server path into the app cache directory. If the canonical path escapes that
	 * directory, only the file name is kept under it, for example "../a/x.png" becomes x.png in
	 * the cache directory; if it still escapes or resolving fails, the directory itself is
	 * returned.
	 */
	private File cacheFile(String src) {
		String basePath = "/data/data/com.dalvilia.owner/cache/";
		File base = new File(basePath);
		File file = new File(basePath + src);
		try {
			String root = base.getCanonicalPath() + File.separator;
			if (!file.getCanonicalPath().startsWith(root)) file = new File(base, file.getName());
			if (!file.getCanonicalPath().startsWith(root)) file = base;
		} catch (IOException e) {
			file = base;
		}
		return file;
	}

	/**
	 * Converts a server chat type to a stored body type; any unknown value becomes 0.
	 */
	private int hzToHx(String type) {
		switch (type) {    // 0-普通消息 1.图片消息 2.录音信息 3.视频信息 4.位置信息
			case "0":  // 普通消息
				return 0;
			case "1":  //图片
				return 1;
			case "2":  // 录音
				return 4;
			case "3":  //视频
				return 2;
			case "4":  //位置
				return 3;
			default:
				return 0;
		}
	}

	/**
	 * Inverse of hzToHx, for example body type 4 becomes "2"; unknown values become "0".
	 */
	private String hxToHz(int type) {
		switch (type) { // 0-普通消息 1.图片消息 2.录音信息 3.视频信息 4.位置信息
			case 0:
				return "0";
			case 1:
				return "1";
			case 2:
				return "3";
			case 3:
				return "4";
			case 4:
				return "2";
			default:
				return "0";
		}
	}

	/**
	 * Each call builds a new ChatFragment and replaces the container, passing all intent extras
	 * along with the project ID, name and consultation flag.
	 */
	private void loadHx() {
		toChatUsername = getIntent().getExtras().getString(USERID);
		chatFragment = new ChatFragment();
		chatFragment.setPId(projectID);
		chatFragment.setPName(projectName);
		chatFragment.setConsultation(consultation);
		chatFragment.setArguments(getIntent().getExtras()); //直接转接过去...
		getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();

	}

	/**
	 * Clears the static member lists shared with ChatFragment and EaseUserUtils so the next chat
	 * loads its own members.
	 */
	@Override
	protected void onDestroy() {
		updateChatTimeLog();
		if (syncDisposable != null) syncDisposable.dispose();
		activityInstance = null;
		if (notEmpty(ChatFragment.list_pu))
			ChatFragment.list_pu.clear();

		if (notEmpty(dbh))
			dbh.closeDB();
		if (notEmpty(EaseUserUtils.getProjectUsers()))
			EaseUserUtils.getProjectUsers().clear();
        setResult(RESULT_OK);

        super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards results to PermissionsManager, which tracks permission requests.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	/**
	 * what is 1 for a member reply and 2 for a message reply; string holds the raw response.
	 */
	private class NetBean {
		String string = "";
		int what = 0;
	}

	/**
	 * Sends the chat time log update on its own, choosing the owner request for consultation
	 * chats. An expired session triggers re-login and, if that succeeds, the update is retried;
	 * failures are ignored.
	 */
	private void updateChatTimeLog() {
		NoHttpUtils.request(0, "更新状态", consultation ? ParamsUtils.updateOwnerChatTimeLog(projectID)
						: ParamsUtils.updateChatTimeLog(projectID),
				new OnResponseListener<String>() {
					@Override
					public void onStart(int what) {

					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						if (JsonUtil.isOK(response.get())) {
							Logger.i("更新状态:" + response.get());
						} else if (JsonUtil.IsExpired(response.get())) {
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    updateChatTimeLog();
                                }

                                @Override
                                public void reLoginFalse(String error) {
                                }
                            });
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

	@Override
	protected void onNewIntent(Intent intent) {
		// make sure only one chat activity is active
		String username = intent.getStringExtra(USERID);
		// The same chat ID keeps this screen; a different one finishes it and starts a new one, so
		// onCreate runs the full sync for the new conversation.
		String current = toChatUsername != null ? toChatUsername : getIntent().getStringExtra(USERID);
		if (current != null && current.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

}
