/*
 * Shows one crowdfunding gift and decides what happens when the user picks it. init reads the
 * "giftId" extra, sets the gift image from a lookup table and asks ChooseGiftPresenter for the
 * gift. setGiftDetail fills giftDB and the text views, and setIdentify fills status; both are
 * public entry points for the presenter. On a tap, click weighs the account's verification flag,
 * the gift's diamond price and stored crowdfunding flags. It then shows a toast, opens a
 * verification or flower dialog, or passes a Gift built from giftDB to the time-selection screen.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.presenter.ChooseGiftPresenter;
import com.pellerio.find.modle.Gift;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.setting.activity.NameAuthenticationActivity;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.DialogUtil;
import com.umeng.analytics.MobclickAgent;

public class ChooseGiftActivity extends Activity {
    @BindView(R.id.iv_gift)
    ImageView IvGift;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_price)
    TextView price;


    /**
     * The presenter is built with this activity during construction, before onCreate runs.
     */
    private ChooseGiftPresenter chooseGiftPresenter = new ChooseGiftPresenter(this);
    /**
     * Null until setGiftDetail runs; click reads the price and item data from it.
     */
    private GiftDB giftDB;
    /**
     * Null until setIdentify runs; the dialog handlers treat null the same as "verify" and
     * "failed".
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crow_gift_detail);
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        // Registered under the class name; onDestroy removes the same key.
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(),this);
        String gid = getIntent().getStringExtra("giftId");
        // gid must be a numeric string, because Long.valueOf throws NumberFormatException on a
        // missing or non-numeric extra.
        chooseGiftPresenter.getGiftById(Long.valueOf(gid));
        // The image map is keyed by the raw string id, not by the parsed long.
        IvGift.setImageResource(GiftWindowHelp.stringToImg.get(gid));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.getInstance().removeActivity(this.getClass().getName());
    }

    public void setGiftDetail(GiftDB giftDB){
        this.giftDB = giftDB;
        title.setText(giftDB.getItem().getName());
        // The charm shown is five times the diamond price; for example, a price of 120 shows
        // "+600".
        content.setText("成功众筹" + giftDB.getItem().getName() + "，魅力值+" + Integer.valueOf(giftDB.getPrice_diamond()) * 5);
        price.setText("价值：" + giftDB.getPrice_diamond() + "钻石");
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        this.finish();
    }

    @OnClick(R.id.rl_choose)
    public void click(View view) {
        // A verification value of 0 takes the price-limited path, where 300 diamonds is the
        // cut-off and 300 itself counts as low.
        if (AccountModel.getAccount().getIdentify_verification() == 0) {
            int num = giftDB.getPrice_diamond();
            // With the virtual flag set, this branch always returns: 300 or less opens the flower
            // dialog, and more opens the verification dialog (300 leads to flower, 301 to verify).
            if (CommonSharedPreference.getCrowdfundingVirtual()) {
                //还剩个虚拟物品
                if (num <= 300) {
                    showFlowerDialog();
                } else {
                    showVerifyDialog();
                }
                return;
            } else {
                // Without the virtual flag, a price over 300 asks for verification. Otherwise
                // control falls through only when the more-material flag is true; if not, the
                // has_two toast is shown.
                if (num > 300) {
                    //需要认证或者取消
                    showVerifyDialog();
                    return;
                } else {
                    if (!CommonSharedPreference.getCrowdfundingMoreMaterial()) {
                        ToastUtils.showToast(this, getResources().getString(R.string.has_two));
                        return;
                    }
                }
            }
        } else {
            // Any nonzero verification value skips the price check and needs only the
            // more-material flag.
            if (!CommonSharedPreference.getCrowdfundingMoreMaterial()) {
                ToastUtils.showToast(this, getResources().getString(R.string.has_two));
                return;
            }

        }
        // Reached only when no branch returned. product_id and sub_product_id both take the
        // template id as a string, and 4 is passed to the next screen as given.
        Gift gift = new Gift();
        gift.product_id = "" + giftDB.getItem().getTemplate_id();
        gift.sub_product_id = "" + giftDB.getItem().getTemplate_id();
        gift.discount_price = giftDB.getPrice_diamond();
        gift.name = giftDB.getItem().getName();
        ChooseTimeForPublishCrowdfungdingActivity.startActivity(this, 4, gift);
    }

    public void setIdentify(String status) {
        this.status = status;
    }

    private void showVerifyDialog() {
        String content = getResources().getString(R.string.crowdfunding_rights);
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), content, getResources().getString(R.string.cancel), getResources().getString(R.string.crowdfunding_verification), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Status null, "verify" or "failed" opens name authentication; any other status
                // shows the verifuing toast instead.
                if (status == null || status.equals("verify") || status.equals("failed")) {
                    startActivity(new Intent(ChooseGiftActivity.this, NameAuthenticationActivity.class));
                } else {
                    ToastUtils.showToast(ChooseGiftActivity.this, getResources().getString(R.string.verifuing));
                }
            }
        }, new DialogInterface.OnClickListener() {
            // This second listener and the cancel listener do nothing.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }, true);
    }

    private void showFlowerDialog() {
        String content = getResources().getString(R.string.crowdfunding_rights_new_gift);
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint), content, getResources().getString(R.string.crowdfunding_flowers), getResources().getString(R.string.crowdfunding_verification), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Same status routing as in showVerifyDialog.
                if (status == null || status.equals("verify") || status.equals("failed")) {
                    startActivity(new Intent(ChooseGiftActivity.this, NameAuthenticationActivity.class));
                } else {
                    ToastUtils.showToast(ChooseGiftActivity.this, getResources().getString(R.string.verifuing));
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens ChooseFlowerActivity only when the more-virtual flag is true; otherwise it
                // shows the crowdfunding_virtual_exists toast.
                if (!CommonSharedPreference.getCrowdfundingMoreVirtual()) {
                    ToastUtils.showToast(ChooseGiftActivity.this, getResources().getString(R.string.crowdfunding_virtual_exists));
                } else {
                    startActivity(new Intent(ChooseGiftActivity.this, ChooseFlowerActivity.class));
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Identity is requested again on every resume, so the status used by the dialogs can
        // change after the user returns to this screen. This call is paired with the analytics
        // pause in onPause.
        chooseGiftPresenter.getIdentify();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
