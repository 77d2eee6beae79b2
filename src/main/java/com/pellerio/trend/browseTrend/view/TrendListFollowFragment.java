/*
 * Shows the followed-posts feed, where each TrendViewHolder row reports button taps to
 * clickEachBtn. Depending on the key, it opens the author's home page, toggles following through
 * the presenter, shows a two-entry menu, or starts sharing. The presenter stores the tapped row in
 * position before opening the detail screen for result. onActivityResult then swaps the returned
 * trend into that slot and reloads the adapter.
 */
package com.pellerio.trend.browseTrend.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.activity.ReportActivity;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.trend.model.Trend;
import com.pellerio.view.PublicTrendDialog;

import java.util.List;

@RequiresPresenter(TrendListFollowPresenter.class)
public class TrendListFollowFragment extends BaseListFragment<TrendListFollowPresenter> implements TrendViewHolder.TrendCallBack{
	/**
	 * Set in onAttach, where getActivity() is preferred and the attach argument is the fallback;
	 * used to start screens and build dialogs.
	 */
	private Activity activity;

	/**
	 * Request code shared with the presenter's startActivityForResult and checked again in
	 * onActivityResult.
	 */
	public static final int TREND_DETIAL=1001;

	/**
	 * Index of the last tapped row, written by the presenter's onItemClick and read back when the
	 * detail screen returns.
	 */
	public int position = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(getActivity()==null){
			this.activity = activity;
		}else{
			this.activity = getActivity();
		}
	}

	@Override
	protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
		return new TrendViewHolder(viewGroup,2,this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	@Override
	public int getLayout() {
		return R.layout.layout_include_recyclerview;
	}

	@Override
	protected ListConfig getConfig() {
		// Enables load-more in the list config, which the presenter serves from onLoadMore.
		return super.getConfig().setLoadmoreAble(true);
	}

	private String[] trend = { "关注", "举报"};
	private String[] trendFollowed = { "取消关注", "举报"};

	@Override
	public void clickEachBtn(final Trend mTrend, int key) {
		switch (key){
			case 101:
				HomePageActivity.startActivity(activity, mTrend.author_id);
				break;
			case 102:
				getPresenter().clickFollow(mTrend,mTrend.author_id);
				break;
			case 106:
				String[] trendString=trend;
				// Flags 110 and 111, which the presenter treats as already followed, switch to the
				// second label set. Both sets keep the same order, so in the callback below index
				// 0 always toggles following and any other index opens ReportActivity for this
				// post.
				if (mTrend.user.realmGet$followed()==110||mTrend.user.realmGet$followed()==111) {
					trendString=trendFollowed;
				}
				PublicTrendDialog mPublicTrendDialog=new PublicTrendDialog(activity,trendString,new PublicTrendDialog.ClickCallBack() {
					@Override
					public void clickPosition(int position) {
						if (position==0){
							getPresenter().clickFollow(mTrend,mTrend.author_id);
						}else{
							ReportActivity.startActivity(activity,mTrend.post_id,mTrend.author_id,ReportActivity.TYPETREND);
						}
					}
				});
				mPublicTrendDialog.show();
				break;
			case 107:
				getPresenter().shareToSomebody(mTrend);
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==TREND_DETIAL&&resultCode==Activity.RESULT_OK){
			Trend nTrend=(Trend)data.getSerializableExtra("trend");
			List<Trend> trendList= getPresenter().getAdapter().getAllData();
			// Only an in-range index is replaced. For example, position 2 in a list of 5 swaps the
			// item at index 2 for the returned trend. An out-of-range index leaves the list as is,
			// but the adapter is still refilled.
			if (position>=0&&position<trendList.size()){
				trendList.remove(position);
				trendList.add(position,nTrend);
			}
			getPresenter().getAdapter().clear();
			getPresenter().getAdapter().addAll(trendList);
			getPresenter().getAdapter().notifyDataSetChanged();
		}
	}
}
