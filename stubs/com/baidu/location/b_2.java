/*
 * Stand-in for the Baidu location SDK's listener (a device service that no registry serves):
 * told each location result, and diagnostic messages, which this stand-in never sends.
 */
package com.baidu.location;

public abstract class b_2 {
    public abstract void a(c_2 location);

    public void a(int type, int subType, String message) {
    }
}
