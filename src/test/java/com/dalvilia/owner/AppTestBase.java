package com.dalvilia.owner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.config.AppDataConfig;
import com.hyphenate.chat.EMClient;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import stubs.camera.SiteCamera;

/**
 * Runs the real app (SampleApplication from the manifest) against a fresh backend stand-in, pointed
 * at it as LoginActivity's server-address dialog does. The app's statics outlive a test in
 * Robolectric's sandbox, so the session ones start over here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend().start(0);
        AppDataConfig.IMG_URL_ROOT = backend.url();
        AppDataConfig.URL_ROOT = backend.url();
        AppDataConfig.URL = AppDataConfig.URL_ROOT + Backend.PATH;
        AppDataConfig.URL_MP_API = backend.url();
        AppDataConfig.URL_CAM_TURN = backend.url() + "/";
        EasyHttp.getInstance().setBaseUrl(AppDataConfig.URL_ROOT);
        AppDataConfig.TOKEN = "";
        AppDataConfig.ACCESS_TOKEN = "";
        AppDataConfig.ALIAS = "";
        AppDataConfig.ACCOUNT = null;
        AppDataConfig.isLogin = false;
        AppDataConfig.MERCHANT_ID = 0;
        AppDataConfig.currentProject = new ProjectList.MessageBean.ProjectListBean();
        EMClient.getInstance().logout(true);
        prefs().edit().putBoolean("isFirst", false).commit();
        // The site cameras (devices, kept in statics of their stand-in) start each test new: no recordings.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(SiteCamera.class, "cameras")).clear();
        sandboxActivitiesOff();
    }

    /**
     * FM_Case embeds its pages through LocalActivityManager. On SDK 35 that launch asks the package
     * manager for the SDK sandbox's package (flag sandbox_activity_sdk_based_context), a call
     * Robolectric does not serve; with the flag off the launch goes as on a phone without the sandbox.
     */
    private static void sandboxActivitiesOff() throws Exception {
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
        Class<?> iface = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        Object fake = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl").getConstructor(iface)
                .newInstance((Object) ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS"));
        fake.getClass().getMethod("setFlag", String.class, boolean.class)
                .invoke(fake, "com.android.sdksandbox.flags.sandbox_activity_sdk_based_context", false);
        ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", fake);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Answers still on their way post to the main looper: let them land while the app lives.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The seeded owner's stored login (as LoginActivity keeps it). */
    protected static void storeLogin() {
        prefs().edit().putString("account", "13800000001").putString("password", "owner123")
                .putBoolean("isLogin", true).commit();
    }

    /**
     * Starts the app with the seeded owner's stored login: MainActivity signs in silently and loads
     * the merchant and the owner's projects, as on a phone.
     */
    protected MainActivity startSignedIn() {
        return startSignedInApp().get();
    }

    /** As {@link #startSignedIn()}, with the controller that pauses, stops and destroys the app. */
    protected ActivityController<MainActivity> startSignedInApp() {
        storeLogin();
        // Each start waits for its own sign-in (and the reveal 2 s after it), not for one before it.
        AppDataConfig.ACCOUNT = null;
        AppDataConfig.MERCHANT_ID = 0;
        AppDataConfig.currentProject = new ProjectList.MessageBean.ProjectListBean();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppDataConfig.ACCOUNT != null && AppDataConfig.currentProject.getProjectID() != 0
                && AppDataConfig.MERCHANT_ID != 0);
        passTime(2000);
        return app;
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE);
    }

    /** Runs the main looper (requests answer on worker threads and post back) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's own delays (the 2-second reveal, countdowns) pass. */
    protected static void passTime(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The texts that the screen shows, in layout order. */
    protected static List<String> shown(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
