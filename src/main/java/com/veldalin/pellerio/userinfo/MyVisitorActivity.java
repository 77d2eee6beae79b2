/*
 * Shows the visitor list with pull-to-refresh and cursor-based paging. _id is the cursor: the "$$"
 * sentinel makes createUrl ask for page 1, and any other value asks for entries since that tid.
 * parseJson appends each page to mData, clearing the list first when the cursor was the sentinel,
 * then advances the cursor and records in mNoMore whether the page was empty. loadMore() and
 * onRefresh() both use createUrl and the API.VISITOR tag, and isLoadMore allows only one load-more
 * request at a time. Tapping a row or an avatar opens that visitor's home page.
 */
package com.veldalin.pellerio.userinfo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Visitor;
import com.veldalin.pellerio.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;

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

@EActivity(R.layout.activity_visitor)
public class MyVisitorActivity extends RefreshBaseActivity implements FootUpdate.LoadMore {

    private List<Visitor> mData;

    @ViewById(R.id.lv_visitor)
    ListView visitor;
    @ViewById(R.id.iv_no_data)
    ImageView noDate;

    private Dialog loadingDialog;

    /**
     * "$$" means there is no cursor yet. It is set here and again by initSetting.
     */
    private String _id = "$$";
    private boolean isLoadMore;
    private boolean mNoMore;

    MyVisitorAdapter visitorAdapter;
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
    public void initView() {
        initRefreshLayout();
        isLoadMore = false;
        mNoMore = false;
        loadingDialog = DialogUtil.getLoadingDialog(this);
        // Dismissed in parseJson on every response, whatever its tag or code.
        DialogUtil.showLoadingDialog(loadingDialog);
        mData = new ArrayList<>();
        visitorAdapter = new MyVisitorAdapter(this, this, mData);
        visitorAdapter.setVisitorCallBack(new MyVisitorAdapter.VisitorCallBack() {
            @Override
            public void clickAvatar(int position) {
                Intent intent = new Intent(MyVisitorActivity.this, HomePageActivity_.class);
                // Uses the same lookup as onItemClick, so both the avatar and the row lead to the
                // visitor's home page.
                intent.putExtra("userId", mData.get(position).user_id);
                startActivity(intent);
            }
        });
        visitor.setAdapter(visitorAdapter);
        getNetwork(createUrl(), API.VISITOR);
    }

    private String createUrl() {
        String url;
        if (_id.equals("$$"))
            url = String.format(API.VISITOR + "?page=1");
        else
            url = String.format(API.VISITOR + "?since=%s",_id);
        return url;
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        DialogUtil.dismissLoadingDialog(loadingDialog);
        if (tag.equals(API.VISITOR)){
            if (code == 0) {
                // The identity check works because _id is only ever the interned literal "$$" or a
                // tid from a Visitor. On the first page the refresh spinner stops and old rows are
                // dropped before new ones are appended.
                if (_id == "$$") {
                    setRefreshing(false);
                    mData.clear();
                }
                JSONArray list = response.optJSONObject("data").optJSONArray("visitor_list");
                int length = list.length();
                for (int i = 0; i < length; i++) {
                    Visitor each = new Visitor(list.optJSONObject(i));
                    mData.add(each);
                }
                // An empty page ends paging. Otherwise the cursor moves to the last visitor's tid,
                // so the next request starts after it.
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = mData.get(mData.size() - 1).tid;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        // The no-more toast appears only when at least 20 visitors are loaded;
                        // with 5 loaded the footer just disappears.
                        if (mData.size() > 19)
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        mFootUpdate.showLoading();
                        visitorAdapter.notifyDataSetChanged();
                    }
                } else {
                    visitorAdapter.notifyDataSetChanged();
                }

                // The empty-state image reflects the whole list, not just the latest page.
                if (mData.size() == 0)
                    noDate.setVisibility(View.VISIBLE);
                else
                    noDate.setVisibility(View.GONE);
            } else {
                showErrorMsg(code, response);
            }
        }
    }

    @ItemClick(R.id.lv_visitor)
    public void onItemClick(int position) {
        Intent intent = new Intent(this, HomePageActivity_.class);
        intent.putExtra("userId", mData.get(position).user_id);
        startActivity(intent);
    }

    @Override
    public void loadMore() {
        // Skips the request while a load-more is in flight or after an empty page. mNoMore is
        // cleared only by a later non-empty response, such as a refresh.
        if(!isLoadMore) {
            if (!mNoMore) {
                isLoadMore = true;
                getNetwork(createUrl(), API.VISITOR);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Resetting the cursor first makes createUrl ask for page 1 and makes parseJson clear the
        // old rows.
        initSetting();
        getNetwork(createUrl(), API.VISITOR);
    }

    @Override
    protected void initSetting() {
        super.initSetting();
        _id = "$$";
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
