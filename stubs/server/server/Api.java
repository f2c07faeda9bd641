// The small working replacement for the app's backend server (the app's real server can't be had
// here): the JSON API under /index.php/interfaces/..., one case per path the app's request classes
// (com.belrivel.app.conn) name, taking their public fields as parameters.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers {"code","message","data"}; code "200" is success, any other code carries the message the
 * app shows. Callers hold the store's lock.
 */
class Api {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Rows per page for circle/lists, index/unread_circles and search/circle; slice and paged take
     * it as their size.
     */
    static final int PAGE = 10;
    /**
     * Rows per page for circle/my_in, my_collect and my_create, which all go through circleRows.
     */
    static final int MY_PAGE = 50;
    /**
     * Indexed by a user's privacy status "1".."3". userGet clamps the index into 1..3, so the
     * empty first entry is never picked: a stored "0" shows the label for 1 and a "9" shows the
     * label for 3.
     */
    static final String[] PRIVACY_LABELS = {"", "对所有人公开", "对朋友公开", "只对自己"};

    /** A refusal: the handler stops and the app gets this code and message. */
    static class Fail extends RuntimeException {
        /**
         * The answer's "code": fail gives "400", and vipTime gives "422", which handle answers
         * with an extra circle_count.
         */
        final String code;

        /**
         * The message becomes the answer's "message", the text the app shows to the user.
         */
        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The shared data store. Every handler reads and changes it directly, so the caller's lock
     * must be held for the whole of handle.
     */
    private final Store s;

    Api(Store store) {
        this.s = store;
    }

