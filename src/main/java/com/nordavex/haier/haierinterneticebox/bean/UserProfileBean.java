/*
 * Holds a user's avatar URL and nikeName and fills both from a JSON object. UserBean builds one of
 * these from its userProfile entry.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户详细资料
 */
public class UserProfileBean extends BaseBean<UserProfileBean> {

    /**
     * Both start as empty text. parseJSON keeps them non-null, because optString returns empty
     * text for a missing key.
     */
    public String avatarUrl = "";
    public String nikeName = "";

    private static final long serialVersionUID = 1L;

    @Override
    public UserProfileBean parseJSON(JSONObject jsonObj) {
        if (jsonObj != null) {
            avatarUrl = jsonObj.optString("avatarUrl");
            nikeName = jsonObj.optString("nikeName");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UserProfileBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
