/*
 * Runs the second step of publishing a crowdfunding post, and changes the screen to match the
 * "type" extra: virtual flowers, physical goods, money or gift. It collects a title and a
 * description. The virtual type also collects a grid of photos, and the money type collects one
 * recorded video. The SendCrowdfunding singleton carries data between steps: initViews reads the
 * gift and any saved pictures from it, and click writes the name, description and videos into it.
 * For the virtual type, next uploads the photos one by one through UploadUtil, getUploadKey moves
 * to the next one, and uploadText posts the JSON. parseJson and diaplaDialog then finish the flow,
 * while the other types open the third step.
 */
package com.veldalin.pellerio.crowdfunding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.veldalin.pellerio.common.emoji.EmojiTranslate;
import com.veldalin.pellerio.common.emoji.EmojiconSpan;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.common.photopick.PhotoPickActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.utils.SimpleTextWatcher;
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

@EActivity(R.layout.activity_new_publish_crowdfunding_second)
public class NewPublishCrowdfundingSecondActivity extends BackActivity implements UploadUtil.UploadUtilCallBack,SweetAlertDialog.DisplayCallBack {
    /**
     * Request code for PhotoPickActivity; its result replaces the whole of mData with the picked
     * set.
     */
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    /**
     * Request code whose result branch compresses the image at fileUri and appends it to mData.
     */
    public static final int RESULT_REQUEST_PHOTO = 1005;           // 图片
    /**
     * Request code for ImagePagerActivity_, which returns the URIs the user removed under
     * "mDelUrls".
     */
    public static final int RESULT_REQUEST_IMAGE = 1007;           // 照片预览拖拽
    /**
     * Caps mData. Until the cap is reached, the grid shows one extra "add" cell after the photos.
     */
    public static final int PHOTO_MAX_COUNT = 9;
    /**
     * Photos for the virtual type. It is only initialized in that branch of initViews, so the
     * grid, upload and result code assume that type. onBackPressed stores it in the singleton, so
     * a later visit restores it.
     */
    private List<NewPublishCrowdfundingFirstActivity.PhotoData> mData;
    /**
     * Decode size for image-loader thumbnails, a square of imagePx on each side.
     */
    ImageSize mSize;
    /**
     * scal compresses an image URI into a file; it is used for picked photos and for the video
     * cover.
     */
    PhotoOperate photoOperate = new PhotoOperate(this);
    private Uri fileUri;
    @ViewById(R.id.sv_crowdfunding)
    MyScrollView myScrollView;
    @ViewById(R.id.gridView)
    GridView gridViewImage;
    @ViewById(R.id.ev_title)
    EditText title;
    @ViewById(R.id.ev_descrption)
    EditText descrption;
    @ViewById(R.id.tv_crow_title)
    TextView crowTitle;
    @ViewById(R.id.tv_crow_money)
    TextView crowMoney;
    @ViewById(R.id.iv_take_video)
    MinSizeVideoView takePhoto;
    @ViewById(R.id.ll_flowers)
    LinearLayout flowers;
    @ViewById(R.id.rl_video)
    RelativeLayout videoRl;
    @ViewById(R.id.sv_money)
    StrokeView money;
    /**
     * Recorded videos, appended by onNewIntent. An empty list makes the video cell open the
     * recorder; otherwise the cell previews the first entry. The money type needs at least one
     * entry to enable next.
     */
    ArrayList<NewPublishCrowdfundingFirstActivity.VideoData> mVideo = new ArrayList<>();
    @ViewById(R.id.image1)
    ImageView image;
    @ViewById(R.id.rl_choose)
    StrokeView goods;
    @ViewById(R.id.tv_next)
    TextView next;
    @ViewById(R.id.iv_video)
    ImageView video;
    @ViewById(R.id.tv_money)
    TextView showMoney;
    @ViewById(R.id.sv_video)
    StrokeView moneyCallBackMoney;
    @ViewById(R.id.sv_descrption)
    StrokeView svDescrption;
    @ViewById(R.id.sv_flower_zhu)
    StrokeView flowerZhu;
    @ViewById(R.id.sv_flowers_photo)
    StrokeView flowersPhoto;
    /**
     * Server keys for the uploaded photos, in mData order. uploadText turns them into "pictures".
     * The list is cleared before each upload run so a retry does not duplicate keys.
     */
    private List<String> photoKey;
    /**
     * Created only in the money branch of initViews.
     */
    private List<String> videoKey;
    private UploadUtil uploadUtil;
    private LayoutInflater mInflater;
    private ImageLoadTool imageLoadTool;
    /**
     * Comes from the "type" extra. The default 0 matches none of the type constants, so no
     * type-specific setup runs and updateAddButton changes nothing.
     */
    private int auctionOrCrowdfunding;
    /**
     * Progress dialog, created on the first virtual submit and reused afterwards. Its
     * DisplayCallBack is this activity.
     */
    private SweetAlertDialog dia;
    /**
     * Sent as the "sign" extra when the recorder is launched.
     */
    public static final String NEWTWOCROW = "newtwocrow";
    /**
     * These values are compared with the "type" extra in initViews, updateAddButton, parseJson and
     * diaplaDialog.
     */
    public static final int TYPEVIRTUALSCROWDFUNDING = 1; //奖品众筹（虚拟）
    public static final int TYPEGOODSCROWDFUNDING = 2;    //奖品众筹（实物）
    public static final int TYPEMONEYSCROWDFUNDING = 3;    //资金类众筹
    public static final int TYPEGIFTCROWDFUNDING = 4;    //礼物众筹

