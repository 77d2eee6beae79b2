/*
 * Shows a centred list of text choices with slide animation. One inflated row is added per item,
 * each row reporting its index through ClickCallBack. The constructor builds everything and calls
 * show itself, so creating the dialog displays it. Tapping tv_dismiss or view_top just closes it,
 * while tapping a row closes it and then reports that row's position.
 */
package com.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;

/**
 * @describe:发布动态选择
 */
public class PublicTrendDialog extends Dialog {

    Context mContext;
    TextView mTvDismiss;
    View mTopView;
    LinearLayout mLinearLayout;
    LayoutInflater mInflater;
    /**
     * Reused for each row and false only for the last item; with three items, rows 0 and 1 keep
     * their divider and row 2 hides it.
     */
    boolean isShow = true;

    public interface ClickCallBack {
        void clickPosition(int position);
    }

    public PublicTrendDialog(Context context, String[] items, final ClickCallBack clickCallBack) {
        super(context, R.style.dialog);
        setContentView(R.layout.item_publish);
        mContext = context;
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTopView = findViewById(R.id.view_top);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_dialog_add);
        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        for (int i = 0; i < items.length; i++) {
            if (i == items.length - 1) {
                isShow = false;
            } else {
                isShow = true;
            }
            addView(items[i], i, isShow, clickCallBack);
        }

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setWindowAnimations(R.style.dialog_style);
        window.setAttributes(params);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Outside taps do not cancel, so the dialog closes only through tv_dismiss, view_top or a
        // row.
        setCanceledOnTouchOutside(false);
        show();

    }

    /**
     * Inflating with a null parent means the row's root layout parameters from XML are not applied
     * before it is added to mLinearLayout. Each row's listener captures its own position.
     */
    public void addView(String text, final int position, Boolean isShowBottomView, final ClickCallBack clickCallBack) {
        mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.item_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        View bottomView = (View) view.findViewById(R.id.view);
        if (!isShowBottomView) {
            bottomView.setVisibility(View.GONE);
        }
        textView.setText(text);
        mLinearLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dismiss();
                clickCallBack.clickPosition(position);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
