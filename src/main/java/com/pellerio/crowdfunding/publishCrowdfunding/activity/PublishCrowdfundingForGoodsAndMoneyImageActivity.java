/*
 * Final step of publishing a goods, cash or gift crowdfunding. Here the user picks up to nine
 * photos and records a reward video, and for goods also gives a delivery address or a phone
 * number. Earlier steps supply their data through the SendCrowdfunding singleton: gift, funds,
 * name, description and any videos. Picker, recorder, address and phone results come back through
 * onActivityResult, which then re-evaluates the send button. Publishing is a chain of UploadUtil
 * callbacks: photos one by one, then any videos and the reward video, and finally uploadText hands
 * a PublishCrowBean to the presenter.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.veldalin.player.VideoPreviewActivity;
import com.veldalin.shortvideo.ui.record.MediaRecorderActivity;
import com.veldalin.shortvideo.util.ShortVideoReq;
import com.veldalin.shortvideo.util.ShortVideoRes;
import com.pellerio.crowdfunding.publishCrowdfunding.adapter.ShowChooseAdapter;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingAddress;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.GoodsBean;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.GoodsDetailBean;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.PublishCrowBean;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.RewardBean;
import com.pellerio.crowdfunding.publishCrowdfunding.model.PhotoData;
import com.pellerio.crowdfunding.publishCrowdfunding.model.SendCrowdfunding;
import com.pellerio.trend.publicTrend.model.VideoData;
import com.pellerio.crowdfunding.publishCrowdfunding.presenter.PublishGoodsPresenter;
import com.pellerio.find.modle.Gift;
import com.pellerio.global.Global;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.activity.AddAddressActivity;
import com.pellerio.mine.activity.ModifyNameActvity;
import com.pellerio.mine.bean.Address;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.LocationUtil;
import com.pellerio.tool.RxBus;
import com.pellerio.tool.dialog.DialogUtil;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.trend.publicTrend.model.PictureBean;
import com.pellerio.trend.publicTrend.model.VideoBean;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.uikit.UploadUtil;
import com.pellerio.utils.FileUtils;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.MinSizeVideoView;
import com.pellerio.view.ShowImgDemoDialog;
import com.pellerio.view.ShowVideoDemoDialog;
import com.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 这里上传商品和现金众筹的图片以及视频
 */
