// The small working replacement for the app's backend server (the app's real server can't be had
// here): its in-memory state. Callers lock the Store itself (synchronized (store)) around any use.
package server;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Everything the server knows: the seed data and what the requests stored. Public fields, so
 * tests can look in.
 */
public class Store {

    public static class User {
        public int id;
        public String phone, passHash, nick_name = "", avatar = "", sex = "0", level = "1", intro = "", self_sign = "";
        public String area_id = "1", email = "", contact_phone = "", privacy = "1";
        public String takein = "1", voice = "1", shake = "1", token, create_time;
        public long vipUntil;
    }

    public static class Region {
        public String id, parent, kind, name, letter;
        public boolean hot;
    }

    public static class Category {
        public String id, parent, name;
    }

    public static class Circle {
        public int id, owner;
        public String title, description, category_id, region_id, cover, status = "4", join_status = "1";
        public String notice = "", create_time;
        public int top_people = 500;
        public long push_time, created;
        public boolean destroyed;
        public List<String> images = new ArrayList<>();
        public List<String[]> urls = new ArrayList<>(); // {intro, url}
        /** Members by user id, owner first, with their group remark name. */
        public Map<Integer, String> members = new LinkedHashMap<>();
        public Set<Integer> collects = new LinkedHashSet<>(), praises = new LinkedHashSet<>();
    }

    public static class Application {
        public int id, circle, user;
        public String info, status = "0", sake = "", create_time;
        public boolean deleted;
    }

    public static class Comment {
        public int id, circle, user, first, to;
        public String content, create_time;
        public Set<Integer> dismissedBy = new HashSet<>();
    }

    public static class FriendRequest {
        public int id, from, to;
        public String info, status = "0", sake = "", create_time;
        public boolean deleted;
    }

    public static class Photo {
        public int id, user;
        public String pic_url, create_time;
    }

    public static class Report {
        public int id, user, target;
        public String type, content, images, create_time, reback = "", handle_time = "";
    }

    public static class Notice {
        public int id, user; // user 0 = everyone
        public String title, content, pic_url, create_time;
        public Set<Integer> deletedBy = new HashSet<>();
    }

    public static class Push {
        public int circle;
        public long time;
        public Set<Integer> readBy = new HashSet<>();
    }

    public static class Order {
        public int id, user;
        public String type, pricing_id, price, status = "0", create_time;
    }

    public static class Sms {
        public String code;
        public long expires;
    }

    public static class StoredFile {
        public String contentType;
        public byte[] bytes;
    }

    // ---- seed ----
    public final Map<String, Region> regions = new LinkedHashMap<>();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final List<String[]> orders = rows(Seed.ORDERS);
    public final List<String[]> posters = rows(Seed.POSTERS);
    public final List<String[]> refuseReasons = rows(Seed.REFUSE_REASONS);
    public final List<String[]> help = rows(Seed.HELP);
    public final List<String[]> pricing = rows(Seed.PRICING);
    public final String[] contact = Seed.CONTACT.split("\\|", -1);
    public final String[] version = Seed.VERSION.split("\\|", -1);

    // ---- stored by requests ----
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Circle> circles = new LinkedHashMap<>();
    public final Map<Integer, Application> applications = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final Map<Integer, FriendRequest> friendRequests = new LinkedHashMap<>();
    /** Friendships as "a:b" with a < b. */
    public final Set<String> friendships = new HashSet<>();
    /** Blacklist rows as "user>target". */
    public final Set<String> blacklist = new HashSet<>();
    /** Friend remark names by "user>friend". */
    public final Map<String, String> remarks = new HashMap<>();
    public final Map<Integer, Photo> photos = new LinkedHashMap<>();
    public final Map<Integer, Report> reports = new LinkedHashMap<>();
    public final Map<Integer, Notice> notices = new LinkedHashMap<>();
    public final List<Push> pushes = new ArrayList<>();
    public final Map<Integer, Order> ordersPlaced = new LinkedHashMap<>();
    public final List<String[]> feedback = new ArrayList<>(); // {user_id, content, time}
    /** Search counts by keyword, seeded with the hot keywords. */
    public final Map<String, Integer> keywords = new LinkedHashMap<>();
    /** Codes by "phone|type"; lastSms keeps the last one made even after it is used. */
    public final Map<String, Sms> sms = new HashMap<>();
    public final Map<String, String> lastSms = new HashMap<>();
    /** user id -> time until which auth/reset_pass is allowed (set by auth/find_pass). */
    public final Map<Integer, Long> resetAllowed = new HashMap<>();
    /** OSS objects by "bucket/key". */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();

    private int nextId = 1;
    private final Random random = new Random();

