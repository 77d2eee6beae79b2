/*
 * Lets the user gather photos or recorded videos, remove selected ones, and publish them as a new
 * album or cinema. Publishing is a chain of callbacks sharing the fields index, keys and dia:
 * click resets them, upload sends one item through UploadUtil, and getUploadKey stores the
 * returned key and either sends the next item or calls createPhoto. The create response in
 * parseJson supplies the album or cinema id that uploadToServer uses to post all keys. The final
 * response plays the dialog's animation, and diaplaDialog, the display callback handed to
 * SweetAlertDialog, closes this screen.
 */
package com.veldalin.pellerio.multimedia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.common.photopick.PhotoPickActivity;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.UploadUtil;
import com.veldalin.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已发布视频或图片明细
 */
@EActivity(R.layout.activity_video_detail)
public class YardVideoDetailMyLoadActivity extends BackActivity implements UploadUtil.UploadUtilCallBack, SweetAlertDialog.DisplayCallBack {
	//请求码
	public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
	public static final int RESULT_REQUEST_PHOTO = 1005;
	//限制照片上传的数量
	public static final int PHOTO_MAX_COUNT = 99;
	// 1-视频 2-图片
	public static final int TYPEVIDEO = 1;
	/**
	 * TYPEIMAGE and TYPEVIDEO encode the field type, whereas upload and getUploadKey take 1 for
	 * images and 2 for videos, so TYPEVIDEO (1) and upType 1 mean different media.
	 */
	public static final int TYPEIMAGE = 2;
	//添加发布数据
	private String money, title;
	/**
	 * Sent as the "sign" extra to the recorder so it can tell this screen apart as the caller.
	 */
	public static final String YARDVIDEO = "YardVideoDetailActivity";
	// 1-视频 2-图片
	private int type;
	// 创建的名为--的相簿  相簿id
	private String albums;
	// 微影id
	private String cinemaId;
	@ViewById
	View blankLayout;
	@ViewById(R.id.gv_photo_detail)
	GridView pushView;
	/**
	 * Only the list matching type is filled; the adapter is handed whichever list belongs to the
	 * current type.
	 */
	ArrayList<NewPublishCrowdfundingFirstActivity.PhotoData> mData = new ArrayList<NewPublishCrowdfundingFirstActivity.PhotoData>();
	ArrayList<NewPublishCrowdfundingFirstActivity.VideoData> mVideo = new ArrayList<NewPublishCrowdfundingFirstActivity.VideoData>();
	private Uri fileUri;
	private PhotoOperate photoOperate = new PhotoOperate(this);
	@ViewById(R.id.tv_upload)
	TextView upload;
	@ViewById(R.id.tv_compelte)
	TextView compelte;
	@ViewById(R.id.ll_upload)
	LinearLayout uploadLL;
	private UploadUtil uploadUtil;
	/**
	 * keys holds the server key of each uploaded item in item order; index marks the item
	 * currently being uploaded and is shared by upload and getUploadKey.
	 */
	private List<String> keys;
	//保存照片或视频下标
	private int index = 0;
	private SweetAlertDialog dia;
	// 删除操作
	private Boolean isChoose;
	/**
	 * Hold the items currently checked in edit mode; action_next clears them when edit mode is
	 * left.
	 */
	private List<NewPublishCrowdfundingFirstActivity.PhotoData> deletePhoto;
	private List<NewPublishCrowdfundingFirstActivity.VideoData> deleteVideo;
	private MenuItem mMenuNext;

