/*
 * Shows a paged list of a user's followers (type 2) or followees (type 3), selected by the "type"
 * and "userId" intent extras. afterView picks the title and adapter mode, either the viewer's own
 * list or another user's, then fetches the first page. parseJson appends each page, moves the _id
 * cursor to the last row's userId, and updates the footer, the empty image and the blank view. The
 * adapter calls back into loadMore when its last row binds and into clickBtn for follow buttons
 * and avatars. Follow changes are applied to the row and the followees counter before the request
 * is sent, and parseJson undoes them when the server returns a non-zero code.
 */
package com.veldalin.pellerio.userinfo;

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
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Fans;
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

@EActivity(R.layout.activity_support)
public class FansAttentionActivity extends RefreshBaseActivity implements FootUpdate.LoadMore, FansAdapter.FansCallBack {
    public static final int TYPEFANS = 2;
    public static final int TYPEWATCHER = 3;
    @ViewById
    View blankLayout;
    private List<Fans> datas;
    private Dialog loadingDialog;
    @ViewById(R.id.lv_support)
    ListView supportList;
    @ViewById(R.id.iv_no_data)
    ImageView noData;
    private FansAdapter mFansAdapter;
    private String uid;
    private int type;
    /**
     * True while a load-more request is outstanding; loadMore sets it and a successful page
     * response clears it.
     */
    private boolean isLoadMore;
    /**
     * Set when a page returns zero rows. It blocks further loadMore calls until a non-empty page
     * arrives.
     */
    private boolean mNoMore;
    protected FootUpdate mFootUpdate = new FootUpdate();
    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    /**
     * Every back press, including the up button through annotaionClose, returns RESULT_OK with an
     * empty Intent.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @AfterViews
    public void afterView() {
        initRefreshLayout();
        mNoMore = false;
        isLoadMore = false;
        type = getIntent().getIntExtra("type", 0);
        loadingDialog = DialogUtil.getLoadingDialog(this);
        DialogUtil.showLoadingDialog(loadingDialog);
        datas = new ArrayList<>();
        uid = getIntent().getStringExtra("userId");
        // Without a userId, no adapter is created and no request is made; only a toast is shown.
        if (TextUtils.isEmpty(uid)) {
            this.showBottomToast(this.getResources().getString(R.string.network_not_available));
        } else {
            mFansAdapter = new FansAdapter(this, this, datas);
            mFansAdapter.setmFansCallBack(this);
            supportList.setAdapter(mFansAdapter);
            // Comparing uid with the last logged-in uid decides the mode. The viewer's own list
            // keeps type 2 or 3, which shows follow buttons; another user's list uses OTHERFANS or
            // OTHERWATCHER.
            if (type == 2) {
                if (uid.equals(AccountInfo.loadLastLoginUid(this))) {
                    getSupportActionBar().setTitle(
                            getResources().getString(R.string.my_fans));
                    mFansAdapter.setType(type);
                } else {
                    getSupportActionBar().setTitle(
                            getResources().getString(R.string.other_fans));
                    mFansAdapter.setType(FansAdapter.OTHERFANS);
                }
                getNetwork(createUrl(), API.MYFANS);
            } else if (type == 3) {
                if (uid.equals(AccountInfo.loadLastLoginUid(this))) {
                    getSupportActionBar().setTitle(
                            getResources().getString(R.string.find_watch));
                    mFansAdapter.setType(type);
                } else {
                    getSupportActionBar().setTitle(
                            getResources().getString(R.string.other_find_watch));
                    mFansAdapter.setType(FansAdapter.OTHERWATCHER);
                }
                getNetwork(createUrl(), API.MYCLOSE);
            }
        }
    }

    /**
     * The base API path takes uid as its first format argument. While the inherited _id still
     * equals "$$", page 1 is requested; otherwise the since parameter carries _id, which parseJson
     * sets to the last loaded userId. Any other type yields an empty string.
     */
    private String createUrl() {
        if (type == TYPEFANS) {
            if (_id.equals("$$")) {
                return String.format(API.MYFANS + "?page=%d", uid, 1);
            } else {
                return String.format(API.MYFANS + "?since=%s", uid, _id);
            }
        } else if (type == TYPEWATCHER) {
            if (_id.equals("$$")) {
                return String.format(API.MYCLOSE + "?page=%d", uid, 1);
            } else {
                return String.format(API.MYCLOSE + "?since=%s", uid, _id);
            }
        }
        return "";
    }

