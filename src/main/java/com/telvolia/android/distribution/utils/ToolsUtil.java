package com.telvolia.android.distribution.utils;

import android.content.Context;

import com.telvolia.android.distribution.activity.PrintingDetailsActivity;
import com.telvolia.android.distribution.activity.SupplementaryInformationActivity;

public class ToolsUtil {

    public static boolean isNetworkAvailable(Context context) {
        return PrintingDetailsActivity.isNetworkAvailable(context);
    }

    /**
     * True when this click comes within a second of the previous one.
     */
    public static boolean isFastDoubleClick() {
        return !SupplementaryInformationActivity.Utils.isFastClick();
    }
}
