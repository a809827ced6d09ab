/*
 * Plain stand-in for the FIR crash-report and update service, which can't be had here:
 * init does nothing.
 */
package im.fir.sdk;

import android.content.Context;

public class FIR {
    public static void init(Context context) {
    }
}
