/*
 * Shows the About screen: a title bar with only a back button, the app's own network traffic in
 * KB, and a link to the user agreement screen. Creating the screen also starts a background
 * version check. If the server answers with retCode "00000" and a version newer than the installed
 * versionName, the check stores the download URL and description in resId and versionInfo. It then
 * opens a dialog whose confirm button queues a Wi-Fi-only download through DownloadManager. Those
 * two fields are written by the task and read by the dialog, so they must be set before
 * showDownloadDialog runs.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.bean.AppVersion;
import com.nordavex.haier.haierinterneticebox.net.HaierIceAsyncTask;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;
import com.iss.httpclient.core.HttpRequestException;

import org.json.JSONException;

import java.math.BigInteger;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = AboutActivity.class.getSimpleName();
	Context mContext;
	TextView tv_title;
	ImageButton btn_title_left;
	ImageButton btn_title_right;
	TextView tv_setting_protocol;
	Dialog leaveBindingDialog;
	TextView tv_liuliang;

	/**
	 * Obtained once in onCreate and used only by the dialog's update button to enqueue the
	 * download.
	 */
	private DownloadManager dlManager;
	private String versionInfo = "";
	/**
	 * Download URL of the newer package; stays null until a successful version check assigns it
	 * just before the dialog opens.
	 */
	private String resId;
	public boolean showErrorFragment = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		dlManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		setContentView(R.layout.activity_about);
		btn_title_left = (ImageButton) findViewById(R.id.btn_title_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_title_right = (ImageButton) findViewById(R.id.btn_title_right);
		tv_setting_protocol = (TextView) findViewById(R.id.tv_setting_protocol);
		tv_liuliang = (TextView) findViewById(R.id.tv_liuliang);
		btn_title_left.setImageResource(R.drawable.title_bar_btn_back_dark);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title.setText(R.string.setting_about);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_black));
		// getTotalBytes already divides by 1024, and it yields 0 when traffic stats are
		// unsupported or the package lookup fails.
		tv_liuliang.setText(getTotalBytes() + "KB");
		tv_setting_protocol.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);

		// Started after all views are bound, so the task's result can safely open a dialog on this
		// activity.
		new GetAppVersionTask(this, getString(R.string.setting_check_version))
				.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_setting_protocol:// 用户使用协议
			Intent RegisterTreaty = new Intent(mContext,
					RegisterTreatyActivity.class);
			RegisterTreaty.putExtra("from", "setting");// 代表从设置界面过来查看
			startActivity(RegisterTreaty);
			break;

		case R.id.btn_title_left:// 左键退出当前activity
			finish();
			break;
		}
	}

	/**
	 * 获取当前应用程序的流量
	 * */
	public long getTotalBytes() {
		long ret = 0;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(mContext
					.getPackageName(), 0);
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			int uid = applicationInfo.uid;
			// The device-wide counter is only used as a support probe; if it is UNSUPPORTED, ret
			// stays 0. Otherwise received plus sent bytes for this uid are truncated to whole KB,
			// e.g. 3,146,000 bytes / 1024 = 3072.
			if (TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED) {
				// 格式转换： B--KB
				ret = (TrafficStats.getUidRxBytes(uid) + TrafficStats
						.getUidTxBytes(uid)) / 1024;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	private String getVersionCode() {
		// Fallback returned when the package lookup throws; appending "" turns a null versionName
		// into the text "null".
		String versionName = "1";
		PackageManager manager = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(mContext.getPackageName(), 0);
			versionName = info.versionName + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/** Compares dotted versions part by part, digits as numbers: 1.9 is older than 1.10. */
	private static int compareVersion(String local, String server) {
		// Only the parts both versions share are compared, numeric parts via BigInteger so long
		// digit runs cannot overflow. Non-numeric parts are compared as strings. If all shared
		// parts match, the longer version counts as newer, e.g. "1.2" vs "1.2.0" gives -1.
		String[] a = local.split("\\."), b = server.split("\\.");
		for (int i = 0; i < Math.min(a.length, b.length); i++) {
			int c = a[i].matches("\\d+") && b[i].matches("\\d+")
					? new BigInteger(a[i]).compareTo(new BigInteger(b[i])) : a[i].compareTo(b[i]);
			if (c != 0) {
				return c;
			}
		}
		return a.length - b.length;
	}

	/***
	 * 弹出下载对话框
	 */
	public void showDownloadDialog() {
		new AlertDialog.Builder(mContext)
				.setTitle(getString(R.string.str_accountsetting_prompt))
				.setMessage(versionInfo)
				.setPositiveButton(
						getString(R.string.str_mainaddequipments_update),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = resId.substring(resId.lastIndexOf("/"));
						DownloadManager.Request down = new DownloadManager.Request(Uri.parse(resId));
						// Restricted to Wi-Fi; the notification stays visible while downloading
						// and after completion.
						down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
						down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						down.setDestinationInExternalFilesDir(mContext,
								null, name);
						dlManager.enqueue(down);
					}
				})
				.setNegativeButton(getString(R.string.str_mainaddequipments_help_no), null)
				.show();

	}

	class GetAppVersionTask extends HaierIceAsyncTask<String, String, AppVersion> {

		public GetAppVersionTask(Activity activity, String loadingMsg) {
			super(activity, loadingMsg, true);
		}

		@Override
		protected AppVersion doInBackground(String... params) {
			// HTTP or JSON failures are only logged and leave the result null, which onPostExecute
			// silently ignores.
			AppVersion appVersion = null;
			try {
				appVersion = HaierIceNetLib.getInstance(mContext)
						.getAppVersionInfo("");
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return appVersion;

		};

		@Override
		protected void onPostExecute(AppVersion result) {
			super.onPostExecute(result);
			// exception is inherited from the base task; when it is set, a generic failure toast
			// replaces the version check entirely.
			if (exception != null) {
				Toast.makeText(mContext,
						getString(R.string.str_common_exception_faile),
						Toast.LENGTH_SHORT).show();
			} else {
				if (result != null) {
					LogUtil.e("devlog", result.toString());
					// MessageTokenBox is always called first, and only a false result combined
					// with retCode "00000" lets the check continue.
					if (!NetWorkUtils.MessageTokenBox(AboutActivity.this, result.retCode) && "00000".equals(result.retCode)) {
						if (result.version != null) {
							String versionCode = getVersionCode();
							// 仅当服务器版本较新时提示更新
							if (compareVersion(versionCode, result.version) < 0) {
								resId = result.resId;
								versionInfo = result.description;
								showDownloadDialog();
							}
						}
					}
				}
			}
		}
	}

}
