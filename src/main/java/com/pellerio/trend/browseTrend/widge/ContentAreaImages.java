/*
 * Binds one Trend into a list item view. setData sends the post's words to the inherited content
 * text view. It then shows either the first video's thumbnail or up to nine picture cells spread
 * over three rows. Both media paths end in the overridable setImageUrl; the video path passes
 * empty lists so that all picture views get hidden. Picture URLs and full-size URLs travel as
 * parallel lists, so cell i is tagged with index i into the full-size list.
 */
package com.pellerio.trend.browseTrend.widge;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldalin.pellerio.R;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.trend.browseTrend.activity.TrendActivity;
import com.pellerio.trend.model.Picture;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.Video;
import com.pellerio.view.GifMarkImageView;
import com.pellerio.view.VideoImageView;

import java.util.ArrayList;

public class ContentAreaImages extends ContentAreaBase {

    /**
     * Grid rows, revealed at URL counts of 1, 3 and 6.
     */
    protected View imageLayout0, imageLayout1, imageLayout2;
    /**
     * Cell view ids in display order; uris.get(i) is shown in images[i].
     */
    private static final int[] itemImages = new int[]{
            R.id.image0, R.id.image1, R.id.image2,
            R.id.image3, R.id.image4, R.id.image5,
            R.id.image6, R.id.image7, R.id.image8
    };

    /**
     * Static fields are initialised before instance fields, so itemImagesMaxCount is already 9
     * here even though it is declared below.
     */
    private ImageView[] images = new ImageView[itemImagesMaxCount];

    Context mContext;
    View.OnClickListener onclickVideo;
    /**
     * Equals itemImages.length, that is 9, and caps how many pictures can be shown.
     */
    private static final int itemImagesMaxCount = itemImages.length;


    private VideoImageView videoSingle;


    /**
     * All nine cell ids, the video view and the three row ids must exist under parent. Each cell
     * is made a pxImageWidth square by changing its existing LayoutParams in place, so those
     * params must not be null.
     */
    public ContentAreaImages(final Context mContext, View parent,
                             View.OnClickListener onClickContent,
                             View.OnClickListener onclickImage,
                             View.OnClickListener onclickVideo,
                             Html.ImageGetter imageGetterParamer, int pxImageWidth) {

        super(parent, onClickContent, imageGetterParamer);
        this.onclickVideo = onclickVideo;
        this.mContext = mContext;
        videoSingle = (VideoImageView) parent.findViewById(R.id.videoSingle);
        imageLayout0 = parent.findViewById(R.id.imagesLayout0);
        imageLayout1 = parent.findViewById(R.id.imagesLayout1);
        imageLayout2 = parent.findViewById(R.id.imagesLayout2);
        for (int i = 0; i < itemImagesMaxCount; i++) {
            images[i] = (ImageView) parent.findViewById(itemImages[i]);
            images[i].setOnClickListener(onclickImage);
            images[i].setFocusable(false);
            images[i].setLongClickable(true);
            ViewGroup.LayoutParams lp = images[i].getLayoutParams();
            lp.width = pxImageWidth;
            lp.height = pxImageWidth;
        }
    }

    /**
     * 底层负责拼装图片url，简化上层调用
     */
    public void setData(Trend trend) {
        // trend must be non-null; its words and the whole object are both handed on.
        setDataContent(trend.words, trend);
    }

