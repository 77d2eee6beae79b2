/*
 * Shows an action sheet with the given item titles and a localized cancel button, closable by
 * tapping outside, with taps reported to the supplied listener.
 */
package com.veldalin.pellerio.view;

import android.support.v4.app.FragmentActivity;

import com.veldalin.pellerio.R;

public class CommonActionSheet {
    public static void showActionSheet(FragmentActivity context, final String[] itemS, ActionSheet.ActionSheetListener asListener){
        // setTheme changes the activity's own theme, and that theme stays in effect after the
        // sheet closes.
        context.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(context, context.getSupportFragmentManager())
                .setCancelButtonTitle(context.getResources().getString(R.string.ranking_cancel))
                .setOtherButtonTitles(itemS)
                .setCancelableOnTouchOutside(true)        //设置点击是否消失
                .setListener(asListener).show();
    }
}
