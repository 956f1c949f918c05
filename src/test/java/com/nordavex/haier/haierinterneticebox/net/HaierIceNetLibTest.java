/*
 * Calls HaierIceNetLib directly against the test cloud after logging in with a bound device,
 * checking that each reply comes back parsed into its bean. The first test chains calls whose
 * results feed the next: a verify-code transaction resets the password, a profile update is read
 * back, a rename shows in the device list, and a head-upload ticket is used for the upload itself.
 * The second test parses a clean reply without the network.
 */
package com.nordavex.haier.haierinterneticebox.net;

import com.nordavex.haier.haierinterneticebox.CloudTestBase;
import com.nordavex.haier.haierinterneticebox.HaierApplication;
import com.nordavex.haier.haierinterneticebox.bean.AppVersion;
import com.nordavex.haier.haierinterneticebox.bean.CleanBean;
import com.nordavex.haier.haierinterneticebox.bean.HeadUpload;
import com.nordavex.haier.haierinterneticebox.bean.HeadUploadThrid;
import com.nordavex.haier.haierinterneticebox.bean.request.HeadUploadRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.LoginRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.PasswordRegainRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.SettingUserRequest;
import com.nordavex.haier.haierinterneticebox.bean.request.VerifyCodeRequest;

import org.junit.Test;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HaierIceNetLibTest extends CloudTestBase {

    @Test
    public void theOtherCallsReachTheCloudAndComeBackParsed() throws Exception {
        String phone = "13800138000", mac = "AC:CF:23:00:11:22";
        logInWithDevice(phone, "secret88", mac);
        HaierIceNetLib lib = HaierIceNetLib.getInstance(app);
        String user = HaierApplication.userId;

        // The transactionId from the verify-code call authorizes the password reset, and logging
        // in with the new password proves the reset took effect.
        String transaction = lib.getVerifyCode(new VerifyCodeRequest(phone, 2, phone).getJson()).transactionId;
        assertEquals("00000", lib.getPasswordRegain(new PasswordRegainRequest(transaction, "newpass9").getJson(), phone).retCode);
        assertEquals("00000", lib.loginInfo(new LoginRequest(phone, "newpass9", "0", "1", "1").getJson()).retCode);

        assertEquals("00000", lib.getSettingUser(new SettingUserRequest("Nick", "n", "", 0, 0, 0).getJson(), user).retCode);
        assertEquals("Nick", lib.getQueryUserInfo("0", "0", user).user.userProfile.nikeName);

        assertEquals("00000", lib.getIceboxInfo(mac).retCode);
        assertEquals("00000", lib.getRenameDeviceInfo("厨房", mac, user, "1").retCode);
        assertEquals("厨房", lib.getDownLoadUserDeviceInfo(user, "", "", "").device.name);

        // The first head-upload call returns a uri and a resId; uploading three bytes to that uri
        // reports size 3 and a name made from the resId and the "png" type of the request.
        HeadUpload head = lib.getHeadUploadInfo(new HeadUploadRequest(user, "image", "png").getJson());
        assertTrue(head.quota > 0);
        HeadUploadThrid sent = lib.getHeadUploadThreeInfo(new ByteArrayInputStream(new byte[]{1, 2, 3}), head.uri);
        assertEquals(3, sent.size);
        assertEquals(head.resId + ".png", sent.name);
        assertEquals(user, sent.userId);

        AppVersion version = lib.getAppVersionInfo("");
        assertEquals("1.0", version.version);
        assertEquals("V1.0", version.versionName);
    }

    @Test
    public void aCleanReplyKeepsItsData() throws Exception {
        // The data field keeps the raw text of the JSON object instead of parsing it into fields.
        CleanBean clean = new HaierIceParse(app).parseCleanInfo("{\"retCode\":\"00000\",\"data\":{\"state\":\"1\"}}");
        assertEquals("{\"state\":\"1\"}", clean.data);
    }
}
