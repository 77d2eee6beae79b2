/*
 * Runs the second step of publishing a crowdfunding: the user picks a duration of one to three
 * days, an amount, and, for gift crowdfundings, a delivery address or a phone number. Every choice
 * is written into the shared SendCrowdfunding singleton. For type "2" the menu action uploads
 * pictures and then videos one at a time through UploadUtil, gathering the returned keys, and then
 * posts a JSON body. Other types save the amount and duration and open the third step. Network
 * replies come back through parseJson by API tag, and the dialog callback diaplaDialog closes the
 * earlier publishing screens.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.model.UserAddress;
import com.veldalin.pellerio.userinfo.AddAddressActivity_;
import com.veldalin.pellerio.userinfo.ModifyDataSecActvity_;
import com.veldalin.pellerio.userinfo.SupportActivity_;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.UploadUtil;
import com.veldalin.pellerio.view.StrokeView;
import com.veldalin.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own seek bar listener, its dialog callback and its upload callback, so all three
 * kinds of event end up in this class.
 */
@EActivity(R.layout.activity_publish_crowdfunding_second)
public class PublishCrowdfundingSecondActivity extends BackActivity implements SeekBar.OnSeekBarChangeListener,
        SweetAlertDialog.DisplayCallBack, UploadUtil.UploadUtilCallBack {
    /**
     * Holds the first menu entry from onCreateOptionsMenu; the text watcher, parseJson and
     * uploadText enable or disable it to control whether the user can continue.
     */
    private MenuItem item;
    /**
     * Set by getTime, together with year and day, to the end date shown in timeTitle.
     */
    private int month;
    private int year;
    private int day;
    /**
     * The chosen duration in days, 1 to 3, which action_next turns into seconds.
     */
    private int days;
    /**
     * Used as the request code for both AddAddressActivity_ and SupportActivity_, since both
     * return a "userAddress" extra that onActivityResult reads the same way.
     */
    public final int ADDADDRESS = 101;
    /**
     * The gift's discount_price divided by 100, as text; it is used both as the amount shown and
     * as funds and stocks.
     */
    private String goodsMoney;
    @ViewById(R.id.sv_no_address)
    StrokeView noAddress;
    @ViewById(R.id.vi_has_address)
    View hasAddress;
    @ViewById(R.id.et_money)
    EditText inputMoney;
    @ViewById(R.id.tv_show_money)
    TextView showMoney;
    @ViewById(R.id.tv_money_hint)
    TextView moneyHint;
    @ViewById(R.id.sb_time)
    SeekBar timeSeek;
    @ViewById(R.id.tv_now_time)
    TextView timeTitle;
    @ViewById(R.id.tv_all_day)
    TextView alltime;

    @ViewById(R.id.sv_phone)
    StrokeView phone;
    @ViewById(R.id.tv_phone)
    TextView phoneNum;
    @ViewById(R.id.tv_show_for_phone)
    TextView phoneNumShow;

    @ViewById(R.id.tv_phone_show)
    TextView addPhone;
    @ViewById(R.id.tv_address)
    TextView address;
    @ViewById(R.id.tv_name)
    TextView addName;
    /**
     * The address id sent as "address_id" when the gift's consume_type is not 0; it is filled from
     * the default-address reply or from an address picked in onActivityResult.
     */
    private String addId;
    @ViewById(R.id.ll_real)
    LinearLayout realLayout;

    @AfterViews
    public void initView() {
        initData();
        // Type "2" is the gift flow with a fixed price; every other type lets the user type the
        // amount.
        if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals("2")) {
            goodsMoney = "" + SendCrowdfunding.getInstance().getGift().discount_price / 100;
            showMoney.setText("￥" + goodsMoney + "元");
            if (SendCrowdfunding.getInstance().getGift().consume_type == 1) {
                // consume_type 1 needs a delivery address, so the default address is fetched; any
                // other value shows the editable phone number of the current account.
                getAddress();
            } else {
                phone.setVisibility(View.VISIBLE);
                phoneNumShow.setVisibility(View.VISIBLE);
                phoneNum.setText(BaseApplication.sAccountObject.cell);
            }

        } else {
            // Registered under its class name so it can be looked up later through
            // ActivityTaskManager.
            ActivityTaskManager.getInstance().putActivity(getClass().getName(), this);
            showMoney.setText("元");
            moneyHint.setText(getResources().getString(R.string.crow_money));
            inputMoney.setVisibility(View.VISIBLE);
            inputMoney.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enables the menu item once the amount is not blank; nothing here disables it
                    // again if the field is cleared.
                    if (Global.isEmptyContainSpace(inputMoney) == false) {
                        item.setEnabled(true);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        initTime();
    }

    private UploadUtil uploadUtil;
    private List<PublishCrowdfundingActivity.PhotoData> pictures;
    private List<PublishCrowdfundingActivity.VideoData> videos;

    /**
     * Must run before any upload, because upload and getUploadKey read pictures and videos and
     * write into listPics and listVideo.
     */
    private void initData() {
        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);
        listPics = new ArrayList<>();
        listVideo = new ArrayList<>();
        pictures = SendCrowdfunding.getInstance().getPictures();
        videos = SendCrowdfunding.getInstance().getVideos();
    }

    /**
     * The bar has three positions, 0 to 2, which map to 1 to 3 days; it starts at position 2, so
     * the default is 3 days.
     */
    private void initTime() {
        timeSeek.setMax(2);
        timeSeek.setProgress(2);
        days = 3;
        timeSeek.setOnSeekBarChangeListener(this);
        alltime.setText("共3天");
        getTime(3);
    }

    /**
     * Works out today plus addNum days, carrying into the next month at most once, which is enough
     * for addNum of 3 or less. For example, on 30 December adding 3 gives day 33, which is over
     * 31, so the result is 2 January of the next year.
     */
    private void getTime(int addNum) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        boolean isRun = Helper.isRun(year);
        int numDay = Helper.dayInMonth(month, isRun);
        day += addNum;
        if (day > numDay) {
            month++;
            if (month == 13) {
                month = 1;
                year++;
            }
            day -= numDay;
        }
        timeTitle.setText(year + "年" + month + "月" + day + "日");
    }

    /**
     * Asks for the user's default address; the reply comes to parseJson under the
     * API.DEFAULTADDRESS tag.
     */
    private void getAddress() {
        String url = String
                .format(API.DEFAULTADDRESS, AccountInfo.loadLastLoginUid(this), "default_address");
        getNetwork(url, API.DEFAULTADDRESS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_publish, menu);
        item = menu.getItem(0);
        // The step title "(2/3)" is used for type "3", and the item starts disabled until the text
        // watcher sees an amount.
        if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals("3")) {
            item.setTitle("下一步(2/3)");
            item.setEnabled(false);
        } else {
            item.setTitle("发布");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @OptionsItem
    void action_next() {
        // The gift flow publishes from this screen, while other types only save their values and
        // go on to the third step.
        if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals("2")) {
            SendCrowdfunding.getInstance().setFunds(goodsMoney);
            SendCrowdfunding.getInstance().setStocks(goodsMoney);
            // The duration is sent in seconds; for example, 3 days gives 3 × 86400 = 259200.
            SendCrowdfunding.getInstance().setDuration(days * 24 * 60 * 60 + "");
            // This activity is passed as the DisplayCallBack, so the dialog reports back through
            // diaplaDialog.
            dia = new SweetAlertDialog(this, 2, this).setTitleText("上传图片...");
            dia.show();
            // Starts the picture phase at the current index, which is 0 at this point;
            // getUploadKey then drives the chain that follows.
            upload(1);
        } else {
            SendCrowdfunding.getInstance().setFunds(inputMoney.getText().toString());
            SendCrowdfunding.getInstance().setStocks(inputMoney.getText().toString());
            SendCrowdfunding.getInstance().setDuration(days * 24 * 60 * 60 + "");
            Intent intent = new Intent(this, PublishCrowdfundingThridActivity_.class);
            startActivity(intent);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar position is 0-based, so adding 1 gives the day count that is stored, shown and
        // passed to getTime.
        days = progress + 1;
        alltime.setText("共" + (progress + 1) + "天");
        getTime(progress + 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Starts one upload for the item at index: type 1 uploads a picture and anything else uploads
     * a video. The key for that item arrives later in getUploadKey.
     */
    private void upload(int type) {
        int lengthPhoto = pictures.size();
        int lengthVideo = videos.size();
        if (type == 1) {
            if (index < lengthPhoto) {
                uploadUtil.uploadImage(pictures.get(index));
            }
        } else {
            dia.setTitleText("上传视频...");
            if (index < lengthVideo) {
                uploadUtil.updateVideo(videos.get(index));
            }
        }
    }

    private SweetAlertDialog dia;
    private int index = 0;
    private List<String> listPics;
    private List<String> listVideo;

    // Uploads pictures one by one, then videos, then sends the crowdfunding text
    @Override
    public void getUploadKey(int type, Uri uri, String key) {
        if (type == 1) {
            // A callback counts only when its uri matches the item now at index, so a reply for
            // any other item is ignored and does not advance the chain.
            if (uri.equals(pictures.get(index).uri)) {
                listPics.add(key);
                index++;
                if (index == pictures.size()) {
                    // index is reset before the video phase, because the same counter walks both
                    // lists.
                    index = 0;
                    if (videos.size() != 0) {
                        upload(2);
                    } else {
                        uploadText();
                    }
                } else {
                    upload(1);
                }
            }
        } else {
            if (uri.equals(videos.get(index).uri)) {
                listVideo.add(key);
                index++;
                if (index == videos.size()) {
                    uploadText();
                } else {
                    upload(2);
                }
            }
        }
    }

    /**
     * Builds the publish request from the singleton, adding name, descriptions, funds, stocks,
     * duration and crowdfunding_type only when they are not empty.
     */
    void uploadText() {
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

            // For gifts, objects holds one entry whose object_url wraps the product and
            // sub-product ids; for other types an empty array is sent.
            JSONArray objects = new JSONArray();
            if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals("2")) {
                JSONObject object_in_object = new JSONObject();
                object_in_object.put("product_id", SendCrowdfunding.getInstance().getGift().product_id);
                object_in_object.put("sub_product_id", SendCrowdfunding.getInstance().getGift().sub_product_id);
                JSONObject object_in = new JSONObject();
                object_in.put("object_url", object_in_object);
                objects.put(object_in);
            }
            object.put("objects", objects);

            if (SendCrowdfunding.getInstance().getCrowdfunding_type().equals("2")) {
                // consume_type 0 sends the phone number that is currently shown, and any other
                // value sends the chosen address id.
                if (SendCrowdfunding.getInstance().getGift().consume_type == 0) {
                    object.put("phone_number", phoneNum.getText());
                } else {
                    object.put("address_id", addId);
                }
            }

            if (listPics.size() > 0) {
                JSONArray photoArray = new JSONArray();
                for (String item : listPics) {
                    JSONObject photoitem = new JSONObject();
                    photoitem.put("picture_url", item);
                    photoArray.put(photoitem);
                }
                object.put("pictures", photoArray);
            }
            // The top-level "videos" is always an empty array; uploaded video keys appear only
            // inside reward.
            JSONArray photoArray = new JSONArray();
            object.put("videos", photoArray);

            JSONObject reward = new JSONObject();
            reward.put("name", "");
            reward.put("descriptions", "");
            JSONArray rewardVideos = new JSONArray();
            JSONObject oneVideo = new JSONObject();
            // Only the first uploaded video key goes into the reward, together with an empty name
            // and empty descriptions.
            oneVideo.put("video_url", listVideo.get(0));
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
            String url = String.format(API.SENDCROWDFUNDING, AccountInfo
                    .loadLastLoginUid(PublishCrowdfundingSecondActivity.this));
            // The reply comes to parseJson under the API.SENDCROWDFUNDING tag.
            postNetwork(url, object, API.SENDCROWDFUNDING);
        } catch (Exception e) {
            // Any exception while building or sending ends up here, so the menu item is enabled
            // again and the user can try once more.
            showProgressBar(false);
            item.setEnabled(true);
            showMiddleToast("填写的内容有问题，请稍后再试...");
        }
    }

    /**
     * There are three targets: the no-address prompt opens the add-address screen, the shown
     * address opens a picker, and the phone row opens a screen to edit the number.
     */
    @Click({R.id.sv_no_address, R.id.vi_has_address, R.id.sv_phone})
    public void click(View view) {
        if (view.getId() == R.id.sv_no_address) {
            Intent intent = new Intent(this, AddAddressActivity_.class);
            startActivityForResult(intent, ADDADDRESS);
        } else if (view.getId() == R.id.vi_has_address) {
            Intent intent = new Intent(this, SupportActivity_.class);
            intent.putExtra("type", 8);
            startActivityForResult(intent, ADDADDRESS);
        } else {
            Intent intent = new Intent(this, ModifyDataSecActvity_.class);
            // requsetCell serves both as the "type" extra and as the request code, and the current
            // number is sent as the starting text.
            intent.putExtra("type", requsetCell);
            intent.putExtra("showText", phoneNum.getText());
            startActivityForResult(intent, requsetCell);
        }
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        // Replies are told apart by tag; anything that is not the default-address lookup is
        // handled as the publish reply.
        if (tag.equals(API.DEFAULTADDRESS)) {
            // Code 454 shows the add-address prompt and blocks publishing; code 0 fills in the
            // address and allows it; any other code shows an error and blocks publishing.
            if (code == 454) {
                noAddress.setVisibility(View.VISIBLE);
                item.setEnabled(false);
            } else if (code == 0) {
                hasAddress.setVisibility(View.VISIBLE);
                item.setEnabled(true);
                UserAddress ua = new UserAddress(response.optJSONObject("data").optJSONObject("address"));
                addId = ua.address_id;
                addName.setText(ua.name);
                addPhone.setText(ua.cell);
                address.setText(ua.details);
            } else {
                showBottomToast(getResources().getString(R.string.errow));
                item.setEnabled(false);
            }
        } else {
            // On success the dialog plays its animation in its current type; failures first switch
            // it to type 1. Code 455 also shows the toast that the operation limit has been
            // reached.
            if (code == 0) {
                showBottomToast("发布众筹成功");
                MobclickAgent.onEvent(this, "crowdfunding_goods");
                if (dia != null) {
                    dia.playAnimation();
                }
            } else if (code == 455) {
                if (dia != null) {
                    dia.changeAlertType(1);
                    dia.playAnimation();
                }
                showBottomToast("操作次数已经满了");
            } else {
                if (dia != null) {
                    dia.changeAlertType(1);
                    dia.playAnimation();
                }
            }
        }
    }

    public final static int requsetCell = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only with RESULT_OK; a cancelled screen leaves the address or phone as
        // it was.
        if (requestCode == ADDADDRESS) {
            if (resultCode == RESULT_OK) {
                noAddress.setVisibility(View.GONE);
                hasAddress.setVisibility(View.VISIBLE);
                // The address screens return the chosen address as a Serializable "userAddress";
                // it updates the same fields as the default-address reply.
                UserAddress ua = (UserAddress) data.getSerializableExtra("userAddress");
                addId = ua.address_id;
                addName.setText(ua.name);
                addPhone.setText(ua.cell);
                address.setText(ua.details);
            }
        } else if (requestCode == requsetCell) {
            if (resultCode == RESULT_OK) {
                // The edit screen returns the new number in "text", which uploadText later sends
                // as phone_number.
                phoneNum.setText(data.getStringExtra("text"));
            }
        }
    }

    /**
     * Called by the dialog. It closes this screen and the three earlier publishing screens that
     * were registered in ActivityTaskManager, then posts the singleton on the default EventBus for
     * any subscribers.
     */
    @Override
    public void diaplaDialog() {
        finish();
        ActivityTaskManager.getInstance().getActivity("com.veldalin.pellerio.crowdfunding.PublishCrowdfundingActivity_").finish();
        ActivityTaskManager.getInstance().getActivity("com.veldalin.pellerio.crowdfunding.ChooseGoodsActivity_").finish();
        ActivityTaskManager.getInstance().getActivity("com.veldalin.pellerio.crowdfunding.ChooseGoodsDetailActivity_").finish();
        EventBus.getDefault().post(SendCrowdfunding.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the start and end of the session for this screen to the analytics library,
        // paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
