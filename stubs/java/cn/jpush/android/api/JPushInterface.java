// Stand-in for the push service's client library. Nothing is sent anywhere: it keeps the state
// that the app sets (the tags, whether push is stopped) so that a run or a test
// can read it. Statistics (onResume/onPause) are not kept.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** Broadcast sent when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static Set<String> tags = new LinkedHashSet<String>();
    private static boolean stopped = false;

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Replaces the device's tags; the callback (may be null) is not called by this stand-in. */
    public static void setTags(Context context, Set<String> tagSet, Object callback) {
        tags = new LinkedHashSet<String>(tagSet);
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
