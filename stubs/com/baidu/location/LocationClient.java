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
    public final Handler a;
    /** Set once the client is stopped. */
    public boolean b;
    /** The registered listener. */
    public b_2 c;
    private final Context context;
    private g option = new g();

    public LocationClient(Context context) {
        this.context = context;
        a = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == LOCATE && !b && c != null) {
                c.a(locate());
            } else if (msg.what == STOP) {
                b = true;
            }
            return true;
        });
    }

    /** Sets the option. */
    public void a(g option) {
        this.option = option;
    }

    /** Registers the listener. */
    public void a(b_2 listener) {
        c = listener;
    }

    /** Starts locating. */
    public void a() {
        b = false;
        a.sendEmptyMessage(LOCATE);
    }

    @SuppressLint("MissingPermission")
    private c_2 locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        c_2 result = new c_2();
        Location fix = null;
        try {
            if (option.c) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                result.a = 61;
            }
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                result.a = 161;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            result.a = 62;
        } else {
            result.c = fix.getLatitude();
            result.d = fix.getLongitude();
        }
        return result;
    }
}
