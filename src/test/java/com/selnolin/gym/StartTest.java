/*
 * Covers SplashActivity's timed redirect and LoginActivity's submit path. login() presets a stored
 * user and server.stop() makes the API unreachable, while later() advances the clock so the splash
 * tests can check just before and just after the delay. Each login outcome is judged by the
 * User_ID preference, the screen started and the toast.
 */
package com.selnolin.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnolin.gym.activity.LoginActivity;
import com.selnolin.gym.activity.SplashActivity;
import com.selnolin.gym.utils.PreferencesUtils;

import org.junit.Test;

/**
 * The splash, logging in.
 */
public class StartTest extends AppTest {

    @Test
    public void splashOpensLoginAfterTwoSecondsWithoutAUser() {
        SplashActivity splash = open(SplashActivity.class);
        // Without a user, nothing starts after 1500 ms; 600 ms more (2100 in all) passes the
        // two-second delay and LoginActivity starts.
        later(1500);
        assertNull(started(splash));
        later(600);
        assertEquals("LoginActivity", started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainAfterOneSecondWithAUser() {
        login("1");
        SplashActivity splash = open(SplashActivity.class);
        // With a stored user, 1100 ms already passes the shorter one-second delay.
        later(1100);
        assertEquals("MainActivity", started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        LoginActivity login = open(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The server maps this mobile and password to user id 1, which the login screen stores
        // under User_ID before starting MainActivity.
        assertEquals("1", PreferencesUtils.getString("User_ID"));
        assertEquals("MainActivity", started(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = open(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("654321");
        click(login, R.id.btn_login);
        waitFor(() -> "手机号或密码错误".equals(toast()));
        // An empty User_ID means nothing was stored on the refused login.
        assertEquals("", PreferencesUtils.getString("User_ID"));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        LoginActivity login = open(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        click(login, R.id.btn_login);
        // settle() lets pending work run, so the absence of a Login.login call shows no request
        // was sent, not just that it had not arrived yet.
        settle();
        assertEquals("请输入密码", toast());
        assertTrue(!server.calls.contains("Login.login"));
    }

    @Test
    public void anUnreachableServerShowsTheFailure() {
        // Stopping the server before opening makes the login request fail, which must leave
        // User_ID empty.
        server.stop();
        LoginActivity login = open(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.btn_login);
        waitFor(() -> "网络请求数据失败".equals(toast()));
        assertEquals("", PreferencesUtils.getString("User_ID"));
    }
}
