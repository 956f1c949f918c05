/*
 * Carries raw image bytes and turns them into a one-entry JSON body that holds their Base64 text.
 * The other BaseBean methods take no part in this.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 头像上传请求
 */
public class HeadUploadAntherRequest extends BaseBean<HeadUploadAntherRequest> {

    /**
     * The constructor stores this array as given, not as a copy, so changes the caller makes
     * before getJson shows up in the body.
     */
    private byte[] bitmap;

    private static final long serialVersionUID = 1L;

    @Override
    public HeadUploadAntherRequest parseJSON(JSONObject jsonObj) {
        return this;
    }

    public HeadUploadAntherRequest(byte[] bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Builds the body from the bytes, as Base64 text. A failing put is only printed, and the method then returns
     * {}.
     */
    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks inside the JSON
            // string.
            jsonObject.put("", Base64.encodeToString(bitmap, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public HeadUploadAntherRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
