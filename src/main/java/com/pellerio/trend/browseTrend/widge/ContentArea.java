/*
 * Shows the images of one post, adding a single large image view that is used only when exactly
 * one picture URL arrives. For any other count the work goes to the three-row grid in
 * ContentAreaImages. The parent's setDataContent calls setImageUrl through normal virtual
 * dispatch, so this override runs on every bind, including the video case, which passes empty
 * lists. The constructor must run the parent constructor first, because setImageUrl reads the
 * parent's row views.
 */
package com.pellerio.trend.browseTrend.widge;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.veldalin.pellerio.R;
import com.pellerio.tool.GlideUtils;
import com.pellerio.trend.browseTrend.activity.TrendActivity;
import com.pellerio.view.GifMarkImageView;

import java.util.ArrayList;

public class ContentArea extends ContentAreaImages {

    /**
     * Context used for the Glide load of the single image; it is the same object the parent stores
     * in its own field.
     */
    Context mContext;
    private GifMarkImageView imageSingle;

    /**
     * The parent view must contain a GifMarkImageView with id imageSingle, or the cast or the
     * listener call fails. It gets the same image click listener as the grid cells.
     */
    public ContentArea(final Context mContext, View parent, View.OnClickListener onClickContent, View.OnClickListener onclickImage, View.OnClickListener onclickVideo, Html.ImageGetter imageGetterParamer, int pxImageWidth) {
        super(mContext, parent, onClickContent, onclickImage, onclickVideo, imageGetterParamer, pxImageWidth);
        this.mContext = mContext;
        imageSingle = (GifMarkImageView) parent.findViewById(R.id.imageSingle);
        imageSingle.setOnClickListener(onclickImage);
        imageSingle.setFocusable(false);
        imageSingle.setLongClickable(true);
    }

    /**
     * 设置图片URL
     */
    @Override
    protected void setImageUrl(ArrayList<String> uris, ArrayList<String> bigUris) {

        // 控制显示，该隐藏的隐藏
        // 图片区域整个隐藏
        if (uris.size() == 0) {
            imageSingle.setVisibility(View.GONE);
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        }
        // 只有一张图，那么
        else if (uris.size() == 1) {
            imageSingle.setVisibility(View.VISIBLE);
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        }
        // 1<size<3
        else if (uris.size() < 3) {
            imageLayout0.setVisibility(View.VISIBLE);
            imageSingle.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        }
        // 3<=size<6
        else if (uris.size() < 6) {
            imageSingle.setVisibility(View.GONE);
            imageLayout0.setVisibility(View.VISIBLE);
            imageLayout1.setVisibility(View.VISIBLE);
            imageLayout2.setVisibility(View.GONE);
        } else {
            imageSingle.setVisibility(View.GONE);
            imageLayout0.setVisibility(View.VISIBLE);
            imageLayout1.setVisibility(View.VISIBLE);
            imageLayout2.setVisibility(View.VISIBLE);
        }

        // For a single URL the parent is not called, so the nine grid cells keep their earlier
        // visibility; their rows are GONE, so they stay hidden.
        if (uris.size() == 1) {
            String imageUri = uris.get(0);
            if (imageUri != null && imageUri.contains("?")) {
                int index = imageUri.indexOf("?");
                uris.get(0).substring(0, index);
            }

            if (imageSingle.getTag() == null) {
                imageSingle.setImageBitmap(null);
            } else {
                imageSingle.setImageBitmap(null);
            }

            GlideUtils.getInstance().setImg(mContext, uris.get(0), imageSingle);
            imageSingle.showGifFlag(uris.get(0));

            // Stores the full-size list with index 0 under the R.id.imageloader_uri key, the same
            // key and ClickImageParam shape the parent uses for each grid cell.
            imageSingle.setTag(R.id.imageloader_uri, new TrendActivity.ClickImageParam(bigUris, 0, false));
        } else {
            // For 0 or 2+ URLs the parent sets the row visibility again and fills or hides the
            // nine cells. imageSingle has already been hidden above.
            super.setImageUrl(uris, bigUris);
        }
    }

}
