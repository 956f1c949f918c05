/*
 * Carries one volume-or-frequency setting and turns it into the JSON body for
 * HaierIceRequest.getVolumeSet. The BaseBean conversions all return null, so getJson is the only
 * way to get text from it.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 设置冰箱容积(音量)或频率: type "1" 为容积代码, "2" 为频率
 */
public class VolumeSettingRequest extends BaseBean<VolumeSettingRequest> {

	public String type;
	public String value;

	private static final long serialVersionUID = 1L;

	/**
	 * deviceType becomes the setting kind, "1" or "2" as the class comment lists.
	 */
	public VolumeSettingRequest(String deviceType, String value) {
		super();
		this.type = deviceType;
		this.value = value;
	}

	@Override
	public VolumeSettingRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	/**
	 * Both go as strings, e.g. {"type":"1","value":"2"}.
	 */
	public String getJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", type);
			// Under org.json, a null value removes the key, so a null value gives just
			// {"type":"1"}.
			jsonObject.put("value", value);
		} catch (Exception e) {
			// The text is returned even if a put failed, with the fields set up to that point.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public VolumeSettingRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
