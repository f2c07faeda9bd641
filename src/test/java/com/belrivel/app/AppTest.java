package com.belrivel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.Store;

/**
 * What the job tests share: the replacement server the test application started, a user made
 * there as the app's own requests would, waiting for replies, and reading what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger phones = new AtomicInteger(1000);

    /**
     * Runs what a test left queued on the main looper, ButterKnife's re-enabling of clicks among
     * it, so that no test starts with clicks switched off.
     */
    @After
    public void settle() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // what the finished test left behind is not this test's concern
        }
    }

    protected BackendServer server() {
        return TestApp.server;
    }

    protected Store store() {
        return TestApp.server.store();
    }

    /** A phone number no other test has used. */
    protected String newPhone() {
        return "1380013" + phones.incrementAndGet();
    }

    /** Calls the replacement server as the app's POST requests do; returns its JSON reply. */
    protected JSONObject post(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        String url = server().baseUrl() + (path.startsWith("/operator") ? path : "/index.php/interfaces/" + path);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** Registers a user with the SMS code the server logged; returns the user id. */
    protected String registerUser(String phone, String password, String areaId) throws Exception {
        post("auth/send_sms", "phone", phone, "type", "2");
        post("auth/register", "phone", phone, "sms_code", server().lastSmsCode(phone, "2"),
                "user_pass", password, "area_id", areaId);
        return post("auth/login", "phone", phone, "user_pass", password)
                .getJSONObject("data").getString("user_id");
    }

    /** A circle of this user's, created as NewBusinessGroupActivity sends it and approved; its id. */
    protected String createCircle(String uid, String title, String regionId) throws Exception {
        String id = post("circle/create", "user_id", uid, "title", title, "description", title,
                "category_id", "6", "region_id", regionId, "url", "", "intro", "",
                "images", "circle/cover.png", "cover", "circle/cover.png").getJSONObject("data").getString("circle_id");
        post("/operator/circle/approve", "circle_id", id, "status", "1");
        return id;
    }

    /** The app remembers this user as logged in, as LoginActivity stores it. */
    protected void storeLogin(String uid, String phone) {
        BaseApplication.basePreferences.setUID(uid);
        BaseApplication.basePreferences.setLOGIN_PHONE(phone);
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected void waitForToast(String text) {
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks as a user does (ButterKnife lets one click through per main-looper turn). */
    protected void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The activity the screen started last, or fails. */
    protected Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) fail("no activity started from " + activity.getClass().getSimpleName());
        return intent;
    }

    /** Every text shown under the view, in layout order. */
    protected List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
