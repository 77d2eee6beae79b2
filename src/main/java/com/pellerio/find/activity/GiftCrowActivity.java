/*
 * Screen that shows a MallGiftFrag in the framelayout container, under a top bar with a title and
 * a back button. onCreate sets the layout, binds the views, sets the title and then adds the
 * fragment. The static startActivity helper opens the screen from another activity.
 */
package com.pellerio.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.find.fragment.MallGiftFrag;

public class GiftCrowActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.layout_top)
	RelativeLayout mLayoutTop;
	@BindView(R.id.framelayout)
	FrameLayout mFramelayout;
	MallGiftFrag mMallGiftFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_replace);
		// Must come after setContentView so the ids resolve, and before initView, which writes to
		// mTvTitle.
		ButterKnife.bind(this);
		initView();
		mMallGiftFrag = new MallGiftFrag();
		getSupportFragmentManager().beginTransaction().add(R.id.framelayout, mMallGiftFrag).commit();
	}

	public void initView() {
		mTvTitle.setText("虚拟礼物");
	}

	@OnClick(R.id.iv_back)
	public void onClick() {
		finish();
	}

	/**
	 * Starts the screen with no extras; this screen reads none.
	 */
	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, GiftCrowActivity.class);
		activity.startActivity(intent);

	}

}
