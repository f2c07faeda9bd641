/*
 * One grid entry: the label, the icon's drawable resource id and the ShareType that picks the
 * share action.
 */
package com.mivinia.eshare;

public class ShareBean {
    public String customInfo;
    public String shareName;
    public int shareImg;
    public ShareType shareType;

    public ShareBean(String shareName, int shareImg, ShareType shareType) {
        this.shareName = shareName;
        this.shareImg = shareImg;
        this.shareType = shareType;
    }
}
