/*
 * Drives LoginModelImpl.handleLogin with one account and two passwords against the backend that
 * TestSupport.standIns prepares, and checks what reaches the listener. Each test calls login,
 * which blocks in waitUntil until a callback has filled a field, then asserts on that field.
 */
package com.soltabex.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.soltabex.TestSupport;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.login.req.LoginReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.mvp.model.impl.LoginModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    /**
     * Written only by the listener in login; waitUntil returns once either field is non-null, so
     * the asserts never run before a callback has arrived.
     */
    private LoginRes.PayloadBean payload;
    private String failure;

    @Before
    public void setUp() {
        TestSupport.standIns();
    }

    private void login(String password) {
        LoginReq req = new LoginReq();
        req.setUserAccount("boss01");
        req.setUserPassword(password);
        req.setLoginGps("121.097736,31.273383");
        new LoginModelImpl().handleLogin(req, new OnLoadDatasListener<LoginRes.PayloadBean>() {
            @Override
            public void onSuccess(LoginRes.PayloadBean bean) {
                payload = bean;
            }

            @Override
            public void onFailure(String error) {
                failure = error;
            }
        });
        TestSupport.waitUntil("the login answer", () -> payload != null || failure != null);
    }

    @Test
    public void rightPasswordGetsAToken() {
        login("Boss@2024");
        assertFalse(payload.getAccessToken().isEmpty());
        assertEquals("boss01", payload.getUserAccount());
    }

    @Test
    public void wrongPasswordGetsTheServersMessage() {
        // A wrong password ends in onFailure with the server's message, so payload stays null and
        // only failure is checked.
        login("wrong");
        assertEquals("账号或密码错误", failure);
    }
}
