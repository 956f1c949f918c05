/*
 * Static factories that build AlertDialogs with custom layouts and return them shown, so callers
 * can dismiss them later. Each one calls show() before setContentView, because the custom layout
 * must replace the one AlertDialog installs while showing. Only after that does findViewById find
 * the layout's views. Callers choose cancelability for the progress dialogs. The no-Wi-Fi dialog
 * dismisses itself from its confirm button. The leave-binding dialog routes both yes and no to one
 * caller-supplied listener, which must tell them apart by view id.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;

public class DialogHelper {

	private DialogHelper() {
	}

	/**
	 * Circular progress bar Dialog
	 */
	public static Dialog showRoundProcessDialog(Context context, String text,
			boolean cancel) {
		final Dialog mDialog = new AlertDialog.Builder(context).create();
		mDialog.setCancelable(cancel);
		mDialog.show();
		mDialog.setContentView(R.layout.dialog_loading);
		TextView tv_progress_text = (TextView) mDialog
				.findViewById(R.id.loading_text);
		tv_progress_text.setText(text);

		return mDialog;
	}

	/**
	 * Circular progress bar Dialog using the counting layout
	 */
	public static Dialog showRoundProcessDialogWithCount(Context context,
			String text, boolean cancel) {
		final Dialog mDialog = new AlertDialog.Builder(context).create();
		mDialog.setCancelable(cancel);
		mDialog.show();
		mDialog.setContentView(R.layout.dialog_loading_count);
		TextView tv_progress_text = (TextView) mDialog
				.findViewById(R.id.loading_text);
		tv_progress_text.setText(text);

		return mDialog;
	}

	public static Dialog showNoWIFIDialog(Context context) {
		final Dialog mDialog = new AlertDialog.Builder(context).create();
		mDialog.setCancelable(true);
		mDialog.show();
		mDialog.setContentView(R.layout.dialog_no_wifi);
		TextView tv_confirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();

			}
		});

		return mDialog;
	}

	public static Dialog showLeaveBindingDialog(Context context,
			View.OnClickListener listener) {
		final Dialog mDialog = new AlertDialog.Builder(context).create();
		mDialog.setCancelable(true);
		mDialog.show();
		mDialog.setContentView(R.layout.dialog_leave_binding);
		TextView tv_yes = (TextView) mDialog.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) mDialog.findViewById(R.id.tv_no);
		tv_yes.setOnClickListener(listener);
		tv_no.setOnClickListener(listener);

		return mDialog;
	}

}
