/*
 * Drives the circle screens against the Store. The tests cover creating and editing a circle,
 * toggling join approval, managing my own circles, reviewing applications, tracking my own
 * requests, the joined and followed lists, and paging. Setup uses the endpoints the app itself
 * calls: circle/create, the operator approve, circle/apply, circle/handle, circle/collect and
 * user/update. This makes the store hold what the app would have created; a few fields are then
 * changed directly on the store's records under its lock. pick() runs a picker screen that a form
 * started and returns that screen's result to the form, standing in for the result delivery
 * Robolectric does not perform.
 */
package com.belrivel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrivel.app.AppTest;
import com.belrivel.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** My circles: create, edit, join approval, the ones I created, applications, joined, followed. */
public class MyCirclesJobsTest extends AppTest {
    /** A picture as NewBusinessGroupActivity names an upload: picture host + OSS key. */
    private static final String PIC = "http://media.example/circle/1_tea.png";

    @Test
    public void createCircle() throws Exception {
        String uid = loggedInUser("3");
        NavigationActivity nav = open(NavigationActivity.class, launch());
        click(nav.findViewById(R.id.my_fragment));
        click(nav.findViewById(R.id.new_business_group));
        // The form is opened with the exact intent that the new-circle button sent.
        NewBusinessGroupActivity form = open(NewBusinessGroupActivity.class, started(nav));
        // Sending the empty form is rejected, starting with the title.
        click(form.findViewById(R.id.common_right_text));
        waitForToast("标题不能为空");

        type(form, R.id.title, "外贸茶叶圈");
        click(form.findViewById(R.id.chose_category));
        pick(form, AllCategoryActivity.class, "食品饮料");
        click(form.findViewById(R.id.chose_area));
        pick(form, DestinationActivity.class, "上海");
        // The first grid cell opens the gallery; pickFromGallery answers it with tea.png as the
        // chosen picture.
        pickFromGallery(form, "tea.png", () -> click(((RecyclerView) form.findViewById(R.id.recyclerview)).getChildAt(0)
                .findViewById(R.id.chose_photo_iamge)));
        type(form, R.id.url_title, "官网");
        type(form, R.id.url, "http://tea.example.com");
        click(form.findViewById(R.id.common_right_text));
        waitForToast("您的业务圈申请已经提交");
        synchronized (store()) {
            Store.Circle c = store().circles.values().stream()
                    .filter(x -> x.owner == Integer.parseInt(uid)).findFirst().get();
            // Category "7" and region "3" are expected from picking 食品饮料 and 上海, status "4" from a
            // fresh submission, and urls[0][0] holds the link title.
            assertEquals("外贸茶叶圈 7 3 4 官网", String.join(" ", c.title, c.category_id, c.region_id, c.status, c.urls.get(0)[0]));
            // The cover URL contains the circle/ key, and the upload is filed under "yewuquan/"
            // plus the part from circle/ onward.
            assertNotNull(store().files.get("yewuquan/" + c.cover.substring(c.cover.indexOf("circle/"))));
        }
        click(nav.findViewById(R.id.new_business_group));
        // The same non-VIP user trying to create a second circle is refused.
        waitForToast("非VIP只可以创建一个圈");
    }

