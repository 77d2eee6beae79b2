/*
 * Shows a crowdfunding gift's detail screen and lets the user start supporting it. The screen has
 * a zoomable header of images with dot indicators, followed by the name, selling points,
 * packaging, the first restaurant's address and phone, and notes. init inflates the views and
 * reads the Gift from the intent. It then starts a chain of three requests: goods message, goods
 * detail, then the sub-product list; parseJson issues each next request after the previous reply,
 * whatever that reply's status. Those replies fill headData, dotViewsList, mData and sonGoodsData,
 * which the image-tap handler, the more-models link and the support button read later. The support
 * button checks account flags and price, then opens the support page directly or through a
 * model-choosing dialog whose callback opens it.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.ImagePagerActivity_;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.crowdfunding.moregoods.ChooseMoreGoodsDialog;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.model.Material;
import com.veldalin.pellerio.model.ShowHead;
import com.veldalin.pellerio.setting.NameAuthenticationActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.pullzoom.PullToZoomScrollViewEx;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_crowdfunding_gift_detail)
public class ChooseGoodsDetailActivity extends BackActivity implements ChooseMoreGoodsDialog.GoodsDialogCallBack {
    @ViewById(R.id.zoom_scroll)
    PullToZoomScrollViewEx zoomScroll;
    /**
     * Spotlight materials appended from the detail reply's spotlights array; passed whole to the
     * more-models screen, and an empty list keeps that link hidden.
     */
    private List<Material> mData;
    private Gift gift;
    private String productId;
    private JSONArray sonArray;
    /**
     * Sub-products from the third reply; stays empty until that reply arrives, and the support
     * button's branch depends on its size and first entry.
     */
    private List<Gift> sonGoodsData;
    /**
     * Header image entries; created in initViewPagerData and handed to the pager adapter, so
     * showHead appends here and then notifies that adapter.
     */
    private List<ShowHead> headData;
    /**
     * head
     */
    RelativeLayout head;
    ViewPager mViewPager;
    /**
     * Index of the tapped header image; being a field, it keeps its last value (0 at first) when a
     * tapped URL matches no entry.
     */
    private int pos;
    /**
     * One dot per header image, added in the same order as headData, so a pager page index selects
     * the matching dot.
     */
    List<View> dotViewsList;
    LinearLayout sign;
    /**
     * content view
     */
    private LinearLayout enjoy;//紫袍标志
    private TextView showMore;
    private TextView name;
    private LinearLayout showSpot;
    private ImageView oneImage;
    private ImageView oneMenu;
    private LinearLayout showPackaging;
    LinearLayout llAddress;
    TextView address;
    TextView addressTwo;
    float latitude;
    float longitude;
    ImageView map;
    ImageView phone;
    /**
     * First landline of the first restaurant; when empty, the phone button is hidden and a tap
     * dials nothing.
     */
    String phoneNum;
    private LinearLayout showHint;
    private LinearLayout hintHead;
    @ViewById(R.id.tv_gift_price)
    TextView price;

    @ViewById(R.id.tv_gift_choose)
    TextView choose;

    @ViewById(R.id.bottom)
    LinearLayout bottom;
    private CrowdfundingDetailHeadAdapter mCrowdfundingDetailHeadAdapter;
    /**
     * Read from the intent extra "type", default 0; the value 1 hides the bottom support bar at
     * start and again after the first reply.
     */
    private int type;
    private ImageLoadTool imageLoadTool;

    /**
     * Order matters. initView binds views before initData toggles them, and initData sets
     * productId before the first request uses it. initViewPagerData creates headData before any
     * reply's showHead appends to it.
     */
    @AfterViews
    protected void init() {
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initViewPagerData();
        getNetwork(String.format(API.GOODS_MSG, productId), API.GOODS_MSG);
    }

    private void initView() {
        // The header view becomes the zoomable part of the pull-to-zoom scroll, and the content
        // view scrolls below it.
        View head = LayoutInflater.from(this).inflate(R.layout.item_crowdfunding_gift_detail_head, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_crowdfunding_gift_detail_content, null, false);
        zoomScroll.setZoomView(head);
        zoomScroll.setScrollContentView(contentView);
        /**==================================head===================================*/
        this.head = (RelativeLayout) head.findViewById(R.id.rl_head);
        mViewPager = (ViewPager) head.findViewById(R.id.vp_show_images);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot at the selected page and unmarks the rest; this relies on
                // dotViewsList holding one dot per page.
                for (int i = 0; i < dotViewsList.size(); i++) {
                    ImageView end = (ImageView) dotViewsList.get(i);
                    if (i == position) {
                        end.setBackgroundResource(R.drawable.banner_choose);
                    } else {
                        end.setBackgroundResource(R.drawable.banner_no_choose);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        sign = (LinearLayout) head.findViewById(R.id.ll_sign);
        /**==================================content===================================*/
        enjoy = (LinearLayout) contentView.findViewById(R.id.ll_enjoy);
        showMore = (TextView) contentView.findViewById(R.id.tv_gift_show_more);
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the more-models list only once the detail reply has added spotlights; the
                // title falls back to fixed text while the name is still empty.
                if (mData.size() != 0) {//如果spot不为零的话则跳转到更多的型号
                    Intent intent = new Intent(ChooseGoodsDetailActivity.this, ChooseGoodsMoreActivity_.class);
                    if (!TextUtils.isEmpty(name.getText().toString())) {
                        intent.putExtra("title", name.getText().toString());
                    } else {
                        intent.putExtra("title", "标题");
                    }
                    intent.putExtra("mData", (Serializable) mData);
                    startActivity(intent);
                }
            }
        });
        name = (TextView) contentView.findViewById(R.id.tv_gift_title);
        showSpot = (LinearLayout) contentView.findViewById(R.id.ll_show_spot_title);
        oneImage = (ImageView) contentView.findViewById(R.id.iv_gift_one_image);
        oneMenu = (ImageView) contentView.findViewById(R.id.iv_gift_menu);
        showPackaging = (LinearLayout) contentView.findViewById(R.id.ll_packaging);

        llAddress = (LinearLayout) contentView.findViewById(R.id.ll_address);
        address = (TextView) contentView.findViewById(R.id.tv_gift_address);
        addressTwo = (TextView) contentView.findViewById(R.id.tv_gift_address_detail);
        map = (ImageView) contentView.findViewById(R.id.iv_map);
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        phone = (ImageView) contentView.findViewById(R.id.iv_phone);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials the number directly; nothing happens when no number was
                // parsed.
                if (!TextUtils.isEmpty(phoneNum)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));//内置拨号
                    startActivity(intent);
                }
            }
        });
        showHint = (LinearLayout) contentView.findViewById(R.id.ll_hint);
        hintHead = (LinearLayout) contentView.findViewById(R.id.ll_hint_head);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        int mScreenWidth = dm.widthPixels;
        // Makes the zoomable header a square as wide as the screen, for example 1080 by 1080
        // pixels on a display 1080 pixels wide.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth);
        zoomScroll.setHeaderLayoutParams(localObject);
    }

    private void initData() {
        // The intent must carry a Gift under "gift"; its product_id keys all three requests.
        gift = (Gift) getIntent().getSerializableExtra("gift");
        type = getIntent().getIntExtra("type", 0);
        //判断是否要把底部的立即支持按钮隐藏
        if (type == 1) {
            bottom.setVisibility(View.GONE);
        }
        // Only partner "enjoy" shows the badge; for any other partner the more-models link is
        // hidden from the start.
        if (!TextUtils.isEmpty(gift.partner_id) && gift.partner_id.equals("enjoy")) {
            enjoy.setVisibility(View.VISIBLE);//如果partner_id是enjoy的话则展示紫袍标志
        } else {
            showMore.setVisibility(View.GONE);//把查看更多型号隐藏
        }
        mData = new ArrayList<>();
        productId = gift.product_id;
        imageLoadTool = new ImageLoadTool();
        dotViewsList = new ArrayList<>();
        sonGoodsData = new ArrayList<>();
    }

    private void initViewPagerData() {
        headData = new ArrayList<>();
        // The adapter holds the same list that showHead fills later, so its notifyDataSetChanged
        // call there brings in the new pages.
        mCrowdfundingDetailHeadAdapter = new CrowdfundingDetailHeadAdapter(getSupportFragmentManager(), headData);
        mViewPager.setAdapter(mCrowdfundingDetailHeadAdapter);

    }

    /**
     * EventBus delivers a String, here a header image URL, on the main thread, and this opens the
     * full-screen pager at that image. It rebuilds the URL list from headData and takes the last
     * index whose URL equals the one received.
     */
    public void onEventMainThread(String url) {
        ImagePagerActivity_.IntentBuilder_ intent = ImagePagerActivity_.intent(this);
        ArrayList<String> list = new ArrayList<>();
        int size = headData.size();
        for (int i = 0; i < size; i++) {
            ShowHead showHead = headData.get(i);
            list.add(showHead.getUrl());
            if (showHead.getUrl().equals(url))
                pos = i;
        }
        intent.mArrayUri(list)
                .mPagerPosition(pos)
                .needEdit(false)
                .start();
    }

    @Override
    public void parseJson(int status, JSONObject response, String job, Object object) throws JSONException {
        // Each branch handles one request's reply, and every branch except the last fires the next
        // request after it. The three requests therefore run one after another, even when a reply
        // carries a nonzero status.
        super.parseJson(status, response, job, object);
        if (job.equals(API.GOODS_MSG)) {
            if (status == 0) {
                JSONObject data = response.optJSONObject("data");
                name.setText(data.optString("name"));
                showSpot(data.optJSONArray("light_spot_title_list"));
                showHead(data.optJSONArray("displays"));
                if (type == 1) {
                    bottom.setVisibility(View.GONE);//则隐藏底部
                } else {
                    bottom.setVisibility(View.VISIBLE);//则显示出来
                }
            } else
                showBottomToast("数据有误");
            getNetwork(String.format(API.GOODS_MSG_DETAIL, productId), API.GOODS_MSG_DETAIL);
        } else if (job.equals(API.GOODS_MSG_DETAIL)) {
            if (status == 0) {
                JSONObject data = response.optJSONObject("data");
                ShowPack(data.optJSONArray("packaging"));
                showAddress(data.optJSONArray("restaurant_list"));
                if (data.has("instructions"))
                    showInstructions(data.optJSONArray("instructions"));
                JSONArray spotlights = data.optJSONArray("spotlights");
                int length = spotlights.length();
                for (int i = 0; i < length; i++) {
                    mData.add(new Material(spotlights.optJSONObject(i)));
                }
                // When the reply lists no spotlights, mData stays empty and the more-models link
                // is hidden.
                if (mData.size() == 0) {
                    showMore.setVisibility(View.GONE);
                }
            } else
                showBottomToast("数据有误");
            getNetwork(String.format(API.GOODS_SON_MSG, productId), API.GOODS_SON_MSG);
        } else if (job.equals(API.GOODS_SON_MSG)) {
            if (status == 0) {
                JSONObject data = response.optJSONObject("data");
                sonArray = data.optJSONArray("sub_product_list");
                int length = sonArray.length();
                for (int i = 0; i < length; i++) {
                    // Sub-product Gifts get only their own fields from JSON; consume_type,
                    // product_id, product_image and name are copied onto each one from the parent
                    // gift.
                    Gift org = new Gift(sonArray.optJSONObject(i));
                    org.consume_type = gift.consume_type;
                    org.product_id = gift.product_id;
                    org.product_image = gift.product_image;
                    org.name = gift.name;
                    sonGoodsData.add(org);
                }
            } else showErrorMsg(status, response);

        }
    }

    //展示spot
    private void showSpot(JSONArray data) {
        // Adds one bulleted line per selling-point string to the spot container.
        int length = data.length();
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(this);
            textView.setText("·  " + data.optString(i));
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.login_background));
            showSpot.addView(textView);
        }
    }

    //展示头部图片以及第一项
    private void showHead(JSONArray data) {
        // For each display image it adds the URL to headData and a dot, with only the first dot
        // selected. An entry flagged special_show also shows the menu icon and loads into the
        // single content image, and a later flagged entry overwrites an earlier one. After the
        // loop it shows the header and refreshes the pager.
        int plength = data.length();
        for (int i = 0; i < plength; i++) {
            JSONObject data1 = data.optJSONObject(i);
            if (data1.optBoolean("special_show")) {
                oneMenu.setVisibility(View.VISIBLE);
                imageLoadTool.loadImageFromUrl(oneImage, data1.optString("img_url"));//加载出图片
            }
            ShowHead showHead = new ShowHead(data1.optString("img_url"));
            headData.add(showHead);
            if (i == 0) {
                ImageView item = new ImageView(this);
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.leftMargin = 10;
                margin.rightMargin = 10;
                item.setBackgroundResource(R.drawable.banner_choose);
                sign.addView(item, margin);
                dotViewsList.add(item);
            } else {
                ImageView item = new ImageView(this);
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.leftMargin = 10;
                margin.rightMargin = 10;
                item.setBackgroundResource(R.drawable.banner_no_choose);
                sign.addView(item, margin);
                dotViewsList.add(item);
            }
        }
        head.setVisibility(View.VISIBLE);
        mCrowdfundingDetailHeadAdapter.notifyDataSetChanged();
    }

    //展示包装
    private void ShowPack(JSONArray package1) {
        // Each packaging entry adds a centred sub_title line, followed by one smaller centred line
        // for each string in its text array.
        int length = package1.length();
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(this);
            textView.setText(package1.optJSONObject(i).optString("sub_title"));
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.login_background));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 10;
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(lp);
            showPackaging.addView(textView);

            JSONArray te = package1.optJSONObject(i).optJSONArray("text");
            int len = te.length();
            for (int j = 0; j < len; j++) {
                TextView textView1 = new TextView(this);
                textView1.setText(te.optString(j));
                textView1.setTextSize(14);
                textView1.setTextColor(getResources().getColor(R.color.secondaryTextColor));
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lps.gravity = Gravity.CENTER_HORIZONTAL;
                textView1.setLayoutParams(lps);
                showPackaging.addView(textView1);
            }
        }
    }

    //展示地址以及电话
    private void showAddress(JSONArray address1) {
        // An empty restaurant list leaves the address block and the price untouched. Otherwise the
        // first restaurant alone supplies the name, address, price and phone.
        if (address1.length() == 0) {
        } else {
            llAddress.setVisibility(View.VISIBLE);//展示address
            JSONObject addressFirst = address1.optJSONObject(0);
            address.setText(addressFirst.optString("merchant_name"));//展示商家名字
            price.setText(addressFirst.optString("price"));//价钱取自饭店列表中第一个饭店的price
            addressTwo.setText(addressFirst.optString("merchant_address"));
            JSONArray phones = addressFirst.optJSONArray("merchant_landline");
            // optString returns an empty string when the landline array has no first element, and
            // that empty string hides the phone button.
            phoneNum = phones.optString(0);
            if (TextUtils.isEmpty(phoneNum))
                phone.setVisibility(View.GONE);
        }
    }

    //展示注意事项
    private void showInstructions(JSONArray ints) {
        int length = ints.length();
        // A non-empty instructions list hides hintHead; then one bulleted line is added per item.
        if (length != 0) {
            hintHead.setVisibility(View.GONE);
        }
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(this);
            textView.setText("·  " + ints.optString(i));
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.login_background));
            showHint.addView(textView);
        }
    }

    //支持按钮事件
    @Click(R.id.tv_gift_choose)
    public void click(View view) {
        //先判断是否能够有谁可以进行商品的支持啦
        if (BaseApplication.sAccountObject.cash) {
            if (!BaseApplication.sAccountObject.more_material) {
                showBottomToast(getResources().getString(R.string.has_two));
                return;
            }
        }
        // Integer division truncates, so a discount_price of 9999 gives 99 and counts as under
        // 100, while 10000 gives 100.
        int itemPrice = gift.discount_price / 100;
        // Non-cash accounts: a virtual one gets the flower dialog under 100 and the verification
        // dialog otherwise, and goes no further. A non-virtual one is sent to verification at 100
        // or more; below that it must still have more_material.
        if (!BaseApplication.sAccountObject.cash) {
            if (BaseApplication.sAccountObject.virtual) {
                if (itemPrice < 100) {
                    showFlowerDialog();
                } else
                    showVerifyDialog();
                return;
            } else {
                if (itemPrice >= 100) {//如果想要支持大于100元的商品，则会有弹窗告诉你用户权益
                    showVerifyDialog();
                    return;
                }
            }
            if (!BaseApplication.sAccountObject.more_material) {
                showBottomToast(getResources().getString(R.string.has_two));
                return;
            }
        }
        //只有一个型号时直接进入支持页面，否则弹出型号选择
        if (sonGoodsData.size() == 1 || (sonGoodsData.size() > 0 && sonGoodsData.get(0).spec.equals("默认"))) {
            Intent intent = new Intent(this, NewPublishCrowdfundingFirstActivity_.class);
            Bundle bundle = new Bundle();
            //把唯一型号的sub_product_id带给支持页面
            gift.sub_product_id = sonGoodsData.get(0).sub_product_id;
            bundle.putSerializable("gift", gift);
            intent.putExtra("type", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // The dialog is built once around the sonGoodsData reference and is reused on later
            // taps.
            if (chooseMoreGoodsDialog == null) {
                chooseMoreGoodsDialog = new ChooseMoreGoodsDialog(sonGoodsData, this);
            }
            chooseMoreGoodsDialog.show(getSupportFragmentManager(), "ChooseGoodsDialog");
        }

    }

    /**
     * Created lazily by click and dismissed in supporSomeBody.
     */
    private ChooseMoreGoodsDialog chooseMoreGoodsDialog;

    /**
     * The positive button dismisses the dialog and opens name authentication; the other button's
     * listener and the cancel listener do nothing.
     */
    private void showVerifyDialog() {
        String alertmsg = getResources().getString(R.string.crowdfunding_rights);
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), alertmsg,
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.crowdfunding_verification),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(ChooseGoodsDetailActivity.this, NameAuthenticationActivity_.class));
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }, true);
    }

    /**
     * Works like the verification dialog, except that its other button opens flower choosing only
     * when more_virtual is set and shows a toast otherwise.
     */
    private void showFlowerDialog() {
        String alertmsg = getResources().getString(R.string.crowdfunding_rights_new);
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), alertmsg,
                getResources().getString(R.string.crowdfunding_flowers),
                getResources().getString(R.string.crowdfunding_verification),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(ChooseGoodsDetailActivity.this, NameAuthenticationActivity_.class));
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!BaseApplication.sAccountObject.more_virtual)
                            showBottomToast(getResources().getString(R.string.cf_virtual_exists));
                        else
                            startActivity(new Intent(ChooseGoodsDetailActivity.this, ChooseFlowerActivity_.class));
                    }
                },
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }, true);
    }

    // 确认选择型号后进入新的支持页面
    @Override
    public void supporSomeBody(Gift gift) {
        // Called by the dialog with the chosen model's Gift; type 2 is passed to the support page,
        // as in the single-model path.
        if (null != chooseMoreGoodsDialog) {
            chooseMoreGoodsDialog.dismiss();
        }
        Intent intent = new Intent(this, NewPublishCrowdfundingFirstActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift", gift);
        intent.putExtra("type", 2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // init already registers, so this check avoids a second registration on the first start
        // and registers again after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters from EventBus, which init and onStart register, so image-tap events stop
        // reaching this activity once it is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
