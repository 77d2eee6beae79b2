/*
 * Draws a small rounded "GIF" badge in the bottom-right corner of a MinSizeImageView. showGifFlag
 * decides from the image address whether it ends in .gif and keeps the answer in mShowGif. onDraw
 * reads that flag on every draw.
 */
package com.pellerio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 图片是 GIF 时在右下角显示“GIF”标记的 ImageView。
 */
public class GifMarkImageView extends MinSizeImageView {

    private boolean mShowGif;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public GifMarkImageView(Context context) {
        this(context, null);
    }

    public GifMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mBgPaint.setColor(Color.argb(0x99, 0, 0, 0));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 根据图片地址决定是否显示标记：去掉 "?" 后的参数，以 .gif 结尾（不分大小写）时显示。
     */
    public void showGifFlag(String url) {
        // A null address clears the badge. Example: "a/b.GIF?w=100" becomes "a/b.GIF", which
        // lower-cases to end in ".gif", so the badge shows.
        boolean gif = false;
        if (url != null) {
            int index = url.indexOf('?');
            String path = index >= 0 ? url.substring(0, index) : url;
            gif = path.toLowerCase().endsWith(".gif");
        }
        // Redraws only when the flag changes, so setting another address of the same kind does not
        // invalidate.
        if (gif != mShowGif) {
            mShowGif = gif;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowGif) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float w = 26 * density;
        float h = 16 * density;
        float margin = 4 * density;
        // The badge is 26 by 16 dp, inset 4 dp from the right and bottom edges, with 3 dp corner
        // radii.
        mRect.set(getWidth() - margin - w, getHeight() - margin - h, getWidth() - margin, getHeight() - margin);
        canvas.drawRoundRect(mRect, 3 * density, 3 * density, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting half of ascent plus descent moves the baseline so the text is vertically
        // centred in the badge.
        canvas.drawText("GIF", mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
