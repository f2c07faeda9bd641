/*
 * Tests finding circles from the launcher and the actions a visitor takes on a circle's detail
 * page. Setup goes straight to the server through registerUser, createCircle and post. The UI is
 * then driven with Robolectric and checked against store() and the preferences. home() gives the
 * device a location by setting the amap.* system properties and granting fine location, and
 * forgetLocation clears them after every test. The detail-page tests share the fields owner,
 * visitor, circleId and controller, which visit() and detail() set and circle() and me() read, so
 * visit() must run before those helpers.
 */
package com.belrivel.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.app.AppTest;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.selector.ImageSelectorActivity;
import com.belrivel.app.service.DownLoadService;
import com.mivinia.eshare.EShare;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Store;

/**
 * Discovering circles, from the launcher with a stored user (located by the AMap stand-in), and what a
 * visitor does on a circle's detail page (BusinessDetailActivity).
 */
public class DiscoverJobsTest extends AppTest {
    /**
     * Each holds an id as a string; me() and circle() parse them, and joinByApplicationAndDirectly
     * points circleId at a second circle partway through.
     */
    private String owner, visitor, circleId;
    /**
     * The controller is kept so a test can pause, resume and deliver a new intent to the same
     * detail activity.
     */
    private ActivityController<BusinessDetailActivity> controller;

    @After
    public void forgetLocation() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        System.clearProperty("amap.city");
        // mLocationClient is static, so without clearing it the client from this test would
        // outlive it.
        NavigationActivity.mLocationClient = null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homePageShowsTheLocatedCity() throws Exception {
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "2");
        // The circle is created in region "154", and the located city 拉萨市 must resolve to that
        // region, as checked at the end of the first block.
        createCircle(uid, "拉萨青稞圈", "154");
        NavigationActivity nav = home(uid, phone, "拉萨市");
        waitFor("the city's circles", () -> shows(nav, "拉萨青稞圈"));
        View row = row(nav, "拉萨青稞圈");
        // A new circle's row reports one member out of 500.
        whole(row, "成功加入：1/500");
        assertEquals("拉萨市", text(nav, R.id.location_name));
        assertEquals("154", BaseApplication.basePreferences.getCURRENT_REGION_ID());

        ViewPager pager = (ViewPager) ((ViewGroup) nav.findViewById(R.id.homepage_banner)).getChildAt(0);
        waitFor("the posters", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // The pager keeps off-screen neighbour pages as children too, so only the child whose left
        // edge equals the scroll offset, the visible page, is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) click(pager.getChildAt(i));
        }
        Intent poster = started(nav);
        assertEquals(WEBActivity.class.getName(), poster.getComponent().getClassName());
        // The poster intent carries element 0 of the first stored poster as its id, and the web
        // page opened with it shows element 3 of that poster.
        assertEquals(store().posters.get(0)[0], poster.getStringExtra("id"));
        WEBActivity page = open(WEBActivity.class, poster);
        whole(page.getWindow().getDecorView(), store().posters.get(0)[3]);

