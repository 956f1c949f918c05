/*
 * Drives BindingActivity through its screens (Begin, Ready, ConfigWifi, then BindUser or Error) by
 * clicking views and reading the fragment in R.id.container. When a test creates a StandInCleaner,
 * it answers FirstTimeConfig's datagrams as the device; without one the search ends in a timeout.
 * Every click is followed by idle so posted work and fragment changes take effect. waitFor polls
 * instead because device results come from other threads. The static FirstTimeConfig timeout is
 * lowered per test and restored afterwards, and the cleaner is stopped so it does not outlive the
 * test.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miberen.android.FirstTimeConfig;
import com.nordavex.haier.haierinterneticebox.CloudTestBase;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.fragment.BindingFragmentBegin;
import com.nordavex.haier.haierinterneticebox.fragment.BindingFragmentBindUser;
import com.nordavex.haier.haierinterneticebox.fragment.BindingFragmentConfigWifi;
import com.nordavex.haier.haierinterneticebox.fragment.BindingFragmentError;
import com.nordavex.haier.haierinterneticebox.fragment.BindingFragmentReady;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.talderel.www.uHomeHaierFreezerButler.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import standin.StandInCleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindingActivityTest extends CloudTestBase {

    private static final String PHONE = "13800138000";
    private static final String PASS = "secret88";
    private static final String MAC = "C8:93:46:1A:2B:3C";
    /**
     * The MAC without colons, the form the assertions expect in push tags and cloud device data.
     */
    private static final String BARE_MAC = "C893461A2B3C";

    private StandInCleaner cleaner;
    private BindingActivity activity;

    @Before
    public void homeWifi() {
        // A 5 s timeout keeps a search with no device from running for the full 100 s.
        FirstTimeConfig.timeoutMillis = 5000;
        // Also sets the DHCP gateway the config needs; tests that clear it call setWifi again.
        setWifi("HomeNet");
    }

    @After
    public void stopCleaner() {
        FirstTimeConfig.timeoutMillis = 100 * 1000;
        if (cleaner != null) {
            cleaner.stop();
        }
    }

    @Test
    public void startFromSettingsLeadsToReadyWhichAsksForWifi() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // btn_bind on SettingActivity starts BindingActivity without a "from" extra.
        settings.findViewById(R.id.btn_bind).performClick();
        open(shadowOf(settings).getNextStartedActivity());
        assertScreen(BindingFragmentBegin.class);
        click(R.id.btn_binding);
        assertScreen(BindingFragmentReady.class);

        // With no network, and then with mobile data, a Wi-Fi dialog appears and the screen stays
        // on Ready.
        setNetwork(null);
        click(R.id.btn_binding);
        closeNoWifiDialog();
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        click(R.id.btn_binding);
        closeNoWifiDialog();
        assertScreen(BindingFragmentReady.class);

        setNetwork(ConnectivityManager.TYPE_WIFI);
        click(R.id.btn_binding);
        assertScreen(BindingFragmentConfigWifi.class);
    }

    @Test
    public void configSendsWifiToTheDeviceAndListsIt() throws Exception {
        // An unknown SSID is shown as the noncharacterizable string; going back and returning
        // rereads the Wi-Fi name.
        setWifi("<unknown ssid>");
        openFromSettings();
        toConfig();
        assertEquals(activity.getString(R.string.str_net_Noncharacterizable), text(R.id.tv_wifi_ssid));
        click(R.id.btn_title_left);
        setWifi("HomeNet");
        click(R.id.btn_binding);
        assertEquals("HomeNet", text(R.id.tv_wifi_ssid));

        EditText pwd = (EditText) activity.findViewById(R.id.et_passwd);
        // The toggle switches the field between visible-password and password input, and its label
        // between hide and display.
        click(R.id.tv_display);
        assertEquals(activity.getString(R.string.hide), text(R.id.tv_display));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(R.id.tv_display);
        assertEquals(activity.getString(R.string.display), text(R.id.tv_display));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        click(R.id.tv_change_wifi);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With an empty password only a toast appears, and no search starts.
        click(R.id.btn_confirm);
        assertEquals(activity.getString(R.string.binding_connect_wifi_ssid_pwd_null), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        pwd.setText(PASS);
        activity.findViewById(R.id.btn_confirm).performClick();
        Dialog counting = ShadowDialog.getLatestDialog();
        assertTrue(counting.isShowing());
        assertEquals(activity.getString(R.string.binding_connect_wifi_searching),
                ((TextView) counting.findViewById(R.id.loading_text)).getText().toString());
        // After idle the countdown shows its starting value of 120.
        idle();
        assertEquals("120", ((TextView) counting.findViewById(R.id.tv_count)).getText().toString());

        // The device starts answering only after the search has begun, and it is still found.
        cleaner = new StandInCleaner(MAC, "e_1.0.0");
        waitFor(BindingFragmentBindUser.class);
        assertFalse(counting.isShowing());
        assertEquals("HomeNet", cleaner.getSsid());
        assertEquals(PASS, cleaner.getKey());
        ListView list = (ListView) activity.findViewById(R.id.lv_eggbox);
        assertEquals(1, list.getChildCount());
        // The list entry is the app name plus the last six hex digits of the MAC without colons.
        assertEquals(activity.getString(R.string.str_common_app_name) + "1A2B3C",
                ((TextView) list.getChildAt(0)).getText().toString());

        // Once the device has answered the phone stops sending the Wi-Fi password.
        Thread.sleep(FirstTimeConfig.SEND_INTERVAL);
        int sent = cleaner.getReceivedCount();
        Thread.sleep(2 * FirstTimeConfig.SEND_INTERVAL);
        assertEquals(sent, cleaner.getReceivedCount());
    }

    @Test
    public void addBindsTheDeviceInTheCloudAndOpensMain() throws Exception {
        // The account is only registered here. The login screen then logs in and, with no device
        // bound, starts BindingActivity marked as from login.
        register(PHONE, PASS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("showStart", false)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_passwd)).setText(PASS);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        Intent binding = shadowOf(login).getNextStartedActivity();
        assertEquals("login", binding.getStringExtra("from"));
        open(binding);
        toBindUser();

        click(R.id.btn_add);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(HaierApplication.isBinds);
        // A successful bind sets the push tags to just the bare MAC, and the cloud then lists that
        // device for the user.
        assertEquals(Collections.singleton(BARE_MAC), JPushInterface.getTags());
        assertEquals(BARE_MAC, HaierIceNetLib.getInstance(app)
                .getDownLoadUserDeviceInfo(HaierApplication.userId, "", "", "").device.mac);
    }

    @Test
    public void addRefusedByTheCloudShowsTheError() throws Exception {
        // Another account binds the device first, so the cloud refuses the second bind. isBinds is
        // reset because the helper had set it.
        logInWithDevice("13900139000", PASS, BARE_MAC);
        logIn(PHONE, PASS);
        HaierApplication.isBinds = false;
        openFromSettings();
        toBindUser();

        click(R.id.btn_add);
        assertScreen(BindingFragmentError.class);
        assertEquals("该设备已被其他用户绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(HaierApplication.isBinds);
        // On refusal the push tags stay empty.
        assertTrue(JPushInterface.getTags().isEmpty());
    }

    @Test
    public void noAnswerEndsOnTheErrorScreenWhichOffersRebindOrLeave() throws Exception {
        // A 300 ms timeout makes failOnce reach the error screen quickly.
        FirstTimeConfig.timeoutMillis = 300;
        failOnce();
        // The error screen is not on the back stack, so back asks whether to leave instead of
        // returning to an earlier screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        answerLeaveDialog(R.id.tv_no);
        click(R.id.btn_cancle);
        answerLeaveDialog(R.id.tv_no);
        assertScreen(BindingFragmentError.class);
        // Rebind goes to Ready, and back from Ready returns to Error, not Begin.
        click(R.id.btn_rebinding);
        assertScreen(BindingFragmentReady.class);
        click(R.id.btn_title_left);
        assertScreen(BindingFragmentError.class);
        click(R.id.btn_cancle);
        answerLeaveDialog(R.id.tv_yes);
        assertTrue(activity.isFinishing());

        // This is a fresh activity; back on its error screen, answered "yes", leaves directly.
        failOnce();
        activity.onBackPressed();
        answerLeaveDialog(R.id.tv_yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noResultWithinTheCountdownEndsOnTheErrorScreen() throws Exception {
        // With a 10 min timeout only the screen's 120 s countdown can end the search; idleFor
        // moves the main looper's clock past it.
        FirstTimeConfig.timeoutMillis = 10 * 60 * 1000;
        openFromSettings();
        toConfig();
        confirm(PASS);
        Dialog counting = ShadowDialog.getLatestDialog();
        idleFor(Duration.ofSeconds(121));
        assertScreen(BindingFragmentError.class);
        assertFalse(counting.isShowing());
    }

    @Test
    public void aConfigThatCannotStartEndsOnTheErrorScreenAndARetryStillBinds() throws Exception {
        openFromSettings();
        toConfig();
        // With the DHCP info cleared the config cannot start: the error screen shows at once and
        // the dialog is already closed.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(null);
        confirm(PASS);
        assertScreen(BindingFragmentError.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // setWifi restores the DHCP info, and the cleaner starts before the retry so the second
        // search finds it.
        setWifi("HomeNet");
        cleaner = new StandInCleaner(MAC, "e_1.0.0");
        click(R.id.btn_rebinding);
        click(R.id.btn_binding);
        confirm(PASS);
        waitFor(BindingFragmentBindUser.class);
    }

    @Test
    public void aSecondFailureAfterRebindShowsTheErrorAgain() throws Exception {
        FirstTimeConfig.timeoutMillis = 300;
        failOnce();
        click(R.id.btn_rebinding);
        assertScreen(BindingFragmentReady.class);
        click(R.id.btn_binding);
        assertScreen(BindingFragmentConfigWifi.class);
        confirm(PASS);
        waitFor(BindingFragmentError.class);
    }

    @Test
    public void backOnBeginLeavesAtTheSecondPressWhenOpenedFromLogin() {
        // Opened from login, the first back only shows a toast; opened from settings, a single
        // back leaves.
        open(new Intent(app, BindingActivity.class).putExtra("from", "login"));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        openFromSettings();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Opened from login, sends the settings with no device answering. */
    private void failOnce() throws InterruptedException {
        // No cleaner is running, so the search fails; callers set a short timeout to keep this
        // quick.
        open(new Intent(app, BindingActivity.class).putExtra("from", "login"));
        toConfig();
        confirm(PASS);
        waitFor(BindingFragmentError.class);
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(BindingActivity.class, intent).setup().visible().get();
        idle();
    }

    private void openFromSettings() {
        open(new Intent(app, BindingActivity.class));
    }

    private void toConfig() {
        // Begin and Ready both use btn_binding, so two clicks reach ConfigWifi.
        click(R.id.btn_binding);
        click(R.id.btn_binding);
        assertScreen(BindingFragmentConfigWifi.class);
    }

    private void confirm(String password) {
        ((EditText) activity.findViewById(R.id.et_passwd)).setText(password);
        click(R.id.btn_confirm);
    }

    private void toBindUser() throws Exception {
        // Started before the search, so the device can answer the first datagrams.
        cleaner = new StandInCleaner(MAC, "e_1.0.0");
        toConfig();
        confirm(PASS);
        waitFor(BindingFragmentBindUser.class);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void assertScreen(Class<? extends Fragment> cls) {
        assertEquals(cls, screen().getClass());
    }

    /** Results come from FirstTimeConfig's threads: polls the main looper for up to 3 s. */
    private void waitFor(Class<? extends Fragment> cls) throws InterruptedException {
        // Up to 150 rounds of 20 ms; the final assertScreen reports the screen actually reached.
        for (int i = 0; i < 150 && !cls.isInstance(screen()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertScreen(cls);
    }

    private void closeNoWifiDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Answers the leave dialog; "no" closes it and stays. */
    private void answerLeaveDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // Only "no" is checked here; after "yes", callers check that the activity finishes.
        if (button == R.id.tv_no) {
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());
        }
    }
}
