package com.belrivel.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * GalleryActivity deletes the picture it shows with removeItem; the pager then shows the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPagerAdapterTest {

    @Test
    public void removedPageLeavesThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < 3; i++) {
            views.add(new View(activity));
        }
        View second = views.get(1);
        View third = views.get(2);
        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        pager.setAdapter(adapter);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pager, second.getParent());

        adapter.removeItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        assertNull(second.getParent());
        assertEquals(pager, third.getParent());
        assertEquals(1, pager.getCurrentItem());
    }
}
