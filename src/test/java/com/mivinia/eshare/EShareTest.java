package com.mivinia.eshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The share panel's Weibo item without the Weibo app: the failure comes back to the activity at
 * once under "_weibo_resp_errcode" (2). J16 runs copy link and a Weibo share that succeeds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EShareTest {

    @Test
    public void weiboShareFailsAtOnceWithoutTheWeiboApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EShare share = new EShare(activity, new ShareTargetBean("茶叶圈", "",
                "http://api.bizhub.example/index.php/interfaces/circle/web_view?circle_id=7", "业务圈"));
        WbSdk.install(activity, new AuthInfo(activity, "key", "https://api.weibo.com/oauth2/default.html", "all"));
        share.shareSINA();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getClass().getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("_weibo_resp_errcode", -1));
    }
}
