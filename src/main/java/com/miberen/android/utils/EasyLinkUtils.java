package com.miberen.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class EasyLinkUtils {
	/**
	 * Determines if the screen layout is large or larger.
	 */
	public static boolean isScreenXLarge(Context context) {
		// The mask keeps only the size bits, so both LARGE and XLARGE pass despite the method
		// name.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Enables Protrait orientation of the activity. Applies to only small and
	 * normal screen layouts.
	 */
	public static void setProtraitOrientationEnabled(Activity activity) {
		// Large screens keep whatever orientation they already had.
		if (!EasyLinkUtils.isScreenXLarge(activity)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

}
