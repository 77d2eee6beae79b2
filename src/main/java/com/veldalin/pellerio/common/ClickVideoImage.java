/*
 * A click listener that opens VideoPreviewActivity, passing the clicked view's tagged URL as the
 * "path" extra. It can be built for either an activity or a fragment host, and the activity is
 * preferred when set.
 */
package com.veldalin.pellerio.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veldalin.pellerio.R;

public class ClickVideoImage implements View.OnClickListener{


	private Activity mActivity;
	private Fragment mFragment;

	public ClickVideoImage(Activity context) {
		mActivity = context;
	}

	public ClickVideoImage(Fragment context) {
		mFragment = context;
	}

	@Override
	public void onClick(View v) {
		// The URL must be stored on the view under R.id.videoSingle before clicks. A missing tag
		// sends a null path.
		String url = (String) v.getTag(R.id.videoSingle);
		Intent intent;
		if (mActivity != null) {
			intent = new Intent(mActivity, VideoPreviewActivity.class);
		} else {
			// The fragment path needs the fragment attached, because getActivity supplies both the
			// intent's context and the starter.
			intent = new Intent(mFragment.getActivity(), VideoPreviewActivity.class);
		}
		intent.putExtra("path", url);
		if (mActivity != null) {
			mActivity.startActivity(intent);
		} else {
			mFragment.getActivity().startActivity(intent);
		}
	}
}
