/*
 * Collects the Wi-Fi password for the network the phone is on, sends it to the appliance through
 * FirstTimeConfig, and then moves on to the user-binding screen or the error screen. btnConfirm
 * checks the SSID label filled by setWifiSsidText and the password. It then opens a progress
 * dialog with a 120-second TimeCount and calls sendPacketData, which builds a FirstTimeConfig from
 * the live SSID, gateway address and trimmed password and starts transmitting and searching. Every
 * config event reaches apiListener, which posts to handler to stop transmission, while bind
 * results arrive on resultHandler, which dismisses the dialog and swaps fragments. The isCalled
 * flag is shared by all these paths and decides whether a call starts or stops transmission.
 */
package com.nordavex.haier.haierinterneticebox.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miberen.android.FirstTimeConfig;
import com.miberen.android.FirstTimeConfigListener;
import com.miberen.android.bean.DeviceContant;
import com.miberen.android.bean.DeviceInfo;
import com.miberen.android.utils.EasyLinkWifiManager;
import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.activiity.DialogHelper;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;

public class BindingFragmentConfigWifi extends Fragment implements View.OnClickListener {

	/**
	 * Also used as the fragment-manager tag, so BindingFragmentReady can find and reuse an
	 * existing instance of this screen.
	 */
	public static final String TAG = BindingFragmentConfigWifi.class.getSimpleName();
	private View contentView;
	
	ImageButton btn_title_left;
	
	TextView tv_title;
	
	ImageButton btn_title_right;
	
	TextView tv_display;
	
	TextView tv_wifi_ssid;

	EditText et_passwd;
	
	TextView tv_change_wifi;
	
	TextView btn_confirm;
	
	/**
	 * Recreated on each valid confirm; resultHandler dismisses it for every message it handles.
	 */
	Dialog mProgressDialog;
	/**
	 * Countdown label inside mProgressDialog, rewritten once per second by TimeCount.onTick.
	 */
	TextView tv_count;
	
	private Activity mActivity;
	/** 配置时间 开始 */
	private final int CODE_TIME = 120*1000;
	/** 每秒间隔时间 */
	private final int CODE_DELAY = 1000;
	/**
	 * Created lazily in btnConfirm and reused afterwards; calling start again restarts the full
	 * 120-second window.
	 */
	private TimeCount timerCountDown;// 倒计时的时间
	/**
	 * Set by sendPacketData and kept for stopPacketData and for resultHandler, which reads the
	 * found device from it; null until the first transmission.
	 */
	private FirstTimeConfig firstConfig = null;
	/**
	 * Set by sendPacketData and cleared by stopPacketData's worker thread and by both result
	 * branches; TimeCount.onFinish reports failure only while it is still true.
	 */
	public boolean isCalled = false; // 是否传输wifi密码的标记
	DeviceInfo deviceInfo = null;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mActivity = getActivity();
		contentView = inflater.inflate(R.layout.fragment_binding_config_wifi, container, false);
		btn_title_left = (ImageButton) contentView.findViewById(R.id.btn_title_left);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		btn_title_right = (ImageButton) contentView.findViewById(R.id.btn_title_right);
		tv_display = (TextView) contentView.findViewById(R.id.tv_display);
		tv_wifi_ssid = (TextView) contentView.findViewById(R.id.tv_wifi_ssid);
		et_passwd = (EditText) contentView.findViewById(R.id.et_passwd);
		tv_change_wifi = (TextView) contentView.findViewById(R.id.tv_change_wifi);
		btn_confirm = (TextView) contentView.findViewById(R.id.btn_confirm);
		
