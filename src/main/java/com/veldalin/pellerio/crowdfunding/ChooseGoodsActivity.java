/*
 * Lists goods for the user's last login city with pull-to-refresh and paging, and opens the detail
 * page for a tapped item. init picks a city id and starts the first request, and parseJson
 * receives the replies, appends the items and advances the _id cursor. The adapter shares the same
 * list and calls loadMore when it binds its last row. onRefresh resets the cursor and loads again
 * from the first page.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.Gift;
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

/**
 * 选择商品
 */
@EActivity(R.layout.activity_choose_gift)
public class ChooseGoodsActivity extends RefreshBaseActivity implements FootUpdate.LoadMore {

    @ViewById(R.id.lv_gift)
    ListView listView;

    @ViewById
    View blankLayout;

    private ChooseGoodsAdapter mAdapter;
    private String cityId = "140";
    /**
     * _id is the paging cursor: "$$" means no page has been loaded yet, and otherwise it holds the
     * theId of the last loaded item.
     */
    private String _id = "$$";
    private boolean isLoadMore;
    private boolean mNoMore;
    /**
     * This list is shared with mAdapter through setLists, so the rows the adapter draws and the
     * items onItemClick indexes come from the same object.
     */
    private List<Gift> lists;
    protected FootUpdate mFootUpdate = new FootUpdate();

    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };


    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        // Turns on the action bar's up arrow, and annotaionClose maps that home item to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }
    @AfterViews
    public void init() {
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
        initRefreshLayout();
        String city =  AccountInfo.loadLastLoginCity();
        // Matching is by substring, so "上海市" maps to "104". Any city not in this chain falls back
        // to "140", the same as the field's default.
        if(city.contains("北京")){
            cityId = "140";
        } else if(city.contains("上海")){
            cityId = "104";
        } else if(city.contains("成都")){
            cityId = "235";
        } else if(city.contains("天津")){
            cityId = "185";
        } else if(city.contains("杭州")){
            cityId = "260";
        } else if(city.contains("广州")){
            cityId = "216";
        } else{
            cityId = "140";
        }
        mNoMore = false;
        lists = new ArrayList<>();
        mAdapter = new ChooseGoodsAdapter(this, this);
        listView.setAdapter(mAdapter);
        askNetwork();
    }

    private void askNetwork() {
        getNetwork(createUrl(), API.CHOOSEGIFT);
    }

    private String createUrl(){
        // With no cursor, the first page is requested with page=1; later requests pass the cursor
        // in since. The format arguments are cityId then _id, filled into the format specifiers in
        // that order.
        String url = _id.equals("$$")?(String.format(API.CHOOSEGIFT+"?page=1", cityId)):(String.format(API.CHOOSEGIFT+ "?since=%s",cityId,_id));
        return url;
    }

    @Override
    protected void initSetting() {
        super.initSetting();
        // This is reset before a refresh, so the next request starts at page 1 and parseJson drops
        // the old items.
        _id = "$$";
        mNoMore = false;
    }

    @Override
    public void parseJson(int type, JSONObject json, String tag, Object obj) throws JSONException {
        super.parseJson(type, json, tag, obj);
        if (type == 0) {
            JSONArray jsonArray = json.getJSONObject("data").getJSONArray("product_list");
            // This compares by reference and matches while _id still holds the "$$" literal, which
            // is the first-page case. Only then does the refresh spinner stop and the old items
            // get cleared.
            if(_id == "$$") {
                setRefreshing(false);
                lists.clear();
            }
            JSONObject eachJson;
            Gift each;
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                eachJson = jsonArray.getJSONObject(i);
                each = new Gift(eachJson);
                lists.add(each);
            }
            // An empty page ends paging. mNoMore is cleared again in init and initSetting.
            if(length == 0){
                mNoMore = true;
            } else {
                _id = lists.get(lists.size() - 1).theId;
            }
            // A load-more reply that brought nothing dismisses the footer and shows a toast
            // instead of redrawing. Otherwise the footer stays in its loading state for the next
            // page.
            if (isLoadMore) {
                isLoadMore = false;
                if(mNoMore){
                    mFootUpdate.dismiss();
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else{
                    mFootUpdate.showLoading();
                    mAdapter.setLists(lists);
                }
            } else {
                mAdapter.setLists(lists);
            }

            BlankViewDisplay.setBlank(lists.size(), this, true, blankLayout, onClickRetry);
        } else {
            isLoadMore = false;
            // If items are already shown, the footer shows a failure. If there are none, the
            // footer is hidden and the blank view takes over with the retry listener.
            if (lists.size() > 0) {
                mFootUpdate.showFail();
            } else {
                mFootUpdate.dismiss();
            }
            showErrorMsg(type, json);
            BlankViewDisplay.setBlank(lists.size(), this, false, blankLayout, onClickRetry);
        }
    }
    @Override
    public void loadMore() {
        // loadMore fires every time the adapter binds the last row, so mNoMore stops repeated
        // requests after the end and isLoadMore stops repeats while a request is pending.
        if(!mNoMore && !isLoadMore) {
            isLoadMore = true;
            askNetwork();
        }
    }

    @Override
    public void onRefresh() {
        initSetting();
        askNetwork();
    }

    @ItemClick(R.id.lv_gift)
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ChooseGoodsDetailActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift", lists.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
