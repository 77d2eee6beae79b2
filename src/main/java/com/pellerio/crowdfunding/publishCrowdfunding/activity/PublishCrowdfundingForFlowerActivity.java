/*
 * Lets the user pick up to nine images and enter a title, then publishes a crowdfunding entry of
 * type 1 holding those images. The picked images live in mData, which is stored on the
 * SendCrowdfunding singleton on back press and taken from it on the next open. Pressing next shows
 * a dialog and uploads the images one at a time through UploadUtil. Each getUploadKey callback
 * records the returned key and starts the next upload, and once every image has a key, uploadText
 * builds a PublishCrowBean and hands it to PublishFlowerPresenter. The send button is enabled only
 * while the title is non-blank, at most 20 characters long, and at least one image is picked.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.gallery.ImagePickDetailActivity;
import com.veldalin.gallery.Picker;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.gallery.utils.PicturePickerUtils;
import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.adapter.ShowChooseAdapter;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.PublishCrowBean;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.RewardBean;
import com.pellerio.crowdfunding.publishCrowdfunding.model.PhotoData;
import com.pellerio.crowdfunding.publishCrowdfunding.model.SendCrowdfunding;
import com.pellerio.crowdfunding.publishCrowdfunding.presenter.PublishFlowerPresenter;
import com.pellerio.find.modle.Gift;
import com.pellerio.global.Global;
import com.pellerio.global.model.AccountModel;
import com.pellerio.tool.Helper;
import com.pellerio.tool.LocationUtil;
import com.pellerio.tool.RxBus;
import com.pellerio.tool.SimpleTextWatcher;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.trend.publicTrend.model.PictureBean;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.uikit.UploadUtil;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.ShowImgDemoDialog;
import com.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布代摘花众筹
 */
public class PublishCrowdfundingForFlowerActivity extends Activity implements SweetAlertDialog.DisplayCallBack,UploadUtil.UploadUtilCallBack {

    /**
     * Scales picked or captured images into new files before they are added to mData.
     */
    PhotoOperate photoOperate = new PhotoOperate(this);

    @BindView(R.id.ev_title)
    EditText title;//标题

    @BindView(R.id.tv_next)
    TextView next;//发表

    @BindView(R.id.gridView)
    GridView gridViewImage;  //gridview 显示图片的控件

    private ShowChooseAdapter datAdapter;

    private SweetAlertDialog dia;

    /**
     * Taken from the singleton's saved pictures when any exist, otherwise a new empty list.
     */
    private List<PhotoData> mData; //存放图片的mun

    /**
     * Each grid cell's width is the screen width minus 60dp, split three ways; e.g. a 1080px
     * screen where 60dp is 180px gives (1080-180)/3 = 300.
     */
    private int imagePx; //图片的大小

    private ShowImgDemoDialog imgDemoDialog; //展示图片例子的dialog

    public static final int RESULT_REQUEST_PHOTO = 1005; //拍照

    public static final int RESULT_REQUEST_IMAGE = 1007; //添加图片

    public static final int RESULT_REQUEST_PICK_PHOTO = 1003; // gallery

    public static final int PHOTO_MAX_COUNT = 9;  //最多放置多少张图

    private List<String> photoKey; //上传图片之后获得的key的集合

    private Uri fileUri;

    /**
     * Position of the image currently uploading; key i in photoKey always belongs to mData.get(i).
     */
    private int index = 0;

    private PublishFlowerPresenter publishFlowerPresenter = new PublishFlowerPresenter(this);

    private String city;

    private UploadUtil uploadUtil;

    /**
     * 重写back退出方法
     */
    @Override
    public void onBackPressed() {
        // Only a non-empty selection is saved; an empty one leaves the singleton's earlier
        // pictures untouched.
        if(mData != null && mData.size() > 0) {
            SendCrowdfunding.getInstance().setPictures(mData);
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_crowdfunding_flower);
        // Must run before initViews, which reads title and next.
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        city = LocationUtil.getLocation(this);
        // Registered under its class name so other screens can look it up; onDestroy removes it.
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
        imagePx = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(60)) / 3; //计算图片的宽度
        // Type, gift and duration go onto the singleton up front; the name and pictures are set
        // later.
        SendCrowdfunding.getInstance().setCrowdfunding_type("1");
        Gift gift = (Gift) getIntent().getSerializableExtra("gift");
        SendCrowdfunding.getInstance().setGift(gift);
        SendCrowdfunding.getInstance().setDuration("86400");
        // Moves the cursor to the offset equal to the length of the love_flower_title string.
        title.setSelection(getResources().getString(R.string.love_flower_title).length());

