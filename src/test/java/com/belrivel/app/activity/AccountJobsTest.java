/*
 * Walks the account screens end to end under Robolectric against the server the tests run. Each
 * test gets a phone number from newPhone, types into fields by id and clicks. It follows the
 * intent each screen starts into the next with open(cls, started(previous)). Activities are opened
 * one by one rather than by the system, so results between them are handed back by hand with
 * receiveResult. Checks cover what the UI shows, the server's Store and
 * BaseApplication.basePreferences. Each flow reads its SMS code from the server under its own type
 * string, and the store keys codes as phone + "|" + type.
 */
package com.belrivel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.app.AppTest;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;

import org.junit.Test;

import server.Store;

/** Register, password and SMS login, reset and change the password, change the bound phone, log out. */
public class AccountJobsTest extends AppTest {

    @Test
    public void registerWithSmsCodeAndCity() {
        String phone = newPhone();
        LoginActivity login = open(LoginActivity.class);
        // button2 on the login screen starts registration; the intent is kept because the register
        // result must later be replayed into login with it.
        click(login.findViewById(R.id.button2));
        Intent toRegist = started(login);
        RegistActivity regist = open(RegistActivity.class, toRegist);
        type(regist, R.id.phone_num, phone);
        click(regist.findViewById(R.id.author_code));
        waitForToast("您的验证码已发送");
        // Registration codes use type "2", and one only exists after author_code was clicked and
        // the sent toast appeared.
        type(regist, R.id.author_code_edit, server().lastSmsCode(phone, "2"));
        type(regist, R.id.password, "secret12");
        // Submitting before a city is picked must be refused with the city prompt, so the city
        // step is proven to be required.
        click(regist.findViewById(R.id.regist));
        waitForToast("请选择城市");

        click(regist.findViewById(R.id.chose_area));
        Intent toCity = started(regist);
        DestinationActivity city = open(DestinationActivity.class, toCity);
        type(city, R.id.search_edit, "北京");
        ListView found = city.findViewById(R.id.search_result_list);
        shadowOf(found).performItemClick(0);
        assertTrue(city.isFinishing());
        // DestinationActivity finished itself with a result on the item click, but nothing
        // delivers it, so the test passes its code and intent to the register screen.
        shadowOf(regist).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("北京", ((TextView) regist.findViewById(R.id.chose_area)).getText().toString());

        click(regist.findViewById(R.id.regist));
        waitForToast("注册成功请登录");
        assertEquals(200, shadowOf(regist).getResultCode());
        Store.User user = user(phone);
        // Picking 北京 must reach the server as area_id "2", the same region id the other tests
        // register with.
        assertEquals("2", user.area_id);

        // Replaying the register screen's result intent with code 200 must fill the login screen's
        // phone field with the new number.
        shadowOf(login).receiveResult(toRegist, 200, shadowOf(regist).getResultIntent());
        assertEquals(phone, ((TextView) login.findViewById(R.id.phone_num)).getText().toString());
    }

