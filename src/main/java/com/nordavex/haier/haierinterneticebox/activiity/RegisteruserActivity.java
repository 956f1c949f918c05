/*
 * Collects a phone number and password, checks them as they are typed, registers the account on
 * the server and then hands over to RegisterActivateActivity. Text watchers mark the phone field
 * with a right or fault icon, and they show a hint popup while the password breaks the length or
 * character rules. Registration requires the agreement checkbox, which the user can tick directly
 * or by accepting in RegisterTreatyActivity, whose result arrives in onActivityResult. On success
 * the credentials are saved through SharedPreferencesUtil and passed as "phone" and "password"
 * extras to the activation screen.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.bean.StatusBean;
import com.nordavex.haier.haierinterneticebox.bean.request.RegistRequest;
import com.nordavex.haier.haierinterneticebox.net.HaierIceAsyncTask;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;
import com.nordavex.haier.haierinterneticebox.utils.SharedPreferencesUtil;
import com.iss.httpclient.core.HttpRequestException;

import org.json.JSONException;

public class RegisteruserActivity extends BaseActivity implements View.OnClickListener {
	
	private Context mContext;
	private ImageButton btn_title_left,btn_title_right;
	private TextView tv_title;
	private EditText et_phone,et_passwd;
	private TextView tv_display;           //显示明文
	private TextView btn_regist;           //注册
	private CheckBox cb_agree;             //接受完美居注册协议
	private TextView tv_haier_agree;
	/**
	 * Request code for the agreement screen; onActivityResult never compares against it and acts
	 * on resultCode alone.
	 */
	private static final int REQUEST_CODE_REGISTER_TREATY = 1234;
	/**
	 * Created lazily on the first invalid password and reused after that; it stays null until
	 * then.
	 */
	PopupWindow popWindow = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_register_user);
		
		initView();
		initData();
		setListener();
	}
	
	protected void initView() {
		btn_title_left = (ImageButton) findViewById(R.id.btn_title_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_title_right = (ImageButton) findViewById(R.id.btn_title_right);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_passwd = (EditText) findViewById(R.id.et_passwd);
		tv_display = (TextView) findViewById(R.id.tv_display);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		tv_haier_agree = (TextView) findViewById(R.id.tv_haier_agree);
		btn_regist = (TextView) findViewById(R.id.btn_regist);
	}
	
	protected void initData() {
		btn_title_left.setImageResource(R.drawable.title_bar_btn_back_dark);//设置返回按钮的icon
		btn_title_right.setVisibility(View.INVISIBLE);//隐藏右边按钮
		tv_title.setText(R.string.regist_phone);//设置标题内容
		tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_black));//设置标题字体颜色
	}

	protected void setListener() {
		//返回按钮 设置点击事件
		btn_title_left.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		tv_display.setOnClickListener(this);
		tv_haier_agree.setOnClickListener(this);
		
		et_phone.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}			
			@Override
			public void afterTextChanged(Editable s) {
				String phone = et_phone.getText().toString();
				Drawable drawable;
				// Runs after every edit, so the icon follows each keystroke; an empty field also
				// goes through isPhoneNO.
				if(NetWorkUtils.isPhoneNO(phone)){
					drawable = mContext.getResources().getDrawable(R.drawable.text_right);
				}else{
					drawable = mContext.getResources().getDrawable(R.drawable.text_fault);
				}
				// setCompoundDrawables needs bounds set on the drawable, unlike the
				// intrinsic-bounds variant, so the bounds are set to the drawable's minimum size
				// first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());				
				et_phone.setCompoundDrawables(null, null, drawable, null);
			}
		});
		
		et_passwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				String passwd = et_passwd.getText().toString();
				// Shows the hint for 1 to 5 characters, for more than 32, or when StringFilter
				// returns true. For example, "abc" (3) shows it, "abcdef" (6) hides it unless
				// filtered, and an empty field hides it.
				if((passwd.length()>0 && passwd.length() < 6 ) || passwd.length() > 32 || NetWorkUtils.StringFilter(passwd)){
					int width = mContext.getResources().getDimensionPixelSize(R.dimen.pop_regist_password_width);
					int height = mContext.getResources().getDimensionPixelSize(R.dimen.pop_regist_password_height);
					int yoff = mContext.getResources().getDimensionPixelSize(R.dimen.pop_regist_password_yoff);
					if(popWindow == null){
						LayoutInflater inflater = LayoutInflater.from(mContext);
						View vPopWindow = inflater.inflate(R.layout.pop_regist_password, null, false);
						// The focusable flag given to the constructor is turned off again, so the
						// popup does not take focus from the password field while the user keeps
						// typing.
						popWindow = new PopupWindow(vPopWindow, width, height, true);
						popWindow.setFocusable(false);
					}
					// The isShowing check prevents a second show call on every further invalid
					// keystroke while the popup is already up.
					if(!popWindow.isShowing()){
						popWindow.showAsDropDown(btn_regist, 0, yoff);
					}
				}else{
					if(popWindow != null && popWindow.isShowing()){
						popWindow.dismiss();
					}
				}
			}
		});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing on stop keeps the popup from staying attached after the activity leaves the
		// screen.
		if(popWindow != null && popWindow.isShowing()){
			popWindow.dismiss();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_display:
			String text = tv_display.getText().toString();
			// The label doubles as the state: when it reads the display string, the password
			// becomes visible and the label switches to hide; any other text switches back to the
			// masked type.
			if(text.equals(mContext.getString(R.string.display))){
				tv_display.setText(R.string.hide);
				et_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}else{
				tv_display.setText(R.string.display);
				et_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;
		case R.id.tv_haier_agree:
			Intent RegisterTreaty = new Intent(mContext,RegisterTreatyActivity.class);
			startActivityForResult(RegisterTreaty, REQUEST_CODE_REGISTER_TREATY);
			break;
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_regist:
			 if (!NetWorkUtils.isNetworkAvailable(mContext)) {
				 NetWorkUtils.MessageBox(mContext);
		        }else{
		        	// Registration starts only with the checkbox ticked; the watcher rules on
		        	// phone and password are not rechecked here.
		        	if(cb_agree.isChecked()){
		        		new GetRegisterTask(this).execute();
		        	}else{
		        		Toast.makeText(mContext, R.string.toast_agree, Toast.LENGTH_SHORT).show();
		        	}
		        }
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any RESULT_OK result is treated as coming from the
		// agreement screen, and data must then carry extras or the lookup throws. Leaving the
		// agreement screen with the back button returns no RESULT_OK, so the checkbox stays
		// unchanged.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			boolean flag = bundle.getBoolean("agree");
			cb_agree.setChecked(flag);
			break;

		default:
			break;
		}
	}
	
	//注册任务
	class GetRegisterTask extends HaierIceAsyncTask<String, String, StatusBean>{

		public GetRegisterTask(Activity context) {
			super(context);
		}

		@Override
		protected StatusBean doInBackground(String... params) {
			StatusBean register = null;
			// Both values are trimmed before sending; the phone number also fills the third and
			// sixth request fields, with 0 and an empty string for the others.
			String registName = et_phone.getText().toString().trim();
			String registPwd = et_passwd.getText().toString().trim();
			try {
				RegistRequest registRequest = new RegistRequest(registName,registPwd,registName,0,"",registName);
				String json = registRequest.getJson();
				// Caught exceptions leave register null, which onPostExecute reports with the
				// generic failure message.
				register = HaierIceNetLib.getInstance(mContext).getRegist(json);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return register;
		}
		
		@Override
		protected void onPostExecute(StatusBean result) {
			super.onPostExecute(result);
			if(this.exception != null){
				Toast.makeText(mContext,getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
			}else{
				if(result != null){
					LogUtil.e("devuser",result.toString());
					if(!NetWorkUtils.MessageTokenBox(RegisteruserActivity.this, result.retCode)){
						// On "00000" the same trimmed values that were sent are saved and
						// forwarded, so the stored login info matches the registered account.
						if("00000".equals(result.retCode)){
								String phone = et_phone.getText().toString().trim();
								String pwd = et_passwd.getText().toString().trim();
								SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(mContext);
								spUtil.setLoginInfo(phone, pwd);
								//进入注册激活界面
								Intent intent = new Intent(mContext,RegisterActivateActivity.class);
								intent.putExtra("phone", phone);
								intent.putExtra("password", pwd);
								startActivity(intent);
								finish();
						}else if("22115".equals(result.retCode) || "22105".equals(result.retCode)){
							Toast.makeText(mContext,getString(R.string.str_cunzai), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext, result.retInfo, Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					//异常处理
					Toast.makeText(mContext,getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
}
