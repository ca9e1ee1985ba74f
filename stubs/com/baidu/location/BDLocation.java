/*
 * Stand-in for the Baidu location SDK's location result (a device service that no registry serves).
 */
package com.baidu.location;

public final class BDLocation {
    int locType;
    double latitude;
    double longitude;

    /** Result code: 61 GPS, 161 network, 62 no fix. */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
