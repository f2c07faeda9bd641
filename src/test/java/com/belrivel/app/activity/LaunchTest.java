/*
 * Tests start-up on three paths. With no stored user, the login form shows its phone and password
 * fields. With a stored login, launch() gives an intent for NavigationActivity and the preferences
 * hold the phone. With the store's version raised, Home shows the update dialog, and confirming it
 * starts an installer intent whose content URI yields the stored apk bytes. The third test changes
 * the shared store's version array under its lock and copies the saved entries back in finally, so
 * later tests see the seeded version again.
 */
package com.belrivel.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.belrivel.app.AppTest;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.fenrilio.helper.service.UpdataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import server.Store;

/**
 * The launcher shows its form, or with a stored user logs in by itself and opens Home, which offers
 * a newer version.
 */
public class LaunchTest extends AppTest {

    @Test
    public void loginFormShowsWithoutStoredUser() {
        LoginActivity login = open(LoginActivity.class);
        assertTrue(login.findViewById(R.id.phone_num).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
    }

    @Test
    public void storedUserGoesStraightToHome() throws Exception {
        String phone = newPhone();
        // The registered id is stored together with the phone, so the next launch finds a login
        // and skips the form.
        storeLogin(registerUser(phone, "secret12", "140"), phone);
        Intent next = launch();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, BaseApplication.basePreferences.getPHONE_NUM());
    }

    @Test
    public void newVersionIsDownloadedForTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.StoredFile apk = new Store.StoredFile();
        apk.contentType = "application/vnd.android.package-archive";
        apk.bytes = "a newer app".getBytes();
        // The clone is taken before the overwrite because arraycopy writes into the very array the
        // store keeps; the finally block copies this clone back.
        String[] seed = store().version.clone();
        synchronized (store()) {
            store().files.put("yewuquan/app/yewuquan.apk", apk);
            // The first three entries are overwritten in place rather than the array being
            // replaced, so any code holding store().version reads the new values.
            System.arraycopy(new String[]{"99", "2.0", "http://media.example/app/yewuquan.apk"}, 0, store().version, 0, 3);
        }
        try {
            // The system binds the update service when the app asks for it.
            UpdataService service = Robolectric.setupService(UpdataService.class);
            // Registers the set-up service's binder, so a bindService for UpdataService from the
            // app connects to this instance.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdataService.class), service.onBind(null));
            loggedInUser("140");
            open(NavigationActivity.class, launch());
            waitFor("the update dialog", () -> dialogShows("版本更新啦"));
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
            // peek leaves the intent queued, so the getNextStartedActivity call below takes this
            // same intent.
            waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null
                    && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
            // From Android 7 the installer can only be handed the apk through a content URI.
            Uri data = shadowOf(app).getNextStartedActivity().getData();
            assertEquals("content", data.getScheme());
            try (InputStream in = app.getContentResolver().openInputStream(data)) {
                // Reading through the app's content resolver shows that the URI really yields the
                // downloaded bytes, not just that it has the right scheme.
                assertArrayEquals(apk.bytes, in.readAllBytes());
            }
        } finally {
            synchronized (store()) {
                // Copies back every original entry under the same lock that guarded the overwrite.
                System.arraycopy(seed, 0, store().version, 0, seed.length);
            }
        }
    }
}
