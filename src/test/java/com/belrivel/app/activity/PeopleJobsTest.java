/*
 * Drives homepages, friend requests, chats, the blacklist, a circle's group chat, the Message tab
 * and push handling through real screens. Users and relations are set up by posts to the server,
 * then each test opens screens, taps and types, and checks toasts, shown text, the server store
 * and the IM state in RongCloud and RongIM. login stores the user and starts the main screen,
 * keeping its controller in main for the tests that pause and resume it. Where one screen returns
 * a result to another, the test passes it back by hand through the shadows. Pushes are delivered
 * as MiPushMessage and the main looper is idled so they are handled before asserting.
 */
package com.belrivel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belrivel.app.AppTest;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.fragment.MessageFragment;
import com.xiaomi.mipush.sdk.MiPushDeviceService;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import io.rong.cloud.RongCloud;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import server.Store;

/**
 * Homepages, friends, chat, blacklist, circle group chat, the Message tab and pushes. On a
 * phone of usual height, where the Message tab's conversations show below its five entries.
 */
@Config(qualifiers = "w360dp-h760dp")
public class PeopleJobsTest extends AppTest {
    /**
     * Controller of the main screen from the last login call; it stays null in tests that never
     * call login. Pausing and resuming it makes the Message tab reload.
     */
    private ActivityController<NavigationActivity> main;

    @Test
    public void homepageShowsContactsAsPrivacyAllows() throws Exception {
        String[] owner = user("王老板");
        // As the assertions below show, status 2 hides the phone from non-friends behind "只对朋友开放"
        // and reveals it once the two are friends.
        post("user/privacy", "user_id", owner[0], "status", "2", "phone", "13912345678", "email", "wang@tea.example");
        String[] me = user("小李");
        // storeLogin makes me the current user without opening the main screen, so the homepage is
        // viewed as me.
        storeLogin(me[0], me[1]);
        PersonalHomepageActivity page = open(PersonalHomepageActivity.class, homepage(owner[0]));
        waitFor("the profile", () -> shows(page, "王老板"));
        assertTrue(shows(page, "只对朋友开放"));
        assertFalse(shows(page, "13912345678"));

        befriend(me[0], owner[0]);
        // The friendship is made on the server only, so the page must reload before the phone can
        // appear.
        page.onRefresh();
        waitFor("the phone", () -> shows(page, "13912345678"));
        tap(page.email);
        waitForToast("邮箱已复制");
    }

    @Test
    public void addFriendFromHomepage() throws Exception {
        String[] owner = user("王老板");
        String[] me = user("小李");
        storeLogin(me[0], me[1]);
        PersonalHomepageActivity page = open(PersonalHomepageActivity.class, homepage(owner[0]));
        waitFor("the profile", () -> shows(page, "王老板"));
        tap(page.addFriend);
        ApplyFriendActivity apply = open(ApplyFriendActivity.class, started(page));
        // The first tap with an empty message gets only the validation toast; the request is sent
        // on the second tap.
        tap(apply.findViewById(R.id.common_right_text));
        waitForToast("申请内容不能为空");
        type(apply, R.id.sent_message, "我是做茶叶的小李");
        tap(apply.findViewById(R.id.common_right_text));
        waitForToast("您的申请已发送");
        assertTrue(apply.isFinishing());
        assertEquals("我是做茶叶的小李", request(me[0], owner[0]).info);
        // Status "0" marks the request as pending.
        assertEquals("0", request(me[0], owner[0]).status);
    }

