/*
 * Drives the first step of publishing a crowdfunding. The caller passes a type (2, 3 or 4) and,
 * for types 2 and 4, a Gift; init then sets the title and amounts, fills three date labels for
 * one, two and three days ahead, and sizes the three day tiles. Tapping a tile highlights it,
 * records days, and writes the duration (and, for type 3, the typed amount) into the shared
 * SendCrowdfunding instance. updateAddButton then enables next once the inputs are complete. Next
 * opens PublishCrowdfundingForGoodsAndMoneyActivity with the same type, and back hides the
 * keyboard and closes.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.model.SendCrowdfunding;
import com.pellerio.find.modle.Gift;
import com.pellerio.tool.Helper;
import com.pellerio.tool.SimpleTextWatcher;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseTimeForPublishCrowdfungdingActivity extends Activity{


    @BindView(R.id.et_money)
    EditText money;
    @BindView(R.id.tv_crow_money)
    TextView crowMoney;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.tv_crow_title)
    TextView crowTitle;
    @BindView(R.id.tv_one_time)
    TextView oneTime;
    @BindView(R.id.tv_one_day)
    TextView oneDay;
    @BindView(R.id.tv_two_time)
    TextView twoTime;
    @BindView(R.id.tv_two_day)
    TextView twoDay;
    @BindView(R.id.tv_three_time)
    TextView threeTime;
    @BindView(R.id.tv_three_day)
    TextView threeDay;
    @BindView(R.id.tv_next)
    TextView next;

    /**
     * allDay and allTime hold the day tiles and their date labels in the same order, so index i in
     * one list matches index i in the other. initAllFlowers relies on this pairing.
     */
    private List<TextView> allDay;
    private List<TextView> allTime;
    /**
     * year, month and day are overwritten by every getTime call and keep only the last date it
     * computed.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The chosen duration in days, where 0 means none chosen. updateAddButton keeps next disabled
     * while it is 0.
     */
    private int days = 0;
    private int type;

    /**
     * Values of the "type" extra. Any other value, including the default 0, matches no branch in
     * init, so no title or amount is set.
     */
    public static final int TYPEGOODSCROWDFUNDING = 2;
    public static final int TYPEMONEYSCROWDFUNDING = 3;
    public static final int TYPEGIFTCROWDFUNDING = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_crowdfunding_first);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The activity is registered before the gift checks below, so even the early finish path
        // reaches onDestroy, which removes the same class-name key.
        ActivityTaskManager.getInstance().putActivity(getClass().getName(), this);
        type = getIntent().getIntExtra("type", 0);
        //动态设置标题等
        if (type == TYPEGOODSCROWDFUNDING){
            crowMoney.setVisibility(View.VISIBLE);
            Gift gift = (Gift)getIntent().getSerializableExtra("gift");
            // Without a gift there is nothing to publish, so the screen closes.
            if (gift == null) {
                ToastUtils.showToast(this,getResources().getString(R.string.net_error));
                finish();
                return;
            }
            crowTitle.setText(gift.name);
            // For type 2, the price is shown and stored divided by 100, while type 4 below uses
            // discount_price unchanged. In both cases funds and stocks receive the same value.
            crowMoney.setText("总金额:￥ " + gift.discount_price/100);
            SendCrowdfunding.getInstance().setGift(gift);
            SendCrowdfunding.getInstance().setFunds(gift.discount_price/100);
            SendCrowdfunding.getInstance().setStocks(gift.discount_price/100);
            SendCrowdfunding.getInstance().setCrowdfunding_type("2");

        }else if (type == TYPEMONEYSCROWDFUNDING){

            rlMoney.setVisibility(View.VISIBLE);
            crowTitle.setText("现金众筹目标金额：");
            SendCrowdfunding.getInstance().setCrowdfunding_type("3");
            // Type 3 focuses the amount field and watches it, so that next is re-evaluated on
            // every edit.
            showKeyStore();
            setEditListener();
        }else if (type == TYPEGIFTCROWDFUNDING){
            crowMoney.setVisibility(View.VISIBLE);
            Gift gift = (Gift)getIntent().getSerializableExtra("gift");
            if (gift == null) {
                ToastUtils.showToast(this,getResources().getString(R.string.net_error));
                finish();
                return;
            }
            crowTitle.setText("众筹礼物" + gift.name);
            crowMoney.setText("总价值: " + gift.discount_price + "颗");
            SendCrowdfunding.getInstance().setGift(gift);
            SendCrowdfunding.getInstance().setFunds(gift.discount_price);
            SendCrowdfunding.getInstance().setStocks(gift.discount_price);
            SendCrowdfunding.getInstance().setCrowdfunding_type("4");
        }

        //动态设置时间bg
        int screenHeight = getResources().getDisplayMetrics().widthPixels;
        // The display width minus 175 dp is split into three equal tile heights. For example, a
        // width of 1080 px with 525 px for the 175 dp gives 185 px per tile.
        int eachHeight = (screenHeight - Helper.dpToPx(175)) / 3;

        //初始化view控件
        allDay = new ArrayList<>();
        allDay.add(oneDay);
        allDay.add(twoDay);
        allDay.add(threeDay);

        allTime = new ArrayList<>();
        allTime.add(oneTime);
        allTime.add(twoTime);
        allTime.add(threeTime);

        //动态赋值
        oneTime.setText(getTime(1));
        twoTime.setText(getTime(2));
        threeTime.setText(getTime(3));

        // Each tile's text is restyled so that every character but the last is 24 dp and the last
        // is 12 dp. For a five-character text, the first span covers 0 to 4 and the second covers
        // 4 to 5. The text must be non-empty, or the first span would end at -1.
        for (int i = 0; i<3; i++){
            TextView each = allDay.get(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) each.getLayoutParams();
            lp.height = eachHeight;
            each.setLayoutParams(lp);
            String watchStr = each.getText().toString();
            Spannable WordtoSpan1 = new SpannableString(watchStr);
            WordtoSpan1.setSpan(new AbsoluteSizeSpan(24, true), 0,watchStr.length()-1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan1.setSpan(new AbsoluteSizeSpan(12, true), watchStr.length()-1,watchStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            each.setText(WordtoSpan1);
        }
    }
    public void setEditListener() {
        money.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAddButton();
            }
        });
    }

    /**
     * For type 3, next needs both a chosen day and a non-empty amount; for other types, a chosen
     * day is enough. The background and clickability always change together.
     */
    private void updateAddButton(){
        if (type == TYPEMONEYSCROWDFUNDING) {
            if (days == 0 || TextUtils.isEmpty(money.getText().toString())) {
                next.setBackgroundResource(R.drawable.pink_btn_not_click_backgound);
                next.setClickable(false);
            } else {
                next.setBackgroundResource(R.drawable.pink_btn_backgound);
                next.setClickable(true);
            }
        }else {
            if (days == 0 ) {
                next.setBackgroundResource(R.drawable.pink_btn_not_click_backgound);
                next.setClickable(false);
            } else {
                next.setBackgroundResource(R.drawable.pink_btn_backgound);
                next.setClickable(true);
            }
        }

    }

    /**
     * Only makes the field focusable in touch mode and requests focus; it does not call
     * InputMethodManager itself.
     */
    private void showKeyStore(){
        money.setFocusableInTouchMode(true);
        money.requestFocus();
    }
    private void hidenKeyStore() {
        // Uses the amount field's window token, so the keyboard is hidden for the window that
        // holds this screen's input.
        InputMethodManager m = (InputMethodManager) money.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(money.getWindowToken(), 0);
    }

    //根据天数加减，获取时间
    private String getTime(int addNum){
        // Takes today's date, adds addNum days, and returns it as year.month.day with unpadded
        // numbers. The month length comes from Helper.dayInMonth.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+ 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        boolean isRun = Helper.isRun(year);
        int numDay = Helper.dayInMonth(month, isRun);

        day = day+addNum;

        // Only one month rollover is handled. On the 30th of a month whose length is 31, addNum 3
        // gives day 33, so month advances and day becomes 2. Advancing from month 12 gives 13,
        // which wraps to 1 and increases year.
        if (day > numDay){
            month ++;
            if (month == 13){
                month = 1;
                year ++;
            }
           day = day - numDay;
        }
        return year+"."+month+"."+day;
    }

    @OnClick({R.id.tv_one_day, R.id.tv_two_day, R.id.tv_three_day})
    public void clickViewNum(View view){
        // All tiles are reset first, so that only the tapped one stays highlighted.
        initAllFlowers();
        switch (view.getId()){
            case R.id.tv_one_day:
                oneDay.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                oneDay.setTextColor(getResources().getColor(R.color.white));
                oneTime.setTextColor(getResources().getColor(R.color.reddishPink));
                days = 1;
                break;
            case R.id.tv_two_day:
                twoDay.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                twoDay.setTextColor(getResources().getColor(R.color.white));
                twoTime.setTextColor(getResources().getColor(R.color.reddishPink));
                days = 2;
                break;
            case R.id.tv_three_day:
                threeDay.setBackground(getResources().getDrawable(R.drawable.shape_rounded_pink_r15));
                threeDay.setTextColor(getResources().getColor(R.color.white));
                threeTime.setTextColor(getResources().getColor(R.color.reddishPink));
                days = 3;
                break;
        }

        if (type == TYPEMONEYSCROWDFUNDING) {
            // With an empty amount the tap is undone, so next stays off until a day is tapped
            // after the amount is typed, which stores the amount and the duration.
            if (TextUtils.isEmpty(money.getText().toString())) {

                ToastUtils.showToast(this, getResources().getString(R.string.not_have_money));
                days = 0;
                initAllFlowers();
                return;
            }else {
                // Funds and stocks both take the typed amount, parsed from the field with
                // Integer.valueOf.
                SendCrowdfunding.getInstance().setFunds(Integer.valueOf(money.getText().toString()));
                SendCrowdfunding.getInstance().setStocks(Integer.valueOf(money.getText().toString()));
            }
        }
        // The duration is stored as seconds in a string; for example, days 2 gives 2*24*60*60 =
        // 172800, stored as "172800".
        SendCrowdfunding.getInstance().setDuration(days*24*60*60+"");

        updateAddButton();
    }

    /**
     * Restores every tile and date label to the unselected colours. It does not change days, so
     * callers reset that separately.
     */
    private void initAllFlowers(){
        for (int i = 0; i<3; i++){
            TextView each = allDay.get(i);
            each.setBackground(getResources().getDrawable(R.drawable.shape_rounded_rect_black24_r15));
            each.setTextColor(getResources().getColor(R.color.two_four_color));

            TextView eachTime = allTime.get(i);
            eachTime.setTextColor(getResources().getColor(R.color.five_four_color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired across the lifecycle so that the analytics
        // library can track time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Used for the gift-based types. The Gift travels as a Serializable extra under "gift", which
     * init reads back.
     */
    public static void startActivity(Activity activity, int type, Gift gift){
        Intent intent = new Intent(activity, ChooseTimeForPublishCrowdfungdingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift", gift);
        intent.putExtra("type", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }  public static void startActivity(Activity activity, int type){
        Intent intent = new Intent(activity, ChooseTimeForPublishCrowdfungdingActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
    @OnClick({R.id.tv_next, R.id.iv_back})
    public void onClick(View view) {
        // Next passes only type on, because the chosen amount and duration already sit in
        // SendCrowdfunding. The other id bound here, the back view, hides the keyboard before
        // finishing.
        if (view.getId() == R.id.tv_next){
            PublishCrowdfundingForGoodsAndMoneyActivity.startActivity(this, type);
        }else {
            hidenKeyStore();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that init added under the same class-name key.
        ActivityTaskManager.getInstance().removeActivity(this.getClass().getName());
    }
}
