// Stand-in for the AMap location SDK's client (com.amap.api.location). Positioning is a device (GPS,
// cell and Wi-Fi scans checked by AMap's servers); the served com.amap.api:location:5.5.0 gives no fix
// on this host: its first client answers an error only after ~10 s and a second client in the same
// JVM never answers, so screens that wait for the answer stay empty. This is a device without a
// position fix: each start posts one answer to the main thread saying why there is no fix.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable answer = this::answer;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is never read: each start gives one answer, whereas AMap repeats at the interval
     * unless onceLocation is set.
     */
    public void startLocation() {
        main.removeCallbacks(answer);
        main.post(answer);
    }

    public void stopLocation() {
        main.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void answer() {
        AMapLocation noFix = new AMapLocation("lbs");
        noFix.setErrorCode(granted(Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(Manifest.permission.ACCESS_COARSE_LOCATION)
                ? AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP
                : AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        if (listener != null) {
            listener.onLocationChanged(noFix);
        }
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
