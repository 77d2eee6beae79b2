/*
 * A bottom-anchored, full-width dialog for typing a reply with emoticon support. The constructor
 * sets the soft-input mode, wires the send button, hides the emoji toggle and switches the send
 * button's look and clickability as the text empties or fills. setInputHint sets the reply hint
 * and the target user id. A send click passes the text, converted by EmojiTranslate, to the
 * callback together with that id, then clears the field. Touching outside cancels the dialog.
 */
package com.pellerio.view;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.veldalin.pellerio.R;
import com.veldalin.keyboard.custom.SimpleCommonUtils;
import com.veldalin.keyboard.widget.EmoticonsEditText;
import com.pellerio.tool.emoji.EmojiTranslate;

public class InputDialog extends Dialog {
	private EmoticonsEditText commitInput;
	private CheckBox checkBoxEmoji;
	private ImageButton send;
	private String toUserId;
	private SendMessageCallback mCallback;

	public interface SendMessageCallback {
		void sendMessage(String commitInput, String toUserId);
	}

	@Override
	public void show() {
		super.show();
		// Focusability is restored on every show, so the field can take input again when the
		// dialog reopens.
		commitInput.setFocusable(true);
		commitInput.setFocusableInTouchMode(true);
	}

	public InputDialog(final FragmentActivity context, final SendMessageCallback mCallback){
		super(context, R.style.repay_dialog);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.dialog_input_message);
		this.mCallback = mCallback;
		setCanceledOnTouchOutside(true);
		send = (ImageButton) findViewById(R.id.send);
		send.setOnClickListener(onClickSend);
		checkBoxEmoji = (CheckBox) findViewById(R.id.popEmoji);
		checkBoxEmoji.setVisibility(View.GONE);
		commitInput = (EmoticonsEditText) findViewById(R.id.comment);
		SimpleCommonUtils.initEmoticonsEditText(commitInput);
		commitInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Re-enables focus on touch if the field lost it. Returning false lets the edit
				// text still handle the touch itself, for cursor placement and the keyboard.
				if (!commitInput.isFocused()){
					commitInput.setFocusable(true);
					commitInput.setFocusableInTouchMode(true);
				}
				return false;
			}
		});
		commitInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Empty text shows the inactive icon and blocks clicks. Until the first edit, the
				// button keeps whatever state the layout gives it.
				if (commitInput.getText().toString().length() == 0) {
					send.setBackground(context.getResources().getDrawable(
							R.drawable.ic_send_nor));
					send.setClickable(false);
				} else {
					send.setBackground(context.getResources().getDrawable(
							R.drawable.ic_send));
					send.setClickable(true);

				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	public void setInputHint(String hintText, String toUserId){
		if (hintText != null) {
			commitInput.setHint("回复" + hintText + ":");
		}
		// The target id is stored even when the hint is null, so a null hint keeps the previous
		// hint text but still changes the recipient.
		this.toUserId = toUserId;

	}

	View.OnClickListener onClickSend = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Spaces are stripped only for this check, so text made only of spaces is not sent,
			// while sent text keeps its spaces.
			if (mCallback != null
					&& !TextUtils.isEmpty(commitInput.getText().toString().replace(" ", ""))) {
				mCallback.sendMessage(EmojiTranslate.emojiText(commitInput.getText().toString()), toUserId);
			}
			// Runs whether or not anything was sent, so rejected input is cleared too.
			commitInput.setText("");
		}
	};

}
