/*
 * Runs the login screen: an optional splash panel that slides away, the username and password
 * form, and a chain of three background requests that logs in, loads the user's profile, and then
 * loads the user's bound device. toLogin validates the form and starts GetLoginTask. On success
 * that task calls QueryUserInfo, which saves the credentials and starts GetQueryUserInfoTask; that
 * in turn starts GetDownLoadUserDeviceTask. Each step stores its result in static fields on
 * HaierApplication. The loading dialog stays up across the whole chain and is dismissed only on a
 * failure or at the last step, which opens the binding or main screen and then finishes this
 * activity.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.bean.DownLoadUserDevice;
import com.nordavex.haier.haierinterneticebox.bean.LoginBean;
import com.nordavex.haier.haierinterneticebox.bean.LoginInfo;
import com.nordavex.haier.haierinterneticebox.bean.QueryUserInfo;
import com.nordavex.haier.haierinterneticebox.bean.request.LoginRequest;
import com.nordavex.haier.haierinterneticebox.net.HaierIceAsyncTask1;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.LoadingDialog;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.nordavex.haier.haierinterneticebox.utils.ActivityOperAteUtil;
import com.nordavex.haier.haierinterneticebox.utils.ConstantUtil;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;
import com.nordavex.haier.haierinterneticebox.utils.SharedPreferencesUtil;
import com.iss.httpclient.core.HttpRequestException;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = LoginActivity.class.getSimpleName();
    private EditText edittext_login_username;
    private EditText edittext_login_password;
    private CheckBox checkbox_login_remember;
    private TextView textview_login_forgetpassword;
    private TextView loginbutton;
    /**
     * Whether the password is saved after a successful login. It is seeded in onResume from
     * whether a password was restored, and then follows the checkbox.
     */
    private boolean remember_flag;
    private SharedPreferencesUtil spUtil;
    private TextView tv_register;
    /**
     * Counts failed login replies from the server. It cycles 1 to 4 and goes back to 0 only on a
     * successful login.
     */
    private int LoginErrorCount;
    /**
     * Time in milliseconds when LoginErrorCount reached 4; the two-minute lockout in toLogin is
     * measured from this.
     */
    private long errorTime;
    private LinearLayout ll_start;
    /**
     * Has the same value, 1, as MSG_START_LOGIN, so the handler treats a REFRESH_VIEW message as
     * the signal to slide the splash panel up.
     */
    public static final int REFRESH_VIEW = 1;
    private final int MSG_START_LOGIN = 1;
    private final int MSG_FINISH = 2;
    /**
     * Non-cancelable dialog, so only this code can close it; every failing path in the request
     * chain must call dismiss.
     */
    private LoadingDialog ld;

    /**
     * Besides building the views, this finishes every other activity in ActivityOperAteUtil's
     * list, so after login the back stack holds only what this screen starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setListener();
        List<Activity> activityList = ActivityOperAteUtil.getInstance().getActivityList();
        for (Activity activity : activityList) {
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //数据统计
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        spUtil = SharedPreferencesUtil.getInstance(this);

        // Restores the most recently saved account, the last list entry. Because a password is
        // stored only when remember was on, a non-empty password field below is what turns the
        // checkbox back on.
        List<LoginBean> haieruserlist = spUtil.getLoginInfo();
        if (haieruserlist != null && haieruserlist.size() > 0) {
            edittext_login_username.setText(haieruserlist.get(haieruserlist.size() - 1).loginName);
            edittext_login_password.setText(haieruserlist.get(haieruserlist.size() - 1).loginPass);
        }

        // 判断是否记住密码
        if (edittext_login_password.getText().toString().trim().length() == 0) {
            checkbox_login_remember.setChecked(false);
            remember_flag = false;
        } else {
            checkbox_login_remember.setChecked(true);
            remember_flag = true;
        }
    }


    // 初始化界面
    protected void initView() {
        edittext_login_username = (EditText) findViewById(R.id.et_username);
        edittext_login_password = (EditText) findViewById(R.id.et_passwd);
        tv_register = (TextView) findViewById(R.id.tv_register);
        textview_login_forgetpassword = (TextView) findViewById(R.id.tv_forget_passwd);
        checkbox_login_remember = (CheckBox) findViewById(R.id.cb_remember_passwd);
        loginbutton = (TextView) findViewById(R.id.btn_login);
        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        ld = new LoadingDialog(this);
        ld.setCancelable(false);
        ld.setLoadingMessage(getString(R.string.loading_login));
        // Callers can pass showStart=false to skip the splash; the default is true, which keeps
        // the panel for 3000 ms and then slides it up through the handler.
        boolean showStart = getIntent().getBooleanExtra("showStart", true);
        if (showStart) {
            handler.sendEmptyMessageDelayed(REFRESH_VIEW, 3000);
        } else {
            ll_start.setVisibility(View.GONE);
        }
    }

    //初始化监听器
    protected void setListener() {
        tv_register.setOnClickListener(this);
        loginbutton.setOnClickListener(this);
        textview_login_forgetpassword.setOnClickListener(this);
        //记住密码
        checkbox_login_remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean flag) {
                remember_flag = flag;
            }
        });

        // Lets the user drag the splash panel vertically. Any touch cancels the pending timed
        // slide-up, and releasing the finger slides the panel away at once.
        ll_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handler.removeMessages(REFRESH_VIEW);
                final int Y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) ll_start.getLayoutParams();
                        // Remembers the offset between the finger and the panel's top margin, so
                        // the panel moves with the finger instead of jumping. For example, a
                        // finger at raw Y 500 with topMargin 0 gives _yDelta 500.
                        _yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.sendEmptyMessage(REFRESH_VIEW);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_start
                                .getLayoutParams();
                        // Continuing the example, a move to raw Y 420 sets topMargin to -80 and
                        // bottomMargin to 80. Setting both shifts the panel up 80 px without
                        // changing its height.
                        layoutParams.topMargin = Y - _yDelta;
                        layoutParams.bottomMargin = _yDelta - Y;
                        ll_start.setLayoutParams(layoutParams);
                        break;
                }
                // Returning true takes every event, so the panel also receives the MOVE and UP
                // events of the gesture.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_register:
                Intent RegisterTreaty = new Intent(LoginActivity.this, RegisteruserActivity.class);
                startActivity(RegisterTreaty);
                break;
            case R.id.btn_login:
                toLogin();
                break;
            case R.id.tv_forget_passwd:
                if (!NetWorkUtils.isNetworkAvailable(this)) {
                    NetWorkUtils.MessageBox(this);
                    return;
                } else {
                    Intent intent = new Intent(this, PublicWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs after a successful login. It stores the username, and the password only when remember
     * is on (otherwise an empty password), so onResume can refill the form next time. It then
     * starts the profile request.
     */
    private void QueryUserInfo() {
        String username = edittext_login_username.getText().toString().trim();
        String password = edittext_login_password.getText().toString().trim();
        if (remember_flag) {
            spUtil.setLoginInfo(username, password);
        } else {
            spUtil.setLoginInfo(username, "");
        }
        GetQueryUserInfoTask queryTask = new GetQueryUserInfoTask(this);
        queryTask.execute();
    }

    // 登录
    private void toLogin() {
        String username = edittext_login_username.getText().toString().trim();
        String password = edittext_login_password.getText().toString().trim();

        // Checks run in order and each stops at the first failure with its own toast: empty
        // fields, a username that is not a phone number, a password outside 6 to 32 characters,
        // then no network.
        if (username.length() == 0 || password.length() == 0) {
            Toast.makeText(LoginActivity.this, getString(R.string.str_login_no_userandpass_null), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetWorkUtils.isPhoneNO(username)) {
            Toast.makeText(LoginActivity.this, getString(R.string.str_register_phonecode), Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() < 6 || password.length() > 32) {
            Toast.makeText(LoginActivity.this, getString(R.string.str_register_passwordnull), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            NetWorkUtils.MessageBox(this);
            return;
        }
        // 判断当前密码错误次数，如果错误达到4次，则不容许登录，两分钟之后释放该账号
        if (LoginErrorCount == 4 && (System.currentTimeMillis() - errorTime) <= 2 * 60 * 1000) {
            Toast.makeText(this, getString(R.string.str_login_error_message), Toast.LENGTH_SHORT).show();
            return;
        }
        // 访问登陆的网络请求
        ld.show();
        GetLoginTask gl = new GetLoginTask(this);
        gl.execute();
    }

    /**
     * First request of the chain. It reads the form fields again in the background rather than the
     * values checked in toLogin, so the trimmed text at execution time is what gets sent.
     */
    class GetLoginTask extends HaierIceAsyncTask1<String, String, LoginInfo> {
        public GetLoginTask(Activity activity) {
            super(activity);


        }

        @Override
        protected LoginInfo doInBackground(String... params) {
            LoginInfo loginInfo = null;
            try {
                // Builds the login body from the trimmed form values, the fixed account and login
                // types, and a fresh sequence id, then sends it as JSON.
                LoginRequest loginRequest = new LoginRequest(edittext_login_username
                        .getText().toString().trim(), edittext_login_password
                        .getText().toString().trim(), ConstantUtil.REQUEST_ACCTYPE,
                        ConstantUtil.REQUEST_LOGINTYPE, NetWorkUtils.getSequenceId());

                String json = loginRequest.getJson();

                loginInfo = HaierIceNetLib.getInstance(LoginActivity.this).loginInfo(
                        json);

            } catch (HttpRequestException e) {
                e.printStackTrace();
                // Recording the error text makes onPostExecute show the generic failure toast
                // instead of reading a null result.
                exception = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                exception = e.toString();
            }
            return loginInfo;
        }

        @Override
        protected void onPostExecute(LoginInfo result) {
            super.onPostExecute(result);
            if (exception != null) {
                Toast.makeText(LoginActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
                ld.dismiss();
            } else {
                if (result != null) {
                    LogUtil.e(TAG, result.toString());
                    // The string 00000 is the success code checked by all three tasks. On success
                    // the user id is stored globally, because the next two requests read it from
                    // HaierApplication.
                    if ("00000".equals(result.retCode)) {
                        LoginErrorCount = 0;
                        HaierApplication.isLogin = true;
                        HaierApplication.userId = result.userId;
                        //获取用户信息
                        QueryUserInfo();
                    } else {
                        ld.dismiss();
                        Toast.makeText(LoginActivity.this, result.retInfo, Toast.LENGTH_SHORT).show();
                        // Example: the fourth consecutive bad reply makes the count 4 and records
                        // errorTime, which turns on the lockout. A fifth reply after the lockout
                        // ends wraps the count to 1.
                        LoginErrorCount++;
                        if (LoginErrorCount > 4) {
                            LoginErrorCount = 1;
                        }
                        if (LoginErrorCount == 4) {
                            errorTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    ld.dismiss();
                    Toast.makeText(LoginActivity.this, getString(R.string.str_login_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // 查询用户信息
    class GetQueryUserInfoTask extends HaierIceAsyncTask1<String, String, QueryUserInfo> {
        public GetQueryUserInfoTask(Activity activity) {
            super(activity);
        }


        @Override
        protected QueryUserInfo doInBackground(String... params) {
            QueryUserInfo queryUserInfo = null;
            try {
                Log.i(TAG, "userId ====" + HaierApplication.userId);
                // Uses the user id stored by GetLoginTask. These catch blocks only print the stack
                // trace, so a failed request reaches onPostExecute as a null result and shows the
                // generic failure toast.
                queryUserInfo = HaierIceNetLib.getInstance(LoginActivity.this).getQueryUserInfo(ConstantUtil.REQUEST_ACCTYPE, ConstantUtil.REQUEST_IDTYPE, HaierApplication.userId);
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return queryUserInfo;
        }

        @Override
        protected void onPostExecute(QueryUserInfo result) {
            super.onPostExecute(result);
            if (exception != null) {
                ld.dismiss();
                Toast.makeText(LoginActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
            } else {
                if (result != null) {
                    LogUtil.e(TAG,result.toString());
                    // On success the profile is kept on HaierApplication and the device request
                    // starts; the dialog stays open for it.
                    if ("00000".equals(result.retCode)) {
                        HaierApplication.queryUserInfo = result;
                            GetDownLoadUserDeviceTask gl = new GetDownLoadUserDeviceTask(LoginActivity.this);
                            gl.execute();

                    } else {
                        //获取用户信息失败
                        ld.dismiss();
                        Toast.makeText(LoginActivity.this, result.retInfo, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    ld.dismiss();
                    Toast.makeText(LoginActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Last request of the chain. It decides whether the user goes to device binding or to the main
     * screen.
     */
    class GetDownLoadUserDeviceTask extends HaierIceAsyncTask1<String, String, DownLoadUserDevice> {
        public GetDownLoadUserDeviceTask(Activity activity) {
            super(activity);
        }
        @Override
        protected DownLoadUserDevice doInBackground(String... params) {
            DownLoadUserDevice downLaodInfo = null;
            try {
                downLaodInfo = HaierIceNetLib.getInstance(LoginActivity.this).getDownLoadUserDeviceInfo(
                        HaierApplication.userId, "",
                        "111c220220908110140e00618003110000000000000000000000000000000000",
                        NetWorkUtils.getSequenceId());
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return downLaodInfo;
        }
        @Override
        protected void onPostExecute(DownLoadUserDevice result) {
            super.onPostExecute(result);
            // Being the last step, this closes the dialog on every outcome, success or failure,
            // before any branch runs.
            ld.dismiss();
            if (exception != null) {
                Toast.makeText(LoginActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
            } else {
                if (result != null) {
                    LogUtil.e(TAG,"设备列表:"+result.toString());
                    if ("00000".equals(result.retCode)) {
                        // A missing device, a missing MAC, or an empty MAC all count as not bound.
                        // The user is then sent to BindingActivity with from=login.
                        if (result.device == null || result.device.mac == null || result.device.mac.length() <= 0) {
                            HaierApplication.isBinds = false;
                            Intent m = new Intent(LoginActivity.this, BindingActivity.class);
                            m.putExtra("from", "login");
                            startActivity(m);
                        } else {
                            /**
                             * 用户绑定过
                             */

                            result.device.mac=result.device.mac.replace(":","");
                            // The MAC has its colons removed before it is stored, so for example
                            // AA:BB:CC becomes AABBCC, both in downLoadDevice and in the push tag.
                            HaierApplication.downLoadDevice = result;
                            HaierApplication.isBinds = true;
                            // Sets the stripped MAC as the only push tag for this install, so
                            // pushes addressed to that device tag reach this user.
                            Set<String> tagSet=new LinkedHashSet<String>();
                            Log.i("info","绑定极光mac="+result.device.mac);
                            tagSet.add(result.device.mac);
                            JPushInterface.setTags(LoginActivity.this,tagSet,null);
                            Intent m = new Intent(LoginActivity.this, MainActivity2.class);
                            startActivity(m);
                        }
                        // Finishes this activity one second after starting the next screen. This
                        // runs in both the bound and unbound branches, but not when retCode
                        // reports an error.
                        handler.sendEmptyMessageDelayed(MSG_FINISH, 1000);
                    } else {
                        Toast.makeText(LoginActivity.this, result.retInfo, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles the splash slide-up (sent under REFRESH_VIEW, whose value matches MSG_START_LOGIN)
     * and the delayed finish after navigation. The animation moves the panel up by its own height,
     * taking it off the top of the screen.
     */
    Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_LOGIN) {
                ll_start.animate().translationY(-ll_start.getHeight());
            }
            if (msg.what == MSG_FINISH) {
                finish();
            }
        }
    };
    /**
     * Finger-to-margin offset recorded on ACTION_DOWN and used by each ACTION_MOVE of the splash
     * drag.
     */
    private int _yDelta;


}
