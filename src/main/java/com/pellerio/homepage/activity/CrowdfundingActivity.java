/*
 * Hosts one user's crowdfunding list: the screen reads a user id from its launch intent, sets its
 * title, and places a crowdfunding fragment built for that id into the frame container, while the
 * back arrow closes the screen.
 */
package com.pellerio.homepage.activity;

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
import com.pellerio.mine.fragment.UserCrowdfundingFragment;

public class CrowdfundingActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.layout_top)
	RelativeLayout mLayoutTop;
	@BindView(R.id.framelayout)
	FrameLayout mFramelayout;
	String userId;
	UserCrowdfundingFragment mUserCrowdfundingFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace);
		ButterKnife.bind(this);
		userId = getIntent().getStringExtra("userId");
		initView();
		// Only on a fresh start is the fragment created and added; after recreation the fragment
		// manager restores the old one, so adding again would stack a second copy, and the
		// restored one is looked up by container id instead.
		if (savedInstanceState == null) {
			mUserCrowdfundingFragment = UserCrowdfundingFragment.newInstance(userId);
			getSupportFragmentManager().beginTransaction().add(R.id.framelayout,mUserCrowdfundingFragment).commit();
		} else {
			mUserCrowdfundingFragment = (UserCrowdfundingFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout);
		}
	}

	public void initView() {
		mTvTitle.setText("众筹");
	}
	/**
	 * Stores the id under the same "userId" key that onCreate reads; if the extra is absent there,
	 * a null id reaches the fragment.
	 */
	public static void startActivity(Activity activity,String userid){
		Intent intent = new Intent(activity,CrowdfundingActivity.class);
		intent.putExtra("userId",userid);
		activity.startActivity(intent);
	}
	@OnClick(R.id.iv_back)
	public void onClick(){
		this.finish();
	}
}
