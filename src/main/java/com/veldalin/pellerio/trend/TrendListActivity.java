/*
 * Shows a paged list of posts for one of three list kinds, chosen by the "type" intent extra, and
 * wires each row's buttons to follow, like, delete, block and report requests. initTrendList
 * builds the adapter and the footer loader and sends the first request. loadMore and onRefresh
 * send later requests, and every server reply returns through parseJson, which branches on the
 * request tag. The fields mData, _id, isLoading and mNoMore are shared by these paths and hold the
 * list contents, the paging cursor and the footer state. onActivityResult merges posts created,
 * edited or deleted in child screens back into mData.
 */
package com.veldalin.pellerio.trend;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.common.photopick.PhotoPickActivity;
import com.veldalin.pellerio.crowdfunding.CrowdfundingDetailActivity_;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Trend;
import com.veldalin.pellerio.userinfo.ReportActivity;
import com.veldalin.pellerio.userinfo.ReportActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.fragment_trend_list)
public class TrendListActivity extends RefreshBaseActivity implements
        FootUpdate.LoadMore, TrendAdapter.TrendCallBack {
    /**
     * Values of the "type" intent extra. For any other value the title is left unchanged and
     * createUrl returns null.
     */
    public static final int TYPEATTENTION = 2;
    public static final int MYTREND = 3;
    public static final int YARDTREND = 4;
    @ViewById
    View blankLayout;
    @ViewById
    ListView listView;
    /**
     * Footer loader at the bottom of the list; it is given this activity as its LoadMore callback,
     * so scrolling to the end reaches loadMore.
     */
    protected FootUpdate mFootUpdate = new FootUpdate();
    PhotoOperate photoOperate = new PhotoOperate(this);
    @ViewById(R.id.iv_no_data)
    ImageView noData;
    /**
     * Backing list shared with the adapter; the positions in clickEachBtn and onItemClick index
     * straight into it.
     */
    ArrayList<Trend> mData = new ArrayList<>();
    private TrendAdapter mAdapter;
    /**
     * Paging cursor. "$$" means no page is loaded yet, so createUrl asks for page 1 and parseJson
     * clears mData. Otherwise it holds the post_id of the last loaded post and is sent as the
     * "since" value.
     */
    String _id = "$$";
    /**
     * Set when a page comes back empty. While it is set, loadMore sends nothing.
     */
    boolean mNoMore = false;
    /**
     * True while a loadMore request is in flight, so the footer cannot start a duplicate request.
     */
    private boolean isLoading;
    private int type;
    /**
     * needScrollY, oldListHigh and cal1 are state for the layout listener in initTrendList that
     * scrolls the list when its height shrinks.
     */
    int needScrollY = 0;
    int oldListHigh = 0;
    int cal1 = 0;
    /**
     * Action sheet labels. The listeners in clickEachBtn test indices 1 and 2. Slot 1 of
     * trendAttention is rewritten before each show, so that array's contents change at run time.
     */
    private String[] trend = new String[]{"操作", "删除"};
    private String[] trendAttention = new String[]{"操作", "取消关注", "拉黑", "举报"};
    /**
     * Width in pixels of one image cell, computed in initImageWidth and passed to the detail
     * screen.
     */
    private int mPxImageWidth;
    private Dialog loadingDialog;
    private ImageLoadTool imageLoadTool;

    /**
     * Request codes for child screens. The photo picker uses the literal 1003 instead.
     */
    static final int RESULT_ADD_VIDEO = 100;
    static final int RESULT_ADD_IMAGE = 101;
    static final int RESULT_EDIT_TREND = 102;

    /**
     * Retry handler given to BlankViewDisplay; it reloads from the first page through onRefresh.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };

    /**
     * Row click handler given to the adapter. It reads the Trend from the clicked view's tag and
     * opens the detail screen for a result, so edits and deletions come back through
     * onActivityResult with RESULT_EDIT_TREND.
     */
    View.OnClickListener mOnClickTrendItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Continues only when BaseActivity.onceClick() returns false, the same guard the other
            // click handlers use.
            if (!BaseActivity.onceClick()) {
                Trend data = (Trend) v.getTag();

                TrendDetailActivity_.intent(TrendListActivity.this)
                        .mTrendObject(data).mPxImageWidth(mPxImageWidth).mType(1).startForResult(RESULT_EDIT_TREND);
            }
        }
    };

    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    /**
     * Only the YARDTREND list sets a result: the number of loaded posts, as a string in the
     * "number" extra. Other types return without setting one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (type == YARDTREND) {
            intent.putExtra("number", "" + mData.size());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @AfterViews
    protected void initTrendList() {
        initRefreshLayout();
        initImageWidth();
        loadingDialog = DialogUtil.getLoadingDialog(this);
        DialogUtil.showLoadingDialog(loadingDialog);
        imageLoadTool = new ImageLoadTool();
        listView.setOnScrollListener(new PauseOnScrollListener(
                imageLoadTool.imageLoader, false, true));
        // Shows the refresh indicator only when posts are already held.
        if (!mData.isEmpty()) {
            setRefreshing(true);
        }
        // The type must be read before the title, the menu and createUrl, which all branch on it.
        type = getIntent().getIntExtra("type", 0);
        mAdapter = new TrendAdapter(this, mData, mOnClickTrendItem, this);
        mAdapter.setMyOrOther(true);
        if (type == MYTREND) {
            getSupportActionBar().setTitle("我的动态");
        } else if (type == TYPEATTENTION) {
            getSupportActionBar().setTitle("我的关注");
        } else if (type == YARDTREND) {
            getSupportActionBar().setTitle("我的小院动态");
        }
        mAdapter.setmTrendCallBack(this);
        mFootUpdate.init(listView, LayoutInflater.from(this), this);
        listView.setAdapter(mAdapter);
        // _id is still "$$" here, so this asks for page 1.
        getNetwork(createUrl(), API.SQUARE_POSTS);
        final ViewTreeObserver vto = listView.getViewTreeObserver();
        // Runs on every layout pass and acts only when the list has become shorter than the stored
        // oldListHigh.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int listHeight = listView.getHeight();// 现在Listview的高度
                if (oldListHigh > listHeight) {
                    // The first shrink is only stored in needScrollY. A later shrink scrolls by
                    // the stored amount plus the new one, then resets the store. For example,
                    // shrinks of 200 px and then 150 px scroll by 350 px. Because cal1 stays 1,
                    // each shrink after that scrolls at once.
                    if (cal1 == 0) {
                        cal1 = 1;
                        needScrollY = needScrollY
                                + (oldListHigh - listHeight);
                    } else if (cal1 == 1) {
                        int scrollResult = needScrollY
                                + (oldListHigh - listHeight);
                        listView.smoothScrollBy(scrollResult, 1);
                        needScrollY = 0;
                    }
                    oldListHigh = listHeight;
                }
            }
        });
        addDoubleClickActionbar();
    }

    private void initImageWidth() {
        // One third of the screen width after 48 dp is subtracted, using integer division. If
        // dpToPx(48) returns 144 on a 1080-pixel screen, the result is (1080 - 144) / 3 = 312.
        mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(48)) / 3;
    }

    private void initHeader() {
        View v = getLayoutInflater().inflate(R.layout.live_video_entrance,
                null, false);
        RelativeLayout live_video = (RelativeLayout) v
                .findViewById(R.id.live_video);
        live_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        listView.addHeaderView(v);
    }

    /**
     * The loading dialog is dismissed for any reply, whatever its tag.
     */
    @Override
    public void parseJson(int code, JSONObject response, String tag,
                          Object data) throws JSONException {
        DialogUtil.dismissLoadingDialog(loadingDialog);
        if (tag.equals(API.SQUARE_POSTS)) {
            setRefreshing(false);
            if (code == 0) {
                // A first-page reply replaces the list; a reply for a later page appends to it.
                if (_id.equals("$$")) {
                    mData.clear();
                }
                JSONObject dataObject = response.getJSONObject("data");
                if (dataObject.has("post_list")) {
                    JSONArray jsonArray = dataObject.optJSONArray("post_list");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Posts without a "user" field get the current account inserted. The next
                        // line reads the same array element again, so the Trend is built with that
                        // user.
                        if (!obj.has("user")) {
                            obj.put("user",
                                    AccountInfo.loadAccount(TrendListActivity.this));
                        }
                        Trend item = new Trend(jsonArray.getJSONObject(i));
                        mData.add(item);
                    }
                    // An empty page marks the end of the list. Otherwise the cursor moves to the
                    // last post's post_id: a page ending in post "p40" makes the next request ask
                    // since "p40".
                    if (length == 0) {
                        mNoMore = true;
                    } else {
                        mNoMore = false;
                        _id = mData.get(mData.size() - 1).post_id;
                    }
                    if (isLoading) {
                        isLoading = false;
                        if (mNoMore) {
                            mFootUpdate.dismiss();
                            // The end-of-data toast appears only once at least 20 posts are held.
                            if (mData.size() > 19) {
                                showBottomToast("没有更多数据了");
                            }
                        } else {
                            mFootUpdate.showLoading();
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mData.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                }
                // Footer state is set again here whether or not post_list was present in the
                // reply.
                isLoading = false;
                if (mNoMore) {
                    mFootUpdate.dismiss();
                } else {
                    mFootUpdate.showLoading();
                }
                BlankViewDisplay.setBlank(mData.size(), this, true,
                        blankLayout, onClickRetry);
            } else {
                // On failure the footer shows the error only if there are rows above it; with no
                // rows it is hidden and the blank view takes over.
                isLoading = false;
                if (mData.size() > 0) {
                    mFootUpdate.showFail();
                } else {
                    mFootUpdate.dismiss();
                }
                showErrorMsg(code, response);
                BlankViewDisplay.setBlank(mData.size(), this, false,
                        blankLayout, onClickRetry);
            }
        } else if (tag.equals(API.LIKETREND + "D")) {
            Trend trend = (Trend) data;
            if (code != 0) {
                trend.likes++;
                trend.liked = 1;
                mAdapter.notifyDataSetChanged();
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.LIKETREND + "P")) {
            Trend trend = (Trend) data;
            if (code != 0) {
                trend.likes--;
                trend.liked = 0;
                mAdapter.notifyDataSetChanged();
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.FOLLOW + "D")) {
            Trend trend = (Trend) data;
            if (code != 0) {
                if (trend != null) {
                    if (trend.user.followed == 100) {
                        trend.user.followed = 110;
                    } else {
                        trend.user.followed = 111;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                showErrorMsg(code, response);
            } else {
                showBottomToast(getResources().getString(
                        R.string.success_no_attention));
            }
        } else if (tag.equals(API.FOLLOW + "P")) {
            Trend trend = (Trend) data;
            if (code != 0) {
                if (trend != null) {
                    if (trend.user.followed == 110) {
                        trend.user.followed = 100;
                    } else {
                        trend.user.followed = 101;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                showErrorMsg(code, response);
            } else {
                showBottomToast(getResources().getString(R.string.success_attention));
            }
        } else if (tag.equals(API.DELETETREND)) {
            if (code == 0) {
                showBottomToast(getResources().getString(R.string.del_success));
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.BLACK)) {
            if (code == 0) {
                showBottomToast(getResources().getString(R.string.go_black));
            } else {
                showErrorMsg(code, response);
            }
        }
    }

    /**
     * Forwards the "path" and "capture" extras of the new intent to the video post screen. The
     * YARDTREND list also passes type 11.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String path = intent.getStringExtra("path");
        String cover = intent.getStringExtra("capture");
        if (type == YARDTREND) {
            TrendVideoAddActivity_.intent(this).extra("path", path)
                    .extra("capture", cover).extra("type", 11).startForResult(RESULT_ADD_VIDEO);
        } else {
            TrendVideoAddActivity_.intent(this).extra("path", path)
                    .extra("capture", cover).startForResult(RESULT_ADD_VIDEO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A "TYPE" of 1 means the child screen returned a new post in "DATA", which is inserted at
        // the top. The local variable type hides the field of the same name inside these branches.
        if (requestCode == RESULT_ADD_VIDEO) {
            if (resultCode == RESULT_OK || data != null) {
                int type = data.getIntExtra("TYPE", 0);
                if (type == 1) {
                    Trend addItem = (Trend) data
                            .getSerializableExtra("DATA");
                    mData.add(0, addItem);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                try {
                    photoDatas.clear();
                    ArrayList<ImageInfo> pickPhots = (ArrayList<ImageInfo>) data
                            .getSerializableExtra("data");
                    for (ImageInfo item : pickPhots) {
                        Uri uri = Uri.parse(item.path);

                        File outputFile = photoOperate.scal(uri);
                        photoDatas.add(new NewPublishCrowdfundingFirstActivity.PhotoDataSerializable(
                                new NewPublishCrowdfundingFirstActivity.PhotoData(outputFile, item)));
                    }
                    // In this branch type is the activity field, because no local variable hides
                    // it.
                    if (type == YARDTREND) {
                        if (BaseActivity.onceClick()) {
                            return;
                        }
                        TrendAddActivity_.intent(TrendListActivity.this)
                                .extra("photo_data", photoDatas)
                                .extra("type", 11).startForResult(RESULT_ADD_IMAGE);
                    } else {
                        if (BaseActivity.onceClick()) {
                            return;
                        }
                        TrendAddActivity_.intent(TrendListActivity.this)
                                .extra("photo_data", photoDatas).startForResult(RESULT_ADD_IMAGE);
                    }
                    photoDatas.clear();
                } catch (Exception e) {
                    showMiddleToast("缩放图片失败");
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == RESULT_ADD_IMAGE) {
            if (resultCode == RESULT_OK || data != null) {
                int type = data.getIntExtra("TYPE", 0);
                if (type == 1) {
                    Trend addItem = (Trend) data
                            .getSerializableExtra("DATA");
                    mData.add(0, addItem);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == RESULT_EDIT_TREND) {
            if (resultCode == RESULT_OK || data != null) {
                int type = data.getIntExtra("TYPE", 0);
                // TYPE 2 replaces the post with the same post_id in place. TYPE 3 removes the post
                // whose id matches "ID". Both stop at the first match.
                if (type == 2) {
                    Trend trend = (Trend) data
                            .getSerializableExtra("DATA");
                    for (int i = 0; i < mData.size(); i++) {
                        Trend item = mData.get(i);
                        if (item.post_id.equals(trend.post_id)) {
                            mData.remove(i);
                            mData.add(i, trend);
                            return;
                        }
                    }
                } else if (type == 3) {
                    String trendId = data
                            .getStringExtra("ID");
                    for (int i = 0; i < mData.size(); i++) {
                        Trend item = mData.get(i);
                        if (item.post_id.equals(trendId)) {
                            mData.remove(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws rows that may have changed while the screen was hidden, rebuilds the menu, and
     * clears photoDatas so each new photo pick starts empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (mData.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
        invalidateOptionsMenu();
        photoDatas.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The attention list gets no compose menu.
        if (type != TYPEATTENTION) {
            getMenuInflater().inflate(R.menu.menu_activity_trendlist, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void loadMore() {
        // Requests the next page only when no request is in flight and the end has not been
        // reached. The cursor in _id selects the page.
        if (!isLoading && !mNoMore) {
            isLoading = true;
            getNetwork(createUrl(), API.SQUARE_POSTS);
        }
    }

    @Override
    public void onRefresh() {
        // initSetting resets _id to "$$", so this request fetches page 1 and its reply clears the
        // list.
        initSetting();
        getNetwork(createUrl(), API.SQUARE_POSTS);
    }

    @Override
    protected void initSetting() {
        super.initSetting();
        _id = "$$";
    }

    /**
     * Builds the list URL from type and the cursor. On the first page, a MYTREND list gives
     * POSTTREND formatted with the last login uid plus "?page=1". On later pages the cursor fills
     * the last %s: a TYPEATTENTION list with _id "p40" gives SQUARE_POSTS_MINE + "?since=p40".
     */
    String createUrl() {
        return _id.equals("$$") ? type == MYTREND ? String
                .format(API.POSTTREND,
                        AccountInfo.loadLastLoginUid(TrendListActivity.this))
                + "?page=1"
                : type == TYPEATTENTION ? API.SQUARE_POSTS_MINE + "?page=1"
                : type == YARDTREND ? String.format(API.YARDTREND,
                AccountInfo.loadLastLoginUid(TrendListActivity.this))
                + "?page=1" : null : type == MYTREND ? String
                .format(API.POSTTREND + "?since=%s",
                        AccountInfo.loadLastLoginUid(TrendListActivity.this),
                        _id) : type == TYPEATTENTION ? String.format(
                API.SQUARE_POSTS_MINE + "?since=%s", _id) : type == YARDTREND ? String
                .format(API.YARDTREND + "?since=%s",
                        AccountInfo.loadLastLoginUid(TrendListActivity.this),
                        _id) : null;
    }

    /**
     * typeClick codes come from the adapter: 101 opens the author's home page, 102 toggles follow,
     * 103 toggles like, 105 opens the crowdfunding detail and 106 opens an action sheet. Other
     * codes do nothing.
     */
    @Override
    public void clickEachBtn(final int position, int typeClick) {
        if (!BaseActivity.onceClick()) {
            final Trend data = mData.get(position);
            switch (typeClick) {
                case 101:
                    Intent intent = new Intent(TrendListActivity.this,
                            HomePageActivity_.class);
                    intent.putExtra("userId", data.user.user_id);
                    startActivity(intent);
                    break;
                case 102:
                    // Followed values 110 and 111 send a DELETE and change the value to 100 and
                    // 101. Any other value sends a PUT, changing 100 to 110 and anything else to
                    // 111. parseJson reverses the change if the request fails.
                    if (data.user.followed == 110
                            || data.user.followed == 111) {
                        String url = String.format(API.FOLLOW, data.author_id);
                        deleteNetwork(url, null, null, API.FOLLOW + "D", data);
                        if (data.user.followed == 110) {
                            data.user.followed = 100;
                        } else {
                            data.user.followed = 101;
                        }
                    } else {
                        String url = String.format(API.FOLLOW, data.author_id);
                        putNetwork(url, null, API.FOLLOW + "P", data);
                        if (data.user.followed == 100) {
                            data.user.followed = 110;
                        } else {
                            data.user.followed = 111;
                        }
                    }
                    break;
                case 103:
                    // The HTTP method depends on the current liked value. The Trend is passed with
                    // the request so parseJson can restore it on failure.
                    if (data.liked == 0) {
                        String url = String.format(API.LIKETREND,
                                data.author_id, data.post_id);
                        deleteNetwork(url, null, null, API.LIKETREND + "D", data);
                    } else {
                        String url = String.format(API.LIKETREND,
                                data.author_id, data.post_id);
                        putNetwork(url, null, API.LIKETREND + "P", data);
                    }
                    break;
                case 105:
                    Intent crowdfundingIntent = new Intent(this,
                            CrowdfundingDetailActivity_.class);
                    crowdfundingIntent.putExtra("userId", data.author_id);
                    crowdfundingIntent.putExtra("crowdfundingId",
                            data.crowdfunding_id);
                    startActivity(crowdfundingIntent);
                    break;
                case 106:
                    // The attention list's sheet: index 1 toggles follow using the label shown,
                    // index 2 blocks the author, and any other index opens the report screen for
                    // this post.
                    if (type == TYPEATTENTION) {
                        if (data.user.followed == 110
                                || data.user.followed == 111) {
                            trendAttention[1] = "取消关注";
                        } else {
                            trendAttention[1] = "关注";
                        }
                        CommonActionSheet.showActionSheet(this,
                                trendAttention, new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onDismiss(
                                            ActionSheet actionSheet,
                                            boolean isCancel) {

                                    }

                                    @Override
                                    public void onOtherButtonClick(
                                            ActionSheet actionSheet, int index) {
                                        if (index == 1) {
                                            if (trendAttention[1]
                                                    .equals("取消关注")) {
                                                String url = String.format(
                                                        API.FOLLOW,
                                                        data.author_id);
                                                deleteNetwork(url, null, null,
                                                        API.FOLLOW + "D", null);
                                                if (data.user.followed == 110) {
                                                    data.user.followed = 100;
                                                } else {
                                                    data.user.followed = 101;
                                                }
                                            } else {
                                                String url = String.format(
                                                        API.FOLLOW,
                                                        data.author_id);
                                                putNetwork(url, null,
                                                        API.FOLLOW + "P", data);
                                                if (data.user.followed == 100) {
                                                    data.user.followed = 110;
                                                } else {
                                                    data.user.followed = 111;
                                                }
                                            }
                                        } else if (index == 2) {
                                            JSONObject obj = new JSONObject();
                                            try {
                                                obj.put("target_id",
                                                        data.author_id);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            postNetwork(API.BLACK, obj,
                                                    API.BLACK);
                                        } else {
                                            Intent intent = new Intent(
                                                    TrendListActivity.this,
                                                    ReportActivity_.class);
                                            intent.putExtra("targetId", data.post_id);
                                            intent.putExtra("uid", data.author_id);
                                            intent.putExtra("type",
                                                    ReportActivity.TYPETREND);
                                            startActivity(intent);
                                        }
                                    }
                                });
                    }
                    // Own-post lists get a sheet whose index 1 deletes the post.
                    if (type == MYTREND || type == YARDTREND) {
                        CommonActionSheet.showActionSheet(this, trend,
                                new ActionSheet.ActionSheetListener() {

                                    @Override
                                    public void onOtherButtonClick(
                                            ActionSheet actionSheet, int index) {
                                        if (index == 1) {
                                            // The row at the position captured when the sheet
                                            // opened is removed before the delete request is sent,
                                            // and the list redraws at once.
                                            mData.remove(position);
                                            String url = String
                                                    .format(API.DELETETREND,
                                                            AccountInfo
                                                                    .loadLastLoginUid(TrendListActivity.this),
                                                            data.post_id);
                                            deleteNetwork(url, null, null,
                                                    API.DELETETREND, null);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onDismiss(
                                            ActionSheet actionSheet,
                                            boolean isCancel) {

                                    }
                                });
                    }
                    break;
            }
        }
    }

    /**
     * Two taps on the parent of the action bar's custom view within 300 ms start a refresh, unless
     * one is already running. Taps at 1000 ms and 1250 ms differ by 250 and trigger it. The first
     * tap compares against 0 and never does.
     */
    private void addDoubleClickActionbar() {
        ActionBar actionBar = getSupportActionBar();
        View v = actionBar.getCustomView();
        if (v != null && v.getParent() != null) {
            ((View) v.getParent()).setOnClickListener(new View.OnClickListener() {
                final long DOUBLE_CLICK_TIME = 300;
                long mLastTime = 0;

                @Override
                public void onClick(View v) {
                    long lastTime = mLastTime;
                    long nowTime = Calendar.getInstance().getTimeInMillis();
                    mLastTime = nowTime;
                    if (nowTime - lastTime < DOUBLE_CLICK_TIME) {
                        if (!isRefreshing()) {
                            setRefreshing(true);
                            onRefresh();
                        }
                    }
                }
            });
        }
    }

    @OptionsItem
    void action_photo() {
        startPhotoPickActivity();
    }

    @OptionsItem
    void action_video() {
        if (!BaseActivity.onceClick()) {
            Intent intent = new Intent(this, MediaRecorderActivity.class);
            intent.putExtra("sign", "trend");
            startActivity(intent);
        }
    }

    /**
     * Opens the post screen with whatever photoDatas holds; onResume and the photo picker path
     * both clear it.
     */
    @OptionsItem
    void action_text() {
        if (type == YARDTREND) {
            TrendAddActivity_.intent(TrendListActivity.this)
                    .extra("photo_data", photoDatas).extra("type", 11).startForResult(RESULT_ADD_IMAGE);
        } else {
            TrendAddActivity_.intent(TrendListActivity.this)
                    .extra("photo_data", photoDatas).startForResult(RESULT_ADD_IMAGE);
        }
    }

    ArrayList<NewPublishCrowdfundingFirstActivity.PhotoDataSerializable> photoDatas = new ArrayList<>();

    /**
     * Allows at most 9 images in total. Images already in photoDatas are passed to the picker as
     * EXTRA_PICKED, and its result comes back under request code 1003.
     */
    private void startPhotoPickActivity() {
        if (!BaseActivity.onceClick()) {
            int count = 9 - photoDatas.size();
            if (count <= 0) {
                showBottomToast(String.format("最多能添加%d张图片", 9));
                return;
            }
            Intent intent = new Intent(this, PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", 9);
            ArrayList<ImageInfo> pickImages = new ArrayList<>();
            for (NewPublishCrowdfundingFirstActivity.PhotoDataSerializable item : photoDatas) {
                pickImages.add(item.mImageInfo);
            }

            intent.putExtra("EXTRA_PICKED", pickImages);
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * The position from the ListView is used directly as an index into mData.
     */
    @ItemClick(R.id.listView)
    public void onItemClick(int position) {
        if (!BaseActivity.onceClick()) {
            Trend data = mData.get(position);

            TrendDetailActivity_.intent(this).mTrendObject(data)
                    .mPxImageWidth(mPxImageWidth).mType(1).startForResult(RESULT_EDIT_TREND);
        }
    }

    /**
     * Closes the loading dialog when the screen stops, so it does not stay up if no reply arrives.
     */
    @Override
    protected void onStop() {
        super.onStop();
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }

    /**
     * Holds a list of image URLs, the index of the image to show first, and an edit flag. The
     * single-URL constructor starts at index 0 with editing off.
     */
    public static class ClickImageParam {
        public ArrayList<String> urls;
        public int pos;
        public boolean needEdit;

        public ClickImageParam(ArrayList<String> urlsParam, int posParam,
                               boolean needEditParam) {
            this.urls = urlsParam;
            this.pos = posParam;
            this.needEdit = needEditParam;
        }

        public ClickImageParam(String url) {
            this.urls = new ArrayList<String>();
            urls.add(url);
            pos = 0;
            needEdit = false;
        }
    }
}
