/*
 * Shows a sectioned shop list and carries out its purchases. init sends one getNetwork request
 * tagged MALL_SHELFS_PROP, and parseJson turns the reply into four per-section lists, appends them
 * in order to mallList (the list MallAdapt draws under sticky headers keyed by shelf_type), and
 * copies the user's diamond and flower totals into MallAct's static fields. A row's purchase
 * button either opens a payment sheet and starts an external payment activity, whose result comes
 * back in onActivityResult, or confirms a spend of diamonds or flowers and posts a request whose
 * reply parseJson picks out by tag suffix. Price and gain values wait in fields between the click
 * and the reply, and totals are saved through AccountInfo after each change.
 */
package com.veldalin.pellerio.mall.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.activity.MallAct;
import com.veldalin.pellerio.mall.utils.UpdateObserver;
import com.veldalin.pellerio.model.Shop;
import com.veldalin.pellerio.model.ShopItem;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.veldalin.pellerio.view.stickylistheaders.StickyListHeadersAdapter;
import com.veldalin.pellerio.view.stickylistheaders.StickyListHeadersListView;
import com.pingplusplus.android.PaymentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_shop)
public class MaleMallFrag extends BaseFragment implements UpdateObserver.IUpdateObserver {

    /**
     * Page name passed to MobclickAgent.onPageStart and onPageEnd, so the two calls always report
     * the same page.
     */
    private static final String TAG = MaleMallFrag.class.getSimpleName();
    /**
     * Root content view, which parseJson makes visible once a shelf reply arrives with error_code
     * 0.
     */
    @ViewById LinearLayout main;
    /**
     * Shows MallAct.DIAMONDS_AMOUNT as text; it is rewritten after every change to that static
     * field.
     */
    @ViewById TextView diamonds_hold;
    /**
     * Shows MallAct.FLOWERS_AMOUNT as text, set from the same places as diamonds_hold.
     */
    @ViewById TextView flowers_hold;
    /**
     * Sticky-header list view; its adapter is set once in init.
     */
    @ViewById StickyListHeadersListView mall_list;

    /**
     * Adapter built over mallList itself, so in-place changes to mallList followed by
     * notifyDataSetChanged redraw the list.
     */
    private MallAdapt mallAdapt;
    /**
     * Rows in display order: diamond packs, then flower packs, then diamond-priced props, then
     * flower-priced props, in that order as parseJson appends them.
     */
    private List<Shop> mallList;
    /**
     * Section lists that parseJson fills before copying each one into mallList; they are not
     * cleared before the next fill.
     */
    private List<Shop> diamondsList;
    private List<Shop> flowersList;
    private List<Shop> propsDiamondList;
    private List<Shop> propsFlowerList;
    /**
     * Host activity taken in init; adapter inflation, dialogs and the analytics event calls use
     * it.
     */
    private Context context;
    /**
     * Loading dialog shown after the shelf request is sent; parseJson dismisses it on the shelf
     * reply, and so does onStop.
     */
    public Dialog loadingDialog;
    /**
     * Labels for the payment action sheet; index 1 and index 2 match the index values
     * onOtherButtonClick checks for WeChat and Alipay.
     */
    private String[] paymentOptions = new String[3];
    /**
     * User level read from CommonSharedPreference as a string and compared against "1" to "12"
     * both here and in getView.
     */
    private String level;
    /**
     * Flower-to-prop purchase cap derived from level in initData; stays 0 when level is empty or
     * outside "1" to "12".
     */
    private int totalLimits;
    /**
     * Filled from limit_info.bought_times and raised by one after each successful flower-to-prop
     * purchase; the count shown as remaining is totalLimits minus this value.
     */
    private int remainingLimits;
    /**
     * Diamond price of the diamond-spend purchase waiting for its reply; parseJson subtracts it
     * from the diamond total on success.
     */
    private int requiredDiamonds;
    /**
     * Flower price of the pending flower-to-prop purchase, subtracted on a successful PROP_FLOWER
     * reply.
     */
    private int requiredFlowers;
    /**
     * Flowers credited on a successful FLOWER reply, set in the same click as requiredDiamonds.
     */
    private int gainedFlowers;
    /**
     * Diamond pack chosen in the payment sheet; onActivityResult adds its gain_diamond when the
     * payment succeeds.
     */
    private Shop tempBuyingShop;

    /**
     * Values sent as the channel parameter for the two money payment options.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * Request code that ties startActivityForResult to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    /**
     * Suffixes added to API.MALL_GOODS to make the request tags, so parseJson can tell the three
     * diamond- and flower-spend replies apart from the money payment reply.
     */
    private static final String PROP = "prop";
    private static final String FLOWER = "floswer";
    private static final String PROP_FLOWER = "prop_flower";


