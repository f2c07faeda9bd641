package com.belrivel.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belrivel.app.activity.LoginActivity;
import com.belrivel.app.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher under Robolectric against the
 * replacement server, prints what each screen shows and saves it as a PNG in target/start/.
 * With -Dstart.phone and -Dstart.password it registers that account (in the city
 * -Dstart.area, a region id, 140 by default) and logs in through the form as a user would.
 * Not a test of its own: surefire runs it only when named (-Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = open(LoginActivity.class);
        show(login, "login");
        String phone = System.getProperty("start.phone");
        if (phone == null) return;
        String password = System.getProperty("start.password", "123456");
        registerUser(phone, password, System.getProperty("start.area", "140"));
        type(login, R.id.phone_num, phone);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.button1));
        waitFor("login", login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        waitFor("the home page", () -> texts(home.getWindow().getDecorView()).size() > 12);
        show(home, "home");
    }

    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== saved " + out.getAbsolutePath());
    }

    private void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println("  " + text.getText());
            else if (text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
