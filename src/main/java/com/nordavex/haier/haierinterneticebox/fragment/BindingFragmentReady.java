/*
 * Shows the binding preparation screen and opens BindingFragmentConfigWifi only when a network is
 * available and its type is reported as "wifi"; otherwise it shows the no-Wi-Fi dialog. The back
 * button pops the back stack.
 */
package com.nordavex.haier.haierinterneticebox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.activiity.DialogHelper;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;

public class BindingFragmentReady extends Fragment implements View.OnClickListener {

	/**
	 * BindingFragmentError uses this tag to reuse an existing instance when the user chooses to
	 * rebind.
	 */
	public static final String TAG = BindingFragmentReady.class.getSimpleName();
	private View contentView;
	private Activity mActivity;
	
	private ImageButton btn_title_left;
	
	private TextView tv_title;
	
	private ImageButton btn_title_right;
	
	private TextView btn_binding;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity = getActivity();
		contentView = inflater.inflate(R.layout.fragment_binding_ready, container, false);
		btn_title_left = (ImageButton) contentView.findViewById(R.id.btn_title_left);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		btn_title_right = (ImageButton) contentView.findViewById(R.id.btn_title_right);
		btn_binding = (TextView) contentView.findViewById(R.id.btn_binding);
		
		btn_title_left.setImageResource(R.drawable.title_bar_btn_back_dark);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title.setText(R.string.binding_ready_title);
		tv_title.setTextColor(mActivity.getResources().getColor(R.color.text_color_black));
		
		btn_title_left.setOnClickListener(this);
		btn_binding.setOnClickListener(this);
		
		return contentView;
	}
	
	@Override
	public void onClick(View v) {
		
		// Fetched once and used both for the forward transaction and for the back pop.
		FragmentManager fm = getFragmentManager();
		switch (v.getId()) {
			case R.id.btn_binding:
				// No network and a non-Wi-Fi network both lead to the same dialog; for example, a
				// network whose type is not "wifi" passes this check but fails the next.
				if (NetWorkUtils.isNetworkAvailable(mActivity)) {
					if (NetWorkUtils.getNetWorkType(mActivity).equals("wifi")) {
						FragmentTransaction ft = fm.beginTransaction();
						// An existing config screen is reused by tag, and addToBackStack lets its
						// back button return here.
						Fragment f = fm.findFragmentByTag(BindingFragmentConfigWifi.TAG);
						if (f == null) {
							f = new BindingFragmentConfigWifi();
						}
						ft.replace(R.id.container, f, BindingFragmentConfigWifi.TAG);
						ft.addToBackStack(null);
						ft.commit();
					} else {
						DialogHelper.showNoWIFIDialog(mActivity);
						return;
					}
				} else {
					DialogHelper.showNoWIFIDialog(mActivity);
				}
				break;
			case R.id.btn_title_left:
				fm.popBackStack();
				break;
			default:
				break;
		}
	}
}
