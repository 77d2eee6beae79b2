/*
 * RelativeLayout that paints straight border lines along any mix of its four edges with one shared
 * Paint. The constructor reads width, color, alpha, bottom margin and edge flags from layout
 * attributes, falling back to the defaults, and pushes them into the paint through init. onDraw
 * then checks each edge flag against the orientation bitmask and draws the matching lines before
 * the layout's own drawing.
 */
package com.pellerio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;

/**
 * 自定义边框显示的布局，可在左、上、右、下四个方位绘制边框
 *
 * <p>可定义属性：边框宽度         -- 默认3px
 *               边框颜色         -- 默认灰色
 *               边框透明度0~1     -- 默认1
 *               边框底部边距    -- 默认0px
 *               边框方位         -- 默认无
 */
public class BorderLayout extends RelativeLayout {

    /**
     * Edge flags are single bits (left 1, top 2, right 4, bottom 8) so they can be OR-ed together;
     * for example 5 means left and right.
     */
    public static final int STROKE_LEFT = 0x01;
    public static final int STROKE_TOP = STROKE_LEFT << 1;
    public static final int STROKE_RIGHT = STROKE_TOP << 1;
    public static final int STROKE_BOTTOM = STROKE_RIGHT << 1;

    private int currentOrientation;// 当前边框方向

    private static final int DEFAULT_STROLE_WIDTH = 3;// 默认线条宽度
    private static final int DEFAULT_STROLE_COLOR = Color.GRAY;// 默认线条颜色
    private static final float DEFAULT_STROLE_ALPHA = 1.0f;// 默认线条透明度
    private static final int DEFAULT_STROLE_BOTTOM_MARGIN = 0;// 底部边框边距

    private Context mContext;
    private int mStroleWidth;// 线条宽度
    private int mStrokeColor;// 线条颜色
    private float mAlphaValue;// 线条透明度
    private int mBottomMargin;// 底部边框边距

    private final Paint strokePaint;// 线条画笔

    public BorderLayout(Context context) {
        this(context, null);
    }

    public BorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mStroleWidth = DEFAULT_STROLE_WIDTH;
        mStrokeColor = DEFAULT_STROLE_COLOR;
        mAlphaValue = DEFAULT_STROLE_ALPHA;
        mBottomMargin = DEFAULT_STROLE_BOTTOM_MARGIN;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentOrientation = 0;
        mContext = context;
        // A layout with no background is skipped in drawing unless this is cleared.
        setWillNotDraw(false);
        // Attributes are read by index in the order of the BorderLayout styleable; the TypedArray
        // is recycled only after every value has been taken.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderLayout, defStyle, 0);
        // 解析布局属性
        mStroleWidth = a.getDimensionPixelSize(0, DEFAULT_STROLE_WIDTH);
        mStrokeColor = a.getColor(1, DEFAULT_STROLE_COLOR);
        mAlphaValue = a.getFloat(2, DEFAULT_STROLE_ALPHA);
        mBottomMargin = a.getDimensionPixelSize(3, DEFAULT_STROLE_BOTTOM_MARGIN);
        currentOrientation = a.getInt(4, currentOrientation);

        init();

        a.recycle();
    }

    /**
     * 初始化
     */
    private void init() {
        // Color is set before alpha because Paint.setColor also replaces the paint's alpha with
        // the color's own, which would undo an earlier setStrokeAlpha.
        setColor(mStrokeColor);
        setStrokeWidth(mStroleWidth);
        setStrokeAlpha(mAlphaValue);
    }

    /**
     * 设置边框颜色
     */
    public void setColor(int color) {
        strokePaint.setColor(color);
    }

    /**
     * 设置线条宽度
     * @param px 线条宽度(px)
     */
    public void setStrokeWidth(int px) {
        strokePaint.setStrokeWidth(px);
    }

    public void setmBottomMargin(int px) {
    }


    /**
     * Sets only the stroke paint's alpha, clamped to 0..1; 0.5 gives (int)(255*0.5) = 127. The
     * layout's own alpha is left to View.setAlpha.
     */
    public void setStrokeAlpha(float alpha) {
        if (0.f > alpha) {
            strokePaint.setAlpha(0);
        } else if (1.f < alpha) {
            strokePaint.setAlpha(0xff);
        } else {
            int setAlpha = (int) (255 * alpha);
            strokePaint.setAlpha(setAlpha);
        }
    }

    public void setCurrentOrientation(int orientation) {
        this.currentOrientation = orientation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each edge is tested on its own, so any subset of the four lines can appear.
        if (isDrawStrokeLine(STROKE_LEFT)) {
            canvas.drawLine(0, 0, 0, getHeight(), strokePaint);// 左边框
        }
        if (isDrawStrokeLine(STROKE_TOP)) {
            canvas.drawLine(0, 0, getWidth(), 0, strokePaint);// 上边框
        }
        if (isDrawStrokeLine(STROKE_RIGHT)) {
            canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), strokePaint);// 右边框
        }
        if (isDrawStrokeLine(STROKE_BOTTOM)) {
            // Only the bottom line is inset, starting mBottomMargin pixels from the left and
            // running to the full width.
            canvas.drawLine(mBottomMargin, getHeight(), getWidth(), getHeight(), strokePaint);// 底部边框
        }
        // Lines are drawn before super.onDraw, and children draw after onDraw, so a child reaching
        // an edge covers the border there.
        super.onDraw(canvas);
    }

    /**
     * 是否绘制边线
     * @param orientation  当前要绘制的线的方位常量
     */
    public boolean isDrawStrokeLine(int orientation){
        // True only when every bit in orientation is set: with currentOrientation 6 (top and
        // right), STROKE_TOP gives 6 & 2 = 2, true, and STROKE_LEFT gives 0, false.
        return (currentOrientation & orientation) == orientation;
    }
}
