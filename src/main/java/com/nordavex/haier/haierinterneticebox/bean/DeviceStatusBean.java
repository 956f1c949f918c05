/*
 * Holds a device's online flag, read from the "online" key of a status object.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class DeviceStatusBean extends BaseBean<DeviceStatusBean>
{
    private static final long serialVersionUID = 1L;
    
    /** 
     * 1：在线  0：离线
     */
    public String online;

    @Override
    public DeviceStatusBean parseJSON(JSONObject jsonObj)
    {
        if (jsonObj != null)
        {
            // This is read with optString, so callers get text: a number 1 arrives as "1", and a
            // missing key gives an empty string rather than "0".
            online = jsonObj.optString("online");
        }
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public DeviceStatusBean cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
