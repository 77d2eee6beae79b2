/*
 * Shows a paged feed of posts fetched from API.SQUARE_POSTS_MINE and handles the actions a user
 * takes on each post. initTrendList builds the adapter and sends the first request. Every server
 * reply arrives in parseJson, which routes it by tag: feed pages fill mData and move the _id
 * cursor, while follow, like, delete and block replies mostly act only on failure. loadMore and
 * onRefresh both go through createUrl, so _id, isLoading and mNoMore are the shared paging state.
 * Posting, editing and photo-picking screens report back through onActivityResult, which edits
 * mData in place.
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
import com.veldalin.pellerio.userinfo.ReportActivity;
import com.veldalin.pellerio.userinfo.ReportActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_trend_list)
public class FollowingTrendFrag extends RefreshBaseFragment implements FootUpdate.LoadMore,
	TrendAdapter.TrendCallBack {
	/**
	 * Page name passed to MobclickAgent in onResume and onPause.
	 */
	static final String TAG = FollowingTrendFrag.class.getSimpleName();
	
	
	
	/**
	 * Request codes for startForResult, each matched in onActivityResult; the photo picker uses
	 * the literal 1003 instead.
	 */
	static final int RESULT_ADD_VIDEO = 100;

	static final int RESULT_ADD_IMAGE = 101;
	static final int RESULT_EDIT_TREND = 102;
	private ImageLoadTool imageLoadTool;
	
	@ViewById
	ListView listView;
	@ViewById
    View blankLayout;
	/**
	 * Footer row of the list; parseJson switches it between loading, fail and dismissed, and it
	 * calls loadMore back through the LoadMore interface.
	 */
	protected FootUpdate mFootUpdate = new FootUpdate();

	private TrendAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; a change only appears on screen after
	 * notifyDataSetChanged.
	 */
	ArrayList<Trend> mData = new ArrayList();

	/**
	 * Paging cursor: "$$" means start from page one, otherwise it holds the post_id of the last
	 * loaded post and is sent as since.
	 */
	String _id = "$$";

	/**
	 * Set when a page comes back empty; loadMore does nothing while this or isLoading is true.
	 */
	boolean mNoMore = false;
	private boolean isLoading;
	
	@ViewById(R.id.iv_no_data)
	ImageView noData;
	
	
	/**需要滚动的距离*/
	int needScrollY = 0;
	/**每次改变后的listview高*/
	int oldListHigh = 0;
	/**
	 * Counts shrinks seen by the layout listener: 0 before the first shrink, 1 from then on.
	 */
	int cal1 = 0;
	
	private Activity activity;
	
	private Dialog loadingDialog; 
	
	/**
	 * Keeps the host for later context use, falling back to getActivity() when the argument is
	 * null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity==null){
			this.activity = getActivity();
		}else{
			this.activity = activity;
		}
	}
	
	/**
	 * Runs once views are injected. The loading dialog stays up until the first parseJson call,
	 * whatever that call's tag.
	 */
	@AfterViews
	protected void initTrendList() {
		photoOperate = new PhotoOperate(activity);
		
		initRefreshLayout();
		initImageWidth();
		
		loadingDialog = DialogUtil.getLoadingDialog(activity);
		DialogUtil.showLoadingDialog(loadingDialog);
		
		imageLoadTool = new ImageLoadTool();
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoadTool.imageLoader,
				false, true));

		// mData is kept when the view is rebuilt, so a non-empty list means cached rows stay
		// visible while the refresh spinner runs.
		if(!mData.isEmpty()){
			setRefreshing(true);
		}

		mAdapter = new TrendAdapter(activity, mData,mOnClickTrendItem,this);
		mAdapter.setMyOrOther(true);
		mAdapter.setmTrendCallBack(this);
		// The footer is set up before setAdapter; the first page is then requested with _id still
		// "$$".
		mFootUpdate.init(listView, LayoutInflater.from(activity), this);
		listView.setAdapter(mAdapter);
		getNetwork(createUrl(), API.SQUARE_POSTS_MINE);
		// On each layout pass, compares the list height with oldListHigh, which is updated only
		// when the list has shrunk. The first shrink just stores its difference in needScrollY;
		// each later shrink scrolls by the stored plus new difference and clears the store.
		// Example: 1000 to 800 stores 200, then 800 to 500 scrolls by 200 + 300 = 500.
		ViewTreeObserver vto=listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                                    int listHeight=listView.getHeight();
                                    if(oldListHigh>listHeight){
                                            if(cal1==0){
                                                    cal1=1;
                                                    needScrollY=needScrollY+oldListHigh-listHeight;
                                            }else if(cal1==1){
                                                    int scrollResult=needScrollY+oldListHigh-listHeight;
                                                    listView.smoothScrollBy(scrollResult, 1);
                                                    needScrollY=0;
                                            }
                                            oldListHigh=listHeight;
                                    }
                    }
        });
	}
	
	private int mPxImageWidth;
	private void initImageWidth() {
		// Width of one image in a three-column grid with 48dp of margins; e.g. 1080px screen and
		// dpToPx(48) = 144 gives (1080 - 144) / 3 = 312.
		mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(48)) / 3;
	}
	
	//添加直播listview headervew 相关
	private void initHeader(){
		// Builds a header row from R.layout.live_video_entrance and adds it at the top of
		// listView; its live_video area has an empty click handler.
		View v = activity.getLayoutInflater().inflate(R.layout.live_video_entrance, null, false);
		RelativeLayout live_video = (RelativeLayout)v.findViewById(R.id.live_video);
		
		live_video.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			}
		});
		
		listView.addHeaderView(v);
	}

	@Override
	public void parseJson(int code,JSONObject response, String tag, Object data)
			throws JSONException {
		// Dismissed on every reply, so the first-load dialog closes even if the first reply has
		// another tag.
		DialogUtil.dismissLoadingDialog(loadingDialog);
		if (tag.equals(API.SQUARE_POSTS_MINE)) {
			setRefreshing(false);
			if (code == 0) {

				// Only a first-page reply replaces the list; later pages append.
				if (_id.equals("$$"))
					mData.clear();
				JSONObject dataObject = response.getJSONObject("data");
				if (dataObject.has("post_list")) {
					JSONArray jsonArray = dataObject.optJSONArray("post_list");

					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject obj = jsonArray.getJSONObject(i);

						// Posts without a user object get the stored account so Trend has one to
						// parse; the put changes obj, the same element jsonArray.getJSONObject(i)
						// returns just below.
						if(!obj.has("user")){
							obj.put("user", AccountInfo.loadAccount(activity));
						}

						Trend item = new Trend(jsonArray.getJSONObject(i));
						mData.add(item);
					}

					// An empty page ends paging; otherwise the cursor moves to the last post in
					// mData, e.g. posts a, b, c give _id = c and the next URL ends in ?since=c.
					if (length == 0) {
						mNoMore = true;
					} else {
						mNoMore = false;
						_id = (mData.get(mData.size() - 1)).post_id;
					}

					// For a load-more reply the footer is updated here; the end-of-list toast
					// shows only once more than 20 posts are loaded.
					if (isLoading) {
						isLoading = false;
						if (mNoMore) {
							mFootUpdate.dismiss();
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

					// The empty-state image is updated only when the reply contains post_list.
					if (mData.size() == 0) {
						noData.setVisibility(View.VISIBLE);

					} else {
						noData.setVisibility(View.GONE);
					}
				}

				// Footer state is set again for every successful reply, including ones without
				// post_list.
				if (mNoMore) {
					mFootUpdate.dismiss();
				} else {
					mFootUpdate.showLoading();
				}

				BlankViewDisplay.setBlank(mData.size(), this, true, blankLayout, onClickRetry);
			} else {
				
				// On failure the footer offers retry only when rows exist; BlankViewDisplay gets
				// false and onClickRetry for the empty case.
				isLoading = false;
				if (mData.size() > 0) {
					mFootUpdate.showFail();
				} else {
					mFootUpdate.dismiss();
				}
				showErrorMsg(code, response);

				BlankViewDisplay.setBlank(mData.size(), this, false, blankLayout, onClickRetry);
			}
			
		}else if (tag.equals(API.LIKETREND + "D")) {
			Trend trend = (Trend) data;
			if (code != 0) {
				trend.likes++;
				trend.liked = 1;
				mAdapter.notifyDataSetChanged();
				showErrorMsg(code, response);
			} 
		} else if (tag.equals(API.LIKETREND + "P")) {
			Trend trend = (Trend) data;
			if (code != 0) {
				trend.likes--;
				trend.liked = 0;
				mAdapter.notifyDataSetChanged();
				showErrorMsg(code, response);
			} 
		} else if (tag.equals(API.FOLLOW + "D") ) {
			Trend trend = (Trend) data;
			if (code != 0) {
				if(trend!=null){
    				if(trend.user.followed==100){
    	                trend.user.followed=110;
    	            }else{
    	                trend.user.followed=111;
    	            }
					mAdapter.notifyDataSetChanged();
				}
				showErrorMsg(code, response);
			}else{
				showBottomToast(getResources().getString(R.string.success_no_attention));
			}

		} else if (tag.equals(API.FOLLOW + "P")) {
			Trend trend = (Trend) data;
			if (code != 0) {
				if(trend!=null){
    				if(trend.user.followed==110){
    	                trend.user.followed=100;
    	            }else{
    	                trend.user.followed=101;
    	            } 
					mAdapter.notifyDataSetChanged();
				}
				
				showErrorMsg(code, response);
			}else{
				showBottomToast(getResources().getString(R.string.success_attention));
			}

		} else if (tag.equals(API.DELETETREND)) {
			if (code == 0) {
				showBottomToast(getResources().getString(R.string.del_success));
			} else {
				showErrorMsg(code, response);
			}

		} else if (tag.equals(API.BLACK)) {
			if (code == 0) {
				showBottomToast(getResources().getString(R.string.go_black));
			} else {
				showErrorMsg(code, response);
			}

		}
	}
	/**
	 * Opens the video post editor with the recorded file path and cover; its result returns under
	 * RESULT_ADD_VIDEO.
	 */
	public void addVideo(String path,String cover) {
		TrendVideoAddActivity_.intent(this).extra("path", path).extra("capture",cover).startForResult(RESULT_ADD_VIDEO);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A returned TYPE of 1 carries the new Trend in DATA, which is put at the top of the list.
		if (requestCode == RESULT_ADD_VIDEO) {
			if (resultCode == Activity.RESULT_OK || data != null) {
				if (data.getIntExtra("TYPE", 0) == 1) {
					Trend addItem = (Trend) data.getSerializableExtra("DATA");
					mData.add(0, addItem);
					mAdapter.notifyDataSetChanged();
				}
			}

		}else if(requestCode == 1003){
		    if (resultCode == Activity.RESULT_OK) {
                try {
                    photoDatas.clear();
                    ArrayList<ImageInfo> pickPhots = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    for (Iterator<ImageInfo> iterator = pickPhots.iterator(); iterator.hasNext();) {
                        ImageInfo item = iterator.next();
                        Uri uri = Uri.parse(item.path);
                        File outputFile = photoOperate.scal(uri);
                        NewPublishCrowdfundingFirstActivity.PhotoData photoData = new NewPublishCrowdfundingFirstActivity.PhotoData(outputFile,item);
                        NewPublishCrowdfundingFirstActivity.PhotoDataSerializable photoDataSerializable = new NewPublishCrowdfundingFirstActivity.PhotoDataSerializable(photoData);
                        photoDatas.add(photoDataSerializable);
                    }
                    // photoDatas is cleared after the editor is started, so the next pick starts
                    // from zero.
                    if (!BaseActivity.onceClick()) {
                        TrendAddActivity_.intent(this).extra("photo_data", photoDatas).startForResult(RESULT_ADD_IMAGE);
                        photoDatas.clear();
                    }
                } catch (Exception e) {
                    showMiddleToast("缩放图片失败");
                    Global.errorLog(e);
                }
            }
		}else if(requestCode==RESULT_ADD_IMAGE){
			if (resultCode == Activity.RESULT_OK || data != null) {
				if (data.getIntExtra("TYPE", 0) == 1) {
					Trend addItem = (Trend) data.getSerializableExtra("DATA");
					mData.add(0, addItem);
					mAdapter.notifyDataSetChanged();
				}
			}
		}else if(requestCode==RESULT_EDIT_TREND){
			if(resultCode == Activity.RESULT_OK || data != null){
				int type = data.getIntExtra("TYPE", 0);
				if(type == 2){//edit trend
					Trend trend = (Trend) data.getSerializableExtra("DATA");
					for (int i = 0; i < mData.size(); i++) {
						Trend item =mData.get(i); 
						if(item.post_id.equals(trend.post_id)){
							mData.remove(i);
							mData.add(i, trend);
							return;
						}
					}
				}else if(type == 3){//delete trend
					String trendId = data.getStringExtra("ID");
					for (int i = 0; i < mData.size(); i++) {
						Trend item =mData.get(i); 
						if(item.post_id.equals(trendId)){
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
		
		// Redraws rows after returning from detail or edit screens, which change mData without
		// notifying.
		if (mData.size() > 0) {
			mAdapter.notifyDataSetChanged();
		}
		
		// Empties the picked-photo buffer so each photo post starts without photos.
		photoDatas.clear();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * Called by the footer; the guard keeps one page request in flight and stops after an empty
	 * page, and parseJson clears isLoading when the reply comes.
	 */
	@Override
	public void loadMore() {
		if (isLoading || mNoMore) {
			return;
		}

		isLoading = true;
		getNetwork(createUrl(), API.SQUARE_POSTS_MINE);
	}

	/**
	 * Resets the cursor through initSetting, so the reply replaces mData with page one.
	 */
	@Override
	public void onRefresh() {
		initSetting();
		getNetwork(createUrl(), API.SQUARE_POSTS_MINE);
	}

	@Override
	protected void initSetting() {
		super.initSetting();
		_id = "$$";
	}

	/**
	 * e.g. _id "p42" gives SQUARE_POSTS_MINE + "?since=p42"; "$$" gives "?page=1".
	 */
	String createUrl() {
		if (_id.equals("$$")) {
			return API.SQUARE_POSTS_MINE + "?page=1";
		} else {
			return String.format(API.SQUARE_POSTS_MINE + "?since=%s", _id);
		}
	}
	/**
	 * Labels for the post menu; slot 1 is rewritten for each post before showing and read back by
	 * the click listener to pick follow or unfollow.
	 */
	private String[] trendAttention = new String[] {"操作", "取消关注", "拉黑", "举报"};
	/**
	 * Handles taps that TrendAdapter reports for the post at position, chosen by typeClick, and
	 * runs only when BaseActivity.onceClick() returns false. Follow changes are written to the
	 * model before the reply arrives, and parseJson undoes them on failure.
	 */
	@Override
	public void clickEachBtn(final int position, final int typeClick) {
		if (!BaseActivity.onceClick()) {
			final Trend data = mData.get(position);
			
			switch (typeClick) {
			// 101 opens the author's home page.
			case 101:
				Intent intent = new Intent(activity,HomePageActivity_.class);
				intent.putExtra("userId", data.user.user_id);
				startActivity(intent);
				break;
			// 102 toggles following: 110 or 111 sends a delete and becomes 100 or 101; any other
			// value sends a put, with 100 becoming 110 and others 111.
			case 102:{
				if(data.user.followed==110||data.user.followed==111){
					String url = String.format(API.FOLLOW, data.author_id);
					deleteNetwork(url,null,null,API.FOLLOW+"D",data);
					if(data.user.followed==110){
	                    data.user.followed=100;
	                }else{
	                    data.user.followed=101;
	                }
				}else{
					String url = String.format(API.FOLLOW, data.author_id);
					putNetwork(url,null,API.FOLLOW+"P",data);
					if(data.user.followed==100){
	                    data.user.followed=110;
	                }else{
	                    data.user.followed=111;
	                }
				}	
			}
				break;
			case 103:
				
				// 103: liked 0 sends a delete and any other value a put; the model is not changed
				// here, only by parseJson on failure.
				if (data.liked == 0) {
					String url = String.format(API.LIKETREND, data.author_id,data.post_id);
					deleteNetwork(url,null,null,API.LIKETREND+"D",data);
				}else{
					String url = String.format(API.LIKETREND, data.author_id,data.post_id);
					putNetwork(url,null,API.LIKETREND+"P",data);
				}
				
				break;
			//点击集资
			case 105:{
				// 105 opens the crowdfunding detail for this post's author and crowdfunding_id.
				Intent i = new Intent(activity,CrowdfundingDetailActivity_.class);
				i.putExtra("userId", data.author_id);
				i.putExtra("crowdfundingId", data.crowdfunding_id);
				startActivity(i);
				
				break;
			}
			//显示操作菜单
			case 106:{
			
            // 106 shows the menu; the follow label uses the same 110/111 check as case 102.
            if(data.user.followed==110||(data.user.followed) == 111){
                trendAttention[1] = "取消关注";
            }else{
                trendAttention[1] = "关注";
            }
            
            CommonActionSheet.showActionSheet(getActivity(), trendAttention, new ActionSheet.ActionSheetListener() {
                
                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // Index 1 follows or unfollows as its label says, updating followed as in case
                    // 102; the delete passes null as data, so parseJson shows only the error for
                    // it.
                    if(index == 1){//关注/取消关注
                        if(trendAttention[1].equals("取消关注")){
                            String url = String.format(API.FOLLOW, data.author_id);
                            deleteNetwork(url,null,null,API.FOLLOW+"D",null);
                            if(data.user.followed==110){
                                data.user.followed=100;
                            }else{
                                data.user.followed=101;
                            }
                        }else{
                            String url = String.format(API.FOLLOW, data.author_id);
                            putNetwork(url,null,API.FOLLOW+"P",data);
                            if(data.user.followed==100){
                                data.user.followed=110;
                            }else{
                                data.user.followed=111;
                            }
                        }
                    }else if(index == 2){//拉黑
                        // Index 2 posts a block request for the author with body {target_id}.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("target_id", data.author_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postNetwork(API.BLACK, obj, API.BLACK);
                    }else{//举报
                        // Any other index opens the report screen for this post and its author.
                        Intent intent1 = new Intent(activity,ReportActivity_.class);
                        intent1.putExtra("targetId", data.post_id);
                        intent1.putExtra("uid", data.author_id);
                        intent1.putExtra("type", ReportActivity.TYPETREND);
                        startActivity(intent1);
                    }
                }
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {                   
                }
            });
			}
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * Photo posts go through the picker and return under 1003; video opens MediaRecorderActivity
	 * without a result; text opens the editor with photoDatas, which onResume empties.
	 */
	public void action_photo() {
		startPhotoPickActivity();
	}
	
	public void action_video() {
		Intent intent = new Intent(activity, MediaRecorderActivity.class);
		intent.putExtra("sign", "mainTrend");
		startActivity(intent);
	}
	
	public void action_text() {
		 TrendAddActivity_.intent(this).extra("photo_data", photoDatas).startForResult(RESULT_ADD_IMAGE);
	}
	
	/**
	 * Empty-state retry reloads page one.
	 */
	View.OnClickListener onClickRetry = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onRefresh();
		}
	};
	PhotoOperate photoOperate;
	ArrayList<NewPublishCrowdfundingFirstActivity.PhotoDataSerializable> photoDatas = new ArrayList<NewPublishCrowdfundingFirstActivity.PhotoDataSerializable>();
	private void startPhotoPickActivity() {
        // With 0 photos stored, canPickCount is 9 and the picker opens with EXTRA_MAX 9 and no
        // preselected images; EXTRA_MAX stays 9 whatever is stored.
        int canPickCount = 9 - photoDatas.size();
        if (canPickCount <= 0) {
            showBottomToast(String.format("最多能添加%d张图片", 9));
        } else {
            Intent intent = new Intent(activity, PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", 9);
            ArrayList<ImageInfo> pickImages = new ArrayList<ImageInfo>();
            for (NewPublishCrowdfundingFirstActivity.PhotoDataSerializable item : photoDatas) {
                pickImages.add(item.mImageInfo);
            }
            intent.putExtra("EXTRA_PICKED", pickImages);
            startActivityForResult(intent, 1003);
        }
    }
	
	
	/**
	 * Row click handler passed to TrendAdapter; the clicked view's tag must hold its Trend. It
	 * opens the detail with mType 1 and the computed image width, and the result returns as
	 * RESULT_EDIT_TREND.
	 */
	View.OnClickListener mOnClickTrendItem = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!BaseActivity.onceClick()) {
				Trend data = (Trend) v.getTag();
				TrendDetailActivity_.intent(FollowingTrendFrag.this)
						.mTrendObject(data).mPxImageWidth(mPxImageWidth)
						.mType(1).startForResult(RESULT_EDIT_TREND);
			}
		}
	};

	
	/**
	 * The same detail launch for list item taps, indexing mData directly by position.
	 */
	@ItemClick(R.id.listView)
	public void onItemClick(int position) {
		if(!BaseActivity.onceClick()) {
			Trend data = mData.get(position);
			TrendDetailActivity_.intent(FollowingTrendFrag.this)
					.mTrendObject(data).mPxImageWidth(mPxImageWidth)
					.mType(1).startForResult(RESULT_EDIT_TREND);
		}
	}
	

	
	/**
	 * Closes the loading dialog if the page stops before any reply arrives.
	 */
	@Override
	public void onStop() {
		super.onStop();
		DialogUtil.dismissLoadingDialog(loadingDialog);
	}

	/**
	 * Holder for an image-view request: URLs, start index and whether editing is allowed.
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

		/**
		 * Single-image form: a one-item list starting at 0, without editing.
		 */
		public ClickImageParam(String url) {
			urls = new ArrayList<String>();
			urls.add(url);
			pos = 0;
			needEdit = false;
		}
	}
	
}
