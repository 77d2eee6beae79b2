/*
 * Publishes a recorded video with a price and a short description to a cinema. Once views exist,
 * the path, capture and cinemaId extras are read, and the capture is scaled into a cover file and
 * previewed. Done validates the fields, shows a progress dialog and uploads the video through
 * UploadUtil. Its getUploadKey callback posts the returned key with the form fields as JSON.
 * parseJson then updates the dialog, and the dialog's display callback closes this screen and two
 * recorder screens looked up by class name.
 */
package com.veldalin.pellerio.multimedia;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.Photo;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.utils.UploadUtil;
import com.veldalin.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_add_yard_video)
public class YardAddVideoActivity extends BackActivity implements UploadUtil.UploadUtilCallBack,
SweetAlertDialog.DisplayCallBack{

   @ViewById(R.id.et_name)
   EditText name;
   @ViewById(R.id.et_number)
   EditText number;
   @ViewById(R.id.iv_video_homepage)
   ImageView videoHome;
    private ImageLoadTool imageLoadTool;
    /**
     * Holds the video file path, cover image path and target cinema id from the intent; all three
     * must be non-empty before anything is uploaded.
     */
    private String path,cover,cinemaId;

    private NewPublishCrowdfundingFirstActivity.VideoData video;
    private UploadUtil uploadUtil;
    private PhotoOperate photoOperate;
    private String videoStrUrl;
    private SweetAlertDialog dialog;

    private Photo photo;

    public YardAddVideoActivity(){
        photoOperate = new PhotoOperate(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_publish,menu);
        menu.findItem(R.id.action_next).setTitle("完成");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back asks for confirmation instead of leaving. Confirming finishes the recorder and preview
     * screens and then this one, while the other button or cancelling keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        DialogUtil.showAlertDialog(YardAddVideoActivity.this, null, getResources().getString(R.string.hint), getResources()
                        .getString(R.string.hint_giveup), getResources().getString(R.string.cancel), getResources().getString(R.string.out), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityTaskManager.getInstance().getActivity("com.yixia.camera.demo.ui.record.MediaRecorderActivity").finish();
                        ActivityTaskManager.getInstance().getActivity("com.yixia.camera.demo.ui.record.MediaPreviewActivity").finish();
                        finish();
                    }

                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                },new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }, true);
    }

    @AfterViews
    protected void init(){
        imageLoadTool = new ImageLoadTool();
        path = getIntent().getStringExtra("path");
        cover = getIntent().getStringExtra("capture");
        cinemaId = getIntent().getStringExtra("cinemaId");
        // On missing extras the method returns before video and uploadUtil are built. action_next
        // repeats the same check, so it never reaches the upload in that state.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(cinemaId)){
            showBottomToast("程序异常");
            return;
        }

        // The cover path gets the prefix from ImageInfo.pathAddPreFix before it is parsed as a Uri
        // for scaling.
        Uri uri = Uri.parse(ImageInfo.pathAddPreFix(cover));
        File output = null;
        try {
            output = photoOperate.scal(uri);
        } catch (Exception e)  {
            // If scaling throws, the trace is printed and VideoData receives a null file.
            e.printStackTrace();
        }
        video = new NewPublishCrowdfundingFirstActivity.VideoData(output,new ImageInfo(cover),path,cover);
        imageLoadTool.loadImageFromUrl(videoHome,video.uri.toString());
        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);
    }

    @OptionsItem
    void action_next(){
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(cinemaId))
            return;
        // Checks run in the order amount, description, then length: a 13-character description is
        // refused and 12 passes, counted in Java chars.
        if (TextUtils.isEmpty(number.getText().toString())){
            showBottomToast("请输入金额");
            return;
        }
        if (TextUtils.isEmpty(name.getText().toString())){
            showBottomToast("请输入描述");
            return;
        }
        if (name.getText().toString().length() > 12){
            showBottomToast("标题最多12个字符");
            return;
        }

        // The dialog is built once and reused on later taps, with this activity as its display
        // callback.
        if (dialog == null)
            dialog = new SweetAlertDialog(this,2,this)
                    .setTitleText("发布中...");
        dialog.show();
        uploadUtil.updateVideo(video);
    }

    @Override
    public void getUploadKey(int type, Uri uri, String key) {
        // The upload key becomes the video_url; the type and uri arguments are ignored.
        videoStrUrl = key;
        uploadText();
    }

    private void uploadText(){

        // The body is a videos array holding one object: video_url, an empty name, the description
        // from the name field and the price from the amount field.
        JSONObject json = new JSONObject();
        try{
            JSONArray photos = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("video_url",videoStrUrl);
            item.put("name","");
            item.put("descriptions",name.getText().toString());
            item.put("price",number.getText());
            photos.put(item);
            json.put("videos",photos);
            // The URL template is filled with the last logged-in uid and then cinemaId;
            // API.MYPUBLICVIDEO also serves as the request tag.
            String urlStr = String.format(API.MYPUBLICVIDEO, AccountInfo.loadLastLoginUid(this),cinemaId);
            postNetwork(urlStr, json, API.MYPUBLICVIDEO);
        } catch (Exception e) {
            // Any failure while building or sending the request switches the dialog to alert type
            // 1, the same change used for a failed response.
            if (dialog != null) {
                dialog.changeAlertType(1);
                dialog.playAnimation();
            }
            showBottomToast("填写的内容有问题，请稍后再试...");
        }
    }

        @Override
        public void parseJson(int type, JSONObject jsonObject, String url, Object tag)
        throws JSONException {
            super.parseJson(type, jsonObject, url, tag);
            // Type 0 is the only outcome treated as success: it shows a toast and plays the
            // dialog's current animation without changing its type.
            if (type == 0) {
                showBottomToast("上传成功");
                if (dialog != null)
                    dialog.playAnimation();
            } else {
                if (dialog != null) {
                    dialog.changeAlertType(1);
                    dialog.playAnimation();
                }
            }
        }



    /**
     * Called by the dialog that was given this activity. It closes this screen, then the recorder
     * and preview screens registered under those class names.
     */
    @Override
        public void diaplaDialog() {
            finish();
            ActivityTaskManager.getInstance().getActivity("com.yixia.camera.demo.ui.record.MediaRecorderActivity").finish();
            ActivityTaskManager.getInstance().getActivity("com.yixia.camera.demo.ui.record.MediaPreviewActivity").finish();
        }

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
