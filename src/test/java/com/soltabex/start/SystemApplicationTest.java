/*
 * Checks under Robolectric that the application's start has set up its shared state, and that a
 * cold launch with no stored session ends on the login screen. The first test compares the running
 * application with the static context, and the account info with the one MarsServiceProxy holds.
 * The second finds the launcher activity from the manifest and grants every permission the package
 * requests before building it. It then lets half a second of main-looper time pass and reads which
 * screen the launcher started.
 */
package com.soltabex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.TestSupport;
import com.soltabex.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SystemApplicationTest {

    @Test
    public void onCreateStartsTheApp() {
        // Robolectric has run SystemApplication.onCreate as given (native stand-ins on the path).
        SystemApplication app = (SystemApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SystemApplication.getContext());
        assertSame(SystemApplication.accountInfo, MarsServiceProxy.inst.accountInfo);
    }

    @Test
    public void launcherWithoutTokenArrivesAtLogin() throws Exception {
        TestSupport.standIns();
        SystemApplication app = (SystemApplication) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER for this package, so the test
        // follows whichever class the manifest marks as launcher instead of naming one.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        // the user allows what the splash asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Half a second of simulated main-looper time is what lets the splash's delayed step run;
        // StartJobTest shows that nothing has started at 450 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Building LoginActivity afterwards checks that the screen reached can itself be created
        // and set up.
        Robolectric.buildActivity(LoginActivity.class).setup();
    }
}
