/*
 * Runs the phone-number login screen. The cell field is regrouped as "xxx xxxx xxxx" while the
 * user types, and the login button is enabled only when both fields have text. loginButton
 * validates the input, and login posts the credentials plus device details. parseJson then handles
 * two responses in order. On LOGIN_ACTION success it saves the session and reads the local gift
 * table; if that table is empty it requests MALL_SHELFS_GIFT, and the gifts from that reply are
 * stored through the giftDao created in the first step. Either path ends by broadcasting and
 * opening MainActivity.
 */
package com.veldalin.pellerio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.AccountObject;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.model.UserInfos;
import com.veldalin.pellerio.model.UserInfosDao;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.utils.SimpleTextWatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    private final int RESULT_CLOSE = 100;

    @ViewById View layoutRoot;
    @ViewById View loginButton;
    @ViewById EditText editCell;
    @ViewById EditText editPwd;
    @ViewById TextView register;
    @ViewById TextView cancel;
    @ViewById TextView loginFail;
    @ViewById CircleImageView userIcon;
    @ViewById TextView user_name;
    /**
     * The window's content view, looked up in init and used only to size layoutRoot to its
     * measured height.
     */
    View androidContent;
    private ImageLoadTool imageLoadTool;
    private GiftDao giftDao;
    /**
     * Loaded from the database after a successful login, then extended in memory with each gift
     * parsed from the MALL_SHELFS_GIFT reply.
     */
    private List<GiftDB> giftLists;


    @Click
    void register() {
        SexActivity_.intent(this).start();
        finish();
        // This runs after finish(), whose override has already set slide_bottom_out, so on API 20
        // and above the later call sets slide_top_out for the exit instead.
        if (Build.VERSION.SDK_INT > 19)
        {
            overridePendingTransition(R.anim.alpha_in, R.anim.slide_top_out);
        }
    }

    @Click
    void cancel() {
        finish();
    }

    @Click void loginFail() {
        // Opens password recovery; its result comes back to resultforgetPass under RESULT_CLOSE.
        ForgetPasswordActivity_.intent(this).startForResult(RESULT_CLOSE);
    }

    @OnActivityResult(RESULT_CLOSE)
    void resultforgetPass(int result, Intent intentData) {
        // Only a RESULT_OK reply with a non-empty "cell" extra refills the number field and moves
        // focus to the password.
        if (result == RESULT_OK) {
            String cell = intentData.getStringExtra("cell");
            if (!TextUtils.isEmpty(cell)) {
                editCell.setText(cell);
                editPwd.setFocusableInTouchMode(true);
                editPwd.requestFocus();
            }
        }
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException  {
        if (tag.equals(API.LOGIN_ACTION)) {
            if(0 == code){
                loginSuccess(response);

                // giftDao is created only here, so the MALL_SHELFS_GIFT branch, which calls
                // giftDao.add, relies on this branch having run first.
                giftDao = new GiftDao(this);
                giftLists = giftDao.getAllGiftDB();

                // True when the list is null or empty, and only then is the gift shelf fetched
                // from the server before leaving.
                if((giftLists != null && giftLists.size() == 0) || giftLists==null) {
                    getNetwork(API.MALL_SHELFS_GIFT, API.MALL_SHELFS_GIFT);
                } else {
                    // The gifts are already cached, so the screen skips the fetch and goes
                    // straight to the main screen.
                    showProgressBar(false);
                    sendBroadcast(new Intent("BROADCAST_PREVIEW_ACTIVITY"));
                    MainActivity_.intent(LoginActivity.this).start();
                    finish();
                }
            }else{
                // Calls the two-argument loginFail overload, which maps the error code to a
                // message, not the click handler of the same name.
                loginFail(code, response);
                showProgressBar(false);
            }
        } else if (tag.equals(API.MALL_SHELFS_GIFT)) {
            //get data from server
            if (0 == code) {
                showProgressBar(false);
                // Diamond and flower counts are read from data.user and saved as strings;
                // optString gives "" when a key is missing.
                AccountInfo.saveLastLoginDiamond(this, response.optJSONObject("data").optJSONObject("user").optString("diamond"));
                AccountInfo.saveLastLoginFlowers(this, response.optJSONObject("data").optJSONObject("user").optString("flowers"));
                // Each entry supplies name and rc_default_portrait from its nested "item" object,
                // and price_diamond and template_id from the entry itself.
                JSONArray array = response.optJSONObject("data").optJSONObject("shelf_gift").optJSONArray("list");

                for (int i = 0, length = array.length(); i < length; i++) {
                    JSONObject json = array.optJSONObject(i);
                    GiftDB gift = new GiftDB(json.optJSONObject("item").optString("name"),
                            json.optJSONObject("item").optString("rc_default_portrait"),
                            json.optString("price_diamond"),
                            json.optString("template_id"));
                    giftDao.add(gift);
                    if (giftLists == null) {
                        giftLists = new ArrayList<>();
                    }
                    giftLists.add(gift);
                }
                // Sent only after every gift is written, so listeners see the full table.
                sendBroadcast(new Intent("BROADCAST_PREVIEW_ACTIVITY"));

                MainActivity_.intent(LoginActivity.this).start();
                finish();
            } else {
                showProgressBar(false);
                // The login is already saved at this point, but on a failed gift fetch the screen
                // stays open and only shows a toast.
                showBottomToast("服务器异常");
            }
        }
    }

    @AfterViews
    void init() {
        // onResume uses imageLoadTool, so it must be created here first.
        imageLoadTool = new ImageLoadTool();
        editCell.addTextChangedListener(cellWatcher);
        editPwd.addTextChangedListener(textWatcher);
        editPwd.setHint(getResources().getString(R.string.fill_password));

        // Both fields start empty, so this leaves the button disabled until text watchers
        // re-enable it.
        updateLoginButton();
        androidContent = findViewById(android.R.id.content);
        // Waits for the first layout pass with a positive content height, copies that height onto
        // layoutRoot, then removes itself so it runs only once.
        androidContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = androidContent.getHeight();
                if (height > 0) {
                    ViewGroup.LayoutParams lp = layoutRoot.getLayoutParams();
                    lp.height = height;
                    layoutRoot.setLayoutParams(lp);
                    androidContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String nativePhoneNumber = telephonyManager.getLine1Number();
        // A "+86" prefix is dropped, and with 11 or more characters left the first 11 are grouped
        // 3-4-4, e.g. "+8613812345678" gives "138 1234 5678". That 13-character text passes
        // cellWatcher unchanged.
        if (!TextUtils.isEmpty(nativePhoneNumber)) {
            if (nativePhoneNumber.startsWith("+86")) {
                nativePhoneNumber = nativePhoneNumber.substring(3);
            }

            if (nativePhoneNumber.length() >= 11) {
                String cellPhone = nativePhoneNumber.substring(0, 3) + " " + nativePhoneNumber.substring(3, 7) + " " + nativePhoneNumber.substring(7, 11);
                editCell.setText(cellPhone);
                editCell.setSelection(cellPhone.length());
                editPwd.requestFocus();
            }
        }

        // A saved last-login account runs after the SIM number and overwrites it. Its substring
        // calls need at least 11 characters.
        String lastLoginAccount = AccountInfo.loadLastLoginAccount(this);
        if (!TextUtils.isEmpty(lastLoginAccount)) {
            String cellPhone = lastLoginAccount.substring(0, 3) + " " + lastLoginAccount.substring(3, 7) + " " + lastLoginAccount.substring(7, 11);
            editCell.setText(cellPhone);
            editCell.setSelection(cellPhone.length());
            editPwd.requestFocus();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Runs on every return to the screen, refreshing the avatar and hiding the name when it is
        // empty or the literal text "null".
        String lastLoginAvatar = AccountInfo.loadLastLoginAvatar(this);
        if (!TextUtils.isEmpty(lastLoginAvatar)) {
            imageLoadTool.loadImageFromUrl(userIcon, lastLoginAvatar);
        }
        String lastLoginName = AccountInfo.loadLastLoginName(this);
        if (!TextUtils.isEmpty(lastLoginName) && (!lastLoginName.equals("null"))) {
            user_name.setText(lastLoginName);
            user_name.setVisibility(View.VISIBLE);
        } else {
            user_name.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    /**
     * Callers strip spaces first, so "138 1234 5678" is checked as "13812345678"; a null or empty
     * value returns false.
     */
    public static boolean isValidPhoneNo(String number) {
        // Accepts exactly 11 digits: "1", then 3 to 9, then nine more, e.g. "13812345678".
        String telRegex = "1[3-9]\\d{9}";
        if (TextUtils.isEmpty(number))
            return false;
        else
            return number.matches(telRegex);
    }

    @Click
    public void loginButton() {
        try {
            String cell = editCell.getText().toString();
            String password = editPwd.getText().toString();

            // Checks run in order: empty cell, invalid number, empty password. The first failure
            // shows a toast and returns without posting.
            if (TextUtils.isEmpty(cell)) {
                showBottomToast(getResources().getString(R.string.empty_phone_no));
                return;
            }

            String cellPhone = cell.replace(" ", "");
            if (!isValidPhoneNo(cellPhone)) {
                showBottomToast(getResources().getString(R.string.invalid_phone_no));
                return;
            }

            if (TextUtils.isEmpty(password)) {
                showBottomToast(getResources().getString(R.string.empty_password));
                return;
            }

            // The spaced text is passed on, and login removes the spaces itself.
            login(cell, password);
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    private void login(String cell, String pwd) {
        // Each field name maps to a list value. Besides the stripped cell and password, the
        // request carries the device ID, the Umeng registration token, the screen size in pixels,
        // the brand and model, and the manufacturer.
        Map<String, List<String>> params = new HashMap<String, List<String>>();

        String deviceToken = UmengRegistrar.getRegistrationId(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String cellPhone = cell.replace(" ", "");
        params.put("cell", Global.newArray(cellPhone));
        params.put("password", Global.newArray(pwd));
        params.put("device_sys", Global.newArray("Android"));
        params.put("device_id", Global.newArray(tm.getDeviceId()));
        params.put("um_device_token", Global.newArray(deviceToken));
        params.put("screen_width", Global.newArray(getResources().getDisplayMetrics().widthPixels + ""));
        params.put("screen_height", Global.newArray(getResources().getDisplayMetrics().heightPixels + ""));
        params.put("device_model", Global.newArray(Build.BRAND + " " + Build.MODEL));
        params.put("manufacturer", Global.newArray(Build.MANUFACTURER));
        // The reply arrives in parseJson under the LOGIN_ACTION tag. The progress bar shown next
        // is hidden there on every outcome except a gift-table fetch.
        postNetwork(API.LOGIN_ACTION, params, API.LOGIN_ACTION);
        showProgressBar(true, getResources().getString(R.string.login_to_jwl));
    }

    /**
     * 登录失败
     */
    private void loginFail(int code, JSONObject response) {
        // Codes 405, 407 and 408 all mean a wrong account, 410 an abnormal login and 421 a banned
        // account; any other code goes to showErrorMsg.
        switch (code) {
            case 405:
            case 407:
            case 408:
                showBottomToast(getResources().getString(R.string.incorrect_account));
                break;
            case 410:
                showBottomToast(getResources().getString(R.string.abnormal_login));
                break;
            case 421:
                showBottomToast(getResources().getString(R.string.banned_account));
                break;
            default:
                showErrorMsg(code, response);
                break;
        }
    }

    /**
     * 登录成功
     */
    private void loginSuccess(JSONObject response) throws JSONException {
        // getJSONObject throws when "data" is missing, and the exception propagates out of
        // parseJson.
        JSONObject data = response.getJSONObject("data");
        AccountObject user = new AccountObject(data);

        // The saved cell comes from the input field with spaces removed, not from the server
        // response.
        String cellPhone = editCell.getText().toString().replace(" ", "");
        user.cell = cellPhone;

        // The session is kept in three places: this static field, the local user table and the
        // AccountInfo preferences. The rong_token is also stored as the app token.
        BaseApplication.sAccountObject = user;

        //添加用户信息到数据库
        UserInfos userInfo = new UserInfos();
        userInfo.setUsername(user.nickname);
        userInfo.setPortrait(user.avatar);
        userInfo.setUserid(user.user_id);
        UserInfosDao userDao = new UserInfosDao(this);
        userDao.addUserInfo(userInfo);

        AccountInfo.saveAccount(this, user);
        AccountInfo.saveLastLoginName(this, user.nickname);
        AccountInfo.saveLastLoginAccount(this, user.cell);
        AccountInfo.saveLastLoginAvatar(this, user.avatar);
        AccountInfo.saveLastLoginLevel(this, user.vip + "");
        AccountInfo.saveLastLoginSex(this, user.sex + "");
        AccountInfo.saveLastLoginUid(this, user.user_id);

        CommonSharedPreference.setAppToken(user.rong_token);
    }

    private void updateLoginButton() {
        // Enabled only when both fields are non-empty; whitespace counts as content.
        if (editCell.getText().length() == 0) {
            loginButton.setEnabled(false);
        } else if (editPwd.getText().length() == 0) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    @Override
    public void finish() {
        // Every finish, including the ones after opening other screens, applies this slide-down
        // exit unless a later call overrides it.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.slide_bottom_out);
    }

    TextWatcher cellWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Regroups the number as digits are typed or deleted. Typing "1384" becomes "138 4",
            // and deleting back to "138 " trims it to "138"; length 9 does the same for the second
            // space. Each setText re-enters this method with length 5 or 8, which matches neither
            // branch, so there is no loop. The cursor is always put back at the end.
            String contents = s.toString();
            int length = contents.length();
            if(length == 4) {
                if(contents.substring(3).equals(new String(" "))) {
                    contents = contents.substring(0, 3);
                    editCell.setText(contents);
                    editCell.setSelection(contents.length());
                } else {
                    contents = contents.substring(0, 3) + " " + contents.substring(3);
                    editCell.setText(contents);
                    editCell.setSelection(contents.length());
                }

            } else if(length == 9) {
                if(contents.substring(8).equals(new String(" "))) {
                    contents = contents.substring(0, 8);
                    editCell.setText(contents);
                    editCell.setSelection(contents.length());
                }else {
                    contents = contents.substring(0, 8) + " " + contents.substring(8);
                    editCell.setText(contents);
                    editCell.setSelection(contents.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    public static final Map<String,String> randomAvatar = new HashMap<String,String>(){{
        put("jwl_auto_1","drawable://" + R.drawable.jwl_auto_1);
        put("jwl_auto_2","drawable://" + R.drawable.jwl_auto_2);
        put("jwl_auto_3","drawable://" + R.drawable.jwl_auto_3);
        put("jwl_auto_4","drawable://" + R.drawable.jwl_auto_4);
        put("jwl_auto_5","drawable://" + R.drawable.jwl_auto_5);
        put("jwl_auto_6","drawable://" + R.drawable.jwl_auto_6);
        put("jwl_auto_7","drawable://" + R.drawable.jwl_auto_7);
        put("jwl_auto_8","drawable://" + R.drawable.jwl_auto_8);
        put("jwl_auto_9","drawable://" + R.drawable.jwl_auto_9);
    }};
}
