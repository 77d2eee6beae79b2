/*
 * A dialog that collects a short number and hands it to a callback when the confirm text is
 * tapped. The constructor finds the views, makes the window full width and centered, and raises
 * the soft keyboard on the input straight away. Confirming hides the keyboard before calling back
 * but leaves the dialog open. Tapping the close image dismisses the dialog, which also clears the
 * entry.
 */
package com.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;

public class ChooseNumDialog extends Dialog {
	private ImageView image;
	private EditText number;
	private TextView support;
	private TextView otherMoney;
	private SureNumCallBack mCallBack;

	public interface SureNumCallBack {
		void clickBtn(String content);
	}

	public ChooseNumDialog(Context context, int type, final SureNumCallBack callBack) {
		super(context, R.style.repay_dialog);
		setContentView(R.layout.dialog_change_num);
		this.mCallBack = callBack;
		image = (ImageView) findViewById(R.id.iv_cha);
		number = (EditText) findViewById(R.id.et_money);
		support = (TextView) findViewById(R.id.tv_support);
		otherMoney = (TextView) findViewById(R.id.tv_other_money);
		// Only type 1 swaps the label and hint to count wording; every other type keeps the
		// layout's own texts.
		if (type == 1){
			otherMoney.setText("其他数量");
			number.setHint("数量(颗)");
		}
		support.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only non-empty text of at most six characters, with a callback set, is passed
				// on. For example "1234567" is silently ignored and the keyboard stays up.
				if(!TextUtils.isEmpty(number.getText().toString()) && number.getText().toString().length() <= 6 && mCallBack != null){
					hidenKeyStore();
					mCallBack.clickBtn(number.getText().toString());
				}
			}
		});

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setWindowAnimations(R.style.dialog_style);
		window.setAttributes(lp);
		// Focuses the input and asks the window to show the keyboard and resize around it when the
		// dialog appears.
		showKeyStore();
	}

	private void showKeyStore() {
		number.setFocusableInTouchMode(true);
		number.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void hidenKeyStore() {
		InputMethodManager m = (InputMethodManager) number.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(number.getWindowToken(), 0);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing after the dismiss means a reused instance reopens with an empty field.
		number.setText("");
	}
}
