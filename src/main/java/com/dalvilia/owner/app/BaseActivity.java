/*
 * Base activity that other screens extend for shared lifecycle, networking and UI helpers.
 * onCreate registers the activity with ActivityCollector, opens the "Config" preferences and
 * styles the system bars; onDestroy clears the view and context references and cancels every
 * request registered through needCancel. endRefresh settles a refresh layout and a status layout
 * after a list request. The show* methods all drive one lazily built loading dialog that
 * hideProgressDialog dismisses. goIntent enables the target component before starting it, and
 * touch dispatch hides the keyboard when a tap lands outside the focused EditText.
 */
package com.dalvilia.owner.app;

import air.svran.layout.StatusLayout;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.gyf.immersionbar.ImmersionBar;
import com.dalvilia.owner.R;
import com.dalvilia.owner.views.SvranDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The left-edge parallax swipe-back annotation applies to this class and is inherited by every
 * subclass.
 */
@ParallaxBack(edge = ParallaxBack.Edge.LEFT)
public class BaseActivity extends RxAppCompatActivity {
    /**
     * Set to this activity in onCreate and nulled in onDestroy; closeIfActive and addBaseView
     * treat a null context as "already destroyed" and do nothing.
     */
    public        BaseActivity              activity;
    public        Context                   context;
    /**
     * Opened once in onCreate as private "Config" preferences; the null check keeps any value
     * already assigned.
     */
    public        SharedPreferences         sp;
    protected     Disposable                disposable;
    /**
     * Requests registered through needCancel; onDestroy cancels each one through EasyHttp and then
     * empties the list.
     */
    protected     List<Disposable>          disposables     = new ArrayList<>();
    protected     ImmersionBar              ib              ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        activity = this;

        ActivityCollector.addActivity(this);

        if (sp == null)
            sp = getSharedPreferences("Config", Context.MODE_PRIVATE);

