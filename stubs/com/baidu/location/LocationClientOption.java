/*
 * Stand-in for the Baidu location SDK's option (a device service that no registry serves):
 * openGps asks for the GPS fix; the other settings are kept but this stand-in has no use for them.
 */
package com.baidu.location;

public final class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    /** Scan span in milliseconds (0: locate once), whether GPS is used, whether GPS fixes are told as they change, how long a Wi-Fi scan stays valid. */
    public int scanSpan;
    public boolean openGps;
    public boolean location_change_notify;
    public int wifiCacheTimeOut;

    /** Sets the accuracy mode; this stand-in always gives the device's last fix. */
    public void setLocationMode(LocationMode mode) {
    }
}
