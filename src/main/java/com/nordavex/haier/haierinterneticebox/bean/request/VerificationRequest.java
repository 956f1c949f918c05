/*
 * Holds the fields of a verification request and turns them into a JSON string through getJson.
 * The four constructor arguments are copied into fields, while accType keeps its default of 0
 * unless it is set afterwards.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class VerificationRequest extends BaseBean<VerificationRequest> {

	private static final long serialVersionUID = 1L;

	public String loginName;

	public int validateScene;

	public int validateType;
	
	public String transactionId;
	
	public int accType = 0;

	public VerificationRequest(String loginName, int validateScene, 
			int validateType, String transactionId) {
		
		this.loginName = loginName;
		
		this.validateScene = validateScene;
		
		this.validateType = validateType;
		
		this.transactionId = transactionId;
	}

	@Override
	public JSONObject toJSON() {
		
		return null;
	}

	@Override
	public VerificationRequest parseJSON(JSONObject jsonObj) {
		
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public VerificationRequest cursorToBean(Cursor cursor) {
		return null;
	}

	public String getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// With org.json, putting a null loginName or transactionId removes the key, so that
			// key is left out of the output instead of appearing as null.
			jsonObject.put("loginName", loginName);
			jsonObject.put("validateScene", validateScene);
			jsonObject.put("validateType", validateType);
			jsonObject.put("transactionId", transactionId);
			jsonObject.put("accType", accType);
		} catch (Exception e) {
			// Any failure is only printed; keys put before it stay in the object, so the method
			// still returns a string.
			e.printStackTrace();
		}

		return jsonObject.toString();
	}
}
