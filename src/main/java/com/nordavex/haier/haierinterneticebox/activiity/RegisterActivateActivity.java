/*
 * Runs the activation step after registration: a 60-second countdown locks the get-code button on
 * entry, and the user can request a new code or submit the typed one. The phone number comes from
 * the launching intent's "phone" extra, which both background tasks read again. GetVerifyCodeTask
 * stores the transactionId from a "00000" response in a shared field, and GetVerificationTask
 * later sends whatever that field holds along with the typed code. Until a code has been fetched
 * on this screen, that value is the empty string. TimeCount owns the get-code button's clickable
 * state and label, and the tasks reset it early when a code request fails.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.bean.StatusBean;
import com.nordavex.haier.haierinterneticebox.bean.VerifyCodeBean;
import com.nordavex.haier.haierinterneticebox.bean.request.VerificationRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.VerifyCodeRequest;
import com.nordavex.haier.haierinterneticebox.net.HaierIceAsyncTask;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;
import com.iss.httpclient.core.HttpRequestException;

import org.json.JSONException;

public class RegisterActivateActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageButton btn_title_left,btn_title_right;
	private TextView tv_title;
	private TextView btn_done;             //完成按钮
	private TextView tv_get_jhm;           //获取激活码按钮
	private EditText et_jhm;               //激活码输入框
	/**
	 * Counts 60,000 ms in 100 ms steps; one instance is created in initData and restarted for each
	 * new code request.
	 */
	private TimeCount register_activate_time;    //倒计时工具
	private String register_rhone;         //手机号
	private final int TIME_SECOND = 1000;   
	private final int CODE_TIME = 60000;
	private final int CODE_DELAY = 100;
	/**
	 * Empty until GetVerifyCodeTask receives a "00000" response; GetVerificationTask sends the
	 * current value either way.
	 */
	private String transactionId = ""; //事务ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_verification);
		initView();
		initData();
		setListener();
	}
	
	protected void initView() {
		btn_title_left = (ImageButton) findViewById(R.id.btn_title_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_title_right = (ImageButton) findViewById(R.id.btn_title_right);
		btn_done = (TextView) findViewById(R.id.btn_done);
		tv_get_jhm = (TextView) findViewById(R.id.tv_get_jhm);
		et_jhm = (EditText) findViewById(R.id.et_jhm);
	}

	/**
	 * Sets up the title bar, then starts the countdown at once, so the get-code button is locked
	 * from the first tick after the screen opens.
	 */
	protected void initData() {
		btn_title_left.setImageResource(R.drawable.title_bar_btn_back_dark);//设置返回按钮的icon
		btn_title_right.setVisibility(View.INVISIBLE);//隐藏右边按钮
		tv_title.setText(R.string.str_register_title);//设置标题内容
		tv_title.setTextColor(getResources().getColor(R.color.text_color_black));//设置标题字体颜色
		
		//创建 倒计时工具
		register_activate_time = new TimeCount(CODE_TIME, CODE_DELAY);
		//开始倒计时
		register_activate_time.start();
		//激活码已发到 手机号上
		String phone = getIntent().getStringExtra("phone");
		// Requires the "phone" extra to be present and at least seven characters long; otherwise
		// the null string or the substring call throws and onCreate fails.
		register_rhone = phone.substring(0,7);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks, so the timer no longer updates tv_get_jhm after the
		// activity is destroyed.
		register_activate_time.cancel();
		super.onDestroy();
	}

	protected void setListener() {
		//返回按钮 设置点击事件
		btn_title_left.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		tv_get_jhm.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_done:
			 // Both actions check connectivity first and start a task only when a network is
			 // available; otherwise NetWorkUtils.MessageBox is shown instead.
			 if (!NetWorkUtils.isNetworkAvailable(this)) {
				 NetWorkUtils.MessageBox(this);
		        }else{
		        new GetVerificationTask(this).execute();
		        }
			break;
		case R.id.tv_get_jhm:
			// Restarting the timer before the request relocks the button on the next tick, which
			// keeps a second tap from sending another request while this one runs.
			if (!NetWorkUtils.isNetworkAvailable(this)) {
				 NetWorkUtils.MessageBox(this);
		        }else{
		//开始计时
		register_activate_time.start();
		//获取验证码
		new GetVerifyCodeTask(this).execute();
		 }
			break;

		default:
			break;
		}
	}
	
	class GetVerificationTask extends HaierIceAsyncTask<String, String, StatusBean>{


		public GetVerificationTask(Activity context) {
			super(context);
	}

		@Override
		protected StatusBean doInBackground(String... params) {
			String phone = getIntent().getStringExtra("phone");
			StatusBean verify = null;
			try {
				// Request and network exceptions are printed and swallowed, which leaves verify
				// null so onPostExecute takes its null branch and shows the generic failure
				// message.
				VerificationRequest verificationRequest = new VerificationRequest(phone,1,1,transactionId);
				String json = verificationRequest.getJson();
				String uvc = et_jhm.getText().toString();
				verify = HaierIceNetLib.getInstance(RegisterActivateActivity.this).getVerification(json, uvc);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return verify;
		}
		
		@Override
		protected void onPostExecute(StatusBean result) {
			super.onPostExecute(result);
			// A non-null exception from the base task takes precedence over any result.
			if(this.exception != null){
				Toast.makeText(RegisterActivateActivity.this,getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
			}else{
				if(result != null){
					LogUtil.e("devuser",result.toString());
					// The retCode is handled here only when MessageTokenBox returns false for it;
					// a true return ends handling.
					if(!NetWorkUtils.MessageTokenBox(RegisterActivateActivity.this, result.retCode)){
						// On "00000" the app-wide isBinds flag is cleared, LoginActivity is
						// started and this screen closes; "22100" shows the wrong-code message,
						// and any other code shows the server's retInfo.
						if("00000".equals(result.retCode)){
							HaierApplication.isBinds = false;
							Intent intent = new Intent(RegisterActivateActivity.this,LoginActivity.class);
							startActivity(intent);
							finish();
							Toast.makeText(RegisterActivateActivity.this, result.retInfo, Toast.LENGTH_SHORT).show();
						}else if("22100".equals(result.retCode)){
							Toast.makeText(RegisterActivateActivity.this,getString(R.string.str_changepass_wrongcode), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(RegisterActivateActivity.this, result.retInfo, Toast.LENGTH_SHORT).show();
						}
								
					}
				}else{
					//异常处理
					Toast.makeText(RegisterActivateActivity.this,getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
	
	//获取验证码任务
	class GetVerifyCodeTask extends HaierIceAsyncTask<String, String, VerifyCodeBean>{

		public GetVerifyCodeTask(Activity context) {
			super(context);
	}

		@Override
		protected VerifyCodeBean doInBackground(String... params) {
			String phone = getIntent().getStringExtra("phone");
			VerifyCodeBean code = null;
			try {
				VerifyCodeRequest codeRequest = new VerifyCodeRequest(phone,1,phone);
				String json = codeRequest.getJson();
				// Exceptions are swallowed here too, so a failed call arrives in onPostExecute as
				// a null result.
				code = HaierIceNetLib.getInstance(RegisterActivateActivity.this).getVerifyCode(json);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return code;
		}
		
		@Override
		protected void onPostExecute(VerifyCodeBean result) {
			super.onPostExecute(result);
			if(this.exception != null){
				Toast.makeText(RegisterActivateActivity.this,getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
			}else{
				if(result != null){
					LogUtil.e("devuser",result.toString());
					if(!NetWorkUtils.MessageTokenBox(RegisterActivateActivity.this, result.retCode)){
						Toast.makeText(RegisterActivateActivity.this, result.retInfo, Toast.LENGTH_SHORT).show();
							// Only a "00000" response saves a transactionId; any other code
							// cancels the countdown and calls onFinish directly, so the button
							// becomes clickable again at once.
							if("00000".equals(result.retCode)){
								transactionId = result.transactionId;
							}else{					
								register_activate_time.cancel();
								register_activate_time.onFinish();
							}
					}
				}else{
					//异常处理
					Toast.makeText(RegisterActivateActivity.this,getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
					// cancel alone would leave the button unclickable with the last seconds label,
					// so onFinish is called by hand to restore it.
					register_activate_time.cancel();
					register_activate_time.onFinish();
				}
			}
		}
		
	}


	/**
	 * 定义一个倒计时的内部类 
	 * 计时完成后重新设置状态
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * countDownInterval is the tick period in milliseconds; this activity passes 100.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		
		public void onFinish() {// 计时完毕时触发
			tv_get_jhm.setClickable(true);
			tv_get_jhm.setText(R.string.reget_jihuoma);
			}
		public void onTick(long millisUntilFinished){// 计时过程显示
			tv_get_jhm.setClickable(false);
			// Integer division floors the remaining time: 59,950 ms shows 59 followed by the
			// seconds string, so with 100 ms ticks the label is rewritten ten times for each
			// number shown.
			tv_get_jhm.setText(millisUntilFinished / 1000 +getString(R.string.second));
			
			}
 	}

}
