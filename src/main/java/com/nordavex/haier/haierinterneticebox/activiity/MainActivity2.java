/*
 * Drives the main screen: it cycles level-dependent image frames from the assets on a Handler
 * every 50 ms, queries the device status at creation, and runs a 30-minute cleaning countdown
 * shown by a Chronometer and a circular progress bar. Starting a clean stores a flag and the start
 * time in SharedPreferences, so onResume can rebuild the remaining time when the screen returns.
 * While cleaning, floating "O3" labels are added at random intervals and removed once they have
 * faded. changeUIByLevel must run before any frame message is handled, because it fills the asset
 * folders and frame lists that startImageAnimition reads. onPause stops the frame loop and the
 * label loop, and onResume restarts them.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.bean.CleanBean;
import com.nordavex.haier.haierinterneticebox.bean.GasSearch;
import com.nordavex.haier.haierinterneticebox.net.HaierIceAsyncTask;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.LoadingDialog;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.nordavex.haier.haierinterneticebox.utils.DensityUtil;
import com.nordavex.haier.haierinterneticebox.utils.ImageUtils;
import com.nordavex.haier.haierinterneticebox.utils.LogUtil;
import com.nordavex.haier.haierinterneticebox.utils.SharedPreferencesUtil;
import com.nordavex.haier.haierinterneticebox.view.CircleProgress;
import com.iss.httpclient.core.HttpRequestException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class MainActivity2 extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MainActivity2.class.getSimpleName();
    private ImageButton btn_title_left;
    private TextView tv_title;
    private ImageButton btn_title_right;
    private TextView tv_health_value;
    private CircleProgress roundBar;

    private ImageView img_anim;

    /**
     * Asset folder names set by changeUIByLevel: animPath holds the one-pass frames played right
     * after a clean starts, animPathAfter the loop while cleaning and animPathBefore the idle
     * loop. The arrays below hold the file names listed from those folders.
     */
    private String animPathAfter;
    private String animPathBefore;
    private String animPath;
    private String[] animImages;
    private String[] animImagesBefore;
    private String[] animImagesAfter;
    /**
     * Index of the next frame in whichever frame list is active; it is reset to 0 whenever the
     * active list is switched on purpose.
     */
    private int currentImge;

    private TextView tv_start;
    private Chronometer chronometer;

    /**
     * Seconds left in the current clean; the tick listener decrements it and onResume recomputes
     * it from the stored start time.
     */
    private long timeLeftInS = 0;

    /**
     * Used as a count of seconds and, multiplied by 1000, as the millisecond window checked in
     * onResume.
     */
    private final int TOTAL_TIME = 30 * 60; // 清洁时长30分钟（秒）
    private RelativeLayout rl_anim;
    private Context mContext;
    /**
     * Used only to clear isExit two seconds after a first back press; onDestroy cancels it.
     */
    private Timer timer = null;
    private TimerTask timeTask = null;

    private ImageView img_battery;
    private TextView tv_battery;
    /**
     * True for two seconds after a first back press; a second press in that window finishes the
     * activity.
     */
    private boolean isExit = false;

    private AssetManager assetManager;
    /**
     * Keeps the MSG_ANIM loop re-posting itself; it is cleared in onPause or when a frame fails to
     * load.
     */
    private boolean isAnim = false;
    /**
     * True while a clean runs; it selects the cleaning frame lists and keeps MSG_ADD_O3
     * re-posting.
     */
    private boolean isClean = false;
    /**
     * True only for the first pass through animImages after a clean command succeeds;
     * startImageAnimition clears it at that list's last index.
     */
    private boolean isGrowAnim = false;
    private final int MSG_ANIM = 0;
    private final int MSG_ADD_O3 = 1;
    private final int MSG_REMOVE_O3 = 2;

    /**
     * MSG_ANIM and MSG_ADD_O3 each re-post themselves while their flag holds, so each forms a loop
     * that ends at the first delivery after the flag turns false.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_ANIM:
                    startImageAnimition();
                    if (isAnim)
                        handler.sendEmptyMessageDelayed(MSG_ANIM, 50);
                    break;
                case MSG_ADD_O3:
                    getO3View();
                    if (isClean)
                        handler.sendEmptyMessageDelayed(MSG_ADD_O3, 50 + random.nextInt(1000));
                    break;
                case MSG_REMOVE_O3:
                    // msg.obj carries the label view that getO3View scheduled for removal.
                    rl_anim.removeView((View) msg.obj);
                    break;
            }
        }

        ;
    };
    private RelativeLayout rl_start;
    private Random random = new Random();
    /**
     * Set by refreshData when the battery reading is below 5; onClick refuses to start a clean
     * while it holds.
     */
    public boolean isLowBattery = false;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        timer = new Timer();
        setContentView(R.layout.activity_main2);
        btn_title_left = (ImageButton) findViewById(R.id.btn_title_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_title_right = (ImageButton) findViewById(R.id.btn_title_right);
        tv_health_value = (TextView) findViewById(R.id.tv_health_value);
        roundBar = (CircleProgress) findViewById(R.id.roundBar);
        img_anim = (ImageView) findViewById(R.id.img_anim);
        tv_start = (TextView) findViewById(R.id.tv_start);
        chronometer = (Chronometer) findViewById(R.id.timer);
        rl_anim = (RelativeLayout) findViewById(R.id.rl_anim);
        img_battery = (ImageView) findViewById(R.id.img_battery);
        tv_battery = (TextView) findViewById(R.id.tv_battery);
        rl_start = (RelativeLayout) findViewById(R.id.rl_start);

        btn_title_left.setImageResource(R.drawable.main_title_music_icon);
        btn_title_left.setVisibility(View.INVISIBLE);
        btn_title_right.setImageResource(R.drawable.main_title_set_icon);
        tv_title.setText(R.string.str_common_app_name);
        tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color_white));

        Typeface mgtypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Medium.otf");
        tv_health_value.setTypeface(mgtypeface);

        // Shows the last stored air level (default 1) until the status query returns; this also
        // loads the frame lists before onResume posts the first MSG_ANIM.
        int level = SharedPreferencesUtil.getInstance(mContext).getLevel(1);
        changeUIByLevel(level);
        ImageUtils.getResolution(this);
        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        tv_health_value.setOnClickListener(this);
        // Each tick, about once a second, serves as the countdown clock, and the listener
        // overwrites the chronometer's own text with the remaining time.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Without a bound device the countdown is blanked and not advanced.
                if (!HaierApplication.isBinds) {
                    chronometer.setText("");
                    return;
                }
                // The countdown is done, so the stored clean flag and level are reset and the idle
                // green frames return. MSG_ANIM is removed before it is posted again, so only one
                // frame loop runs.
                if (timeLeftInS <= 0) {
                    SharedPreferencesUtil.getInstance(mContext).setIsClean(false);
                    SharedPreferencesUtil.getInstance(mContext).setLevel(1);
                    handler.removeMessages(MSG_ANIM);
                    chronometer.stop();
                    isClean = false;
                    isGrowAnim = false;
                    tv_start.setVisibility(View.VISIBLE);
                    chronometer.setVisibility(View.INVISIBLE);
                    currentImge = 0;
                    changeUIByLevel(1);
                    handler.sendEmptyMessageDelayed(MSG_ANIM, 50);
                } else {
                    timeLeftInS--;
                    // Percent elapsed, in integer division: with 1200 s left, 100*(1800-1200)/1800
                    // = 33.
                    long persent = 100 * (TOTAL_TIME - timeLeftInS) / TOTAL_TIME;
                    roundBar.setMainProgress((int) persent);
                    tv_health_value.setText(persent < 10 ? "0" + persent : persent + "");

                    // Remaining time as mm:ss with zero padding: 125 s gives 125/60 = 2 and 125%60
                    // = 5, so "02:05".
                    chronometer.setText(mContext.getString(R.string.main_time)
                            + (timeLeftInS / 60 < 10 ? "0" + timeLeftInS / 60 : timeLeftInS / 60)
                            + ":"
                            + (timeLeftInS % 60 < 10 ? "0" + timeLeftInS % 60 : timeLeftInS % 60));
                }
            }
        });

        // Queries the device status each time the activity is created; refreshData applies a
        // successful result.
        GetGasSearchDataTask task = new GetGasSearchDataTask(this);
        task.execute();
    }

    /**
     * The first press only shows a toast and schedules the flag reset on the Timer's thread.
     */
    public void onBackPressed() {
        if (isExit) {
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, R.string.main_press_back_again, Toast.LENGTH_SHORT).show();
            timeTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            timer.schedule(timeTask, 2000);
        }

    }

    /**
     * 图片帧动画
     */
    private void startImageAnimition() {
        // Reads the frame list that matches the state: animImages once while isGrowAnim holds,
        // then animImagesAfter while cleaning, otherwise animImagesBefore.
        InputStream is;
        try {
            if (isClean) {
                if (isGrowAnim) {
                    // Index length-1 wraps to 0 before the file is opened, so frames 0 to length-2
                    // cycle; with 10 files, frames 0 to 8 are shown.
                    if (currentImge == animImages.length - 1) {
                        currentImge = 0;
                        // This call still shows frame 0 of animImages; currentImge then becomes 1,
                        // and the next call continues in animImagesAfter from index 1.
                        isGrowAnim = false;
                    }
                    is = assetManager.open(animPath + "/" + animImages[currentImge]);
                } else {
                    if (currentImge == animImagesAfter.length - 1) {
                        currentImge = 0;
                    }
                    is = assetManager.open(animPathAfter + "/" + animImagesAfter[currentImge]);
                }
            } else {
                if (currentImge == animImagesBefore.length - 1) {
                    currentImge = 0;
                }
                is = assetManager.open(animPathBefore + "/" + animImagesBefore[currentImge]);
            }
            // Frees the bitmap of the outgoing frame before decoding the next, so each tick does
            // not leave another full bitmap in memory.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) img_anim.getDrawable();
            if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {
                bitmapDrawable.getBitmap().recycle();
            }
            Bitmap bm = BitmapFactory.decodeStream(is);
            is.close();
            img_anim.setImageBitmap(bm);
        } catch (IOException e) {
            e.printStackTrace();
            isAnim = false;
        }
        currentImge++;
    }

    @SuppressLint("NewApi")
    private void getO3View() {
        TextView tv = new TextView(mContext);
        tv.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
        tv.setBackgroundResource(R.drawable.o3_bg);
        tv.setPadding(6, 0, 6, 0);
        // Alpha steps of 0.1, from 0.0 to 0.9.
        tv.setAlpha(random.nextInt(10) * 0.1f);
        // Text size of 0 to 19 sp.
        float textsize = random.nextInt(20);
        tv.setTextSize(textsize);

        SpannableString spanText = new SpannableString("O3");
        // The second character (span 1 to 2) gets an absolute size of half of DensityUtil.dip2px
        // applied to the text size.
        AbsoluteSizeSpan span_2 = new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, textsize) / 2);
        spanText.setSpan(span_2, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(spanText);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int rl_width = rl_anim.getWidth();
        int rl_height = rl_anim.getHeight();
        // This local Random hides the field for the two position picks below.
        Random random = new Random();
        // nextInt needs a positive bound, so rl_anim must be wider than 50 px and taller than 150
        // px when this runs; the first label is posted 1 s after a clean starts or resumes.
        int left = random.nextInt(rl_width - 50);
        int top = random.nextInt(rl_height - 150);
        params.setMargins(left, top, 0, 0);
        tv.setLayoutParams(params);
        // Moving up by the top margin ends the label at the container's top edge; the duration
        // scales as top/width, so top 300 in an area 1000 px wide gives 300*15000/1000 = 4500 ms.
        tv.animate().translationY(-top).alpha(0).setDuration(top * 15000 / rl_width);
        Message msg = new Message();
        msg.what = MSG_REMOVE_O3;
        msg.obj = tv;
        // Removal uses the same delay, so the view leaves the layout once it has faded out.
        handler.sendMessageDelayed(msg, top * 15000 / rl_width);
        rl_anim.addView(tv);
    }

    /**
     * If the stored clean flag is set and fewer than TOTAL_TIME seconds have passed since the
     * stored start, the countdown and labels resume with the remaining seconds; otherwise the idle
     * state with a full 1800 s is set.
     */
    protected void onResume() {
        super.onResume();
        // Without a bound device the countdown is stopped and hidden.
        if(!HaierApplication.isBinds && chronometer != null) {
            Log.d(TAG, "----------chronometer.stop()----------");
            chronometer.stop();
            chronometer.setVisibility(View.INVISIBLE);
        }
        isAnim = true;
        // Restarts the frame loop that onPause stopped.
        handler.sendEmptyMessageDelayed(MSG_ANIM, 50);
        final boolean clean = SharedPreferencesUtil.getInstance(mContext).getIsClean(false);
        final long time = SharedPreferencesUtil.getInstance(mContext).getTime(0L);
        // For a start stored 10 minutes ago, 600000 ms < 1800000 ms, so timeLeftInS = 1800 - 600 =
        // 1200.
        if (clean && System.currentTimeMillis() - time < TOTAL_TIME * 1000) {
            isClean = true;
            currentImge = 0;
            tv_start.setVisibility(View.INVISIBLE);
            timeLeftInS = TOTAL_TIME - (System.currentTimeMillis() - time) / 1000;
            chronometer.start();
            chronometer.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(MSG_ADD_O3, 1000);
        } else {
            isClean = false;
            chronometer.setVisibility(View.INVISIBLE);
            timeLeftInS = TOTAL_TIME;
        }
    }

    /**
     * Setting isAnim false ends MSG_ANIM at its next delivery, and pending label messages are
     * dropped; pending MSG_REMOVE_O3 messages still run.
     */
    protected void onPause() {
        super.onPause();
        isAnim = false;
        handler.removeMessages(MSG_ADD_O3);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancelling discards the pending isExit reset and lets the Timer's thread end.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_health_value:
                if (!HaierApplication.isBinds) {
                    showBindingDialog();
                    return;
                }
                if (isLowBattery) {
                    Toast.makeText(mContext, R.string.main_toast_lowbattery, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isClean) {
                    Toast.makeText(mContext, R.string.main_toast_cleaning, Toast.LENGTH_SHORT).show();
                    return;
                }
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.main_btn_clicked);
                rl_start.startAnimation(hyperspaceJumpAnimation);
                // The countdown starts only once the server accepts the command, in
                // GetCleanDataTask.onPostExecute.
                new GetCleanDataTask(this).execute();
                break;
            case R.id.btn_title_right:
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * doInBackground fetches the status for the mac of HaierApplication.downLoadDevice;
     * onPostExecute checks the outcome and applies it.
     */
    class GetGasSearchDataTask extends HaierIceAsyncTask<String, String, GasSearch> {

        public GetGasSearchDataTask(Activity activity) {
            super(activity, activity.getString(R.string.main_getting_data), true);
        }

        @Override
        protected GasSearch doInBackground(String... params) {
            GasSearch gasSearchInfo = null;

            try {
                String downloadDeviceMac = HaierApplication.downLoadDevice.device.mac;
                gasSearchInfo = HaierIceNetLib.getInstance(mContext).getGasSearchInfo(HaierApplication.userId, "", downloadDeviceMac);
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
            }
            return gasSearchInfo;
        }

        @Override
        protected void onPostExecute(GasSearch result) {
            super.onPostExecute(result);
            if (exception != null) {
                Toast.makeText(mContext, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
            } else if (result != null) {
                LogUtil.e("devlog","查询气体="+result.toString());
                boolean isTokenOut = NetWorkUtils.MessageTokenBox(MainActivity2.this, result.retCode);
                if(!isTokenOut) {
                    if ("00000".equals(result.retCode)) {
                        // The result is also kept on HaierApplication, and the level is stored so
                        // the next onCreate starts with it.
                        HaierApplication.gasSearch = result;
                        refreshData(result);
                        int level = Integer.parseInt(result.data.airLevel);
                        SharedPreferencesUtil.getInstance(mContext).setLevel(level);
                    } else {
                        Toast.makeText(mContext, result.retInfo, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.str_common_exception_faile),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Offers to open BindingActivity; the negative button only closes the dialog.
     */
    private void showBindingDialog() {
        new android.app.AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.str_accountsetting_prompt))
                .setMessage(getString(R.string.main_please_binding))

                .setPositiveButton(getString(R.string.str_mainaddequipments_help_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(mContext, BindingActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.str_mainaddequipments_help_no), null).show();

    }

    /**
     * Sends the clean command for the downloaded device's mac.
     */
    class GetCleanDataTask extends HaierIceAsyncTask<String, String, CleanBean> {

        public GetCleanDataTask(Activity activity) {
            super(activity, activity.getString(R.string.main_sending_clean_cmd), true);
        }

        @Override
        protected CleanBean doInBackground(String... params) {
            CleanBean getCleanInfo = null;
            try {
                String downloadDeviceMac = HaierApplication.downLoadDevice.device.mac;
                getCleanInfo = HaierIceNetLib.getInstance(mContext).getCleanInfo(
                        HaierApplication.userId, downloadDeviceMac);
                System.out.println("cleanFrame");
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
            }
            return getCleanInfo;
        }

        @Override
        protected void onPostExecute(CleanBean result) {
            super.onPostExecute(result);
            if (exception != null) {
                Toast.makeText(mContext, getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
            } else if (result != null) {
                Log.v(TAG, result.toString());
                boolean isTokenOut = NetWorkUtils.MessageTokenBox(MainActivity2.this, result.retCode);
                if(!isTokenOut) {
                    if ("00000".equals(result.retCode)) {
                        // The flag and start time are stored first so that onResume can rebuild
                        // the countdown and the tick listener can clear it at the end.
                        SharedPreferencesUtil.getInstance(mContext).setIsClean(true);
                        SharedPreferencesUtil.getInstance(mContext).setTime(System.currentTimeMillis());

                        isClean = true;
                        isGrowAnim = true;
                        // Together with isGrowAnim, resetting the index plays animImages from its
                        // first frame before the cleaning loop.
                        currentImge = 0;
                        tv_start.setVisibility(View.INVISIBLE);
                        chronometer.setVisibility(View.VISIBLE);
                        timeLeftInS = TOTAL_TIME;
                        chronometer.start();
                        handler.sendEmptyMessageDelayed(MSG_ADD_O3, 1000);
                    } else {
                        Toast.makeText(mContext, result.retInfo, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.str_common_exception_faile),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * MSG_ANIM is removed first so that no frame is drawn while changeUIByLevel swaps the frame
     * lists; it is posted again at the end.
     */
    public void refreshData(GasSearch result) {
        handler.removeMessages(MSG_ANIM);
        int battery = Integer.parseInt(result.data.battery);
        tv_battery.setText((battery + "%"));
        // Below 5 gives red and sets the low-battery flag, 5 to 74 gives yellow, and 75 and above
        // gives green; a reading of 40 shows yellow.
        if (battery < 5) { //电池电量
            isLowBattery = true;
            img_battery.setImageResource(R.drawable.battery_icon_red);
        } else if (battery < 75 && battery >= 5) {
            img_battery.setImageResource(R.drawable.battery_icon_yellow);

        } else {
            img_battery.setImageResource(R.drawable.battery_icon_green);
        }

        int level = Integer.parseInt(result.data.airLevel);
        changeUIByLevel(level);
        handler.sendEmptyMessageDelayed(MSG_ANIM, 50);

    }

    /**
     * Maps levels 1 to 4 to a colour's three asset folders, label text and ring background. Any
     * other level keeps the previous folders and text but still lists the folders again.
     */
    private void changeUIByLevel(int level) {
        if (level == 1) {
            animPath = "anim_green_click";
            animPathAfter = "anim_green_click_after";
            animPathBefore = "anim_green_click_before";
            tv_health_value.setText(R.string.main_arilevel_1);
            roundBar.setBackgroundResource(R.drawable.main_circle_green);
        }
        if (level == 2) {
            animPath = "anim_blue_click";
            animPathAfter = "anim_blue_click_after";
            animPathBefore = "anim_blue_click_before";
            tv_health_value.setText(R.string.main_arilevel_2);
            roundBar.setBackgroundResource(R.drawable.main_circle_blue);
        }
        if (level == 3) {
            animPath = "anim_orange_click";
            animPathAfter = "anim_orange_click_after";
            animPathBefore = "anim_orange_click_before";
            tv_health_value.setText(R.string.main_arilevel_3);
            roundBar.setBackgroundResource(R.drawable.main_circle_orange);
        }
        if (level == 4) {
            animPath = "anim_red_click";
            animPathAfter = "anim_red_click_after";
            animPathBefore = "anim_red_click_before";
            tv_health_value.setText(R.string.main_arilevel_4);
            roundBar.setBackgroundResource(R.drawable.main_circle_red);
        }

        try {
            // Cached on first use; onCreate reaches here before startImageAnimition first runs, so
            // the field is set by then.
            if (assetManager == null)
                assetManager = getAssets();
            // AssetManager.list returns the names inside each folder, and startImageAnimition
            // opens them as folder + "/" + name.
            animImagesBefore = assetManager.list(animPathBefore);
            animImagesAfter = assetManager.list(animPathAfter);
            animImages = assetManager.list(animPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