		btn_title_left.setImageResource(R.drawable.title_bar_btn_back_dark);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title.setText(R.string.binding_connect_wifi);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_black));
		
		// All four clickable views share onClick, which dispatches on the view id.
		btn_title_left.setOnClickListener(this);
		tv_display.setOnClickListener(this);
		tv_change_wifi.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on each resume, so returning from the system Wi-Fi settings opened by
		// tv_change_wifi shows the newly joined network.
		setWifiSsidText();
	}
	
	/**
	 * A null, empty or "unknown"-containing SSID shows a placeholder string. btnConfirm reads this
	 * TextView and treats the placeholder as an empty SSID.
	 */
	private void setWifiSsidText() {
		String str = getWiFiManagerInstance().getCurrentSSID();
		LogUtil.d(TAG, str);
		if (str != null && str.length() > 0) {
			if (str.indexOf("unknown") != -1) {// 不可识别的SSID
				tv_wifi_ssid.setText(getString(R.string.str_net_Noncharacterizable));
			} else {
				tv_wifi_ssid.setText(str);
			}
		} else {
			tv_wifi_ssid.setText(getString(R.string.str_net_Noncharacterizable));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_display:
			String text = tv_display.getText().toString();
			// The label text holds the toggle state: if it reads the "display" string, the
			// password is masked now and gets revealed.
			if (text.equals(mActivity.getString(R.string.display))) {
				tv_display.setText(R.string.hide);
				et_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				tv_display.setText(R.string.display);
				et_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;
		case R.id.tv_change_wifi:
			// Opens the system Wi-Fi settings; onResume refreshes the SSID label when the user
			// comes back.
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			break;
		case R.id.btn_confirm:
			btnConfirm();
			break;
		case R.id.btn_title_left:
			FragmentManager fm = getFragmentManager();
			// Returns to the previous back-stack entry, such as BindingFragmentReady, which adds
			// this screen with addToBackStack.
			fm.popBackStack();
			break;
		default:
			break;
		}
	}
	
	void btnConfirm() {
		// The SSID is taken from the label, not the Wi-Fi manager, so the placeholder from
		// setWifiSsidText must be rejected here like an empty name.
		String ssid = tv_wifi_ssid.getText().toString();
		String pwd = et_passwd.getText().toString();
		// Example: SSID "home" with an empty password only shows a toast; no dialog, timer or
		// transmission starts.
		if (TextUtils.isEmpty(ssid) || ssid.equals(getString(R.string.str_net_Noncharacterizable))
				|| TextUtils.isEmpty(pwd)) {
			Toast.makeText(mActivity, R.string.binding_connect_wifi_ssid_pwd_null, Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			mProgressDialog = DialogHelper.showRoundProcessDialogWithCount(mActivity, getString(R.string.binding_connect_wifi_searching), false);
			tv_count = (TextView) mProgressDialog.findViewById(R.id.tv_count);
			if (timerCountDown == null) {
				timerCountDown = new TimeCount(CODE_TIME, CODE_DELAY);
			}
			timerCountDown.start();
			// Marks the countdown as live so resultHandler knows to cancel it when a result
			// arrives.
			timerCountDown.isTimeCountRun = true;
			// Because sendPacketData toggles on isCalled, a confirm pressed while transmitting
			// stops it, though a new dialog and countdown are still started.
			sendPacketData();// 向冰箱传输wifi密码
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public EasyLinkWifiManager getWiFiManagerInstance() {
		// A new manager is built on every call; setWifiSsidText calls this once and
		// getFirstTimeConfigInstance twice.
		EasyLinkWifiManager mWifiManager = new EasyLinkWifiManager(mActivity);
		return mWifiManager;
	}
	
	private void sendPacketData() throws Exception {
		if (!isCalled) {
			isCalled = true;
			// If building the FirstTimeConfig throws, resultHandler receives a bind failure and
			// shows the error screen; isCalled stays true until that handler clears it.
			try {
				firstConfig = getFirstTimeConfigInstance();
				firstConfig.setMessageHandler(resultHandler);
			} catch (Exception e) {
				e.printStackTrace();
				resultHandler.sendEmptyMessage(DeviceContant.DEVICE_BIND_FAILED);
				return;
			}
			// Transmission starts before the device search; events come back through apiListener
			// and bind results through the resultHandler set just above.
			firstConfig.transmitSettings();
			firstConfig.findDevices();
		} else {
			// A second call while isCalled is set stops the transmission instead of sending again.
			if (firstConfig != null) {
				stopPacketData();
			}
		}
	}
	
	private FirstTimeConfig getFirstTimeConfigInstance() throws Exception {
		// The SSID is read again from the Wi-Fi manager rather than from the checked label, and
		// the password is trimmed, so " abc " is sent as "abc".
		String ssidFieldTxt = getWiFiManagerInstance().getCurrentSSID();
		String passwdText = et_passwd.getText().toString().trim();
		String deviceInput = "EMW3161";

		// The gateway IP of the current network is passed as the address argument.
		String address = getWiFiManagerInstance().getGatewayIpAddress();
		System.out.println("config_" + ssidFieldTxt);
		System.out.println("config_" + address);
		System.out.println("config_" + deviceInput);
		byte[] totalBytes = null;
		return new FirstTimeConfig(apiListener, passwdText, totalBytes, address, ssidFieldTxt, deviceInput);
	}
	
	private void stopPacketData() {
		// Does nothing unless a transmission is marked active, so repeated events start no extra
		// threads.
		if (isCalled) {
			// stopTransmitting runs on a new thread, away from the caller, which is the
			// main-thread handler or the timer's onFinish.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						isCalled = false;
						firstConfig.stopTransmitting();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	// 绑定成功、失败的结果
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the switch, so any message, including an unknown one, closes the
			// dialog.
			mProgressDialog.dismiss();
			switch (msg.what) {
			case DeviceContant.DEVICE_BIND_SUCCESS:// 设备绑定成功
				// If the info is null or has an empty MAC, only the dialog closes; isCalled stays
				// set and the running countdown later reports failure in onFinish.
				deviceInfo = firstConfig.getDeviceInfo();
				if (deviceInfo != null) {
					Log.e(TAG, "SUCCESS-EasyLinkConfigActivity:+++++" + deviceInfo.toString());
					if (deviceInfo.getDeviceMac() != null && deviceInfo.getDeviceMac().length() > 0) {
						
						// Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF",
						// before it is stored on the shared download device and in the next
						// screen's arguments.
						deviceInfo.setDeviceMac(deviceInfo.getDeviceMac().replace(":", ""));
						HaierApplication.downLoadDevice.device.mac = deviceInfo.getDeviceMac();
						
						FragmentManager fm = getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						// An existing bind-user fragment is reused with its earlier arguments;
						// only a newly created one receives this mac and version.
						Fragment f = fm.findFragmentByTag(BindingFragmentBindUser.TAG);
						if (f == null) {
							f = new BindingFragmentBindUser();
							Bundle bundle = new Bundle();
							bundle.putString("mac", deviceInfo.getDeviceMac());
							bundle.putString("version", deviceInfo.getDeviceVersion());
							f.setArguments(bundle);
						}
						ft.replace(R.id.container, f, BindingFragmentBindUser.TAG);
						ft.addToBackStack(null);
						ft.commit();
						
						// Clears the flag without calling stopTransmitting.
						isCalled = false;
						if (timerCountDown.isTimeCountRun) {
							LogUtil.d(TAG, "DeviceContant.DEVICE_BIND_SUCCESS");
							timerCountDown.cancel();
						}
					}
				}
				break;
			case DeviceContant.DEVICE_BIND_FAILED:// 设备绑定失败
				{
					Log.e(TAG, "\u8bbe\u5907\u7ed1\u5b9a\u5931\u8d25");
					LogUtil.d(TAG, "deviceInfo == null");
					FragmentManager fm = getFragmentManager();
					// Each popBackStack call is queued, and the replace below is queued after
					// them, so the error screen ends up with an empty back stack.
					int count = fm.getBackStackEntryCount();
					for (int i=0; i<count; i++) {
						fm.popBackStack();
					}
					FragmentTransaction ft = fm.beginTransaction();
					Fragment f = fm.findFragmentByTag(BindingFragmentError.TAG);
					if (f == null) {
						f = new BindingFragmentError();
					}
					// Committed without addToBackStack, so back cannot return to the screen it
					// replaced.
					ft.replace(R.id.container, f, BindingFragmentError.TAG);
					ft.commit();
					
					isCalled = false;
					if (timerCountDown.isTimeCountRun) {
						LogUtil.d(TAG, "DeviceContant.DEVICE_BIND_FAILED");
						timerCountDown.cancel();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	FirstTimeConfigListener apiListener = new FirstTimeConfigListener() {
		@Override
		public void onFirstTimeConfigEvent(FtcEvent event, Exception ex) {
			try {
				ex.printStackTrace();
			} catch (Exception e) {
			}
			// Every handled event posts to handler, whose only branch stops transmission; the what
			// values 6, 7 and 8 are not read there.
			switch (event) {
				case FTC_SUCCESS:
					handler.sendEmptyMessage(6);
					System.out.println("config_FTC_SUCCESS");
					break;
				case FTC_ERROR:
					handler.sendEmptyMessage(7);
					System.out.println("config_FTC_ERROR");
					break;
				case FTC_TIMEOUT:
					handler.sendEmptyMessage(8);
					System.out.println("config_FTC_TIMEOUT");
					break;
				default:
					break;
				}
		}
	};
	
	// 任何配置事件都停止发送
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs stopPacketData on the thread that created the fragment, instead of inside the
			// FirstTimeConfig callback.
			switch (msg.what) {
			default:
				stopPacketData();
			}
		}
	};
	
	/**
	 * Counts down the configuration window and updates the dialog; btnConfirm sets isTimeCountRun,
	 * and expiry clears it.
	 */
	class TimeCount extends CountDownTimer {
		
		public boolean isTimeCountRun = false;
		
		public TimeCount(long millsInFuture, long countDownInterval) {
			super(millsInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {// 计时完毕时触发
			isTimeCountRun = false;
			// When the countdown expires while still transmitting, it stops and the binding fails.
			if (isCalled) {
				stopPacketData();
				resultHandler.sendEmptyMessage(DeviceContant.DEVICE_BIND_FAILED);
			}
		}
		
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (tv_count != null) {
				// Integer division drops the fraction, so 45500 ms left is shown as "45".
				tv_count.setText(millisUntilFinished / 1000 + "");
			}
		}
	}
}
