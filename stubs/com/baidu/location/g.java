/*
 * Stand-in for the Baidu location SDK's option (a device service that no registry serves):
 * c asks for the GPS fix; the other settings are kept but this stand-in has no use for them.
 */
package com.baidu.location;

public final class g {
    public enum a_2 {
        Hight_Accuracy
    }

    /** Scan span in milliseconds, whether GPS is used, whether the address is wanted, time-out. */
    public int d;
    public boolean c;
    public boolean h;
    public int z;

    /** Sets the accuracy mode; this stand-in always gives the device's last fix. */
    public void a(a_2 mode) {
    }
}
