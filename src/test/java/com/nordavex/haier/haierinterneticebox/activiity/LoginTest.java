/*
 * Tests LoginActivity against the cloud from CloudTestBase: form validation, no network, lockout
 * after wrong passwords, the remembered password, where a successful login leads, the
 * forgotten-password page, an expired session and a stopped cloud. submit fills the two fields,
 * clicks log in, runs the main looper and returns the latest toast, so each assertion reads the
 * reaction to exactly one attempt. opened then reads which activity that attempt started. Tests
 * that need an account call register first. Successful logins are also checked through the static
 * state in HaierApplication and the push tags in JPushInterface.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nordavex.haier.haierinterneticebox.CloudTestBase;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.talderel.www.uHomeHaierFreezerButler.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity is instrumented so that its System.currentTimeMillis() (the lockout) follows Robolectric's clock. */
@Config(instrumentedPackages = "com.nordavex.haier.haierinterneticebox.activiity.LoginActivity")
public class LoginTest extends CloudTestBase {

    /**
     * BAD_LOGIN is compared verbatim with the toast a wrong password gives. PHONE is eleven digits
     * starting with 13, a form isPhoneNO accepts in the phone rules test.
     */
    private static final String PHONE = "13800138000", PASS = "secret88", BAD_LOGIN = "用户名或密码错误";

    private LoginActivity screen() {
        // showStart false skips the start screen so the form can be used at once. visible() makes
        // the views shown so clicks reach them.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("showStart", false);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().visible().get();
    }

    /** Fills the form, taps "log in" and returns the toast it showed (null for none). */
    private static String submit(LoginActivity login, String phone, String pass) {
        // Resetting first keeps a toast from an earlier attempt from being read as this one's, so
        // null really means no toast.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_passwd)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        // The login result is delivered on the main looper, so its toast only exists after idling.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String opened(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a later call only sees
        // activities started after this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String str(int id) {
        return app.getString(id);
    }

    @Test
    public void loginRefusesEmptyFieldsBadPhoneBadPasswordLengthAndNoNetwork() {
        LoginActivity login = screen();
        // A password of a single space gets the same empty-field message as an empty phone. A
        // ten-digit phone fails the phone check. Password lengths of 5 and 33 are both refused
        // while the eight-character PASS passes, so the length is bounded on both sides.
        assertEquals(str(R.string.str_login_no_userandpass_null), submit(login, "", PASS));
        assertEquals(str(R.string.str_login_no_userandpass_null), submit(login, PHONE, " "));
        assertEquals(str(R.string.str_register_phonecode), submit(login, "1380013800", PASS));
        assertEquals(str(R.string.str_register_passwordnull), submit(login, PHONE, "12345"));
        assertEquals(str(R.string.str_register_passwordnull), submit(login, PHONE, "123456789012345678901234567890123"));
        // Without a network the attempt shows no toast. It shows a dialog with str_no_network
        // instead and starts nothing.
        setNetwork(null);
        assertNull(submit(login, PHONE, PASS));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(str(R.string.str_no_network), shadowOf(dialog).getMessage().toString());
        assertNull(opened(login));
    }

    @Test
    public void fourWrongPasswordsLockLoginForTwoMinutes() throws Exception {
        register(PHONE, PASS);
        LoginActivity login = screen();
        // Each of four wrong passwords gets BAD_LOGIN. The fifth attempt gets
        // str_login_error_message and opens nothing, even though its password is right.
        for (int i = 0; i < 4; i++) {
            assertEquals(BAD_LOGIN, submit(login, PHONE, "wrong999"));
        }
        assertEquals(str(R.string.str_login_error_message), submit(login, PHONE, PASS));
        assertNull(opened(login));
        // The instrumented currentTimeMillis follows Robolectric's clock, so 121 seconds here is
        // past the two-minute lock. The right password then opens BindingActivity, since the
        // account has no device.
        idleFor(Duration.ofSeconds(121));
        assertNull(submit(login, PHONE, PASS));
        assertEquals(BindingActivity.class.getName(), opened(login));
    }

    @Test
    public void lockoutHoldsUnderTwoMinutesAndCountingStartsOverAfterIt() throws Exception {
        register(PHONE, PASS);
        LoginActivity login = screen();
        // In each round the lock still holds at 119 seconds, then 2 more seconds pass (121 in
        // all). In the second round, four wrong passwords again get BAD_LOGIN rather than the
        // lockout message. That shows the failure count started over when the first lock ran out.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 4; i++) {
                assertEquals(BAD_LOGIN, submit(login, PHONE, "wrong999"));
            }
            idleFor(Duration.ofSeconds(119));
            assertEquals(str(R.string.str_login_error_message), submit(login, PHONE, PASS));
            idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void rememberedPasswordFillsTheNextLoginForm() throws Exception {
        register(PHONE, PASS);
        LoginActivity login = screen();
        CheckBox remember = login.findViewById(R.id.cb_remember_passwd);
        // The box starts unchecked. Checking it before a successful login makes the next screen
        // prefill both fields and the box.
        assertFalse(remember.isChecked());
        remember.performClick();
        submit(login, PHONE, PASS);
        assertEquals(BindingActivity.class.getName(), opened(login));

        LoginActivity again = screen();
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals(PASS, ((EditText) again.findViewById(R.id.et_passwd)).getText().toString());
        remember = again.findViewById(R.id.cb_remember_passwd);
        assertTrue(remember.isChecked());
        // Unchecking the box and logging in again still keeps the phone, but the third screen has
        // an empty password and an unchecked box.
        remember.performClick();
        submit(again, PHONE, PASS);

        LoginActivity third = screen();
        assertEquals(PHONE, ((EditText) third.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", ((EditText) third.findViewById(R.id.et_passwd)).getText().toString());
        assertFalse(((CheckBox) third.findViewById(R.id.cb_remember_passwd)).isChecked());
    }

    @Test
    public void loginOpensBindingWithoutADeviceAndMainWithTheDeviceMacAsPushTag() throws Exception {
        register(PHONE, PASS);
        LoginActivity login = screen();
        // A successful login shows no toast and opens BindingActivity with from=login. It also
        // sets isLogin and the user's mobile in HaierApplication. The login screen only finishes
        // after a further second.
        assertNull(submit(login, PHONE, PASS));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("from"));
        assertTrue(HaierApplication.isLogin);
        assertEquals(PHONE, HaierApplication.queryUserInfo.user.userBaseBean.mobile);
        assertFalse(HaierApplication.isBinds);
        idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());

        // This is called with a one-device JSON list, after which the next login opens
        // MainActivity2. The device's mac comes back with its colons dropped, so
        // "AC:CF:23:00:11:22" becomes "ACCF23001122", and that value is the only push tag.
        HaierIceNetLib.getInstance(app).getUserBindDeviceInfo(HaierApplication.userId,
                "{\"devices\":[{\"id\":\"d1\",\"mac\":\"AC:CF:23:00:11:22\",\"name\":\"n\"}]}");
        LoginActivity again = screen();
        submit(again, PHONE, PASS);
        assertEquals(MainActivity2.class.getName(), opened(again));
        assertTrue(HaierApplication.isBinds);
        assertEquals("ACCF23001122", HaierApplication.downLoadDevice.device.mac);
        assertEquals(Collections.singleton("ACCF23001122"), JPushInterface.getTags());
    }

