/*
 * Stand-in for the app's Alipay wrapper (its Alipay SDK is served by no registry here). A payment
 * stand-in answers unpaid: pay() builds the order, and the result it reports is always false.
 */
package com.belrivel.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrivel.app.conn.Conn;

import java.net.URLEncoder;

public enum ExternalPartner {
    INSTANCE;

    /** 支付结果回调, true 表示支付成功 */
    public interface alipayResult {
        void BackResult(boolean result);
    }

    /** 支付宝 "支付成功" 的 resultStatus */
    private static final String STATUS_SUCCESS = "9000";
    /** 支付宝 "订单支付失败" 的 resultStatus */
    private static final String STATUS_FAILED = "4000";

    private alipayResult onalipayResult;

    /**
     * The listener is read when the result arrives, so it may be set right after pay().
     */
    public void setOnalipayResult(alipayResult onalipayResult) {
        this.onalipayResult = onalipayResult;
    }

    /**
     * 发起支付: builds the order, runs the payment off the main thread and reports the result on
     * the main thread.
     */
    public void pay(final Activity activity, String orderNum, String subject, String body, String price) throws Exception {
        final String orderInfo = "out_trade_no=\"" + orderNum + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + URLEncoder.encode(notifyUrl(), "UTF-8") + "\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String resultStatus = payV2(activity, orderInfo);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (onalipayResult != null) {
                            onalipayResult.BackResult(STATUS_SUCCESS.equals(resultStatus));
                        }
                    }
                });
            }
        }, "alipay").start();
    }

    /**
     * The Alipay SDK is not on the class path, so no payment can be made: the order fails.
     */
    private String payV2(Activity activity, String orderInfo) {
        Log.w("ExternalPartner", "Alipay SDK unavailable, order not paid: " + orderInfo);
        return STATUS_FAILED;
    }

    /**
     * Conn.SERVICE + Conn.NotifyAlipay; the app.server setting replaces the scheme and host.
     */
    private static String notifyUrl() {
        String base = Conn.SERVICE;
        String server = System.getProperty("app.server");
        if (server != null && !server.trim().isEmpty()) {
            base = server.trim();
        }
        return base.replaceAll("/+$", "") + "/" + Conn.NotifyAlipay.replaceAll("^/+", "");
    }
}
