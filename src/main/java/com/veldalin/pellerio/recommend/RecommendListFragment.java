/*
 * Lists recommended users in a ListView shown on the recommend pager's last page, loading page 1
 * once in init and appending each user_list entry to mData. Follow buttons in ShowUserAdapter call
 * clickAvatar, which sends a DELETE or PUT, flips attention at once and passes the same
 * RecommendPerson as request data; parseJson reverses that change if the request fails. Tapping a
 * row opens that user's home page.
 */
package com.veldalin.pellerio.recommend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.RecommendPerson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明:推荐用户列表
 */
@EFragment(R.layout.fragment_recommend_list)
public class RecommendListFragment extends BaseFragment implements FootUpdate.LoadMore, ShowUserAdapter.ShowUserCallBack {
    /**
     * Host activity from onAttach, used as the Context for the adapter, the uid lookup and
     * intents.
     */
    private Activity activity;
    /**
     * 用户列表
     */
    @ViewById
    ListView listView;
    /**
     * 空白页
     */
    @ViewById
    View blankLayout;
    /**
     * adapter
     */
    private ShowUserAdapter adapter;
    private List<RecommendPerson> mData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null)
            this.activity = activity;
        else
            this.activity = getActivity();

    }

    @AfterViews
    void init() {
        mData = new ArrayList<>();
        adapter = new ShowUserAdapter(activity, this, mData);
        adapter.setType(1);
        adapter.setmShowUserCallBack(this);
        listView.setAdapter(adapter);

        askNetWork();
    }

    private void askNetWork() {
        // Only page 1 is requested; the current uid fills the placeholder in API.RECOMMENDLIST.
        getNetwork(String.format(API.RECOMMENDLIST, AccountInfo.loadLastLoginUid(activity)) + "?page=1", API.RECOMMENDLIST);
    }

    @Override
    public void parseJson(int responseCode, JSONObject response, String tag, Object data)
            throws JSONException {
        super.parseJson(responseCode, response, tag, data);
        if (tag.equals(API.RECOMMENDLIST)) {
            if (responseCode == 0) {
                // Uses the throwing getters, so a missing data or user_list key raises
                // JSONException to the caller instead of being skipped.
                JSONArray array = response.getJSONObject("data").getJSONArray("user_list");
                int length = array.length();
                // Entries are appended, not replaced, so mData grows with each successful
                // response.
                for (int i = 0; i < length; i++) {
                    JSONObject eachJson = array.getJSONObject(i);
                    RecommendPerson each = new RecommendPerson(eachJson);
                    mData.add(each);
                }
                adapter.notifyDataSetChanged();
            } else {
                showErrorMsg(responseCode, response);
            }
        } else if (tag.equals(API.FOLLOW + "D")) {
            // 取消关注失败，恢复状态
            RecommendPerson each = (RecommendPerson) data;
            // data is the person passed to deleteNetwork in clickAvatar; on failure the optimistic
            // change is undone, 100 back to 110 and any other value to 111.
            if (responseCode != 0) {
                if (each.attention == 100) {
                    each.attention = 110;
                } else {
                    each.attention = 111;
                }
                adapter.notifyDataSetChanged();
                showErrorMsg(responseCode, response);
            }
        } else if (tag.equals(API.FOLLOW + "P")) {
            // 关注失败，恢复状态
            RecommendPerson each = (RecommendPerson) data;
            // Undoes the PUT's optimistic change on failure: 110 back to 100, any other value to
            // 101.
            if (responseCode != 0) {
                if (each.attention == 110) {
                    each.attention = 100;
                } else {
                    each.attention = 101;
                }
                adapter.notifyDataSetChanged();
                showErrorMsg(responseCode, response);
            }
        }

    }

    @ItemClick(R.id.listView)
    public void onItemClick(int position) {
        String sex = mData.get(position).sex;
        String userId = mData.get(position).user_id;
        // Opens HomePageActivity_ with the tapped user's id as the userId extra.
        Intent intent = new Intent(activity, HomePageActivity_.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void loadMore() {
    }


    /**
     * Returns the RecommendListFragment_ subclass built by AndroidAnnotations, which injects the
     * views and runs init.
     */
    public static RecommendListFragment newInstance() {
        RecommendListFragment fragment = new RecommendListFragment_();
        return fragment;
    }

    @Override
    public void clickAvatar(int type, int position) {
        RecommendPerson each = mData.get(position);
        // Types 110 and 111 send DELETE and any other type sends PUT; the tag suffix D or P tells
        // parseJson which rollback to apply.
        if (type == 110 || type == 111) {
            String url = String.format(API.FOLLOW, each.user_id);
            deleteNetwork(url, null, null, API.FOLLOW + "D", each);
            // State changes before the response arrives, so the row can show the new value at once
            // and parseJson restores it on failure.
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
}
