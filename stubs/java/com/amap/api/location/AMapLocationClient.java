/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the location client. The served
 * com.amap.api:location jar needs a device's cell/Wi-Fi scan and AMap's server and gives no fix on
 * the JVM; this one reports the location set by the amap.* system properties (see AMapLocation):
 * error 12 without a location permission, error 13 when none is set.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnown;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locateOnce();
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastKnown = location;
            }
            boolean once = option.isOnceLocation() || option.isOnceLocationLatest();
            if (once) {
                started = false;
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            // The listener may have called stopLocation() meanwhile.
            if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    /** Reports on the main looper: once, or every interval until stopLocation(). */
    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    /** Stops reporting and drops the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The last successful report; before this client's first one, the fix the device last had
     * (the SDK keeps it across runs), here the set location; null when there is none.
     */
    public AMapLocation getLastKnownLocation() {
        if (lastKnown == null) {
            AMapLocation cached = locateOnce();
            return cached.getErrorCode() == AMapLocation.LOCATION_SUCCESS ? cached : null;
        }
        return lastKnown;
    }

    private AMapLocation locateOnce() {
        boolean fine = context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return AMapLocation.failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                    "缺少定位权限，请检查是否打开了定位权限");
        }
        return AMapLocation.fromSettings(option.isNeedAddress());
    }
}
