/*
 * Renders each Address as an item_address row with name, phone and details, and reveals the edit
 * area. It marks the default-address button with a chosen or normal icon. The default, edit and
 * delete buttons are tagged "def", "edit" and "del", and each passes its own view and the row
 * position to the one AddressCallBack. The callback can therefore tell the actions apart by tag.
 * setAddressCallBack has to run before any button is tapped, because the listeners call the field
 * directly.
 */
package com.pellerio.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.mine.bean.Address;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class AddressAdapter extends CommonAdapter<Address> {

  /**
   * Single receiver for all three button actions; it stays null until setAddressCallBack is
   * called.
   */
  private AddressCallBack addressCallBack;
  private List<Address> mDatas;
  private Context context;

  public AddressAdapter(Context context, List<Address> mData) {
    super(context, mData, R.layout.item_address);
    this.context = context;
    this.mDatas = mData;
  }

  public void setAddressCallBack(AddressCallBack addressCallBack) {
    this.addressCallBack = addressCallBack;
  }

  @Override
  public void convert(ViewHolderList viewHolder, Address item, final int position) {
    viewHolder.setText(R.id.tv_name, item.getName())
        .setText(R.id.tv_phone_show, item.getCell())
        .setText(R.id.tv_address, item.getDetails()).setShow(R.id.rl_address_edit, View.VISIBLE);

    final TextView def = (TextView) viewHolder.getView(R.id.tv_default);
    // The tag is what lets clickBtn tell this view apart from the edit and delete views.
    def.setTag("def");
    def.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addressCallBack.clickBtn(def, position);
      }
    });
    // The icon is picked again on every bind, so a recycled row never keeps the previous address's
    // default mark.
    if (item.is_default()) {
      def.setCompoundDrawablesWithIntrinsicBounds(
          context.getResources().getDrawable(R.drawable.ic_yes_choose), null, null, null);
    } else {
      def.setCompoundDrawablesWithIntrinsicBounds(
          context.getResources().getDrawable(R.drawable.ic_yes_normal), null, null, null);
    }

    final TextView edit = (TextView) viewHolder.getView(R.id.tv_edit);
    edit.setTag("edit");
    edit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addressCallBack.clickBtn(edit, position);
      }
    });

    final TextView del = (TextView) viewHolder.getView(R.id.tv_del);
    del.setTag("del");
    del.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addressCallBack.clickBtn(del, position);
      }
    });
  }

  public interface AddressCallBack {

    void clickBtn(View view, int position);
  }
}
