/*
 * Password reset screen. verify checks the phone number, posts it to the code endpoint, starts a
 * 60 s countdown on the verify label and registers an SMS receiver that fills in the code.
 * okButton checks the two passwords and posts phone, password and code; on reply code 0 the
 * stripped phone and password go back to the caller with RESULT_OK. Text watchers format the phone
 * as 3-4-4 groups and enable OK only when the phone is non-empty and the code has exactly 6
 * characters. The receiver is unregistered before each new registration and on destroy.
 */
package com.veldalin.pellerio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.utils.NetworkUtils;
import com.veldalin.pellerio.utils.SMSBroadcastReceiver;
import com.veldalin.pellerio.utils.SimpleTextWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

// ---------------------------------------------------------忘记密码---------------------------------------------------------------------------------------------
@EActivity(R.layout.activity_forget)
public class ForgetPasswordActivity extends BaseActivity {

	/**
	 * Kept so the receiver can be unregistered before it is replaced and on destroy; null while
	 * none is registered.
	 */
	private SMSBroadcastReceiver mSMSBroadcastReceiver;

	/**
	 * Broadcast action the system sends for an incoming SMS.
	 */
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

	@ViewById
	EditText editCell;

	@ViewById
	EditText editPwd;

	@ViewById
	EditText editVerifycode;

	@ViewById
	EditText confirmPwd;

	@ViewById
	Button okButton;

	@ViewById
	TextView cancel;