    @Test
    public void acceptOneFriendRequestAndRefuseAnotherWithReason() throws Exception {
        String[] me = user("王老板"), li = user("李四"), zhao = user("赵六");
        // Both requests are made before login, so the new-friend list shows them on its first
        // load.
        post("social/add_friends", "user_id", li[0], "friends_id", me[0], "info", "我是李四");
        post("social/add_friends", "user_id", zhao[0], "friends_id", me[0], "info", "我是赵六");
        NavigationActivity nav = login(me);
        MessageFragment tab = messageTab(nav);
        tap(tab.getView().findViewById(R.id.new_friend));
        NewFriendActivity list = open(NewFriendActivity.class, started(nav));
        waitFor("both requests", () -> shows(list, "李四") && shows(list, "赵六"));
        tap(row(list, "李四").findViewById(R.id.accept));
        waitForToast("添加成功");
        // Accepting sets the request's status to "1", and the applicant then appears in the
        // contacts list.
        assertEquals("1", request(li[0], me[0]).status);
        tap(tab.getView().findViewById(R.id.contacts_tab));
        waitFor("the new contact", () -> shows(nav, "李四"));

        tap(row(list, "赵六"));
        ApplyReviewDetailActivity detail = open(ApplyReviewDetailActivity.class, started(list));
        waitFor("the applicant", () -> shows(detail, "添加好友的验证信息:我是赵六"));
        tap(detail.refuse);
        Intent toRefuse = started(detail);
        ApplyReviewRefuseActivity refuse = open(ApplyReviewRefuseActivity.class, toRefuse);
        // The refuse reasons load asynchronously; the click below needs the adapter in place.
        waitFor("the reasons", () -> refuse.adapter != null);
        refuse.refuseList.performItemClick(null, 0, 0);
        tap(refuse.findViewById(R.id.submit));
        waitForToast("已拒绝对方的申请");
        assertEquals("2", request(zhao[0], me[0]).status);
        // The refusal stores status "2" and the chosen reason's message as sake.
        assertEquals(refuse.adapter.getItem(0).getMessage(), request(zhao[0], me[0]).sake);
        // The refuse screen and the detail screen are driven separately, so the refuse screen's
        // result code is delivered to the detail screen by hand; with null data the code alone
        // makes it show "已拒绝".
        shadowOf(detail).receiveResult(toRefuse, shadowOf(refuse).getResultCode(), null);
        assertTrue(shows(detail, "已拒绝"));
    }

    @Test
    public void chatWithFriendAndNotWithOthers() throws Exception {
        String[] me = user("王老板"), li = user("李四"), zhao = user("赵六");
        befriend(me[0], li[0]);
        befriend(me[0], zhao[0]);
        NavigationActivity nav = login(me);
        // Waits until the main screen has loaded the friends' info, zhao's included, before zhao
        // messages and then unfriends, leaving a conversation with someone who is no longer a
        // friend.
        waitFor("the friends' names", () -> nav.myUserInfoMap.containsKey(zhao[0]));
        RongCloud.sendPrivateMessage(zhao[0], me[0], "你好，我是赵六");
        post("social/del_friends", "user_id", zhao[0], "friends_id", me[0]);
        MessageFragment tab = messageTab(nav);
        tap(tab.getView().findViewById(R.id.contacts_tab));
        waitFor("the contact", () -> shows(nav, "李四"));
        tap(row(nav, "李四"));
        // chat waits until the friendship check sets relation_id to "1" before anything is sent.
        TalkTogetherActivity chat = chat(started(nav));
        send(chat, "明天下午三点见");
        assertTrue(shows(chat, "明天下午三点见"));
        // sendPrivateMessage reports whether the message went through; the open chat must then
        // show it.
        assertTrue(RongCloud.sendPrivateMessage(li[0], me[0], "好的，不见不散"));
        waitFor("the reply", () -> shows(chat, "好的，不见不散"));

        tap(tab.getView().findViewById(R.id.conversation_tab));
        tap(row(nav, "赵六"));
        // Opened without chat(), since with a former friend relation_id never becomes "1".
        TalkTogetherActivity former = open(TalkTogetherActivity.class, started(nav));
        waitFor("the warning", () -> dialogShows("您当前和对方不是好友关系"));
        confirm();
        assertTrue(former.isFinishing());
        // Confirming the warning closes the chat and drops zhao's private conversation.
        assertFalse(conversations().contains(zhao[0]));
    }

    @Test
    public void removeFriendFromChat() throws Exception {
        String[] me = user("王老板"), li = user("李四");
        befriend(me[0], li[0]);
        login(me);
        // The message creates the private conversation whose removal is checked at the end.
        RongCloud.sendPrivateMessage(li[0], me[0], "在吗");
        TalkTogetherActivity chat = chat(homepageChat(li[0]));
        // The right-hand image opens a popup menu that holds the delete action.
        tap(chat.common_right_image1);
        tap(popup().findViewById(R.id.delete_friend));
        assertTrue(dialogShows("您确定要删除对方吗?"));
        confirm();
        waitForToast("您已将对方移除好友名单");
        assertTrue(chat.isFinishing());
        // After removal the server reports the relation as "-1".
        assertEquals("-1", post("social/is_friends", "user_id", me[0], "friends_id", li[0]).getJSONObject("data").getString("relations"));
        assertFalse(conversations().contains(li[0]));
    }

