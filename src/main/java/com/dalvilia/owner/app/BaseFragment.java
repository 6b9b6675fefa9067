/*
 * Gives every fragment of the app a common lifecycle: it inflates the layout the subclass names,
 * hands the root view to initView, and keeps the holding BaseActivity and a context for later
 * calls. Visibility, configuration, hidden-state and destroy events are forwarded to an immersion
 * bar proxy. Network requests registered through needCancel are cancelled in onDestroy. Refresh
 * endings, messages, progress dialogs and emptiness checks are passed on to the holding activity,
 * and they do nothing or fall back to simple rules once it is gone. netError turns an ApiException
 * into a user message and a handled flag.
 */
package com.dalvilia.owner.app;

import air.svran.layout.StatusLayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements SimpleImmersionOwner {
    protected BaseActivity activity;
    protected Context context;
    /**
     * Single request slot used by the no-argument needCancel; subclasses assign it before
     * registering it.
     */
    protected Disposable disposable;
    /**
     * Requests registered through needCancel; in onDestroy each entry is passed to
     * EasyHttp.cancelSubscription and the list is then cleared.
     */
    protected List<Disposable> disposables = new ArrayList<>();
    /**
     * Receives the activity-created, visibility, configuration, hidden and destroy events
     * forwarded below, so the immersion bar follows this fragment's state.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);


    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView was inflated in onCreateView, which the framework runs before this callback, so
        // initView receives the subclass layout.
        initView(rootView, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    protected BaseActivity getHoldingActivity() {
        return this.activity;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity or the cast throws; the null check keeps the first
        // activity stored.
        if (this.activity == null) this.activity = (BaseActivity) activity;
        if (context == null) getContext();
        // Falls back to the activity as context, so dialogs built from context have one after
        // attach.
        if (context == null && this.activity != null) context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the framework adds the returned view
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Repeats the attach-time setup so the fields are filled even if onAttach left them null.
        if (activity == null) this.activity = (BaseActivity) getActivity();
        if (context == null) getContext();
        if (context == null && activity != null) context = this.activity;
        return rootView;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Clearing these first turns the show, progress and endRefresh helpers into no-ops for
        // callbacks that arrive after destruction.
        activity = null;
        context = null;
        mSimpleImmersionProxy.onDestroy();
        if (disposables != null) {
            for (Disposable dis : disposables) {
                EasyHttp.cancelSubscription(dis);
            }
            disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * Duplicates are kept, so a request registered twice is passed to cancelSubscription twice.
     */
    protected void needCancel(Disposable dis) {
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        disposables.add(dis);
    }

    /**
     * Registers whatever the disposable field holds at call time, so assign it first; a later
     * reassignment is not tracked.
     */
    protected void needCancel() {
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        disposables.add(disposable);
    }

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected View rootView;

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Subclasses set this when the current request appends a page; the shorter endRefresh
     * overloads pass it on, and every call resets it to false.
     */
    protected boolean isLoadMore = false;

    /**
     * Starts at 1; nothing here changes it, so paging subclasses advance and reset it themselves.
     */
    protected int pageIndex = 1;

    /**
     * Hands the refresh or load-more outcome to the holding activity, then clears isLoadMore; it
     * returns false in every case, and when detached it only does the reset.
     */
    protected boolean endRefresh(boolean isEmpty, List items, RefreshLayout refreshLayout, StatusLayout statusLayout, boolean hasLoadMore, boolean isLast) {
        if (activity != null) {
            activity.endRefresh(isEmpty, items, refreshLayout, statusLayout, hasLoadMore, isLast);
        }
        isLoadMore = false;
        return false;
    }

    protected boolean endRefresh(boolean isEmpty, List items, RefreshLayout refreshLayout, StatusLayout statusLayout, boolean hasLoadMore) {
        return endRefresh(isEmpty, items, refreshLayout, statusLayout, hasLoadMore, false);
    }

    /**
     * Only a null list counts as empty here, so an empty non-null list is passed on with isEmpty
     * false.
     */
    protected boolean endRefresh(List items, RefreshLayout refreshLayout, StatusLayout statusLayout, boolean hasLoadMore) {
        return endRefresh(items == null, items, refreshLayout, statusLayout, hasLoadMore, false);
    }

    protected boolean endRefresh(boolean isEmpty, List items, RefreshLayout refreshLayout, StatusLayout statusLayout) {
        return endRefresh(isEmpty, items, refreshLayout, statusLayout, this.isLoadMore, false);
    }

    protected boolean endRefresh(List items, RefreshLayout refreshLayout, StatusLayout statusLayout) {
        return endRefresh(items == null, items, refreshLayout, statusLayout, this.isLoadMore, false);
    }
    /**
     * Any positive countPage is sent as isLast true: countPage 3 gives true, 0 or -1 gives false;
     * the value is not compared with pageIndex.
     */
    protected boolean endRefresh(List items, RefreshLayout refreshLayout, StatusLayout statusLayout,int countPage) {
        return endRefresh(items == null, items, refreshLayout, statusLayout, this.isLoadMore, countPage>0);
    }
    protected boolean endRefresh(boolean isEmpty, List items, RefreshLayout refreshLayout, StatusLayout statusLayout,int countPage) {
        return endRefresh(isEmpty, items, refreshLayout, statusLayout, this.isLoadMore, countPage>0);
    }

    protected void showMessage(String message) {
        if (activity != null)
            activity.showMessage(message);
    }

    protected void showError(String message) {
        if (activity != null)
            activity.showError(message);
    }

    protected void showSuccess(String message) {
        if (activity != null)
            activity.showSuccess(message);
    }

    protected void showProgress(String message) {
        if (activity != null)
            activity.showProgress(message);
    }

    protected void hideProgressDialog() {
        if (activity != null)
            activity.hideProgressDialog();
    }

    protected void showWarning(String message) {
        if (activity != null)
            activity.showWarning(message);
    }

    protected boolean notEmpty(Object ls) {
        return !isEmpty(ls);
    }

    protected IProgressDialog getIpd() {
        if (activity != null)
            return activity.getIpd();
        return null;
    }

    /**
     * Uses the activity's emptiness rules when attached; otherwise only null counts as empty, so
     * an empty list would report false.
     */
    protected boolean isEmpty(Object ls) {
        if (activity != null)
            return activity.isEmpty(ls);
        return ls == null;
    }

    /**
     * Same classification, with the error message always shown.
     */
    public boolean netError(ApiException e) {
        return netError(e, true);
    }

    /**
     * Returns true when the failure matched a known case (connection failure, codes 400, 401, 403,
     * 404, 500, or no message) and false otherwise; showToast false keeps the result but shows
     * nothing.
     */
    public boolean netError(ApiException e, boolean showToast) {
        if (e != null && e.getMessage() != null) {
            // Connection failures are found by substrings of the exception message before the code
            // is read, so they take precedence over any status code.
            if (e.getMessage().contains("无法解析该域名") || e.getMessage().contains("连接失败")) {

                if (showToast) {
                    showError("无法连接服务器\n请先检查手机网络状况!");
                }

                return true;
            }
            // For code 404 a fixed text follows the code number; for the other listed codes a
            // fixed text precedes the exception message.
            int code = e.getCode();
            switch (code) {
                case 400:
                    if (showToast) {
                        showError("错误的网络请求!\n" + e.getMessage());
                    }
                    return true;
                case 401:
                    if (showToast) {
                        showError("网络请求权限不足!\n" + e.getMessage());
                    }
                    return true;
                case 403:
                    if (showToast) {
                        showError("当前请求被禁止!\n" + e.getMessage());
                    }
                    return true;
                case 404:
                    if (showToast) {
                        showError(e.getCode() + " 当前所访问的资源不存在!");
                    }
                    return true;
                case 500:
                    if (showToast) {
                        showError("服务器端处理异常!\n" + e.getMessage());
                    }
                    return true;

                // Any other code, for example 502, falls through to show the raw message and
                // return false.
                default:
                    break;
            }
            if (showToast) {
                showError(e.getMessage());
            }

            return false;
        } else {
            if (showToast) {
                showError("网络请求异常,请稍后重试!");
            }
            return true;
        }

    }
}