    @Override
    public void onBackPressed() {
        if(!TextUtils.isEmpty(descrption.getText().toString())){
            AccountInfo.saveLastCrowdfunding(NewPublishCrowdfundingSecondActivity.this, descrption.getText().toString());
        }
        if (mData != null && mData.size() > 0) {
            SendCrowdfunding.getInstance().setPictures(mData);
        }
        super.onBackPressed();
    }

    /**
     * Side of one grid or video cell: the screen width minus 48dp, split three ways. For example,
     * a 1080px screen where 48dp comes to 144px gives (1080 - 144) / 3 = 312px.
     */
    private int imagePx;

    @AfterViews
    public void initViews() {
        imageLoadTool = new ImageLoadTool();
        // Registers this instance by class name, so other code can look it up and finish it
        // through the same manager that diaplaDialog uses.
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
        imagePx = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(48)) / 3;
        mSize = new ImageSize(imagePx, imagePx);
        auctionOrCrowdfunding = getIntent().getIntExtra("type", 0);
        // Sets the first state of the next button before any text is typed.
        updateAddButton();
        if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
            getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_goods));
            goods.setVisibility(View.VISIBLE);
            // The goods type expects the previous step to have stored the gift in the singleton.
            // If it is null, a toast appears and the rest of setup is skipped.
            Gift gift = SendCrowdfunding.getInstance().getGift();
            if (gift == null) {
                showBottomToast("网络异常");
                return;
            }
            crowTitle.setText(gift.name);
            // The stored price is divided by 100 before display. If the field is an integer, 12345
            // would show as 123.
            crowMoney.setText("总金额:￥ " + gift.discount_price / 100);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoadTool.loadImageFromUrl(image, gift.product_image);
        } else if (auctionOrCrowdfunding == TYPEVIRTUALSCROWDFUNDING) {
            getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_flower));
            // The string "1" matches TYPEVIRTUALSCROWDFUNDING, and uploadText sends the same
            // value.
            SendCrowdfunding.getInstance().setCrowdfunding_type("1");
            goods.setVisibility(View.VISIBLE);
            flowers.setVisibility(View.VISIBLE);
            svDescrption.setVisibility(View.GONE);
            flowersPhoto.setVisibility(View.VISIBLE);
            flowerZhu.setVisibility(View.VISIBLE);

            // In this type the gift arrives as an intent extra, not from the singleton, and is
            // copied into the singleton for later use.
            Gift gift = (Gift) getIntent().getSerializableExtra("gift");
            SendCrowdfunding.getInstance().setGift(gift);
            next.setText(getResources().getString(R.string.next_step_three));//下一步变成提交
            crowTitle.setText(getResources().getString(R.string.flower_title));
            crowMoney.setText(getResources().getString(R.string.ten_flower));//设置多少金额的花

            // 86400 seconds is one day; uploadText sends the same duration.
            SendCrowdfunding.getInstance().setDuration("86400");//一天时间
            // Replaces the title set at the start of this branch.
            getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding));
            // Prefills the title with hint text and puts the cursor at its end, so typing appends
            // to it.
            title.setText(getResources().getString(R.string.virtual_crow_hint));
            title.setSelection(getResources().getString(R.string.virtual_crow_hint).length());//设置光标位置
            image.setImageResource(R.drawable.ic_floower);
            photoKey = new ArrayList<>();
            // Reuses the pictures that onBackPressed saved; otherwise it starts an empty list.
            if (SendCrowdfunding.getInstance().getPictures() != null && SendCrowdfunding.getInstance().getPictures().size() > 0) {
                mData = SendCrowdfunding.getInstance().getPictures();
            } else {
                mData = new ArrayList<>();
            }
            // This activity receives the upload results through getUploadKey.
            uploadUtil = new UploadUtil(this);
            uploadUtil.setUploadUtilCallBack(this);
            mInflater = LayoutInflater.from(this);
            imagePx = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(48)) / 3;
            mSize = new ImageSize(imagePx, imagePx);
            // This type has no video, so the add-video cell is hidden but still takes up its
            // space.
            takePhoto.setVisibility(View.INVISIBLE);//没有视频，把添加视频按钮隐藏
            setImageGrid();
        }else if(auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING){
            // Shows the funds entered in an earlier step and sets up the single video cell.
            money.setVisibility(View.VISIBLE);
            showMoney.setText(SendCrowdfunding.getInstance().getFunds()+" 元");//将输入的金额显示
            moneyCallBackMoney.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_money));
            videoKey = new ArrayList<>();
            setVideoGrid();
        }else if(auctionOrCrowdfunding == TYPEGIFTCROWDFUNDING){
            getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_gift));
            goods.setVisibility(View.VISIBLE);
            Gift gift = SendCrowdfunding.getInstance().getGift();
            if (gift == null) {
                showBottomToast("网络异常");
                return;
            }
            crowTitle.setText("众筹礼物" + gift.name);
            crowMoney.setText("总价值: " + gift.discount_price + "颗");
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Maps the gift's product_id to a drawable resource through the emoji layout's table.
            image.setImageResource(EnterEmojiLayout.stringToImage.get(gift.product_id));
        }
        // Restores the saved description draft. The text watchers are attached afterwards, so this
        // text does not go through emoji conversion or the length toast.
        if (!TextUtils.isEmpty(AccountInfo.loadLastCrowdfunding(NewPublishCrowdfundingSecondActivity.this))){
            descrption.setText(AccountInfo.loadLastCrowdfunding(NewPublishCrowdfundingSecondActivity.this));
            descrption.setSelection(AccountInfo.loadLastCrowdfunding(NewPublishCrowdfundingSecondActivity.this).length());//设置光标位置
        }
        setEditListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later calls to getIntent see these extras.
        setIntent(intent);
        String path = intent.getStringExtra("path");
        String cover = intent.getStringExtra("capture");
        if(!TextUtils.isEmpty(cover)&&!TextUtils.isEmpty(path)){
            Uri uri = Uri.parse(ImageInfo.pathAddPreFix(cover));
            File outputFile = null;
            try {
                outputFile = photoOperate.scal(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            takePhoto.setVisibility(View.VISIBLE);
            video.setVisibility(View.INVISIBLE);
            mVideo.add(new NewPublishCrowdfundingFirstActivity.VideoData(outputFile, new ImageInfo(cover), path, cover));
            // Loads the cover of the first video, at the cell size, into the video cell; the add
            // icon has already been hidden.
            ImageLoader.getInstance().loadImage(mVideo.get(0).uri.toString(),mSize,new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    takePhoto.setImageBitmap(loadedImage);
                }
            });
            // A video was added, so the money type may now enable next.
            updateAddButton();
        }else{
            showBottomToast("录制视频失败");
        }
    }

    /**
     * 对输入的内容进行处理，把表情字符和 :名称: 形式的文字显示为表情图片
     */
    public void setEditListener() {
        // A change of 1 or 2 characters is treated as a typed symbol; two covers a surrogate pair.
        // A mapped emoji becomes ":name:" with an image span over it. For example, an emoji mapped
        // to "smile" becomes ":smile:", seven characters spanned from start to start+7.
        title.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 || count == 2) {//插入表情
                    String newString = s.subSequence(start, start+count).toString();
                    String imgName = EmojiTranslate.sEmojiMap.get(newString);
                    if (imgName != null) {
                        String replaced = String.format(":%s:", imgName);
                        Editable editable = title.getText();
                        // The replace fires this watcher again, now with the longer inserted text.
                        editable.replace(start, start+count, replaced);
                        editable.setSpan(new EmojiconSpan(NewPublishCrowdfundingSecondActivity.this, imgName), start, replaced.length()+start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {//输入文字
                    // Scans only the inserted range [start, start+count) for ":name:" pairs. A
                    // name typed one character at a time is never scanned, because each change has
                    // a count of 1. A change with a count of 0, a deletion, skips the loop.
                    int st = 0;
                    boolean startFinded = false;
                    int stop = start + count;
                    for (int i=start; i < stop; i++) {
                        if (s.charAt(i) == ':') {
                            if (!startFinded) {
                                st = i;
                                startFinded = true;
                            } else {
                                int end = i;
                                // Two colons side by side ("::") hold no name, so the second colon
                                // becomes the new opening colon.
                                if (end-st < 2) {
                                    st = i;
                                } else {
                                    String newString = s.subSequence(st+1, end).toString();
                                    EmojiconSpan span = new EmojiconSpan(NewPublishCrowdfundingSecondActivity.this, newString);
                                    // A null drawable means the name is not a known emoji, so this
                                    // colon becomes the new opener. For example, ":ab:smile:"
                                    // skips ":ab:" and still matches ":smile:".
                                    if (span.getDrawable() != null) {
                                        Editable editable = title.getText();
                                        // The span covers both colons (end+1), so the whole
                                        // ":name:" text shows as one image.
                                        editable.setSpan(span, st, end+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        startFinded = false;
                                    } else {
                                        st = i;
                                    }

                                }
                            }
                        }
                    }
                }
                // Rechecks the next-button rules after every title change.
                updateAddButton();
            }
        });
        descrption.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Past 500 characters, the description only shows a toast; conversion and the
                // button update are skipped for that change.
                if (descrption.getText().toString().length()>500){
                    showBottomToast("最多500字");
                }else{
                    if (count == 1 || count == 2) {//插入表情
                        String newString = s.subSequence(start, start+count).toString();
                        String imgName = EmojiTranslate.sEmojiMap.get(newString);
                        if (imgName != null) {
                            String replaced = String.format(":%s:", imgName);
                            Editable editable = descrption.getText();
                            editable.replace(start, start+count, replaced);
                            editable.setSpan(new EmojiconSpan(NewPublishCrowdfundingSecondActivity.this, imgName), start, replaced.length()+start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {//输入文字
                        int st = 0;
                        boolean startFinded = false;
                        int stop = start + count;
                        for (int i=start; i < stop; i++) {
                            if (s.charAt(i) == ':') {
                                if (!startFinded) {
                                    st = i;
                                    startFinded = true;
                                } else {
                                    int end = i;
                                    if (end-st < 2) {
                                        st = i;
                                    } else {
                                        String newString = s.subSequence(st+1, end).toString();
                                        EmojiconSpan span = new EmojiconSpan(NewPublishCrowdfundingSecondActivity.this, newString);
                                        if (span.getDrawable() != null) {
                                            Editable editable = descrption.getText();
                                            editable.setSpan(span, st, end+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            startFinded = false;
                                        } else {
                                            st = i;
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Rechecks the button rules after description edits of 500 characters or
                    // fewer.
                    updateAddButton();
                }

            }
        });
        //滚动冲突
        descrption.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking the touch while the finger is down, so the
                // description can scroll its own text. ACTION_UP gives control back. Returning
                // false lets the EditText still handle the event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 部分照片添加
     */
    public void setImageGrid(){
        // Gives the scroll view a reference to the grid. This method relies on mInflater and
        // mData, which the virtual branch sets just before it calls here.
        myScrollView.setGridView(gridViewImage);
        datAdapter = new ShowChooseAdapter(mInflater);
        gridViewImage.setAdapter(datAdapter);
        gridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index mData.size() is the "add" cell. When the grid is full,
                // getCount is 9, so no position equals 9 and every cell opens the pager.
                if (position == mData.size()) {
                    startPhotoPickActivity();
                }else{
                    Intent intent = new Intent(NewPublishCrowdfundingSecondActivity.this, ImagePagerActivity_.class);
                    ArrayList<String> arrayUri = new ArrayList<String>();
                    for(NewPublishCrowdfundingFirstActivity.PhotoData item:mData){
                        arrayUri.add(item.uri.toString());
                    }
                    // The pager gets every photo URI and the tapped index. With "needEdit" set, it
                    // can return deletions under RESULT_REQUEST_IMAGE.
                    intent.putExtra("mArrayUri",arrayUri);
                    intent.putExtra("mPagerPosition",position);
                    intent.putExtra("needEdit",true);
                    startActivityForResult(intent,RESULT_REQUEST_IMAGE);
                }
            }
        });
    }

    /**
     * 部分视频添加
     */
    public void setVideoGrid(){
        // Makes the video container the same square as a photo cell. Both the thumbnail and the
        // icon share one click handler.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoRl.getLayoutParams();
        lp.width = imagePx;
        lp.height = imagePx;
        videoRl.setLayoutParams(lp);
        takePhoto.setOnClickListener(myClickVideo);
        video.setOnClickListener(myClickVideo);
    }

    private View.OnClickListener myClickVideo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onceClick returns true for a repeated tap, and the handler then returns early.
            if (onceClick()){
                return;
            }
            // With no video, this starts the recorder with the "sign" extra and requests no
            // result. This screen reads a finished recording from the extras in onNewIntent.
            if (mVideo.size()==0){
                Intent intent = new Intent(NewPublishCrowdfundingSecondActivity.this, MediaRecorderActivity.class);
                intent.putExtra("sign",NEWTWOCROW);
                startActivity(intent);
            }else{
                // Previews the first video using its path with the prefix added.
                String url  = ImageInfo.pathAddPreFix(mVideo.get(0).getVideoUrl());
                Intent intent = new Intent(NewPublishCrowdfundingSecondActivity.this, VideoPreviewActivity.class);
                intent.putExtra("path", url);
                startActivity(intent);
            }
        }
    };

    /**
     * 调用图片选择
     */
    private void startPhotoPickActivity() {
        // Number of free slots. For example, 9 photos leave 0 and only a toast appears. The picker
        // gets the full maximum plus the current selections, and its result replaces the list.
        int selected = PHOTO_MAX_COUNT - mData.size();
        if(selected <= 0){
            showBottomToast(String.format("最多能添加%d张图片", PHOTO_MAX_COUNT));
        }else {
            Intent intent = new Intent(this, PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", PHOTO_MAX_COUNT);

            ArrayList<ImageInfo> pickImages = new ArrayList<>();
            for(NewPublishCrowdfundingFirstActivity.PhotoData item:mData){
                pickImages.add(item.mImageinfo);
            }
            intent.putExtra("EXTRA_PICKED", pickImages);
            startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker result replaces mData entirely, and each image is compressed. If one image
        // fails, the images already added stay, a toast appears and the grid still refreshes.
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    mData.clear();
                    ArrayList<ImageInfo> pickPhots = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                    for (ImageInfo item : pickPhots) {
                        Uri uri = Uri.parse(item.path);
                        File outputFile = photoOperate.scal(uri);//将图片压缩
                        mData.add(new NewPublishCrowdfundingFirstActivity.PhotoData(outputFile, item));
                    }
                    // Fewer than 5 photos only shows a toast here. Next stays disabled through the
                    // mData.size() <= 4 check in updateAddButton.
                    if(mData.size()<5){
                        showBottomToast("图片最少5张");
                    }
                }catch (Exception e){
                    showMiddleToast("缩放图片失败");
                    Global.errorLog(e);
                }
                datAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO) {
            // Adds one compressed image built from fileUri to the existing list.
            if (resultCode == Activity.RESULT_OK) {
                try{
                    ImageInfo imageInfo = new ImageInfo(fileUri.getPath());
                    File outputFile = photoOperate.scal(fileUri);//将图片压缩
                    mData.add(new NewPublishCrowdfundingFirstActivity.PhotoData(outputFile, imageInfo));
                    datAdapter.notifyDataSetChanged();
                    if(mData.size()<5){
                        showBottomToast("图片最少5张");
                    }
                }catch (Exception e){
                    showMiddleToast("缩放图片失败");
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == RESULT_REQUEST_IMAGE){
            if (resultCode == Activity.RESULT_OK) {
                // Removes every entry whose URI matches a deleted one. The i-- keeps the element
                // that slides into the removed slot from being skipped. For example, [a, b, b]
                // with b deleted removes index 1 twice.
                ArrayList<String> delUris = data.getStringArrayListExtra("mDelUrls");
                for(String item:delUris){
                    for(int i = 0;i<mData.size();i++){
                        if (mData.get(i).uri.toString().equals(item)){
                            mData.remove(i);
                            i--;
                        }
                    }
                    if(mData.size()<5){
                        showBottomToast("图片最少5张");
                    }
                    datAdapter.notifyDataSetChanged();
                }
            }
        }else{
            // Other request codes are passed to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Runs for every result, because the photo and video counts decide whether next is
        // enabled.
        updateAddButton();
    }

    private void updateAddButton() {
        // For goods and gift, a title over 20 characters or a description over 500 shows a toast
        // and leaves the button as it was. Otherwise the button needs a non-blank title and a
        // non-blank description.
        if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING || auctionOrCrowdfunding == TYPEGIFTCROWDFUNDING){
            if(title.getText().toString().length()>20){
                showBottomToast("标题不能超过20字");
            }else if(descrption.getText().toString().length()>500){
                showBottomToast("描述不能超过500字");
            }else{
                boolean enable = !(Global.isEmptyContainSpace(title) || Global.isEmptyContainSpace(descrption));
                enableSendButton(enable);
            }
        }else if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING){
            if(title.getText().toString().length()>20){
                showBottomToast("标题不能超过20字");
            }else if(descrption.getText().toString().length()>500){
                showBottomToast("描述不能超过500字");
            }else {
                // The money type also needs at least one recorded video.
                boolean enable = !(Global.isEmptyContainSpace(title) || Global.isEmptyContainSpace(descrption) || mVideo.size()<=0);
                enableSendButton(enable);
            }
        }else if(auctionOrCrowdfunding == TYPEVIRTUALSCROWDFUNDING){
            if(title.getText().toString().length()>20){
                showBottomToast("标题不能超过20字");
            }
            // For the virtual type, the button needs a non-blank title shorter than 20 characters
            // and at least 5 photos. For example, 4 photos keep it disabled whatever the title is.
            boolean enable = !(Global.isEmptyContainSpace(title) || title.getText().toString().length()>=20 || mData.size() <= 4);
            enableSendButton(enable);
        }

    }


    private void enableSendButton(boolean enable) {
        // Does nothing when the view is not bound. Enabling changes both the text color and the
        // clickable state.
        if (next != null) {
            if (enable) {
                next.setTextColor(getResources().getColor(R.color.pb_left));
                next.setClickable(true);
            } else {
                next.setTextColor(getResources().getColor(R.color.secondaryTextColor));
                next.setClickable(false);
            }
        }
    }

    /**
     * Starts the upload of the item at the shared index, a photo for type 1 and a video otherwise.
     * An index past the end of the list starts nothing.
     */
    private void upload(int type) {
        int lengthPhoto = mData.size();
        int lengthVideo = mVideo.size();
        if(type==1){
            if (index<lengthPhoto){
                NewPublishCrowdfundingFirstActivity.PhotoData each = mData.get(index);
                uploadUtil.uploadImage(each);
            }
        }else{
            dia.setTitleText("上传视频...");
            if (index<lengthVideo){
                NewPublishCrowdfundingFirstActivity.VideoData each = mVideo.get(index);
                uploadUtil.updateVideo(each);
            }
        }
    }

    /**
     * Shared cursor for the sequential photo and video passes. click resets it before the photo
     * pass, and getUploadKey resets it when the photos are done.
     */
    private int index = 0;

    @Override
    public void getUploadKey(int type,Uri uri, String key) {
        if (type==1) {
            if (uri.equals(mData.get(index).uri)) {
                photoKey.add(key);
                index++;
                if (index == mData.size()) {
                    index = 0;
                    if(mVideo.size()!=0){
                        upload(2);
                    }else{
                        uploadText();
                    }
                } else {
                    upload(1);
                }
            }
        }else{
            if (uri.equals(mVideo.get(index).uri)) {
                videoKey.add(key);
                index++;
                // After the last video, the post is sent.
                if (index == mVideo.size()) {
                    uploadText();
                }
            }
        }
    }

    private void uploadText() {
        try {
            JSONObject object = new JSONObject();
            String name = title.getText().toString();
            // The name is sent only when it is non-empty. Most other fields are fixed: empty
            // descriptions, funds "-0", stocks "10", empty objects and videos, an empty reward, a
            // one-day duration and type "1".
            if (!TextUtils.isEmpty(name)) {
                object.put("name", name);
            }
            object.put("descriptions","");
            object.put("funds","-0");
            object.put("stocks", "10");
            JSONArray objects = new JSONArray();
            object.put("objects", objects);
            // "pictures" is added only when at least one photo key exists.
            if (photoKey.size()>0){
                JSONArray photoArray = new JSONArray();
                for (String item : photoKey){
                    JSONObject photoitem = new JSONObject();
                    photoitem.put("picture_url",item);
                    photoArray.put(photoitem);
                }
                object.put("pictures",photoArray);
            }
            JSONArray photoArray = new JSONArray();
            object.put("videos",photoArray);
            JSONObject reward = new JSONObject();
            reward.put("name","");
            reward.put("descriptions","");
            JSONArray rewardVideos = new JSONArray();
            reward.put("videos", rewardVideos);
            object.put("reward", reward);
            object.put("duration","86400");
            object.put("crowdfunding_type","1");
            // The endpoint is formatted with the last login uid. The response comes back through
            // parseJson with this tag.
            String url = String.format(API.SENDCROWDFUNDING,AccountInfo.loadLastLoginUid(NewPublishCrowdfundingSecondActivity.this));
            postNetwork(url, object,API.SENDCROWDFUNDING);
        } catch (Exception e) {
            // A JSON error turns the dialog to alert type 1 and plays its animation, then a toast
            // appears.
            if (dia != null) {
                dia.changeAlertType(1);
                dia.playAnimation();
            }
            showBottomToast("填写的内容有问题，请稍后再试...");
        }
    }

    /**
     * Created in setImageGrid, so it is only set for the virtual type.
     */
    private ShowChooseAdapter datAdapter;

    /**
     * Shows the photos followed by an "add" cell, and supports drag reordering through
     * DragGridBaseAdapter. All data comes from the outer mData.
     */
    class ShowChooseAdapter extends BaseAdapter implements DragGridBaseAdapter {
        private LayoutInflater inflater;
        private ImageView imageView;
        /**
         * Index of the cell being dragged, which is drawn invisible; -1 means none.
         */
        private int mHidePosition = -1;
        public ShowChooseAdapter(LayoutInflater mInflater) {
            this.inflater = mInflater;
        }

        @Override
        public int getCount() {
            // Photos plus one add cell until the cap is reached. For example, 3 photos give 4
            // cells and 9 photos give 9 cells.
            return (mData.size()< PHOTO_MAX_COUNT? mData.size()+1: PHOTO_MAX_COUNT);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call, so an INVISIBLE state set for the hidden position
            // cannot carry over to another cell.
            View view = inflater.inflate(R.layout.image_make_crowdfunding, parent, false);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = imagePx;
            lp.height = imagePx;
            imageView.setLayoutParams(lp);

            if (position ==mHidePosition){
                view.setVisibility(View.INVISIBLE);
            }
            // The last cell shows the add icon unless mData is full; then it is the ninth photo.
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
            // The move is allowed only onto a photo cell, or anywhere once the grid is full, so a
            // photo cannot land on the add cell. Adjacent swaps shift the items in between. For
            // example, moving A in [A, B, C, D] from 0 to 2 gives [B, A, C, D] and then [B, C, A,
            // D].
            if(newPosition < mData.size() || mData.size()==PHOTO_MAX_COUNT){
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
                mData.set(newPosition, temp);
            }
        }

        @Override
        public void setHideItem(int hidePosition) {
            // The same guard applies. Since -1 is less than any size, resetting to -1 always
            // passes and shows the cell again.
            if(hidePosition < mData.size() || mData.size()==PHOTO_MAX_COUNT){
                this.mHidePosition = hidePosition;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        if (code == 0) {
            if (auctionOrCrowdfunding == TYPEVIRTUALSCROWDFUNDING){
                showBottomToast("发布众筹成功");
                AccountInfo.saveLastCrowdfunding(NewPublishCrowdfundingSecondActivity.this,"");
                SendCrowdfunding.getInstance().setPictures(null);
                MobclickAgent.onEvent(NewPublishCrowdfundingSecondActivity.this,"crowdfunding_flowers");
                if(dia != null){
                    dia.playAnimation();
                }
            }
        } else {
            showErrorMsg(code, response);
            if (dia != null) {
                dia.changeAlertType(1);
                dia.playAnimation();
            }
        }
    }

    @Override
    public void diaplaDialog() {
        if (auctionOrCrowdfunding == TYPEVIRTUALSCROWDFUNDING){
            ActivityTaskManager.getInstance().getActivity("com.veldalin.pellerio.crowdfunding.ChooseFlowerActivity_").finish();
        }
        finish();
        EventBus.getDefault().post(SendCrowdfunding.getInstance());
    }

    @Click(R.id.tv_next)
    public void click(View view) {
        if(onceClick()){
            return;
        }
        SendCrowdfunding.getInstance().setName(title.getText().toString());
        SendCrowdfunding.getInstance().setDescription(descrption.getText().toString());
        SendCrowdfunding.getInstance().setVideos(mVideo);
        if (auctionOrCrowdfunding==TYPEVIRTUALSCROWDFUNDING){
            if (dia == null) {
                dia = new SweetAlertDialog(this, 2, this).setTitleText("上传图片...");
            }
            dia.show();
            photoKey.clear();
            index = 0;
            upload(1);
        }else{
            Intent intent = new Intent(this, NewPublishCrowdfundingThirdActivity_.class);
            intent.putExtra("type", auctionOrCrowdfunding);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent session tracking must be paired: onResume here and onPause below.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