    /**
     * Order matters: the string arrays and limit come first, then the lists and the adapter, and
     * only then the request, so the reply always finds mallList and mallAdapt ready.
     */
    @AfterViews
    public void init() {

        // Runs first because it reads only resources and preferences, none of the fields set
        // below.
        initData();
        context = getActivity();
        // Dialog is built from context, so this line must follow the assignment above.
        loadingDialog = DialogUtil.getLoadingDialog(context);
        mallList = new ArrayList<>();
        diamondsList = new ArrayList<>();
        propsDiamondList = new ArrayList<>();
        flowersList = new ArrayList<>();
        propsFlowerList = new ArrayList<>();
        // mallList is passed by reference, which is why parseJson can refill it without creating a
        // new adapter.
        mallAdapt = new MallAdapt(context, mallList);
        mall_list.setDivider(null);
        mall_list.setAdapter(mallAdapt);
        // The same string is both the request target and the tag parseJson matches on.
        getNetwork(API.MALL_SHELFS_PROP, API.MALL_SHELFS_PROP);
        DialogUtil.showLoadingDialog(loadingDialog);
        // Registers for notifyUpdate; onDestroy removes the registration again.
        UpdateObserver.getInstance().registorObserver(this);
    }

    /**
     * Fills the payment labels and turns the level string into totalLimits. Example: level "5"
     * matches the "4"/"5" branch, so totalLimits becomes 2; level "12" gives 8.
     */
    private void initData() {
        paymentOptions[0] = getResources().getString(R.string.payment_option);
        paymentOptions[1] = getResources().getString(R.string.wechat_pay);
        paymentOptions[2] = getResources().getString(R.string.ali_pay);
        level = CommonSharedPreference.getLevel();
        // An empty level skips every branch, so totalLimits stays at its default of 0.
        if (!TextUtils.isEmpty(level)) {
            if (level.equals("1") || level.equals("2") || level.equals("3")) {
                totalLimits = 1;
            } else if (level.equals("4") || level.equals("5")) {
                totalLimits = 2;
            } else if (level.equals("6") || level.equals("7")) {
                totalLimits = 3;
            } else if (level.equals("8")) {
                totalLimits = 4;
            } else if (level.equals("9")) {
                totalLimits = 5;
            } else if (level.equals("10")) {
                totalLimits = 6;
            } else if (level.equals("11")) {
                totalLimits = 7;
            } else if (level.equals("12")) {
                totalLimits = 8;
            }
        }
    }

    /**
     * Unregisters before super.onDestroy so UpdateObserver no longer calls notifyUpdate on this
     * fragment.
     */
    @Override
    public void onDestroy() {

        UpdateObserver.getInstance().unRegistorObserver(this);
        super.onDestroy();
    }

