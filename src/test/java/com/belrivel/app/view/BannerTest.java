/*
 * Runs Banner under Robolectric inside a real activity. Three items go through setImages with a
 * loader and a click listener that only record what they get, and the test then checks the pages
 * built and the positions clicks report. It then advances the main looper by the set delay to
 * check auto-turning across the wrap, and reloads with two items to check that the pager resets.
 */
package com.belrivel.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The banners of HomepageFragment and BusinessDetailActivity: they open item position - 1, and
 * reload the posters with setImages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerTest {

    @Test
    public void loopsReportsPositionsFromOneAndStartsOverOnReload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        activity.setContentView(banner);
        final List<ImageView> views = new ArrayList<ImageView>();
        final List<Object> items = new ArrayList<Object>();
        Banner.OnLoadImageListener loader = new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView view, Object item) {
                views.add(view);
                items.add(item);
            }
        };
        final List<Integer> clicked = new ArrayList<Integer>();
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                clicked.add(position);
            }
        });
        banner.setDelayTime(5000);
        banner.setImages(Arrays.asList("a", "b", "c"), loader);

        // A copy of the last page before the first and of the first after the last.
        assertEquals(Arrays.<Object>asList("c", "a", "b", "c", "a"), items);
        for (ImageView view : views) {
            view.performClick();
        }
        // The leading copy of c reports 3 and the trailing copy of a reports 1, the same as the
        // real pages, so a listener opening position - 1 opens index 2 (c) or 0 (a) either way.
        assertEquals(Arrays.asList(3, 1, 2, 3, 1), clicked);

        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager starts on page 1, the real a, not on the leading copy.
        assertEquals(1, pager.getCurrentItem());
        // Four turns: b, c, the copy of a, then on from the real a to b.
        for (int i = 0; i < 4; i++) {
            // Each idle advances the clock by exactly the 5000 ms set with setDelayTime, so each
            // step allows one turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        }
        assertEquals(2, pager.getCurrentItem());

        items.clear();
        banner.setImages(Arrays.asList("x", "y"), loader);
        assertEquals(Arrays.<Object>asList("y", "x", "y", "x"), items);
        // Two items plus their two copies make 4 pages; the adapter no longer counts the 5 pages
        // of the first load.
        assertEquals(4, pager.getAdapter().getCount());
        // The pager was on page 2 before the reload and is put back on page 1, the real first
        // item.
        assertEquals(1, pager.getCurrentItem());
    }
}
