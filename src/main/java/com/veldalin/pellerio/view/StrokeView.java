/*
 * A RelativeLayout that paints straight border lines along any chosen edges of itself. The edges
 * come from a bit mask in currentOrientation built from the STROKE_ flags, read from XML or set
 * later. The paint's width, color and alpha come from attributes through init or from the setters,
 * and onDraw reads all of it on each draw. For example, orientation 10, which is TOP (2) plus
 * BOTTOM (8), draws only the top and bottom lines.
 */
package com.veldalin.pellerio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.utils.Helper;

public class StrokeView extends RelativeLayout {
    private int currentOrientation = 0;

    private static final int DEFAULT_STROLE_WIDTH = Helper.dpToPx(0.3);
    private static final int DEFAULT_STROLE_COLOR = -7829368;//灰色
    private static final float DEFAULT_STROLE_ALPHA = 1.0f;//0-1

    private static final int DEFAULT_STROLE_BOTTOM_MARGIN = 0;//距离左侧（最大）值

    private Context mContext;
    private int mStroleWidth = DEFAULT_STROLE_WIDTH;//边线宽
    private int mStrokeColor = DEFAULT_STROLE_COLOR;//边线色
    private float mAlphaValue = DEFAULT_STROLE_ALPHA;//透明度
    private int mBottomMargin = DEFAULT_STROLE_BOTTOM_MARGIN;

    public static final int STROKE_LEFT = 1;
    public static final int STROKE_TOP = 2;
    public static final int STROKE_RIGHT = 4;
    public static final int STROKE_BOTTOM = 8;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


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
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeView, defStyle, 0);
        mStroleWidth = typedArray.getDimensionPixelSize(R.styleable.StrokeView_offStroleWidth, DEFAULT_STROLE_WIDTH);
        mStrokeColor = typedArray.getColor(R.styleable.StrokeView_offStrokeColor, DEFAULT_STROLE_COLOR);
        mAlphaValue = typedArray.getFloat(R.styleable.StrokeView_offStrokeAlpha, DEFAULT_STROLE_ALPHA);
        mBottomMargin = typedArray.getDimensionPixelSize(R.styleable.StrokeView_offStrokeBottomMargin, DEFAULT_STROLE_BOTTOM_MARGIN);
        // The default of 0 draws no edges until a flag is supplied.
        currentOrientation = typedArray.getInt(R.styleable.StrokeView_offStrokeOrientation, currentOrientation);

        init();
        typedArray.recycle();
    }

    private void init() {
        setColor(mStrokeColor);
        // mStroleWidth is already in px, unlike the dp that setStrokeWidth takes.
        strokePaint.setStrokeWidth(mStroleWidth);
        setStrokeAlpha(mAlphaValue);
    }

    public void setColor(int color) {
        strokePaint.setColor(color);
    }

    /**
     * The argument goes through Helper.dpToPx before use.
     */
    public void setStrokeWidth(int px) {
        px = Helper.dpToPx(px);
        strokePaint.setStrokeWidth(px);
    }

    /**
     * The margin is converted with Helper.dpToPx and shifts only the start of the bottom line;
     * like the other setters, nothing here calls invalidate, so the change shows on the next draw.
     */
    public void setmBottomMargin(int px) {
        px = Helper.dpToPx(px);
        mBottomMargin = px;
    }

    /**
     * Only the line paint changes, not the view. Out-of-range input is clamped, and 0.5 gives 127
     * after truncation.
     */
    public void setStrokeAlpha(float alpha) {
        if (0.0f > alpha) {
            strokePaint.setAlpha(0);
        } else if (1.0f < alpha) {
            strokePaint.setAlpha(255);
        } else {
            int setAlpha = (int) (alpha * 255);
            strokePaint.setAlpha(setAlpha);
        }

    }


    public void setCurrentOrientation(int currentOrientation) {
        this.currentOrientation = currentOrientation;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are centred on x 0, y 0, the width or the height, so half of a stroke on an edge
        // falls outside the view's bounds and is clipped.
        if (isDrawStrokeLine(StrokeView.STROKE_LEFT)) {
            canvas.drawLine(0f, 0f, 0f, getHeight(), strokePaint);
        }
        if (isDrawStrokeLine(StrokeView.STROKE_TOP)) {
            canvas.drawLine(0f, 0f, getWidth(), 0, strokePaint);
        }
        if (isDrawStrokeLine(StrokeView.STROKE_RIGHT)) {
            canvas.drawLine(getWidth(), 0f, getWidth(), getHeight(), strokePaint);
        }
        if (isDrawStrokeLine(StrokeView.STROKE_BOTTOM)) {
            // The bottom line starts mBottomMargin px in from the left: a margin of 16 gives a
            // line from x 16 to the right edge.
            canvas.drawLine(mBottomMargin, getHeight(), getWidth(), getHeight(), strokePaint);
        }
        // Children are drawn after onDraw, so they paint over these lines.
        super.onDraw(canvas);
    }

    public boolean isDrawStrokeLine(int direction) {
        // All bits of direction must be set: with orientation 5 (LEFT plus RIGHT), 5 & 2 is 0, so
        // no top line is drawn.
        return (currentOrientation & direction) == direction;
    }


}