    @Test
    public void editMyCircle() throws Exception {
        String id = circle(loggedInUser("3"), "茶叶圈");
        synchronized (store()) {
            // Adds a second picture, after which the test waits for three cells in the edit form's
            // grid.
            circle(id).images.add("http://media.example/circle/2_tea.png");
        }
        BusinessDetailActivity detail = openCircle(id);
        click(detail.findViewById(R.id.common_right_image));
        click(popup().findViewById(R.id.edit));
        EditCircleActivity edit = open(EditCircleActivity.class, started(detail));
        waitForToast("原照片只能删除不能修改！");
        waitFor("the form", () -> ((TextView) edit.findViewById(R.id.title)).getText().toString().equals("茶叶圈"));
        // The second picture, opened in the gallery, is deleted there; the form takes the list back.
        RecyclerView pictures = (RecyclerView) edit.findViewById(R.id.recyclerview);
        waitFor("the pictures", () -> pictures.getChildCount() == 3);
        click(pictures.getChildAt(1).findViewById(R.id.chose_photo_iamge));
        Intent preview = started(edit);
        GalleryActivity gallery = open(GalleryActivity.class, preview);
        click(gallery.findViewById(R.id.delete_img));
        confirm(); // 您确定要删除这张图片吗？
        assertTrue(shows(gallery, "1/1"));
        click(gallery.findViewById(R.id.left_container));
        // The gallery's result, now holding one picture, is handed back to the form as a copy of
        // its result intent.
        shadowOf(edit).receiveResult(preview, shadowOf(gallery).getResultCode(), copy(shadowOf(gallery).getResultIntent()));
        type(edit, R.id.title, "绿茶出口圈");
        type(edit, R.id.url_title, "官网");
        type(edit, R.id.url, "www.tea.example.com");
        // A new picture whose upload fails the first time: the form can be sent again.
        pickFromGallery(edit, "green.png", () -> click(pictures.getChildAt(1).findViewById(R.id.chose_photo_iamge)));
        // Only the first send runs inside uploadsFail; the send after it is outside, so it must
        // succeed and change the store.
        uploadsFail(() -> {
            click(edit.findViewById(R.id.common_right_text));
            waitForToast("上传失败请重新上传");
        });
        click(edit.findViewById(R.id.common_right_text));
        waitForToast("业务圈修改成功");
        waitFor("the detail reloaded", () -> shows(detail, "绿茶出口圈"));
        synchronized (store()) {
            Store.Circle c = circle(id);
            // The cover and first image keep PIC, the original picture that was kept.
            // images.get(1) is the new upload, whose file must then exist in the store.
            assertEquals("绿茶出口圈 www.tea.example.com " + PIC + " " + PIC, String.join(" ", c.title, c.urls.get(0)[1], c.cover, c.images.get(0)));
            assertEquals(2, c.images.size());
            assertNotNull(store().files.get("yewuquan/" + c.images.get(1).substring(c.images.get(1).indexOf("circle/"))));
        }
    }

    @Test
    public void requireApprovalToJoin() throws Exception {
        String id = circle(loggedInUser("3"), "茶叶圈");
        BusinessDetailActivity detail = openCircle(id);
        click(detail.findViewById(R.id.common_right_image));
        whole(popup(), "入圈审核");
        clickText(popup(), "入圈审核");
        // The first tap turns approval off (join_status "0"), and the second tap, through the
        // check item, turns it back on ("1").
        waitForToast("进圈已不需要审核");
        synchronized (store()) {
            assertEquals("0", circle(id).join_status);
        }
        click(detail.findViewById(R.id.common_right_image));
        click(popup().findViewById(R.id.check));
        waitForToast("进圈已需要审核");
        synchronized (store()) {
            assertEquals("1", circle(id).join_status);
        }
    }

    @Test
    public void manageCirclesICreated() throws Exception {
        // Created without the operator approval that circle() performs, so the row first shows as
        // under review and clicking it only gives a toast.
        String id = post("circle/create", "user_id", loggedInUser("3"), "title", "茶叶圈", "description", "", "category_id", "7",
                "region_id", "3", "url", "", "intro", "", "images", PIC, "cover", PIC).getJSONObject("data").getString("circle_id");
        MyCreateBusinessGroupActivity mine = open(MyCreateBusinessGroupActivity.class);
        waitFor("the row under review", () -> shows(mine, "审核中"));
        click(find(mine, "审核中"));
        waitForToast("您的业务圈正在审核中");

        post("/operator/circle/approve", "circle_id", id);
        // The list is refreshed by hand after each store change, because the screen does not see
        // server-side changes on its own.
        mine.onRefresh();
        waitFor("the approved row", () -> shows(mine, "推送"));
        click(find(mine, "推送"));
        confirm();
        waitForToast("您的推送以成功发出");
        synchronized (store()) {
            assertTrue(store().pushes.stream().anyMatch(p -> p.circle == Integer.parseInt(id)));
            circle(id).status = "3"; // inactive (nothing in the server makes a circle so by itself)
        }
        mine.onRefresh();
        waitFor("the inactive row", () -> shows(mine, "启用"));
        click(find(mine, "启用"));
        waitForToast("您已成功激活业务圈");
        waitFor("the active row", () -> shows(mine, "推送"));

        // A long press asks to delete; confirming sets destroyed on the record, which stays in the
        // store.
        row(mine, "茶叶圈").performLongClick();
        confirm();
        waitForToast("您的业务圈已删除");
        synchronized (store()) {
            assertTrue(circle(id).destroyed);
        }
    }

