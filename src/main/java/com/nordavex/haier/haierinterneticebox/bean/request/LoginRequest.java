/*
 * Builds the login body from an account id, a password, an account type, a login type and a
 * sequence id. getJson sends the sequence id with the current local time put in front of it.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 用户登录请求
 */
public class LoginRequest extends BaseBean<LoginRequest> {

	public String loginId;
	public String password;
	public String accType;
	public String loginType;
	public String sequenceId;

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every parameter is text, and they follow the key order of getJson.
	 */
	public LoginRequest(String loginId, String password, String accType,String loginType,String sequenceId) {
		super();
		this.loginId = loginId;
		this.password = password;
		this.accType = accType;
		this.loginType = loginType;
		this.sequenceId = sequenceId;
	}

	@Override
	public LoginRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	public String getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("loginId", loginId);
			jsonObject.put("password", password);
			jsonObject.put("accType", accType);
			jsonObject.put("loginType", loginType);
			// getData runs on every call, so each body gets a fresh stamp. For example, a
			// sequenceId of 001 becomes 14 digits of year, month, day, hour, minute and second,
			// followed by 001.
			jsonObject.put("sequenceId", getData()+sequenceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public LoginRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	public String getData(){
		// The pattern uses the device's default time zone. A new formatter is made per call, so no
		// SimpleDateFormat instance is shared between threads.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		return df.format(new Date());// new Date()为获取当前系统时间
	}
	
}
