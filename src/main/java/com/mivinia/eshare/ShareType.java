/*
 * Share destinations; SharePanel maps all of them except CUSTOM to EShare calls.
 */
package com.mivinia.eshare;

public enum ShareType {
    WECHAT,
    WECHAT_MOMENT,
    QQ,
    QZONE,
    COPYLINK,
    SINA_WEIBO,
    CUSTOM
}
