/*
 * Sets up the app process as a Tinker ApplicationLike. A static block installs global refresh
 * header and footer creators, onBaseContextAttached loads MultiDex and then Tinker, and onCreate
 * initializes crash reporting, patching, both HTTP clients, push, sharing, logging and LitePal
 * against the host Application stored in the static instance. The static getters read that
 * instance, so they work only after onCreate has begun. updateDownLoadDialog ties a Beta download
 * listener to a progress dialog kept in static fields. Those fields are dropped once the owning
 * Activity finishes or is collected, and a cancel tap sets backGroundUpdate so later progress is
 * ignored.
 */
package com.dalvilia.owner.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.hyphenate.chat.DemoHelper;
import com.lidroid.xutils.util.LogUtils;
import com.mob.MobSDK;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.http.ApiResultFunc;
import com.dalvilia.owner.http.TokenInterceptor;
import com.dalvilia.owner.utils.SvranCustomerRefHeader;
import com.dalvilia.owner.views.SvranDialog;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.pgyersdk.crash.PgyCrashManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.litepal.LitePal;

@ParallaxBack
public class CrashApplication extends DefaultApplicationLike {
    /**
     * Host Application, assigned at the start of onCreate and null before that; getInstance,
     * getAppCacheDir and registToWX all read it.
     */
    private static Application instance;

    /**
     * Created and registered by registToWX during onCreate, so it is null before then.
     */
    public static IWXAPI mWxApi;

