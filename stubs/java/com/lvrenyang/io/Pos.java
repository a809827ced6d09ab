/*
 * Plain stand-in for the Bluetooth printer SDK's Pos: it writes each line of a ticket to the
 * printer link as GBK text, as ESC/POS printers take it; layout arguments are not rendered.
 */
package com.lvrenyang.io;

import java.nio.charset.Charset;

public class Pos {
    private static final Charset GBK = Charset.forName("GBK");
    private BTPrinting io;

    public void Set(BTPrinting io) {
        this.io = io;
    }

    public BTPrinting GetIO() {
        return io;
    }

    public void POS_FeedLine() {
        io.Write(new byte[]{'\n'});
    }

    public void POS_TextOut(String text, int nLan, int nOrgx, int nWidthTimes, int nHeightTimes,
                            int nFontType, int nFontStyle) {
        io.Write(text.getBytes(GBK));
    }
}
