package com.soltabex.ui;

import static com.soltabex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.soltabex.MainActivity;
import com.soltabex.TestSupport;
import com.soltabex.ui.activity.SplashActivity;
import com.soltabex.ui.activity.login.BindPhoneActivity;
import com.soltabex.ui.activity.login.LoginActivity;
import com.soltabex.ui.activity.login.SetPwdActivity;
import com.soltabex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;

/** Job 1: the app's start (SplashActivity) asks for its permissions, then opens the screen the stored session calls for. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private StandIns standIns;

    @Before
    public void setUp() {
        standIns = TestSupport.standIns();
        // utilcodex checks permissions against the app its provider hands it at app start on a phone;
        // Robolectric makes a new app for each test.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutTokenAsksPermissionsThenOpensLoginAfterHalfASecond() {
        // The splash first opens the permission screen; allowPermissions consumes that intent so
        // the next one read is the screen after the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> asked = allowPermissions(splash);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // Once permissions are allowed, login must not open within 450 ms but must by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedTokenLogsInAutomaticallyAndOpensTheScreenItsAnswerCallsFor() {
        // A successful login stores the token the next start uses.
        assertEquals(MainActivity.class.getName(), TestSupport.loginAs("boss01", "Boss@2024").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());

        // The server no longer knows the token (its sessions were reset).
        TestSupport.standIns();
        // Without the session reset above, the stored token would still be accepted and main would
        // open.
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());

        // An invited staff member who has not set the required password yet.
        assertEquals(SetPwdActivity.class.getName(), TestSupport.smsLoginAs(standIns, "13800000004").getComponent().getClassName());
        Intent next = start();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        // Only the splash route is checked to carry fromSplash=true.
        assertTrue(next.getBooleanExtra("fromSplash", false));

        // An account without a phone: the session is dropped and login opens.
        assertEquals(BindPhoneActivity.class.getName(), TestSupport.loginAs("cashier03", "Cashier@2024").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        // Dropping the session clears the stored token, not just the screen choice.
        assertEquals("", SpUtils.GetConfigString("TOKEN"));
    }

    /** Opens the app, allowing its permissions if it asks; returns the screen it opens once the auto-login answers. */
    private static Intent start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued for allowPermissions; a start that opens no permission
        // screen skips granting.
        if (shadowOf(splash).peekNextStartedActivity() != null) {
            allowPermissions(splash);
        }
        Intent[] next = new Intent[1];
        waitUntil("the screen after the splash", () -> {
            // Each poll advances the clock 100 ms, letting the splash delay and the login answer
            // pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** Opens the permission screen the splash asked for and allows everything on it, as a person taps "allow". */
    private static List<String> allowPermissions(SplashActivity splash) {
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), ask.getComponent().getClassName());
        UtilsTransActivity dialog = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
        // Granting on the application makes later permission checks pass; the result call alone
        // only reports them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The dialog must have handed the request to the system permission activity before the
        // result is delivered.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(dialog).getNextStartedActivity().getAction());
        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return Arrays.asList(request.requestedPermissions);
    }
}
