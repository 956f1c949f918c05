/*
 * Reads the screen size in pixels from the Activity's default display.
 */
package com.nordavex.haier.haierinterneticebox.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ImageUtils {

    /** 屏幕分辨率: {宽, 高} in pixels. */
    public static int[] getResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Goes through LogUtil, so only debug builds print the size.
        LogUtil.d("ImageUtils", dm.widthPixels + "x" + dm.heightPixels);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
