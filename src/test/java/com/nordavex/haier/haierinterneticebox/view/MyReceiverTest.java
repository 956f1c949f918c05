/*
 * Robolectric tests that send the JPush notification-opened broadcast to the app and check whether
 * it starts StartActivity. The decision depends on the running tasks that the shadowed
 * ActivityManager reports: with none from the app it starts the app, and with an app task it
 * starts nothing.
 */
package com.nordavex.haier.haierinterneticebox.view;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nordavex.haier.haierinterneticebox.activiity.LoginActivity;
import com.nordavex.haier.haierinterneticebox.activiity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void openNotification() {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        // The looper is run so the broadcast is delivered and handled before the started
        // activities are read.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds a task whose top and base activities both belong to the package pkg.
     */
    private ActivityManager.RunningTaskInfo task(String pkg) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(pkg, pkg + ".Top");
        info.baseActivity = new ComponentName(pkg, pkg + ".Base");
        return info;
    }

    @Test
    public void openedNotificationStartsTheAppWhenItIsNotRunning() {
        openNotification();

        // No tasks are set, so the app counts as not running; StartActivity is launched with
        // ACTION_MAIN and FLAG_ACTIVITY_NEW_TASK.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openedNotificationLeavesTheAppAloneWhenItRunsInFrontOrBehind() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo ours = task(app.getPackageName());
        // Our task has LoginActivity on top, so the app counts as already open.
        ours.topActivity = new ComponentName(app, LoginActivity.class);

        shadowOf(am).setTasks(Arrays.asList(ours));
        openNotification();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Our task behind another app's task still counts as running, so again nothing starts.
        shadowOf(am).setTasks(Arrays.asList(task("com.example.other"), ours));
        openNotification();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
