/*
 * Shows an action sheet over the given activity with the supplied item titles, a localized cancel
 * button and cancel on outside touch, and reports choices to the listener. The activity's own
 * theme is set to the sheet style before the sheet is built.
 */
package com.pellerio.view;

import android.support.v4.app.FragmentActivity;

import com.veldalin.pellerio.R;

public class CommonActionSheet {
	public static void showActionSheet(FragmentActivity context, String[] itemS,
									   ActionSheet.ActionSheetListener asListener) {
		context.setTheme(R.style.ActionSheetStyleIOS7);

		ActionSheet.createBuilder(context, context.getSupportFragmentManager())
				.setCancelButtonTitle(context.getResources().getString(R.string.cancel))
				.setOtherButtonTitles(itemS)
				.setCancelableOnTouchOutside(true)
				.setListener(asListener).show();
	}
}
