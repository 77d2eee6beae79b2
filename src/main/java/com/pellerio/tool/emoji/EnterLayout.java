/*
 * Base text entry bar shared with EnterEmojiLayout. The constructor looks up each part by id once
 * through find and wires the send button. The keyboard helpers then act on whichever text box Type
 * selected. Each helper checks content for null first, since a layout may lack it.
 */
package com.pellerio.tool.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veldalin.pellerio.R;

/**
 * The text entry bar: its text box ("comment"), the send button ("send") and the emoji switch
 * ("popEmoji"), looked up under rootView (or in the activity when rootView is null). Parts the
 * layout lacks stay null.
 */
public class EnterLayout {

    /**
     * Default and TextOnly use the bar's own text box; NoContent means the bar has none and the
     * page's text box ("et_comment") takes the input.
     */
    public enum Type {
        Default, TextOnly, NoContent
    }

    protected final Activity mActivity;
    protected final View root;
    public EditText content;
    protected View sendText;
    protected CheckBox checkBoxEmoji;
    protected View mInputLayout;

    /**
     * The views must already be in rootView, or in the activity's content view, when this runs.
     * Otherwise the lookups return null and the bar works without those parts.
     */
    public EnterLayout(Activity activity, View rootView, View.OnClickListener sendTextOnClick, Type type) {
        mActivity = activity;
        root = rootView;
        // The casts throw ClassCastException if the view with that id is not an EditText, or not a
        // CheckBox for popEmoji.
        content = (EditText) find(type == Type.NoContent ? R.id.et_comment : R.id.comment);
        sendText = find(R.id.send);
        checkBoxEmoji = (CheckBox) find(R.id.popEmoji);
        mInputLayout = find(R.id.mInputLayout);
        // A null listener leaves the send button's click handling as it was.
        if (sendText != null && sendTextOnClick != null) {
            sendText.setOnClickListener(sendTextOnClick);
        }
    }

    protected View find(int id) {
        return root != null ? root.findViewById(id) : mActivity.findViewById(id);
    }

    public void clearContent() {
        if (content != null) {
            content.setText("");
        }
    }

    protected void hideKeyboard() {
        if (content != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token names the window whose soft keyboard is hidden; flag 0 hides it
            // however it was shown.
            imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
        }
    }

    protected void popKeyboard() {
        if (content != null) {
            // Focus comes first because showSoftInput acts on the view that holds input focus.
            content.requestFocus();
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(content, 0);
        }
    }
}
