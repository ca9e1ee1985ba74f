/*
 * Stand-in for the Baidu location SDK's client (a device service that no registry serves),
 * under the names the app calls: it takes the last fix of Android's own LocationManager and
 * reports it to the registered listener on the main thread, with code 61 for GPS and 161 for the
 * network, or code 62 when there is no fix. Message 2 on its handler stops it.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public final class LocationClient {
    private static final int LOCATE = 1;
    private static final int STOP = 2;

    /** Runs the client's work on the main thread. */
    public final Handler handler;
    /** Set once the client is stopped. */
    public boolean isStopped;
    /** The registered listener. */
    public BDAbstractLocationListener listener;
    private final Context context;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == LOCATE && !isStopped && listener != null) {
                listener.onReceiveLocation(locate());
            } else if (msg.what == STOP) {
                isStopped = true;
            }
            return true;
        });
    }

    /** Sets the option. */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Registers the listener. */
    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    /** Starts locating. */
    public void start() {
        isStopped = false;
        handler.sendEmptyMessage(LOCATE);
    }

    @SuppressLint("MissingPermission")
    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        BDLocation result = new BDLocation();
        Location fix = null;
        try {
            if (option.openGps) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                result.locType = 61;
            }
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                result.locType = 161;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            result.locType = 62;
        } else {
            result.latitude = fix.getLatitude();
            result.longitude = fix.getLongitude();
        }
        return result;
    }
}
