/*
 * Runs the final step of publishing a crowdfunding. The user records a reward video, then
 * publishing uploads each stored picture, each stored video and the recorded video one at a time.
 * It then posts the collected upload keys with the text fields as one JSON request. Pictures,
 * videos and text come from the SendCrowdfunding singleton. Uploads are chained through
 * getUploadKey: each callback records a key, advances the shared index and starts the next upload,
 * so upload(1) begins the chain. The server reply in parseJson either plays the dialog animation
 * or resets the upload state for a retry.
 */
package com.veldalin.pellerio.crowdfunding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.VideoPreviewActivity;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.utils.UploadUtil;
import com.veldalin.pellerio.view.MinSizeVideoView;
import com.veldalin.pellerio.view.sweetalert.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import de.greenrobot.event.EventBus;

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

@EActivity(R.layout.activity_publish_crowdfunding_third)
public class PublishCrowdfundingThridActivity extends BackActivity implements
		SweetAlertDialog.DisplayCallBack, UploadUtil.UploadUtilCallBack {

	/**
	 * Publish menu item, disabled until updatePublishButton sees a recorded video; it is assigned
	 * in onCreateOptionsMenu, which must run before updatePublishButton dereferences it.
	 */
	private MenuItem itmePublish;
	/**
	 * Keeps a second publish tap from starting another upload chain; it is cleared in parseJson
	 * when the reply type is not 0.
	 */
	private boolean isClick;
	@ViewById(R.id.iv_take_video)
	MinSizeVideoView takePhoto;
	@ViewById(R.id.iv_video)
	ImageView iVideo;
	@ViewById(R.id.tv_take_video)
	TextView uploadViedeo;
	PhotoOperate photoOperate = new PhotoOperate(this);
	private Uri fileUri;
	public static final int RESULT_REQUEST_IMAGE = 1007;
	/**
	 * Reward video built in onNewIntent from the recorder's result; null until a recording comes
	 * back.
	 */
	private PublishCrowdfundingActivity.VideoData video;
	private SweetAlertDialog dia;
	private List<PublishCrowdfundingActivity.PhotoData> pictures;
	private UploadUtil uploadUtil;
	/**
	 * Shared cursor into pictures during the picture phase and then into videos; reset to 0
	 * between the phases and after a failed publish.
	 */
	private int index = 0;
	/**
	 * Upload keys collected in upload order and serialized by uploadText.
	 */
	private List<String> listPics;
	private List<String> listVideo;
	private List<PublishCrowdfundingActivity.VideoData> videos;

	/**
	 * Key of the recorded reward video, written by the callback that runs just before uploadText.
	 */
	private String videoKey;

	@AfterViews
	public void afterView() {
		uploadUtil = new UploadUtil(this);
		uploadUtil.setUploadUtilCallBack(this);
		isClick = false;
		listPics = new ArrayList<String>();
		listVideo = new ArrayList<String>();
		takePhoto.setVisibility(View.INVISIBLE);
		pictures = SendCrowdfunding.getInstance().getPictures();
		videos = SendCrowdfunding.getInstance().getVideos();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity_publish, menu);
		itmePublish = menu.findItem(R.id.action_next);
		itmePublish.setTitle("发布");
		itmePublish.setEnabled(false);
		return super.onCreateOptionsMenu(menu);
	}

	@OptionsItem
	void action_next() {
		// Starting a second chain would advance the same index and append to the same key lists,
		// so repeated taps are ignored.
		if (!isClick) {
			isClick = true;
			dia = new SweetAlertDialog(this, 2, this).setTitleText("上传图片...");
			dia.show();
			upload(1);
		}
	}

	/**
	 * One handler serves both views: it opens the recorder when no video exists yet, otherwise it
	 * previews the recorded one.
	 */
	@Click({ 2131624142, 2131624381 })
	public void takePhoto(View v) {
		if (video == null || video.uri == null) {
			Intent intent = new Intent(this, MediaRecorderActivity.class);
			intent.putExtra("sign", "crowdfundingthree");
			startActivity(intent);
		} else {
			String strTmpPath = video.getVideoUrl();
			strTmpPath = ImageInfo.pathAddPreFix(strTmpPath);

			Intent intent = new Intent(this, VideoPreviewActivity.class);
			intent.putExtra("path", strTmpPath);
			startActivity(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		takePhoto.setVisibility(View.VISIBLE);
		iVideo.setVisibility(View.INVISIBLE);
		setIntent(intent);
		// The recording arrives as a new intent with a video path and a captured image path; if
		// either is empty only the failure toast is shown and video is left unchanged.
		String path = intent.getStringExtra("path");
		String Capture = intent.getStringExtra("capture");
		if (TextUtils.isEmpty(Capture) || TextUtils.isEmpty(path)) {
			showBottomToast("录制视频失败");
		} else {
			Uri uri = Uri.parse(ImageInfo.pathAddPreFix(Capture));
			File scalAfter = null;
			try {
				// A failed scale is only printed, so the VideoData is built with a null file.
				scalAfter = photoOperate.scal(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			video = new PublishCrowdfundingActivity.VideoData(scalAfter, new ImageInfo(Capture), path,
					Capture);
			setImage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_REQUEST_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {

				ArrayList<String> mDelUrls = data
						.getStringArrayListExtra("mDelUrls");
				for (String key : mDelUrls) {
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
		updatePublishButton();
	}

	private void setImage() {
		// The thumbnail is loaded asynchronously from the URI held by the VideoData and shown in
		// takePhoto when ready.
		Uri uri = video.uri;
		ImageLoader.getInstance().loadImage(uri.toString(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						takePhoto.setImageBitmap(loadedImage);
					}
				});
		updatePublishButton();
	}

	private void updatePublishButton() {
		// Only ever enables the item; nothing here disables it.
		if (video != null && video.uri != null) {
			itmePublish.setEnabled(true);
		}
	}

	/**
	 * Starts one upload; its result arrives in getUploadKey, which calls back here for the next
	 * item.
	 */
	private void upload(int type) {
		int lengthPhoto = pictures.size();
		int lengthVideo = videos.size();
		if (type == 1) {
			if (index < lengthPhoto) {
				uploadUtil.uploadImage(pictures.get(index));
			}
		} else {
			// Example with one stored video: index 0 uploads videos[0]; after its key index is 1,
			// so the next call uploads the recorded video instead.
			if (index < lengthVideo) {
				dia.setTitleText("上传视频...");
				uploadUtil.updateVideo(videos.get(index));
			} else {

				dia.setTitleText("上传回报视频...");
				uploadUtil.updateVideo(video);
			}
		}
	}

	/**
	 * Trace with two pictures and one stored video: picture keys move index 0→1→2. At 2 the index
	 * resets to 0 and the video phase starts. The stored video's key makes index 1, the next
	 * upload is the recorded video, and its key triggers uploadText. A result whose URI does not
	 * match the expected item is ignored.
	 */
	@Override
	public void getUploadKey(int type, Uri uri, String key) {
		if (type == 1) {
			if (uri.equals(pictures.get(index).uri)) {
				listPics.add(key);
				index++;
				if (index == pictures.size()) {
					index = 0;
					// With no stored videos the text is posted right after the last picture.
					if (videos.size() != 0) {
						upload(2);
					} else {
						uploadText();
					}
				} else {
					upload(1);
				}
			}
		} else {
			// The recorded video is matched first because, by the time it completes, index already
			// points past the end of videos.
			if (uri.equals(video.uri)) {
				videoKey = key;
				uploadText();
			} else {
				if (uri.equals(videos.get(index).uri)) {
					listVideo.add(key);
					index++;
					// Once index equals videos.size(), upload(2) falls through to the recorded
					// video.
					upload(2);
				}
			}
		}
	}

	/**
	 * Text fields from the singleton go in only when non-empty, and the pictures and videos arrays
	 * only when they hold keys. The empty objects array and the reward are always present.
	 */
	void uploadText() {
		try {
			JSONObject object = new JSONObject();
			String name = SendCrowdfunding.getInstance().getName();
			if (!TextUtils.isEmpty(name))
				object.put("name", name);
			String description = SendCrowdfunding.getInstance().getDescription();
			if (!TextUtils.isEmpty(description))
				object.put("descriptions", description);
			String funds = SendCrowdfunding.getInstance().getFunds();
			if (!TextUtils.isEmpty(funds))
				object.put("funds", funds);
			String stocks = SendCrowdfunding.getInstance().getStocks();
			if (!TextUtils.isEmpty(stocks))
				object.put("stocks", stocks);

			JSONArray arr = new JSONArray();
			object.put("objects", arr);
			JSONArray array;
			if (listPics.size() > 0) {
				array = new JSONArray();
				JSONObject photoitem;
				for (String s : listPics) {
					photoitem = new JSONObject();
					photoitem.put("picture_url", s);
					array.put(photoitem);
				}
				object.put("pictures", array);
			}
			if (listVideo.size() > 0) {
				array = new JSONArray();
				JSONObject photoitem;
				for (String s : listVideo) {
					photoitem = new JSONObject();
					photoitem.put("video_url", s);
					array.put(photoitem);
				}
				object.put("videos", array);
			}

			JSONObject reward = new JSONObject();
			// The reward has single-space name and descriptions and one video entry holding
			// videoKey.
			reward.put("name", " ");
			reward.put("descriptions", " ");
			JSONArray vArray = new JSONArray();
			JSONObject vObject = new JSONObject();
			vObject.put("video_url", videoKey);
			vArray.put(vObject);
			reward.put("videos", vArray);
			object.put("reward", reward);
			String duration = SendCrowdfunding.getInstance().getDuration();
			if (!TextUtils.isEmpty(duration))
				object.put("duration", duration);
			String crowdfunding_type = SendCrowdfunding.getInstance()
					.getCrowdfunding_type();
			if (!TextUtils.isEmpty(crowdfunding_type))
				object.put("crowdfunding_type", crowdfunding_type);
			final String url = String.format(API.SENDCROWDFUNDING,
					AccountInfo.loadLastLoginUid(this));

			postNetwork(url, object, API.SENDCROWDFUNDING);
		} catch (Exception e) {
			showProgressBar(false);
			showMiddleToast("填写的内容有问题，请稍后再试...");
		}
	}

	@Override
	public void parseJson(int type, JSONObject obj, String requsetType, Object o)
			throws JSONException {
		super.parseJson(type, obj, requsetType, o);
		showProgressBar(false);
		// Type 0 is success. The dialog was built with this activity as its DisplayCallBack, whose
		// method is diaplaDialog.
		if (type == 0) {
			showBottomToast("发布众筹成功");
			MobclickAgent.onEvent(this, "crowdfunding_cash");
			if (dia != null) {
				dia.playAnimation();
			}
		} else {
			// Resetting the cursor and key lists makes the next publish tap restart the chain from
			// the first picture.
			isClick = false;
			index = 0;
			listPics.clear();
			listVideo.clear();
			if (dia != null) {
				dia.changeAlertType(1);
				dia.playAnimation();
			}
		}
	}

	/**
	 * Finishes this screen and the two earlier publish screens, found by their generated class
	 * names, then posts the singleton on the EventBus.
	 */
	@Override
	public void diaplaDialog() {
		this.finish();
		ActivityTaskManager
				.getInstance()
				.getActivity(
						"com.veldalin.pellerio.crowdfunding.PublishCrowdfundingActivity_")
				.finish();
		ActivityTaskManager
				.getInstance()
				.getActivity(
						"com.veldalin.pellerio.crowdfunding.PublishCrowdfundingSecondActivity_")
				.finish();
		EventBus.getDefault().post(SendCrowdfunding.getInstance());
	}

	/**
	 * Analytics session tracking, paired with the call in onPause.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

}
