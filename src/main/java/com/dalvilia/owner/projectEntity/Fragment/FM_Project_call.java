/*
 * Loads a project's member list from the network, drops members without a mobile number, shows the
 * rest in a ListView, and dials or copies a number when a row is tapped. getProjectUser runs a
 * blocking request on an RxJava io thread and turns HTTP failure, a server error or token expiry
 * into onError. On the main thread it then either replaces list_pu and sets a fresh adapter, or
 * starts re-login or shows a tip; endRefresh then finishes the pull-to-refresh and switches the
 * status layout. list_pu is shared by the adapter and the click handler. setProjectID must run
 * before onCreateView, which starts the first load with whatever projectID holds.
 */
package com.dalvilia.owner.projectEntity.Fragment;

import air.svran.layout.StatusLayout;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.projectEntity.ProjectEntityCallActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CenterRoundTransform;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the ListView's item click handler in onCreateView.
 */
public class FM_Project_call extends Fragment implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.fm_callList)
    private ListView listView;

    /**
     * Stays empty until setProjectID receives a non-empty value, so a load started earlier sends
     * an empty ID.
     */
    private String projectID = "";

    private View rootView;
    private ProjectEntityCallActivity context;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    /**
     * Picks which finish call endRefresh makes; endRefresh sets it back to false every time.
     */
    private boolean isLoadMore = false;
    /**
     * Each getProjectUser call overwrites this with its new subscription, so onDestroy disposes
     * only the most recent one.
     */
    private Disposable disposable;
    /**
     * Starts empty so the adapter reports 0 rows; onNext replaces the whole list rather than
     * adding to it.
     */
    private List<ProjectUser> list_pu = new ArrayList<>();

    /**
     * Input that StringUtils.isEmpty treats as empty is ignored, keeping the previous ID.
     */
    public void setProjectID(String projectID) {
        if (StringUtils.isEmpty(projectID)) {
            return;
        }
        this.projectID = projectID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not a ProjectEntityCallActivity.
        context = (ProjectEntityCallActivity) getActivity();
        // The inflated view is kept across view recreation; onDestroyView detaches it from its old
        // parent so it can be returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_project_call, null);
        }

        // Injection must come before listView is used below.
        ViewUtils.inject(this, rootView);
        // The load starts before loadPtr, but results are posted back to the main thread, so
        // loadPtr has set refreshLayout before endRefresh can run.
        getProjectUser();
        loadPtr();

        listView.setOnItemClickListener(this);
        return rootView;
    }


    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = rootView.findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = rootView.findViewById(R.id.refreshLayout);

        // Load-more is turned off, so only pull-to-refresh reloads the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //网络访问....
                getProjectUser();
            }
        });
    }


    /**
     * isEnd true means success; for example, if all 3 members lack a mobile, the filtered list is
     * empty and the empty view shows instead of the list.
     */
    private void endRefresh(boolean isEnd, List list) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(isEnd);
        else
            refreshLayout.finishRefresh(isEnd);

        if (isEnd) {
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    /**
     * 获取项目组信息
     */

    private void getProjectUser() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                // Synchronous request; subscribeOn(Schedulers.io()) keeps it off the main thread.
                Response<String> response = NoHttpUtils.syncStringRequest("通讯录", ParamsUtils.getProjectUserByProjectID(projectID));

                // Three outcomes: data, expired token flagged by the "TokenExpired" sentinel, or
                // an error carrying the server or network message.
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                    } else {
                        if (JsonUtil.IsExpired(response.get())) {
                            e.onError(new Throwable("TokenExpired"));
                        } else {
                            e.onError(new Throwable(JsonUtil.showMessage(response.get())));
                        }
                    }
                } else {
                    e.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                // After onError the emitter ignores this, as an Observable delivers only one
                // terminal event.
                e.onComplete();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can stop delivery to a fragment being destroyed.
                disposable = d;
            }

            @Override
            public void onNext(String jsonString) {
                list_pu = JsonUtil.getProjectUserByProjectID(jsonString);
                // i only advances when nothing is removed, because removal shifts the next element
                // into index i; for [A no mobile, B no mobile, C], A and B go at index 0 and only
                // C remains.
                for (int i = 0; i < list_pu.size(); ) {
                    if (StringUtils.isEmptyString(list_pu.get(i).getMobile())) {
                        list_pu.remove(i);
                    } else {
                        i++;
                    }
                }
                // A new adapter is set on each success so the ListView reads the replaced list.
                CallListAdapter adapter = new CallListAdapter();
                listView.setAdapter(adapter);
                endRefresh(true, list_pu);
            }

            @Override
            public void onError(Throwable e) {
                // Only the exact sentinel message starts re-login; any other message, including a
                // null one, shows a tip.
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context, null);
                    T.show("长时间没操作,请稍后重试");
                } else {
                    context.showTip(e.getMessage(), false, true);
                }
                // Passing false shows the error view whatever the message was.
                endRefresh(false, null);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onDestroy() {
        // Disposing stops callbacks before context is set to null, since the callbacks use it.
        if (disposable != null) {
            disposable.dispose();
        }
        context = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaching lets the cached rootView be added to a new container on the next onCreateView.
        if (rootView != null) {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            vg.removeView(rootView);
        }

        super.onDestroyView();
    }

    private class CallListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list, which would otherwise throw here.
            return list_pu == null ? 0 : list_pu.size();
        }

        @Override
        public Object getItem(int position) {
            return list_pu.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            _VH vh;
            // Holder pattern: views are looked up once per inflated row and reused through the
            // tag.
            if (convertView == null) {
                vh = new _VH();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_fm_call_list, null);
                vh.mItem_call_userImg = convertView.findViewById(R.id.item_call_userImg);
                vh.mItem_call_username = convertView.findViewById(R.id.item_call_username);
                vh.mItem_call_userType = convertView.findViewById(R.id.item_call_userType);
                vh.mItem_call_tel = convertView.findViewById(R.id.item_call_tel);
                convertView.setTag(vh);
            } else {
                vh = (_VH) convertView.getTag();
            }

            // Both branches set visibility because a recycled row keeps whatever state it had for
            // its previous item.
            if (StringUtils.isEmptyString(list_pu.get(position).getMobile())) {
                vh.mItem_call_tel.setVisibility(View.INVISIBLE);
            } else {
                vh.mItem_call_tel.setVisibility(View.VISIBLE);
            }
            // Loads the avatar with a rounded transform and falls back to the default user icon.
            Glide.with(context).load(UUtils.getImageUrl(list_pu.get(position).getRealLogo())).apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5), R.drawable.default_user_icon)).into(vh.mItem_call_userImg);
            vh.mItem_call_username.setText(list_pu.get(position).getRemarkName());
            vh.mItem_call_userType.setText(list_pu.get(position).getUserTypeName());

            return convertView;
        }

        private class _VH {
            private ImageView mItem_call_userImg;
            private ImageView mItem_call_tel;
            private TextView mItem_call_username;
            private TextView mItem_call_userType;
        }
    }

    /**
     * True when at least one activity matching the default category can handle the action.
     */
    public boolean isIntentExisting(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent in = new Intent(action);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(in, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list_pu directly, which matches the rows because the adapter reads the
        // same list.
        if (StringUtils.isEmptyString(list_pu.get(position).getMobile())) {
            T.showShort("没有填写手机号");
        } else {
            // With no dialer, the number is copied to the clipboard, used as both label and text.
            if (!isIntentExisting(context, Intent.ACTION_DIAL)) {
                T.showShort("没有拨号软件,已经将号码复制到剪贴板了!");
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(list_pu.get(position).getMobile(), list_pu.get(position).getMobile()));
                LogUtils.i("复制剪贴板");
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list_pu.get(position).getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
