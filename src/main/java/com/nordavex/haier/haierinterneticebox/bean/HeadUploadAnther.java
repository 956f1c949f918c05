/*
 * Holds just the return code and message of a reply, both read from a JSON object with optString.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class HeadUploadAnther extends BaseBean<HeadUploadAnther>
{
    private static final long serialVersionUID = 1L;
    
    public String retCode;

    public String retInfo;
    

    @Override
    public HeadUploadAnther parseJSON(JSONObject jsonObj)
    {
        // Null input leaves both fields null on a new object, whereas a missing key gives an empty
        // string instead.
        if (null != jsonObj) {
            retCode=jsonObj.optString("retCode");
            retInfo=jsonObj.optString("retInfo");
        }
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public HeadUploadAnther cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
