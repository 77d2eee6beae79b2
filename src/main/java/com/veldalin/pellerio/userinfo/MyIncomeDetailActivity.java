/*
 * Lists income records in one of two modes chosen by the "type" extra. DIAMOND shows a header with
 * diamond totals plus the gift list; any other value shows crowdfunding income with the tab bar
 * hidden. init() builds the adapter over mCrow, sends the first request and attaches the adapter,
 * and onTabClicked resends the left or right request for the current mode. Each request tag is an
 * API constant plus "left" or "right". parseJson routes on that tag, refills mCrow with Crow rows
 * from the response list, and notifies the adapter.
 */
package com.veldalin.pellerio.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.view.SegmentedGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物
 */
@EActivity(R.layout.activity_my_detail_gift)
public class MyIncomeDetailActivity extends RefreshBaseActivity implements FootUpdate.LoadMore{

    private MyIncomeAdapter mAdapter;
    /**
     * Shared with mAdapter by reference; responses clear and refill this same list rather than
     * replacing it.
     */
    private List<Crow> mCrow;

    @ViewById(R.id.lv_gift)
    ListView listView;

    private TextView diamond;
    private TextView money;
    private TextView helpMoney;
    private String versionName;
    /**
     * Page keys passed as format arguments to the income URLs: GIFT and KEY with the diamond
     * endpoint, CROW and AUCTION with the money endpoint.
     */
    private final String GIFT = "gift_page";
    private final String KEY = "key_page";
    private final String CROW = "crowdfunding_page";
    private final String AUCTION = "auction_page";

    @ViewById(R.id.tv_money_crow)
    TextView moneyCrow;

    @ViewById(R.id.segmented)
    SegmentedGroup segmentedGroup;

    @ViewById(R.id.rb_left)
    RadioButton left;

    @ViewById(R.id.rb_right)
    RadioButton right;

    @ViewById(R.id.iv_no_data)
    ImageView noData;


    private int type;
    /**
     * Values of the "type" extra. A missing extra reads as 0 and takes the non-DIAMOND path.
     */
    public static final int DIAMOND = 1;
    public static final int RMB = 2;

    @AfterViews
    protected void init() {
        getSupportActionBar().hide();
        mCrow = new ArrayList<>();
        mAdapter = new MyIncomeAdapter(this, mCrow);
        try {
            // If the lookup fails, versionName stays null and String.format then writes "null"
            // into the URL.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        type = getIntent().getIntExtra("type", 0);
        if (type == DIAMOND) {
            // GIFT and versionName fill the format specifiers in order; String.format ignores any
            // arguments left over.
            getNetwork(String.format( API.DIAMOND + "?client_ver=%s",GIFT, versionName), API.DIAMOND + "left");
            // Runs before setAdapter below, because older ListView implementations refuse
            // addHeaderView once an adapter is set.
            initHead();
        } else {
            segmentedGroup.setVisibility(View.GONE);
            moneyCrow.setVisibility(View.VISIBLE);
            getNetwork(String.format(API.MONEY,CROW), API.MONEY + "left");
        }

        listView.setAdapter(mAdapter);
    }

    private void initHead() {
        View mListHead = LayoutInflater.from(this).inflate(R.layout.item_gift_detail_head, null, false);
        // The header occupies list position 0, so in DIAMOND mode ListView positions are one ahead
        // of mCrow indices.
        listView.addHeaderView(mListHead);

        diamond = (TextView) mListHead.findViewById(R.id.tv_diamon_num);
        money = (TextView) mListHead.findViewById(R.id.tv_money_num);
        helpMoney = (TextView) mListHead.findViewById(R.id.tv_help);

    }


    @Click(R.id.iv_back)
    public void click(View v) {
        onBackPressed();
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        if (tag.equals(API.DIAMOND + "left")) {
            // The list is cleared before the code is checked, so a failed response also drops the
            // previous rows.
            mCrow.clear();
            if (code == 0) {
                JSONObject obj = response.optJSONObject("data");
                // These header views exist only after initHead(), which runs only in DIAMOND mode,
                // the only mode that sends this tag.
                diamond.setText(obj.optString("diamond_total"));
                money.setText(obj.optString("diamond_exchange"));
                // The same diamond_exchange string appears both as the amount and inside the help
                // sentence.
                helpMoney.setText("根据《救无聊收入提现规则》你当前的等级可折合钻石为人民币的价格是" + obj.optString("diamond_exchange") + "元");
                JSONArray array = obj.optJSONArray("gift_list");
                // optJSONArray returns null when gift_list is absent, and length() would then
                // throw.
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    Crow each = new Crow(array.optJSONObject(i));
                    mCrow.add(each);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.MONEY + "left")) {
            mCrow.clear();
            if (code == 0) {
                JSONArray array = response.optJSONObject("data").optJSONArray("crowdfunding_list");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    Crow each = new Crow(array.optJSONObject(i));
                    mCrow.add(each);
                }
                // The empty-state image is shown or hidden only for this tag.
                if (mCrow.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.DIAMOND + "right")) {
            mCrow.clear();
            if (code == 0) {

                JSONArray array = response.optJSONObject("data").optJSONArray("key_list");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    Crow each = new Crow(array.optJSONObject(i));
                    mCrow.add(each);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.MONEY + "right")) {

        }
    }


    /**
     * One income record. The opt* reads leave absent strings as "", created as 0 and price_diamond
     * as 0, and the adapter's emptiness checks rely on this.
     */
    public static class Crow {
        public Long created;
        public String crowdfunding_id;
        public String name;
        public String funded;
        public String template_id;
        public int price_diamond;
        public String host_type;

        public Crow(JSONObject obj) {
            created = obj.optLong("created");
            crowdfunding_id = obj.optString("crowdfunding_id");
            name = obj.optString("name");
            funded = obj.optString("funded");
            template_id = obj.optString("template_id");
            price_diamond = obj.optInt("price_diamond", 0);
            host_type = obj.optString("host_type");

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void loadMore() {

    }

    /**
     * The left tab reloads the first list of the current mode. The right tab loads the second
     * list, KEY for diamonds and AUCTION for money, each under its own "right" tag.
     */
    public void onTabClicked(View v) {
        switch (v.getId()) {
            case R.id.rb_left:
                if (type == DIAMOND) {
                    getNetwork(String.format( API.DIAMOND + "?client_ver=%s",GIFT, versionName), API.DIAMOND + "left");
                }else {
                    getNetwork(String.format(API.MONEY,CROW), API.MONEY + "left");
                }
                break;
            case R.id.rb_right:
                if (type == DIAMOND) {
                    getNetwork(String.format( API.DIAMOND + "?client_ver=%s",KEY, versionName), API.DIAMOND + "right");
                }else {
                    getNetwork(String.format(API.MONEY,AUCTION), API.MONEY + "right");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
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
