package com.telvolia.android.distribution.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvolia.android.distribution.MyApplication;
import com.telvolia.android.distribution.entity.LoginResultEntity;
import com.telvolia.android.distribution.entity.UserEntity;

/**
 * Keeps the sign-in token and the driver's credentials in SharedPreferences.
 */
public class SPBiz {

    private final SharedPreferences sp =
            MyApplication.instance.getSharedPreferences("distribution", Context.MODE_PRIVATE);

    /** The stored token, or "" when there is none. */
    public String getToken() {
        return sp.getString("token", "");
    }

    public void clearToken() {
        sp.edit().remove("token").apply();
    }

    public UserEntity getUserMessage() {
        return new UserEntity(sp.getString("username", ""), sp.getString("password", ""));
    }

    public void saveUserMessage(String username, String password) {
        sp.edit().putString("username", username).putString("password", password).apply();
    }

    /** Stores the token that the sign-in answered; a refused sign-in leaves none. */
    public void saveLoginResult(LoginResultEntity entity) {
        LoginResultEntity.Result result = entity.getResult();
        sp.edit().putString("token", result == null ? "" : result.getToken()).apply();
    }
}
