/*
 * Shows the binding-failure screen with two choices: rebinding opens BindingFragmentReady on the
 * back stack, and cancel asks through a dialog whether to finish the activity. Between onResume
 * and onStop it sets showErrorFragment on the host, so the host must be a BindingActivity or the
 * casts fail.
 */
package com.nordavex.haier.haierinterneticebox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.activiity.BindingActivity;
import com.nordavex.haier.haierinterneticebox.activiity.DialogHelper;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;

public class BindingFragmentError extends Fragment implements View.OnClickListener {

	/**
	 * BindingFragmentConfigWifi uses this tag to find or add this screen after a failed bind.
	 */
	public static final String TAG = BindingFragmentError.class.getSimpleName();
	private View contentView;

	private TextView btn_rebinding;
	
	private TextView btn_cancle;
	
	private Dialog leaveBindingDialog;

	private Activity mActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity = getActivity();
		contentView = inflater.inflate(R.layout.fragment_binding_error, container, false);
		btn_rebinding = (TextView) contentView.findViewById(R.id.btn_rebinding);
		btn_cancle = (TextView) contentView.findViewById(R.id.btn_cancle);
		
		btn_rebinding.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		
		return contentView;
	}
	
	@Override
	public void onResume() {
		// The host's showErrorFragment flag is true while this screen is resumed and is reset in
		// onStop.
		super.onResume();
		LogUtil.d(TAG, "onResume");
		((BindingActivity) mActivity).showErrorFragment = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtil.d(TAG, "onStop");
		((BindingActivity) mActivity).showErrorFragment = false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_rebinding:
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// An existing Ready fragment is reused by tag, and the transaction goes on the
				// back stack, so back from Ready returns to this error screen.
				Fragment f = fm.findFragmentByTag(BindingFragmentReady.TAG);
				if (f == null) {
					f = new BindingFragmentReady();
				}
				ft.replace(R.id.container, f, BindingFragmentReady.TAG);
				ft.addToBackStack(null);
				ft.commit();
				break;
			case R.id.btn_cancle:
				// The dialog reference is kept so the "no" button can dismiss it; "yes" finishes
				// the whole activity without dismissing it first.
				leaveBindingDialog = DialogHelper.showLeaveBindingDialog(
						mActivity, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tv_yes:
									mActivity.finish();
									break;
								case R.id.tv_no:
									leaveBindingDialog.dismiss();
									break;
								default:
									break;
								}
							}
						});
				break;
		}
	}
}
