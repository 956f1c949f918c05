/*
 * A process-wide singleton list that BaseActivity fills in onCreate and empties in onDestroy. A
 * screen that needs to close the others walks the copy from getActivityList and finishes each
 * entry.
 */
package com.nordavex.haier.haierinterneticebox.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the app's open screens, so that one screen can finish the others.
 */
public class ActivityOperAteUtil {

    private static ActivityOperAteUtil instance;

    private final List<Activity> activityList = new ArrayList<Activity>();

    private ActivityOperAteUtil() {
    }

    /**
     * Synchronized so that two first calls still create one instance; the list itself has no lock
     * and is changed from lifecycle callbacks on the main thread.
     */
    public static synchronized ActivityOperAteUtil getInstance() {
        if (instance == null) {
            instance = new ActivityOperAteUtil();
        }
        return instance;
    }

    /** A copy, so that callers may finish screens while they walk it. */
    public List<Activity> getActivityList() {
        return new ArrayList<Activity>(activityList);
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check; each onCreate adds its screen once.
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes one entry by equals and does nothing if the screen is absent.
        activityList.remove(activity);
    }
}
