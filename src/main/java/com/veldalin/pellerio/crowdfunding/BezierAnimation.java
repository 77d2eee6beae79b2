/*
 * Moves a view along a Bezier curve through the given points over 1000 ms, and fill-after leaves
 * the view at the last point. On each frame, applyTransformation weights the points with binomial
 * coefficients from C and translates the frame's matrix by the weighted sum.
 */
package com.veldalin.pellerio.crowdfunding;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

public class BezierAnimation extends Animation {
    //用于传入运动轨迹用的Point的集合
    private List<PointF> mPointList = new ArrayList<>();

    public BezierAnimation(List<PointF> pointList){
        setFillAfter(true);
        setFillEnabled(true);
        setDuration(1000);
        mPointList = pointList;
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (mPointList.size() >= 1){
            //用于传入Matrix需要改变的Matrix
            Matrix matrix = t.getMatrix();
            float t2 = interpolatedTime;

            float x = 0, y = 0;
            // These are the Bernstein weights: point i gets C(n-1, i)·(1-t)^(n-1-i)·t^i, and
            // C(n-1, n-1-i) has the same value. With three points at t = 0.5 the weights are 0.25,
            // 0.5 and 0.25.
            for (int i = 0, n=mPointList.size(); i < n; i++) {
                PointF p = mPointList.get(i);
                x += Math.pow((1-t2), (n - 1 - i)) * Math.pow(t2, i) * C(n - 1, n - 1 - i) * p.x;
                y += Math.pow((1-t2), (n - 1 - i)) * Math.pow(t2, i) * C(n - 1, n - 1 - i) * p.y;
            }
            //用于改变Matrix的方法
            matrix.postTranslate(x, y);
        }
    }

    /**
     * Computes max!/(min!·(max-min)!) with int factorials, which stay exact only while max is at
     * most 12. For example, C(2, 0) = 2/(1·2) = 1.
     */
    public double C(int n, int m) {
        int max, min;
        if (n < m) {
            max = m;
            min = n;
         } else {
            max = n;
            min = m;
        }
        int j = 1,k = 1, i=1;
        for (int temp = min; temp > 0; temp--) {
            k *= temp;
        }
        for (int temp = max; temp > 0; temp--) {
            j *= temp;
        }
        for (int temp = max - min; temp > 0; temp--) {
            i *= temp;
        }
        return j/(k*i);
    }
}
