/*
 * Shows the user's income totals from API.GIRLMONEY and decides whether a withdrawal may be
 * started. init() sends the request once views are bound. parseJson fills the amount labels and
 * the formatted sum, and stores identify, glamour and allMoneys for click() to read when
 * tv_gift_apply is pressed. clickRule is toggled by tv_rule and must be true for a withdrawal to
 * go ahead. The withdrawal screen is started for a result, and a RESULT_OK reply zeroes the
 * displayed amounts.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.setting.HelpDetailActivity_;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_gift)
public class MyIncomeActivity extends BackActivity {

    @ViewById(R.id.tv_rmb_money)
    TextView rmbMoney;

    @ViewById(R.id.tv_zuan_money)
    TextView zuanMoney;

    @ViewById(R.id.tv_money)
    TextView allMoney;

    @ViewById(R.id.tv_gift_apply)
    TextView giftApply;

    @ViewById(R.id.tv_rule)
    TextView rule;

    @ViewById(R.id.tv_see_rule)
    TextView seeRule;

    /**
     * Sum of the fetched money and diamond-exchange values. It stays 0 until the first successful
     * response, so the minimum-amount check refuses a withdrawal before data arrives.
     */
    private float allMoneys;
    private int identify;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    public final int REQUSETWITHDRAWALS = 10;
    /**
     * Starts true, so the rule counts as agreed until tv_rule is tapped; each tap flips it.
     */
    private boolean clickRule = true;

    private int glamour;

    @AfterViews
    protected void init() {
        // The same constant serves as URL and tag, and parseJson matches on that tag.
        getNetwork(API.GIRLMONEY, API.GIRLMONEY);

    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        if (tag.equals(API.GIRLMONEY)) {
            if (code == 0) {
                // Both amounts arrive as strings. optString gives an empty string for an absent
                // field, and Float.valueOf rejects it with NumberFormatException.
                float rmb = Float.valueOf(response.optJSONObject("data").optJSONObject("wealth").optString("money_total"));
                float zuan = Float.valueOf(response.optJSONObject("data").optJSONObject("wealth").optString("diamond_exchange"));
                identify = response.optJSONObject("data").optJSONObject("wealth").optJSONObject("user").optInt("identify_verification");
                glamour = response.optJSONObject("data").optJSONObject("wealth").optJSONObject("user").optInt("glamour");

                rmbMoney.setText(rmb + "");
                zuanMoney.setText(zuan + "");
                allMoneys = rmb + zuan;
                // Pattern ".00" always prints two decimals, e.g. 12.5 + 3.0 gives "15.50". This
                // string, not the float, is later sent to the withdrawal screen.
                DecimalFormat decimalFomat = new DecimalFormat(".00");
                String p = decimalFomat.format(allMoneys);
                allMoney.setText(p);

                // The button is styled as active only when glamour is above 1000 and the stored
                // login level parses to at least 2; a non-numeric stored level makes
                // Integer.valueOf throw.
                if (response.optJSONObject("data").optJSONObject("wealth").optJSONObject("user").optInt("glamour") > 1000
                        && Integer.valueOf(AccountInfo.loadLastLoginLevel(this)) >= 2) {
                    giftApply.setTextColor(getResources().getColor(R.color.pb_left));
                    giftApply.setClickable(true);
                } else {
                    giftApply.setTextColor(getResources().getColor(R.color.my_yard));
                    giftApply.setBackgroundColor(getResources().getColor(R.color.white));
                    giftApply.setClickable(false);
                }
            } else {
                showErrorMsg(code, response);
            }
        }
    }

    @Click({2131624338, 2131624339, 2131624340, 2131624341, 2131624820, 2131624334, 2131624336})
    public void click(View v) {
        // When BaseActivity.onceClick() returns true the click is dropped before any case runs.
        if (BaseActivity.onceClick())
            return;
        switch (v.getId()) {
            case R.id.ll_diamonds:
                Intent intent5 = new Intent(this, MyIncomeDetailActivity_.class);
                intent5.putExtra("type", 1);
                startActivity(intent5);
                break;
            case R.id.ll_rmb:
                Intent intent6 = new Intent(this, MyIncomeDetailActivity_.class);
                intent6.putExtra("type", 2);
                startActivity(intent6);
                break;

            case R.id.tv_gift_apply:
                // Checks run in order: verification (0 means unverified), rule agreement, glamour
                // of at least 1000, then a total of at least 100. Only when all pass does the
                // withdrawal screen open. Example: identify 1, clickRule true, glamour 1500,
                // allMoneys 80 stops at the minimum-amount toast.
                if (identify == 0) {
                    showBottomToast(getResources().getString(R.string.no_indentify_hint));
                } else {
                    if (clickRule == true){
                        if (glamour < 1000) {
                            showBottomToast("到达Lv2级别才可以提现");
                        } else {

                            if (allMoneys < 100){
                                showBottomToast("提现最少100元");
                            }else {

                                Intent intent = new Intent(this, WithdrawalsActivity_.class);
                                intent.putExtra("allMoney", allMoney.getText().toString());
                                startActivityForResult(intent, REQUSETWITHDRAWALS);
                            }
                        }
                    }else {
                        showBottomToast("您还未同意\"救无聊\"提现规则");
                    }

                }
                break;
            case R.id.tv_see_rule:
                Intent intent = new Intent(this, HelpDetailActivity_.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_rule:
                if (clickRule == true) {
                    rule.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_sec_little_push), null, null, null);
                    clickRule = false;
                } else {
                    rule.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_sec_little), null, null, null);
                    clickRule = true;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the labels are reset. allMoneys, identify and glamour keep their fetched values
        // until the data is fetched again.
        if (requestCode == REQUSETWITHDRAWALS && resultCode == RESULT_OK) {
            rmbMoney.setText("0");
            zuanMoney.setText("0");
            allMoney.setText("0");
        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause for session
        // tracking.
        super.onResume();
        //统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
