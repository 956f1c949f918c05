/*
 * Opens AboutActivity against the cloud and checks the version offer, using the latest AlertDialog
 * to tell whether an update was offered. The default cloud reports version "1.0". Tests that need
 * another version stop the cloud and start a new one before the activity opens. Because AsyncTasks
 * run inline, a single idle after setup delivers the version result to the screen.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordavex.haier.haierinterneticebox.CloudTestBase;
import com.nordavex.haier.haierinterneticebox.bean.AppVersion;
import com.nordavex.haier.haierinterneticebox.net.HaierIceNetLib;
import com.talderel.www.uHomeHaierFreezerButler.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends CloudTestBase {

    private AboutActivity open() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
        idle();
        return a;
    }

    @Test
    public void aboutShowsTrafficAndTheAgreementAndOffersNothingAtTheSameVersion() {
        AboutActivity a = open();
        // Traffic is shown as whole digits followed by KB.
        assertTrue(((TextView) a.findViewById(R.id.tv_liuliang)).getText().toString().matches("\\d+KB"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        a.findViewById(R.id.tv_setting_protocol).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterTreatyActivity.class.getName(), next.getComponent().getClassName());
        RegisterTreatyActivity treaty = Robolectric.buildActivity(RegisterTreatyActivity.class, next)
                .setup().visible().get();
        // Opened from About, the treaty screen hides its agree button.
        assertEquals(View.GONE, treaty.findViewById(R.id.btn_aggree).getVisibility());
    }

    @Test
    public void aNewerVersionInTheCloudIsOfferedAndDownloaded() throws Exception {
        cloud.stop();
        cloud = new StandInCloud(2, 80, "2.0");
        // The version info is fetched directly, so the dialog text and the download URI can be
        // compared with it.
        AppVersion latest = HaierIceNetLib.getInstance(app).getAppVersionInfo("");
        AboutActivity a = open();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals(latest.description, shadowOf(offer).getMessage().toString());

        // Accepting the offer queues exactly one DownloadManager request, whose URI is the
        // version's resId.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(latest.resId, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void versionsCompareByNumberInEachPart() throws Exception {
        // The installed versionName is "1.9" and the cloud has "1.10". Compared part by part as
        // numbers, 10 > 9 gives an offer; a plain string compare would rank "1.10" lower.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        cloud.stop();
        cloud = new StandInCloud(2, 80, "1.10");
        open();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
