/*
 * Shared constants for device binding: integer result codes for success and failure, plus string
 * reasons for timeout and IO failures.
 */
package com.miberen.android.bean;

public class DeviceContant {

    /***绑定成功**/
    public static final int DEVICE_BIND_SUCCESS = 1000001;
    /***绑定失败***/
    public static final int DEVICE_BIND_FAILED = 1000002;
    /***绑定失败  超时**/
    public static final String DEVICE_BIND_FAILED_TIMEOUT = "timeout";
    /***绑定失败  IO异常**/
    public static final String DEVICE_BIND_FAILED_IOEXCEPtion = "ioexception";
}
