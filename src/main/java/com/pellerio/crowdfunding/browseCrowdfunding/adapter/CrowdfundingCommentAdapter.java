/*
 * Binds comment rows for a crowdfunding entry onto item_comment. convert fills the name, time,
 * avatar, level, verification badge and text for one Comment. A reply is shown with a prefix and a
 * clickable @nickname span, and the shared ClickableSpan opens the replied user's home page using
 * the user id stored in the TextView's tag. Taps on the avatar and binding of the last row are
 * reported through the optional CommentCallBack.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Comment;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class CrowdfundingCommentAdapter extends CommonAdapter<Comment> {
    /**
     * The same list handed to the parent adapter; convert uses its size to detect the last row.
     */
    private List<Comment> mData;
    private Context context;
    private CommentCallBack mCommentCallBack;
    public interface CommentCallBack{
        void clickAvatar(int position);
        void loadmore();
    }
    public void setmCommentCallBack(CommentCallBack mShowUserCallBack) {
        this.mCommentCallBack = mShowUserCallBack;
    }
    public CrowdfundingCommentAdapter(Context context, List<Comment> mData) {
        super(context, mData, R.layout.item_comment);
        this.mData = mData;
        this.context = context;
    }

    /**
     * One span instance serves every row. It reads the user id from the tag of the TextView that
     * was tapped, so convert must set that tag on each reply row.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                HomePageActivity.startActivity((Activity) context, (String) (((TextView) widget).getTag()));
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

    };

    @Override
    public void convert(ViewHolderList viewHolder, Comment person, final int position) {

        // The last row hides its dot and makes its line invisible, so the line keeps its space but
        // is not drawn.
        if(position==mData.size()-1){
            viewHolder.setShow(R.id.vi_round_crowdfunding,View.GONE).setShow(R.id.vi_line_crowdfunding,View.INVISIBLE);
        }else{
            viewHolder.setShow(R.id.vi_round_crowdfunding,View.VISIBLE).setShow(R.id.vi_line_crowdfunding,View.VISIBLE);
        }
        // A missing nickname is replaced with a placeholder in the Comment itself, so later reads
        // see the placeholder too.
        if(person.getAuthor_nickname()==null){
            person.setAuthor_nickname("匿名用户");
        }
        viewHolder.setText(R.id.tv_name, person.getAuthor_nickname())
                .setText(R.id.tv_time, Helper.createTime(person.getCreated()));  //时间转换工具
        TextView level = (TextView) viewHolder.getView(R.id.tv_cf_level);
        CircleImageView civ = (CircleImageView) viewHolder.getView(R.id.civ_avatar);
        GlideUtils.getInstance().setImg(context, person.getAuthor_avatar(), civ);
        // A sex value of 1 gives a blue avatar border; any other value gives reddish pink.
        if (person.getAuthor_sex() == 1) {
            civ.setBorderColor(mContext.getResources().getColor(R.color.blue_level));
        } else {
            civ.setBorderColor(mContext.getResources().getColor(R.color.reddishPink));
        }
        level.setText("Lv." + person.getAuthor_level());
        TextView content = (TextView) viewHolder.getView(R.id.tv_content);
        // A to-user id of "0" marks a plain comment; any other id marks a reply to that user.
        if (!person.getTo_user_id().equals("0")) {
            if(person.getTo_user_nickname()==null){
                person.setTo_user_nickname("匿名用户");
            }
            // The span runs from index 3 (the @, which follows the two-character prefix and a
            // space) to 4 plus the nickname length. For the nickname "Ann" that is 3 to 7,
            // covering "@Ann".
            setClickableSpanForTextView(content, clickableSpan,
                    "回复 @" + (person.getTo_user_nickname()) + " "
                            + EmojiTranslate.demojizedText(person.getContent()), 3, 4+ person.getTo_user_nickname().length());
            content.setTag(person.getTo_user_id());
        } else {
            content.setText(EmojiTranslate.demojizedText(person.getContent()));
        }
        //点击评论者头像
        civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentCallBack != null) {
                    mCommentCallBack.clickAvatar(position);
                }
            }
        });
        //认证图标
        if(person.getAuthor_identify_verification()==0){
            viewHolder.setShow(R.id.iv_identify,View.GONE);
        }else{
            viewHolder.setShow(R.id.iv_identify,View.VISIBLE);
        }

        //加载更多
        if (mCommentCallBack != null) {
            // Binding the last row asks for more comments, and it asks again each time that row is
            // rebound.
            if (mData.size() != 0) {
                if (position == mData.size() - 1) {
                    mCommentCallBack.loadmore();
                }
            }
        }
    }

    private void setClickableSpanForTextView(TextView tv, ClickableSpan clickableSpan, String text, int start, int end) {
        SpannableString sp = new SpannableString(text);
        //事件范围
        sp.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
        //链接颜色
        tv.setLinkTextColor(context.getResources().getColor(R.color.blue_level));
        // LinkMovementMethod routes touches to the span. Setting it also makes the TextView
        // focusable and clickable, so the three calls below must follow it to undo that.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        //不聚焦
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
    }
}