    @Test
    public void reviewApplicationsToMyCircles() throws Exception {
        String id = circle(loggedInUser("3"), "茶叶圈");
        String agreed = applicant("小王", id);
        String refused = applicant("小李", id);
        // start_type "2" opens the review list of applications to my circles.
        ApplyReviewActivity review = open(ApplyReviewActivity.class, to(ApplyReviewActivity.class, "start_type", "2"));
        waitFor("the applications", () -> shows(review, "小李申请加入茶叶圈业务圈"));

        answer(review, "小王", R.id.agree);
        waitForToast("添加成功");
        ApplyReviewDetailActivity detail = answer(review, "小李", R.id.refuse);
        // Picks the refusal reason, then presses submit on the reason screen before the result
        // goes back to the detail.
        pick(detail, ApplyReviewRefuseActivity.class, "与本圈业务不符", R.id.submit);
        waitFor("refused", () -> shows(detail, "已拒绝"));
        synchronized (store()) {
            assertTrue(circle(id).members.containsKey(Integer.parseInt(agreed)));
            Store.Application a = store().applications.values().stream()
                    .filter(x -> x.user == Integer.parseInt(refused)).findFirst().get();
            // The refused application keeps status 2 and the chosen reason in sake.
            assertEquals("2 与本圈业务不符", a.status + " " + a.sake);
        }
    }

    @Test
    public void trackMyJoinRequests() throws Exception {
        String waiting = circle(user(), "茶叶圈");
        String other = circle(user(), "咖啡圈");
        String uid = loggedInUser("3");
        post("circle/apply", "circle_id", waiting, "user_id", uid, "info", "想加入");
        post("circle/apply", "circle_id", other, "user_id", uid, "info", "想加入");
        // One request is left waiting; the other is refused through circle/handle with status 2
        // and a reason, and both appear in the list.
        post("circle/handle", "circle_id", other, "user_id", uid, "status", "2", "sake", "与本圈业务不符");
        NewBusinessGroupMessageActivity replies = open(NewBusinessGroupMessageActivity.class);
        waitFor("my requests", () -> shows(replies, "等待回复") && shows(replies, "拒绝理由：与本圈业务不符"));

        click(row(replies, "茶叶圈业务圈"));
        // Clicking a request row starts a screen for that circle, passing its id as circle_id.
        assertEquals(waiting, started(replies).getStringExtra("circle_id"));
        row(replies, "咖啡圈业务圈").performLongClick();
        confirm();
        waitForToast("删除成功");
        assertFalse(shows(replies, "咖啡圈业务圈"));
        synchronized (store()) {
            // Deleting a request marks the application deleted rather than removing it from the
            // store.
            assertTrue(store().applications.values().stream().anyMatch(a -> a.user == Integer.parseInt(uid) && a.deleted));
        }
    }

    @Test
    public void myJoinedCircles() throws Exception {
        String other = circle(user(), "咖啡圈");
        String uid = loggedInUser("3");
        String mine = circle(uid, "茶叶圈");
        post("circle/apply", "circle_id", other, "user_id", uid, "info", "想加入");
        // Status 1 accepts the request, which makes uid a member of the other user's circle.
        post("circle/handle", "circle_id", other, "user_id", uid, "status", "1");
        MyFocusBusinessCircleActivity joined = open(MyFocusBusinessCircleActivity.class, to(MyFocusBusinessCircleActivity.class, "type", "1"));
        waitFor("my circles", () -> shows(joined, "咖啡圈") && shows(joined, "茶叶圈"));

        // On a circle someone else owns, the long press quits it; on my own circle, the next long
        // press deletes it.
        row(joined, "咖啡圈").performLongClick();
        confirm();
        waitForToast("您已成功退出此业务圈");
        waitFor("the list reloaded", () -> !shows(joined, "咖啡圈"));
        row(joined, "茶叶圈").performLongClick();
        confirm();
        waitForToast("您的业务圈已删除");
        synchronized (store()) {
            assertFalse(circle(other).members.containsKey(Integer.parseInt(uid)));
            assertTrue(circle(mine).destroyed);
        }
    }

    @Test
    public void myFollowedCircles() throws Exception {
        String tea = circle(user(), "茶叶圈");
        String coffee = circle(user(), "咖啡圈");
        String uid = loggedInUser("3");
        post("circle/collect", "user_id", uid, "circle_id", tea);
        post("circle/collect", "user_id", uid, "circle_id", coffee);
        MyFocusBusinessCircleActivity followed = open(MyFocusBusinessCircleActivity.class, to(MyFocusBusinessCircleActivity.class, "type", "2"));
        waitFor("followed circles", () -> shows(followed, "咖啡圈") && shows(followed, "茶叶圈"));

        longPress(row(followed, "咖啡圈"));
        // No activity may start from the long press, so it must not also count as a click that
        // opens the circle.
        assertEquals(null, shadowOf(followed).getNextStartedActivity());
        confirm();
        waitForToast("您已取消关注");
        waitFor("the list reloaded", () -> !shows(followed, "咖啡圈"));
        // The right title item clears every followed circle after confirmation.
        click(followed.findViewById(R.id.common_right_text));
        confirm();
        waitForToast("您已清空了所有关注的业务圈");
        assertFalse(shows(followed, "茶叶圈"));
        synchronized (store()) {
            assertTrue(circle(tea).collects.isEmpty() && circle(coffee).collects.isEmpty());
        }
    }

