/*
 * Shows the gifts a given user has received, loaded page by page from API.USERGIFTS. The list is
 * kept in two parallel lists: the gift records from the server and the matching local GiftDB
 * entries looked up by template_id, filled in lockstep so index i in each refers to the same gift.
 * The _id cursor decides the request: the "$$" sentinel asks for page 1 and any other value asks
 * for gifts since that id. Pull-to-refresh resets the cursor, footer load-more advances it, and
 * parseJson either replaces or appends the lists and updates the footer and empty-state views.
 */
package com.veldalin.pellerio.yard;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.model.GirlReceviedGift;
import com.veldalin.pellerio.multimedia.GirlGiftAdapter;
import com.veldalin.pellerio.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p><b>类 描 述：</b>收到的礼物</p>
 */
@EActivity(R.layout.activity_support)
public class GirlYardGiftActivity extends RefreshBaseActivity implements FootUpdate.LoadMore {
    @ViewById(R.id.iv_no_data)
    ImageView noData;
    @ViewById(R.id.lv_support)
    ListView supportList;
    private List<GirlReceviedGift> girlReceviedGifts;
    private List<GiftDB> girlDB;
    /**
     * "$$" means no cursor yet; createUrl and parseJson both test for it to treat a request as the
     * first page.
     */
    private String _id = "$$";
    private GirlGiftAdapter mGirlGiftAdapter;
    /**
     * Set when a response contains zero gifts; it stops loadMore from sending more requests until
     * a later non-empty response clears it.
     */
    private boolean mNoMore;
    /**
     * True while a load-more request is outstanding; parseJson clears it on both success and
     * failure.
     */
    private boolean isLoadMore;
    protected FootUpdate mFootUpdate = new FootUpdate();
    private Dialog loadingDialog;
    private String uid;
    @ViewById
    View blankLayout;

    /**
     * Retry handler given to BlankViewDisplay; a tap reruns a full refresh from page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };
    private GiftDao giftDao;

    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    @AfterViews
    public void afterView() {

        initRefreshLayout();
        mNoMore = false;
        isLoadMore = false;
        loadingDialog = DialogUtil.getLoadingDialog(this);
        DialogUtil.showLoadingDialog(loadingDialog);
        girlReceviedGifts = new ArrayList<>();
        girlDB = new ArrayList<>();
        giftDao = new GiftDao(this);
        // Without a userId no adapter is attached and no request is sent; only a toast is shown.
        uid = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(uid)) {
            showBottomToast(getResources().getString(R.string.network_not_available));
        } else {
            mGirlGiftAdapter = new GirlGiftAdapter(this, this, girlDB, girlReceviedGifts);
            supportList.setAdapter(mGirlGiftAdapter);
            mGirlGiftAdapter.setGirlGiftCallBack(new GirlGiftAdapter.GirlGiftCallBack() {
                @Override
                public void clickManName(int position) {
                    Intent intent = new Intent(GirlYardGiftActivity.this, HomePageActivity_.class);
                    // The position indexes girlReceviedGifts, which stays index-aligned with the
                    // girlDB list shown by the adapter.
                    intent.putExtra("userId", girlReceviedGifts.get(position).user_id);
                    startActivity(intent);
                }

            });
            getNetwork(createUrl(), API.USERGIFTS);
        }
    }

    /**
     * uid is always the first format argument. With the sentinel the suffix is "?page=1";
     * otherwise _id is the second argument, so a cursor of "abc" yields "...?since=abc".
     */
    private String createUrl() {
        if (_id.equals("$$")) {
            return String.format(API.USERGIFTS + "?page=1", uid);
        } else {
            return String.format(API.USERGIFTS + "?since=%s", uid, _id);
        }
    }

    @Override
    public void parseJson(int id, JSONObject response, String whichUrl, Object jsonType) throws JSONException {
        super.parseJson(id, response, whichUrl, jsonType);
        JSONArray array;
        DialogUtil.dismissLoadingDialog(loadingDialog);
        if (whichUrl.equals(API.USERGIFTS)) {
            if (id == 0) {
                array = response.getJSONObject("data").getJSONArray("gift_list");
                // A reference comparison, which matches while _id still holds the "$$" literal
                // from the field or onRefresh, so only a first-page response stops the spinner and
                // clears both lists before refilling them.
                if (_id == "$$") {
                    setRefreshing(false);
                    girlReceviedGifts.clear();
                    girlDB.clear();
                }
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject each = array.getJSONObject(i);
                    GirlReceviedGift girlReceviedGift = new GirlReceviedGift(each);
                    girlReceviedGifts.add(girlReceviedGift);
                    // A GiftDB entry is added for every server gift, keeping the two lists the
                    // same length.
                    GiftDB giftDB = giftDao.getGiftById(each.optString("template_id"));
                    girlDB.add(giftDB);
                }
                // An empty page marks the end; otherwise the cursor moves to the last loaded
                // gift's theid so the next request continues after it.
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = girlReceviedGifts.get(girlReceviedGifts.size() - 1).theid;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        // The "no more data" toast appears only with 20 or more gifts loaded, the
                        // same threshold loadMore uses before requesting.
                        if (girlDB.size() > 19) {
                            Toast.makeText(GirlYardGiftActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                        mGirlGiftAdapter.notifyDataSetChanged();
                    }
                } else {
                    mGirlGiftAdapter.notifyDataSetChanged();
                }
                if (girlDB.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                // Passing true marks a successful load, so the blank view is decided by the item
                // count alone.
                BlankViewDisplay.setBlank(girlDB.size(), GirlYardGiftActivity.this, true, blankLayout, onClickRetry);
            } else {
                // On failure, a non-empty list keeps its rows and the footer shows the failure
                // state; an empty list only stops the refresh spinner and hides the footer.
                isLoadMore = false;
                if (girlDB.size() > 0) {
                    mFootUpdate.showFail();
                } else {
                    setRefreshing(false);
                    mFootUpdate.dismiss();
                }
                showErrorMsg(id, response);
                BlankViewDisplay.setBlank(girlDB.size(), GirlYardGiftActivity.this, false, blankLayout, onClickRetry);
            }
        }
    }

    /**
     * A request is sent only when none is outstanding, the end has not been reached and more than
     * 19 gifts are already loaded; with 19 or fewer no request is made.
     */
    @Override
    public void loadMore() {
        if (!isLoadMore) {
            if (!mNoMore) {
                isLoadMore = true;
                if (girlReceviedGifts.size() > 19) {
                    getNetwork(createUrl(), API.USERGIFTS);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        initSetting();
        _id = "$$";
        // createUrl reads _id, which is reset above so that page 1 is requested.
        getNetwork(createUrl(), API.USERGIFTS);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
