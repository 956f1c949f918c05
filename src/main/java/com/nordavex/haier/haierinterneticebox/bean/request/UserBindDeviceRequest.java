/*
 * Carries the list of devices to bind. BindingFragmentBindUser fills devices with one entry from
 * prepareBindDevData and serializes the whole object with Gson, so the field name devices becomes
 * a key in the request body.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 绑定设备时提交的数据
 * 
 *
 */
public class UserBindDeviceRequest extends BaseBean<UserBindDeviceRequest> {

	private static final long serialVersionUID = 1L;
	
	public List<UserBindDeviceBean> devices;
	
	@Override
	public JSONObject toJSON() {
		
		return null;
	}

	@Override
	public UserBindDeviceRequest parseJSON(JSONObject jsonObj) {
		
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		
		return null;
	}

	@Override
	public UserBindDeviceRequest cursorToBean(Cursor cursor) {
		
		return null;
	}
	
}