        photoKey = new ArrayList<>();
        // 恢复之前保存的图片
        if(SendCrowdfunding.getInstance().getPictures() != null && SendCrowdfunding.getInstance().getPictures().size() > 0) {
            mData = SendCrowdfunding.getInstance().getPictures();
        }else {
            mData = new ArrayList<>();
        }
        // Must come after mData is assigned, because updateAddButton reads mData.size().
        updateAddButton();
        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);
        city = LocationUtil.getLocation(this);
        setImageGrid();
        setEditListener();
    }

    public void setEditListener() {
        title.addTextChangedListener( new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAddButton();
            }
        });
    }

    /**
     * 设置多张图片的显示
     */
    public void setImageGrid() {
        datAdapter = new ShowChooseAdapter(PublishCrowdfundingForFlowerActivity.this, mData, imagePx);
        gridViewImage.setAdapter(datAdapter);
        gridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A position equal to mData.size() lies one past the last picture and opens the
                // picker; any lower position opens the detail screen at that picture.
                if (i == mData.size()) {
                    startPhotoPickActivity();
                } else{
                    /**
                     *  进入到图片选择的详细界面
                     */
                    ArrayList<Uri> arrayUri = new ArrayList<>();
                    for(PhotoData item:mData) {
                        arrayUri.add(item.uri);
                    }
                    // The detail screen gets every current URI and the tapped index; its result
                    // comes back as RESULT_REQUEST_IMAGE and replaces mData.
                    Picker.from(PublishCrowdfundingForFlowerActivity.this)
                            .count(PHOTO_MAX_COUNT)
                            .resume(arrayUri)
                            .setEngine(new GlideEngine())
                            .setIndex(i)
                            .needEdit(true)
                            .forResult(RESULT_REQUEST_IMAGE);
                }
            }
        });
    }

    private void startPhotoPickActivity() {
        // Free slots left; e.g. with 9 images picked count is 0 and only a toast appears. The
        // picker still gets the full maximum and the current picks, because its result replaces
        // the whole list.
        int count = PHOTO_MAX_COUNT - mData.size();
        if(count <= 0) {
            ToastUtils.showToast(this,String.format("最多能添加%d张图片", PHOTO_MAX_COUNT));
        }else {
            ArrayList<Uri> pickImages = new ArrayList<>();
            for(PhotoData item:mData) {
                pickImages.add(item.uri);
            }
            Picker.from(PublishCrowdfundingForFlowerActivity.this)
                    .count(PHOTO_MAX_COUNT)
                    .enableCamera(true)
                    .resume(pickImages)
                    .setEngine(new GlideEngine())
                    .forResult(RESULT_REQUEST_PICK_PHOTO);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick result replaces the list, and each selected URI is scaled into a new file.
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        mData.clear();
                        List<Uri> mSelected = PicturePickerUtils.obtainResult(data);
                        for(Uri item:mSelected) {
                            File outputFile = photoOperate.scal(item);
                            mData.add(new PhotoData(outputFile));
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(this, "缩放图片失败");
                    }
                    datAdapter.notifyDataSetChanged();
                }

            } else if (requestCode == RESULT_REQUEST_PHOTO){
                if(resultCode == Activity.RESULT_OK) {
                    try {
                        // The camera path appends to mData instead of replacing it.
                        File outputFile = photoOperate.scal(fileUri);
                        mData.add(new PhotoData(outputFile));
                        datAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        ToastUtils.showToast(this, "缩放图片失败");
                    }
                }
            }else if(requestCode == RESULT_REQUEST_IMAGE){
                    if (resultCode == Activity.RESULT_OK) {
                        // The detail result replaces the list with the returned URIs as they are,
                        // without scaling.
                        ArrayList<Uri> uri = (ArrayList<Uri>) data.getSerializableExtra(ImagePickDetailActivity.EXTRA_RESULT_DATA);
                        mData.clear();
                        for(Uri item:uri) {
                            mData.add(new PhotoData(item));
                        }
                        datAdapter.notifyDataSetChanged();
                    }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        // Runs for every request code, so the button state follows the new image count.
        updateAddButton();
    }

    /**
     * 判断添加按钮的可点击状态
     */
    private void updateAddButton() {
        // The toast repeats on every text change while the title is over 20 characters.
        if(title.getText().toString().length() > 20) {
            ToastUtils.showToast(this,"标题不能超过20字");
        }
        // isMaxPhoto is true when at least one image is picked.
        boolean isMaxPhoto = mData.size() > 0;
        // E.g. the title "abc" with 2 images enables sending; a 21-character title or no images
        // disables it.
        enableSendButton(!Global.isEmptyContainSpace(title) && title.getText().toString().length() <= 20 && isMaxPhoto);
    }

    private void enableSendButton(boolean enable) {
        // Skips the update if next is not bound.
        if (next != null) {
            if (enable) {
                next.setClickable(true);
                next.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
            } else {
                next.setClickable(false);
                next.setBackground(getResources().getDrawable(R.drawable.pink_btn_not_click_backgound));
            }
        }

    }

    /**
     * Uploads only mData.get(index); the following images are chained from getUploadKey. Any type
     * other than 1, or an index past the end, does nothing.
     */
    private void upload(int type){
        int lengthPhoto = mData.size();
        if(type == 1 && index < lengthPhoto) {
            PhotoData each = mData.get(index);
            uploadUtil.uploadImage(each);
        }
    }

    @Override
    public void getUploadKey(int type, Uri uri, String key) {
        // A type 0 callback resets upload progress and drops the collected keys.
        if(type == 0) {
            index = 0;
            photoKey.clear();
        }else if(type == 1 && uri.equals(mData.get(index).uri)) { // 多张图片上传
                photoKey.add(key);
                index ++;
                if(index == mData.size()) {
                    index = 0;
                    uploadText();
                }else {
                    upload(1);
                }
        }
    }

    private void uploadText() {
        PublishCrowBean publishCrowBean = new PublishCrowBean();
        publishCrowBean.setName(EmojiTranslate.emojiText(title.getText().toString()));
        publishCrowBean.setDescriptions("");
        publishCrowBean.setFunds(0);
        publishCrowBean.setStocks(10);
        publishCrowBean.setObjects(new ArrayList<>());
        // Key i is paired with mData.get(i) by position, so both lists must stay in the same
        // order.
        if(photoKey.size() > 0) {
            List<PictureBean> photoArray = new ArrayList<>();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the dimensions, without loading pixels; the one
            // options object is reused, and each decode overwrites outWidth and outHeight.
            options.inJustDecodeBounds=true ;
            for(int i=0; i < photoKey.size(); i++) {
                String item = photoKey.get(i);
                PhotoData photoData = mData.get(i);
                PictureBean pictureBean = new PictureBean();
                pictureBean.setPicture_url(item);
                String path = Global.getPath(this, photoData.uri);
                BitmapFactory.decodeFile(path, options) ;
                int height = options.outHeight ;
                int width = options.outWidth ;
                pictureBean.setWidth(width);
                pictureBean.setHeight(height);
                photoArray.add(pictureBean);
            }
            publishCrowBean.setPictures(photoArray);
        }
        publishCrowBean.setVideos(new ArrayList<>());

        RewardBean reward = new RewardBean();
        reward.setName("");
        reward.setDescriptions("");
        reward.setVideos(new ArrayList<>());
        publishCrowBean.setReward(reward);

        /**
         * 众筹时长
         */
        publishCrowBean.setDuration("86400");

        /**
         * 众筹类型
         */
        publishCrowBean.setCrowdfunding_type(1);

        /**
         * 插入地址
         */
        publishCrowBean.setLocations(city);

        // The presenter reports the outcome through publishSuccess or publishError.
        publishFlowerPresenter.publishFlower(AccountModel.getAccount().getUser_id(),publishCrowBean);
    }

    public void publishError() {
        if (dia != null) {
            dia.changeAlertType(1);
            dia.playAnimation();
        }
        ToastUtils.showToast(this,"填写的内容有问题，请稍后再试...");
    }

    public void publishSuccess() {
        ToastUtils.showToast(this, "发布众筹成功");
        // Clears the saved pictures so the next open starts with an empty grid.
        SendCrowdfunding.getInstance().setPictures(null);
        MobclickAgent.onEvent(this,"crowdfunding_flowers");
        if (dia != null) {
            dia.playAnimation();
        }
    }

    @Override
    public void diaplaDialog() {
        // Dialog callback: finishes the ChooseFlowerActivity registered under that name, then this
        // screen, then posts the singleton on RxBus for its subscribers.
        ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseFlowerActivity").finish();
        finish();
        RxBus.getDefault().post(SendCrowdfunding.getInstance());
    }

    @OnClick({R.id.tv_next,R.id.tv_show_img})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // The name is stored and progress is reset before the chain starts at image 0; the
                // button is only clickable once the title and image checks pass.
                SendCrowdfunding.getInstance().setName(title.getText().toString());
                SendCrowdfunding.getInstance().setDescription("");
                dia = new SweetAlertDialog(this, 2, this).setTitleText("上传图片...");
                dia.show();
                photoKey.clear();
                index = 0;
                upload(1);
                break;
            case R.id.tv_show_img:
                // Created on first tap and reused after that.
                if(imgDemoDialog == null) {
                    imgDemoDialog = new ShowImgDemoDialog(this);
                }
                imgDemoDialog.show();
                break;
        }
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

    /**
     * The Gift passed as intent goes in as the "gift" extra that initViews reads.
     */
    public static void startActivity(Activity activity, Gift intent) {
        Intent mIntent = new Intent(activity, PublishCrowdfundingForFlowerActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("gift",intent);
        mIntent.putExtras(mBundle);
        activity.startActivity(mIntent);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the putActivity call in initViews.
        ActivityTaskManager.getInstance().removeActivity(this.getClass().getName());
    }
}
