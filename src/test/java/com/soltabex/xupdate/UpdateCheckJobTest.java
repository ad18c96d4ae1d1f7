/*
 * Checks the app's update prompt against the update checks StandIns records, after setUp logs
 * boss01 in. setUpdateVersion sets the version StandIns offers. The home screen checks once when
 * it opens, and each tap on About's version row checks again, showing a loading dialog and then
 * nothing, an alert offering the version, or an error toast. assertOffered reads the latest
 * alert's title and message and rules out an error toast.
 */
package com.soltabex.xupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.ui.activity.mine.AboutUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Map;

import standin.StandIns;

/** The update check: at the start of the home screen, and from About's version row. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest {

    private StandIns standIns;

    @Before
    public void setUp() {
        standIns = TestSupport.standIns();
        TestSupport.loginAs("boss01", "Boss@2024");
    }

    @Test
    public void homeOffersNewerVersionAtStart() {
        // Code 133 is above the 132 the app sends with its check, so home offers v1.3.3.
        standIns.setUpdateVersion(133, "v1.3.3", "修复若干问题", "https://download.shop.example/v1.3.3.apk", 20480, false);
        TestSupport.openMain();
        TestSupport.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertOffered("v1.3.3", "修复若干问题");
        Map<String, String> check = standIns.updateChecks().get(0);
        // The first check sends the installed code 132 and the package name as appKey.
        assertEquals("132", check.get("versionCode"));
        assertEquals("com.soltabex", check.get("appKey"));
    }

    @Test
    public void aboutSameVersionIsNoNewsThenNewerIsOffered() {
        AboutUsActivity about = openAbout();
        // Counting checks before the tap shows that the tap made exactly one new request.
        int checks = standIns.updateChecks().size();
        TestSupport.tap(about, R.id.ll_version);
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil("the loading dialog to close", () -> !loading.isShowing());
        assertEquals(checks + 1, standIns.updateChecks().size());
        // With no newer version nothing is shown: no alert and no toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(TestSupport.latestToast());

        // 140 is above 132, so the same tap now offers v1.4.0.
        standIns.setUpdateVersion(140, "v1.4.0", "新功能", "https://download.shop.example/v1.4.0.apk", 30720, true);
        TestSupport.tap(about, R.id.ll_version);
        TestSupport.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertOffered("v1.4.0", "新功能");
    }

    @Test
    public void aboutShowsErrorOfUnreachableServer() throws Exception {
        AboutUsActivity about = openAbout();
        int port;
        // Binding port 0 picks a free port; the socket closes before the tap, so nothing listens
        // there and the connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // The update.url system property points the check at that dead address.
        System.setProperty("update.url", "http://127.0.0.1:" + port + "/");
        TestSupport.tap(about, R.id.ll_version);
        TestSupport.waitUntil("the error", () -> TestSupport.latestToast() != null);
        // The toast text is also the assertion message, so a failure shows what the app said
        // instead of the [2000] prefix.
        assertTrue(TestSupport.latestToast(), TestSupport.latestToast().startsWith("[2000]查询更新失败"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Mine tab → 关于我们, once the start check (same version) is over. */
    private AboutUsActivity openAbout() {
        MainActivity main = TestSupport.openMain();
        // Waits for the home screen's own check so that the later counts start from one.
        TestSupport.waitUntil("the start check", () -> standIns.updateChecks().size() == 1);
        TestSupport.tap(main, R.id.ll_about_us);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
    }

    private static void assertOffered(String versionName, String content) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 " + versionName, shadowOf(dialog).getTitle().toString());
        assertEquals(content, shadowOf(dialog).getMessage().toString());
        // An error toast starts with '[', so such a toast would mean the check failed even though
        // a dialog showed.
        assertFalse(TestSupport.latestToast() != null && TestSupport.latestToast().startsWith("["));
    }
}
