/*
 * Inflates the input-bar layout into a vertical LinearLayout and wires its buttons to a FuncLayout
 * panel. The voice, emoji and gift buttons each close the soft keyboard and toggle the panel view
 * registered under their key, so a second tap on the same button closes it. Screens add the panel
 * views through setAdapter and addFuncView, reach the text field and send button through the
 * getters, and hear the panel open and close through addOnFuncKeyBoardListener.
 */
package com.veldalin.keyboard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.veldalin.keyboard.R;
import com.veldalin.keyboard.utils.EmoticonsKeyboardUtils;
import com.veldalin.keyboard.widget.EmoticonsEditText;
import com.veldalin.keyboard.widget.FuncLayout;

/**
 * Chat input bar: 语音 / text field / 表情 / 图片 / 礼物 / 发送, with a function panel below it. The
 * voice and gift buttons toggle the views the screen adds with addFuncView under FUNC_TYPE_VOICE and
 * FUNC_TYPE_GIFT; 表情 toggles the emoji grid given to setAdapter. Opening a panel hides the soft
 * keyboard; touching the text field closes the panel.
 */
public class CustomKeyBoard extends LinearLayout {
    public static final int FUNC_TYPE_VOICE = 1;
    public static final int FUNC_TYPE_GIFT = 3;
    /**
     * Key that setAdapter uses for the emoji grid; FuncLayout reserves Integer.MIN_VALUE to mean
     * no panel, so any other int can be a key.
     */
    public static final int FUNC_TYPE_EMOTICON = -1;

    private final EmoticonsEditText mEtChat;
    private final Button mBtnSend;
    private final Button mBtnImage;
    private final FuncLayout mLyFunc;

    public CustomKeyBoard(Context context) {
        this(context, null);
    }

    public CustomKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.keyboard_custom_keyboard, this);
        mEtChat = (EmoticonsEditText) findViewById(R.id.keyboard_et_chat);
        mBtnSend = (Button) findViewById(R.id.keyboard_btn_send);
        mBtnImage = (Button) findViewById(R.id.keyboard_btn_image);
        mLyFunc = (FuncLayout) findViewById(R.id.keyboard_ly_func);

        bindToggle(R.id.keyboard_btn_voice, FUNC_TYPE_VOICE);
        bindToggle(R.id.keyboard_btn_face, FUNC_TYPE_EMOTICON);
        bindToggle(R.id.keyboard_btn_gift, FUNC_TYPE_GIFT);
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press closes the panel; returning false lets the field handle the touch
                // as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mLyFunc.hideAllFuncView();
                }
                return false;
            }
        });
    }

    private void bindToggle(int buttonId, final int key) {
        findViewById(buttonId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not show together with the panel; if no
                // view is registered under the key, the button does nothing more.
                EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
                mLyFunc.toggleFuncView(key);
            }
        });
    }

    /**
     * 表情面板的数据（SimpleCommonUtils.getCommonAdapter）
     */
    public void setAdapter(BaseAdapter adapter) {
        GridView grid = new GridView(getContext());
        // Seven emoji per row; the grid is added hidden and shows when the emoji button toggles
        // it.
        grid.setNumColumns(7);
        grid.setAdapter(adapter);
        mLyFunc.addFuncView(FUNC_TYPE_EMOTICON, grid);
    }

    public void addFuncView(int key, View view) {
        // Views added under FUNC_TYPE_VOICE or FUNC_TYPE_GIFT are what those buttons toggle; no
        // button here toggles views under other keys.
        mLyFunc.addFuncView(key, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyFunc.addOnKeyBoardListener(listener);
    }

    public void setImageBtnListener(OnClickListener listener) {
        mBtnImage.setOnClickListener(listener);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    /**
     * 收起软键盘和功能面板
     */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
        mLyFunc.hideAllFuncView();
    }
}
