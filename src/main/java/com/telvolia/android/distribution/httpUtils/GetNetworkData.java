package com.telvolia.android.distribution.httpUtils;

import android.text.TextUtils;

import com.telvolia.android.distribution.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Posts the app's calls to the server. The answer reaches the callback on the main thread.
 */
public class GetNetworkData {

    /** Posts a JSON-RPC request, with the stored token when there is one. */
    public static void getJsonData(String url, String json, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        String token = MyApplication.spBiz.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.addHeader("Authorization", "Token " + token.trim());
        }
        params.addBodyParameter("json", json);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /** Posts to url + method with the token in the Authorization header. */
    public static void getJsonOrderData(String url, String token, String method, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", "Token " + token.trim());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url + method, params, callback);
    }

    public static void getLogoutJsonOrder(String url, String token, String method, RequestCallBack<String> callback) {
        getJsonOrderData(url, token, method, callback);
    }
}
