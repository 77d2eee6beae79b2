/*
 * Extends the text entry bar with an emoji keyboard. The constructor finds the keyboard views and
 * fills the ViewPager with grid pages built from EmojiTranslate.EMOJI. It also makes the emoji
 * switch trade the soft keyboard for the emoji panel and back. Taps on a page go through input,
 * which either sends a delete key to the text box or inserts the emoji at the selection.
 * closeEmojiKeyboard hides the panel and unchecks the switch together, keeping the two in step.
 */
package com.pellerio.tool.emoji;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.veldalin.pellerio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The text entry bar with an emoji keyboard ("emojiKeyboardLayout", pages in "viewPager"). The
 * emoji switch opens and closes the keyboard; a tapped emoji goes into the text box at the cursor,
 * and the last key of each page deletes one character.
 */
public class EnterEmojiLayout extends EnterLayout {

    public enum EmojiType {
        Default, SmallOnly
    }

    /**
     * With the 127 EMOJI entries this gives 7 pages, the last holding entries 120–126. Each page
     * adds the delete key, so a full page has 21 cells: three rows of the 7 columns.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Marker for the delete cell, used both as its label and as its icon entry. input checks for
     * it before anything parses icons as hex.
     */
    private static final String DELETE = "⌫";

    protected View emojiKeyboardLayout;
    protected View emojiKeyboardBelow;

    public EnterEmojiLayout(Activity activity, View.OnClickListener sendTextOnClick, Type type, EmojiType emojiType) {
        this(activity, null, sendTextOnClick, type, emojiType);
    }

    public EnterEmojiLayout(Activity activity, View rootView, View.OnClickListener sendTextOnClick, Type type,
                            EmojiType emojiType) {
        super(activity, rootView, sendTextOnClick, type);
        emojiKeyboardLayout = find(R.id.emojiKeyboardLayout);
        emojiKeyboardBelow = find(R.id.emojiKeyboardBelow);
        ViewPager viewPager = (ViewPager) find(R.id.viewPager);
        // The adapter is set only when both views exist, so layouts without a keyboard build no
        // pages.
        if (viewPager != null && emojiKeyboardLayout != null) {
            viewPager.setAdapter(new EmojiPagerAdapter());
        }
        if (checkBoxEmoji != null) {
            checkBoxEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled when onClick runs, so checked means open
                    // the panel. The soft keyboard is hidden before the panel shows and popped
                    // only after it closes, so the two do not appear together.
                    if (checkBoxEmoji.isChecked()) {
                        hideKeyboard();
                        showEmojiKeyboard();
                    } else {
                        closeEmojiKeyboard();
                        popKeyboard();
                    }
                }
            });
        }
    }

    public boolean isEmojiKeyboardShowing() {
        return emojiKeyboardLayout != null && emojiKeyboardLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Also unchecks the switch, so closing from outside leaves the next click opening the panel
     * again.
     */
    public void closeEmojiKeyboard() {
        if (emojiKeyboardLayout != null) {
            emojiKeyboardLayout.setVisibility(View.GONE);
        }
        if (emojiKeyboardBelow != null) {
            emojiKeyboardBelow.setVisibility(View.GONE);
        }
        if (checkBoxEmoji != null) {
            checkBoxEmoji.setChecked(false);
        }
    }

    private void showEmojiKeyboard() {
        if (emojiKeyboardBelow != null) {
            emojiKeyboardBelow.setVisibility(View.VISIBLE);
        }
        if (emojiKeyboardLayout != null) {
            emojiKeyboardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the emoji of keyboard entry icon (e.g. "u1f60a") into the text box, replacing any
     * selected text.
     */
    private void input(String icon) {
        // Without a text box there is nowhere to insert, so taps do nothing.
        if (content == null) {
            return;
        }
        if (DELETE.equals(icon)) {
            // A down and up pair of DEL acts like a hardware backspace, removing the character
            // before the cursor or the selected text.
            content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        // The selection ends are -1 when the box has none, so they are clamped to 0, which puts
        // the emoji at the start.
        int start = Math.max(content.getSelectionStart(), 0);
        int end = Math.max(content.getSelectionEnd(), 0);
        // min and max order the ends because a selection dragged backwards has its start after its
        // end. With equal ends the replace is a plain insert.
        content.getText().replace(Math.min(start, end), Math.max(start, end), EmojiTranslate.toChars(icon));
    }

    /**
     * Pages of PAGE_SIZE emoji plus a delete key, in EmojiTranslate.EMOJI order.
     */
    class EmojiPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Ceiling division: (127 + 19) / 20 = 7.
            return (EmojiTranslate.EMOJI.length + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // icons and labels stay index-aligned, so the clicked grid position picks the matching
            // icon; the delete key sits last in both.
            final List<String> icons = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            // Clamps the last page: page 6 runs from 120 up to min(127, 140) = 127, exclusive.
            int end = Math.min(EmojiTranslate.EMOJI.length, (position + 1) * PAGE_SIZE);
            for (int i = position * PAGE_SIZE; i < end; i++) {
                icons.add(EmojiTranslate.EMOJI[i][0]);
                labels.add(EmojiTranslate.toChars(EmojiTranslate.EMOJI[i][0]));
            }
            icons.add(DELETE);
            labels.add(DELETE);
            GridView grid = new GridView(container.getContext());
            grid.setNumColumns(7);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new ArrayAdapter<>(container.getContext(), android.R.layout.simple_list_item_1, labels));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    input(icons.get(pos));
                }
            });
            container.addView(grid);
            // The grid itself is the page's key object, matching isViewFromObject's identity test
            // and letting destroyItem remove it directly.
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
