/*
 * Gives the app one shared entry point to the server. Each method hands its arguments to
 * HaierIceRequest, which returns the raw reply text, then passes that text to the matching
 * HaierIceParse method to get a typed result. HaierIceRequest and HaierIceParse are created once,
 * with the first caller's context, and reused for every call. Transport failures surface as
 * HttpRequestException and malformed replies as JSONException, and both propagate unchanged to the
 * caller. An empty or null reply does not throw; it yields a bean with nothing parsed, so callers
 * must check its fields rather than rely on an exception.
 */
package com.nordavex.haier.haierinterneticebox.net;

import android.content.Context;
import android.util.Log;

import com.nordavex.haier.haierinterneticebox.bean.AppVersion;
import com.nordavex.haier.haierinterneticebox.bean.CleanBean;
import com.nordavex.haier.haierinterneticebox.bean.DownLoadUserDevice;
import com.nordavex.haier.haierinterneticebox.bean.GasSearch;
import com.nordavex.haier.haierinterneticebox.bean.HeadUpload;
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
import com.iss.httpclient.core.HttpRequestException;

import java.io.InputStream;

import org.json.JSONException;

public class HaierIceNetLib {
	protected HaierIceRequest mRequest;
	protected HaierIceParse mParse;
	protected Context mContext;

	/**
	 * Private so that instances come only from getInstance; the request and parse helpers share
	 * the same context.
	 */
	private HaierIceNetLib(Context context) {
		mRequest = new HaierIceRequest(context);
		mParse = new HaierIceParse(context);
		mContext = context;

	}

	private static HaierIceNetLib mLib;

	/**
	 * Synchronized so that two threads calling first at the same moment still create a single
	 * instance; only the context from the very first call is kept, and later context arguments are
	 * ignored.
	 */
	public static synchronized HaierIceNetLib getInstance(Context context) {
		if (mLib == null) {
			mLib = new HaierIceNetLib(context);
		}
		return mLib;
	}

	/**
	 * requestJson goes to the request layer as is; the raw reply is logged under tag devuser
	 * before parsing, so the log holds the full login response.
	 */
	public LoginInfo loginInfo(String requestJson) throws HttpRequestException,
			JSONException {
		String response = mRequest.getLogRequest(requestJson);
		Log.i("devuser", "登录接口------：" + response);
		return mParse.parseLoginInfo(response);
	}

	public VerifyCodeBean getVerifyCode(String requestJson)
			throws HttpRequestException, JSONException {
		// Writes the outgoing request JSON to standard output; the same debug print appears in
		// several methods below.
		System.out.println("------------json---------- " + requestJson);
		String response = mRequest.getVerifyCode(requestJson);
		Log.i("devuser", "获取验证码接口------：" + response);
		return mParse.parsegetVerifyCode(response);
	}

	public StatusBean getRegist(String requestJson) throws HttpRequestException,
			JSONException {
		String response = mRequest.getRegist(requestJson);
		Log.i("devuser", "注册请求接口------：" + response);
		// Registration, verification, password reset, logout, user update and volume set all
		// return a StatusBean, so they share parseState and differ only in the request call.
		return mParse.parseState(response);
	}

	public StatusBean getVerification(String requestJson, String uvc)
			throws HttpRequestException, JSONException {
		System.out.println("------------json---------- " + requestJson);
		// uvc travels alongside the body as a separate argument to the request layer.
		String response = mRequest.getVerification(requestJson, uvc);
		Log.i("devuser", "验证码验证接口------：" + response);
		return mParse.parseState(response);
	}

	public StatusBean getPasswordRegain(String requestJson, String loginName)
			throws HttpRequestException, JSONException {
		String response = mRequest.getPasswordRegain(requestJson, loginName);
		Log.i("devuser", "重置密码请求接口------：" + response);
		return mParse.parseState(response);
	}

	public StatusBean getLogout(String requestJson) throws HttpRequestException,
			JSONException {
		System.out.println("------------json---------- " + requestJson);
		String response = mRequest.getLogout(requestJson);
		Log.i("devuser", "登出请求接口------：" + response);
		return mParse.parseState(response);
	}

	public StatusBean getSettingUser(String requestJson, String userId)
			throws HttpRequestException, JSONException {
		System.out.println("------------json---------- " + requestJson);
		String response = mRequest.getSettingUser(requestJson, userId);
		Log.i("devuser", "用户信息修改请求接口------：" + response);
		return mParse.parseState(response);
	}

