/*
 * Builds the body that sets a new password for a transaction id, with an account type added as a
 * number.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 重置密码请求
 */
public class PasswordRegainRequest extends BaseBean<PasswordRegainRequest> {

	/**
	 * The constructor never sets this field, so it stays 0 unless a caller assigns it before
	 * calling getJson.
	 */
	public int accType = 0;
	public String newPassword;
	public String transactionId;

	private static final long serialVersionUID = 1L;

	/**
	 * The transaction id comes first, then the new password.
	 */
	public PasswordRegainRequest(String transactionId, String newPassword) {
		super();
		this.transactionId = transactionId;
		this.newPassword = newPassword;
	}

	@Override
	public PasswordRegainRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}

	public String getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// accType goes in as a JSON number, not as text.
			jsonObject.put("accType", accType);
			jsonObject.put("newPassword", newPassword);
			jsonObject.put("transactionId", transactionId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public PasswordRegainRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
}
