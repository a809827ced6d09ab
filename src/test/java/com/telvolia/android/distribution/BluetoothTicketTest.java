/*
 * Robolectric tests of ticket printing over Bluetooth. Each test opens the details screen for box
 * WK001 and presses print. It then starts the Bluetooth screen from the intent that press launched
 * and broadcasts one discovered device, which the screen lists as a button. One test connects and
 * prints, reading the bytes written to the shadow socket as GBK text. The other closes the socket
 * first so that the connection fails.
 */
package com.telvolia.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telvolia.android.distribution.activity.BluetoothConnectivityActivity;
import com.telvolia.android.distribution.activity.PrintingDetailsActivity;
import com.telvolia.android.distribution.kyuan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class BluetoothTicketTest extends AppTestCase {

    /**
     * Address given to the one discovered device; the same address yields the socket whose output
     * and state the tests inspect.
     */
    private static final String PRINTER = "00:11:22:33:AA:BB";
    /**
     * Kept so the printing test can destroy the screen and then check that the link closed.
     */
    private ActivityController<BluetoothConnectivityActivity> controller;
    private BluetoothConnectivityActivity screen;

    /** Opens the Bluetooth screen the way the details screen's print button does, for box WK001. */
    private void openFromDetails() {
        PrintingDetailsActivity details = TemperaturePrintTest.openDetails("WK001 1");
        details.findViewById(R.id.printing_detail_bt).performClick();
        // nextStarted pops the intent the print button started, so the screen receives the same
        // extras it would in the app.
        controller = Robolectric.buildActivity(BluetoothConnectivityActivity.class, nextStarted()).setup();
        screen = controller.get();
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER);
        // Broadcasting ACTION_FOUND by hand plays the part of discovery; await runs the main
        // looper until exactly one device button exists.
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        await(() -> ((LinearLayout) screen.findViewById(R.id.linearlayoutdevices)).getChildCount() == 1);
    }

    private Button device() {
        return (Button) ((LinearLayout) screen.findViewById(R.id.linearlayoutdevices)).getChildAt(0);
    }

    /**
     * Builds the RFCOMM socket for the printer address and this UUID. The assertions read its
     * output sink and connection state, which match the screen's activity only if the screen used
     * the same pair.
     */
    private static BluetoothSocket printerSocket() throws IOException {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    @Test
    public void printsTicketOnTheChosenPrinter() throws Exception {
        openFromDetails();
        // A found device is labelled "BT: " followed by its address.
        assertEquals("BT: " + PRINTER, device().getText().toString());
        device().performClick();
        awaitToast("连接成功");
        // The print button is enabled only once the connection has succeeded.
        assertTrue(screen.findViewById(R.id.bt_printing).isEnabled());
        screen.findViewById(R.id.bt_printing).performClick();
        InputStream printed = shadowOf(printerSocket()).getOutputStreamSink();
        ByteArrayOutputStream ticket = new ByteArrayOutputStream();
        // The sink is drained on every pass because bytes arrive while the looper runs. The wait
        // ends when the print-success string resource is the latest toast.
        await(() -> {
            try {
                while (printed.available() > 0) {
                    ticket.write(printed.read());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return screen.getString(R.string.printsuccess).equals(ShadowToast.getTextOfLatestToast());
        });
        // Decoded as GBK, since the checks below look for whole labelled lines, each ending in a
        // newline, in that encoding.
        String text = new String(ticket.toByteArray(), Charset.forName("GBK"));
        assertTrue(text, text.contains("发货单位:华东医药物流中心\n"));
        assertTrue(text, text.contains("药品名称:门冬胰岛素注射液\n"));
        // The box number line is followed directly by a record line of time, two spaces and
        // temperature.
        assertTrue(text, text.contains("保温箱编号:WK001\n2026-12-17 08:00  4.5℃\n"));
        assertTrue(text, text.contains("最高温度:5.2℃最低温度:3.8℃\n"));
        // Leaving the screen closes the link to the printer.
        controller.destroy();
        assertFalse(printerSocket().isConnected());
    }

    @Test
    public void failedConnectionLetsAnotherDeviceBeTried() throws Exception {
        openFromDetails();
        // Closing the socket before the click makes the connect attempt fail.
        printerSocket().close();
        device().performClick();
        awaitToast("连接失败");
        // After a failure the device button is enabled again so another attempt can be made, while
        // print stays disabled.
        assertTrue(device().isEnabled());
        assertFalse(screen.findViewById(R.id.bt_printing).isEnabled());
    }
}
