package com.nordavex.haier.haierinterneticebox.utils;

/**
 * Request constants and the one setting that points the app at its cloud.
 */
public class ConstantUtil {

    /** The cloud's address. On this machine it is the stand-in cloud that the tests start. */
    public static final String SERVER = "http://127.0.0.1:18580";

    /** 用户注册协议页面 */
    public static final String URL = SERVER + "/agreement.html";

    /** 账号类型 */
    public static final String REQUEST_ACCTYPE = "0";

    /** 登录方式: 手机号 */
    public static final String REQUEST_LOGINTYPE = "1";

    /** 查询用户信息时的标识类型: 用户id */
    public static final String REQUEST_IDTYPE = "0";
}
