/*
 * Each public method maps one cloud operation to a path and its arguments, and all of them go
 * through exchange. exchange opens a new HttpURLConnection, adds the stored token, writes the body
 * if there is one, checks the status and reads the reply as UTF-8. The token is the only state the
 * calls share, so calls that need a session only carry one after a login through the same
 * instance. url builds addresses from ConstantUtil.SERVER and name/value pairs, and body wraps
 * text as a stream.
 */
package com.nordavex.haier.haierinterneticebox.net;

import android.content.Context;

import com.iss.httpclient.core.HttpRequestException;
import com.nordavex.haier.haierinterneticebox.utils.ConstantUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends each request to the cloud at ConstantUtil.SERVER and returns the reply body text. JSON
 * arguments go as the POST body, plain ones as URL-encoded query parameters. The login reply
 * carries the session's access token in the "accessToken" header; it is kept and sent in the
 * same header with every later request. Any failure (no connection, IO error, HTTP status 400 or
 * more) throws HttpRequestException.
 */
public class HaierIceRequest {

	private static final String TOKEN_HEADER = "accessToken";
	private static final String JSON = "application/json; charset=UTF-8";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * In milliseconds, applied separately to connecting and to each read, so a slow reply can take
	 * longer than this in total.
	 */
	private static final int TIMEOUT = 15000;

	protected Context mContext;

	/** The session the last login opened; null before any. */
	private volatile String accessToken;

	public HaierIceRequest(Context context) {
		mContext = context;
	}

	/** 登录: the reply's accessToken header opens the session. */
	public String getLogRequest(String json) throws HttpRequestException {
		return exchange(url("/user/login"), JSON, body(json));
	}

	/** 获取验证码: the cloud sends a new code by SMS and answers a transactionId. */
	public String getVerifyCode(String json) throws HttpRequestException {
		return exchange(url("/user/verifyCode"), JSON, body(json));
	}

	/** 注册: the cloud sends the activation code by SMS. */
	public String getRegist(String json) throws HttpRequestException {
		return exchange(url("/user/register"), JSON, body(json));
	}

	/** 激活: uvc is the code the user typed. */
	public String getVerification(String json, String uvc) throws HttpRequestException {
		// uvc goes URL-encoded in the query string, while json goes as the body.
		return exchange(url("/user/verification", "uvc", uvc), JSON, body(json));
	}

	/** 重置密码: json holds the transactionId and the new password. */
	public String getPasswordRegain(String json, String loginName) throws HttpRequestException {
		return exchange(url("/user/passwordRegain", "loginName", loginName), JSON, body(json));
	}

	/** 登出: ends the session. */
	public String getLogout(String json) throws HttpRequestException {
		return exchange(url("/user/logout"), JSON, body(json));
	}

	/** 修改用户信息 */
	public String getSettingUser(String json, String userId) throws HttpRequestException {
		return exchange(url("/user/settings", "userId", userId), JSON, body(json));
	}

	/** 设置容积或频率 (json from VolumeSettingRequest) */
	public String getVolumeSet(String json, String deviceId, String userId)
			throws HttpRequestException {
		// Pairs come in name/value order; e.g. device d1 and user u1 give ...?device=d1&userId=u1.
		return exchange(url("/device/volume/set", "device", deviceId, "userId", userId), JSON,
				body(json));
	}

	/** 获取容积和频率 */
	public String getVolumeGet(String deviceId, String userId, String type)
			throws HttpRequestException {
		// A null body makes this a GET, with no Content-Type sent.
		return exchange(url("/device/volume/get", "device", deviceId, "userId", userId, "type", type),
				null, null);
	}

	/** 获取冰箱基本信息 */
	public String getIceboxInfo(String deviceId) throws HttpRequestException {
		return exchange(url("/device/icebox", "device", deviceId), null, null);
	}

	/** 查询用户信息 */
	public String getQueryUserInfoRequest(String accType, String idType, String userId)
			throws HttpRequestException {
		return exchange(url("/user/info", "accType", accType, "idType", idType, "userId", userId),
				null, null);
	}

	/** 下载用户的设备列表 */
	public String getDownLoadUserDeviceRequest(String userId, String specialCode,
			String typeIdentifier, String sequenceId) throws HttpRequestException {
		return exchange(url("/user/devices", "userId", userId, "specialCode", specialCode,
				"typeIdentifier", typeIdentifier, "sequenceId", sequenceId), null, null);
	}

	/** 查询气体等级和电量 */
	public String getGasSearchRequest(String userId, String type, String device)
			throws HttpRequestException {
		return exchange(url("/device/gas", "userId", userId, "type", type, "device", device),
				null, null);
	}

	/** 清洗命令 */
	public String getCleanRequest(String userId, String device) throws HttpRequestException {
		// An empty body makes this a POST with nothing written; no Content-Type is set because the
		// type argument is null.
		return exchange(url("/device/clean", "userId", userId, "device", device), null, body(""));
	}

