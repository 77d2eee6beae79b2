/*
 * Shows one crowdfunding entry in a list row inflated from item_my_crowdfunding, with its views
 * bound by ButterKnife in the constructor. setData fills in the title, the time left, the funded
 * and target amounts, and the number of supporters. It then colours the title and the state label
 * according to the entry's status.
 */
package com.pellerio.mine.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.mine.bean.MyCrowdfunding;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.Helper;
import com.pellerio.tool.emoji.EmojiTranslate;

public class MySendCrowdfundingViewHolder extends BaseViewHolder<MyCrowdfunding> {
    @BindView(R.id.tv_support_somebody_title)
    TextView tvSupportSomebodyTitle;
    @BindView(R.id.tv_support_somebody_money)
    TextView tvSupportSomebodyMoney;
    @BindView(R.id.tv_support_somebody_number)
    TextView tvSupportSomebodyNumber;
    @BindView(R.id.tv_support_somebody_time)
    TextView tvSupportSomebodyTime;
    @BindView(R.id.tv_support_somebody_state)
    TextView tvSupportSomebodyState;

    public MySendCrowdfundingViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_crowdfunding);
        // Binding must come after super, which inflates the layout into itemView, and the fields
        // stay null until this line runs.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(MyCrowdfunding data) {
        tvSupportSomebodyTitle.setText(EmojiTranslate.demojizedText(data.getName()));
        tvSupportSomebodyTime.setText(Helper.dayToNow(data.getExpires()));
        // The amount prefix depends on the type: 1 uses a flower label, 4 a diamond label and any
        // other value a yuan sign. For example, type 2 with funded 30 and funds 100 shows
        // ¥:30/100.
        if (data.getCrowdfunding_type() == 1) {
            tvSupportSomebodyMoney.setText("鲜花:" + data.getFunded() + "/" + data.getFunds());
        } else if (data.getCrowdfunding_type() == 4) {
            tvSupportSomebodyMoney.setText("钻石:" + data.getFunded() + "/" + data.getFunds());
        } else {
            tvSupportSomebodyMoney.setText("¥:" + data.getFunded() + "/" + data.getFunds());
        }
        tvSupportSomebodyNumber.setText("支持人数:" + data.getCrowds());
        // The status is compared against literal strings. Any value other than raising or
        // succeeded, including an unknown one, falls through to the failure branch. A null status
        // throws here.
        if (data.getStatus().equals("raising")) {
            tvSupportSomebodyTitle.setTextColor(getContext().getResources().getColor(R.color.eight_seven_color));
            tvSupportSomebodyState.setTextColor(getContext().getResources().getColor(R.color.reddishPink));
            tvSupportSomebodyState.setText("(进行中)");
        } else if (data.getStatus().equals("succeeded")) {
            tvSupportSomebodyTitle.setTextColor(getContext().getResources().getColor(R.color.eight_seven_color));
            tvSupportSomebodyState.setTextColor(getContext().getResources().getColor(R.color.green_btn));
            tvSupportSomebodyState.setText("(成功)");
            // For a succeeded type-4 entry, the countdown set above is replaced with the out_time
            // string.
            if (data.getCrowdfunding_type() == 4) {
                tvSupportSomebodyTime.setText(getContext().getResources().getString(R.string.out_time));
            }
        } else {
            tvSupportSomebodyTitle.setTextColor(getContext().getResources().getColor(R.color.one_two_black));
            tvSupportSomebodyState.setTextColor(getContext().getResources().getColor(R.color.one_two_black));
            tvSupportSomebodyState.setText("(失败)");
        }
    }
}
