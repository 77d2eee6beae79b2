/*
 * Forces every scroll to last mScrollDuration ms on an ease-out curve, and installs itself into a
 * ViewPager by reflection.
 */
package com.pellerio.trend.browseTrend.widge;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Slower page change for the banner: a ViewPager given this scroller takes mScrollDuration ms per
 * automatic page turn.
 */
public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 1000;

    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Shifting t to t - 1 makes (t-1)^5 + 1 rise from 0 to 1 fast and then slow: t = 0.5
            // gives 0.96875.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public ViewPagerScroller(Context context) {
        super(context, sInterpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the pager asks for is ignored, and both overloads use mScrollDuration, so
        // scrolls the pager settles on its own also take 1000 ms.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * Puts this scroller into the pager's private mScroller field.
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        // When the field cannot be found or set, the error is only printed and the pager keeps its
        // own scroller.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
