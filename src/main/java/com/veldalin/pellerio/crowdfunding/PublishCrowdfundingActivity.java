/*
 * Builds the first screen for publishing a crowdfunding post: a title, a description, up to nine
 * photos in a draggable grid and one recorded video, with the layout chosen by the intent's "type"
 * extra. Picked, taken or deleted photos update the list mData, and a recording returned through
 * onNewIntent updates mVideo; every change re-runs updateAddButton to enable or disable the menu
 * action. For goods and money types the action stores the inputs in the SendCrowdfunding singleton
 * and opens the second step. Other types upload the photos one at a time, then the videos, through
 * UploadUtil, and then post a JSON body built from the returned keys. On success the dialog's
 * callback closes the screen and posts the singleton on EventBus.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.ImagePagerActivity_;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.VideoPreviewActivity;
import com.veldalin.pellerio.common.emoji.EmojiTranslate;
import com.veldalin.pellerio.common.emoji.EmojiconSpan;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.common.photopick.PhotoPickActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.utils.SimpleTextWatcher;
import com.veldalin.pellerio.utils.UploadUtil;
import com.veldalin.pellerio.view.MinSizeVideoView;
import com.veldalin.pellerio.view.StrokeView;
import com.veldalin.pellerio.view.dragview.DragGridBaseAdapter;
import com.veldalin.pellerio.view.dragview.MyScrollView;
import com.veldalin.pellerio.view.sweetalert.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_publish_crowdfunding_first)
public class PublishCrowdfundingActivity extends BackActivity implements UploadUtil.UploadUtilCallBack,
		SweetAlertDialog.DisplayCallBack {

	public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
	public static final int RESULT_REQUEST_PHOTO = 1005;
	public static final int RESULT_REQUEST_IMAGE = 1007;
	/**
	 * Set from the intent's "type" extra in showOrHiddenView; 0 when the extra is absent, which
	 * matches none of the TYPE constants.
	 */
	private int auctionOrCrowdfunding;
	/**
	 * Set to "2", "1" or "3" for the goods, virtual and money types; left null for any other type.
	 */
	private String virtualOrReal;

	public final static int TYPEAUCTION = 1;
	public final static int TYPEGOODSCROWDFUNDING = 2;
	public final static int TYPEMONEYSCROWDFUNDING = 3;
	public final static int TYPEVIRTUALSCROWDFUNDING = 4;//虚拟众筹分支
	private int auctionType = 2;

	public static final int PHOTO_MAX_COUNT = 9;
	public static final String NAMEAUTHENTICATION = "nameAuthentication";
	public static final String TREND = "trend";
	public static final String NEWYARDVIDEO = "newYardVideo";

	private SweetAlertDialog dia;
	@ViewById(R.id.iv_video)
	ImageView video;
	@ViewById(R.id.iv_take_video)
	MinSizeVideoView takePhoto;
	@ViewById(R.id.sv_video)
	StrokeView svVideo;
	@ViewById(R.id.sv_crowdfunding)
	MyScrollView myScrollView;
	@ViewById(R.id.rl_video)
	RelativeLayout videoRl;
	@ViewById(R.id.ev_descrption)
	EditText descrption;
	@ViewById(R.id.ev_title)
	EditText title;
	@ViewById(R.id.gridView)
	GridView gridViewImage;
	@ViewById(R.id.tv_crow_title)
	TextView textHead;
	@ViewById(R.id.rl_choose)
	RelativeLayout choose;
	@ViewById(R.id.image1)
	ImageView giftImage;
	@ViewById(R.id.tv_upload2)
	TextView upload2;

	private Uri fileUri;
	/**
	 * Keys returned by UploadUtil, appended in upload order; action_next clears them before each
	 * run.
	 */
	private List<String> photoKey = null;
	private List<String> videoKey = null;
	private UploadUtil uploadUtil;
	ImageSize mSize;
	private ImageLoadTool imageLoadTool;
	
	public static final String CROWDFUNDING = "crowdfunding";
	public static final String CROWDFUNDINGTHREE = "crowdfundingthree";
	public static final String MAINTREND = "mainTrend";

	/**
	 * Holds the Uri as a string so that a photo entry can be serialized and rebuilt through
	 * PhotoData's matching constructor.
	 */
	public static class PhotoDataSerializable implements Serializable {
		String uriString = "";
		String serviceUri = "";
		public ImageInfo mImageInfo;

		public PhotoDataSerializable(PhotoData data) {
			uriString = data.uri.toString();
			serviceUri = data.serviceUri;
			mImageInfo = data.mImageinfo;
		}

	}

	public static class PhotoData {
		public Uri uri = Uri.parse("");
		String serviceUri = "";
		public ImageInfo mImageinfo;

		public PhotoData(PhotoDataSerializable data) {
			uri = Uri.parse(data.uriString);
			serviceUri = data.serviceUri;
			mImageinfo = data.mImageInfo;
		}

		/**
		 * With a null file the uri stays Uri.parse(""), as happens when scaling a video cover
		 * fails in onNewIntent.
		 */
		public PhotoData(File file, ImageInfo image) {
			if (file != null) {
				uri = Uri.fromFile(file);
			}
			mImageinfo = image;
		}
	}

	/**
	 * One recorded video: the inherited uri points at the scaled cover image, and videoUrl and
	 * thumbnail keep the raw recorder paths.
	 */
	public static class VideoData extends PhotoData {
		private String videoUrl;
		private String thumbnail;

		public VideoData(File file, ImageInfo image, String videoUrl, String thumbnail) {
			super(file, image);
			this.videoUrl = videoUrl;
			this.thumbnail = thumbnail;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public String getThumbnail() {
			return thumbnail;
		}

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
	}

	private LayoutInflater mInflater;
	private int imagePx;

	PhotoOperate photoOperate = new PhotoOperate(this);
	ArrayList<PhotoData> mData = new ArrayList<>();
	ArrayList<VideoData> mVideo = new ArrayList<>();

	private MenuItem mMenuNext;
	private ShowChooseAdapter datAdapter;

	@Override
	public void onBackPressed() {
		// Keeps the description as a draft only while no photo has been added; initViews restores
		// it on the next open.
		if (mData.size() == 0 && !TextUtils.isEmpty(descrption.getText().toString())) {
			AccountInfo.saveLastCrowdfunding(this, descrption.getText().toString());
		}

		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity_publish, menu);

		mMenuNext = menu.findItem(R.id.action_next);
		// The goods type has two steps and the money type three; any other type publishes directly
		// from this screen.
		if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
			mMenuNext.setTitle("下一步(1/2)");
		} else if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
			mMenuNext.setTitle("下一步(1/3)");
		} else {
			mMenuNext.setTitle("发布");
		}
		// The menu item does not exist until this point, so earlier updateAddButton calls did
		// nothing (enableSendButton ignores a null item); this applies the current state to it.
		updateAddButton();
		return super.onCreateOptionsMenu(menu);
	}

	@AfterViews
	public void initViews() {
		imageLoadTool = new ImageLoadTool();
		showOrHiddenView();
		photoKey = new ArrayList<String>();
		videoKey = new ArrayList<String>();
		uploadUtil = new UploadUtil(this);
		uploadUtil.setUploadUtilCallBack(this);
		ActivityTaskManager.getInstance().putActivity(getClass().getName(), this);

		mInflater = LayoutInflater.from(this);
		// Three square cells per row after 48dp of margins; on a 1080px-wide screen at density 3
		// that is (1080 - 144) / 3 = 312px.
		imagePx = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(48)) / 3;
		mSize = new ImageSize(imagePx, imagePx);

		// Replaces the lists created at field initialization, so the grid and video adapters read
		// from these new instances.
		mData = new ArrayList<PhotoData>();
		mVideo = new ArrayList<VideoData>();
		takePhoto.setVisibility(View.INVISIBLE);
		// mData is always empty here, so a saved draft is restored whenever one exists, with the
		// cursor placed at its end.
		if (mData.size() == 0 && !TextUtils.isEmpty(AccountInfo.loadLastCrowdfunding(this))) {
			descrption.setText(AccountInfo.loadLastCrowdfunding(this));
			descrption.setSelection(AccountInfo.loadLastCrowdfunding(this).length());
		}
		setImageGrid();
		setVideoGrid();
		setEditListener();
	}

	private void showOrHiddenView() {
		auctionOrCrowdfunding = getIntent().getIntExtra("type", 0);
		if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
			// For the goods type a missing "gift" extra returns early, leaving the header, image
			// and video frame unset and skipping updateAddButton.
			choose.setVisibility(View.VISIBLE);
			getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding));
			virtualOrReal = "2";
			Gift gift = (Gift) getIntent().getSerializableExtra("gift");
			if (gift == null) {
				showBottomToast("网络异常");
				return;
			}
			textHead.setText(gift.name);
			// Stored in the singleton so that the second step can read the chosen gift.
			SendCrowdfunding.getInstance().setGift(gift);
			giftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoadTool.loadImageFromUrl(giftImage, gift.product_image);
			svVideo.setVisibility(View.VISIBLE);
		} else if (auctionOrCrowdfunding == TYPEVIRTUALSCROWDFUNDING) {
			upload2.setText(getResources().getString(R.string.upload_video1));
			choose.setVisibility(View.VISIBLE);
			getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding));
			virtualOrReal = "1";
			title.setText(getResources().getString(R.string.virtual_crow_hint));
			title.setSelection(getResources().getString(R.string.virtual_crow_hint).length());
			giftImage.setImageResource(R.drawable.ic_floower);
			svVideo.setVisibility(View.GONE);
		} else if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
			choose.setVisibility(View.GONE);
			upload2.setText(getResources().getText(R.string.upload_video_money));
			getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding));
			virtualOrReal = "3";
		}
		updateAddButton();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String path = intent.getStringExtra("path");
		String cover = intent.getStringExtra("capture");
		if (TextUtils.isEmpty(cover) || TextUtils.isEmpty(path)) {
			showBottomToast("录制视频失败");
		} else {
			Uri uri = Uri.parse(ImageInfo.pathAddPreFix(cover));
			File file = null;
			try {
				// The cover is scaled into a file for display and upload; on failure file stays
				// null and the entry gets an empty uri.
				file = photoOperate.scal(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			takePhoto.setVisibility(View.VISIBLE);
			video.setVisibility(View.INVISIBLE);
			mVideo.add(new VideoData(file, new ImageInfo(cover), path, cover));
			// Shows the first video's scaled cover on the take-video view, which replaces the
			// record placeholder.
			ImageLoader.getInstance().loadImage(mVideo.get(0).uri.toString(), mSize, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					takePhoto.setImageBitmap(loadedImage);
				}

			});
			updateAddButton();
		}

	}

	/**
	 * 设置表情
	 **/
	public void setEditListener() {
		title.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An insert of one or two characters is treated as a single emoji (a two-char case
				// covers surrogate pairs). If the map knows it, it is replaced by ":name:" and
				// covered with an EmojiconSpan so it still draws as the icon.
				if (count == 1 || count == 2) {
					String newString = s.subSequence(start, start + count).toString();
					String emojiName = EmojiTranslate.sEmojiMap.get(newString);
					if (emojiName != null) {
						String emojiString = String.format(":%s:", emojiName);
						Editable text = title.getText();
						text.replace(start, start + count, emojiString);
						text.setSpan(new EmojiconSpan(PublishCrowdfundingActivity.this, emojiName), start, 
								emojiString.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else {
					int emojiStart = 0; // 表情标识符开始位置
					boolean startFinded = false;
					for (int i = start, end = start + count; i < end; i++) {
						if (s.charAt(i) != ':')
							continue;
						if (!startFinded) {
							emojiStart = i;
							startFinded = true;
						} else {
							int emojiEnd = i;
							if (emojiEnd - emojiStart < 2) {
								emojiStart = emojiEnd;
								continue;
							}
							String newString = s.subSequence(emojiStart + 1, emojiEnd).toString();
							// 获取到emoji的名字，尝试解析emoji
							EmojiconSpan emojiSpan = new EmojiconSpan(PublishCrowdfundingActivity.this, newString);
							if (emojiSpan.getDrawable() != null) {
								Editable text = title.getText();
								text.setSpan(emojiSpan, emojiStart, emojiEnd + 1,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								startFinded = false;
							} else {
								emojiStart = emojiEnd;
							}
						}
					}
				}
				// Any edit can change whether the title rule is met, so the menu item is
				// re-checked after each change.
				updateAddButton();
			}
		});
		descrption.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Above 500 characters only the toast runs; emoji handling and the button update
				// are skipped for that change.
				if (descrption.getText().toString().length() > 500) {
					showBottomToast("最多500字");
				} else {
					if (count == 1 || count == 2) {
						String newString = s.subSequence(start, start + count).toString();
						String emojiName = EmojiTranslate.sEmojiMap.get(newString);
						if (emojiName != null) {
							String emojiString = String.format(":%s:", emojiName);
							Editable text = descrption.getText();
							text.replace(start, start + count, emojiString);
							text.setSpan(new EmojiconSpan(PublishCrowdfundingActivity.this, emojiName), start,
									emojiString.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} else {
						int emojiStart = 0; // 表情标识符开始位置
						boolean startFinded = false;
						for (int i = start, end = start + count; i < end; i++) {
							if (s.charAt(i) != ':')
								continue;
							if (!startFinded) {
								emojiStart = i;
								startFinded = true;
							} else {
								int emojiEnd = i;
								if (emojiEnd - emojiStart < 2) {
									emojiStart = emojiEnd;
									continue;
								}
								String newString = s.subSequence(emojiStart + 1, emojiEnd).toString();
								// 获取到emoji的名字，尝试解析emoji
								EmojiconSpan emojiSpan = new EmojiconSpan(PublishCrowdfundingActivity.this, newString);
								if (emojiSpan.getDrawable() != null) {
									Editable text = descrption.getText();
									text.setSpan(emojiSpan, emojiStart, emojiEnd + 1,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									startFinded = false;
								} else {
									emojiStart = emojiEnd;
								}
							}
						}
					}
					updateAddButton();
				}
			}
		});
		// While a finger is down, the scrolling parent is told not to intercept, so the multi-line
		// field can scroll its own text; ACTION_UP releases this. Returning false lets the
		// EditText still handle the event.
		descrption.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
	}

	public void setImageGrid() {
		// MyScrollView gets a reference to the grid, which it uses for the drag-to-reorder
		// behaviour.
		myScrollView.setGridView(gridViewImage);
		datAdapter = new ShowChooseAdapter(mInflater);
		gridViewImage.setAdapter(datAdapter);
		gridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell at index mData.size() is the add tile while fewer than nine photos
				// exist; any lower index opens the pager at that photo with editing on, which can
				// return deletions.
				if (position == mData.size()) {
					startPhotoPickActivity();
				} else {
					Intent intent = new Intent(PublishCrowdfundingActivity.this, ImagePagerActivity_.class);
					ArrayList<String> arrayUri = new ArrayList<String>();
					for (PhotoData item : mData) {
						arrayUri.add(item.uri.toString());
					}
					intent.putExtra("mArrayUri", arrayUri);
					intent.putExtra("mPagerPosition", position);
					intent.putExtra("needEdit", true);
					startActivityForResult(intent, RESULT_REQUEST_IMAGE);
				}
			}
		});

	}

	public void setVideoGrid() {
		// Sizes the video frame to the same square as a photo cell.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoRl.getLayoutParams();
		lp.width = imagePx;
		lp.height = imagePx;
		videoRl.setLayoutParams(lp);
		takePhoto.setOnClickListener(myClickVideo);
		video.setOnClickListener(myClickVideo);
	}

	private View.OnClickListener myClickVideo = new View.OnClickListener() {


		@Override
		public void onClick(View v) {
			// Acts only when BaseActivity.onceClick() returns false. With no video yet it starts
			// the recorder, whose result arrives in onNewIntent; otherwise it previews the first
			// video.
			if (!BaseActivity.onceClick()) {
				if (mVideo.size() == 0) {
					Intent intent = new Intent(PublishCrowdfundingActivity.this, MediaRecorderActivity.class);
					intent.putExtra("sign", "crowdfunding");
					startActivity(intent);
				} else {
					String image = ImageInfo.pathAddPreFix(mVideo.get(0).getVideoUrl());
					Intent intent = new Intent(PublishCrowdfundingActivity.this, VideoPreviewActivity.class);
					intent.putExtra("path", image);
					PublishCrowdfundingActivity.this.startActivity(intent);
				}
			}
		}
	};



	private void startPhotoPickActivity() {
		// With 9 photos the limit is 0 and only the toast shows. Otherwise the picker gets the
		// total maximum and the photos already chosen, so it can return the whole selection.
		int selectLimit = PHOTO_MAX_COUNT - mData.size();
		if (selectLimit <= 0) {
			showBottomToast(String.format("最多能添加%d张图片", PHOTO_MAX_COUNT));
		} else {
			Intent intent = new Intent(this, PhotoPickActivity.class);
			intent.putExtra("EXTRA_MAX", PHOTO_MAX_COUNT);
			ArrayList<ImageInfo> pickImages = new ArrayList<ImageInfo>();
			for (PhotoData item : mData) {
				pickImages.add(item.mImageinfo);
			}
			intent.putExtra("EXTRA_PICKED", pickImages);
			startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
		}
	}

	/**
	 * Position in mData or mVideo of the item being uploaded; shared by upload and getUploadKey to
	 * walk the lists one item at a time.
	 */
	private int index = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_REQUEST_PICK_PHOTO) {//选择照片
			if (resultCode == RESULT_OK) {
				try {
					// The picker's returned list replaces the current photos. If scaling throws
					// part way through, the photos added before the failure stay in mData.
					mData.clear();
					@SuppressWarnings("unchecked")
					ArrayList<ImageInfo> pickPhots = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
					for (ImageInfo item : pickPhots) {
						Uri uri = Uri.parse(item.path);
						File file = photoOperate.scal(uri);
						mData.add(new PhotoData(file, item));
					}
					// Five photos are the minimum that updateAddButton accepts for the goods and
					// virtual types; below that only a toast warns.
					if (mData.size() < 5) {
						showBottomToast("图片最少5张");
					}
				} catch (Exception e) {
					showMiddleToast("缩放图片失败");
					Global.errorLog(e);
				}
				datAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == RESULT_REQUEST_PHOTO) {//如果是拍照
			if (resultCode == RESULT_OK) {
				try {
					// Scales the camera output stored at fileUri and appends it to the existing
					// photos instead of replacing them.
					ImageInfo mImageinfo = new ImageInfo(fileUri.getPath());
					File file = photoOperate.scal(fileUri);
					mData.add(new PhotoData(file, mImageinfo));
					datAdapter.notifyDataSetChanged();
					if (mData.size() < 5) {
						showBottomToast("图片最少5张");
					}
				} catch (Exception e) {
					showMiddleToast("缩放图片失败");
					Global.errorLog(e);
				}
			}

		} else if (requestCode == RESULT_REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				ArrayList<String> delUris = data.getStringArrayListExtra("mDelUrls");
				// Each URI deleted in the pager is removed from every matching entry; i-- checks
				// the element that shifts into the removed slot. The toast and refresh run once
				// per deleted URI, and not at all when the list is empty.
				for (String item : delUris) {
					for (int i = 0; i < mData.size(); i++) {
						if (mData.get(i).uri.toString().equals(item)) {
							mData.remove(i);
							i--;
						}
					}
					if (mData.size() < 5) {
						showBottomToast("图片最少5张");
					}
					datAdapter.notifyDataSetChanged();
				}

			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
		// Runs for every request code, including results passed on to the superclass.
		updateAddButton();
	}



	//更新发布按钮的可用性
	private void updateAddButton() {
		// Goods need a title under 20 characters, a description, at least 5 photos and a video;
		// for example, 4 photos make mData.size() <= 4 true and disable the item. Isempty checks
		// use Global.isEmptyContainSpace on each field.
		if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
			if (title.getText().toString().length() > 20) {
				showBottomToast("标题不能超过20字");
			}
			enableSendButton(!(Global.isEmptyContainSpace(title)
					|| title.getText().toString().length() >= 20
					|| Global.isEmptyContainSpace(descrption)
					|| mData.size() <= 4
					|| mVideo.size() <= 0
					|| virtualOrReal.equals("0")));
		} else if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
			if (title.getText().toString().length() > 20) {
				showBottomToast("标题不能超过20字");
			}
			// Money needs a title, a description, at least one photo and one video, with no length
			// or photo-count minimum enforced here.
			enableSendButton(!(Global.isEmptyContainSpace(title) || Global.isEmptyContainSpace(descrption)
					|| mData.size() <= 0 || mVideo.size() <= 0));
		} else if (auctionOrCrowdfunding == TYPEVIRTUALSCROWDFUNDING) {
			if (title.getText().toString().length() > 20) {
				showBottomToast("标题不能超过20字");
			}
			// Virtual uses the goods rules without the video requirement.
			enableSendButton(!(Global.isEmptyContainSpace(title)
					|| title.getText().toString().length() >= 20
					|| Global.isEmptyContainSpace(descrption)
					|| mData.size() <= 4
					|| virtualOrReal.equals("0")));

		}

	}

	//设置发布按钮的可用性
	private void enableSendButton(boolean enable) {
		if (mMenuNext != null) {
			if (enable) {
				mMenuNext.setEnabled(true);
			} else {
				mMenuNext.setEnabled(false);
			}
		}
	}

	//点击事件
	@OptionsItem
	void action_next() {
		// These two types finish their forms in PublishCrowdfundingSecondActivity_, which reads
		// the inputs from the SendCrowdfunding singleton; the photo and video lists are passed as
		// they are.
		if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING || auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
			SendCrowdfunding.getInstance().setName(title.getText().toString());
			SendCrowdfunding.getInstance().setDescription(descrption.getText().toString());
			SendCrowdfunding.getInstance().setPictures(mData);
			SendCrowdfunding.getInstance().setVideos(mVideo);
			SendCrowdfunding.getInstance().setCrowdfunding_type(virtualOrReal);
			Intent intent = new Intent(this, PublishCrowdfundingSecondActivity_.class);
			startActivity(intent);
		} else {
			// The rest upload here: the dialog is shown, the cursor and key lists are reset, and
			// the chain starts at photo 0.
			dia = new SweetAlertDialog(this, 2, this).setTitleText("上传图片...");
			dia.show();
			index = 0;
			photoKey.clear();
			videoKey.clear();
			upload(1);
		}
	}

	//实际发送请求
	private void upload(int photoOrVideo) {
		// Uploads the single item at index; the result comes back in getUploadKey, which advances
		// index and calls this again. An index past the list's end sends nothing.
		int lengthPhoto = mData.size();
		int lengthVideo = mVideo.size();
		if (photoOrVideo == 1) {
			if (index < lengthPhoto) {
				PhotoData each = mData.get(index);
				uploadUtil.uploadImage(each);
			}
		} else {
			dia.setTitleText("上传视频...");
			if (index < lengthVideo) {
				VideoData each = mVideo.get(index);
				uploadUtil.updateVideo(each);
			}
		}
	}

	@Override
	public void getUploadKey(int photoOrVideo, Uri uri, String key) {
		if (photoOrVideo == 1) {
			if (uri.equals(mData.get(index).uri)) {
				photoKey.add(key);
				index++;
				if (index == mData.size()) {
					index = 0;
					if (mVideo.size() != 0) {
						upload(2);
					} else {
						uploadText();
					}
				} else {
					upload(1);
				}
			}
		} else {
			if (uri.equals(mVideo.get(index).uri)) {
				videoKey.add(key);
				index++;
				if (index == mVideo.size()) {
					uploadText();
				}
			}
		}
	}

	private void uploadText() {
		// For the auction type nothing is posted.
		if (auctionOrCrowdfunding == TYPEAUCTION) {//普通拍卖

		} else {//众筹
			try {
				JSONObject object = new JSONObject();
				String topicName = title.getText().toString();
				if (!topicName.isEmpty()) {
					object.put("name", topicName);
				}
				String content = descrption.getText().toString();
				if (!content.isEmpty()) {
					object.put("descriptions", content);
				}
				// Fixed values are sent for funds, stocks, duration and crowdfunding_type,
				// together with an empty objects array and a reward with empty fields.
				object.put("funds", "-0");
				object.put("stocks", "10");
				JSONArray objects = new JSONArray();
				object.put("objects", objects);

				// pictures is added only when at least one photo key exists, while videos is
				// always sent, as an empty array when there are none.
				if (photoKey.size() > 0) {
					JSONArray photoArray = new JSONArray();
					for (String item : photoKey) {
						JSONObject photoitem = new JSONObject();
						photoitem.put("picture_url", item);
						photoArray.put(photoitem);
					}
					object.put("pictures", photoArray);
				}

				JSONArray photoArray = new JSONArray();
				for (String item : videoKey) {
					JSONObject videoitem = new JSONObject();
					videoitem.put("video_url", item);
					photoArray.put(videoitem);
				}
				object.put("videos", photoArray);

				JSONObject reward = new JSONObject();
				reward.put("name", "");
				reward.put("descriptions", "");
				JSONArray rewardVideos = new JSONArray();
				reward.put("videos", rewardVideos);
				object.put("reward", reward);

				object.put("duration", "86400");
				object.put("crowdfunding_type", "1");
				String url = String.format(API.SENDCROWDFUNDING, AccountInfo.loadLastLoginUid(this));
				postNetwork(url, object, API.SENDCROWDFUNDING);

			} catch (Exception e) {
				// Any JSON error switches the dialog to alert type 1 and plays its animation, then
				// a toast asks the user to retry.
				if (dia != null) {
					dia.changeAlertType(1);
					dia.playAnimation();
				}
				showBottomToast("填写的内容有问题，请稍后再试...");
			}
		}
	}

	@Override
	public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
		super.parseJson(code, response, tag, data);
		// Code 0 is success; only the auction and virtual types react to it here, with a toast and
		// the dialog animation, whose callback is diaplaDialog.
		if (code == 0) {
			if (auctionOrCrowdfunding == TYPEAUCTION) {
				showBottomToast("发布拍卖成功");
				if (dia != null) {
					dia.playAnimation();
				}
			} else if (auctionOrCrowdfunding == TYPEVIRTUALSCROWDFUNDING) {
				showBottomToast("发布众筹成功");
				MobclickAgent.onEvent(this, "crowdfunding_flowers");//统计友盟
				if (dia != null) {
					dia.playAnimation();
				}
			}
		} else {
			if (dia != null) {
				dia.changeAlertType(1);
				dia.playAnimation();
			}
		}
	}

	/**
	 * Called back by SweetAlertDialog through DisplayCallBack. For the virtual type it also closes
	 * the flower-choosing screen registered in ActivityTaskManager before closing this one.
	 */
	@Override
	public void diaplaDialog() {
		if (auctionOrCrowdfunding == TYPEVIRTUALSCROWDFUNDING) {
			ActivityTaskManager.getInstance().getActivity("com.veldalin.pellerio.crowdfunding.ChooseFlowerActivity_").finish();
		}
		this.finish();
		//发表众筹成功，发布一个事件post一个SendCrowdfunding.getInstance()对象。
		EventBus.getDefault().post(SendCrowdfunding.getInstance());
	}

	/**
	 * Feeds the photo grid and supports drag-to-reorder through DragGridBaseAdapter; it reads and
	 * reorders the activity's mData directly.
	 */
	class ShowChooseAdapter extends BaseAdapter implements DragGridBaseAdapter {

		/**
		 * Position hidden while it is being dragged; -1 means none.
		 */
		private int mHidePosition = -1;

		private LayoutInflater inflater;
		private ImageView imageView;

		public ShowChooseAdapter(LayoutInflater mInflater) {
			inflater = mInflater;
		}

		@Override
		public int getCount() {
			// One extra cell for the add tile until the limit; e.g. 3 photos give 4 cells, 9
			// photos give exactly 9.
			return mData.size() < PHOTO_MAX_COUNT ? mData.size() + 1 : PHOTO_MAX_COUNT;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on every call without reusing convertView, so a cell hidden for
			// dragging is not carried over to another position.
			convertView = inflater.inflate(R.layout.image_make_crowdfunding, parent, false);
			imageView = (ImageView) convertView.findViewById(R.id.iv_image);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			lp.width = imagePx;
			lp.height = imagePx;
			imageView.setLayoutParams(lp);

			if (position == mHidePosition) {// 如果当前的position等于拖动的position，则该item不显示
				convertView.setVisibility(View.INVISIBLE);
			}
			// The last cell shows the add icon unless the grid is full, in which case it is the
			// ninth photo.
			if (position == getCount() - 1) {
				imageView.setVisibility(View.VISIBLE);
				if (mData.size() != PHOTO_MAX_COUNT) {
					imageView.setImageResource(R.drawable.photo_add);
				} else {
					PhotoData photoData = mData.get(position);
					Uri data = photoData.uri;
					String uri = data.toString();
					imageLoadTool.loadImageFromUrl(imageView, uri);
				}
			} else {
				imageView.setVisibility(View.VISIBLE);
				PhotoData photoData = mData.get(position);
				Uri data = photoData.uri;
				String uri = data.toString();
				imageLoadTool.loadImageFromUrl(imageView, uri);
			}

			return convertView;
		}

		@Override
		public void reorderItems(int oldPosition, int newPosition) {
			// Moves the photo at oldPosition to newPosition by adjacent swaps, shifting the ones
			// between; e.g. from 1 to 3, swaps (1,2) and (2,3) put it at 3 and move the old 2 and
			// 3 to 1 and 2. Dropping onto the add tile is refused.
			if (newPosition < mData.size() || mData.size() == PHOTO_MAX_COUNT) {
				PhotoData temp = mData.get(oldPosition);
				if (oldPosition < newPosition) {
					for (int i = oldPosition; i < newPosition; i++) {
						Collections.swap(mData, i, i + 1);
					}
				} else if (oldPosition > newPosition) {
					for (int i = oldPosition; i > newPosition; i--) {
						Collections.swap(mData, i, i - 1);
					}
				}
				mData.set(newPosition, temp);
			}

		}

		@Override
		public void setHideItem(int hidePosition) {
			// The add tile is never hidden; only a real photo position, or any position once all
			// nine are filled, is hidden.
			if (hidePosition < mData.size() || mData.size() == PHOTO_MAX_COUNT) {
				this.mHidePosition = hidePosition;
				notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics pairs this call with the one in onPause to track the screen's sessions.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
