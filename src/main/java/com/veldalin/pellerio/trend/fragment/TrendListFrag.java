/*
 * Shows a paged list of posts in an Android fragment and handles likes, follows, deletes, and new
 * image or video posts from this list. initTrendList builds the adapter and footer and requests
 * the first page. parseJson receives every network reply and tells them apart by the tag passed
 * with each request. The _id cursor links createUrl and parseJson: it chooses between a first-page
 * request and a "since" request, and a first-page reply clears the list. Results from the detail,
 * add and picker screens come back through onActivityResult and change mData in place, and the
 * adapter redraws from that list.
 */
package com.veldalin.pellerio.trend.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.RefreshBaseFragment;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.common.photopick.PhotoPickActivity;
import com.veldalin.pellerio.crowdfunding.CrowdfundingDetailActivity_;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Trend;
import com.veldalin.pellerio.trend.TrendAdapter;
import com.veldalin.pellerio.trend.TrendAddActivity_;
import com.veldalin.pellerio.trend.TrendDetailActivity_;
import com.veldalin.pellerio.trend.TrendVideoAddActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_trend_list)
public class TrendListFrag extends RefreshBaseFragment implements FootUpdate.LoadMore, TrendAdapter.TrendCallBack {
	/**
	 * Footer that shows loading or failure; loadMore is called back through it when the list
	 * reaches the bottom.
	 */
	protected FootUpdate mFootUpdate = new FootUpdate();
	ArrayList<Trend> mData = new ArrayList<Trend>();
	private TrendAdapter mAdapter;
	@ViewById
	ListView listView;
	@ViewById
	View blankLayout;
	/**
	 * Paging cursor: "$$" means the next request is for page one, and any other value is the
	 * post_id of the last loaded post.
	 */
	String _id = "$$";
	/**
	 * Set by loadMore so that parseJson can tell a next-page reply from a first or refresh reply;
	 * it also blocks repeated loadMore calls while a request is out.
	 */
	private boolean isLoading;
	boolean mNoMore = false;
	/**
	 * These three fields hold the layout listener's state: the pending scroll amount, the last
	 * measured list height, and a 0/1 step flag.
	 */
	int needScrollY = 0;
	int oldListHigh = 0;
	int cal1 = 0;
	/**
	 * Options for the action sheet in clickEachBtn; choosing index 1 deletes the post.
	 */
	private String[] trend = {"操作", "删除"};
	private Activity activity;
	@ViewById(R.id.iv_no_data)
	ImageView noData;
	private Dialog loadingDialog;
	private int mPxImageWidth;
	private ImageLoadTool imageLoadTool;
	/**
	 * Photos picked for a new post; it is cleared in onResume and after TrendAddActivity_ is
	 * launched, so at most 9 of them are offered back to the picker.
	 */
	private ArrayList<NewPublishCrowdfundingFirstActivity.PhotoDataSerializable> photoDatas = new ArrayList<
			NewPublishCrowdfundingFirstActivity.PhotoDataSerializable>();
	PhotoOperate photoOperate;

