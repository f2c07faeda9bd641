// The small working replacement for the app's backend server (the app's real server can't be had
// here): the web pages the app opens in WebViews or shares, the banner pictures, and the operator
// routes under /operator/ for what the app itself has no writer for.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Pages are built from the store's data. Callers hold the store's lock.
 */
class Pages {

    private final Store s;

    Pages(Store store) {
        this.s = store;
    }

    /** Where a poster's banner picture is stored (an object in the OSS bucket). */
    static String posterPicture(String posterId) {
        return "http://yewuquan." + BackendServer.OSS_HOST + "/poster/" + posterId + ".png";
    }

    /** Draws each seed poster's banner (its color, lighter towards the right) into the OSS store. */
    void drawPosterPictures() {
        for (String[] p : s.posters) {
            Store.StoredFile f = new Store.StoredFile();
            f.contentType = "image/png";
            f.bytes = banner(720, 300, Integer.parseInt(p[6], 16));
            synchronized (s) {
                s.files.put("yewuquan/poster/" + p[0] + ".png", f);
            }
        }
    }

    /** A w x h RGB PNG, written by hand (signature, IHDR, IDAT, IEND). */
    static byte[] banner(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) mix((rgb >> 16) & 0xff, x, w);
                    row[2 + 3 * x] = (byte) mix((rgb >> 8) & 0xff, x, w);
                    row[3 + 3 * x] = (byte) mix(rgb & 0xff, x, w);
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static int mix(int c, int x, int w) {
        return c + (255 - c) * x / w / 2;
    }

    // ================= pages =================

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#333}img{max-width:100%}"
                + ".time{color:#999;font-size:13px}</style></head>\n<body>\n<h2>" + esc(title) + "</h2>\n" + body
                + "\n</body></html>\n";
    }

    static String para(String text) {
        return "<p>" + esc(text).replace("\n", "<br>") + "</p>";
    }

    /** The page for an /index.php/interfaces/ path, or null when the path is an API call. */
    String page(String name, BackendServer.Request r) {
        switch (name) {
            case "about/introduce": {
                String[] t = Seed.INTRODUCE.split("\\|", 2);
                return html(t[0], para(t[1]));
            }
            case "about/treaty": {
                String[] t = Seed.TREATY.split("\\|", 2);
                return html(t[0], para(t[1]));
            }
            case "support/view":
                for (String[] h : s.help) {
                    if (h[0].equals(r.param("support_id"))) {
                        return html(h[1], para(h[2]));
                    }
                }
                return html("帮助", para("该文章不存在"));
            case "poster/detail":
                for (String[] p : s.posters) {
                    if (p[0].equals(r.param("poster_id"))) {
                        return html(p[2], "<img src=\"" + esc(posterPicture(p[0])) + "\">" + para(p[7]));
                    }
                }
                return html("活动", para("该活动不存在"));
            case "message/system_content": {
                Store.Notice n = s.notices.get(Store.toInt(r.param("notice_id")));
                int user = Store.toInt(r.param("user_id"));
                if (n == null || (n.user != 0 && n.user != user) || n.deletedBy.contains(user)) {
                    return html("系统消息", para("该消息不存在"));
                }
                String pic = n.pic_url.isEmpty() ? "" : "<img src=\"" + esc(n.pic_url) + "\">";
                return html(n.title, "<div class=\"time\">" + esc(n.create_time) + "</div>" + pic + para(n.content));
            }
            case "circle/web_view":
                return circlePage(r.param("circle_id"));
            default:
                return null;
        }
    }

    private String circlePage(String circleId) {
        Store.Circle c = s.circle(circleId);
        if (c == null || !(c.status.equals("1") || c.status.equals("2"))) {
            return html("业务圈", para("该圈暂未开放"));
        }
        Store.User owner = s.users.get(c.owner);
        StringBuilder b = new StringBuilder();
        b.append("<img src=\"").append(esc(c.cover)).append("\">");
        b.append("<div class=\"time\">").append(esc(owner.nick_name)).append(" 创建于 ")
                .append(esc(c.create_time.substring(0, 10))).append(" · 已加入").append(c.members.size())
                .append("人 · 点赞").append(c.praises.size()).append("</div>");
        b.append(para(c.description));
        for (String img : c.images) {
            if (!img.equals(c.cover)) {
                b.append("<img src=\"").append(esc(img)).append("\">");
            }
        }
        for (String[] u : c.urls) {
            b.append("<p><a href=\"").append(esc(u[1])).append("\">").append(esc(u[0])).append("</a></p>");
        }
        b.append(para("我在业务圈上发布了一个业务，大家快来加入吧。"));
        return html(c.title, b.toString());
    }

    // ================= operator routes =================

    /**
     * circle/approve (circle_id, status 1 = approve (2 if the owner is VIP), 0 = reject),
     * message/post (title, content, pic_url, user_id; no user_id = everyone),
     * report/answer (report_id, reback).
     */
    Map<String, Object> operator(String name, BackendServer.Request r) {
        try {
            switch (name) {
                case "circle/approve": {
                    Store.Circle c = s.circle(r.param("circle_id"));
                    Api.check(c != null, "该业务圈不存在");
                    String status = r.param("status").isEmpty() ? "1" : r.param("status");
                    Api.check(status.equals("1") || status.equals("0"), "status 只能是 1（通过）或 0（不通过）");
                    c.status = status.equals("0") ? "0" : s.isVip(s.users.get(c.owner)) ? "2" : "1";
                    return Api.ok(status.equals("0") ? "已拒绝" : "已通过", Api.obj("circle_id", Api.str(c.id), "status", c.status));
                }
                case "message/post": {
                    String title = r.param("title").trim();
                    Api.check(!title.isEmpty(), "标题不能为空");
                    int user = 0;
                    if (!r.param("user_id").isEmpty()) {
                        Store.User u = s.user(r.param("user_id"));
                        Api.check(u != null, "用户不存在");
                        user = u.id;
                    }
                    Store.Notice n = new Store.Notice();
                    n.id = s.newId();
                    n.user = user;
                    n.title = title;
                    n.content = r.param("content");
                    n.pic_url = r.param("pic_url");
                    n.create_time = Store.now();
                    s.notices.put(n.id, n);
                    return Api.ok("已发布", Api.obj("notice_id", Api.str(n.id)));
                }
                case "report/answer": {
                    Store.Report p = s.reports.get(Store.toInt(r.param("report_id")));
                    Api.check(p != null, "该举报不存在");
                    Api.check(!r.param("reback").trim().isEmpty(), "回复内容不能为空");
                    p.reback = r.param("reback").trim();
                    p.handle_time = Store.now();
                    return Api.ok("已回复", Api.obj("report_id", Api.str(p.id)));
                }
                default:
                    return Api.obj("code", "404", "message", "没有该操作",
                            "data", List.of("circle/approve", "message/post", "report/answer"));
            }
        } catch (Api.Fail f) {
            return Api.obj("code", f.code, "message", f.getMessage());
        }
    }
}
