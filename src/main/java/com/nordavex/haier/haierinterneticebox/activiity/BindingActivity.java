/*
 * Hosts the device-binding flow by placing BindingFragmentBegin into the container and registering
 * itself with ActivityOperAteUtil from onCreate until onDestroy. The back key has three modes.
 * When showErrorFragment is set, a leave-binding confirmation dialog appears. When still at the
 * first step after opening with "from" = "login", a double press within two seconds is needed to
 * exit. Otherwise the default back behaviour applies. The public flags showErrorFragment and
 * isInbegin drive this choice.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.fragment.BindingFragmentBegin;
import com.nordavex.haier.haierinterneticebox.utils.ActivityOperAteUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BindingActivity extends FragmentActivity {
	public static final String TAG = BindingActivity.class.getSimpleName();
	Context mContext;
	TextView tv_title;
	Button btn_confirm;
	ImageButton btn_title_left;
	ImageButton btn_title_right;
	TextView tv_wifi_ssid;
	TextView tv_change_wifi;
	EditText et_passwd;
	TextView tv_display;
	Dialog leaveBindingDialog;
	/**
	 * Created in onCreate and cancelled in onDestroy, so a pending isExit reset never outlives the
	 * activity.
	 */
	private Timer timer = null;
	private TimerTask timeTask = null;
	private boolean isExit = false;
	private String from;
	public boolean showErrorFragment = false;
	public boolean isInbegin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_binding);
		timer = new Timer();

		from = getIntent().getStringExtra("from");

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.container, new BindingFragmentBegin(),
				BindingFragmentBegin.TAG);
		ft.commit();

		ActivityOperAteUtil.getInstance().addActivity(BindingActivity.this);

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		ActivityOperAteUtil.getInstance().removeActivity(BindingActivity.this);
	}

	@Override
	public void onBackPressed() {
		if (showErrorFragment) {
			leaveBindingDialog = DialogHelper.showLeaveBindingDialog(mContext,
					new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.tv_no:
						leaveBindingDialog.dismiss();
						break;
					case R.id.tv_yes:
						finish();
						break;
					}
				}
			});
		} else if (isInbegin && from != null && from.equals("login")) {
			if (isExit) {
				finish();

			} else {
				isExit = true;
				Toast.makeText(this, R.string.main_press_back_again,
						Toast.LENGTH_SHORT).show();
				// Runs on the timer thread after 2000 ms and clears isExit, so a second back press
				// finishes the activity only within that window.
				timeTask = new TimerTask() {

					@Override
					public void run() {
						isExit = false;
					}
				};
				timer.schedule(timeTask, 2000);
			}

		} else {
			super.onBackPressed();
		}

	}

}