	/**
	 * 返回操作
	 */
	@Override
	public void onBackPressed() {
		// Back never closes the screen directly: only the first click listener calls finish, and
		// the other button and cancelling keep the user here.
		DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), getResources().getString(R.string.sure_back), getResources().getString(R.string.cancel), getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
			}
		}, true);
	}

	/**
	 * 菜单初始化
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity_publish, menu);

		// This is the item that action_next toggles between edit and cancel, so mMenuNext stays
		// null until the menu has been created.
		mMenuNext = menu.findItem(R.id.action_next);
		mMenuNext.setTitle(getResources().getString(R.string.edit));

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * initView runs before initData, but the selection callback it installs only touches
	 * deletePhoto and deleteVideo on a user tap, after initData has created them.
	 */
	@AfterViews
	protected void init() {
		initView();
		initData();
	}

	/**
	 * 布局初始化
	 */
	private void initView() {
		Intent intent = getIntent();
		// A missing extra gives 0, which is neither type: click then opens the recorder and
		// createPhoto sends no request.
		type = intent.getIntExtra("type", 0);
		money = intent.getStringExtra("money");
		title = intent.getStringExtra("title");

		if (type == TYPEIMAGE) {
			pushView.setNumColumns(3);
		}

		getSupportActionBar().setTitle(title);
		upload.setText(getResources().getString(R.string.upload));
		upload.setVisibility(View.VISIBLE);
		uploadLL.setVisibility(View.VISIBLE);
		mAdapter = new YardPhotoDetailMyLoadAdapter(this);
		mAdapter.setType(type);
		mAdapter.setChooseMyLoadImageCallBack(new YardPhotoDetailMyLoadAdapter.ChooseMyLoadImageCallBack() {
			@Override
			public void clickPosition(boolean isCheck, int pos) {
				// pos indexes the list as the adapter last received it, so the same object is
				// added or removed by equality.
				if (isCheck) {
					if (type == TYPEIMAGE) {
						deletePhoto.add(mData.get(pos));
					} else {
						deleteVideo.add(mVideo.get(pos));
					}
				} else {
					if (type == TYPEIMAGE) {
						deletePhoto.remove(mData.get(pos));
					} else {
						deleteVideo.remove(mVideo.get(pos));
					}
				}
			}
		});
		pushView.setAdapter(mAdapter);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		keys = new ArrayList<String>();
		deletePhoto = new ArrayList<>();
		deleteVideo = new ArrayList<>();
		isChoose = false;
		uploadUtil = new UploadUtil(this);
		uploadUtil.setUploadUtilCallBack(this);
	}

	@Override
	public void parseJson(int event, JSONObject resp, String reqTag, Object data) throws JSONException {
		super.parseJson(event, resp, reqTag, data);
		hideProgressDialog();

		// The create requests use the template plus "create" as their tag, which keeps them apart
		// from the tags of the final posting requests.
		if (reqTag.equals(API.MYPUBLICPHOTO)) {
			if (event == 0) {
				dia.playAnimation();
			} else {
				showError(event, resp);
			}
		} else if (reqTag.equals(API.MYPUBLICVIDEO)) {
			if (event == 0) {
				dia.playAnimation();
			} else {
				showError(event, resp);
			}
		} else if (reqTag.equals(API.CREATEVIDEO + "create")) {
			if (event == 0) {
				// The cinema id read here is what uploadToServer formats into the video posting
				// URL.
				cinemaId = resp.optJSONObject("data").optString("cinema_id");
				uploadToServer();
			} else {
				showError(event, resp);
			}
		} else if (reqTag.equals(API.CREATEPHOTO + "create")) {
			if (event == 0) {
				albums = resp.optJSONObject("data").optString("album_id");
				uploadToServer();
			} else {
				showError(event, resp);
			}
		}
	}

	/**
	 * Switches the dialog's alert type before replaying its animation, then shows the server's
	 * message; the null check covers errors arriving before any upload dialog exists.
	 */
	private void showError(int event, JSONObject resp) {
		if (dia != null) {
			dia.changeAlertType(1);
			dia.playAnimation();
		}
		showErrorMsg(event, resp);
	}

	/***
	 * 添加照片或视频，或开始上传
	 */
	@Click({R.id.tv_upload, R.id.tv_compelte})
	public void click(View view) {
		if (view.getId() == R.id.tv_upload) {
			// In edit mode this button deletes and refreshes the adapter with the shortened list;
			// outside it, it adds media.
			if (isChoose) {
				delete();
				if (type == TYPEIMAGE) mAdapter.setmPhotoData(mData);
				else mAdapter.setmVideo(mVideo);
			} else {
				if (type == 2) {
					startPhotoPickActivity();
				} else {
					Intent intent = new Intent(this, MediaRecorderActivity.class);
					intent.putExtra("sign", YARDVIDEO);
					startActivity(intent);
				}
			}
		} else {
			// A new dialog is made for each publish, and index and keys are reset so a retry
			// starts at the first item with no stale keys.
			dia = new SweetAlertDialog(this, 2, this);
			dia.show();
			index = 0;
			keys.clear();

			if (type == TYPEIMAGE) {
				upload(1);
			} else {
				upload(2);
			}
		}
	}

	/**
	 * 获取开启Activity传递过来的值
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A recording arrives here as path and capture extras; both must be non-empty or nothing
		// is added.
		String path = intent.getStringExtra("path");
		String cover = intent.getStringExtra("capture");//视频第一帧

		if (!TextUtils.isEmpty(cover) && !TextUtils.isEmpty(path)) {
			Uri uri = Uri.parse(ImageInfo.pathAddPreFix(cover));
			File file = null;
			try {
				// If scaling the first frame fails, file stays null and the VideoData is still
				// added with it.
				file = photoOperate.scal(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mVideo.add(new NewPublishCrowdfundingFirstActivity.VideoData(file, new ImageInfo(cover), path, cover));
			compelte.setVisibility(View.VISIBLE);
			mAdapter.setmVideo(mVideo);

			upload.setText(getResources().getString(R.string.upload_contint));
		} else {
			showBottomToast("录制视频失败");
		}
	}

	/**
	 * 开始上传数据
	 *
	 * @param upType type=1：图片 type=2：视频
	 */
	private void upload(int upType) {
		// Sends only the item at index; the next one is sent from getUploadKey, so the uploads run
		// strictly one after another.
		if (upType == 1) {
			int length = mData.size();
			if (upType == 1 && index < length) {
				dia.setTitleText("上传图片(" + (index + 1) + ")");
				NewPublishCrowdfundingFirstActivity.PhotoData pd = mData.get(index);
				uploadUtil.uploadImage(pd);
			}
		} else {
			int length = mVideo.size();
			if (index < length) {
				dia.setTitleText("上传视频(" + (index + 1) + ")");
				NewPublishCrowdfundingFirstActivity.VideoData vd = mVideo.get(index);
				uploadUtil.updateVideo(vd);
			}
		}
	}

	/**
	 * 上传回调
	 */
	@Override
	public void getUploadKey(int type, Uri uri, String key) {
		// A callback whose uri is not that of the item at index is ignored. With three photos,
		// keys grows to three as index goes 1, 2, 3, and reaching 3 triggers createPhoto instead
		// of another upload.
		if (type == 1) {
			if (uri.equals(mData.get(index).uri)) {
				keys.add(key);
				index++;
				if (index == mData.size()) {
					createPhoto();
				} else {
					upload(1);
				}
			}
		} else {
			if (uri.equals(mVideo.get(index).uri)) {
				keys.add(key);
				index++;
				if (index == mVideo.size()) {
					// Despite its name, createPhoto also handles videos, branching on the field
					// type.
					createPhoto();
				} else {
					upload(2);
				}
			}
		}
	}

	/**
	 * 创建微影或相簿
	 */
	private void createPhoto() {
		if (type == TYPEIMAGE) {
			JSONObject object = new JSONObject();
			try {
				object.put("name", title);
				// The name is put first, so it stays in the body even when converting money fails.
				object.put("price", Integer.valueOf(money));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The URL is formatted with the last logged-in uid; the tag uses the raw template so
			// parseJson can match it.
			String url = String.format(API.CREATEPHOTO, AccountInfo.loadLastLoginUid(this));
			postNetwork(url, object, API.CREATEPHOTO + "create");
		} else if (type == TYPEVIDEO) {
			JSONObject object = new JSONObject();
			try {
				object.put("name", title);
				// A money value that is not an integer is caught here, and the cinema request goes
				// out without a price.
				object.put("price", Integer.valueOf(money));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String url = String.format(API.CREATEVIDEO, AccountInfo.loadLastLoginUid(this));
			postNetwork(url, object, API.CREATEVIDEO + "create");
		}
	}

	/**
	 * 数据上传到服务器
	 */
	private void uploadToServer() {
		// Each key becomes an entry with empty name and descriptions, posted to the album or
		// cinema whose id came from the create response.
		JSONObject object = new JSONObject();

		try {
			JSONArray photoArray = new JSONArray();
			if (type == TYPEIMAGE) {
				for (String item : keys) {
					JSONObject photoitem = new JSONObject();
					photoitem.put("picture_url", item);
					photoitem.put("name", "");
					photoitem.put("descriptions", "");
					photoArray.put(photoitem);
				}
				object.put("pictures", photoArray);
				String url = String.format(API.MYPUBLICPHOTO, AccountInfo.loadLastLoginUid(this), albums);
				postNetwork(url, object, API.MYPUBLICPHOTO);
			} else {
				for (String item : keys) {
					JSONObject photoitem = new JSONObject();
					photoitem.put("video_url", item);
					photoitem.put("name", "");
					photoitem.put("descriptions", "");
					photoArray.put(photoitem);
				}
				object.put("videos", photoArray);
				String url = String.format(API.MYPUBLICVIDEO, AccountInfo.loadLastLoginUid(this), cinemaId);
				postNetwork(url, object, API.MYPUBLICVIDEO);
			}
		} catch (Exception e) {
			if (dia != null) {
				dia.changeAlertType(1);
				dia.playAnimation();
			}
			showBottomToast("填写的内容有问题，请稍后再试...");
		}
	}

	/***
	 * 数据上传完毕
	 */
	@Override
	public void diaplaDialog() {
		// Also finishes the SetPhotoOrVideoActivity_ instance kept by ActivityTaskManager, so both
		// screens close together.
		this.finish();
		ActivityTaskManager.getInstance().getActivity("com.veldalin.pellerio.multimedia.SetPhotoOrVideoActivity_").finish();
	}

	private YardPhotoDetailMyLoadAdapter mAdapter;

	/**
	 * 开启图片选择
	 */
	private void startPhotoPickActivity() {
		// For example, with 99 photos available is 0 and only a toast is shown; the picker itself
		// receives the full maximum and the photos already chosen.
		int available = PHOTO_MAX_COUNT - mData.size();
		if (available <= 0) {
			showBottomToast(String.format("最多能添加%d张图片", PHOTO_MAX_COUNT));
		} else {
			Intent intent = new Intent(this, PhotoPickActivity.class);
			intent.putExtra("EXTRA_MAX", PHOTO_MAX_COUNT);
			ArrayList<ImageInfo> picked = new ArrayList<ImageInfo>();
			for (NewPublishCrowdfundingFirstActivity.PhotoData data : mData) {
				picked.add(data.mImageinfo);
			}
			intent.putExtra("EXTRA_PICKED", picked);
			startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
		}
	}

	/**
	 * 获取图片选择结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					@SuppressWarnings("unchecked")
					ArrayList<ImageInfo> pickedPhoto = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
					// Every returned photo is scaled and appended; a failure on any photo stops
					// the loop, and photos added before it stay in mData.
					for (ImageInfo ii : pickedPhoto) {
						Uri uri = Uri.parse(ii.path);
						File file = photoOperate.scal(uri);
						mData.add(new NewPublishCrowdfundingFirstActivity.PhotoData(file, ii));
					}

					if (mData.size() != 0) {
						mAdapter.setmPhotoData(mData);
						compelte.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					showMiddleToast("缩放图片失败");
					Global.errorLog(e);
				}
			}
		} else if (requestCode == RESULT_REQUEST_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					ImageInfo pickedPhoto = new ImageInfo(fileUri.getPath());
					File file = photoOperate.scal(fileUri);
					mData.add(new NewPublishCrowdfundingFirstActivity.PhotoData(file, pickedPhoto));
					mAdapter.setmPhotoData(mData);
				} catch (Exception e) {
					showMiddleToast("缩放图片失败");
					Global.errorLog(e);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

		// Runs for every request code, including ones passed to super, and relabels the button
		// once any photo exists.
		if (mData.size() != 0) {
			upload.setText(getResources().getString(R.string.upload_contint));
		}
	}

	/**
	 * 删除已勾选
	 */
	private void delete() {
		// Removes checked items by equality; the adapter is refreshed afterwards by click.
		if (type == TYPEIMAGE) {
			for (NewPublishCrowdfundingFirstActivity.PhotoData each : deletePhoto) {
				mData.remove(each);
			}
		} else {
			for (NewPublishCrowdfundingFirstActivity.VideoData each : deleteVideo) {
				mVideo.remove(each);
			}
		}
	}

	/**
	 * 编辑
	 */
	@OptionsItem
	void action_next() {
		// Mode 1 turns on selection in the adapter and mode 2 turns it off; leaving edit mode also
		// clears the checked items.
		if (!isChoose) {
			mMenuNext.setTitle(getResources().getString(R.string.cancel));
			isChoose = true;
			upload.setText(getResources().getString(R.string.del));
			mAdapter.setModel(1);
		} else {
			deletePhoto.clear();
			deleteVideo.clear();

			mMenuNext.setTitle(getResources().getString(R.string.edit));
			isChoose = false;
			upload.setText(getResources().getString(R.string.upload));
			mAdapter.setModel(2);
		}
	}

	/**
	 * Analytics sessions are tracked by pairing this call with the one in onPause.
	 */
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
