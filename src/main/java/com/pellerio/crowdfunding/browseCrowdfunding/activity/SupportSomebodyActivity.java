/*
 * Screen where a user backs a crowdfunding project with money or, when the project type is 4, with
 * diamonds. Money is paid through Ping++ via WeChat or Alipay. startActivityForResult passes the
 * Crowdfunding in the intent, and init reads it, fills the header and sizes the eight preset
 * amount buttons. clickViewNum sets numbers, and clickAuction picks payType and calls
 * trueCrowdfunding, which sends the author, project, numbers and a channel to the presenter.
 * parseJson takes the SupportSomebody response: a diamond support finishes at once with a result,
 * a money support hands the charge to Pingpp, and onActivityResult finishes the screen after a
 * successful payment.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.SupportSomebody;
import com.pellerio.crowdfunding.browseCrowdfunding.presenter.SupportSomebodyPresenter;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.tool.Helper;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.ChooseNumDialog;
import com.pellerio.view.DialogUtil;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SupportSomebodyActivity extends BaseActivity<SupportSomebodyPresenter> {

    /**
     * These are the Ping++ channel names sent with money supports; diamond supports use the
     * separate channel string in trueCrowdfunding.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private static final int REQUEST_CODE_PAYMENT = 10;
    @BindView(R.id.tv_support_somebody_title)
    TextView title;
    @BindView(R.id.tv_support_somebody_money)
    TextView money;
    @BindView(R.id.tv_support_somebody_number)
    TextView number;
    @BindView(R.id.tv_support_somebody_time)
    TextView time;
    @BindView(R.id.tv_other_money)
    TextView otherMoney;
    @BindView(R.id.tv_one_yuan)
    TextView oneYuan;
    @BindView(R.id.tv_two_yuan)
    TextView twoYuan;
    @BindView(R.id.tv_five_yuan)
    TextView fiveYuan;
    @BindView(R.id.tv_ten_yuan)
    TextView tenYuan;
    @BindView(R.id.tv_twenty_yuan)
    TextView twentyYuan;
    @BindView(R.id.tv_fifty_yuan)
    TextView fiftyYuan;
    @BindView(R.id.tv_one_hundred_yuan)
    TextView oneHundredYuan;
    @BindView(R.id.tv_two_hundred_yuan)
    TextView twoHundredYuan;
    @BindView(R.id.tv_choose_money)
    TextView chooseMoney;
    @BindView(R.id.rl_pay_wchar)
    RelativeLayout wchar;
    @BindView(R.id.rl_pay_alipay)
    RelativeLayout alipay;
    @BindView(R.id.tv_support_diamond)
    TextView supportDiamond;
    /**
     * Holds the eight preset buttons in ascending order, and the custom-amount button is not in
     * it. init and initAllFlowers both loop over exactly eight entries, so this list and those
     * loops must change together.
     */
    private List<TextView> allMoney;
    /**
     * In trueCrowdfunding, 1 selects WeChat and any other value selects Alipay. It starts at 2, so
     * Alipay is used unless WeChat was tapped.
     */
    private int payType = 2;

    /**
     * The selected support amount, in yuan or in diamonds depending on the project type. init sets
     * it to 1 and clickViewNum to a preset's value. It is 0 while the custom dialog is open and
     * takes the dialog's value once confirmed.
     */
    private int numbers;
    /**
     * Created on the first custom-amount tap and reused afterwards, so its callback keeps the unit
     * text chosen for this project's type.
     */
    private ChooseNumDialog chooseNum;
    /**
     * Built at field initialisation with this activity, before onCreate runs.
     */
    private SupportSomebodyPresenter presenter = new SupportSomebodyPresenter(this);
    private Crowdfunding crowdfunding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_somebody);
        // Binding must come before init, which writes to the bound TextViews immediately.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        // This key must match the one written by startActivityForResult below.
        crowdfunding = (Crowdfunding) getIntent().getSerializableExtra("Crowdfunding");
        // Without a project the screen closes at once. allMoney then stays null, so nothing after
        // finish may touch the amount buttons.
        if (crowdfunding == null) {
            finish();
        } else {
            // The default selection of 1 matches the initial 1 yuan or 1 diamond label set below.
            numbers = 1;
            title.setText(crowdfunding.getName());
            // type 4 is supported with diamonds instead of money
            if (crowdfunding.getCrowdfunding_type() == 4) {
                money.setText("钻石 " + crowdfunding.getFunded() + "/" + crowdfunding.getFunds());
                oneYuan.setText("1颗");
                twoYuan.setText("2颗");
                fiveYuan.setText("5颗");
                tenYuan.setText("10颗");
                twentyYuan.setText("20颗");
                fiftyYuan.setText("50颗");
                oneHundredYuan.setText("100颗");
                twoHundredYuan.setText("200颗");
                otherMoney.setText(getResources().getString(R.string.other_number));
                chooseMoney.setText("选择支持钻石数量：1颗");
                // With both payment rows hidden, clickAuction can only receive tv_support_diamond
                // or back in diamond mode.
                wchar.setVisibility(View.GONE);
                alipay.setVisibility(View.GONE);
                supportDiamond.setVisibility(View.VISIBLE);
            } else {
                money.setText("￥ " + crowdfunding.getFunded() + "/" + crowdfunding.getFunds());
                chooseMoney.setText("选择支持金额数：1元");
            }
            number.setText("支持人数：" + crowdfunding.getCrowds());
            time.setText(Helper.dayToNow(crowdfunding.getExpires()));

            // Each button's height comes from the screen width: the width minus
            // Helper.dpToPx(114), divided by 4 with integer division. For example, 1080 px with
            // dpToPx(114) = 342 gives 738 / 4 = 184 px.
            int eachHeight = (getResources().getDisplayMetrics().widthPixels - Helper
                    .dpToPx(114)) / 4;
            allMoney = new ArrayList<>();
            allMoney.add(oneYuan);
            allMoney.add(twoYuan);
            allMoney.add(fiveYuan);
            allMoney.add(tenYuan);
            allMoney.add(twentyYuan);
            allMoney.add(fiftyYuan);
            allMoney.add(oneHundredYuan);
            allMoney.add(twoHundredYuan);

            for (int i=0; i<8; i++) {
                TextView each = allMoney.get(i);
                // The cast requires each button's parent to be a LinearLayout; any other parent
                // type throws ClassCastException.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) each
                        .getLayoutParams();
                lp.height = eachHeight;
                each.setLayoutParams(lp);
                String watchStr = each.getText().toString();
                Spannable WordtoSpan1 = new SpannableString(watchStr);
                // All characters but the last are drawn at 24 dp and the final character, the
                // unit, at 12 dp. For example, "10颗" shows "10" large and "颗" small. An empty
                // label would give a negative span end and throw.
                WordtoSpan1.setSpan(new AbsoluteSizeSpan(24, true), 0, watchStr.length()-1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan1.setSpan(new AbsoluteSizeSpan(12, true), watchStr.length()-1, watchStr
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                each.setText(WordtoSpan1);
            }
        }
    }

    /**
     * Shown when the stored diamond balance is below numbers. One click listener opens
     * MallActActivity so the user can buy diamonds, while the other click listener and the cancel
     * listener are empty.
     */
    private void setNoDia() {
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), getResources()
                .getString(R.string.no_diamoned), getResources().getString(R.string.cancel), getResources()
                .getString(R.string.to_buy), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                startActivity(new Intent(SupportSomebodyActivity.this, MallActActivity.class));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }, true);
    }

    /**
     * A type 4 project always uses "jwl_sys", whatever payType holds. Otherwise payType 1 means
     * WeChat and any other value means Alipay.
     */
    private void trueCrowdfunding() {
        String channel;
        if (crowdfunding.getCrowdfunding_type() == 4) {
            channel = "jwl_sys";
        } else if (payType == 1) {
            channel = CHANNEL_WECHAT;
        } else {
            channel = CHANNEL_ALIPAY;
        }
        // numbers is sent as it stands, so the amount is whatever the last preset tap or dialog
        // confirmation left there.
        presenter.support(crowdfunding.getAuthor_id(), crowdfunding.getCrowdfunding_id(), numbers, channel);
    }

    /**
     * Tapping a payment row both records the payment type and starts the support immediately, with
     * no separate confirm step. Back closes the screen without setting a result.
     */
    @OnClick({ R.id.tv_support_diamond, R.id.rl_pay_wchar, R.id.rl_pay_alipay, R.id.iv_back})
    public void clickAuction(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            if (view.getId() == R.id.rl_pay_wchar) {
                payType = 1;
            } else if (view.getId() == R.id.rl_pay_alipay) {
                payType = 2;
            }
            // Diamond supports are checked against the locally stored balance first. With fewer
            // diamonds than numbers, for example 3 stored and 5 chosen, the purchase dialog shows
            // and no request is sent.
            if (view.getId() == R.id.tv_support_diamond && crowdfunding.getCrowdfunding_type() == 4) {
                int dia = CommonSharedPreference.getDiamondNumber();
                if (dia < numbers) {
                    setNoDia();
                    return;
                }
            }
            trueCrowdfunding();
        }
    }

    /**
     * For type 4, the returned diamond balance replaces the stored one, and the screen finishes
     * with RESULT_OK carrying flowerNumber and the user's level. For money, the charge is
     * serialised back to JSON with Jackson, because Pingpp.createPayment takes it as a string, and
     * the outcome returns through onActivityResult.
     */
    public void parseJson(SupportSomebody supportSomebody) {
        if (crowdfunding.getCrowdfunding_type() == 4) {
            CommonSharedPreference.setDiamondNumber(supportSomebody.getDiamond());
            ToastUtils.showToast(this, "支持成功");
            Intent intent = new Intent();
            intent.putExtra("flowerNumber",numbers);
            intent.putExtra("level",supportSomebody.getUser().getLevel());
            setResult(RESULT_OK,intent);
            finish();
        } else {
            ObjectMapper mapper = new ObjectMapper();
            String message = null;
            try {
                message = mapper.writeValueAsString(supportSomebody.getCharge());
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            // message stays null only if serialisation threw, and in that case no payment is
            // started.
            if (message == null) {
                ToastUtils.showToast(this, "请求出错,请检查URL,URL无法获取charge");
            } else {
                Pingpp.createPayment(this, message);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Ping++ payment results are handled. "success" returns RESULT_OK with flowerNumber
        // and finishes, "fail" shows the extra_msg and stays open, and any other pay_result
        // changes nothing. data and its extras are dereferenced directly, so they must be present
        // whenever resultCode is RESULT_OK.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    ToastUtils.showToast(this, "购买成功！");
                    Intent intent = new Intent();
                    intent.putExtra("flowerNumber",numbers);
                    setResult(RESULT_OK,intent);
                    finish();
                } else if (result.equals("fail")) {
                    ToastUtils.showToast(this, "支付失败," + data.getExtras().getString("extra_msg") + "请稍后再试!");
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
            }
        }
    }

    /**
     * Every tap first restores all eight presets to the unselected style, then a preset tap
     * highlights that button and sets numbers to its face value.
     */
    @OnClick({R.id.tv_one_yuan, R.id.tv_two_yuan, R.id.tv_five_yuan, R.id.tv_ten_yuan, R.id
            .tv_twenty_yuan, R.id.tv_fifty_yuan, R.id.tv_one_hundred_yuan, R.id.tv_two_hundred_yuan, R
            .id.tv_other_money})
    public void clickViewNum(View view) {
        initAllFlowers();
        switch (view.getId()) {
            case R.id.tv_one_yuan:
                oneYuan.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                oneYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 1;
                break;
            case R.id.tv_two_yuan:
                twoYuan.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                twoYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 2;
                break;
            case R.id.tv_five_yuan:
                fiveYuan.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                fiveYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 5;
                break;
            case R.id.tv_ten_yuan:
                tenYuan.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                tenYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 10;
                break;
            case R.id.tv_twenty_yuan:
                twentyYuan.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                twentyYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 20;
                break;
            case R.id.tv_fifty_yuan:
                fiftyYuan.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                fiftyYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 50;
                break;
            case R.id.tv_one_hundred_yuan:
                oneHundredYuan.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                oneHundredYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 100;
                break;
            case R.id.tv_two_hundred_yuan:
                twoHundredYuan.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                twoHundredYuan.setTextColor(getResources().getColor(R.color.white));
                numbers = 200;
                break;
            // For a custom amount, numbers is cleared to 0 and the dialog opens. The label below
            // therefore shows 0 until the dialog callback stores the typed value and rewrites the
            // label itself.
            case R.id.tv_other_money:
                numbers = 0;
                if (chooseNum == null) {
                    // The dialog gets mode 1 for diamond projects and 2 otherwise, and each
                    // callback writes the label with the matching unit.
                    if (crowdfunding.getCrowdfunding_type() == 4) {
                        chooseNum = new ChooseNumDialog(this, 1, new ChooseNumDialog
                                .SureNumCallBack() {
                            @Override
                            public void clickBtn(String num) {
                                // Integer.valueOf requires num to be a decimal integer string;
                                // anything else throws NumberFormatException out of the callback.
                                numbers = Integer.valueOf(num);
                                chooseMoney.setText("选择支持钻石数量：" + numbers + "颗");
                                chooseNum.dismiss();
                            }
                        });
                    } else {
                        chooseNum = new ChooseNumDialog(this, 2, new ChooseNumDialog
                                .SureNumCallBack() {
                            @Override
                            public void clickBtn(String num) {
                                numbers = Integer.valueOf(num);
                                chooseMoney.setText("选择支持金额数：" + numbers + "元");
                                chooseNum.dismiss();
                            }
                        });
                    }
                }
                chooseNum.show();
                break;
        }
        // The selection label is rewritten on every tap, presets included, so it shows the current
        // numbers with the project's unit.
        if (crowdfunding.getCrowdfunding_type() == 4) {
            chooseMoney.setText("选择支持钻石数量：" + numbers + "颗");
        } else {
            chooseMoney.setText("选择支持金额数：" + numbers + "元");
        }
    }

    /**
     * Only the eight presets get their unselected background and text colour back here. The
     * custom-amount button is not in allMoney, so it is never restyled.
     */
    private void initAllFlowers() {
        for (int i=0; i<8; i++) {
            TextView each = allMoney.get(i);
            each.setBackground(getResources().getDrawable(R.drawable.shape_rounded_rect_black24_r15));
            each.setTextColor(getResources().getColor(R.color.two_four_color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking follows the activity's visible lifetime, so the onPause call
        // below must stay paired with this one.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Entry point for callers. It packs the project under the "Crowdfunding" key that init reads
     * and starts this screen with sign as the request code. On success the caller receives
     * RESULT_OK with flowerNumber, plus level for diamond supports.
     */
    public static void startActivityForResult(Activity activity, Crowdfunding crowdfunding, int
            sign) {
        Intent intentSupport = new Intent(activity, SupportSomebodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Crowdfunding", crowdfunding);
        intentSupport.putExtras(bundle);
        activity.startActivityForResult(intentSupport,sign);
    }
}
