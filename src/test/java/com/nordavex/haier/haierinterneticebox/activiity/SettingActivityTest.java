package com.nordavex.haier.haierinterneticebox.activiity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordavex.haier.haierinterneticebox.CloudTestBase;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.bean.request.VolumeSettingRequest;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.utils.SharedPreferencesUtil;
import com.nordavex.haier.haierinterneticebox.view.TosGallery;
import com.talderel.www.uHomeHaierFreezerButler.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends CloudTestBase {

    /**
     * MAC is bound in setup and is the key under which the cloud keeps the volume and frequency
     * codes that the tests read back.
     */
    private static final String MAC = "AC:CF:23:00:00:06";

    private SharedPreferencesUtil prefs;
    private HaierIceNetLib lib;

    @Before
    public void bound() throws Exception {
        // Runs before each test, so HaierApplication.userId is set and the device bound before
        // cloudSet or the activity uses them.
        logInWithDevice("13800000006", "secret66", MAC);
        prefs = SharedPreferencesUtil.getInstance(app);
        lib = HaierIceNetLib.getInstance(app);
    }

    private SettingActivity open() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        // Running the looper after setup lets any cloud requests made on opening answer, so the
        // views are filled before the test reads them.
        idle();
        return a;
    }

    /** Sets the cloud's volume ("1") or frequency ("2") code as the app would. */
    private void cloudSet(String type, int code) throws Exception {
        // A failed set fails the test here with its code, rather than showing up later as a wrong
        // display.
        assertEquals("00000", lib.getVolumeSet(new VolumeSettingRequest(type, "" + code).getJson(),
                MAC, HaierApplication.userId).retCode);
    }

    /** What the phone has stored; 0 stands for nothing stored. */
    private void store(int volume, int frequency) {
        // Clearing the whole haier_ice file makes a 0 argument mean "no key stored", so the
        // activity must fetch; it also drops any other stored flag, such as the notice setting.
        app.getSharedPreferences("haier_ice", 0).edit().clear().commit();
        if (volume > 0) prefs.setVolume(volume);
        if (frequency > 0) prefs.setFrequency(frequency);
    }

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger on the gallery from ys[0] through ys[1..] to the last, stepMs apart, then let go. */
    private static void swipe(SettingActivity a, int stepMs, int... ys) {
        TosGallery g = a.findViewById(R.id.gallery);
        // Every event shares the down time, and each later event is stamped after idleFor, so the
        // speed comes from the y steps over stepMs. Ten-millisecond steps make a fling, while 300
        // ms steps make a slow drag.
        long down = SystemClock.uptimeMillis();
        g.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            idleFor(Duration.ofMillis(stepMs));
            g.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 40, ys[i], 0));
        }
        idleFor(Duration.ofMillis(stepMs));
        g.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 40, ys[ys.length - 1], 0));
        // Three seconds lets the fling and the settling finish, and the volume be sent, before the
        // caller asserts.
        idleFor(Duration.ofSeconds(3));
    }

    /** The gallery's rows 100 ... 1000, only the selected one blue; the label shows it. */
    private static void assertSelected(SettingActivity a, int volume) {
        TosGallery g = a.findViewById(R.id.gallery);
        // All ten rows are laid out as children. For example, a volume of 200 means position 1
        // (200 / 100 − 1).
        assertEquals(10, g.getChildCount());
        assertEquals(volume / 100 - 1, g.getSelectedItemPosition());
        int blue = a.getResources().getColor(R.color.text_color_blue);
        for (int i = 0; i < 10; i++) {
            TextView row = (TextView) g.getChildAt(i);
            assertEquals("" + (i + 1) * 100, row.getText().toString());
            assertEquals(i == g.getSelectedItemPosition(), row.getCurrentTextColor() == blue);
        }
        assertEquals(volume + "L", text(a, R.id.tv_volume));
    }

    private static void release(SettingActivity a, int progress) {
        SeekBar bar = a.findViewById(R.id.seekBar);
        bar.setProgress(progress);
        // setProgress alone does not end a touch; calling onStopTrackingTouch stands in for
        // lifting the finger, which is when the bar snaps and sends.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    /** Presses the confirm button of the dialog on screen. */
    private static void confirm() {
        // The positive button of the most recent dialog is pressed, and the looper is then run so
        // its action completes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void openingFetchesVolumeAndFrequencyFromTheCloudAndStoresThem() throws Exception {
        cloudSet("1", 2);
        cloudSet("2", 5);
        SettingActivity a = open();
        // Cloud volume code 2 shows 200, and frequency code 5 shows 5H at progress 332 (68 + 2 ×
        // 132); both values are then stored.
        assertSelected(a, 200);
        assertEquals("5H", text(a, R.id.tv_frequency));
        assertEquals(332, ((SeekBar) a.findViewById(R.id.seekBar)).getProgress());
        assertEquals(200, prefs.getVolume(0));
        assertEquals(5, prefs.getFrequency(0));
    }

    @Test
    public void flingingTheGallerySendsTheVolumeWhereItSettles() {
        store(100, 4);
        SettingActivity a = open();
        // A fast upward swipe from y 110 to 30 flings the list. Where it stops is not fixed, only
        // that it is past 200; any volume above 200 sends code 3 while the exact volume is stored.
        swipe(a, 10, 110, 90, 70, 50, 30);
        TosGallery g = a.findViewById(R.id.gallery);
        int volume = (g.getSelectedItemPosition() + 1) * 100;
        assertTrue("flung past 200: " + volume, volume > 200);
        assertSelected(a, volume);
        assertEquals(3, cloud.volumeCode(MAC));
        assertEquals(volume, prefs.getVolume(0));
    }

    @Test
    public void draggingTheFrequencyBarSnapsAndSendsIt() {
        store(100, 3);
        SettingActivity a = open();
        // Progress 300 is past the 266 boundary, so the bar snaps to 332 and 5H.
        release(a, 300);
        assertEquals(332, ((SeekBar) a.findViewById(R.id.seekBar)).getProgress());
        assertEquals("5H", text(a, R.id.tv_frequency));
        assertEquals(5, cloud.frequencyCode(MAC));
        assertEquals(5, prefs.getFrequency(0));
    }

    @Test
    public void noticesToggleIsStoredRestoredAndStopsOrResumesPush() {
        store(100, 3);
        SettingActivity a = open();
        // With preferences cleared, notices start switched on. The default passed to getIsNotice
        // is the opposite of the expected value, so each check proves that a value was stored.
        assertTrue(((ToggleButton) a.findViewById(R.id.btn_notice)).isChecked());
        a.findViewById(R.id.btn_notice).performClick();
        assertEquals(a.getString(R.string.sertting_notice_close), text(a, R.id.tv_notice_value));
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(prefs.getIsNotice(true));

        // A new activity reads the stored "off" and shows it; toggling again resumes push and
        // stores "on".
        SettingActivity again = open();
        assertFalse(((ToggleButton) again.findViewById(R.id.btn_notice)).isChecked());
        assertEquals(a.getString(R.string.sertting_notice_close), text(again, R.id.tv_notice_value));
        again.findViewById(R.id.btn_notice).performClick();
        assertEquals(a.getString(R.string.sertting_notice_open), text(again, R.id.tv_notice_value));
        assertFalse(JPushInterface.isPushStopped(app));
        assertTrue(prefs.getIsNotice(false));
    }

    @Test
    public void unbindingAsksThenUnbindsInTheCloudAndOffersBinding() throws Exception {
        store(100, 3);
        // The tag is set so the test can check that unbinding clears it.
        JPushInterface.setTags(app, Collections.singleton(MAC), null);
        SettingActivity a = open();
        assertEquals(a.getString(R.string.setting_unbinding), text(a, R.id.btn_bind));

        // With no network, the confirmed unbind shows a str_no_network dialog and the device stays
        // bound.
        setNetwork(null);
        a.findViewById(R.id.btn_bind).performClick();
        confirm();
        assertEquals(a.getString(R.string.str_no_network),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(HaierApplication.isBinds);

        setNetwork(ConnectivityManager.TYPE_WIFI);
        a.findViewById(R.id.btn_bind).performClick();
        confirm();
        // After unbinding, the cloud lists an empty MAC, the tags are gone, and the button offers
        // binding; pressing it now opens BindingActivity.
        assertEquals("", lib.getDownLoadUserDeviceInfo(HaierApplication.userId, "", "", "").device.mac);
        assertTrue(JPushInterface.getTags().isEmpty());
        assertFalse(HaierApplication.isBinds);
        assertEquals(a.getString(R.string.setting_binding), text(a, R.id.btn_bind));

        a.findViewById(R.id.btn_bind).performClick();
        assertEquals(BindingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensLogin() throws Exception {
        store(100, 3);
        JPushInterface.setTags(app, Collections.singleton(MAC), null);
        SettingActivity a = open();
        a.findViewById(R.id.btn_exit).performClick();
        confirm();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is opened with showStart false. Afterwards the same volume call that succeeded in
        // setup gets 22109 from the cloud.
        assertFalse(next.getBooleanExtra("showStart", true));
        assertFalse(HaierApplication.isLogin);
        assertFalse(HaierApplication.isBinds);
        assertTrue(JPushInterface.getTags().isEmpty());
        assertEquals("22109", lib.getVolumeSet(new VolumeSettingRequest("1", "1").getJson(),
                MAC, HaierApplication.userId).retCode);
    }

    @Test
    public void frequencyBarSnapsToTheNearestStop() {
        store(100, 3);
        SettingActivity a = open();
        // The stops sit at progress 68, 200 and 332, each 132 apart, and a release snaps to the
        // nearest one. The boundaries are halfway between stops: 133 gives 3, 134 gives 4, 265
        // gives 4 and 266 gives 5. Each release also sends the code.
        int[][] cases = {{0, 3}, {68, 3}, {133, 3}, {134, 4}, {200, 4}, {265, 4}, {266, 5}, {400, 5}};
        for (int[] c : cases) {
            release(a, c[0]);
            assertEquals("progress " + c[0], c[1] + "H", text(a, R.id.tv_frequency));
            assertEquals("progress " + c[0], 68 + (c[1] - 3) * 132,
                    ((SeekBar) a.findViewById(R.id.seekBar)).getProgress());
            assertEquals("progress " + c[0], c[1], cloud.frequencyCode(MAC));
        }
    }

    @Test
    public void volumeCodesBetweenTheListAndTheCloud() throws Exception {
        cloudSet("2", 4);
        int[] shown = {100, 200, 300};
        for (int code = 1; code <= 3; code++) {
            // With nothing stored the screen fetches the volume, so cloud codes 1, 2 and 3 show as
            // 100, 200 and 300.
            cloudSet("1", code);
            store(0, 0);
            assertSelected(open(), shown[code - 1]);
        }
        // A slow drag of one or two rows settles there; 100 sends 1, 200 sends 2, more sends 3.
        store(100, 4);
        SettingActivity a = open();
        swipe(a, 300, 100, 80, 60, 40);
        assertSelected(a, 200);
        assertEquals(2, cloud.volumeCode(MAC));
        swipe(a, 300, 40, 60, 80, 100);
        assertSelected(a, 100);
        assertEquals(1, cloud.volumeCode(MAC));
        // A slow 100-pixel drag upward goes two rows from 100 and settles at 300, which sends 3.
        swipe(a, 300, 110, 90, 60, 30, 10);
        assertSelected(a, 300);
        assertEquals(3, cloud.volumeCode(MAC));
    }

    @Test
    public void storedPairShowsWithoutAskingButAMissingOneFetchesBoth() throws Exception {
        cloudSet("1", 2);
        cloudSet("2", 5);
        store(700, 3);
        SettingActivity a = open();
        // The cloud holds 2 and 5, yet the stored 700 and 3H show, so no fetch happens.
        assertSelected(a, 700);
        assertEquals("3H", text(a, R.id.tv_frequency));

        // With the volume missing, both values are fetched, and the cloud's frequency 5 replaces
        // the stored 4.
        store(0, 4);
        a = open();
        assertSelected(a, 200);
        assertEquals("5H", text(a, R.id.tv_frequency));
        assertEquals(5, prefs.getFrequency(0));
    }
}
