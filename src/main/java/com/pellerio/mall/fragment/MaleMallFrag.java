/*
 * Shows shop items grouped under sticky headers by shelf type and handles two purchases: diamonds
 * bought with money through a payment activity, and flowers bought with diamonds.
 * MaleMallPresenter loads the shop data into setData. A row's click handler picks the item and
 * stores it in tempBuyingShop, requiredDiamonds and gainedFlowers. buy starts payment and
 * onActivityResult credits diamonds; buyFlower applies the stored cost and gain. Both update the
 * counts shown in diamonds_hold and flowers_hold and stored in CommonSharedPreference, so those
 * views always hold integer text.
 */
package com.pellerio.mall.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.veldalin.pellerio.R;
import com.pellerio.mall.model.MaleMall;
import com.pellerio.mall.model.Shop;
import com.pellerio.mall.model.ShopItem;
import com.pellerio.mall.presenter.MaleMallPresenter;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.dialog.DialogUtil;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.PublicTrendDialog;
import com.pellerio.view.stickylistheaders.StickyListHeadersAdapter;
import com.pellerio.view.stickylistheaders.StickyListHeadersListView;
import com.pingplusplus.android.PaymentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MaleMallFrag extends Fragment {

    /**
     * Channel identifiers passed to MaleMallPresenter.buy. "wx" goes with payment option 0 and
     * "alipay" with option 1.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private static final String FLOWER = "floswer";
    private static final String PROP = "prop";
    private static final String PROP_FLOWER = "prop_flower";
    /**
     * Matched in onActivityResult to recognise the return from the payment activity started by
     * buy.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private Context context;
    private List<Shop> mallList;
    private MallAdapt mallAdapt;
    /**
     * Labels for the payment choice dialog, in the order WeChat then Alipay. The index the dialog
     * reports maps to a channel by this same order.
     */
    private String[] paymentOptions;
    private PublicTrendDialog mPublicTrendDialog;
    /**
     * Row whose payment option was picked last. It is set before the purchase request, and
     * onActivityResult reads its gain_diamond after a successful payment.
     */
    private Shop tempBuyingShop;
    /**
     * Diamond cost and flower gain of the flower item last confirmed; buyFlower subtracts and adds
     * these.
     */
    private int requiredDiamonds;
    private int gainedFlowers;

    @BindView(R.id.mall_list)
    StickyListHeadersListView mall_list;

    @BindView(R.id.diamonds_hold)
    TextView diamonds_hold;
    @BindView(R.id.flowers_hold)
    TextView flowers_hold;

    @BindView(R.id.main)
    LinearLayout main;
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    View mView;
    MaleMallPresenter mMaleMallPresenter;
    /**
     * Only the array size is set here. Its labels come from resources and are filled in
     * onCreateView through initData.
     */
    public MaleMallFrag() {
        paymentOptions = new String[2];
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers getActivity(), falling back to the argument, for the context used by the
        // adapter, dialogs, popups and toasts.
        if (getActivity() == null) {
            this.context = activity;
        } else {
            this.context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // With a null parent, the container's layout params are not applied to the inflated
            // root.
            mView = inflater.inflate(R.layout.fragment_shop, null);
        }
        // Binding fills mall_list, diamonds_hold, flowers_hold and main, which the lines below and
        // setData use.
        ButterKnife.bind(this, mView);
        initData();
        // A new empty list and adapter are made on every call. setData later fills this same list
        // object that the adapter holds and then notifies the adapter.
        mallList = new ArrayList<>();
        mallAdapt = new MallAdapt(context, mallList);
        mall_list.setDivider(null);

        mall_list.setAdapter(mallAdapt);
        // The presenter is created after the list and adapter exist, because setData fills them.
        mMaleMallPresenter = new MaleMallPresenter(this);
        mMaleMallPresenter.initData();
        return mView;
    }

    /**
     * getResources needs the fragment attached, so this runs from onCreateView rather than the
     * constructor.
     */
    public void initData() {
        paymentOptions[0] = getResources().getString(R.string.wechat_pay);
        paymentOptions[1] = getResources().getString(R.string.ali_pay);
    }

    /**
     * Adapter over the shared mallList. Rows are drawn by shelf_type, and getHeaderId puts
     * consecutive rows with the same shelf_type under one sticky header.
     */
    class MallAdapt extends BaseAdapter implements StickyListHeadersAdapter {
        private List<Shop> shopList;
        private LayoutInflater inflater;

        public MallAdapt(Context context, List<Shop> list) {
            shopList = list;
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are looked up once per inflated row and cached in the row's tag;
            // recycled rows reuse them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_mall, parent, false);
                // The ids for list_item and icon come from the com.veldalin.pay R class, while the
                // others come from the app's own R.
                holder.list_item = (RelativeLayout) convertView.findViewById(com.veldalin.pay.R.id.list_item);
                holder.icon = (ImageView) convertView.findViewById(com.veldalin.pay.R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.extra_diamond = (TextView) convertView.findViewById(R.id.extra_diamond);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.pink_diamond = (ImageView) convertView.findViewById(R.id.pink_diamond);
                holder.pink_flower = (ImageView) convertView.findViewById(R.id.pink_flower);
                holder.grey_flower = (ImageView) convertView.findViewById(R.id.grey_flower);
                holder.purchase = (LinearLayout) convertView.findViewById(R.id.purchase);
                holder.purchase_limit = (TextView) convertView.findViewById(R.id.purchase_limit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ShopItem item = shopList.get(position).item;
            // Both branches set the image, so a recycled row does not keep the previous row's
            // icon.
            if (!(TextUtils.isEmpty(item.icon))) {
                GlideUtils.getInstance().setImg(MaleMallFrag.this, item.icon, holder.icon);
            } else {
                holder.icon.setImageResource(R.mipmap.icon);
            }
            int shelf_type = shopList.get(position).shelf_type;
            switch (shelf_type) {
                // A 3001 row sells diamonds for money. Its name shows gain_diamond, its price
                // shows price_money after a yuan sign, and all three small icons are hidden.
                case 3001:
                    holder.name.setText("" + shopList.get(position).gain_diamond);
                    holder.extra_diamond.setText("");
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.price.setText("¥" + shopList.get(position).price_money);
                    holder.purchase_limit.setText("");
                    holder.pink_diamond.setVisibility(View.GONE);
                    holder.pink_flower.setVisibility(View.GONE);
                    holder.grey_flower.setVisibility(View.GONE);
                    holder.purchase.setEnabled(true);
                    // The listeners are replaced on every bind and capture position and item as
                    // finals, so a click always acts on the row now shown.
                    holder.purchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPublicTrendDialog = new PublicTrendDialog(context, paymentOptions, new PublicTrendDialog.ClickCallBack() {
                                @Override
                                public void clickPosition(int which) {
                                    // This is stored before the request so onActivityResult knows
                                    // how many diamonds to credit when payment succeeds.
                                    tempBuyingShop = shopList.get(position);
                                    // The index follows paymentOptions: 0 is the WeChat label and
                                    // 1 the Alipay label; any other index sends nothing.
                                    if (which == 0) {
                                        mMaleMallPresenter.buy(item.template_id, CHANNEL_WECHAT);
                                    } else if (which == 1) {
                                        mMaleMallPresenter.buy(item.template_id, CHANNEL_ALIPAY);
                                    }
                                }
                            });
                            mPublicTrendDialog.show();
                        }
                    });

                    // Tapping the row opens a centred popup of 240 by 80 dp with fixed text about
                    // diamonds.
                    holder.list_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LayoutInflater inflater = LayoutInflater.from(context);
                            View popView = inflater.inflate(R.layout.popup_treasure, null);
                            TextView explain = (TextView) popView.findViewById(R.id.popup_content);
                            explain.setText("钻石可以支持礼物众筹，购买赠送礼物，和喜欢的人增进联系");
                            if (popView != null) {
                                final PopupWindow pop = new PopupWindow(popView, Helper.dpToPx(240),
                                        Helper.dpToPx(80), true);
                                pop.setContentView(popView);
                                pop.setOutsideTouchable(true);
                                pop.setFocusable(true);
                                // Outside touches plus a background let the window receive
                                // ACTION_OUTSIDE, which the interceptor below turns into a
                                // dismiss.
                                pop.setBackgroundDrawable(new BitmapDrawable());
                                pop.showAtLocation(mall_list, Gravity.CENTER, 0, 0);
                                pop.setTouchInterceptor(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                            pop.dismiss();
                                            return true;
                                        }
                                        return false;
                                    }

                                });
                            }
                        }
                    });

                    break;
                // A 3003 row sells flowers for diamonds. Its name shows gain_flower, and
                // price_diamond appears next to the visible pink diamond icon.
                case 3003:
                    holder.name.setText("" + shopList.get(position).gain_flower);
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.extra_diamond.setText("");
                    holder.pink_diamond.setVisibility(View.VISIBLE);
                    holder.pink_flower.setVisibility(View.GONE);
                    holder.grey_flower.setVisibility(View.GONE);
                    holder.price.setText("" + shopList.get(position).price_diamond);
                    holder.purchase_limit.setText("");
                    holder.purchase.setEnabled(true);
                    holder.purchase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirmation text joins resource strings and the row's numbers.
                            // For example, price_diamond 10 and gain_flower 5 give
                            // hint_purchase_confirm, 10, hint_diamond_purchase, 5 and flower_unit
                            // in that order.
                            String dialogContent = getResources().getString(R.string.hint_purchase_confirm) + shopList.get(position).price_diamond
                                    + getResources().getString(R.string.hint_diamond_purchase) + shopList.get(position).gain_flower + getResources().getString(R.string.flower_unit);
                            // Only the first DialogInterface listener acts; the second listener
                            // and the cancel listener are empty.
                            DialogUtil.showAlertDialog(context, null,
                                    getResources().getString(R.string.hint),dialogContent,getResources().getString(R.string.cancel),getResources().getString(R.string.confirm_purchase)
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The cost and gain are stored right after this call,
                                            // and buyFlower reads them to adjust the shown counts.
                                            mMaleMallPresenter.buyFlower(item.template_id, "useless");
                                            requiredDiamonds = shopList.get(position).price_diamond;
                                            gainedFlowers = shopList.get(position).gain_flower;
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
                    });

                    holder.list_item.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    View popView = inflater.inflate(R.layout.popup_treasure, null);
                                    TextView explain = (TextView) popView.findViewById(R.id.popup_content);
                                    explain.setText("鲜花可以支持鲜花众筹、赠送，是系统内打招呼的必备品");
                                    if (popView != null) {
                                        final PopupWindow pop = new PopupWindow(popView, Helper.dpToPx(240), Helper.dpToPx(80), true);
                                        pop.setContentView(popView);
                                        pop.setOutsideTouchable(true);
                                        pop.setFocusable(true);
                                        pop.setBackgroundDrawable(new BitmapDrawable());
                                        // 17 is the value of Gravity.CENTER, so this popup is
                                        // placed like the diamond one.
                                        pop.showAtLocation(mall_list, 17, 0, 0);
                                        pop.setTouchInterceptor(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                                    pop.dismiss();
                                                    return true;
                                                }
                                                return false;
                                            }
                                        });
                                    }
                                }
                            });
                    break;
                // Other shelf types, including 3002 and 3004, which do have headers, get no row
                // setup here. A recycled view of that type keeps whatever the previous row set.
                default:
                    break;
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = inflater.inflate(R.layout.item_mall_header, parent, false);
                holder.header_name = (TextView) convertView.findViewById(R.id.header_name);
                holder.head = convertView.findViewById(R.id.vi_head);
                holder.bottom = convertView.findViewById(R.id.vi_bottom);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            // The top divider is hidden for position 0 and nothing sets it visible again, so a
            // recycled header keeps it hidden.
            if (position == 0) {
                holder.head.setVisibility(View.GONE);
            }
            // The header text is chosen by the shelf_type of the row at position.
            int shelf_type = shopList.get(position).shelf_type;
            switch (shelf_type) {
                case 3001:
                    holder.header_name.setText(context.getResources().getString(R.string.diamond_gift_set));
                    // Every case other than 3004 clears the compound drawables, so a recycled
                    // header loses the question mark.
                    holder.header_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case 3002:
                    holder.header_name.setText(context.getResources().getString(R.string.props));
                    holder.header_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case 3003:
                    holder.header_name.setText(context.getResources().getString(R.string.flower_gift_set));
                    holder.header_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case 3004:
                    holder.header_name.setText(context.getResources().getString(R.string.props_flower));
                    // Only the 3004 header shows a question-mark drawable on the right, with 10 dp
                    // padding.
                    holder.header_name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.question_mark), null);
                    holder.header_name.setCompoundDrawablePadding(Helper.dpToPx(10));
                    holder.header_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LayoutInflater inflater = LayoutInflater.from(context);
                        }
                    });
                    break;
                default:
                    break;
            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the shelf_type itself, so rows of one type form one group only when
            // they are consecutive. setData keeps that by appending money_to_diamond rows before
            // diamond_to_flower rows.
            return shopList.get(position).shelf_type;
        }

        /**
         * Child views of one row, cached in the row view's tag.
         */
        class ViewHolder {
            TextView name;
            ImageView icon;
            RelativeLayout list_item;
            TextView extra_diamond;
            ImageView pink_diamond;
            TextView price;
            ImageView pink_flower;
            ImageView grey_flower;
            LinearLayout purchase;
            TextView purchase_limit;

        }

        /**
         * Child views of one header, cached in the header view's tag.
         */
        class HeaderViewHolder {
            TextView header_name;
            View head;
            View bottom;
        }
    }

    /**
     * Rebuilds the list from the money_to_diamond and diamond_to_flower shelves, refreshes the
     * adapter, then shows and stores the user's diamond and flower counts.
     */
    public void setData(MaleMall m) {
        if (m != null && m.limit_info != null && m.shelf_prop != null && m.shelf_prop.money_to_diamond != null) {
            Log.i("changdu", m.shelf_prop.money_to_diamond.size() + "");
        }

        // The list is cleared only when money_to_diamond is present. If it is null,
        // diamond_to_flower rows are appended to the earlier contents.
        if (m.shelf_prop.money_to_diamond != null) {
            mallList.clear();
            mallList.addAll(m.shelf_prop.money_to_diamond);
        }
        if (m.shelf_prop.diamond_to_flower != null) {
            mallList.addAll(m.shelf_prop.diamond_to_flower);
        }

        mallAdapt.notifyDataSetChanged();

        // The counts go to both the header views and CommonSharedPreference. buyFlower and
        // onActivityResult later parse these views as integers.
        if (m.user != null) {
            diamonds_hold.setText(m.user.diamond + "");
            flowers_hold.setText(m.user.flowers + "");
            CommonSharedPreference.setFlowerNumber(m.user.flowers);
            CommonSharedPreference.setDiamondNumber(m.user.diamond);
        }

    }

    /**
     * Turns the charge into JSON with Jackson and starts the payment activity for a result, which
     * comes back in onActivityResult under REQUEST_CODE_PAYMENT.
     */
    public void buy(Object charge) {
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = null;
        try {
            jsonString = mapper.writeValueAsString(charge);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // A null string means serialisation failed; a toast is shown and no payment starts.
        if (jsonString == null) {
            ToastUtils.showToast(context, "请求出错,请检查URL,URL无法获取charge");
        } else {
            Intent intent = new Intent();
            intent.setClass(context, PaymentActivity.class);
            String packageName = context.getPackageName();
            // setComponent replaces the class set just above. The activity started is this app's
            // wxapi.WXPayEntryActivity, with the charge JSON in the PaymentActivity CHARGE extra.
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", jsonString);
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    /* 点击购买鲜花*/
    public void buyFlower(Object charge){
        // Adjusts the counts locally from the views' integer text. For example, 100 diamonds and
        // 20 flowers shown, with requiredDiamonds 10 and gainedFlowers 5, become 90 and 25 in the
        // views and in CommonSharedPreference.
        int currentDiamonds = Integer.valueOf(diamonds_hold.getText().toString()) - requiredDiamonds;
        diamonds_hold.setText("" + currentDiamonds);
        CommonSharedPreference.setDiamondNumber(currentDiamonds);
        int currentFlowers = Integer.valueOf(flowers_hold.getText().toString()) + gainedFlowers;
        flowers_hold.setText("" + currentFlowers);
        CommonSharedPreference.setFlowerNumber(currentFlowers);
        ToastUtils.showToast(context,getResources().getString(R.string.purchase_success));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results for REQUEST_CODE_PAYMENT with RESULT_OK are handled, and pay_result picks
        // between success, fail and invalid.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    // Success adds tempBuyingShop.gain_diamond to the shown count. For example, 50
                    // shown plus a gain of 60 shows and stores 110. It also records a
                    // purchase_diamonds event through MobclickAgent.
                    int num = Integer.valueOf(diamonds_hold.getText().toString());
                    diamonds_hold.setText("" + (num + tempBuyingShop.gain_diamond));
                    CommonSharedPreference.setDiamondNumber(num + tempBuyingShop.gain_diamond);
                    ToastUtils.showToast(context, getResources().getString(R.string.purchase_success));
                    MobclickAgent.onEvent(context, "purchase_diamonds");
                } else if (result.equals("fail")) {
                    Toast.makeText(context, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                } else if (result.equals("invalid")) {
                    // For an invalid result, only the wx_app_not_installed error shows a message;
                    // other error messages pass silently.
                    String errorMsg = data.getExtras().getString("error_msg");
                    if (errorMsg.equals("wx_app_not_installed")) {
                        Toast.makeText(context, getResources().getString(R.string.wechat_uninstall), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
