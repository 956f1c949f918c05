/*
 * Wraps one avatar URL and builds the body {"userProfile":{"avatarUrl":…}}.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 修改用户图像
 */
public class SettingUserImageRequest extends BaseBean<SettingUserImageRequest> {

	public String avatarUrl;

	private static final long serialVersionUID = 1L;

	/**
	 * The resId argument is stored as avatarUrl and is sent unchanged.
	 */
	public SettingUserImageRequest(String resId) {
		super();
		this.avatarUrl = resId;
	}

	@Override
	public SettingUserImageRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}

	public String getJson() {
		// A null avatarUrl leaves the inner object empty, which gives {"userProfile":{}}. A
		// failing put is printed and the method still returns text.
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonUser = new JSONObject();
		try {
			jsonUser.put("avatarUrl", avatarUrl);
			jsonObject.put("userProfile", jsonUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public SettingUserImageRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	

}
