/*
 * Lays out children like a RelativeLayout while drawing straight lines along any of its four
 * edges, chosen by a bit mask. The constructor reads width, colour, alpha, bottom margin and mask
 * from XML attributes, and init loads them into the one shared paint. onDraw then draws each
 * selected edge with that paint. The setters change the paint or fields without invalidating, so
 * their effect appears on the next redraw.
 */
package com.pellerio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.pellerio.tool.Helper;

/**
 * Description 边框的View
 */
public class StrokeView extends RelativeLayout {

    private static final int DEFAULT_STROLE_WIDTH = Helper.dpToPx(0.3);
    private static final int DEFAULT_STROLE_COLOR = 0xff888888;
    private static final int DEFAULT_STROLE_BOTTOM_MARGIN = 0;
    private static final float DEFAULT_STROLE_ALPHA = 1.0f;

    /**
     * A bit mask of the STROKE_ flags, where 0 draws no edge.
     */
    private int currentOrientation = 0;
    private int mStroleWidth = DEFAULT_STROLE_WIDTH;
    private int mStrokeColor = DEFAULT_STROLE_COLOR;
    private float mAlphaValue = DEFAULT_STROLE_ALPHA;
    private int mBottomMargin = DEFAULT_STROLE_BOTTOM_MARGIN;
    /**
     * The flags combine with OR: STROKE_TOP | STROKE_BOTTOM = 0xA draws the top and bottom edges.
     */
    public static final int STROKE_LEFT = 0x1;
    public static final int STROKE_TOP = 0x2;
    public static final int STROKE_RIGHT = 0x4;
    public static final int STROKE_BOTTOM = 0x8;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Context mContext;

    public StrokeView(Context context) {
        this(context, null);
    }

    public StrokeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        // A layout with no background is skipped in drawing unless this is cleared.
        setWillNotDraw(false);

        //从xml中的属性来初始化画笔的状态（按R.styleable.StrokeView中的下标读取）
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeView, defStyle, 0);
        // Attributes are read by their index in R.styleable.StrokeView, so indices 0–4 must stay
        // in that array's order: width, colour, alpha, bottom margin, mask.
        mStroleWidth = typedArray.getDimensionPixelSize(0, DEFAULT_STROLE_WIDTH);
        mStrokeColor = typedArray.getColor(1, DEFAULT_STROLE_COLOR);
        mAlphaValue = typedArray.getFloat(2, DEFAULT_STROLE_ALPHA);
        mBottomMargin = typedArray.getDimensionPixelSize(3, DEFAULT_STROLE_BOTTOM_MARGIN);
        currentOrientation = typedArray.getInt(4, currentOrientation);
        init();
        typedArray.recycle();
    }

    private void init() {
        setColor(mStrokeColor);
        // mStroleWidth is already in px, unlike the dp that setStrokeWidth takes.
        strokePaint.setStrokeWidth(mStroleWidth);
        setStrokeAlpha(mAlphaValue);
    }

    /**
     * Set color of the strokeview (ARGB format)
     * 设置边框颜色
     *
     * @param color
     */
    public void setColor(int color) {
        strokePaint.setColor(color);
    }

    /**
     * set the width of the stroke (converted with Helper.dpToPx)
     */
    public void setStrokeWidth(int px) {
        // The argument is passed through Helper.dpToPx before use, so it is treated as dp.
        int dp = Helper.dpToPx(px);
        strokePaint.setStrokeWidth(dp);
    }

    /**
     * Like setStrokeWidth, this converts its argument with Helper.dpToPx, and it sets the left
     * offset of the bottom line.
     */
    public void setmBottomMargin(int px) {
        int dp = Helper.dpToPx(px);
        mBottomMargin = dp;
    }

    /**
     * Clamps to 0–1 and scales to 0–255 by truncating: −0.5 gives 0, 1.5 gives 255 and 0.5 gives
     * 127.
     */
    public void setStrokeAlpha(float alpha) {
        if (0 > alpha) {
            strokePaint.setAlpha(0);
        } else if (1 < alpha) {
            strokePaint.setAlpha(255);
        } else {
            int setAlpha = (int) (255 * alpha);
            strokePaint.setAlpha(setAlpha);
        }
    }

    public void setCurrentOrientation(int currentOrientation) {
        this.currentOrientation = currentOrientation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isDrawStrokeLine(STROKE_LEFT))
            canvas.drawLine(0, 0, 0, getHeight(), strokePaint);
        if (isDrawStrokeLine(STROKE_TOP))
            canvas.drawLine(0, 0, getWidth(), 0, strokePaint);
        if (isDrawStrokeLine(STROKE_RIGHT))
            canvas.drawLine(getWidth(), 0, getWidth(),
                    getHeight(), strokePaint);
        // The bottom line starts mBottomMargin pixels from the left, leaving a gap before it,
        // while the other edges span the full side.
        if (isDrawStrokeLine(STROKE_BOTTOM))
            canvas.drawLine(mBottomMargin, getHeight(), getWidth()
                    , getHeight(), strokePaint);
        // Children are drawn after onDraw, so they paint over these lines where they overlap.
        super.onDraw(canvas);

    }

    /**
     * All bits of the argument must be set in the mask; with a mask of 0x5, only the left and
     * right checks pass.
     */
    public boolean isDrawStrokeLine(int orientation) {
        return (currentOrientation & orientation) == orientation;
    }

}
