/*
 * A singleton over one private SharedPreferences file. Every setter writes with commit, so the
 * value is on disk when the call returns, and every getter falls back to the default its caller
 * supplies. The accounts are kept as one Gson JSON array under a single key: setLoginInfo reads
 * that array, removes entries with the same name, appends the new account and writes the whole
 * list back, so the latest account is always last.
 */
package com.nordavex.haier.haierinterneticebox.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.haier.haierinterneticebox.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings: the air level, the running clean, notices, volume and frequency, and
 * the accounts that logged in here.
 */
public class SharedPreferencesUtil {

    /**
     * The file name; changing it loses every value already stored.
     */
    private static final String NAME = "haier_ice";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_IS_CLEAN = "isClean";
    private static final String KEY_TIME = "time";
    private static final String KEY_IS_NOTICE = "isNotice";
    private static final String KEY_VOLUME = "volume";
    private static final String KEY_FREQUENCY = "frequency";
    private static final String KEY_LOGIN_INFO = "loginInfo";

    private static SharedPreferencesUtil instance;

    private final Context context;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Bound to the application context, so callers passing any Activity get the same instance; a
     * new instance appears only when the application context differs.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SharedPreferencesUtil(app);
        }
        return instance;
    }

    /** 空气等级 1-4 */
    public int getLevel(int defValue) {
        return sp.getInt(KEY_LEVEL, defValue);
    }

    public void setLevel(int level) {
        // commit blocks until the value is written, so these setters do disk work on the caller's
        // thread.
        sp.edit().putInt(KEY_LEVEL, level).commit();
    }

    /** 是否正在清洁 */
    public boolean getIsClean(boolean defValue) {
        return sp.getBoolean(KEY_IS_CLEAN, defValue);
    }

    public void setIsClean(boolean isClean) {
        sp.edit().putBoolean(KEY_IS_CLEAN, isClean).commit();
    }

    /** 清洁开始时间 (ms) */
    public long getTime(long defValue) {
        return sp.getLong(KEY_TIME, defValue);
    }

    public void setTime(long time) {
        sp.edit().putLong(KEY_TIME, time).commit();
    }

    /** 是否接收通知 */
    public boolean getIsNotice(boolean defValue) {
        return sp.getBoolean(KEY_IS_NOTICE, defValue);
    }

    public void setIsNotice(boolean isNotice) {
        sp.edit().putBoolean(KEY_IS_NOTICE, isNotice).commit();
    }

    /** 冰箱容积 (L) */
    public int getVolume(int defValue) {
        return sp.getInt(KEY_VOLUME, defValue);
    }

    public void setVolume(int volume) {
        sp.edit().putInt(KEY_VOLUME, volume).commit();
    }

    /** 上报频率 (H) */
    public int getFrequency(int defValue) {
        return sp.getInt(KEY_FREQUENCY, defValue);
    }

    public void setFrequency(int frequency) {
        sp.edit().putInt(KEY_FREQUENCY, frequency).commit();
    }

    /** Stores the account as the latest one; an earlier entry of the same name is replaced. */
    public void setLoginInfo(String loginName, String loginPass) {
        List<LoginBean> list = getLoginInfo();
        // Walks backwards so that removing an entry does not skip the one after it; every entry
        // with that name is removed, not only the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).loginName.equals(loginName)) {
                list.remove(i);
            }
        }
        // Appended last, which marks it as the latest; e.g. [a, b] with a again becomes [b, a].
        list.add(new LoginBean(loginName, loginPass));
        // The whole list is rewritten on every call, with LoginBean's fields becoming the JSON
        // keys through Gson.
        sp.edit().putString(KEY_LOGIN_INFO, new Gson().toJson(list)).commit();
    }

    /** The stored accounts, the latest last; empty when none. */
    public List<LoginBean> getLoginInfo() {
        String json = sp.getString(KEY_LOGIN_INFO, null);
        if (json == null) {
            // A new mutable list, so setLoginInfo can add to it.
            return new ArrayList<LoginBean>();
        }
        // The TypeToken subclass keeps the element type, so Gson builds LoginBean objects rather
        // than generic maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<LoginBean>>() {
        }.getType());
    }
}
