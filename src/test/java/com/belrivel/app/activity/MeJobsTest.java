/*
 * Drives the Me tab's screens through the UI and checks both what they show and the replacement
 * server's Store: profile edits, privacy, photo album, VIP upgrade, notification settings, cache
 * clearing, feedback and the about and help pages. Each test logs in and keeps the user id in uid,
 * which me() uses to read that user's record under the store lock. Navigation follows one pattern.
 * go() clicks an entry, checks which class the sent intent targets and opens it. back() waits for
 * the child to finish and hands its result code and intent to the parent, because Robolectric does
 * not deliver results between activities by itself.
 */
package com.belrivel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.belrivel.app.AppTest;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.bean.HotCityBean;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.utils.StringUtils;
import com.fenrilio.helper.util.UtilSDCard;

import io.rong.cloud.RongCloud;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import server.Store;

/** The Me tab's jobs, from its entries, against the replacement server. */
public class MeJobsTest extends AppTest {
    /**
     * Set by each test from loggedInUser. me() parses it as the Store's integer user key, so it
     * must be assigned before me() is called.
     */
    private String uid;

    /**
     * Reads under the store's monitor, like every other store access in these tests. The User
     * returned is the store's own object, which is why upgradeToVipStaysUnpaid can set vipUntil
     * through it.
     */
    private Store.User me() {
        synchronized (store()) {
            return store().users.get(Integer.parseInt(uid));
        }
    }

