/*
 * Parses a user info reply into a return code, a message and a nested UserBean, passing the "user"
 * object to that bean's parseJSON.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class QueryUserInfo extends BaseBean<QueryUserInfo> {
    private static final long serialVersionUID = 1L;

    public String retCode; //<!-- 错误码-->

    public String retInfo;//<!-- 错误信息-->
        
    /**
     * Starts non-null so callers can read it before any parse.
     */
    public UserBean user=new UserBean();

    @Override
    public QueryUserInfo parseJSON(JSONObject jsonObj) {

        if (null != jsonObj) {
            retCode=jsonObj.optString("retCode");
            retInfo=jsonObj.optString("retInfo");
            JSONObject jsonObject=jsonObj.optJSONObject("user");
            if(jsonObject!=null)
            {
                // A new UserBean is made for each parse, so values from an earlier reply never
                // carry over. When "user" is missing, the previous instance stays.
                user=new UserBean();
                user.parseJSON(jsonObject);
            }
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        
        return null;
    }

    @Override
    public QueryUserInfo cursorToBean(Cursor cursor) {
        
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        
        return null;
    }
    
}
