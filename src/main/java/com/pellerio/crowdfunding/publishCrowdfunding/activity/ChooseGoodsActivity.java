/*
 * Shows the details of one crowdfunding product and lets the user pick a sellable sub-product to
 * publish. The details include an image pager with dot indicators, highlights, packaging, the
 * first restaurant's address and phone, and instructions. Loading runs as a chain: init asks the
 * presenter for goods data by productId, and each setMessage overload fills its part of the
 * screen. Each overload then requests the next stage: goods, then detail, then sub-products. The
 * last stage collects sellable sub-products and makes the choose row clickable. Tapping choose
 * checks verification, price and preference flags, may warn about the city, then nowChoose goes to
 * time selection directly or through ChooseMoreGoodsDialog, whose callback is supporSomeBody.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.adapter.ChooseGoodsHeadAdapter;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoods;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsDetail;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsSon;
import com.pellerio.crowdfunding.publishCrowdfunding.model.Material;
import com.pellerio.crowdfunding.publishCrowdfunding.model.ShowHead;
import com.pellerio.crowdfunding.publishCrowdfunding.presenter.ChooseGoodsPresenter;
import com.pellerio.find.modle.Gift;
import com.pellerio.global.model.AccountModel;
import com.pellerio.setting.activity.NameAuthenticationActivity;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.LocationUtil;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.ChooseMoreGoodsDialog;
import com.pellerio.view.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsActivity extends FragmentActivity implements ChooseMoreGoodsDialog.GoodsDialogCallBack {

    @BindView(R.id.vp_show_images)
    ViewPager mViewPager;
    @BindView(R.id.ll_sign)
    LinearLayout sign;
    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_gift_address)
    TextView address;
    @BindView(R.id.tv_gift_address_detail)
    TextView addressTwo;
    @BindView(R.id.iv_phone)
    ImageView phone;
    @BindView(R.id.iv_map)
    ImageView map;
    @BindView(R.id.iv_gift_one_image)
    ImageView oneImage;
    @BindView(R.id.iv_gift_menu)
    ImageView oneMenu;
    @BindView(R.id.tv_gift_title)
    TextView name;
    @BindView(R.id.ll_show_spot_title)
    LinearLayout showSpot;
    @BindView(R.id.tv_gift_show_more)
    TextView showMore;
    @BindView(R.id.ll_enjoy)
    LinearLayout enjoy;
    @BindView(R.id.ll_packaging)
    LinearLayout showPackaging;
    @BindView(R.id.ll_hint_head)
    LinearLayout hintHead;
    @BindView(R.id.ll_hint)
    LinearLayout showHint;
    @BindView(R.id.rl_choose)
    RelativeLayout choose;

    private ChooseGoodsPresenter chooseGoodsPresenter;
    private ChooseMoreGoodsDialog chooseMoreGoodsDialog;
    /**
     * Page data for the pager adapter; the adapter holds this same list, so items added later show
     * after notifyDataSetChanged.
     */
    private List<ShowHead> headData;
    private ChooseGoodsHeadAdapter mCrowdfundingDetailHeadAdapter;
    private String status;
    /**
     * True when the device location matches none of the listed cities; click then asks for
     * confirmation before choosing.
     */
    private boolean otherCity;
    /**
     * One dot per pager page, in page order, so a page position indexes its dot.
     */
    List<View> dotViewsList;
    /**
     * Spotlight materials, filled from the detail response and passed to ChooseGoodsMoreActivity.
     */
    private List<Material> mData;
    private List<CrowdfundingGoodsSon.SubProduct> sonArray;
    /**
     * Sellable sub-products only, built by setMessage(CrowdfundingGoodsSon) and used by nowChoose.
     */
    private List<Gift> sonGoodsData;
    /**
     * Set from the first restaurant's first landline; the phone icon dials it.
     */
    String phoneNum;
    private String productId;
    private Gift gift;
    private int type;
    /**
     * The presenter gets this activity in the constructor, before any view is bound; its callbacks
     * must not arrive before onCreate finishes.
     */
    public ChooseGoodsActivity() {
        this.chooseGoodsPresenter = new ChooseGoodsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crow_goods_detail);
        // Binding must happen before init, which touches the bound views.
        ButterKnife.bind(this);
        init();
    }

    protected void init(){
        // Binding sets a click listener, which makes the view clickable, so this must follow bind.
        // The row stays disabled until setMessage(CrowdfundingGoodsSon) enables it.
        choose.setClickable(false);
        ActivityTaskManager.getInstance().putActivity(getClass().getName(),this);
        String city = LocationUtil.getLocation(this);
        // The match is by substring, so any location string containing one of these names counts
        // as a listed city.
        if (city.contains("北京") || city.contains("上海") || city.contains("成都") || city.contains("天津")
                || city.contains("杭州")|| city.contains("广州")){
            otherCity = false;
        }else {
            otherCity = true;
        }
        // initData reads the extras and creates the lists, and initViewPagerData creates the
        // adapter. The first request goes out last, so its callbacks find both ready.
        initView();
        initData();
        initViewPagerData();
        chooseGoodsPresenter.getGoodsMessage(productId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.getInstance().removeActivity(getClass().getName());
    }

    private void initView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oneImage.getLayoutParams();
        // The image height is three quarters of the screen width: a 1080 px wide screen gives 1080
        // * 3 / 4 = 810 px.
        lp.height = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        oneImage.setLayoutParams(lp);
        RelativeLayout.LayoutParams lpVp = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        lpVp.height = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        mViewPager.setLayoutParams(lpVp);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's dot gets the chosen drawable, and every other dot is reset
                // to unchosen.
                for (int i = 0; i < dotViewsList.size(); i++) {
                    ImageView each = (ImageView) dotViewsList.get(i);
                    if (i == position) {
                        each.setBackgroundResource(R.drawable.ic_banner_choose);
                    } else {
                        each.setBackgroundResource(R.drawable.ic_banner_no_choose);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until spotlights have loaded. Passing the list works
                // because mData is an ArrayList, which is Serializable.
                if (mData.size() != 0){
                    Intent intent = new Intent(ChooseGoodsActivity.this,ChooseGoodsMoreActivity.class);
                    // Falls back to a fixed title when the name has not loaded yet.
                    if (!TextUtils.isEmpty(name.getText().toString())){
                        intent.putExtra("title",name.getText().toString());
                    }else {
                        intent.putExtra("title","标题");
                    }
                    intent.putExtra("mData", (Serializable) mData);
                    startActivity(intent);
                }

            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only when a number is known and CALL_PHONE is already granted;
                // otherwise the tap does nothing, and no permission request is made.
                if (!TextUtils.isEmpty(phoneNum)){
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    if (ActivityCompat.checkSelfPermission(ChooseGoodsActivity.this, Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startActivity(phoneIntent);
                    }
                }
            }
        });
    }

    private void initData() {
        // The caller must supply "gift"; its fields are read right away.
        gift = (Gift) getIntent().getSerializableExtra("gift");
        type = getIntent().getIntExtra("type", 0);
        // Type 1 is a read-only view: it hides the choose row and changes the title. The
        // two-argument startActivt passes 0.
        if(type == 1){
            choose.setVisibility(View.GONE);
            title.setText("详细信息");
        }
        // Partner "enjoy" shows the enjoy section; for any other partner the show-more button is
        // hidden.
        if (!TextUtils.isEmpty(gift.partner_id) && gift.partner_id.equals("enjoy")){
            enjoy.setVisibility(View.VISIBLE);
        }else {
            showMore.setVisibility(View.GONE);
        }
        mData = new ArrayList<>();
        // This single id drives all three presenter requests in the loading chain.
        productId = gift.product_id;
        dotViewsList = new ArrayList<>();
        sonGoodsData = new ArrayList<>();
    }

    private void initViewPagerData() {
        headData = new ArrayList<>();
        mCrowdfundingDetailHeadAdapter = new ChooseGoodsHeadAdapter(getSupportFragmentManager(), headData);
        mViewPager.setAdapter(mCrowdfundingDetailHeadAdapter);
    }

    /**
     * Called with the identity status after each onResume request; showVerifyDialog reads it.
     */
    public void setIdentify(String status){
        this.status = status;
    }

    /**
     * First stage of the chain. It fills the name, highlights and pager, then asks for the detail
     * stage.
     */
    public void setMessage(CrowdfundingGoods crowdfundingGoods){
        name.setText(crowdfundingGoods.getName());
        showSpot(crowdfundingGoods.getLight_spot_title_list());
        showHead(crowdfundingGoods.getDisplays());
        chooseGoodsPresenter.getGoodsDetailMessage(productId);
    }

    public void setMessage(CrowdfundingGoodsDetail crowdfundingGoodsDetail){
        ShowPack(crowdfundingGoodsDetail.getPackaging());
        showAddress(crowdfundingGoodsDetail.getRestaurant_list());
        // Instructions are shown only when present, so hintHead stays visible for an empty list.
        if (crowdfundingGoodsDetail.getInstructions().size() != 0){
            showInstructions(crowdfundingGoodsDetail.getInstructions());
        }

        // Each spotlight becomes one Material. With none, show-more is hidden, matching the size
        // guard in its click handler.
        int length = crowdfundingGoodsDetail.getSpotlights().size();
        for (int i = 0;i < length;i++){
            mData.add(new Material(crowdfundingGoodsDetail.getSpotlights().get(i)));
        }
        if (mData.size() == 0){
            showMore.setVisibility(View.GONE);
        }
        // Last request of the chain; its result enables the choose row.
        chooseGoodsPresenter.getGoodsSonMessage(productId);
    }

    public void setMessage(CrowdfundingGoodsSon crowdfundingGoodsSon){
        choose.setClickable(true);
        sonArray = crowdfundingGoodsSon.getSub_product_list();
        int length = sonArray.size();
        for (int i = 0;i < length;i++){
                Gift son = new Gift(sonArray.get(i));
                // Only sub-products with sell_state 1 are kept. Each one takes the parent gift's
                // consume type, product id, image and name, and keeps the rest from the
                // Gift(SubProduct) constructor.
                if (sonArray.get(i).getSell_state() == 1){
                    son.consume_type = gift.consume_type;
                    son.product_id = gift.product_id;
                    son.product_image = gift.product_image;
                    son.name = gift.name;

                    sonGoodsData.add(son);
                }
        }
    }

    private void showSpot(List<String> spot){
        int length  = spot.size();
        for (int i = 0;i < length;i++){
            TextView tv = new TextView(this);
            // Each highlight becomes its own 14sp line with a bullet prefix, appended under
            // showSpot.
            tv.setText("·  " + spot.get(i));
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.eight_seven_color));
            showSpot.addView(tv);
        }
    }

    private void showHead(List<CrowdfundingGoods.Displays> pictures){
        int plength = pictures.size();
        for (int i = 0;i < plength;i++){
            CrowdfundingGoods.Displays each = pictures.get(i);
            // A special-show picture also fills oneImage and reveals the menu icon, but it is
            // still added as a pager page.
            if(each.isSpecial_show()){
                oneMenu.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().setImg(this,each.getImg_url(),oneImage);
            }
            ShowHead head = new ShowHead(each.getImg_url());
            headData.add(head);
            // Only the first dot starts as chosen, which matches the pager opening on page 0. Each
            // dot gets 10 px margins on both sides.
            if (i == 0) {
                ImageView dotView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_banner_choose);
                sign.addView(dotView, params);
                dotViewsList.add(dotView);
            } else {
                ImageView dotView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_banner_no_choose);
                sign.addView(dotView, params);
                dotViewsList.add(dotView);
            }
        }
        // The adapter is notified once, after all pages have been added to its shared list.
        mCrowdfundingDetailHeadAdapter.notifyDataSetChanged();
    }

    /**
     * Each packaging group adds a centered 15sp subtitle with a 10 px top margin, then one
     * centered 14sp line per text entry.
     */
    private void ShowPack(List<CrowdfundingGoodsDetail.Packaging> array){
        int length = array.size();
        for (int i = 0;i < length;i++){
           CrowdfundingGoodsDetail.Packaging each = array.get(i);
           TextView tv = new TextView(this);
           tv.setText(each.getSub_title());
           tv.setTextSize(15);
           tv.setTextColor(getResources().getColor(R.color.eight_seven_color));
           LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 10;
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            tv.setLayoutParams(lp);
           showPackaging.addView(tv);
           int len = each.getText().size();
           for (int j = 0;j < len;j++){
               TextView tvText = new TextView(this);
               tvText.setText(each.getText().get(j));
               tvText.setTextSize(14);
               tvText.setTextColor(getResources().getColor(R.color.five_four_color));
               LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               lps.gravity = Gravity.CENTER_HORIZONTAL;
               tvText.setLayoutParams(lps);
               showPackaging.addView(tvText);
           }
        }
    }

    private void showAddress(List<CrowdfundingGoodsDetail.Restaurant> array){
        // Only the first restaurant is shown; an empty list leaves the address block as the layout
        // set it.
        if (array.size() != 0){
            llAddress.setVisibility(View.VISIBLE);
            CrowdfundingGoodsDetail.Restaurant oneAdd = array.get(0);
            address.setText(oneAdd.getMerchant_name());
            addressTwo.setText(oneAdd.getMerchant_address());
            phoneNum = oneAdd.getMerchant_landline().get(0);
            if (TextUtils.isEmpty(phoneNum)){
                phone.setVisibility(View.GONE);
            }
        }
    }

    private void showInstructions(List<String> array){
        int length = array.size();
        // Instructions replace the placeholder header, so any non-empty list hides hintHead.
        if(length != 0){
            hintHead.setVisibility(View.GONE);
        }
        for (int i = 0;i < length;i++){
            TextView tv = new TextView(this);
            tv.setText("·  " + array.get(i));
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.eight_seven_color));
            showHint.addView(tv);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @OnClick(R.id.rl_choose)
    public void click(View view) {
        // Identify_verification 0 takes the unverified path. The integer division truncates: a
        // discount_price of 9999 gives 99, which counts as under 100, while 10000 gives 100.
        if (AccountModel.getAccount().getIdentify_verification() == 0) {
            int itemPrice = gift.discount_price/100;
            // With the virtual preference set, a price under 100 offers the flower dialog and
            // anything else the verify dialog; both end the click here.
            if (CommonSharedPreference.getCrowdfundingVirtual()){

                if (itemPrice < 100) {
                    showFlowerDialog();
                }  else {
                    showVerifyDialog();
                }
                return;
            } else {
                // Without it, a price under 100 continues only when the MoreMaterial preference is
                // true, and a price of 100 or more asks for verification.
                if (itemPrice < 100){

                    if (CommonSharedPreference.getCrowdfundingMoreMaterial()){
                    }else {
                        ToastUtils.showToast(this, getResources().getString(R.string.has_two));
                        return;
                    }
                }else {
                    showVerifyDialog();
                    return;
                }
            }
        } else {
            // A non-zero verification value continues only when the MoreMaterial preference allows
            // it.
            if (CommonSharedPreference.getCrowdfundingMoreMaterial()){
            }else {
                ToastUtils.showToast(this, getResources().getString(R.string.has_two));
                return;
            }
        }
        // For unlisted cities a confirmation dialog runs first; only its first listener goes on to
        // nowChoose, and the other two do nothing.
        if (otherCity) {
            DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint),
                    getResources().getString(R.string.no_address), getResources().getString(R.string.cancel),
                    getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nowChoose();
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
        }else {
            nowChoose();
        }
    }

    private void nowChoose(){

        // With no sellable sub-product, the screen shows a toast and closes.
        if (sonGoodsData.size() == 0){
            ToastUtils.showToast(this,"暂时不支持众筹");
            finish();
        }else if (sonGoodsData.size() == 1 || (sonGoodsData.size() > 0 && sonGoodsData.get(0).spec.equals("默认"))){
            gift.sub_product_id = sonGoodsData.get(0).sub_product_id;
            ChooseTimeForPublishCrowdfungdingActivity.startActivity(this, 2, gift);
        }else {
            // The dialog is built once, with the sonGoodsData list as it stands, and reused on
            // later taps.
            if (chooseMoreGoodsDialog == null) {
                chooseMoreGoodsDialog = new ChooseMoreGoodsDialog(sonGoodsData, this);
            }
            chooseMoreGoodsDialog.show(getSupportFragmentManager(), "ChooseGoodsDialog");
        }
    }

    private void showVerifyDialog() {
        String dialogContent = getResources().getString(R.string.crowdfunding_rights);
        DialogUtil.showAlertDialog(ChooseGoodsActivity.this, null, getResources().getString(R.string.hint),
                dialogContent, getResources().getString(R.string.cancel), getResources().getString(R.string.crowdfunding_verification),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null, "verify" or "failed" status opens name authentication; any other
                        // status shows the in-progress toast.
                        if (status == null || status.equals("verify") || status.equals("failed")) {
                            startActivity(new Intent(ChooseGoodsActivity.this, NameAuthenticationActivity.class));
                        } else {
                            ToastUtils.showToast(ChooseGoodsActivity.this, getResources().getString(R.string.verifuing));
                        }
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
    }

    private void showFlowerDialog(){
        String dialogContent = getResources().getString(R.string.crowdfunding_rights_new);
        DialogUtil.showAlertDialog(ChooseGoodsActivity.this, null, getResources().getString(R.string.hint),
                dialogContent, getResources().getString(R.string.crowdfunding_flowers), getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This listener opens ChooseFlowerActivity only when the MoreVirtual
                        // preference is true; otherwise it shows a toast.
                        if (!CommonSharedPreference.getCrowdfundingMoreVirtual()){
                            ToastUtils.showToast(ChooseGoodsActivity.this,
                                    getResources().getString(R.string.crowdfunding_virtual_exists));
                        }else {
                            startActivity(new Intent(ChooseGoodsActivity.this,ChooseFlowerActivity.class));
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }, true);
    }

    @Override
    public void supporSomeBody(Gift gift) {
        if (chooseMoreGoodsDialog != null) {
            chooseMoreGoodsDialog.dismiss();
        }
        ChooseTimeForPublishCrowdfungdingActivity.startActivity(this, 2, gift);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity status is refetched on every resume, so returning from name authentication
        // updates what showVerifyDialog sees.
        chooseGoodsPresenter.getIdentify();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Puts the gift into a bundle and the type into the intent; initData reads both back under
     * these keys.
     */
    public static void startActivt(Activity activity, int type, Gift gift) {
        Intent intent = new Intent(activity, ChooseGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift", gift);
        intent.putExtras(bundle);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * Type 0 keeps the choose row and the default title.
     */
    public static void startActivt(Activity activity, Gift gift) {
        startActivt(activity, 0, gift);
    }
}
