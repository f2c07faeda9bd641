/*
 * Shows a list of images as ViewPager pages, with dots along the bottom. With n > 1 items the
 * pager holds n + 2 pages: page 0 copies the last image, pages 1..n are the real ones, and page n
 * + 1 copies the first. When a scroll settles on a copy, the pager jumps without animation to the
 * matching real page, so swiping never reaches an end. A Runnable posted on this view turns one
 * page each delayTime. A touch down removes it, a touch up or cancel posts it again, and detaching
 * removes it.
 */
package com.belrivel.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrivel.app.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图. With more than one image it loops without end (a copy of the last image before the
 * first and of the first after the last) and turns a page every delay, pausing while touched.
 * Click positions count from 1.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * setBannerStyle: 不显示指示器 / 圆点指示器
     */
    public static final int NOT_INDICATOR = 0;
    /**
     * Only this style shows dots, and only when there is more than one image.
     */
    public static final int CIRCLE_INDICATOR = 1;
    /**
     * setIndicatorGravity: 指示器靠左 / 居中 / 靠右
     */
    public static final int LEFT = 5;
    /**
     * LEFT, CENTER and RIGHT go to setIndicatorGravity; any value other than LEFT or RIGHT centers
     * the dots.
     */
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private ViewPager viewPager;
    private LinearLayout indicator;
    /**
     * setImages reapplies it, so a style set before the images still takes effect.
     */
    private int bannerStyle = CIRCLE_INDICATOR;
    /**
     * Milliseconds between page turns.
     */
    private int delayTime = 2000;
    /**
     * Number of real images n, not the pager's page count, which is n + 2 when n > 1.
     */
    private int count = 0;
    /**
     * Guards startPlay so repeated touch-ups never post more than one chain of turns.
     */
    private boolean playing = false;
    private OnBannerClickListener onBannerClickListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // For example, with n = 3 and still on page 4 (the copy of the first image), it jumps
            // to page 1 and then animates to page 2.
            int current = viewPager.getCurrentItem();
            // Normally the jump back has already happened when the last scroll settled.
            if (current == count + 1) {
                viewPager.setCurrentItem(1, false);
                current = 1;
            }
            viewPager.setCurrentItem(current + 1);
            // Reposts itself, so turning goes on until stopPlay removes it.
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int padding = dp(8);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setIndicatorGravity(CENTER);
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        // Depends on count, so it must run again whenever setImages changes count, which setImages
        // does.
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
    }

    public void setIndicatorGravity(int gravity) {
        switch (gravity) {
            case LEFT:
                indicator.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case RIGHT:
                indicator.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                indicator.setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * 翻页间隔, 单位毫秒
     */
    public void setDelayTime(int delayTime) {
        // A turn already posted keeps its old delay; the next repost uses the new one.
        this.delayTime = delayTime;
    }

    /**
     * Replaces the pages with one ImageView per item; the listener fills each view from its item.
     * Calling it again starts over with the new items.
     */
    public void setImages(List<?> items, OnLoadImageListener onLoadImageListener) {
        // Removes the old chain of turns first so it never runs against the new pages.
        stopPlay();
        count = items == null ? 0 : items.size();
        List<View> pages = new ArrayList<>();
        if (count > 1) {
            // Page 0 shows the last item, and a click on it reports position n, as the real page
            // does.
            pages.add(createPage(items.get(count - 1), onLoadImageListener, count));
        }
        for (int i = 0; i < count; i++) {
            pages.add(createPage(items.get(i), onLoadImageListener, i + 1));
        }
        if (count > 1) {
            // Page n + 1 shows the first item, and a click on it reports position 1.
            pages.add(createPage(items.get(0), onLoadImageListener, 1));
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));

        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            // Each dot is 6 dp square, with 3 dp of margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        setBannerStyle(bannerStyle);
        if (count > 1) {
            // Starts on page 1, the real first image, without animation.
            viewPager.setCurrentItem(1, false);
            startPlay();
        }
        // Highlights the first dot directly, whatever the pager reports for the jump above. With
        // no dots this changes nothing.
        selectDot(0);
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /**
     * position counts from 1 and is fixed when the page is built.
     */
    private View createPage(Object item, OnLoadImageListener onLoadImageListener, final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerClickListener != null) {
                    onBannerClickListener.OnBannerClick(v, position);
                }
            }
        });
        if (onLoadImageListener != null) {
            // The listener gets the item as given, which may be of any type.
            onLoadImageListener.OnLoadImage(imageView, item);
        }
        return imageView;
    }

    private void selectDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable: white when selected, half-transparent white
            // otherwise.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            ((ImageView) indicator.getChildAt(i)).setImageDrawable(dot);
        }
    }

    private void startPlay() {
        // With one image or none the banner never plays.
        if (count > 1 && !playing) {
            playing = true;
            postDelayed(turnPage, delayTime);
        }
    }

    private void stopPlay() {
        playing = false;
        // Clearing playing lets the next startPlay post again.
        removeCallbacks(turnPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pausing on touch down keeps an automatic turn from moving the page during a drag.
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        // The event is always passed on, so the pager still scrolls and pages still receive
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any posted turn so it does not run after the view leaves its window.
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        // Maps a pager page to a dot. With n = 3, page 0 gives (0 - 1 + 3) % 3 = 2, the last dot,
        // and page 4 gives 0, the first.
        if (count > 1) {
            // Page 0 shows the last image and page count + 1 the first.
            selectDot((position - 1 + count) % count);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once a copy at either end has settled, jump without animation to the real page.
        if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
            int current = viewPager.getCurrentItem();
            // With n = 3, settling on page 0 jumps to page 3, and settling on page 4 jumps to page
            // 1.
            if (current == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (current == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnLoadImageListener {
        /**
         * Called once for each page, including both copies, so with n > 1 the first and last items
         * are loaded twice.
         */
        void OnLoadImage(ImageView view, Object item);
    }

    public interface OnBannerClickListener {
        /**
         * position runs from 1 to n, and a copy page reports the same position as its real page.
         */
        void OnBannerClick(View view, int position);
    }
}
