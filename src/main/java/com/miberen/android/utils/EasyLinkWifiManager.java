/*
 * Wraps the system WifiManager to supply FirstTimeConfig's inputs: the SSID to send and the
 * address to send it to.
 */
package com.miberen.android.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the current Wi-Fi network: its SSID and the gateway the settings are sent to.
 */
public class EasyLinkWifiManager {

	private WifiManager mWifiManager;

	public EasyLinkWifiManager(Context context) {
		// Taken from the application context, so keeping this object does not keep an Activity
		// alive.
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * The SSID without the quotes Android puts around it; "&lt;unknown ssid&gt;" when there is none.
	 */
	public String getCurrentSSID() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info == null) {
			return null;
		}
		String ssid = info.getSSID();
		// length > 1 keeps a lone quote from reaching substring(1, 0), which would throw; e.g.
		// "\"Home\"" becomes Home.
		if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	/**
	 * The gateway as a dotted address. DhcpInfo keeps it as an int with the first byte lowest.
	 */
	public String getGatewayIpAddress() {
		DhcpInfo dhcp = mWifiManager.getDhcpInfo();
		int ip = dhcp.gateway;
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}
}
