/*
 * Shows a post list where each TrendViewHolder row reports button taps to clickEachBtn. Depending
 * on the key, it opens the author's home page, toggles following, shows a one-entry menu that
 * deletes the post through the presenter, or starts sharing. The presenter opens the detail screen
 * for result with the tapped row in position. onActivityResult puts the returned trend back at
 * that index and refills the adapter.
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
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.trend.model.Trend;
import com.pellerio.view.PublicTrendDialog;

import java.util.List;

@RequiresPresenter(TrendListPresenter.class)
public class TrendListFragment extends BaseListFragment<TrendListPresenter> implements TrendViewHolder.TrendCallBack{
	private Activity activity;
	/**
	 * Request code the presenter's detail launch must use for onActivityResult to accept the
	 * returned trend.
	 */
	public static final int TREND_DETIAL=1001;
	/**
	 * Tapped row index, set before the detail screen opens and used as the insert point on return.
	 */
	public int position = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps getActivity() when it is available and falls back to the attach argument; used to
		// start screens and build the menu dialog.
		if(getActivity()==null){
			this.activity = activity;
		}else{
			this.activity = getActivity();
		}
	}

	@Override
	protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
		return new TrendViewHolder(viewGroup,1,this);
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
		return super.getConfig().setLoadmoreAble(true);
	}

	private PublicTrendDialog mPublicTrendDialog;
	private String[] trend = { "删除"};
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
				mPublicTrendDialog=new PublicTrendDialog(activity,trend,new PublicTrendDialog.ClickCallBack() {
					@Override
					public void clickPosition(int position) {
						if (position==0){
							getPresenter().deleteTrend(mTrend);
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
			// Remove and insert are checked separately. With 3 items, position 1 replaces the
			// second item. Position 3 removes nothing and appends the returned trend. Position 5
			// changes nothing, though the adapter is still refilled.
			if (trendList.size()>position) {
				trendList.remove(position);
			}
			if (trendList.size()>=position) {
				trendList.add(position,nTrend);
			}
			getPresenter().getAdapter().clear();
			getPresenter().getAdapter().addAll(trendList);
			getPresenter().getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter's mTimer is cancelled with the fragment, but only when it has been set.
		if (getPresenter().mTimer!=null)
		getPresenter().mTimer.cancel();
	}
}
