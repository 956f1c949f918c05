/*
 * Checks the app's launch path from the launcher intent to the login form. The package's launch
 * intent must resolve to StartActivity, which starts LoginActivity and finishes itself.
 * LoginActivity first shows its start screen. That screen stays in place through 2.9 seconds and
 * has slid away two seconds later, leaving the whole login form shown.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.talderel.www.uHomeHaierFreezerButler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensLoginWhoseStartScreenSlidesAwayFromTheForm() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs the activity through create, start and resume, which is where StartActivity
        // starts LoginActivity and finishes.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().visible().get();
        View start_screen = login.findViewById(R.id.ll_start);
        assertTrue(start_screen.isShown());
        // Idling the main looper advances Robolectric's clock, so at 2.9 seconds the slide must
        // not have begun yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0f, start_screen.getTranslationY(), 0f);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start_screen.getHeight() > 0);
        // A translation of minus the view's own height moves the start screen fully above its top
        // edge, uncovering the form. The height check before it stops a zero-height view from
        // passing this trivially.
        assertEquals(-start_screen.getHeight(), start_screen.getTranslationY(), 0f);

        int[] form = {R.id.et_username, R.id.et_passwd, R.id.cb_remember_passwd, R.id.btn_login,
                R.id.tv_register, R.id.tv_forget_passwd};
        for (int id : form) {
            assertTrue(login.findViewById(id).isShown());
        }
    }
}
