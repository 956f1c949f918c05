/*
 * Builds a sign-up body with the password at the top level, the account fields nested under
 * user.userBase and the profile fields nested under user.userProfile.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户注册请求
 */
public class RegistRequest extends BaseBean<RegistRequest> {

	public String loginName;
	public String mobile;
	public String password;
	public int accType;
	public String avatarUrl;
	public String nikeName;

	private static final long serialVersionUID = 1L;

	/**
	 * The argument order is loginName, password, mobile, accType, avatarUrl, nikeName. This
	 * differs from the field order, so check it at each call.
	 */
	public RegistRequest(String loginName, String password, String mobile,
			int accType, String avatarUrl, String nikeName) {
		super();
		this.loginName = loginName;
		this.password = password;
		this.mobile = mobile;
		this.accType = accType;
		this.avatarUrl = avatarUrl;
		this.nikeName = nikeName;
	}

	@Override
	public RegistRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	public String getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("password", password);
			JSONObject jsonUser = new JSONObject();
			JSONObject jsonUserBase = new JSONObject();
			JSONObject jsonUserProfile = new JSONObject();
			// The body's loginName and email entries are fixed as empty text, whatever the fields
			// hold.
			jsonUserBase.put("loginName", "");
			jsonUserBase.put("email", "");
			jsonUserBase.put("mobile", mobile);
			jsonUserBase.put("accType", accType);
			jsonUser.put("userBase", jsonUserBase);
			jsonUserProfile.put("avatarUrl", avatarUrl);
			jsonUserProfile.put("nikeName", nikeName);
			jsonUser.put("userProfile", jsonUserProfile);
			// Resulting shape:
			// {"password":…,"user":{"userBase":{"loginName","email","mobile","accType"},"userProfile":{"avatarUrl","nikeName"}}},
			// where accType is a number.
			jsonObject.put("user", jsonUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public RegistRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	

}
