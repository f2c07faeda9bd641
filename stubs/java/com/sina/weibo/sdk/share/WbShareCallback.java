/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the share result callback the app implements.
 * The served io.github.sinaweibosdk:core names these methods differently.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
