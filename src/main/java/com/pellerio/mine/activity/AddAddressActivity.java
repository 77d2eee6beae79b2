/*
 * Form screen for creating or editing an address made of consignee, phone and detail text. init
 * picks the mode from the "userAddress" extra: absent means new (type 0), present pre-fills the
 * fields (type 1). Save checks the phone length, copies the fields into userAddress, and asks the
 * presenter to add or edit. The presenter then calls setData, which returns the address to the
 * caller with RESULT_OK and finishes. The save button's look and clickability follow whether all
 * three fields are non-empty.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.bean.Address;
import com.pellerio.mine.presenter.AddAddressPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

@RequiresPresenter(AddAddressPresenter.class)
public class AddAddressActivity extends BaseActivity<AddAddressPresenter> {

    @BindView(R.id.et_consignee)
    EditText etConsignee;//    收件人
    @BindView(R.id.et_contact)
    EditText etContact;//    联系方式
    @BindView(R.id.et_address)
    EditText etAddress;//    地址
    @BindView(R.id.tv_save)
    TextView tvSave;

    private Address userAddress;

    /**
     * Chosen once in init; setData and the save branch both read it.
     */
    private int type;//0为新建

    /**
     * One watcher is shared by all three fields, so a change in any field re-checks all three.
     */
    TextWatcher wat = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any empty field greys the save view and makes it unclickable.
            if (!TextUtils.isEmpty(etConsignee.getText().toString())
                    && !TextUtils.isEmpty(etContact.getText().toString())
                    && !TextUtils.isEmpty(etAddress.getText().toString())) {
                tvSave.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
                tvSave.setClickable(true);
            } else {
                tvSave.setBackground(getResources().getDrawable(R.drawable.pink_btn_not_click_backgound));
                tvSave.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        init();
    }

    final void init() {
        userAddress = (Address) getIntent().getSerializableExtra("userAddress");
        if (userAddress == null) {
            userAddress = new Address();
            type = 0;
        } else {
            etConsignee.setText(userAddress.getName());
            // Moves the cursor to the end of the pre-filled text; this needs a non-null name, and
            // the same holds for cell and details below.
            etConsignee.setSelection(userAddress.getName().length());
            etContact.setText(userAddress.getCell());
            etContact.setSelection(userAddress.getCell().length());
            etAddress.setText(userAddress.getDetails());
            etAddress.setSelection(userAddress.getDetails().length());
            type = 1;
        }

        // The watchers are added after pre-filling, so the setText calls above do not fire them;
        // the save view keeps its layout-defined state until the first edit.
        etConsignee.addTextChangedListener(wat);
        etContact.addTextChangedListener(wat);
        etAddress.addTextChangedListener(wat);
    }

    /**
     * For a new address, the id assigned by the server is copied and the address is marked
     * default. An edited one keeps its id. The result uses the same "userAddress" key the list
     * screen reads.
     */
    public void setData(Address address) {
        if (type == 0) {
            userAddress.setAddress_id(address.getAddress_id());
            userAddress.setIs_default(true);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userAddress", userAddress);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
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

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The phone must be exactly 11 characters; a 10-character entry only shows a toast
                // and sends nothing.
                if (etContact.getText().toString().length() != 11) {
                    ToastUtils.showToast(AddAddressActivity.this, "手机号长度错误");
                } else {
                    // The fields are copied before the request so that setData returns the entered
                    // values.
                    userAddress.setName(etConsignee.getText().toString());
                    userAddress.setCell(etContact.getText().toString());
                    userAddress.setDetails(etAddress.getText().toString());
                    if (type == 0) {
                        getPresenter().addAddress(AccountModel.getAccount().getUser_id(),
                                etConsignee.getText().toString(),
                                etContact.getText().toString(),
                                etAddress.getText().toString());
                    } else {
                        getPresenter().editAddress(AccountModel.getAccount().getUser_id(),
                                userAddress.getAddress_id(),
                                etConsignee.getText().toString(),
                                etContact.getText().toString(),
                                etAddress.getText().toString()
                        );
                    }
                }

                break;
        }
    }

    /**
     * type is passed as the request code, and each may be null to open the form for a new address.
     */
    public static void startActivityForResult(Activity activity, Address each, int type) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userAddress", each);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, type);
    }
}
