/*
 * Plain stand-in for the Bluetooth printer SDK's BTPrinting (the printer is a device): it opens
 * an RFCOMM socket to the address through Android's Bluetooth API, writes to it, and reports
 * OnOpen, OnOpenFailed and OnClose to its IOCallBack.
 */
package com.lvrenyang.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.lvrenyang.io.base.IOCallBack;

import java.io.IOException;
import java.util.UUID;

public class BTPrinting {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private IOCallBack callBack;
    private BluetoothSocket socket;

    public void SetCallBack(IOCallBack callBack) {
        this.callBack = callBack;
    }

    public void Open(String address, Context context) {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            callBack.OnOpen();
        } catch (IOException | RuntimeException e) {
            socket = null;
            callBack.OnOpenFailed();
        }
    }

    public boolean IsOpened() {
        return socket != null && socket.isConnected();
    }

    /** Returns the number of bytes written, or -1 when the link is not open or breaks. */
    public int Write(byte[] data) {
        if (!IsOpened()) {
            return -1;
        }
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
            return data.length;
        } catch (IOException e) {
            Close();
            return -1;
        }
    }

    public void Close() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
        callBack.OnClose();
    }
}
