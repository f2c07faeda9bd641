package com.belrivel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrivel.app.AppTest;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;

import org.junit.Test;

/** The launcher shows its form, or with a stored user logs in by itself and opens Home. */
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
        storeLogin(registerUser(phone, "secret12", "140"), phone);
        Intent next = launch();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, BaseApplication.basePreferences.getPHONE_NUM());
    }
}
