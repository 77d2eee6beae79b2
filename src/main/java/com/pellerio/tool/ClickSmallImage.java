/*
 * Click listener that reads image URLs from the clicked view's tag, turns each into a Uri and
 * opens the gallery viewer at a start index with a Glide loading engine. The listener is built
 * around either an Activity or a Fragment, and that choice decides where the viewer is started
 * from.
 */
package com.pellerio.tool;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veldalin.gallery.ImageViewActivity;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.gallery.engine.LoadEngine;
import com.veldalin.pellerio.R;
import com.pellerio.trend.browseTrend.activity.TrendActivity;

import java.util.ArrayList;

/**
 * 
 *Function:  点击小图片查看大图
 */

public class ClickSmallImage implements View.OnClickListener {
    private LoadEngine mLoadEngine;
    private Activity mActivity;
    private Fragment mFragment;

    /**
     * Only one of mActivity and mFragment is set, depending on the constructor used.
     */
    public ClickSmallImage(Activity activity) {
    	mLoadEngine = new GlideEngine();
        mActivity = activity;
    }

    public ClickSmallImage(Fragment fragment) {
    	mLoadEngine = new GlideEngine();
        mFragment = fragment;
    }

	@Override
	public void onClick(View v) {
        // The tag is either a ClickImageParam holding URLs and a position, or a plain list of URL
        // strings; any other value, including null, leaves data empty and begin at 0.
        Object urls = v.getTag(R.id.imageloader_uri);
        ArrayList<Uri> data = new ArrayList<>();
        int begin = 0;

        if(urls instanceof TrendActivity.ClickImageParam) {
            TrendActivity.ClickImageParam param = (TrendActivity.ClickImageParam) urls;
            ArrayList<String> pictures = param.urls;
            for (int i = 0; i < pictures.size(); i++) {
                data.add(Uri.parse(pictures.get(i)));
            }
            // Example: three URLs with pos 2 open the viewer on the third image.
            begin = param.pos;
        }
        else if(urls instanceof ArrayList) {
            ArrayList<String> pictures = (ArrayList<String>) urls;
            for (int i = 0; i < pictures.size(); i++) {
                data.add(Uri.parse(pictures.get(i)));
            }
            begin = 0;
        }
        // The viewer is opened from the Activity, or from the Fragment's host Activity.
        if (mActivity != null) {
            ImageViewActivity.startActivity(mActivity, data, begin, mLoadEngine);
        } else if (mFragment != null && mFragment.getActivity() != null) {
            ImageViewActivity.startActivity(mFragment.getActivity(), data, begin, mLoadEngine);
        } 
	}
}
