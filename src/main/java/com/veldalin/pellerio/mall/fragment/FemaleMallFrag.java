/*
 * Shows a gift list for one city id with pull-to-refresh and load-more, filled from server
 * responses. init wires the listeners, builds the adapter over giftList and sends the first
 * request. parseJson receives each response and either replaces or extends giftList, depending on
 * isRefreshing. The listeners set isRefreshing before each request, createUrl reads it together
 * with productId, and parseJson moves productId to the last item received.
 */
package com.veldalin.pellerio.mall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.crowdfunding.ChooseFlowerActivity_;
import com.veldalin.pellerio.crowdfunding.ChooseGoodsDetailActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.adapter.FemaleMallAdapt;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.view.RefreshLayout;
import com.veldalin.pellerio.view.stickylistheaders.StickyListHeadersListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_female_mall)
public class FemaleMallFrag extends BaseFragment {
    private static final String TAG = FemaleMallFrag.class.getSimpleName();
    Context context;
    public Dialog loadingDialog;// 进度条提示框
    @ViewById(R.id.tv_no_data)
    TextView nodata;// 无数据提示
    @ViewById
    StickyListHeadersListView mall_list;
    @ViewById
    RefreshLayout pullRefresh;
    public FemaleMallAdapt mallAdapt;
    private String productId;// 最后一个礼品的id，上拉加载更多时使用
    private List<Gift> giftList;
    private String CITYID = "140";// 上海传104;北京传140
    /**
     * Starts true so that the first request, sent from init, asks for page 1.
     */
    private boolean isRefreshing = true;// 是否刷新

    /**
     * Pass "0" to take the city from the last login; initData turns any other value into "1".
     */
    public static FemaleMallFrag newInstance(final String cityId) {
        FemaleMallFrag femaleMallFrag = new FemaleMallFrag_();
        final Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        femaleMallFrag.setArguments(bundle);
        return femaleMallFrag;
    }

    /**
     * initData must run before requestForData so that CITYID is settled. The list and adapter must
     * exist before a response reaches parseJson, which also dismisses the dialog shown here.
     */
    @AfterViews
    void init() {
        initData();
        context = getActivity();
        loadingDialog = DialogUtil.getLoadingDialog(context);
        pullRefresh.setOnRefreshListener(new PullDownRefreshListener());
        pullRefresh.setOnLoadListener(new LoadMoreListener());

        giftList = new ArrayList<Gift>();
        mallAdapt = new FemaleMallAdapt(context, giftList);
        mall_list.setDivider(null);
        mall_list.setAdapter(mallAdapt);

        requestForData();
        DialogUtil.showLoadingDialog(loadingDialog);
    }

    /**
     * With cityId "0", the last login city is matched in order, so a name containing 上海 gives
     * "104" and an unmatched one gives "140". Without arguments, CITYID keeps "140".
     */
    private void initData() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // cityId为0时按最近登录的城市取城市id，否则取1
            CITYID = bundle.getString("cityId");
            if (CITYID.equals("0")) {
                final String city = AccountInfo.loadLastLoginCity();
                if (city.contains("北京")) {
                    CITYID = "140";
                } else if (city.contains("上海")) {
                    CITYID = "104";
                } else if (city.contains("成都")) {
                    CITYID = "235";
                } else if (city.contains("天津")) {
                    CITYID = "185";
                } else if (city.contains("杭州")) {
                    CITYID = "260";
                } else if (city.contains("广州")) {
                    CITYID = "216";
                } else {
                    CITYID = "140";
                }
            } else {
                CITYID = "1";
            }
        }
    }

    private void requestForData() {
        getNetwork(createUrl(), API.CHOOSEGIFT);

    }

    /**
     * String.format fills %s placeholders left to right, so CITYID takes the first one and, when
     * loading more, productId takes the second; a refresh always asks for page 1.
     */
    private String createUrl() {
        return isRefreshing ?
                String.format(API.CHOOSEGIFT + "?page=1", CITYID) :
                String.format(API.CHOOSEGIFT + "?since=%s", CITYID, productId);
    }

    /**
     * Status 0 is success: the permit flags go into the application-wide account object, and the
     * product_list rows either replace the list on refresh or are appended on load more. Any other
     * status shows the error and stops the pull-down spinner.
     */
    @Override
    public void parseJson(final int status, final JSONObject response, final String url, final Object clientData) throws JSONException {
        super.parseJson(status, response, url, clientData);
        if (status == 0) {
            final JSONObject permit = response.getJSONObject("data").optJSONObject("crowdfunding_permit");
            BaseApplication.sAccountObject.virtual = permit.optBoolean("virtual");
            BaseApplication.sAccountObject.cash = permit.optBoolean("cash");
            BaseApplication.sAccountObject.more_virtual = permit.optBoolean("more_virtual");
            BaseApplication.sAccountObject.more_material = permit.optBoolean("more_material");

            // The list is cleared only after a successful refresh, so a failed refresh keeps the
            // old rows.
            if (isRefreshing) {
                giftList.clear();
            }
            final JSONArray jsonArray = response.getJSONObject("data").getJSONArray("product_list");
            final int length = jsonArray.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    final Gift gift = new Gift(jsonArray.getJSONObject(i));
                    gift.category_type = 1;
                    giftList.add(gift);
                }
                // The last item's theId becomes the cursor for the next load more; an empty page
                // leaves it unchanged.
                productId = giftList.get(giftList.size() - 1).theId;
                mallAdapt.notifyDataSetChanged();
            } else if (!isRefreshing) {// 没有更多数据，且不是在刷新
                showBottomToast(getResources().getString(R.string.no_more_data));
            }

            pullRefresh.setRefreshing(false);
            pullRefresh.setLoading(false);

            if (giftList.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
            } else {
                nodata.setVisibility(View.GONE);
            }
        } else {
            if (giftList.size() > 0 && !isRefreshing) {// 列表非空，且不在刷新过程中
                // Only a failed load more on a non-empty list shows the fail footer; other
                // failures show just the error message.
                pullRefresh.showFail(true);
            }
            showErrorMsg(status, response);
            pullRefresh.setRefreshing(false);
        }
        // Runs on both paths, closing the dialog that init showed.
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }

    /**
     * Row 0 with category_type 0 opens the flower chooser. Every other row opens the goods detail
     * screen, with the Gift passed as a Serializable under "gift".
     */
    @ItemClick(R.id.mall_list)
    void onItemClick(final int position) {
        final Gift gift = giftList.get(position);
        if (position == 0 && gift.category_type == 0) {
            final Intent intent = new Intent(getActivity(), ChooseFlowerActivity_.class);
            startActivity(intent);
        } else {
            final Intent intent = new Intent(getActivity(), ChooseGoodsDetailActivity_.class);
            final Bundle bundle = new Bundle();
            bundle.putSerializable("gift", giftList.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private class PullDownRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Must be set before requestForData, since createUrl reads it when building the URL.
            isRefreshing = true;
            requestForData();
        }
    }

    private class LoadMoreListener implements RefreshLayout.OnLoadListener {
        @Override
        public void onLoad() {
            isRefreshing = false;
            requestForData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Keeps the dialog from staying on screen if the fragment stops before the response arrives.
     */
    @Override
    public void onStop() {
        super.onStop();
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }
}
