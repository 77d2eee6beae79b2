/*
 * Third and last step of publishing a crowdfunding post. It shows the chosen goods, cash amount or
 * gift, collects five to nine photos and a reward video, and, for goods, a delivery address or a
 * phone number. Draft data is read from and written back to the SendCrowdfunding singleton.
 * Sending uploads each photo one at a time, then the extra videos (cash type) and the reward
 * video, and only then posts the JSON body. A success animation on the dialog leads to
 * diaplaDialog, which finishes the earlier steps and posts the singleton on EventBus.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.VideoPreviewActivity;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.common.photopick.PhotoPickActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.model.UserAddress;
import com.veldalin.pellerio.userinfo.AddAddressActivity_;
import com.veldalin.pellerio.userinfo.GirlAddressActivity_;
import com.veldalin.pellerio.userinfo.ModifyDataSecActvity_;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_new_publish_crowdfunding_third)
public class NewPublishCrowdfundingThirdActivity extends BackActivity
        implements UploadUtil.UploadUtilCallBack, SweetAlertDialog.DisplayCallBack {

    /**
     * Request codes for startActivityForResult that onActivityResult switches on. PHOTO_MAX_COUNT
     * caps the image grid at 9 cells.
     */
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    public static final int RESULT_REQUEST_PHOTO = 1005;
    public static final int RESULT_REQUEST_IMAGE = 1007;
    public static final int PHOTO_MAX_COUNT = 9;

    /**
     * Values of the "type" intent extra read in showOrHiddenView. They decide which header block
     * is shown and which rules updateAddButton applies.
     */
    public static final int TYPEGOODSCROWDFUNDING = 2;
    public static final int TYPEMONEYSCROWDFUNDING = 3;
    public static final int TYPEGIFTCROWDFUNDING = 4;

    /**
     * Request code for the phone-number editor. It is also passed to that editor as its own "type"
     * extra.
     */
    public static final int requsetCell = 102;

    @ViewById(R.id.gridView)
    GridView gridViewImage;

    @ViewById(R.id.sv_crowdfunding)
    MyScrollView myScrollView;

    @ViewById(R.id.sv_money)
    StrokeView svMoney;

    @ViewById(R.id.rl_choose)
    StrokeView goods;

    @ViewById(R.id.sv_no_address)
    StrokeView noAddress;

    @ViewById(R.id.vi_has_address)
    View hasAddress;

    @ViewById(R.id.tv_name)
    TextView addName;

    @ViewById(R.id.tv_phone_show)
    TextView addPhone;

    @ViewById(R.id.tv_address)
    TextView address;

    @ViewById(R.id.sv_phone)
    StrokeView phone;

    @ViewById(R.id.tv_show_for_phone)
    TextView phoneNumShow;

    @ViewById(R.id.tv_phone)
    TextView phoneNum;

    @ViewById(R.id.tv_money)
    TextView showMoney;

    @ViewById(R.id.tv_crow_money)
    TextView money;

    @ViewById(R.id.tv_crow_title)
    TextView title;

    @ViewById(R.id.image1)
    ImageView image;

    @ViewById(R.id.tv_sure)
    TextView sure;

    @ViewById(R.id.rl_video)
    RelativeLayout videoRl;

    @ViewById(R.id.iv_video)
    ImageView video;

    @ViewById(R.id.iv_take_video)
    MinSizeVideoView takePhoto;

    /**
     * Upload keys for the photos, added in mData order as getUploadKey receives them, and later
     * written as "pictures".
     */
    private List<String> photoKey;

    /**
     * Upload keys for the videos in mVideo, in list order, written as "videos".
     */
    private List<String> videoKey;

    /**
     * The "type" extra cached by showOrHiddenView. Every later branch on crowdfunding kind
     * compares against it.
     */
    private int auctionOrCrowdfunding;

    @ViewById(R.id.sv_showHint)
    StrokeView photoOrAdd;

    private LayoutInflater mInflater;

    /**
     * Request code shared by the add-address screen and the address-list screen. Both return a
     * "userAddress" extra.
     */
    public final int ADDADDRESS = 101;
    private String addId;
    /**
     * Picked photos, in display order. Drag reordering in ShowChooseAdapter changes this order, so
     * it is also the upload order.
     */
    private List<NewPublishCrowdfundingFirstActivity.PhotoData> mData;
    private List<NewPublishCrowdfundingFirstActivity.VideoData> mVideo;

    /**
     * Side length in pixels of each grid cell and of the video cell, so three cells fit across the
     * screen.
     */
    private int imagePx;

    private ImageLoadTool imageLoadTool;

    /**
     * Target size for decoding the reward video's cover bitmap, matching the cell size.
     */
    ImageSize mSize;

    PhotoOperate photoOperate = new PhotoOperate(this);
    private Uri fileUri;
    private ShowChooseAdapter datAdapter;
    private UploadUtil uploadUtil;

    private SweetAlertDialog dia;

    /**
     * Reward video recorded on this screen. While it is null the send button stays disabled and a
     * tap on the video cell opens the recorder.
     */
    private NewPublishCrowdfundingFirstActivity.VideoData reviewVideo;
    private String reviewVideoKey;
    public static final String NEWTHREECROW = "newthreecrow";

    /**
     * A single handler for both the placeholder icon and the thumbnail view. It opens the recorder
     * when no reward video exists and otherwise plays the recorded file.
     */
    private View.OnClickListener myClickVideo = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // onceClick returning true drops the tap, so a quick double tap cannot start two
            // activities.
            if (onceClick()) {
                return;
            }
            if (reviewVideo == null) {
                Intent intent = new Intent(NewPublishCrowdfundingThirdActivity.this,
                        MediaRecorderActivity.class);
                intent.putExtra("sign", NEWTHREECROW);
                startActivity(intent);
            } else {
                String url = ImageInfo.pathAddPreFix(reviewVideo.getVideoUrl());
                Intent intent = new Intent(NewPublishCrowdfundingThirdActivity.this,
                        VideoPreviewActivity.class);
                intent.putExtra("path", url);
                startActivity(intent);
            }
        }
    };

    /**
     * Saves a non-empty photo list back to the singleton so the previous step, or a reopening of
     * this one, keeps the picks. An empty list is not written, so earlier saved pictures stay.
     */
    @Override
    public void onBackPressed() {
        if (mData != null && mData.size() > 0) {
            SendCrowdfunding.getInstance().setPictures(mData);
        }

        super.onBackPressed();
    }

    /**
     * Runs once the views are bound. showOrHiddenView must run before the grids are set up because
     * it decides the type that updateAddButton checks.
     */
    @AfterViews
    public void initViews() {
        imageLoadTool = new ImageLoadTool();

        // Registers under the runtime class name, so the steps can later be finished by name from
        // diaplaDialog.
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);

        // Restores photos saved by onBackPressed. When there are none it starts from a new empty
        // list.
        if (SendCrowdfunding.getInstance().getPictures() != null
                && SendCrowdfunding.getInstance().getPictures().size() > 0) {
            mData = SendCrowdfunding.getInstance().getPictures();
        } else {
            mData = new ArrayList<>();
        }
        
        // The videos from the first step. updateAddButton and the upload chain call size() on this
        // list.
        mVideo = SendCrowdfunding.getInstance().getVideos();

        showOrHiddenView();

        photoKey = new ArrayList<>();
        videoKey = new ArrayList<>();

        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);

        mInflater = LayoutInflater.from(this);

        // 图片和视屏的宽高
        imagePx = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(48)) / 3;

        // Example for the cell size: if Helper.dpToPx(48) gives 144 on a 1080-pixel-wide screen,
        // imagePx is (1080 - 144) / 3 = 312, so each bitmap is decoded at 312x312.
        mSize = new ImageSize(imagePx, imagePx);

        // The thumbnail view stays hidden until a reward video has been recorded in onNewIntent.
        takePhoto.setVisibility(View.INVISIBLE);

        setImageGrid();
        setVideoGrid();
    }

    /**
     * Fills the header from the singleton according to the type. It ends by refreshing the send
     * button, but a missing gift returns early and skips that refresh.
     */
    private void showOrHiddenView() {
        auctionOrCrowdfunding = getIntent().getIntExtra("type", 0);

        if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
            getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_goods));
            goods.setVisibility(View.VISIBLE);
            Gift gift = SendCrowdfunding.getInstance().getGift();
            if (gift == null) {
                showBottomToast("网络异常");
                return;
            }
            // consume_type 1 loads the default delivery address. Any other value asks for a phone
            // number, filled in with the last login account.
            if (gift.consume_type == 1) {
                getAddress();
            } else {
                phone.setVisibility(View.VISIBLE);
                phoneNumShow.setVisibility(View.VISIBLE);
                phoneNum.setText(AccountInfo.loadLastLoginAccount(this));
            }

            title.setText(gift.name);
            // Goods show discount_price divided by 100, while the gift branch below shows it
            // unchanged.
            money.setText("总金额:￥ " + gift.discount_price / 100);

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageLoadTool.loadImageFromUrl(image, gift.product_image);

        } else if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
            // Cash type shows only the target amount taken from the singleton's funds string.
            svMoney.setVisibility(View.VISIBLE);

            showMoney.setText(SendCrowdfunding.getInstance().getFunds() + " 元");

            getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_money));
        } else if (auctionOrCrowdfunding == TYPEGIFTCROWDFUNDING) {
            // Gift type hides the photo hint block. Its picture is a local drawable looked up by
            // product_id in EnterEmojiLayout.stringToImage, not loaded from a URL.
            photoOrAdd.setVisibility(View.GONE);

            getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_gift));

            goods.setVisibility(View.VISIBLE);
            Gift gift = SendCrowdfunding.getInstance().getGift();
            if (gift == null) {
                showBottomToast("网络异常");
                return;
            }

            title.setText("众筹礼物" + gift.name);
            money.setText("总价值: " + gift.discount_price + "颗");

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            image.setImageResource(EnterEmojiLayout.stringToImage
                    .get(gift.product_id));
        }

        updateAddButton();
    }

    /**
     * Asks for the user's default address. The reply comes to parseJson under the
     * API.DEFAULTADDRESS tag.
     */
    private void getAddress() {
        String url = String.format(API.DEFAULTADDRESS, AccountInfo.loadLastLoginUid(this),
                "default_address");
        getNetwork(url, API.DEFAULTADDRESS);
    }

    /**
     * Handles a new intent with the "path" and "capture" extras of a recording. setIntent is
     * called first so that getIntent returns this intent afterwards.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);


        String path = intent.getStringExtra("path");
        String cover = intent.getStringExtra("capture");

        // Both the video path and the cover image must be non-empty. Otherwise the recording is
        // treated as failed and any earlier reward video is kept.
        if (TextUtils.isEmpty(cover) || TextUtils.isEmpty(path)) {
            showBottomToast("录制视频失败");
        } else {
            // 取得视频的封面图
            Uri uri = Uri.parse(ImageInfo.pathAddPreFix(cover));

            // If scaling the cover throws, outputFile stays null and the VideoData is still built
            // from it.
            File outputFile = null;
            try {
                outputFile = photoOperate.scal(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Switches the video cell from the placeholder icon to the thumbnail view. The bitmap
            // arrives later through the loader callback.
            takePhoto.setVisibility(View.VISIBLE);
            video.setVisibility(View.INVISIBLE);

            reviewVideo = new NewPublishCrowdfundingFirstActivity.VideoData(outputFile, new ImageInfo(cover), path, cover);

            // 把图片显示在video上面
            ImageLoader.getInstance().loadImage(reviewVideo.uri.toString(), mSize,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            takePhoto.setImageBitmap(loadedImage);
                        }
                    });

            // A new reward video can complete the requirements, so the send button is checked
            // again.
            updateAddButton();
        }
    }

    /**
     * Binds the photo grid to the drag-aware scroll view and the adapter. A tap on the trailing
     * add cell opens the picker, and a tap on a photo opens an editable pager.
     */
    public void setImageGrid() {
        myScrollView.setGridView(gridViewImage);
        datAdapter = new ShowChooseAdapter(mInflater);

        gridViewImage.setAdapter(datAdapter);
        gridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell sits at index mData.size(). With 9 photos the grid has only 9
                // cells, so this branch can no longer be reached.
                if (position == mData.size()) {
                    startPhotoPickActivity();
                } else {
                    Intent intent = new Intent(NewPublishCrowdfundingThirdActivity.this, ImagePagerActivity_.class);

                    ArrayList<String> arrayUri = new ArrayList<>();

                    for (NewPublishCrowdfundingFirstActivity.PhotoData item : mData) {
                        arrayUri.add(item.uri.toString());
                    }

                    intent.putExtra("mArrayUri", arrayUri);
                    intent.putExtra("mPagerPosition", position);
                    intent.putExtra("needEdit", true);

                    // The pager reports deleted images in "mDelUrls", matched by URI string in
                    // onActivityResult.
                    startActivityForResult(intent, RESULT_REQUEST_IMAGE);
                }
            }
        });
    }

    /**
     * Gives the video cell the same square size as the photo cells and routes both of its views to
     * one click handler.
     */
    public void setVideoGrid() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoRl.getLayoutParams();

        lp.width = imagePx;
        lp.height = imagePx;

        videoRl.setLayoutParams(lp);

        takePhoto.setOnClickListener(myClickVideo);

        video.setOnClickListener(myClickVideo);
    }

    private void startPhotoPickActivity() {

        // Remaining slots, for example 9 - 6 = 3. When it is zero or less only a toast is shown.
        int count = PHOTO_MAX_COUNT - mData.size();

        if (count <= 0) {
            showBottomToast(String.format("最多能添加%d张图片", PHOTO_MAX_COUNT));
        } else {
            Intent intent = new Intent(this, PhotoPickActivity.class);

            // The picker gets the full maximum plus the current picks rather than the remaining
            // count. onActivityResult clears mData and rebuilds it from the returned list.
            intent.putExtra("EXTRA_MAX", PHOTO_MAX_COUNT);
            ArrayList<ImageInfo> pickImages = new ArrayList<>();

            for (NewPublishCrowdfundingFirstActivity.PhotoData item : mData) {
                pickImages.add(item.mImageinfo);
            }
            intent.putExtra("EXTRA_PICKED", pickImages);
            startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    // The list is cleared before parsing, so an exception partway through leaves
                    // only the photos scaled so far.
                    mData.clear();

                    ArrayList<ImageInfo> pickPhots = (ArrayList<ImageInfo>) data.getSerializableExtra("data");

                    // Each pick is scaled to a file before it is added. Fewer than 5 photos only
                    // shows a reminder toast, and the send button enforces the minimum.
                    for (ImageInfo item : pickPhots) {
                        Uri uri = Uri.parse(item.path);
                        File outputFile = photoOperate.scal(uri);
                        mData.add(new NewPublishCrowdfundingFirstActivity.PhotoData(outputFile, item));
                    }

                    if (mData.size() < 5) {
                        showBottomToast("图片最少5张");
                    }
                } catch (Exception e) {
                    showMiddleToast("缩放图片失败");
                    Global.errorLog(e);
                }

                datAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO) {
            if (resultCode == RESULT_OK) {

                try {
                    // Camera result: fileUri is read here, but no code in this class assigns it.
                    ImageInfo imageInfo = new ImageInfo(fileUri.getPath());
                    File outputFile = photoOperate.scal(fileUri);
                    mData.add(new NewPublishCrowdfundingFirstActivity.PhotoData(outputFile, imageInfo));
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
                // Removes every photo whose URI string matches a deleted entry. The i-- keeps
                // adjacent matches from being skipped after a removal shifts the list.
                ArrayList<String> delUris = data.getStringArrayListExtra("mDelUrls");

                for (String item : delUris) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).uri.toString().equals(item)) {
                            mData.remove(i);
                            i--;
                        }
                    }

                    // The reminder and the grid refresh run once per deleted entry, not once at
                    // the end.
                    if (mData.size() < 5) {
                        showBottomToast("图片最少5张");
                    }

                    datAdapter.notifyDataSetChanged();

                }
            }
        } else if (requestCode == ADDADDRESS) {
            if (resultCode == RESULT_OK) {
                noAddress.setVisibility(View.GONE);
                hasAddress.setVisibility(View.VISIBLE);

                // The chosen address replaces the no-address prompt, and its id is what uploadText
                // sends as address_id.
                UserAddress ua = (UserAddress) data.getSerializableExtra("userAddress");

                addId = ua.address_id;
                addName.setText(ua.name);
                addPhone.setText(ua.cell);
                address.setText(ua.details);
            }
        } else if (requestCode == requsetCell) {
            if (resultCode == RESULT_OK) {

                // The edited phone number is copied into the text that updateAddButton checks and
                // uploadText sends.
                phoneNum.setText(data.getStringExtra("text"));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Runs after every request code, including unknown ones passed to super, so the button
        // always matches the current state.
        updateAddButton();
    }

    /**
     * Applies the send rules for the current type. Other type values leave the button as it is.
     */
    private void updateAddButton() {
        if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
            // Since && binds tighter than ||, goods need at least 5 photos, a reward video, and
            // either an address id or a non-empty phone. Example: 5 photos, a video, no address
            // and phone "138..." enables send.
            enableSendButton(!(mData.size() <= 4 || reviewVideo == null
                    || addId == null && TextUtils.isEmpty(phoneNum.getText())));
        } else if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
            // Cash needs at least 5 photos, at least one first-step video and the reward video.
            enableSendButton(!(mData.size() <= 4 || mVideo.size() <= 0 || reviewVideo == null));
        } else if (auctionOrCrowdfunding == TYPEGIFTCROWDFUNDING) {
            enableSendButton(!(mData.size() <= 4 || reviewVideo == null));
        }
    }

    /**
     * The button is turned off by making it unclickable and grey. The null check covers calls made
     * before view injection.
     */
    private void enableSendButton(boolean enable) {
        if (sure != null) {
            if (enable) {
                sure.setClickable(true);
                sure.setTextColor(getResources().getColor(R.color.pb_left));
            } else {
                sure.setClickable(false);
                sure.setTextColor(getResources().getColor(R.color.secondaryTextColor));
            }
        }
    }

    /**
     * Starts the upload chain. The keys and the cursor are reset first, so a retry after a failure
     * starts again from the first photo.
     */
    @Click(R.id.tv_sure)
    public void uploadSure(View view) {

        if (onceClick()) {
            return;
        }

        // The dialog is created once and reused. Its display callback is this activity's
        // diaplaDialog.
        if (dia == null) {
            dia = new SweetAlertDialog(this, 2, this).setTitleText("上传图片...");
        }
        index = 0;
        dia.show();

        photoKey.clear();
        videoKey.clear();
        reviewVideoKey = null;

        // Type 1 uploads mData[index]. Each key that arrives in getUploadKey triggers the next
        // upload.
        upload(1);
    }

    /**
     * A shared cursor for the chain. It indexes mData while photos upload and mVideo while cash
     * videos upload.
     */
    private int index = 0;

    /**
     * Upload callback that moves the chain forward. A key is only accepted when its URI matches
     * the item currently expected, so a mismatched callback is ignored and stops the chain.
     */
    @Override
    public void getUploadKey(int type, Uri uri, String key) {

        if (type == 1) {
            if (uri.equals(mData.get(index).uri)) {
                photoKey.add(key);
                index++;
                // After the last photo, cash resets the cursor and uploads videos, or posts right
                // away when there are none. Goods and gift go on to upload(2) with the cursor left
                // at the photo count.
                if (index == mData.size()) {
                    if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
                        index = 0;
                        if (mVideo.size() != 0) {
                            upload(2);
                            return;
                        } else {
                            uploadText();
                        }
                    }

                    // The literal 2 is TYPEGOODSCROWDFUNDING. Cash posts have already returned or
                    // called uploadText above and do not reach this upload.
                    if (auctionOrCrowdfunding == 2 || auctionOrCrowdfunding == TYPEGIFTCROWDFUNDING) {
                        upload(2);
                        return;

                    }
                } else {
                    // More photos remain, so the next one is uploaded with the cursor just
                    // advanced.
                    upload(1);
                }
            }
        } else {
            // The reward video is checked first. Its key is the last step before the text body is
            // posted.
            if (uri.equals(reviewVideo.uri)) {
                reviewVideoKey = key;
                uploadText();
            } else if (uri.equals(mVideo.get(index).uri)) {
                // A key for a cash video is stored and the cursor advanced. upload(2) then sends
                // the next video, or the reward video once the list is done.
                videoKey.add(key);

                index++;
                upload(2);
            }
        }
    }

    /**
     * Sends the item at the cursor. For type 2 the cursor is compared with the video count, and
     * past it the reward video is sent, so the reward video always goes last.
     */
    private void upload(int type) {

        final int lengthPhoto = mData.size();
        final int lengthVideo = mVideo.size();

        if (type == 1) {

            if (index < lengthPhoto) {
                uploadUtil
                        .uploadImage(mData.get(index));
            }
        } else {
            if (index < lengthVideo) {
                dia.setTitleText("上传视频...");
                uploadUtil.updateVideo(mVideo
                        .get(index));
            } else {
                dia.setTitleText("上传回报视频...");
                uploadUtil.updateVideo(reviewVideo);
            }
        }
    }

    /**
     * Builds the publish body from the singleton and the collected keys. Optional strings are only
     * added when non-empty, and any exception ends in a failure toast instead of a post.
     */
    private void uploadText() {
        try {

            JSONObject object = new JSONObject();

            String name = SendCrowdfunding.getInstance().getName();

            if (!TextUtils.isEmpty(name)) {
                object.put("name", name);
            }

            String description = SendCrowdfunding.getInstance().getDescription();

            if (!TextUtils.isEmpty(description)) {
                object.put("descriptions", description);
            }

            String funds = SendCrowdfunding.getInstance().getFunds();

            if (!TextUtils.isEmpty(funds)) {
                object.put("funds", funds);
            }

            String stocks = SendCrowdfunding.getInstance().getStocks();

            if (!TextUtils.isEmpty(stocks)) {
                object.put("stocks", stocks);
            }

            // Goods ("2") and gift ("4") add one object holding product_id and sub_product_id
            // under object_url. Cash sends an empty array.
            JSONArray objects = new JSONArray();

            if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals("2") || SendCrowdfunding.getInstance().getCrowdfunding_type().equals(TYPEGIFTCROWDFUNDING + "")) {
                JSONObject giftItem = new JSONObject();

                giftItem.put("product_id", SendCrowdfunding.getInstance().getGift().product_id);
                giftItem.put("sub_product_id", SendCrowdfunding.getInstance().getGift().sub_product_id);

                JSONObject giftUrl = new JSONObject();
                giftUrl.put("object_url", giftItem);
                objects.put(giftUrl);
            }
            object.put("objects", objects);


            // Keys are written in upload order, which is the order the grid shows after any drag.
            JSONArray photoArray = new JSONArray();

            if (photoKey.size() > 0) {

                for (String item : photoKey) {
                    JSONObject photoitem = new JSONObject();
                    photoitem.put("picture_url", item);
                    photoArray.put(photoitem);
                }
            }

            object.put("pictures", photoArray);

            JSONArray videoArray = new JSONArray();

            if (videoKey.size() > 0) {

                for (String item : videoKey) {
                    JSONObject photoitem = new JSONObject();

                    photoitem.put("video_url", item);

                    videoArray.put(photoitem);
                }
            }

            object.put("videos", videoArray);

            // Only goods carry a destination: consume_type 0 sends the phone text and any other
            // value sends addId.
            if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals("2")) {
                if (SendCrowdfunding.getInstance().getGift().consume_type == 0) {
                    object.put("phone_number", phoneNum.getText());
                } else {
                    object.put("address_id", addId);
                }
            }

            // The reward always has single-space name and description strings and exactly one
            // video, whose key comes from the reward upload.
            JSONObject reward = new JSONObject();
            reward.put("name", " ");
            reward.put("descriptions", " ");

            JSONArray rewardVideos = new JSONArray();
            JSONObject oneVideo = new JSONObject();
            oneVideo.put("video_url", reviewVideoKey);
            rewardVideos.put(oneVideo);

            reward.put("videos", rewardVideos);

            object.put("reward", reward);

            String duration = SendCrowdfunding.getInstance().getDuration();

            if (!TextUtils.isEmpty(duration)) {
                object.put("duration", duration);
            }

            String crowdfunding_type = SendCrowdfunding.getInstance().getCrowdfunding_type();

            if (!TextUtils.isEmpty(crowdfunding_type)) {
                object.put("crowdfunding_type", crowdfunding_type);
            }

            // Posts to the user's endpoint. The result is handled in parseJson under the
            // SENDCROWDFUNDING tag.
            String url = String.format(API.SENDCROWDFUNDING,
                    AccountInfo.loadLastLoginUid(this));

            postNetwork(url, object, API.SENDCROWDFUNDING);

        } catch (Exception e) {
            // This hides the progress bar but not the upload dialog opened in uploadSure.
            showProgressBar(false);
            showMiddleToast("填写的内容有问题，请稍后再试...");
        }
    }

    /**
     * The no-address prompt and the address card both return a UserAddress under ADDADDRESS. The
     * phone row opens a text editor seeded with the current number.
     */
    @Click({R.id.sv_no_address, R.id.vi_has_address, R.id.tv_phone_show})
    public void click(View view) {
        if (view.getId() == R.id.sv_no_address) {
            Intent intent = new Intent(this, AddAddressActivity_.class);
            startActivityForResult(intent, ADDADDRESS);
        } else if (view.getId() == R.id.vi_has_address) {
            Intent intent = new Intent(this, GirlAddressActivity_.class);
            startActivityForResult(intent, ADDADDRESS);
        } else {
            Intent intent = new Intent(this, ModifyDataSecActvity_.class);
            intent.putExtra("type", requsetCell);
            intent.putExtra("showText", phoneNum.getText());

            startActivityForResult(intent, requsetCell);
        }
    }

    /**
     * Grid adapter for the photos plus a trailing add cell, with support for hiding the dragged
     * cell and reordering mData as the drag view asks.
     */
    class ShowChooseAdapter extends BaseAdapter
            implements DragGridBaseAdapter {

        private ImageView imageView;

        /**
         * Position of the cell being dragged, drawn invisible. The default of -1 hides nothing.
         */
        private int mHidePosition = -1;

        private LayoutInflater inflater;

        public ShowChooseAdapter(LayoutInflater mInflater) {
            inflater = mInflater;
        }

        @Override
        public int getCount() {
            // One extra cell for "add" while below the cap. Example: 4 photos give 5 cells and 9
            // photos give 9 cells with no add cell.
            return mData.size() < PHOTO_MAX_COUNT ? mData.size() + 1 : PHOTO_MAX_COUNT;
        }

        @Override
        public Object getItem(int position) {
            // Items are read straight from mData by position, so getItem is not used for binding.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so the resize and
            // visibility settings start fresh each time.
            View view = inflater.inflate(R.layout.image_make_crowdfunding, parent, false);

            imageView = (ImageView) view.findViewById(R.id.iv_image);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
                    .getLayoutParams();

            lp.width = imagePx;
            lp.height = imagePx;

            imageView.setLayoutParams(lp);

            if (position == mHidePosition) {
                view.setVisibility(View.INVISIBLE);
            }

            // The last cell is the add icon unless the grid is full. When full, that cell is the
            // ninth photo, mData[8].
            if (position == getCount() - 1) {
                imageView.setVisibility(View.VISIBLE);

                if (mData.size() != PHOTO_MAX_COUNT) {
                    imageView.setImageResource(R.drawable.photo_add);
                } else {
                    NewPublishCrowdfundingFirstActivity.PhotoData photoData = mData.get(position);

                    Uri data = photoData.uri;
                    String uri = data.toString();
                    imageLoadTool.loadImageFromUrl(imageView, uri);
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                NewPublishCrowdfundingFirstActivity.PhotoData photoData = mData.get(position);

                Uri data = photoData.uri;
                String uri = data.toString();
                imageLoadTool.loadImageFromUrl(imageView, uri);
            }

            return view;
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {
            // Drops onto the add cell are ignored unless the grid is full. Example: old 1 and new
            // 3 swap (1,2) then (2,3), moving the item forward while the others shift back.
            if (newPosition < mData.size() || mData.size() == PHOTO_MAX_COUNT) {
                NewPublishCrowdfundingFirstActivity.PhotoData temp = mData.get(oldPosition);
                if (oldPosition < newPosition) {
                    for (int i = oldPosition; i < newPosition; i++) {
                        Collections.swap(mData, i, i + 1);
                    }
                } else if (oldPosition > newPosition) {
                    for (int i = oldPosition; i > newPosition; i--) {
                        Collections.swap(mData, i, i - 1);
                    }
                }
                // After the swaps the moved item is already at newPosition, so this set writes the
                // same element again.
                mData.set(newPosition, temp);
            }
        }

        @Override
        public void setHideItem(int hidePosition) {
            if (hidePosition < mData.size() || mData.size() == PHOTO_MAX_COUNT) {
                this.mHidePosition = hidePosition;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles replies for the default address and the publish request. The base class parses
     * first.
     */
    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data)
            throws JSONException {
        super.parseJson(code, response, tag, data);

        // Code 454 shows the no-address prompt and disables send. Code 0 fills in the address and
        // then lets updateAddButton decide whether send is enabled.
        if (tag.equals(API.DEFAULTADDRESS)) {
            if (code == 454) {
                noAddress.setVisibility(View.VISIBLE);

                sure.setClickable(false);
                sure.setTextColor(getResources().getColor(R.color.secondaryTextColor));
            } else if (code == 0) {
                hasAddress.setVisibility(View.VISIBLE);

                UserAddress ua = new UserAddress(response.optJSONObject("data")
                        .optJSONObject("address"));

                addId = ua.address_id;
                addName.setText(ua.name);
                addPhone.setText(ua.cell);
                address.setText(ua.details);

                updateAddButton();
            } else {
                // Any other address reply shows an error and disables send, matching the 454
                // branch.
                showBottomToast(getResources().getString(R.string.errow));

                sure.setClickable(false);
                sure.setTextColor(getResources().getColor(R.color.secondaryTextColor));
            }
        } else if (tag.equals(API.SENDCROWDFUNDING)) {
            // Success clears the saved pictures and the last-crowdfunding record, logs an
            // analytics event for goods or cash, and plays the dialog's success animation.
            if (code == 0) {
                showBottomToast("发布众筹成功");
                SendCrowdfunding.getInstance().setPictures(null);

                AccountInfo.saveLastCrowdfunding(this, "");

                if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
                    MobclickAgent.onEvent(this, "crowdfunding_goods");
                } else if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
                    MobclickAgent.onEvent(this, "crowdfunding_cash");
                }

                if (dia != null) {
                    dia.playAnimation();
                }
            } else {
                // Failure switches the dialog to alert type 1 before animating, and the server
                // message is then shown.
                if (dia != null) {
                    dia.changeAlertType(1);
                    dia.playAnimation();
                }

                showErrorMsg(code, response);
            }
        }
    }

    /**
     * Display callback from the dialog. It finishes the first and second steps, and the chooser
     * step matching the type, by their registered names, then closes this screen.
     */
    @Override
    public void diaplaDialog() {
        ActivityTaskManager.getInstance()
                .getActivity(
                        "com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingSecondActivity_")
                .finish();

        ActivityTaskManager.getInstance()
                .getActivity(
                        "com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity_")
                .finish();

        if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
            ActivityTaskManager.getInstance()
                    .getActivity(
                            "com.veldalin.pellerio.crowdfunding.ChooseGoodsDetailActivity_")
                    .finish();
        } else if (auctionOrCrowdfunding == TYPEGIFTCROWDFUNDING) {
            ActivityTaskManager.getInstance()
                    .getActivity(
                            "com.veldalin.pellerio.crowdfunding.ChooseGiftActivity_")
                    .finish();
        }

        finish();

        // The singleton is posted after finish() so that subscribers receive the published draft.
        EventBus.getDefault().post(SendCrowdfunding.getInstance());
    }

    /**
     * Paired with onPause so that Umeng analytics records the session time for this screen.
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
