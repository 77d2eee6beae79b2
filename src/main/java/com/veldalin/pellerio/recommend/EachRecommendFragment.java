/*
 * Shows one recommended crowdfunding as a card, built from the Crowdfunding that newInstance puts
 * in the arguments bundle. Once the layout is bound, init fills the views. It also wires a tap on
 * the card to the detail screen and a tap on the avatar to the author's home page. Tapping the
 * follow label sends a DELETE or PUT depending on the current follow state and broadcasts a
 * ChangeFollow event. Two flags make show() run once the fragment is both visible and bound,
 * whether setUserVisibleHint or init comes last.
 */
package com.veldalin.pellerio.recommend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.emoji.MyImageGetter;
import com.veldalin.pellerio.crowdfunding.CrowdfundingDetailActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Crowdfunding;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_each_recommend)
public class EachRecommendFragment extends BaseFragment {

	/**
	 * Bundle key under which the serialized Crowdfunding travels.
	 */
	public static String DATA = "data";
	@ViewById(R.id.iv_recommend_head)
	ImageView head;
	@ViewById(R.id.circleLoading)
	DonutProgress circleLoading;
	@ViewById(R.id.cv_head)
	CardView cvHead;
	@ViewById(R.id.tv_recommend_distance)
	TextView distance;
	@ViewById(R.id.civ_cf_arrow)
	CircleImageView avatar;
	@ViewById(R.id.iv_identify)
	ImageView identify;
	@ViewById(R.id.tv_recommend_title)
	TextView title;
	@ViewById(R.id.tv_recommend_content)
	TextView content;
	@ViewById(R.id.tv_recommend_money)
	TextView money;
	@ViewById(R.id.tv_recommend_day)
	TextView day;
	@ViewById(R.id.tv_recommend_name)
	TextView name;
	@ViewById(R.id.followed)
	TextView follow;
	@ViewById(R.id.tv_cf_level)
	TextView level;

	private Activity activity;
	private MyImageGetter myImageGetter;
	private Crowdfunding crowdfunding;
	/**
	 * Press position, compared with the release position to tell a tap from a swipe.
	 */
	private float posX;
	private float posY;
	/**
	 * Time in ms of the last tap, accepted or swallowed; 0 means none yet.
	 */
	private long clickTime = 0;

