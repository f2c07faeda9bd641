package com.belrivel.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The code button of RegistActivity, GetPasswordActivity and ExchangeBoundPhoneActivity: locked
 * for 60 seconds after a code is sent, unlocked again by initAuthCode when sending fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthCodeHelperTest {

    @Test
    public void countsDownSixtySecondsAndResets() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        AuthCodeHelper helper = new AuthCodeHelper(RuntimeEnvironment.getApplication(), button);

        helper.startAuthCode();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(button.isEnabled());
        assertEquals("1秒后重新获取", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        // A failed send resets the button at once, and the old countdown no longer touches it.
        helper.startAuthCode();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        helper.initAuthCode();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        // onPause, from onDestroy, only stops the countdown.
        helper.startAuthCode();
        shadowOf(Looper.getMainLooper()).idle();
        helper.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("60秒后重新获取", button.getText().toString());
    }
}