    @Override
    public void parseJson(int code, JSONObject json, String tag, Object arg) throws
            JSONException {
        super.parseJson(code, json, tag, arg);
        DialogUtil.dismissLoadingDialog(loadingDialog);
        if (tag.equals(API.MYFANS) || tag.equals(API.MYCLOSE)) {
            if (code == 0) {
                JSONArray data;
                if (tag.equals(API.MYFANS)) {
                    data = json.getJSONObject("data").getJSONArray("followers");
                } else {
                    data = json.getJSONObject("data").getJSONArray("followees");
                }
                // A first-page response ends the refresh spinner and replaces the list; later
                // pages append to it.
                if (_id == "$$") {
                    setRefreshing(false);
                    datas.clear();

                }
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    datas.add(new Fans(data.getJSONObject(i)));
                }
                // An empty page marks the end of the list. Otherwise the cursor advances: a page
                // ending with userId "42" makes the next createUrl use since=42.
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = datas.get(datas.size() - 1).userId;
                }
                // A load-more response resets the guard. At the end of the list the footer is
                // hidden, and the toast appears only if the list had reached the 20-row paging
                // size.
                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        if (datas.size() > 19) {
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                        mFansAdapter.notifyDataSetChanged();
                    }
                } else {
                    mFansAdapter.notifyDataSetChanged();
                }
                if (datas.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                BlankViewDisplay.setBlank(datas.size(), this, true, blankLayout, onClickRetry);
            } else {
                showErrorMsg(code, json);
                // On an error code, a list that already has rows shows the footer's failure state;
                // an empty list just stops the spinner and hides the footer.
                if (datas.size() > 0) {
                    mFootUpdate.showFail();
                } else {
                    setRefreshing(false);
                    mFootUpdate.dismiss();
                }
                BlankViewDisplay.setBlank(datas.size(), this, false, blankLayout, onClickRetry);
            }
        } else if (tag.equals(API.FOLLOW + "D")) {
            if (code == 0) {
                showBottomToast(getResources().getString(
                        R.string.success_no_attention));
            } else {
                // arg is the row position that clickBtn passed with the request. The rollback maps
                // 100 back to 110 and any other code to 111, and restores the followees count that
                // clickBtn decremented.
                Fans fansClick = datas.get((Integer) arg);
                // unfollow failed: restore the state from before the click
                if (fansClick.attention == 100) {
                    fansClick.attention = 110;
                } else {
                    fansClick.attention = 111;
                }
                BaseApplication.sAccountObject.followees++;
                mFansAdapter.notifyDataSetChanged();
                showErrorMsg(code, json);
            }
        } else if (tag.equals(API.FOLLOW + "P")) {
            if (code == 0) {
                showBottomToast(getResources().getString(
                        R.string.success_attention));
            } else {
                // The rollback maps 110 back to 100 and any other code to 101, and undoes the
                // increment that clickBtn made to followees.
                Fans fansClick = datas.get((Integer) arg);
                // follow failed: restore the state from before the click
                if (fansClick.attention == 110) {
                    fansClick.attention = 100;
                } else {
                    fansClick.attention = 101;
                }
                BaseApplication.sAccountObject.followees--;
                mFansAdapter.notifyDataSetChanged();
                showErrorMsg(code, json);
            }
        }
    }


    @Override
    public void loadMore() {
        // isLoadMore stops duplicate requests while the adapter rebinds the last row, and mNoMore
        // stops them after an empty page. The size check repeats the adapter's 20-row threshold.
        if (!isLoadMore && !mNoMore) {
            isLoadMore = true;
            if (type == FansAttentionActivity.TYPEFANS && datas.size() > 19) {
                getNetwork(createUrl(), API.MYFANS);
            } else if (type == FansAttentionActivity.TYPEWATCHER && datas.size() > 19) {
                getNetwork(createUrl(), API.MYCLOSE);
            }
        }
    }


    @Override
    public void onRefresh() {
        // initSetting from the base class runs first, so createUrl reads _id after that call.
        initSetting();
        if (type == FansAttentionActivity.TYPEFANS) {
            getNetwork(createUrl(), API.MYFANS);
        } else if (type == FansAttentionActivity.TYPEWATCHER) {
            getNetwork(createUrl(), API.MYCLOSE);
        }
    }

    /**
     * Retry from the blank view takes the same path as pull-to-refresh.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };

    @ItemClick(R.id.lv_support)
    public void onItemClick(int position) {
        // Opens the tapped user's home page, but only when BaseActivity.onceClick() returns false.
        if (!BaseActivity.onceClick()) {
            Intent intent = new Intent(this, HomePageActivity_.class);
            intent.putExtra("userId", datas.get(position).userId);
            startActivity(intent);
        }
    }


    /**
     * Resume and pause are reported to the analytics agent, each after the superclass call.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * type is the code the adapter sent. 111 or 110 send an unfollow DELETE, 101 or 100 send a
     * follow PUT, and -1 opens the home page. tag is the row position, passed as the request arg
     * so parseJson can find the row. For example, a row at 110 becomes 100 and followees drops by
     * one before the DELETE goes out; on failure parseJson sets the row back to 110.
     */
    @Override
    public void clickBtn(final int type, int tag) {
        Fans fansClick = this.datas.get(tag);
        if (type == 111 || type == 110) {
            if (type == 110) {
                fansClick.attention = 100;
            } else {
                fansClick.attention = 101;
            }
            // The counter changes before the server answers; parseJson reverses it on a non-zero
            // code.
            BaseApplication.sAccountObject.followees--;
            String url = String.format(API.FOLLOW, fansClick.userId);
            deleteNetwork(url, null, null, API.FOLLOW + "D", tag);
        } else if (type == 101 || type == 100) {

            if (type == 101) {
                fansClick.attention = 111;
            } else {
                fansClick.attention = 110;
            }
            BaseApplication.sAccountObject.followees++;
            String url = String.format(API.FOLLOW, fansClick.userId);
            putNetwork(url, null, API.FOLLOW + "P", tag);
        } else if (type == -1) {
            Intent intent = new Intent(this, HomePageActivity_.class);
            intent.putExtra("userId", datas.get(tag).userId);
            startActivity(intent);
        }

    }


}
