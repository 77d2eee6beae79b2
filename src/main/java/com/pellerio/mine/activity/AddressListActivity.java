/*
 * Lists the user's addresses and supports setting a default, editing, deleting, and adding through
 * AddAddressActivity. The presenter loads addresses into a list that also backs AddressAdapter.
 * defaultPos tracks the index of the default address. editOrNew and editOrNewPos record the
 * pending form request, so onActivityResult knows whether to replace a row or insert one at the
 * top. Pressing back returns the first list entry to the caller.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.adapter.AddressAdapter;
import com.pellerio.mine.bean.Address;
import com.pellerio.mine.presenter.AddressListPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
@RequiresPresenter(AddressListPresenter.class)
public class AddressListActivity extends BaseActivity<AddressListPresenter> implements AddressAdapter.AddressCallBack {

    @BindView(R.id.lv_address)
    ListView addressList;

    @BindView(R.id.tv_add)
    TextView add;

    @BindView(R.id.iv_no_data)
    ImageView noData;
    private AddressAdapter mAddressAdapter;
    private Dialog loadingDialog;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned; each change must be followed by notifyDataSetChanged.
     */
    private List<Address> address;
    /**
     * Request code for every AddAddressActivity launch from this screen.
     */
    public final int ADDADDRESS = 101;

    /**
     * editOrNewPos is the row to replace on edit, or 0 for a new address, which is inserted at the
     * top.
     */
    private int defaultPos = 0, editOrNew, editOrNewPos;// 0 为新增，1为编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        afterView();
    }

    @Override
    public void onBackPressed() {
        // With no addresses no result is set, so the caller gets the default cancelled result.
        if (address.size() != 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("userAddress", address.get(0));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    public void afterView() {

        // The loading dialog stays up until setData or setError dismisses it.
        loadingDialog = DialogUtil.getLoadingDialog(this);
        DialogUtil.showLoadingDialog(loadingDialog);
        address = new ArrayList<>();
        add.setVisibility(View.VISIBLE);
        mAddressAdapter = new AddressAdapter(this, address);
        mAddressAdapter.setAddressCallBack(this);
        addressList.setAdapter(mAddressAdapter);

        getPresenter().getAddress(AccountModel.getAccount().getUser_id());
    }

    public void setError() {
        ToastUtils.showToast(this, "网络超时");
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }

    public void setData(List<Address> lists) {
        DialogUtil.dismissLoadingDialog(loadingDialog);
        // Appends to the list; setDefault clears it before re-fetching so rows are not duplicated.
        // The loop keeps the last default index, and defaultPos stays unchanged if no address is
        // marked default.
        address.addAll(lists);
        for (int i = 0; i < address.size(); i++) {
            if (address.get(i).is_default()) defaultPos = i;
        }
        mAddressAdapter.notifyDataSetChanged();
    }

    public void setDefault() {
        ToastUtils.showToast(this, "设置成功");
        address.clear();
        getPresenter().getAddress(AccountModel.getAccount().getUser_id());
    }

    /**
     * The row was already removed locally in clickBtn, so only a toast is needed here.
     */
    public void setDel() {
        ToastUtils.showToast(this, "删除成功");
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @OnItemClick(R.id.lv_address)
    public void onItemClick(int position) {
        // Records edit mode and the row, so the result replaces that row.
        editOrNewPos = position;
        editOrNew = 1;
        AddAddressActivity.startActivityForResult(this, address.get(position), ADDADDRESS);
    }

    @OnClick(R.id.tv_add)
    public void click(View view) {

        editOrNew = 0;
        // A new address is inserted at index 0.
        editOrNewPos = 0;
        AddAddressActivity.startActivityForResult(this, null, ADDADDRESS);

    }


    @Override
    public void clickBtn(View view, int positon) {
        Address each = address.get(positon);
        // The adapter tags its buttons "def", "edit" and "del"; any other tag does nothing.
        String tag = (String) view.getTag();
        if (tag.equals("def")) {
            // No request is sent for an address that is already the default.
            if (!each.is_default())
                getPresenter().setDefault(AccountModel.getAccount().getUser_id(), each.getAddress_id());
        } else if (tag.equals("edit")) {
            editOrNewPos = positon;
            editOrNew = 1;
            AddAddressActivity.startActivityForResult(this, each, ADDADDRESS);
        } else if (tag.equals("del")) {
            getPresenter().setDel(AccountModel.getAccount().getUser_id(), each.getAddress_id());
            // The row is removed locally right away, without waiting for the server's reply.
            address.remove(positon);
            mAddressAdapter.notifyDataSetChanged();

            // Deleting the default makes the first remaining address the new default when more
            // than one is left. Deleting a row above the default shifts its index: with defaultPos
            // 2, deleting row 0 gives 1.
            if(positon == defaultPos){
                if(address.size()>1){
                    defaultPos = 0;
                    address.get(defaultPos).setIs_default(true);
                    getPresenter().setDefault(AccountModel.getAccount().getUser_id(), address.get(defaultPos).getAddress_id());
                }
            } else if (positon < defaultPos) {
                defaultPos--;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDADDRESS) {
            if (resultCode == RESULT_OK) {
                Address ua = (Address) data.getSerializableExtra("userAddress");
                // Editing replaces the row at its old index. Adding clears the old default flag
                // and makes index 0 the default, matching the new address being marked default in
                // AddAddressActivity.setData.
                if (editOrNew == 1) {
                    address.remove(editOrNewPos);
                } else {
                    if(address.size()!=0)
                    address.get(defaultPos).setIs_default(false);
                    defaultPos = editOrNewPos;
                }
                address.add(editOrNewPos, ua);
                // Hides the empty-state image once at least one address exists.
                if (address.size() != 0) noData.setVisibility(View.GONE);
                mAddressAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        activity.startActivity(intent);
    }
}
