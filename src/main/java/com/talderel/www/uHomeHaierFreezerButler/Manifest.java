/*
 * Exposes two custom permission name strings as constants, one namespaced under the app's package.
 */
package com.talderel.www.uHomeHaierFreezerButler;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.talderel.www.uHomeHaierFreezerButler.permission.JPUSH_MESSAGE";
    }
}
