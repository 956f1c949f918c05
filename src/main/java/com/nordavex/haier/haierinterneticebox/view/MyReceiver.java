/*
 * Starts the launcher activity when a push notification is opened and the app is not running.
 * onReceive filters on the notification-opened action and asks isRuning for one of three states.
 * Only NORUN leads to a launch; the foreground and background states leave the existing task
 * alone.
 */
package com.nordavex.haier.haierinterneticebox.view;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nordavex.haier.haierinterneticebox.activiity.StartActivity;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Both the top and the base activity of a task must belong to this package for the task to
     * count as the app's own.
     */
    private static final String myPackageName = "com.talderel.www.uHomeHaierFreezerButler";
    private static final int ISOPEN = 1, ISBACK = 2, NORUN = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            int i = isRuning(context);
            switch (i) {
                case ISOPEN://已运行，前台
                    break;
                case ISBACK://已运行，后台
                    break;
                case NORUN://未运行
                    Intent intent1 = new Intent(context, StartActivity.class);
                    // NEW_TASK is required because a receiver's context has no task to start an
                    // activity in.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent1.setAction(Intent.ACTION_MAIN);
                    context.startActivity(intent1);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Scans up to 100 tasks and returns ISOPEN when the matching task is first, ISBACK when it
     * comes later, and NORUN when none match. A null list yields ISOPEN, so nothing is launched.
     */
    private static int isRuning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ActivityManager.RunningTaskInfo info = list.get(i);
                String topname = info.topActivity.getPackageName();
                String rootname = info.baseActivity.getPackageName();
                if (topname.equals(myPackageName) && rootname.equals(myPackageName)) {//找到本应用的任务
                    Log.w("info", "后台activity Name：" + info.topActivity.getShortClassName());
                    // Index 0 is the foreground task.
                    if (i != 0) {//本应用的任务不在最前，处于后台
                        return ISBACK;
                    } else {//本应用的任务在最前
                        return ISOPEN;
                    }
                }
            }
            return NORUN;

        }
        return ISOPEN;
    }
}
