/*
 * The base for every screen, keeping ActivityOperAteUtil's list in step with the screens that
 * currently exist.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Activity;
import android.os.Bundle;

import com.nordavex.haier.haierinterneticebox.utils.ActivityOperAteUtil;

/**
 * Registers each screen with ActivityOperAteUtil from onCreate until it is destroyed.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so a subclass that calls super first is already listed
        // before its own setup runs.
        ActivityOperAteUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the list would go on holding screens that have been destroyed.
        ActivityOperAteUtil.getInstance().removeActivity(this);
    }
}
