/*
 * Builds a bottom-anchored dialog entirely in code: a vertical column of full-width buttons, one
 * per option title, with the cancel button last. The Builder collects the titles, the
 * outside-touch setting and the listener, copies them into a new fragment and shows it. The
 * isCancel field links the two callbacks. An option tap clears it, reports the index and
 * dismisses, so the listener gets onOtherButtonClick and then onDismiss(false). The cancel button,
 * back or an allowed outside touch leave it true and only produce onDismiss(true).
 */
package com.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Bottom sheet with one button per option and a cancel button under them.
 * An option click reports its index, then the sheet closes; every close reports whether it was a cancel.
 * A copy that the system rebuilds has no titles and no listener, so it closes in onCreate.
 */
public class ActionSheet extends DialogFragment {
    private String cancelTitle;
    /**
     * May stay null, in which case the sheet has only the cancel button.
     */
    private String[] otherTitles;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true and only an option tap sets it to false; nothing resets it, so each sheet
     * reports one outcome.
     */
    private boolean isCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * The returned Builder does nothing until show() is called on it.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system rebuilt this fragment. setShowsDialog(false) keeps it
        // from creating and showing an empty dialog before dismiss() removes it.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No layout resource is involved; every view below is created and added here.
        Dialog dialog = new Dialog(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (otherTitles != null) {
            for (int i = 0; i < otherTitles.length; i++) {
                // The anonymous listener needs an effectively final copy of i; for example, the
                // third button reports index 2.
                final int index = i;
                Button button = new Button(getActivity());
                button.setText(otherTitles[i]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be cleared before dismiss(), because dismissing leads to onDismiss,
                        // which reads this flag.
                        isCancel = false;
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheet.this, index);
                        }
                        // Dismissing after the callback gives the order onOtherButtonClick, then
                        // onDismiss(false).
                        dismiss();
                    }
                });
                layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        Button cancel = new Button(getActivity());
        cancel.setText(cancelTitle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCancel is left untouched, so this dismissal is reported as a cancel.
                dismiss();
            }
        });
        layout.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Android throws if a window feature is requested after content has been set, so this call
        // must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        // Bottom gravity together with a match-parent width makes the dialog span the bottom edge
        // of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every dismissal, whether it came from a button, back or an outside touch.
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private FragmentManager fragmentManager;
        private String cancelTitle;
        private String[] otherTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a separate fragment from the builder's current values, so one builder
         * can show several sheets.
         */
        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.cancelTitle = cancelTitle;
            sheet.otherTitles = otherTitles;
            sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            sheet.listener = listener;
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
