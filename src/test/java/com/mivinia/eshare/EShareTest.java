package com.mivinia.eshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * BusinessDetailActivity's share panel: copy link fills the clipboard; Weibo reports its result
 * back to the activity under "_weibo_resp_errcode" (0 success, 2 fail).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EShareTest {
    private static final String URL = "http://api.bizhub.example/index.php/interfaces/circle/web_view?circle_id=7";

    @Test
    public void copiesLinkAndReportsWeiboResult() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        EShare share = new EShare(activity, new ShareTargetBean("茶叶圈", "", URL, "我在业务圈上发布了一个业务，大家快来加入吧。"));

        share.shareCOPYLINK();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Without the Weibo app the share fails at once.
        WbSdk.install(activity, new AuthInfo(activity, "key", "https://api.weibo.com/oauth2/default.html", "all"));
        share.shareSINA();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getClass().getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("_weibo_resp_errcode", -1));

        // With it, the text goes there and success comes back once the activity shows again.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weibo);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weibo, filter);
        share.shareSINA();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(URL));
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("_weibo_resp_errcode", -1));
    }
}
