/*
 * Last step of binding: shows the device passed in the arguments and, on the add button, sends a
 * bind request and acts on the result. onCreateView reads mac and version from the arguments;
 * GetUserBindDeviceTask later uses them through prepareBindDevData, serializes the request with
 * Gson and sends it through HaierIceNetLib with HaierApplication.userId. A retCode of 00000 tags
 * the push client with the mac and opens MainActivity2. Another retCode or a null result clears
 * the back stack and shows BindingFragmentError, while a set task exception only shows a toast.
 */
package com.nordavex.haier.haierinterneticebox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.activiity.MainActivity2;
import com.nordavex.haier.haierinterneticebox.bean.UserBindDevice;
import com.nordavex.haier.haierinterneticebox.bean.request.UserBindDeviceAttrsRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.UserBindDeviceBean;
import com.nordavex.haier.haierinterneticebox.bean.request.UserBindDeviceRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.UserBindDeviceSmartlinkRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.UserBindDeviceTypeRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.UserBindDeviceVisionRequest;
import com.nordavex.haier.haierinterneticebox.net.HaierIceAsyncTask;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;
import com.iss.httpclient.core.HttpRequestException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 绑定设备Fragment
 * 
 *
 */
public class BindingFragmentBindUser extends Fragment implements View.OnClickListener{

	public static final String TAG = BindingFragmentBindUser.class.getSimpleName();

