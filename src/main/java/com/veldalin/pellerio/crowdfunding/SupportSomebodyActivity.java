/*
 * Shows one crowdfunding item passed in the launching Intent and lets the user pick an amount and
 * submit support for it. afterView fills the header, then sizes and styles eight preset amount
 * buttons. clickViewNum and a ChooseNumDialog set the shared field numbers, and clickAuction sets
 * payType. On the pay button, clickView checks the diamond balance for type "4" items before
 * trueCrowdfunding posts the request. parseJson either finishes at once for diamond items or
 * starts a payment screen with the returned charge, whose outcome arrives in onActivityResult;
 * both success paths return numbers to the caller under flowerNumber.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.emoji.MyImageGetter;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.model.Auction;
import com.veldalin.pellerio.model.Crowdfunding;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.ChooseNumDialog;
import com.veldalin.pellerio.view.StrokeView;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_support_somebody)
public class SupportSomebodyActivity extends BackActivity {

    /**
     * Request code passed to startActivityForResult for the payment screen; onActivityResult only
     * handles results that carry this code.
     */
    private static final int REQUEST_CODE_PAYMENT = 10;
    /**
     * Channel values sent in the request body for money items: payType 1 selects CHANNEL_WECHAT,
     * and any other value selects CHANNEL_ALIPAY.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";

    @ViewById(R.id.civ_cf_arrow)
    CircleImageView avarat;

    @ViewById(R.id.tv_cf_name)
    TextView nickname;

    // 等级
    @ViewById(R.id.tv_cf_level)
    TextView level;

    // 任务标题
    @ViewById(R.id.tv_support_somebody_title)
    TextView title;

    @ViewById(R.id.tv_support_somebody_money)
    TextView money;

    // 支持人数
    @ViewById(R.id.tv_support_somebody_number)
    TextView number;

    @ViewById(R.id.tv_support_somebody_time)
    TextView time;

    @ViewById(R.id.tv_one_yuan)
    TextView oneYuan;

    @ViewById(R.id.tv_two_yuan)
    TextView twoYuan;

    @ViewById(R.id.tv_five_yuan)
    TextView fiveYuan;

    @ViewById(R.id.tv_ten_yuan)
    TextView tenYuan;

    @ViewById(R.id.tv_twenty_yuan)
    TextView twentyYuan;

    @ViewById(R.id.tv_fifty_yuan)
    TextView fiftyYuan;

    @ViewById(R.id.tv_one_hundred_yuan)
    TextView oneHundredYuan;

    @ViewById(R.id.tv_two_hundred_yuan)
    TextView twoHundredYuan;

    @ViewById(R.id.tv_other_money)
    TextView otherMoney;

    @ViewById(R.id.tv_support_pay)
    TextView pay;

    @ViewById(R.id.tv_auction_bao)
    TextView auctionBao;

    @ViewById(R.id.tv_auction_tit)
    TextView priveTitle;

    @ViewById(R.id.tv_auction_des)
    TextView auctionDes;

    @ViewById(R.id.tv_auction_content)
    TextView content;

    @ViewById(R.id.civ_auction_arrow)
    CircleImageView civAvatar;

    @ViewById(R.id.ll_auction_fen)
    LinearLayout auctionFen;

    @ViewById(R.id.ll_auction_head)
    LinearLayout auctionHead;

    @ViewById(R.id.tv_true_title)
    TextView trueTitle;

    @ViewById(R.id.rl_support_head)
    RelativeLayout support;

    @ViewById(R.id.rl_pay_wchar)
    StrokeView wchar;

    @ViewById(R.id.rl_pay_alipay)
    StrokeView alipay;

    @ViewById(R.id.iv_wchar_choose)
    ImageView wcharChoose;

    @ViewById(R.id.iv_alipy_choose)
    ImageView alipayChoose;

    @ViewById(R.id.tv_choose_money)
    TextView chooseMoney;

    @ViewById(R.id.tv_yard_money)
    TextView yardMoney;

    @ViewById(R.id.tv_yard_day)
    TextView yardDay;

    @ViewById(R.id.tv_yard_person)
    TextView yardPerson;

    @ViewById(R.id.tv_yard_choose)
    TextView choose;


    /**
     * Amount the user has chosen, 0 until a button or the dialog sets it. It is sent as stocks,
     * compared with the diamond balance, and returned as flowerNumber.
     */
    private int numbers;
    // 获得参数
    private Crowdfunding crowdfunding;
    private Auction auction;
    private ImageLoadTool imageLoadTool;
    /**
     * The eight preset amount buttons in ascending order. The other-amount button is not in this
     * list, so it is neither resized nor reset by initAllFlowers.
     */
    private List<TextView> allMoney;

    private MyImageGetter myImageGetter = new MyImageGetter(this);
    /**
     * 1 means WeChat and 2 means Alipay. It starts at 2, so Alipay is used if the user never taps
     * a payment option.
     */
    private int payType = 2;

    /**
     * Created on the first tap of the other-amount button and reused afterwards, so its mode and
     * unit are fixed by the item type at that moment.
     */
    private ChooseNumDialog chooseNum;

    @AfterViews
    public void afterView() {
        imageLoadTool = new ImageLoadTool();
        // The item must be supplied under the extra key Crowdfunding; every later method reads it.
        crowdfunding = (Crowdfunding) getIntent().getSerializableExtra("Crowdfunding");
        numbers = 0;
        title.setText(Global.emoji(crowdfunding.title, myImageGetter, null));

        // Type "4" items are paid in diamonds. The payment options are hidden and the buttons are
        // relabelled with the 颗 unit, which the span loop below then shrinks.
        if (crowdfunding.crowdfunding_type.equals("4")) {
            money.setText("钻石 " + crowdfunding.funded + "/"
                    + crowdfunding.funds);
            trueTitle.setVisibility(View.GONE);
            wchar.setVisibility(View.GONE);
            alipay.setVisibility(View.GONE);
            oneYuan.setText("1颗");
            twoYuan.setText("2颗");
            fiveYuan.setText("5颗");
            tenYuan.setText("10颗");
            twentyYuan.setText("20颗");
            fiftyYuan.setText("50颗");
            oneHundredYuan.setText("100颗");
            twoHundredYuan.setText("200颗");
            otherMoney.setText(getResources().getString(R.string.other_number));
        } else {
            money.setText("￥ " + crowdfunding.funded + "/"
                    + crowdfunding.funds);
        }

        // crowds and expires are strings parsed here, so non-numeric values throw
        // NumberFormatException.
        number.setText(String.format(getResources().getString(R.string.support_person_num),
                Integer.valueOf(crowdfunding.crowds)));
        time.setText(Helper.dayToNow(Long.valueOf(crowdfunding.expires)));
        imageLoadTool.loadImageFromUrl(avarat, crowdfunding.avatar);

        // Button height is the screen width minus Helper.dpToPx(124), split into four. For
        // example, with widthPixels 1080 and dpToPx returning 372, each button is 177 px high.
        int evenHeight = (getResources().getDisplayMetrics().widthPixels - Helper.dpToPx(124)) / 4;

        // 设置控制按钮的高度
        allMoney = new ArrayList<>();
        allMoney.add(oneYuan);
        allMoney.add(twoYuan);
        allMoney.add(fiveYuan);
        allMoney.add(tenYuan);
        allMoney.add(twentyYuan);
        allMoney.add(fiftyYuan);
        allMoney.add(oneHundredYuan);
        allMoney.add(twoHundredYuan);

        // The bound 8 matches the size of allMoney; adding a button means changing this loop and
        // initAllFlowers together.
        for (int i = 0; i < 8; i++) {
            TextView each = allMoney.get(i);
            // The cast assumes each button sits directly in a LinearLayout; any other parent gives
            // a ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) each
                    .getLayoutParams();
            lp.height = evenHeight;
            each.setLayoutParams(lp);
            String watchStr = each.getText().toString();
            Spannable WordtoSpan = new SpannableString(watchStr);
            // All characters but the last are drawn at 24dp and the last one, the unit, at 12dp.
            // For "10颗" that is "10" large and "颗" small. Each label needs at least one character,
            // or the span start becomes -1.
            WordtoSpan.setSpan(new AbsoluteSizeSpan(24, true), 0, watchStr.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), watchStr.length() - 1, watchStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            each.setText(WordtoSpan);
        }
    }

    @Click(R.id.tv_support_pay)
    public void clickView(View v) {
        // onceClick is negated, so the click goes through only when it returns false.
        if (!BaseActivity.onceClick()) {
            if (crowdfunding.crowdfunding_type.equals("4")) {
                // The balance is stored as a string and parsed here. When it is lower than
                // numbers, the purchase prompt is shown and nothing is posted.
                int dia = Integer.valueOf(AccountInfo.loadLastLoginDiamond(this));
                if (dia < numbers) {
                    setNoDia();
                    return;
                }
            }
            trueCrowdfunding();
        }
    }

    /**
     * Offers the mall when diamonds are short. The first click listener opens MallAct_, while the
     * second click listener and the cancel listener do nothing, so the user stays on this screen.
     */
    private void setNoDia() {
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint),
                getResources().getString(R.string.no_diamoned), getResources()
                        .getString(R.string.cancel),
                getResources().getString(R.string.to_buy),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MallAct_.intent(SupportSomebodyActivity.this).start();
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

    private void trueCrowdfunding() {
        // The URL template is filled with the author id and then the crowdfunding id, in that
        // order.
        String url = String.format(API.TRUECROWDFUNDING,
                crowdfunding.author_id, crowdfunding.crowdfunding_id);
        JSONObject object = new JSONObject();
        try {
            object.put("stocks", numbers);

            // Diamond items always use the fixed jwl_sys channel, whatever payType holds.
            if (crowdfunding.crowdfunding_type.equals("4")) {
                object.put("channel", "jwl_sys");
            } else if (payType == 1) {
                object.put("channel", CHANNEL_WECHAT);
            } else {
                object.put("channel", CHANNEL_ALIPAY);
            }
            // The third argument is the unformatted template, the same constant that parseJson
            // compares its url argument against.
            postNetwork(url, object, API.TRUECROWDFUNDING);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Click({R.id.rl_pay_wchar, R.id.rl_pay_alipay})
    public void clickAuction(View v) {
        // Both branches swap the two check images and set payType, so exactly one option looks
        // chosen after any tap.
        if (v.getId() == R.id.rl_pay_wchar) {
            wcharChoose.setImageResource(R.drawable.ic_sec);
            alipayChoose.setImageResource(R.drawable.ic_sec_nor);
            payType = 1;
        } else if (v.getId() == R.id.rl_pay_alipay) {
            wcharChoose.setImageResource(R.drawable.ic_sec_nor);
            alipayChoose.setImageResource(R.drawable.ic_sec);
            payType = 2;
        }
    }

    @Override
    public void parseJson(int state, JSONObject response, String url,
                          Object tag) throws JSONException {
        // The superclass handles the response first; state 0 then means success.
        super.parseJson(state, response, url, tag);

        if (state == 0) {
            if (url.equals(API.TRUECROWDFUNDING)) {
                // Diamond support completes on the server. The new balance from data.diamond is
                // saved as a string and the screen closes with RESULT_OK.
                if (crowdfunding.crowdfunding_type.equals("4")) {
                    int myDia = response.optJSONObject("data").optInt("diamond");
                    AccountInfo.saveLastLoginDiamond(this, myDia + "");
                    showBottomToast("支持成功");
                    Intent intent = new Intent();
                    // flowerNumber carries the chosen amount back to the screen that started this
                    // one.
                    intent.putExtra("flowerNumber", numbers);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String charge = null;
                    try {
                        // Any failure while reading data.charge is swallowed, which leaves charge
                        // null so the error toast below is shown.
                        if (response.has("data")) {
                            charge = response.optJSONObject("data")
                                    .optJSONObject("charge").toString();
                        }
                    } catch (Exception e) {
                    }

                    if (charge == null) {
                        showBottomToast("请求出错,请检查URL,URL无法获取charge");
                    } else {
                        // 调用ping拉取支付
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        // The payment screen is addressed by class name inside this app's own
                        // package. It receives the charge JSON under the extra key it reads.
                        ComponentName componentName = new ComponentName(
                                packageName, packageName
                                + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
                                charge);
                        // The payment outcome comes back in onActivityResult under
                        // REQUEST_CODE_PAYMENT.
                        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                    }
                }
            }
        } else if (state == 432) {
            // A 432 state is shown as already supported; any other non-zero state goes to
            // showErrorMsg.
            showBottomToast("你已经支持过了");
        } else {
            showErrorMsg(state, response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or without RESULT_OK, are ignored, as are pay_result
        // values other than success and fail.
        if (requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
            // On success the caller gets the same flowerNumber extra as on the diamond path. On
            // fail the screen stays open so the user can try again.
            if (result.equals("success")) {
                showBottomToast("购买成功！");
                Intent intent = new Intent();
                intent.putExtra("flowerNumber", numbers);
                setResult(RESULT_OK, intent);
                finish();
            } else if (result.equals("fail")) {
                showBottomToast("支付失败," + extraMsg + "请稍后再试!");
            }
        }
    }

    @Click({R.id.tv_one_yuan, R.id.tv_two_yuan, R.id.tv_five_yuan,
            R.id.tv_ten_yuan, R.id.tv_twenty_yuan, R.id.tv_fifty_yuan,
            R.id.tv_one_hundred_yuan, R.id.tv_two_hundred_yuan, R.id.tv_other_money})
    public void clickViewNum(View v) {
        // Every preset button is first reset to the unselected style, so only the tapped one ends
        // up highlighted.
        initAllFlowers();
        switch (v.getId()) {
            case R.id.tv_one_yuan:
                oneYuan.setBackground(getResources().getDrawable(
                        R.drawable.shape_rounded_rect_pink));
                oneYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 1;
                break;
            case R.id.tv_two_yuan:
                twoYuan.setBackground(getResources().getDrawable(
                        R.drawable.shape_rounded_rect_pink));
                twoYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 2;
                break;
            case R.id.tv_five_yuan:
                fiveYuan.setBackground(getResources().getDrawable(
                        R.drawable.shape_rounded_rect_pink));
                fiveYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 5;
                break;
            case R.id.tv_ten_yuan:
                tenYuan.setBackground(getResources().getDrawable(
                        R.drawable.shape_rounded_rect_pink));
                tenYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 10;
                break;
            case R.id.tv_twenty_yuan:
                twentyYuan.setBackground(getResources().getDrawable(
                        R.drawable.shape_rounded_rect_pink));
                twentyYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 20;
                break;
            case R.id.tv_fifty_yuan:
                fiftyYuan.setBackground(getResources().getDrawable(
                        R.drawable.shape_rounded_rect_pink));
                fiftyYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 50;
                break;
            case R.id.tv_one_hundred_yuan:
                oneHundredYuan.setBackground(getResources().getDrawable(
                        R.drawable.shape_rounded_rect_pink));
                oneHundredYuan.setTextColor(getResources().getColor(
                        R.color.white));
                numbers = 100;
                break;
            case R.id.tv_two_hundred_yuan:
                twoHundredYuan.setBackground(getResources().getDrawable(
                        R.drawable.shape_rounded_rect_pink));
                twoHundredYuan.setTextColor(getResources()
                        .getColor(R.color.white));
                numbers = 200;
                break;
            case R.id.tv_other_money:
                // numbers is cleared before the dialog opens. show does not wait, so the label
                // below reads 0 until the callback sets the entered value.
                numbers = 0;
                if (chooseNum == null) {
                    if (crowdfunding.crowdfunding_type.equals("4")) {
                        // Mode 1 is used for diamond items and mode 2 otherwise. The callback
                        // parses the entry with Integer.valueOf, which throws on non-numeric text.
                        chooseNum = new ChooseNumDialog(this, 1, new ChooseNumDialog.SureNumCallBack() {
                            @Override
                            public void clickBtn(String mNum) {
                                numbers = Integer.valueOf(mNum);
                                chooseMoney.setText(numbers + "颗");
                                chooseNum.dismiss();
                            }
                        });
                    } else {
                        chooseNum = new ChooseNumDialog(this, 2, new ChooseNumDialog.SureNumCallBack() {
                            @Override
                            public void clickBtn(String mNum) {
                                numbers = Integer.valueOf(mNum);
                                chooseMoney.setText(numbers + "元");
                                chooseNum.dismiss();
                            }
                        });
                    }
                }
                chooseNum.show();

                break;
        }

        // Refreshes the label after a preset tap. The unit follows the item type: 颗 for type 4 and
        // 元 otherwise.
        if (crowdfunding.crowdfunding_type.equals("4")) {
            chooseMoney.setText(numbers + "颗");
        } else {
            chooseMoney.setText(numbers + "元");
        }
    }

    /**
     * Restores the unselected background and text colour on the eight preset buttons only.
     */
    private void initAllFlowers() {
        for (int i = 0; i < 8; i++) {
            TextView each = allMoney.get(i);
            each.setBackground(getResources().getDrawable(
                    R.drawable.shape_rounded_rect_pink_r5));
            each.setTextColor(getResources().getColor(R.color.pb_left));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; each onResume call here pairs with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
