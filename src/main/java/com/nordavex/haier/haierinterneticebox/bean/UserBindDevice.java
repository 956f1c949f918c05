/*
 * Reads the retCode and retInfo pair from a response JSON object. parseJSON returns the same
 * instance, so calls can be chained.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户绑定设备
 */
public class UserBindDevice extends BaseBean<UserBindDevice> {

	public String retCode;
	public String retInfo;
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public UserBindDevice parseJSON(JSONObject jsonObj) {
		// On null input the fields keep their values. Absent keys become empty text through
		// optString.
		if (jsonObj != null) {
			retCode = jsonObj.optString("retCode");
			retInfo = jsonObj.optString("retInfo");
		}
		return this;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserBindDevice cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
}
