package com.belrivel.app.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时. startAuthCode 后按钮不可点, 60 秒后恢复.
 */
public class AuthCodeHelper {

    /**
     * 倒计时总长, 单位毫秒
     */
    private static final long TOTAL = 60 * 1000;
    private static final String TEXT = "获取验证码";

    TextView button;
    CountDownTimer timer;

    /**
     * The context is the screen that owns the button; the timer needs nothing else from it.
     */
    public AuthCodeHelper(Context context, TextView button) {
        this.button = button;
    }

    /**
     * Starts a fresh countdown, replacing one that is still running.
     */
    public void startAuthCode() {
        cancel();
        button.setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows 60 rather than 59.
                button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                initAuthCode();
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时, 按钮恢复为可获取验证码
     */
    public void initAuthCode() {
        cancel();
        button.setText(TEXT);
        button.setEnabled(true);
    }

    /**
     * 页面销毁时调用, 只停止倒计时
     */
    public void onPause() {
        cancel();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
