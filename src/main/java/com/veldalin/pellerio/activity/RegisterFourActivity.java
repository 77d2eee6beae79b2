/*
 * Final registration step: it gathers an invitation code, sends the account data carried in from
 * earlier steps, then logs in and prepares gift data before opening the main screen. Three
 * requests are chained through parseJson, which branches on the hint string. A REGISTER_ACTION
 * success calls login with the same cell and password, and a LOGIN_ACTION success stores the
 * account and reads gifts from the local GiftDao. MALL_SHELFS_GIFT is fetched and saved only when
 * that store is empty. giftDao and giftLists are set in the login branch and used by the gift
 * branch, so the gift reply must follow a login reply.
 */
package com.veldalin.pellerio.activity;

import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.NetworkCallback;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.AccountObject;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.utils.SimpleTextWatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_register_four)
public class RegisterFourActivity extends BaseActivity implements NetworkCallback {

    /**
     * Arrives in the formatted form with spaces; both requests that send it strip them first.
     */
    @Extra
    String cell;
    @Extra
    String password;
    @Extra
    int sex;
    @Extra
    String verifycode;

    @ViewById
    EditText editInvitationcode;
    @ViewById
    Button signupBtn;

    @Click(R.id.register_btn_back)
    void goBack() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void parseJson(int status, JSONObject response, String hint, Object extraParams) throws JSONException {
        if (hint.equals(API.REGISTER_ACTION)) {

            // Hidden before the status check, so the progress shown by signupBtn ends on success
            // and on failure alike.
            showProgressBar(false);

            if (status == 0) {

                // Status 0 chains straight into login with the credentials just registered, so no
                // separate login step is needed here.
                login(cell, password);
            } else {
                if (status == 402) {
                    showBottomToast(getResources().getString(R.string.verification_error));
                } else if (status == 408) {
                    showBottomToast(getResources().getString(R.string.invalid_pwd));
                } else if (status == 406) {
                    showBottomToast(getResources().getString(R.string.user_exist_prompt));
                } else {
                    showErrorMsg(status, response);
                }
            }

        } else if (hint.equals(API.LOGIN_ACTION)) {

            // Ends the progress bar shown by login.
            showProgressBar(false);

            if (status == 0) {
                JSONObject object = response.getJSONObject("data");
                AccountObject user = new AccountObject(object);
                // The static field holds the user in memory, while the AccountInfo calls persist
                // the account and the last-login fields. vip and sex become strings by prefixing
                // an empty string.
                BaseApplication.sAccountObject = user;// 记录登录成功后用户信息
                AccountInfo.saveAccount(this, user);
                AccountInfo.saveLastLoginName(this, user.nickname);
                AccountInfo.saveLastLoginAccount(this, user.cell);
                AccountInfo.saveLastLoginAvatar(this, user.avatar);
                AccountInfo.saveLastLoginLevel(this, "" + user.vip);
                AccountInfo.saveLastLoginSex(this, "" + user.sex);
                AccountInfo.saveLastLoginUid(this, user.user_id);

                // Set here and reused by the gift branch below, which writes the fetched gifts
                // through the same DAO.
                giftDao = new GiftDao(this);
                giftLists = giftDao.getAllGiftDB();
                // True when the stored list is null or empty. Only then are gifts downloaded;
                // otherwise the main screen opens at once.
                if ((giftLists != null && giftLists.size() == 0) || giftLists == null) {
                    getNetwork(API.MALL_SHELFS_GIFT, API.MALL_SHELFS_GIFT);
                } else {
                    // The same broadcast and navigation end the gift branch; finish removes this
                    // step from the back stack.
                    RegisterFourActivity.this.sendBroadcast(new Intent("BROADCAST_PREVIEW_ACTIVITY"));
                    MainActivity_.intent(this).start();
                    this.finish();
                }
            } else {
                showErrorMsg(status, response);
            }
        } else if (hint.equals(API.MALL_SHELFS_GIFT)) {
            if (status == 0) {
                showProgressBar(false);
                // diamond and flowers are read as strings from data.user and saved as last-login
                // values.
                String diamond = response.optJSONObject("data").optJSONObject("user").optString("diamond");
                AccountInfo.saveLastLoginDiamond(RegisterFourActivity.this, diamond);
                String flowers = response.optJSONObject("data").optJSONObject("user").optString("flowers");
                AccountInfo.saveLastLoginFlowers(RegisterFourActivity.this, flowers);
                // Each entry of data.shelf_gift.list yields a GiftDB built from the item name and
                // portrait plus price_diamond and template_id. Each one is written to the database
                // and added to the in-memory list.
                JSONArray jsonArray = response.optJSONObject("data").optJSONObject("shelf_gift").optJSONArray("list");
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    GiftDB gifts = new GiftDB(jsonObject.optJSONObject("item").optString("name"), jsonObject.optJSONObject("item").optString("rc_default_portrait"), jsonObject.optString("price_diamond"), jsonObject.optString("template_id"));
                    giftDao.add(gifts);
                    // The list can still be null here, since the check above also lets a null
                    // result through, so it is created on the first add.
                    if (giftLists == null) {
                        giftLists = new ArrayList<GiftDB>();
                    }
                    giftLists.add(gifts);
                }
                RegisterFourActivity.this.sendBroadcast(new Intent("BROADCAST_PREVIEW_ACTIVITY"));
                MainActivity_.intent(this).start();
                this.finish();
            } else {
                // On failure the user stays on this screen and sees a generic server error toast.
                showBottomToast("服务器异常");
            }
        }
    }

    private GiftDao giftDao;
    private List<GiftDB> giftLists;

    /**
     * Builds the login form from the cell with spaces removed, the password, and device details:
     * the device id from TelephonyManager, the Umeng push registration id, screen size, brand,
     * model and manufacturer.
     */
    private void login(String cell, String pwd) {
        Map<String, List<String>> params = new HashMap<>();
        String umengToken = UmengRegistrar.getRegistrationId(this);
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String tel = cell.replace(" ", "");
        params.put("cell", Global.newArray(tel));
        params.put("password", Global.newArray(pwd));
        params.put("device_sys", Global.newArray("Android"));
        params.put("device_id", Global.newArray(tm.getDeviceId()));
        params.put("um_device_token", Global.newArray(umengToken));
        // Pixel sizes are sent as decimal strings, for example "1080" and "1920".
        params.put("screen_width", Global.newArray("" + getResources().getDisplayMetrics().widthPixels));
        params.put("screen_height", Global.newArray("" + getResources().getDisplayMetrics().heightPixels));
        params.put("device_model", Global.newArray(Build.BRAND + " " + Build.MODEL));
        params.put("manufacturer", Global.newArray(Build.MANUFACTURER));
        postNetwork(API.LOGIN_ACTION, params, API.LOGIN_ACTION);
        // Shown after the post is queued and hidden again when the LOGIN_ACTION reply arrives.
        showProgressBar(true, getResources().getString(R.string.login_to_jwl));
    }

    @Click
    void signupBtn() {
        // Each field goes into its own single-value list via Global.newArray, which is the shape
        // the params map needs.
        Map<String, List<String>> params = new HashMap<>();
        params.put("cell", Global.newArray(cell.replace(" ", "")));
        params.put("password", Global.newArray(password));
        params.put("vcode", Global.newArray(verifycode));
        String inviteCode = editInvitationcode.getText().toString();
        params.put("invite_code", Global.newArray(inviteCode));
        // A sex of 1 is sent as "1"; any other value, including the default 0, is sent as "0".
        params.put("sex", Global.newArray(sex == 1 ? 1 + "" : 0 + ""));
        postNetwork(API.REGISTER_ACTION, params, API.REGISTER_ACTION);
        showProgressBar(true, getResources().getString(R.string.registering));
    }

    @AfterViews
    void init() {
        editInvitationcode.addTextChangedListener(textWatcher);
        // Runs once with the field still empty, so the button starts disabled.
        updateSignButton();
    }

    TextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {
            updateSignButton();
        }

    };

    private void updateSignButton() {
        // Because the button stays disabled while the field is empty, registration cannot be sent
        // without an invitation code.
        if (editInvitationcode.getText().length() == 0) {
            signupBtn.setEnabled(false);
        } else {
            signupBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重置页面统计代码
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计代码
        MobclickAgent.onPause(this);
    }
}
