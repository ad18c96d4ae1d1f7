package com.soltabex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soltabex.MainActivity;
import com.soltabex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void setUp() {
        TestSupport.standIns();
    }

    @Test
    public void passwordLoginOpensMain() {
        Intent next = TestSupport.loginAs("boss01", "Boss@2024");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        TestSupport.openMain();
    }
}
