/*
 * Screen for publishing a recorded video with a caption, a location and optional WeChat/Weibo
 * sharing. init reads the video path and cover image from the intent, loops the video muted and
 * prepares the upload helper. Tapping publish shows a progress dialog and uploads reviewVideo. The
 * upload callback calls uploadText, which sends the post to the presenter and builds a local Trend
 * copy. afterPublish then stamps that copy with the server post id, shares it, returns it as the
 * activity result and finishes.
 */
package com.pellerio.trend.publicTrend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.veldalin.player.VideoPreviewActivity;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.Global;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.UserObject;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.LocationUtil;
import com.pellerio.tool.ShareTrendUtils;
import com.pellerio.tool.SimpleTextWatcher;
import com.pellerio.tool.emoji.EmojiFilter;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.tool.emoji.EnterEmojiLayout;
import com.pellerio.tool.emoji.EnterLayout;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.Video;
import com.pellerio.trend.publicTrend.model.TrendPublish;
import com.pellerio.trend.publicTrend.model.TrendPublishbean;
import com.pellerio.trend.publicTrend.model.VideoBean;
import com.pellerio.trend.publicTrend.model.VideoData;
import com.pellerio.trend.publicTrend.presenter.TrendVideoAddPresenter;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.uikit.UploadUtil;
import com.pellerio.utils.FileUtils;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.DialogUtil;
import com.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.yixia.weibo.sdk.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

