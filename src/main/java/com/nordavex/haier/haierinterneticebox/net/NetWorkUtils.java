/*
 * Static helpers whose only state is the compiled patterns and one shared Random. Both network
 * checks read the active network from ConnectivityManager and count only connected networks, so
 * isNetworkAvailable and getNetWorkType always agree. MessageTokenBox takes a reply's return code
 * and reports whether it handled it by sending the user back to log in.
 */
package com.nordavex.haier.haierinterneticebox.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.activiity.LoginActivity;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * Network state, the messages for no network and an expired session, and the input rules.
 */
public class NetWorkUtils {

    /** The cloud's return code for a session (accessToken) it no longer knows. */
    public static final String RETCODE_TOKEN_INVALID = "22109";

    /**
     * Eleven digits, a 1 followed by 3 to 9; e.g. 13812345678 matches and 12812345678 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Anything outside the printable ASCII letters, digits and symbols. */
    private static final Pattern NOT_ALLOWED = Pattern.compile("[^\\x21-\\x7E]");

    private static final Random RANDOM = new Random();

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /** "wifi" on a Wi-Fi network, "mobile" on any other, "" without one. */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Every type other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 提示没有网络 */
    public static void MessageBox(Context context) {
        // The button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.str_accountsetting_prompt))
                .setMessage(context.getString(R.string.str_no_network))
                .setPositiveButton(context.getString(R.string.str_mainaddequipments_help_yes), null)
                .show();
    }

    /**
     * When the cloud says the session has expired, tells the user and opens LoginActivity without
     * its start screen. Returns true then, false for every other code.
     */
    public static boolean MessageTokenBox(Context context, String retCode) {
        if (!RETCODE_TOKEN_INVALID.equals(retCode)) {
            return false;
        }
        Toast.makeText(context, context.getString(R.string.str_user_guoqi), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, LoginActivity.class);
        // LoginActivity reads this flag to decide whether to show ll_start.
        intent.putExtra("showStart", false);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a context that is not an Activity needs a new task,
            // otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** 是否为手机号码 */
    public static boolean isPhoneNO(String mobiles) {
        return mobiles != null && PHONE.matcher(mobiles).matches();
    }

    /** True when the password holds a character that it may not (space, Chinese, ...). */
    public static boolean StringFilter(String str) {
        // Uses find, not matches, so a single bad character anywhere is enough: "ab c" is true
        // because of the space, "abc!" is false, and null or "" gives false.
        return str != null && NOT_ALLOWED.matcher(str).find();
    }

    /** Six random digits that tell one request from another. */
    public static String getSequenceId() {
        // Zero-padded to six digits, e.g. 42 gives 000042; values run from 000000 to 999999, so
        // two requests can get the same id.
        return String.format("%06d", RANDOM.nextInt(1000000));
    }
}
