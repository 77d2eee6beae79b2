/*
 * Shows a paged list of crowdfundings in one of three modes, picked by the "type" intent extra:
 * the user's own, another user's, or the ones that user joined. The user's own mode stores
 * MyCrowdfunding rows in mCrows behind MyCrowdfundingAdapter, while the other two store
 * Crowdfunding rows in lists behind CrowdfundingAdapter. Each request URL gets paging parameters
 * from createUrl, which reads the shared _id cursor, where "$$" means the first page. parseJson
 * appends each page, moves the cursor, and updates the footer and empty views. loadMore asks for
 * the next page, onRefresh resets the cursor, and item clicks open the detail or completion
 * screen.
 */
package com.veldalin.pellerio.crowdfunding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Crowdfunding;
import com.veldalin.pellerio.model.MyCrowdfunding;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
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

@EActivity(R.layout.activity_crowdfunding)
public class CrowdfundingActivity extends RefreshBaseActivity implements FootUpdate.LoadMore,
        CrowdfundingAdapter.CrowdfundingListener {

    /**
     * Values of the "type" extra; any other value makes init set up no adapter and send no
     * request.
     */
    public static final int ADDCROWDFUNDING = 3;
    public static final int MYCROWDFUNDING = 7;
    public static final int OTHERCROWDFUNGDING = 9;

    @ViewById(R.id.lv_crowdfunding)
    ListView mJazzyListView;

    private CrowdfundingAdapter mAdapter;
    private List<Crowdfunding> lists;

    /**
     * isLoadMore is true while a next-page request is pending and blocks a second one, and mNoMore
     * turns true once a page comes back empty.
     */
    private boolean isLoadMore;
    private boolean mNoMore;
    /**
     * Sent as client_ver on every request; if the package lookup fails it stays null and the URL
     * carries "client_ver=null".
     */
    private String versionName;
    @ViewById
    View blankLayout;
    private String gardenId;
    protected LayoutInflater mInflater;
    /**
     * Footer view on the list that takes this activity as its LoadMore callback and shows loading,
     * failure or nothing.
     */
    protected FootUpdate mFootUpdate = new FootUpdate();

    private ImageLoadTool imageLoadTool;
    private int choosePos;

    private int type;
    private MenuItem menuItem;
    private MyCrowdfundingAdapter myCrowdfundingAdapter;
    private List<MyCrowdfunding> mCrows;
    private Dialog loadingDialog;
    @ViewById(R.id.iv_no_data)
    ImageView noData;

    /**
     * Id of the user whose crowdfundings are listed in the other-user and joined modes, taken from
     * the "userId" extra.
     */
    private String ohterId;
    // id of the last loaded item; "$$" means start from the first page
    private String _id = "$$";

    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    @AfterViews
    protected void init() {
        initRefreshLayout();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageLoadTool = new ImageLoadTool();
        // Images keep loading during a normal scroll but pause during a fling.
        mJazzyListView.setOnScrollListener(new PauseOnScrollListener(imageLoadTool.imageLoader, false, true));
        type = getIntent().getIntExtra("type", 0);
        mInflater = LayoutInflater.from(this);
        isLoadMore = false;
        mNoMore = false;
        mFootUpdate.init(mJazzyListView, mInflater, this);
        loadingDialog = DialogUtil.getLoadingDialog(this);
        // The loading dialog is shown once here and dismissed by whichever parseJson branch
        // handles the first response.
        DialogUtil.showLoadingDialog(loadingDialog);
        if (type == MYCROWDFUNDING) {
            mCrows = new ArrayList<>();
            // In this mode parseJson changes mCrows and then calls notifyDataSetChanged on this
            // adapter, while the other modes pass lists to CrowdfundingAdapter with setLists.
            myCrowdfundingAdapter = new MyCrowdfundingAdapter(this, this, mCrows);
            mJazzyListView.setAdapter(myCrowdfundingAdapter);
            String url = String.format(API.MYCROWDFUNDING, AccountInfo.loadLastLoginUid(this));
            getNetwork(createUrl(url), API.MYCROWDFUNDING);
            getSupportActionBar().setTitle("我的众筹");
            mJazzyListView.setDividerHeight(0);
        } else if (type == OTHERCROWDFUNGDING) {
            lists = new ArrayList<Crowdfunding>();
            mAdapter = new CrowdfundingAdapter(this, this, CrowdfundingAdapter.TYPESQUART);
            mAdapter.setCrowdfundingListener(this);
            mJazzyListView.setAdapter(mAdapter);
            ohterId = getIntent().getStringExtra("userId");
            String url = String.format(API.SENDCROWDFUNDING, ohterId);
            getNetwork(createUrl(url), API.SENDCROWDFUNDING);
            getSupportActionBar().setTitle("她的众筹");
        } else if (type == ADDCROWDFUNDING) {
            lists = new ArrayList<Crowdfunding>();
            mAdapter = new CrowdfundingAdapter(this, this, CrowdfundingAdapter.TYPEMYADD);
            mAdapter.setCrowdfundingListener(this);
            mJazzyListView.setAdapter(mAdapter);
            ohterId = getIntent().getStringExtra("userId");
            String url = String.format(API.ADDCROWDING, ohterId);
            getNetwork(createUrl(url), API.ADDCROWDING);
            getSupportActionBar().setTitle("参与的众筹");
        }
    }

    @Override
    public void parseJson(int what, JSONObject jsonObject, String err,
            Object obj) throws JSONException {
        super.parseJson(what, jsonObject, err, obj);
        // err is compared with the same API constants used as tags in getNetwork, so each branch
        // handles only responses for its own list kind.
        if (err.equals(API.CROWDFUNDING) || err.equals(API.SENDCROWDFUNDING) || err.equals(API.ADDCROWDING)) {
            DialogUtil.dismissLoadingDialog(loadingDialog);
            if (what == 0) {
                JSONArray array = jsonObject.getJSONObject("data")
                        .getJSONArray("crowdfunding_list");
                if (err.equals(API.CROWDFUNDING)) {
                    JSONObject power = jsonObject.getJSONObject("data").optJSONObject(
                            "crowdfunding_permit");
                    // The permission flags are copied into the shared account object, and the menu
                    // item is shown when virtual or more_virtual is true, if the item exists.
                    BaseApplication.sAccountObject.virtual = power.optBoolean("virtual");
                    BaseApplication.sAccountObject.cash = power.optBoolean("cash");
                    BaseApplication.sAccountObject.more_cash = power.optBoolean("more_cash");
                    BaseApplication.sAccountObject.more_virtual = power.optBoolean("more_virtual");
                    BaseApplication.sAccountObject.more_material = power.optBoolean("more_material");
                    BaseApplication.sAccountObject.material = power.optBoolean("material");
                    if (BaseApplication.sAccountObject.virtual
                            || BaseApplication.sAccountObject.more_virtual) {
                        if (menuItem != null)
                            menuItem.setVisible(true);
                    } else {
                        if (menuItem != null)
                            menuItem.setVisible(false);
                    }

                }
                // A cursor still at "$$" marks a first-page response, so the refresh spinner stops
                // and old rows are dropped before the new page is appended.
                if (_id == "$$") {
                    setRefreshing(false);
                    lists.clear();
                }
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject eachJson = array.getJSONObject(i);
                    Crowdfunding each = new Crowdfunding(eachJson);
                    lists.add(each);
                }

                // An empty page marks the end; otherwise the cursor becomes the last row's id, so
                // a last id of "c42" makes the next request use "?since=c42".
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = lists.get(lists.size() - 1).crowdfunding_id;
                }

                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        // When loading more reaches the end, the footer is removed, and the toast
                        // appears only if at least 20 rows are loaded.
                        if (lists.size() > 19) {
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                        mAdapter.setLists(lists);
                    }
                } else {
                    mAdapter.setLists(lists);
                }

                // The no-data image and the blank layout both follow the row count, so an empty
                // first page shows both.
                if (lists.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                BlankViewDisplay.setBlank(lists.size(), this, true, blankLayout, onClickRetry);
            } else {
                // On failure the footer shows its failure state if rows are already shown;
                // otherwise the spinner and footer are cleared, and the blank layout gets the
                // failure flag.
                isLoadMore = false;
                if (lists.size() > 0) {
                    mFootUpdate.showFail();
                } else {
                    setRefreshing(false);
                    mFootUpdate.dismiss();
                }
                showErrorMsg(what, jsonObject);
                BlankViewDisplay.setBlank(lists.size(), this, false, blankLayout, onClickRetry);
            }
        } else if (err.equals(API.MYCROWDFUNDING)) {
            DialogUtil.dismissLoadingDialog(loadingDialog);
            if (what == 0) {
                JSONArray array = jsonObject.getJSONObject("data")
                        .getJSONArray("crowdfunding_list");
                if (_id == "$$") {
                    setRefreshing(false);
                    mCrows.clear();
                }
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject eachJson = array.getJSONObject(i);
                    MyCrowdfunding each = new MyCrowdfunding(eachJson);
                    mCrows.add(each);
                }

                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = mCrows.get(mCrows.size() - 1).crowdfunding_id;
                }

                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        if (mCrows.size() > 19) {
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                        myCrowdfundingAdapter.notifyDataSetChanged();
                    }
                } else {
                    myCrowdfundingAdapter.notifyDataSetChanged();
                }

                if (mCrows.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                BlankViewDisplay.setBlank(mCrows.size(), this, true, blankLayout, onClickRetry);
            } else {
                isLoadMore = false;
                if (mCrows.size() > 0) {
                    mFootUpdate.showFail();
                } else {
                    setRefreshing(false);
                    mFootUpdate.dismiss();
                }
                showErrorMsg(what, jsonObject);
                BlankViewDisplay.setBlank(mCrows.size(), this, false, blankLayout, onClickRetry);
            }
        }

    }

    @Override
    public void loadMore() {
        // Ignored while a page is loading or after the end is reached; the URL carries the current
        // cursor, so it fetches the page after the last row.
        if (!isLoadMore && !mNoMore) {
            isLoadMore = true;
            if (type == ADDCROWDFUNDING) {
                String url = String.format(API.ADDCROWDING, ohterId);
                getNetwork(createUrl(url), API.ADDCROWDING);
            } else if (type == MYCROWDFUNDING) {
                String url = String.format(API.MYCROWDFUNDING, AccountInfo.loadLastLoginUid(this));
                getNetwork(createUrl(url), API.MYCROWDFUNDING);
            } else if (type == OTHERCROWDFUNGDING) {

                String url = String.format(API.SENDCROWDFUNDING, ohterId);
                getNetwork(createUrl(url), API.SENDCROWDFUNDING);
            }
        }
    }

    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the blank layout runs a full refresh from the first page.
            onRefresh();
        }
    };

    @Override
    public void onRefresh() {
        // Refresh re-requests the list for the current mode from the first page.
        initSetting();
        // The cursor is reset before createUrl runs, so the request asks for page 1 and parseJson
        // will replace the rows.
        _id = "$$";
        if (type == ADDCROWDFUNDING) {
            String url = String.format(API.ADDCROWDING, ohterId);
            getNetwork(createUrl(url), API.ADDCROWDING);
        } else if (type == OTHERCROWDFUNGDING) {
            String url = String.format(API.SENDCROWDFUNDING, ohterId);
            getNetwork(createUrl(url), API.SENDCROWDFUNDING);
        } else if (type == MYCROWDFUNDING) {
            String url = String.format(API.MYCROWDFUNDING, AccountInfo.loadLastLoginUid(this));
            getNetwork(createUrl(url), API.MYCROWDFUNDING);
        }
    }

    /**
     * Builds the paging query: with the cursor "$$", the base URL X and versionName v, this gives
     * "X?page=1&client_ver=v"; with the cursor "c42" it gives "X?since=c42&client_ver=v".
     */
    private String createUrl(String url) {
        if (_id.equals("$$")) {
            return url + "?page=1&client_ver=" + versionName;
        } else {
            return String.format(url + "?since=%s&client_ver=%s", _id, versionName);
        }
    }

    @Override
    public void clickBtn(int type, int position) {
        // Returns early when BaseActivity.onceClick() is true.
        if (BaseActivity.onceClick()) {
            return;
        }
        // Only image clicks are handled, and they read lists, which CrowdfundingAdapter fills;
        // this activity registers the listener only on that adapter.
        if (type == CrowdfundingAdapter.CLICKIMAGE) {
            String userId = lists.get(position).userId;
            Intent intent = new Intent(this, HomePageActivity_.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    @OptionsItem
    void action_more() {
    }

    @ItemClick(R.id.lv_crowdfunding)
    public void onItemClick(int position) {
        if (BaseActivity.onceClick()) {
            return;
        }
        // Rows from CrowdfundingAdapter open the detail page using the row's author, id and
        // crowdfunding type.
        if (type == OTHERCROWDFUNGDING || type == ADDCROWDFUNDING) {
            choosePos = position;
            Intent intent = new Intent(this, CrowdfundingDetailActivity_.class);
            intent.putExtra("userId", lists.get(position).author_id);
            intent.putExtra("crowdfundingId", lists.get(position).crowdfunding_id);
            intent.putExtra("crowType", lists.get(position).crowdfunding_type);
            startActivity(intent);
        } else if (type == MYCROWDFUNDING) {
            // An own crowdfunding opens the completion screen unless it is type 1 or its status is
            // "failed" or "raising"; for example, type 2 with status "succeeded" goes there, while
            // any type 1 row goes to the detail page.
            if (mCrows.get(position).type != 1 && !mCrows.get(position).status.equals("failed")
                    && !mCrows.get(position).status.equals("raising")) {
                Intent intent = new Intent(this, CompleteCrowdfundingActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("show", mCrows.get(position));
                intent.putExtras(bundle);
                intent.putExtra("crowdfunding_id", mCrows.get(position).crowdfunding_id);
                // The "money" extra is added only for types 3 and 4, so the completion screen
                // shows an amount or gift for those and loads order details for the rest.
                if (mCrows.get(position).type == 3 || mCrows.get(position).type == 4) {
                    intent.putExtra("money", mCrows.get(position).funded);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, CrowdfundingDetailActivity_.class);
                intent.putExtra("userId", AccountInfo.loadLastLoginUid(this));
                intent.putExtra("crowdfundingId", mCrows.get(position).crowdfunding_id);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session that onResume started.
        MobclickAgent.onPause(this);
    }
}