@RequiresPresenter(TrendVideoAddPresenter.class)
public class TrendVideoAddActivity extends BaseActivity<TrendVideoAddPresenter>
		implements SweetAlertDialog.DisplayCallBack, UploadUtil.UploadUtilCallBack {

	/**
	 * Intent extra key selecting the publish mode; init defaults it to TYPETREND.
	 */
	public static final String TYPE = "type";
	public static final int TYPETREND = 10;
	public static final int TYPEYARDTREND = 11;
	EditText message;
	@BindView(R.id.videoview)
	VideoView mVideoview;
	@BindView(R.id.comment)
	EditText mComment;
	@BindView(R.id.mcover)
	ImageView mMcover;
	@BindView(R.id.bottom_layout)
	LinearLayout mBottomLayout;
	@BindView(R.id.iv_select_wechat)
	ImageView mIvSelectWechat;
	@BindView(R.id.iv_select_weibo)
	ImageView mIvSelectWeibo;
	UserObject mUserObject;
	/**
	 * Read only when shareToSomebody runs, so the toggles take effect at publish time.
	 */
	boolean isShareWechat;
	boolean isShareWeibo;
	private MenuItem mMenuAdd;
	private VideoView mVideoView;
	private String mCover;
	private String mPath;
	@BindView(R.id.iv_cancle)
	ImageView mIvCancle;
	@BindView(R.id.tv_publish)
	TextView mTvPublish;
	private UploadUtil uploadUtil;
	private String trendCity;
	EnterEmojiLayout mEnterLayout;
	/**
	 * Upload payload built in init from the scaled cover file, the video path and the cover path.
	 */
	private VideoData reviewVideo;
	/**
	 * Local copy of the published post, filled by uploadText and completed with post_id in
	 * afterPublish.
	 */
	Trend mTrend;
	TrendPublishbean mTrendPublishbean;
	/**
	 * Progress dialog created on publish; the publish result callbacks animate it.
	 */
	private SweetAlertDialog dia;
	int theType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trend_video);
		ButterKnife.bind(this);
		init();

	}

	@Override
	public void onBackPressed() {
		// One listener finishes the activity, while the other button and a cancel both leave the
		// screen open.
		DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), getResources().getString(R.string.hint_giveup), getResources().getString(R.string.cancel), getResources().getString(R.string.out),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TrendVideoAddActivity.this.finish();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

					}
				},
				true);
	}

	private void updateAddButton() {

	}

	protected LayoutInflater mInflater;

	@Override
	protected void onStop() {
		// Null check because init returns early without creating the emoji layout when the intent
		// lacks a path or cover.
		if (mEnterLayout != null) {
			mEnterLayout.closeEmojiKeyboard();
		}
		super.onStop();
	}

	/**
	 * Icon and enabled state change together; this does nothing while mMenuAdd is unset.
	 */
	private void enableSendButton(boolean enable) {
		if (mMenuAdd != null) {
			if (enable) {
				mMenuAdd.setIcon(R.drawable.ic_menu_ok);
				mMenuAdd.setEnabled(true);
			} else {
				mMenuAdd.setIcon(R.drawable.ic_menu_ok_unable);
				mMenuAdd.setEnabled(false);
			}
		}
	}

	void action_add() {
		// The 2 passed here is the dialog's alert type; this activity is the display callback that
		// leads to diaplaDialog.
		dia = new SweetAlertDialog(this, 2, this)
				.setTitleText("发布中...");
		dia.show();
		uploadUtil.updateVideo(reviewVideo);
	}

	@Override
	public void diaplaDialog() {
		finishWithoutSave();
	}

	@Override
	public void getUploadKey(int mark, Uri uri, String key) {
		// Only a nonzero mark triggers the text publish, so a zero mark leaves the dialog showing
		// with nothing sent.
		if (mark != 0) {
			uploadText(key);
		}
	}

	void uploadText(String key) {
		String content = message.getText().toString();
		// Emoji are translated first, and publishing continues only when EmojiFilter finds none
		// left in the result.
		content = EmojiTranslate.emojiText(content);
		mTrendPublishbean = new TrendPublishbean();
		if (!EmojiFilter.containsEmoji(this, content)) {
			try {
				JSONObject object = new JSONObject();
				if (!TextUtils.isEmpty(content)) {
					object.put("words", content);
					mTrendPublishbean.setWords(content);
				}
				List<VideoBean> itemBeanList = new ArrayList<VideoBean>();
				VideoBean itemBean = new VideoBean();
				itemBean.setVideo_url(key);
				itemBeanList.add(itemBean);
				mTrendPublishbean.setVideos(itemBeanList);
				// trendCity was read once in init through getLocation.
				mTrendPublishbean.setLocations(trendCity);

				int level = AccountModel.getAccount().getLevel();
				mTrend = new Trend();
				mUserObject = new UserObject();
				mUserObject.realmSet$city(trendCity);
				mUserObject.realmSet$nickname(AccountModel.getAccount().getNickname());
				mUserObject.realmSet$avatar(AccountModel.getAccount().getAvatar());
				// Appending "" turns the verification value into the string the user object
				// stores.
				mUserObject.realmSet$identify_verification(AccountModel.getAccount().getIdentify_verification() + "");
				mUserObject.realmSet$sex(AccountModel.getAccount().getSex());
				mUserObject.realmSet$level(level);
				// The timestamp is in seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
				mTrend.created = Calendar.getInstance().getTimeInMillis() / 1000;
				mTrend.words = content;
				mTrend.liked = 0;
				mTrend.likes = 0;
				mTrend.author_id = AccountModel.getAccount().getUser_id();
				mTrend.user = mUserObject;
				ArrayList<Video> videos = new ArrayList<Video>();
				Video item = new Video();
				item.setVideo_url(mPath);
				item.setThumbnail("file://" + mCover);
				videos.add(item);
				mTrend.videos = videos;
				mTrend.words = content;
				String userId = "";

				// Only TYPETREND sends the post to the presenter, using the current account's user
				// id.
				switch (theType) {
					case TYPETREND:
						userId = AccountModel.getAccount().getUser_id();
						getPresenter().publishTrend(userId, mTrendPublishbean);
						break;
					case TYPEYARDTREND:
						break;
				}
			} catch (Exception e) {
				// Any exception while building the post shows a toast, and the progress dialog
				// stays as it was.
				ToastUtils.showToast(this, "填写的内容有问题，请稍后再试...");
			}
		}
	}

	private void finishWithoutSave() {
		// Clearing the emoji layout content first; mEnterLayout is set only when init ran to
		// completion.
		mEnterLayout.clearContent();
		finish();
	}

	void init() {
		isShareWechat = false;
		isShareWeibo = false;
		getLocation();
		mInflater = LayoutInflater.from(this);
		mPath = getIntent().getStringExtra("path");
		mCover = getIntent().getStringExtra("capture");
		// If either extra is empty, setup stops here, and the player, upload helper, emoji layout
		// and message field are left unset.
		if (StringUtils.isEmpty(mPath) || StringUtils.isEmpty(mCover))
			return;
		Uri uri = Uri.parse(FileUtils.pathAddPreFix(mCover));
		File outputFile = null;
		try {
			// If scaling fails, the trace is printed and outputFile stays null in reviewVideo.
			outputFile = photoOperate.scal(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		reviewVideo = new VideoData(outputFile, mPath, mCover);
		theType = getIntent().getIntExtra(TYPE, TYPETREND);
		mVideoView = (VideoView) findViewById(R.id.videoview);
		if (mVideoView == null)
			return;
		uploadUtil = new UploadUtil(this);
		uploadUtil.setUploadUtilCallBack(this);
		mVideoView.setVideoPath(mPath);
		mVideoView.start();
		Bitmap bm = BitmapFactory.decodeFile(mCover);
		mMcover.setImageBitmap(bm);

		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent intent = new Intent();
				intent.putExtra("path", mPath);
				intent.setClass(TrendVideoAddActivity.this, VideoPreviewActivity.class);
				startActivity(intent);
				// Returning false leaves the touch unconsumed while the preview screen opens.
				return false;
			}
		});
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The preview is muted and set to loop, and onCompletion restarts it from the same
				// path as well.
				mp.setVolume(0, 0);
				mp.start();
				// 循环播放
				mp.setLooping(true);
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 在播放完毕被回调
				mVideoView.setVideoPath(mPath);
				mVideoView.start();
			}
		});
		mVideoView.requestFocus();

		mEnterLayout = new EnterEmojiLayout(this, null, EnterLayout.Type.NoContent, EnterEmojiLayout.EmojiType.SmallOnly);
		// Captions come from et_comment, not from the bound mComment field.
		message = (EditText) findViewById(R.id.et_comment);
		message.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				updateAddButton();
			}
		});

		Global.popSoftkeyboard(this, message, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking is paired across onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void getLocation() {
		trendCity = LocationUtil.getLocation(this);

	}

	/**
	 * Called with the publish result, so mTrend must already have been built by uploadText. The
	 * result carries TYPE 1 and the Trend under DATA with RESULT_OK.
	 */
	public void afterPublish(TrendPublish trendPublish) {
		mTrend.post_id = trendPublish.post_id;
		shareToSomebody(mTrend);
		Intent i = new Intent();
		i.putExtra("TYPE", 1);
		i.putExtra("DATA", mTrend);
		setResult(RESULT_OK, i);
		if (dia != null) {
			dia.playAnimation();
		}
		finishWithoutSave();
	}

	/**
	 * On failure the dialog switches to alert type 1 and animates, and the screen stays open so
	 * the user can retry.
	 */
	public void errorafterpublish() {
		if (dia != null) {
			dia.changeAlertType(1);
			dia.playAnimation();
		}
	}

	@OnClick({R.id.iv_cancle, R.id.tv_publish, R.id.iv_select_wechat, R.id.iv_select_weibo})
	public void onClick(View view) {
		// Cancel finishes at once, without the confirm dialog shown by onBackPressed.
		switch (view.getId()) {
			case R.id.iv_cancle:
				this.finish();
				break;
			case R.id.tv_publish:
				action_add();
				break;
			case R.id.iv_select_wechat:
				// Each tap flips the flag and swaps the checkbox icon to match.
				if (isShareWechat) {
					isShareWechat = false;
					mIvSelectWechat.setImageResource(R.drawable.select_no);
				} else {
					isShareWechat = true;
					mIvSelectWechat.setImageResource(R.drawable.select_ok);
				}
				break;
			case R.id.iv_select_weibo:
				if (isShareWeibo) {
					isShareWeibo = false;
					mIvSelectWeibo.setImageResource(R.drawable.select_no);
				} else {
					isShareWeibo = true;
					mIvSelectWeibo.setImageResource(R.drawable.select_ok);
				}
				break;

		}
	}

	/**
	 * Created with the activity when the instance is constructed, and used by init to scale the
	 * cover image.
	 */
	PhotoOperate photoOperate = new PhotoOperate(this);

	/**************************************************
	 * ********
	 * 和第三方分享相关
	 **************************************************
	 */
	private void shareToSomebody(Trend mTrendObject) {
		// The image is the same logo URL in every case; only contentStr depends on the media. For
		// example, a video with empty words shares "分享了一段视频", while non-empty words replace that
		// text.
		String imgStr = "";
		String contentStr = "";
		if (mTrendObject.pictures.size() == 0 && mTrendObject.videos.size() == 0) {
			imgStr = "http://cdn.example/logo-192.png";
		} else if (mTrendObject.pictures.size() != 0) {
			imgStr = "http://cdn.example/logo-192.png";
			contentStr = "分享了一张图片";
		} else if (mTrendObject.videos.size() != 0) {
			imgStr = "http://cdn.example/logo-192.png";
			contentStr = "分享了一段视频";
		}
		if (!TextUtils.isEmpty(mTrendObject.words)) {
			contentStr = mTrendObject.words;
		}
		// The share link is built from the server post id set in afterPublish, and the two flags
		// choose the targets.
		ShareTrendUtils shareTrendUtils = new ShareTrendUtils(TrendVideoAddActivity.this, "http://share.example/web/post_share/" + mTrendObject.post_id, imgStr, mTrendObject.user.realmGet$nickname(), contentStr, isShareWechat, isShareWeibo);

		shareTrendUtils.share();
	}
}
