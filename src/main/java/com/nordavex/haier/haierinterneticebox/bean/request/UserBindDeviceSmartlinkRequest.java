/*
 * Holds the smartlink software, hardware and devfile versions and the platform name for a bind
 * request. It is nested inside UserBindDeviceVisionRequest and reaches the server through Gson
 * serialization of the enclosing request, which uses these field names as JSON keys.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class UserBindDeviceSmartlinkRequest extends BaseBean<UserBindDeviceSmartlinkRequest>{

	private static final long serialVersionUID = 1L;
	
	public String smartLinkSoftwareVersion;
	
	public String smartLinkHardwareVersion;
	
	public String smartLinkDevfileVersion;
	
	public String smartLinkPlatform;
	
	/**
	 * The parameters come in a different order from the assignments below, but each argument goes
	 * to its matching field; BindingFragmentBindUser passes fixed strings here.
	 */
	public UserBindDeviceSmartlinkRequest(String softwareVersion, String hardwareVersion, 
			String devfileVersion, String platform) {
		
		this.smartLinkDevfileVersion = devfileVersion;
		
		this.smartLinkSoftwareVersion = softwareVersion;
		
		this.smartLinkHardwareVersion = hardwareVersion;
		
		this.smartLinkPlatform = platform;
		
	}
	

	@Override
	public JSONObject toJSON() {
		
		return null;
	}

	@Override
	public UserBindDeviceSmartlinkRequest parseJSON(JSONObject jsonObj) {
		
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		
		return null;
	}

	@Override
	public UserBindDeviceSmartlinkRequest cursorToBean(Cursor cursor) {
		
		return null;
	}
	
}
