package com.dalvilia.owner.messageAndNotice;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.messageAndNotice.Bean.MsgType;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Lists message types with an unread dot for each; tapping one opens that type's message list, and
 * the list is reloaded on return and on every resume.
 */
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.msg_list)
    private ListView msg_list;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    private List<MsgType> msgTypeList;
    private MessageTypeAdapter messageTypeAdapter;
    public static final int REQUEST_RE=0x1025;
    private Disposable disposable;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ViewUtils.inject(this);

        initView();
        loadPtr();

    }

    @OnClick({
            R.id.back
    })
    public void ClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgType typeName=(MsgType) parent.getItemAtPosition(position);
        Intent intent=new Intent(context, MessageForTypeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP drops any type list already above this screen, so only one
        // per-type screen sits on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MessageForTypeActivity.KEY_MSG_NAME,typeName.getTypeName());
        intent.putExtra(MessageForTypeActivity.KEY_MSG_TYPE,typeName.getType());
        // The per-type screen sets RESULT_OK as soon as it is created, so coming back from it
        // reloads the types and their unread state.
        startActivityForResult(intent,REQUEST_RE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other results, such as backing out before the child was created, skip the reload, but
        // onResume still fetches again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_RE:
                    getPushMessageTypeList();
                    break;

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. Each call
     * starts a new request; the stored disposable is overwritten, never disposed.
     */
    private void getPushMessageTypeList() {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception
            {
                // The request blocks, which is why it runs inside subscribe on the io scheduler
                // and not on the main thread.
                Response<String> response= NoHttpUtils.syncStringRequest("消息类型", ParamsUtils.getPushMessageTypeList());
                if (response.isSucceed()){
                    if (JsonUtil.isOK(response.get()))
                    {
                        e.onNext(response.get());
                    }
                    else {
                        if (JsonUtil.IsExpired(response.get()))
                        {
                            // The message text is the marker that onError checks for to send the
                            // user back to login.
                            e.onError(new Throwable("TokenExpired"));
                        }else {
                            e.onError(new Throwable(JsonUtil.showMessage(response.get())));
                        }
                    }
                }else {
                    e.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                // After onError this call is ignored by the emitter, so the observer gets either
                // onNext and onComplete, or onError alone.
                e.onComplete();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable=d;
            }

            @Override
            public void onNext(String value) {
                msgTypeList= JsonUtil.getPushMessageTypeList(value);

                // A new adapter is built on every load rather than notified, so the list redraws
                // from the newest msgTypeList each time.
                messageTypeAdapter=new MessageTypeAdapter();
                msg_list.setAdapter(messageTypeAdapter);
                endRefresh(true,msgTypeList);
            }

            @Override
            public void onError(Throwable e) {
                // This is true only when the message is exactly "TokenExpired".
                if ("TokenExpired".equals(e.getMessage())){
                    ReLogin.reLogin(context,null);
                    T.show("长时间没操作,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
                // The error view replaces the list even if types were shown before.
                endRefresh(false,null);

            }

            @Override
            public void onComplete() {
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first load comes from here and not from
        // onCreate.
        getPushMessageTypeList();
    }
    /**
     * Looks up the two layouts only once. Load more is turned off because the type list has a
     * single page.
     */
    private void loadPtr() {
        if (statusLayout==null)
        {
            statusLayout=findViewById(R.id.statusLayout);
        }
        if (refreshLayout==null)
        {
            refreshLayout=findViewById(R.id.refreshLayout);
        }

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPushMessageTypeList();
            }
        });
    }

    /**
     * Closes whichever gesture is running and then picks the status view. An empty or null list
     * shows the empty state, not an error.
     */
    private void endRefresh(boolean isSuccess,List data){

        if (isLoadMore)
        {
            refreshLayout.finishLoadMore(isSuccess);
        }
        else
        {
            refreshLayout.finishRefresh(isSuccess);
        }

        if (isSuccess) {
            if (data==null||data.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        }else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }

        // Reset after every result, so the next finish call defaults to finishRefresh.
        isLoadMore=false;
    }
    private void initView() {
        title.setText("消息中心");
        msg_list.setOnItemClickListener(this);
    }
    private class MessageTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter can be set before any data arrives.
            return msgTypeList==null?0:msgTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder=null;

            if(convertView==null){
                // A null parent means layout params from the item's root are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_type,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            holder.msg_messageTxt.setText(msgTypeList.get(position).getMessage());
            holder.msg_time.setText(msgTypeList.get(position).getAddTime());
            holder.msg_typeName.setText(msgTypeList.get(position).getTypeName());

            // The drawable name is "pm" plus the type, e.g. type 3 gives "pm3". A type with no
            // matching drawable gives id 0.
            String msgType="pm"+msgTypeList.get(position).getType();
            holder.msg_typeImg.setImageResource(getDrawableByName(msgType));

            // -1 shows a plain dot for unread types, 0 hides the badge
            holder.badgeView.setBadgeNumber(msgTypeList.get(position).isIsLook()?0:-1);
            return convertView;
        }

        class ViewHolder {
            public View rootView;
            private ImageView msg_typeImg;
            private TextView msg_typeName;
            private TextView msg_time;
            private TextView msg_messageTxt;
            private QBadgeView badgeView;

            public ViewHolder(View rootView) {
                this.rootView = rootView;

                this.msg_typeImg =  rootView.findViewById(R.id.msg_typeImg);
                this.msg_typeName =  rootView.findViewById(R.id.msg_typeName);
                this.msg_time =  rootView.findViewById(R.id.msg_time);
                this.msg_messageTxt =  rootView.findViewById(R.id.msg_messageTxt);

                // The badge is created once per recycled row and bound to the icon, so rebinding
                // only updates its number.
                badgeView =new QBadgeView(context);
                badgeView.bindTarget(msg_typeImg);
                badgeView.setExactMode(false);
                badgeView.setBadgePadding(5,true);
            }
        }
    }

    private int getDrawableByName(String name){
        name.equals("-");
        // getIdentifier returns 0 when no drawable of that name exists in this package.
        return getResources().getIdentifier(name,"drawable",getPackageName());
    }

    @Override
    protected void onDestroy() {
        // Cancels every NoHttp request, including ones started by other screens.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }
}
