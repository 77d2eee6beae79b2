/*
 * First registration step: it takes a phone number and keeps it formatted in groups of 3, 4 and 4
 * digits while the user types, then asks the server to send a code to that number. init pre-fills
 * the field from the device's own number and attaches the watcher. After each edit the watcher
 * reformats the text and refreshes the sign-up button. signupBtn validates the number with spaces
 * removed, verify posts it to API.REGISTER_CODE, and parseJson handles the reply: status 0 opens
 * RegisterSecondActivity_, and other statuses show a message.
 */
package com.veldalin.pellerio.activity;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.NetworkCallback;
import com.veldalin.pellerio.utils.NetworkUtils;
import com.veldalin.pellerio.utils.SimpleTextWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements NetworkCallback {

    /**
     * Passed in by the caller and handed on unchanged to the next step when the code request
     * succeeds.
     */
    @Extra
    int sex;

    @ViewById
    EditText editCell;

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

    @Click
    void signupBtn() {
        // The field holds formatted text, so spaces are dropped before the check. "138 1234 5678"
        // becomes "13812345678" and passes, while a number starting with 12 fails and never
        // reaches the network.
        if (!isValidPhoneNo(editCell.getText().toString().replace(" ", ""))) {
            showBottomToast("手机号格式不对");
        } else {
            verify();
        }
    }

    @Override
    public void parseJson(int status, JSONObject response, String hint, Object extraParams) throws JSONException {
        // Only replies to the code request are handled; any other hint falls through with no
        // action.
        if (hint.equals(API.REGISTER_CODE)) {
            if (status == 0) {
                // The cell extra is the raw field text with spaces included; the next step strips
                // them before sending.
                RegisterSecondActivity_.intent(this).sex(sex).cell(editCell.getText().toString()).start();
            } else if (status == 406) {
                showBottomToast(getResources().getString(R.string.user_exist));
            } else if (status == 411) {
                showBottomToast(getResources().getString(R.string.user_invalid_operation));
            } else {
                showErrorMsg(status, response);
            }
        }
    }

    private void verify() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, List<String>> params = new HashMap<>();
            List<String> cell = new ArrayList<>();
            // Sent without spaces, in the same form that isValidPhoneNo checked.
            cell.add(editCell.getText().toString().replace(" ", ""));
            params.put("cell", cell);
            postNetwork(API.REGISTER_CODE, params, API.REGISTER_CODE);
        } else {
            showBottomToast(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * Accepts exactly 11 digits: a 1, then 3 to 9, then nine more digits. matches() needs the
     * whole string to fit, so spaces or a +86 prefix fail. Null and empty input return false.
     */
    public static boolean isValidPhoneNo(String mobiles) {
        boolean flag = false;

        String telRegex = "[1][3-9]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) {
            flag = false;
        } else {
            flag = mobiles.matches(telRegex);
        }
        return flag;
    }
    @AfterViews
    void init() {
        // 填充已经在手机上注册的号码
        TelephonyManager phoneMgr = (TelephonyManager) this
                .getSystemService(this.TELEPHONY_SERVICE);
        // This can be null or empty when the SIM gives no number, and the field is then left
        // empty.
        String nativePhoneNumber = phoneMgr.getLine1Number();
        if (!TextUtils.isEmpty(nativePhoneNumber)) {
            if (nativePhoneNumber.startsWith("+86")) {
                // "+8613812345678" becomes "13812345678", the 11-digit form the validator expects.
                nativePhoneNumber = nativePhoneNumber.substring(3);
            }
            // The text is set before the watcher is attached, so a pre-filled number is not split
            // into groups; the cursor is then moved to the end.
            editCell.setText(nativePhoneNumber);
            editCell.setSelection(nativePhoneNumber.length());
        }
        textClause.setText(Html.fromHtml(getResources().getString(R.string.agree_terms) + "<font color=\"#fa0096\"> " + getResources().getString(R.string.terms_conditions) + "</font>"));
        editCell.addTextChangedListener(cellWatcher);
        // Needed because the watcher is attached only now and never saw the pre-filled text; with
        // an empty field the button starts disabled.
        updateSignButton();
    }

    @ViewById
    TextView textClause;

    @Click
    void textClause() {
        Intent intent = new Intent(this, TermsActivity.class);
        startActivity(intent);
    }

    /**
     * Calling setText here runs the watcher again on the new text. The lengths it produces (3, 5,
     * 8 or 10) match neither branch, so the change stops after one pass.
     */
    TextWatcher cellWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            String content = arg0.toString();
            int len = content.length();
            // Length 4 means a fourth character was just typed, or text was deleted back to three
            // digits and a space. Typing 1381 gives "138 1"; "138 " with its trailing space gives
            // "138".
            if (len == 4) {
                if (content.substring(3).equals(new String(" "))) { // 分隔空格，删除
                    content = content.substring(0, 3);
                    editCell.setText(content);
                    editCell.setSelection(content.length());
                } else { // 分隔空格，添加
                    content = content.substring(0, 3) + " " + content.substring(3);
                    editCell.setText(content);
                    editCell.setSelection(content.length());
                }
            } else if (len == 9) {
                if (content.substring(8).equals(new String(" "))) { // 分隔空格，删除
                    content = content.substring(0, 8);
                    editCell.setText(content);
                    editCell.setSelection(content.length());
                } else { // 分隔空格，添加
                    content = content.substring(0, 8) + " " + content.substring(8);
                    editCell.setText(content);
                    editCell.setSelection(content.length());
                }

            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            updateSignButton();
        }

    };

    private void updateSignButton() {
        // Only emptiness is checked here; the number format is checked when the button is pressed.
        if (editCell.getText().length() == 0) {
            signupBtn.setEnabled(false);
        } else {
            signupBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent page statistics are paired, with onResume here and onPause below, each
        // called after super.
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
