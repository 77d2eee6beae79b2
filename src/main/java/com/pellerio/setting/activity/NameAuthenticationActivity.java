/*
 * Drives a real-name verification screen that gathers a name, an ID number, two photos and one
 * recorded video, then submits them. Text watchers and onActivityResult both end in
 * updateAddButton, which redraws the photo slots and enables submit only when both fields are
 * filled, two photos exist and a video is recorded. Submitting shows a progress dialog and starts
 * three uploads through UploadUtil. Each upload reports its key to getUploadKey, and once all
 * three keys are set, upload() builds an AuthenticationsBean for the presenter. The presenter
 * answers through success() or error(), and diaplaDialog() is the dialog's callback that closes
 * the screen.
 */
package com.pellerio.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.gallery.ImagePickDetailActivity;
import com.veldalin.gallery.Picker;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.gallery.utils.PicturePickerUtils;
import com.veldalin.pellerio.R;
import com.veldalin.shortvideo.ui.record.MediaRecorderActivity;
import com.veldalin.shortvideo.util.ShortVideoReq;
import com.veldalin.shortvideo.util.ShortVideoRes;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.Global;
import com.pellerio.setting.model.AuthenticationsBean;
import com.pellerio.setting.presenter.NameAuthenticationPresenter;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.ImageSize;
import com.pellerio.trend.publicTrend.model.PhotoData;
import com.pellerio.trend.publicTrend.model.VideoData;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.uikit.UploadUtil;
import com.pellerio.utils.FileUtils;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.MinSizeVideoView;
import com.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */
public class NameAuthenticationActivity extends BaseActivity<NameAuthenticationPresenter> implements UploadUtil.UploadUtilCallBack, SweetAlertDialog.DisplayCallBack {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.iv_identify1)
    ImageView ivIdentify1;
    @BindView(R.id.iv_identify2)
    ImageView ivIdentify2;
    @BindView(R.id.iv_take_video)
    MinSizeVideoView ivTakeVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    /**
     * Read when a RESULT_REQUEST_PHOTO result arrives, as the camera image to scale.
     */
    private Uri fileUri;
    private PhotoOperate photoOperate = new PhotoOperate(this);
    public static final int RESULT_REQUEST_PHOTO = 1005; // 拍照
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003; // 相册
    /**
     * Static, so the list is shared by every instance of this activity and outlives any one of
     * them; index 0 feeds ivIdentify1 and index 1 feeds ivIdentify2.
     */
    private static ArrayList<PhotoData> mData = new ArrayList<>(); // 上传的图片
    public static final int PHOTO_MAX_COUNT = 2; // 最大上传图片
    public static final int RESULT_REQUEST_IMAGE = 1007; //查看图片
    private NameAuthenticationPresenter nameAuthenticationPresenter = new NameAuthenticationPresenter(this);
    private UploadUtil uploadUtil;
    /**
     * Upload keys set by getUploadKey; upload() runs only once all three are non-empty, and a
     * RESULT_REQUEST_IMAGE result resets the image keys.
     */
    private String keyImage1, keyImage2;
    private String keyVideo;
    private ImageSize mSize;
    private SweetAlertDialog dia;
    /**
     * Set from the recorder result; while non-null, tapping ivVideo does nothing, and it is
     * required before submit is enabled.
     */
    private VideoData videoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authentication);
        // Must precede initView and setEditListener, which dereference the bound views.
        ButterKnife.bind(this);
        initView();
    setEditListener();
    }

    private void initView() {
        // Runs after bind, whose setOnClickListener marks the view clickable, so the button starts
        // disabled until updateAddButton enables it.
        tvAuthentication.setBackgroundResource(R.drawable.pink_btn_not_click_backgound);
        tvAuthentication.setClickable(false);

        // 80dp converted to pixels, e.g. 160px on a 2.0-density screen, used as the square size of
        // the video container.
        int px = Helper.dpToPx(80);
        mSize = new ImageSize(px, px);

        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
        lp.width = px;
        lp.height = px;
        rlVideo.setLayoutParams(lp);
    }

    /**
     * Both watchers recheck the submit button on every edit.
     */
    public void setEditListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateAddButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateAddButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.iv_identify1, R.id.iv_identify2, R.id.iv_video, R.id.tv_authentication})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_identify1:
                // With at least one photo, tapping slot 1 opens the editor at index 0; otherwise
                // it opens the picker.
                if (mData.size() >= 1) {
                    editImageView(0);
                } else {
                    startPhotoPickActivity();
                }
                break;
            case R.id.iv_identify2:
                // Slot 2 opens the editor only when both photos exist; with zero or one photo it
                // opens the picker to add more.
                if (mData.size() == 2) {
                    editImageView(1);
                } else {
                    startPhotoPickActivity();
                }
                break;
            case R.id.iv_video:
                if (videoData == null) {
                    Intent intent = new Intent(this, MediaRecorderActivity.class);
                    // Request code 1 routes the recorder's result to the video branch of
                    // onActivityResult.
                    intent.putExtra("veldalin.shortvideo.req", new ShortVideoReq().get());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_authentication:
                // Only the length is checked: a 17-character number shows a toast and nothing is
                // uploaded.
                if (etNumber.getText().toString().length() != 18) {
                    ToastUtils.showToast(this, getResources().getString(R.string.identify_num));
                } else {
                    // The activity is passed as the dialog's DisplayCallBack, so the dialog later
                    // calls diaplaDialog.
                    dia = new SweetAlertDialog(this, 2, this)
                            .setTitleText("上传中...");
                    dia.show();
                    // get(0) and get(1) rely on submit being enabled only when mData holds two
                    // photos; the three uploads finish in no fixed order, and getUploadKey accepts
                    // any order.
                    uploadUtil.uploadImage(mData.get(0));
                    uploadUtil.uploadImage(mData.get(1));
                    uploadUtil.updateVideo(videoData);
                }
                break;
        }
    }

    /**
     * The editor receives every current uri plus the tapped index; its result returns as
     * RESULT_REQUEST_IMAGE.
     */
    private void editImageView(int postion) {
        ArrayList<Uri> arrayUri = new ArrayList<>();

        for (PhotoData i : mData) {
            arrayUri.add(i.uri);
        }
        Picker.from(this)
                .count(PHOTO_MAX_COUNT)
                .resume(arrayUri)
                .setEngine(new GlideEngine())
                .setIndex(postion)
                .needEdit(true)
                .forResult(RESULT_REQUEST_IMAGE);
    }

    private void startPhotoPickActivity() {
        // With one photo, count is 1 and the picker opens; with two, a toast is shown. The picker
        // still gets PHOTO_MAX_COUNT and the existing uris, so it returns the whole selection.
        int count = PHOTO_MAX_COUNT - mData.size();
        if (count <= 0) {
            ToastUtils.showToast(this, String.format("最多能添加%d张图片", PHOTO_MAX_COUNT));
            return;
        }
        ArrayList<Uri> pickImages = new ArrayList<>();
        for (PhotoData i : mData) {
            pickImages.add(i.uri);
        }
        Picker.from(this)
                .count(PHOTO_MAX_COUNT)
                .enableCamera(true)
                .resume(pickImages)
                .setEngine(new GlideEngine())
                .forResult(RESULT_REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    // The pick result is the full selection, so the list is rebuilt; if scal
                    // throws midway, the list keeps only the photos scaled before the failure.
                    mData.clear();
                    List<Uri> mSelected = PicturePickerUtils.obtainResult(data);
                    for (Uri i : mSelected) {
                        File outputFile = photoOperate.scal(i);
                        mData.add(new PhotoData(outputFile));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(this, "缩放图片失败");
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    // The camera shot is appended to the existing photos rather than replacing
                    // them.
                    File outputFile = photoOperate.scal(fileUri);
                    mData.add(new PhotoData(outputFile));
                } catch (Exception e) {
                    ToastUtils.showToast(this, "缩放图片失败");
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == RESULT_REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The detail screen returns the uris that are left; the list is rebuilt from them
                // and show() redraws the slots that still hold a photo.
                ArrayList<Uri> uri = (ArrayList<Uri>) data.getSerializableExtra(ImagePickDetailActivity.EXTRA_RESULT_DATA);
                // Placeholders are restored first because show() never clears a slot. With one uri
                // left, slot 2 keeps its placeholder, and the old upload keys are dropped.
                ivIdentify1.setImageResource(R.drawable.photo_facade);
                ivIdentify2.setImageResource(R.drawable.photo_reversed);
                keyImage1 = null;
                keyImage2 = null;
                mData.clear();
                for (Uri i : uri) {
                    // Uris from the editor are stored as they are, without the scaling the pick
                    // branch applies.
                    mData.add(new PhotoData(i));
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            ShortVideoRes res = new ShortVideoRes(data);
            String path = res.getPath();
            String thumb = res.getThumbnail();
            // The thumbnail is drawn before the emptiness check below.
            GlideUtils.getInstance().setImg(this, thumb, ivTakeVideo);

            if (TextUtils.isEmpty(thumb) || TextUtils.isEmpty(path)) {
                ToastUtils.showToast(this, "录制视频失败");
                return;
            }
            Uri uri = Uri.parse(FileUtils.pathAddPreFix(thumb));
            File outputFile = null;
            try {
                // If scaling fails, outputFile stays null and is passed to VideoData as is.
                outputFile = photoOperate.scal(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivTakeVideo.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the button's layout space while the video preview shows.
            ivVideo.setVisibility(View.INVISIBLE);
            videoData = new VideoData(outputFile, path, thumb);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Runs after every branch except the early return on a failed recording.
        updateAddButton();
    }

    // 更新提交按钮
    private void updateAddButton() {
        show();
        // For example, with both fields filled, two photos and no video, the button stays
        // disabled.
        enableSendButton(!Global.isEmptyContainSpace(etName) && !Global.isEmptyContainSpace(etNumber) && mData.size() == 2 && videoData != null);
    }

    private void enableSendButton(boolean enable) {
        if (enable) {
            tvAuthentication.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
            tvAuthentication.setClickable(true);
        } else {
            tvAuthentication.setBackground(getResources().getDrawable(R.drawable.pink_btn_not_click_backgound));
            tvAuthentication.setClickable(false);
        }
    }


    private void show() {
        // With an empty list, nothing is drawn and the slots keep whatever they showed.
        if (mData.size() != 0) {
            GlideUtils.getInstance().setImg(this, mData.get(0).uri.toString(), ivIdentify1);
            if (mData.size() == 2) {
                GlideUtils.getInstance().setImg(this, mData.get(1).uri.toString(), ivIdentify2);
            }
        }
    }

    @Override
    public void getUploadKey(int type, Uri uri, String key) {
        // Callbacks with type 0 are ignored. A uri that matches neither photo is taken as the
        // video's key.
        if (type != 0) {
            if (uri.equals(mData.get(0).uri)) {
                keyImage1 = key;
            } else if (uri.equals(mData.get(1).uri)) {
                keyImage2 = key;
            } else {
                keyVideo = key;
            }
            // Each arriving key rechecks all three, so submission starts on whichever upload
            // finishes last.
            if (!TextUtils.isEmpty(keyImage1) && !TextUtils.isEmpty(keyImage2) && !TextUtils.isEmpty(keyVideo)) {
                upload();
            }
        }
    }

    // 提交
    private void upload() {
        AuthenticationsBean authenticationsBean = new AuthenticationsBean();
        // Name and ID are sent as typed, without trimming.
        authenticationsBean.setName(etName.getText().toString());
        authenticationsBean.setIdentity_id(etNumber.getText().toString());

        List<AuthenticationsBean.AuPicture> list = new ArrayList<>();
        AuthenticationsBean.AuPicture one = new AuthenticationsBean.AuPicture();
        one.setPicture_url(keyImage1);
        AuthenticationsBean.AuPicture two = new AuthenticationsBean.AuPicture();
        two.setPicture_url(keyImage2);
        // Order follows the slots: keyImage1 first, then keyImage2.
        list.add(one);
        list.add(two);
        authenticationsBean.setPictures(list);

        List<AuthenticationsBean.AuVideo> listVideo = new ArrayList<>();
        AuthenticationsBean.AuVideo oneVideo = new AuthenticationsBean.AuVideo();
        oneVideo.setVideo_url(keyVideo);
        listVideo.add(oneVideo);
        authenticationsBean.setVideos(listVideo);

        // The presenter reports the outcome through success() or error().
        nameAuthenticationPresenter.authentication(authenticationsBean);
    }

    public void success() {
        ToastUtils.showToast(this, "提交成功");
        if (dia != null) {
            // The dialog stays open after a successful submit; closing happens through
            // diaplaDialog.
            dia.playAnimation();
        }
    }

    public void error() {
        if (dia != null) {
            // Switches the dialog from type 2, which it was created with, to type 1 before
            // animating.
            dia.changeAlertType(1);
            dia.playAnimation();
        }
    }

    @Override
    public void diaplaDialog() {
        // Result code 101 tells the caller that the submission went through this dialog.
        setResult(101);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Back closes the screen without setting a result.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent's onResume and onPause calls are paired across the lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
