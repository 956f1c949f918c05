/*
 * Holds a device brand and model, both fixed by the constructor, for UserBindDeviceBean to carry
 * as its attrs. This class builds no JSON itself.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户绑定设备属性
 */
public class UserBindDeviceAttrsRequest extends BaseBean<UserBindDeviceAttrsRequest> {
	
	public String brand;
	
	public String model;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The brand comes first, then the model. Both are stored as given, including null.
	 */
	public UserBindDeviceAttrsRequest(String brand, String model) {
		super();
		this.brand = brand;
		this.model = model;
	}

	@Override
	public UserBindDeviceAttrsRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}
	
	@Override
	public UserBindDeviceAttrsRequest cursorToBean(Cursor cursor) {
		return null;
	}
	
	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