public class PublishCrowdfundingForGoodsAndMoneyImageActivity extends Activity
        implements SweetAlertDialog.DisplayCallBack, UploadUtil.UploadUtilCallBack {
    /**
     * Request codes dispatched in onActivityResult; the video recorder uses the literal 1 instead
     * of a constant.
     */
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;   // 获取图片
    public static final int RESULT_REQUEST_PHOTO = 1005;        // 拍摄照片
    public static final int requsetCell = 102;                  // 设置手机号
    public static final int RESULT_REQUEST_IMAGE = 1007;
    /**
     * Used both as the picker's count and for the remaining-slot check in startPhotoPickActivity.
     */
    public static final int PHOTO_MAX_COUNT = 9;             // 最多选择的图片数量
    public final int ADDADDRESS = 101;                       // 收货地址的返回值
    /**
     * These values arrive as the "type" intent extra; uploadText compares the singleton's type
     * string against "2" and "4", which match these.
     */
    public static final int TYPEGOODSCROWDFUNDING = 2;       // 类型：商品众筹
    public static final int TYPEMONEYSCROWDFUNDING = 3;      // 类型：现金众筹
    public static final int TYPEGIFTCROWDFUNDING = 4;        // 类型：礼物众筹
    @BindView(R.id.tv_title)
    TextView titleHead;
    @BindView(R.id.tv_goods_title)
    TextView title;                                 // 商品／现金众筹的标题
    @BindView(R.id.tv_goods_money)
    TextView money;                                 // 商品众筹的总金额
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;                         // 现金众筹目标金额
    @BindView(R.id.tv_money)
    TextView tvMoney;                               // 现金众筹的目标金额
    @BindView(R.id.gridView)
    GridView gridViewImage;                         // 用来显示图片的GridView
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;                         // 添加视频的控制view
    @BindView(R.id.iv_video)
    ImageView video;                                // 用来添加视频的view
    @BindView(R.id.iv_take_video)
    MinSizeVideoView takePhoto;                     // 用来实际显示视频的预览图片的view
    @BindView(R.id.rl_phone)
    RelativeLayout phone;                           // 商品为虚拟物品时需要显示手机
    @BindView(R.id.tv_phone)
    TextView phoneNum;                              // 手机的显示
    @BindView(R.id.rl_no_address)
    RelativeLayout noAddress;                       // 选择地址的控制view，当为空值时显示
    @BindView(R.id.tv_address)
    TextView address;                               // 显示地址
    @BindView(R.id.tv_name)
    TextView addName;                               // 地址所属的人的姓名
    @BindView(R.id.tv_phone_show)
    TextView addPhone;                              // 地址所属的人的手机号
    @BindView(R.id.vi_has_address)
    RelativeLayout viAddress;                       // 显示有地址的view
    @BindView(R.id.tv_sure)
    TextView sure;                                  // 发布的按钮
    private int type;                                       // 当前界面的类型

    /**
     * Order matters: index walks this list during upload, and uploadText pairs photoKey.get(i)
     * with mData.get(i).
     */
    private List<PhotoData> mData;                          // 曾选择的图片
    /**
     * Null until a recording succeeds. It decides whether tapping the video tile records or
     * previews, and all three types need it to enable send.
     */
    private VideoData reviewVideo;                          // 回报的视频
    /**
     * Taken from SendCrowdfunding; only the cash type requires it to be non-empty.
     */
    private List<VideoData> mVideo;                         // 用于后台数据的视频
    /**
     * Created at construction with this activity; scal scales every picked or captured image.
     */
    PhotoOperate photoOperate = new PhotoOperate(this);
    private ShowChooseAdapter showChooseAdapter;            // 用来管理发布图文的适配器
    private SweetAlertDialog dia;
    /**
     * One counter shared by the photo phase and the video phase of an upload run.
     */
    private int index = 0;                                    // 当前上传上去的图片的下标
    private UploadUtil uploadUtil;
    private ShowImgDemoDialog imgDemoDialog;                // 展示图片说明
    private ShowVideoDemoDialog videoDemoDialog;            // 展示视频说明

    /**
     * Created at construction with this activity; getAddress and publishGoods go through it.
     */
    private PublishGoodsPresenter publishGoodsPresenter = new PublishGoodsPresenter(this);
    /**
     * Cleared at each send tap, so a retry does not mix keys from an earlier run.
     */
    private List<String> photoKey;                      // 照片上传后返回的key
    private List<String> videoKey;                      // 视频上传后返回的key
    private String reviewVideoKey;                      // 回报的视频上传后返回的key
    /**
     * The default address (setAddress) and the ADDADDRESS result set this. While it is null and the
     * phone text is empty, the goods send button stays disabled.
     */
    private String addId ;                              // 地址的id
    /**
     * Width of one of three columns: screen width minus 60dp, divided by 3. For example, 1080px
     * with 60dp = 180px gives (1080 - 180) / 3 = 300px.
     */
    private int imagePx;                                // 上传图片内部控件的大小
    private Uri fileUri;                                // 相机拍摄后的图片路径
    private String city;                                // 地址的位置
    Address theAddress;                                 // 展示的当前地址信息

    /**
     * Only calls super, so the system back key closes the screen without the confirm dialog that
     * iv_back shows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_crowdfunding_third);
        // Binding must come before initViews, because showOrHiddenView writes to the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Order matters. mData and mVideo must exist before showOrHiddenView, whose updateAddButton
     * reads their sizes, and imagePx must be set before the two grid setups. The activity is
     * registered under its class name in ActivityTaskManager.
     */
    private void initViews() {
        city = LocationUtil.getLocation(this);
        ActivityTaskManager.getInstance().putActivity(getClass().getName(), this);
        mData = new ArrayList<>();

        mVideo = SendCrowdfunding.getInstance().getVideos();
        // Falls back to an empty list, so the size checks in updateAddButton, getUploadKey and
        // upload never see null.
        if (mVideo == null) {
            mVideo = new ArrayList<>();
        }

        showOrHiddenView();
        photoKey = new ArrayList<>();
        videoKey = new ArrayList<>();
        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);
        imagePx = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(60)) / 3;
        setImageGrid();
        setVideoGrid();
    }

    /**
     * 根据不同的参数来显示不同的类型
     */
    private void showOrHiddenView() {
        // The default 0 matches no branch, so no type-specific view is shown and updateAddButton
        // changes nothing.
        type = getIntent().getIntExtra("type", 0);
        if (type == TYPEGOODSCROWDFUNDING) {    // 商品众筹
            titleHead.setText(getResources().getString(R.string.goods_crow));
            money.setVisibility(View.VISIBLE);
            Gift gift = SendCrowdfunding.getInstance().getGift();
            // A missing gift returns before updateAddButton, so the send button is not set here.
            if(gift == null){
                ToastUtils.showToast(this, R.string.net_error);
                return;
            }
            // consume_type 1 loads an address from the presenter. Any other value shows the phone
            // row, prefilled with the account cell when it has one; uploadText sends the phone
            // only when consume_type is 0.
            if (gift.consume_type == 1) {           // 商品类型是实体类
                getAddress();
            } else {
                phone.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(AccountModel.getAccount().getCell())) {
                    phoneNum.setText(AccountModel.getAccount().getCell());
                }
            }
            title.setText(gift.name);
            // Goods show discount_price divided by 100, while the gift branch below shows it
            // undivided, with its own unit.
            money.setText("总金额:￥ " + gift.discount_price / 100);
        } else if (type == TYPEMONEYSCROWDFUNDING) {     // 现金众筹
            titleHead.setText(getResources().getString(R.string.money_crow));
            rlMoney.setVisibility(View.VISIBLE);
            title.setText("现金众筹目标金额：");
            tvMoney.setText("" + SendCrowdfunding.getInstance().getFunds());
        } else if(type == TYPEGIFTCROWDFUNDING){
            titleHead.setText(getResources().getString(R.string.gift_crow));
            money.setVisibility(View.VISIBLE);
            Gift gift = SendCrowdfunding.getInstance().getGift();
            if(gift == null){
                ToastUtils.showToast(this, R.string.net_error);
                return;
            }
            title.setText("众筹礼物" + gift.name);
            money.setText("总价值: " + gift.discount_price + "颗");
        }
        updateAddButton();
    }

    /**
     * 获得当前用户的地址
     */
    private void getAddress() {
        publishGoodsPresenter.getAddress(AccountModel.getAccount().getUser_id());
    }

    /**
     * 设置地址
     *
     * @param addressRe
     */
    public void setAddress(CrowdfundingAddress addressRe) {
        // Presenter callback. It fills the display, theAddress and addId; the ADDADDRESS result
        // replaces them.
        if (addressRe.getAddress() == null)       // 当地址等于null的时候说明当前没有输入地址
            noAddress.setVisibility(View.VISIBLE);
        else {
            // setAddress does not call updateAddButton, so the addId set here reaches the send
            // button only at the next onActivityResult.
            viAddress.setVisibility(View.VISIBLE);
            theAddress = addressRe.getAddress();
            addId = theAddress.getAddress_id();
            address.setText(addressRe.getAddress().getDetails());
            addName.setText(addressRe.getAddress().getName());
            addPhone.setText(addressRe.getAddress().getCell());
        }
    }


    /**
     * 设置添加图片的GridView
     */
    public void setImageGrid() {
        // mData is handed to the adapter and later changed in place, each time followed by
        // notifyDataSetChanged.
        showChooseAdapter = new ShowChooseAdapter(this, mData, imagePx);
        gridViewImage.setAdapter(showChooseAdapter);    // 设置scroll中添加相册的布局

        gridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at the position equal to the photo count opens the picker: with three
                // photos that is position 3. Lower positions open the picker's editor at that
                // photo.
                if (position == mData.size()) {
                    startPhotoPickActivity();
                } else {
                    ArrayList<Uri> arrayUri = new ArrayList<Uri>();
                    for (PhotoData item : mData) {
                        arrayUri.add(item.uri);
                    }

                    // The editor returns with RESULT_REQUEST_IMAGE, and onActivityResult then
                    // replaces mData with the returned URIs.
                    Picker.from(PublishCrowdfundingForGoodsAndMoneyImageActivity.this)
                                    .count(PHOTO_MAX_COUNT)
                                    .resume(arrayUri)
                                    .setEngine(new GlideEngine())
                                    .setIndex(position)
                                    .needEdit(true)
                                    .forResult(RESULT_REQUEST_IMAGE);
                }
            }
        });
    }

    /**
     * 设置上传视频的方式
     */
    public void setVideoGrid() {
        // The cast assumes rlVideo sits in a RelativeLayout. The tile is sized to a square of
        // imagePx so it matches one grid cell.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
        lp.width = imagePx;
        lp.height = imagePx;
        rlVideo.setLayoutParams(lp);

        takePhoto.setOnClickListener(myClickVideo);
        video.setOnClickListener(myClickVideo);
    }

    /**
     * Both the preview image and the add icon share this handler. It records when no video exists,
     * otherwise it previews the recorded file. Request code 1 is handled in onActivityResult.
     */
    private View.OnClickListener myClickVideo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (reviewVideo == null) {
                Intent intent = new Intent(PublishCrowdfundingForGoodsAndMoneyImageActivity.this, MediaRecorderActivity.class);
                intent.putExtra("veldalin.shortvideo.req", new ShortVideoReq().get());
                startActivityForResult(intent, 1);
            }else{
                VideoPreviewActivity.startActivity(PublishCrowdfundingForGoodsAndMoneyImageActivity.this,
                    FileUtils.pathAddPreFix(reviewVideo.getVideoUrl()));
            }
        }
    };

    /**
     * 调用系统相册
     */
    private void startPhotoPickActivity() {
        // With nine photos, 9 - 9 = 0, and only the toast is shown. Otherwise the whole current
        // selection is resumed with a count of PHOTO_MAX_COUNT, so the result holds the full list.
        int selectedLimit = PHOTO_MAX_COUNT - mData.size();
        if (selectedLimit <= 0) {
            ToastUtils.showToast(this, String.format("最多能添加%d张图片", PHOTO_MAX_COUNT));
            return;
        }

        ArrayList<Uri> pickImages = new ArrayList<Uri>();
        for (PhotoData item : mData) {
            pickImages.add(item.uri);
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
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {         // 相册图片返回
            if (resultCode == RESULT_OK) {
                try {
                    // The list is rebuilt from the whole returned selection. If scal throws
                    // partway, mData keeps the photos scaled before the failure, and the grid
                    // still refreshes.
                    mData.clear();
                    List<Uri> mSelected = PicturePickerUtils.obtainResult(data);
                    for (Uri item : mSelected) {
                        File outputFile = photoOperate.scal(item);
                        mData.add(new PhotoData(outputFile));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(this, "缩放图片失败");
                    Global.errorLog(e);
                }
                showChooseAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO) {       // 拍照返回
            if (resultCode == RESULT_OK) {
                try {
                    File outputFile = photoOperate.scal(fileUri);
                    mData.add(new PhotoData(outputFile));
                    showChooseAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtils.showToast(this, "缩放图片失败");
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == ADDADDRESS) {                 // 地址返回
            if (resultCode == RESULT_OK) {
                noAddress.setVisibility(View.GONE);
                viAddress.setVisibility(View.VISIBLE);
                // addId and the labels are replaced here, but theAddress keeps its earlier value,
                // which is what vi_has_address passes for editing.
                Address ua = (Address) data.getSerializableExtra("userAddress");
                addId = ua.getAddress_id();
                addName.setText(ua.getName());
                addPhone.setText(ua.getCell());
                address.setText(ua.getDetails());
            }
        } else if (requestCode == requsetCell) {                // 电话返回
            if (resultCode == RESULT_OK) {
                phoneNum.setText(data.getStringExtra("text"));
            }
        } else if(resultCode == RESULT_OK && requestCode == 1) {
            ShortVideoRes res = new ShortVideoRes(data);
            String path = res.getPath();
            String thumb = res.getThumbnail();
            // The thumbnail is loaded into the preview before the empty check below; on that check
            // the method returns early and skips updateAddButton.
            GlideUtils.getInstance().setImg(this, thumb, takePhoto);
            if (TextUtils.isEmpty(thumb) || TextUtils.isEmpty(path)) {
                ToastUtils.showToast(this, "录制视频失败");
                return;
            }

            Uri uri = Uri.parse(FileUtils.pathAddPreFix(thumb));
            File outputFile = null;
            try {
                // If scaling the thumbnail fails, outputFile stays null, and reviewVideo is still
                // created with the path and thumbnail.
                outputFile = photoOperate.scal(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            takePhoto.setVisibility(View.VISIBLE);
            video.setVisibility(View.INVISIBLE);
            reviewVideo = new VideoData(outputFile, path, thumb);
        } else if((requestCode == RESULT_REQUEST_IMAGE)) {
            if(resultCode == RESULT_OK){
                // The editor returns the complete list, so mData is replaced, not appended, and
                // these URIs are not scaled.
                ArrayList<Uri> uri = (ArrayList<Uri>) data.getSerializableExtra(ImagePickDetailActivity.EXTRA_RESULT_DATA);
                mData.clear();
                for(Uri item : uri){
                    mData.add(new PhotoData(item));
                }
                showChooseAdapter.notifyDataSetChanged();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Runs after every handled, unhandled or cancelled result, except the failed-recording
        // return above.
        updateAddButton();
    }

    /**
     * 更新发布按钮
     */
    private void updateAddButton() {
        if(type == TYPEGOODSCROWDFUNDING){
            // Goods need photos, a reward video, and either an address id or phone text. For
            // example, 2 photos and a video with addId null and an empty phone leave the button
            // disabled.
            enableSendButton(mData.size() > 0 && reviewVideo != null && !(addId == null && TextUtils.isEmpty(phoneNum.getText())));
        }else if(type == TYPEMONEYSCROWDFUNDING){
            // Cash also needs at least one video from the earlier step in mVideo.
            enableSendButton(mData.size() > 0 && mVideo.size() > 0 && reviewVideo != null);
        } else if(type == TYPEGIFTCROWDFUNDING){
            enableSendButton( mData.size() > 0 && reviewVideo != null);
        }
    }

    /**
     * 恢复发布按钮
     *
     * @param enable
     */
    private void enableSendButton(boolean enable) {
        // The button is made unclickable and restyled rather than disabled; the null check covers
        // calls made after the bound fields are cleared.
        if (sure != null) {
            if (enable) {
                sure.setClickable(true);
                sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
            } else {
                sure.setClickable(false);
                sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_not_click_backgound));
            }
        }
    }

    @OnClick({R.id.tv_sure, R.id.tv_show_img, R.id.tv_show_video})
    public void uploadSure(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // index and all keys are reset before each run, so a retry after a failure starts
                // again from the first photo. The dialog receives this activity as its
                // DisplayCallBack.
                dia = new SweetAlertDialog(this, 2, this).setTitleText("上传图片...");
                index = 0;
                dia.show();                 // 显示Loading图标
                photoKey.clear();
                videoKey.clear();
                reviewVideoKey = null;
                upload(1);          // 1表示上传图片
                break;
            case R.id.tv_show_img:          // 展示图片说明
                if(imgDemoDialog == null){
                    imgDemoDialog = new ShowImgDemoDialog(this);
                }
                imgDemoDialog.show();
                break;
            case R.id.tv_show_video:        // 展示视频说明
                if(videoDemoDialog == null){
                    videoDemoDialog = new ShowVideoDemoDialog(this);
                }
                videoDemoDialog.show();
                break;
        }
    }

    /**
     * 上传完后的回调
     *
     * @param type 0不处理 1图片 其他为视频
     * @param key
     */
    @Override
    public void getUploadKey(int type, Uri uri, String key) {
        // The parameter type is the upload kind, while this.type is the screen's crowdfunding
        // type.
        switch (type) {
            case 0:
                break;
            case 1:         // 上传图片
                // A callback whose URI is not the photo currently expected is ignored, so a stray
                // or repeated callback does not advance index.
                if (uri.equals(mData.get(index).uri)) {
                    photoKey.add(key);
                    index += 1;
                    // With 3 photos, keys arrive at index 0, 1 and 2; after the third, index
                    // becomes 3 == size, and the next phase starts.
                    if (index == mData.size()) {
                        // Cash resets index so the video phase starts at mVideo[0]; with no videos
                        // it goes straight to uploadText.
                        if (this.type == TYPEMONEYSCROWDFUNDING) {         // 现金众筹
                            index = 0;
                            if(mVideo.size() != 0)
                                upload(2);          // 处理视频
                            else
                                uploadText();
                        }

                        // Goods and gift keep index at the photo count. upload(2) then compares it
                        // with mVideo.size(): with 3 photos and an empty mVideo, 3 < 0 is false,
                        // so the reward video is uploaded.
                        if(this.type == TYPEGOODSCROWDFUNDING || this.type == TYPEGIFTCROWDFUNDING){
                            upload(2);  // 处理回报视频
                        }
                    } else {
                        upload(1);
                    }
                }
                break;
            default:         // 回报视频
                // The reward video is checked first, and its key is the last step before
                // uploadText.
                if (uri.equals(reviewVideo.uri)) {
                    reviewVideoKey = key;
                    uploadText();
                } else if (uri.equals(mVideo.get(index).uri)) {        // 上传视频
                    videoKey.add(key);
                    index += 1;
                    if (index == mVideo.size())
                        upload(2);
                }
                break;
        }
    }

    // 上传图片或者视频
    private void upload(int type) {
        int lengthPhoto = mData.size();
        int lengthVideo = this.mVideo.size();
        // index selects the item to send. In video mode, an index past the end of mVideo means the
        // reward video.
        if (type == 1) {
            if (index < lengthPhoto) {
                uploadUtil.uploadImage(mData.get(index));
            }
        } else {
            if (index < lengthVideo) {
                dia.setTitleText("上传视频...");
                uploadUtil.updateVideo(mVideo.get(index));
            }else {
                dia.setTitleText("上传回报视频...");
                uploadUtil.updateVideo(reviewVideo);
            }
        }
    }

    // 上传文本等
    private void uploadText() {
        PublishCrowBean publishCrowBean = new PublishCrowBean();
        publishCrowBean.setName(EmojiTranslate.emojiText(SendCrowdfunding.getInstance().getName()));
        publishCrowBean.setDescriptions(EmojiTranslate.emojiText(SendCrowdfunding.getInstance().getDescription()));
        publishCrowBean.setFunds(SendCrowdfunding.getInstance().getFunds());
        publishCrowBean.setStocks(SendCrowdfunding.getInstance().getStocks());
        List<GoodsBean> object = new ArrayList<>();
        final String CrodFundingTypeGoods = "2";
        final String CrodFundingTypeGit = "4";
        // Goods and gift attach one object with the chosen gift's product ids; cash attaches an
        // empty list.
        if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals(CrodFundingTypeGoods)
            || SendCrowdfunding.getInstance().getCrowdfunding_type().equals(CrodFundingTypeGit)) {
            GoodsDetailBean goodsDetailBean = new GoodsDetailBean();
            goodsDetailBean.setProduct_id(SendCrowdfunding.getInstance().getGift().product_id);
            goodsDetailBean.setSub_product_id(SendCrowdfunding.getInstance().getGift().sub_product_id);
            GoodsBean goodsBean = new GoodsBean();
            goodsBean.setObject_url(goodsDetailBean);
            object.add(goodsBean);
        }

        publishCrowBean.setObjects(object);
        List<PictureBean> photoArray = new ArrayList<>();
        // photoKey.get(i) is paired with mData.get(i), which holds because getUploadKey adds keys
        // strictly in mData order. inJustDecodeBounds reads only the image size, without
        // allocating pixels.
        if (photoKey.size() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            for (int i = 0; i < photoKey.size(); i++) {
                String item = photoKey.get(i);
                PhotoData photoData = mData.get(i);
                PictureBean pictureBean = new PictureBean();
                pictureBean.setPicture_url(item);
                String path = Global.getPath(PublishCrowdfundingForGoodsAndMoneyImageActivity.this, photoData.uri);
                BitmapFactory.decodeFile(path,options);
                int height = options.outHeight;
                int width = options.outWidth;
                pictureBean.setWidth(width);
                pictureBean.setHeight(height);
                photoArray.add(pictureBean);
            }
        }

        publishCrowBean.setPictures(photoArray);
        List<VideoBean> videoArray = new ArrayList<>();
        if (videoKey.size() > 0) {
            for (String item : videoKey) {
                VideoBean videoBean = new VideoBean();
                videoBean.setVideo_url(item);
                videoArray.add(videoBean);
            }
        }
        publishCrowBean.setVideos(videoArray);
        // Only goods ("2") send a contact: the phone text when consume_type is 0, otherwise addId.
        // Gift and cash send neither.
        if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals(CrodFundingTypeGoods)) {
            if (SendCrowdfunding.getInstance().getGift().consume_type == 0) {
                publishCrowBean.setPhone_number(phoneNum.getText().toString());
            } else {
                publishCrowBean.setAddress_id(addId);
            }
        }

        // The reward has an empty name and description and a single video carrying reviewVideoKey,
        // which stays null if the reward video was never uploaded.
        RewardBean reward = new RewardBean();
        reward.setName("");
        reward.setDescriptions("");
        VideoBean videoBean = new VideoBean();
        videoBean.setVideo_url(reviewVideoKey);
        List<VideoBean> list = new ArrayList<>();
        list.add(videoBean);
        reward.setVideos(list);
        publishCrowBean.setReward(reward);
        publishCrowBean.setDuration(SendCrowdfunding.getInstance().getDuration());
        // The payload type comes from the screen's int type, while the checks above use the
        // singleton's string type.
        publishCrowBean.setCrowdfunding_type(type);
        publishCrowBean.setLocations(city);
        publishGoodsPresenter.publishGoods(AccountModel.getAccount().getUser_id(), publishCrowBean);
    }

    /**
     * 发布失败
     */
    public void publishError() {
        // dia is null if no send tap has happened in this activity, hence the guard.
        if (dia != null) {
            dia.changeAlertType(1);
            dia.playAnimation();
        }
        ToastUtils.showToast(this, "填写的内容有问题，请稍后再试...");
    }

    /**
     * 发布成功
     */
    public void publishSuccess() {
        ToastUtils.showToast(this, "发布众筹成功");
        // Pictures are cleared from the singleton on success. An analytics event is logged for
        // goods (2) and cash (3); gift (4) logs none.
        SendCrowdfunding.getInstance().setPictures(null);
        if(type == 2){
            MobclickAgent.onEvent(this, "crowdfunding_goods");
        }else if(type == 3){
            MobclickAgent.onEvent(this, "crowdfunding_cash");
        }

        if (dia != null) {
            dia.playAnimation();
        }
    }

    @OnClick({R.id.rl_no_address, R.id.vi_has_address, R.id.rl_phone, R.id.iv_back})
    public void click(View view) {
        // Both address rows return with ADDADDRESS: the empty row passes null, the filled row
        // passes theAddress. Any id other than these and iv_back can only be rl_phone here, which
        // opens the phone editor with requsetCell.
        if (view.getId() == R.id.rl_no_address)         // 没有找到地址
            AddAddressActivity.startActivityForResult(this, null, ADDADDRESS);

        else if (view.getId() == R.id.vi_has_address)   // 已经找到地址
            AddAddressActivity.startActivityForResult(this, theAddress, ADDADDRESS);
        else if(view.getId() == R.id.iv_back){           // 返回
            // Only the positive button finishes the screen; the negative and cancel listeners do
            // nothing.
            DialogUtil.showAlertDialog(this, null,
                    getResources().getString(R.string.hint),
                    "确定退出编辑吗？",
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PublishCrowdfundingForGoodsAndMoneyImageActivity.this.finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    }, true);
        }else            // 编辑电话号码
            ModifyNameActvity.startActivityForResult(this, phoneNum.getText().toString(), requsetCell, requsetCell);
    }

    @Override
    public void diaplaDialog() {
        // Earlier screens of this flow are looked up in ActivityTaskManager by full class name and
        // finished when present; goods and gift each also close their own chooser.
        if(ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseTimeForPublishCrowdfungdingActivity") != null)
            ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseTimeForPublishCrowdfungdingActivity").finish();

        if(ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.PublishCrowdfundingForGoodsAndMoneyActivity") != null)
            ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.PublishCrowdfundingForGoodsAndMoneyActivity").finish();

        if(type == TYPEGOODSCROWDFUNDING) {
            if (ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGoodsActivity") != null)
                ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGoodsActivity").finish();
        }else if(type == TYPEGIFTCROWDFUNDING){
            if (ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGiftActivity") != null)
                ActivityTaskManager.getInstance().getActivity("com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGiftActivity").finish();
        }

        if (ActivityTaskManager.getInstance().getActivity("com.pellerio.find.activity.CrowndGoodsActivity") != null) {
            ActivityTaskManager.getInstance().getActivity("com.pellerio.find.activity.CrowndGoodsActivity").finish();
        }

        // finish does not end this method, so the singleton is still posted on RxBus afterwards.
        finish();
        RxBus.getDefault().post(SendCrowdfunding.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent's onResume and onPause are paired, for session analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 设置跳转的标识
    public static void startActivity(Activity activity, int type){
        // The type extra is read in showOrHiddenView; only 2, 3 and 4 show a layout.
        Intent intent = new Intent(activity, PublishCrowdfundingForGoodsAndMoneyImageActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
