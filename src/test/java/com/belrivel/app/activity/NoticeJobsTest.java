/*
 * Drives the three notice lists the Message tab opens, each fed by posts to the server and checked
 * against the server's store. Each test seeds its notice, reaches the list through entry from the
 * launcher, taps the row to check the intent and detail screen it starts, then long-presses the
 * row to delete it. The toast, the row's absence and a store record confirm each delete. The list
 * activity stays open while its detail screen runs, so the same list is used again for the delete.
 */
package com.belrivel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belrivel.app.AppTest;
import com.belrivel.app.R;

import org.junit.Test;

/** The notices the Message tab opens (system messages, comment replies, report feedback). */
public class NoticeJobsTest extends AppTest {

    /**
     * An operator endpoint posts a notice addressed to uid; the notice_id it returns is matched
     * against the row's intent extra and used as the key into the store.
     */
    @Test
    public void readAndDeleteSystemMessage() throws Exception {
        String uid = loggedInUser("140");
        String id = post("/operator/message/post", "title", "系统维护通知", "content", "今晚零点维护两小时",
                "user_id", uid).getJSONObject("data").getString("notice_id");

        // entry checks that the Message tab starts this screen and returns that intent, so the
        // list is opened exactly as the tab would open it.
        SystemMessageActivity list = open(SystemMessageActivity.class, entry(R.id.system_message, SystemMessageActivity.class));
        waitFor("the message row", () -> shows(list, "系统维护通知"));
        click(row(list, "系统维护通知"));
        Intent next = started(list);
        assertEquals(id, next.getStringExtra("notice_id"));
        SystemMessageDetailActivity detail = open(SystemMessageDetailActivity.class, next);
        // The detail renders the message body in a WebView, so its text is read from the page
        // rather than from a view.
        String page = page((WebView) detail.findViewById(R.id.webview));
        assertTrue(page, page.contains("今晚零点维护两小时"));

        confirmDelete(list, "系统维护通知");
        waitForToast("删除成功");
        assertFalse(shows(list, "系统维护通知"));
        // Deleting is per user: the notice stays in the store and only gains uid in deletedBy.
        assertTrue(store().notices.get(Integer.parseInt(id)).deletedBy.contains(Integer.parseInt(uid)));
    }

    @Test
    public void seeOpenAndDeleteCommentReply() throws Exception {
        String owner = registerUser(newPhone(), "secret12", "140");
        String circle = createCircle(owner, "福州茶业圈", "140");
        String uid = loggedInUser("140");
        // mine is a top-level comment (to and first both 0); the reply points to and sits under
        // it, which gives the logged-in user a reply notice titled after the circle.
        String mine = post("comments/commit", "circle_id", circle, "user_id", uid, "content", "请问有白茶吗",
                "to", "0", "first", "0").getJSONObject("data").getString("id");
        String reply = post("comments/commit", "circle_id", circle, "user_id", owner, "content", "有的，欢迎来店",
                "to", mine, "first", mine).getJSONObject("data").getString("id");

        RemarkReviewListActivity list = open(RemarkReviewListActivity.class, entry(R.id.remark_review, RemarkReviewListActivity.class));
        String title = "您评论福州茶业圈业务圈收到回复";
        waitFor("the reply row", () -> shows(list, title));
        click(row(list, title));
        Intent next = started(list);
        // The row opens the circle's full comment list by circle_id rather than the single reply.
        assertEquals(circle, next.getStringExtra("circle_id"));
        AllRemarkActivity remarks = open(AllRemarkActivity.class, next);
        waitFor("the circle's comments", () -> shows(remarks, "有的，欢迎来店"));

        confirmDelete(list, title);
        waitForToast("删除成功");
        assertFalse(shows(list, title));
        // The reply comment stays in the store; deleting its notice only adds uid to dismissedBy.
        assertTrue(store().comments.get(Integer.parseInt(reply)).dismissedBy.contains(Integer.parseInt(uid)));
    }

    @Test
    public void seeFeedbackOnReportAndDeleteIt() throws Exception {
        String owner = registerUser(newPhone(), "secret12", "140");
        String circle = createCircle(owner, "厦门海鲜圈", "140");
        String uid = loggedInUser("140");
        post("report/commit", "user_id", uid, "type", "1", "target", circle, "content", "虚假宣传", "images", "");
        // The first entry of this user's report list is taken as the report just filed; the
        // operator's answer then becomes the feedback shown after "回馈：".
        String id = post("report/lists", "user_id", uid).getJSONArray("data").getJSONObject(0).getString("id");
        post("/operator/report/answer", "report_id", id, "reback", "已核实并处理");

        ReportReviewListActivity list = open(ReportReviewListActivity.class, entry(R.id.report_review, ReportReviewListActivity.class));
        String title = "您举报厦门海鲜圈业务圈收到回复";
        waitFor("the report row", () -> shows(list, title));
        click(row(list, title));
        Intent next = started(list);
        ReportReviewDetailActivity detail = open(ReportReviewDetailActivity.class, next);
        waitFor("the feedback", () -> shows(detail, "回馈：已核实并处理"));
        assertTrue(shows(detail, "举报内容：虚假宣传"));

        confirmDelete(list, title);
        waitForToast("删除成功");
        assertFalse(shows(list, title));
        // Unlike the other two notices, deleting report feedback removes the report from the store
        // altogether.
        assertFalse(store().reports.containsKey(Integer.parseInt(id)));
    }

    /** The intent the Message tab's entry starts, reached from the launcher. */
    private Intent entry(int id, Class<?> screen) {
        // Opens the main screen from a launch intent, switches to the Message tab and taps the
        // entry; the assertion fails if the tap starts any other screen.
        NavigationActivity nav = open(NavigationActivity.class, launch());
        messageTab(nav);
        click(nav.findViewById(id));
        Intent intent = started(nav);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Long-presses the row and confirms the dialog's "确定". */
    private void confirmDelete(Activity activity, String text) {
        // The long-press brings up the confirm dialog that the delete waits on.
        row(activity, text).performLongClick();
        confirm();
    }
}
