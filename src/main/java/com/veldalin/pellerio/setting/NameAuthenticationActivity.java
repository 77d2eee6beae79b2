/*
 * Collects a real-name verification made of a name, an 18-character ID number, exactly two ID
 * photos and one recorded video, then uploads the three media files and posts their keys along
 * with the text fields. Photos arrive from the picker through onActivityResult and the video
 * arrives through onNewIntent. Every change ends in updateAddButton, which redraws the thumbnails
 * and enables the submit label only when all four inputs are present. Submitting starts three
 * uploads, each finished upload reports a key to getUploadKey, and the JSON request is posted only
 * after all three keys are set. The server reply in parseJson drives the progress dialog, whose
 * callback closes the screen.
 */
package com.veldalin.pellerio.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.ImagePagerActivity_;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.common.photopick.PhotoPickActivity;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity.PhotoData;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity.VideoData;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.UploadUtil;
import com.veldalin.pellerio.utils.UploadUtil.UploadUtilCallBack;
import com.veldalin.pellerio.view.sweetalert.SweetAlertDialog;
import com.veldalin.pellerio.view.sweetalert.SweetAlertDialog.DisplayCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadUtilCallBack to receive upload keys and DisplayCallBack to learn when the
 * progress dialog has finished.
 */
@EActivity(R.layout.activity_authentication) public class NameAuthenticationActivity extends BackActivity
        implements UploadUtilCallBack, DisplayCallBack {
    /**
     * Although declared as a TextView, this is the submit control; it stays unclickable until
     * updateAddButton finds every input present.
     */
    @ViewById(R.id.iv_authentication) TextView support;
    @ViewById(R.id.iv_identify1) ImageView identify1;
    @ViewById(R.id.iv_identify2) ImageView identify2;
    @ViewById(R.id.iv_video) ImageView video;
    @ViewById(R.id.et_name) EditText name;
    @ViewById(R.id.et_number) EditText number;

    /**
     * Picked ID photos in slot order: index 0 is drawn into identify1 and index 1 into identify2,
     * and the send check requires exactly two entries.
     */
    private ArrayList<PhotoData> mData = new ArrayList<NewPublishCrowdfundingFirstActivity.PhotoData>();
    private Uri fileUri;
    /**
     * Request codes that onActivityResult matches to choose a result branch; any other code is
     * passed to the superclass.
     */
    public static final int RESULT_REQUEST_PHOTO = 1005;
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    public static final int RESULT_REQUEST_IMAGE = 1007;

    /**
     * Decode target for every thumbnail, set in initView to an 80dp square.
     */
    private ImageSize mSize;
    private UploadUtil uploadUtil;

    private PhotoOperate photoOperate = new PhotoOperate(this);
    private SweetAlertDialog dia;
    private VideoData mVideo;
    /**
     * Upload keys reported by getUploadKey; the request is sent only once all three are non-empty,
     * and deleting a photo clears its key.
     */
    private String keyImage1 = null;
    private String keyImage2 = null;
    private String keyVideo = null;

    @AfterViews public void init() {
        initView();
        setEditListener();
    }
    
    private void initView() {
        support.setClickable(false);
        int dpSize80 = Helper.dpToPx(80);
        mSize = new ImageSize(dpSize80, dpSize80);
        // The upload helper reports each finished upload back through getUploadKey.
        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);
    }

    /**
     * Re-evaluates the submit state on every edit of either text field, so typing into or clearing
     * a field toggles the button immediately.
     */
    public void setEditListener() {
        // 添加监听
        name.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAddButton();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void afterTextChanged(Editable ss) {}
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAddButton();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void afterTextChanged(Editable ss) {}
        });
    }

    @Click({
            R.id.iv_identify1, R.id.iv_identify2, R.id.iv_video, R.id.iv_authentication
    }) public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_identify1:
                // The front slot opens the editor as soon as one photo exists; otherwise it opens
                // the picker.
                if (mData.size() >= 1) {
                    editImageView(0);
                } else
                    startPhotoPickActivity();
                break;
            case R.id.iv_identify2:
                // The back slot opens the editor only when both photos exist; with zero or one
                // photo it opens the picker, which can return up to two.
                if (mData.size() == 2) {
                    editImageView(1);
                } else
                    startPhotoPickActivity();
                break;

            case R.id.iv_video:
                Intent videoIntent = new Intent(this, MediaRecorderActivity.class);
                // The recording is not read from an activity result; onNewIntent takes it from the
                // path and capture extras.
                videoIntent.putExtra("sign", "nameAuthentication");
                startActivity(videoIntent);
                break;
            case R.id.iv_authentication:
                // The ID number must be exactly 18 characters, so 17 characters shows the toast
                // and nothing is uploaded. The label is only clickable after updateAddButton saw
                // two photos and a video, so both get calls and the video upload have data.
                if (number.getText().toString().length() != 18)
                    showBottomToast(getResources().getString(R.string.identify_num));
                else {
                    // The dialog is created before the uploads start so that parseJson can animate
                    // it later.
                    dia = new SweetAlertDialog(this, 2, this).setTitleText("上传中...");
                    dia.show();
                    uploadUtil.uploadImage(mData.get(0));
                    uploadUtil.uploadImage(mData.get(1));
                    uploadUtil.updateVideo(mVideo);
                }
                break;
        }
    }

    /**
     * Opens the pager over all photo URIs at the tapped slot with editing on; deletions come back
     * as mDelUrls under RESULT_REQUEST_IMAGE.
     */
    private void editImageView(int position) {
        Intent intent = new Intent(this, ImagePagerActivity_.class);
        ArrayList<String> arrayUri = new ArrayList<String>();
        for (PhotoData item : mData) {
            arrayUri.add(item.uri.toString());
        }
        intent.putExtra("mArrayUri", arrayUri);
        intent.putExtra("mPagerPosition", position);
        intent.putExtra("needEdit", true);
        startActivityForResult(intent, RESULT_REQUEST_IMAGE);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String path = intent.getStringExtra("path");
        String cover = intent.getStringExtra("capture");
        // A missing extra means there is no usable recording, so any previous video is kept.
        if (TextUtils.isEmpty(cover) || TextUtils.isEmpty(path)) {
            showBottomToast("录制视频失败");
            return;
        }
        Uri uri = Uri.parse(ImageInfo.pathAddPreFix(cover));
        File file = null;
        // If scaling the cover fails, the stack trace is printed and the VideoData is still built
        // with a null file.
        try {
            file = photoOperate.scal(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        VideoData videoData = new NewPublishCrowdfundingFirstActivity.VideoData(file, new ImageInfo(cover), path, cover);
        mVideo = videoData;
        updateAddButton();
    }

    private void startPhotoPickActivity() {
        // Remaining capacity: with one photo held, 2 - 1 = 1. The picker still gets the full
        // maximum plus the current picks so it can show them as selected.
        int count = PHOTO_MAX_COUNT - mData.size();
        if (count <= 0) {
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

    @SuppressWarnings("unchecked") @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picker returns the whole selection, so the list is replaced rather than
                    // appended to. If scaling throws midway, the photos scaled before the failure
                    // stay and the rest are dropped.
                    mData.clear();
                    ArrayList<ImageInfo> pickPhots = (ArrayList<ImageInfo>) data
                            .getSerializableExtra("data");

                    for (ImageInfo item : pickPhots) {
                        Uri uri = Uri.parse(item.path);
                        File file = photoOperate.scal(uri);

                        mData.add(new PhotoData(file, item));
                    }
                } catch (Exception e) {
                    showMiddleToast("缩放图片失败");
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    ImageInfo imageInfo = new ImageInfo(fileUri.getPath());
                    File file = photoOperate.scal(fileUri);
                    mData.add(new PhotoData(file, imageInfo));
                } catch (Exception e) {
                    showMiddleToast("缩放图片失败");
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == RESULT_REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> delUris = data.getStringArrayListExtra("mDelUrls");
                for (String item : delUris) {
                    // With a single photo, deleting it restores the front placeholder.
                    if (mData.size() == 1 && mData.get(0).uri.toString().equals(item)) {
                        identify1.setImageResource(R.drawable.photo_facade);
                        keyImage1 = null;
                    }
                    if (mData.size() == 2) {
                        if (mData.get(1).uri.toString().equals(item)) {
                            identify2.setImageResource(R.drawable.photo_reversed);
                            keyImage2 = null;
                        }
                        // Deleting the front photo of two resets both slots because the remaining
                        // photo shifts to index 0 and show() redraws it into identify1. Example:
                        // with photos A and B, deleting A leaves mData as [B], and identify2 shows
                        // its placeholder.
                        if (mData.get(0).uri.toString().equals(item)) {
                            identify1.setImageResource(R.drawable.photo_facade);
                            keyImage1 = null;
                            identify2.setImageResource(R.drawable.photo_reversed);
                            keyImage2 = null;
                        }
                    }
                    // Removes every entry with the deleted URI; i-- rechecks the index that the
                    // next element has shifted into.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).uri.toString().equals(item)) {
                            mData.remove(i--);
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Runs for every request code, including cancelled results, refreshing both the thumbnails
        // and the submit state.
        updateAddButton();
    }

    private void updateAddButton() {
        show();
        // Enabled only when Global.isEmptyContainSpace rejects neither field, exactly two photos
        // are held, and a video exists.
        boolean enabled = !(Global.isEmptyContainSpace(name)) && !(Global.isEmptyContainSpace(number))
                && mData.size() == 2 && mVideo != null;
        enableSendButton(enabled);
    }

    private void enableSendButton(boolean enabled) {
        if (enabled) {
            support.setTextColor(getResources().getColor(R.color.pb_left));
            support.setClickable(true);
        } else {
            support.setTextColor(getResources().getColor(R.color.tipsTextColor));
            support.setClickable(false);
        }
    }

    /**
     * Loads thumbnails asynchronously at mSize and sets them only in the completion callbacks.
     * Empty slots are not reset here, which is why the deletion branch restores the placeholders
     * itself.
     */
    private void show() {
        if (mData.size() != 0) {
            ImageLoader.getInstance().loadImage(mData.get(0).uri.toString(), mSize, new SimpleImageLoadingListener() {
                @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    identify1.setImageBitmap(loadedImage);
                }
            });
            if (mData.size() == 2) {
                ImageLoader.getInstance().loadImage(mData.get(1).uri.toString(), mSize, new SimpleImageLoadingListener() {
                    @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        identify2.setImageBitmap(loadedImage);
                    }
                });
            }
        }
        if (mVideo != null) {
            ImageLoader.getInstance().loadImage(mVideo.uri.toString(), mSize, new SimpleImageLoadingListener() {
                @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    video.setImageBitmap(loadedImage);
                }
            });
        }
    }

    @Override public void getUploadKey(int type, Uri uri, String key) {
        // Keys are routed by comparing the upload's URI with the two photo URIs, and any other URI
        // counts as the video, so the order in which uploads finish does not matter.
        if (uri.equals(mData.get(0).uri)) {
            keyImage1 = key;
        } else if (uri.equals(mData.get(1).uri)) {
            keyImage2 = key;
        } else {
            keyVideo = key;
        }

        // Posting waits for whichever of the three keys arrives last.
        if (!TextUtils.isEmpty(keyImage1) && !TextUtils.isEmpty(keyImage2) && !TextUtils.isEmpty(keyVideo))
            upload();
    }

    /**
     * Builds {name, identity_id, pictures: [{picture_url}, {picture_url}], videos: [{video_url}]}
     * with the front photo key before the back one, and posts it to API.TRUENAME.
     */
    private void upload() {
        try {
            JSONObject object = new JSONObject();
            object.put("name", name.getText().toString());
            object.put("identity_id", number.getText().toString());
            JSONArray photoArray = new JSONArray();
            JSONObject photoitem = new JSONObject();
            photoitem.put("picture_url", keyImage1);
            JSONObject photoitem2 = new JSONObject();
            photoitem2.put("picture_url", keyImage2);
            photoArray.put(photoitem);
            photoArray.put(photoitem2);
            object.put("pictures", photoArray);
            JSONArray videoArray = new JSONArray();
            JSONObject videoKeyitem = new JSONObject();
            videoKeyitem.put("video_url", keyVideo);
            videoArray.put(videoKeyitem);
            object.put("videos", videoArray);
            postNetwork(API.TRUENAME, object, API.SENDCROWDFUNDING);
        } catch (Exception e) {
            showProgressBar(false);
            showMiddleToast("填写的内容有问题，请稍后再试...");
        }
    }

    /**
     * Caps the picker and matches the two photo slots.
     */
    public static final int PHOTO_MAX_COUNT = 2;

    @Override public void parseJson(int tag, JSONObject response, String interface_, Object headers)
            throws JSONException {
        super.parseJson(tag, response, interface_, headers);
        showProgressBar(false);
        // Tag 0 plays the dialog animation with its current type; tag 438 and every other tag
        // switch the alert type first and show different toasts.
        if (tag == 0) {
            showBottomToast("提交成功");
            if (dia != null) dia.playAnimation();
        } else if (tag == 438) {
            showBottomToast("审核中");
            if (dia != null) {
                dia.changeAlertType(1);
                dia.playAnimation();
            }
        } else {
            showBottomToast("出错误了");
            if (dia != null) {
                dia.changeAlertType(1);
                dia.playAnimation();
            }
        }
    }

    /**
     * Called back by the dialog that received this activity at construction; it closes the screen.
     */
    @Override public void diaplaDialog() {
        finish();
    }

    @Override protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