        clickText(nav.getWindow().getDecorView(), "业务提成");
        // The 业务提成 entry starts a screen whose title extra is that same label.
        assertEquals("业务提成", started(nav).getStringExtra("title"));
    }

    @Test
    public void changeCity() throws Exception {
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "2");
        createCircle(uid, "桂林米粉圈", "145");
        // With no city there are no location properties and no permission, so the city is chosen
        // by hand below.
        NavigationActivity nav = home(uid, phone, null);
        click(nav.findViewById(R.id.location));
        Intent pick = started(nav);
        DestinationActivity dest = open(DestinationActivity.class, pick);
        // A name that matches no city gives the not-found toast; the partial name 桂 afterwards
        // lists matches.
        type(dest, R.id.search_edit, "火星");
        waitForToast("您搜索的城市不存在!");
        type(dest, R.id.search_edit, "桂");
        ListView results = (ListView) dest.findViewById(R.id.search_result_list);
        // populateItems makes the list create its rows, so texts and performItemClick see them;
        // the row for 桂林 is found by its text, not a fixed position.
        shadowOf(results).populateItems();
        shadowOf(results).performItemClick(texts(results).indexOf("桂林"));
        assertTrue(dest.isFinishing());
        shadowOf(nav).receiveResult(pick, shadowOf(dest).getResultCode(), shadowOf(dest).getResultIntent());

        waitFor("the city's circles", () -> shows(nav, "桂林米粉圈"));
        assertEquals("桂林", text(nav, R.id.location_name));
        assertEquals("145", BaseApplication.basePreferences.getCURRENT_REGION_ID());
    }

    @Test
    public void browseCategoryByOrderPageByPage() throws Exception {
        String phone = null, uid = null;
        // Eleven circles in region "158", one per new user, named 01 to 11; newest first, 01 only
        // turns up once a second page has loaded, which the scrolling checks below rely on.
        for (int i = 1; i <= 11; i++) {
            phone = newPhone();
            uid = registerUser(phone, "secret12", "158");
            createCircle(uid, String.format("西宁牦牛圈%02d", i), "158");
        }
        // The loop leaves phone and uid on the last user registered, who is the one logged in.
        NavigationActivity nav = home(uid, phone, "西宁市");
        waitFor("the home header (categories)", () -> !text(nav, R.id.default_search_title).isEmpty());
        click(nav.findViewById(R.id.retail_store));
        CircleDisplayActivity list = open(CircleDisplayActivity.class, started(nav));
        // retail_store opens the list for category "1", whose name must be shown.
        assertTrue(shows(list, store().categories.get("1").name));
        // The loading dialog keeps a user from the sort until the first page is in.
        waitFor("the category's circles", () -> shows(list, "西宁牦牛圈11"));

        click(list.findViewById(R.id.order_linear));
        waitFor("the sort list", () -> popup() != null && texts(popup()).contains("最新发布"));
        clickText(popup(), "最新发布");
        waitFor("the newest circle first", () -> shows(list, "西宁牦牛圈11"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        waitFor("the second page", () -> {
            // Each poll of waitFor scrolls down again, so more loads are asked for until 01
            // appears.
            rows.scrollBy(0, 1000);
            return shows(list, "西宁牦牛圈01");
        });
        // Scrolling up and back down reaches the end once more, which now answers with the no-more
        // toast.
        rows.scrollBy(0, -300);
        rows.scrollBy(0, 1000);
        waitForToast("没有更多了...");

        click(list.findViewById(R.id.category_linear));
        waitFor("the categories", () -> popup() != null && texts(popup()).contains("服装鞋帽"));
        clickText(popup(), "服装鞋帽");
        // Choosing 服装鞋帽 reloads the list from its first page: 01 must vanish while 02 is still
        // shown.
        waitFor("the category's first page again", () -> !shows(list, "西宁牦牛圈01"));
        assertTrue(shows(list, "西宁牦牛圈02"));
    }

    @Test
    public void newCirclesPushedInMyCity() throws Exception {
        String owner = registerUser(newPhone(), "secret12", "159");
        String circle = createCircle(owner, "银川枸杞圈", "159");
        // The owner pushes the circle to region "159"; a region "2" user located in 银川市 must then
        // see the message flag turn "1".
        post("circle/push", "user_id", owner, "circle_id", circle);
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "2");
        NavigationActivity nav = home(uid, phone, "银川市");
        waitFor("the new-push flag", () -> BaseApplication.basePreferences.getMESSAGE_STATE().equals("1"));

        click(nav.findViewById(R.id.message));
        Intent pushed = started(nav);
        assertEquals("159", pushed.getStringExtra("region_id"));
        // Opening messages clears the flag to "" and passes the located region "159" to the
        // message screen.
        assertEquals("", BaseApplication.basePreferences.getMESSAGE_STATE());
        HostMessageActivity messages = open(HostMessageActivity.class, pushed);
        waitFor("the pushed circle", () -> shows(messages, "银川枸杞圈"));
        // Loading the list marks the newest push as read by this user's id.
        assertTrue(store().pushes.get(store().pushes.size() - 1).readBy.contains(Integer.parseInt(uid)));
    }

    @Test
    public void searchCirclesAndPeopleKeepingHistory() throws Exception {
        String ownerPhone = newPhone();
        String owner = registerUser(ownerPhone, "secret12", "2");
        // The nickname ends with the phone's digits from position 7 on; the people search later
        // uses nick.substring(2), which drops the leading 藏茶, so it matches on a fragment of the
        // name and not on the circle keyword.
        String nick = "藏茶老王" + ownerPhone.substring(7);
        post("user/update", "user_id", owner, "field", "nick_name", "value", nick);
        createCircle(owner, "雅安藏茶圈", "148");
        // Ten more circles with 藏茶 in the title put 雅安藏茶圈 on the second page of results, which the
        // scrolling wait below needs.
        for (int i = 1; i <= 10; i++) {
            createCircle(registerUser(newPhone(), "secret12", "2"), "藏茶圈" + i, "148");
        }
        String phone = newPhone();
        NavigationActivity nav = home(registerUser(phone, "secret12", "2"), phone, null);
        click(nav.findViewById(R.id.search_linear));
        SearchActivity search = open(SearchActivity.class, started(nav));
        EditText box = (EditText) search.findViewById(R.id.search_edit);
        // Sending the search action on an empty box must give the empty-search toast and start
        // nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("搜索内容不能为空");
        box.setText("藏茶");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultCircleActivity circles = open(SearchResultCircleActivity.class, started(search));
        RecyclerView found = (RecyclerView) circles.findViewById(R.id.recyclerview);
        waitFor("the found circle on the second page", () -> {
            found.scrollBy(0, 1000);
            return shows(circles, "雅安藏茶圈");
        });
        // The circle search must record 藏茶 in the server's keywords.
        assertTrue(store().keywords.containsKey("藏茶"));

        // chose_search_type switches the box from circle search to people search.
        click(search.findViewById(R.id.chose_search_type));
        box.setText(nick.substring(2));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AddFriendResultActivity people = open(AddFriendResultActivity.class, started(search));
        waitFor("the found user", () -> shows(people, nick));
        clickText(people.getWindow().getDecorView(), nick);
        // Clicking the found user starts their page with owner_id set to the owner's id.
        assertEquals(owner, started(people).getStringExtra("owner_id"));

        // The earlier keyword stays in the history list until clear_history is confirmed, after
        // which the list is empty.
        assertTrue(texts(search.findViewById(R.id.history_list)).contains("藏茶"));
        click(search.findViewById(R.id.clear_history));
        confirm();
        assertTrue(texts(search.findViewById(R.id.history_list)).isEmpty());
    }

    @Test
    public void viewACircle() throws Exception {
        String owner = registerUser(newPhone(), "secret12", "150");
        post("user/update", "user_id", owner, "field", "nick_name", "value", "贵阳老张");
        String circle = createCircle(owner, "贵阳酸汤圈", "150");
        // A comment with to "0" and first "0" is a top-level comment, shown on the detail page.
        post("comments/commit", "circle_id", circle, "user_id", owner, "content", "欢迎各位老板", "to", "0", "first", "0");
        String phone = newPhone();
        NavigationActivity nav = home(registerUser(phone, "secret12", "150"), phone, "贵阳市");
        waitFor("the city's circles", () -> shows(nav, "贵阳酸汤圈"));

        click(row(nav, "贵阳酸汤圈").findViewById(R.id.cover));
        Intent view = started(nav);
        assertEquals(circle, view.getStringExtra("circle_id"));
        BusinessDetailActivity detail = open(BusinessDetailActivity.class, view);
        waitFor("the circle", () -> shows(detail, "贵阳酸汤圈"));
        for (String text : new String[]{"已关注0人", "已加入1人", "贵阳老张", "欢迎各位老板", "申请加入"}) {
            // Each text is passed as the assertion message, so a failure names the missing one.
            assertTrue(text, shows(detail, text));
        }

        synchronized (store()) {
            // With the circle's images cleared under the store's lock, a second detail page must
            // still load and show the title.
            store().circles.get(Integer.parseInt(circle)).images.clear();
        }
        BusinessDetailActivity noPictures = open(BusinessDetailActivity.class, view);
        waitFor("the circle without pictures", () -> shows(noPictures, "贵阳酸汤圈"));
    }

    /** Logs in from the launcher; with a city, the device is there and the app may locate it. */
    private NavigationActivity home(String uid, String phone, String city) {
        // The launcher expects a stored login; only with a city are the location properties set
        // and fine location granted.
        storeLogin(uid, phone);
        if (city != null) {
            System.setProperty("amap.latitude", "30.0");
            System.setProperty("amap.longitude", "100.0");
            System.setProperty("amap.city", city);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return open(NavigationActivity.class, launch());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void praiseAndFollow() throws Exception {
        BusinessDetailActivity detail = visit("点赞茶叶圈", null);
        click(detail.praise);
        waitForToast("点赞成功");
        assertTrue(shows(detail, "点赞(1)"));
        // praises holds user ids as ints, which me() parses from visitor.
        assertTrue(circle().praises.contains(me()));

        click(detail.findViewById(R.id.common_right_image));
        // The right-hand image opens a popup menu; its 关注 item follows the circle, and
        // detail.focus, the same item, then unfollows it.
        whole(popup(), "关注");
        clickText(popup(), "关注");
        waitForToast("关注成功");
        assertTrue(circle().collects.contains(me()));
        click(detail.focus);
        waitForToast("取消关注");
        assertTrue(circle().collects.isEmpty());
    }

    @Test
    public void shareCopiesLinkAndWeibo() throws Exception {
        BusinessDetailActivity detail = visit("分享茶叶圈", null);
        click(detail.findViewById(R.id.common_right_image));
        // detail.focus lives in the popup, so popup() finds the forwarding item through that
        // view's root.
        click(popup(detail.focus, R.id.forwarding));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the circle's web_view path for circleId.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("/index.php/interfaces/circle/web_view?circle_id=" + circleId));

        // The Weibo app is on the device: the text goes there, and the result comes back on return.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.Share");
        // An activity of com.sina.weibo taking ACTION_SEND with text/plain is added, so the share
        // intent can resolve to it.
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(weibo);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(weibo, filter);
        click(popup(detail.focus, R.id.forwarding));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新浪微博");
        Intent send = started(detail);
        assertEquals("com.sina.weibo", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("分享茶叶圈"));
        // Pausing and resuming stands for coming back from Weibo; the app must not start anything
        // of its own then.
        controller.pause().resume();
        assertNull("no result is assumed on return", shadowOf(detail).getNextStartedActivity());
        // The share result arrives as a new intent with EShare.WEIBO_RESP_ERRCODE set to 0, which
        // must give the success toast.
        controller.newIntent(new Intent(detail, BusinessDetailActivity.class).putExtra(EShare.WEIBO_RESP_ERRCODE, 0));
        waitForToast("分享成功");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportCircleWithPicture() throws Exception {
        BusinessDetailActivity detail = visit("举报茶叶圈", null);
        click(detail.findViewById(R.id.common_right_image));
        click(popup(detail.focus, R.id.report));
        ReportActivity report = open(ReportActivity.class, started(detail));
        click(report.findViewById(R.id.common_right_text));
        // Sending with no text must be refused with the empty-report toast.
        waitForToast("举报内容不能为空");

        // An empty gallery still offers the camera, which gets a content URI to write the photo to.
        ImageSelectorActivity empty = openEmptyGallery(report, () -> {
            click(((ViewGroup) report.findViewById(R.id.photo_grid)).getChildAt(0).findViewById(R.id.chose_photo_iamge1));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
        });
        RecyclerView tiles = empty.findViewById(R.id.recycler_view);
        // With no pictures, the selector holds a single tile, the camera one.
        waitFor("the camera tile", () -> tiles.getChildCount() == 1);
        // Camera permission is granted first, so clicking the tile goes to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(tiles.getChildAt(0).findViewById(R.id.photo_image));
        // The capture intent's EXTRA_OUTPUT must be a content URI.
        assertEquals("content", ((Uri) started(empty).getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        empty.finish();

        // The phone's gallery holds one picture; the first tile's 相册 opens it.
        pickFromGallery(report, "Camera/proof.png", () -> {
            click(((ViewGroup) report.findViewById(R.id.photo_grid)).getChildAt(0).findViewById(R.id.chose_photo_iamge1));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
        });

        type(report, R.id.report_content, "虚假宣传");
        click(report.findViewById(R.id.common_right_text));
        waitForToast("您的举报已发送");
        assertTrue(report.isFinishing());
        Store.Report sent = store().reports.values().stream().filter(r -> r.user == me()).findFirst().get();
        // The picture went to the OSS bucket under report/, and the report names it.
        assertEquals("1", sent.type);
        assertEquals(circleId, String.valueOf(sent.target));
        assertEquals("虚假宣传", sent.content);
        // The image URL must be report/ plus the visitor's id, an underscore, digits and .png, and
        // the store must hold the file under yewuquan/ plus the same path.
        assertTrue(sent.images, sent.images.matches("http://images\\.example/report/" + visitor + "_\\d+\\.png"));
        assertTrue(store().files.containsKey("yewuquan/" + sent.images.substring("http://images.example/".length())));

        // The owner, from the owner card on the circle page: "举报" on the homepage, text only.
        click(detail.personalPage);
        PersonalHomepageActivity home = open(PersonalHomepageActivity.class, started(detail));
        click(home.findViewById(R.id.common_right_text));
        ReportActivity userReport = open(ReportActivity.class, started(home));
        type(userReport, R.id.report_content, "冒充他人");
        click(userReport.findViewById(R.id.common_right_text));
        // A report sent with text only stores images as an empty string.
        waitFor("the user report", () -> store().reports.values().stream().anyMatch(r -> r.type.equals("0")
                && String.valueOf(r.target).equals(owner) && r.content.equals("冒充他人") && r.images.isEmpty()));
    }

    @Test
    public void joinByApplicationAndDirectly() throws Exception {
        BusinessDetailActivity detail = visit("申请茶叶圈", null);
        assertTrue(shows(detail, "申请加入"));
        click(detail.apply_joinin);
        ApplyJoinActivity apply = open(ApplyJoinActivity.class, started(detail));
        click(apply.findViewById(R.id.common_right_text));
        // Submitting an empty application must be refused with this toast.
        waitForToast("申请进入的信息不能为空");
        type(apply, R.id.sent_message, "我是做茶叶生意的");
        click(apply.findViewById(R.id.common_right_text));
        waitForToast("您的申请已提交");
        assertTrue(apply.isFinishing());
        // The application is stored for this visitor and circle with the typed text.
        assertTrue(store().applications.values().stream().anyMatch(a -> a.user == me()
                && String.valueOf(a.circle).equals(circleId) && a.info.equals("我是做茶叶生意的")));

        // Another owner lets people in without review.
        circleId = createCircle(registerUser(newPhone(), "secret12", "140"), "直进茶叶圈", "140");
        // join_status "0" means joining without review, so the button reads 加入群聊 and one click
        // makes the visitor a member.
        post("circle/set_join_status", "circle_id", circleId, "join_status", "0");
        detail = detail("直进茶叶圈");
        assertTrue(shows(detail, "加入群聊"));
        click(detail.apply_joinin);
        waitForToast("加入成功");
        assertTrue(shows(detail, "群聊"));
        assertTrue(circle().members.containsKey(me()));
    }

    @Test
    public void commentReplyAndDelete() throws Exception {
        BusinessDetailActivity detail = visit("评论茶叶圈", null);
        post("user/update", "user_id", owner, "field", "nick_name", "value", "老王");
        // The owner's comment id, read from data.id of the reply, is what a reply to it must point
        // at.
        String first = post("comments/commit", "circle_id", circleId, "user_id", owner, "content", "欢迎来聊",
                "to", "0", "first", "0").getJSONObject("data").getString("id");
        click(detail.comment);
        AllRemarkActivity remarks = open(AllRemarkActivity.class, started(detail));
        RecyclerView list = (RecyclerView) remarks.findViewById(R.id.irc);
        waitFor("the owner's comment", () -> texts(list).contains("欢迎来聊"));
        click(remarks.submit);
        // Submitting an empty comment must be refused with this toast.
        waitForToast("评论不能为空");

        type(remarks, R.id.submit_edit, "好圈");
        click(remarks.submit);
        waitForToast("评论成功");
        waitFor("my comment shown", () -> texts(list).contains("好圈"));
        assertTrue(comment("好圈") != null);

        // remark_other on the owner's row turns the next comment into a reply, which the hint
        // shows with the owner's nickname.
        click(row(list, "欢迎来聊").findViewById(R.id.remark_other));
        assertEquals("回复老王的评论", remarks.submitEdit.getHint().toString());
        type(remarks, R.id.submit_edit, "怎么加入？");
        click(remarks.submit);
        waitFor("the reply stored", () -> comment("怎么加入？") != null);
        // A reply to a top-level comment stores that comment's id both as first and as to.
        assertEquals(first, String.valueOf(comment("怎么加入？").first));
        assertEquals(first, String.valueOf(comment("怎么加入？").to));

        // Long-clicking the comment's container asks before deleting it.
        row(list, "好圈").findViewById(R.id.contianer1).performLongClick();
        assertTrue(dialogShows("您确定要删除这条评论吗?"));
        confirm();
        waitForToast("您已删除该评论");
        assertTrue(comment("好圈") == null);
        // After deletion the list reloads without the deleted comment, while the reply stays.
        waitFor("the list reloaded", () -> !texts(list).contains("好圈") && texts(list).contains("怎么加入？"));
    }

    @Test
    public void viewPicturesAndSaveOne() throws Exception {
        // The picture bytes go into the store under yewuquan/ plus the path of the URLs given to
        // visit below, and 60 by 40 makes them tell apart from the 30 by 30 second picture.
        byte[] first = png(60, 40);
        putFile("yewuquan/circle/tea1.png", first);
        putFile("yewuquan/circle/tea2.png", png(30, 30));
        BusinessDetailActivity detail = visit("相册茶叶圈", "http://media.example/circle/tea1.png,http://media.example/circle/tea2.png");
        ViewPager pager = (ViewPager) detail.banner.getChildAt(0);
        View page = null;
        // As with the home banner, only the child at the pager's scroll offset is the page on
        // screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        click(page);
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The viewer opens on the first of two pictures.
        assertTrue(dialogShows("1/2张"));

        // The system binds the download service when the app asks for it.
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        // Binding DownLoadService returns the binder of the service set up here, so the download
        // runs in it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownLoadService.class), service.onBind(null));
        click(viewer.findViewById(R.id.save_photo));
        assertTrue(dialogShows("您要下载此张照片吗?"));
        confirm();
        // The toast names the saved file under /DCIM/; its name is taken from the text after that
        // prefix.
        waitFor("the saved toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到/DCIM/业务圈_"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ShadowToast.getTextOfLatestToast().substring("已保存到/DCIM/".length()));
        // The file may still be written after the toast, so the test waits until it has the full
        // length before comparing bytes.
        waitFor("the file", () -> saved.length() == first.length);
        assertArrayEquals(first, Files.readAllBytes(saved.toPath()));
    }

    // ---- helpers ----

    /** An owner's circle in Shenzhen and a logged-in visitor on its detail page, opened as a row opens it. */
    private BusinessDetailActivity visit(String title, String images) throws Exception {
        // Owner and visitor are both in region "140"; visitor is the logged-in user whose id me()
        // parses.
        owner = registerUser(newPhone(), "secret12", "140");
        circleId = createCircle(owner, title, "140");
        visitor = loggedInUser("140");
        if (images != null) {
            // The images list is set through circle/update, which also resends the title and other
            // fields.
            post("circle/update", "circle_id", circleId, "user_id", owner, "title", title, "description", title,
                    "category_id", "6", "region_id", "140", "url", "", "intro", "", "images", images, "cover", "");
        }
        return detail(title);
    }

    private BusinessDetailActivity detail(String title) {
        // The intent has only circle_id, as a row's click sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class);
        intent.putExtra("circle_id", circleId);
        // The controller is stored in the field, and each call replaces it with the new
        // activity's.
        controller = start(BusinessDetailActivity.class, intent);
        BusinessDetailActivity detail = controller.get();
        waitFor("the circle", () -> shows(detail, title));
        return detail;
    }

    private View popup(View inPopup, int id) {
        return inPopup.getRootView().findViewById(id);
    }

    private Store.Circle circle() {
        // Circles are keyed by Integer, so circleId is converted first.
        return store().circles.get(Integer.valueOf(circleId));
    }

    private int me() {
        return Integer.parseInt(visitor);
    }

    private Store.Comment comment(String content) {
        // Reads under the store's lock; gives the first comment with exactly this text, or null if
        // none.
        synchronized (store()) {
            return store().comments.values().stream().filter(c -> c.content.equals(content)).findFirst().orElse(null);
        }
    }

    /** The list row that shows the text. */
    private View row(RecyclerView list, String text) {
        // Only rows the RecyclerView currently has as children are searched; the first one
        // containing the text is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private void putFile(String key, byte[] bytes) {
        // The file is stored as image/png under the key, under the store's lock.
        Store.StoredFile f = new Store.StoredFile();
        f.contentType = "image/png";
        f.bytes = bytes;
        synchronized (store()) {
            store().files.put(key, f);
        }
    }
}
