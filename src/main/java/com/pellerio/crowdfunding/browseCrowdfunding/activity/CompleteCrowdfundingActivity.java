/*
 * Shows a summary of one crowdfunding project passed in through the Intent, and for project type 2
 * it also shows the goods that were redeemed. onCreate inflates the layout, binds the views and
 * calls init. init reads the serialized MyCrowdfunding and calls showUser, which fills the title,
 * backers, amount and status text according to crowdfunding_type. For type 2 it also asks the
 * presenter for the order detail. parseJson takes that detail and either marks the goods as done
 * or fills the merchant, validity and instruction fields.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.MyCrowdfundingDetail;
import com.pellerio.crowdfunding.browseCrowdfunding.presenter.CompleteCrowdfundingPresenter;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.bean.MyCrowdfunding;
import com.pellerio.tool.Helper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CompleteCrowdfundingActivity extends BaseActivity {


    @BindView(R.id.tv_support_somebody_title)
    TextView title;
    @BindView(R.id.tv_support_somebody_money)
    TextView money;
    @BindView(R.id.tv_support_somebody_number)
    TextView number;
    @BindView(R.id.tv_support_somebody_time)
    TextView status;

    @BindView(R.id.ll_goods)
    LinearLayout llGoods;

    @BindView(R.id.tv_money_gift)
    TextView moneyGift;
    @BindView(R.id.tv_afu_title)
    TextView afuTitle;
    @BindView(R.id.tv_afu_number)
    TextView afuNumber;
    @BindView(R.id.tv_consume_num)
    TextView consumeUserd;
    @BindView(R.id.tv_shopping_time)
    TextView shoppingTime;
    @BindView(R.id.tv_shopping_number)
    TextView consumeNum;
    @BindView(R.id.vi_shopping_line)
    View shoopingLine;
    @BindView(R.id.tv_shopping_name)
    TextView shoppingName;
    @BindView(R.id.tv_shopping_address)
    TextView shoppingAddress;
    @BindView(R.id.tv_shopping_tell)
    TextView shoppingTell;
    @BindView(R.id.tv_shopping_detail_time)
    TextView shoppingDetailTime;
    @BindView(R.id.tv_shopping_show_hint)
    TextView shoppingShowHint;


    /**
     * The project summary read from the "show" extra; it is used by showUser and by the
     * crowdfunding row click.
     */
    private MyCrowdfunding show;

    /**
     * The project id, cached in init and passed on when the detail screen is opened.
     */
    private String crowdId;

    /**
     * The presenter is built with this activity while the field is initialised, before onCreate
     * runs.
     */
    private CompleteCrowdfundingPresenter completeCrowdfundingPresenter = new CompleteCrowdfundingPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must finish before init, because
        // showUser writes to the bound views.
        setContentView(R.layout.activity_complete_crowdfunding);
        ButterKnife.bind(this);
        init();
    }

    protected final void init() {
        // init expects the "show" extra that startActivity puts in the Intent.
        show = (MyCrowdfunding) getIntent().getSerializableExtra("show");
        crowdId = show.getCrowdfunding_id();
        showUser();

    }

    /**
     * parseJson is public and is not called in this class; it fills the goods section from an
     * order detail.
     */
    public void parseJson(MyCrowdfundingDetail myCrowdfundingDetail){
        // A consume_type of exactly "1" hides the goods block and shows the gift label with fixed
        // text; a null product or an empty or different type takes the else branch.
        if(myCrowdfundingDetail.getOrder_detail().getProduct() != null
                &&!TextUtils.isEmpty(myCrowdfundingDetail.getOrder_detail().getProduct().getConsume_type())
                &&myCrowdfundingDetail.getOrder_detail().getProduct().getConsume_type().equals("1")){
            llGoods.setVisibility(View.GONE);
            moneyGift.setText("已完成");
            moneyGift.setVisibility(View.VISIBLE);
        }else{
            // The identifying code goes into consumeNum, the view with id tv_shopping_number.
            consumeNum.setText(myCrowdfundingDetail.getOrder_detail().getIdentifying_code());
            if(myCrowdfundingDetail.getOrder_detail().getSub_product() != null){
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                // The begin and end values are multiplied by 1000L, so the arithmetic is done in
                // long milliseconds and both dates use the "yyyy.MM.dd" format.
                Date ti = new Date(myCrowdfundingDetail.getOrder_detail().getSub_product().getUsing_begin()*1000L);
                String hms = formatter.format(ti);
                Date texd = new Date(myCrowdfundingDetail.getOrder_detail().getSub_product().getUsing_end()*1000L);
                String texds = formatter.format(texd);
                shoppingTime.setText("使用有效期："+hms+"-"+texds);
            }
            shoppingName.setText(myCrowdfundingDetail.getOrder_detail().getRestaurant().getMerchant_name());
            shoppingAddress.setText(myCrowdfundingDetail.getOrder_detail().getRestaurant().getMerchant_address());
            // Only the first landline number is shown; an empty list leaves the phone text
            // unchanged.
            if(myCrowdfundingDetail.getOrder_detail().getRestaurant().getMerchant_landline().size()!=0){
                shoppingTell.setText(myCrowdfundingDetail.getOrder_detail().getRestaurant().getMerchant_landline().get(0));
            }
            shoppingDetailTime.setText(myCrowdfundingDetail.getOrder_detail().getRestaurant().getBusiness_hours());
            // The instruction lines are appended only when the list is non-empty.
            if(myCrowdfundingDetail.getOrder_detail().getProduct().getInstructions().size() != 0){
                showInstructions(myCrowdfundingDetail.getOrder_detail().getProduct().getInstructions());
            }
        }
    }

    private void showUser() {

        // The title and the backer count are always filled, whatever the project type.
        title.setText(show.getName());
        number.setText("支持人数 " + show.getCrowds());

        // Type 4 labels the amount with a diamond prefix and shows the gift label as received,
        // while other types use a ￥ prefix.
        if (show.getCrowdfunding_type() == 4) {
            money.setText("钻石 " + show.getFunded() + "/" + show.getFunds());
            String showTime;
            // A "succeeded" status shows the out_time resource string; any other status shows the
            // Helper.dayToNow text for the expiry.
            if (show.getStatus().equals("succeeded")) {
                status.setText(getResources().getString(R.string.out_time));
            } else {
                showTime = Helper.dayToNow(show.getExpires());
                status.setText(showTime);
            }
            moneyGift.setText("已到账");
            moneyGift.setVisibility(View.VISIBLE);
        } else {
            money.setText("￥ " + show.getFunded() + "/" + show.getFunds());
            String showTime = Helper.dayToNow(show.getExpires());
            status.setText(showTime);
        }

        // Type 3 only makes the gift label visible and leaves its text as the layout defines it.
        if (show.getCrowdfunding_type()==3){
            moneyGift.setVisibility(View.VISIBLE);
        }

        // Type 2 shows the goods block and requests the detail for the current account's user id
        // and this project.
        if(show.getCrowdfunding_type()==2){
            llGoods.setVisibility(View.VISIBLE);
            completeCrowdfundingPresenter.getDetail(AccountModel.getAccount().getUser_id(),show.getCrowdfunding_id());
        }

    }
    private void showInstructions(List<String> array){
        // The text is appended and never cleared, so a second call would add the lines again; each
        // line ends with a newline.
        int length = array.size();
        for(int i = 0 ; i < length ; i++){
            shoppingShowHint.append(array.get(i));
            shoppingShowHint.append("\n");
        }
    }

    @OnClick(R.id.rl_crowdfunding)
    public void click(View view) {
        // Only the rl_crowdfunding id is handled, and it opens the detail screen with the user id,
        // the project id and the type.
        switch (view.getId()) {
            case R.id.rl_crowdfunding:
                CrowdfundingDetailActivity.startActivity(this, AccountModel.getAccount().getUser_id(), crowdId,show.getCrowdfunding_type());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent is told about each resume and pause so the analytics session matches the
        // activity's visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The project travels as a Serializable under the "show" key, which is the key init reads
     * back.
     */
    public static void startActivity(Activity activity, MyCrowdfunding show) {
        Intent intent = new Intent(activity, CompleteCrowdfundingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("show", show);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // The back button simply finishes the activity.
        finish();
    }
}
