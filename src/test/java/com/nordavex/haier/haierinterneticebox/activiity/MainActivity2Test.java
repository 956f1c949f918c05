/*
 * Tests MainActivity2 against a StandInCloud that reports a chosen air level and battery. It
 * covers the level text, ring and battery icon, the thirty-minute clean a tap on the level starts,
 * its countdown across reopening, back handling and failures. Each test sets up a cloud with a
 * device and logs in bound to it. It then opens the screen through a controller kept in a field,
 * so later steps can pause, resume or destroy it. Clean state lives in SharedPreferencesUtil as a
 * flag and a start time, which is how reopening or a stored time brings a countdown back.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavex.haier.haierinterneticebox.CloudTestBase;
import com.nordavex.haier.haierinterneticebox.utils.SharedPreferencesUtil;
import com.talderel.www.uHomeHaierFreezerButler.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity2 is instrumented so that its System.currentTimeMillis() follows Robolectric's clock. */
@Config(instrumentedPackages = "com.nordavex.haier.haierinterneticebox.activiity.MainActivity2")
public class MainActivity2Test extends CloudTestBase {

    /**
     * cleanCount is looked up by this colon-separated form, the same value the login binds.
     */
    private static final String MAC = "AC:CF:23:4F:10:01";
    /**
     * The Robolectric property that marks attached windows as visible. It is set before each test
     * and cleared after, so it does not carry over into other test classes.
     */
    private static final String SHOWN = "robolectric.areWindowsMarkedVisible";

    private ActivityController<MainActivity2> controller;
    private MainActivity2 main;

    /**
     * Windows count as shown (else the Chronometer never ticks), and frames come as the clock
     * advances (else the rising O3 bubbles keep asking for frames, each moving the clock on).
     */
    @Before
    public void showWindows() {
        System.setProperty(SHOWN, "true");
        // While paused, frames come only as the clock advances, so idling does not run away on the
        // bubbles' frame requests.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void clearShown() {
        System.clearProperty(SHOWN);
    }

    /** A fresh cloud whose device reports this air level and battery; the user logs in, bound to it. */
    private void cloudWithDevice(int level, int battery) throws Exception {
        // The running cloud is stopped before a new one with the wanted level and battery takes
        // its place.
        cloud.stop();
        cloud = new StandInCloud(level, battery, "1.0");
        logInWithDevice("13800138000", "abc12345", MAC);
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        idleFor(Duration.ofMillis(20)); // a frame: until it comes, a pending layout holds the queue
    }

