/*
 * Draws one row of a level table: level label, required amount, and, when the item has one, a
 * money column. Row backgrounds alternate by position.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class ShowLevelAdapter extends CommonAdapter<ShowLevelAdapter.ShowLevel> {
    private Context context;

    public ShowLevelAdapter(Context context, List<ShowLevelAdapter.ShowLevel> datas) {
        super(context, datas, R.layout.item_level_show);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, ShowLevel item, int position) {
        LinearLayout bak = (LinearLayout) viewHolder.getView(R.id.ll_show);
        // Even positions are white and odd ones pale_grey, so row 0 is white, row 1 grey and row 2
        // white again.
        if (position % 2 == 0) {
            bak.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            bak.setBackgroundColor(context.getResources().getColor(R.color.pale_grey));
        }
        viewHolder
                .setText(R.id.tv_level, item.level)
                .setText(R.id.tv_number, item.number);

        // The two-argument constructor leaves money as "", so those rows skip this branch and keep
        // the layout's own visibility for tv_girl_money.
        if (!TextUtils.isEmpty(item.money)) {
            viewHolder
                    .setShow(R.id.tv_girl_money, View.VISIBLE)
                    .setText(R.id.tv_girl_money, item.money);
        }
    }

    /**
     * Plain row data read directly by convert through package-private fields; money defaults to ""
     * rather than null so the isEmpty check holds.
     */
    public static class ShowLevel implements Serializable {
        String level;
        String number;
        String money = "";

        public ShowLevel(String level, String number) {
            this.level = level;
            this.number = number;
        }

        public ShowLevel(String level, String number, String money) {
            this.level = level;
            this.number = number;
            this.money = money;
        }
    }
}
