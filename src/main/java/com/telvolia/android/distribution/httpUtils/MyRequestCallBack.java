package com.telvolia.android.distribution.httpUtils;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * A callback whose methods callers override as they need; a failure is logged.
 */
public class MyRequestCallBack extends RequestCallBack<String> {

    /** Callers hand in their screen; nothing here needs it. */
    public MyRequestCallBack(Context context) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e("MyRequestCallBack", "request failed: " + msg, error);
    }
}
