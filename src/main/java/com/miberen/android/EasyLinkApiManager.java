package com.miberen.android;

/**
 * Receives first-time configuration results through the listener callback.
 */
public class EasyLinkApiManager implements FirstTimeConfigListener {

	@Override
	public void onFirstTimeConfigEvent(
			com.miberen.android.FirstTimeConfigListener.FtcEvent event,
			Exception e) {
		e.printStackTrace();
		switch(event){
		
		
		}
	}

}