	/** 解除绑定: userIds go as repeated parameters. */
	public String getUserUnbindDeviceRequest(String[] userIds, String device, String userId,
			String sequenceId) throws HttpRequestException {
		// The fixed pairs come first; each user id then appends another userIds pair, e.g. ids a
		// and b end the query with &userIds=a&userIds=b.
		List<String> params = new ArrayList<String>(Arrays.asList("device", device, "userId",
				userId, "sequenceId", sequenceId));
		for (String id : userIds) {
			params.add("userIds");
			params.add(id);
		}
		return exchange(url("/user/devices/unbind", params.toArray(new String[params.size()])),
				null, body(""));
	}

	/** 设备重命名 */
	public String getRenameDeviceRequest(String name, String device, String userId,
			String sequenceId) throws HttpRequestException {
		return exchange(url("/user/devices/rename", "name", name, "device", device, "userId",
				userId, "sequenceId", sequenceId), null, body(""));
	}

	/** 绑定设备: jsonbody is the Gson text of UserBindDeviceRequest. */
	public String getUserBindDeviceRequest(String userId, String jsonbody)
			throws HttpRequestException {
		return exchange(url("/user/devices/bind", "userId", userId), JSON, body(jsonbody));
	}

	/** 申请上传头像: the reply gives the upload uri. */
	public String getHeadUploadRequest(String jsonbody) throws HttpRequestException {
		return exchange(url("/resource/head"), JSON, body(jsonbody));
	}

	/** 上传头像数据: POSTs the stream's bytes to the absolute uri; the stream is not closed. */
	public String getHeadUploadThreeRequest(InputStream stream, String uri)
			throws HttpRequestException {
		// uri is used as given, with no SERVER prefix and no encoding; the stream is read to its
		// end.
		return exchange(uri, "application/octet-stream", stream);
	}

	/** 获取App版本信息 */
	public String getAppVersionRequest(String appId) throws HttpRequestException {
		return exchange(url("/app/version", "appId", appId), null, null);
	}

	/**
	 * One HTTP exchange: GET when body is null, else POST of the body. Sends the session token
	 * when there is one and keeps a token that the reply carries.
	 */
	private String exchange(String url, String contentType, InputStream body)
			throws HttpRequestException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Read once into a local, so the header gets a single consistent value even if another
			// call replaces the token meanwhile.
			String token = accessToken;
			if (token != null) {
				conn.setRequestProperty(TOKEN_HEADER, token);
			}
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (contentType != null) {
					conn.setRequestProperty("Content-Type", contentType);
				}
				// getOutputStream sends the request headers, so every setRequestProperty call has
				// to come before it.
				OutputStream out = conn.getOutputStream();
				copy(body, out);
				out.close();
			}
			// For a GET this is where the connection actually opens and the request goes out.
			int status = conn.getResponseCode();
			// A 4xx or 5xx reply ends here, before any token or body is read; lower codes go on.
			if (status >= 400) {
				throw new HttpRequestException("HTTP " + status + " from " + url);
			}
			// Any successful reply can carry a token, not only the login reply; a reply without
			// the header leaves the current token in place.
			String newToken = conn.getHeaderField(TOKEN_HEADER);
			if (newToken != null) {
				accessToken = newToken;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			copy(conn.getInputStream(), reply);
			// The whole body is buffered before decoding, so a multi-byte character split across
			// two reads still decodes intact.
			return new String(reply.toByteArray(), UTF8);
		} catch (IOException e) {
			// Wraps connect errors, timeouts and read errors alike, keeping the IOException as the
			// cause.
			throw new HttpRequestException("request to " + url + " failed: " + e, e);
		} finally {
			if (conn != null) {
				// Runs on every path, success or failure, so each connection is released.
				conn.disconnect();
			}
		}
	}

	/** SERVER + path + the URL-encoded name/value pairs (a null value goes as ""). */
	private static String url(String path, String... params) {
		StringBuilder sb = new StringBuilder(ConstantUtil.SERVER).append(path);
		try {
			// Reads params[i + 1] for every name, so callers pass an even count in name/value
			// order.
			for (int i = 0; i < params.length; i += 2) {
				// A null value becomes "", so the query shows name= and not the text null.
				String value = params[i + 1] == null ? "" : params[i + 1];
				// The first pair gets '?' and the rest '&'; only values are encoded, names are
				// not. E.g. ("/user/info", "accType", "0", "userId", "a b") gives
				// SERVER/user/info?accType=0&userId=a+b.
				sb.append(i == 0 ? '?' : '&').append(params[i]).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this is not reached in practice.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static InputStream body(String text) {
		return new ByteArrayInputStream(text.getBytes(UTF8));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// read returns -1 only at end of stream, so the loop drains the input completely.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
