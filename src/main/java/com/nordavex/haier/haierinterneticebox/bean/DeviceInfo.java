/*
 * Pairs an air level and a battery reading, both held as strings and set through the constructor.
 * The class has no no-argument constructor, so every instance needs both values up front.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class DeviceInfo extends BaseBean<DeviceInfo> {
    
    private static final long serialVersionUID = 1L;

    public String airLevel;
    
    public String battery;

    /**
     * Either argument may be null, and the fields then simply hold whatever was passed.
     */
    public DeviceInfo(String airLevel, String battery) {
        super();
        this.airLevel = airLevel;
        this.battery = battery;
    }

    @Override
    public DeviceInfo parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeviceInfo cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
