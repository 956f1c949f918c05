/*
 * Holds the data for asking that a verification code be sent and serializes it with getJson into a
 * JSON string. Unlike VerificationRequest, validateType defaults to 1 and is not a constructor
 * argument, and the destination for the code travels in sendTo.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class VerifyCodeRequest extends BaseBean<VerifyCodeRequest>{

	private static final long serialVersionUID = 1L;

	public String loginName;
	
	public int validateType = 1;
	
	public int validateScene;
	
	public String sendTo;
	
	public int accType = 0;

	public VerifyCodeRequest(String loginName, int validateScene, String sendTo) {
		
		this.loginName = loginName;

		this.validateScene = validateScene;

		this.sendTo = sendTo;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public VerifyCodeRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public VerifyCodeRequest cursorToBean(Cursor cursor) {
		return null;
	}
	public String getJson(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("loginName", loginName);
			jsonObject.put("validateType", validateType);
			jsonObject.put("validateScene", validateScene);
			// A null sendTo leaves the key out of the JSON, because JSONObject.put with a null
			// value removes the key.
			jsonObject.put("sendTo", sendTo);
			jsonObject.put("accType", accType);
		} catch (Exception e) {
			// A failure is only printed, and the string built from the keys already put is still
			// returned.
			e.printStackTrace();
		}

		return jsonObject.toString();
	}
}
