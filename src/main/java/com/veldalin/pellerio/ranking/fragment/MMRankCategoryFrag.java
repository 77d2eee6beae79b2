/*
 * Shows the male monthly ranking list with pull-to-refresh and load-more; only position 0 maps to
 * a request URL. init reads the position from the arguments, creates the list and its adapter,
 * shows a loading dialog and requests the first page. The isRefreshing flag, set by the two
 * listeners, decides both the URL createUrl builds and whether parseJson clears or extends
 * rankingList. Replies tagged API.RANKING update the list, remember the last rank for the next
 * load-more, and switch the empty, blank and failure views.
 */
package com.veldalin.pellerio.ranking.fragment;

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
public class MMRankCategoryFrag extends BaseFragment {
    private int position;
    private Context context;
    public Dialog loadingDialog;
    /**
     * Key used as the argument to API.RANKING for position 0, the only case createUrl handles.
     */
    public static final String MALE_MONTH_RICH = "m_month_popularity";
    /**
     * Starts true so the request sent from init is a page-1 refresh. The listeners change it, and
     * parseJson reads it on each reply.
     */
    private boolean isRefreshing = true; // 判断加载更多传值
    List<Ranking> rankingList;
    @ViewById
    CommonRefreshLayout swipeRefreshLayout;
    @ViewById
    ImageView no_data;
    @ViewById
    View blankLayout;
    @ViewById
    ListView listView;
    /**
     * Rank of the last list item after the latest non-empty reply; it becomes the since value for
     * load-more.
     */
    private int rankValue;
    RankingListAdapt rankingListAdapt;

    /**
     * Stores the position in the arguments bundle so that it survives re-creation; initData reads
     * it back.
     */
    public static MMRankCategoryFrag newInstance(int position) {
        MMRankCategoryFrag mmRankCategoryFrag = new MMRankCategoryFrag_();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        mmRankCategoryFrag.setArguments(bundle);
        return mmRankCategoryFrag;
    }

    @AfterViews
    void init() {
        // Runs before requestForContent so the first request uses the passed position.
        initData();
        context = getActivity();
        loadingDialog = DialogUtil.getLoadingDialog(context);
        swipeRefreshLayout.setOnRefreshListener(new PullDownRefreshListener());
        swipeRefreshLayout.setOnLoadListener(new LoadMoreListener());
        // The list exists before the adapter and before any reply, since parseJson adds to it.
        rankingList = new ArrayList<>();
        rankingListAdapt = new RankingListAdapt(context, rankingList);
        listView.setAdapter(rankingListAdapt);
        DialogUtil.showLoadingDialog(loadingDialog);
        requestForContent(position);
    }

    // 获取传入参数
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle leaves position at 0, the only handled case.
            position = bundle.getInt("POSITION");
        }
    }

    private void requestForContent(int position) {
        getNetwork(createUrl(position), API.RANKING);
    }

    /**
     * 根据请求条件，生成不同的request
     * @param position 请求类型
     */
    private String createUrl(int position) {
        // Any position other than 0 returns url as initialised.
        String url = "";
        switch (position) {
            case 0:
                if (isRefreshing) {// 下拉刷新，从第一页开始
                    url = String.format(API.RANKING, MALE_MONTH_RICH) + "?page=1";
                } else {// 加载更多，使用since
                    // Example: with rank 35 as the last item, this appends ?since=35 to the
                    // formatted path.
                    url = String.format(API.RANKING, MALE_MONTH_RICH)
                            + String.format("?since=%s", rankValue);
                }
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        // Only ranking replies are handled here; for other tags the dialog is not dismissed.
        if (tag.equals(API.RANKING)) {
            if (code == 0) {// 成功
                if (isRefreshing) {
                    // The old data is dropped only when a refresh succeeds, so a failed refresh
                    // keeps the current list.
                    rankingList.clear();// 下拉刷新，先清空原数据
                }
                JSONArray jsonArray = response.getJSONObject("data").getJSONArray("rank_list");
                int length = jsonArray.length();
                if (length > 0) {// 当返回的数据大于0，解析数据
                    for (int i = 0; i < length; i++) {
                        Ranking rankingItem = new Ranking(jsonArray.getJSONObject(i));
                        rankingList.add(rankingItem);
                    }
                    // Taken from the list end after appending, so the next load-more continues
                    // from the newest last item.
                    rankValue = rankingList.get(rankingList.size() - 1).rank;
                    no_data.setVisibility(View.GONE);
                    rankingListAdapt.notifyDataSetChanged();
                } else {
                    // For load-more, an empty page triggers the no-more-data toast. For refresh,
                    // the cleared list is empty, so no_data is shown.
                    if (!isRefreshing) {
                        showBottomToast(getResources().getString(R.string.no_more_data));
                    } else {// 返回列表为空
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                // true reports a successful reply, together with the current item count and the
                // retry listener.
                BlankViewDisplay.setBlank(rankingList.size(), this, true, blankLayout, onClickRetry);
            } else {
                // On failure, the footer failure state is shown only for a load-more over existing
                // items; with no items, the blank view is set with false.
                if(rankingList.size() > 0){
                    if(!isRefreshing){
                        swipeRefreshLayout.showFail(true);
                    }
                }else{
                    BlankViewDisplay.setBlank(rankingList.size(), this, false, blankLayout, onClickRetry);
                }
                showErrorMsg(code, response);
                // Only the refresh indicator is reset on failure.
                swipeRefreshLayout.setRefreshing(false);
            }
            // Runs after both outcomes of a ranking reply.
            DialogUtil.dismissLoadingDialog(loadingDialog);
        }
    }

    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries with the mode isRefreshing holds at click time.
            requestForContent(position);
        }
    };
    @ItemClick(R.id.listView)
    void onItemClick(int position) {
        // The argument is the clicked row index, which hides the position field.
        String userId = rankingList.get(position).user_id;
        Intent intent = new Intent(getActivity(), HomePageActivity_.class);
        // The user id extra is added only when non-empty.
        if (!TextUtils.isEmpty(userId)) {
            intent.putExtra("userId", userId);
        }
        startActivity(intent);
    }
    /**
     * 加载数据监听类
     */
    private class PullDownRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Switches to refresh mode before requesting, so page 1 is fetched and the list is
            // replaced.
            isRefreshing = true;
            requestForContent(position);
        }
    }

    private class LoadMoreListener implements CommonRefreshLayout.OnLoadListener {
        @Override
        public void onLoad() {
            // Switches to load-more mode, so since carries rankValue and results are appended.
            isRefreshing = false;
            requestForContent(position);
        }
    }

}
