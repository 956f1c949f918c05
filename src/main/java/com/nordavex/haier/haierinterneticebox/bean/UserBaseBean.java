/*
 * Holds a user's base account fields and fills all six from the matching keys of a JSON object.
 * UserBean builds one of these from its userBase entry.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户基础信息
 */
public class UserBaseBean extends BaseBean<UserBaseBean> {
    /**
     * loginName and mobile start as empty text while the other four start null, so before parsing
     * only these two can be read without a null check.
     */
    public String loginName = "";
    public String email;
    public String mobile = "";
    public String accType;
    public String id;
    public String status;

    @Override
    public UserBaseBean parseJSON(JSONObject jsonObj) {
        // Each key is read with optString, so after a non-null object every field is non-null and
        // a missing key yields empty text. A null object changes nothing.
        if (jsonObj != null) {
            loginName = jsonObj.optString("loginName");
            email = jsonObj.optString("email");
            mobile = jsonObj.optString("mobile");
            accType = jsonObj.optString("accType");
            id = jsonObj.optString("id");
            status = jsonObj.optString("status");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UserBaseBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    private static final long serialVersionUID = 1L;
}
