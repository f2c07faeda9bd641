package com.belrivel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.app.AppTest;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J9-J14: discovering circles, from the launcher with a stored user (located by the AMap stand-in). */
public class DiscoverJobsTest extends AppTest {

    @After
    public void forgetLocation() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        System.clearProperty("amap.city");
        NavigationActivity.mLocationClient = null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homePageShowsTheLocatedCity() throws Exception {
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "2");
        createCircle(uid, "拉萨青稞圈", "154");
        NavigationActivity nav = home(uid, phone, "拉萨市");
        waitFor("the city's circles", () -> shows(nav, "拉萨青稞圈"));
        View row = row(nav, "拉萨青稞圈");
        whole(row, "成功加入：1/500");
        assertEquals("拉萨市", text(nav, R.id.location_name));
        assertEquals("154", BaseApplication.basePreferences.getCURRENT_REGION_ID());

        ViewPager pager = (ViewPager) ((ViewGroup) nav.findViewById(R.id.homepage_banner)).getChildAt(0);
        waitFor("the posters", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) click(pager.getChildAt(i));
        }
        Intent poster = started(nav);
        assertEquals(WEBActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(store().posters.get(0)[0], poster.getStringExtra("id"));
        WEBActivity page = open(WEBActivity.class, poster);
        whole(page.getWindow().getDecorView(), store().posters.get(0)[3]);

        clickText(nav.getWindow().getDecorView(), "业务提成");
        assertEquals("业务提成", started(nav).getStringExtra("title"));
    }

    @Test
    public void changeCity() throws Exception {
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "2");
        createCircle(uid, "桂林米粉圈", "145");
        NavigationActivity nav = home(uid, phone, null);
        click(nav.findViewById(R.id.location));
        Intent pick = started(nav);
        DestinationActivity dest = open(DestinationActivity.class, pick);
        type(dest, R.id.search_edit, "火星");
        waitForToast("您搜索的城市不存在!");
        type(dest, R.id.search_edit, "桂");
        ListView results = (ListView) dest.findViewById(R.id.search_result_list);
        shadowOf(results).populateItems();
        shadowOf(results).performItemClick(texts(results).indexOf("桂林"));
        assertTrue(dest.isFinishing());
        shadowOf(nav).receiveResult(pick, shadowOf(dest).getResultCode(), shadowOf(dest).getResultIntent());

        waitFor("the city's circles", () -> shows(nav, "桂林米粉圈"));
        assertEquals("桂林", text(nav, R.id.location_name));
        assertEquals("145", BaseApplication.basePreferences.getCURRENT_REGION_ID());
    }

    @Test
    public void browseCategoryByOrderPageByPage() throws Exception {
        String phone = null, uid = null;
        for (int i = 1; i <= 11; i++) {
            phone = newPhone();
            uid = registerUser(phone, "secret12", "158");
            createCircle(uid, String.format("西宁牦牛圈%02d", i), "158");
        }
        NavigationActivity nav = home(uid, phone, "西宁市");
        waitFor("the home header (categories)", () -> !text(nav, R.id.default_search_title).isEmpty());
        click(nav.findViewById(R.id.retail_store));
        CircleDisplayActivity list = open(CircleDisplayActivity.class, started(nav));
        assertTrue(shows(list, store().categories.get("1").name));

        click(list.findViewById(R.id.order_linear));
        waitFor("the sort list", () -> popup() != null && texts(popup()).contains("最新发布"));
        clickText(popup(), "最新发布");
        waitFor("the newest circle first", () -> shows(list, "西宁牦牛圈11"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        waitFor("the second page", () -> {
            rows.scrollBy(0, 1000);
            return shows(list, "西宁牦牛圈01");
        });
        rows.scrollBy(0, -300);
        rows.scrollBy(0, 1000);
        waitForToast("没有更多了...");

        click(list.findViewById(R.id.category_linear));
        waitFor("the categories", () -> popup() != null && texts(popup()).contains("服装鞋帽"));
        clickText(popup(), "服装鞋帽");
        waitFor("the category's first page again", () -> !shows(list, "西宁牦牛圈01"));
        assertTrue(shows(list, "西宁牦牛圈02"));
    }

    @Test
    public void newCirclesPushedInMyCity() throws Exception {
        String owner = registerUser(newPhone(), "secret12", "159");
        String circle = createCircle(owner, "银川枸杞圈", "159");
        post("circle/push", "user_id", owner, "circle_id", circle);
        String phone = newPhone();
        String uid = registerUser(phone, "secret12", "2");
        NavigationActivity nav = home(uid, phone, "银川市");
        waitFor("the new-push flag", () -> BaseApplication.basePreferences.getMESSAGE_STATE().equals("1"));

        click(nav.findViewById(R.id.message));
        Intent pushed = started(nav);
        assertEquals("159", pushed.getStringExtra("region_id"));
        assertEquals("", BaseApplication.basePreferences.getMESSAGE_STATE());
        HostMessageActivity messages = open(HostMessageActivity.class, pushed);
        waitFor("the pushed circle", () -> shows(messages, "银川枸杞圈"));
        assertTrue(store().pushes.get(store().pushes.size() - 1).readBy.contains(Integer.parseInt(uid)));
    }

    @Test
    public void searchCirclesAndPeopleKeepingHistory() throws Exception {
        String ownerPhone = newPhone();
        String owner = registerUser(ownerPhone, "secret12", "2");
        String nick = "藏茶老王" + ownerPhone.substring(7);
        post("user/update", "user_id", owner, "field", "nick_name", "value", nick);
        createCircle(owner, "雅安藏茶圈", "148");
        for (int i = 1; i <= 10; i++) {
            createCircle(registerUser(newPhone(), "secret12", "2"), "藏茶圈" + i, "148");
        }
        String phone = newPhone();
        NavigationActivity nav = home(registerUser(phone, "secret12", "2"), phone, null);
        click(nav.findViewById(R.id.search_linear));
        SearchActivity search = open(SearchActivity.class, started(nav));
        EditText box = (EditText) search.findViewById(R.id.search_edit);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("搜索内容不能为空");
        box.setText("藏茶");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultCircleActivity circles = open(SearchResultCircleActivity.class, started(search));
        RecyclerView found = (RecyclerView) circles.findViewById(R.id.recyclerview);
        waitFor("the found circle on the second page", () -> {
            found.scrollBy(0, 1000);
            return shows(circles, "雅安藏茶圈");
        });
        assertTrue(store().keywords.containsKey("藏茶"));

        click(search.findViewById(R.id.chose_search_type));
        box.setText(nick.substring(2));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AddFriendResultActivity people = open(AddFriendResultActivity.class, started(search));
        waitFor("the found user", () -> shows(people, nick));
        clickText(people.getWindow().getDecorView(), nick);
        assertEquals(owner, started(people).getStringExtra("owner_id"));

        assertTrue(texts(search.findViewById(R.id.history_list)).contains("藏茶"));
        click(search.findViewById(R.id.clear_history));
        confirm();
        assertTrue(texts(search.findViewById(R.id.history_list)).isEmpty());
    }

    @Test
    public void viewACircle() throws Exception {
        String owner = registerUser(newPhone(), "secret12", "150");
        post("user/update", "user_id", owner, "field", "nick_name", "value", "贵阳老张");
        String circle = createCircle(owner, "贵阳酸汤圈", "150");
        post("comments/commit", "circle_id", circle, "user_id", owner, "content", "欢迎各位老板", "to", "0", "first", "0");
        String phone = newPhone();
        NavigationActivity nav = home(registerUser(phone, "secret12", "150"), phone, "贵阳市");
        waitFor("the city's circles", () -> shows(nav, "贵阳酸汤圈"));

        click(row(nav, "贵阳酸汤圈").findViewById(R.id.cover));
        Intent view = started(nav);
        assertEquals(circle, view.getStringExtra("circle_id"));
        BusinessDetailActivity detail = open(BusinessDetailActivity.class, view);
        waitFor("the circle", () -> shows(detail, "贵阳酸汤圈"));
        for (String text : new String[]{"已关注0人", "已加入1人", "贵阳老张", "欢迎各位老板", "申请加入"}) {
            assertTrue(text, shows(detail, text));
        }

        synchronized (store()) {
            store().circles.get(Integer.parseInt(circle)).images.clear();
        }
        BusinessDetailActivity noPictures = open(BusinessDetailActivity.class, view);
        waitFor("the circle without pictures", () -> shows(noPictures, "贵阳酸汤圈"));
    }

    /** Logs in from the launcher; with a city, the device is there and the app may locate it. */
    private NavigationActivity home(String uid, String phone, String city) {
        storeLogin(uid, phone);
        if (city != null) {
            System.setProperty("amap.latitude", "30.0");
            System.setProperty("amap.longitude", "100.0");
            System.setProperty("amap.city", city);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return open(NavigationActivity.class, launch());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
