/*
 * Screen for creating or editing one address. init reads an optional UserAddress extra: if it is
 * absent the screen creates a new address (type 0), and if it is present the screen edits it (type
 * 1) with the fields prefilled. The save button is enabled only while all three fields have text.
 * Tapping save builds a JSON body and either POSTs a new address or PATCHes the existing one. On
 * code 0, parseJson returns the address to the caller and finishes.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.UserAddress;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址設置
 */
@EActivity(R.layout.activity_add_address)
public class AddAddressActivity extends BaseActivity {


    @ViewById(R.id.et_consignee)
    EditText consignee;
    @ViewById(R.id.et_contact)
    EditText contact;
    @ViewById(R.id.et_address)
    EditText address;
    @ViewById(R.id.tv_save)
    TextView save;

    private UserAddress userAddress;
    private int type;//0地址新增，1地址编辑

    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    @AfterViews
    final void init() {
        getSupportActionBar().setTitle("新建地址");
        // Edit mode expects name, cell and details to be non-null, because their lengths place
        // each cursor at the end of its field.
        userAddress = (UserAddress) getIntent().getSerializableExtra("userAddress");
        if (userAddress == null) {
            userAddress = new UserAddress();
            type = 0;
        } else {
            consignee.setText(userAddress.name);
            consignee.setSelection(userAddress.name.length());
            contact.setText(userAddress.cell);
            contact.setSelection(userAddress.cell.length());
            address.setText(userAddress.details);
            address.setSelection(userAddress.details.length());
            type = 1;
        }

        // The watchers are attached after the prefill, so filling the fields above does not update
        // the save button.
        consignee.addTextChangedListener(wat);
        contact.addTextChangedListener(wat);
        address.addTextChangedListener(wat);
    }

    TextWatcher wat = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The button turns clickable and takes the active color only while all three fields
            // are non-empty; any empty field greys it and disables it.
            if (!TextUtils.isEmpty(consignee.getText().toString()) && !TextUtils.isEmpty(contact.getText().toString()) && !TextUtils.isEmpty(address.getText().toString())) {
                save.setTextColor(getResources().getColor(R.color.pb_left));
                save.setClickable(true);
            } else {
                save.setTextColor(getResources().getColor(R.color.tipsTextColor));
                save.setClickable(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Click({R.id.tv_save})
    public void clickView(View view) {
        // Empty fields are left out of the body and leave the model unchanged. Province and city
        // are always sent as empty strings.
        try {
            final JSONObject object = new JSONObject();
            String consignee_string = consignee.getText().toString();
            if (!TextUtils.isEmpty(consignee_string)) {
                object.put("name", consignee_string);
                userAddress.name = consignee_string;
            }
            String contact_string = contact.getText().toString();
            if (!TextUtils.isEmpty(contact_string)) {
                object.put("cell", contact_string);
                userAddress.cell = contact_string;
            }
            String address_string = address.getText().toString();
            if (!TextUtils.isEmpty(address_string)) {
                object.put("details", address_string);
                userAddress.details = address_string;
            }
            object.put("province", "");
            object.put("city", "");
            // Create posts to USERADDRESS formatted with the last logged-in uid. Edit patches
            // DEFAULTADDRESS formatted with that uid and the address id. The API constant doubles
            // as the request tag.
            if (type == 0) {
                String url = String.format(API.USERADDRESS, AccountInfo.loadLastLoginUid(this));
                postNetwork(url, object, API.USERADDRESS);
            } else {
                String url = String.format(API.DEFAULTADDRESS, AccountInfo.loadLastLoginUid(this), userAddress.address_id);
                patchNetwork(url, object, API.DEFAULTADDRESS);
            }
        } catch (Exception e) {
            save.setClickable(false);
            save.setTextColor(getResources().getColor(R.color.tipsTextColor));
            showMiddleToast("填写的内容有问题，请稍后再试...");
        }

    }

    @Override
    public void parseJson(int code, JSONObject response, String url, Object tag) throws JSONException {
        super.parseJson(code, response, url, tag);
        // Only code 0 closes the screen; other codes leave it open after the base handling. A new
        // address takes its id from the response's data object and is marked as the default, while
        // an edited one keeps its existing id.
        if (code == 0) {
            if (type == 0) {
                JSONObject data = response.optJSONObject("data");
                userAddress.address_id = data.optString("address_id");
                userAddress.is_default = true;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result carries the updated model under the same "userAddress" key that init
            // reads.
            bundle.putSerializable("userAddress", userAddress);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Reports the screen to MobclickAgent analytics, paired with the onPause call below.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
