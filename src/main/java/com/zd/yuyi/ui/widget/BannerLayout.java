/*
 * Stacks a ViewPager and a row of dot indicators in a FrameLayout. setViewUrls replaces the shared
 * url list, refreshes the pager and rebuilds the dots, and both it and the page-change callback
 * call showDot to mark the current dot. Auto play runs the turn Runnable on a main-looper Handler:
 * startAutoPlay schedules it, each run reposts itself, detaching removes it, and reattaching
 * schedules it again once autoPlay is set. Pages builds one ImageView per url through ImageLoader
 * and reports taps with that page's position.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zd.yuyi.R;
import com.zd.yuyi.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per picture address, a dot for each page, turned on by itself every
 * AUTO_PLAY_DELAY ms once startAutoPlay is called (while the banner is on screen); a tap on a page
 * tells the listener the page's position.
 */
public class BannerLayout extends FrameLayout {

    static final long AUTO_PLAY_DELAY = 3000;

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<String> urls = new ArrayList<>();
    /**
     * The main looper makes turn change pages on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBannerItemClickListener listener;
    /**
     * Records that startAutoPlay was called so onAttachedToWindow can resume turning after a
     * detach; nothing here resets it to false.
     */
    private boolean autoPlay;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with three urls, page 2 goes to (2 + 1) % 3
            // = 0. With one url or none the pager is left alone, but the runnable still reposts
            // itself until the banner is detached.
            if (urls.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            handler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        // Pages is attached before any urls are set, so the pager starts with zero pages.
        pager.setAdapter(new Pages());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** The pictures to show, in this order (the banner goes back to the first). */
    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        if (viewUrls != null) urls.addAll(viewUrls);
        // Pages returns POSITION_NONE for every page, so this call makes the pager rebuild all
        // pages from the new urls.
        pager.getAdapter().notifyDataSetChanged();
        // Passing false jumps to the first page without the slide animation.
        pager.setCurrentItem(0, false);
        dots.removeAllViews();
        // A single picture or none gets no dots, so showDot then has nothing to mark.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = params.rightMargin = dp(3);
                dots.addView(dot, params);
            }
        }
        showDot(0);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /** Turns the pages by themselves from now on, while the banner is attached. */
    public void startAutoPlay() {
        autoPlay = true;
        // Removing any pending run first stops repeated calls, from here and again on attach, from
        // stacking several turn loops.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, AUTO_PLAY_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending run stops the loop, so no pages turn while the banner is detached.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void showDot(int position) {
        // The dot at position gets the selected drawable and all the others get the normal one.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.banner_dot_selected : R.drawable.banner_dot_normal);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.display(container.getContext(), urls.get(position), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onBannerItemClick(position);
                }
            });
            container.addView(page);
            // The view is its own key, which isViewFromObject checks by identity.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
