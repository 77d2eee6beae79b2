/*
 * A bottom-anchored, full-width text input for sending a message, optionally as a reply to a user.
 * Whether the field is empty decides both the send button's background and whether it can be
 * clicked. Tapping send passes the text and the user id last given to setInputHint to the
 * callback, then clears the field. setInputHint is the only way to set that user id, and a reply
 * with no call to it sends null.
 */
package com.veldalin.pellerio.view;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;

public class InputDialog extends Dialog {
    private EnterEmojiLayout mEnterLayout;
    private EditText commitInput;
    private ImageButton send;
    private CheckBox checkBoxEmoji;
    private SendMessageCallback mCallback;
    private String toUserId;

    public interface SendMessageCallback {
        public void sendMessage(
                String message,String toUserId);
    }

    public InputDialog(final FragmentActivity context, SendMessageCallback mCallback) {
        super(context, R.style.repay_dialog);
        // STATE_VISIBLE opens the keyboard as the dialog gains focus, and ADJUST_RESIZE shrinks
        // the window so the input stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.item_input_message);
        this.mCallback = mCallback;
        setCanceledOnTouchOutside(true);
        send = (ImageButton)findViewById(R.id.send);
        send.setOnClickListener(onClickSend);
        checkBoxEmoji=(CheckBox)findViewById(R.id.popEmoji);
        checkBoxEmoji.setVisibility(View.GONE);
        commitInput = (EditText)findViewById(R.id.comment);
        commitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, even a lone space, enables send; the button's look before the
                // first text change comes from the layout.
                if(commitInput.getText().toString().length()==0){
                    send.setBackground(context.getResources().getDrawable(R.drawable.ic_send_nor));
                    send.setClickable(false);
                }else {
                    send.setBackground(context.getResources().getDrawable(R.drawable.ic_send));
                    send.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Window window = this.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * A null name keeps the current hint, but the user id is always replaced, null included, so
     * each reply target must be set again.
     */
    public void setInputHint(String str,String userId){
        if(str!=null)
            commitInput.setHint("回复"+str+":");
        this.toUserId = userId;
    }
    View.OnClickListener onClickSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only plain spaces are stripped for the emptiness check, so text of tabs or newlines
            // still passes, and the text is sent without any trimming.
            if (mCallback != null&&!TextUtils.isEmpty(commitInput.getText().toString().replace(" ","")))
                mCallback.sendMessage(commitInput.getText().toString(),toUserId);
            // The field is cleared even when nothing was sent, which also fires onTextChanged and
            // disables the button; the dialog itself stays open.
            commitInput.setText("");
        }
    };
}
