/*
 * An entry screen with no view of its own that hands straight over to LoginActivity.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens LoginActivity, whose start screen (ll_start) shows first.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        // Finished at once, so Back from LoginActivity does not return to this empty screen.
        finish();
    }
}
