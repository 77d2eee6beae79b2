/*
 * Binds one trend's text and either a video thumbnail or a picture grid into a recycled list row.
 * setData hands the words and the trend to setDataContent, which fills the text view and then
 * shows the media. When the trend has videos, only the first video is shown and the pictures are
 * cleared by calling setImageUrl with empty lists. Otherwise setImageUrl shows up to nine cells
 * and up to three row layouts, chosen by count, and starts each load through the shared
 * ImageLoadTool.
 */
package com.veldalin.pellerio.trend.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.model.Trend;
import com.veldalin.pellerio.trend.TrendListActivity;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.GifMarkImageView;
import com.veldalin.pellerio.view.VideoImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ContentAreaImages extends ContentAreaBase {
    /**
     * Cell ids in display order. Index i here matches images[i] and is also the tag key that holds
     * that cell's URL key. The limit of nine pictures comes from this array's length.
     */
    private static final int[] itemImages = {R.id.image0, R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6, R.id.image7, R.id.image8};
    private static final int itemImagesMaxCount = itemImages.length;
    /**
     * Shared by all loads in this row and in subclasses. Empty or failed URLs show the app icon,
     * results are cached in memory and on disk, and EXIF orientation is honored.
     */
    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.icon)
            .showImageOnFail(R.mipmap.icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    private ImageView[] images = new ImageView[itemImagesMaxCount];
    private VideoImageView videoSingle;
    View.OnClickListener onclickVideo;

    protected ImageLoadTool imageLoad;

    protected View imageLayout0, imageLayout1, imageLayout2;

    /**
     * Each of the nine cells is looked up, given the image click listener, and resized to a square
     * pxImageWidth pixels wide. The size is set by editing the view's existing layout params in
     * place.
     */
    public ContentAreaImages(View convertView, View.OnClickListener onClickContent, View.OnClickListener onclickImage, View.OnClickListener onclickVideo, Html.ImageGetter imageGetterParamer, ImageLoadTool loadParams,
                             int pxImageWidth) {
        super(convertView, onClickContent, imageGetterParamer);
        this.onclickVideo = onclickVideo;
        imageLoad = loadParams;
        videoSingle = (VideoImageView) convertView.findViewById(R.id.videoSingle);

        imageLayout0 = convertView.findViewById(R.id.imagesLayout0);
        imageLayout1 = convertView.findViewById(R.id.imagesLayout1);
        imageLayout2 = convertView.findViewById(R.id.imagesLayout2);
        for (int i = 0; i < itemImagesMaxCount; ++i) {
            images[i] = (ImageView) convertView.findViewById(itemImages[i]);
            images[i].setOnClickListener(onclickImage);
            images[i].setFocusable(false);
            images[i].setLongClickable(true);

            ViewGroup.LayoutParams lp = images[i].getLayoutParams();
            lp.width = pxImageWidth;
            lp.height = pxImageWidth;
        }
    }

    public void setData(Trend trend) {
        setDataContent(trend.words, trend);
    }

    private void setDataContent(String data, Object contentObject) {
        // Null or empty words hide the text view. Otherwise the text is rendered through
        // Global.emoji with the image getter, and the content object is stored as the view's tag.
        if (TextUtils.isEmpty(data)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(Global.emoji(data, imageGetter, null));
            content.setTag(contentObject);
        }
        // Only a Trend drives the media views; any other content object leaves the video and
        // picture views as they were.
        if (contentObject instanceof Trend) {
            ArrayList<Trend.Video> videos = ((Trend) contentObject).videos;
            if (videos.size() > 0) {
                videoSingle.setVisibility(View.VISIBLE);
                Trend.Video vi = videos.get(0);
                String showUrl = vi.video_url;
                String tag = "";
                if (showUrl != null && showUrl.contains("?")) {
                    int index = showUrl.indexOf("?");
                    tag = showUrl.substring(0, index);
                }

                if (videoSingle.getTag() == null) {//初始化默认
                    videoSingle.setImageBitmap(null);
                } else {
                    String str = videoSingle.getTag().toString();
                    if (!str.equals(tag)) {//不相同，设置为空，显示默认图片
                        videoSingle.setImageBitmap(null);
                    }
                }
                // The untagged slot holds the key that the next bind compares, while the
                // R.id.videoSingle slot keeps the full URL, query included. The view loads the
                // thumbnail, not the video URL.
                videoSingle.setTag(tag);
                videoSingle.setTag(R.id.videoSingle, showUrl);

                imageLoad.loadImage(videoSingle, vi.thumbnail, imageOptions);
                if (onclickVideo != null) {
                    videoSingle.setOnClickListener(onclickVideo);
                }
                videoSingle.setFocusable(false);
                videoSingle.setLongClickable(true);
                // Empty lists hide every picture layout and cell, so a row reused from a picture
                // post shows only the video.
                setImageUrl(new ArrayList<String>(), new ArrayList<String>());
            } else {
                videoSingle.setVisibility(View.GONE);
                ArrayList<String> picture_url = new ArrayList<String>();
                ArrayList<String> picture_big_url = new ArrayList<String>();
                for (Trend.Picture p : ((Trend) contentObject).pictures) {
                    picture_url.add(p.picture_url);
                    picture_big_url.add(p.picture_origin_url);
                }
                setImageUrl(picture_url, picture_big_url);
            }
        }
    }

    protected void setImageUrl(ArrayList<String> uris, ArrayList<String> bigUris) {
        // Row layouts by count: 1 or 2 pictures use layout 0, 3 to 5 use layouts 0 and 1, and 6 or
        // more use all three. For example, 4 pictures show two layouts with cells 0 to 3 visible.
        if (uris.size() == 0) {
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        } else if (uris.size() < 3) {
            imageLayout0.setVisibility(View.VISIBLE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        } else if (uris.size() < 6) {
            imageLayout0.setVisibility(View.VISIBLE);
            imageLayout1.setVisibility(View.VISIBLE);
            imageLayout2.setVisibility(View.GONE);
        } else {
            imageLayout0.setVisibility(View.VISIBLE);
            imageLayout1.setVisibility(View.VISIBLE);
            imageLayout2.setVisibility(View.VISIBLE);
        }
        int i = 0;
        // At most nine pictures are bound even when more URLs are given. i survives the loop, so
        // the next loop hides each cell from the first unused index on.
        for (int min = Math.min(uris.size(), images.length); i < min; ++i) {
            images[i].setVisibility(View.VISIBLE);
            String showUrl = uris.get(i);
            String tag = "";
            if (showUrl != null && showUrl.contains("?")) {
                int index = showUrl.indexOf("?");
                tag = showUrl.substring(0, index);
            }
            // A cell is blanked before loading only when it has no tag yet or its stored key
            // differs. A recycled cell that reloads the same base URL therefore keeps its current
            // bitmap.
            if (images[i].getTag() == null) {//初始化默认
                images[i].setImageBitmap(null);
            } else {
                String str = images[i].getTag(itemImages[i]).toString();
                if (!str.equals(tag)) {//不相同，设置为空，显示默认图片
                    images[i].setImageBitmap(null);
                }
            }
            //setTag要在loadImage之前
            images[i].setTag(itemImages[i], tag);
            // The untagged slot gets the full big-URL list and this cell's index for the image
            // click listener.
            images[i].setTag(new TrendListActivity.ClickImageParam(bigUris, i, false));
            if (images[i] instanceof GifMarkImageView) {
                ((GifMarkImageView) images[i]).showGifFlag(uris.get(i));
            }

            imageLoad.loadImage(images[i], showUrl, imageOptions);
        }

        for (; i < itemImagesMaxCount; ++i) {
            images[i].setVisibility(View.GONE);
        }
    }
}