    @Test
    public void blacklistFromHomepageAndRemoveFromList() throws Exception {
        String[] me = user("王老板"), li = user("李四"), zhao = user("赵六");
        befriend(me[0], li[0]);
        login(me);
        PersonalHomepageActivity stranger = open(PersonalHomepageActivity.class, homepage(zhao[0]));
        waitFor("the profile", () -> shows(stranger, "赵六"));
        tap(stranger.addBlackList);
        // Blacklisting is refused for a non-friend.
        waitForToast("您只能将自己的好友加入黑名单");

        PersonalHomepageActivity page = open(PersonalHomepageActivity.class, homepage(li[0]));
        // The "聊天" button shows that the friendship has loaded, so the blacklist tap is judged as
        // for a friend.
        waitFor("the chat button", () -> shows(page, "聊天"));
        tap(page.addBlackList);
        confirm();
        waitForToast("您已经将对方加入黑名单");
        // The store keeps blacklist entries as "owner>target" strings; the IM blacklist is updated
        // asynchronously, hence the wait that follows.
        assertTrue(store().blacklist.contains(me[0] + ">" + li[0]));
        waitFor("the IM blacklist", () -> RongCloud.isInBlacklist(me[0], li[0]));

        MySettingActivity settings = open(MySettingActivity.class);
        tap(settings.findViewById(R.id.black_list));
        BlackListActivity list = open(BlackListActivity.class, started(settings));
        waitFor("the blacklisted friend", () -> shows(list, "李四"));
        row(list, "李四").performLongClick();
        confirm();
        waitForToast("您已将对方移出黑名单");
        assertFalse(store().blacklist.contains(me[0] + ">" + li[0]));
        assertFalse(RongCloud.isInBlacklist(me[0], li[0]));
        assertFalse(shows(list, "李四"));
    }

    @Test
    public void circleGroupChatNoticeMembersAndRemark() throws Exception {
        String[] me = user("王老板"), li = user("李四");
        String circle = createCircle(me[0], "福鼎白茶圈", "140");
        // With join_status "0", li's join makes him a member at once, as the member list later
        // shows.
        post("circle/set_join_status", "circle_id", circle, "join_status", "0");
        post("circle/join", "circle_id", circle, "user_id", li[0]);
        // c is the store's own circle object, so later assertions read state the app's requests
        // have changed.
        Store.Circle c = store().circles.get(Integer.parseInt(circle));
        login(me);
        BusinessDetailActivity detail = open(BusinessDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class).putExtra("circle_id", circle));
        waitFor("the circle", () -> shows(detail, "福鼎白茶圈"));
        // On the owner's own circle this button starts the circle's group chat.
        tap(detail.findViewById(R.id.apply_joinin));
        TalkTogetherActivity chat = open(TalkTogetherActivity.class, started(detail));
        waitFor("the notice bar", () -> shows(chat, "公告信息："));

        tap(chat.commonRightImage2);
        Intent toInfo = started(chat);
        TalkTogetherInfoActivity info = open(TalkTogetherInfoActivity.class, toInfo);
        waitFor("the group info", () -> info.admin_id.equals(me[0]));
        tap(info.findViewById(R.id.common_right_text));
        Intent toEdit = started(info);
        EditGroupNoticeActivity edit = open(EditGroupNoticeActivity.class, toEdit);
        type(edit, R.id.edit_content, "本周六下午品茶会");
        tap(edit.findViewById(R.id.common_right_text));
        waitForToast("群公告更新成功");
        assertEquals("本周六下午品茶会", c.notice);
        // Each result is passed back by hand: the edit screen's result reaches info, which must
        // then start the next edit with the new notice.
        shadowOf(info).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        tap(info.findViewById(R.id.common_right_text));
        assertEquals("本周六下午品茶会", started(info).getStringExtra("notice"));
        // Leaving info sets its result, which is then handed to the chat so its notice bar shows
        // the new text.
        tap(info.findViewById(R.id.left_container));
        shadowOf(chat).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(shows(chat, "公告信息：本周六下午品茶会"));