    @Test
    public void logInWithPassword() throws Exception {
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "2");
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.button1));
        // Pressing login with both fields empty is expected to stop at the empty-phone toast
        // before any request.
        waitForToast("手机号不能为空");
        type(login, R.id.phone_num, phone);
        type(login, R.id.password, "secret12");
        click(login.findViewById(R.id.button1));
        waitForHome(login, uid, phone);
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "2");
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.author_code_login));
        SMSLoginActivity sms = open(SMSLoginActivity.class, started(login));
        type(sms, R.id.phone_num, phone);
        click(sms.findViewById(R.id.author_code));
        waitForToast("您的验证码已发送");
        // SMS login codes use type "1".
        type(sms, R.id.author_code_edit, server().lastSmsCode(phone, "1"));
        click(sms.findViewById(R.id.submit));
        waitFor("the login screen", sms::isFinishing);
        // SMS login finishes into LoginActivity, and only that screen's next intent leads to
        // NavigationActivity, so the check runs on the second hop.
        waitForHome(open(LoginActivity.class, started(sms)), uid, phone);
        // Once used, the code is gone from the store under phone|1, so the same code can't log in
        // twice.
        assertFalse(store().sms.containsKey(phone + "|1"));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret12", "2");
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.forget_password));
        GetPasswordActivity get = open(GetPasswordActivity.class, started(login));
        type(get, R.id.phone_num, phone);
        click(get.findViewById(R.id.author_code));
        // This screen is checked through the store instead of a toast: it waits until a type "3"
        // code exists for the phone.
        waitFor("the code for the phone", () -> store().sms.containsKey(phone + "|3"));
        type(get, R.id.author_code_edit, server().lastSmsCode(phone, "3"));
        click(get.findViewById(R.id.submit));
        waitFor("the reset screen", get::isFinishing);

        ResetPasswordActivity reset = open(ResetPasswordActivity.class, started(get));
        type(reset, R.id.password, "newpass9");
        type(reset, R.id.password_again, "newpass9");
        click(reset.findViewById(R.id.submit));
        waitForToast("密码重置成功,请登录");
        assertTrue(reset.isFinishing());
        // Posting auth/login directly with the new password proves the server changed it, apart
        // from any UI login path.
        assertEquals("200", post("auth/login", "phone", phone, "user_pass", "newpass9").getString("code"));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        String phone = newPhone();
        // The account security screens act for the stored login, so the user is registered and
        // stored as logged in first.
        storeLogin(registerUser(phone, "secret12", "2"), phone);
        ChangeLoginPasswordActivity change = follow(R.id.change_password, ChangeLoginPasswordActivity.class);
        assertTrue(shows(change, phone));
        click(change.findViewById(R.id.author_code));
        waitForToast("验证码发送成功");
        // Password-change codes use type "4", sent to the phone shown on the screen.
        type(change, R.id.author_code_edit, server().lastSmsCode(phone, "4"));
        type(change, R.id.password, "newpass9");
        click(change.findViewById(R.id.submit));
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals("200", post("auth/login", "phone", phone, "user_pass", "newpass9").getString("code"));
    }

    @Test
    public void changeBoundPhone() throws Exception {
        String phone = newPhone();
        String newPhone = newPhone();
        storeLogin(registerUser(phone, "secret12", "2"), phone);
        ExchangeBoundPhoneActivity exchange = follow(R.id.bound_phone, ExchangeBoundPhoneActivity.class);
        click(exchange.findViewById(R.id.new_author_code));
        // Asking for the new phone's code with no new number typed must fail validation with this
        // toast.
        waitForToast("请输入正确的新手机号");
        click(exchange.findViewById(R.id.author_code));
        waitForToast("验证码发送成功");
        type(exchange, R.id.new_phone_num, newPhone);
        click(exchange.findViewById(R.id.new_author_code));
        waitFor("the code for the new phone", () -> store().sms.containsKey(newPhone + "|6"));
        // The current phone's code uses type "5" and the new phone's code type "6"; both must
        // match for the change.
        type(exchange, R.id.author_code_edit, server().lastSmsCode(phone, "5"));
        type(exchange, R.id.new_author_code_edit, server().lastSmsCode(newPhone, "6"));
        click(exchange.findViewById(R.id.submit));
        waitForToast("更改成功");
        assertTrue(exchange.isFinishing());
        // The change must move both the stored login phone and the server's user record to the new
        // number.
        assertEquals(newPhone, BaseApplication.basePreferences.getLOGIN_PHONE());
        assertEquals(newPhone, user(newPhone).phone);
    }

    @Test
    public void logOut() throws Exception {
        loggedInUser("2");
        BaseApplication.basePreferences.setNICKNAME("nick");
        MySettingActivity setting = open(MySettingActivity.class);
        click(setting.findViewById(R.id.log_out));
        confirm();
        assertTrue(setting.isFinishing());
        // Logging out leaves UID and nickname as empty strings, not null.
        assertEquals("", BaseApplication.basePreferences.getUID());
        assertEquals("", BaseApplication.basePreferences.getNICKNAME());

        LoginActivity login = open(LoginActivity.class, started(setting));
        // The login screen reached after log out must stay open with its password field shown.
        assertTrue(login.findViewById(R.id.password).isShown());
        assertFalse(login.isFinishing());
    }

    /** MySettingActivity → 账户安全 → the row's screen, each opened with the intent the one before sends. */
    private <T extends Activity> T follow(int row, Class<T> cls) {
        MySettingActivity setting = open(MySettingActivity.class);
        click(setting.findViewById(R.id.safe_account));
        AccuntSafeActivity safe = open(AccuntSafeActivity.class, started(setting));
        click(safe.findViewById(row));
        // The row's screen is opened with the intent the security screen built, so it gets the
        // extras that screen sends.
        return open(cls, started(safe));
    }

    /** The login chain ends on the main screen with this user stored. */
    private void waitForHome(Activity screen, String uid, String phone) {
        waitFor("the main screen", screen::isFinishing);
        // The finished screen's last started intent must name NavigationActivity.
        assertEquals(NavigationActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(uid, BaseApplication.basePreferences.getUID());
        assertEquals(phone, BaseApplication.basePreferences.getLOGIN_PHONE());
    }

    private Store.User user(String phone) {
        // Scans every stored user and returns the first with this phone; with no match it fails
        // the test and names the phone.
        for (Store.User u : store().users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        throw new AssertionError("no user " + phone);
    }
}