    static final String TAG = TrendListFrag.class.getSimpleName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Falls back to getActivity() when the callback receives null, so later inflation and
		// intents have a context.
		if (null == activity) {
			this.activity = getActivity();
		} else {
			this.activity = activity;
		}
	}

	@AfterViews
	protected void initTrendList() {
		photoOperate = new PhotoOperate(activity);
		initRefreshLayout();
		initImageWidth();
		loadingDialog = DialogUtil.getLoadingDialog(activity);
		DialogUtil.showLoadingDialog(loadingDialog);
		imageLoadTool = new ImageLoadTool();
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoadTool.imageLoader, false, true));
		// Shows the refresh spinner only when posts survive from an earlier view creation.
		if (!mData.isEmpty()) {
			setRefreshing(true);
		}
		mAdapter = new TrendAdapter(activity, mData, mOnClickTrendItem, this);
		mAdapter.setmTrendCallBack(this);
		mFootUpdate.init(listView, LayoutInflater.from(activity), this);
		listView.setAdapter(mAdapter);
		getNetwork(createUrl(), API.SQUARE_POSTS);
		final ViewTreeObserver vto = listView.getViewTreeObserver();
		// When the list gets shorter, the first shrink only adds to needScrollY, and each later
		// shrink scrolls by the stored amount plus the new difference. Example: heights 1000 then
		// 700 store 300; 700 then 500 scroll by 300+200=500 and reset needScrollY to 0. cal1 stays
		// 1 after that.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int listHeight = listView.getHeight();
				// 列表高度变小时，用smoothScrollBy滚动listView补偿高度差
				if (oldListHigh > listHeight) {
					if (cal1 == 0) {
						cal1 = 1;
						needScrollY = needScrollY + oldListHigh - listHeight;
					} else if (cal1 == 1) {
						int scrollResult = needScrollY + oldListHigh - listHeight;
						listView.smoothScrollBy(scrollResult, 1);
						needScrollY = 0;
					}
					oldListHigh = listHeight;
				}
			}
		});
	}

	private void initImageWidth() {
		// Splits the screen width, less 48dp, into three image columns: with 1080px and
		// dpToPx(48)=144, each is (1080-144)/3=312px.
		mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(48)) / 3;
	}

	private void initHeader() {
		View v = activity.getLayoutInflater().inflate(R.layout.live_video_entrance, null, false);
		RelativeLayout live_video = (RelativeLayout) v.findViewById(R.id.live_video);
		live_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		listView.addHeaderView(v);
	}

	@Override
	public void parseJson(int status, JSONObject json, String url, Object obj) throws JSONException {
		// Every reply dismisses the loading dialog first, whatever its tag or status.
		DialogUtil.dismissLoadingDialog(loadingDialog);
		if (url.equals(API.SQUARE_POSTS)) {
			setRefreshing(false);
			if (status == 0) {
				// A cursor still at "$$" means this reply is page one, so it replaces the old
				// posts instead of being appended.
				if (_id.equals("$$")) {
					mData.clear();
				}
				JSONObject dataObject = json.getJSONObject("data");
				if (dataObject.has("post_list")) {
					JSONArray jsonArray = dataObject.optJSONArray("post_list");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject obj1 = jsonArray.getJSONObject(i);
						if (!obj1.has("user")) {
							// A post without a "user" object gets the stored account put into it
							// before Trend is built, so trend.user is filled for the follow code.
							obj1.put("user", AccountInfo.loadAccount(activity));
						}
						Trend item = new Trend(jsonArray.getJSONObject(i));
						mData.add(item);
					}
					// An empty page ends paging. Otherwise the last post's id becomes the cursor
					// for the next "since" request.
					if (length == 0) {
						mNoMore = true;
					} else {
						mNoMore = false;
						_id = mData.get(mData.size() - 1).post_id;
					}
					if (isLoading) {
						isLoading = false;
						if (mNoMore) {
							mFootUpdate.dismiss();
							// The "no more data" toast appears only once over 20 posts are loaded,
							// so short lists end without it.
							if (mData.size() > 20) {
								showBottomToast("没有更多数据了");
							}
						} else {
							mFootUpdate.showLoading();
							mAdapter.notifyDataSetChanged();
						}
					} else {
						mAdapter.notifyDataSetChanged();
					}
					if (mData.size() == 0) {
						noData.setVisibility(View.VISIBLE);
					} else {
						noData.setVisibility(View.GONE);
					}
				}
				// The footer state is set again here, so replies without a "post_list" key also
				// reset loading and the footer.
				isLoading = false;
				if (mNoMore) {
					mFootUpdate.dismiss();
				} else {
					mFootUpdate.showLoading();
				}
				BlankViewDisplay.setBlank(mData.size(), this, true, blankLayout, onClickRetry);
			} else {
				isLoading = false;
				// On failure the footer shows a retry state only when posts are already shown;
				// with an empty list the blank view takes over.
				if (mData.size() > 0) {
					mFootUpdate.showFail();
				} else {
					mFootUpdate.dismiss();
				}
				showErrorMsg(status, json);
				BlankViewDisplay.setBlank(mData.size(), this, false, blankLayout, onClickRetry);
			}
		} else if (url.equals(API.LIKETREND + "D")) {
			// For a failed like or unlike, these branches set likes and liked locally and redraw;
			// a success changes nothing here.
			Trend trend = (Trend) obj;
			if (status != 0) {
				trend.likes++;
				trend.liked = 1;
				mAdapter.notifyDataSetChanged();
				showErrorMsg(status, json);
			}
		} else if (url.equals(API.LIKETREND + "P")) {
			Trend trend = (Trend) obj;
			if (status != 0) {
				trend.likes--;
				trend.liked = 0;
				mAdapter.notifyDataSetChanged();
				showErrorMsg(status, json);
			}
		} else if (url.equals(API.FOLLOW + "D")) {
			Trend trend = (Trend) obj;
			if (status == 0) {
                // 取消关注成功
                showBottomToast(getResources().getString(R.string.success_no_attention));
            } else {
				if (null != trend) {
					// clickEachBtn changed the follow state before the request, so on failure
					// follow() sets it back for every post by that user.
					follow(mData, trend.user.user_id, true);
					mAdapter.notifyDataSetChanged();
				}
				showErrorMsg(status, json);
			}
		} else if (url.equals(API.FOLLOW + "P")) {
			Trend trend = (Trend) obj;
			if (status == 0) {
                //关注成功
                showBottomToast(getResources().getString(R.string.success_attention));
            } else {
				if (null != trend) {
					follow(mData, trend.user.user_id, false);
					mAdapter.notifyDataSetChanged();
				}
				showErrorMsg(status, json);
			}
		} else if (url.equals(API.DELETETREND)) {
			if (status == 0) {
				showBottomToast(getResources().getString(R.string.del_success));
			} else {
				showErrorMsg(status, json);
			}
		} else if (url.equals(API.BLACK)) {
			if (status == 0) {
				showBottomToast(getResources().getString(R.string.go_black));
			} else {
				showErrorMsg(status, json);
			}
		}
	}

	/**
	 * Maps follow codes for every post whose author matches userId. With is true, 100 becomes 110
	 * and any other value 111; with is false, 110 becomes 100 and any other value 101.
	 */
	public static void follow(List<Trend> list, String userId, boolean is) {
		for (Trend t : list) {
			if (t.user.user_id.equals(userId)) {
				if (is) {
					if (t.user.followed == 100) {
						t.user.followed = 110;
					} else {
						t.user.followed = 111;
					}
				} else {
					if (t.user.followed == 110) {
						t.user.followed = 100;
					} else {
						t.user.followed = 101;
					}
				}
			}
		}
	}

	View.OnClickListener onClickRetry = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onRefresh();
		}
	};

	/**
	 * 跳转到图片选择界面
	 */
	public void startPhotoPickActivity() {
		// Remaining slots out of 9. The picker gets the already-picked images so it can show them
		// selected.
		int count = 9 - photoDatas.size();
		if (count <= 0) {
			showBottomToast(String.format("最多能添加%d张图片", 9));
		} else {
			Intent intent = new Intent(activity, PhotoPickActivity.class);
			intent.putExtra("EXTRA_MAX", 9);

			ArrayList<ImageInfo> pickImages = new ArrayList<>();
			for (NewPublishCrowdfundingFirstActivity.PhotoDataSerializable item : photoDatas) {
				pickImages.add(item.mImageInfo);
			}
			intent.putExtra("EXTRA_PICKED", pickImages);
			startActivityForResult(intent, 1003);
		}
	}

	public void addVideo(String path, String cover) {
		TrendVideoAddActivity_.intent(this).extra("path", path).extra("capture", cover).startForResult(RESULT_ADD_VIDEO);
	}

	static final int RESULT_ADD_VIDEO = 100;
	static final int RESULT_EDIT_TREND = 102;
	static final int RESULT_ADD_IMAGE = 101;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 100 is a video post, 1003 is the photo picker, 101 is an image post, and
		// 102 is the detail screen.
		if (requestCode == RESULT_ADD_VIDEO) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				int type = data.getIntExtra("TYPE", 0);
				if (type == 1) {
					Trend addItem = (Trend) data.getSerializableExtra("DATA");
					// A new post from a TYPE 1 result is put at the top of the list.
					mData.add(0, addItem);
					mAdapter.notifyDataSetChanged();
				}
			}
		} //跳转到添加信息界面
		else if (requestCode == 1003) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					photoDatas.clear();
					// Each picked image is scaled to a file by photoOperate before it is wrapped.
					// Any exception, including a null intent, ends in the toast below and no add
					// screen opens.
					ArrayList<ImageInfo> pickPhots = (ArrayList) data.getSerializableExtra("data");
					for (ImageInfo item : pickPhots) {
						Uri uri = Uri.parse(item.path);
						File outputFile = photoOperate.scal(uri);
						photoDatas.add(new NewPublishCrowdfundingFirstActivity.PhotoDataSerializable(new NewPublishCrowdfundingFirstActivity.PhotoData(outputFile, item)));
					}

					// 防止多次点击。
					if (!BaseActivity.onceClick()) {
						// photoDatas is passed as an extra before it is cleared.
						TrendAddActivity_.intent(this).extra("photo_data", photoDatas).startForResult(RESULT_ADD_IMAGE);
						photoDatas.clear();
					}
				} catch (Exception e) {
					showMiddleToast("缩放图片失败");
					Global.errorLog(e);
				}
			}
		} else if (requestCode == RESULT_ADD_IMAGE) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				int type = data.getIntExtra("TYPE", 0);
				if (type == 1) {
					Trend addItem = (Trend) data.getSerializableExtra("DATA");
					mData.add(0, addItem);
					mAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == RESULT_EDIT_TREND) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				int type = data.getIntExtra("TYPE", 0);
				// TYPE 2 replaces the post with the same post_id, and TYPE 3 removes the post with
				// the given id. Each stops at the first match. Neither branch notifies the
				// adapter; onResume does that when the list is not empty.
				if (type == 2) {
					Trend trend = (Trend) data.getSerializableExtra("DATA");
					for (int i = 0; i < mData.size(); i++) {
						Trend item = mData.get(i);
						if (item.post_id.equals(trend.post_id)) {
							mData.remove(i);
							mData.add(i, trend);
							return;
						}
					}
				} else if (type == 3) {
					String trendId = data.getStringExtra("ID");
					for (int i = 0; i < mData.size(); i++) {
						Trend item = mData.get(i);
						if (item.post_id.equals(trendId)) {
							mData.remove(i);
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(TAG);
		// Redraws on return from other screens so that edits made to mData while away show up.
		if (mData.size() > 0) {
			mAdapter.notifyDataSetChanged();
		}
		photoDatas.clear();
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void loadMore() {
		// Ignored while a page is loading or after an empty page; otherwise it fetches with the
		// current cursor.
		if (!isLoading && !mNoMore) {
			isLoading = true;
			getNetwork(createUrl(), API.SQUARE_POSTS);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting the cursor first makes createUrl ask for page 1, and it makes parseJson clear
		// the list.
		initSetting();
		getNetwork(createUrl(), API.SQUARE_POSTS);
	}

	@Override
	protected void initSetting() {
		super.initSetting();
		_id = "$$";
	}

	String createUrl() {
		String url;
		// Example: a cursor of "abc" gives SQUARE_POSTS + "?since=abc", and "$$" gives "?page=1".
		if (_id.equals("$$")) {
			url = API.SQUARE_POSTS + "?page=1";
		} else {
			url = String.format(API.SQUARE_POSTS + "?since=%s", _id);
		}
		return url;
	}

	@Override
	public void clickEachBtn(final int position, int typeClick) {
		// 防止多次点击。
		if (!BaseActivity.onceClick()) {
			// position indexes mData directly, so the adapter's rows must match mData's order.
			final Trend data = mData.get(position);
			String url;
			switch (typeClick) {
				case 103:// 喜欢
					// The like request's HTTP verb depends on liked: DELETE when it is 0 and PUT
					// otherwise. The tag suffix "D" or "P" selects the matching branch in
					// parseJson.
					if (data.liked == 0) {
						url = String.format(API.LIKETREND, data.author_id, data.post_id);
						deleteNetwork(url, null, null, API.LIKETREND + "D", data);
					} else {
						url = String.format(API.LIKETREND, data.author_id, data.post_id);
						putNetwork(url, null, API.LIKETREND + "P", data);
					}
					break;
				case 102:// 关注
					// Codes 110 and 111 count as followed here. The code changes before the reply
					// arrives, and parseJson reverts it on failure.
					if (data.user.followed == 110 || data.user.followed == 111) {// 取消关注
						url = String.format(API.FOLLOW, data.author_id);
						deleteNetwork(url, null, null, API.FOLLOW + "D", data);
						if (data.user.followed == 110) {
							data.user.followed = 100;
						} else {
							data.user.followed = 101;
						}
					} else {// 关注
						url = String.format(API.FOLLOW, data.author_id);
						putNetwork(url, null, API.FOLLOW + "P", data);
						if (data.user.followed == 100) {
							data.user.followed = 110;
						} else {
							data.user.followed = 111;
						}
					}
					break;
				case 101:// 用户头像
					Intent intent = new Intent(activity, HomePageActivity_.class);
					intent.putExtra("userId", data.user.user_id);
					startActivity(intent);
					break;
				case 105:
					Intent intent1 = new Intent(activity, CrowdfundingDetailActivity_.class);
					intent1.putExtra("userId", data.author_id);
					intent1.putExtra("crowdfundingId", data.crowdfunding_id);
					startActivity(intent1);
					break;
				case 106:
					CommonActionSheet.showActionSheet(getActivity(), trend, new ActionSheet.ActionSheetListener() {
						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
						}

						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
							// The post is removed locally before the delete is sent, and no Trend
							// goes with the request. A failed delete shows an error but does not
							// restore the post.
							if (index == 1) {
								mData.remove(position);
								String deleteUrl = String.format(API.DELETETREND, AccountInfo.loadLastLoginUid(activity), data.post_id);
								deleteNetwork(deleteUrl, null, null, API.DELETETREND, null);
								mAdapter.notifyDataSetChanged();
							}
						}
					});
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Holds image URLs, the start index and an edit flag. The one-URL constructor starts at index
	 * 0 with editing off.
	 */
	public static class ClickImageParam {
		public ArrayList<String> urls;
		public int pos;
		public boolean needEdit;

		public ClickImageParam(ArrayList<String> urlsParam, int posParam, boolean needEditParam) {
			urls = urlsParam;
			pos = posParam;
			needEdit = needEditParam;
		}

		public ClickImageParam(String url) {
			urls = new ArrayList<String>();
			urls.add(url);
			pos = 0;
			needEdit = false;
		}
	}

	View.OnClickListener mOnClickTrendItem = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 防止多次点击。
			if (!BaseActivity.onceClick()) {
				Trend data = (Trend) v.getTag();
				// The Trend comes from the clicked view's tag. The detail screen opens with
				// RESULT_EDIT_TREND, so edits and deletes return through onActivityResult.
				TrendDetailActivity_.intent(TrendListFrag.this).mTrendObject(data).mPxImageWidth(mPxImageWidth).mType(1).startForResult(RESULT_EDIT_TREND);
			}
		}
	};

	@ItemClick(R.id.listView)
	public void onItemClick(int position) {
		// 防止多次点击。
		if (!BaseActivity.onceClick()) {
			Trend data = mData.get(position);
			TrendDetailActivity_.intent(this).mTrendObject(data).mPxImageWidth(mPxImageWidth).mType(1).startForResult(RESULT_EDIT_TREND);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration runs only while the fragment is started and is checked both ways, so
		// restarts do not register it twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		DialogUtil.dismissLoadingDialog(loadingDialog);
	}

	/**
	 * Any Trend posted on the bus reloads the whole list from page 1. The event's contents are not
	 * used.
	 */
	public void onEventMainThread(final Trend trend) {
		setRefreshing(true);
		onRefresh();
	}
}