        tap(chat.common_right_image1);
        GroupMemberActivity members = open(GroupMemberActivity.class, started(chat));
        waitFor("the members", () -> shows(members, "李四") && shows(members, "编辑"));
        // The first tap enters edit mode; the second, with nobody checked, only gets the reminder
        // toast.
        tap(members.findViewById(R.id.common_right_text));
        tap(members.findViewById(R.id.common_right_text));
        waitForToast("提示还没有选中要删除的成员");
        tap(row(members, "李四").findViewById(R.id.check_img));
        tap(members.findViewById(R.id.common_right_text));
        confirm();
        waitForToast("删除成功");
        // The member is gone from the store before the list is checked, which refreshes later.
        assertFalse(c.members.containsKey(Integer.parseInt(li[0])));
        waitFor("the list without the member", () -> !shows(members, "李四"));

        tap(row(members, "王老板").findViewById(R.id.set_temp_name));
        EditRemarkNameActivity remark = open(EditRemarkNameActivity.class, started(members));
        type(remark, R.id.edit_name, "白茶掌柜");
        tap(remark.findViewById(R.id.common_right_text));
        waitForToast("备注名修改成功");
        // A member's remark name is stored as the value of the circle's member map under that
        // member's id.
        assertEquals("白茶掌柜", c.members.get(Integer.parseInt(me[0])));
    }

    @Test
    public void messageTabListsConversationsContactsByInitialAndBadges() throws Exception {
        String[] me = user("王老板"), zhang = user("张三"), li = user("李四");
        befriend(me[0], zhang[0]);
        befriend(me[0], li[0]);
        NavigationActivity nav = login(me);
        // The private message is sent only once the friends' info has loaded, so the conversation
        // row shows the name 李四.
        waitFor("the friends' names", () -> nav.myUserInfoMap.containsKey(li[0]));
        RongCloud.sendPrivateMessage(li[0], me[0], "王总好");
        String circle = createCircle(zhang[0], "昆明鲜花圈", "2");
        post("circle/set_join_status", "circle_id", circle, "join_status", "0");
        post("circle/join", "circle_id", circle, "user_id", me[0]);
        // The circle's group message gives me a group conversation whose title must become the
        // circle's name.
        RongCloud.sendGroupMessage(zhang[0], circle, "鲜花到了");
        MessageFragment tab = messageTab(nav);
        waitFor("the conversation", () -> shows(nav, "李四"));
        long[] shown = {0};
        // The group's name may arrive after the conversation is listed, so the tab is reloaded by
        // pause and resume at most once every 300 ms until it shows; shown starts at 0, so the
        // first check reloads at once.
        waitFor("the circle's name on its group conversation", () -> {
            if (System.currentTimeMillis() - shown[0] > 300) {
                shown[0] = System.currentTimeMillis();
                main.pause().resume();
            }
            return shows(nav, "昆明鲜花圈");
        });
        tap(tab.getView().findViewById(R.id.contacts_tab));
        waitFor("the contacts", () -> shows(nav, "张三"));
        List<String> contacts = texts(tab.getView().findViewById(R.id.contacts_list));
        // Contacts are grouped under initial letters: the header L comes before 李四 and Z before
        // 张三, and the L group comes first.
        assertTrue(contacts.toString(), contacts.indexOf("L") < contacts.indexOf("李四")
                && contacts.indexOf("李四") < contacts.indexOf("Z") && contacts.indexOf("Z") < contacts.indexOf("张三"));

        tap(tab.getView().findViewById(R.id.conversation_tab));
        View badge = tab.getView().findViewById(R.id.system_message_badge);
        assertFalse(badge.isShown());
        // A silent push of type "5" raises the system-message badge without a notification.
        push(me[0], "5", 1);
        waitFor("the badge", badge::isShown);
        tap(tab.getView().findViewById(R.id.system_message));
        assertEquals(SystemMessageActivity.class.getName(), started(nav).getComponent().getClassName());
        // Returning from the system messages and resuming clears the badge.
        main.pause().resume();
        assertFalse(badge.isShown());
    }

    @Test
    public void tappedPushOpensTheScreenOfItsType() throws Exception {
        String[] me = user("王老板"), li = user("李四");
        post("social/add_friends", "user_id", li[0], "friends_id", me[0], "info", "我是李四");
        login(me);
        // A non-silent push of type "1" records a new-friend flag and posts a notification.
        assertTrue(push(me[0], "1", 0));
        assertEquals("1", BaseApplication.basePreferences.getISHAVENEWFRIEND());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        // Sending the notification's PendingIntent starts an activity only later, so the test
        // waits for it before taking it.
        waitFor("the tap to reach the app", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap routes through the main screen, which in turn starts the new-friend list.
        NavigationActivity nav = open(NavigationActivity.class, route);
        NewFriendActivity list = open(NewFriendActivity.class, started(nav));
        waitFor("the request", () -> shows(list, "李四"));
        tap(row(list, "李四").findViewById(R.id.accept));
        waitForToast("添加成功");
    }

    // ---- users, relations and the screens a job starts from ----

    /** A registered user with this nick name: {uid, phone}. */
    private String[] user(String nick) throws Exception {
        // Each user gets a fresh phone number; the phone is returned too because storeLogin needs
        // it.
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "140");
        post("user/update", "user_id", uid, "field", "nick_name", "value", nick);
        return new String[]{uid, phone};
    }

    private void befriend(String a, String b) throws Exception {
        // b accepts a's request with status "1" and an empty reason, so the request must be made
        // first.
        post("social/add_friends", "user_id", a, "friends_id", b, "info", "你好");
        post("social/handle", "user_id", b, "friends_id", a, "status", "1", "sake", "");
    }

    /**
     * Scans every stored request and returns the last one from this user to that one, or null when
     * there is none.
     */
    private Store.FriendRequest request(String from, String to) {
        Store.FriendRequest found = null;
        for (Store.FriendRequest q : store().friendRequests.values()) {
            if (q.from == Integer.parseInt(from) && q.to == Integer.parseInt(to)) found = q;
        }
        return found;
    }

    /** LoginActivity logs the stored user in (IM connected) and opens the main screen. */
    private NavigationActivity login(String[] user) {
        storeLogin(user[0], user[1]);
        // start rather than open, so the controller is kept in main for pause and resume.
        main = start(NavigationActivity.class, launch());
        return main.get();
    }

    private Intent homepage(String owner) {
        return new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("owner_id", owner);
    }

    /** The chat a friend's homepage opens with "聊天". */
    private Intent homepageChat(String friend) {
        // On a friend's homepage the add-friend button reads "聊天" and starts the chat instead.
        PersonalHomepageActivity page = open(PersonalHomepageActivity.class, homepage(friend));
        waitFor("the chat button", () -> shows(page, "聊天"));
        tap(page.addFriend);
        return started(page);
    }

    private TalkTogetherActivity chat(Intent intent) {
        TalkTogetherActivity chat = open(TalkTogetherActivity.class, intent);
        waitFor("the friendship check", () -> chat.relation_id.equals("1"));
        return chat;
    }

    /**
     * Target ids of the user's private conversations, as the IM library lists them.
     */
    private List<String> conversations() {
        List<String> ids = new java.util.ArrayList<>();
        for (Conversation c : RongIM.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)) {
            ids.add(c.getTargetId());
        }
        return ids;
    }

    private void send(Activity chat, String text) {
        // The chat's input and send button are taken as the first EditText and the first Button
        // found depth-first under the conversation's root view.
        View root = chat.findViewById(R.id.conversation).getRootView();
        ((EditText) find(root, v -> v instanceof EditText)).setText(text);
        tap(find(root, v -> v instanceof Button));
    }

    /** The push service hands a message of this type to the user's device (passThrough 1: silently). */
    private boolean push(String uid, String type, int passThrough) {
        // The alias addresses the push to uid's device; notifyId comes from the type, so pushes of
        // different types get different ids, and the type also goes in the extras the app reads.
        MiPushMessage m = new MiPushMessage();
        m.setAlias(uid);
        m.setTitle("业务圈");
        m.setDescription("您有一条新消息");
        m.setPassThrough(passThrough);
        m.setNotifyId(Integer.parseInt(type));
        m.setExtra(Collections.singletonMap("type", type));
        boolean delivered = MiPushDeviceService.deliver(RuntimeEnvironment.getApplication(), m);
        // Idling the main looper runs the handlers the delivery posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return delivered;
    }

    private View find(View view, Predicate<View> which) {
        // Depth-first search in pre-order: the view itself is tested before its children, and null
        // is returned when nothing matches.
        if (which.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }
}