	/**
	 * isShow means the views are bound and isFirst means the fragment is visible to the user.
	 */
	private boolean isShow;
	private boolean isFirst;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint())
			isFirst = true;
		else
			isFirst = false;
		if (this.getUserVisibleHint() && isShow) {
			show();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Prefers the host from getActivity() when it is already set, otherwise the activity
		// passed in.
		if (getActivity() == null) {
			this.activity = activity;
		} else {
			this.activity = getActivity();
		}
	}

	@AfterViews
	void init() {
		isShow = true;
		circleLoading.setVisibility(View.VISIBLE);
		myImageGetter = new MyImageGetter(activity);
		Bundle bundle = getArguments();
		ImageLoadTool imageLoadTool = new ImageLoadTool();
		// Relies on the arguments set by newInstance; without them getArguments() returns null.
		crowdfunding = (Crowdfunding) bundle.getSerializable(DATA);
		cvHead.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					posX = event.getX();
					posY = event.getY();
				}
				// A release within 5 px of the press on both axes counts as a tap; the listener
				// returns true on every path, so the card consumes all touches.
				if (MotionEvent.ACTION_UP == event.getAction()
						&& Math.abs(posX - event.getX()) <= 5f
						&& Math.abs(posY - event.getY()) <= 5f) {
					long tmepTime = new Date().getTime();
					// A tap less than 1000 ms after the previous one is swallowed but still moves
					// clickTime. A run of taps each under a second apart therefore opens the
					// detail screen only for the first.
					if (clickTime != 0 && (tmepTime - clickTime) < 1000) {
						clickTime = tmepTime;
						return true;
					}
					clickTime = tmepTime;

					Intent intent = new Intent(activity,
							CrowdfundingDetailActivity_.class);
					intent.putExtra("userId", crowdfunding.author_id);
					intent.putExtra("crowdfundingId",
							crowdfunding.crowdfunding_id);
					intent.putExtra("crowType", crowdfunding.crowdfunding_type);
					intent.putExtra("show", 1);
					startActivity(intent);
				}
				return true;
			}
		});
		// Only the first picture is loaded; the spinner is hidden when loading ends, and a failure
		// shows a fallback icon.
		if (crowdfunding.pictures.size() != 0) {
			String url = crowdfunding.pictures.get(0);
			imageLoadTool.imageLoader.displayImage(url, head,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							head.setImageResource(R.mipmap.icon);
							circleLoading.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							circleLoading.setVisibility(View.INVISIBLE);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
		// Only the text before the first semicolon is shown, e.g. "A;B" shows "A".
		if (crowdfunding.city.contains(";")) {
			distance.setText(crowdfunding.city.substring(0,
					crowdfunding.city.indexOf(";")));
		} else {
			distance.setText(crowdfunding.city);
		}
		imageLoadTool.loadImageFromUrl(avatar, crowdfunding.avatar);
		// The badge is hidden only for the exact value "0".
		if (crowdfunding.identify_verification.equals("0")) {
			identify.setVisibility(View.GONE);
		} else {
			identify.setVisibility(View.VISIBLE);
		}
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						activity,
						HomePageActivity_.class);
				intent.putExtra("userId", crowdfunding.userId);
				startActivity(intent);
			}
		});
		title.setText(Global.emoji(crowdfunding.title, myImageGetter, null));
		content.setText(Global.emoji(crowdfunding.description, myImageGetter,
				null));
		// Type "1" shows flowers over crowdflowers; any other type shows funded over funds.
		if (crowdfunding.crowdfunding_type.equals("1")) {
			money.setText(crowdfunding.flowers + "/" + crowdfunding.crowdflowers);
		} else {
			money.setText(crowdfunding.funded + "/" + crowdfunding.funds);
		}
		// expires is parsed as epoch seconds; see dayToNow.
		day.setText(dayToNow(Long.valueOf(crowdfunding.expires).longValue()));
		name.setText(crowdfunding.name);
		level.setBackgroundResource(R.drawable.shape_level);
		level.setText("Lv." + crowdfunding.level);
		// The follow label is hidden on the viewer's own crowdfunding.
		if (crowdfunding.userId.equals(AccountInfo.loadLastLoginUid(activity))) {
			follow.setVisibility(View.INVISIBLE);
		}
		// Covers a fragment that became visible before its views were bound.
		if (isFirst)
			show();
	}

	private void show() {
	}

	/**
	 * Turns an expiry in epoch seconds into remaining whole days, or whole hours when under a day.
	 * Example: 90,000 s ahead is 90,000,000 ms, i.e. 25 hours, so day is 1 and the result is 1
	 * with the day suffix. 5 hours ahead gives day 0 and 5 with the hour suffix.
	 */
	public String dayToNow(long time) {
		String result;
		Calendar now = Calendar.getInstance();
		long time1 = time * 1000;
		// Whole minutes left, used only for its sign; division truncates toward zero, so less than
		// a minute past expiry still takes the other branch and yields 0 hours.
		long second = (time1 - now.getTimeInMillis()) / (60 * 1000);
		if (second < 0) {
			result = "已结束";
		} else {
			long content = time1 - now.getTimeInMillis();
			content = content / (1000 * 60 * 60);
			int day = (int) content / 24;
			if (day == 0) {
				content = content % 24;
				result = content + "小时";
			} else {
				result = day + "天";
			}
		}
		return result;
	}

	/**
	 * Instantiates the generated subclass, which binds the annotated views and calls init, and
	 * passes the Crowdfunding through the arguments bundle.
	 */
	public static EachRecommendFragment newInstance(Crowdfunding crowdfunding) {
		EachRecommendFragment fragment = new EachRecommendFragment_();
		Bundle bundle = new Bundle();
		bundle.putSerializable(DATA, crowdfunding);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void parseJson(int type, JSONObject obj, String requsetType, Object o)
			throws JSONException {
		super.parseJson(type, obj, requsetType, o);
	}

	@Click(R.id.followed)
	public void toDetail(View view) {
		// The event carries the follow state from before this tap, and is posted without waiting
		// for the request's reply.
		ChangeFollow cf = new ChangeFollow();
		cf.follow = crowdfunding.followed;
		cf.uid = crowdfunding.userId;
		// States 110 and 111 send a DELETE to the follow endpoint and any other state sends a PUT;
		// the D and P suffixes give the two requests distinct tags.
		if (crowdfunding.followed == 110 || crowdfunding.followed == 111) {
			final String url = String
					.format(API.FOLLOW, crowdfunding.userId);
			deleteNetwork(url, null, null, API.FOLLOW + "D", null);
		} else {
			final String url = String
					.format(API.FOLLOW, crowdfunding.userId);
			putNetwork(url, null, API.FOLLOW + "P", null);
		}
		EventBus.getDefault().post(cf);
	}

	/**
	 * Event posted on the EventBus when the follow label is tapped.
	 */
	public static class ChangeFollow {
		public int follow;
		public String uid;
	}
}