    public Store() {
        for (String[] r : rows(Seed.REGIONS)) {
            Region g = new Region();
            g.id = r[0];
            g.parent = r[1];
            g.kind = r[2];
            g.name = r[3];
            g.letter = r[4];
            g.hot = r[5].equals("1");
            regions.put(g.id, g);
        }
        for (String[] r : rows(Seed.CATEGORIES)) {
            Category c = new Category();
            c.id = r[0];
            c.parent = r[1];
            c.name = r[2];
            categories.put(c.id, c);
        }
        int n = 100;
        for (String[] r : rows(Seed.HOT_KEYWORDS)) {
            keywords.put(r[0], n--);
        }
    }

    static List<String[]> rows(String block) {
        List<String[]> list = new ArrayList<>();
        for (String line : block.split("\n")) {
            if (!line.isBlank()) {
                list.add(line.strip().split("\\|", -1));
            }
        }
        return list;
    }

    synchronized int newId() {
        return nextId++;
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String hash(String pass) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- SMS codes ----

    /** Makes a 4-digit code for the phone and type, logs it in place of sending it. */
    String newSms(String phone, String type) {
        Sms s = new Sms();
        s.code = String.format("%04d", random.nextInt(10000));
        s.expires = System.currentTimeMillis() + 10 * 60 * 1000;
        sms.put(phone + "|" + type, s);
        lastSms.put(phone + "|" + type, s.code);
        System.out.println("[server] SMS code for " + phone + " (type " + type + "): " + s.code);
        return s.code;
    }

    boolean smsMatches(String phone, String type, String code) {
        Sms s = sms.get(phone + "|" + type);
        return s != null && s.code.equals(code) && s.expires > System.currentTimeMillis();
    }

    void useSms(String phone, String type) {
        sms.remove(phone + "|" + type);
    }

    // ---- users ----

    User user(String id) {
        return users.get(toInt(id));
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    boolean isVip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    String roleId(User u) {
        return isVip(u) ? "2" : "1";
    }

    String province(String regionId) {
        Region r = regions.get(regionId);
        if (r == null || r.kind.equals("N")) {
            return "";
        }
        if (r.kind.equals("P")) {
            return r.name;
        }
        Region p = regions.get(r.parent);
        return p != null && p.kind.equals("P") ? p.name : "";
    }

    String city(String regionId) {
        Region r = regions.get(regionId);
        if (r == null) {
            return "";
        }
        return r.kind.equals("P") ? "" : r.name;
    }

    /** True when the filter is 全国/empty, or the region is the filter or lies under it. */
    boolean inRegion(String regionId, String filter) {
        if (filter == null || filter.isEmpty() || filter.equals("1")) {
            return true;
        }
        Region r = regions.get(regionId);
        return regionId.equals(filter) || (r != null && filter.equals(r.parent));
    }

    /**
     * The pinyin initial (A-Z) of a name's first character, or "#". Chinese characters are placed
     * by their GB2312 code (the common first-level characters are stored in pinyin order there).
     */
    static String letter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        if (!Charset.isSupported("GB2312")) {
            return "#";
        }
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length != 2) {
            return "#";
        }
        int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        int[] starts = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635,
                3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
        String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        for (int i = 0; i < letters.length(); i++) {
            if (code >= starts[i] && code < starts[i + 1]) {
                return String.valueOf(letters.charAt(i));
            }
        }
        return "#";
    }

    // ---- friends ----

    static String pair(int a, int b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    boolean friends(int a, int b) {
        return friendships.contains(pair(a, b));
    }

    /** The latest friend request between the two users, either way, deleted ones included. */
    FriendRequest latestRequest(int a, int b) {
        FriendRequest found = null;
        for (FriendRequest r : friendRequests.values()) {
            if ((r.from == a && r.to == b) || (r.from == b && r.to == a)) {
                found = r;
            }
        }
        return found;
    }

    /**
     * The relation seen from viewer towards target: 4 blacklisted by viewer, 1 friends, 0 viewer
     * asked and waits, 3 target asked viewer, 2/5 viewer's request refused (5 for good), -1 none.
     */
    String relation(int viewer, int target) {
        if (blacklist.contains(viewer + ">" + target)) {
            return "4";
        }
        if (friends(viewer, target)) {
            return "1";
        }
        FriendRequest r = latestRequest(viewer, target);
        if (r == null) {
            return "-1";
        }
        if (r.from == viewer) {
            return r.status.equals("1") ? "-1" : r.status;
        }
        return r.status.equals("0") ? "3" : "-1";
    }

    // ---- circles ----

    Circle circle(String id) {
        Circle c = circles.get(toInt(id));
        return c == null || c.destroyed ? null : c;
    }

    boolean live(Circle c) {
        return c.status.equals("1") || c.status.equals("2");
    }

    int circleCount(int owner) {
        int n = 0;
        for (Circle c : circles.values()) {
            if (!c.destroyed && c.owner == owner) {
                n++;
            }
        }
        return n;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
