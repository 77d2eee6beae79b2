/*
 * Binds each Comment to a row of the trend detail comment list, which is inflated from
 * activity_trend_detail_item_new. convert first resets the gift views. It then picks a rounded or
 * plain background from the row's place in mDatas, so the rows read as one card with a comment
 * count on the first row. Next it fills the author data, an avatar that opens the author's home
 * page, and the comment text. Replies get a clickable @nickname span backed by one ClickableSpan
 * shared by all rows, with the target user id kept as the TextView tag. Binding the last row of a
 * list of at least 20 comments asks the FootUpdate.LoadMore for more.
 */
package com.pellerio.trend.browseTrend.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.global.Global;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.tool.FootUpdate;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.tool.emoji.MyImageGetter;
import com.pellerio.trend.browseTrend.modle.Comment;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class CommentAdapter extends CommonAdapter<Comment> {
    /**
     * Same list handed to the superclass; convert reads its size to place each row and to decide
     * when to load more.
     */
    private List<Comment> mDatas;
    private Context context;
    private MyImageGetter myImageGetter;
    private FootUpdate.LoadMore loadMore;
    /**
     * One span instance shared by every reply row; which user a tap refers to comes from the tag
     * convert puts on the text view.
     */
    private ClickableSpan clickableSpan;

    public CommentAdapter(Context mContext, FootUpdate.LoadMore loadMore, List<Comment> mData,
                          ClickableSpan clickableSpan) {
        super(mContext, mData, R.layout.activity_trend_detail_item_new);
        this.context = mContext;
        this.loadMore = loadMore;
        this.mDatas = mData;
        this.clickableSpan = clickableSpan;
        // Resolves emoji images when reply text is passed through Global.emoji.
        this.myImageGetter = new MyImageGetter(mContext);
    }

    public void setCommentAdapterCallBack(CommentAdapterCallBack addressCallBack) {
        this.commentAdapterCallBack = addressCallBack;
    }

    private CommentAdapterCallBack commentAdapterCallBack;

    public interface CommentAdapterCallBack {
        void clickComment(int position);

    }

    @Override
    public void convert(final ViewHolderList viewHolder, final Comment comment, int position) {
        // Resets the gift views and the divider before any branch below, so a reused row does not
        // keep them from an earlier bind.
        viewHolder.setShow(R.id.bottom_view_gift, View.GONE)
                .setShow(R.id.iv_gift_image, View.GONE)
                .setShow(R.id.tv_gift, View.GONE)
                .setShow(R.id.bottom_view, View.VISIBLE);
        RelativeLayout all = ((RelativeLayout) viewHolder.getView(R.id.rl_top));
        // size - 1 == 0 means a single comment: that row is both first and last, so it gets all
        // four corners rounded, the header count (here always 1) and a hidden divider.
        if (mDatas.size() - 1 == 0) {
            viewHolder.setShow(R.id.view_last, View.VISIBLE)
                    .setShow(R.id.bottom_view, View.INVISIBLE)
                    .setShow(R.id.tv_commit, View.VISIBLE)
                    .setText(R.id.tv_commit, "评论" + mDatas.size());
            all.setBackgroundResource(R.drawable.shape_rounded_white_r5);
        } else {
            // With several comments the rows join into one card: size 3 gives position 0
            // top-rounded with header count 3, position 1 plain white, and position 2
            // bottom-rounded with the header hidden.
            if (position == 0) {
                viewHolder.setShow(R.id.view_last, View.GONE)
                        .setShow(R.id.bottom_view, View.VISIBLE)
                        .setShow(R.id.tv_commit, View.VISIBLE)
                        .setText(R.id.tv_commit, "评论" + mDatas.size());
                all.setBackgroundResource(R.drawable.shape_rounded_white_top_r5);

            } else if (position == mDatas.size() - 1) {
                all.setBackgroundResource(R.drawable.shape_rounded_white_bottom_r5);
                viewHolder.setShow(R.id.tv_commit, View.GONE);

            } else {
                viewHolder.setShow(R.id.bottom_view, View.VISIBLE)
                        .setShow(R.id.view_last, View.GONE)
                        .setShow(R.id.tv_commit, View.GONE);
                all.setBackgroundResource(R.color.white);
            }
        }
        // Any nonzero verification value shows the badge.
        if (comment.author_identify_verification == 0) {
            viewHolder.setShow(R.id.iv_identify, View.GONE);
        } else {
            viewHolder.setShow(R.id.iv_identify, View.VISIBLE);
        }
        final TextView rating = (TextView) viewHolder.getView(R.id.rating);

        viewHolder.setText(R.id.time, Global.dayToNow(comment.created))
                .setText(R.id.name, comment.author_nickname)
                .setText(R.id.rating, "Lv." + comment.author_level);
        final CircleImageView icon = (CircleImageView) viewHolder.getView(R.id.icon);
        GlideUtils.getInstance().setImg(mContext, comment.author_avatar, icon);
        // Sex arrives as a string; "0" selects the pink avatar border and anything else the
        // aquamarine one, while the level background is the same either way.
        if (comment.author_sex.equals("0")) {
            icon.setBorderColor(context.getResources().getColor(R.color.reddishPink));
            rating.setBackground(context.getResources().getDrawable(R.drawable.shape_level));
        } else {
            icon.setBorderColor(context.getResources().getColor(R.color.aquamarine_level_boy));
            rating.setBackground(context.getResources().getDrawable(R.drawable.shape_level));
        }
        // A new listener is installed on each bind and captures this row's comment, so a reused
        // view opens the profile of the author it now shows.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageActivity.startActivity(context,comment.author_id);
            }
        });
        TextView content = (TextView) viewHolder.getView(R.id.content1);
        // A to_user_id other than "0" marks a reply; a null nickname falls back to a fixed
        // placeholder name.
        if (!comment.to_user_id.equals("0")) {
            String to_user_nickname = comment.to_user_nickname == null ? "匿名用户" : comment.to_user_nickname;
            // The offsets count characters of the raw string, where the prefix has three
            // characters before "@", so 3 to length + 4 covers "@" plus the name; for the name
            // "Ann" that is indices 3 to 7. They match only while Global.emoji keeps that prefix
            // and name at the same length.
            setClickableSpanForTextView(content, clickableSpan, Global.emoji("回复 @" + to_user_nickname + " " + comment.content, myImageGetter, null)
                    , 3, to_user_nickname.length() + 4);
            // The shared span receives this TextView as its widget when tapped, so the tag is
            // where it can read the reply target.
            content.setTag(comment.to_user_id);
        } else {
            content.setText(EmojiTranslate.demojizedText(comment.content));
        }
        // size - position <= 1 holds only on the last row; with 20 comments, binding position 19
        // gives 1 and calls loadMore, while a list under 20 never does. It fires on every bind of
        // that row.
        if (mDatas.size() - position <= 1 && mDatas.size() >= 20) {
            loadMore.loadMore();
        }
    }

    /**
     * Copies the text into a SpannableString, marks [start, end) with the span, and shows it in
     * the level blue link colour.
     */
    private void setClickableSpanForTextView(TextView tv, ClickableSpan clickableSpan, Spannable text, int start, int end) {
        SpannableString sp = new SpannableString(text);
        sp.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
        tv.setLinkTextColor(context.getResources().getColor(R.color.blue_level));
        // setMovementMethod makes the TextView focusable and clickable, which would take the row's
        // touches. The three calls after it switch that back, so taps outside the span still reach
        // the list item while LinkMovementMethod still delivers taps on the span.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
    }
}
