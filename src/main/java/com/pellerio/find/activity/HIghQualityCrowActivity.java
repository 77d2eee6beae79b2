/*
 * Screen that hosts a HighCrowFrag. It passes the intent's "cityId" extra to the fragment as an
 * argument under the same key and picks the title from that id. The activity also reports resume
 * and pause to MobclickAgent analytics.
 */
package com.pellerio.find.activity;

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
import com.pellerio.find.fragment.HighCrowFrag;
import com.umeng.analytics.MobclickAgent;

public class HIghQualityCrowActivity extends BaseActivity {

	@BindView(R.id.iv_back)
	ImageView mIvBack;

	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.layout_top)
	RelativeLayout mLayoutTop;
	@BindView(R.id.framelayout)
	FrameLayout mFramelayout;
	HighCrowFrag mHighCrowFrag;
	/**
	 * The "0" default is replaced in onCreate by the intent's "cityId" extra.
	 */
	String cityId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_replace);
		ButterKnife.bind(this);
		cityId = getIntent().getStringExtra("cityId");
		mHighCrowFrag = new HighCrowFrag();
		Bundle data = new Bundle();
		data.putString("cityId", cityId);
		mHighCrowFrag.setArguments(data);
		getSupportFragmentManager().beginTransaction().add(R.id.framelayout, mHighCrowFrag).commit();
		initView();
	}

	@OnClick(R.id.iv_back)
	public void onClick() {
		finish();
	}

	public void initView() {
		// "0" gives the first title and any other id the second; for example, cityId "12" shows
		// the second title.
		if (cityId.equals("0")) {
			mTvTitle.setText("精品美食");
		} else {
			mTvTitle.setText("全国送");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below, so time on this screen is measured
		// between the two.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