    public static String currentUserNick = "";

    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later gets these creators unless it sets its own header or footer.
        AppCompatDelegate
                .setCompatVectorFromResourcesEnabled(true);
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.bgColor, R.color.color666);//全局设置主题颜色
                // A new header is built for each layout that asks for one.
                return new SvranCustomerRefHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                layout.setPrimaryColorsId(R.color.bgColor, R.color.color666);//全局设置主题颜色
                // Each layout gets its own footer, using the Translate spinner style.
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first because fixBtOpErr, registToWX and every SDK init below read it through
        // instance or getInstance.
        instance = getApplication();

        fixBtOpErr();

        registToWX();

        // Registered on the host Application so the ParallaxHelper singleton receives every
        // activity's lifecycle events.
        instance.registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        // Turns off the verbose, debug and info levels of LogUtils; the allowI check below reads
        // this value, so this assignment must stay ahead of it.
        com.lidroid.xutils.util.LogUtils.allowV = com.lidroid.xutils.util.LogUtils.allowD = com.lidroid.xutils.util.LogUtils.allowI = false;

        // Bugly starts with debug off; the Beta flags that follow turn on automatic patch download
        // and apply, a restart prompt, and a restart when the screen turns off.
        Bugly.init(instance, "YOUR_BUGLY_APP_ID", false);
        Beta.canNotifyUserRestart = true;
        Beta.canAutoPatch = true;
        Beta.canAutoDownloadPatch = true;
        Beta.setPatchRestartOnScreenOff = true;

        // T is initialized here, before any T.showLong call such as those in the download
        // listener.
        com.dalvilia.owner.utils.T.initT(instance);

        // allowI was just set to false, so crash registration runs; turning info logging on above
        // would skip it.
        if (!LogUtils.allowI) PgyCrashManager.register(instance);

        HostnameVerifier hostVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // Every NoHttp request retries up to 3 times, waits up to 30000 ms for reads, carries
        // version=4.0 and uses the platform's default hostname verifier read just above.
        InitializationConfig config = InitializationConfig.newBuilder(instance)
                .retry(3)                                       // 错误重试3次。
                .readTimeout(30 * 1000)                         // 读取超时，单位毫秒。
                .addParam("version", "4.0")                 // 所有请求都加上这个公共参数。
                .hostnameVerifier(hostVerifier)                 // 设置全局的HostnameVerifier。
                .build();
        NoHttp.initialize(config);

        EasyHttp.init(instance);
        // EasyHttp uses the same retry count and version param as NoHttp. Its token param takes
        // the value AppDataConfig.TOKEN holds at this moment, and TokenInterceptor and
        // ApiResultFunc are attached to the client.
        EasyHttp.getInstance()
                .setBaseUrl(AppDataConfig.IMG_URL_ROOT)//设置主机地址
                .debug("(L:EasyHttp ", false)
                .setRetryCount(3)
                .addCommonParams(new HttpParams("version", "4.0"))

                .addCommonParams(new HttpParams("token", AppDataConfig.TOKEN))
                .addInterceptor(new TokenInterceptor())
                .setApiResultCustomFunc(new ApiResultFunc());

        // Caught so that a DemoHelper failure does not stop the push, sharing, logging and LitePal
        // setup that follow.
        try {
            DemoHelper.getInstance().init(instance);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("这傻批又崩溃了");
        }

        JPushInterface.setDebugMode(false);
        JPushInterface.init(instance);

        MobSDK.init(instance);
        // This adapter's isLoggable always returns false, so Logger prints nothing through it,
        // including the Logger.d calls in this class.
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .methodCount(1)//要显示的方法行数
                .showThreadInfo(false).build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        LitePal.initialize(instance);
    }

    /**
     * Works only when the lower-cased Build.BRAND contains the brand string checked here. It
     * reflectively fetches the finalizer watchdog daemon's INSTANCE and invokes stop(), declared
     * on its superclass, on it. Any reflection failure is caught and only logged, so startup
     * continues.
     */
    public void fixBtOpErr() {
        if (Build.BRAND.toLowerCase().contains("oppo")) {
            Class<?> clazz;
            try {
                Logger.d("修复oppo这个垃圾bug");
                clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                method.invoke(field.get(null));
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("修复oppo垃圾bug失败!");
            }
        }
    }

    public static Application getInstance() {

        return instance;
    }

    private static String appCacheDir;

    /**
     * 获得应用的缓存目录
     *
     * @return 存储文件用的缓存目录
     */
    public static String getAppCacheDir() {

        // Built once, on first call, and getInstance() must already be non-null. For package p the
        // result is "/Android/data/p/cache/", a path with no storage root in front.
        if (appCacheDir == null) {
            appCacheDir = "/Android/data/" + CrashApplication.getInstance().getPackageName() + "/cache/";
        }
        return appCacheDir;
    }

    /**
     * Dialog state shared by updateDownLoadDialog and its download listener. Only one dialog is
     * tracked, so each new call replaces the previous one.
     */
    private static SvranDialog updateDialog;
    /**
     * Set true by the dialog's cancel button, and nothing in this class sets it back. Once true,
     * updateDownLoadDialog returns at once and onReceive ignores progress.
     */
    public static boolean backGroundUpdate = false;
    private static TextView progressText;
    private static ProgressBar progress_bar;

    /**
     * Clears the static dialog and its views when the Context has been collected or is a finishing
     * Activity. Listener callbacks that follow then see a null dialog and do not touch a dead
     * window.
     */
    private static void releaseDialogIfOwnerGone(WeakReference<Context> ownerRef) {
        Context owner = ownerRef.get();
        if (owner == null || (owner instanceof Activity && ((Activity) owner).isFinishing())) {
            updateDialog = null;
            progressText = null;
            progress_bar = null;
        }
    }

    /**
     * Each call dismisses any dialog on screen, builds a new one for the given context and
     * registers a new download listener. That listener holds the context only through a weak
     * reference.
     */
    public static void updateDownLoadDialog(Context context) {
        if (backGroundUpdate) return;
        final WeakReference<Context> ownerRef = new WeakReference<>(context);
        if (updateDialog != null && updateDialog.isShowing())
            updateDialog.dismiss();
        // convert assigns progressText and progress_bar, and onReceive relies on both being set.
        updateDialog = new SvranDialog(context, R.layout.dialog_update) {

            @Override
            public void convert(DialogViewHolder holder) {
                progressText = holder.getView(R.id.progressText);
                holder.setOnClick(R.id.progressCancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Null once releaseDialogIfOwnerGone has dropped the dialog.
                        if (updateDialog == null) return;
                        if (updateDialog.isShowing()) updateDialog.dismiss();
                        // From here on, onReceive stops updating or reshowing the dialog.
                        backGroundUpdate = true;
                    }
                });
                progress_bar = holder.getView(R.id.progressBar);
            }


        }.setCancelAble(false);

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                if (backGroundUpdate) return;
                releaseDialogIfOwnerGone(ownerRef);
                if (updateDialog == null) return;
                // Sizes become whole megabytes through integer division. For example, a total of
                // 25,165,824 bytes gives 24, and 10,000,000 saved bytes gives 9, shown as
                // 下载中...9/24. A file under 1 MB gives a max of 0.
                int max = (int) (task.getTotalLength() / 1024 / 1024);
                int now = (int) (task.getSavedLength() / 1024 / 1024);
                progress_bar.setMax(max);
                progress_bar.setProgress(now);
                progressText.setText(String.format(Locale.getDefault(), "下载中...%d/%d", now, max));
                updateDialog.fullWidth();
                // The dialog appears on the first progress report, not when it is built.
                if (!updateDialog.isShowing()) updateDialog.showDialog();
            }

            @Override
            public void onCompleted(DownloadTask task) {
                // This toast shows even when backGroundUpdate is true, since only onReceive checks
                // that flag.
                com.dalvilia.owner.utils.T.showLong("下载完成,请点击安装.");
                releaseDialogIfOwnerGone(ownerRef);
                if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                // A null extMsg leaves just the prefix.
                com.dalvilia.owner.utils.T.showLong("下载失败:" + (extMsg == null ? "" : extMsg));
                releaseDialogIfOwnerGone(ownerRef);
                if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
            }
        });
    }

    /**
     * Receives the host Application and the patch-load details and passes all of them to the base
     * class.
     */
    public CrashApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // MultiDex is installed first, then Beta.installTinker is given this ApplicationLike.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    /**
     * Forwards to the host Application, because this class is not itself an Application.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    private void registToWX() {
        // Reads the context through getInstance, so this must run after instance is set in
        // onCreate.
        mWxApi = WXAPIFactory.createWXAPI(getInstance(), AppDataConfig.WEIXIN_APP_ID, false);
        mWxApi.registerApp(AppDataConfig.WEIXIN_APP_ID);
    }
}
