/*
 * Shows a closing screen with share options and a complete button, with the action bar hidden. The
 * four share buttons only show a toast naming the target, and complete takes the same path as
 * back.
 */
package com.veldalin.pellerio.crowdfunding;

import android.view.View;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_success_crowdfunding)
public class SuccessCrowdfundingActivity extends BaseActivity{
	@AfterViews
	public void initViews(){
		getSupportActionBar().hide();
	}

	@Click({R.id.ll_share_wchar,R.id.ll_share_friend,R.id.ll_share_sina,R.id.ll_share_qq,R.id.tv_compelte})
	public void click(View v){
		switch (v.getId()) {
			case R.id.ll_share_wchar:
				showBottomToast("分享到微信");
				break;
			case R.id.ll_share_friend:
				showBottomToast("分享到朋友圈");
				break;
			case R.id.ll_share_sina:
				showBottomToast("分享到新浪");
				break;
			case R.id.ll_share_qq:
				showBottomToast("分享到qq");
				break;
			case R.id.tv_compelte:
				onBackPressed();
				break;
		}
	}

	/**
	 * Finishes through the parent, then applies slide_bottom_out as both the enter and the exit
	 * animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_bottom_out, R.anim.slide_bottom_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


}
