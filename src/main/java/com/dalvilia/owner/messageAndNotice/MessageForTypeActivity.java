/*
 * Shows a paged list for one category: push messages of a given type or, when the company flag is
 * set, notices. Each page is fetched by a blocking request on an RxJava io thread, and the JSON
 * reply is handed with the current list to JsonUtil, whose returned list replaces the field.
 * onCreate reads the intent extras, wires pull-to-refresh and starts the first load. A refresh
 * resets to page 1 and clears the rows; load-more asks for the next page. The isLoadMore flag is
 * shared by loadData, onNext and endRefresh, and endRefresh clears it after each load. Tapping a
 * row opens a notice detail screen or passes the message's parameters to the push receiver's jump
 * routine.
 */
package com.dalvilia.owner.messageAndNotice;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.PushMessage;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.messageAndNotice.Bean.MsgForType;
import com.dalvilia.owner.messageAndNotice.Bean.NoticeForCpy;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.evtaro.jpush.MyReceiver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageForTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.msg_for_type_list)
    private ListView msg_for_type_list;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    /**
     * Rows for message mode; null until the first successful reply, and MsgListAdapter reads this
     * field on every call.
     */
    private List<MsgForType> msgList;
    private MsgListAdapter msgListAdapter;
    private QuickAdapter<NoticeForCpy> noticeAdapter;
    private Disposable disposable;
    private List<NoticeForCpy> noticeList;
    public static final String KEY_MSG_NAME="msgName";
    public static final String KEY_MSG_TYPE="msgType";
    public static final String KEY_COMPANY="isCompany";
    /**
     * Request code for the notice detail screen; onActivityResult only calls super, so the result
     * is not used here.
     */
    public static final int REQUEST_RE=0x1025;
    /**
     * Read once in onCreate, it fixes the mode, row type and request for the whole lifetime of the
     * screen.
     */
    private boolean isCompany=false;
    private int msgType=0;
    /**
     * Last page loaded successfully; load-more asks for pageIndex + 1 and only a success advances
     * it.
     */
    private int pageIndex=1;
    /**
     * True only from onLoadMore until endRefresh, so it steers the page number, page advance and
     * which gesture is finished.
     */
    private boolean isLoadMore=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_for_type);
        ViewUtils.inject(this);
        // Missing extras fall back to message type 0 and message mode.
        msgType=getIntent().getIntExtra(KEY_MSG_TYPE,0);
        isCompany=getIntent().getBooleanExtra(KEY_COMPANY,false);
        initView();
        // loadPtr looks up refreshLayout and statusLayout, which onNext and endRefresh use when
        // the load returns.
        loadPtr();
        loadData();
        // Set up front, so every exit through finish reports RESULT_OK to the caller.
        setResult(RESULT_OK);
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
        if (isCompany)
        {
            // In company mode the list's adapter is noticeAdapter, so the row is a NoticeForCpy.
            NoticeForCpy notice= (NoticeForCpy) parent.getItemAtPosition(position);
            Intent intent=new Intent(context, NoticeXQActivity.class);
            intent.putExtra("noticeId",notice.getNoticeID());
            startActivityForResult(intent,REQUEST_RE);
            return;
        }

        MsgForType msg=(MsgForType) parent.getItemAtPosition(position);
        // The jump target code comes from the list row, not from the parsed parameter JSON.
        PushMessage pushMessage= JSON.parseObject(msg.getParameterData(),PushMessage.class);
        // messages without parameter data have nothing to open
        if (pushMessage==null) return;
        pushMessage.setJumpPageCode(msg.getJumpPageCode());
        MyReceiver.JumpTo(pushMessage,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // Cancels pending NoHttp requests so none keep running after the screen closes.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    private void messageUI(String value)
    {
        // The first reply creates and attaches the adapter; later replies only notify it, because
        // it reads msgList directly.
        msgList= JsonUtil.getPushMessageList(value, msgList);

        if (msgListAdapter==null)
        {
            msgListAdapter=new MsgListAdapter();
            msg_for_type_list.setAdapter(msgListAdapter);
        }else {
            msgListAdapter.notifyDataSetChanged();

        }
    }
    private void noticeUI(String value){
        // Same pattern as messageUI, except the QuickAdapter is given noticeList when it is built.
        noticeList= JsonUtil.getNoticeUserByUserID(value,noticeList);

        if (noticeAdapter==null)
        {
            noticeAdapter=new QuickAdapter<NoticeForCpy>(context,R.layout.item_msg_for_type,noticeList) {
                @Override
                protected void convert(BaseAdapterHelper helper, NoticeForCpy item, int position) {
                    // Notices reuse the message row layout but fill only the time and text views.
                    helper.setText(R.id.msg_for_typeTime,item.getAddTime())
                            .setText(R.id.msg_for_typeMessage,item.getContent());

                }
            };
            msg_for_type_list.setAdapter(noticeAdapter);
        }else {
            noticeAdapter.notifyDataSetChanged();
        }
    }
    private void loadPtr()
    {
        if (statusLayout==null)
        {
            statusLayout=findViewById(R.id.statusLayout);
        }
        if (refreshLayout==null)
        {
            refreshLayout=findViewById(R.id.refreshLayout);
        }

        // With auto load-more off, the user must pull up to fire onLoadMore.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the rows before fetching, with isLoadMore false, so page 1 replaces the
                // old data.
                reSetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before loadData so the request asks for pageIndex + 1.
                isLoadMore=true;
                loadData();
            }
        });
    }

    private void reSetData() {
        // Rows are cleared and notified only when notEmpty reports rows; the adapter then exists,
        // because the same UI method fills the list and creates the adapter.
        pageIndex=1;
        if (isCompany){
            if (notEmpty(noticeList))
            {
                noticeList.clear();
                noticeAdapter.notifyDataSetChanged();
            }
        }else {
            if (notEmpty(msgList))
            {
                msgList.clear();
                msgListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadData() {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {


                // Page example: with pageIndex 2, load-more requests page 3 and onNext raises
                // pageIndex to 3; if it fails pageIndex stays 2, so a retry asks for page 3 again.
                Response<String> response=NoHttpUtils.syncStringRequest("获取消息"+isCompany,

                        isCompany? ParamsUtils.getNoticeUserByUserID(isLoadMore?(pageIndex+1):pageIndex):
                                ParamsUtils.getPushMessageList(msgType,isLoadMore?(pageIndex+1):pageIndex,"0",AppDataConfig.currentProject.getMerchantID()));


                // There are three outcomes: a good reply emits the JSON, a server error emits an
                // error with the server's message or the "TokenExpired" marker, and a transport
                // failure emits a fixed network warning.
                if (response.isSucceed()){
                    if (JsonUtil.isOK(response.get()))
                    {
                        e.onNext(response.get());
                    }else {
                        if (JsonUtil.IsExpired(response.get()))
                        {
                            e.onError(new Throwable("TokenExpired"));
                        }else {
                            e.onError(new Throwable(JsonUtil.showMessage(response.get())));
                        }

                    }
                }else {
                    e.onError(new Throwable("网络不佳,请检查网络设置"));
                }

                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable=d;
                // The dialog is hidden in onComplete or onError, since onComplete does not follow onError.
                showProgress("加载中...");
            }

            @Override
            public void onNext(String value) {
                if (isCompany){
                    noticeUI(value);
                }else {
                    messageUI(value);
                }
                // no more pages once every record on the server is shown
                refreshLayout.setNoMoreData((isCompany?noticeAdapter:msgListAdapter) !=null
                        && (isCompany?noticeAdapter:msgListAdapter).getCount()>= JsonUtil.getRecordCount(value));
                // Only load-more advances the page; a refresh leaves pageIndex at 1 from
                // reSetData.
                if (isLoadMore)pageIndex++;
                // Passing the current list lets endRefresh choose between the empty and content
                // states.
                endRefresh(true,isCompany?noticeList:msgList);

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();

                // Matches the marker string set in subscribe; other messages are shown as a
                // warning.
                if ("TokenExpired".equals(e.getMessage())){
                    ReLogin.reLogin(context,null);
                    T.show("长时间没操作,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
                // With no data, endRefresh shows the error state and ends whichever gesture is
                // running.
                endRefresh(false,null);

            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        });

    }


    /**
     * Finishes the load-more or refresh animation according to isLoadMore, then sets the status
     * view; the first load also ends through finishRefresh.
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
            // A successful reply with no rows shows the empty state.
            if (data==null||data.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        }else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }

        // Reset here so the next load, unless started by onLoadMore, requests pageIndex itself.
        isLoadMore=false;
    }

    private void initView() {

       // Uses the name passed by the caller as the title, with a fixed default when none is given.
       String msgName= getIntent().getStringExtra(KEY_MSG_NAME);
        if (msgName!=null)
        {
            title.setText(msgName);
        }else {
            title.setText("消息列表");
        }
        msg_for_type_list.setOnItemClickListener(this);
    }
    /**
     * Reads msgList on each call, so the list JsonUtil returns in messageUI is seen without a new
     * adapter.
     */
    private class MsgListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as no rows, so the adapter can be attached before any data
            // arrives.
            return msgList==null?0:msgList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; rows have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder=null;

            // Reuses recycled rows and their cached holder, inflating and tagging only new ones.
            if(convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_for_type,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Parameter data shorter than 3 characters hides the details link and divider. For
            // example, "{}" has length 2 and hides them. A null value hides them too.
            String parameterData=msgList.get(position).getParameterData();
            boolean hasData=parameterData!=null&&parameterData.length()>=3;
            holder.msg_for_typeXQ.setVisibility(hasData?View.VISIBLE:View.GONE);
            holder.line0.setVisibility(hasData?View.VISIBLE:View.GONE);

            // Removes a fixed prompt phrase from the text before it is shown.
            holder.msg_for_typeMessage.setText(msgList.get(position).getMessage().replace("点击查看",""));
            holder.msg_for_typeTime.setText(msgList.get(position).getTime());
            return convertView;
        }

        /**
         * Holds the row's child views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            public View rootView;
            public TextView msg_for_typeTime;
            public TextView msg_for_typeMessage;
            public TextView msg_for_typeXQ;
            public View line0;

            public ViewHolder(View rootView) {
                this.rootView = rootView;

                this.msg_for_typeTime = rootView.findViewById(R.id.msg_for_typeTime);
                this.msg_for_typeMessage = rootView.findViewById(R.id.msg_for_typeMessage );
                this.msg_for_typeXQ = rootView.findViewById(R.id.msg_for_typeXQ );
                this.line0=rootView.findViewById(R.id.line0);
            }
        }
    }

}
