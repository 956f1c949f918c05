/*
 * Holds the two values FirstTimeConfig parses from a device reply, the first line as mac and the
 * second as version, and formats them for logs.
 */
package com.miberen.android.bean;

/**
 * The device that answered the Wi-Fi settings: its MAC and version.
 */
public class DeviceInfo {

	private String deviceMac;

	private String deviceVersion;

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	@Override
	public String toString() {
		return "DeviceInfo [deviceMac=" + deviceMac + ", deviceVersion=" + deviceVersion + "]";
	}
}
