/*
 * Binds RecommendPerson rows into one shared row layout in one of two modes chosen by setType.
 * HOMERECOMMENDLIST shows the name, level, an identify badge, an avatar with a border coloured by
 * sex, and one of three follow buttons picked from the attention code. RECOMMENDDETAIL shows a
 * timed comment, with an optional tappable "@nickname" reply prefix, and calls loadMore when the
 * last row is bound. Follow clicks change button visibility at once and pass the row's attention
 * code and position to ShowUserCallBack, which sends the request. setType must be called before
 * rows are bound.
 */
package com.veldalin.pellerio.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.RecommendPerson;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 可复用的用户展示列表
 * <p/>
 * HOMERECOMMENDLIST 展示推荐用户及关注状态，RECOMMENDDETAIL 展示带回复的评论
 */
public class ShowUserAdapter extends CommonAdapter<RecommendPerson> {
    public static final int HOMERECOMMENDLIST = 0x01;
    public static final int RECOMMENDDETAIL = 0x02;
    /**
     * Defaults to 0, which matches neither mode, so until setType is called convert binds nothing.
     */
    private int type;
    private Context context;

    /**
     * May be null. It is only used in RECOMMENDDETAIL mode, to ask for the next page.
     */
    private FootUpdate.LoadMore loadMore;
    /**
     * The same list handed to the superclass. It is read here only to detect the last row.
     */
    private List<RecommendPerson> mData;
    private ShowUserCallBack mShowUserCallBack;
    private ImageLoadTool imageLoadTool;


    public void setmShowUserCallBack(ShowUserCallBack mShowUserCallBack) {
        this.mShowUserCallBack = mShowUserCallBack;
    }

    public ShowUserAdapter(Context context, FootUpdate.LoadMore loadMore, List<RecommendPerson> datas) {
        super(context, datas, R.layout.layout_show_user);
        this.loadMore = loadMore;
        this.mData = datas;
        this.context = context;
        imageLoadTool = new ImageLoadTool();
    }

    @Override
    public void convert(ViewHolder viewHolder, final RecommendPerson log, final int position) {
        if (type == HOMERECOMMENDLIST) {
            // Rows are recycled, so every optional view is hidden first. At most one follow button
            // is shown again further down.
            viewHolder.setShow(R.id.tv_time, View.GONE).setShow(R.id.tv_money, View.GONE).setShow(R.id.tv_attention_each_other, View.GONE).setShow(R.id.tv_attention, View.GONE)
                    .setShow(R.id.tv_cancle_attention, View.GONE).setShow(R.id.tv_content, View.GONE);
            viewHolder.setText(R.id.tv_name, log.nickname).setText(R.id.tv_cf_level, "Lv." + log.level);
            RelativeLayout rl = (RelativeLayout) viewHolder.getView(R.id.rl_name_level);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            // Fixes the name and level block at 44dp for this mode.
            lp.height = Helper.dpToPx(44);
            rl.setLayoutParams(lp);
            // 认证标识：0 为无认证
            if (log.identify.equals("0")) {
                viewHolder.setShow(R.id.iv_identify, View.GONE);
            } else {
                viewHolder.setShow(R.id.iv_identify, View.VISIBLE);
            }
            // Follow listeners are attached only for rows that are not the logged-in user.
            if (!log.user_id.equals(AccountInfo.loadLastLoginUid(context))) {
                final TextView attentionEach = (TextView) viewHolder.getView(R.id.tv_attention_each_other);
                final TextView attention = (TextView) viewHolder.getView(R.id.tv_attention);
                final TextView attentionCancle = (TextView) viewHolder.getView(R.id.tv_cancle_attention);

                // Mutual-follow button: it switches to the plain follow button and reports the
                // current code, for example 111, which the callback treats as an unfollow.
                attentionEach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attentionEach.setVisibility(View.GONE);
                        attentionCancle.setVisibility(View.GONE);
                        attention.setVisibility(View.VISIBLE);
                        if (mShowUserCallBack != null) {
                            mShowUserCallBack.clickAvatar(log.attention, position);
                        }
                    }
                });