	@ViewById
	TextView verify;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 动态注销短信广播
		if (mSMSBroadcastReceiver != null) {
			unregisterReceiver(mSMSBroadcastReceiver);
			// Cleared so the reference does not outlive its registration.
			mSMSBroadcastReceiver = null;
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

	@Click
	void cancel() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Password fields are not checked here; okButton checks them. A 5-character code such as 12345
	 * keeps OK disabled.
	 */
	private void updateOKButton() {
		if (editCell.getText().length() == 0) {
			okButton.setEnabled(false);
		} else if (editVerifycode.getText().length() != 6) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
	}

	@Override
	public void parseJson(int code, JSONObject json, String mark, Object object) throws JSONException {
		// Replies are matched by tag; the progress bar is hidden only for the reset request, the
		// only one that shows it.
		if (mark.equals(API.FORGET_PASSWORD)) {
			showProgressBar(false);
			if (code == 0) {

				String cell = editCell.getText().toString();
				String pwd = editPwd.getText().toString();

				// Strips the spaces the watcher inserts, e.g. 138 1234 5678 becomes 13812345678.
				String cellPhone = cell.replace(" ", "");

				Intent intent = new Intent();
				intent.putExtra("cell", cellPhone);
				intent.putExtra("pwd", pwd);

				setResult(Activity.RESULT_OK, intent);

				finish();
			} else if (code == 407) {
				showBottomToast(getResources().getString(R.string.user_not_exist));
			} else if (code == 402) {
				showBottomToast(getResources().getString(R.string.verification_error));
			} else {
				showErrorMsg(code, json);
			}
		} else if (mark.equals(API.FIND_PWD_CODE) && code != 0) {

			if (code == 411) {
				showBottomToast(getResources().getString(R.string.user_invalid_operation));
			} else if (code == 407) {
				showBottomToast(getResources().getString(R.string.user_not_exist));
			} else {
				showErrorMsg(code, json);
			}
		}
	}

	// 判断是否是正确的手机号码
	public static boolean isValidPhoneNo(String phoneNumber) {
		boolean isValid = false;

		// Eleven digits, a 1 and then 3 to 9; matches needs the whole string, so 13812345678
		// passes and 12812345678 fails.
		String phoneRegex = "1[3-9]\\d{9}";
		if (TextUtils.isEmpty(phoneNumber)) {
			isValid = false;
		} else {
			isValid = phoneNumber.matches(phoneRegex);
		}
		return isValid;

	}

	@Click
	void verify() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			String cell = editCell.getText().toString();
			String cellPhone = cell.replace(" ", "");
			// Emptiness is tested on the raw text, validity on the text without spaces.
			if (TextUtils.isEmpty(cell)) {
				showBottomToast(getResources().getString(R.string.empty_phone_no));
			} else if (!isValidPhoneNo(cellPhone)) {
				showBottomToast(getResources().getString(R.string.invalid_phone_no));
			} else {
				Map<String, List<String>> args = new HashMap<String, List<String>>();
				args.put("cell", Global.newArray(cellPhone));

				postNetwork(API.FIND_PWD_CODE, args, API.FIND_PWD_CODE);

				// 60000 ms total with a tick every 1000 ms; ticks make the label unclickable until
				// the timer ends.
				TimeCountUtil timeCountUtil = new TimeCountUtil(60000, 1000, verify);
				timeCountUtil.start();
				// 注销上一次注册的短信广播
				if (mSMSBroadcastReceiver != null) {
					unregisterReceiver(mSMSBroadcastReceiver);
				}
				mSMSBroadcastReceiver = new SMSBroadcastReceiver();
				IntentFilter intentFilter = new IntentFilter(ACTION);
				// Asks for the highest priority so this receiver is among the first to get the
				// SMS.
				intentFilter.setPriority(Integer.MAX_VALUE);
				registerReceiver(mSMSBroadcastReceiver, intentFilter);
				mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
					@Override
					public void onReceived(String message) {
						if (!TextUtils.isEmpty(message)) {

							// The extracted code replaces the field text, and the watcher then
							// updates the OK button.
							editVerifycode.setText(RegisterSecondActivity.getDynamicPassword(message));
						}
					}
				});
			}
		} else {
			showBottomToast(getResources().getString(R.string.network_not_available));
		}
	}

	@Click
	void okButton() {
		String cell = editCell.getText().toString();
		String cellPhone = cell.replace(" ", "");
		String confirmPassword = confirmPwd.getText().toString();
		String password = editPwd.getText().toString();
		String verifycode = editVerifycode.getText().toString();

		// Passwords need at least 5 characters; the code length was already enforced by the OK
		// button's enabled state.
		if (password.length() < 5) {
			showBottomToast(getResources().getString(R.string.password_set));

		} else if (!confirmPassword.equals(password)) {
			showBottomToast(getResources().getString(R.string.inconsistent_pwd));

		} else {
			Map<String, List<String>> args = new HashMap<String, List<String>>();
			args.put("cell", Global.newArray(cellPhone));
			args.put("password", Global.newArray(password));
			args.put("vcode", Global.newArray(verifycode));
			postNetwork(API.FORGET_PASSWORD, args, API.FORGET_PASSWORD);
			// Shown after posting; parseJson hides it when the reset reply arrives.
			showProgressBar(true, getResources().getString(R.string.retrieve_pwd));
		}
	}

	@AfterViews
	void init() {

		// 将根布局高度固定为内容区域的高度
		androidContent = findViewById(android.R.id.content);
		// Waits for a layout pass where the content view has a nonzero height, copies it to
		// layoutRoot, then removes itself so it runs once.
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

		// The phone field gets the formatting watcher; the others only refresh the OK button.
		editCell.addTextChangedListener(cellWatcher);
		editPwd.addTextChangedListener(textWatcher);
		confirmPwd.addTextChangedListener(textWatcher);
		editVerifycode.addTextChangedListener(textWatcher);

		editPwd.setHint(getResources().getString(R.string.set_new_password));
		confirmPwd.setHint(getResources().getString(R.string.confirm_password));

		// Starts disabled, since the fields are empty at this point.
		updateOKButton();

		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// May return null or empty, and then nothing is filled in.
		String nativePhoneNumber = tm.getLine1Number();

		if (!TextUtils.isEmpty(nativePhoneNumber)) {
			// Drops the +86 country prefix so the 11 local digits remain.
			if (nativePhoneNumber.startsWith("+86")) {
				nativePhoneNumber = nativePhoneNumber.substring(3);
			}

			// Uses the first 11 digits as 3-4-4 groups, e.g. 13812345678 becomes 138 1234 5678;
			// extra digits are dropped.
			if (nativePhoneNumber.length() >= 11) {
				String cellPhone = nativePhoneNumber.substring(0, 3) + " " + nativePhoneNumber.substring(3, 7) + " "
						+ nativePhoneNumber.substring(7, 11);

				editCell.setText(cellPhone);
				editCell.setSelection(cellPhone.length());
			}
		}
	}

	@ViewById
	View layoutRoot;

	View androidContent;

	TextWatcher textWatcher = new SimpleTextWatcher() {

		public void afterTextChanged(Editable s) {
			updateOKButton();
		}

	};

	TextWatcher cellWatcher = new SimpleTextWatcher() {

		// At length 4 a trailing space is removed (the user deleted back), otherwise a space goes
		// before the fourth character, so typing 1381 gives 138 1; length 9 works the same for the
		// second gap. setText calls this watcher again at length 3, 5, 8 or 10, which changes
		// nothing, so it does not loop. The cursor is put at the end.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			int len = s.length();
			String result = s.toString();

			if (len == 4) {
				if (result.substring(3).equals(new String(" "))) {
					result = result.substring(0, 3);
					editCell.setText(result);

					editCell.setSelection(result.length());
				} else {
					result = result.substring(0, 3) + " " + result.substring(3);
					editCell.setText(result);

					editCell.setSelection(result.length());
				}
			} else if (len == 9) {
				if (result.substring(8).equals(new String(" "))) {
					result = result.substring(0, 8);
					editCell.setText(result);

					editCell.setSelection(result.length());
				} else {
					result = result.substring(0, 8) + " " + result.substring(8);
					editCell.setText(result);

					editCell.setSelection(result.length());
				}
			}
		}

		public void afterTextChanged(Editable s) {
			updateOKButton();
		}

	};

	/**
	 * Counts down on the verify label once a second; the label stays unclickable until onFinish
	 * restores its text, color and clickability.
	 */
	public class TimeCountUtil extends CountDownTimer {
		private TextView textView;

		public TimeCountUtil(long millisInFuture, long countDownInterval, TextView textView) {
			super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
			this.textView = textView;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			textView.setClickable(false); // 设置不可点击
			textView.setTextColor(getResources().getColor(R.color.tipsTextColor));
			// Integer division shows whole seconds left, e.g. 45500 ms shows 45.
			textView.setText(millisUntilFinished / 1000 + getResources().getString(R.string.resend_count_down));
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			textView.setText(getResources().getText(R.string.regain_verification_code));
			textView.setTextColor(getResources().getColor(R.color.pink));
			textView.setClickable(true);
		}
	}

}
