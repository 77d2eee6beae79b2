/*
 * Runs the second step of publishing a crowdfunding campaign, where the user enters a title and
 * description and, for cash campaigns, records a short video. The "type" extra chooses one of
 * three modes, which set up the headings differently using the gift or funds already held in the
 * shared SendCrowdfunding instance. Text changes and recording results call updateAddButton, which
 * checks length limits and required input and turns the next button on or off. Pressing next
 * copies title, description and videos into SendCrowdfunding and opens the image step with the
 * same type.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.veldalin.player.VideoPreviewActivity;
import com.veldalin.shortvideo.ui.record.MediaRecorderActivity;
import com.veldalin.shortvideo.util.ShortVideoReq;
import com.veldalin.shortvideo.util.ShortVideoRes;
import com.pellerio.crowdfunding.publishCrowdfunding.model.SendCrowdfunding;
import com.pellerio.trend.publicTrend.model.VideoData;
import com.pellerio.find.modle.Gift;
import com.pellerio.global.Global;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.SimpleTextWatcher;
import com.pellerio.tool.dialog.DialogUtil;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.utils.FileUtils;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.MinSizeVideoView;
import com.pellerio.view.ShowVideoDemoDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class PublishCrowdfundingForGoodsAndMoneyActivity extends Activity{

    public static final int RESULT_REQUEST_IMAGE = 1007;
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    public static final int RESULT_REQUEST_PHOTO = 1005;
    /**
     * Mode codes carried in the "type" extra; any other value, including the default 0, matches no
     * branch, so no heading is set and the next button state is never changed.
     */
    public static final int TYPEGIFTCROWDFUNDING=4;
    public static final int TYPEGOODSCROWDFUNDING=2;
    public static final int TYPEMONEYSCROWDFUNDING=3;
    private int type;
    @BindView(R.id.tv_title)TextView titleHead;
    @BindView(R.id.rl_money)RelativeLayout rlMoney;
    @BindView(R.id.tv_money)TextView showMoney;
    @BindView(R.id.rl_show_video)RelativeLayout showVideo;
    @BindView(R.id.rl_video)RelativeLayout videoRl;
    @BindView(R.id.iv_video)ImageView video;
    @BindView(R.id.iv_take_video) MinSizeVideoView takePhoto;
    @BindView(R.id.tv_crow_title) TextView crowTitle;
    @BindView(R.id.tv_crow_money) TextView crowMoney;
    @BindView(R.id.ev_title) EditText title;
    @BindView(R.id.ev_descrption) EditText descrption;
    @BindView(R.id.tv_next)TextView next;
    public static final int PHOTO_MAX_COUNT = 9;
    private LayoutInflater mInflater;
    /**
     * Side length in pixels of the square video tile, worked out once in initViews.
     */
    private int imagePx;
    PhotoOperate photoOperate = new PhotoOperate(this);
    /**
     * Recorded videos; an empty list means the video tile starts the recorder, otherwise it
     * previews the first entry.
     */
    ArrayList<VideoData> mVideo = new ArrayList<>();
    private Uri fileUri;
    private ShowVideoDemoDialog videoDemoDialog;

    @Override
    public void onBackPressed() {
        if(!TextUtils.isEmpty(descrption.getText().toString())){
        }
        // The system back key leaves at once, without the confirmation dialog shown for the
        // on-screen back icon.
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_crowdfunding_second);
        // Binding must follow setContentView so the ids can be found, and precede initViews, which
        // reads the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        // Registered under the class name and removed under the same key in onDestroy.
        ActivityTaskManager.getInstance().putActivity(getClass().getName(), this);
        // Screen width less 60 dp, split in three: on a 1080-pixel-wide screen where the 60 dp
        // come to 180 pixels, each tile is (1080 - 180) / 3 = 300 pixels.
        imagePx = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(60)) / 3;
        type=getIntent().getIntExtra("type",0);
        // Runs after type is read, because the required inputs depend on the mode.
        updateAddButton();
        if(type ==TYPEGOODSCROWDFUNDING){
            titleHead.setText(getResources().getString(R.string.goods_crow));
            crowMoney.setVisibility(View.VISIBLE);
            Gift gifts = SendCrowdfunding.getInstance().getGift();
            // Returning here also skips setEditListener, so in this case typing no longer
            // re-checks the next button.
            if(gifts==null){
                ToastUtils.showToast(this,getResources().getString(R.string.net_error));
                return;
            }
            crowTitle.setText(gifts.name);
            // The goods amount is shown as discount_price divided by 100, while the gift mode
            // below shows discount_price unchanged as a count.
            crowMoney.setText("总金额:￥ "+(gifts.discount_price/100));
        }else if(type == TYPEMONEYSCROWDFUNDING){
            titleHead.setText(getResources().getString(R.string.money_crow));
            rlMoney.setVisibility(View.VISIBLE);
            showVideo.setVisibility(View.VISIBLE);
            crowTitle.setText("现金众筹目标金额：");
            showMoney.setText(""+ SendCrowdfunding.getInstance().getFunds());
            // Only cash mode sizes the video tile and makes it clickable; the other modes never
            // attach the video listener.
            setVideoGrid( );
        }else if(type== TYPEGIFTCROWDFUNDING){
            titleHead.setText(getResources().getString(R.string.gift_crow));
            crowMoney.setVisibility(View.VISIBLE);
            Gift gifts = SendCrowdfunding.getInstance().getGift();
            if(gifts==null){
                ToastUtils.showToast(this,getResources().getString(R.string.net_error));
                return;
            }
            crowTitle.setText("众筹礼物"+gifts.name);
            crowMoney.setText("总价值: "+gifts.discount_price+"颗");
        }
        setEditListener();
    }

    private View.OnClickListener myClickVideo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Once a video is held, taps preview it rather than starting another recording.
            if (mVideo.size() == 0) {
                Intent intent = new Intent(PublishCrowdfundingForGoodsAndMoneyActivity.this, MediaRecorderActivity.class);
                intent.putExtra("veldalin.shortvideo.req", new ShortVideoReq().get());
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            } else {
                VideoPreviewActivity.startActivity(PublishCrowdfundingForGoodsAndMoneyActivity.this, FileUtils.pathAddPreFix(mVideo.get(0).getVideoUrl()));
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                ShortVideoRes res = new ShortVideoRes(data);
                String path = res.getPath();
                String thumb = res.getThumbnail();
                // The thumbnail is handed to the image loader before the empty checks below, so it
                // is called even when recording failed.
                GlideUtils.getInstance().setImg(this, thumb, takePhoto);
                if(!TextUtils.isEmpty(thumb)&&!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.parse(FileUtils.pathAddPreFix(thumb));
                    // If scaling throws, the error is only printed and the VideoData is still
                    // added with a null file.
                    File compressedFile = null;
                    try {
                        //压缩图片
                        compressedFile = photoOperate.scal(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    takePhoto.setVisibility(View.VISIBLE);
                    video.setVisibility(View.INVISIBLE);
                    mVideo.add(new VideoData(compressedFile, path, thumb));
                    // Re-checks the next button now that the list is non-empty, which cash mode
                    // requires.
                    updateAddButton();
                }else {
                    ToastUtils.showToast(this,"录制视频失败");
                }
            }
        }
    }

    public void setEditListener(){
        title.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateAddButton();
            }
        });
        descrption.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateAddButton();
            }
        });
        descrption.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent container from taking over the gesture while the description
                // field scrolls its own text; the lock is released on finger up.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch(event.getAction()&MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText handle the touch normally, including cursor
                // placement and its own scrolling.
                return false;
            }
        });
    }


    public void setVideoGrid(){
        // The tile's layout params are reused and resized to imagePx square before being set back.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoRl.getLayoutParams();
        lp.width = imagePx;
        lp.height = imagePx;
        videoRl.setLayoutParams(lp);
        takePhoto.setOnClickListener(myClickVideo);
        video.setOnClickListener(myClickVideo);
    }

    /**
     * Both branches apply the same limits of 20 characters for the title and 500 for the
     * description; when one is exceeded only a toast is shown and the button keeps its previous
     * state. Cash mode also requires at least one video.
     */
    private void updateAddButton() {
        if(type==TYPEGOODSCROWDFUNDING || type== TYPEGIFTCROWDFUNDING){
            if(title.getText().toString().length()>20){
                ToastUtils.showToast(this,"标题不能超过20字");
            }else if(descrption.getText().toString().length()>500){
                ToastUtils.showToast(this,"描述不能超过500字");
            }else{
                // isEmptyContainSpace is applied to both fields; the button is enabled only when
                // neither check is true.
                boolean isEnableSendButton = !(Global.isEmptyContainSpace(title) ||
                        Global.isEmptyContainSpace(descrption));
                enableSendButton(isEnableSendButton);
            }
        }else if(type==TYPEMONEYSCROWDFUNDING){
            if(title.getText().toString().length()>20){
                ToastUtils.showToast(this,"标题不能超过20字");
            }else if(descrption.getText().toString().length()>500){
                ToastUtils.showToast(this,"描述不能超过500字");
            }else{
                boolean isEnableSendButton = !((Global.isEmptyContainSpace(title) ||
                        Global.isEmptyContainSpace(descrption))||mVideo.size()<=0);
                enableSendButton(isEnableSendButton);
            }
        }
    }

    private void enableSendButton(boolean enable) {
        // Guards against being called before next is bound.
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

    @OnClick({R.id.tv_next, R.id.tv_show_video, R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                // Asks for confirmation first; only the confirm choice closes the screen, while
                // the other choice and cancelling leave it open.
                DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), "确定退出编辑吗？",
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                                finish();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        }, true);
                break;
            case R.id.tv_next:
                // The shared SendCrowdfunding instance carries these values to the next screen,
                // alongside the gift or funds set earlier.
                SendCrowdfunding.getInstance().setName(title.getText().toString());
                SendCrowdfunding.getInstance().setDescription(descrption.getText().toString());
                SendCrowdfunding.getInstance().setVideos(mVideo);
                // This screen stays open, so returning from the image step shows the inputs as
                // they were.
                PublishCrowdfundingForGoodsAndMoneyImageActivity.startActivity(this,type);
                break;
            case R.id.tv_show_video:
                // The demo dialog is created on first use and reused for later taps.
                if (videoDemoDialog == null) {
                    videoDemoDialog = new ShowVideoDemoDialog(this);
                }
                videoDemoDialog.show();
                break;
            default:
                break;
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics calls are paired in onResume and onPause so each visit to the page
        // is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.getInstance().removeActivity(getClass().getName());
    }

    /**
     * Entry point for callers; type should be one of the three mode codes, since initViews reads
     * it with a default of 0.
     */
    public static void startActivity(Activity act,int type){
        Intent intent = new Intent(act,PublishCrowdfundingForGoodsAndMoneyActivity.class);
        intent.putExtra("type",type);
        act.startActivity(intent);
    }
}
