/*
 * Shows one finished crowdfunding that the logged-in user started, using the MyCrowdfunding
 * object, id and optional "money" amount passed in the launching intent. init fills the header
 * from that object and then picks one of two layouts. If an amount was passed, it shows that
 * amount, or a gift image for type 4. If not, it reveals the order sections and requests the order
 * detail, which parseJson writes into the code, validity dates, restaurant fields and instruction
 * rows. The two clickable views open the crowdfunding detail page or the income page.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.MyCrowdfunding;
import com.veldalin.pellerio.userinfo.MyIncomeActivity_;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.StrokeView;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_complete_crowdfunding)
public class CompleteCrowdfundingActivity extends BackActivity {
    @ViewById(R.id.tv_money)
    TextView showMoney;
    @ViewById(R.id.civ_cf_arrow)
    CircleImageView avatar;
    @ViewById(R.id.iv_gift)
    ImageView showGift;
    @ViewById(R.id.tv_support_somebody_title)
    TextView title;
    @ViewById(R.id.tv_support_somebody_number)
    TextView number;
    @ViewById(R.id.tv_support_somebody_money)
    TextView money;
    @ViewById(R.id.tv_support_somebody_time)
    TextView status;
    @ViewById(R.id.tv_money_title)
    TextView moneyTitle;
    /**
     * Holds -1 when the intent has no "money" extra, and that value picks the order-detail layout;
     * CrowdfundingActivity sets the extra only for types 3 and 4.
     */
    private int moneyNumber;
    @ViewById(R.id.sv_money)
    StrokeView svMoney;
    @ViewById(R.id.sv_shopping_number)
    StrokeView svShopping;
    @ViewById(R.id.sv_shopping_address)
    StrokeView svAddress;
    @ViewById(R.id.sv_shopping_phone)
    StrokeView svPhone;
    @ViewById(R.id.sv_shopping_note)
    StrokeView svNote;

    private ImageLoadTool imageLoadTool;

    private String crowdId;
    private MyCrowdfunding show;

    @ViewById(R.id.tv_shop_number)
    TextView tvCode;
    @ViewById(R.id.tv_shop_end_data)
    TextView shopEnd;
    @ViewById(R.id.tv_shop_address)
    TextView restaurantName;
    @ViewById(R.id.tv_shop_address_detail)
    TextView restaurantAddress;
    @ViewById(R.id.tv_shop_detail_time)
    TextView workTime;

    @ViewById(R.id.ll_show_hint)
    LinearLayout showHint;

    @AfterViews
    protected final void init() {
        imageLoadTool = new ImageLoadTool();
        // All three extras come from CrowdfundingActivity.onItemClick; "show" must be present
        // because showUser and the type check dereference it.
        crowdId = getIntent().getStringExtra("crowdfunding_id");
        moneyNumber = getIntent().getIntExtra("money", -1);
        show = (MyCrowdfunding) getIntent().getSerializableExtra("show");
        // The header is filled before the branch, so both layouts show the title, backer count,
        // amounts and status.
        showUser();
        if (moneyNumber != -1) {
            // an amount was passed in: show the money or the gift
            svMoney.setVisibility(View.VISIBLE);
            if (show.type == 4) {
                // For type 4 the product_id is a key into the emoji map that gives a drawable
                // resource, and the amount text is left unset while the title changes to the gift
                // label.
                showGift.setImageResource(EnterEmojiLayout.stringToImage.get(show.product_id));
                moneyTitle.setText(getResources().getString(R.string.gift));
            } else {
                // For example, moneyNumber 50 is shown as "50 元".
                showMoney.setText(moneyNumber + " 元");
            }
        } else {
            // no amount: load the order details
            svShopping.setVisibility(View.VISIBLE);
            svAddress.setVisibility(View.VISIBLE);
            svPhone.setVisibility(View.VISIBLE);
            svNote.setVisibility(View.VISIBLE);
            // The URL is built from the logged-in uid and this crowdfunding id, and the request's
            // response arrives in parseJson.
            String url = String.format(API.MYCROWDFUNDINGDETAIL, AccountInfo.loadLastLoginUid(this), crowdId);
            getNetwork(url, API.MYCROWDFUNDINGDETAIL);
        }

    }

    @Override
    public void parseJson(int what, JSONObject jsonObject, String err,
            Object obj) throws JSONException {
        // Only a zero result code is handled; on any other code the order views keep their layout
        // text.
        super.parseJson(what, jsonObject, err, obj);
        if (what == 0) {
            // The code expects the data, order_detail, sub_product, restaurant and product objects
            // all to be present in the response.
            JSONObject obj1 = jsonObject.optJSONObject("data").optJSONObject("order_detail");
            tvCode.setText(obj1.optString("identifying_code"));
            JSONObject time = obj1.optJSONObject("sub_product");
            // An empty sub_product object is skipped, so shopEnd keeps its layout text instead of
            // showing dates for zero timestamps.
            if (!time.toString().equals("{}")) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                // The server sends seconds, which are multiplied by 1000 into the milliseconds
                // Date expects; both ends use the yyyy.MM.dd pattern and are joined with "-".
                Date ti = new Date(time.optLong("using_begin") * 1000);
                String hms = formatter.format(ti);
                Date end = new Date(time.optLong("using_end") * 1000);
                String ends = formatter.format(end);
                shopEnd.setText(hms + "-" + ends);
            }
            JSONObject restaurant = obj1.optJSONObject("restaurant");
            restaurantName.setText(restaurant.optString("merchant_name"));
            restaurantAddress.setText(restaurant.optString("merchant_address"));
            workTime.setText(restaurant.optString("business_hours"));
            JSONObject product = obj1.optJSONObject("product");
            // Instruction rows are added only when the key exists.
            if (product.has("instructions")) {
                showInstructions(product.optJSONArray("instructions"));
            }
        }
    }

    /**
     * The avatar is the stored avatar of the logged-in user, not one from the crowdfunding object.
     */
    private void showUser() {
        imageLoadTool.loadImageFromUrl(avatar, AccountInfo.loadLastLoginAvatar(this));
        title.setText(show.name);
        number.setText("支持人数 " + show.crowds);
        if (show.type == 4) {
            // Type 4 counts diamonds: funded 30 and funds 100 give "钻石 30/100"; other types use
            // the "￥ " prefix with the same funded/funds pair.
            money.setText("钻石 " + show.funded + "/" + show.funds);
            if (show.status.equals("succeeded")) {//确认成功就显示
                status.setText(getResources().getString(R.string.out_time));
            } else {
                // Unless a type 4 crowdfunding has status "succeeded", the status line shows
                // Helper.dayToNow of the expiry value.
                String showTime = Helper.dayToNow(show.expires);
                status.setText(showTime);
            }
        } else {
            money.setText("￥ " + show.funded + "/" + show.funds);
            String showTime = Helper.dayToNow(show.expires);
            status.setText(showTime);
        }
    }

    /**
     * Adds one TextView per array entry to showHint without removing earlier children, so each
     * call adds more rows.
     */
    private void showInstructions(JSONArray array) {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            TextView tv = new TextView(this);
            tv.setText(array.optString(i));
            tv.setTextSize(14);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_black_circle);
            // setCompoundDrawables draws a drawable using the bounds it already has, so the
            // bullet's bounds are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setTextColor(getResources().getColor(R.color.login_background));
            showHint.addView(tv);
        }
    }

    @Click({ R.id.sv_support_head, R.id.tv_money_withdraw })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.sv_support_head:
                // Opens the full detail page for this crowdfunding, with the logged-in user as its
                // owner.
                Intent intent = new Intent(this, CrowdfundingDetailActivity_.class);
                intent.putExtra("userId", AccountInfo.loadLastLoginUid(this));
                intent.putExtra("crowdfundingId", crowdId);
                startActivity(intent);
                break;
            case R.id.tv_money_withdraw://点击我的收入

                startActivity(new Intent(this, MyIncomeActivity_.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session calls are paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
