/*
 * Stand-in for ShareSDK's Platform (not served by any registry; the sign-in services behind it cannot be
 * reached here). showUser needs the platform's client app: when it is not installed the listener gets
 * onError with the platform's "client not exist" exception, otherwise onCancel (nothing can finish the
 * authorisation here).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    protected abstract String clientPackage();

    protected abstract Throwable clientMissing();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void showUser(String account) {
        if (listener == null) return;
        Context context = MobSDK.getContext();
        try {
            if (context == null) throw new PackageManager.NameNotFoundException();
            context.getPackageManager().getPackageInfo(clientPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(this, ACTION_USER_INFOR, clientMissing());
            return;
        }
        listener.onCancel(this, ACTION_USER_INFOR);
    }
}
