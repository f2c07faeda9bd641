package com.belrivel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belrivel.app.AppTest;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher shows its form, or with a stored user logs in by itself and opens Home. */
public class LaunchTest extends AppTest {

    @Test
    public void loginFormShowsWithoutStoredUser() {
        LoginActivity login = open(LoginActivity.class);
        assertTrue(login.findViewById(R.id.phone_num).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
    }

    @Test
    public void storedUserGoesStraightToHomeWithCityCircles() throws Exception {
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "140");
        createCircle(uid, "深圳茶叶圈", "140");
        storeLogin(uid, phone);

        LoginActivity login = open(LoginActivity.class);
        waitFor("login to finish", login::isFinishing);
        Intent next = started(login);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, BaseApplication.basePreferences.getPHONE_NUM());

        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        waitFor("the city's circles", () -> shows(nav, "深圳茶叶圈"));
    }
}
