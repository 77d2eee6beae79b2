/*
 * Sizes the window when the dialog is first created, not in the constructor, because the window
 * attributes only take effect once the content has been set.
 */
package com.pellerio.global.widget.loadingdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.veldalin.pellerio.R;

/**
 * 加载中对话框：居中的转圈和“加载中...”文字，边长为屏幕短边的 1/3。
 */
public class LoadingDialog extends ProgressBaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        // Only taps outside are ignored. Back still cancels unless the caller calls
        // setCancelable(false).
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infra_dialog_loading);
        // Integer division: a 1080×1920 screen gives 1080 / 3 = 360 px wide in either orientation.
        int side = getMinimumSideOfScreen(getContext()) / 3;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = side;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
