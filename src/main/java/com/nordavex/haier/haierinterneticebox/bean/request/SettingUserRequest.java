/*
 * Builds a profile update body that nests a nickname, a user name, a settings text and three
 * counts under one userProfile object.
 */
package com.nordavex.haier.haierinterneticebox.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class SettingUserRequest extends BaseBean<SettingUserRequest> {

	public String userName;
	public String nikeName;
	public String settings;
	public int points;
	public int followCount;
	public int focusCount;

	private static final long serialVersionUID = 1L;

	/**
	 * The arguments run nickName, userName, settings, points, focusCount, followCount. focusCount
	 * comes before followCount here, although the fields are declared the other way round.
	 */
	public SettingUserRequest(String nickName, String userName,
			String settings, int points, int focusCount,
			int followCount) {
		super();
		this.nikeName = nickName;
		this.userName = userName;
		this.settings = settings;
		this.points = points;
		this.focusCount = focusCount;
		this.followCount = followCount;
	}

	@Override
	public SettingUserRequest parseJSON(JSONObject jsonObj) {
		return null;
	}
	
	@Override
	public JSONObject toJSON() {
		return null;
	}

	public String getJson() {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonUser = new JSONObject();
		try {
			jsonUser.put("nikeName", nikeName);
			jsonUser.put("userName", userName);
			jsonUser.put("settings", settings);
			// The three counts are ints, so they always appear, as 0 if never set. A text entry
			// drops out when it is null.
			jsonUser.put("points", points);
			jsonUser.put("focusCount", focusCount);
			jsonUser.put("followCount", followCount);
			// Example: points 5 with both counts at 0 gives userProfile
			// {…,"points":5,"focusCount":0,"followCount":0}.
			jsonObject.put("userProfile", jsonUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public SettingUserRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	

}
