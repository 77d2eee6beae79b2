/*
 * Shows wealth rows, each with a title, a number and an optional local icon. The tools area with
 * its rule link is shown only on the row at position 2. A MyMoney is built either from a resource
 * id, title and number, or from a JSON prop entry. JSON-built rows carry an icon URL and have no
 * local resource.
 */
package com.pellerio.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

import org.json.JSONObject;

public class WealthAdapter extends CommonAdapter<WealthAdapter.MyMoney> {

  public WealthAdapter(Context context, List<MyMoney> lists) {
    super(context, lists, R.layout.item_wealth);
  }

  @Override
  public void convert(ViewHolderList viewHolderList, MyMoney item, int
      position) {
    viewHolderList.setText(R.id.tv_man_title, item.title)
        .setText(R.id.tv_man_number, item.number);
    ImageView iv = (ImageView) viewHolderList.getView(R.id.iv_man_image);
    // The image is cleared first so a recycled view does not keep the previous row's icon when
    // this row has none.
    iv.setImageBitmap(null);
    // A resource id of 0 means no local icon, and the JSON constructor always sets it to 0.
    if (item.imageRes != 0) {
      viewHolderList.setImage(R.id.iv_man_image, item.imageRes);
    }
    if (!TextUtils.isEmpty(item.imageUrl)) {
    }

    // Position is counted from zero, so only the third row gets the tools area. Every other row
    // hides it again.
    if (position == 2) {
      viewHolderList.setShow(R.id.rl_tools, View.VISIBLE);
      TextView rule = (TextView) viewHolderList.getView(R.id.tv_tools_rule);
      rule.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
      });
    } else {
      viewHolderList.setShow(R.id.rl_tools, View.GONE);
    }
  }

  public static class MyMoney {

    int imageRes;
    public String title;
    String number;
    String imageUrl;

    public MyMoney() {
    }

    public MyMoney(int imageRes, String title, String number) {
      this.imageRes = imageRes;
      this.title = title;
      this.number = number;
    }

    /**
     * Reads the name and icon from the nested "item" object and the count from "prop_count". The
     * count stays a String, as the optString calls return it.
     */
    public MyMoney(JSONObject each) {
      this.imageRes = 0;
      this.title = each.optJSONObject("item").optString("name");
      this.number = each.optString("prop_count");
      this.imageUrl = each.optJSONObject("item").optString("icon");
    }
  }
}