    /**
     * Builds a JSON object from alternating keys and values: obj("a", 1, "b", 2) gives
     * {"a":1,"b":2}. The LinkedHashMap keeps the fields in the listed order. A key that is not a
     * String throws ClassCastException, and an odd number of arguments throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * A success answer with code "200". When data is null the "data" field is left out rather than
     * sent as null.
     */
    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = obj("code", "200", "message", message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw fail(...)" and the
     * compiler sees that the path ends there.
     */
    static Fail fail(String message) {
        return new Fail("400", message);
    }

    /**
     * The guard the handlers use: a false condition stops the handler with a 400 answer carrying
     * the message. Nothing after the check runs, so checks placed before any write leave the store
     * unchanged on refusal.
     */
    static void check(boolean ok, String message) {
        if (!ok) {
            throw fail(message);
        }
    }

    /**
     * Handles one request, where name is the interface path, such as "auth/login". A Fail becomes
     * a {code, message} answer, and any other exception passes to the caller. For a 422 the circle
     * count of the user_id parameter is added as data, so the app still learns the user's circle
     * count when vip_time refuses.
     */
    Object handle(String name, BackendServer.Request r) {
        try {
            return route(name, r);
        } catch (Fail f) {
            Map<String, Object> m = obj("code", f.code, "message", f.getMessage());
            if (f.code.equals("422")) {
                m.put("data", obj("circle_count", String.valueOf(s.circleCount(Store.toInt(r.param("user_id"))))));
            }
            return m;
        }
    }

    /**
     * Maps each interface path to its handler, passing request parameters under the names the app
     * sends. A path that is not listed gets a 404 answer that is returned rather than thrown, so
     * handle passes it through unchanged.
     */
    private Object route(String name, BackendServer.Request r) {
        switch (name) {
            // ---- accounts ----
            case "auth/send_sms": return sendSms(r.param("phone"), r.param("type"));
            case "auth/register": return register(r);
            case "auth/login": return login(r.param("phone"), r.param("user_pass"));
            case "auth/sms_login": return smsLogin(r.param("phone"), r.param("sms_code"));
            case "auth/find_pass": return findPass(r.param("phone"), r.param("sms_code"));
            case "auth/reset_pass": return resetPass(r.param("user_id"), r.param("new_pass"));
            case "auth/update_pass": return updatePass(r.param("phone"), r.param("sms_code"), r.param("user_pass"));
            case "auth/update_phone": return updatePhone(r);
            case "auth/version": return authVersion(r.param("version"));
            // ---- about ----
            case "about/contact": return ok("", obj("tel", s.contact[0], "qq", s.contact[1], "qq_group", s.contact[2], "email", s.contact[3]));
            case "about/feedback": return feedback(r.param("user_id"), r.param("content"));
            case "about/versions": return ok("您是最新版本", obj("version_code", s.version[0], "version_name", s.version[1], "url", s.version[2]));
            // ---- users ----
            case "user/get": return userGet(r.param("user_id"));
            case "user/home_page": return homePage(r.param("user_id"), r.param("visitor_id"));
            case "user/get_nick_name_avatar": return ok("", userInfo(needUser(r.param("user_id"))));
            case "user/get_friends_nick_name_avatar": return friendsNickAvatar(r.param("user_id"));
            case "user/update": return userUpdate(r.param("user_id"), r.param("field"), r.param("value"));
            case "user/privacy": return privacy(r);
            case "user/vip_time": return vipTime(r.param("user_id"));
            // Answers the user's three notification switches as they are stored; inform/set only
            // ever writes "0" or "1" into them.
            case "inform/get": {
                Store.User u = needUser(r.param("user_id"));
                return ok("", obj("takein", u.takein, "voice", u.voice, "shake", u.shake));
            }
            case "inform/set": return informSet(r);
            // ---- friends ----
            case "social/add_friends": return addFriends(r.param("user_id"), r.param("friends_id"), r.param("info"));
            case "social/handle": return socialHandle(r);
            case "social/del_friends": return delFriends(r.param("user_id"), r.param("friends_id"));
            case "social/friends_info_delete": return friendsInfoDelete(r.param("relation_id"));
            case "social/new_friends": return newFriends(r.param("user_id"));
            case "social/contacts": return contacts(r.param("user_id"));
            case "social/is_friends": return isFriends(r.param("user_id"), r.param("friends_id"));
            case "social/remark": return socialRemark(r.param("user_id"), r.param("friends_id"), r.param("remark_name"));
            case "social/refuse_lists": return refuseLists(r.param("type"));
            case "black_list/add": return blackListAdd(r.param("user_id"), r.param("friends_id"));
            case "black_list/remove": return blackListRemove(r.param("user_id"), r.param("friends_id"));
            case "black_list/lists": return blackListLists(r.param("user_id"));
            // ---- categories, regions, home ----
            case "category/lists": return categoryLists();
            case "category/get": return categoryGet(r.param("category_id"));
            case "region/name_to_id": return nameToId(r.param("region_name"));
            case "index/hot_city": return hotCity();
            case "index/index": return homeIndex(r.param("user_id"), r.param("region_id"));
            case "index/circles": return indexCircles(r.param("region_id"), r.param("user_id"));
            case "index/unread_circles": return unreadCircles(r.param("user_id"), r.param("region_id"), r.param("page"));
            case "circle/order_lists": return orderLists();
            // ---- circles ----
            case "circle/lists": return circleLists(r);
            case "circle/info": return circleInfo(r.param("circle_id"), r.param("user_id"));
            case "circle/view": return circleView(r.param("circle_id"));
            case "circle/create": return circleCreate(r);
            case "circle/update": return circleUpdate(r);
            case "circle/destroy": return circleDestroy(r.param("circle_id"));
            case "circle/activate": return circleActivate(r.param("circle_id"), r.param("user_id"));
            case "circle/push": return circlePush(r.param("user_id"), r.param("circle_id"));
            case "circle/set_join_status": return setJoinStatus(r.param("circle_id"), r.param("join_status"));
            case "circle/get_name_cover": {
                Store.Circle c = needCircle(r.param("circle_id"));
                return ok("", obj("circle_id", str(c.id), "title", c.title, "cover", c.cover));
            }
            case "circle/get_user_name_cover": return userNameCover(r.param("user_id"));
            case "circle/my_in": return myIn(r.param("user_id"), r.param("page"));
            case "circle/my_collect": return myCollect(r.param("user_id"), r.param("page"));
            case "circle/my_create": return myCreate(r.param("user_id"), r.param("page"));
            case "circle/join": return circleJoin(r.param("circle_id"), r.param("user_id"));
            case "circle/apply": return circleApply(r.param("circle_id"), r.param("user_id"), r.param("info"));
            case "circle/quit": return circleQuit(r.param("user_id"), r.param("circle_id"));
            case "circle/reply": return circleReply(r.param("user_id"));
            case "circle/join_lists": return joinLists(r.param("user_id"));
            case "circle/handle": return circleHandle(r);
            case "circle/circle_info_delete": return applicationDelete(r.param("info_id"));
            case "circle/collect": return collect(r.param("user_id"), r.param("circle_id"));
            case "circle/collect_clear": return collectClear(r.param("user_id"));
            case "circle/praise": return praise(r.param("user_id"), r.param("circle_id"));
            // ---- comments ----
            case "circle/comments": return circleComments(r.param("circle_id"));
            case "circle/comments_del": return commentDel(r.param("id"));
            case "comments/commit": return commentCommit(r);
            case "comments/my": return commentsMy(r.param("user_id"));
            case "comments/delete": return commentsDelete(r.param("user_id"), r.param("comments_id"));
            case "comments/detail": return commentsDetail(r.param("comment_id"));
            // ---- groups (group id = circle id) ----
            case "group/get_notice": {
                // is_in is "1" when user_id is a key of the circle's member map; a group id is the
                // circle id.
                Store.Circle c = needCircle(r.param("circle_id"));
                return ok("", obj("notice", c.notice, "is_in", flag(c.members.containsKey(Store.toInt(r.param("user_id"))))));
            }
            case "group/get_info": return groupInfo(r.param("circle_id"));
            case "group/peoples": return groupPeoples(r.param("circle_id"));
            case "group/remark": return groupRemark(r.param("circle_id"), r.param("user_id"), r.param("remark_name"));
            case "group/remove": return groupRemove(r.param("circle_id"), r.param("user_id"));
            case "group/update_notice": {
                Store.Circle c = needCircle(r.param("circle_id"));
                // The notice is checked after trimming, so text made only of spaces is refused,
                // and the trimmed text is what gets stored.
                check(!r.param("notice").trim().isEmpty(), "公告内容不能为空");
                c.notice = r.param("notice").trim();
                return ok("公告已更新", null);
            }
            // ---- photos ----
            case "photos/create": return photosCreate(r.param("user_id"), r.param("pic_url"));
            case "photos/destroy": return photosDestroy(r.param("photos_id"));
            case "photos/lists": return photosLists(r.param("user_id"), r.param("num"));
            // ---- reports ----
            case "report/commit": return reportCommit(r);
            case "report/lists": return reportLists(r.param("user_id"));
            case "report/detail": return reportDetail(r.param("report_id"));
            case "report/delete": {
                // Map.remove returns the removed report or null, so this one call both deletes the
                // report and tells whether the id existed.
                check(s.reports.remove(Store.toInt(r.param("report_id"))) != null, "该举报不存在");
                return ok("删除成功", null);
            }
            // ---- system messages ----
            case "message/system_lists": return systemLists(r.param("user_id"));
            case "message/system_del": return systemDel(r.param("user_id"), r.param("notice_id"));
            // ---- search ----
            case "search/circle": return searchCircle(r);
            case "search/hot": return searchHot();
            case "search/user": return searchUser(r.param("keywords"));
            // ---- VIP, help ----
            case "pricing/lists": return pricingLists();
            case "orders/create": return ordersCreate(r.param("user_id"), r.param("type"), r.param("pricing_id"));
            case "support/lists": {
                // Each help row is read by position, as {id, title} from its first two entries.
                List<Object> list = new ArrayList<>();
                for (String[] h : s.help) {
                    list.add(obj("id", h[0], "title", h[1]));
                }
                return ok("", list);
            }
            default:
                // An unknown path is answered with a plain 404 map, not a Fail.
                return obj("code", "404", "message", "接口不存在");
        }
    }

    // ================= helpers =================

    static String str(int i) {
        // Ids and counts go out as strings, the form the app reads them in.
        return String.valueOf(i);
    }

    static String flag(boolean b) {
        // Booleans are sent as the strings "1" and "0".
        return b ? "1" : "0";
    }

    Store.User needUser(String id) {
        // A missing user ends the request with the 400 answer "用户不存在". Handlers that take a user
        // by id call this before any write.
        Store.User u = s.user(id);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    /** A circle that exists and is not destroyed. */
    Store.Circle needCircle(String id) {
        // A null from s.circle ends the request with the 400 answer "该圈暂未开放".
        Store.Circle c = s.circle(id);
        if (c == null) {
            throw fail("该圈暂未开放");
        }
        return c;
    }

    /** Circles people may look at, praise, follow and comment on: normal, VIP, inactive. */
    static boolean open(Store.Circle c) {
        // The status strings are compared exactly; any other status, an empty one included, counts
        // as not open.
        return c.status.equals("1") || c.status.equals("2") || c.status.equals("3");
    }

    Map<String, Object> userInfo(Store.User u) {
        // The three-field user block (id, nick name, avatar) that many answers embed.
        return obj("user_id", str(u.id), "nick_name", u.nick_name, "avatar", u.avatar);
    }

    /** The fields every circle list row reads, with the viewer's flags; userKey names the owner block. */
    Map<String, Object> circleItem(Store.Circle c, int viewer, String userKey) {
        // The owner is looked up in s.users directly. The counts are the sizes of the circle's
        // sets and member map. The three is_* flags are for viewer, so a viewer id found in none
        // of them, such as 0 for no user, gets "0" for all three. userKey is "userInfo" for the
        // index and search lists and "user_info" for the my_* lists.
        Store.User owner = s.users.get(c.owner);
        return obj("id", str(c.id), "user_id", str(c.owner), "title", c.title, "cover", c.cover,
                "create_time", c.create_time, "collect", str(c.collects.size()), "praise", str(c.praises.size()),
                "people", str(c.members.size()), "top_people", str(c.top_people), "status", c.status,
                "is_in", flag(c.members.containsKey(viewer)), "is_collect", flag(c.collects.contains(viewer)),
                "is_praise", flag(c.praises.contains(viewer)), userKey, userInfo(owner));
    }

    static int page(String p) {
        // Any page below 1 becomes 1, so slice is never handed a negative start.
        int n = Store.toInt(p);
        return n < 1 ? 1 : n;
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        // Returns a subList view holding one page, and the page must be 1 or more. With 23 items
        // and a size of 10, page 3 gives items 20..22. Page 5 starts at min(40, 23) = 23 and gives
        // an empty list instead of an error.
        int from = Math.min((page - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    /** Pushed circles first (latest push first), then the newest. */
    static final Comparator<Store.Circle> DEFAULT_ORDER = Comparator
            .comparingLong((Store.Circle c) -> -c.push_time)
            .thenComparingLong(c -> -c.created)
            .thenComparingInt(c -> -c.id);

    /**
     * Newest first by created time, with the larger id first on equal times, so two circles
     * compare equal only when they share an id. DEFAULT_ORDER above ends with the same tie-break.
     */
    static final Comparator<Store.Circle> NEWEST = Comparator
            .comparingLong((Store.Circle c) -> -c.created).thenComparingInt(c -> -c.id);

    static boolean validPhone(String phone) {
        // matches must cover the whole string: exactly 11 digits starting with 1. "13800000000"
        // passes, while "+8613800000000" or a 10-digit number fails.
        return phone.matches("1\\d{10}");
    }

    static boolean validPass(String pass) {
        // The length counts chars, spaces included: "abc12" (5 chars) fails, "abc123" passes, and
        // six spaces fail the blank check.
        return !pass.trim().isEmpty() && pass.length() >= 6 && pass.length() <= 15;
    }

    // ================= accounts =================

    private Object sendSms(String phone, String type) {
        // The types are the codes the other handlers use: 1 for sms_login, 2 for register, 3 for
        // find_pass, 4 for update_pass, and 5 and 6 for the old and the new phone in update_phone.
        // Types 2 and 6 are for a phone that must not be registered yet; the other types need a
        // registered phone.
        check(validPhone(phone), "请输入正确的手机号码");
        check(type.matches("[1-6]"), "验证码类型错误");
        boolean registered = s.userByPhone(phone) != null;
        if (type.equals("2") || type.equals("6")) {
            check(!registered, "该手机号已注册");
        } else {
            check(registered, "该手机号未注册");
        }
        s.newSms(phone, type);
        return ok("验证码已发送", null);
    }

    private Object register(BackendServer.Request r) {
        // The checks run in order and all come before useSms, so a refusal on the password or the
        // city leaves the type-2 code usable for a second try.
        String phone = r.param("phone");
        check(validPhone(phone), "请输入正确的手机号码");
        check(s.userByPhone(phone) == null, "该手机号已注册");
        check(s.smsMatches(phone, "2", r.param("sms_code")), "验证码错误或已过期");
        check(validPass(r.param("user_pass")), "请输入6-15位密码");
        Store.Region region = s.regions.get(r.param("area_id"));
        // A region of kind "P" is refused, so area_id must name a region of another kind, such as
        // the "C" regions nameToId also searches.
        check(region != null && !region.kind.equals("P"), "请选择城市");
        s.useSms(phone, "2");
        Store.User u = new Store.User();
        u.id = s.newId();
        u.phone = phone;
        u.passHash = Store.hash(r.param("user_pass"));
        u.area_id = region.id;
        // the IM service's token for this user (the RongCloud stand-in's form: "rc:" + base64url of the id)
        u.token = "rc:" + java.util.Base64.getUrlEncoder().withoutPadding()
                .encodeToString(String.valueOf(u.id).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        u.create_time = Store.now();
        s.users.put(u.id, u);
        return ok("注册成功", obj("user_id", str(u.id), "phone", phone));
    }

    private Object login(String phone, String pass) {
        // An unknown phone and a wrong password get different messages. The password sent is
        // compared with the stored one only after both have gone through Store.hash.
        Store.User u = s.userByPhone(phone);
        check(u != null, "该手机号未注册");
        check(u.passHash.equals(Store.hash(pass)), "密码错误");
        return ok("登录成功", obj("user_id", str(u.id)));
    }

    private Object smsLogin(String phone, String code) {
        // Needs a type-1 code. The code is used up only after it matches, so a wrong code does not
        // spend it.
        Store.User u = s.userByPhone(phone);
        check(u != null, "该手机号未注册");
        check(s.smsMatches(phone, "1", code), "验证码错误或已过期");
        s.useSms(phone, "1");
        return ok("登录成功", obj("user_id", str(u.id)));
    }

    private Object findPass(String phone, String code) {
        // Uses up the type-3 code and opens a reset window for this user id lasting 30 * 60 * 1000
        // = 1,800,000 ms, which resetPass reads. A second find_pass moves the window's end later.
        Store.User u = s.userByPhone(phone);
        check(u != null, "该手机号未注册");
        check(s.smsMatches(phone, "3", code), "验证码错误或已过期");
        s.useSms(phone, "3");
        s.resetAllowed.put(u.id, System.currentTimeMillis() + 30 * 60 * 1000);
        return ok("验证成功", obj("user_id", str(u.id)));
    }

    private Object resetPass(String userId, String pass) {
        // The reset is refused unless find_pass ran within the last 30 minutes. The window is
        // removed only after the new password passes validPass, so a too-short password can be
        // retried. After a successful reset, the next reset needs a fresh find_pass.
        Store.User u = needUser(userId);
        Long until = s.resetAllowed.get(u.id);
        check(until != null && until > System.currentTimeMillis(), "请先验证手机号");
        check(validPass(pass), "请输入6-15位密码");
        s.resetAllowed.remove(u.id);
        u.passHash = Store.hash(pass);
        return ok("密码重置成功", null);
    }

    private Object updatePass(String phone, String code, String pass) {
        // Sets a new password with a type-4 code and no old password. The code is used up only
        // once every check has passed.
        Store.User u = s.userByPhone(phone);
        check(u != null, "该手机号未注册");
        check(s.smsMatches(phone, "4", code), "验证码错误或已过期");
        check(validPass(pass), "请输入6-15位密码");
        s.useSms(phone, "4");
        u.passHash = Store.hash(pass);
        return ok("密码修改成功", null);
    }

    private Object updatePhone(BackendServer.Request r) {
        // Both codes are checked before either is used up, so when the new phone's code is wrong
        // the old phone's type-5 code stays usable. The phone parameter must equal the user's
        // current login phone.
        Store.User u = needUser(r.param("user_id"));
        String phone = r.param("phone");
        String newPhone = r.param("new_phone");
        check(u.phone.equals(phone), "原手机号不正确");
        check(s.smsMatches(phone, "5", r.param("sms_code")), "原手机验证码错误或已过期");
        check(validPhone(newPhone), "请输入正确的新手机号");
        check(s.userByPhone(newPhone) == null, "该手机号已注册");
        check(s.smsMatches(newPhone, "6", r.param("new_sms_code")), "新手机验证码错误或已过期");
        s.useSms(phone, "5");
        s.useSms(newPhone, "6");
        u.phone = newPhone;
        return ok("更改成功", null);
    }

    private Object authVersion(String version) {
        // s.version holds the latest version code, its text, the download URL and a lower bound
        // code. With latest 5 and bound 3, a reported 2 gets constraint "1" and a reported 4 gets
        // "0". A reported 5, or an empty URL, falls through to the 204 answer.
        int latest = Store.toInt(s.version[0]);
        int reported = Store.toInt(version);
        if (!s.version[2].isEmpty() && reported < latest) {
            String constraint = reported < Store.toInt(s.version[3]) ? "1" : "0";
            return obj("code", "200", "message", "", "constraint", constraint, "info", s.version[1], "url", s.version[2]);
        }
        // Not 200 (an up-to-date answer) and not 422 (that would reach onSuccess with no fields).
        return obj("code", "204", "message", "");
    }

    private Object feedback(String userId, String content) {
        // Blank content is refused, but the stored text keeps its original spacing. Each entry is
        // {user id, content, time}.
        Store.User u = needUser(userId);
        check(!content.trim().isEmpty(), "反馈内容不能为空");
        s.feedback.add(new String[]{str(u.id), content, Store.now()});
        return ok("谢谢您的反馈", null);
    }

    // ================= users =================

    private Object userGet(String userId) {
        // One privacy label covers both phone and email. The answer also carries the IM token made
        // at registration, and the province and city the store derives from area_id.
        Store.User u = needUser(userId);
        String label = PRIVACY_LABELS[Math.max(1, Math.min(3, Store.toInt(u.privacy)))];
        Map<String, Object> d = obj("user_id", str(u.id), "nick_name", u.nick_name, "avatar", u.avatar,
                "level", u.level, "area_id", u.area_id, "province", s.province(u.area_id), "city", s.city(u.area_id),
                "self_sign", u.self_sign, "phone", u.phone, "email", u.email, "sex", u.sex, "intro", u.intro,
                "role_id", s.roleId(u), "token", u.token,
                "inform", obj("takein", u.takein, "voice", u.voice, "shake", u.shake),
                "privacy", obj("phone", label, "email", label));
        return ok("", d);
    }

    private Object homePage(String userId, String visitorId) {
        // friends_status is "-1" on the user's own page and otherwise the store's relation from
        // visitor to owner; is_friends is "1" only for relation "1". The phone field is the
        // contact phone set through user/privacy, not the login phone.
        Store.User u = needUser(userId);
        int visitor = Store.toInt(visitorId);
        String rel = visitor == u.id ? "-1" : s.relation(visitor, u.id);
        List<Object> circles = new ArrayList<>();
        List<Store.Circle> own = new ArrayList<>();
        for (Store.Circle c : s.circles.values()) {
            if (!c.destroyed && c.owner == u.id && s.live(c)) {
                own.add(c);
            }
        }
        own.sort(NEWEST);
        for (Store.Circle c : own) {
            // comments_num counts every comment of the circle, replies included, by scanning all
            // comments once for each listed circle.
            int n = 0;
            for (Store.Comment m : s.comments.values()) {
                if (m.circle == c.id) {
                    n++;
                }
            }
            circles.add(obj("id", str(c.id), "title", c.title, "cover", c.cover, "create_time", c.create_time,
                    "people", str(c.members.size()), "top_people", str(c.top_people), "comments_num", str(n),
                    "praise", str(c.praises.size()), "is_praise", flag(c.praises.contains(visitor))));
        }
        Map<String, Object> d = obj("user_id", str(u.id), "nick_name", u.nick_name, "avatar", u.avatar, "sex", u.sex,
                "role_id", s.roleId(u), "level", u.level, "intro", u.intro, "self_sign", u.self_sign,
                "province", s.province(u.area_id), "city", s.city(u.area_id), "phone", u.contact_phone,
                "email", u.email, "privacy", u.privacy, "friends_status", rel, "is_friends", flag(rel.equals("1")),
                "circle", circles);
        return ok("", d);
    }

    /** Friends and blacklisted friends of the user, with the relation (1 or 4) as status. */
    private Object friendsNickAvatar(String userId) {
        // The self check keeps the user out of the list without asking the store for a user's
        // relation to itself.
        Store.User u = needUser(userId);
        List<Object> list = new ArrayList<>();
        for (Store.User o : s.users.values()) {
            String rel = o.id == u.id ? "-1" : s.relation(u.id, o.id);
            if (rel.equals("1") || rel.equals("4")) {
                Map<String, Object> m = userInfo(o);
                m.put("status", rel);
                list.add(m);
            }
        }
        return ok("", list);
    }

    private Object userUpdate(String userId, String field, String value) {
        // Only the listed fields can change, and any other field name is refused. A nick name is
        // trimmed and must not be blank, and sex must be "0" or "1". avatar, self_sign and intro
        // are stored as sent.
        Store.User u = needUser(userId);
        switch (field) {
            case "nick_name":
                check(!value.trim().isEmpty(), "昵称不能为空");
                u.nick_name = value.trim();
                break;
            case "avatar":
                u.avatar = value;
                break;
            case "self_sign":
                u.self_sign = value;
                break;
            case "intro":
                u.intro = value;
                break;
            case "sex":
                check(value.equals("0") || value.equals("1"), "性别错误");
                u.sex = value;
                break;
            case "area_id":
                check(s.regions.containsKey(value), "请选择城市");
                u.area_id = value;
                // A region change answers the new province and city, so the app can show them
                // without loading the user again.
                return ok("修改成功", obj("province", s.province(value), "city", s.city(value)));
            default:
                throw fail("不能修改该项");
        }
        return ok("修改成功", null);
    }

    private Object privacy(BackendServer.Request r) {
        // status must be a single 1, 2 or 3. The contact phone and email are stored as sent, with
        // no format check.
        Store.User u = needUser(r.param("user_id"));
        String status = r.param("status");
        check(status.matches("[123]"), "请选择公开范围");
        u.privacy = status;
        u.contact_phone = r.param("phone");
        u.email = r.param("email");
        return ok("设置成功", null);
    }

    private Object vipTime(String userId) {
        Store.User u = needUser(userId);
        // A user who is not a VIP gets code 422, which handle turns into an answer that also
        // carries circle_count.
        if (!s.isVip(u)) {
            throw new Fail("422", "您还不是VIP会员");
        }
        // Days left, rounded up. With 1.5 days left (129,600,000 ms), (129,600,000 + 86,399,999) /
        // 86,400,000 gives 2, and exactly one day left gives 1.
        long days = (u.vipUntil - System.currentTimeMillis() + 86_399_999L) / 86_400_000L;
        return ok("", obj("day", String.valueOf(days), "circle_count", str(s.circleCount(u.id))));
    }

    private Object informSet(BackendServer.Request r) {
        Store.User u = needUser(r.param("user_id"));
        // Each switch changes only when its value is exactly "0" or "1". Any other value leaves
        // that switch as it was, while the other switches still apply.
        if (r.param("takein").matches("[01]")) {
            u.takein = r.param("takein");
        }
        if (r.param("voice").matches("[01]")) {
            u.voice = r.param("voice");
        }
        if (r.param("shake").matches("[01]")) {
            u.shake = r.param("shake");
        }
        return ok("设置成功", null);
    }

    // ================= friends =================

    private Object addFriends(String userId, String friendId, String info) {
        // Blacklist entries are "a>b" strings, written when a blacklists b. An entry in either
        // direction blocks the request.
        Store.User u = needUser(userId);
        Store.User f = needUser(friendId);
        check(u.id != f.id, "不能添加自己为好友");
        check(!s.friends(u.id, f.id), "你们已经是好友了");
        check(!s.blacklist.contains(u.id + ">" + f.id) && !s.blacklist.contains(f.id + ">" + u.id), "无法添加对方为好友");
        Store.FriendRequest found = null;
        for (Store.FriendRequest q : s.friendRequests.values()) {
            if (q.from == u.id && q.to == f.id) {
                // An earlier request from u to f left at status 5 blocks every new request, even
                // when that request is marked deleted.
                check(!q.status.equals("5"), "对方拒绝添加您为好友");
                // A live request at status 0 or 2 is reused and reset to pending, so asking again
                // keeps a single row. When several match, the last one in iteration order wins.
                if (!q.deleted && (q.status.equals("0") || q.status.equals("2"))) {
                    found = q;
                }
            }
        }
        if (found == null) {
            found = new Store.FriendRequest();
            found.id = s.newId();
            found.from = u.id;
            found.to = f.id;
            s.friendRequests.put(found.id, found);
        }
        found.info = info;
        found.status = "0";
        found.sake = "";
        found.create_time = Store.now();
        return ok("好友申请已发送", null);
    }

    private Object socialHandle(BackendServer.Request r) {
        // u received the request from f. Status 1 accepts and adds the friendship; 2 and 5 refuse,
        // and 5 also makes addFriends refuse any later request from f to u.
        Store.User u = needUser(r.param("user_id"));
        Store.User f = needUser(r.param("friends_id"));
        String status = r.param("status");
        check(status.matches("[125]"), "操作类型错误");
        Store.FriendRequest pending = null;
        for (Store.FriendRequest q : s.friendRequests.values()) {
            if (q.from == f.id && q.to == u.id && q.status.equals("0")) {
                pending = q;
            }
        }
        check(pending != null, "没有待处理的好友申请");
        pending.status = status;
        pending.sake = r.param("sake");
        if (status.equals("1")) {
            s.friendships.add(Store.pair(u.id, f.id));
            return ok("已添加好友", null);
        }
        return ok("已拒绝", null);
    }

    private Object delFriends(String userId, String friendId) {
        // Blacklist entries in both directions are cleared as well, since black_list/add only
        // accepts friends.
        Store.User u = needUser(userId);
        Store.User f = needUser(friendId);
        check(s.friends(u.id, f.id), "你们还不是好友");
        s.friendships.remove(Store.pair(u.id, f.id));
        s.blacklist.remove(u.id + ">" + f.id);
        s.blacklist.remove(f.id + ">" + u.id);
        return ok("删除成功", null);
    }

    private Object friendsInfoDelete(String id) {
        // Marks the request deleted instead of removing it. The row then leaves new_friends, but
        // its status still counts in addFriends.
        Store.FriendRequest q = s.friendRequests.get(Store.toInt(id));
        check(q != null && !q.deleted, "该记录不存在");
        q.deleted = true;
        return ok("删除成功", null);
    }

    private Object newFriends(String userId) {
        Store.User u = needUser(userId);
        List<Store.FriendRequest> mine = new ArrayList<>();
        for (Store.FriendRequest q : s.friendRequests.values()) {
            // Requests count whether the user sent or received them.
            if (!q.deleted && (q.from == u.id || q.to == u.id)) {
                mine.add(q);
            }
        }
        // reversed turns the whole comparator around: descending create_time compared as strings,
        // then descending id.
        mine.sort(Comparator.comparing((Store.FriendRequest q) -> q.create_time).thenComparingInt(q -> q.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Store.FriendRequest q : mine) {
            boolean asked = q.from == u.id;
            Store.User other = s.users.get(asked ? q.to : q.from);
            // A pending request the user received shows as "3", so the app can offer accept and
            // refuse; a pending request the user sent stays "0".
            String status = q.status.equals("0") && !asked ? "3" : q.status;
            list.add(obj("id", str(q.id), "user_id", str(other.id), "status", status, "sake", q.sake,
                    "info", q.info, "create_time", q.create_time, "userInfo", userInfo(other)));
        }
        return ok("", list);
    }

    private Object contacts(String userId) {
        Store.User u = needUser(userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User o : s.users.values()) {
            if (o.id != u.id && s.friends(u.id, o.id)) {
                // A non-empty remark replaces the nick name, both as the shown name and as the
                // source of the index letter.
                String remark = s.remarks.get(u.id + ">" + o.id);
                String name = remark != null && !remark.isEmpty() ? remark : o.nick_name;
                list.add(obj("user_id", str(o.id), "nick_name", name, "avatar", o.avatar, "letter", Store.letter(name),
                        "province", s.province(o.area_id), "city", s.city(o.area_id), "role_id", s.roleId(o)));
            }
        }
        // "#" is compared as "ZZ", which sorts after every single capital letter, so those
        // contacts end the list. The sort is stable, so users under one letter keep the store's
        // order.
        list.sort(Comparator.comparing(m -> {
            String l = (String) m.get("letter");
            return l.equals("#") ? "ZZ" : l;
        }));
        return ok("", list);
    }

    private Object isFriends(String userId, String friendId) {
        Store.User u = needUser(userId);
        Store.User f = needUser(friendId);
        // relations is the store's relation from u to f, passed on unchanged.
        return ok("", obj("relations", s.relation(u.id, f.id), "friends", userInfo(f)));
    }

    private Object socialRemark(String userId, String friendId, String remark) {
        // The remark is stored trimmed under the key "u>f". An empty remark is accepted, and
        // contacts then falls back to the nick name.
        Store.User u = needUser(userId);
        Store.User f = needUser(friendId);
        check(s.friends(u.id, f.id), "你们还不是好友");
        s.remarks.put(u.id + ">" + f.id, remark.trim());
        return ok("备注成功", null);
    }

    private Object refuseLists(String type) {
        // The ids are positions in this filtered list, starting at 1, not stored ids, so they only
        // number the reasons of the type asked for.
        List<Object> list = new ArrayList<>();
        int i = 1;
        for (String[] q : s.refuseReasons) {
            if (q[0].equals(type)) {
                list.add(obj("id", str(i++), "message", q[1]));
            }
        }
        return ok("", list);
    }

    private Object blackListAdd(String userId, String friendId) {
        // Set.add returns false for an entry that is already there, which turns a duplicate into
        // the refusal.
        Store.User u = needUser(userId);
        Store.User f = needUser(friendId);
        check(u.id != f.id, "不能将自己加入黑名单");
        check(s.friends(u.id, f.id), "只能将好友加入黑名单");
        check(s.blacklist.add(u.id + ">" + f.id), "对方已在黑名单中");
        return ok("已加入黑名单", null);
    }

    private Object blackListRemove(String userId, String friendId) {
        Store.User u = needUser(userId);
        Store.User f = needUser(friendId);
        // Removes only u's entry about f; any entry f made about u stays.
        check(s.blacklist.remove(u.id + ">" + f.id), "对方不在黑名单中");
        return ok("已移出黑名单", null);
    }

    private Object blackListLists(String userId) {
        Store.User u = needUser(userId);
        List<Object> list = new ArrayList<>();
        for (String row : s.blacklist) {
            // The prefix includes '>', so user 1 does not match an entry such as "12>5".
            if (row.startsWith(u.id + ">")) {
                Store.User f = s.users.get(Store.toInt(row.substring(row.indexOf('>') + 1)));
                list.add(userInfo(f));
            }
        }
        return ok("", list);
    }

    // ================= categories, regions, home =================

    private List<Object> children(String parent) {
        // Goes one level only: the categories whose parent is the given id.
        List<Object> list = new ArrayList<>();
        for (Store.Category c : s.categories.values()) {
            if (c.parent.equals(parent)) {
                list.add(obj("id", c.id, "name", c.name));
            }
        }
        return list;
    }

    private Object categoryLists() {
        // Top-level categories are those with parent "0", each sent with its direct children.
        List<Object> list = new ArrayList<>();
        for (Store.Category c : s.categories.values()) {
            if (c.parent.equals("0")) {
                list.add(obj("id", c.id, "name", c.name, "child", children(c.id)));
            }
        }
        return ok("", list);
    }

    private Object categoryGet(String id) {
        Store.Category c = s.categories.get(id);
        check(c != null, "该分类不存在");
        return ok("", obj("id", c.id, "name", c.name, "child", children(c.id)));
    }

    private Object nameToId(String name) {
        // "全国" answers the fixed region 1 without a lookup.
        String n = name.trim();
        if (n.equals("全国")) {
            return ok("", obj("region_id", "1", "region_name", "全国"));
        }
        // Strips one trailing administrative suffix, so "广东省" becomes "广东" and "广西壮族自治区" becomes
        // "广西". Either the full name or the stripped name may match.
        String bare = n.replaceAll("(特别行政区|壮族自治区|回族自治区|维吾尔自治区|自治区|省|市)$", "");
        // Regions of kind "C" are searched before kind "P", so when both carry the matching name
        // the "C" region is answered.
        for (String kind : new String[]{"C", "P"}) {
            for (Store.Region g : s.regions.values()) {
                if (g.kind.equals(kind) && (g.name.equals(n) || g.name.equals(bare))) {
                    return ok("", obj("region_id", g.id, "region_name", g.name));
                }
            }
        }
        throw fail("暂未开通该地区");
    }

    private Object hotCity() {
        // The regions flagged hot, in the store's order.
        List<Object> list = new ArrayList<>();
        for (Store.Region g : s.regions.values()) {
            if (g.hot) {
                list.add(obj("region_id", g.id, "region_name", g.name));
            }
        }
        return ok("", list);
    }

    /** Pushed circles in the region (not the user's own), latest push first, one row a circle. */
    private List<Store.Circle> pushedCircles(int user, String region, boolean unreadOnly) {
        // Walks the pushes from the end so that later pushes come first. list.contains keeps one
        // row per circle, the one from its latest push.
        List<Store.Circle> list = new ArrayList<>();
        for (int i = s.pushes.size() - 1; i >= 0; i--) {
            Store.Push p = s.pushes.get(i);
            Store.Circle c = s.circles.get(p.circle);
            // Skips circles that are missing, destroyed or not open, the user's own, and those the
            // store's inRegion test rejects. With unreadOnly it also skips pushes the user has
            // read.
            if (c == null || c.destroyed || !open(c) || c.owner == user || list.contains(c)
                    || !s.inRegion(c.region_id, region) || (unreadOnly && p.readBy.contains(user))) {
                continue;
            }
            list.add(c);
        }
        return list;
    }

    private Object homeIndex(String userId, String regionId) {
        int user = Store.toInt(userId);
        List<Object> cats = new ArrayList<>();
        for (Store.Category c : s.categories.values()) {
            if (c.parent.equals("0")) {
                cats.add(obj("id", c.id, "name", c.name));
            }
        }
        List<Object> posters = new ArrayList<>();
        // Each poster row is read by position, and its picture address comes from
        // Pages.posterPicture for the poster id.
        for (String[] p : s.posters) {
            posters.add(obj("id", p[0], "type", p[1], "title", p[2], "content", p[3], "circle_id", p[4], "link", p[5],
                    "pic_url", Pages.posterPicture(p[0])));
        }
        // The search box hint is the most searched keyword, or "" before any search.
        String hint = s.keywords.isEmpty() ? "" : topKeywords(1).get(0);
        // isNewCirclesPush is "1" while at least one pushed circle in the region is unread by the
        // user.
        return ok("", obj("default_search_title", hint,
                "isNewCirclesPush", flag(!pushedCircles(user, regionId, true).isEmpty()),
                "categories", cats, "posters", posters));
    }

    private Object indexCircles(String regionId, String userId) {
        // The first 20 live circles of the region in DEFAULT_ORDER, with no paging.
        int user = Store.toInt(userId);
        List<Store.Circle> list = new ArrayList<>();
        for (Store.Circle c : s.circles.values()) {
            if (!c.destroyed && s.live(c) && s.inRegion(c.region_id, regionId)) {
                list.add(c);
            }
        }
        list.sort(DEFAULT_ORDER);
        List<Object> rows = new ArrayList<>();
        for (Store.Circle c : slice(list, 1, 20)) {
            rows.add(circleItem(c, user, "userInfo"));
        }
        return ok("", rows);
    }

    /**
     * The circles owners pushed to the region, newest push first and paged; the rows returned
     * count as read, which clears index/index isNewCirclesPush.
     */
    private Object unreadCircles(String userId, String regionId, String page) {
        // The circles come from all pushes, read or not, but only the circles on the returned page
        // are marked read.
        Store.User u = needUser(userId);
        List<Store.Circle> all = pushedCircles(u.id, regionId, false);
        int p = page(page);
        List<Object> rows = new ArrayList<>();
        for (Store.Circle c : slice(all, p, PAGE)) {
            // Every push of a returned circle is marked read, not only its latest, so no older
            // push of that circle still sets isNewCirclesPush.
            for (Store.Push push : s.pushes) {
                if (push.circle == c.id) {
                    push.readBy.add(u.id);
                }
            }
            Map<String, Object> m = circleItem(c, u.id, "userInfo");
            m.put("circle_id", str(c.id));
            rows.add(m);
        }
        return ok("", paged(all.size(), PAGE, p, rows));
    }

    static Map<String, Object> paged(int total, int size, int page, List<Object> rows) {
        // last_page is the page count rounded up, with a floor of 1: 23 rows of 10 give (23 + 9) /
        // 10 = 3, and 0 rows give 1.
        return obj("total", total, "per_page", size, "current_page", page,
                "last_page", Math.max(1, (total + size - 1) / size), "data", rows);
    }

    private Object orderLists() {
        // Each entry of s.orders is sent by position as {order_id, title}.
        List<Object> list = new ArrayList<>();
        for (String[] o : s.orders) {
            list.add(obj("order_id", o[0], "title", o[1]));
        }
        return ok("", list);
    }

    // ================= circles =================

    private boolean inCategory(Store.Circle c, String category) {
        // An empty or "0" category matches every circle. Otherwise a circle matches its own
        // category, or the parent of its category, one level up.
        if (category.isEmpty() || category.equals("0") || c.category_id.equals(category)) {
            return true;
        }
        Store.Category cat = s.categories.get(c.category_id);
        return cat != null && cat.parent.equals(category);
    }

    private Object circleLists(BackendServer.Request r) {
        int user = Store.toInt(r.param("user_id"));
        List<Store.Circle> list = new ArrayList<>();
        for (Store.Circle c : s.circles.values()) {
            if (!c.destroyed && s.live(c) && inCategory(c, r.param("category_id")) && s.inRegion(c.region_id, r.param("region_id"))) {
                list.add(c);
            }
        }
        Comparator<Store.Circle> order;
        // Order "1" is newest, "2" most praised, "3" most followed and "4" most members, each then
        // newest. Any other value uses DEFAULT_ORDER.
        switch (r.param("order")) {
            case "1": order = NEWEST; break;
            case "2": order = Comparator.comparingInt((Store.Circle c) -> -c.praises.size()).thenComparing(NEWEST); break;
            case "3": order = Comparator.comparingInt((Store.Circle c) -> -c.collects.size()).thenComparing(NEWEST); break;
            case "4": order = Comparator.comparingInt((Store.Circle c) -> -c.members.size()).thenComparing(NEWEST); break;
            default: order = DEFAULT_ORDER;
        }
        list.sort(order);
        int p = page(r.param("page"));
        List<Object> rows = new ArrayList<>();
        for (Store.Circle c : slice(list, p, PAGE)) {
            rows.add(circleItem(c, user, "userInfo"));
        }
        // total is the full count of matches, not the number of rows on this page.
        return ok("", paged(list.size(), PAGE, p, rows));
    }

    /** The viewer's refusal for good (application status 5) shows as join_status 5. */
    private boolean refusedForGood(Store.Circle c, int user) {
        // The deleted flag is not checked, so a refusal for good stays in force after
        // applicationDelete hides the row.
        for (Store.Application a : s.applications.values()) {
            if (a.circle == c.id && a.user == user && a.status.equals("5")) {
                return true;
            }
        }
        return false;
    }

    private Object circleInfo(String circleId, String userId) {
        Store.Circle c = needCircle(circleId);
        int viewer = Store.toInt(userId);
        // The owner may view a circle in any status; everyone else only an open one.
        check(open(c) || c.owner == viewer, "该圈暂未开放");
        Store.User owner = s.users.get(c.owner);
        List<Object> images = new ArrayList<>();
        for (String i : c.images) {
            images.add(obj("pic_url", i));
        }
        List<Object> urls = new ArrayList<>();
        for (String[] u : c.urls) {
            urls.add(obj("intro", u[0], "url", u[1]));
        }
        List<Store.Comment> top = new ArrayList<>();
        for (Store.Comment m : s.comments.values()) {
            if (m.circle == c.id && m.first == 0) {
                // Each top-level comment is put at the front, which reverses the store's order,
                // and the first five of that list are sent.
                top.add(0, m);
            }
        }
        List<Object> comments = new ArrayList<>();
        for (Store.Comment m : slice(top, 1, 5)) {
            Store.User a = s.users.get(m.user);
            comments.add(obj("id", str(m.id), "content", m.content, "create_time", m.create_time,
                    "role_id", s.roleId(a), "user_info", userInfo(a)));
        }
        Map<String, Object> d = obj("id", str(c.id), "user_id", str(c.owner), "title", c.title,
                "description", c.description, "cover", c.cover, "create_time", c.create_time, "status", c.status,
                "images", images, "circle_url", urls, "collect", str(c.collects.size()),
                "praise", str(c.praises.size()), "people", str(c.members.size()), "top_people", str(c.top_people),
                "is_praise", flag(c.praises.contains(viewer)), "is_collect", flag(c.collects.contains(viewer)),
                "is_in", flag(c.members.containsKey(viewer)),
                "join_status", refusedForGood(c, viewer) ? "5" : c.join_status,
                "user", obj("role_id", s.roleId(owner), "create_time", owner.create_time),
                "user_info", userInfo(owner), "comments", comments);
        return ok("", d);
    }

    private Object circleView(String circleId) {
        // Unlike circle/info, there is no open check here. The category name is empty when the
        // category no longer exists.
        Store.Circle c = needCircle(circleId);
        Store.Category cat = s.categories.get(c.category_id);
        List<Object> images = new ArrayList<>();
        for (String i : c.images) {
            images.add(obj("pic_url", i));
        }
        List<Object> urls = new ArrayList<>();
        for (String[] u : c.urls) {
            urls.add(obj("intro", u[0], "url", u[1]));
        }
        return ok("", obj("id", str(c.id), "title", c.title, "description", c.description, "cover", c.cover,
                "region_id", c.region_id, "province", s.province(c.region_id), "city", s.city(c.region_id),
                "category", obj("category_id", c.category_id, "category_name", cat == null ? "" : cat.name),
                "images", images, "circleUrl", urls));
    }

    static List<String> csv(String s) {
        // Splits on commas, trims each part and drops blanks: " a, ,b," gives [a, b], and an
        // all-blank string gives an empty list.
        List<String> list = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                list.add(p.trim());
            }
        }
        return list;
    }

    /** Checks the circle form and writes it into c. */
    private void fillCircle(Store.Circle c, BackendServer.Request r) {
        // Every check comes before the first write, so a refused form leaves c as it was.
        String title = r.param("title").trim();
        check(title.length() >= 2, title.isEmpty() ? "标题不能为空" : "标题不能少于2个字");
        Store.Category cat = s.categories.get(r.param("category_id"));
        // Only a subcategory is accepted: a category whose parent is "0" is top-level and is
        // refused.
        check(cat != null && !cat.parent.equals("0"), "请选择分类");
        check(s.regions.containsKey(r.param("region_id")), "请选择城市");
        List<String> images = csv(r.param("images"));
        check(!images.isEmpty(), "请至少选择一张照片做封面");
        List<String> urls = csv(r.param("url"));
        List<String> intros = csv(r.param("intro"));
        // Links and their titles pair up by position after blanks are dropped. url "a,b" with
        // intro "A,B" gives [A, a] and [B, b]; unequal counts are refused.
        check(urls.size() == intros.size(), "链接与链接标题的数量不一致");
        c.title = title;
        c.description = r.param("description");
        c.category_id = cat.id;
        c.region_id = r.param("region_id");
        c.images = images;
        String cover = r.param("cover").trim();
        // A blank cover falls back to the first image, which the check above ensures exists.
        c.cover = cover.isEmpty() ? images.get(0) : cover;
        c.urls = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            c.urls.add(new String[]{intros.get(i), urls.get(i)});
        }
    }

    private Object circleCreate(BackendServer.Request r) {
        // VIPs may own up to 3 circles by the store's count; other users may own one.
        Store.User u = needUser(r.param("user_id"));
        int count = s.circleCount(u.id);
        if (s.isVip(u)) {
            check(count < 3, "VIP最多可以创建3个圈");
        } else {
            check(count < 1, "非VIP只可以创建一个圈");
        }
        Store.Circle c = new Store.Circle();
        // The form is checked before s.newId is called or anything is stored, so a refused form
        // leaves the store as it was.
        fillCircle(c, r);
        c.id = s.newId();
        c.owner = u.id;
        c.created = System.currentTimeMillis();
        c.create_time = Store.now();
        // The owner becomes the first member, with an empty group remark, and counts toward
        // top_people.
        c.members.put(u.id, "");
        s.circles.put(c.id, c);
        return ok("您的业务圈申请已经提交，请等待审核", obj("circle_id", str(c.id)));
    }

    private Object circleUpdate(BackendServer.Request r) {
        // Only the user who owns the circle may edit it.
        Store.Circle c = needCircle(r.param("circle_id"));
        check(c.owner == Store.toInt(r.param("user_id")), "只有圈主可以修改业务圈");
        // The form is checked into a scratch circle first, so a refused form leaves the real
        // circle untouched. Only the form's fields are then copied across; members, counts and
        // status stay.
        Store.Circle form = new Store.Circle();
        fillCircle(form, r);
        c.title = form.title;
        c.description = form.description;
        c.category_id = form.category_id;
        c.region_id = form.region_id;
        c.images = form.images;
        c.cover = form.cover;
        c.urls = form.urls;
        return ok("业务圈修改成功", null);
    }

    private Object circleDestroy(String circleId) {
        // The circle stays in s.circles, marked destroyed, so its id still resolves for reports
        // and their names. Its members, follows, praises, applications, comments and pushes are
        // removed.
        Store.Circle c = needCircle(circleId);
        c.destroyed = true;
        c.members.clear();
        c.collects.clear();
        c.praises.clear();
        s.applications.values().removeIf(a -> a.circle == c.id);
        s.comments.values().removeIf(m -> m.circle == c.id);
        s.pushes.removeIf(p -> p.circle == c.id);
        return ok("您的业务圈已删除", null);
    }

    private Object circleActivate(String circleId, String userId) {
        // Only a circle at status "3" can be activated. It moves to "2" for a VIP owner and to "1"
        // otherwise.
        Store.Circle c = needCircle(circleId);
        Store.User u = needUser(userId);
        check(c.owner == u.id, "只有圈主可以启用业务圈");
        check(c.status.equals("3"), "该业务圈无需启用");
        c.status = s.isVip(u) ? "2" : "1";
        return ok("启用成功", null);
    }

    private Object circlePush(String userId, String circleId) {
        Store.Circle c = needCircle(circleId);
        Store.User u = needUser(userId);
        check(c.owner == u.id, "只有圈主可以推送业务圈");
        check(s.live(c), "该业务圈暂不能推送");
        // Each push is a new entry, so pushing again makes the circle unread again for everyone.
        // push_time moves the circle to the front of DEFAULT_ORDER.
        Store.Push p = new Store.Push();
        p.circle = c.id;
        p.time = System.currentTimeMillis();
        c.push_time = p.time;
        s.pushes.add(p);
        return ok("推送成功", null);
    }

    private Object setJoinStatus(String circleId, String joinStatus) {
        // "0" lets circle/join add users directly; with "1" they are sent to circle/apply instead.
        Store.Circle c = needCircle(circleId);
        check(joinStatus.equals("0") || joinStatus.equals("1"), "设置错误");
        c.join_status = joinStatus;
        return ok("设置成功", null);
    }

    private Object userNameCover(String userId) {
        // Includes circles the user owns, since the owner is stored as a member.
        int user = Store.toInt(userId);
        List<Object> list = new ArrayList<>();
        for (Store.Circle c : s.circles.values()) {
            if (!c.destroyed && open(c) && c.members.containsKey(user)) {
                list.add(obj("circle_id", str(c.id), "title", c.title, "cover", c.cover));
            }
        }
        return ok("", list);
    }

    private Object circleRows(List<Store.Circle> list, int user, String userKey, String page) {
        // Sorts the given list in place, newest first, and answers a bare page of up to 50 rows
        // with no paging totals.
        list.sort(NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Store.Circle c : slice(list, page(page), MY_PAGE)) {
            rows.add(circleItem(c, user, userKey));
        }
        return ok("", rows);
    }

    private Object myIn(String userId, String page) {
        // Circles where the user is a member, which includes the circles the user owns.
        return myCircles(userId, page, (c, u) -> c.members.containsKey(u.id));
    }

    private Object myCollect(String userId, String page) {
        // Circles the user follows.
        return myCircles(userId, page, (c, u) -> c.collects.contains(u.id));
    }

    private Object myCreate(String userId, String page) {
        // Circles the user owns.
        return myCircles(userId, page, (c, u) -> c.owner == u.id);
    }

    /** A page of the user's circles that are not destroyed and pass the test. */
    private Object myCircles(String userId, String page, java.util.function.BiPredicate<Store.Circle, Store.User> mine) {
        // Destroyed circles are left out; status is not filtered here.
        Store.User u = needUser(userId);
        List<Store.Circle> list = new ArrayList<>();
        for (Store.Circle c : s.circles.values()) {
            if (!c.destroyed && mine.test(c, u)) {
                list.add(c);
            }
        }
        return circleRows(list, u.id, "user_info", page);
    }

    private Object circleJoin(String circleId, String userId) {
        // The checks run in order, so a member of a circle that needs review hears "already a
        // member" before "apply first".
        Store.Circle c = needCircle(circleId);
        Store.User u = needUser(userId);
        check(s.live(c), "该圈暂未开放");
        check(!c.members.containsKey(u.id), "您已经是该圈成员");
        check(c.join_status.equals("0"), "进圈需要圈主审核，请提交申请");
        check(!refusedForGood(c, u.id), "对方拒绝您的申请");
        // The owner counts toward capacity: with top_people 10 and 10 members, the join is
        // refused.
        check(c.members.size() < c.top_people, "该圈人数已满");
        c.members.put(u.id, "");
        return ok("加入成功", null);
    }

    private Object circleApply(String circleId, String userId, String info) {
        // The owner is refused with the same message as a member.
        Store.Circle c = needCircle(circleId);
        Store.User u = needUser(userId);
        check(s.live(c), "该圈暂未开放");
        check(c.owner != u.id && !c.members.containsKey(u.id), "您已经是该圈成员");
        check(!refusedForGood(c, u.id), "对方拒绝您的申请");
        check(!info.trim().isEmpty(), "申请进入的信息不能为空");
        Store.Application a = null;
        // A pending application is reused, and deleted is cleared so it shows in both lists again.
        // Only one pending row per user and circle builds up.
        for (Store.Application x : s.applications.values()) {
            if (x.circle == c.id && x.user == u.id && x.status.equals("0")) {
                a = x;
            }
        }
        if (a == null) {
            a = new Store.Application();
            a.id = s.newId();
            a.circle = c.id;
            a.user = u.id;
            s.applications.put(a.id, a);
        }
        a.info = info;
        a.deleted = false;
        a.create_time = Store.now();
        return ok("您的申请已提交", null);
    }

    private Object circleQuit(String userId, String circleId) {
        Store.Circle c = needCircle(circleId);
        int user = Store.toInt(userId);
        check(c.owner != user, "圈主不能退出自己的业务圈");
        // The owner is refused first. Map.remove returning null means the user was not a member,
        // so nothing changes.
        check(c.members.remove(user) != null, "您不是该圈成员");
        return ok("已退出该业务圈", null);
    }

    private static List<Store.Application> newestFirst(List<Store.Application> list) {
        // Sorts in place and returns the same list: descending create_time compared as strings,
        // then descending id.
        list.sort(Comparator.comparing((Store.Application a) -> a.create_time).thenComparingInt(a -> a.id).reversed());
        return list;
    }

    private Object circleReply(String userId) {
        Store.User u = needUser(userId);
        // Applications that are not deleted, for circles the user owns that are not destroyed.
        List<Store.Application> mine = new ArrayList<>();
        for (Store.Application a : s.applications.values()) {
            Store.Circle c = s.circles.get(a.circle);
            if (!a.deleted && c != null && !c.destroyed && c.owner == u.id) {
                mine.add(a);
            }
        }
        List<Object> list = new ArrayList<>();
        // To the owner a pending application is "3" (ApplyReviewDetailActivity shows agree/refuse).
        for (Store.Application a : newestFirst(mine)) {
            Store.User applicant = s.users.get(a.user);
            list.add(obj("id", str(a.id), "circle_id", str(a.circle), "circle_title", s.circles.get(a.circle).title,
                    "user_id", str(a.user), "info", a.info, "status", a.status.equals("0") ? "3" : a.status, "sake", a.sake,
                    "create_time", a.create_time, "userInfo", userInfo(applicant)));
        }
        return ok("", list);
    }

    private Object joinLists(String userId) {
        // The applicant sees the raw status of each row, so a pending application is "0" here but
        // "3" in circle/reply.
        Store.User u = needUser(userId);
        List<Store.Application> mine = new ArrayList<>();
        for (Store.Application a : s.applications.values()) {
            if (!a.deleted && a.user == u.id && s.circle(str(a.circle)) != null) {
                mine.add(a);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Application a : newestFirst(mine)) {
            list.add(obj("id", str(a.id), "circle_id", str(a.circle), "circle_title", s.circles.get(a.circle).title,
                    "status", a.status, "sake", a.sake, "create_time", a.create_time));
        }
        return ok("", list);
    }

    private Object circleHandle(BackendServer.Request r) {
        // user_id names the applicant, not the owner.
        Store.Circle c = needCircle(r.param("circle_id"));
        int user = Store.toInt(r.param("user_id"));
        String status = r.param("status");
        check(status.matches("[125]"), "操作类型错误");
        Store.Application a = null;
        for (Store.Application x : s.applications.values()) {
            if (x.circle == c.id && x.user == user && x.status.equals("0")) {
                a = x;
            }
        }
        check(a != null, "没有待处理的申请");
        if (status.equals("1")) {
            // Capacity is checked only when accepting. putIfAbsent keeps the remark of a user who
            // is already a member.
            check(c.members.size() < c.top_people, "该圈人数已满");
            c.members.putIfAbsent(user, "");
        }
        a.status = status;
        a.sake = r.param("sake");
        return ok(status.equals("1") ? "已同意" : "已拒绝", null);
    }

    private Object applicationDelete(String infoId) {
        // Marks the row deleted instead of removing it. A status 5 row still counts in
        // refusedForGood afterwards.
        Store.Application a = s.applications.get(Store.toInt(infoId));
        check(a != null && !a.deleted, "该记录不存在");
        a.deleted = true;
        return ok("删除成功", null);
    }

    private Object collect(String userId, String circleId) {
        // A toggle: a second call removes the follow and answers code "201" with the new count, so
        // the app can tell the two outcomes apart.
        Store.User u = needUser(userId);
        Store.Circle c = needCircle(circleId);
        check(open(c), "该圈暂未开放");
        if (c.collects.remove(u.id)) {
            return obj("code", "201", "message", "取消关注", "data", obj("collect", str(c.collects.size())));
        }
        c.collects.add(u.id);
        return ok("关注成功", obj("collect", str(c.collects.size())));
    }

    private Object collectClear(String userId) {
        // Walks every circle, destroyed ones included.
        Store.User u = needUser(userId);
        for (Store.Circle c : s.circles.values()) {
            c.collects.remove(u.id);
        }
        return ok("已清空", null);
    }

    private Object praise(String userId, String circleId) {
        // The same toggle as collect: a second call removes the praise and answers code "201".
        Store.User u = needUser(userId);
        Store.Circle c = needCircle(circleId);
        check(open(c), "该圈暂未开放");
        if (c.praises.remove(u.id)) {
            return obj("code", "201", "message", "取消点赞", "data", obj("praise", str(c.praises.size())));
        }
        c.praises.add(u.id);
        return ok("点赞成功", obj("praise", str(c.praises.size())));
    }

    // ================= comments =================

    private Map<String, Object> commentRow(Store.Comment m) {
        // first is the top-level comment's id and to is the id of the comment replied to; both are
        // "0" for a top-level comment.
        Store.User a = s.users.get(m.user);
        return obj("id", str(m.id), "circle_id", str(m.circle), "user_id", str(m.user), "content", m.content,
                "create_time", m.create_time, "first", str(m.first), "to", str(m.to),
                "userInfo", userInfo(a), "user", obj("role_id", s.roleId(a)));
    }

    private Object circleComments(String circleId) {
        // All comments of the circle, replies included, in the reverse of the store's order.
        Store.Circle c = needCircle(circleId);
        List<Object> list = new ArrayList<>();
        for (Store.Comment m : s.comments.values()) {
            if (m.circle == c.id) {
                list.add(0, commentRow(m));
            }
        }
        return ok("", list);
    }

    private void deleteComment(Store.Comment m) {
        // Removing a top-level comment also removes every reply whose first is its id; removing a
        // reply removes only that reply.
        s.comments.remove(m.id);
        if (m.first == 0) {
            s.comments.values().removeIf(x -> x.first == m.id);
        }
    }

    private Object commentDel(String id) {
        Store.Comment m = s.comments.get(Store.toInt(id));
        check(m != null, "该评论不存在");
        deleteComment(m);
        return ok("您已删除该评论", null);
    }

    private Object commentCommit(BackendServer.Request r) {
        Store.Circle c = needCircle(r.param("circle_id"));
        Store.User u = needUser(r.param("user_id"));
        check(open(c), "该圈暂未开放");
        String content = r.param("content").trim();
        check(!content.isEmpty(), "评论不能为空");
        // Negative ids are treated as 0.
        int first = Math.max(0, Store.toInt(r.param("first")));
        int to = Math.max(0, Store.toInt(r.param("to")));
        // When either id is set, both must check out: first must be a top-level comment of this
        // circle, and to any comment of it. A reply to top-level comment 12 sends first=12 and
        // to=12; first=12 with to=0 is refused.
        if (first != 0 || to != 0) {
            Store.Comment top = s.comments.get(first);
            Store.Comment parent = s.comments.get(to);
            check(top != null && top.circle == c.id && top.first == 0 && parent != null && parent.circle == c.id,
                    "该评论已被删除");
        }
        Store.Comment m = new Store.Comment();
        m.id = s.newId();
        m.circle = c.id;
        m.user = u.id;
        m.content = content;
        m.first = first;
        m.to = to;
        m.create_time = Store.now();
        s.comments.put(m.id, m);
        return ok("评论成功", obj("id", str(m.id), "circle_id", str(c.id), "user_id", str(u.id), "content", content,
                "create_time", m.create_time, "first", str(first), "to", str(to), "role_id", s.roleId(u)));
    }

    /** Replies by others to the user's comments that the user has not dismissed, newest first. */
    private Object commentsMy(String userId) {
        // A reply counts when its to comment belongs to the user. The user's own replies are
        // skipped, and list.add(0, ...) puts later ones first.
        Store.User u = needUser(userId);
        List<Object> list = new ArrayList<>();
        for (Store.Comment m : s.comments.values()) {
            Store.Comment parent = m.to == 0 ? null : s.comments.get(m.to);
            if (parent != null && parent.user == u.id && m.user != u.id && !m.dismissedBy.contains(u.id)) {
                Store.Circle c = s.circles.get(m.circle);
                list.add(0, obj("id", str(m.id), "circle_id", str(m.circle), "circle_name", c.title,
                        "content", m.content, "create_time", m.create_time));
            }
        }
        return ok("", list);
    }

    private Object commentsDelete(String userId, String commentId) {
        // The author deletes the comment for real, with its replies when it is top-level. The
        // author of the comment it replied to may only dismiss it, which hides it from
        // comments/my.
        int user = Store.toInt(userId);
        Store.Comment m = s.comments.get(Store.toInt(commentId));
        check(m != null, "该评论不存在");
        if (m.user == user) {
            deleteComment(m);
            return ok("删除成功", null);
        }
        Store.Comment parent = s.comments.get(m.to);
        check(parent != null && parent.user == user, "不能删除该评论");
        m.dismissedBy.add(user);
        return ok("删除成功", null);
    }

    private Map<String, Object> commentBlock(Store.Comment m) {
        Store.User a = s.users.get(m.user);
        return obj("id", str(m.id), "user_id", str(m.user), "content", m.content, "create_time", m.create_time,
                "user_info", userInfo(a));
    }

    private Object commentsDetail(String commentId) {
        // The parent shown is the comment replied to or, when to is 0, the top-level comment. When
        // that comment is missing, the block is filled with empty strings.
        Store.Comment m = s.comments.get(Store.toInt(commentId));
        check(m != null, "该评论已被删除");
        Store.Comment parent = s.comments.get(m.to != 0 ? m.to : m.first);
        Store.Circle c = s.circles.get(m.circle);
        return ok("", obj("circle", obj("circle_id", str(c.id), "title", c.title),
                "to_comment", parent == null ? obj("user_id", "", "content", "", "create_time", "",
                        "user_info", obj("user_id", "", "nick_name", "", "avatar", "")) : commentBlock(parent),
                "new_comment", commentBlock(m)));
    }

    // ================= groups =================

    private Object groupInfo(String circleId) {
        Store.Circle c = needCircle(circleId);
        // Members in the member map's order, the owner included.
        List<Object> people = new ArrayList<>();
        for (Integer id : c.members.keySet()) {
            people.add(userInfo(s.users.get(id)));
        }
        return ok("", obj("notice", c.notice, "admin_id", str(c.owner), "peoples", people));
    }

    private Object groupPeoples(String circleId) {
        Store.Circle c = needCircle(circleId);
        // remark_name is the member's group remark, empty until set through group/remark.
        List<Object> people = new ArrayList<>();
        for (Map.Entry<Integer, String> e : c.members.entrySet()) {
            Store.User u = s.users.get(e.getKey());
            Map<String, Object> m = userInfo(u);
            m.put("province", s.province(u.area_id));
            m.put("city", s.city(u.area_id));
            m.put("role_id", s.roleId(u));
            m.put("remark_name", e.getValue());
            people.add(m);
        }
        return ok("", obj("admin_id", str(c.owner), "data", people));
    }

    private Object groupRemark(String circleId, String userId, String remark) {
        // Only a member may set a remark. It is stored trimmed, and a blank remark is refused.
        Store.Circle c = needCircle(circleId);
        int user = Store.toInt(userId);
        check(c.members.containsKey(user), "您不是该圈成员");
        check(!remark.trim().isEmpty(), "备注名不能为空");
        c.members.put(user, remark.trim());
        return ok("备注成功", null);
    }

    private Object groupRemove(String circleId, String ids) {
        // user_id carries a comma-separated list. The owner is never removed, and ids that are not
        // members are skipped; the request is refused only when nothing was removed.
        Store.Circle c = needCircle(circleId);
        int removed = 0;
        for (String id : csv(ids)) {
            int user = Store.toInt(id);
            if (user != c.owner && c.members.remove(user) != null) {
                removed++;
            }
        }
        check(removed > 0, "请选择要删除的成员");
        return ok("删除成功", null);
    }

    // ================= photos =================

    private Object photosCreate(String userId, String picUrls) {
        // One photo row per comma-separated address, each with its own id.
        Store.User u = needUser(userId);
        List<String> urls = csv(picUrls);
        check(!urls.isEmpty(), "请选择照片");
        for (String url : urls) {
            Store.Photo p = new Store.Photo();
            p.id = s.newId();
            p.user = u.id;
            p.pic_url = url;
            p.create_time = Store.now();
            s.photos.put(p.id, p);
        }
        return ok("上传成功", null);
    }

    private Object photosDestroy(String ids) {
        // Ids that match no photo are skipped; the request is refused only when nothing was
        // removed.
        int removed = 0;
        for (String id : csv(ids)) {
            if (s.photos.remove(Store.toInt(id)) != null) {
                removed++;
            }
        }
        check(removed > 0, "请选择要删除的照片");
        return ok("删除成功", null);
    }

    private Object photosLists(String userId, String num) {
        Store.User u = needUser(userId);
        // "all" or a count below 1 means no limit; num "3" gives the user's last three photos.
        int max = num.equals("all") || Store.toInt(num) < 1 ? Integer.MAX_VALUE : Store.toInt(num);
        List<Object> list = new ArrayList<>();
        List<Store.Photo> all = new ArrayList<>(s.photos.values());
        // Walks a copy of the photos backwards, so photos later in the store's order come first,
        // and stops once max rows are taken.
        for (int i = all.size() - 1; i >= 0 && list.size() < max; i--) {
            Store.Photo p = all.get(i);
            if (p.user == u.id) {
                list.add(obj("id", str(p.id), "pic_url", p.pic_url, "create_time", p.create_time));
            }
        }
        return ok("", list);
    }

    // ================= reports =================

    private String targetName(Store.Report p) {
        // Type "1" targets a circle and any other type a user; a missing target gives an empty
        // name.
        if (p.type.equals("1")) {
            Store.Circle c = s.circles.get(p.target);
            return c == null ? "" : c.title;
        }
        Store.User u = s.users.get(p.target);
        return u == null ? "" : u.nick_name;
    }

    private Object reportCommit(BackendServer.Request r) {
        // A circle target must pass s.circle; a user target only needs to exist in s.users.
        Store.User u = needUser(r.param("user_id"));
        String type = r.param("type");
        check(type.equals("0") || type.equals("1"), "举报类型错误");
        int target = Store.toInt(r.param("target"));
        if (type.equals("1")) {
            check(s.circle(str(target)) != null, "该业务圈不存在");
        } else {
            check(s.users.containsKey(target), "该用户不存在");
        }
        check(!r.param("content").trim().isEmpty(), "举报内容不能为空");
        Store.Report p = new Store.Report();
        p.id = s.newId();
        p.user = u.id;
        p.type = type;
        p.target = target;
        p.content = r.param("content").trim();
        // Image addresses are normalized through csv, so " a, ,b" is stored as "a,b".
        p.images = String.join(",", csv(r.param("images")));
        p.create_time = Store.now();
        s.reports.put(p.id, p);
        return ok("您的举报已发送", null);
    }

    private Object reportLists(String userId) {
        // status becomes "1" once the report has a non-empty reback.
        Store.User u = needUser(userId);
        List<Object> list = new ArrayList<>();
        for (Store.Report p : s.reports.values()) {
            if (p.user == u.id) {
                list.add(0, obj("id", str(p.id), "type", p.type, "target", str(p.target), "target_name", targetName(p),
                        "create_time", p.create_time, "status", flag(!p.reback.isEmpty())));
            }
        }
        return ok("", list);
    }

    private Object reportDetail(String reportId) {
        Store.Report p = s.reports.get(Store.toInt(reportId));
        check(p != null, "该举报不存在");
        List<Object> images = new ArrayList<>();
        for (String i : csv(p.images)) {
            images.add(obj("pic_url", i));
        }
        return ok("", obj("id", str(p.id), "type", p.type, "target", str(p.target), "target_name", targetName(p),
                "content", p.content, "create_time", p.create_time, "images", images,
                "reback", p.reback, "handle_time", p.handle_time));
    }

    // ================= system messages =================

    private Object systemLists(String userId) {
        // A notice with user 0 goes to everyone. Deletion is per user through deletedBy, so
        // deleting a shared notice hides it only for that user.
        Store.User u = needUser(userId);
        List<Object> list = new ArrayList<>();
        for (Store.Notice n : s.notices.values()) {
            if ((n.user == 0 || n.user == u.id) && !n.deletedBy.contains(u.id)) {
                list.add(0, obj("id", str(n.id), "title", n.title, "create_time", n.create_time, "pic_url", n.pic_url));
            }
        }
        return ok("", list);
    }

    private Object systemDel(String userId, String noticeId) {
        // The notice must be visible to the user and not yet deleted by them, so deleting it twice
        // is refused.
        Store.User u = needUser(userId);
        Store.Notice n = s.notices.get(Store.toInt(noticeId));
        check(n != null && (n.user == 0 || n.user == u.id) && !n.deletedBy.contains(u.id), "该消息不存在");
        n.deletedBy.add(u.id);
        return ok("删除成功", null);
    }

    // ================= search =================

    List<String> topKeywords(int n) {
        // By count, highest first. The sort is stable, so equal counts keep the map's order.
        List<Map.Entry<String, Integer>> all = new ArrayList<>(s.keywords.entrySet());
        all.sort((a, b) -> b.getValue() - a.getValue());
        List<String> list = new ArrayList<>();
        // Takes at most n, or fewer when fewer keywords are stored.
        for (Iterator<Map.Entry<String, Integer>> it = all.iterator(); it.hasNext() && list.size() < n; ) {
            list.add(it.next().getKey());
        }
        return list;
    }

    private Object searchCircle(BackendServer.Request r) {
        String key = r.param("keywords").trim();
        check(!key.isEmpty(), "搜索内容不能为空");
        int p = page(r.param("page"));
        // The keyword is counted only on page 1, so loading more pages of one search does not
        // raise its count.
        if (p == 1) {
            s.keywords.merge(key, 1, Integer::sum);
        }
        List<Store.Circle> list = new ArrayList<>();
        // Matches a plain, case-sensitive substring of the title or description, among the live
        // circles of the region.
        for (Store.Circle c : s.circles.values()) {
            if (!c.destroyed && s.live(c) && s.inRegion(c.region_id, r.param("region_id"))
                    && (c.title.contains(key) || c.description.contains(key))) {
                list.add(c);
            }
        }
        list.sort(DEFAULT_ORDER);
        int user = Store.toInt(r.param("user_id"));
        // Answers bare rows without paging totals, unlike circle/lists.
        List<Object> rows = new ArrayList<>();
        for (Store.Circle c : slice(list, p, PAGE)) {
            rows.add(circleItem(c, user, "userInfo"));
        }
        return ok("", rows);
    }

    private Object searchHot() {
        // The eight most searched keywords, or fewer.
        List<Object> list = new ArrayList<>();
        for (String k : topKeywords(8)) {
            list.add(obj("keywords", k));
        }
        return ok("", list);
    }

    private Object searchUser(String keywords) {
        // A user matches on the exact login phone or on part of a non-empty nick name.
        String key = keywords.trim();
        check(!key.isEmpty(), "搜索内容不能为空");
        List<Object> list = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (u.phone.equals(key) || (!u.nick_name.isEmpty() && u.nick_name.contains(key))) {
                list.add(obj("id", str(u.id), "role_id", s.roleId(u), "userInfo", userInfo(u)));
            }
        }
        return ok("", list);
    }

    // ================= VIP =================

    private Object pricingLists() {
        // Each plan is read by position as {id, title, price, days}.
        List<Object> list = new ArrayList<>();
        for (String[] p : s.pricing) {
            list.add(obj("id", p[0], "title", p[1], "price", p[2], "days", p[3]));
        }
        return ok("", list);
    }

    /** Places an order; it stays unpaid (status 0): there is no payment here. */
    private Object ordersCreate(String userId, String type, String pricingId) {
        // When several plans share the id, the last one wins. type is stored as sent.
        Store.User u = needUser(userId);
        String[] plan = null;
        for (String[] p : s.pricing) {
            if (p[0].equals(pricingId)) {
                plan = p;
            }
        }
        check(plan != null, "请选择套餐");
        Store.Order o = new Store.Order();
        o.id = s.newId();
        o.user = u.id;
        o.type = type;
        o.pricing_id = plan[0];
        o.price = plan[2];
        o.create_time = Store.now();
        s.ordersPlaced.put(o.id, o);
        return ok("订单已创建", obj("order_id", str(o.id), "pricing_id", plan[0], "title", plan[1], "price", plan[2],
                "days", plan[3], "status", o.status));
    }
}
