/*
 * Plays a one-shot flower flight on a view. It fades the view in for 300 ms, then shrinks it from
 * 1.5x to 0.2x while moving it along a three-point Bezier path for 1000 ms, and hides it when the
 * 1300 ms set ends. Positions are offsets from the view's own spot, computed from the window size
 * and the view's size, so the view must already be laid out for getWidth and getHeight to be
 * non-zero.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

public class FlowerAnimate {
    private static final long FLOWER_APPEAR_DURATION = 300;
    private static final long FLOWER_TRANSLATE_DURATION = 1000;
    private static final float FLOWER_INIT_SCALE = 1.5f;
    private static final float FLOWER_END_SCALE = 0.2f;

    /**
     * Target offsets for a 1080x1920 window and a 100x100 view: endX = -(540 - 75) = -465 and endY
     * = -(960 + 75) = -1035.
     */
    public static void playSendFlowerAnimation(final View viewSelf) {
        Context context = viewSelf.getContext();
        float originX = 0;
        float originY = 0;
        float endX = - (WindowsDPUtils.getWindowsWidthPX(context) / 2 - viewSelf.getWidth() * FLOWER_INIT_SCALE / 2f);
        float endY = - (WindowsDPUtils.getWindowsHightPX(context) / 2 + viewSelf.getHeight() * FLOWER_INIT_SCALE / 2);


        // The start point is shifted back by half the view size, e.g. -50,-50 for a 100 px view;
        // the halving is integer division.
        originX = originX - viewSelf.getWidth() / 2;
        originY = originY - viewSelf.getHeight() / 2;

        // 透明度动画
        AlphaAnimation appearAlphaAnimation = new AlphaAnimation(0f, 1f);
        appearAlphaAnimation.setDuration(FLOWER_APPEAR_DURATION);

        // 缩放动画
        ScaleAnimation tralateScaleAnimation = new ScaleAnimation(FLOWER_INIT_SCALE, FLOWER_END_SCALE, FLOWER_INIT_SCALE, FLOWER_END_SCALE);
        tralateScaleAnimation.setDuration(FLOWER_TRANSLATE_DURATION);
        // Scale and path both wait out the fade-in through the same start offset, so they run
        // together over 300 to 1300 ms.
        tralateScaleAnimation.setStartOffset(FLOWER_APPEAR_DURATION);

        ArrayList<PointF> points = new ArrayList<PointF>();
        // 起点
        points.add(new PointF(originX, originY));

        // 第二个点为控制点, 确定形状
        points.add(new PointF(endX + (WindowsDPUtils.getWindowsWidthPX(context) - endX) / 2f, originY / 5f + endY));

        // 终点
        points.add(new PointF(endX, endY));
        // 按比例移动点
        BezierAnimation tralateBezierAnimation = new BezierAnimation(points);
        tralateBezierAnimation.setDuration(FLOWER_TRANSLATE_DURATION);
        tralateBezierAnimation.setStartOffset(FLOWER_APPEAR_DURATION);

        // 动画合集
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(appearAlphaAnimation);
        set.addAnimation(tralateScaleAnimation);
        set.addAnimation(tralateBezierAnimation);

        // Made visible before starting, and hidden again in onAnimationEnd, so the flower shows
        // only while it flies.
        viewSelf.setVisibility(View.VISIBLE);
        viewSelf.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewSelf.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

}
