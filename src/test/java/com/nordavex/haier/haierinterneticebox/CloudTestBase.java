/*
 * Sets up each Robolectric test in a fixed order: run AsyncTasks inline, clear the app's static
 * fields and the HaierIceNetLib instance, drop tracked activities and reset push tags. Then it
 * starts the cloud through the overridable startCloud(int, int) and sets the network. The helpers
 * build on one another: logIn calls register and logInWithDevice calls logIn. Each talks to the
 * cloud through HaierIceNetLib and then sets HaierApplication's static fields. stopCloud stops
 * whatever is in cloud at the end, so a test that replaces the field must stop the previous one
 * itself.
 */
package com.nordavex.haier.haierinterneticebox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nordavex.haier.haierinterneticebox.bean.DownLoadUserDevice;
import com.nordavex.haier.haierinterneticebox.bean.LoginInfo;
import com.nordavex.haier.haierinterneticebox.bean.request.LoginRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.RegistRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.VerificationRequest;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.nordavex.haier.haierinterneticebox.net.NetWorkUtils;
import com.nordavex.haier.haierinterneticebox.utils.ActivityOperAteUtil;
import com.nordavex.haier.haierinterneticebox.utils.ConstantUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.concurrent.Executor;

import cn.jpush.android.api.JPushInterface;
import standin.StandInCloud;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in cloud (air level 2, battery 80 %, app version "1.0"),
 * on a Wi-Fi network, with the app's static state as at a fresh start. AsyncTasks run their
 * background step at once on the calling thread; their results arrive on the next idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTestBase {

    protected StandInCloud cloud;
    protected Application app;

    @Before
    public void startCloud() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The executor runs each command on the caller's thread before execute returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // These statics live on between tests in the same JVM, so each is reset to its fresh-start
        // value.
        HaierApplication.isLogin = false;
        HaierApplication.isBinds = false;
        HaierApplication.userId = null;
        HaierApplication.downLoadDevice = new DownLoadUserDevice();
        HaierApplication.gasSearch = null;
        HaierApplication.queryUserInfo = null;
        // The private static field is set to null by reflection, so the instance held from an
        // earlier test does not carry over.
        Field lib = HaierIceNetLib.class.getDeclaredField("mLib");
        lib.setAccessible(true);
        lib.set(null, null);
        // Removes every activity the util tracks, so no earlier test's activities stay in its
        // list.
        for (Activity activity : ActivityOperAteUtil.getInstance().getActivityList()) {
            ActivityOperAteUtil.getInstance().removeActivity(activity);
        }
        // Empty tags and resumed push give tests that check JPushInterface.getTags a known, empty
        // starting point.
        JPushInterface.setTags(app, new HashSet<String>(), null);
        JPushInterface.resumePush(app);
        cloud = startCloud(2, 80);
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /** Starts the stand-in cloud with the device's air level and battery. */
    protected StandInCloud startCloud(int airLevel, int battery) throws Exception {
        return new StandInCloud(airLevel, battery, "1.0");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(Duration duration) {
        shadowOf(getMainLooper()).idleFor(duration);
    }

    /** The active network: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, or null for none. */
    protected void setNetwork(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null clears the active network; any other type is reported as connected and available.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The Wi-Fi the phone is on: its SSID, and this machine as its gateway. */
    protected void setWifi(String ssid) {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
        // The DHCP info is replaced together with the connection info, so a test that cleared it
        // gets it back here.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    /** Registers and activates an account in the cloud, as the register screens do. */
    protected void register(String phone, String password) throws Exception {
        HaierIceNetLib lib = HaierIceNetLib.getInstance(app);
        lib.getRegist(new RegistRequest(phone, password, phone, 0, "", phone).getJson());
        // The activation code is read back as the cloud's last issued one, so this call must
        // directly follow the registration.
        lib.getVerification(new VerificationRequest(phone, 1, 1, "").getJson(), cloud.lastActivationCode());
    }

    /** Registers, activates and logs in, leaving HaierApplication as LoginActivity does. */
    protected void logIn(String phone, String password) throws Exception {
        register(phone, password);
        LoginInfo info = HaierIceNetLib.getInstance(app).loginInfo(new LoginRequest(phone, password,
                ConstantUtil.REQUEST_ACCTYPE, ConstantUtil.REQUEST_LOGINTYPE, NetWorkUtils.getSequenceId()).getJson());
        // Sets the login state from the returned user id, as the login screen would.
        HaierApplication.isLogin = true;
        HaierApplication.userId = info.userId;
    }

    /** Logs in and binds the device mac to the account, leaving HaierApplication as after login. */
    protected void logInWithDevice(String phone, String password, String mac) throws Exception {
        logIn(phone, password);
        HaierIceNetLib lib = HaierIceNetLib.getInstance(app);
        // The device JSON uses the MAC as both id and mac.
        lib.getUserBindDeviceInfo(HaierApplication.userId,
                "{\"devices\":[{\"id\":\"" + mac + "\",\"mac\":\"" + mac + "\",\"name\":\"name\"}]}");
        // downLoadDevice is read back from the cloud after binding, so it matches what the screens
        // would load.
        HaierApplication.downLoadDevice = lib.getDownLoadUserDeviceInfo(HaierApplication.userId, "", "", "");
        HaierApplication.isBinds = true;
    }
}
