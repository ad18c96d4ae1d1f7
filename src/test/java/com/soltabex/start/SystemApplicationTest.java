package com.soltabex.start;

import static org.junit.Assert.assertSame;

import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemApplicationTest {

    @Test
    public void onCreateStartsTheApp() {
        // Robolectric has run SystemApplication.onCreate as given (native stand-ins on the path).
        SystemApplication app = (SystemApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SystemApplication.getContext());
        assertSame(SystemApplication.accountInfo, MarsServiceProxy.inst.accountInfo);
    }
}