	private View contentView;
	private TextView btn_add;
	private Activity mActivity;//当前activity
	ImageButton btn_title_left;
	ImageButton btn_title_right;
	TextView tv_title;
	ListView lv_eggbox;
	BindingDeviceListAdapter adapter;
	ArrayList<HashMap<String, String>> eggBoxList;
	private String dev_mac;
	private String dev_version;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		contentView = inflater.inflate(R.layout.fragment_binding_bind_user,container, false);
		// getArguments must return a bundle, or this throws NullPointerException; missing keys
		// give null, which skips the list entry below.
		dev_mac = getArguments().getString("mac");//设备mac地址
		dev_version = getArguments().getString("version");//设备版本号
		btn_title_left = (ImageButton) contentView.findViewById(R.id.btn_title_left);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		btn_title_right = (ImageButton) contentView.findViewById(R.id.btn_title_right);
		lv_eggbox = (ListView) contentView.findViewById(R.id.lv_eggbox);
		btn_add = (TextView) contentView.findViewById(R.id.btn_add);
		btn_title_left.setImageResource(R.drawable.title_bar_btn_back_dark);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title.setText(R.string.binding_add_device);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_black));
		eggBoxList = new ArrayList<HashMap<String, String>>();
		// The list gets one entry only when both mac and version are non-empty; otherwise it stays
		// empty.
		if (!TextUtils.isEmpty(dev_mac) && !TextUtils.isEmpty(dev_version)) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The display name is the app name followed by the mac from index 6 on, so a
			// 12-character mac contributes its last six characters; a mac shorter than 6
			// characters throws StringIndexOutOfBoundsException.
			map.put("name", mActivity.getString(R.string.str_common_app_name)+dev_mac.substring(6));
			map.put("mac", dev_mac);
			eggBoxList.add(map);
		}
		adapter = new BindingDeviceListAdapter(mActivity, eggBoxList);
		lv_eggbox.setAdapter(adapter);		
		
		
		btn_title_left.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		return contentView;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			// The network check runs before the task starts, so no request is attempted while
			// offline.
			if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
				NetWorkUtils.MessageBox(mActivity);
				return;
			}
			GetUserBindDeviceTask task = new GetUserBindDeviceTask(mActivity);
			task.execute("");
			break;
		case R.id.btn_title_left:
			FragmentManager fm = getFragmentManager();
			// The title-bar back button pops one entry, returning to the previous step.
			fm.popBackStack();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Clears the whole back stack first, then shows the error screen without adding it to the back
	 * stack, so pressing back there does not return to the binding steps.
	 */
	private void bindFail() {
		FragmentManager fm = getFragmentManager();
		int count = fm.getBackStackEntryCount();
		// popBackStack is asynchronous, so the count is read once and one pop is queued for each
		// entry.
		for(int i=0; i<count; i++) {
			fm.popBackStack();
		}
		FragmentTransaction ft = fm.beginTransaction();
		
		Fragment currentFrag = fm.findFragmentByTag(BindingFragmentError.TAG);
		
		if(currentFrag == null) {
			currentFrag = new BindingFragmentError();
		}
		
		ft.replace(R.id.container, currentFrag, BindingFragmentError.TAG);
		ft.commit();
	}
	class GetUserBindDeviceTask extends HaierIceAsyncTask<String, String, UserBindDevice> {

		public GetUserBindDeviceTask(Activity activity) {
			super(activity, getString(R.string.binding_add_device_binding), true);
		}

		@Override
		protected UserBindDevice doInBackground(String... params) {
			
			try {
				UserBindDeviceRequest userBindDeviceRequest = new UserBindDeviceRequest();
				// The request holds exactly one bean, built from the fragment's dev_mac and
				// dev_version fields rather than from the task parameters.
				userBindDeviceRequest.devices = prepareBindDevData(dev_mac,dev_version);
				
				// Gson turns the request bean into the JSON body; the call runs here, on the
				// background thread, because it does network I/O.
				UserBindDevice bindDevice = HaierIceNetLib.getInstance(mActivity)
						.getUserBindDeviceInfo(HaierApplication.userId,new Gson().toJson(userBindDeviceRequest));
				return bindDevice;
			} 
			catch (HttpRequestException e) {
				e.printStackTrace();
			} 
			catch (JSONException e) {
			}
			// Reached after HttpRequestException or JSONException; a null result sends
			// onPostExecute to the error screen unless the task's exception field is set.
			return null;
		}

		@Override
		protected void onPostExecute(UserBindDevice result) {
			super.onPostExecute(result);
			// A recorded exception only shows a toast, and the user stays on this screen.
			if (exception != null) {
				Toast.makeText(mActivity, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
			} 
			else if (result != null) {
				LogUtil.e(TAG,result.toString());
				
				// When MessageTokenBox returns true for this retCode, processing stops here.
				if (NetWorkUtils.MessageTokenBox(mActivity, result.retCode)) {
					return;
				}
				
				// "00000" is the only retCode treated as success.
				if ("00000".equals(result.retCode)) {
					Log.i(TAG, "绑定极光mac="+dev_mac);
					Set<String> tagSet= new LinkedHashSet<String>();
					tagSet.add(dev_mac);
					// setTags replaces the push tags with a set holding only the mac; the null
					// callback means the outcome is not observed.
					JPushInterface.setTags(mActivity, tagSet, null);
					HaierApplication.isBinds = true;
					//绑定成功后，跳转到控制主页面
					Intent intent = new Intent(mActivity, MainActivity2.class);
	 				// FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing MainActivity2 in
	 				// the task, and finishing this activity removes the binding flow.
	 				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 				startActivity(intent);
	 				mActivity.finish();
				}
				else {
					// The error screen appears before the toast with the server's retInfo text.
					bindFail();
					Toast.makeText(mActivity, result.retInfo, Toast.LENGTH_SHORT).show();
				}
			}
			else {
				bindFail();
				Toast.makeText(mActivity, 
						getResources().getString(R.string.str_common_exception_faile), 
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 *  绑定设备时提交的数据
	 *  
	 * @param deviceMac 设备的mac地址
	 * @param deviceVersion 设备的版本号
	 */
	private List<UserBindDeviceBean> prepareBindDevData(String deviceMac, String deviceVersion) {
		
		// Brand, model, name, type codes and smartlink versions are fixed values; only the id, mac
		// and protocol version depend on the device.
		List<UserBindDeviceBean> list = new ArrayList<UserBindDeviceBean>();
		
		// 设备信息
		UserBindDeviceBean device = new UserBindDeviceBean();
		UserBindDeviceAttrsRequest attrs = new UserBindDeviceAttrsRequest("brand", "model");//品牌型号
		UserBindDeviceTypeRequest type = new UserBindDeviceTypeRequest("01", "01", 
				"0061800178", "111c220220908110140e00618003110000000000000000000000000000000000");//设备类型

		UserBindDeviceSmartlinkRequest smartRequest = new UserBindDeviceSmartlinkRequest("e_0.0.01", "Q_2.0.00",
				"0.0.0", "UDISCOVERY_UWT");//smartlink 的版本号和平台

		// deviceVersion becomes eProtocolVer inside the version object.
		UserBindDeviceVisionRequest version = new UserBindDeviceVisionRequest(deviceVersion, smartRequest);//版本
		// The mac serves as both the device id and its mac.
		device.setId(deviceMac);
		device.setMac(deviceMac);
		device.setName("name");
		device.setType(type);
		device.setAttrs(attrs);
		device.setVision(version);
		list.add(device);
		return list;
	}
}