                // Follow button: with code 100 it switches to the cancel button, and with 101 to
                // the mutual button. The callback gets the code as it was before the tap.
                attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (log.attention == 100) {
                            attentionEach.setVisibility(View.GONE);
                            attention.setVisibility(View.GONE);
                            attentionCancle.setVisibility(View.VISIBLE);
                        } else if (log.attention == 101) {
                            attentionEach.setVisibility(View.VISIBLE);
                            attention.setVisibility(View.GONE);
                            attentionCancle.setVisibility(View.GONE);
                        }
                        if (mShowUserCallBack != null) {
                            mShowUserCallBack.clickAvatar(log.attention, position);
                        }
                    }
                });

                // Cancel button: it switches back to the plain follow button and reports the
                // current code, for example 110, which the callback treats as an unfollow.
                attentionCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attentionEach.setVisibility(View.GONE);
                        attention.setVisibility(View.VISIBLE);
                        attentionCancle.setVisibility(View.GONE);
                        if (mShowUserCallBack != null) {
                            mShowUserCallBack.clickAvatar(log.attention, position);
                        }
                    }
                });
            }

            CircleImageView civ = (CircleImageView) viewHolder.getView(R.id.civ_avatar);
            civ.setBorderWidth(Helper.dpToPx(1));

            // "1" gets the blue border. Every other sex value gets the other colour.
            if (log.sex.equals("1")) {
                civ.setBorderColor(context.getResources().getColor(R.color.blue_level));
            } else {
                civ.setBorderColor(context.getResources().getColor(R.color.pb_left));
            }

            // tag is the avatar URL without its query string, for example "a.jpg?v=2" becomes
            // "a.jpg". It stays empty when avatar is "null" or contains no "?".
            String tag = "";
            if (!log.avatar.equals("null")) {
                int index = log.avatar.indexOf("?");
                if (index != -1) {
                    tag = log.avatar.substring(0, index);
                }
            }
            // The placeholder icon is set only when this recycled view never had a tag or last
            // showed a different image. Rebinding the same image therefore does not flash the
            // placeholder.
            if (civ.getTag() == null) {
                civ.setImageResource(R.mipmap.icon);
            } else {
                String str = civ.getTag().toString();
                if (!str.equals(tag)) {
                    civ.setImageResource(R.mipmap.icon);
                }
            }
            imageLoadTool.loadImage(civ, log.avatar, null);
            civ.setTag(tag);
            // Picks the button from the attention code: 111 shows the mutual button, 100 or 101
            // the follow button, and 110 the cancel button. Any other code leaves all three
            // hidden.
            if (log.attention == 111) {
                viewHolder.setShow(R.id.tv_attention_each_other, View.VISIBLE);
            } else if (log.attention == 101 || log.attention == 100) {
                viewHolder.setShow(R.id.tv_attention, View.VISIBLE);
            } else if (log.attention == 110) {
                viewHolder.setShow(R.id.tv_cancle_attention, View.VISIBLE);
            }
        } else if (type == RECOMMENDDETAIL) {
            viewHolder.setShow(R.id.tv_money, View.INVISIBLE).setShow(R.id.vi_line, View.GONE).setShow(R.id.vi_line_crowdfunding, View.VISIBLE);
            viewHolder.setText(R.id.tv_name, log.nickname).setImage(imageLoadTool, R.id.civ_avatar, log.avatar).setText(R.id.tv_time, Global.dayToNow(log.created));

            TextView level = (TextView) viewHolder.getView(R.id.tv_cf_level);
            CircleImageView civ = (CircleImageView) viewHolder.getView(R.id.civ_avatar);
            civ.setBorderWidth(Helper.dpToPx(1));
            civ.setBorderColor(mContext.getResources().getColor(R.color.blue_level));
            level.setText("Lv." + log.level);
            level.setBackground(mContext.getResources().getDrawable(R.drawable.shape_level));

            TextView content = (TextView) viewHolder.getView(R.id.tv_content);

            // "0" means the comment is not a reply. For a reply, the span runs from index 3 to 4
            // plus the nickname length. For nickname "Ann" the text is "回复 @Ann …" and indices 3
            // to 7 cover "@Ann".
            if (!log.to_user_id.equals("0")) {
                setClickableSpanForTextView(content, clickableSpan, "回复 @" + log.to_user_nickname + " " + log.content, 3, 4 + log.to_user_nickname.length());
                // The target id is stored as the view tag so the shared clickableSpan can read it
                // when tapped.
                content.setTag(log.to_user_id);
            } else {
                content.setText(log.content);
            }
            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShowUserCallBack != null) {
                        // -1 marks an avatar tap, keeping it apart from the attention codes passed
                        // by the follow buttons.
                        mShowUserCallBack.clickAvatar(-1, position);
                    }
                }
            });
            if (log.sex.equals("1")) {
                civ.setBorderColor(context.getResources().getColor(R.color.blue_level));
            } else {
                civ.setBorderColor((context.getResources().getColor(R.color.pb_left)));
            }

            // Binding the last row asks the owner for more data. This can fire again on every
            // rebind of that row, so the owner has to ignore repeated calls.
            if (loadMore != null && position == mData.size() - 1) {
                loadMore.loadMore();
            }
        }
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * One span instance is shared by all rows. It opens the home page of the user whose id is in
     * the tapped TextView's tag, and it draws the link without an underline.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                Intent intent = new Intent(context, HomePageActivity_.class);
                String uid = (String) widget.getTag();
                intent.putExtra("userId", uid);
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * setMovementMethod makes the TextView focusable and clickable. Turning both off afterwards
     * leaves taps outside the span to the list row.
     */
    private void setClickableSpanForTextView(TextView tv, ClickableSpan clickableSpan, String text, int start, int end) {
        SpannableString sp = new SpannableString(text);
        sp.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
        tv.setLinkTextColor(context.getResources().getColor(R.color.blue_level));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
    }

    /**
     * type carries the row's attention code, or -1 for an avatar tap, and position indexes the
     * adapter's list.
     */
    public interface ShowUserCallBack {
        void clickAvatar(int type, int position);
    }
}
