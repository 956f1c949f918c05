/*
 * Runs background work on AsyncTask and can tie a LoadingDialog to the task's lifetime. All
 * constructors chain into the five-argument one, which alone builds the dialog and links
 * cancelling it back to cancelling the task, so the dialog and the task end together. Subclasses
 * override doInBackground and may record an error text in exception.
 */
package com.nordavex.haier.haierinterneticebox.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * AsyncTask base that shows a LoadingDialog from onPreExecute until onPostExecute or onCancelled;
 * when showDialog is false, ld stays null and no dialog appears.
 */
public abstract class HaierIceAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	private LoadingDialog ld;
	private boolean showDialog = true;
	protected String exception;

	public HaierIceAsyncTask(Activity activity) {
		this(activity, null, true);
	}

	public HaierIceAsyncTask(Activity activity, String loadingMsg,
			boolean showDialog) {
		// Passes no cancel listener and forces cancelable to true, so only the message and whether
		// a dialog is shown are chosen here.
		this(activity, null, true, loadingMsg, showDialog);
	}

	public HaierIceAsyncTask(Activity activity,
			DialogInterface.OnCancelListener l, String loadingMsg) {
		this(activity, l, true, loadingMsg, true);
	}

	public HaierIceAsyncTask(final Activity activity,
			final DialogInterface.OnCancelListener l, final boolean cancelable,
			String loadingMsg, boolean showDialog) {
		if (showDialog) {
			ld = new LoadingDialog(activity);
			ld.setCancelable(cancelable);
			// A null or empty message leaves the dialog's own default text in place.
			if (!TextUtils.isEmpty(loadingMsg)) {
				ld.setLoadingMessage(loadingMsg);
			}

			// Cancelling the dialog cancels the task (if allowed) and notifies the caller
			this.ld.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (cancelable) {
						// cancel(true) may interrupt the worker thread and makes AsyncTask call
						// onCancelled instead of onPostExecute, and onCancelled dismisses the
						// dialog.
						HaierIceAsyncTask.this
								.cancel(true);
					}
					if (l != null) {
						l.onCancel(dialog);
					}
				}
			});
		}
	}

	public HaierIceAsyncTask(Activity activity,
			boolean cancelable, String loadingMsg) {
		this(activity, null, cancelable, loadingMsg, true);
	}

	/**
	 * The default body does no work and returns null; subclasses replace it.
	 */
	protected Result doInBackground(Params... params) {
		return null;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		if (this.ld != null) {
			ld.show();
		}
	}

	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// The isShowing check skips dismiss when the dialog is already gone, for example after the
		// user cancelled it.
		if (this.ld != null && ld.isShowing()) {
			ld.dismiss();
		}
	}

	protected void onCancelled() {
		super.onCancelled();
		if (this.ld != null && ld.isShowing()) {
			ld.dismiss();
		}
	}
}
