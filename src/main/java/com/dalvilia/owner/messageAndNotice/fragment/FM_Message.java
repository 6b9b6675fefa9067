/*
 * Shows the list of message categories that the server returns for the current project's merchant,
 * and sends each tapped row to the screen for its kind. When nobody is logged in, the fragment
 * shows a login prompt instead of the list. The category list is fetched on an RxJava io thread
 * and handed back on the main thread, where it feeds a ListView adapter; pull-to-refresh clears
 * the rows and fetches again. Consultation rows first look up group data in a local LitePal table
 * keyed by messageID, refresh it from the server when it is missing or out of date, and fill
 * ChatFragment's static list_pu before opening ChatActivity. initView must run before doLogin has
 * any effect, because it clears the first flag.
 */
package com.dalvilia.owner.messageAndNotice.fragment;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.db.HxGroupUser;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.chat.ui.ChatFragment;
import com.dalvilia.owner.app.BaseFragment;
import com.dalvilia.owner.beans.MessageType;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.messageAndNotice.Bean.MessageUser;
import com.dalvilia.owner.messageAndNotice.MessageForTypeActivity;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CenterRoundTransform;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhuyadshfdfiu.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import q.rorbin.badgeview.QBadgeView;

public class FM_Message extends BaseFragment implements AdapterView.OnItemClickListener {
    private TextView title;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private LinearLayout loginLayout;
    private TextView loginBtn;
    private ListView msg_list;
    private MessageTypeAdapter adapterMessageType;
    /**
     * Stays true until initView has found the views, so doLogin cannot touch views that are still
     * null.
     */
    boolean first = true;
    /**
     * Once showUI has run, the adapter holds this same list object, so clearing it here also
     * empties the adapter's rows.
     */
    private List<MessageType.MessageBean> list_msgType = new ArrayList<>();
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The category list is reloaded on each resume only while a login and account are present,
        // so a logged-out user triggers no request.
        if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
            loadData();
            doLogin();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        title_left = (ImageButton) rootView.findViewById(R.id.title_left);
        title_right = (ImageButton) rootView.findViewById(R.id.title_right);
        title_right_text = (TextView) rootView.findViewById(R.id.title_right_text);
        title = (TextView) rootView.findViewById(R.id.title);
        inc_titleRlt = (RelativeLayout) rootView.findViewById(R.id.inc_titleRlt);
        msg_list = (ListView) rootView.findViewById(R.id.msg_list);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.fmMessage_LoginLayout);
        loginBtn = (TextView) rootView.findViewById(R.id.fmMessage_Login);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        title.setText("消息");
        title_left.setVisibility(View.GONE);
        msg_list.setOnItemClickListener(this);
        // Cleared before doLogin is called below; otherwise doLogin would return at once and
        // neither the list nor the login prompt would appear.
        first = false;
        loadPtr();
        doLogin();
    }

    /**
     * Both panels are hidden first, and then exactly one is shown: the refreshable list when
     * logged in, or the login prompt otherwise.
     */
    public void doLogin() {
        // Guards calls made before initView has looked up loginLayout and refreshLayout.
        if (first) return;
        loginLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        if (AppDataConfig.isLogin && AppDataConfig.ACCOUNT != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            loadData();
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            // The listener is set again on each logged-out call; the new one simply replaces the
            // old one.
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivity(i);
                }
            });
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageType.MessageBean item = (MessageType.MessageBean) parent.getItemAtPosition(position);
        // MessageType 0 opens the system message list, 1 opens the group chat, 2 the company
        // notices and 3 the consultation chat. Any other value does nothing.
        switch (item.getMessageType()) {
            case 0://系统消息
                // System messages open MessageForTypeActivity with the row's name and type under
                // plain string keys.
                Intent intent = new Intent(activity, MessageForTypeActivity.class);
                // CLEAR_TOP reuses an existing MessageForTypeActivity already in the task instead
                // of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("msgName", item.getTypeName());
                intent.putExtra("msgType", item.getType());
                startActivity(intent);
                break;
            case 1://群聊消息
                goToChatByHX(item);
                break;
            case 2://推送公告
                // Company notices use the same activity but pass KEY_COMPANY=true and no type
                // value.
                Intent notices = new Intent(activity, MessageForTypeActivity.class);
                notices.putExtra(MessageForTypeActivity.KEY_MSG_NAME, item.getTypeName());
                notices.putExtra(MessageForTypeActivity.KEY_COMPANY, true);
                startActivity(notices);
                break;
            case 3://推送案例
                goHX(item.getID(), item.getSource());
                break;
        }
    }

    /**
     * 进入群聊
     */
    private void goToChatByHX(MessageType.MessageBean info) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("GroupTitle", info.getTypeName());
        intent.putExtra("projectID", info.getID());
        intent.putExtra("userId", info.getHxChatGroupID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Produces the group-data JSON for one consultation: from the local cache row when it is
     * fresh, or from the server otherwise. The result goes to goToConsultation on the main thread.
     */
    private void goHX(String messageID, String groupTitle) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The lookup result is kept in the groupUser field, so goToConsultation can later
                // tell whether to insert a new cache row or update the existing one.
                groupUser = DataSupport.where("messageID = ? ", messageID).findFirst(HxGroupUser.class);
                // The server is asked only when no row exists or outOfTime reports the row as
                // expired; otherwise the stored userInfo JSON is emitted.
                if (isEmpty(groupUser) || groupUser.outOfTime()) {
                    Response<String> response = NoHttpUtils.syncStringRequest("获取单个咨询群的信息和成员",
                            ParamsUtils.getGroupUserData(messageID)
                    );
                    if (response.isSucceed()) {
                        // Each emit checks isDisposed, so nothing is delivered after the
                        // subscription has been disposed.
                        if (!e.isDisposed() && JsonUtil.isOK(response.get())) {
                            e.onNext(response.get());
                        } else if (!e.isDisposed() && JsonUtil.IsExpired(response.get())) {
                            // The error text is the marker "TokenExpired". Unlike loadData, this
                            // observer shows that text as a warning and does not start a re-login.
                            e.onError(new Exception("TokenExpired"));
                        } else if (!e.isDisposed()) {
                            e.onError(new Exception(JsonUtil.showMessage(response.get())));
                        }
                    } else if (!e.isDisposed()) {
                        e.onError(new Exception("网络不佳,请检查网络设置"));
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onNext(groupUser.getUserInfo());
                    }
                }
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
                        // The progress shown here is hidden in goToConsultation just before the
                        // chat opens.
                        showProgress("正在创建聊天");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showWarning(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // A fresh cache row and a server reply both go through the same parse,
                        // because the cache stores the raw server JSON.
                        MessageUser messageUser = JSON.parseObject(s, MessageUser.class);
                        goToConsultation(s, messageUser, groupTitle);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Written on the io thread in goHX and read on the main thread in goToConsultation. It holds
     * the cache row for the most recent consultation tap.
     */
    private HxGroupUser groupUser;

    private void goToConsultation(String content, MessageUser messageUser, String groupTitle) {
        // The cache row is written only when the lookup in goHX found nothing or found an expired
        // row; a fresh row is left untouched.
        if (isEmpty(groupUser) || groupUser.outOfTime()) {
            if (isEmpty(groupUser)) {
                // A new row needs the group IDs from the parsed reply, so an empty parse stops
                // here before anything is saved.
                if (isEmpty(messageUser)) {
                    showWarning("请稍候重试.");
                    return;
                }
                // The new row stores the group ID, the chat group ID, the raw JSON and the current
                // time, which outOfTime is later checked against.
                groupUser = new HxGroupUser(
                        messageUser.getMessage().getGroupID(),//messageID 群聊ID
                        messageUser.getMessage().getHxChatGroupID(),//环信群聊ID
                        content, System.currentTimeMillis()
                );
            } else {
                // An expired row keeps its IDs and gets only a new timestamp and new JSON.
                groupUser.setAddTime(System.currentTimeMillis());
                groupUser.setUserInfo(content);
            }
            // The save happens before the messageUser check below, so a server reply that parsed
            // to nothing is still stored over a stale row.
            groupUser.save();
        }
        if (isEmpty(messageUser)) {
            showWarning("请稍候重试.");
            return;
        }
        // list_pu is a static list shared with ChatFragment, so the previous consultation's
        // members are removed before this group's members are added.
        if (notEmpty(ChatFragment.list_pu)) {
            ChatFragment.list_pu.clear();
        }
        // Each consultation member is converted with convertProjectUser and appended in server
        // order.
        for (int i = 0; i < messageUser.getMessage().getConsultationUser().size(); i++) {
            MessageUser.MessageBean.ConsultationUserBean consultationUser = messageUser.getMessage().getConsultationUser().get(i);
            ChatFragment.list_pu.add(consultationUser.convertProjectUser());
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatType", 2);
        // The chat title is the row's source text with "咨询" appended; for example, a source of "A"
        // gives the title "A咨询".
        intent.putExtra("GroupTitle", groupTitle + "咨询");
        intent.putExtra("Consultation", true);
        intent.putExtra("projectID", messageUser.getMessage().getGroupID());
        intent.putExtra("userId", messageUser.getMessage().getHxChatGroupID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        hideProgressDialog();
        startActivity(intent);
    }


    /**
     * Fetches the category list for AppDataConfig.currentProject's merchant. A good reply becomes
     * list_msgType and is shown; a bad one shows a warning or starts a re-login, and the refresh
     * ends as a failure.
     */
    private void loadData() {
        showProgress("");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Response<String> response_msg = NoHttpUtils.syncStringRequest("消息类型",
                        ParamsUtils.getPushMessageTypeList(AppDataConfig.currentProject.getMerchantID()));
                if (response_msg.isSucceed()) {
                    // The HTTP call can succeed while the JSON reports a failure, so isOK and
                    // IsExpired sort the body into data, expired login, or server message.
                    if (JsonUtil.isOK(response_msg.get())) {
                        e.onNext(response_msg.get());
                    } else if (JsonUtil.IsExpired(response_msg.get())) {
                        e.onError(new Exception("TokenExpired"));
                    } else {
                        e.onError(new Exception(JsonUtil.showMessage(response_msg.get())));
                    }
                } else {
                    e.onError(new Exception("网络不佳,请检查网络设置"));
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The check is true when the error message is exactly "TokenExpired".
                        if ("TokenExpired".equals(e.getMessage())) {
                            // An expired token sends the user through ReLogin instead of showing
                            // the raw marker text.
                            ReLogin.reLogin(activity, null);
                            T.show("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // Passing false finishes the pull-to-refresh as failed and switches the
                        // status layout to its error view.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.d("数据: " + s);
                        MessageType messageType = JSON.parseObject(s, MessageType.class);
                        // This replaces the field with the parsed list; showUI then creates the
                        // adapter or hands it the new list.
                        list_msgType = messageType.getMessage();
                        showUI();
                        // The list's size decides whether the status layout shows its content or
                        // its empty view.
                        endRefresh(true, list_msgType);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        hideProgressDialog();
    }

    private void showUI() {
        hideProgressDialog();
        // The adapter is created only on the first load; later loads swap its list through updata,
        // so the ListView keeps the same adapter.
        if (adapterMessageType == null) {
            adapterMessageType = new MessageTypeAdapter(list_msgType);
            msg_list.setAdapter(adapterMessageType);
        } else {
            adapterMessageType.updata(list_msgType);
        }
    }

    /**
     * Lets pull-to-refresh empty the visible rows before reloading. Because the adapter shares
     * this list object, one notify is enough.
     */
    private void resetData() {
        if (notEmpty(list_msgType)) {
            list_msgType.clear();
            if (adapterMessageType != null) {
                adapterMessageType.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadPtr() {
        // The status layout is looked up only once and then reused by endRefresh.
        if (statusLayout == null) {
            statusLayout = (StatusLayout) rootView.findViewById(R.id.statusLayout);
        }
        // Only pull-to-refresh is used here; load-more paging is turned off.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                resetData();
                loadData();
            }
        });
    }

    /**
     * Finishes the refresh animation with the given result and picks a status view: empty for a
     * null or empty list, content for any rows, error on failure.
     */
    private void endRefresh(boolean success, List msgList) {
        refreshLayout.finishRefresh(success);
        if (success) {
            if (msgList == null || msgList.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }

    }

    /**
     * Looks up a drawable resource ID by its name in the app package; Android returns 0 when no
     * drawable has that name.
     */
    private int getDrawableByName(String name) {
        return getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    @Override
    public void onDestroy() {
        // Cancels the requests queued on the shared NoHttp instance before the fragment is
        // destroyed.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        // When the device cannot use dark status-bar text, the 0.2 value darkens the bar instead
        // so the text stays readable.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .barColor(R.color.bgColor)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }

    /**
     * Binds one category per row: its text, its time cut to the first 10 characters, its source
     * name, an optional tag label, its cover image, and an unread badge.
     */
    private class MessageTypeAdapter extends BaseAdapter {
        private List<MessageType.MessageBean> list;

        public MessageTypeAdapter(List<MessageType.MessageBean> list) {
            this.list = list;
        }

        /**
         * Swaps in a new list and redraws; it does not copy the list.
         */
        public void updata(List<MessageType.MessageBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                // New rows are inflated only when there is no view to recycle; recycled views
                // reuse their ViewHolder from the tag.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_fm_message, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag label is hidden first because a recycled row may still show the label from
            // an earlier case row.
            holder.msg_type.setVisibility(View.GONE);
            holder.msg_messageTxt.setText(list.get(position).getMessage());
            // Time strings longer than 10 characters keep only their first 10; for example, a
            // 19-character value keeps its first 10. Shorter or empty values are shown unchanged.
            String addTime = notEmpty(list.get(position).getAddTime()) ? list.get(position).getAddTime().length() > 10 ? list.get(position).getAddTime().substring(0, 10) : list.get(position).getAddTime() : list.get(position).getAddTime();
            holder.msg_time.setText(addTime);
            holder.msg_source.setText(list.get(position).getTypeName());
            // Only case rows (messageType 3) get a tag label: sourceType 1 shows the blue "工地"
            // label, 2 shows the orange "案例" label, and any other value leaves it hidden.
            if (list.get(position).getMessageType() == 3) {//如果为案例类型
                switch (list.get(position).getSourceType()) {
                    case 1://展厅或工地
                        holder.msg_type.setVisibility(View.VISIBLE);
                        setDrawable(holder.msg_type, "工地", R.drawable.shape_message_blue);
                        break;
                    case 2://案例
                        holder.msg_type.setVisibility(View.VISIBLE);
                        setDrawable(holder.msg_type, "案例", R.drawable.shape_message_orange);
                        break;
                }
            }
            // The cover image is drawn with corners rounded by CenterRoundTransform; icon_default
            // shows while loading and ease_default_image if loading fails.
            Glide.with(context)
                    .load(UUtils.getImageUrl(list_msgType.get(position).getCoverPath()))
                    .apply(new RequestOptions().transform(new CenterRoundTransform(context, 7))
                            .placeholder(R.drawable.icon_default) //占位 加载过程中显示
                            .error(R.drawable.ease_default_image)) //失败 异常显示
                    .into(holder.msg_image);
            // In QBadgeView a badge number of 0 hides the badge and a negative number shows a
            // plain dot, so any unread count shows only a dot and no number.
            holder.badgeView.setBadgeNumber(list.get(position).getNum() == 0 ? 0 : -1);
            // The divider is hidden on the last row so the list does not end with a line.
            if (position == list.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Caches each row's views and its badge so that getView does not search the row again on
         * reuse.
         */
        class ViewHolder {
            public View rootView;
            private ImageView msg_image;
            private TextView msg_type;
            private TextView msg_source;
            private TextView msg_time;
            private TextView msg_messageTxt;
            private TextView line;
            private QBadgeView badgeView;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.msg_image = (ImageView) rootView.findViewById(R.id.itemFmMessage_Image);
                this.msg_type = (TextView) rootView.findViewById(R.id.itemFmMessage_type);
                this.msg_source = (TextView) rootView.findViewById(R.id.itemFmMessage_source);
                this.msg_time = (TextView) rootView.findViewById(R.id.itemFmMessage_time);
                this.msg_messageTxt = (TextView) rootView.findViewById(R.id.itemFmMessage_messageTxt);
                this.line = (TextView) rootView.findViewById(R.id.itemFmMessage_line);
                // The badge is attached to the cover image, so it is drawn over that image's
                // corner area.
                badgeView = new QBadgeView(activity);
                badgeView.bindTarget(msg_image);
                badgeView.setExactMode(false);
                badgeView.setBadgePadding(5, true);
            }
        }
    }

    /**
     * Gives the tag label its colored shape background and its text.
     */
    private void setDrawable(TextView msg_type, String type, int id) {
        Drawable drawable = getContext().getResources().getDrawable(id);
        msg_type.setBackgroundDrawable(drawable);
        msg_type.setText(type);
    }


}
