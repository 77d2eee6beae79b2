/*
 * Handles the password step of phone registration, using the cell, verifycode and sex extras from
 * the previous step. The next-step button forwards all of these plus the password to
 * RegisterFourActivity_. The signup button posts a registration request instead. Every network
 * reply comes back through parseJson, which runs a chain: a successful register triggers an
 * automatic login, and a successful login stores the account. The chain then either fetches the
 * gift shelf when the local gift table is empty, or goes straight to MainActivity_ and finishes.
 * Both buttons stay disabled while the password field is empty.
 */
package com.veldalin.pellerio.activity;

import android.content.Context;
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

@EActivity(R.layout.activity_register_third)
public class RegisterThirdActivity extends BaseActivity implements NetworkCallback {

    @Extra
    String cell, verifycode;
    @Extra
    int sex;
    @ViewById
    EditText editPwd;
    @ViewById
    Button nextStep, signupBtn;
    private List<GiftDB> giftLists;
    private GiftDao giftDao;


    @Click(R.id.registered_back)
    void goBack() {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Network callback that routes each reply by actionId; REGISTER_ACTION, LOGIN_ACTION and
     * MALL_SHELFS_GIFT are the only ids handled, and each success step starts the next request.
     */
    @Override
    public void parseJson(int errno, JSONObject jsonObject, String actionId, Object tag) throws JSONException {

        if(actionId.equals(API.REGISTER_ACTION)) {
            showProgressBar(false);
            // The login reuses the cell extra and whatever the password field holds at reply time.
            if (errno == 0) {
                //用户手机注册成功
                login(cell, editPwd.getText().toString());
            }else if (errno == 402){
                // Errno 402, 408 and 406 each map to their own string resource; every other
                // nonzero errno goes to showErrorMsg.
                showBottomToast(getResources().getString(R.string.verification_error));
            }else if (errno == 408){
                showBottomToast(getResources().getString(R.string.invalid_pwd));
            }else if (errno == 406){
                showBottomToast(getResources().getString(R.string.user_exist_prompt));
            }else {
                showErrorMsg(errno, jsonObject);
            }
        }
        //登录返回结果
        else if(actionId.equals(API.LOGIN_ACTION)) {
            showProgressBar(false);
            if (errno == 0) {
                // getJSONObject throws JSONException if "data" is missing, so nothing below runs
                // and the account is not stored.
                AccountObject accountOBJ = new AccountObject(jsonObject.getJSONObject("data"));
                // The account is set on the application-wide static before it is persisted, so
                // later screens can read it at once.
                BaseApplication.sAccountObject = accountOBJ;
                //保存account对象
                AccountInfo.saveAccount(this, accountOBJ);
                //保存账号头像等
                AccountInfo.saveLastLoginName(this, accountOBJ.nickname);
                AccountInfo.saveLastLoginAccount(this, accountOBJ.cell);
                AccountInfo.saveLastLoginAvatar(this, accountOBJ.avatar);
                AccountInfo.saveLastLoginLevel(this, accountOBJ.vip + "");
                AccountInfo.saveLastLoginSex(this, accountOBJ.sex + "");
                AccountInfo.saveLastLoginUid(this, accountOBJ.user_id);
                //保存礼物信息
                giftDao = new GiftDao(this);
                giftLists = giftDao.getAllGiftDB();
                // With && binding tighter than ||, this is true when the list is null or empty;
                // only then are gifts downloaded, otherwise the stored list is used as is.
                if (giftLists != null && giftLists.size() == 0 || giftLists ==  null) {
                    getNetwork(API.MALL_SHELFS_GIFT, API.MALL_SHELFS_GIFT);
                } else {
                    sendBroadcast(new Intent("BROADCAST_PREVIEW_ACTIVITY"));
                    MainActivity_.intent(this).start();
                    this.finish();
                }
            } else {
                showErrorMsg(errno, jsonObject);
            }
        }
        else if (actionId.equals(API.MALL_SHELFS_GIFT)){
            if (errno == 0) {
                showProgressBar(false);
                // Diamond and flower counts come from data.user in the same reply as the gift
                // shelf.
                AccountInfo.saveLastLoginDiamond(this, jsonObject.optJSONObject("data").optJSONObject("user").optString("diamond"));
                AccountInfo.saveLastLoginFlowers(this, jsonObject.optJSONObject("data").optJSONObject("user").optString("flowers"));
                JSONArray array = jsonObject.optJSONObject("data").optJSONObject("shelf_gift").optJSONArray("list");
                int length = array.length();
                // Each shelf entry is written to the database and mirrored into giftLists, which
                // is created here if getAllGiftDB returned null.
                for (int i = 0; i < length; i++){
                    JSONObject o = array.optJSONObject(i);
                    GiftDB giftDB = new GiftDB(o.optJSONObject("item").optString("name"),
                            o.optJSONObject("item").optString("rc_default_portrait"),
                            o.optString("price_diamond"),
                            o.optString("template_id"));
                    giftDao.add(giftDB);
                    if (giftLists == null){
                        giftLists = new ArrayList<GiftDB>();
                    }
                    giftLists.add(giftDB);
                }
                sendBroadcast(new Intent("BROADCAST_PREVIEW_ACTIVITY"));
                MainActivity_.intent(this).start();
                this.finish();
            }else {
                // A failed gift fetch only shows a toast and stays on this screen.
                showBottomToast("服务器异常");
            }
        }
    }

    /**
     * 注册成功后，自动登录
     */
    private void login(String account, String pwd) {
        // Builds the login form; each value is wrapped by Global.newArray to fit the multi-valued
        // parameter map.
        Map<String, List<String>> params = new HashMap<>();
        //存储三方Token
        String um_do_token = UmengRegistrar.getRegistrationId(this);
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Spaces are stripped from the cell, e.g. "123 456" becomes "123456".
        params.put("cell", Global.newArray(account.replace(" ", "")));
        params.put("password", Global.newArray(pwd));
        params.put("device_sys", Global.newArray("Android"));
        // Device id, the push registration id, screen size in pixels and brand plus model are sent
        // with the credentials.
        params.put("device_id", Global.newArray(phoneMgr.getDeviceId()));
        params.put("um_device_token", Global.newArray(um_do_token));
        params.put("screen_width", Global.newArray(getResources().getDisplayMetrics().widthPixels+""));
        params.put("screen_height", Global.newArray(getResources().getDisplayMetrics().heightPixels+""));
        params.put("device_model", Global.newArray(android.os.Build.BRAND+" "+android.os.Build.MODEL));
        params.put("manufacturer", Global.newArray(android.os.Build.MANUFACTURER));
        postNetwork(API.LOGIN_ACTION, params, API.LOGIN_ACTION);
        // The progress bar opened here is closed in the LOGIN_ACTION branch of parseJson.
        showProgressBar(true, getResources().getString(R.string.login_to_jwl));
    }


    @Click
    void nextStep(){
        // Defers registration to the next screen, passing every value collected so far including
        // the typed password.
        RegisterFourActivity_.intent(this)
                .sex(sex)
                .cell(cell)
                .verifycode(verifycode)
                .password(editPwd.getText().toString())
                .start();
    }

    @Click
    void signupBtn(){
        Map<String, List<String>> params = new HashMap<>();
        // Same space stripping as in login, so register and login send the cell in the same form.
        params.put("cell", Global.newArray(cell.replace(" ", "")));
        params.put("password", Global.newArray(editPwd.getText().toString()));
        params.put("vcode", Global.newArray(verifycode));
        // Only sex 1 is sent as "1"; any other value, e.g. 0 or 2, is sent as "0".
        params.put("sex", Global.newArray(sex==1?1+"":0+""));
        postNetwork(API.REGISTER_ACTION, params, API.REGISTER_ACTION);
        showProgressBar(true, getResources().getString(R.string.registering));
    }


    /**
     * Re-evaluates the buttons after every edit of the password field.
     */
    TextWatcher textWatcher = new SimpleTextWatcher(){

        @Override
        public void afterTextChanged(Editable s) {
            updateSignButton();
        }
    };

    /**
     * Runs after view injection, so editPwd and the buttons are non-null. The first
     * updateSignButton call disables both buttons while the field starts empty.
     */
    @AfterViews
    void init(){
        editPwd.addTextChangedListener(textWatcher);
        updateSignButton();
    }


    private void updateSignButton(){
        // Any length above zero enables both buttons; no other password rule is checked here.
        if(editPwd.getText().length()==0){
            signupBtn.setEnabled(false);
            nextStep.setEnabled(false);
        }else{
            signupBtn.setEnabled(true);
            nextStep.setEnabled(true);
        }
    }

    /**
     * 友盟统计
     */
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
}