    /**
     * @param data          文字内容
     * @param contentObject 内容所属对象
     */
    private void setDataContent(String data, Object contentObject) {
        // Empty or null text hides the text view; otherwise the text passes through
        // EmojiTranslate.demojizedText and the view is tagged with the content object.
        if (TextUtils.isEmpty(data)) content.setVisibility(View.GONE);
        else {
            content.setVisibility(View.VISIBLE);
            content.setText(EmojiTranslate.demojizedText(data));
            content.setTag(contentObject);
        }
        // Only a Trend gets media handling. videos must be non-null here; Trend starts with an
        // empty list, but a setter or JSON null can replace it.
        if (contentObject instanceof Trend) {
            ArrayList<Video> videos = ((Trend) contentObject).videos;
            // Any video takes priority over pictures, and only the first video is shown.
            if (videos.size() > 0) {//表明 仅有视频
                videoSingle.setVisibility(View.VISIBLE);
                Video vi = videos.get(0);
                String showUrl = vi.video_url;

                String tag = "";
                if (showUrl != null && showUrl.contains("?")) {
                    int index = showUrl.indexOf("?");
                    tag = showUrl.substring(0, index);
                }


                // The bitmap is cleared before the Glide load unless the view's plain tag already
                // equals tag, so the old image doesn't linger while the new thumbnail loads.
                if (videoSingle.getTag() == null)

                {
                    videoSingle.setImageBitmap(null);
                } else {
                    String str = videoSingle.getTag().toString();
                    if (!str.equals(tag)) {
                        videoSingle.setImageBitmap(null);
                    }
                }
                // Keeps the full video URL, query included, under the R.id.videoSingle key; this
                // is a separate slot from the plain getTag() read above.
                videoSingle.setTag(R.id.videoSingle, showUrl);
                GlideUtils.getInstance().setImg(mContext, vi.thumbnail, videoSingle);

                // With a null listener, whatever listener the view already had stays.
                if (onclickVideo != null) videoSingle.setOnClickListener(onclickVideo);
                videoSingle.setFocusable(false);
                videoSingle.setLongClickable(true);

                // Empty lists hide every row and cell, and in ContentArea the single image too.
                setImageUrl(new ArrayList<String>(), new ArrayList<String>());
            } else { //普通图片集合处理

                videoSingle.setVisibility(View.GONE);
                // The two lists are filled in step, one entry per Picture, so index i in each
                // refers to the same picture.
                ArrayList<String> picture_url = new ArrayList<>();
                ArrayList<String> picture_big_url = new ArrayList<>();
                for (Picture p : ((Trend) contentObject).pictures) {
                    picture_url.add(p.picture_url);
                    picture_big_url.add(p.picture_origin_url);
                }
                setImageUrl(picture_url, picture_big_url);
            }
        }
    }

    /**
     * 设置图片URL
     */
    protected void setImageUrl(ArrayList<String> uris, ArrayList<String> bigUris) {

        // 控制显示，该隐藏的隐藏
        // 图片区域整个隐藏
        if (uris.size() == 0) {
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        }
        // 0<size<3
        else if (uris.size() < 3) {
            imageLayout0.setVisibility(View.VISIBLE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        }
        // 3<=size<6
        else if (uris.size() < 6) {
            imageLayout0.setVisibility(View.VISIBLE);
            imageLayout1.setVisibility(View.VISIBLE);
            imageLayout2.setVisibility(View.GONE);
        } else {
            imageLayout0.setVisibility(View.VISIBLE);
            imageLayout1.setVisibility(View.VISIBLE);
            imageLayout2.setVisibility(View.VISIBLE);
        }

        // 显示用
        int min = Math.min(uris.size(), images.length);
        // i lives outside the loop so the second loop starts where the first stopped; with 4 URLs,
        // cells 0 to 3 are shown and cells 4 to 8 are hidden.
        int i = 0;
        for (i = 0; i < min; i++) {
            images[i].setVisibility(View.VISIBLE);
            String showUrl = uris.get(i);
            if (showUrl != null && showUrl.contains("?")) {
                int index = showUrl.indexOf("?");
                showUrl.substring(0, index);
            }

            if (images[i].getTag() == null) {
                images[i].setImageBitmap(null);
            } else {
                images[i].setImageBitmap(null);
            }
            // Tags the cell with the full-size list and its own position, so a click can find the
            // matching large picture.
            images[i].setTag(R.id.imageloader_uri, new TrendActivity.ClickImageParam(bigUris, i, false));
            if (images[i] instanceof GifMarkImageView) {
                GifMarkImageView gifMarkImageView = (GifMarkImageView) images[i];
                gifMarkImageView.showGifFlag(uris.get(i));
            }
            GlideUtils.getInstance().setImg(mContext, showUrl, images[i]);
        }
        for (; i < itemImagesMaxCount; i++) {
            images[i].setVisibility(View.GONE);
        }

    }


}
