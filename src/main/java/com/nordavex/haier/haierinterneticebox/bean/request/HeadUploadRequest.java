/*
 * Holds a user id, a type and an extension, all set once by the constructor, and builds a flat
 * JSON body with those three keys through getJson.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 头像上传请求
 */
public class HeadUploadRequest extends BaseBean<HeadUploadRequest> {

    private String userId;
    private String type;
    private String ext;

    private static final long serialVersionUID = 1L;

    @Override
    public HeadUploadRequest parseJSON(JSONObject jsonObj) {
        return this;
    }

	/**
	 * The arguments follow the order userId, type, ext, which matches the keys getJson writes.
	 */
	public HeadUploadRequest(String userId, String type, String ext) {
		super();
		this.userId = userId;
		this.type = type;
		this.ext = ext;
	}

	/**
	 * A failing put is printed and the partly filled object is still returned as text. A null
	 * field leaves its key out, because org.json drops null values on put.
	 */
	public String getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("type", type);
            jsonObject.put("ext", ext);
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
    public HeadUploadRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
