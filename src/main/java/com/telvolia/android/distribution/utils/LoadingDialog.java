/*
 * Android dialog that shows the dialog_loading layout, with a text line that can be changed and a
 * switch for whether it can be cancelled.
 */
package com.telvolia.android.distribution.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telvolia.android.distribution.kyuan.R;

/**
 * A progress dialog with one line of text.
 */
public class LoadingDialog extends Dialog {

    /**
     * Looked up once in the constructor, so setText relies on the layout holding loading_text.
     */
    private final TextView text;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        text = (TextView) findViewById(R.id.loading_text);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setText(int resId) {
        text.setText(resId);
    }

    public void setCancelEnable(boolean cancelable) {
        setCancelable(cancelable);
    }
}
