/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the listener the app sets on the client.
 * The served com.amap.api:location jar needs a device's cell/Wi-Fi scan and AMap's server and gives
 * no fix on the JVM, so this package reports the location a run sets (see AMapLocation).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
