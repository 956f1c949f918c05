/*
 * Turns raw server reply text into typed beans, repeating one pattern per result type. Each method
 * creates an empty bean and, only if the text is non-empty, wraps it in a JSONObject and lets the
 * bean's parseJSON fill itself. Null or empty text therefore returns an unfilled bean instead of
 * throwing. Text that is non-empty but not a JSON object, such as "[]" or a blank "  ", makes the
 * JSONObject constructor throw JSONException, which propagates to the caller.
 */
package com.nordavex.haier.haierinterneticebox.net;

import android.content.Context;
import android.text.TextUtils;

import com.nordavex.haier.haierinterneticebox.bean.AppVersion;
import com.nordavex.haier.haierinterneticebox.bean.CleanBean;
import com.nordavex.haier.haierinterneticebox.bean.DownLoadUserDevice;
import com.nordavex.haier.haierinterneticebox.bean.GasSearch;
import com.nordavex.haier.haierinterneticebox.bean.HeadUpload;
import com.nordavex.haier.haierinterneticebox.bean.HeadUploadAnther;
import com.nordavex.haier.haierinterneticebox.bean.HeadUploadThrid;
import com.nordavex.haier.haierinterneticebox.bean.IceboxInfoBean;
import com.nordavex.haier.haierinterneticebox.bean.LoginInfo;
import com.nordavex.haier.haierinterneticebox.bean.QueryUserInfo;
import com.nordavex.haier.haierinterneticebox.bean.RenameDevice;
import com.nordavex.haier.haierinterneticebox.bean.StatusBean;
import com.nordavex.haier.haierinterneticebox.bean.UserBindDevice;
import com.nordavex.haier.haierinterneticebox.bean.UserUnbindDevice;
import com.nordavex.haier.haierinterneticebox.bean.VerifyCodeBean;
import com.nordavex.haier.haierinterneticebox.bean.VolumeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class HaierIceParse {
	protected Context mContext;

	public HaierIceParse(Context context) {
		mContext = context;
	}

	public LoginInfo parseLoginInfo(String json) throws JSONException {
		LoginInfo login = new LoginInfo();
		// TextUtils.isEmpty treats null and "" alike, so both reach the return with an unparsed
		// bean.
		if (!TextUtils.isEmpty(json)) {
			// The JSONObject constructor is where malformed text fails; parseJSON is reached only
			// with a valid object.
			JSONObject js = new JSONObject(json);
			login.parseJSON(js);
		}
		return login;
	}

	public VerifyCodeBean parsegetVerifyCode(String json) throws JSONException {
		VerifyCodeBean verf = new VerifyCodeBean();
		if (!TextUtils.isEmpty(json)) {
			JSONObject js = new JSONObject(json);
			verf.parseJSON(js);
		}
		return verf;
	}

	/**
	 * Shared by several HaierIceNetLib calls (registration, verification, password reset, logout,
	 * user settings, volume set), so a change here affects all of them at once.
	 */
	public StatusBean parseState(String json) throws JSONException {
		StatusBean verf = new StatusBean();
		if (!TextUtils.isEmpty(json)) {
			JSONObject js = new JSONObject(json);
			verf.parseJSON(js);
		}
		return verf;
	}

	public VolumeBean parseVolumeGet(String json) throws JSONException {
		VolumeBean verf = new VolumeBean();
		if (!TextUtils.isEmpty(json)) {
			JSONObject js = new JSONObject(json);
			verf.parseJSON(js);
		}
		return verf;
	}

	public IceboxInfoBean parseIceboxInfo(String json) throws JSONException {
		IceboxInfoBean verf = new IceboxInfoBean();
		if (!TextUtils.isEmpty(json)) {
			JSONObject js = new JSONObject(json);
			verf.parseJSON(js);
		}
		return verf;
	}

	/**
	 * From here on the local variable is named login in every method, but each method builds the
	 * bean of its own return type.
	 */
	public QueryUserInfo parseQueryUserInfo(String respon) throws JSONException {
		QueryUserInfo login = new QueryUserInfo();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	public DownLoadUserDevice parseDownLoadUserDeviceInfo(String respon)
			throws JSONException {
		DownLoadUserDevice login = new DownLoadUserDevice();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	public GasSearch parseGasSearchInfo(String respon) throws JSONException {
		GasSearch login = new GasSearch();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	public CleanBean parseCleanInfo(String respon) throws JSONException {
		CleanBean login = new CleanBean();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	/**
	 * The same empty-text rule applies: an empty unbind reply yields an unfilled UserUnbindDevice,
	 * not an error.
	 */
	public UserUnbindDevice parseUserUnbindDeviceInfo(String respon)
			throws JSONException {
		UserUnbindDevice login = new UserUnbindDevice();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	public RenameDevice parseRenameDeviceInfo(String respon)
			throws JSONException {
		RenameDevice login = new RenameDevice();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	public UserBindDevice parseUserBindDeviceInfo(String respon)
			throws JSONException {
		UserBindDevice login = new UserBindDevice();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	public HeadUpload parseHeadUploadInfo(String respon) throws JSONException {
		HeadUpload login = new HeadUpload();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	public HeadUploadAnther parseHeadUploadAntherInfo(String respon)
			throws JSONException {
		HeadUploadAnther login = new HeadUploadAnther();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	/**
	 * The parsed type is HeadUploadThrid, which matches the stream upload in HaierIceNetLib.
	 */
	public HeadUploadThrid parseHeadUploadThridInfo(String respon)
			throws JSONException {
		HeadUploadThrid login = new HeadUploadThrid();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

	/**
	 * AppVersion follows the same rule, so an empty version reply gives a default AppVersion
	 * rather than an exception.
	 */
	public AppVersion parseAppVersionInfo(String respon) throws JSONException {
		AppVersion login = new AppVersion();
		if (!TextUtils.isEmpty(respon)) {
			JSONObject js = new JSONObject(respon);
			login.parseJSON(js);
		}
		return login;
	}

}