        // The two style hooks must run between ImmersionBar.with and init, because the settings
        // they apply only take effect when init is called.
        ib = ImmersionBar.with(this);
        statusBarDark();
        statusBar();
        ib.init();
    }
    /**
     * Overridable hook: a subclass can replace it to keep light bar icons instead of the dark ones
     * set here.
     */
    protected void statusBarDark(){
        //状态栏亮色且黑字
        ib.statusBarDarkFont(true, 0.2f);
        //底部导航栏深色图标
        ib.navigationBarDarkIcon(true, 0.2f);
    }
    /**
     * Overridable hook that makes content fit inside the system windows and tints both bars with
     * the app background colour.
     */
    protected void statusBar(){
        ib.fitsSystemWindows(true).barColor(R.color.bgColor);
    }

    @Override
    protected void onDestroy() {
        this.context = null;
        activity = null;

        // The loading dialog and its bound views hold references into this activity, so they are
        // dropped here along with the listeners.
        this.popupWindow = null;
        this.popup_loading_img = null;
        this.popup_loading_img_icon = null;
        this.popup_loading_root = null;
        this.popup_loading_msg = null;
        this.loadingDismiss = null;
        this.loadingClick = null;

        isLoaded = false;

        // Each registered request is cancelled before super.onDestroy, so no response callback
        // runs against an activity whose context is already null.
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                EasyHttp.cancelSubscription(disposable);
            }
            disposables.clear();
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Registers a request so onDestroy will cancel it; the list is recreated if it has been
     * nulled.
     */
    protected void needCancel(Disposable disposable) {
        if (disposables == null) disposables = new ArrayList<>();
        disposables.add(disposable);
    }

    /**
     * 处理刷新
     * @param isSuccess 请求是否成功
     * @param datas 数据集合
     * @param refreshLayout 需处理的RefreshLayout对象
     * @param statusLayout 需处理的StatusLayout对象
     * @param requestAllItems 是否为加载更多
     * @param autoDismissProgress 是否自动关闭loading提示框
     * @return 始终返回false
     */
    public boolean endRefresh(boolean isSuccess, List<?> datas, RefreshLayout refreshLayout, StatusLayout statusLayout
            , boolean requestAllItems, boolean autoDismissProgress) {
        // Settles a list request. The refresh layout stops its load-more or refresh animation
        // according to requestAllItems. The status layout shows empty, content or error, and the
        // dialog is optionally dismissed. isLoadMore is reset and false is always returned.
        if (notEmpty(refreshLayout)) {
            if (requestAllItems)
                refreshLayout.finishLoadMore(isSuccess);
            else
                refreshLayout.finishRefresh(isSuccess);
        }
        // Examples: success with an empty or null list shows the empty view. Failure on a
        // load-more with a non-null list keeps the already shown content. Failure on a first load,
        // or with a null list, shows the error view.
        if (notEmpty(statusLayout)) {
            if (isSuccess) {
                if (datas == null || datas.isEmpty()) {
                    statusLayout.showEmpty();
                } else {
                    statusLayout.showContent();
                }
            } else {
                if (datas == null || !requestAllItems) {
                    statusLayout.showError();
                } else {
                    statusLayout.showContent();
                }
            }
        }
        if (autoDismissProgress)
            hideProgressDialog();

        isLoadMore = false;
        return false;
    }
    /**
     * 处理刷新
     * @param isSuccess 请求是否成功
     * @param datas 数据集合
     * @param refreshLayout 需处理的RefreshLayout对象
     * @param statusLayout 需处理的StatusLayout对象
     * @param requestAllItems 是否为加载更多
     * @return 始终返回false
     */
    public boolean endRefresh(boolean isSuccess, List<?> datas, RefreshLayout refreshLayout, StatusLayout statusLayout
            , boolean requestAllItems) {
        return endRefresh(isSuccess, datas, refreshLayout, statusLayout, requestAllItems, false);
    }
    /**
     * 处理刷新
     * @param datas 数据集合
     * @param refreshLayout 需处理的RefreshLayout对象
     * @param statusLayout 需处理的StatusLayout对象
     * @param requestAllItems 是否为加载更多
     * @return 始终返回false
     */
    public boolean endRefresh(List<?> datas, RefreshLayout refreshLayout, StatusLayout statusLayout, boolean requestAllItems) {
        // Success is inferred from the list itself: a null list counts as failure and an empty
        // list as success.
        return endRefresh(datas!=null, datas, refreshLayout, statusLayout, requestAllItems, false);
    }
    /**
     * Reset to false in onDestroy; nothing else in this class reads it.
     */
    protected boolean isLoaded = false;
    /**
     * Supplies requestAllItems to the shorter endRefresh overloads and is reset to false by every
     * endRefresh call, so a subclass sets it before each load-more request.
     */
    protected boolean isLoadMore = false;
    protected int pageIndex = 1;
    /**
     * 处理刷新
     * @param isSuccess 请求是否成功
     * @param datas 数据集合
     * @param refreshLayout 需处理的RefreshLayout对象
     * @param statusLayout 需处理的StatusLayout对象
     * @return 始终返回false
     */
    protected boolean endRefresh(boolean isSuccess, List<?> datas, RefreshLayout refreshLayout, StatusLayout statusLayout){
        // Uses the isLoadMore field instead of an explicit load-more argument.
        return endRefresh(isSuccess, datas, refreshLayout, statusLayout, isLoadMore, false);
    }
    /**
     * 处理刷新
     * @param datas 数据集合
     * @param refreshLayout 需处理的RefreshLayout对象
     * @param statusLayout 需处理的StatusLayout对象
     * @return 始终返回false
     */
    protected boolean endRefresh(List<?> datas, RefreshLayout refreshLayout, StatusLayout statusLayout){
        return endRefresh(datas!=null, datas, refreshLayout, statusLayout, isLoadMore, false);
    }
    /**
     * 处理刷新
     * @param datas 数据集合
     * @param refreshLayout 需处理的RefreshLayout对象
     * @param statusLayout 需处理的StatusLayout对象
     * @return 始终返回false
     */
    protected boolean endRefresh(List<?> datas, RefreshLayout refreshLayout, StatusLayout statusLayout, int autoDismissProgress){
        // Any positive value dismisses the loading dialog; zero or a negative value leaves it
        // showing.
        return endRefresh(datas!=null, datas, refreshLayout, statusLayout, isLoadMore, autoDismissProgress>0);
    }
    /**
     * 处理刷新
     * @param isSuccess 请求是否成功
     * @param datas 数据集合
     * @param refreshLayout 需处理的RefreshLayout对象
     * @param statusLayout 需处理的StatusLayout对象
     * @return 始终返回false
     */
    protected boolean endRefresh(boolean isSuccess, List<?> datas, RefreshLayout refreshLayout, StatusLayout statusLayout, int autoDismissProgress){
        return endRefresh(isSuccess, datas, refreshLayout, statusLayout, isLoadMore , autoDismissProgress>0);
    }

    /**
     * Finishes the activity only when it has not been destroyed and is not already finishing, so
     * repeated calls are harmless.
     */
    public void closeIfActive() {
        if (this.context == null) return;
        if (!isFinishing())
            finish();
    }

    public boolean notEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * Null, a zero-length String, a zero-length array, and empty collections, maps or sparse
     * arrays all count as empty. Any other object, such as a view, is never empty, so notEmpty on
     * a layout is just a null check. Example: "" is empty but " " is not.
     */
    public boolean isEmpty(Object obj) {
        if (obj == null)
            return true;
        if ((obj instanceof String) && (obj.toString().length() <= 0))
            return true;
        if (obj.getClass().isArray()) {
            if (Array.getLength(obj) <= 0)
                return true;
        }

        if ((obj instanceof Collection))
            return ((Collection) obj).isEmpty();

        if ((obj instanceof Map))
            return ((Map) obj).isEmpty();

        if ((obj instanceof SparseArray))
            return ((SparseArray) obj).size() <= 0;
        if ((obj instanceof SparseBooleanArray))
            return ((SparseBooleanArray) obj).size() <= 0;
        if ((obj instanceof SparseIntArray))
            return ((SparseIntArray) obj).size() <= 0;
        return false;
    }

    private IProgressDialog ipd;

    /**
     * Lazily builds one progress-dialog adapter. Each getDialog call first shows the loading popup
     * with a fixed fetching message and then hands back the SvranDialog's underlying Dialog.
     */
    protected IProgressDialog getIpd() {
        if (ipd == null) ipd = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                showProgress("数据获取中...");
                return popupWindow.getDialog();
            }
        };
        return ipd;
    }

    /**
     * Popup styles passed to addBaseView: progress, error, warning, plain message and success.
     */
    private final int LOADING_P = 0;
    private final int LOADING_E = 1;
    private final int LOADING_W = 2;
    private final int LOADING_M = 3;
    private final int LOADING_S = 4;

    public void showMessage(String msg) {
        addBaseView(msg, LOADING_M);
    }

    public void showError(String msg) {
        addBaseView(msg, LOADING_E);
    }

    public void showSuccess(String msg) {
        addBaseView(msg, LOADING_S);
    }

    public void showProgress(String msg) {
        addBaseView(msg, LOADING_P);
    }

    public void showProgress(String msg, boolean msgvisible) {
        addBaseView(msg, LOADING_P, msgvisible);
    }

    public void showWarning(String msg) {
        addBaseView(msg, LOADING_W);
    }

    private void addBaseView(String msg, int type) {
        addBaseView(msg, type, false);
    }
    /**
     * Created on the first addBaseView call and reused for every later message until onDestroy
     * drops it.
     */
    protected SvranDialog popupWindow;
    /**
     * Optional click and dismiss listeners a subclass can set; they are attached the next time the
     * popup is configured.
     */
    protected View.OnClickListener loadingClick;
    protected DialogInterface.OnDismissListener loadingDismiss;
    private ImageView popup_loading_img;
    private ImageView popup_loading_img_icon;
    private View popup_loading_root;
    private View popup_loading_top;
    private TextView popup_loading_msg;
    private void addBaseView(String msg, int type, boolean msgvisible) {
        // Pads messages of at most six characters with two padding characters on each side.
        // Example: a 2-character message becomes 6 characters wide, so the popup does not shrink
        // to a tiny box.
        if(this.context==null)return;
        if (notEmpty(msg)&&msg.length()<=6)
            msg = "　　"+msg+"　　";
        if(popupWindow==null){
            // The layout is inflated once, and convert binds the popup views that every later call
            // reconfigures.
            popupWindow = new SvranDialog(this, R.layout.popup_loading) {
                @Override
                public void convert(DialogViewHolder holder) {
                    popup_loading_img = holder.getView(R.id.popup_loading_img);
                    popup_loading_img_icon = holder.getView(R.id.popup_loading_img_icon);
                    popup_loading_root = holder.getView(R.id.popup_loading_root);
                    popup_loading_top = holder.getView(R.id.popup_loading_top);
                    popup_loading_msg = holder.getView(R.id.popup_loading_msg);
                }
            }.animFromRes(R.style.animPopupStyle)
                    .backgroundLight(0).setCanceledOnTouchOutside(false);
        }
        // Returns without showing anything if the image views or the message view have not been
        // bound yet.
        if(isEmpty(popup_loading_img)||isEmpty(popup_loading_img_icon)||isEmpty(popup_loading_msg)){
            return;
        }
        popupWindow.setDialogDismissListener(loadingDismiss);
        if(loadingClick!=null)popup_loading_root.setOnClickListener(loadingClick);
        // Resets the shared views and stops any running spinner, so a previous progress animation
        // does not carry over into an error or message popup.
        popup_loading_top.setVisibility(View.GONE);
        popup_loading_msg.setVisibility(View.GONE);
        if(popup_loading_img.getAnimation()!=null)popup_loading_img.getAnimation().cancel();
        popup_loading_img.clearAnimation();
        switch (type) {
            // Progress style: both images animate, tapping outside cannot cancel, and the message
            // shows only when msgvisible is true; every public caller except showProgress(msg,
            // true) passes false.
            case LOADING_P:
                popup_loading_img_icon.setVisibility(View.VISIBLE);
                popup_loading_img_icon.startAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_loading_shan));
                popup_loading_img.startAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_popup_loading));
                popup_loading_root.setBackgroundResource(R.drawable.shape_popup_loading_bg);
                popup_loading_msg.setVisibility(msgvisible ? View.VISIBLE:View.GONE);
                popupWindow.setCanceledOnTouchOutside(false);
                popupWindow.backgroundLight(0.0);
                popup_loading_img.setImageResource(R.drawable.loading_loop);
                popup_loading_top.setVisibility(View.VISIBLE);
                popup_loading_img_icon.setImageResource(R.drawable.loading_main);
                break;
            // Error style is the only one that dims the background behind the popup (0.3); every
            // other style uses no dimming and can be cancelled by tapping outside.
            case LOADING_E:
                popup_loading_root.setBackgroundResource(R.drawable.shape_popup_bg);
                popup_loading_msg.setVisibility(View.VISIBLE);
                popupWindow.setCanceledOnTouchOutside(true);
                popupWindow.backgroundLight(0.3f);
                popup_loading_img.setImageResource(R.drawable.loading_e);
                popup_loading_top.setVisibility(View.VISIBLE);
                popup_loading_img_icon.setImageResource(R.drawable.transparent);
                break;
            case LOADING_S:
                popup_loading_root.setBackgroundResource(R.drawable.shape_popup_bg);
                popup_loading_msg.setVisibility(View.VISIBLE);
                popupWindow.setCanceledOnTouchOutside(true);
                popupWindow.backgroundLight(0.0);
                popup_loading_img.setImageResource(R.drawable.loading_s);
                popup_loading_top.setVisibility(View.VISIBLE);
                popup_loading_img_icon.setImageResource(R.drawable.transparent);
                break;
            case LOADING_W:
                popup_loading_root.setBackgroundResource(R.drawable.shape_popup_bg);
                popup_loading_msg.setVisibility(View.VISIBLE);
                popupWindow.setCanceledOnTouchOutside(true);
                popupWindow.backgroundLight(0.0);
                popup_loading_img.setImageResource(R.drawable.loading_w);
                popup_loading_top.setVisibility(View.VISIBLE);
                popup_loading_img_icon.setImageResource(R.drawable.transparent);
                break;
            // Plain message style hides the icon row entirely, leaving only the text.
            case LOADING_M:
                popup_loading_root.setBackgroundResource(R.drawable.shape_popup_bg);
                popup_loading_msg.setVisibility(View.VISIBLE);
                popupWindow.setCanceledOnTouchOutside(true);
                popupWindow.backgroundLight(0.0);
                popup_loading_img.setImageResource(R.drawable.transparent);
                popup_loading_top.setVisibility(View.GONE);
                popup_loading_img_icon.setImageResource(R.drawable.transparent);
                break;
            default:
                popup_loading_root.setBackgroundResource(R.drawable.shape_popup_bg);
                popup_loading_msg.setVisibility(View.VISIBLE);
                popupWindow.setCanceledOnTouchOutside(true);
                popupWindow.backgroundLight(0.0);
                popup_loading_top.setVisibility(View.GONE);
                popup_loading_img_icon.setImageResource(R.drawable.transparent);
                break;
        }

        // A null or empty message clears the text left over from the previous popup.
        if(notEmpty(msg)&&notEmpty(popup_loading_msg)) popup_loading_msg.setText(msg);
        else if(notEmpty(popup_loading_msg)) popup_loading_msg.setText("");
        // An already visible popup is updated in place. The bar styling below is applied only when
        // the dialog is first shown, and hideProgressDialog releases it again.
        if(popupWindow.isShowing())return;
        popupWindow.showDialog();
        ImmersionBar
                .with(this,popupWindow.getDialog())
                .barColor(R.color.no_color)
                .navigationBarColor(R.color.no_color)
                .init();
    }


    public void hideProgressDialog() {
        // Does nothing after onDestroy, which has cleared context, and does nothing if the popup
        // was never built or is not showing.
        if (popupWindow != null && context != null){
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                ImmersionBar.destroy(this,popupWindow.getDialog());
            }
        }
    }

    /**
     * Finishes every activity ActivityCollector is tracking and then ends the process.
     */
    public void exitApp() {
        ActivityCollector.finishAll();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Finishes the tracked activities but leaves the process running.
     */
    public void exitAppNotKill() {
        ActivityCollector.finishAll();
    }

    public boolean netError(ApiException e) {
        return netError(e, true);
    }

    /**
     * Classifies a request error and, when show is true, displays it in the error popup. It
     * returns true for a null exception or null message and for messages containing either
     * connection-failure phrase, both shown with a fixed hint. It returns false for any other
     * error, whose own message is shown as is.
     */
    public boolean netError(ApiException e, boolean show) {
        if (e == null || e.getMessage() == null) {
            if (show)
                showError("网络请求异常,请稍后重试!");
            return true;
        }
        if (e.getMessage().contains("无法解析该域名") || e.getMessage().contains("连接失败")) {
            if (show)
                showError("无法连接服务器\n请先检查手机网络状况!");
            return true;
        }
        if (show)
            showError(e.getMessage());
        return false;
    }

    /**
     * Switches the target component to enabled when its state is anything other than enabled,
     * including the default state, without killing the app. It returns false only when there is no
     * context or no package manager; the goIntent callers ignore the result.
     */
    private boolean checkEnable(Context context, Class cls) {
        if(context == null) return false;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ComponentName cpName = new ComponentName(context, cls.getName());
        if (packageManager == null) return false;
        if (packageManager.getComponentEnabledSetting(cpName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            packageManager.setComponentEnabledSetting(cpName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
        return true;
    }

    public void goIntent(Class<?> cls) {
        checkEnable(context, cls);
        Intent intent = new Intent(this, cls);
        try {
            // A missing activity is swallowed, so the navigation silently does nothing.
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void goIntent(Class<?> cls, int startType) {
        checkEnable(context, cls);
        goIntent(cls, startType, null);
    }

    public void goIntent(Class<?> cls, int startType, Bundle bundle) {
        checkEnable(context, cls);
        Intent intent = new Intent(this, cls);
        // startType is added as Intent flags, such as a new-task or clear-top flag.
        intent.addFlags(startType);
        if (bundle != null) intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void goIntent(Class<?> cls, Bundle bundle) {
        checkEnable(context, cls);
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void goIntent(Class<?> cls, String ex1, String arg1, String ex2, String arg2) {
        checkEnable(context, cls);
        Intent intent = new Intent(this, cls);
        // Each extra is added only when both its key and value are non-null; the others are
        // skipped without error.
        if (arg1 != null && ex1 != null) intent.putExtra(ex1, arg1);
        if (arg2 != null && ex2 != null) intent.putExtra(ex2, arg2);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void goIntent(Class<?> cls, String ex, String arg) {
        checkEnable(context, cls);
        Intent intent = new Intent(this, cls);
        if (arg != null && ex != null) intent.putExtra(ex, arg);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void goIntent(Class<?> cls, String ex, int arg) {
        checkEnable(context, cls);
        Intent intent = new Intent(this, cls);
        // The key is not null-checked here, unlike the String overloads.
        intent.putExtra(ex, arg);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * The keyboard check runs only on ACTION_DOWN, and the event is always passed to super, so the
     * tap still reaches its target view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取是否为点击事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前拥有焦点的控件
            View v = getCurrentFocus();
            //判断是否需要隐藏
            if (isShouldHideInput(v, ev)) {
                //获取输入法服务
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hiding goes through the focused view's window token, so it needs both a focused
                // view and the input method service.
                if (imm != null && v != null) {
                    //具体隐藏方法
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @desc 判断是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding. Its window position and size form the box
        // that the touch point is compared against.
        if (v instanceof EditText) {
            //获取控件的位置和属性等
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: an EditText at left 100, top 200, sized 300×50, gives right 400 and bottom
            // 250. A touch at (50, 220) is outside and hides the keyboard. Because the comparisons
            // are strict, a touch exactly on an edge such as x=100 also counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击位置在EditText之外时需要隐藏
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // Any other focused view, or no focus at all, leaves the keyboard alone.
        return false;
    }
}
