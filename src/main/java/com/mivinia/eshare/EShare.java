package com.mivinia.eshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;

/**
 * Shares one ShareTargetBean. Weibo goes through the Weibo SDK registration, and a failure there
 * comes back to the activity as the SDK reports it; WeChat and QQ get the system share aimed at
 * their app; copy link puts TargetUrl on the clipboard.
 */
public class EShare {
    /**
     * The extra the activity's onNewIntent reads: 0 success, 1 cancel, 2 fail.
     */
    public static final String WEIBO_RESP_ERRCODE = "_weibo_resp_errcode";
    private static final int WEIBO_FAIL = 2;

    private static final String PACKAGE_WEIBO = "com.sina.weibo";
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_QZONE = "com.qzone";

    Activity activity;
    ShareTargetBean bean;

    /**
     * Only keeps the two; nothing is prepared until a share is chosen.
     */
    public EShare(Activity activity, ShareTargetBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    /**
     * Without the SDK registration or the Weibo app the share fails at once. Otherwise the result
     * is the one the Weibo app sends back to the activity; none is assumed.
     */
    public void shareSINA() {
        Intent intent = sendIntent(PACKAGE_WEIBO);
        if (WbSdk.getAuthInfo() == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            sendWeiboResult(WEIBO_FAIL);
            return;
        }
        activity.startActivity(intent);
    }

    public void shareWechat() {
        share(PACKAGE_WECHAT, "您还没有安装微信");
    }

    public void shareWechatMoment() {
        share(PACKAGE_WECHAT, "您还没有安装微信");
    }

    public void shareQQ() {
        share(PACKAGE_QQ, "您还没有安装QQ");
    }

    public void shareQZONE() {
        share(PACKAGE_QZONE, "您还没有安装QQ空间");
    }

    public void shareCOPYLINK() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(bean.Title, bean.TargetUrl));
        Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
    }

    private void share(String packageName, String notInstalled) {
        Intent intent = sendIntent(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, notInstalled, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Title, summary and link as text, aimed at one app.
     */
    private Intent sendIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.Title);
        intent.putExtra(Intent.EXTRA_TEXT, bean.Title + "\n" + bean.Summary + "\n" + bean.TargetUrl);
        return intent;
    }

    /**
     * Brings the same activity instance back to the front with the result, which reaches its
     * onNewIntent.
     */
    private void sendWeiboResult(int code) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(WEIBO_RESP_ERRCODE, code);
        activity.startActivity(intent);
    }
}
