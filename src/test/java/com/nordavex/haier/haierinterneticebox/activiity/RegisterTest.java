/*
 * Robolectric tests that drive the registration form, the agreement screen and the activation
 * screen against the test cloud, using the app, cloud, idle and idleFor that CloudTestBase
 * supplies. The helpers open an attached activity, type into a field, and click and then run the
 * main looper. agree() passes the agreement screen's result back into the form, as Android would
 * after that screen finishes. The tests cover four things: the phone mark and the password
 * warnings on the form, the need to agree before registering, a refused phone, and the activation
 * countdown with resending and code checking.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavex.haier.haierinterneticebox.CloudTestBase;
import com.nordavex.haier.haierinterneticebox.bean.request.LoginRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.RegistRequest;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.talderel.www.uHomeHaierFreezerButler.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends CloudTestBase {

    /**
     * PHONE has eleven digits, the length the form marks as right; the registration tests register
     * it through the cloud, so a second registration with it finds it taken.
     */
    private static final String PHONE = "13800138000", PASS = "secret88";

    private RegisteruserActivity form() {
        // visible() attaches the window, so the password popup can show and clicks reach attached
        // views.
        return Robolectric.buildActivity(RegisteruserActivity.class).setup().visible().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper after the click lets any work the click posted finish before the
        // test asserts.
        idle();
    }

    private static boolean warned(RegisteruserActivity form) {
        // popWindow stays null until the first warning, so a form that never warned counts as not
        // warned.
        return form.popWindow != null && form.popWindow.isShowing();
    }

    private void assertMark(EditText phone, int drawable) {
        // Index 2 is the right drawable in the left, top, right, bottom order; the constant states
        // are compared because each getDrawable call may return a new Drawable built on the same
        // shared state.
        Drawable right = phone.getCompoundDrawables()[2];
        assertSame(app.getDrawable(drawable).getConstantState(), right.getConstantState());
    }

    /** Reads the agreement and taps "agree"; its result goes back to the form. */
    private void agree(RegisteruserActivity form) {
        click(form, R.id.tv_haier_agree);
        // The click started the agreement screen; taking its intent off the queue gives both the
        // screen's launch intent and the request that receiveResult must match.
        Intent request = shadowOf(form).getNextStartedActivity();
        RegisterTreatyActivity treaty = Robolectric.buildActivity(RegisterTreatyActivity.class, request)
                .setup().get();
        click(treaty, R.id.btn_aggree);
        assertTrue(treaty.isFinishing());
        // The agreement's result code and data reach the form as onActivityResult would deliver
        // them, and the form then ticks cb_agree.
        shadowOf(form).receiveResult(request, shadowOf(treaty).getResultCode(), shadowOf(treaty).getResultIntent());
    }

    @Test
    public void registerFormMarksThePhoneWarnsOfBadPasswordsAndShowsThePassword() {
        RegisteruserActivity form = form();
        EditText phone = form.findViewById(R.id.et_phone);
        phone.setText("1380013800");
        // Ten digits gets the fault mark and eleven gets the right mark; setText alone is enough,
        // so the mark follows each text change.
        assertMark(phone, R.drawable.text_fault);
        phone.setText(PHONE);
        assertMark(phone, R.drawable.text_right);

        String max = "12345678901234567890123456789012";
        // max is 32 characters. The cases show that 5 or 33 characters warn while 6 and 32 do not,
        // a space or non-ASCII characters warn, punctuation does not, and an empty field gives no
        // warning.
        String[] passwords = {"12345", "123456", max + "3", max, "abc 123", "", "密码abc123", "Az!@#~9"};
        boolean[] warn = {true, false, true, false, true, false, true, false};
        for (int i = 0; i < passwords.length; i++) {
            type(form, R.id.et_passwd, passwords[i]);
            // Each case is checked right after typing, so after "12345" warns, "123456" must leave
            // no popup showing; the password names the failing case.
            assertEquals(passwords[i], warn[i], warned(form));
        }
        type(form, R.id.et_passwd, "1");
        // The popup's content view is a TextView, and for a one-character password it holds
        // error_password_str1.
        assertEquals(app.getString(R.string.error_password_str1),
                ((TextView) form.popWindow.getContentView()).getText().toString());

        EditText pass = form.findViewById(R.id.et_passwd);
        TextView display = form.findViewById(R.id.tv_display);
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The first click unmasks the password and relabels the toggle "hide"; the second click
        // masks it again and restores "display".
        click(form, R.id.tv_display);
        assertEquals(app.getString(R.string.hide), display.getText().toString());
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(form, R.id.tv_display);
        assertEquals(app.getString(R.string.display), display.getText().toString());
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void registerNeedsTheAgreementThenOpensActivationAndRefusesATakenPhone() {
        RegisteruserActivity form = form();
        type(form, R.id.et_phone, PHONE);
        type(form, R.id.et_passwd, PASS);
        // Without agreement, registering only shows toast_agree, and no activation code is created
        // in the cloud.
        click(form, R.id.btn_regist);
        assertEquals(app.getString(R.string.toast_agree), ShadowToast.getTextOfLatestToast());
        assertEquals(null, cloud.lastActivationCode());

        agree(form);
        assertTrue(((CheckBox) form.findViewById(R.id.cb_agree)).isChecked());
        click(form, R.id.btn_regist);
        // A successful registration starts RegisterActivateActivity with the phone extra, finishes
        // the form and leaves an activation code in the cloud.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(RegisterActivateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        assertTrue(form.isFinishing());
        assertTrue(cloud.lastActivationCode() != null);

        // A new form with the same phone and another password gets str_cunzai and starts nothing.
        RegisteruserActivity again = form();
        type(again, R.id.et_phone, PHONE);
        type(again, R.id.et_passwd, "other999");
        agree(again);
        click(again, R.id.btn_regist);
        assertEquals(app.getString(R.string.str_cunzai), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aPhoneThatIsNoMobileNumberIsRefusedByTheCloudAndTheFormStays() {
        RegisteruserActivity form = form();
        type(form, R.id.et_phone, "12345");
        type(form, R.id.et_passwd, PASS);
        agree(form);
        click(form, R.id.btn_regist);
        // The five-digit phone is not stopped by the form; the toast must match this literal text
        // rather than a string resource, and the form stays open with no activation code sent.
        assertEquals("手机号码格式不正确，请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        assertEquals(null, cloud.lastActivationCode());
    }

    @Test
    public void activationCountsDownSendsANewCodeRefusesAWrongOneAndOpensLogin() throws Exception {
        HaierIceNetLib lib = HaierIceNetLib.getInstance(app);
        // The account is registered directly through the library. Login then answers 22102; after
        // activation on the screen it answers 00000.
        lib.getRegist(new RegistRequest(PHONE, PASS, PHONE, 0, "", PHONE).getJson());
        String login = new LoginRequest(PHONE, PASS, "0", "1", "1").getJson();
        assertEquals("22102", lib.loginInfo(login).retCode);
        Intent intent = new Intent(app, RegisterActivateActivity.class).putExtra("phone", PHONE)
                .putExtra("password", PASS);
        RegisterActivateActivity screen = Robolectric.buildActivity(RegisterActivateActivity.class, intent)
                .setup().visible().get();
        TextView getCode = screen.findViewById(R.id.tv_get_jhm);
        String second = app.getString(R.string.second);
        // On opening, the countdown shows 59 and the button cannot be clicked. 20.5 s later it
        // shows 39 (59 − 20); the extra half second keeps the check off a tick boundary. After 40
        // s more the countdown has ended.
        assertEquals("59" + second, getCode.getText().toString());
        assertFalse(getCode.isClickable());
        idleFor(Duration.ofMillis(20500));
        assertEquals("39" + second, getCode.getText().toString());
        idleFor(Duration.ofSeconds(40));
        assertEquals(app.getString(R.string.reget_jihuoma), getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // Resending toasts the literal text, restarts the countdown at 59 and leaves the new code
        // in the cloud.
        click(screen, R.id.tv_get_jhm);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("59" + second, getCode.getText().toString());
        String code = cloud.lastActivationCode();

        // The wrong code is chosen so that it can never equal the real one.
        type(screen, R.id.et_jhm, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.btn_done);
        assertEquals(app.getString(R.string.str_changepass_wrongcode), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_jhm, code);
        click(screen, R.id.btn_done);
        // The right code opens LoginActivity and finishes the activation screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("00000", lib.loginInfo(login).retCode);
    }

    @Test
    public void aResendThatIsRefusedOrFailsLetsTheUserAskAgain() {
        // No password extra and no registration: this phone is unknown to the cloud. After 61 s
        // the countdown has ended, so the button can be clicked.
        Intent intent = new Intent(app, RegisterActivateActivity.class).putExtra("phone", PHONE);
        RegisterActivateActivity screen = Robolectric.buildActivity(RegisterActivateActivity.class, intent)
                .setup().visible().get();
        TextView getCode = screen.findViewById(R.id.tv_get_jhm);
        idleFor(Duration.ofSeconds(61));
        click(screen, R.id.tv_get_jhm);
        // A refused resend toasts the cloud's literal text and puts the button back, clickable,
        // instead of restarting the countdown.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.reget_jihuoma), getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // Once the cloud is stopped the request fails outright; the generic failure toast shows,
        // and the button is again clickable.
        cloud.stop();
        click(screen, R.id.tv_get_jhm);
        assertEquals(app.getString(R.string.str_common_exception_faile), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.reget_jihuoma), getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }
}
