package com.belrivel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrivel.app.activity.LoginActivity;
import com.belrivel.app.activity.NavigationActivity;
import com.belrivel.app.fragment.MessageFragment;
import com.belrivel.app.selector.ImageSelectorActivity;
import com.fenrilio.helper.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.BackendServer;
import server.Store;

/**
 * What the job tests share: the replacement server the test application started, a user made
 * there as the app's own requests would, waiting for replies, and reading what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger phones = new AtomicInteger(1000);

    /** Each test is a new start of the app: its Message tab has not been opened yet. */
    @Before
    public void newStart() throws Exception {
        Field tab = MessageFragment.class.getDeclaredField("INSTANCE");
        tab.setAccessible(true);
        tab.set(null, null);
    }

    /**
     * Runs what a test left queued on the main looper, ButterKnife's re-enabling of clicks among
     * it, so that no test starts with clicks switched off. A reply's callback that threw (the
     * framework logs it) fails the test.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Http.TAG)) {
            if (item.throwable != null && item.type == Log.ERROR) throw new AssertionError("a reply's " + item.msg + " threw", item.throwable);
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

    /** A new user, registered and remembered as logged in; its id. */
    protected String loggedInUser(String areaId) throws Exception {
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", areaId);
        storeLogin(uid, phone);
        return uid;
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
        return start(cls, intent).get();
    }

    /**
     * Opens the screen as the host would: only when the intent resolves against the manifest, and
     * with a copy of the intent, as it comes through the system.
     */
    protected <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        assertNotNull("no declared screen for " + intent,
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(cls, copy(intent)).setup();
    }

    /** The intent written to a parcel and read back. */
    protected static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** LoginActivity logs the stored user in by itself; the intent it opens the main screen with. */
    protected Intent launch() {
        LoginActivity login = open(LoginActivity.class);
        waitFor("login", login::isFinishing);
        return started(login);
    }

    /** Opens the main screen's Message tab. */
    protected MessageFragment messageTab(NavigationActivity nav) {
        tap(nav.findViewById(R.id.message_fragment));
        return MessageFragment.getINSTANCE();
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            // One task at a time, so that a later reply's toast can't hide the one waited for.
            boolean met = condition.getAsBoolean();
            while (!met && !looper.isIdle()) {
                looper.runOneTask();
                met = condition.getAsBoolean();
            }
            looper.idle();
            if (met) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected void waitForToast(String text) {
        try {
            waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the last one: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Clicks as a user does (ButterKnife lets one click through per main-looper turn). */
    protected void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on what the user sees and can tap. */
    protected void tap(View view) {
        assertTrue("not shown: " + view, view.isShown() && view.isClickable());
        click(view);
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it, as a user does. */
    protected void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the clickable view that shows the text (the text itself or the item around it). */
    protected void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    /** Runs the steps with the OSS host out of reach: its proxy (see TestApp) is a closed port. */
    protected void uploadsFail(Steps steps) throws Exception {
        int closed;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server().port()));
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Answers the app's dialog with its 确定, which the app puts on the negative button. */
    protected void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /** The dialog shown last is up and shows the text. */
    protected boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /** The content of the popup window shown last, or null. */
    protected View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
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

    /** The shown text view under root whose text is this, or null. */
    protected View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row (its R.id.container) that shows the text; the row is as wide as its list. */
    protected View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        View item = v;
        while (!(item.getParent() instanceof RecyclerView || item.getParent() instanceof AbsListView)) {
            item = (View) item.getParent();
        }
        assertEquals("the width of the row of " + text, ((View) item.getParent()).getWidth(), item.getWidth());
        while (v.getId() != R.id.container) v = (View) v.getParent();
        return v;
    }

    /** The text is shown whole: its view under root has room for all of it, inside root. */
    protected void whole(View root, String text) {
        TextView view = (TextView) find(root, text);
        int[] at = new int[2];
        int[] box = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(box);
        int needed = view.getCompoundPaddingLeft() + view.getCompoundPaddingRight() + (int) Math.ceil(view.getPaint().measureText(text));
        assertTrue(text + " is cut", view.getWidth() >= needed && at[0] + view.getWidth() <= box[0] + root.getWidth());
    }

    /** The page the WebView was told to load last, fetched as it would (through the proxy). */
    protected String page(WebView web) throws Exception {
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A small PNG picture. */
    protected static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * The host's gallery (on mounted storage) holds one picture, DCIM/name; the user opens the
     * image selector (opens), picks the picture there, and the selection goes back to the form.
     */
    protected void pickFromGallery(Activity form, String name, Runnable opens) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Gallery.picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        Gallery.picture.getParentFile().mkdirs();
        Files.write(Gallery.picture.toPath(), png(64, 48));
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        opens.run();
        Intent request = started(form);
        ImageSelectorActivity selector = open(ImageSelectorActivity.class, request);
        RecyclerView grid = selector.findViewById(R.id.recycler_view);
        waitFor("the gallery", () -> grid.getChildCount() == 2);
        click(grid.getChildAt(1).findViewById(R.id.photo_image));
        click(selector.findViewById(R.id.text_next));
        shadowOf(form).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** The host's gallery (on mounted storage) is empty; the user opens the image selector (opens). */
    protected ImageSelectorActivity openEmptyGallery(Activity form, Runnable opens) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Gallery.picture = null;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        opens.run();
        return open(ImageSelectorActivity.class, started(form));
    }

    /** MediaStore's images as the host answers them: DATA, DISPLAY_NAME, DATE_ADDED, _ID. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (picture != null) cursor.addRow(new Object[]{picture.getPath(), picture.getName(), picture.lastModified() / 1000, 1});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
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
