/*
 * Describes the device type sent when binding: a type, a sub type, a special code and a type
 * identifier, all strings. BindingFragmentBindUser builds one with fixed values and attaches it to
 * the device bean, and Gson writes these field names as JSON keys.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 设备类型 
 * 
 *
 */
public class UserBindDeviceTypeRequest extends BaseBean<UserBindDeviceTypeRequest>{

	private static final long serialVersionUID = 1L;
	
	public String type;
	
	public String subType;
	
	public String specialCode;
	
	public String typeIdentifier;
	
	/**
	 * Values are stored exactly as given, with no checks.
	 */
	public UserBindDeviceTypeRequest(String type, String subType, String specialCode, String typeIdentifier) {
		
		this.type = type;
		
		this.subType = subType;
		
		this.specialCode = specialCode;
		
		this.typeIdentifier = typeIdentifier;
		
	}
	
	@Override
	public JSONObject toJSON() {
		
		return null;
	}

	@Override
	public UserBindDeviceTypeRequest parseJSON(JSONObject jsonObj) {
		
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		
		return null;
	}

	@Override
	public UserBindDeviceTypeRequest cursorToBean(Cursor cursor) {
		
		return null;
	}
	
	
}
