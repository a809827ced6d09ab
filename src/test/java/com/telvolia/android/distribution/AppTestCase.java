package com.telvolia.android.distribution;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telvolia.android.distribution.activity.SupplementaryInformationActivity;
import com.telvolia.android.distribution.kyuan.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Runs each test on the app as the host starts it, against the stand-in server with its data
 * read afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void freshServerAndLaunchAnswered() throws Exception {
        // The server runs in the test JVM's own class loader, outside Robolectric's sandbox.
        Class.forName("stubserver.DistributionServer", true, ClassLoader.getSystemClassLoader())
                .getMethod("reset").invoke(null);
        // With nothing stored, the launch signs in without credentials and stores an empty token.
        await(() -> app().getSharedPreferences("distribution", 0).contains("token"));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main thread run until the condition holds, as server answers arrive. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    static void signIn() {
        MyApplication.spBiz.saveUserMessage("zhangsan", "123456");
        MyApplication.instance.login();
        await(() -> !MyApplication.spBiz.getToken().isEmpty());
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs in and opens the delivery task screen once its list has loaded. */
    static SupplementaryInformationActivity openTaskScreen() {
        signIn();
        SupplementaryInformationActivity tasks = open(SupplementaryInformationActivity.class, null);
        ExpandableListView list = tasks.findViewById(R.id.extract_goods_list);
        await(() -> list.getExpandableListAdapter() != null);
        return tasks;
    }

    static void submit(SupplementaryInformationActivity tasks) throws InterruptedException {
        // The submit button refuses a click within a second of the one before.
        Thread.sleep(1000);
        tasks.findViewById(R.id.extract_goods_bt).performClick();
    }
}
