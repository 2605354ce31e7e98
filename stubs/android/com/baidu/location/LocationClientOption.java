/* Stand-in for Baidu Location SDK's LocationClientOption (not served): only the coordinate type
 * matters to the stand-in client; the other settings are accepted and have no effect. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Device_Sensors
    }

    String coorType = "gcj02";

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setNeedNewVersionRgc(boolean need) {
    }
}
