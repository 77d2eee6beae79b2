/*
 * Binds Fans rows into the item_fans layout in one of three display modes chosen by setType: the
 * follower/followee lists (type 2, type 3, OTHERFANS or OTHERWATCHER), MYYARDDETAIL and
 * MYYARDPERSON. Each bind fills the name, avatar, level and a score line, and styles the
 * tv_attention button through changeTextView. Button and avatar taps go to the registered
 * FansCallBack with a code and the row position. Binding the last row can ask the LoadMore
 * listener for the next page, so scrolling drives paging. setType must be called before rows bind,
 * because the default type 0 matches no branch in convert.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Fans;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FansAdapter extends CommonAdapter<Fans> {
    public static final int MYYARDDETAIL = 11;
    public static final int MYYARDPERSON = 13;
    public static final int OTHERWATCHER = 103;
    public static final int OTHERFANS = 101;
    private Context context;
    private ImageLoadTool imageLoadTool;
    private FootUpdate.LoadMore loadMore;
    private FansCallBack mFansCallBack;
    /**
     * Same list instance passed to the superclass; convert reads its size to tell when the last
     * row is binding.
     */
    private List<Fans> mData;
    /**
     * Display mode; it stays 0 until setType is called.
     */
    private int type;

    public FansAdapter(Context mContext, FootUpdate.LoadMore loadMore, List<Fans> mList) {
        super(mContext, mList, R.layout.item_fans);
        this.context = mContext;
        this.mData = mList;
        this.imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
    }

    public void setmFansCallBack(FansCallBack mFansCallBack) {
        this.mFansCallBack = mFansCallBack;
    }

    public interface FansCallBack {
        /**
         * type is the row's attention code for follow taps, 0 for a kick tap or -1 for an avatar
         * tap; position is the row index in mData.
         */
        void clickBtn(int type, int position);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(ViewHolder helper, final Fans item, final int position) {
        // Only the last row hides its bottom divider (8 is View.GONE); every other row shows it (0
        // is View.VISIBLE).
        if (position == this.mData.size() - 1) {
            helper.setShow(R.id.vi_line_bottom, 8);
        } else {
            helper.setShow(R.id.vi_line_bottom, 0);
        }
        if ((type == 2) | (type == 3) | (type == OTHERFANS) | (type == OTHERWATCHER)) {
            helper.setText(R.id.tv_name, item.name).setText(R.id.tv_close, "亲密度 " + item.close).setShow(R.id.tv_close, 0);
            final CircleImageView avatar = helper.getView(R.id.civ_avatar);
            this.imageLoadTool.loadImageFromUrl(avatar, item.avatar);
            // An identify_verification of "0" hides the badge; any other value shows it.
            if (item.identify_verification.equals("0")) {
                helper.setShow(R.id.iv_identify, 8);
            } else {
                helper.setShow(R.id.iv_identify, 0);
            }
            // A sex value of "0" selects the pb_left border and the glamour score; any other value
            // selects blue_level and the pride score.
            if (item.sex.equals("0")) {
                avatar.setBorderColor(this.context.getResources().getColor(R.color.pb_left));
                helper.setText(R.id.tv_pride, "魅力值 " + item.glamour);
                helper.setText(R.id.tv_level, "Lv." + item.level);
            } else {
                avatar.setBorderColor(this.context.getResources().getColor(R.color.blue_level));
                helper.setText(R.id.tv_pride, "豪气值 " + item.pride);
                helper.setText(R.id.tv_level, "Lv." + item.level);
            }
            final TextView attention = helper.getView(R.id.tv_attention);
            // Only the type 2 and 3 lists show and style the button here. Four codes map to three
            // looks: 111 gives attention_each, 101 or 100 give attention, and 110 gives
            // has_attention. Any other code leaves the recycled view as it was.
            if ((type == 2) || (type == 3)) {
                attention.setVisibility(View.VISIBLE);
                if (item.attention == 111) {
                    changeTextView(attention, R.string.attention_each, R.drawable.shape_data_hollow, 5, R.color.my_yard);
                } else if (item.attention == 101 || item.attention == 100) {
                    changeTextView(attention, R.string.attention, R.drawable.shape_video_hollow, 14, R.color.pb_left);
                } else if (item.attention == 110) {
                    changeTextView(attention, R.string.has_attention, R.drawable.shape_data_hollow, 9, R.color.my_yard);
                }
            }
            // The tap relabels the button at once to match the code the activity will move the
            // item to: 111 or 110 become attention, 101 becomes attention_each and 100 becomes
            // has_attention. It then reports item.attention as it was before the tap. The item's
            // code itself is changed by the callback, not here.
            attention.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (item.attention == 111 || item.attention == 110) {
                        changeTextView(attention, R.string.attention, R.drawable.shape_video_hollow, 14, R.color.pb_left);
                    } else if (item.attention == 101) {
                        changeTextView(attention, R.string.attention_each, R.drawable.shape_data_hollow, 5, R.color.my_yard);
                    } else if (item.attention == 100) {
                        changeTextView(attention, R.string.has_attention, R.drawable.shape_data_hollow, 9, R.color.my_yard);
                    }
                    if (mFansCallBack != null) {
                        mFansCallBack.clickBtn(item.attention, position);
                    }

                }
            });
            // These lists page only once at least 20 rows are loaded, so a short first page never
            // triggers another request. For example, with 20 rows, binding position 19 calls
            // loadMore.
            if (this.loadMore != null && position == this.mData.size() - 1 && mData.size() > 19) {
                this.loadMore.loadMore();
            }

        } else if (type == MYYARDDETAIL) {
            helper.setText(R.id.tv_name, item.name);
            CircleImageView avatar = helper.getView(R.id.civ_avatar);
            this.imageLoadTool.loadImageFromUrl(avatar, item.avatar);
            TextView level = helper.getView(R.id.tv_level);
            level.setText("Lv." + item.level);
            helper.setShow(R.id.tv_yard_money, 0).setText(R.id.tv_yard_money, "￥ " + item.base_fund);
            if (item.sex.equals("0")) {
                avatar.setBorderColor(this.context.getResources().getColor(R.color.pb_left));
                helper.setText(R.id.tv_pride, "亲密度：" + item.glamour);
            } else {
                avatar.setBorderColor(this.context.getResources().getColor(R.color.blue_level));
                helper.setText(R.id.tv_pride, "豪气值：" + item.pride);
            }
            // This mode requests more whenever the last row binds, whatever the list size.
            if (this.loadMore != null && position == this.mData.size() - 1) {
                this.loadMore.loadMore();
            }

        } else if (type == MYYARDPERSON) {
            helper.setText(R.id.tv_name, item.name);
            // A patronLevel of 1 shows the winner icon and hides the action button; every other
            // row gets a kick button.
            if (item.patronLevel == 1) {
                helper.setShow(R.id.iv_yard_winer, View.VISIBLE);
                helper.setShow(R.id.tv_attention, View.GONE);
            } else {
                helper.setShow(R.id.iv_yard_winer, View.GONE);
                TextView kickQA = helper.getView(R.id.tv_attention);
                kickQA.setVisibility(View.VISIBLE);
                // A kickType of 1 makes the button tappable and reports code 0. A kickType of 2
                // clears the listener so a recycled view keeps no earlier one, and shows the same
                // text in the my_yard style.
                if (item.kickType == 1) {
                    kickQA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mFansCallBack != null) {
                                mFansCallBack.clickBtn(0, position);
                            }
                        }
                    });
                    changeTextView(kickQA, R.string.kicking, R.drawable.shape_video_hollow, 14, R.color.pb_left);
                } else if (item.kickType == 2) {
                    kickQA.setOnClickListener(null);
                    changeTextView(kickQA, R.string.kicking, R.drawable.shape_data_hollow, 14, R.color.my_yard);
                }

            }
            TextView level = helper.getView(R.id.tv_level);
            CircleImageView avatar = helper.getView(R.id.civ_avatar);
            this.imageLoadTool.loadImageFromUrl(avatar, item.avatar);
            // An avatar tap reports -1, which the activity's clickBtn handles by opening that
            // user's home page.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFansCallBack != null) {
                        mFansCallBack.clickBtn(-1, position);
                    }
                }
            });
            if (item.identify_verification.equals("0")) {
                helper.setShow(R.id.iv_identify, 8);
            } else {
                helper.setShow(R.id.iv_identify, 0);
            }
            avatar.setBorderColor(this.context.getResources().getColor(R.color.blue_level));
            helper.setText(R.id.tv_pride, "亲密度：" + item.close);
            level.setText("Lv." + item.level);

            if (this.loadMore != null && position == this.mData.size() - 1) {
                this.loadMore.loadMore();
            }
        }

    }

    /**
     * Sets background, text, colour and padding together. left is used for both horizontal sides
     * and the vertical padding is fixed at 4; all values are dp converted by Helper.dpToPx.
     */
    private void changeTextView(final TextView view, int text,
                                int drawable, int left, int color) {
        view.setBackground(context.getResources().getDrawable(
                drawable));
        view
                .setText(context.getResources().getString(text));
        view.setPadding(Helper.dpToPx(left), Helper.dpToPx(4),
                Helper.dpToPx(left), Helper.dpToPx(4));
        view.setTextColor(context.getResources()
                .getColor(color));
    }
}
