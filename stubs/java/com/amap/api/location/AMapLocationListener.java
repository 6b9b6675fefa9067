// Stand-in for the AMap location SDK (com.amap.api.location), a device-facing service: see
// AMapLocationClient. The callback that receives each answer of a client.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
