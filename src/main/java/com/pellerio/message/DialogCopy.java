/*
 * Long-press handler for message text that offers a single menu item and copies the pressed view's
 * text to the system clipboard. One shared instance serves every view.
 */
package com.pellerio.message;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * 长按消息文字：弹出"复制"，把文字放进剪贴板。
 */
public class DialogCopy implements View.OnLongClickListener {
    /**
     * Created lazily on first use; it holds no state, so one instance is enough.
     */
    private static DialogCopy sInstance;

    public static DialogCopy getInstance() {
        if (sInstance == null) {
            sInstance = new DialogCopy();
        }
        return sInstance;
    }

    @Override
    public boolean onLongClick(View v) {
        final Context context = v.getContext();
        // The text is read at press time, and the view must be a TextView or the cast throws
        // ClassCastException.
        final CharSequence text = ((TextView) v).getText();
        new AlertDialog.Builder(context)
                .setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The only item writes a plain-text clip labelled "message", replacing
                        // whatever the clipboard held.
                        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
                    }
                })
                .show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