    @Test
    public void forgotPasswordOpensTheCloudsPage() throws Exception {
        LoginActivity login = screen();
        // Forgot-password opens PublicWebViewActivity, whose WebView must load
        // string_forgetpassword_url. The same URL is then fetched over HTTP and must answer 200
        // with a page containing the title string.
        login.findViewById(R.id.tv_forget_passwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        PublicWebViewActivity page = Robolectric.buildActivity(PublicWebViewActivity.class, next).setup().get();
        String url = str(R.string.string_forgetpassword_url);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.mwebview)).getLastLoadedUrl());

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        // With "\\A" as its delimiter, Scanner returns the whole stream as one token.
        String html = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains(str(R.string.str_forgetpasswordphone_title)));
    }

    @Test
    public void aSessionTheRestartedCloudNoLongerKnowsSendsTheUserToLogin() throws Exception {
        // The new cloud does not know the session this login made, so MainActivity2's first
        // request is refused. It toasts str_user_guoqi and sends the user to LoginActivity with
        // showStart false, and that screen's start view is then GONE.
        logInWithDevice(PHONE, PASS, "AC:CF:23:00:11:22");
        cloud.stop();
        cloud = startCloud(2, 80);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        assertEquals(str(R.string.str_user_guoqi), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("showStart", true));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.ll_start).getVisibility());
        assertTrue(main.isFinishing());
    }

    @Test
    public void phoneAndPasswordRulesAndTheSessionExpiredCode() {
        // Only the first two entries pass (i < 2): eleven digits starting 13 or 19. A leading 12
        // or 2, ten or twelve digits, a letter, a +86 prefix, a leading space, the empty string
        // and null all fail.
        String[] phones = {"13800138000", "19912345678", "12800138000", "23800138000", "1380013800",
                "138001380001", "1380013800a", "+8613800138000", " 13800138000", "", null};
        for (int i = 0; i < phones.length; i++) {
            assertEquals(phones[i], i < 2, NetWorkUtils.isPhoneNO(phones[i]));
        }
        // StringFilter returns true for entries from index 3 on (i > 2), each holding a space, a
        // tab, a CJK character, a full-width letter or an accented letter. It returns false for
        // the printable ASCII sample, the empty string and null.
        String[] passwords = {"Az09!~/{", "", null, "abc 123", "abc\t123", "密码123", "ａbc123", "café12"};
        for (int i = 0; i < passwords.length; i++) {
            assertEquals(passwords[i], i > 2, NetWorkUtils.StringFilter(passwords[i]));
        }

        // MessageTokenBox returns false and neither toasts nor starts anything for "00000",
        // "22101" and null. Only "22109" toasts the expired text and opens LoginActivity. That
        // intent carries FLAG_ACTIVITY_NEW_TASK because it is started from the application context
        // rather than an activity.
        assertFalse(NetWorkUtils.MessageTokenBox(app, "00000"));
        assertFalse(NetWorkUtils.MessageTokenBox(app, "22101"));
        assertFalse(NetWorkUtils.MessageTokenBox(app, null));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(NetWorkUtils.MessageTokenBox(app, "22109"));
        assertEquals(str(R.string.str_user_guoqi), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("showStart", true));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void cloudDownGivesAToastAndNoCrash() throws Exception {
        // With the cloud stopped after registering, login gets the common failure toast, starts
        // nothing and stays open.
        register(PHONE, PASS);
        cloud.stop();
        LoginActivity login = screen();
        assertEquals(str(R.string.str_common_exception_faile), submit(login, PHONE, PASS));
        assertNull(opened(login));
        assertFalse(login.isFinishing());

        // Registration needs the agree box checked before the button does anything, so the same
        // failure toast here comes from the stopped cloud.
        RegisteruserActivity form = Robolectric.buildActivity(RegisteruserActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900139000");
        ((EditText) form.findViewById(R.id.et_passwd)).setText(PASS);
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.btn_regist).performClick();
        idle();
        assertEquals(str(R.string.str_common_exception_faile), ShadowToast.getTextOfLatestToast());
        assertNull(opened(form));
    }
}
