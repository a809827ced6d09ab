/*
 * Stand-in for the Bluetooth printer SDK's IOCallBack: how a link reports that it opened,
 * failed to open or closed.
 */
package com.lvrenyang.io.base;

public interface IOCallBack {
    void OnOpen();

    void OnOpenFailed();

    void OnClose();
}
