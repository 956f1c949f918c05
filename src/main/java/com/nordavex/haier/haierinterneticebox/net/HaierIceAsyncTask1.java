/*
 * AsyncTask base with the same kinds of constructors as HaierIceAsyncTask but no loading dialog;
 * each constructor chains down to the three-argument one, and the lifecycle hooks only call
 * through to AsyncTask.
 */
package com.nordavex.haier.haierinterneticebox.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

public abstract class HaierIceAsyncTask1<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	protected String exception;

	public HaierIceAsyncTask1(Activity activity) {
		// Defaults to no cancel listener and cancelable true.
		this(activity, true);
	}

	public HaierIceAsyncTask1(Activity activity,
			DialogInterface.OnCancelListener l) {
		this(activity, l, true);
	}

	public HaierIceAsyncTask1(Activity activity, boolean cancelable) {
		this(activity, null, cancelable);
	}

	public HaierIceAsyncTask1(final Activity activity,
			final DialogInterface.OnCancelListener l, final boolean cancelable) {
	}

	protected Result doInBackground(Params... params) {
		return null;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
	}
}
