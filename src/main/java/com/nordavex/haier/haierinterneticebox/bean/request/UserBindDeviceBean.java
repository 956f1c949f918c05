/*
 * Gathers the data for binding a device: an id, a MAC and a name as text, plus attribute, type and
 * version objects. Each of these is read and written through plain getters and setters. No JSON is
 * built or parsed in this class.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户绑定设备
 */
public class UserBindDeviceBean extends BaseBean<UserBindDeviceBean> {
	
	public String id;
	
	public String mac;
	
	public String name;
	
	/**
	 * attrs, type and version start null, and nothing in this class creates them, so set each one
	 * before reading it.
	 */
	public UserBindDeviceAttrsRequest attrs;
	
	public UserBindDeviceTypeRequest type;
	
	/**
	 * This field is reached through getVision and setVision, so code that uses the accessors will
	 * not find a getVersion.
	 */
	public UserBindDeviceVisionRequest version;

	private static final long serialVersionUID = 1L;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public UserBindDeviceAttrsRequest getAttrs() {
		return attrs;
	}

	public void setAttrs(UserBindDeviceAttrsRequest attrs) {
		this.attrs = attrs;
	}

	public UserBindDeviceTypeRequest getType() {
		return type;
	}

	public void setType(UserBindDeviceTypeRequest type) {
		this.type = type;
	}

	public UserBindDeviceVisionRequest getVision() {
		return version;
	}

	/**
	 * This writes the version field. The accessor name and the field name differ.
	 */
	public void setVision(UserBindDeviceVisionRequest vision) {
		this.version = vision;
	}

	@Override
	public UserBindDeviceBean parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserBindDeviceBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
}