    /**
     * Starts the page timing that onPause ends with the same TAG.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Handles every reply in this fragment by comparing tag against the strings given when each
     * request was sent; each branch changes local totals and views without reloading the shelf.
     */
    @Override
    public void parseJson(int error_code, JSONObject json, String tag, Object obj) throws JSONException {

        if (tag.equals(API.MALL_SHELFS_PROP)) {
            // Dismissed before the error check so the loading dialog closes even when the request
            // fails.
            DialogUtil.dismissLoadingDialog(loadingDialog);
            if (error_code == 0) {
                // Emptied so a reload does not repeat rows already in the adapter's list.
                mallList.clear();
                main.setVisibility(View.VISIBLE);
                JSONObject mallObject = json.getJSONObject("data");
                if (mallObject != null) {
                    // When limit_info is absent, remainingLimits keeps its earlier value, 0 on
                    // first load.
                    if (mallObject.has("limit_info")) {
                        JSONObject infoObject = mallObject.optJSONObject("limit_info");
                        remainingLimits = infoObject.optInt("bought_times");
                    }
                }
                // Each of the four arrays below is optional; a missing key leaves its section out
                // of mallList.
                JSONObject jsonObject = mallObject.optJSONObject("shelf_prop");
                if (jsonObject != null) {
                    if (jsonObject.has("money_to_diamond")) {
                        // Every array element becomes one Shop, which carries the shelf_type the
                        // adapter switches on.
                        JSONArray diamondArray = jsonObject.optJSONArray("money_to_diamond");
                        int diamond_length = diamondArray.length();
                        for (int i = 0; i < diamond_length; i++) {
                            JSONObject shopObject = diamondArray.optJSONObject(i);
                            Shop shop = new Shop(shopObject);
                            diamondsList.add(shop);
                        }
                        // Appended after the loop, so the whole section stays together in
                        // mallList; the headers need this because getHeaderId groups rows by
                        // shelf_type.
                        mallList.addAll(diamondsList);
                    }

                    if (jsonObject.has("diamond_to_flower")) {
                        JSONArray flowerArray = jsonObject.optJSONArray("diamond_to_flower");
                        int flower_length = flowerArray.length();
                        for (int i = 0; i < flower_length; i++) {
                            JSONObject shopObject = flowerArray.optJSONObject(i);
                            Shop shop = new Shop(shopObject);
                            flowersList.add(shop);
                        }
                        mallList.addAll(flowersList);
                    }

                    if (jsonObject.has("diamond_to_prop")) {
                        JSONArray propsDiamondArray = jsonObject.optJSONArray("diamond_to_prop");
                        int props_diamond_length = propsDiamondArray.length();
                        for (int i = 0; i < props_diamond_length; i++) {
                            JSONObject shopObject = propsDiamondArray.optJSONObject(i);
                            Shop shop = new Shop(shopObject);
                            propsDiamondList.add(shop);
                        }
                        mallList.addAll(propsDiamondList);
                    }

                    if (jsonObject.has("flower_to_prop")) {
                        JSONArray propsFlowerArray = jsonObject.optJSONArray("flower_to_prop");
                        int props_flower_length = propsFlowerArray.length();
                        for (int i = 0; i < props_flower_length; i++) {
                            JSONObject shopObject = propsFlowerArray.optJSONObject(i);
                            Shop shop = new Shop(shopObject);
                            propsFlowerList.add(shop);
                        }
                        mallList.addAll(propsFlowerList);
                    }
                }

                // Called once after all four sections are added, not once per section.
                mallAdapt.notifyDataSetChanged();

                if (mallObject != null) {
                    if (mallObject.has("user")) {
                        JSONObject userObject = mallObject.optJSONObject("user");
                        // Stored in MallAct's static fields, which the purchase branches,
                        // onActivityResult and notifyUpdate all read.
                        MallAct.DIAMONDS_AMOUNT = userObject.optInt("diamond");
                        MallAct.FLOWERS_AMOUNT = userObject.optInt("flowers");
                        diamonds_hold.setText(MallAct.DIAMONDS_AMOUNT + "");
                        // Each total is shown and also saved as a string through AccountInfo.
                        AccountInfo.saveLastLoginDiamond(getActivity(), MallAct.DIAMONDS_AMOUNT + "");
                        flowers_hold.setText(MallAct.FLOWERS_AMOUNT + "");
                        AccountInfo.saveLastLoginFlowers(getActivity(), MallAct.FLOWERS_AMOUNT + "");
                    }
                }
            }
        } else if (tag.equals(API.MALL_GOODS)) {
            if (error_code == 0) {
                // Remains null if data is missing or reading it throws; the charge extra is then
                // null.
                String orderInfo = null;
                try {
                    if (json.has("data")) {
                        JSONObject dataObject = json.optJSONObject("data");
                        orderInfo = dataObject.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // setComponent replaces the class set by setClass, so the activity started is
                // packageName + ".wxapi.WXPayEntryActivity", with the order JSON in the charge
                // extra.
                Intent intent = new Intent();
                intent.setClass(getActivity(), PaymentActivity.class);
                String packageName = getActivity().getPackageName();
                ComponentName componentName = new ComponentName(packageName,
                        packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderInfo);
                // The result returns to onActivityResult under REQUEST_CODE_PAYMENT.
                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
            } else {
                // No activity is started when the order request fails, so tempBuyingShop is left
                // unused.
                Toast.makeText(getActivity(), getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }
        } else if (tag.equals(API.MALL_GOODS + PROP)) {//购买道具
            // Hides the progress bar that the confirm click showed.
            showProgressBar(false);
            if (error_code == 0) {
                // Total is adjusted locally instead of reloaded. Example: 100 diamonds and a prop
                // priced 20 leave 80 on screen and in saved data.
                MallAct.DIAMONDS_AMOUNT = MallAct.DIAMONDS_AMOUNT - requiredDiamonds;
                diamonds_hold.setText(MallAct.DIAMONDS_AMOUNT + "");
                AccountInfo.saveLastLoginDiamond(getActivity(), MallAct.DIAMONDS_AMOUNT + "");
                Toast.makeText(getActivity(), getResources().getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
                MobclickAgent.onEvent(context, "purchase_props");
            } else if (error_code == 434) {//钻石不足
                showBottomToast(getResources().getString(R.string.diamonds_not_enough));
            } else if (error_code == -1) {
                showBottomToast(getResources().getString(R.string.server_connection_failed));
            } else {
                showBottomToast(getResources().getString(R.string.purchase_failed));
            }
        } else if (tag.equals(API.MALL_GOODS + FLOWER)) {//购买鲜花
            showProgressBar(false);
            if (error_code == 0) {
                // Both totals change. Example: 100 diamonds and 10 flowers, buying 50 flowers for
                // 20 diamonds, end at 80 diamonds and 60 flowers.
                MallAct.DIAMONDS_AMOUNT = MallAct.DIAMONDS_AMOUNT - requiredDiamonds;
                diamonds_hold.setText(MallAct.DIAMONDS_AMOUNT + "");
                AccountInfo.saveLastLoginDiamond(getActivity(), MallAct.DIAMONDS_AMOUNT + "");
                MallAct.FLOWERS_AMOUNT = MallAct.FLOWERS_AMOUNT + gainedFlowers;
                flowers_hold.setText(MallAct.FLOWERS_AMOUNT + "");
                AccountInfo.saveLastLoginFlowers(getActivity(), MallAct.FLOWERS_AMOUNT + "");
                Toast.makeText(getActivity(), getResources().getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
            } else if (error_code == 434) {//钻石不足
                showBottomToast(getResources().getString(R.string.diamonds_not_enough));
            } else if (error_code == -1) {
                showBottomToast(getResources().getString(R.string.server_connection_failed));
            } else {
                showBottomToast(getResources().getString(R.string.purchase_failed));
            }
        } else if (tag.equals(API.MALL_GOODS + PROP_FLOWER)) {//鲜花购买道具
            showProgressBar(false);
            if (error_code == 0) {
                // Only flowers change here; diamonds stay as they were.
                MallAct.FLOWERS_AMOUNT = MallAct.FLOWERS_AMOUNT - requiredFlowers;
                flowers_hold.setText(MallAct.FLOWERS_AMOUNT + "");
                AccountInfo.saveLastLoginFlowers(getActivity(), MallAct.FLOWERS_AMOUNT + "");
                // Raising the bought count and notifying the adapter redraws the limit text and
                // the button state. Example: totalLimits 2 and remainingLimits 1 becomes 2 minus
                // 2, which is 0, so the button turns disabled and grey.
                remainingLimits++;
                mallAdapt.notifyDataSetChanged();
                Toast.makeText(getActivity(), getResources().getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
            } else if (error_code == 427) {//鲜花不足
                showBottomToast(getResources().getString(R.string.flowers_not_enough));
            } else if (error_code == -1) {
                showBottomToast(getResources().getString(R.string.server_connection_failed));
            } else {
                showBottomToast(getResources().getString(R.string.purchase_failed));
            }
        }
    }

    /**
     * Reads the payment outcome from the pay_result extra; only RESULT_OK with
     * REQUEST_CODE_PAYMENT is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    // 支付成功后续工作
                    MallAct.DIAMONDS_AMOUNT = MallAct.DIAMONDS_AMOUNT + tempBuyingShop.gain_diamond;
                    diamonds_hold.setText(MallAct.DIAMONDS_AMOUNT + "");
                    AccountInfo.saveLastLoginDiamond(getActivity(), MallAct.DIAMONDS_AMOUNT + "");
                    Toast.makeText(getActivity(), getResources().getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
                    MobclickAgent.onEvent(context, "purchase_diamonds");
                } else if (result.equals("fail")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                } else if (result.equals("invalid")) {
                    // For invalid results only wx_app_not_installed shows a message; other
                    // error_msg values pass without notice.
                    String errorMsg = data.getExtras().getString("error_msg");
                    if (errorMsg.equals("wx_app_not_installed")) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.wechat_uninstall), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * UpdateObserver callback; it only repaints both counters from MallAct's static fields, since
     * the totals are already changed wherever the update started.
     */
    @Override
    public void notifyUpdate() {

        diamonds_hold.setText(MallAct.DIAMONDS_AMOUNT + "");
        flowers_hold.setText(MallAct.FLOWERS_AMOUNT + "");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the loading dialog when the fragment stops, in case the shelf reply has not
        // arrived yet.
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }

    // Adapt-----------------------------------------------------
    class MallAdapt extends BaseAdapter implements StickyListHeadersAdapter {

        /**
         * Inflater made once from the fragment's context and reused for rows and headers.
         */
        private LayoutInflater inflater;
        /**
         * The fragment's mallList itself, so size and contents follow parseJson's changes.
         */
        private List<Shop> shopList;

        /**
         * Keeps the list reference instead of a copy; callers must call notifyDataSetChanged after
         * changing it.
         */
        public MallAdapt(Context context, List<Shop> shopList) {

            this.shopList = shopList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return shopList.size();
        }

        @Override
        public Object getItem(int position) {
            return shopList.get(position);
        }

        /**
         * Row position is used as the id, as the list holds no other stable key.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views through ViewHolder, so each shelf_type case sets the shared
         * widgets (drawables, icon visibility, enabled state, price color) again and a row does
         * not keep state left by a different section.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A new view is inflated and its children found only when none is recycled; the holder
            // is kept in the view's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_mall, viewGroup, false);
                holder.list_item = (RelativeLayout) view.findViewById(R.id.list_item);
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.extra_diamond = (TextView) view.findViewById(R.id.extra_diamond);
                holder.price = (TextView) view.findViewById(R.id.price);
                holder.pink_diamond = (ImageView) view.findViewById(R.id.pink_diamond);
                holder.pink_flower = (ImageView) view.findViewById(R.id.pink_flower);
                holder.grey_flower = (ImageView) view.findViewById(R.id.grey_flower);
                holder.purchase = (LinearLayout) view.findViewById(R.id.purchase);
                holder.purchase_limit = (TextView) view.findViewById(R.id.purchase_limit);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // item is final so the click listeners below can read its name and template_id later.
            final ShopItem item = shopList.get(position).item;

            // Loads the remote icon when a URL is present, otherwise falls back to the bundled
            // icon.
            if (!TextUtils.isEmpty(item.icon)) {
                iconfromNetwork(holder.icon, item.icon);
            } else {
                holder.icon.setImageResource(R.mipmap.icon);
            }

            // Chooses the row layout; shelf_type values without a case leave the recycled view as
            // it was.
            int shelf_type = shopList.get(position).shelf_type;

            switch (shelf_type) {
                case 3001://购买钻石
                    // Name shows the number of diamonds gained, not an item name.
                    holder.name.setText("" + shopList.get(position).gain_diamond);
                    holder.extra_diamond.setText("");
                    // Clears any limit icon left on a recycled row from the 3002 case.
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Price is price_money with a ¥ prefix, unlike the diamond or flower prices of
                    // the other sections.
                    holder.price.setText("¥" + shopList.get(position).price_money);
                    holder.purchase_limit.setText("");
                    holder.pink_diamond.setVisibility(View.GONE);
                    holder.pink_flower.setVisibility(View.GONE);
                    holder.grey_flower.setVisibility(View.GONE);
                    holder.purchase.setEnabled(true);
                    holder.price.setTextColor(getResources().getColor(R.color.pink));
                    // Pays with real money: the sheet offers the payment channels, and a choice
                    // posts an order request tagged API.MALL_GOODS.
                    holder.purchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonActionSheet.showActionSheet(getActivity(), paymentOptions, new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                                    // API.MALL_GOODS serves as a format string that gets
                                    // template_id; the same pattern builds the URL in every
                                    // purchase listener.
                                    String af = API.MALL_GOODS;
                                    String url = String.format(af, item.template_id);
                                    Map<String, List<String>> params = new HashMap<String, List<String>>();
                                    // Stored before the index check, so it records the last sheet
                                    // choice even if no request follows.
                                    tempBuyingShop = shopList.get(position);

                                    // Index 1 selects WeChat and 2 selects Alipay; any other index
                                    // sends nothing.
                                    if (index == 1) {
                                        params.put("channel", Global.newArray(CHANNEL_WECHAT));
                                        postNetwork(url, params, API.MALL_GOODS);
                                    } else if (index == 2) {
                                        params.put("channel", Global.newArray(CHANNEL_ALIPAY));
                                        postNetwork(url, params, API.MALL_GOODS);
                                    }
                                }
                            });

                        }
                    });
                    break;

                case 3002://道具
                    // The name, the limit icon and the detail popup are set only when the item has
                    // a name.
                    if (!TextUtils.isEmpty(item.name)) {
                        holder.name.setText(item.name);
                        // Limit icon drawn right of the name with 5 dp padding.
                        holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_limit), null);
                        holder.name.setCompoundDrawablePadding(Helper.dpToPx(5));
                        final ViewHolder itemHolder = holder;
                        // Tapping the row, not the purchase button, opens the description popup.
                        holder.list_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                                View view = null;
                                PopupWindow pop = null;
                                String template_id = item.template_id;
                                // Only template ids "300201" and "300202" have a popup layout;
                                // other or empty ids leave view null, so nothing is shown.
                                if (!TextUtils.isEmpty(template_id)) {
                                    if (template_id.equals("300201")) {
                                        view = layoutInflater.inflate(R.layout.popup_props_seeds, null);
                                    } else if (template_id.equals("300202")) {
                                        view = layoutInflater.inflate(R.layout.popup_props_card, null);

                                    }
                                }
                                if (view != null) {
                                    // Focusable popup, 240 by 80 dp, centered on the tapped row.
                                    pop = new PopupWindow(view, Helper.dpToPx(240), Helper.dpToPx(80), true);
                                    pop.setContentView(view);
                                    pop.setOutsideTouchable(true);
                                    pop.setFocusable(true);
                                    pop.setBackgroundDrawable(new BitmapDrawable());
                                    pop.showAtLocation(itemHolder.list_item, Gravity.CENTER, 0, 0);
                                    final PopupWindow finalPop = pop;
                                    // Touches outside the popup close it and are consumed; all
                                    // other touches go through.
                                    pop.setTouchInterceptor(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                                finalPop.dismiss();
                                                return true;
                                            }
                                            return false;
                                        }
                                    });
                                }

                            }
                        });
                    }
                    holder.extra_diamond.setText("");
                    holder.pink_diamond.setVisibility(View.VISIBLE);
                    holder.pink_flower.setVisibility(View.GONE);
                    holder.grey_flower.setVisibility(View.GONE);
                    // Price is shown in diamonds with the pink diamond icon.
                    holder.price.setText("" + shopList.get(position).price_diamond);
                    holder.purchase_limit.setText("");
                    holder.purchase.setEnabled(true);
                    holder.price.setTextColor(getResources().getColor(R.color.pink));
                    // Opens a confirm dialog; only its first listener sends the purchase, and the
                    // other two do nothing.
                    holder.purchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = new StringBuilder();
                            // Message combines the confirm hint, the diamond price, the unit
                            // strings and the item name.
                            builder.append(getResources().getString(R.string.hint_purchase_confirm))
                                    .append(shopList.get(position).price_diamond)
                                    .append(getResources().getString(R.string.hint_diamond_purchase))
                                    .append(getResources().getString(R.string.hint_props_unit))
                                    .append(item.name);
                            DialogUtil.showAlertDialog(context, null,
                                    getResources().getString(R.string.hint), builder.toString(),
                                    getResources().getString(R.string.cancel),
                                    getResources().getString(R.string.confirm_purchase),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface,
                                                            int arg1) {

                                            dialogInterface.dismiss();
                                            Map<String, List<String>> params = new HashMap<>();
                                            // No money payment here, so the channel parameter
                                            // carries a fixed value.
                                            params.put("channel", Global.newArray("useless"));
                                            String af = API.MALL_GOODS;
                                            String url = String.format(af, item.template_id);
                                            // The tag gets the PROP suffix so the reply reaches
                                            // the prop branch of parseJson.
                                            postNetwork(url, params, API.MALL_GOODS + PROP, shopList);
                                            showProgressBar(true, getResources().getString(R.string.processing));

                                            // Price kept for the reply, where parseJson subtracts
                                            // it from the diamond total on success.
                                            requiredDiamonds = shopList.get(position).price_diamond;
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    },
                                    new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    }, true);
                        }
                    });
                    break;

                case 3003://购买鲜花
                    // Name shows the number of flowers gained.
                    holder.name.setText(shopList.get(position).gain_flower + "");
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.extra_diamond.setText("");
                    holder.pink_diamond.setVisibility(View.VISIBLE);
                    holder.pink_flower.setVisibility(View.GONE);
                    holder.grey_flower.setVisibility(View.GONE);
                    holder.price.setText(shopList.get(position).price_diamond + "");
                    holder.purchase_limit.setText("");
                    holder.purchase.setEnabled(true);
                    holder.price.setTextColor(getResources().getColor(R.color.pink));
                    holder.purchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = new StringBuilder();
                            // Message states both the diamond price and the flowers gained.
                            builder.append(getResources().getString(R.string.hint_purchase_confirm))
                                    .append(shopList.get(position).price_diamond)
                                    .append(getResources().getString(R.string.hint_diamond_purchase))
                                    .append(shopList.get(position).gain_flower)
                                    .append(getResources().getString(R.string.flower_unit));
                            DialogUtil.showAlertDialog(context, null,
                                    getResources().getString(R.string.hint), builder.toString(),
                                    getResources().getString(R.string.cancel),
                                    getResources().getString(R.string.confirm_purchase),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface,
                                                            int arg1) {

                                            dialogInterface.dismiss();
                                            Map<String, List<String>> params = new HashMap<>();
                                            params.put("channel", Global.newArray("useless"));
                                            String af = API.MALL_GOODS;
                                            String url = String.format(af, item.template_id);
                                            // The FLOWER-suffixed tag routes the reply to the
                                            // branch that moves both totals.
                                            postNetwork(url, params, API.MALL_GOODS + FLOWER, shopList);
                                            showProgressBar(true, getResources().getString(R.string.processing));
                                            // Both values are stored so the reply can take
                                            // diamonds and add flowers.
                                            requiredDiamonds = shopList.get(position).price_diamond;
                                            gainedFlowers = shopList.get(position).gain_flower;
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    },
                                    new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    }, true);
                        }
                    });
                    break;

                case 3004://鲜花换道具
                    // Diamond icon hidden; the flower icons below take its place depending on
                    // whether purchases remain.
                    holder.pink_diamond.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.name)) {
                        holder.name.setText(item.name);
                    }
                    holder.extra_diamond.setText("");
                    // Builds the limit text from level and the remaining count. Example: level "4"
                    // gives totalLimits 2, and with remainingLimits 1 the row shows limit 2 and 1
                    // remaining.
                    if (!TextUtils.isEmpty(level)) {
                        if (level.equals("1") || level.equals("2") || level.equals("3")) {
                            holder.purchase_limit.setText(getResources().getText(R.string.limited_purchase) + "1"
                                    + getResources().getText(R.string.limited_purchase_unit)
                                    + getResources().getText(R.string.limited_remaining)
                                    + (totalLimits - remainingLimits)
                                    + getResources().getText(R.string.limited_purchase_unit));
                        } else if (level.equals("4") || level.equals("5")) {
                            holder.purchase_limit.setText(getResources().getText(R.string.limited_purchase) + "2"
                                    + getResources().getText(R.string.limited_purchase_unit)
                                    + getResources().getText(R.string.limited_remaining)
                                    + (totalLimits - remainingLimits)
                                    + getResources().getText(R.string.limited_purchase_unit));
                        } else if (level.equals("6") || level.equals("7")) {
                            holder.purchase_limit.setText(getResources().getText(R.string.limited_purchase) + "3"
                                    + getResources().getText(R.string.limited_purchase_unit)
                                    + getResources().getText(R.string.limited_remaining)
                                    + (totalLimits - remainingLimits)
                                    + getResources().getText(R.string.limited_purchase_unit));
                        } else if (level.equals("8")) {
                            holder.purchase_limit.setText(getResources().getText(R.string.limited_purchase) + "4"
                                    + getResources().getText(R.string.limited_purchase_unit)
                                    + getResources().getText(R.string.limited_remaining)
                                    + (totalLimits - remainingLimits)
                                    + getResources().getText(R.string.limited_purchase_unit));
                        } else if (level.equals("9")) {
                            holder.purchase_limit.setText(getResources().getText(R.string.limited_purchase) + "5"
                                    + getResources().getText(R.string.limited_purchase_unit)
                                    + getResources().getText(R.string.limited_remaining)
                                    + (totalLimits - remainingLimits)
                                    + getResources().getText(R.string.limited_purchase_unit));
                        } else if (level.equals("10")) {
                            holder.purchase_limit.setText(getResources().getText(R.string.limited_purchase) + "6"
                                    + getResources().getText(R.string.limited_purchase_unit)
                                    + getResources().getText(R.string.limited_remaining)
                                    + (totalLimits - remainingLimits)
                                    + getResources().getText(R.string.limited_purchase_unit));
                        } else if (level.equals("11")) {
                            holder.purchase_limit.setText(getResources().getText(R.string.limited_purchase) + "7"
                                    + getResources().getText(R.string.limited_purchase_unit)
                                    + getResources().getText(R.string.limited_remaining)
                                    + (totalLimits - remainingLimits)
                                    + getResources().getText(R.string.limited_purchase_unit));
                        } else if (level.equals("12")) {
                            holder.purchase_limit.setText(getResources().getText(R.string.limited_purchase) + "8"
                                    + getResources().getText(R.string.limited_purchase_unit)
                                    + getResources().getText(R.string.limited_remaining)
                                    + (totalLimits - remainingLimits)
                                    + getResources().getText(R.string.limited_purchase_unit));
                        } else {
                            // Levels outside "1" to "12" show no limit text.
                            holder.purchase_limit.setText("");
                        }
                    }

                    if (totalLimits - remainingLimits == 0) {//表示可购买数量为0
                        // Purchase disabled, grey flower icon and gray price when the remaining
                        // count is exactly 0.
                        holder.purchase.setEnabled(false);
                        holder.pink_flower.setVisibility(View.GONE);
                        holder.grey_flower.setVisibility(View.VISIBLE);
                        holder.price.setTextColor(getResources().getColor(R.color.light_gray));
                    } else {
                        // Otherwise purchase enabled with pink flower and price.
                        holder.purchase.setEnabled(true);
                        holder.pink_flower.setVisibility(View.VISIBLE);
                        holder.grey_flower.setVisibility(View.GONE);
                        holder.price.setTextColor(getResources().getColor(R.color.pink));
                    }

                    // Price is shown in flowers.
                    holder.price.setText(shopList.get(position).price_flower + "");
                    holder.purchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(getResources().getString(R.string.hint_purchase_confirm))
                                    .append(shopList.get(position).price_flower)
                                    .append(getResources().getString(R.string.hint_flower_purchase))
                                    .append(getResources().getString(R.string.hint_props_unit))
                                    .append(item.name);
                            DialogUtil.showAlertDialog(context, null,
                                    getResources().getString(R.string.hint), builder.toString(),
                                    getResources().getString(R.string.cancel),
                                    getResources().getString(R.string.confirm_purchase),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface,
                                                            int arg1) {

                                            dialogInterface.dismiss();
                                            Map<String, List<String>> params = new HashMap<>();
                                            params.put("channel", Global.newArray("useless"));
                                            String af = API.MALL_GOODS;
                                            String url = String.format(af, item.template_id);
                                            // The PROP_FLOWER tag routes the reply to the branch
                                            // that subtracts flowers and raises remainingLimits.
                                            postNetwork(url, params, API.MALL_GOODS + PROP_FLOWER, shopList);
                                            showProgressBar(true, getResources().getString(R.string.processing));
                                            // Flower price kept for the reply handler.
                                            requiredFlowers = shopList.get(position).price_flower;
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    },
                                    new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    }, true);
                        }
                    });
                    break;
            }

            return view;
        }

        /**
         * Builds the header for the section of the row at position; headers are recycled like
         * rows, so each case sets its text again.
         */
        @Override
        public View getHeaderView(final int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = inflater.inflate(R.layout.item_mall_header, parent, false);
                holder.header_name = (TextView) convertView.findViewById(R.id.header_name);
                holder.purchase = (TextView) convertView.findViewById(R.id.purchase);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            // The header type comes from the row's shelf_type, the same value getHeaderId returns.
            int shelf_type = shopList.get(position).shelf_type;

            switch (shelf_type) {
                case 3001:
                    // Money and flower-pack headers show a purchase label with no click action.
                    holder.header_name.setText(context.getResources().getString(R.string.diamond_gift_set));
                    holder.header_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.purchase.setText(context.getResources().getString(R.string.purchase));
                    holder.purchase.setTextColor(context.getResources().getColor(R.color.charcoal_grey));
                    holder.purchase.setOnClickListener(null);
                    break;

                case 3002:
                    holder.header_name.setText(context.getResources().getString(R.string.props));
                    holder.header_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Prop sections show no purchase label.
                    holder.purchase.setText("");
                    break;

                case 3003:
                    holder.header_name.setText(context.getResources().getString(R.string.flower_gift_set));
                    holder.header_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.purchase.setText(context.getResources().getString(R.string.purchase));
                    holder.purchase.setTextColor(context.getResources().getColor(R.color.charcoal_grey));
                    holder.purchase.setOnClickListener(null);
                    break;

                case 3004:
                    holder.header_name.setText(context.getResources().getString(R.string.props_flower));
                    // Question-mark icon right of the title with 10 dp padding shows that the
                    // header can be tapped.
                    holder.header_name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.question_mark), null);
                    holder.header_name.setCompoundDrawablePadding(Helper.dpToPx(10));
                    final HeaderViewHolder headerHolder = holder;
                    // Tapping the title opens an info popup next to it.
                    holder.header_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                            View view = null;
                            PopupWindow pop = null;
                            view = layoutInflater.inflate(R.layout.popup_props, null);
                            if (view != null) {
                                // Popup 240 by 128 dp, focusable and closed on outside touches.
                                pop = new PopupWindow(view, Helper.dpToPx(240), Helper.dpToPx(128), true);
                                pop.setContentView(view);
                                pop.setOutsideTouchable(true);
                                pop.setFocusable(true);
                                pop.setBackgroundDrawable(new BitmapDrawable());
                                int location[] = new int[2];
                                headerHolder.header_name.getLocationOnScreen(location);
                                // Placed just right of the title's top edge. Example: title at
                                // screen x 40, y 300, width 200 puts the popup's corner at (240,
                                // 300).
                                pop.showAtLocation(headerHolder.header_name, Gravity.NO_GRAVITY, location[0] + headerHolder.header_name.getWidth(), location[1]);
                                final PopupWindow finalPop = pop;
                                pop.setTouchInterceptor(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                            finalPop.dismiss();
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            }
                        }
                    });
                    holder.purchase.setText("");
                    break;
            }

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Using shelf_type as the header id puts every row of one section under one shared
            // header, given that parseJson adds sections as contiguous blocks.
            return shopList.get(position).shelf_type;

        }

        /**
         * Cached child views of an item_mall row, stored in the row's tag.
         */
        class ViewHolder {
            RelativeLayout list_item;
            LinearLayout purchase;
            ImageView icon;
            TextView name;
            TextView price;
            TextView extra_diamond;
            TextView purchase_limit;
            ImageView pink_diamond;
            ImageView pink_flower;
            ImageView grey_flower;
        }

        /**
         * Cached child views of an item_mall_header view, stored in the header's tag.
         */
        class HeaderViewHolder {
            TextView header_name;
            TextView purchase;
        }
    }
}