    /** Clicks the entry and opens the screen it starts, with the intent it sent. */
    private <T extends Activity> T go(Activity from, View entry, Class<T> cls) {
        click(entry);
        // Checking the class name before opening makes a wrong entry fail here, rather than as a
        // confusing later wait or cast.
        Intent next = started(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    private <T extends Activity> T go(Activity from, int entry, Class<T> cls) {
        return go(from, from.findViewById(entry), cls);
    }

    /**
     * Plays both system screens of the gallery avatar path. The pick result returns the PNG's file
     * URI. A resolver entry for the CROP action on that URI lets the app's crop intent resolve.
     * The crop's EXTRA_OUTPUT URI is then backed by the PNG before the crop result is delivered.
     * The resolver entry must be registered before the pick result arrives, because the crop
     * intent is started in response to that result.
     */
    private void avatarFromGallery(PersonalInfoActivity info, File png) throws Exception {
        click(info.findViewById(R.id.change_avator));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_picurl_album));
        Intent pick = started(info);
        Uri picked = Uri.fromFile(png);
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.android.camera";
        cropper.activityInfo.name = "com.android.camera.CropImage";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), cropper);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = started(info);
        // A new FileInputStream is opened on each call, so the two avatar attempts in editProfile
        // each get a fresh stream.
        shadowOf(info.getContentResolver()).registerInputStream(
                (Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new FileInputStream(png));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** The title bar's right item (save / submit / edit). */
    private void save(Activity a) {
        click(a.findViewById(R.id.common_right_text));
    }

    /** The child closes; its result goes back to the screen that started it. */
    private void back(Activity parent, Activity child) {
        // Once the child has called finish, its result code and intent are read and delivered to
        // the parent, with the child's own starting intent as the request.
        waitFor(child.getClass().getSimpleName() + " to close", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private File png(String name) throws Exception {
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Written into the app's cache directory, so the app can read it through the file URI and
        // the stream registered in avatarFromGallery.
        Files.write(f.toPath(), png(200, 200));
        return f;
    }

    @Test
    public void editProfile() throws Exception {
        uid = loggedInUser("140");
        PersonalInfoActivity info = open(PersonalInfoActivity.class); // MyFragment's header sends it so

        // avatar: the gallery picks a picture, the system crop makes the 200x200 one; the first
        // upload fails, which takes the progress overlay away and says so
        File png = png("picked.png");
        // Only the first attempt runs inside uploadsFail; the retry below runs outside it, so that
        // upload reaches the store.
        uploadsFail(() -> {
            avatarFromGallery(info, png);
            waitForToast("上传失败请重新上传");
        });
        // The failed upload must also hide the progress overlay; the check guards against the
        // screen staying covered.
        assertEquals(View.GONE, info.findViewById(R.id.progress_container).getVisibility());
        avatarFromGallery(info, png);
        waitForToast("修改成功");
        // The avatar is a full URL; removing StringUtils.ossPath leaves the object key, and the
        // store files the upload under "yewuquan/" plus that key.
        String key = me().avatar.substring(StringUtils.ossPath.length());
        assertTrue(key.startsWith("avatar/") && key.endsWith(uid + ".png"));
        synchronized (store()) {
            assertEquals(png.length(), store().files.get("yewuquan/" + key).bytes.length);
        }
        // The new avatar URL must also reach the local preferences, not only the server.
        assertEquals(me().avatar, BaseApplication.basePreferences.getAVATAR());

        EditNickNameActivity nick = go(info, R.id.change_name, EditNickNameActivity.class);
        type(nick, R.id.edit_name, "小明");
        save(nick);
        // The two-character name is rejected by the length rule; the four-character name typed
        // next is accepted.
        waitForToast("请输入4-10位昵称");
        type(nick, R.id.edit_name, "茶商小明");
        save(nick);
        back(info, nick);

        DestinationActivity city = go(info, R.id.change_area, DestinationActivity.class);
        // The adapter only appears after the hot-city request returns, so the test waits for it
        // before reading items.
        waitFor("hot cities", () -> city.hotcityGrid.getAdapter() != null);
        Adapter cities = city.hotcityGrid.getAdapter();
        for (int i = 0; i < cities.getCount(); i++) {
            if (((HotCityBean.DataBean) cities.getItem(i)).getRegion_name().equals("北京")) {
                // Clicks every item whose region name is 北京, passing a null view and using the
                // index as both position and id.
                city.hotcityGrid.performItemClick(null, i, i);
            }
        }
        back(info, city);
        // The expected text includes the leading spaces that the screen puts before the area name.
        waitFor("the city", () -> shows(info, "    北京"));

        PersonalSignActivity sign = go(info, R.id.change_sign, PersonalSignActivity.class);
        type(sign, R.id.content, "诚信经营");
        save(sign);
        back(info, sign);
        EditSexActivity sex = go(info, R.id.change_sex, EditSexActivity.class);
        click(sex.findViewById(R.id.woman_container));
        save(sex);
        back(info, sex);
        EditIntroActivity intro = go(info, R.id.intro_container, EditIntroActivity.class);
        type(intro, R.id.edit_intro, "十年茶叶批发");
        save(intro);
        back(info, intro);

        Store.User u = me();
        // A single joined string compares all five fields at once. Area id "2" and sex "1" are the
        // values expected in the store after picking 北京 and the woman option.
        assertEquals("茶商小明|2|诚信经营|1|十年茶叶批发", String.join("|", u.nick_name, u.area_id, u.self_sign, u.sex, u.intro));
        for (String shown : new String[]{"茶商小明", "诚信经营", "女", "十年茶叶批发"}) {
            assertTrue(shown, shows(info, shown));
        }
    }

    @Test
    public void phoneAndEmailPrivacy() throws Exception {
        uid = loggedInUser("140");
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        PrivateSetttingActivity privacy = go(info, R.id.open_email, PrivateSetttingActivity.class);
        clickText(privacy.getWindow().getDecorView(), "仅好友");
        type(privacy, R.id.email_num, "xiaoming@");
        save(privacy);
        // An address with no domain is refused with a toast; the store is only checked after the
        // valid address is saved.
        waitForToast("请输入正确的邮箱");
        type(privacy, R.id.email_num, "xiaoming@tea.com");
        save(privacy);
        waitForToast("隐私设置成功");
        back(info, privacy);
        Store.User u = me();
        // contact_phone is expected to equal the login phone, which the test never types; privacy
        // "2" follows from the friends-only choice.
        assertEquals("2|xiaoming@tea.com|" + u.phone, u.privacy + "|" + u.email + "|" + u.contact_phone);
        assertTrue(shows(info, "对朋友公开"));
        assertTrue(shows(info, "邮        箱：xiaoming@tea.com"));
    }

    @Test
    public void photoAlbum() throws Exception {
        uid = loggedInUser("140");
        MyGalleryActivity gallery = open(MyGalleryActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), MyGalleryActivity.class).putExtra("owner_id", uid));
        waitForToast("您还未上传照片到相册");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the host's SD card
        click(gallery.findViewById(R.id.updata_photo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
        Intent selector = started(gallery);
        ArrayList<ImageBean> chosen = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            chosen.add(new ImageBean(png(name).getAbsolutePath(), name));
        }
        // Result code 1000 and the "ImageBeanList" extra are what the album screen answers to;
        // each ImageBean pairs a file path with its name.
        shadowOf(gallery).receiveResult(selector, 1000, new Intent().putExtra("ImageBeanList", chosen));
        waitFor("two photos in the grid", () -> gallery.adapter != null && gallery.adapter.getItemCount() == 2);
        synchronized (store()) {
            // For each of this user's photos, the file name at the end of pic_url must exist under
            // "yewuquan/gallery/", which shows each upload reached the store.
            for (Store.Photo p : store().photos.values()) {
                if (p.user == Integer.parseInt(uid)) {
                    String name = p.pic_url.substring(p.pic_url.lastIndexOf('/') + 1);
                    assertNotNull(p.pic_url, store().files.get("yewuquan/gallery/" + name));
                }
            }
        }

        click(gallery.findViewById(R.id.cover));
        assertNotNull(gallery.getFragmentManager().findFragmentByTag("showImage"));

        // The right title item acts twice: the first press turns on edit mode, and after a photo
        // is selected the second press deletes it.
        save(gallery); // 编辑
        click(gallery.findViewById(R.id.select));
        save(gallery); // 删除
        waitForToast("删除成功");
        synchronized (store()) {
            // Two photos were uploaded and one was deleted, so exactly one must remain both in the
            // store and in the adapter.
            assertEquals(1, store().photos.values().stream().filter(p -> p.user == Integer.parseInt(uid)).count());
        }
        assertEquals(1, gallery.adapter.getItemCount());
    }

    @Test
    public void upgradeToVipStaysUnpaid() throws Exception {
        uid = loggedInUser("140");
        createCircle(uid, "深圳茶叶圈", "140");
        NavigationActivity nav = open(NavigationActivity.class);
        click(nav.findViewById(R.id.my_fragment));
        // not VIP: user/vip_time fails with the circle count, which Me keeps
        waitFor("the VIP check", () -> BaseApplication.basePreferences.getCIRCLR_COUNT() == 1);
        LevelUpVipActivity vip = go(nav, R.id.level_up_vip, LevelUpVipActivity.class);
        click(vip.findViewById(R.id.submit));
        waitForToast("请选择购买时长");
        waitFor("the plans", () -> shows(vip, "12个月VIP    ￥168"));
        ListView plans = vip.findViewById(R.id.pricing_list);
        // getView builds the row at position 2 so the click has a view; the pricing_id 3 asserted
        // below follows from this choice.
        plans.performItemClick(plans.getAdapter().getView(2, null, plans), 2, 2);
        assertTrue(shows(vip, "应付金额：￥168"));
        click(vip.findViewById(R.id.submit));
        waitForToast("支付失败!请重新支付");
        synchronized (store()) {
            Store.Order order = store().ordersPlaced.values().stream()
                    .filter(o -> o.user == Integer.parseInt(uid)).findFirst().get();
            // Status 0 means the order exists but is unpaid, so vipUntil stays 0, the role is not
            // "2" and the activity stays open.
            assertEquals("3|0", order.pricing_id + "|" + order.status);
        }
        assertEquals(0, me().vipUntil);
        assertFalse(vip.isFinishing());
        assertFalse("2".equals(BaseApplication.basePreferences.getROLE_ID()));
        assertTrue(shows(nav, "VIP剩余0天"));

        // A VIP logs in while this Me tab stays open (as after a kick-off): its refetch is for them.
        uid = loggedInUser("140");
        synchronized (store()) {
            // Changes the store's own record to five days ahead (5 × 86,400,000 ms).
            me().vipUntil = System.currentTimeMillis() + 5 * 86_400_000L;
        }
        MyCreateBusinessGroupActivity mine = go(nav, R.id.my_business_group, MyCreateBusinessGroupActivity.class);
        mine.finish();
        // Coming back to nav from a child makes Me fetch again. That fetch must be for the newly
        // logged-in user for "VIP剩余5天" to appear.
        back(nav, mine);
        waitFor("the VIP's days", () -> shows(nav, "VIP剩余5天"));
    }

    @Test
    public void notificationSettings() throws Exception {
        uid = loggedInUser("140");
        launch(); // connects the IM service, whose quiet hours the settings set
        MySettingActivity setting = open(MySettingActivity.class);
        NewMessageSetActivity set = go(setting, R.id.new_message, NewMessageSetActivity.class);
        // Waits until all three switches have loaded as on, so the clicks below start from a known
        // state.
        waitFor("the settings", () -> set.acceptNewMessage && set.Voice && set.Vibrate);
        click(set.findViewById(R.id.voice_img));
        waitForToast("您已关闭声音");
        // Turning the sound off sets IM quiet hours for uid; turning it back on must clear them,
        // so the next check expects null.
        assertEquals("00:00:00/1439", RongCloud.getQuietHours(uid));
        click(set.findViewById(R.id.voice_img));
        waitForToast("您已打开声音");
        assertNull(RongCloud.getQuietHours(uid));
        click(set.findViewById(R.id.message_img));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // 取消
        // The first dialog is dismissed with its positive button, so notifications stay accepted;
        // only the confirmed second try turns them off.
        assertTrue(set.acceptNewMessage);
        click(set.findViewById(R.id.message_img));
        confirm(); // 您确定要关闭新消息通知吗？
        waitForToast("您已关闭接受推送通知");
        Store.User u = me();
        // takein ends at 0 from the confirmed switch-off; voice is back at 1 after being turned on
        // again, and shake was never touched.
        assertEquals("0|1|1", u.takein + "|" + u.voice + "|" + u.shake);
    }

    @Test
    public void clearCache() throws Exception {
        uid = loggedInUser("140");
        // The cached file sits two levels below YeWuQuan on the SD card path; after clearing, the
        // whole YeWuQuan directory must be gone, not just the file.
        File cache = new File(UtilSDCard.getSDCardPath() + "YeWuQuan/IMG_CACHE/old.jpg");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[]{1, 2, 3});
        MySettingActivity setting = open(MySettingActivity.class);
        click(setting.findViewById(R.id.clear_cache));
        confirm(); // 您确定要清除缓存吗?
        waitForToast("清除成功");
        assertFalse(new File(UtilSDCard.getSDCardPath() + "YeWuQuan").exists());
    }

    @Test
    public void sendFeedback() throws Exception {
        uid = loggedInUser("140");
        MySettingActivity setting = open(MySettingActivity.class);
        AboutUsActivity about = go(setting, R.id.about_us, AboutUsActivity.class);
        FeedBackActivity feedback = go(about, R.id.feedback, FeedBackActivity.class);
        save(feedback);
        waitForToast("反馈内容不能为空");
        type(feedback, R.id.feedback_content, "希望能按行业筛选");
        save(feedback);
        waitForToast("谢谢您的反馈");
        assertTrue(feedback.isFinishing());
        synchronized (store()) {
            // The newest feedback is the last list entry; index 0 holds the user id and index 1
            // the text.
            String[] last = store().feedback.get(store().feedback.size() - 1);
            assertEquals(uid + "|希望能按行业筛选", last[0] + "|" + last[1]);
        }
    }

    @Test
    public void aboutHelpContactVersion() throws Exception {
        uid = loggedInUser("140");
        MySettingActivity setting = open(MySettingActivity.class);
        AboutUsActivity about = go(setting, R.id.about_us, AboutUsActivity.class);
        assertTrue(shows(about, "版本号：1.0"));
        click(about.findViewById(R.id.check_version));
        // Relies on the store's version entries being the seeded ones, which LaunchTest copies
        // back after raising them.
        waitForToast("您是最新版本，暂不需要更新");

        WEBActivity intro = go(about, R.id.introduce_funcation, WEBActivity.class);
        assertTrue(shows(intro, "功能介绍"));
        assertTrue(page(intro.webview).contains("商务社交平台"));
        WEBActivity treaty = go(about, R.id.license, WEBActivity.class);
        assertTrue(page(treaty.webview).contains("用户协议"));

        HelpCenterActivity help = go(about, R.id.help_center, HelpCenterActivity.class);
        waitFor("the help articles", () -> shows(help, "如何成为VIP会员"));
        // The fourth row of the help list (index 3) is the VIP article; its container view is what
        // takes the click.
        WEBActivity article = go(help, help.recyclerview.getChildAt(3).findViewById(R.id.container), WEBActivity.class);
        assertTrue(shows(article, "如何成为VIP会员"));
        assertTrue(page(article.webview).contains("选择套餐并完成支付"));

        ConnectUsActivity contact = go(about, R.id.connect_us, ConnectUsActivity.class);
        waitFor("the contact info", () -> shows(contact, "service@app.example"));
        click(contact.findViewById(R.id.hot_line));
        // The hot line starts an intent whose data is a tel: URI for the listed number.
        assertEquals("tel:010-00000000", started(contact).getDataString());
    }
}
