/*
 * Callback contract reporting a first-time-config outcome (success, error or timeout) together
 * with an exception.
 */
package com.miberen.android;

public interface FirstTimeConfigListener {
	
	public enum FtcEvent{FTC_SUCCESS, FTC_ERROR, FTC_TIMEOUT}
	
	public void onFirstTimeConfigEvent(FtcEvent event, Exception exc);
	
	
}
