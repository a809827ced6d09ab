package com.telvolia.android.distribution.biz;

import com.telvolia.android.distribution.config.IpConfig;
import com.telvolia.android.distribution.httpUtils.GetNetworkData;
import com.telvolia.android.distribution.utils.JointJson;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sign-in calls to the server's JSON-RPC address.
 */
public class JointBiz {

    /** Signs in without credentials; the server answers with a message and no token. */
    public void login(RequestCallBack<String> callback) {
        login(new ArrayList<String>(), callback);
    }

    public void login(String username, String password, RequestCallBack<String> callback) {
        login(Arrays.asList(username, password), callback);
    }

    private void login(List<String> params, RequestCallBack<String> callback) {
        GetNetworkData.getJsonData(IpConfig.URL, JointJson.getJson(params, "1", "login"), callback);
    }
}
