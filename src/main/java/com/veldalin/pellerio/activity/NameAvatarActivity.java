/*
 * Collects a nickname and an optional avatar, then saves them to the user's profile. Tapping the
 * image offers camera or album; either result is sent through the system crop into cropFile,
 * shown, scaled and handed to UploadUtil, whose callback stores the upload key. The sign button
 * checks the nickname is 2 to 8 characters and PUTs it, with the avatar key when one has arrived,
 * to MODIFYDATA for the saved uid. A code 0 reply opens MainActivity.
 */
package com.veldalin.pellerio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.utils.UploadUtil;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_name_avatar)
public class NameAvatarActivity extends BaseActivity implements UploadUtil.UploadUtilCallBack {

    @ViewById(R.id.iv_take_image)
    CircleImageView takeImage;
    @ViewById(R.id.editInvitationcode)
    EditText editInvitationcode;

    UploadUtil uploadUtil;
    /**
     * Built at field initialisation with this activity; used only to scale the cropped file before
     * upload.
     */
    PhotoOperate photoOperate = new PhotoOperate(this);
    /**
     * One file serves as the camera output, the crop output and the source for display and upload.
     * It is assigned in startPhotoPickActivity, which every result path assumes has already run.
     */
    private File cropFile;
    /**
     * Stays null until getUploadKey fires, and then the avatar is left out of the profile update.
     */
    private String uploadKey;
    private String[] photo = {"选择操作", "拍照", "从相册选择"};

    /**
     * The three request codes route results in onActivityResult: pick and camera lead to crop, and
     * crop leads to upload.
     */
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    public static final int RESULT_REQUEST_PHOTO = 1005;
    public static final int PHOTO_REQUEST_CUT = 1007;

    @AfterViews
    public void initView() {
        // Registering the callback is what lets getUploadKey receive the key of each finished
        // upload.
        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        // The tag is not checked, so any reply with code 0 opens the main screen.
        super.parseJson(code, response, tag, data);
        if (code == 0) {
            MainActivity_.intent(this).start();
            finish();
        } else {
            showErrorMsg(code, response);
        }
    }

    @Click({R.id.iv_take_image, R.id.bt_sign})
    public void click(View view) {
        // Returns early when onceClick reports a repeated tap.
        if (onceClick()) return;
        if (view.getId() == R.id.iv_take_image) {
            startPhotoPickActivity();
        } else {
            if (TextUtils.isEmpty(editInvitationcode.getText().toString())) {
                showBottomToast("请输入昵称");
            } else {
                // The nickname length must be 2 to 8 characters inclusive, e.g. "Al" passes and a
                // 9-character name is rejected.
                if (editInvitationcode.getText().toString().length() > 8 || editInvitationcode.getText().toString().length() < 2) {
                    showBottomToast(getResources().getString(R.string.nickname_hint));
                } else {
                    uploadText();
                }
            }
        }
    }

    private void uploadText() {
        try {
            JSONObject object = new JSONObject();
            // The avatar key is added only when an upload finished before the sign button was
            // pressed.
            if(!TextUtils.isEmpty(uploadKey)){
                object.put("avatar", uploadKey);
            }
            object.put("nickname", editInvitationcode.getText().toString());


            // The MODIFYDATA pattern is filled with the uid saved at login, and the reply returns
            // to parseJson.
            String url = String.format(API.MODIFYDATA, AccountInfo.loadLastLoginUid(this));
            putNetwork(url, object, API.MODIFYDATA);
        } catch (Exception e) {
            // Any failure while building the request hides the progress bar and shows a retry
            // message.
            showProgressBar(false);
            showMiddleToast("填写的内容有问题，请稍后再试...");
        }
    }

    private void startPhotoPickActivity() {
        // A fixed temp.jpg in external storage, so each pick overwrites the previous one.
        cropFile = new File(Environment.getExternalStorageDirectory(),
                "temp.jpg");

        CommonActionSheet.showActionSheet(this, photo, new ActionSheet.ActionSheetListener() {

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 1 starts the camera writing straight into cropFile; index 2 opens the
                // image picker.
                if(index == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
                    startActivityForResult(intent, RESULT_REQUEST_PHOTO);
                } else if (index == 2) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 开启Pictures画面Type设定为image
                    startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO); //调用相册
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the earlier avatar and key unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (data != null) {
                crop(data.getData());
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO) {
            // The camera result carries no data Uri, so cropping reads the file the camera wrote.
            crop(Uri.fromFile(cropFile));
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            Bitmap bitmap = null;
            try {
                // If the cropped file cannot be opened, bitmap stays null and the image view is
                // cleared.
                bitmap = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(Uri.fromFile(cropFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            takeImage.setImageBitmap(bitmap);

            ImageInfo info = new ImageInfo(cropFile.getPath());

            File file = null;
            try {
                // If scaling throws, file stays null and is still passed to the upload.
                file = photoOperate.scal(Uri.fromFile(cropFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
            NewPublishCrowdfundingFirstActivity.PhotoData photoData = new NewPublishCrowdfundingFirstActivity.PhotoData(file, info);
            uploadUtil.uploadImage(photoData);
        }
    }

    private void crop(Uri uri) {
        // Requests a square 600x600 JPEG written into cropFile; with return-data false the result
        // is read from that file, not from the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", Uri.fromFile(cropFile));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void getUploadKey(int type, Uri uri, String key) {
        // Only the key is kept for the next uploadText call; type and uri are ignored.
        uploadKey = key;
    }
}
