/*
 * Wraps a sequence id and sends it as the only key of a JSON body.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户注销请求
 */
public class LogoutRequest extends BaseBean<LogoutRequest> {

	public String sequenceId;

	private static final long serialVersionUID = 1L;

	public LogoutRequest(String sequenceId) {
		super();
		// Unlike in LoginRequest, the id goes out as given, with no time stamp in front.
		this.sequenceId = sequenceId;
	}

	@Override
	public LogoutRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	public String getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null sequenceId leaves the body as {}. A failing put is only printed.
			jsonObject.put("sequenceId", sequenceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public LogoutRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}	
	
}
