/*
 * Stand-in for the Baidu location SDK's location result (a device service that no registry serves).
 */
package com.baidu.location;

public final class c_2 {
    /** Result code: 61 GPS, 161 network, 62 no fix. */
    public int a;
    public double c;
    public double d;
}
