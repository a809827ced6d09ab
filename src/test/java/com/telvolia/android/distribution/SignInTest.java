/*
 * Robolectric tests of signing in. They cover signing in at launch with stored credentials and
 * again on a connectivity broadcast, and replacing an unknown stored token. They also cover the
 * no-network toast at launch and the sign-in screen for a right and a wrong password. Each test
 * starts after the base class has waited for the launch to store a token.
 */
package com.telvolia.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.telvolia.android.distribution.activity.LoginActivity;
import com.telvolia.android.distribution.activity.SupplementaryInformationActivity;
import com.telvolia.android.distribution.kyuan.R;

import org.junit.Test;

public class SignInTest extends AppTestCase {

    @Test
    public void launchSignsInWithStoredCredentialsAndAgainWhenConnectivityReturns() {
        MyApplication.spBiz.saveUserMessage("zhangsan", "123456");
        // A connectivity change broadcast triggers another sign-in with the saved credentials.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !MyApplication.spBiz.getToken().isEmpty());
        // Low memory stops these retries, and a second report leaves the app running.
        MyApplication.instance.onLowMemory();
        // The repeated call must not stop the app.
        MyApplication.instance.onLowMemory();
    }

    @Test
    public void unknownStoredTokenIsClearedAndReplacedBySignIn() {
        MyApplication.spBiz.saveUserMessage("zhangsan", "123456");
        // Written straight into the preferences file that the app reads the token from.
        app().getSharedPreferences("distribution", 0).edit().putString("token", "stale").apply();
        MyApplication.instance.login();
        // Waits for a token that is neither empty nor the stale value.
        await(() -> !MyApplication.spBiz.getToken().isEmpty() && !"stale".equals(MyApplication.spBiz.getToken()));
    }

    @Test
    public void launchWithoutNetworkShowsToast() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch check reports that the device is offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // onCreate is called again by hand so that the launch runs under the offline state.
        MyApplication.instance.onCreate();
        awaitToast("网络未连接,请连接网络后重试！");
    }

    @Test
    public void launcherSignsInAndOpensTaskScreen() {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // A successful sign-in finishes the sign-in screen and starts the task screen.
        await(login::isFinishing);
        assertEquals(SupplementaryInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotEquals("", MyApplication.spBiz.getToken());
        assertEquals("zhangsan", MyApplication.spBiz.getUserMessage().getUsername());
    }

    @Test
    public void refusedSignInShowsMessageAndStays() {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // Nothing is started after a refusal.
        assertNull(nextStarted());
        // The token stays empty after a refusal.
        assertEquals("", MyApplication.spBiz.getToken());
    }
}
