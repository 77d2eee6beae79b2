/*
 * Shows a paged list of ManYard entries fetched from API.MANYARD and lets the user open a user's
 * home page or yard. afterView builds the adapter over the shared yards list and sends the first
 * request. parseJson appends each page and stores the last entry's idx in _id as the cursor for
 * the next request. loadMore and onRefresh both build their URL through createUrl, which asks for
 * page 1 while _id is "$$" and for entries since the cursor otherwise. isLoadMore and mNoMore keep
 * load-more requests from overlapping or running past the end.
 */
package com.veldalin.pellerio.userinfo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.ManYard;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.yard.GirlYardActivity_;
import com.veldalin.pellerio.yard.ManYardAdapter;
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

@EActivity(R.layout.activity_support)
public class ManSettledYardActivity extends RefreshBaseActivity implements FootUpdate.LoadMore {
    @ViewById(R.id.tv_add)
    TextView add;
    @ViewById(R.id.tv_play_head)
    TextView playHead;
    @ViewById(R.id.rl_exchange)
    RelativeLayout change;
    @ViewById(R.id.lv_support)
    ListView supportList;
    private ManYardAdapter mManYardAdapter;
    private List<ManYard> yards;
    @ViewById(R.id.iv_no_data)
    ImageView noData;
    private final int MYYARDCODE = 101;
    // "$$" means no page has been loaded yet
    private String _id = "$$";
    @ViewById(R.id.ll_no_data)
    LinearLayout noDataLinearLayout;
    @ViewById
    View blankLayout;
    private Dialog loadingDialog;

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
        // Both flags start cleared, so the first response takes the plain notify path in parseJson
        // and loadMore is allowed.
        mNoMore = false;
        isLoadMore = false;
        // The dialog stays up until parseJson dismisses it, on success and on error alike.
        loadingDialog = DialogUtil.getLoadingDialog(this);
        DialogUtil.showLoadingDialog(loadingDialog);
        yards = new ArrayList<ManYard>();
        // The adapter is given this same list instance, and parseJson changes yards in place and
        // then notifies, so yards must not be replaced by a new list.
        mManYardAdapter = new ManYardAdapter(this, this, yards);
        mManYardAdapter.setManYardCallBack(new ManYardAdapter.ManYardCallBack() {
            @Override
            public void clickAvatar(int positionInt) {
                if (!BaseActivity.onceClick()) {
                    Intent intent = new Intent(ManSettledYardActivity.this, HomePageActivity_.class);
                    // positionInt is used directly as an index into yards, so adapter positions
                    // must follow the list order.
                    intent.putExtra("userId", yards.get(positionInt).uid);
                    startActivity(intent);
                }
            }
        });
        supportList.setAdapter(mManYardAdapter);
        getSupportActionBar().setTitle(getResources().getString(R.string.in_yard));

        getNetwork(createUrl(), API.MANYARD);
    }


    private String createUrl() {
        if (_id.equals("$$")) {
            // String.format fills placeholders left to right, so the uid takes any placeholder in
            // the API path before _id reaches the since parameter.
            return String.format(API.MANYARD + "?page=1", AccountInfo.loadLastLoginUid(this));
        } else {
            return String.format(API.MANYARD + "?since=%s", AccountInfo.loadLastLoginUid(this), _id);
        }
    }

    @Override
    public void parseJson(int status, JSONObject result, String tag, Object caller)
            throws JSONException {
        super.parseJson(status, result, tag, caller);
        DialogUtil.dismissLoadingDialog(loadingDialog);
        if (status == 0) {
            JSONArray array = result.getJSONObject("data").getJSONArray("garden_list");
            // A "$$" cursor marks a first-page or refresh response, so the spinner stops and old
            // entries are dropped before appending; a refresh therefore replaces the list instead
            // of duplicating it.
            if (_id == "$$") {
                setRefreshing(false);
                yards.clear();
            }
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject obj = array.getJSONObject(i);
                yards.add(new ManYard(obj));
            }
            int len = array.length();
            // An empty page ends paging; otherwise the cursor becomes the idx of the last appended
            // entry, e.g. a page ending with idx 57 makes the next URL ask since=57.
            if (len == 0) {
                mNoMore = true;
            } else {
                mNoMore = false;
                _id = yards.get(yards.size() - 1).idx + "";
            }
            if (isLoadMore) {
                isLoadMore = false;
                if (mNoMore) {
                    mFootUpdate.dismiss();
                    // The end-of-data toast only appears when at least 20 entries are shown.
                    if (yards.size() > 19) {
                        showBottomToast("没有更多数据了");
                    }
                } else {
                    // When more pages remain, the footer keeps its loading indicator ready for the
                    // next loadMore.
                    mFootUpdate.showLoading();
                    mManYardAdapter.notifyDataSetChanged();
                }
            } else {
                mManYardAdapter.notifyDataSetChanged();
            }
            if(yards.size()==0){
                noDataLinearLayout.setVisibility(View.VISIBLE);
            }else {
                noDataLinearLayout.setVisibility(View.GONE);
            }
            BlankViewDisplay.setBlank(yards.size(), this, true, blankLayout, onClickRetry);
        } else {
            showErrorMsg(status, result);
            isLoadMore = false;
            // A failure with entries on screen shows the footer's fail state; with nothing loaded,
            // the spinner stops and the footer is hidden.
            if (yards.size() > 0) {
                mFootUpdate.showFail();
            } else {
                setRefreshing(false);
                mFootUpdate.dismiss();
            }
            BlankViewDisplay.setBlank(yards.size(), this, false, blankLayout, onClickRetry);
        }

    }

    @Override
    public void loadMore() {
        // Skips the call while a load-more request is in flight or after an empty page has set
        // mNoMore.
        if (!isLoadMore && !mNoMore) {
            isLoadMore = true;
            getNetwork(createUrl(), API.MANYARD);
        }

    }


    @Override
    public void onRefresh() {
        initSetting();
        // Resetting the cursor before createUrl makes the request ask for page 1 and makes
        // parseJson clear the list.
        _id = "$$";
        getNetwork(createUrl(), API.MANYARD);
    }


    protected FootUpdate mFootUpdate = new FootUpdate();
    private boolean isLoadMore;
    private boolean mNoMore;
    private int choosePos;

    @ItemClick(R.id.lv_support)
    public void onItemClick(int position) {
        if (!BaseActivity.onceClick()) {
            // choosePos is read back in onActivityResult to find the row that opened the yard
            // screen.
            choosePos = position;
            ManYard yard = yards.get(position);
            // Entries whose sex is "1" only get a toast; all others open GirlYardActivity_ for a
            // result.
            if (yard.sex.equals("1")) {
                showBottomToast("男生没有小院");
            } else {
                Intent intent = new Intent(this, GirlYardActivity_.class);
                intent.putExtra("nickname", yard.nickname);
                intent.putExtra("grandId", yard.garden_id);
                intent.putExtra("userId", yard.uid);
                startActivityForResult(intent, MYYARDCODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MYYARDCODE && resultCode == RESULT_OK) {

            // On RESULT_OK from the yard screen, the tapped row is marked not pick_able and the
            // list is redrawn.
            yards.get(choosePos).pick_able = false;
            mManYardAdapter.notifyDataSetChanged();
        }
    }

    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the blank view restarts from page 1 through onRefresh.
            onRefresh();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent analytics calls are paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
