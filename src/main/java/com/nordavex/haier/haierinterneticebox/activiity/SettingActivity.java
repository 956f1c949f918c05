/*
 * Runs the settings screen for a connected device: a vertical gallery picks a volume, a seek bar
 * that snaps to three stops picks a frequency, a toggle turns push notifications on or off, and
 * buttons open About, bind or unbind the device, or log out. onCreate wires the views and
 * listeners, then either shows values cached in shared preferences or fetches them from the server
 * first. User changes pass from the listeners into the fields volume/volumeValue and
 * frequency/frequencyValue. The inner tasks read those fields on a background thread and save them
 * after a successful reply. Binding state and the device mac live in application-wide statics,
 * which unbind and logout reset.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.activiity.SettingVolumeNumberAdapter.VolumeObj;
import com.nordavex.haier.haierinterneticebox.bean.StatusBean;
import com.nordavex.haier.haierinterneticebox.bean.UserUnbindDevice;
import com.nordavex.haier.haierinterneticebox.bean.VolumeBean;
import com.nordavex.haier.haierinterneticebox.bean.request.LogoutRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.VolumeSettingRequest;
import com.nordavex.haier.haierinterneticebox.net.HaierIceAsyncTask;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.LoadingDialog;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;
import com.nordavex.haier.haierinterneticebox.utils.SharedPreferencesUtil;
import com.nordavex.haier.haierinterneticebox.view.TosGallery;
import com.nordavex.haier.haierinterneticebox.view.TosGallery.OnEndFlingListener;
import com.iss.httpclient.core.HttpRequestException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = SettingActivity.class.getSimpleName();  
	
	/**
	 * Seek bar progress stops for frequencies 3, 4 and 5; when the user releases the thumb it
	 * snaps to the nearest of these three.
	 */
	private final int SEEKBAR_O3 = 68;
	private final int SEEKBAR_O4 = 200;
	private final int SEEKBAR_O5 = 332;

	private Context mContext;
	
	private LoadingDialog ld;

	private ImageButton btn_title_left;
	private TextView tv_title;
	private ImageButton btn_title_right;

	private TosGallery gallery;
	private TextView tv_volume;
	private TextView tv_frequency;
	private SeekBar seekBar;
	private ToggleButton btn_notice;
	private TextView tv_about;
	private TextView btn_exit;
	private TextView btn_bind;
	private TextView tv_notice_value;

	/**
	 * Ten entries with volumes 100 to 1000; the code keeps exactly one entry marked isSelected at
	 * a time.
	 */
	private ArrayList<VolumeObj> listVolume;
	private SettingVolumeNumberAdapter adapter;
	/**
	 * Displayed values: volume is in list units (100 to 1000) and frequency is 3 to 5; zero means
	 * nothing is cached yet.
	 */
	private int volume;
	private int frequency;
	
	/**
	 * Codes sent to the server by the setting tasks; each is reset to 0 once its task gets a
	 * "00000" reply.
	 */
	private int volumeValue;
	private int frequencyValue;

	/**
	 * Kept so that a newer fling can cancel a volume upload that is still running.
	 */
	GetVolumeSettingTask volumeSettingTask;

	private final int MSG_GALLERY_FLING_ENG = 0x0001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ld = new LoadingDialog(this);
		ld.setCancelable(false);
		setContentView(R.layout.activity_setting);
		btn_title_left = (ImageButton) this.findViewById(R.id.btn_title_left);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		btn_title_right = (ImageButton) this
				.findViewById(R.id.btn_title_right);

		gallery = (TosGallery) findViewById(R.id.gallery);
		tv_volume = (TextView) findViewById(R.id.tv_volume);
		tv_frequency = (TextView) findViewById(R.id.tv_frequency);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		btn_notice = (ToggleButton) findViewById(R.id.btn_notice);
		tv_about = (TextView) findViewById(R.id.tv_about);
		btn_bind = (TextView) findViewById(R.id.btn_bind);
		btn_exit = (TextView) findViewById(R.id.btn_exit);
		tv_notice_value = (TextView) findViewById(R.id.tv_notice_value);

		btn_title_left.setImageResource(R.drawable.title_bar_btn_back_dark);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title.setText(R.string.setting);
		
		tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
		
		if(HaierApplication.isBinds)
			btn_bind.setText(R.string.setting_unbinding);
		else
			btn_bind.setText(R.string.setting_binding);

		gallery.setOrientation(TosGallery.VERTICAL);
		gallery.setScrollCycle(false);
		gallery.setSlotInCenter(true);

		listVolume = new ArrayList<VolumeObj>();
		adapter = new SettingVolumeNumberAdapter(mContext, listVolume);

		// Position i holds volume (i + 1) * 100, so position 0 is 100 and position 9 is 1000.
		for (int i = 1; i <= 10; i++) {
			VolumeObj obj = adapter.new VolumeObj();
			obj.isSelected = false;
			obj.volume = i * 100;
			listVolume.add(obj);
		}
		// The first entry stays highlighted until setResultDate applies a cached or fetched
		// volume.
		listVolume.get(0).isSelected = true;
		gallery.setAdapter(adapter);

		gallery.setOnEndFlingListener(new OnEndFlingListener() {
			@Override
			public void onEndFling(TosGallery v) {
				// Captures the position where the fling stopped; the handler applies it later.
				Message msg = new Message();
				msg.what = MSG_GALLERY_FLING_ENG;
				msg.arg1 = v.getSelectedItemPosition();

				// Debounce: cancel any running upload and drop any pending message, so only a
				// fling followed by 200 ms without another fling sends a new volume.
				if (volumeSettingTask != null) {
					volumeSettingTask.cancel(true);
				}
				handler.removeMessages(MSG_GALLERY_FLING_ENG);
				handler.sendMessageDelayed(msg, 200);
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int p = seekBar.getProgress();
				Log.v(TAG, "p = " + p);
				// Snaps to the nearest stop, using the midpoints 134 and 266. Example: p = 150 is
				// at least 134, so the thumb moves to 200 and frequency becomes 4; p = 100 moves
				// to 68 and frequency becomes 3.
				if (p < SEEKBAR_O3) {
					seekBar.setProgress(SEEKBAR_O3);
					frequency = 3;
				} else if (p >= SEEKBAR_O3 && p < SEEKBAR_O4) {
					if (p < ((SEEKBAR_O4 - SEEKBAR_O3) / 2 + SEEKBAR_O3)) {
						seekBar.setProgress(SEEKBAR_O3);
						frequency = 3;
					} else {
						seekBar.setProgress(SEEKBAR_O4);
						frequency = 4;
					}
				} else if (p >= SEEKBAR_O4 && p < SEEKBAR_O5) {
					if (p < ((SEEKBAR_O5 - SEEKBAR_O4) / 2 + SEEKBAR_O4)) {
						seekBar.setProgress(SEEKBAR_O4);
						frequency = 4;
					} else {
						seekBar.setProgress(SEEKBAR_O5);
						frequency = 5;
					}
				} else {
					seekBar.setProgress(SEEKBAR_O5);
					frequency = 5;
				}
				
				// The task sends frequencyValue; frequency itself is what gets saved locally on
				// success.
				frequencyValue = frequency;

				tv_frequency.setText(frequency + "H");
				new GetFrequencySettingTask(SettingActivity.this).execute();

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});

		// The toggle state is restored before its listener is attached, so this setChecked call
		// does not write preferences or call JPush again.
		if (SharedPreferencesUtil.getInstance(mContext).getIsNotice(true)) {
			btn_notice.setChecked(true);
			tv_notice_value.setText(R.string.sertting_notice_open);
		} else {
			btn_notice.setChecked(false);
			tv_notice_value.setText(R.string.sertting_notice_close);
		}

		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		tv_about.setOnClickListener(this);
		btn_bind.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
		btn_notice.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Saves the choice first, then resumes or stops JPush delivery to match it.
				SharedPreferencesUtil.getInstance(mContext).setIsNotice(
						isChecked);
				if (isChecked) {
					// 允许推送消息,更新UI(打开)
					tv_notice_value.setText(R.string.sertting_notice_open);
					JPushInterface.resumePush(getApplicationContext());
				} else {
					// 禁止推送消息,更新UI(关闭)
					tv_notice_value.setText(R.string.sertting_notice_close);
					JPushInterface.stopPush(getApplicationContext());
				}
			}
		});

		// A stored 0 in either value means there is no cached data, so both values are fetched
		// from the server; otherwise the cached values are shown without a request.
		volume = SharedPreferencesUtil.getInstance(mContext).getVolume(0);
		frequency = SharedPreferencesUtil.getInstance(mContext).getFrequency(0);
		if (volume == 0 || frequency == 0) {
			GetVolumeGetTask task = new GetVolumeGetTask(this);
			task.execute();
		} else {
			setResultDate();
		}
	}

	/**
	 * 获取音量在列表中的位置
	 */
	private int getPosition(int vol) {
		// Returns the list index whose volume matches, or 0 when none matches. Example: 300 gives
		// index 2.
		int ret = 0;
		VolumeObj obj;
		for (int i = 0; i < 10; i++) {
			obj = listVolume.get(i);
			if (obj.volume == vol) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * 获取数据后刷新当前页面
	 */
	private void setResultDate() {
		// Highlights and scrolls to the entry for volume and moves the seek bar to the stop for
		// frequency; a frequency outside 3..5 changes only the label and leaves the bar where it
		// is.
		tv_volume.setText(volume + "L");
		int position = getPosition(volume);
		VolumeObj obj;
		int count = listVolume.size();
		for (int i = 0; i < count; i++) {
			obj = listVolume.get(i);
			if (i == position) {
				obj.isSelected = true;
			} else {
				obj.isSelected = false;
			}
		}
		adapter.notifyDataSetChanged();
		gallery.setSelection(position, true);
		
		tv_frequency.setText(frequency+"H");
		if(3==frequency)
			seekBar.setProgress(SEEKBAR_O3);
		if(4==frequency)
			seekBar.setProgress(SEEKBAR_O4);
		if(5==frequency)
			seekBar.setProgress(SEEKBAR_O5);
	}

	/**
	 * Created when the activity is constructed, so it handles messages on the main thread; this
	 * lets fling results update views and start a task safely.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GALLERY_FLING_ENG:
				VolumeObj obj;
				int position = msg.arg1;
				int count = listVolume.size();
				for (int i = 0; i < count; i++) {
					obj = listVolume.get(i);
					if (i == position) {
						obj.isSelected = true;
					} else {
						obj.isSelected = false;
					}
				}
				adapter.notifyDataSetChanged();

				// Maps the chosen list volume to a code: 100 gives 1, 200 gives 2, and any larger
				// volume gives 3. Example: position 4 is volume 500, so volumeValue is 3.
				volume = listVolume.get(position).volume;

				if(volume == 100)
					volumeValue = 1;
				else if (volume == 200)
					volumeValue = 2;
				else
					volumeValue = 3;

				tv_volume.setText(volume + "L");

				volumeSettingTask = new GetVolumeSettingTask(
						SettingActivity.this);
				volumeSettingTask.execute();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The bind button's meaning follows isBinds: when bound it asks to unbind, otherwise it
		// opens the binding screen.
		switch (v.getId()) {
		case R.id.btn_title_left:
			this.finish();
			break;
		case R.id.tv_about:
			Intent intent = new Intent(mContext, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_bind:
			if(HaierApplication.isBinds)
				showUnbindDialog();
			else{
				Intent intent2 = new Intent(mContext, BindingActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.btn_exit:
			showExitAccountDialog();
			break;
		}
	}

	/**
	 * 退出账号确认对话框
	 */
	private void showExitAccountDialog() {
		new AlertDialog.Builder(mContext)
		.setTitle(getString(R.string.str_accountsetting_prompt))
		.setMessage(getString(R.string.str_left_dialog_quittext))
		.setPositiveButton(
				getString(R.string.str_mainaddequipments_help_yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// Logout is sent only when a network is available; otherwise the user gets
						// the no-network message and the dialog just closes.
						if (NetWorkUtils.isNetworkAvailable(mContext)) {
							GetLogoutTask task = new GetLogoutTask(SettingActivity.this);
							task.execute();
						} else {
							NetWorkUtils.MessageBox(mContext);
							return;
						}
						
					}
				})
		.setNegativeButton(
				getString(R.string.str_mainaddequipments_help_no),
				null)
				.show();
	}
	

	public void showUnbindDialog(){
		new AlertDialog.Builder(mContext)
		.setTitle(getString(R.string.str_accountsetting_prompt))
		.setMessage(getString(R.string.str_accountsetting_dialog_deviceadd))
		.setNegativeButton(
						getString(R.string.str_usersetting_cancel),
						null)
		.setPositiveButton(
						getString(R.string.str_accountsetting_dialog_device),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Unbinding follows the same rule: the request is sent only when a
								// network is available.
								if (NetWorkUtils.isNetworkAvailable(mContext)) {
									GetUserUnbindDeviceTask task = new GetUserUnbindDeviceTask(SettingActivity.this);
									task.execute("");
								} else {
									NetWorkUtils.MessageBox(mContext);
								}
							}
						}).show();
	}
	/**
	 * 获取音量频率Task
	 * 
	 */
	class GetVolumeGetTask extends HaierIceAsyncTask<String, String, VolumeBean> {

		public GetVolumeGetTask(
				android.app.Activity activity) {
			super(activity, activity.getString(R.string.setting_getting_data), true);
		}

		@Override
		protected VolumeBean doInBackground(String... params) {
			VolumeBean bean = null;
			String mac = HaierApplication.downLoadDevice.device.mac;
			String acSequenceId = "";
			String userId = HaierApplication.userId;
			if (userId == null)
				userId = "";
			try {
				bean = HaierIceNetLib.getInstance(mContext)
						.getVolumeGet(mac, userId, acSequenceId);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(VolumeBean result) {
			super.onPostExecute(result);
			if (exception == null) {
				if (result != null) {
					LogUtil.e(TAG, result.toString());
					if (!NetWorkUtils.MessageTokenBox(SettingActivity.this,
							result.retCode)) {
						if ("00000".equals(result.retCode)) {
							// Chooses 100, 200 or 300 as the argument to the preferences getVolume
							// call, based on the code the server returned; unknown codes use 100.
							if(1 == result.volumeValue)
								volume = SharedPreferencesUtil.getInstance(mContext).getVolume(100);
							else if(2 == result.volumeValue)
								volume = SharedPreferencesUtil.getInstance(mContext).getVolume(200);
							else if(3 == result.volumeValue)
								volume = SharedPreferencesUtil.getInstance(mContext).getVolume(300);
							else
								volume = SharedPreferencesUtil.getInstance(mContext).getVolume(100);
							
							// The frequency is taken as the server returned it; setResultDate
							// positions the bar only for 3, 4 or 5.
							frequency = result.frequencyValue;
							
							SharedPreferencesUtil.getInstance(mContext).setVolume(volume);
							SharedPreferencesUtil.getInstance(mContext).setFrequency(frequency);
							setResultDate();
						} else {
							Toast.makeText(mContext,  result.retInfo, Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(
							mContext,
							SettingActivity.this
									.getResources()
									.getString(
											R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 设置音量Task
	 * 
	 */
	class GetVolumeSettingTask extends
			HaierIceAsyncTask<String, String, StatusBean> {

		public GetVolumeSettingTask(android.app.Activity activity) {
			super(activity, activity.getString(R.string.setting_set_volume), false);
		}

		@Override
		protected StatusBean doInBackground(String... params_feedback) {
			StatusBean bean = null;
			String mac = HaierApplication.downLoadDevice.device.mac;
			String deviceType = "1";
			VolumeSettingRequest valumeSetRequest;
			try {
				valumeSetRequest = new VolumeSettingRequest(deviceType, volumeValue+"");
				
				String json = valumeSetRequest.getJson();
				bean = HaierIceNetLib.getInstance(mContext).getVolumeSet(
						json, mac, HaierApplication.userId);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(StatusBean result) {
			super.onPostExecute(result);
			// A null result or an exception is ignored silently, so the cached volume stays as it
			// was.
			if (exception == null && result != null) {
				LogUtil.e(TAG, result.toString());

				if (NetWorkUtils.MessageTokenBox(SettingActivity.this,
						result.retCode))
					return;

				if ("00000".equals(result.retCode)) {
					// 存储数据到本地
					SharedPreferencesUtil.getInstance(mContext).setVolume(
							volume);
					volumeValue = 0 ;
				}
			}
		}
	}
	
	/**
	 * 设置频率Task
	 * 
	 */
	class GetFrequencySettingTask extends
			HaierIceAsyncTask<String, String, StatusBean> {

		public GetFrequencySettingTask(android.app.Activity activity) {
			super(activity, activity.getString(R.string.setting_set_frequency), false);
		}

		@Override
		protected StatusBean doInBackground(String... params_feedback) {
			StatusBean bean = null;
			String mac = HaierApplication.downLoadDevice.device.mac;
			// Type "2" marks this request as a frequency setting; frequencyValue holds 3, 4 or 5
			// from the seek bar.
			String deviceType = "2";
			VolumeSettingRequest valumeSetRequest;
			try {
				valumeSetRequest = new VolumeSettingRequest(deviceType, frequencyValue+"");
				String json = valumeSetRequest.getJson();
				bean = HaierIceNetLib.getInstance(mContext).getVolumeSet(
						json, mac, HaierApplication.userId);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(StatusBean result) {
			super.onPostExecute(result);
			if (exception == null && result != null) {
				LogUtil.e("sampleuser", result.toString());

				if (NetWorkUtils.MessageTokenBox(SettingActivity.this,
						result.retCode))
					return;
				if ("00000".equals(result.retCode)) {
					// 存储数据到本地
					SharedPreferencesUtil.getInstance(mContext).setFrequency(
							frequency);
					frequencyValue = 0;
				}
			}
		}
	}
	
	/**
	 * Asks the server to unbind the current user from the device whose mac is stored in the
	 * application statics; the user id goes both in a one-element array and as the caller id.
	 */
	class GetUserUnbindDeviceTask extends
	HaierIceAsyncTask<String, String, UserUnbindDevice> {
		
		public GetUserUnbindDeviceTask(android.app.Activity activity) {
			super(activity);
		}
		
		@Override
		protected UserUnbindDevice doInBackground(String... params) {
			UserUnbindDevice unBind = null;
			try{
				String[] userid = new String[1];
				userid[0] = HaierApplication.userId;
				String mac = HaierApplication.downLoadDevice.device.mac;
				unBind = HaierIceNetLib.getInstance(mContext)
						.getUserUnbindDeviceInfo(userid, mac,
								HaierApplication.userId, NetWorkUtils.getSequenceId());
			}catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
			}
			return unBind;
		}
		
		@Override
		protected void onPostExecute(UserUnbindDevice result) {
			super.onPostExecute(result);
			if(exception!=null){
				Toast.makeText(mContext, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT)
				.show();
			}else if (result != null){
				LogUtil.e("sampleuser", result.toString());
				if (NetWorkUtils.MessageTokenBox(SettingActivity.this,
						result.retCode))
					return;
				Toast.makeText(mContext, result.retInfo, Toast.LENGTH_SHORT).show();
				if("00000".equals(result.retCode)){
					Log.i("info", "解除绑定极光mac="+"");
					// Passing an empty tag set to JPush replaces the tags registered for this
					// device, so no tags remain.
					Set<String> tagSet = new LinkedHashSet<String>(); 
					JPushInterface.setTags(mContext, tagSet, null);
					
					clearData();
				}
			}else{
				Toast.makeText(mContext, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT)
				.show();
			}
		}
	}
	
	/**
	 * Turns the button back into "bind" and clears the mac and the related statics; with isBinds
	 * false, the next click opens the binding screen instead of the unbind dialog.
	 */
	private void clearData() {

		btn_bind.setText(R.string.setting_binding);
		
		HaierApplication.downLoadDevice.device.mac = "";
		HaierApplication.deviceFragment = "";
		HaierApplication.deviceVolume = "";
		HaierApplication.isBinds = false;
	}
	
	/**
	 * Logs out on the server, then returns to the login screen and clears the login, binding and
	 * push-tag state.
	 */
	class GetLogoutTask extends HaierIceAsyncTask<String, String, StatusBean> {
		
		public GetLogoutTask(android.app.Activity activity) {
			super(activity, activity.getString(R.string.setting_exit_doing), true);
		}
		@Override
		protected StatusBean doInBackground(String... params) {
			StatusBean bean = null;
			// Sequence id is the current time in milliseconds as digits, followed by seven random
			// decimal digits. Example: "1000" plus "4719032" gives "10004719032".
			String sequenceId = "" + System.currentTimeMillis();
			String s = "";
			while (s.length() < 7) {
				s += (int) (Math.random() * 10);
			}
			sequenceId += s;

			LogoutRequest logoutRequest;
			try {
				logoutRequest = new LogoutRequest(sequenceId);
				String json = logoutRequest.getJson();
				bean = HaierIceNetLib.getInstance(mContext).getLogout(json);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return bean;
		}

		@Override
		protected void onPostExecute(StatusBean result) {
			// Runs whatever the outcome, even with a null result or an exception, so the user
			// always lands on the login screen with showStart set to false.
			super.onPostExecute(result);
			
			Intent startMain = new Intent(mContext, LoginActivity.class);
			startMain.putExtra("showStart", false);
			mContext.startActivity(startMain);
			
			// These statics are reset after the login screen has been started, and the JPush tags
			// are then cleared the same way as in unbinding.
			HaierApplication.isLogin = false;
			HaierApplication.isBinds = false;
			
			Log.i("info", "解除绑定极光mac="+"");
			Set<String> tagSet = new LinkedHashSet<String>(); 
			JPushInterface.setTags(mContext, tagSet, null);
			
		}
	}
}
