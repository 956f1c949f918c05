/*
 * Reads the retCode and retInfo result pair out of a response JSON object and prints it back in a
 * brace-wrapped form.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 状态信息bean
 */
public class StatusBean extends BaseBean<StatusBean> {
	
	public String retCode;
	public String retInfo;

	private static final long serialVersionUID = 1L;

	@Override
	public StatusBean parseJSON(JSONObject jsonObj) {
		// A null object leaves both fields as they were. Missing keys become empty text, because
		// optString falls back to it.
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
	public StatusBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public String toString() {
		// Example: retCode 1 and retInfo ok print as {retCode=1, retInfo=ok}.
		return "{" + 
					"retCode=" + retCode + 
					", retInfo=" + retInfo +
				"}";
	}

}
