/*
 * List adapter that binds each UserAddress into an item_address row through CommonAdapter's
 * ViewHolder. convert fills the name, phone and details and shows the edit controls. Taps on the
 * default, edit and delete buttons all go to one AddressCallBack, which tells them apart by the
 * view's string tag and receives the row position.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.UserAddress;

import java.util.List;

public class AddressAdapter extends CommonAdapter<UserAddress> {
    private Context context;
    private FootUpdate.LoadMore loadMore;
    private List<UserAddress> mDatas;

    public AddressAdapter(Context context, FootUpdate.LoadMore load, List<UserAddress> mDatas) {
        super(context, mDatas, R.layout.item_address);
        this.context = context;
        this.loadMore = load;
        this.mDatas = mDatas;
    }

    private AddressCallBack addressCallBack;

    public void setAddressCallBack(AddressCallBack addressCallBack) {
        this.addressCallBack = addressCallBack;
    }

    /**
     * Receives the tapped view, tagged "def", "edit" or "del", and the row position. It must be
     * set before any button is tapped, because the listeners call it without a null check.
     */
    public interface AddressCallBack {
        void clickBtn(View view, int position);
    }

    @Override
    public void convert(ViewHolder holder, UserAddress item, int position) {
        holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_phone_show, item.cell)
                .setText(R.id.tv_address, item.details)
                .setShow(R.id.rl_address_edit, View.VISIBLE)
                .setShow(R.id.iv_arrow, View.VISIBLE);
        final TextView def = holder.getView(R.id.tv_default);
        def.setTag("def");
        // The listeners are replaced on every bind, so a recycled row reports its current
        // position, not the one it was first built for.
        def.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallBack.clickBtn(def, position);
            }
        });
        // The default button's left icon shows whether this address is the default.
        if (item.is_default) {
            def.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_sec), null, null, null);
        } else {
            def.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_sec_nor), null, null, null);
        }
        final TextView edit = holder.getView(R.id.tv_edit);
        edit.setTag("edit");
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallBack.clickBtn(edit, position);
            }
        });
        final TextView del = holder.getView(R.id.tv_del);
        del.setTag("del");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressCallBack.clickBtn(del, position);
            }
        });
    }
}
