/*
 * Lists level rows with alternating white and pale grey backgrounds. Each row comes from a
 * ShowLevel built by one of two constructors. A two-field row (number, money) has no level, so
 * convert hides the level and special columns and shows money and number. A four-field row fills
 * level, nickname and number into shifted columns. The special column is shown only when that row
 * has special text.
 */
package com.pellerio.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.veldalin.pellerio.R;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.io.Serializable;
import java.util.List;

public class HeroicAndCharmAdapter extends
    CommonAdapter<HeroicAndCharmAdapter.ShowLevel> {

  private Context context;

  public HeroicAndCharmAdapter(Context context, List<ShowLevel> mData) {
    super(context, mData, R.layout.item_heroic_charm);
    this.context = context;
  }

  @Override
  public void convert(ViewHolderList viewHolderList, ShowLevel item, int position) {
    LinearLayout bak = (LinearLayout) viewHolderList.getView(R.id.ll_show);
    // Even positions are white and odd ones pale grey, so rows 0, 1, 2 go white, grey, white.
    if (position % 2 == 0) {
      bak.setBackgroundColor(context.getResources().getColor(R.color.white));
    } else {
      bak.setBackgroundColor(context.getResources().getColor(R.color.pale_grey));
    }
    // Only the two-argument constructor leaves level null, so this branch handles rows made with
    // number and money.
    if (TextUtils.isEmpty(item.level)) {
      viewHolderList.setShow(R.id.tv_level, View.GONE)
          .setShow(R.id.tv_special, View.GONE);
      viewHolderList.setText(R.id.tv_girl_money, item.money)
          .setText(R.id.tv_number, item.number);
    } else {
      // In four-field rows the nickname goes into tv_number and the number into tv_girl_money, one
      // column to the left of the two-field layout.
      viewHolderList.setText(R.id.tv_level, item.level)
          .setText(R.id.tv_number, item.nickname)
          .setText(R.id.tv_girl_money, item.number);
    }
    // Rows from the two-argument constructor have a null special, so the column stays hidden for
    // them.
    if (!TextUtils.isEmpty(item.special)) {
      viewHolderList.setShow(R.id.tv_special, View.VISIBLE)
          .setText(R.id.tv_special, item.special);
    }
  }

  public static class ShowLevel implements Serializable {

    String number;
    String level;
    String special;
    String nickname;
    /**
     * Defaults to "" so four-field rows, which never set money, hold an empty string rather than
     * null.
     */
    String money = "";

    public ShowLevel(String number, String money) {
      this.number = number;
      this.money = money;
    }

    public ShowLevel(String level, String nickname, String number, String special) {
      this.level = level;
      this.nickname = nickname;
      this.number = number;
      this.special = special;
    }
  }
}
