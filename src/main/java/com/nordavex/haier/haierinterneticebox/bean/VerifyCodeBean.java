/*
 * Reads a result code, a message and a transaction id from a response JSON object and prints all
 * three in brace form.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 获取注册收取验证码 bean
 */
public class VerifyCodeBean extends BaseBean<VerifyCodeBean> {

	public String retCode;
	public String retInfo;
	/**
	 * PasswordRegainRequest sends a value under this same key name.
	 */
	public String transactionId;
	
	private static final long serialVersionUID = 1L;

	@Override
	public VerifyCodeBean parseJSON(JSONObject jsonObj) {
		// Null input leaves all three fields as they were. Missing keys give empty text.
		if (jsonObj != null) {
			retCode = jsonObj.optString("retCode");
			retInfo = jsonObj.optString("retInfo");
			transactionId = jsonObj.optString("transactionId");
		}
		return this;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public VerifyCodeBean cursorToBean(Cursor cursor) {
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
					", transactionId=" + transactionId + 
				"}";
	}
	
}
