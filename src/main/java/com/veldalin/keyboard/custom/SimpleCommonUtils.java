/*
 * Holds the keyboard's emoji as Unicode code points and turns them into a grid adapter whose last
 * cell is a delete key. Taps go to an EmoticonClickListener. delClick is the matching backspace
 * for a text field: it steps back by code point, so an emoji stored as two chars goes in one
 * press. initEmoticonsEditText and spannableEmoticonFilter are the set-up calls the screens make,
 * and they do no extra processing.
 */
package com.veldalin.keyboard.custom;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.keyboard.R;
import com.veldalin.keyboard.data.EmoticonEntity;
import com.veldalin.keyboard.interfaces.EmoticonClickListener;
import com.veldalin.keyboard.widget.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji set of the keyboard (Unicode emoji, one code point each) and the helpers the chat and
 * comment screens use with it.
 */
public class SimpleCommonUtils {

    /**
     * Each entry is one code point; Character.toChars gives two chars for code points above
     * 0xFFFF, which is why deletion works on code points.
     */
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D, 0x1F621, 0x1F631, 0x1F44D, 0x1F339
    };

    /**
     * The emoji are Unicode characters that the font draws, so a field needs no emoticon spans or
     * filters registered; the screens call this when they set their fields up.
     */
    public static void initEmoticonsEditText(EmoticonsEditText etContent) {
    }

    /**
     * Text that may contain emoji; with Unicode emoji it is shown as it is.
     */
    public static void spannableEmoticonFilter(TextView tvContent, String content) {
        tvContent.setText(content);
    }

    /**
     * Backspace: deletes the selection, or else the whole character (emoji included) before the
     * cursor.
     */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A field with no cursor reports -1, and nothing is deleted.
        if (start < 0) {
            return;
        }
        if (start != end) {
            // Start and end can come in either order when the selection was made backwards, hence
            // min and max.
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            // For "a" followed by a two-char emoji, with the cursor at 3, stepping back one code
            // point gives 1, so chars 1 to 3 are removed; at position 0 nothing happens.
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }

    /**
     * Emoji grid adapter: every emoji, then the delete key. A tap calls the listener with the
     * EmoticonEntity (Constants.EMOTICON_CLICK_TEXT), or with null and isDelBtn for delete.
     */
    public static BaseAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        // Each call builds a new list and adapter, so each grid has its own data.
        List<EmoticonEntity> emoticons = new ArrayList<>();
        for (int codePoint : EMOJI) {
            emoticons.add(new EmoticonEntity(new String(Character.toChars(codePoint))));
        }
        return new EmoticonsAdapter(context, emoticons, listener);
    }

    private static class EmoticonsAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<EmoticonEntity> mData;
        private final EmoticonClickListener mListener;

        EmoticonsAdapter(Context context, List<EmoticonEntity> data, EmoticonClickListener listener) {
            mContext = context;
            mData = data;
            mListener = listener;
        }

        @Override
        public int getCount() {
            // One extra cell at the end is the delete key; getItem returns null for it.
            return mData.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < mData.size() ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_item_emoticon, parent, false);
            }
            // Null marks the delete cell; the next line needs the root of the item layout to be a
            // TextView.
            final EmoticonEntity entity = (EmoticonEntity) getItem(position);
            ((TextView) convertView).setText(entity == null ? "⌫" : entity.getContent());
            // The listener is set on every bind because a recycled view may now stand for a
            // different cell; with a null listener, taps do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onEmoticonClick(entity, Constants.EMOTICON_CLICK_TEXT, entity == null);
                    }
                }
            });
            return convertView;
        }
    }
}
