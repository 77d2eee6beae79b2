/*
 * Shows the user's income screen: onCreate inflates the layout, binds views and asks the presenter
 * for income, which comes back through setData. setData fills the cash and diamond totals, marks
 * three withdrawal conditions with a check or error icon, and stores identify, glamour and the
 * combined total. onClick checks those stored values with the rule-agreement flag before opening
 * the withdrawal screen for a result, and onActivityResult zeroes the shown balances when that
 * screen reports success. Analytics session tracking runs in onResume and onPause.
 */
package com.pellerio.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.bean.Income;
import com.pellerio.mine.presenter.IncomePresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.setting.activity.HelpDetailActivity;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 我的收益activity
 */
@RequiresPresenter(IncomePresenter.class)
public class MyIncomeActivity extends BaseActivity<IncomePresenter> {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_diamonds_num)
    TextView tvDiamondsNum;
    @BindView(R.id.tv_rmb_num)
    TextView tvRmbNum;
    @BindView(R.id.tv_gift_apply)
    TextView tvGiftApply;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_change_one)
    TextView changeOne;
    @BindView(R.id.tv_change_two)
    TextView changeTwo;
    @BindView(R.id.tv_change_three)
    TextView changeThree;

    /**
     * Request code given to startActivityForResult and matched in onActivityResult.
     */
    public final int REQUSETWITHDRAWALS = 10;

    /**
     * Agreement to the withdrawal rules; starts true and flips on each tap of tvRule.
     */
    private boolean clickRule = true;
    /**
     * Cash plus diamond value from the last setData; stays zero until data arrives, which blocks
     * withdrawal.
     */
    private float allMoneys;
    private int identify;
    private int glamour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        // Binding must come before the presenter call, since setData writes to the bound views.
        ButterKnife.bind(this);
        getPresenter().getIncome();
    }

    /**
     * Expects data.getWealth() and its user to be non-null, as each is dereferenced without
     * checks.
     */
    public void setData(Income data) {
        float money = data.getWealth().getMoney_total();
        float diamonds = data.getWealth().getDiamond_exchange();
        identify = data.getWealth().getUser().getIdentify_verification();
        glamour = data.getWealth().getUser().getGlamour();
        if (identify == 0) {
            setDrawRight(R.drawable.income_error, changeOne);
        } else {
            setDrawRight(R.drawable.income_right, changeOne);
        }
        // Second condition icon: a glamour of 2 or more shows the check icon.
        if (glamour < 2) {
            setDrawRight(R.drawable.income_error, changeTwo);
        } else {
            setDrawRight(R.drawable.income_right, changeTwo);
        }
        tvRmbNum.setText(money + "");
        tvDiamondsNum.setText(diamonds + "");
        // Example: money 80.5 and diamonds 30.25 give allMoneys 110.75, which meets the 100
        // threshold below.
        allMoneys = money + diamonds;
        // A zero total leaves tvMoney's existing text unchanged. The .00 pattern prints two
        // decimals, so 123.456 becomes 123.46 and 0.5 becomes .50.
        if (allMoneys != 0) {
            DecimalFormat decimalFomat = new DecimalFormat(".00");
            String p = decimalFomat.format(allMoneys);
            tvMoney.setText(p);
        }
        if (allMoneys < 100) {
            setDrawRight(R.drawable.income_error, changeThree);
        } else {
            setDrawRight(R.drawable.income_right, changeThree);
        }
        // The apply button stays clickable only when glamour exceeds 1000 and the account level is
        // at least 2; otherwise it gets the grey pink background and stops taking clicks.
        if (data.getWealth().getUser().getGlamour() > 1000 && AccountModel.getAccount().getLevel() >= 2) {
            tvGiftApply.setClickable(true);
        } else {
            tvGiftApply.setBackgroundDrawable(getResources().getDrawable
                    (R.drawable.pink_btn_not_click_backgound));
            tvGiftApply.setClickable(false);

        }
    }


    /**
     * setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
     * minimum dimensions; any left, top or bottom drawable is replaced by null.
     */
    private void setDrawRight(int tid, TextView tv) {
        Drawable drawable = getResources().getDrawable(tid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screen started with REQUSETWITHDRAWALS resets the
        // display; allMoneys keeps its old value.
        if (requestCode == REQUSETWITHDRAWALS && resultCode == RESULT_OK) {
            //提现成功，清空余额显示
            tvMoney.setText("0");
            tvDiamondsNum.setText("0");
            tvRmbNum.setText("0");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Receives clicks from all seven views the binder wired, dispatched by id.
     */
    @OnClick({R.id.iv_back, R.id.tv_gift_apply,
            R.id.tv_rule, R.id.ll_diamonds, R.id.ll_rmb, R.id.rl_record, R.id.tv_see_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gift_apply:
                // Checks run in order: identity verified, rules agreed, glamour at least 1000,
                // total at least 100; the first failure shows a toast and stops there.
                if (identify == 0) {
                    ToastUtils.showToast(MyIncomeActivity.this, R.string.no_indentify_hint);
                } else {
                    if (!clickRule) {
                        ToastUtils.showToast(MyIncomeActivity.this, "您还未同意\"救无聊\"提现规则");
                    } else {
                        if (glamour < 1000) {
                            ToastUtils.showToast(MyIncomeActivity.this, "到达Lv2级别才可以提现");
                        } else {
                            if (allMoneys < 100) {
                                ToastUtils.showToast(MyIncomeActivity.this, "提现最少100元");
                            } else {
                                Intent intent = new Intent(MyIncomeActivity.this,
                                        WithdrawalsActivity.class);
                                // The withdrawal screen gets the formatted text from tvMoney, not
                                // the float allMoneys.
                                intent.putExtra("allMoney", tvMoney.getText().toString());
                                startActivityForResult(intent, REQUSETWITHDRAWALS);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_rule:
                // Each tap toggles agreement: the normal icon means not agreed, the chosen icon
                // means agreed.
                if(clickRule) {
                    tvRule.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_yes_normal), null, null, null);
                    clickRule = false;
                } else {
                    tvRule.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_yes_choose), null, null, null);
                    clickRule = true;
                }
                break;
            case R.id.tv_see_rule:
                Intent intent = new Intent(MyIncomeActivity.this, HelpDetailActivity.class);
                // Type 1 tells the help detail screen which help entry to show.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }
}