    /** Time passes a second at a step, so that the held queue lets the Chronometer tick each second. */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            idleFor(Duration.ofSeconds(1));
        }
    }

    private void tapLevel() {
        // The tap's work and any views it adds appear only after a frame, hence the 20 ms idle.
        main.findViewById(R.id.tv_health_value).performClick();
        idleFor(Duration.ofMillis(20));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    private int ringRes() {
        // getCreatedFromResId gives the drawable resource the background was inflated from, so
        // tests compare resource ids instead of pixels.
        return shadowOf(main.findViewById(R.id.roundBar).getBackground()).getCreatedFromResId();
    }

    private int batteryRes() {
        return shadowOf(((ImageView) main.findViewById(R.id.img_battery)).getDrawable()).getCreatedFromResId();
    }

    private String str(int id) {
        return main.getString(id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void openShowsTheCloudsAirLevelAndBattery() throws Exception {
        // Level 3 gives the level-3 text and the orange ring. Battery 50 gives "50%" and the
        // yellow icon, and the level is also stored in preferences. After 100 ms img_anim has a
        // drawable.
        cloudWithDevice(3, 50);
        open();
        assertEquals(str(R.string.main_arilevel_3), text(R.id.tv_health_value));
        assertEquals(R.drawable.main_circle_orange, ringRes());
        assertEquals("50%", text(R.id.tv_battery));
        assertEquals(R.drawable.battery_icon_yellow, batteryRes());
        assertEquals(3, SharedPreferencesUtil.getInstance(main).getLevel(0));
        idleFor(Duration.ofMillis(100));
        assertNotNull(((ImageView) main.findViewById(R.id.img_anim)).getDrawable());
    }

    @Test
    public void tapLevelStartsTheThirtyMinuteClean() throws Exception {
        // A tap at level 4 sends exactly one clean and shows 29:59 at once. One second later the
        // timer reads 29:58, and after 17 more (18 in all) it reads 29:41. The level text then
        // reads "01" and rl_anim holds bubble views.
        cloudWithDevice(4, 80);
        open();
        tapLevel();
        assertEquals(1, cloud.cleanCount(MAC));
        assertEquals(View.VISIBLE, visibility(R.id.timer));
        assertEquals(View.INVISIBLE, visibility(R.id.tv_start));
        assertEquals(str(R.string.main_time) + "29:59", text(R.id.timer));
        seconds(1);
        assertEquals(str(R.string.main_time) + "29:58", text(R.id.timer));
        seconds(17);
        assertEquals(str(R.string.main_time) + "29:41", text(R.id.timer));
        assertEquals("01", text(R.id.tv_health_value));
        assertTrue(((ViewGroup) main.findViewById(R.id.rl_anim)).getChildCount() > 0);

        // A second tap during the clean only toasts main_toast_cleaning, and the clean count stays
        // at 1.
        tapLevel();
        assertEquals(str(R.string.main_toast_cleaning), toast());
        assertEquals(1, cloud.cleanCount(MAC));
    }

    @Test
    public void tapLevelWithoutDeviceAsksToBind() throws Exception {
        // Without a bound device, a tap shows a dialog asking to bind. Its positive button opens
        // BindingActivity, and no clean is sent.
        logIn("13800138000", "abc12345");
        open();
        tapLevel();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.main_please_binding), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(Duration.ofMillis(20));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, cloud.cleanCount(MAC));
    }

    @Test
    public void reopeningDuringACleanResumesTheCountdown() throws Exception {
        cloudWithDevice(4, 80);
        open();
        tapLevel();
        seconds(1);
        // After one second of cleaning the screen is destroyed, and it is reopened a minute later.
        // The timer reads 28:58, which is 29:59 minus 61 seconds, so the countdown comes from the
        // stored start time. Reopening also sends no second clean.
        controller.pause().stop().destroy();
        idleFor(Duration.ofMinutes(1));
        open();
        assertEquals(View.VISIBLE, visibility(R.id.timer));
        assertEquals(str(R.string.main_time) + "28:58", text(R.id.timer));
        seconds(1);
        assertEquals(str(R.string.main_time) + "28:57", text(R.id.timer));
        assertEquals("03", text(R.id.tv_health_value));
        assertEquals(1, cloud.cleanCount(MAC));
    }

    @Test
    public void settingsOpensAndBackTwiceLeaves() throws Exception {
        cloudWithDevice(2, 80);
        open();
        // The right title button opens SettingActivity. The first back press only toasts
        // main_press_back_again, and the second finishes the screen.
        main.findViewById(R.id.btn_title_right).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        main.onBackPressed();
        assertEquals(str(R.string.main_press_back_again), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cloudDownOrRefusingGivesAToast() throws Exception {
        cloudWithDevice(2, 80);
        open();
        // With the cloud stopped, a tap gives the common failure toast and no timer appears.
        cloud.stop();
        tapLevel();
        assertEquals(str(R.string.str_common_exception_faile), toast());
        assertEquals(View.INVISIBLE, visibility(R.id.timer));

        // Opening the screen then meets a session the new cloud refuses: it toasts the expired
        // text and opens LoginActivity without the start screen.
        cloud = new StandInCloud(2, 80, "1.0"); // knows no session
        open();
        assertEquals(str(R.string.str_user_guoqi), toast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("showStart", true));
    }

    @Test
    public void levelAndBatteryThresholds() throws Exception {
        // Battery 4 gets the red icon and 5 the yellow, while 74 is yellow and 75 green, so the
        // icon changes at 5 and at 75. Below 5 a tap gives main_toast_lowbattery and sends no
        // clean.
        int[][] cases = { // level, battery, its text, ring, battery icon
                {1, 4, R.string.main_arilevel_1, R.drawable.main_circle_green, R.drawable.battery_icon_red},
                {2, 5, R.string.main_arilevel_2, R.drawable.main_circle_blue, R.drawable.battery_icon_yellow},
                {4, 74, R.string.main_arilevel_4, R.drawable.main_circle_red, R.drawable.battery_icon_yellow},
                {4, 75, R.string.main_arilevel_4, R.drawable.main_circle_red, R.drawable.battery_icon_green},
        };
        for (int[] c : cases) {
            cloudWithDevice(c[0], c[1]);
            SharedPreferencesUtil.getInstance(app).setIsClean(false); // the clean of the case before
            open();
            String at = "level " + c[0] + ", battery " + c[1];
            assertEquals(at, str(c[2]), text(R.id.tv_health_value));
            assertEquals(at, c[3], ringRes());
            assertEquals(at, c[4], batteryRes());
            // Reset so a toast left from opening is not read as the tap's result.
            ShadowToast.reset();
            tapLevel();
            assertEquals(at, c[1] < 5 ? str(R.string.main_toast_lowbattery) : null, toast());
            assertEquals(at, c[1] < 5 ? 0 : 1, cloud.cleanCount(MAC));
        }
    }

    @Test
    public void storedCleanResumesWithinThirtyMinutesOnlyAndEndsAtLevelOne() throws Exception {
        cloudWithDevice(2, 80);
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app);
        prefs.setIsClean(true);
        // A start time 29:59 in the past leaves one second, so the timer shows 00:00. A second
        // later the clean ends: the timer hides, tv_start shows, and the level becomes 1 with the
        // green ring. The flag is cleared and level 1 is stored.
        prefs.setTime(ShadowSystem.currentTimeMillis() - (30 * 60 - 1) * 1000L);
        open();
        assertEquals(View.VISIBLE, visibility(R.id.timer));
        assertEquals(str(R.string.main_time) + "00:00", text(R.id.timer));
        seconds(1);
        assertEquals(View.INVISIBLE, visibility(R.id.timer));
        assertEquals(View.VISIBLE, visibility(R.id.tv_start));
        assertEquals(str(R.string.main_arilevel_1), text(R.id.tv_health_value));
        assertEquals(R.drawable.main_circle_green, ringRes());
        assertFalse(prefs.getIsClean(true));
        assertEquals(1, prefs.getLevel(0));
        controller.pause().stop().destroy();

        prefs.setIsClean(true);
        // A start time exactly 30 minutes back counts as ended, so no timer shows and a tap starts
        // a new clean.
        prefs.setTime(ShadowSystem.currentTimeMillis() - 30 * 60 * 1000L);
        open();
        assertEquals(View.INVISIBLE, visibility(R.id.timer));
        tapLevel();
        assertEquals(1, cloud.cleanCount(MAC));
    }

    @Test
    public void leavingTheScreenDuringACleanStopsTheO3BubblesAndReturningRestartsThem() throws Exception {
        cloudWithDevice(4, 80);
        open();
        tapLevel();
        seconds(2);
        // One-element array so the anonymous listener can count. The listener is added after two
        // seconds of cleaning, so only bubbles added later are counted.
        final int[] added = {0};
        ((ViewGroup) main.findViewById(R.id.rl_anim)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        added[0]++;
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        // While paused, five seconds add no bubble. After resume, bubbles are added again within
        // five seconds.
        controller.pause();
        seconds(5);
        assertEquals(0, added[0]);
        controller.resume();
        seconds(5);
        assertTrue(added[0] > 0);
    }
}
