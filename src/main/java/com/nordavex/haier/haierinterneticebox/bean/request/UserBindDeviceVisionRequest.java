/*
 * Groups the device protocol version with the smartlink version details for a bind request.
 * BindingFragmentBindUser passes the version from its arguments as eProtocolVer, adds a smartlink
 * object built from fixed strings, and sets the result on the device bean.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 版本
 * 
 *
 */
public class UserBindDeviceVisionRequest extends BaseBean<UserBindDeviceVisionRequest>{

	private static final long serialVersionUID = 1L;
	
	public String eProtocolVer;
	
	/**
	 * Gson serializes this nested bean as a JSON object under the key smartlink.
	 */
	public UserBindDeviceSmartlinkRequest smartlink;
	
	public UserBindDeviceVisionRequest(String eProtocolVer, UserBindDeviceSmartlinkRequest smartlink) {
		
		this.eProtocolVer = eProtocolVer;
		
		this.smartlink = smartlink;
		
	}
	
	@Override
	public JSONObject toJSON() {
		
		return null;
	}

	@Override
	public UserBindDeviceVisionRequest parseJSON(JSONObject jsonObj) {
		
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		
		return null;
	}

	@Override
	public UserBindDeviceVisionRequest cursorToBean(Cursor cursor) {
		
		return null;
	}
	
	
}
