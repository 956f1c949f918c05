/*
 * Receives first-time-config events and only prints the accompanying exception's stack trace.
 */
package com.miberen.android;

public class EasyLinkApiManager implements FirstTimeConfigListener {

	@Override
	public void onFirstTimeConfigEvent(
			FtcEvent event,
			Exception e) {
		e.printStackTrace();
		switch(event){
		
		
		}
	}

}
