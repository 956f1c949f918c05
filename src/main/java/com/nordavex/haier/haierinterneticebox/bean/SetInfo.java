/*
 * Holds one type and value text pair, set only through the constructor. None of the BaseBean
 * conversion methods read or fill these fields, so each instance is built in code rather than
 * parsed.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class SetInfo extends BaseBean<SetInfo>{

	private static final long serialVersionUID = 1L;
	public String type;
	public String value;
	
	public SetInfo(String type, String value){
		this.type = type;
		this.value = value;
	}
	
	@Override
	public SetInfo parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SetInfo cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
