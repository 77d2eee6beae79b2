/*
 * Click listener that opens the video preview screen, passing the URL from the view's videoSingle
 * tag as the "path" extra.
 */
package com.pellerio.tool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veldalin.pellerio.R;
import com.veldalin.player.VideoPreviewActivity;

public class ClickVideoImage implements View.OnClickListener {
	private Activity mActivity;
	private Fragment mFragment;

	public ClickVideoImage(Activity activity) {
		mActivity = activity;
	}

	public ClickVideoImage(Fragment fragment) {
		mFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String url = (String) v.getTag(R.id.videoSingle);
		Intent intent;
		// With no Activity set, the Intent takes its context from the fragment's host activity,
		// and the fragment itself starts it.
		if (mActivity != null) {
			intent = new Intent(
					mActivity, VideoPreviewActivity.class);
		} else {
			intent = new Intent(
					mFragment.getActivity(), VideoPreviewActivity.class);
		}
		intent.putExtra("path", url);

		if (mActivity != null) {
			mActivity.startActivity(intent);
		} else {
			mFragment.startActivity(intent);
		}
	}
}
