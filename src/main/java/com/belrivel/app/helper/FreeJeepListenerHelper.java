/*
 * Opens the screen that matches a poster's type code and passes along the poster fields that
 * screen reads.
 */
package com.belrivel.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrivel.app.activity.BusinessDetailActivity;
import com.belrivel.app.activity.VideoActivity;
import com.belrivel.app.activity.WEBActivity;
import com.belrivel.app.bean.HomePageBean;

public class FreeJeepListenerHelper {
    public FreeJeepListenerHelper(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;

    public void doJump(String type, HomePageBean.DataBean.PostersBean data) {
        // type must not be null, because a switch on a null String throws NullPointerException;
        // codes other than "1" to "4" do nothing.
        switch (type) {
            case "1":
                Intent Intent_web = new Intent(activity, WEBActivity.class);
                Intent_web.putExtra("id", data.getId());
                Intent_web.putExtra("content", data.getContent());
                activity.startActivity(Intent_web);
                break;
            case "2":
                Intent intent_circle = new Intent(activity, BusinessDetailActivity.class);
                intent_circle.putExtra("circle_id", data.getCircle_id());
                activity.startActivity(intent_circle);
                break;
            case "3":
                Intent intent_video = new Intent(activity, VideoActivity.class);
                intent_video.putExtra("title", data.getTitle());
                intent_video.putExtra("content", data.getContent());
                activity.startActivity(intent_video);
                break;
            case "4":
                // A null or empty link skips the jump instead of opening a viewer with no address.
                if (!TextUtils.isEmpty(data.getLink())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url;
                    if (data.getLink().contains("http://") || data.getLink().contains("https://")) {
                        content_url = Uri.parse(data.getLink());
                    } else {
                        content_url = Uri.parse("http://" + data.getLink());
                    }
                    intent.setData(content_url);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
