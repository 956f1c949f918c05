/*
 * Parses a response carrying a result code, a message and a data array of two objects. The
 * frequency comes from the first entry's value and the volume from the second's. Missing or
 * malformed parts are skipped, so the int fields keep their earlier values, which are 0 on a fresh
 * bean.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取音量和频道
 */
public class VolumeBean extends BaseBean<VolumeBean> {

    public String retCode;
    public String retInfo;
    public int volumeValue;
    public int frequencyValue;

    private static final long serialVersionUID = 1L;

    @Override
    public VolumeBean parseJSON(JSONObject jsonObj) {
        if (jsonObj != null) {
            retCode = jsonObj.optString("retCode");
            retInfo = jsonObj.optString("retInfo");
            if (jsonObj.has("data")) {
                JSONArray data = jsonObj.optJSONArray("data");
                if (data != null) {
                    JSONObject volume = null;
                    JSONObject frequency = null;
                    // Index 0 is read first, so a one-entry array still sets the frequency:
                    // getJSONObject(1) throws, the exception is printed, and only volume stays
                    // null. If index 0 is not an object, both stay null and neither value changes.
                    try {
                        // Example: data [{"value":3},{"value":12}] gives frequencyValue 3 and
                        // volumeValue 12.
                        frequency = data.getJSONObject(0);
                        volume = data.getJSONObject(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (volume != null) {
                        // has() keeps an absent key from overwriting the field with optInt's
                        // fallback of 0. A value that is present but not a number still becomes 0.
                        if (volume.has("value")) {
                            volumeValue = volume.optInt("value");
                        }
                    }
                    if (frequency != null) {
                        if (frequency.has("value")) {
                            frequencyValue = frequency.optInt("value");
                        }
                    }
                }
            }
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public VolumeBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        return "{" +
                "retCode=" + retCode +
                ", retInfo=" + retInfo +
                ", volumeValue=" + volumeValue +
                ", frequencyValue=" + frequencyValue +
                "}";
    }

}
