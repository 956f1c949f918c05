/*
 * Pairs a profile record with a base-account record and fills them from the userProfile and
 * userBase objects of a response.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 用户数据
 */
public class UserBean extends BaseBean<UserBean> {
	
	public UserProfileBean userProfile;
	
	public UserBaseBean userBaseBean;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Both children are created up front, so callers can read them before a parse or when a parse
	 * finds nothing.
	 */
	public UserBean() {
		userProfile = new UserProfileBean();
		userBaseBean = new UserBaseBean();
	}

	@Override
	public UserBean parseJSON(JSONObject jsonObj) {
		if (jsonObj != null) {
			JSONObject Jsono = jsonObj.optJSONObject("userProfile");
			JSONObject jsonObject = jsonObj.optJSONObject("userBase");
			// A child is replaced by a fresh instance only when its key holds an object. Otherwise
			// the earlier child, default or parsed, stays as is.
			if (jsonObject != null) {
				userBaseBean = new UserBaseBean();
				userBaseBean.parseJSON(jsonObject);
			}
			if (Jsono != null) {
				userProfile = new UserProfileBean();
				userProfile.parseJSON(Jsono);
			}
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public UserBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
