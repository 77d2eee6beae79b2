/*
 * Extends the multi-picture content area with one extra view, imageSingle, which is used only when
 * a trend has exactly one picture. The superclass picks between video and pictures and calls
 * setImageUrl through dynamic dispatch. So this override also runs in the video case, where its
 * empty list hides imageSingle together with the grid. Two or more pictures hide imageSingle and
 * then fall through to the superclass grid logic.
 */
package com.veldalin.pellerio.trend.item;

import android.text.Html;
import android.view.View;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.trend.TrendListActivity;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.GifMarkImageView;

import java.util.ArrayList;

public class ContentArea extends ContentAreaImages {
    private GifMarkImageView imageSingle;

    /**
     * The grid is bound by the superclass first; imageSingle then gets the same image click
     * listener and long-click setting as the grid cells.
     */
    public ContentArea(View convertView, View.OnClickListener onClickContent, View.OnClickListener onclickImage, View.OnClickListener onclickVideo, Html.ImageGetter imageGetterParamer, ImageLoadTool loadParams,
                       int pxImageWidth) {
        super(convertView, onClickContent, onclickImage, onclickVideo, imageGetterParamer, loadParams, pxImageWidth);
        imageSingle = (GifMarkImageView)convertView.findViewById(R.id.imageSingle);
        imageSingle.setOnClickListener(onclickImage);
        imageSingle.setFocusable(false);
        imageSingle.setLongClickable(true);
    }

    @Override
    protected void setImageUrl(ArrayList<String> uris, ArrayList<String> bigUris) {
        // Visibility by count: 0 hides everything, 1 shows only imageSingle, 2 shows the first
        // grid layout, 3 to 5 show the first two, and 6 or more show all three. imageSingle is
        // hidden for every count except 1.
        if (uris.size() == 0) {
            imageSingle.setVisibility(View.GONE);
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        } else if (uris.size() == 1) {
            imageSingle.setVisibility(View.VISIBLE);
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        } else if (uris.size() < 3) {
            imageLayout0.setVisibility(View.VISIBLE);
            imageSingle.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        } else if (uris.size() < 6) {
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

        if (uris.size() == 1) {
            String imageUri = uris.get(0);
            // The key is the URL up to its first '?', so "p/a.jpg?w=300" gives "p/a.jpg". A null
            // URL or one without '?' keeps the empty key.
            String tag = "";
            if (imageUri != null && imageUri.contains("?")) {
                int index = imageUri.indexOf("?");
                tag = uris.get(0).substring(0, index);
            }

            if (imageSingle.getTag() == null) {//初始化默认
                imageSingle.setImageBitmap(null);
            } else {
                String str = imageSingle.getTag(R.id.imageSingle).toString();
                if (!str.equals(tag)) {//不相同，设置为空，显示默认图片
                    imageSingle.setImageBitmap(null);
                }
            }
            imageSingle.setTag(R.id.imageSingle, tag);
            imageLoad.loadImage(imageSingle, uris.get(0), imageOptions);
            imageSingle.showGifFlag(uris.get(0));
            // The untagged slot carries a ClickImageParam with the big URL list and index 0 for
            // the image click listener, while the R.id.imageSingle slot keeps the URL key.
            imageSingle.setTag(new TrendListActivity.ClickImageParam(bigUris, 0, false));
        } else {
            super.setImageUrl(uris, bigUris);
        }
    }
}
