/*
 * Holds app-wide session state in static fields that screens read and write directly; the fields
 * last as long as the process and return to these defaults when it restarts.
 */
package com.nordavex.haier.haierinterneticebox;

import android.app.Application;

import com.nordavex.haier.haierinterneticebox.bean.DownLoadUserDevice;
import com.nordavex.haier.haierinterneticebox.bean.GasSearch;
import com.nordavex.haier.haierinterneticebox.bean.QueryUserInfo;

/**
 * The application; its static fields hold the login and the bound device while the app runs.
 */
public class HaierApplication extends Application {

    /** 是否已登录 */
    public static boolean isLogin = false;

    /** 是否已绑定设备 */
    public static boolean isBinds = false;

    public static String userId;

    /** The user's device; never null, so binding can write its mac before any login filled it. */
    public static DownLoadUserDevice downLoadDevice = new DownLoadUserDevice();

    public static GasSearch gasSearch;

    public static QueryUserInfo queryUserInfo;

    /**
     * Starts empty, not null, as does deviceVolume below.
     */
    public static String deviceFragment = "";

    public static String deviceVolume = "";
}
