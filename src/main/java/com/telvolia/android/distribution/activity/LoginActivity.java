/*
 * Signs the driver in with the typed user name and password. On a granted sign-in it stores the
 * token and the credentials, opens SupplementaryInformationActivity and closes itself. A refused
 * sign-in toasts the server's error and stays. A failed request is logged by MyRequestCallBack,
 * then a server-access message is toasted.
 */
package com.telvolia.android.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvolia.android.distribution.BaseActivity;
import com.telvolia.android.distribution.MyApplication;
import com.telvolia.android.distribution.entity.LoginResultEntity;
import com.telvolia.android.distribution.httpUtils.MyRequestCallBack;
import com.telvolia.android.distribution.kyuan.R;
import com.telvolia.android.distribution.utils.GsonUtil;
import com.telvolia.android.distribution.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 登录：用户名和密码登录后进入配送任务
 */
public class LoginActivity extends BaseActivity {

    private EditText et_username;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        Button bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the user name is trimmed; the password is sent exactly as typed, spaces included.
        final String username = et_username.getText().toString().trim();
        final String password = et_password.getText().toString();
        // The name and password are final so the callback can store them once the server grants
        // the sign-in.
        MyApplication.jointBiz.login(username, password, new MyRequestCallBack(this) {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoginResultEntity entity = GsonUtil.getEntity(responseInfo.result, LoginResultEntity.class);
                // A refused sign-in has no result; its message is shown and the screen stays.
                if (entity.getResult() == null) {
                    ToastUtil.show(getApplicationContext(), entity.getError());
                    return;
                }
                // The token is stored first, so that later calls through
                // GetNetworkData.getJsonData can send it in the Authorization header.
                MyApplication.spBiz.saveLoginResult(entity);
                MyApplication.spBiz.saveUserMessage(username, password);
                startActivity(new Intent(LoginActivity.this, SupplementaryInformationActivity.class));
                // finish() takes the sign-in screen off the back stack, so Back from the next
                // screen does not come back here.
                finish();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The superclass logs the error and message before the toast is shown.
                super.onFailure(error, msg);
                ToastUtil.show(getApplicationContext(), "服务器访问异常");
            }
        });
    }
}