    @Test
    public void myCircleListsLoadTheNextPage() throws Exception {
        int me = Integer.parseInt(loggedInUser("3"));
        for (int i = 1; i <= 51; i++) { // one more than the server's page of my circles
            String id = circle(user(), String.format("茶叶圈%02d", i));
            synchronized (store()) {
                // Ownership, membership and the follow all move to me, so each of the three lists
                // holds all 51 circles.
                circle(id).owner = me; // one each is all the server lets a user create
                circle(id).members.put(me, "");
                circle(id).collects.add(me);
            }
        }
        scrollToTheEnd(open(MyCreateBusinessGroupActivity.class));
        scrollToTheEnd(open(MyFocusBusinessCircleActivity.class, to(MyFocusBusinessCircleActivity.class, "type", "1")));
        scrollToTheEnd(open(MyFocusBusinessCircleActivity.class, to(MyFocusBusinessCircleActivity.class, "type", "2")));
    }

    // ---- users and circles as the app makes them, and the parts the host plays ----

    /** The list shows the newest first; scrolled to its end, it loads the oldest, on the second page. */
    private void scrollToTheEnd(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor("the first page", () -> shows(list, "茶叶圈51"));
        waitFor("the second page", () -> {
            rows.scrollBy(0, 5000);
            return shows(list, "茶叶圈01");
        });
    }

    private String user() throws Exception {
        // A fresh phone each time gives a new user, so per-user limits on creating circles don't
        // collide.
        return registerUser(newPhone(), "secret12", "3");
    }

    /** A circle sent as NewBusinessGroupActivity sends it, approved by the operator. */
    private String circle(String uid, String title) throws Exception {
        // Sends the same fields as the form in manageCirclesICreated; the approval that follows
        // makes the circle visible like any approved one.
        String id = post("circle/create", "user_id", uid, "title", title, "description", title, "category_id", "7",
                "region_id", "3", "url", "", "intro", "", "images", PIC, "cover", PIC).getJSONObject("data").getString("circle_id");
        post("/operator/circle/approve", "circle_id", id);
        return id;
    }

    private Store.Circle circle(String id) {
        // Takes no lock itself; every call in this class is made inside a synchronized (store())
        // block.
        return store().circles.get(Integer.parseInt(id));
    }

    private String applicant(String nick, String circleId) throws Exception {
        String uid = user();
        // Sets the nickname first, so the review row reads "<nick>申请加入茶叶圈业务圈" as answer() expects.
        post("user/update", "user_id", uid, "field", "nick_name", "value", nick);
        post("circle/apply", "circle_id", circleId, "user_id", uid, "info", "想加入");
        return uid;
    }

    /** Opens the application's detail from the review list and taps agree or refuse there. */
    private ApplyReviewDetailActivity answer(ApplyReviewActivity review, String nick, int button) {
        click(row(review, nick + "申请加入茶叶圈业务圈"));
        ApplyReviewDetailActivity detail = open(ApplyReviewDetailActivity.class, started(review));
        // The button must be shown and clickable before the click counts, which waits for the
        // application detail to load.
        waitFor("the applicant", () -> detail.findViewById(button).isShown() && detail.findViewById(button).isClickable());
        click(detail.findViewById(button));
        return detail;
    }

    private Intent to(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    private BusinessDetailActivity openCircle(String id) {
        BusinessDetailActivity detail = open(BusinessDetailActivity.class, to(BusinessDetailActivity.class, "circle_id", id));
        // The right image appearing is taken as the sign that the circle has loaded.
        waitFor("the circle", () -> detail.findViewById(R.id.common_right_image).isShown());
        return detail;
    }

    /** Runs the screen the form started for a result: taps the entry showing text (then the buttons). */
    private void pick(Activity form, Class<? extends Activity> picker, String text, int... buttons) {
        Intent request = started(form);
        Activity screen = open(picker, request);
        waitFor(text, () -> find(screen, text) != null);
        View item = find(screen, text);
        while (!(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int pos = list.getPositionForView(item);
        // A row with its own click listener handles performClick. Otherwise the AdapterView's item
        // click is fired with the row's position as both position and id.
        if (!item.performClick()) list.performItemClick(item, pos, pos);
        for (int id : buttons) click(screen.findViewById(id));
        waitFor("the answer", screen::isFinishing);
        // Delivers the picker's result to the form as if the system had returned it.
        shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private View find(Activity activity, String text) {
        // Searches the whole window, including rows inside lists, for a view showing the text.
        return find(activity.getWindow().getDecorView(), text);
    }
}
