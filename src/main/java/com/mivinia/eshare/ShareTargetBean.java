/*
 * Holds the title, image URL, link, summary and app name to share. The constructor keeps at most
 * 50 UTF-16 chars of the summary.
 */
package com.mivinia.eshare;

public class ShareTargetBean {
    public String Title = "";
    public String ImgUrl = "";
    public String TargetUrl = "";
    public String Summary = "";
    public String AppName = "";

    public ShareTargetBean(String title, String imgUrl, String targetUrl, String summary) {
        this.Title = title;
        this.ImgUrl = imgUrl;
        this.TargetUrl = targetUrl;
        // For an 80-char summary, substring(0, 50) keeps chars 0 to 49; a null summary throws
        // here.
        if (summary.length() > 50) {
            this.Summary = summary.substring(0, 50);
        } else {
            this.Summary = summary;
        }
    }
}
