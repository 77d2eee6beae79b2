/*
 * Shows a paged list of recommended users, each with follow controls, and opens a user's home page
 * when a row is tapped. init builds a ShowUserAdapter over the shared mData list and requests the
 * first page. Later pages are fetched with a cursor (_id, the last loaded user's id) when loadMore
 * is called, and pull-to-refresh resets the cursor. parseJson sorts responses by tag into list
 * pages, unfollow results and follow results. For the last two, it undoes the attention change
 * that clickAvatar already applied, but only when the server reports an error.
 */
package com.veldalin.pellerio.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.RecommendPerson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_recommend)
public class RecommendListActivity extends RefreshBaseActivity implements FootUpdate.LoadMore, ShowUserAdapter.ShowUserCallBack {
    private List<RecommendPerson> mData;

    @ViewById
    ListView listView;

    @ViewById
    View blankLayout;

    private ShowUserAdapter adapter;
    private boolean isLoadMore;
    private boolean mNoMore;
    /**
     * Cursor. "$$" means no cursor, so the next request asks for page 1. Otherwise it holds the
     * user_id of the last loaded user.
     */
    private String _id = "$$";

    protected FootUpdate mFootUpdate = new FootUpdate();

    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    @AfterViews
    void init() {
        initRefreshLayout();

        isLoadMore = false;
        mNoMore = false;
        mData = new ArrayList<>();
        // The adapter is given mData itself, so parseJson adds rows to that list and then only has
        // to notify the adapter.
        adapter = new ShowUserAdapter(this, this, mData);
        adapter.setType(ShowUserAdapter.HOMERECOMMENDLIST);
        adapter.setmShowUserCallBack(this);
        listView.setAdapter(adapter);

        askNetWork();
    }

    private void askNetWork() {
        // API.RECOMMENDLIST is used both as the URL format, filled with the logged-in uid, and as
        // the tag parseJson matches on.
        getNetwork(createUrl(String.format(API.RECOMMENDLIST, AccountInfo.loadLastLoginUid(this))), API.RECOMMENDLIST);
    }

    private String createUrl(String url) {
        // With _id "$$" this appends "?page=1". After a page whose last user is "57", it appends
        // "?since=57".
        return _id.equals("$$") ? url + "?page=1" : String.format(url + "?since=%s", _id);
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        if (tag.equals(API.RECOMMENDLIST)) {
            if (code == 0) {
                // True only while _id still holds the "$$" literal set at init or by initSetting,
                // which means this response is a first page. In that case the refresh spinner
                // stops and the old rows are dropped before the new ones are appended.
                if (_id == "$$") {
                    setRefreshing(false);
                    mData.clear();
                }
                // A missing "data" or "user_list" throws JSONException, which parseJson passes on
                // to its caller.
                JSONArray array = response.getJSONObject("data").getJSONArray("user_list");
                int length = array.length();
                JSONObject eachJson;
                RecommendPerson each;
                for (int i = 0; i < length; i++) {
                    eachJson = array.getJSONObject(i);
                    each = new RecommendPerson(eachJson);
                    mData.add(each);
                }
                // An empty page marks the end of the list. Any non-empty page clears that flag
                // again and moves the cursor to its last user.
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = mData.get(mData.size() - 1).user_id;
                }
                // Clearing the flag here lets the next loadMore call through.
                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        // The "no more data" toast only appears once at least 20 rows are loaded.
                        // For example, with 15 rows an empty page just hides the footer silently.
                        if (mData.size() > 19) {
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
                // With zero rows this shows the blank view, whose retry click runs onRefresh.
                BlankViewDisplay.setBlank(mData.size(), this, true, blankLayout, onClickRetry);

            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.FOLLOW + "D")) {//用作取关操作

            RecommendPerson each = (RecommendPerson) data;
            if (code != 0) {
                if (each.attention == 100) {
                    each.attention = 110;
                } else {
                    each.attention = 111;
                }
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.FOLLOW + "P")) {//用作加关注操作

            RecommendPerson each = (RecommendPerson) data;
            if (code != 0) {
                if (each.attention == 110) {
                    each.attention = 100;
                } else {
                    each.attention = 101;
                }
                showErrorMsg(code, response);
            }
        }
    }

    @ItemClick(R.id.listView)
    public void onItemClick(int position) {
        String sex = mData.get(position).sex;
        String userId = mData.get(position).user_id;
        Intent intent = new Intent(
                this, HomePageActivity_.class
        );
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void loadMore() {
        //加载更多
        if (!isLoadMore) {
            // Nothing is requested while a load-more is in flight or after an empty page has
            // marked the end.
            if (mNoMore) {
                return;
            }
            isLoadMore = true;
            askNetWork();
        }
    }


    @Override
    public void onRefresh() {
        // Resetting the cursor first makes the request ask for page 1, and parseJson then replaces
        // the list rather than appending to it.
        initSetting();
        askNetWork();
    }

    @Override
    protected void initSetting() {
        super.initSetting();
        _id = "$$";
    }

    @Override
    public void clickAvatar(int type, int position) {
        RecommendPerson each = mData.get(position);
        // type is the attention code the adapter passed in. 110 and 111 send a DELETE, and every
        // other value sends a PUT. The state flips immediately. For example, 101 sends a PUT and
        // becomes 111 at once, and it reverts to 101 in parseJson if the server rejects it.
        if (type == 110 || type == 111) {
            String url = String.format(API.FOLLOW, each.user_id);

            deleteNetwork(url, null, null, API.FOLLOW + "D", each);
            if (each.attention == 110) {
                each.attention = 100;
            } else {
                each.attention = 101;
            }

        } else {
            String url = String.format(API.FOLLOW, each.user_id);
            putNetwork(url, null, API.FOLLOW + "P", each);
            if (each.attention == 100) {
                each.attention = 110;
            } else {
                each.attention = 111;
            }
        }
    }

    /**
     * Retry click handler for the blank view. It reruns a full refresh from page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };

}