	public StatusBean getVolumeSet(String requestJson, String deviceId, String userId)
			throws HttpRequestException, JSONException {
		System.out.println("------------json---------- " + requestJson);
		String response = mRequest.getVolumeSet(requestJson, deviceId, userId);
		Log.i("devuser", "设置冰箱容积接口------：" + response);
		return mParse.parseState(response);
	}

	public VolumeBean getVolumeGet(String deviceId, String userId, String type)
			throws HttpRequestException, JSONException {
		// type is forwarded unchanged together with deviceId and userId.
		String response = mRequest.getVolumeGet(deviceId, userId, type);
		Log.i("devuser", "获取冰箱容积接口------：" + response);
		return mParse.parseVolumeGet(response);
	}

	public IceboxInfoBean getIceboxInfo(String deviceId)
			throws HttpRequestException, JSONException {
		String response = mRequest.getIceboxInfo(deviceId);
		Log.i("devuser", "获取冰箱基本信息接口------：" + response);
		return mParse.parseIceboxInfo(response);
	}

	/**
	 * 查询用户信息
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public QueryUserInfo getQueryUserInfo(String accType, String idType,
			String userId) throws HttpRequestException, JSONException {
		// From here on the methods skip logging and simply chain the request and parse steps.
		String respon = mRequest.getQueryUserInfoRequest(accType, idType, userId);
		return mParse.parseQueryUserInfo(respon);
	}

	/**
	 * 用户下载设备信息
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public DownLoadUserDevice getDownLoadUserDeviceInfo(String userId,
			String specialCode, String typeIdentifier, String sequenceId)
			throws HttpRequestException, JSONException {
		String respon = mRequest.getDownLoadUserDeviceRequest(userId,
				specialCode, typeIdentifier, sequenceId);
		return mParse.parseDownLoadUserDeviceInfo(respon);
	}

	public GasSearch getGasSearchInfo(String userId, String type,
			String device) throws HttpRequestException, JSONException {
		// Gas search and the cleaning request below both take userId and device; only gas search
		// adds a type.
		String respon = mRequest.getGasSearchRequest(userId, type, device);
		return mParse.parseGasSearchInfo(respon);
	}

	/**
	 * 清洗
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public CleanBean getCleanInfo(String userId, String device)
			throws HttpRequestException, JSONException {
		String respon = mRequest.getCleanRequest(userId, device);
		return mParse.parseCleanInfo(respon);
	}

	/**
	 * 用户解除与设备的绑定
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public UserUnbindDevice getUserUnbindDeviceInfo(String[] userIds,
			String device, String userId, String sequenceId)
			throws HttpRequestException, JSONException {
		// Sends both the userIds array and the single userId; the request layer decides how each
		// is used.
		String respon = mRequest.getUserUnbindDeviceRequest(userIds, device,
				userId, sequenceId);
		return mParse.parseUserUnbindDeviceInfo(respon);
	}

	/**
	 * 设备重命名
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public RenameDevice getRenameDeviceInfo(String name, String device,
			String userId, String sequenceId) throws HttpRequestException, JSONException {
		String respon = mRequest.getRenameDeviceRequest(name, device,
				userId, sequenceId);
		return mParse.parseRenameDeviceInfo(respon);
	}

	/**
	 * 绑定设备
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public UserBindDevice getUserBindDeviceInfo(String userId, String jsonbody)
			throws HttpRequestException, JSONException {
		// jsonbody is the prebuilt request body; userId travels as a separate argument.
		String respon = mRequest.getUserBindDeviceRequest(userId, jsonbody);
		return mParse.parseUserBindDeviceInfo(respon);
	}

	/**
	 * 上传头像
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public HeadUpload getHeadUploadInfo(String jsonbody)
			throws HttpRequestException, JSONException {
		String respon = mRequest.getHeadUploadRequest(jsonbody);
		return mParse.parseHeadUploadInfo(respon);
	}

	/**
	 * 上传头像数据流
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public HeadUploadThrid getHeadUploadThreeInfo(InputStream stream,
			String uri) throws HttpRequestException, JSONException {
		// The stream is handed straight to the request layer together with uri; this method
		// neither reads it nor closes it.
		String respon = mRequest.getHeadUploadThreeRequest(stream, uri);
		return mParse.parseHeadUploadThridInfo(respon);
	}

	/**
	 * 获取App版本信息
	 * 
	 * @throws JSONException
	 * @throws HttpRequestException
	 * */
	public AppVersion getAppVersionInfo(String appId)
			throws HttpRequestException, JSONException {
		String respon = mRequest.getAppVersionRequest(appId);
		return mParse.parseAppVersionInfo(respon);
	}
}
