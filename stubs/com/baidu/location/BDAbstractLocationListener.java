/*
 * Stand-in for the Baidu location SDK's listener (a device service that no registry serves):
 * told each location result, and diagnostic messages, which this stand-in never sends.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
