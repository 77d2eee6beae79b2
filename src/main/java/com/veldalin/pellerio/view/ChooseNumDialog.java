/*
 * A dialog that collects a typed number and hands it, as a string, to the callback given to the
 * constructor when the confirm view is tapped, while the close image only dismisses. The
 * constructor inflates the layout, wires both click listeners, makes the window full width and
 * centered with the dialog animation style, then focuses the field and asks for the soft keyboard.
 * Because dismiss clears the field, a reused instance always reopens empty.
 */
package com.veldalin.pellerio.view;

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
    private TextView support,otherMoney;
    private SureNumCallBack mCallBack;
    public interface SureNumCallBack
    {
        public void clickBtn(String str);
    }
    public ChooseNumDialog(Context context, int type, final SureNumCallBack callBack)
    {
        super(context, R.style.repay_dialog);
        setContentView(R.layout.dialog_change_num);
        mCallBack = callBack;
        image = (ImageView)findViewById(R.id.iv_cha);
        number = (EditText)findViewById(R.id.et_money);
        support = (TextView)findViewById(R.id.tv_support);
        otherMoney = (TextView)findViewById(R.id.tv_other_money);
        // Only type 1 swaps the label and hint to count wording; any other value keeps the texts
        // from the layout.
        if(type == 1){
            otherMoney.setText("其他数量");
            number.setHint("数量(颗)");
        }
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and input longer than six characters are ignored with no feedback,
                // so the callback only ever sees one to six characters.
                if(TextUtils.isEmpty(number.getText().toString()));
                else if(number.getText().toString().length()>6);
                else {
                    if(mCallBack!=null){
                        // The keyboard is hidden before the callback runs, but the dialog is not
                        // dismissed here, so the caller decides whether to close it.
                        hidenKeyStore();
                        mCallBack.clickBtn(number.getText().toString());
                    }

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
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setWindowAnimations(R.style.dialog_style);
        window.setAttributes(params);
        showKeyStore();
    }
    private void showKeyStore(){
        number.setFocusableInTouchMode(true);
        number.requestFocus();
        // STATE_VISIBLE opens the keyboard when the window takes focus, and ADJUST_RESIZE shrinks
        // the window so the field stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }
    private void hidenKeyStore(){
        InputMethodManager imm = (InputMethodManager) number.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(number.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing runs after the dialog closes on every dismiss, including the close image, so
        // old input never carries over.
        number.setText("");
    }
}
