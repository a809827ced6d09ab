/*
 * Sets up process-wide handles at startup and keeps the session logged in while a network is
 * available. onCreate fills the static instance, jointBiz and spBiz fields and registers a
 * connectivity receiver. It then calls login once if a network is up, and the receiver calls login
 * again on each connectivity broadcast that finds an active network. login either checks a stored
 * token against the server or, when no token is stored, logs in with saved credentials and passes
 * the reply to spBiz.
 */
package com.telvolia.android.distribution;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.telvolia.android.distribution.biz.JointBiz;
import com.telvolia.android.distribution.biz.SPBiz;
import com.telvolia.android.distribution.config.IpConfig;
import com.telvolia.android.distribution.entity.LoginResultEntity;
import com.telvolia.android.distribution.entity.UserEntity;
import com.telvolia.android.distribution.httpUtils.GetNetworkData;
import com.telvolia.android.distribution.httpUtils.MyRequestCallBack;
import com.telvolia.android.distribution.utils.GsonUtil;
import com.telvolia.android.distribution.utils.JointJson;
import com.telvolia.android.distribution.utils.ToastUtil;
import com.telvolia.android.distribution.utils.ToolsUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import im.fir.sdk.FIR;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Static handles assigned in onCreate; code that reads them before the application object has
     * been created sees null.
     */
    public static MyApplication instance = null;

    public static JointBiz jointBiz = null;
    public static SPBiz spBiz = null;
    public static List<String> images = new ArrayList<>();
    public static Map<String, Long> map;

    @Override
    public void onCreate() {
        super.onCreate();

        FIR.init(this);

        instance = this;

        jointBiz = new JointBiz();
        spBiz = new SPBiz();

        // The receiver is registered before the first login attempt, so a network that comes up
        // later still triggers a login even when startup found none.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);


        if (ToolsUtil.isNetworkAvailable(getApplicationContext())) {
            login();
        } else {
            ToastUtil.show(this, "网络未连接,请连接网络后重试！");
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // After this, connectivity changes no longer trigger a login for the rest of the process;
        // a later low-memory report finds the receiver already gone.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNet = connectivityManager.getActiveNetworkInfo();

            // A null active network means no connection is left, so only broadcasts that find a
            // connected network lead to a login.
            if (activeNet != null) {
                login();
            }
        }
    };

    public void login() {

        // A stored token is checked by requesting store info with it; with no token, the else
        // branch logs in with credentials instead.
        if (!TextUtils.isEmpty(spBiz.getToken())) {

            List<String> item = new ArrayList<>();
            item.add("0");
            item.add("1");

            String json = JointJson.getJson(item, "13", "model.ehealth.service.store.info.get_store_base_info");

            GetNetworkData.getJsonData(IpConfig.URL, json, new MyRequestCallBack(MyApplication.this) {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        // An "error" field means the stored token is no longer valid
                        JSONObject json = new JSONObject(result);
                        // getString throws JSONException when the field is absent, so a normal
                        // reply goes to the catch and the token is kept; only a reply carrying the
                        // field reaches the clearing below.
                        String value = json.getString("error");

                        spBiz.clearToken();

                        // The token is empty after clearing, so this second call takes the
                        // credential branch rather than repeating the token check.
                        MyApplication.this.login();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            UserEntity userMessage = spBiz.getUserMessage();
            MyRequestCallBack callback = new MyRequestCallBack(MyApplication.this) {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoginResultEntity entity = GsonUtil.getEntity(result, LoginResultEntity.class);

                    // The parsed reply is handed to spBiz to be kept.
                    spBiz.saveLoginResult(entity);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                }
            };

            // With no saved username the parameterless jointBiz.login is used; otherwise the saved
            // username and password are sent, and both paths share the same callback.
            if (TextUtils.isEmpty(userMessage.getUsername())) {
                jointBiz.login(callback);
            } else {
                jointBiz.login(userMessage.getUsername(), userMessage.getPassword(), callback);
            }
        }
    }
}
