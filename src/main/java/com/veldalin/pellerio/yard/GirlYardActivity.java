/*
 * Shows one user's garden page: a header with patrons, a horizontal strip of photo albums, a strip
 * of videos, a list of trend posts and a flower button. init reads "userId" and "grandId" from the
 * launching intent and requests API.OTHERYARD. parseJson receives every network response and
 * dispatches on its tag, first filling all sections from that one response, then handling flower,
 * like, delete, unlock and paging replies. The lists mData, allImages and allVideos are created
 * once in initData, handed to their adapters in initView, then only mutated in place and followed
 * by notifyDataSetChanged. When the inherited time value is nonzero, most navigation taps return
 * early and video taps skip the diamond check.
 */
package com.veldalin.pellerio.yard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.VideoPreviewActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.homepage.HomePageTrendAdapter;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.model.EachImage;
import com.veldalin.pellerio.model.Fans;
import com.veldalin.pellerio.model.Photo;
import com.veldalin.pellerio.model.Trend;
import com.veldalin.pellerio.model.UserInfos;
import com.veldalin.pellerio.model.UserInfosDao;
import com.veldalin.pellerio.model.UserObject;
import com.veldalin.pellerio.multimedia.YardVideoDetailActivity_;
import com.veldalin.pellerio.trend.TrendDetailActivity_;
import com.veldalin.pellerio.userinfo.SupportActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.veldalin.pellerio.view.HorizontalListView;
import com.veldalin.pellerio.view.StrokeView;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_girl_yard)
public class GirlYardActivity extends BackActivity implements
		FootUpdate.LoadMore, HomePageTrendAdapter.HomePageTrendCallBack,
		GirlYardVideoAdapter.GirlYardVideoCallBack,
		GirlYardAdapter.GirlYardImageCallBack {
	// 动态
	private ArrayList<Trend> mData;
	/**
	 * Built in initView over mData, so adds and removes on mData show up once notifyDataSetChanged
	 * is called.
	 */
	private HomePageTrendAdapter mAdapter;
	private LayoutInflater mInflater;
	/**
	 * Action sheet labels for a trend's menu; clickEachBtn treats index 1, the second entry, as
	 * delete.
	 */
	private String[] trendStr = { "操作", "删除" };
	@ViewById(R.id.lv_main)
	ListView listView;
	/**
	 * Set while a trend page request is in flight, so loadMore does not start a second request;
	 * the YARDTREND branch of parseJson clears it.
	 */
	private boolean isLoadMore;
	/**
	 * Set when a trend page comes back empty; after that loadMore sends nothing until a later page
	 * is non-empty.
	 */
	private boolean mNoMore;
	/**
	 * Width of one image in a three-column grid, passed on to the trend detail screen; computed in
	 * initData.
	 */
	private int mPxImageWidth;
	StrokeView yard;
	RelativeLayout bigPerson;
	TextView bigPersonText;
	CircleImageView manAvatar;
	TextView name;
	TextView showLevel;
	TextView closeNum;
	LinearLayout llShowAll;
	TextView seeAllPerson;
	@ViewById(R.id.bottom)
	LinearLayout bottom;
	@ViewById(R.id.vi_bottom_line)
	View bottomLine;
	@ViewById(R.id.tv_flower)
	TextView flower;
	@ViewById(R.id.tv_girl_msg)
	TextView sendMsg;
	View yardPhoto;
	TextView photo;
	HorizontalListView photoHLV;
	TextView showAllPhoto;
	private GirlYardAdapter photoAdapter;
	/**
	 * Backing list of photoAdapter; filled by showPhoto and by CREATEPHOTO pages, and read by
	 * position in the photo strip's item click.
	 */
	private List<Photo> allImages;
	/**
	 * In-flight and end-of-data flags for photo paging, used by loadMoreImage in the same way as
	 * isLoadMore and mNoMore.
	 */
	private boolean isLoadMoreImage;
	private boolean mNoMoreImage;
	View yardVideo;
	TextView video;
	HorizontalListView videoHLV;
	TextView showAllVideo;
	private GirlYardVideoAdapter videoAdapter;
	/**
	 * Backing list of videoAdapter; its EachImage items are updated in place when a video is
	 * unlocked.
	 */
	private List<EachImage> allVideos;
	private boolean isLoadMoreVideo;
	private boolean mNoMoreVideo;
	private Dialog loadingDialog;
	/**
	 * Every patron parsed from the garden response, in server order; showPatron reads avatars from
	 * it by the same index as the loop.
	 */
	private List<Fans> mYardPerson;
	StrokeView yardPost;
	private ImageLoadTool imageLoadTool;
	/**
	 * Owner of the garden being shown, taken from the intent; used in every request URL and
	 * compared with the logged-in uid to tell one's own garden from another's.
	 */
	private String userid;
	/**
	 * Filled from the garden response; needed by the flower requests and the patron list screen,
	 * so those actions depend on OTHERYARD having succeeded.
	 */
	private String gardenId;
	private UserObject user;
	/**
	 * Video collection id from "cinema_garden", used in unlock and video paging URLs.
	 */
	private String cinemaId;
	private boolean sowOrPick;// true 则收花，false 则种花
	/**
	 * True when the logged-in user is the level-1 patron of this garden; video taps then request
	 * the unlock directly without the diamond check.
	 */
	private boolean myIsTheBig = false;
	private String auctionId;
	/**
	 * Sentinel cursor meaning no trend page has been loaded yet; createUrl then asks for page 1
	 * instead of a since query.
	 */
	private String UPDATE_ALL = "$$";
	/**
	 * Paging cursor for trends: the post_id of the last trend in mData, sent as "since" for the
	 * next page.
	 */
	private String _id = UPDATE_ALL;
	/**
	 * Paging cursors holding the album_id of the last photo and the video_id of the last video,
	 * set by showPhoto/showVideo and by each non-empty page.
	 */
	private String _imageId;
	private String _videoId;
	@ViewById(R.id.rl_outside)
	RelativeLayout outside;
	/**
	 * Footer loader attached to listView in initData; it calls loadMore and is switched between
	 * loading, fail and dismissed by the YARDTREND branch.
	 */
	private FootUpdate mFootUpdate = new FootUpdate();
	/**
	 * Request code for the trend detail screen; onActivityResult matches on it to apply edits or
	 * deletions.
	 */
	static final int RESULT_EDIT_TREND = 102;

	/**
	 * While time is nonzero, leaving asks for confirmation first. Otherwise, if the flower button
	 * already reads has_get_flower, the caller gets RESULT_OK with pickAble=false so it can stop
	 * offering the pick there.
	 */
	@Override
	public void onBackPressed() {
		if (time != 0) {
			DialogUtil.showAlertDialog(this, null,
					getResources().getString(R.string.hint),
					getResources().getString(R.string.through_giveup),
					getResources().getString(R.string.cancel),
					getResources().getString(R.string.out),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							// giveThrough runs before finish so the inherited state is handed back
							// while the activity is still alive.
							giveThrough();
							finish();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
						}
					}, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					}, true);
		} else {
			if (flower
					.getText()
					.toString()
					.equals(getResources().getString(R.string.has_get_flower))) {
				Intent intent = new Intent();
				intent.putExtra("pickAble", false);
				setResult(RESULT_OK, intent);
			}
			// The result must be set before super.onBackPressed finishes the activity, or the
			// caller would not receive it.
			super.onBackPressed();
		}
	}

	/**
	 * Order matters here: findView adds the list header before initView sets the adapter, and
	 * initData creates the lists before initView hands them to the adapters. The loading dialog
	 * opened here is dismissed in the OTHERYARD branch of parseJson.
	 */
	@AfterViews
	protected void init() {
		// With a nonzero stored time, this activity registers with the task manager and shows the
		// inherited timeView over the page.
		if (AccountInfo.loadThroughTime() != 0) {
			ActivityTaskManager.getInstance().putActivity(
					this.getClass().getName(), this);
			addThrough();
			outside.addView(timeView);
		}
		isLoadMore = false;
		mNoMore = false;
		isLoadMoreImage = false;
		mNoMoreImage = false;
		isLoadMoreVideo = false;
		mNoMoreVideo = false;
		findView();
		initData();
		initView();
		loadingDialog = DialogUtil.getLoadingDialog(GirlYardActivity.this);
		DialogUtil.showLoadingDialog(loadingDialog);

		userid = getIntent().getStringExtra("userId");
		String grandId = getIntent().getStringExtra("grandId");
		// Both ids are needed to build the OTHERYARD URL; without them the page stays empty and
		// only a toast is shown.
		if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(grandId)) {
			setThroughUid(userid);
			// One's own garden, or any garden while time is nonzero, hides the bottom bar with the
			// flower and message buttons.
			if (userid.equals(AccountInfo.loadLastLoginUid(this))
					|| time != 0) {
				bottom.setVisibility(View.GONE);
				bottomLine.setVisibility(View.GONE);
				getSupportActionBar().setTitle(
						getResources().getString(R.string.my_yard));
			} else {
				// A stored sex value of 0 hides only the flower button; the message button stays.
				if (Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 0) {
					flower.setVisibility(View.GONE);
				}
				String nickName = getIntent().getStringExtra("nickname");
				if (!TextUtils.isEmpty(nickName)) {
					getSupportActionBar().setTitle(
							nickName
									+ getResources().getString(
											R.string.other_yard));
				}
			}
			// The title set here from the intent's nickname is replaced by the server's nickname
			// once OTHERYARD succeeds.
			String url = String.format(API.OTHERYARD, userid, grandId);
			getNetwork(url, API.OTHERYARD);

			// Guide for visiting someone else's garden; the flag is cleared before the dialog is
			// shown, so it appears at most once.
			if (CommonSharedPreference.getGuideGarden()
					&& time == 0
					&& !userid.equals(AccountInfo.loadLastLoginUid(this))) {
				CommonSharedPreference.setGuideGarden(false);
				View contentView = LayoutInflater.from(this).inflate(
						R.layout.guide_dialog_garden, null);
				ImageView btn_dismiss = (ImageView) contentView
						.findViewById(R.id.btn_dismiss);
				final Dialog dialog = new Dialog(this, R.style.dialog);
				dialog.setContentView(contentView);
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				// Anchors the guide dialog to the bottom of the screen.
				params.gravity = Gravity.BOTTOM;
				dialog.getWindow().setAttributes(params);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				btn_dismiss.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
			}
		} else {
			showBottomToast(getResources().getString(
					R.string.network_not_available));
		}

	}

	/**
	 * Inflates the list header that holds the patron area, the photo and video strips and the
	 * posts title, and looks up its child views. It must run before listView.setAdapter, because
	 * header views are added to a ListView before its adapter is set.
	 */
	private void findView() {
		View headView = LayoutInflater.from(this).inflate(
				R.layout.item_girl_yard_head, null, false);
		listView.addHeaderView(headView);
		bigPerson = (RelativeLayout) headView
				.findViewById(R.id.rl_show_yard_num);
		bigPersonText = (TextView) headView.findViewById(R.id.tv_yard_title1);
		yard = (StrokeView) headView.findViewById(R.id.sv_girl_yard_person);
		name = (TextView) headView.findViewById(R.id.tv_value_man_nickname);
		showLevel = (TextView) headView.findViewById(R.id.tv_person_level);
		manAvatar = (CircleImageView) headView.findViewById(R.id.civ_value_man);
		closeNum = (TextView) headView.findViewById(R.id.tv_value_man_close);
		llShowAll = (LinearLayout) headView.findViewById(R.id.ll_show_all_man);
		seeAllPerson = (TextView) headView.findViewById(R.id.tv_show_all_patron);
		seeAllPerson.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// onceClick returning true drops repeated taps; the same guard and the time check
				// recur in the other click handlers.
				if (BaseActivity.onceClick())
					return;
				if (time != 0)
					return;
				Intent intent = new Intent(GirlYardActivity.this,
						SupportActivity_.class);
				// Type 7 asks SupportActivity_ for the full patron list of this garden.
				intent.putExtra("type", 7);
				intent.putExtra("grandId", gardenId);
				intent.putExtra("userId", userid);
				startActivity(intent);
			}
		});
		yardPhoto = headView.findViewById(R.id.in_yard_photo);
		yardVideo = headView.findViewById(R.id.in_yard_video);
		yardPost = (StrokeView) headView.findViewById(R.id.sv_yard_post);
	}

	/**
	 * Wires both horizontal strips to their adapters and click handlers. The photo and video
	 * headers reuse one layout, so each is found through its own include root and given a 112dp
	 * height.
	 */
	private void initView() {
		mInflater = LayoutInflater.from(GirlYardActivity.this);
		mAdapter = new HomePageTrendAdapter(this, mData, mOnClickTrendItem, this);
		mAdapter.setmHomePageTrendCallBack(this);
		listView.setAdapter(mAdapter);
		listView.setFocusable(false);

		photo = (TextView) yardPhoto.findViewById(R.id.tv_video_tit);
		photo.setText(getResources().getString(R.string.yard_photo));
		photoHLV = (HorizontalListView) yardPhoto
				.findViewById(R.id.horizontalListView);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoHLV
				.getLayoutParams();
		lp.height = Helper.dpToPx(112);
		photoHLV.setLayoutParams(lp);
		showAllPhoto = (TextView) yardPhoto
				.findViewById(R.id.tv_person_home_show);
		photoAdapter = new GirlYardAdapter(this, this, allImages);
		photoHLV.setAdapter(photoAdapter);
		photoHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Photo taps open the album detail as type 4, passing album id, price and title of
				// the tapped item.
				Intent intent = new Intent(GirlYardActivity.this,
						YardVideoDetailActivity_.class);
				intent.putExtra("type", 4);
				intent.putExtra("albums", allImages.get(position).album_id);
				intent.putExtra("userId", userid);
				intent.putExtra("allMoney", allImages.get(position).price);
				intent.putExtra("title", allImages.get(position).name);
				startActivity(intent);
			}
		});
		showAllPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (BaseActivity.onceClick())
					return;
				if (time != 0)
					return;
				Intent intent = new Intent(GirlYardActivity.this,
						YardPhotoVideoActivity_.class);
				// Type 17 opens the full photo list and type 39 below the full video list. user is
				// set only by a successful OTHERYARD response, so these taps rely on it having
				// arrived.
				intent.putExtra("type", 17);
				intent.putExtra("userId", user.user_id);
				startActivity(intent);
			}
		});

		video = (TextView) yardVideo.findViewById(R.id.tv_video_tit);
		video.setText(getResources().getString(R.string.yard_video));
		videoHLV = (HorizontalListView) yardVideo
				.findViewById(R.id.horizontalListView);
		RelativeLayout.LayoutParams lpVideo = (RelativeLayout.LayoutParams) videoHLV
				.getLayoutParams();
		lpVideo.height = Helper.dpToPx(112);
		videoHLV.setLayoutParams(lpVideo);
		showAllVideo = (TextView) yardVideo
				.findViewById(R.id.tv_person_home_show);
		videoAdapter = new GirlYardVideoAdapter(this, this, allVideos);
		videoHLV.setAdapter(videoAdapter);
		videoHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped item is passed as the request's data so the UNLOCKEACHVIDEO reply can
				// update that same EachImage object.
				EachImage each = allVideos.get(position);
				if (time != 0 || myIsTheBig) {
					postNetwork(String.format(API.UNLOCKEACHVIDEO, userid,
									cinemaId, each.video_id),
							(Map) null, API.UNLOCKEACHVIDEO,
							each);
				} else {
					// Example: with 50 diamonds stored and a price of 80, 50 - 80 < 0, so the
					// buy-diamonds dialog opens instead of the unlock request.
					int diamon = Integer.valueOf(AccountInfo
							.loadLastLoginDiamond(null));
					if (!each.unlocked) {// 没解锁
						if (diamon - each.price < 0) {
							setNoDia();
						} else {
							postNetwork(String.format(API.UNLOCKEACHVIDEO,
											userid, cinemaId, each.video_id),
									(Map) null,
									API.UNLOCKEACHVIDEO, each);
						}
					} else {
						// An already unlocked video plays straight from its stored URL without
						// another request.
						String url = allVideos.get(position).video_url;
						Intent intent = new Intent(GirlYardActivity.this,
								VideoPreviewActivity.class);
						intent.putExtra("path", url);
						startActivity(intent);
					}
				}
			}
		});
		showAllVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (BaseActivity.onceClick())
					return;
				if (time != 0)
					return;
				Intent intent = new Intent(GirlYardActivity.this,
						YardPhotoVideoActivity_.class);
				intent.putExtra("type", 39);
				intent.putExtra("userId", user.user_id);
				intent.putExtra("cinemaId", cinemaId);
				intent.putExtra("myIsTheBig", myIsTheBig);
				startActivity(intent);
			}
		});
	}

	/**
	 * Creates the four lists before initView hands them to adapters, and attaches the footer
	 * loader to listView.
	 */
	private void initData() {
		mData = new ArrayList<>();
		allImages = new ArrayList<>();
		allVideos = new ArrayList<>();
		mYardPerson = new ArrayList<>();

		imageLoadTool = new ImageLoadTool();
		int pxPadding = getResources().getDimensionPixelSize(R.dimen.margin_left);
		// Example: a width of 1080 px with a 30 px margin gives (1080 - 120) / 3 = 320 px per
		// image.
		mPxImageWidth = (BaseApplication.sWidthPix - 4 * pxPadding) / 3;
		mInflater = LayoutInflater.from(this);
		mFootUpdate.init(listView, mInflater, this);
	}

	/**
	 * Single entry point for every response; tag is the request's tag and data is the object
	 * passed along with postNetwork or deleteNetwork.
	 */
	@Override
	public void parseJson(int code, JSONObject response, String tag, Object data)
			throws JSONException {
		super.parseJson(code, response, tag, data);

		if (tag.equals(API.OTHERYARD)) {// 他人花园
			DialogUtil.dismissLoadingDialog(loadingDialog);
			if (code == 0) {
				// cinema_garden is read through optJSONObject several times; its video_list,
				// videos count and cinema_id feed the video strip, its title and later unlock and
				// paging URLs.
				JSONObject obj = response.getJSONObject("data");

				JSONObject userObj = obj.getJSONObject("user");
				JSONArray cinemaList = obj.optJSONObject("cinema_garden").getJSONArray("video_list");
				JSONArray albumList = obj.getJSONArray("album_list");
				JSONObject gardenObj = obj.getJSONObject("garden");
				JSONArray postList = obj.getJSONArray("post_list");
				JSONArray patronList = obj.getJSONArray("patron_list");
				JSONObject flowerInfo = obj.optJSONObject("flower_info");

				gardenId = gardenObj.getString("garden_id");
				showAllPhoto.setText("查看全部(" + gardenObj.optString("albums")
						+ ")");
				showAllVideo.setText("查看全部("
						+ obj.optJSONObject("cinema_garden").optString(
								"videos") + ")");
				cinemaId = obj.optJSONObject("cinema_garden").optString(
						"cinema_id");
				user = new UserObject(userObj);
				// The bottom bar is shown again only for another user's garden while time is zero,
				// matching the rule in init.
				if (!userid.equals(AccountInfo.loadLastLoginUid(this))
						&& time == 0) {
					bottom.setVisibility(View.VISIBLE);
					bottomLine.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(user.nickname))
						getSupportActionBar().setTitle(
								user.nickname
										+ getResources().getString(
												R.string.other_yard));
				}
				// Patrons come first so myIsTheBig is settled before any video tap. Then videos,
				// photos and posts, all parsed from this one response, and finally the flower
				// button state.
				showPatron(patronList);
				showVideo(cinemaList);
				showPhoto(albumList);
				showPosts(postList, userObj);
				showCanFlower(flowerInfo);
			} else {
				showErrorMsg(code, response);
				hideProgressDialog();
			}
		} else if (tag.equals(API.SENDFLOWER)) {// 送花
			hideProgressDialog();
			if (code == 0) {
				JSONObject object = response.optJSONObject("data");
				JSONArray array = object.optJSONArray("flower_list");
			} else {
				showErrorMsg(code, response);
			}
		} else if (tag.equals(API.GROWFLOWERS)) {// 种花
			// A sown flower can't be sown again here, so the button is disabled and greyed. Code
			// 429 only shows a toast.
			if (code == 0) {
				showBottomToast(getResources()
						.getString(R.string.send_flower));
				flower.setText(getResources().getString(
						R.string.has_send_flower));
				flower.setClickable(false);
				flower.setTextColor(getResources().getColor(R.color.secondaryTextColor));
			} else if (code == 429) {
				showBottomToast("道具不足");
			} else {
				showErrorMsg(code, response);
			}
		} else if (tag.equals(API.PICKFLOWERS)) {// 摘花
			if (code == 0) {
				JSONObject da = response.optJSONObject("data");
				// The gained count is added to the stored flower total, for example stored "10"
				// plus add_count 3 saves "13".
				if (da.has("add_count")) {
					showBottomToast("恭喜您收了"
							+ da.optString("add_count") + "朵花，欢饮您明天再来");
					AccountInfo.saveLastLoginFlowers(
							this,
							(Integer.valueOf(AccountInfo
									.loadLastLoginFlowers(this)) + da
									.optInt("add_count")) + "");
				}
				// This text is what onBackPressed compares to decide whether to send
				// pickAble=false back.
				flower.setText(getResources().getString(
						R.string.has_get_flower));
				flower.setClickable(false);
				flower.setBackground(getResources().getDrawable(R.drawable.gray_list_item_selector));
				flower.setTextColor(getResources().getColor(R.color.my_yard));
			} else {
				showErrorMsg(code, response);
			}
		} else if (tag.equals(API.YARDTREND)) {// 花园动态
			if (code == 0) {
				JSONObject dataObject = response.getJSONObject("data");
				if (dataObject.has("post_list")) {
					JSONArray jsonArray = dataObject.optJSONArray("post_list");
					int length = jsonArray.length();
					// Posts without a "user" get the page owner's UserObject so Trend can build
					// its author from it.
					for (int i = 0; i < length; i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						if (!obj.has("user")) {
							obj.put("user", user);
						}
						Trend item = new Trend(obj);
						mData.add(item);
					}
					// An empty page marks the end; otherwise the cursor moves to the last post now
					// in mData.
					if (length == 0) {
						mNoMore = true;
					} else {
						mNoMore = false;
						_id = mData.get(mData.size() - 1).post_id;
					}
					// For a footer-triggered page, the footer is dismissed at the end or set back
					// to loading so another page can be requested.
					if (isLoadMore) {
						isLoadMore = false;
						if (mNoMore) {
							mFootUpdate.dismiss();
							if (allImages.size() > 19) {
								showBottomToast("没有更多数据了");
							}
						} else {
							mFootUpdate.showLoading();
							mAdapter.notifyDataSetChanged();
						}
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// On failure the footer shows a retry state if trends are already listed,
				// otherwise it is removed.
				if (mData.size() > 0) {
					mFootUpdate.showFail();
				} else {
					mFootUpdate.dismiss();
				}
				showErrorMsg(code, response);
			}
		} else if (tag.equals(API.DELETETREND)) {// 删除动态
			if (code == 0) {// 删除成功
				showBottomToast(getResources().getString(R.string.del_success));
			} else {
				showErrorMsg(code, response);
			}
		} else if (tag.equals(API.UNLOCKEACHVIDEO)) {
			// The same EachImage that was tapped. Marking it unlocked and storing its URL lets a
			// later tap play it without another request.
			EachImage each = (EachImage) data;
			if (code == 0) {
				JSONObject da = response.optJSONObject("data");
				JSONObject wealth = da.optJSONObject("wealth_attr");
				// The server's remaining diamond count replaces the stored one, which the next
				// unlock check reads.
				AccountInfo.saveLastLoginDiamond(this, wealth.optString("diamond"));
				each.unlocked = true;
				String url = da.optString("video_url");
				each.video_url = url;
				videoAdapter.notifyDataSetChanged();
				Intent intent = new Intent(this, VideoPreviewActivity.class);
				intent.putExtra("path", url);
				startActivity(intent);
				MobclickAgent.onEvent(this, "unlock_single_photo");
			} else {
				showErrorMsg(code, response);
			}
		} else if (tag.equals(API.CREATEPHOTO)) {// 相册
			DialogUtil.dismissLoadingDialog(loadingDialog);
			if (code == 0) {
				JSONObject da = response.getJSONObject("data");
				JSONArray array = da.getJSONArray("album_list");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject eachJson = array.getJSONObject(i);
					Photo each = new Photo(eachJson);
					allImages.add(each);
				}
				// Same cursor rule as trends. When an appended page is empty the adapter is not
				// notified, since the list is unchanged.
				if (length == 0) {
					mNoMoreImage = true;
				} else {
					mNoMoreImage = false;
					_imageId = allImages.get(allImages.size() - 1).album_id;
				}
				if (isLoadMoreImage) {
					isLoadMoreImage = false;
					if (!mNoMoreImage) {
						photoAdapter.notifyDataSetChanged();
					}
				} else {
					photoAdapter.notifyDataSetChanged();
				}
			} else {
				showErrorMsg(code, response);
			}
		} else if (tag.equals(API.MYPUBLICVIDEO)) {// 视频
			if (code == 0) {
				JSONObject da = response.optJSONObject("data");
				JSONArray array = da.optJSONArray("video_list");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject eachJson = array.optJSONObject(i);
					EachImage each = new EachImage(eachJson);
					allVideos.add(each);
				}
				if (length == 0) {
					mNoMoreVideo = true;
				} else {
					mNoMoreVideo = false;
					_videoId = allVideos.get(allVideos.size() - 1).video_id;
				}
				if (isLoadMoreVideo) {
					isLoadMoreVideo = false;
					if (!mNoMoreVideo) {
						videoAdapter.notifyDataSetChanged();
					}
				} else {
					videoAdapter.notifyDataSetChanged();
				}
			} else {
				showErrorMsg(code, response);
			}
		}
	}

	/**
	 * Builds the patron row and the top-patron card. Each patron goes into mYardPerson, but only
	 * the first showImage get an avatar view. A patron with patron_level 1 fills the card; if
	 * several have it, the last one wins. With no patrons nothing here changes visibility.
	 */
	private void showPatron(JSONArray patronList) {
		int length = patronList.length();
		int showImage;
		boolean hasBigPerson = false;
		if (length == 0) {
		} else {
			yard.setVisibility(View.VISIBLE);
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int circleDiameter = Helper.dpToPx(34);
			// Each avatar takes 34 + 12 = 46 dp with its right margin. For example, with 1080 px
			// width, 20 dp = 60 px and 46 dp = 138 px, (1080 - 60) / 138 gives 7 avatars.
			showImage = (screenWidth - Helper.dpToPx(20)) / Helper.dpToPx(46);
			for (int i = 0; i < length; i++) {
				JSONObject each = patronList.optJSONObject(i);
				Fans fans = new Fans(each.optJSONObject("user"));
				fans.patronLevel = each.optJSONObject("patron").optInt(
						"patron_level");
				fans.close = each.optString("intimate");
				mYardPerson.add(fans);

				if (i < showImage) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							circleDiameter, circleDiameter);
					lp.rightMargin = Helper.dpToPx(12);
					CircleImageView civ = new CircleImageView(this);
					civ.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (BaseActivity.onceClick())
								return;
							if (time != 0)
								return;
							Intent intent = new Intent(GirlYardActivity.this,
									HomePageActivity_.class);
							intent.putExtra("userId", (String) view.getTag());
							startActivity(intent);
						}
					});
					imageLoadTool.loadImage(civ,
							mYardPerson.get(i).avatar, null);
					// The tag carries the user id into the shared click handler, which opens that
					// user's home page.
					civ.setTag(fans.userId);
					civ.setLayoutParams(lp);
					civ.setBorderColor(getResources().getColor(R.color.blue_level));
					civ.setBorderWidth(Helper.dpToPx(1));
					llShowAll.addView(civ);
				}
				if (fans.patronLevel == 1) {
					hasBigPerson = true;
					imageLoadTool.loadImage(manAvatar,
							fans.avatar, null);
					manAvatar.setTag(fans.userId);
					if (fans.userId.equals(AccountInfo.loadLastLoginUid(this))) {
						myIsTheBig = true;
					}
					manAvatar.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (BaseActivity.onceClick())
								return;
							if (time != 0)
								return;
							Intent intent = new Intent(GirlYardActivity.this,
									HomePageActivity_.class);
							intent.putExtra("userId", (String) view.getTag());
							startActivity(intent);
						}
					});
					name.setText(fans.name);
					showLevel.setText("Lv." + fans.level);
					closeNum.setText("亲密度:" + fans.close);
				}
			}
			// With no level-1 patron the card and its title are hidden.
			if (!hasBigPerson) {
				bigPerson.setVisibility(View.GONE);
				bigPersonText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Appends the first video page from the garden response, shows the strip and leaves _videoId
	 * on the last video for loadMoreVideo.
	 */
	private void showVideo(JSONArray cinemaList) {
		int length = cinemaList.length();
		if (length == 0) {

		} else {
			yardVideo.setVisibility(View.VISIBLE);
			for (int i = 0; i < length; i++) {
				EachImage each = new EachImage(cinemaList.optJSONObject(i));
				allVideos.add(each);
				if (i == length - 1) {
					_videoId = each.video_id;
				}
			}
			videoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same as showVideo for albums, leaving _imageId on the last album.
	 */
	private void showPhoto(JSONArray albumList) {
		int length = albumList.length();
		if (length == 0) {

		} else {
			yardPhoto.setVisibility(View.VISIBLE);
			for (int i = 0; i < length; i++) {
				Photo each = new Photo(albumList.optJSONObject(i));
				allImages.add(each);
				if (i == length - 1) {
					_imageId = each.album_id;
				}
			}
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Puts the garden owner's user JSON into every post before building its Trend, then sets the
	 * trend cursor _id to the last post.
	 */
	private void showPosts(JSONArray postList, JSONObject userObj) {
		int length = postList.length();
		if (length == 0) {

		} else {
			yardPost.setVisibility(View.VISIBLE);
			for (int i = 0; i < length; i++) {
				JSONObject object = postList.optJSONObject(i);
				try {
					object.put("user", userObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Trend item = new Trend(postList.optJSONObject(i));
				mData.add(item);
			}
			_id = mData.get(mData.size() - 1).post_id;
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Position 0 is the header added in findView, so list position p maps to mData index p - 1;
	 * for example position 3 opens mData.get(2).
	 */
	@ItemClick(R.id.lv_main)
	public void onItemClick(int position) {
		if (position != 0) {
			if (time != 0)
				return;
			Trend data = mData.get(position - 1);
			TrendDetailActivity_.intent(this).mTrendObject(data)
					.mPxImageWidth(mPxImageWidth).mType(2).startForResult(RESULT_EDIT_TREND);
		}
	}

	/**
	 * The detail screen replies with TYPE 2 and the edited Trend in "DATA", which replaces the
	 * item with the same post_id at its index, or TYPE 3 with a post_id in "ID", which removes
	 * that item. Only the first match is handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_EDIT_TREND
				&& (resultCode == RESULT_OK || data != null)) {
			int type = data.getIntExtra("TYPE", 0);
			if (type == 2) {
				Trend trend = (Trend) data.getSerializableExtra("DATA");
				for (int i = 0; i < mData.size(); i++) {
					Trend item = mData.get(i);
					if (item.post_id.equals(trend.post_id)) {
						mData.remove(i);
						mData.add(i, trend);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			} else if (type == 3) {
				String trendId = data.getStringExtra("ID");
				for (int i = 0; i < mData.size(); i++) {
					Trend item = mData.get(i);
					if (item.post_id.equals(trendId)) {
						mData.remove(i);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	/**
	 * Chooses the flower button state from flower_info. Picked greys it out. Sowed and pick_able
	 * switches it to picking. Sowed alone greys it. Sow_able switches it to sowing. Otherwise
	 * sow_code is stored in the button's tag, and click uses it to show a reason dialog instead of
	 * sending a request.
	 */
	private void showCanFlower(JSONObject obj) {
		if (obj.optBoolean("picked")) {// 收过花
			flower.setText(getResources().getString(R.string.has_get_flower));
			flower.setClickable(false);
			flower.setBackground(getResources().getDrawable(R.drawable.gray_list_item_selector));
		} else {// 没收过花
			if (obj.optBoolean("sowed")) {// 送过花
				if (obj.optBoolean("pick_able")) {
					// sowOrPick decides which request click sends: true picks, false sows.
					sowOrPick = true;
					flower.setBackground(getResources().getDrawable(R.drawable.pink_list_item_selector));
					flower.setText(getResources()
							.getString(R.string.shou_flower));
				} else {
					flower.setText(getResources().getString(
							R.string.has_send_flower));
					flower.setClickable(false);
					flower.setBackground(getResources().getDrawable(R.drawable.gray_list_item_selector));
				}
			} else {
				if (obj.optBoolean("sow_able")) {
					sowOrPick = false;
					flower.setBackground(getResources().getDrawable(R.drawable.pink_list_item_selector));
					flower.setText(getResources()
							.getString(R.string.zhong_flower));
				} else {
					flower.setText(getResources()
							.getString(R.string.zhong_flower));
					flower.setTag(obj.optString("sow_code"));
					flower.setBackground(getResources().getDrawable(R.drawable.pink_list_item_selector));
				}
			}
		}
	}

	/**
	 * tv_person_home_show appears in the list, but its switch has no case for it.
	 */
	@Click({ R.id.tv_flower, R.id.tv_girl_msg, R.id.tv_person_home_show })
	public void click(View view) {
		if (BaseActivity.onceClick())
			return;
		switch (view.getId()) {
		case R.id.tv_flower:
			// Only the tags "429", "455" and "471" open a dialog; any other tag does nothing.
			if (view.getTag() != null) {// 不能种花，标签为错误码
				if (view.getTag().equals("429")) {// 道具不足
					DialogUtil.showAlertDialog(
							GirlYardActivity.this,
							null,
							getResources().getString(R.string.hint),
							getResources().getString(R.string.no_flower_sow),
							getResources().getString(R.string.cancel),
							getResources().getString(R.string.to_buy),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int i) {
									MallAct_.intent(GirlYardActivity.this).start();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int i) {
								}
							}, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							}, true);
				} else if (view.getTag().equals("455")) {// 不能种花
					DialogUtil.showConfirmDialog(
							GirlYardActivity.this,
							null,
							getResources().getString(R.string.hint),
							getResources().getString(R.string.cant_flower),
							getResources().getString(R.string.sure),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int i) {
								}
							}, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							}, true);
				} else if (view.getTag().equals("471")) {// 等级不足
					DialogUtil
							.showConfirmDialog(
									GirlYardActivity.this,
									null,
									getResources().getString(R.string.hint),
									getResources().getString(
											R.string.cant_flower_level),
									getResources().getString(R.string.sure),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int i) {
										}
									},
									new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(
												DialogInterface dialog) {
										}
									}, true);
				}
			} else {
				// No tag means the button is active; sowOrPick set in showCanFlower chooses
				// between pick and sow.
				if (sowOrPick) {
					postNetwork(String.format(API.PICKFLOWERS, userid,
							gardenId), (Map) null,
							API.PICKFLOWERS);
				} else {
					postNetwork(String.format(API.GROWFLOWERS, userid,
							gardenId), (Map) null,
							API.GROWFLOWERS);
				}
			}
			break;
		case R.id.tv_girl_msg:
			// The chat partner's name and avatar are saved locally before the private chat opens.
			// This relies on user from the OTHERYARD response.
			UserInfos infos = new UserInfos();
			infos.setUsername(user.nickname);
			infos.setPortrait(user.avatar);
			infos.setUserid(user.user_id);
			new UserInfosDao(this).addUserInfo(infos);
			RongIM.getInstance().startPrivateChat(GirlYardActivity.this,
					userid, user.nickname);
			break;
		default:
			break;
		}
	}

	/**
	 * Click handler given to the trend adapter; the tapped view's tag carries the Trend, which
	 * opens its detail with the same request code as list item taps.
	 */
	View.OnClickListener mOnClickTrendItem = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (time != 0)
				return;
			Trend data = (Trend) v.getTag();
			TrendDetailActivity_.intent(GirlYardActivity.this).mTrendObject(data)
					.mPxImageWidth(mPxImageWidth).mType(2).startForResult(RESULT_EDIT_TREND);

		}
	};

	/**
	 * Callback from the trend adapter with the tapped post's index in mData. Type 103 toggles a
	 * like, using tag suffix "D" for unlike and "P" for like with the Trend passed as data. Type
	 * 104 opens the action menu.
	 */
	@Override
	public void clickEachBtn(final int position, int type) {
		if (BaseActivity.onceClick())
			return;
		final Trend data = mData.get(position);
		switch (type) {
		case 103:// 点赞
			if (data.liked == 1) {// 取消点赞
				String url = String.format(API.LIKETREND, data.author_id,
						data.post_id);
				deleteNetwork(url, null, null, API.LIKETREND + "D", data);
			} else {// 点赞
				String url = String.format(API.LIKETREND, data.author_id,
						data.post_id);
				putNetwork(url, null, API.LIKETREND + "P", data);
			}
			break;
		case 104:
			CommonActionSheet.showActionSheet(this, trendStr,
					new ActionSheet.ActionSheetListener() {
						@Override
						public void onDismiss(ActionSheet actionSheet,
								boolean isCancel) {
						}

						@Override
						public void onOtherButtonClick(
								ActionSheet actionSheet, int index) {
							if (index == 1) {
								// The post is removed from the list before the delete request is
								// sent; the DELETETREND reply only shows a toast.
								mData.remove(position);
								String url = String.format(API.DELETETREND,
										AccountInfo
												.loadLastLoginUid(GirlYardActivity.this),
										data.post_id);
								deleteNetwork(url, null, null,
										API.DELETETREND, null);
								mAdapter.notifyDataSetChanged();
							}
						}
					});
			break;
		}
	}

	/**
	 * Called by the footer loader; it sends nothing while a page is loading or after an empty
	 * page.
	 */
	@Override
	public void loadMore() {
		if (!(isLoadMore || mNoMore)) {
			isLoadMore = true;
			getNetwork(createUrl(), API.YARDTREND);
		}
	}

	/**
	 * Photo and video paging use their own flags and cursors, so they can run alongside trend
	 * paging.
	 */
	@Override
	public void loadMoreImage() {
		if (!(isLoadMoreImage || mNoMoreImage)) {
			isLoadMoreImage = true;
			String url = String.format(API.CREATEPHOTO, userid);
			getNetwork(createUrl(url, _imageId), API.CREATEPHOTO);
		}
	}

	@Override
	public void loadMoreVideo() {
		if (!(isLoadMoreVideo || mNoMoreVideo)) {
			isLoadMoreVideo = true;
			String url = String.format(API.MYPUBLICVIDEO, userid, cinemaId);
			getNetwork(createUrl(url, _videoId), API.MYPUBLICVIDEO);
		}
	}

	/**
	 * Example: before any trend has loaded, _id is still "$$", so page=1 is requested; once _id is
	 * "p42", since=p42 is appended.
	 */
	private String createUrl() {
		return _id.equals(UPDATE_ALL) ? String.format(API.YARDTREND
				+ "?page=1", userid) : String.format(API.YARDTREND
				+ "?since=%s", userid, _id);
	}

	/**
	 * Appends the since cursor to an already formatted URL.
	 */
	private String createUrl(String url, String tid) {
		return String.format(url + "?since=%s", tid);
	}

	private void setNoDia() {
		DialogUtil.showAlertDialog(this, null,
				getResources().getString(R.string.hint),
				getResources().getString(R.string.no_diamoned),
				getResources().getString(R.string.cancel),
				getResources().getString(R.string.to_buy),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						MallAct_.intent(GirlYardActivity.this).start();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
					}
				}, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				}, true);
	}

	/**
	 * After the inherited handling, this screen is closed as well.
	 */
	@Override
	public void finishThroughTime() {
		super.finishThroughTime();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking needs onResume and onPause paired in every activity for session
		// counts.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
