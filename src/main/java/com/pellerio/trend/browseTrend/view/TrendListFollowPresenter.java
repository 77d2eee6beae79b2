/*
 * Backs the followed-posts feed: onRefresh loads the first page and onLoadMore pages on from the
 * last item's post id. A row tap stores the index in the fragment and opens TrendDetialActivity
 * for result. clickFollow flips the followed flag on every loaded post by one author and then
 * calls the unfollow or follow service. shareToSomebody fills a reused ShareDialog from the post's
 * media and text.
 */
package com.pellerio.trend.browseTrend.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.model.FansModel;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.tool.RxBus;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendModel;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.ShareDialog;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TrendListFollowPresenter extends BaseListFragmentPresenter<TrendListFollowFragment, Trend> implements RecyclerArrayAdapter.OnItemClickListener {
	String Tag="TrendListFollowPresenter";

	@Override
	protected void onCreate(TrendListFollowFragment view, Bundle savedState) {
		super.onCreate(view, savedState);
	}

	@Override
	protected void onCreateView(TrendListFollowFragment view) {
		super.onCreateView(view);
		onRefresh();
		getAdapter().setOnItemClickListener(this);
	}

	@Override
	protected void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		// An empty list has no last post id to page from, so no request is sent.
		if (getAdapter().getAllData().size() > 0) {
			add(TrendModel.getOtherPageTrendFollowList(getAdapter().getLastItem().getPost_id()).unsafeSubscribe(getMoreSubscriber()));
		}
	}

	@Override
	public void onRefresh() {
		add(TrendModel.getFirstPageTrendFollowList().unsafeSubscribe(getRefreshSubscriber()));

	}

	public void blackUser(String target_id){
		TrendModel.blackUser(target_id).unsafeSubscribe(new ServiceResponse<Object>() {
			@Override
			public void onNext(Object o) {
				ToastUtils.showToast(getView().getActivity().getApplicationContext(),"拉黑成功");
			}
		});
	}

	/**
	 * 关注
	 * @param trend
	 * @param uid
	 */
	public void clickFollow(final Trend trend,String uid){
		final String userid=uid;
		final List<Trend> mObject=getAdapter().getAllData();
		// Read once from the tapped post, this value decides both the new local flag and which
		// service is called, even after the map below rewrites flags.
		final int followed=trend.user.realmGet$followed();
		// The tapped trend is posted on RxBus before any flag changes; a successful follow posts
		// it again, an unfollow does not.
		RxBus.getDefault().post(trend);
		Observable.from(mObject)
				.map(new Func1<Trend, Trend>() {
					@Override
					public Trend call(Trend trend) {
						// Every loaded post whose user id matches gets the same new flag: 110
						// becomes 100, 111 becomes 101, 101 becomes 111, and any other value
						// becomes 110.
						if (trend.user.realmGet$user_id().equals(userid)) {
							if (followed == 110) {
								trend.user.setFollowed(100);
							} else if (followed == 111) {
								trend.user.setFollowed(101);
							}else if(followed == 101){
								trend.user.setFollowed(111);
							} else {
								trend.user.setFollowed(110);
							}

						}
						return trend;
					}
				}).subscribe(new Subscriber<Trend>() {
			// Completion comes after every item has been mapped, so local flags are already
			// changed when the service call starts, and the list is redrawn only on success.
			@Override
			public void onCompleted() {
				if (followed == 111 || followed == 110) {//currently followed, cancel follow
					FansModel.cancelFollow(userid).subscribe(new ServiceResponse<Object>() {
						@Override
						public void onNext(Object o) {
							super.onNext(o);
							ToastUtils.showToast(getAdapter().getContext(),"取消关注成功");
							getAdapter().notifyDataSetChanged();
						}

						@Override
						protected void onServiceError(ApiException e) {
							super.onServiceError(e);
						}
					});
				} else {
					FansModel.getFollow(userid).subscribe(new ServiceResponse<Object>() {
						@Override
						public void onNext(Object o) {
							super.onNext(o);
							ToastUtils.showToast(getAdapter().getContext(),"关注成功");
							getAdapter().notifyDataSetChanged();
							RxBus.getDefault().post(trend);
						}

						@Override
						protected void onServiceError(ApiException e) {
							super.onServiceError(e);
						}
					});
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Trend fans) {

			}
		});
	}

	ShareDialog shareDialog;

	public void shareToSomebody(Trend mTrendObject) {
		String ShareImageString="";
		String ShareTitle = "";
		// The preview image has a set priority: with no media it is the fixed default icon and the
		// title is empty. Otherwise it is the first picture, or else the first video thumbnail.
		// Non-empty words then replace the title.
		if (mTrendObject.pictures.size() == 0 && mTrendObject.videos.size() == 0) {
			ShareImageString = "http://cdn.example/app-logo-192.png";//default share icon
		} else if (mTrendObject.pictures.size() != 0) {
			ShareImageString = mTrendObject.pictures.get(0).picture_url;
			ShareTitle = "分享了一张图片";
		} else if (mTrendObject.videos.size() != 0) {
			ShareImageString = mTrendObject.videos.get(0).thumbnail;
			ShareTitle = "分享了一段视频";
		}
		if(!TextUtils.isEmpty(mTrendObject.words)){
			ShareTitle=mTrendObject.words;
		}

		//Pop share window
		if (shareDialog == null) {
			// The dialog is built once and reused on later shares, and is created only while the
			// fragment is attached to an activity.
			if (getView().getActivity() != null) {
				shareDialog = new ShareDialog(getView().getActivity());
			}
		}
		shareDialog.setInfo("https://share.example/web/post_share/" + mTrendObject.post_id, ShareImageString, mTrendObject.user.realmGet$nickname());
		shareDialog.trendShare(ShareTitle);
		shareDialog.show();
	}

	@Override
	public void onItemClick(int position) {
		getView().position = position;
		if (getView().getActivity() != null) {
			Intent mIntent = new Intent(getView().getActivity(), TrendDetialActivity.class);
			Bundle mBundel = new Bundle();
			// The trend goes under the "trend" key, the same key the fragment's onActivityResult
			// reads the edited trend from.
			mBundel.putSerializable("trend", (Serializable) getAdapter().getItem(position));
			mIntent.putExtras(mBundel);
			getView().startActivityForResult(mIntent, TrendListFollowFragment.TREND_DETIAL);
		}
	}
}
