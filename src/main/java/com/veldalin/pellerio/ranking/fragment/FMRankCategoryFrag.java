/*
 * Shows one female monthly ranking list, with its category taken from the "POSITION" argument (0
 * to 2) and the same request and parse cycle as the daily list. init wires the pull-down and
 * load-more listeners to requestForContent, which builds a URL in createUrl and passes it to
 * getNetwork. parseJson fills rankingList and stores the last rank in rankValue for the next page.
 * isRefreshing, set by the listeners, decides both the query form and whether results replace or
 * extend the list. The activity captured in onAttach is used to open the tapped user's home page.
 */
package com.veldalin.pellerio.ranking.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldalin.framework.common.CommonRefreshLayout;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Ranking;
import com.veldalin.pellerio.ranking.adapter.RankingListAdapt;
import com.veldalin.pellerio.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_rank_category)
public class FMRankCategoryFrag extends BaseFragment {

    /**
     * Set from the arguments in initData; it is 0 when the arguments are missing, which selects
     * the first category.
     */
    private int position;
    private Context context;


    public Dialog loadingDialog;
    public static final String FEMALE_MONTH_GLAMOUR = "f_month_glamour";
    public static final String FEMALE_MONTH_FUND = "f_month_single_fund";
    public static final String FEMALE_MONTH_FLOWER = "f_month_flower";
    /**
     * Since-cursor for load-more, taken from the last row after a non-empty response. Its initial
     * 0 is sent only if a load-more fires before any rows have arrived.
     */
    private int rankValue;


    @ViewById
    ListView listView;
    @ViewById
    View blankLayout;
    @ViewById
    ImageView no_data;
    @ViewById
    CommonRefreshLayout swipeRefreshLayout;


    /**
     * Starts true, so the request from init fetches page 1 and clears the list.
     */
    private boolean isRefreshing = true;

    List<Ranking> rankingList;
    RankingListAdapt rankingListAdapt;
    public Activity activity;

    /**
     * Keeps the host activity for onItemClick, falling back to getActivity() when the argument is
     * null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity == null) {
            this.activity = getActivity();
        } else {
            this.activity = activity;
        }
    }

    /**
     * Retry reuses the current isRefreshing value, so it repeats the same kind of request that
     * failed.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //重试
            requestForContent(position);
        }
    };

    public static FMRankCategoryFrag newInstance(int position) {
        FMRankCategoryFrag femaleMonthRankFrag = new FMRankCategoryFrag_();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        femaleMonthRankFrag.setArguments(bundle);
        return femaleMonthRankFrag;
    }


    @AfterViews
    void init() {
        initData();
        context = getActivity();
        loadingDialog = DialogUtil.getLoadingDialog(context);
        swipeRefreshLayout.setOnRefreshListener(new PullDownRefreshListener());
        swipeRefreshLayout.setOnLoadListener(new LoadMoreListener());
        rankingList = new ArrayList<>();
        rankingListAdapt = new RankingListAdapt(context, rankingList);
        listView.setAdapter(rankingListAdapt);
        // Here the request is issued before the loading dialog is shown; parseJson dismisses the
        // dialog on both success and failure.
        requestForContent(position);
        DialogUtil.showLoadingDialog(loadingDialog);
    }



    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("POSITION");
        }

    }


    private class PullDownRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            isRefreshing = true;
            requestForContent(position);
        }
    }

    private class LoadMoreListener implements CommonRefreshLayout.OnLoadListener {
        @Override
        public void onLoad() {
            isRefreshing = false;
            //请求下一页
            requestForContent(position);

        }
    }

    private void requestForContent(int position) {
        getNetwork(createUrl(position), API.RANKING);
    }

    /**
     * Positions 0, 1 and 2 select the glamour, fund and flower keys; any other position leaves the
     * URL empty. With isRefreshing false and rankValue 35, the query is "?since=35" instead of
     * "?page=1".
     */
    private String createUrl(int position) {
        String url = "";
        switch (position) {
            case 0:
                if (isRefreshing)
                    url = String.format(API.RANKING, FEMALE_MONTH_GLAMOUR) + "?page=1";
                else
                    url = String.format(API.RANKING, FEMALE_MONTH_GLAMOUR) + String.format("?since=%s", rankValue);
                break;
            case 1:
                if (isRefreshing)
                    url = String.format(API.RANKING, FEMALE_MONTH_FUND) + "?page=1";
                else
                    url = String.format(API.RANKING, FEMALE_MONTH_FUND) + String.format("?since=%s", rankValue);
                break;
            case 2:
                if (isRefreshing)
                    url = String.format(API.RANKING, FEMALE_MONTH_FLOWER) + "?page=1";
                else
                    url = String.format(API.RANKING, FEMALE_MONTH_FLOWER) + String.format("?since=%s", rankValue);
                break;
        }
        return url;
    }

    @Override
    public void parseJson(int errno, JSONObject js, String url, Object userDate) throws JSONException {
        super.parseJson(errno, js, url, userDate);
        // Ignores responses tagged with anything other than API.RANKING, which is the tag
        // requestForContent supplies.
        if (url.equals(API.RANKING)) {
            if (errno == 0) {
                if (isRefreshing) {
                    rankingList.clear();
                }
                // org.json throws JSONException here when data or rank_list is missing, and the
                // exception leaves parseJson before any view is updated.
                JSONArray jsonArrays = js.getJSONObject("data").getJSONArray("rank_list");
                int size = jsonArrays.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        JSONObject jb = jsonArrays.getJSONObject(i);
                        Ranking item = new Ranking(jb);
                        rankingList.add(item);

                    }
                    // The cursor moves only when rows arrived; after an empty page it keeps its
                    // value, so another load-more repeats the same since query.
                    rankValue = rankingList.get(rankingList.size() - 1).rank;
                    no_data.setVisibility(View.GONE);
                    rankingListAdapt.notifyDataSetChanged();
                } else {
                    // An empty page on load-more shows the no-more-data toast; on refresh it shows
                    // the no_data image.
                    if (!isRefreshing) {
                        showBottomToast(getResources().getString(R.string.no_more_data));
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
                // Both indicators stop here on success; the failure branch below stops only the
                // refresh indicator.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                BlankViewDisplay.setBlank(rankingList.size(), this, true, blankLayout, onClickRetry);

            } else {
                // With rows on screen they are kept, and only a failed load-more shows the failure
                // state. With no rows, the blank view takes the retry listener.
                if (rankingList.size() > 0) {
                    if (!isRefreshing) {
                        swipeRefreshLayout.showFail(true);
                    }
                } else {
                    BlankViewDisplay.setBlank(rankingList.size(), this, false, blankLayout, onClickRetry);
                }
                showErrorMsg(errno, js);
                swipeRefreshLayout.setRefreshing(false);
            }

            DialogUtil.dismissLoadingDialog(loadingDialog);
        }

    }

    /**
     * position is the row index into rankingList; the intent uses the activity saved in onAttach.
     */
    @ItemClick(R.id.listView)
    void onItemClick(int position) {
        String userId = rankingList.get(position).user_id;
        Intent intent = new Intent(activity, HomePageActivity_.class);
        if (!TextUtils.isEmpty(userId)) {
            intent.putExtra("userId", userId);
        }
        startActivity(intent);
    }

}
