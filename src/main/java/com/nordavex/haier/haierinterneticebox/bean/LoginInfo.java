/*
 * Holds a login reply's error code, error message and user id, all filled from JSON by parseJSON.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class LoginInfo extends BaseBean<LoginInfo>
{
    private static final long serialVersionUID = 1L;

    public String retCode; // <!-- 错误码 -->

    public String retInfo; // <!-- 错误信息 -->

    public String userId; // 用户ID

    @Override
    public String toString()
    {
        // Output looks like LoginInfo [retCode=X, retInfo=Y, userId=Z], with null shown for any
        // field that was never set.
        return "LoginInfo [retCode=" + retCode + ", retInfo="
                + retInfo + ", userId=" + userId + "]";
    }

    @Override
    public LoginInfo parseJSON(JSONObject jsonObj)
    {
        // Missing keys become empty strings, so after a parse an absent user id reads as "" rather
        // than null.
        if (null != jsonObj)
        {
            retCode = jsonObj.optString("retCode");
            retInfo = jsonObj.optString("retInfo");
            userId = jsonObj.optString("userId");
        }
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public LoginInfo cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
