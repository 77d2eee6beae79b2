/*
 * Shows one user's yard album list or yard video list in a pull-to-refresh ListView, chosen by the
 * "type" intent extra, and lets the logged-in owner add items or select several and delete them
 * together. init builds the matching list and adapter and sends the first request. Every server
 * reply returns through parseJson, which acts on the request tag: it fills the list, removes
 * deleted items, or opens an unlocked video. Paging state is shared by _id, isLoadMore and
 * mNoMore, and selection mode (isChoose) turns the add menu item into a delete action and stops
 * paging. On back, the caller receives the current item count.
 */
package com.veldalin.pellerio.yard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.VideoPreviewActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.model.EachImage;
import com.veldalin.pellerio.model.Photo;
import com.veldalin.pellerio.multimedia.SetPhotoOrVideoActivity_;
import com.veldalin.pellerio.multimedia.YardPhotoAdapter;
import com.veldalin.pellerio.multimedia.YardVideoAdapter;
import com.veldalin.pellerio.multimedia.YardVideoDetailActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小院相册、视频展示界面
 */
@EActivity(R.layout.activity_crowdfunding)
public class YardPhotoVideoActivity extends RefreshBaseActivity implements
		FootUpdate.LoadMore, YardPhotoAdapter.YardPhotoCallBack, YardVideoAdapter.YardVideoCallBack {
	/**
	 * Values of the "type" intent extra. For any other value, init leaves both lists and both
	 * adapters unset.
	 */
	public static final int YARDPHOTO = 0x0011;
	public static final int YARDVIDEO = 0x0027;
	protected LayoutInflater mInflater;
	@ViewById(R.id.lv_crowdfunding)
	ListView mJazzyListView;
	/**
	 * "$$" means no page has been loaded yet. Otherwise it holds the ID of the last loaded item,
	 * which createUrl sends as the since parameter. initSetting restores "$$" before a refresh.
	 */
	private String _id = "$$";
	/**
	 * Set when a page comes back empty. While it is set, loadMore sends no request.
	 */
	private boolean mNoMore;
	protected FootUpdate mFootUpdate = new FootUpdate();
	/**
	 * True while items are being picked for deletion. It blocks paging and reroutes action_add to
	 * delete.
	 */
	private boolean isChoose = false;
	private Dialog loadingDialog;
	@ViewById
	View blankLayout;
	@ViewById(R.id.iv_no_data)
	ImageView noData;
	
	/**
	 * Both menu items are set only when onCreateOptionsMenu inflates the owner's menu.
	 */
	private MenuItem menuAdd;
	private MenuItem menuItem;
	/**
	 * Marks a load-more request as pending so that a second one is not sent. The show branches of
	 * parseJson and the no-request path of loadMore clear it.
	 */
	private boolean isLoadMore;
	private ImageLoadTool imageLoadTool;

	@AfterViews
	protected final void annotationDispayHomeAsUp() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * The result extra "number" is the list size as a string; for example, 12 photos gives "12".
	 * It is set before super.onBackPressed so the caller receives it.
	 */
	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent();
		if (type == YARDPHOTO) {
			mIntent.putExtra("number", "" + photos.size());
			setResult(RESULT_OK, mIntent);
		}
		if (type == YARDVIDEO) {
			mIntent.putExtra("number", "" + videos.size());
			setResult(RESULT_OK, mIntent);
		}
		super.onBackPressed();
	}

	@OptionsItem(android.R.id.home)
	protected final void annotaionClose() {
		onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The add and edit menu is inflated only when the shown user ID equals the logged-in
		// user's ID.
		if (ohterId.equals(AccountInfo.loadLastLoginUid(this))) {
			getMenuInflater().inflate(R.menu.menu_activity_yard_photo, menu);
			menuAdd = menu.findItem(R.id.action_add);
			menuItem = menu.findItem(R.id.action_edit);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@AfterViews
	protected void init() {
		// The image loader's PauseOnScrollListener arguments pause loading during a fling but not
		// during a normal scroll.
		initRefreshLayout();
		imageLoadTool = new ImageLoadTool();
		mJazzyListView.setOnScrollListener(new PauseOnScrollListener(
				imageLoadTool.imageLoader, false, true));

		// type must be read first because every branch below depends on it.
		type = getIntent().getIntExtra("type", 0);

		mInflater = LayoutInflater.from(this);
		isLoadMore = false;
		mNoMore = false;

		mFootUpdate.init(mJazzyListView, mInflater, this);

		// The show branches of parseJson dismiss this dialog whether the request succeeds or
		// fails.
		loadingDialog= DialogUtil.getLoadingDialog(this);
		DialogUtil.showLoadingDialog(loadingDialog);

		/**
		 * 判断处理进入的界面是小院相册还是小院视频
		 */
		if (type == YARDPHOTO) {
			photos = new ArrayList<Photo>();
			delPhotos = new ArrayList<Photo>();
			mYardPhotoAdapter = new YardPhotoAdapter(this, this, photos);
			mYardPhotoAdapter.setmYardPhotoCallBack(this);
			mJazzyListView.setAdapter(mYardPhotoAdapter);
			// _id is still "$$" at this point, so the first request asks for page 1.
			ohterId = getIntent().getStringExtra("userId");
			String url = String.format(API.CREATEPHOTO, ohterId);
			getNetwork(createUrl(url), API.CREATEPHOTO + "show");
			if (ohterId.equals(AccountInfo.loadLastLoginUid(this))) {
				getSupportActionBar().setTitle("我的小院相册");
			} else {
				getSupportActionBar().setTitle("她的小院相册");
			}
		} else if (type == YARDVIDEO) {
			videos = new ArrayList<EachImage>();
			delVideos = new ArrayList<EachImage>();
			mYardVideoAdapter = new YardVideoAdapter(this, this, videos);
			mYardVideoAdapter.setmYardVideoCallBack(this);
			mJazzyListView.setAdapter(mYardVideoAdapter);
			ohterId = getIntent().getStringExtra("userId");
			cinemaId = getIntent().getStringExtra("cinemaId");
			// The boolean extra "YARDVIDEO" lets onItemClick skip the diamond balance check and
			// request the unlock directly.
			myIsTheBig=getIntent().getBooleanExtra("YARDVIDEO", false);
			String url = String.format(API.MYPUBLICVIDEO, ohterId, cinemaId);
			getNetwork(createUrl(url), API.MYPUBLICVIDEO + "show");
			if (ohterId.equals(AccountInfo.loadLastLoginUid(this))) {
				getSupportActionBar().setTitle("我的小院视频");
			} else {
				getSupportActionBar().setTitle("她的小院视频");
			}
		}
	}

	private int type;
	private List<Photo> photos;
	private List<EachImage> videos;
	private YardPhotoAdapter mYardPhotoAdapter;
	private YardVideoAdapter mYardVideoAdapter;
	private String ohterId;
	private String cinemaId;
	private boolean myIsTheBig;

	/**
	 * Dispatches on the tag given to getNetwork, deleteNetwork or postNetwork. The photo branches
	 * and the video branches mirror each other.
	 */
	@Override
	public void parseJson(int code, JSONObject response, String tag, Object data)
			throws JSONException {
		super.parseJson(code, response, tag, data);
		if (tag.equals(API.CREATEPHOTO + "show")) {
			DialogUtil.dismissLoadingDialog(loadingDialog);
			if (code == 0) {
				JSONArray musicArray = response.getJSONObject("data")
						.getJSONArray("album_list");
				// A first-page response replaces the list and stops the refresh spinner. A
				// load-more response appends to the list.
				if (_id == "$$") {
					setRefreshing(false);
					photos.clear();
				}
				int itemSize = musicArray.length();
				for (int i = 0; i < itemSize; i++) {
					JSONObject jsonObject = musicArray.getJSONObject(i);
					Photo photo = new Photo(jsonObject);
					photos.add(photo);
				}
				// Example: a page whose last album has ID "a7" sets _id to "a7", so the next
				// request ends with "?since=a7". An empty page sets mNoMore and leaves _id
				// unchanged.
				if (itemSize == 0) {
					mNoMore = true;
				} else {
					mNoMore = false;
					_id = photos.get(photos.size() - 1).album_id;
				}
				// On a load-more reply, the footer is removed when nothing more came back. The
				// toast appears only when the list already holds 20 or more items, the threshold
				// loadMore uses.
				if (isLoadMore) {
					isLoadMore = false;
					if (mNoMore) {
						mFootUpdate.dismiss();
						if (photos.size() > 19) {
							showBottomToast("没有更多数据了");
						}
					} else {
						mFootUpdate.showLoading();
						mYardPhotoAdapter.notifyDataSetChanged();
					}
				} else {
					mYardPhotoAdapter.notifyDataSetChanged();
				}
				if (photos.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				// Passes the item count, a success flag and a retry listener that reruns
				// onRefresh.
				BlankViewDisplay.setBlank(photos.size(), this, true,
						blankLayout, onClickRetry);
			} else {
				// On failure, a list that already has items shows the footer's fail state. An
				// empty list hides the footer and stops the refresh spinner instead.
				if (photos.size() > 0) {
					mFootUpdate.showFail();
				} else {
					mFootUpdate.dismiss();
					setRefreshing(false);
				}
				showErrorMsg(code, response);
				BlankViewDisplay.setBlank(photos.size(), this, false,
						blankLayout, onClickRetry);
			}
		} else if (tag.equals(API.CREATEPHOTO + "delete")) {
			// Items leave the local list only after the server confirms. Removal uses List.remove,
			// so it matches by equals, and the selection is emptied afterwards.
			if (code == 0) {
				showBottomToast("删除成功");
				for (Photo neePhoto : delPhotos) {
					photos.remove(neePhoto);
				}
				delPhotos.clear();
				mYardPhotoAdapter.notifyDataSetChanged();
			} else {
				showErrorMsg(code, response);
			}
		} else if (tag.equals(API.MYPUBLICVIDEO + "show")) {

			// Same flow as the album branch, keyed on video_list and video_id.
			DialogUtil.dismissLoadingDialog(loadingDialog);
			if (code == 0) {
				JSONArray musicArray = response.getJSONObject("data")
						.getJSONArray("video_list");
				if (_id == "$$") {
					setRefreshing(false);
					videos.clear();
				}
				int itemSize = musicArray.length();
				for (int i = 0; i < itemSize; i++) {
					JSONObject jsonObject = musicArray.optJSONObject(i);
					EachImage eachImage = new EachImage(jsonObject);
					videos.add(eachImage);
				}
				if (itemSize == 0) {
					mNoMore = true;
				} else {
					mNoMore = false;
					_id = videos.get(videos.size() - 1).video_id;
				}
				if (isLoadMore) {
					isLoadMore = false;
					if (mNoMore) {
						mFootUpdate.dismiss();
						if (videos.size() > 19) {
							showBottomToast("没有更多数据了");
						}
					} else {
						mFootUpdate.showLoading();
						mYardVideoAdapter.notifyDataSetChanged();
					}
				} else {
					mYardVideoAdapter.notifyDataSetChanged();
				}
				if (videos.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				BlankViewDisplay.setBlank(videos.size(), this, true,
						blankLayout, onClickRetry);
			} else {
				if (videos.size() > 0) {
					mFootUpdate.showFail();
				} else {
					setRefreshing(false);
					mFootUpdate.dismiss();
				}
				showErrorMsg(code, response);
				BlankViewDisplay.setBlank(videos.size(), this, false,
						blankLayout, onClickRetry);
			}

		} else if (tag.equals(API.MYPUBLICVIDEO + "delete")) {
			// Same as the photo delete branch, applied to delVideos.
			if (code == 0) {
				showBottomToast("删除成功");
				for (EachImage neeVideo : delVideos) {
					videos.remove(neeVideo);
				}
				delVideos.clear();
				mYardVideoAdapter.notifyDataSetChanged();
			} else {
				showErrorMsg(code, response);
			}

		} else if (tag.equals(API.UNLOCKEACHVIDEO)) {
			// data is the EachImage that onItemClick passed along with the unlock request. On
			// success, the item is marked unlocked, its playback URL and the returned diamond
			// balance are stored, and the video opens in VideoPreviewActivity.
			EachImage eachImage = (EachImage) data;
			if (code == 0) {
				eachImage.unlocked = true;
				mYardVideoAdapter.notifyDataSetChanged();
			String url = response.optJSONObject("data").optString("video_url");

			eachImage.video_url = url;
							AccountInfo.saveLastLoginDiamond(this, response

				.optJSONObject("data").optJSONObject("wealth_attr")
				.optString("diamond"));
			Intent toVideoPreviewActivity = new Intent(this,
				VideoPreviewActivity.class);
			toVideoPreviewActivity.putExtra("path", url);
			startActivity(toVideoPreviewActivity);
			MobclickAgent.onEvent(this, "unlock_single_photo");
		} else {
			showErrorMsg(code, response);
		}
		}
	}

	/**
	 * A request is sent only when none is pending, more pages may exist, selection mode is off and
	 * the list holds at least 20 items. Otherwise isLoadMore is reset at once; for example, with
	 * 15 photos nothing is fetched.
	 */
	@Override
	public void loadMore() {
		if (isLoadMore == false && mNoMore == false) {
			isLoadMore = true;
		} else {
			return;
		}
		if (type == YARDPHOTO && photos.size() > 19 && isChoose == false) {
			String url = String.format(API.CREATEPHOTO, ohterId);
			getNetwork(createUrl(url), API.CREATEPHOTO + "show");
		} else if (type == YARDVIDEO && videos.size() > 19 && isChoose == false) {
			String url = String.format(API.MYPUBLICVIDEO, ohterId, cinemaId);
			getNetwork(createUrl(url), API.MYPUBLICVIDEO + "show");
		} else {
			isLoadMore = false;
		}
	}

	@Override
	public void onRefresh() {
		// Resetting _id first makes the request ask for page 1 and makes parseJson clear the list
		// before refilling it.
		initSetting();
		if (type == YARDPHOTO) {
			String url = String.format(API.CREATEPHOTO, ohterId);
			getNetwork(createUrl(url), API.CREATEPHOTO + "show");
		} else if (type == YARDVIDEO) {
			String url = String.format(API.MYPUBLICVIDEO, ohterId, cinemaId);
			getNetwork(createUrl(url), API.MYPUBLICVIDEO + "show");
		}

	}

	@Override
	protected void initSetting() {
		super.initSetting();
		_id = "$$";
	}

	/**
	 * 拼接分页参数：首次请求第一页，之后从最后一项的ID继续
	 */
	private String createUrl(String url) {
		if (_id.equals("$$")) {
			url = url + "?page="+1;
		} else {
			url = String.format(url + "?since=%s", _id);
		}
		return url;
	}

	@OptionsItem
	void action_add() {
		if (BaseActivity.onceClick())
			return;
		if (isChoose == false) {
			if (type==YARDVIDEO) {
				Intent intent = new Intent(this,
						MediaRecorderActivity.class);
				intent.putExtra("sign", "newYardVideo");
				intent.putExtra("cinemaId", cinemaId);
				startActivity(intent);
			}else {
				Intent setPhoto = new Intent(this,
						SetPhotoOrVideoActivity_.class);
				setPhoto.putExtra("type", type);
				startActivity(setPhoto);
			}
			
		} else {
			try {
				delete();
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSONException while building the delete parameters is reported with a toast
				// and sends no request.
				showBottomToast("参数错误");
			}
		}
	}

	/**
	 * 存放需要删除的实例
	 */
	private List<Photo> delPhotos;
	private List<EachImage> delVideos;

	/**
	 * 删除实例
	 * 
	 * @throws JSONException
	 */
	private void delete() throws JSONException {
		String delId = changeDel();
		JSONObject param = new JSONObject();
		if (type == YARDPHOTO) {
			param.put("albums", delId);
			String url = String.format(API.CREATEPHOTO,
					AccountInfo.loadLastLoginUid(this));
			deleteNetwork(url, param, API.CREATEPHOTO + "delete");
		} else {
			param.put("video_ids", delId);
			String url = String.format(API.MYPUBLICVIDEO,
					AccountInfo.loadLastLoginUid(this), cinemaId);
			deleteNetwork(url, param, API.MYPUBLICVIDEO + "delete");
		}
	}

	/**
	 * 将需要删除的ID用";"拼接
	 * 
	 * @return
	 */
	private String changeDel() {
		StringBuffer stringBuffer = new StringBuffer();
		if (type == YARDPHOTO) {
			int del = delPhotos.size();
			for (int i = 0; i < del; i++) {
				stringBuffer.append(delPhotos.get(i).album_id);
				if (i != del - 1) {
					stringBuffer.append(";");
				}
			}
		} else {
			int del = delVideos.size();
			for (int i = 0; i < del; i++) {
				stringBuffer.append(delVideos.get(i).video_id);
				if (i != del - 1) {
					stringBuffer.append(";");
				}
			}
		}
		return stringBuffer.toString();
	}

	@OptionsItem
	void action_edit() {
		if (isChoose == false) {
			isChoose = true;
			if (type == YARDPHOTO) {
				mYardPhotoAdapter.setModel(1);
			}
			if (type == YARDVIDEO) {
				mYardVideoAdapter.setModel(1);
			}
			menuItem.setTitle(getResources().getString(R.string.cancel));
			menuAdd.setIcon(null);
			menuAdd.setTitle(getResources().getString(R.string.del));
		} else {
			isChoose = false;
			if (type == YARDPHOTO) {
				mYardPhotoAdapter.setModel(2);
				// Leaving selection mode unchecks the chosen photos and empties delPhotos.
				for (Photo neePhoto : delPhotos) {
					neePhoto.isChcek = false;
				}
				delPhotos.clear();
			}
			if (type == YARDVIDEO) {
				mYardVideoAdapter.setModel(2);
				for (EachImage neeVideo : delVideos) {
					neeVideo.isCheck = false;
				}
				delVideos.clear();
			}
			menuItem.setTitle(getResources().getString(R.string.edit));
			menuAdd.setIcon(R.drawable.ic_issued);
			menuAdd.setTitle(getResources().getString(R.string.del));
		}
	}

	@Override
	public void chooseItem(Boolean is, int position) {
		photos.get(position).isChcek = is;
		if (is == true) {
			delPhotos.add(photos.get(position));
		} else {
			delPhotos.remove(photos.get(position));
		}

	}

	@Override
	public void chooseItemVideo(Boolean is, int position) {
		videos.get(position).isCheck = is;
		if (is == true) {
			delVideos.add(videos.get(position));
		} else {
			delVideos.remove(videos.get(position));
		}
	}

	@ItemClick(R.id.lv_crowdfunding)
	public void onItemClick(int position) {
		if (BaseActivity.onceClick())
			return;
		if (type == YARDPHOTO) {
			Intent yardPhotoDetailActivity = new Intent(this,
					YardVideoDetailActivity_.class);
			yardPhotoDetailActivity.putExtra("type", 4);
			yardPhotoDetailActivity.putExtra("albums",
					photos.get(position).album_id);
			yardPhotoDetailActivity.putExtra("userId", ohterId);
			yardPhotoDetailActivity.putExtra("title", photos.get(position).name);
			yardPhotoDetailActivity.putExtra("allMoney",
					photos.get(position).price);
			startActivity(yardPhotoDetailActivity);
		} else if (type == YARDVIDEO) {

			EachImage eachImage = videos.get(position);
			if (time != 0 || myIsTheBig) {
				String url = String.format(API.UNLOCKEACHVIDEO, ohterId,
						cinemaId, eachImage.video_id);
				postNetwork(url, (Map) null, API.UNLOCKEACHVIDEO, eachImage);
			} else {

				int diamon = Integer.valueOf(AccountInfo
						.loadLastLoginDiamond(null));
				if (!eachImage.unlocked) {
					if (diamon - eachImage.price < 0) {
						setNoDia();
					} else {
						
						String url = String.format(API.UNLOCKEACHVIDEO, ohterId,
								cinemaId, eachImage.video_id);
						postNetwork(url, (Map) null, API.UNLOCKEACHVIDEO, eachImage);
						
					}
				} else {
					String url = videos.get(position).video_url;
					Intent toVideoPreviewActivity = new Intent(this,
							VideoPreviewActivity.class);
					toVideoPreviewActivity.putExtra("path", url);
					startActivity(toVideoPreviewActivity);
				}
			}

		}
	}

	/**
	 * 钻石不足时处理
	 */
	private void setNoDia() {
		DialogUtil.showAlertDialog(
				this,
				null,
				getResources().getString(R.string.hint),
				getResources().getString(R.string.no_diamoned),
				getResources().getString(R.string.cancel),
				getResources().getString(R.string.to_buy),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						MallAct_.intent(YardPhotoVideoActivity.this).start();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						return;
					}
				}, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

						return;
					}
				}, true);
	}

	/**
	 * Given to BlankViewDisplay so that a retry reloads from the first page.
	 */
	View.OnClickListener onClickRetry = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onRefresh();
		}
	};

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
