/*
 * Shows a paged grid of pictures or videos whose mode comes from the intent's integer "type".
 * Modes 1 and 2 open items freely, modes 3 and 4 spend a cached diamond balance to unlock one item
 * or the whole set, and mode 5 lists mixed collection entries. Startup creates the lists, reads
 * intent extras and wires the adapter, then askNetWork sends a tagged request whose reply
 * parseJson routes by tag. Paging uses the _id cursor, which initSetting resets to "$$" and each
 * non-empty page advances. The options item toggles a selection mode, and the upload button
 * deletes the items collected in deleteImages.
 */
package com.veldalin.pellerio.multimedia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.ImagePagerActivity_;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.VideoPreviewActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.model.EachImage;
import com.veldalin.pellerio.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_video_detail)
public class YardVideoDetailActivity extends RefreshBaseActivity implements FootUpdate.LoadMore {

    /**
     * Mode values read from the "type" extra. Together with whether uid is the logged-in user,
     * they choose the title, grid columns, request URL, reply tag, tap action and which options
     * item appears.
     */
    public static final int TYPEVIDEO = 1;
    public static final int TYPEIMAGE = 2;
    public static final int TYPEYARDVIDEO = 3;
    public static final int TYPEYADRIMAGE = 4;
    public static final int TYPEMYCOLLECTION = 5;

    /**
     * Passed to BlankViewDisplay.setBlank after every list reply, together with onClickRetry, so a
     * failed load can be retried by tapping it.
     */
    @ViewById
    View blankLayout;

    /**
     * Made visible when a list reply leaves allImages empty; noData then gets a mode-specific
     * message.
     */
    @ViewById(R.id.ll_no_data)
    LinearLayout none;

    /**
     * Shown only while selection mode is on, together with the upload button that triggers the
     * delete.
     */
    @ViewById(R.id.ll_upload)
    LinearLayout uploadLL;

    @ViewById(R.id.tv_no_data)
    TextView noData;

    @ViewById(R.id.gv_photo_detail)
    GridView pushView;

    /**
     * Banner with the whole-set and single-item prices. It is hidden by the btn_money button, for
     * the owner's own modes, and whenever loadThroughTime is non-zero.
     */
    @ViewById(R.id.tv_money)
    TextView money;

    /**
     * Receives timeView in init when loadThroughTime is non-zero.
     */
    @ViewById(R.id.rl_outside)
    RelativeLayout outside;

    @ViewById(R.id.tv_upload)
    TextView upload;

    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        // Routes the Up arrow through onBackPressed, so the result extras are set on both back
        // paths.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back navigation returns RESULT_OK with the current total (server total minus
        // successful deletes) and the mode, so the caller gets these values even when nothing
        // changed.
        Intent intent = new Intent();
        intent.putExtra("number", allImageNums);
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloaded on every resume, so a balance stored while another screen was in front (such as
        // the mall opened from setNoDia) is what the unlock checks compare against.
        myDia = Integer.valueOf(AccountInfo.loadLastLoginDiamond(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (this != null) {
            // Persists the locally adjusted balance, including the eachMoney deduction made after
            // a single video unlock.
            AccountInfo.saveLastLoginDiamond(this, "" + myDia);
        }
    }

    /**
     * Cached diamond balance. It is lowered by eachMoney after a single video unlock, and replaced
     * by the server's value after a picture or whole-album unlock.
     */
    private int myDia;
    /**
     * Stays null when onCreateOptionsMenu inflates no menu for this viewer and mode, which is why
     * later code checks it before use.
     */
    private MenuItem mMenuNext;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The owner of modes 1, 2 and 5 gets a "choose" toggle, and any other viewer of modes 3
        // and 4 gets "unlock all". Every other combination inflates nothing.
        if (uid.equals(AccountInfo.loadLastLoginUid(this))) {
            if ((type == TYPEVIDEO || type == TYPEIMAGE || type == TYPEMYCOLLECTION)) {
                getMenuInflater().inflate(R.menu.menu_activity_publish, menu);
                mMenuNext = menu.findItem(R.id.action_next);
                mMenuNext.setTitle(getResources().getString(R.string.choose));
                // Kept hidden until a list reply finds at least one item.
                mMenuNext.setVisible(false);
                money.setVisibility(View.GONE);
            }
        } else {
            if ((type == TYPEYARDVIDEO || type == TYPEYADRIMAGE)) {
                getMenuInflater().inflate(R.menu.menu_activity_publish, menu);
                mMenuNext = menu.findItem(R.id.action_next);
                mMenuNext.setTitle(getResources().getString(R.string.unclock_all));
                // A non-zero loadThroughTime hides the price banner, matching the tap handlers
                // that open items freely while the inherited time is non-zero.
                if (AccountInfo.loadThroughTime() != 0)
                    money.setVisibility(View.GONE);
                else
                    money.setVisibility(View.VISIBLE);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    private int type;
    /**
     * Server pagination total; it is lowered by each successful delete and returned to the caller
     * on back.
     */
    private int allImageNums;
    private String albums;
    private PhotoOperate photoOperate = new PhotoOperate(this);
    private String title;
    /**
     * Remaining whole-set price. It starts at the "allMoney" extra and is lowered by
     * floor(allMoney / total) for each unlocked item a page contains; action_next compares it with
     * myDia.
     */
    private int unlockMoney;
    private boolean isAllLock = true;
    /**
     * Kept as a double so the per-item divisions in parseJson keep their fraction before ceil or
     * floor is applied.
     */
    private double allMoney;
    /**
     * Single-item price, recomputed from allMoney and the total on each list reply.
     */
    private int eachMoney;
    /**
     * Viewer flag read from "viewer.is_regal" in picture replies; when true, locked pictures in
     * mode 4 open without paying.
     */
    private boolean isMyBig = false;

    @AfterViews
    protected void init() {

        // When loadThroughTime is non-zero, the activity registers itself with the task manager
        // under its class name and adds the timeView built by addThrough into the outside layout.
        if (AccountInfo.loadThroughTime() != 0) {
            ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
            addThrough();
            outside.addView(timeView);
        }
        // The loading dialog is shown before the first request; parseJson dismisses it at the
        // start of every reply, whatever its tag or code.
        loadingDialog = DialogUtil.getLoadingDialog(this);
        mNoMore = false;
        isLoadMore = false;
        DialogUtil.showLoadingDialog(loadingDialog);
        // The order matters: initData creates allImages before initView hands it to the adapter,
        // and initView sets type, uid, albums and cinemaId before askNetWork formats them into the
        // URL.
        initData();
        initView();
        askNetWork();

    }

    private void initView() {
        initRefreshLayout();
        // A missing extra gives 0, which matches no mode: no title is set and askNetWork sends
        // nothing.
        type = getIntent().getIntExtra("type", 0);
        if (type == TYPEVIDEO) {
            cinemaId = getIntent().getStringExtra("cinemaId");
            uid = getIntent().getStringExtra("userId");
            // The early return also skips creating the adapter and the grid click listener below,
            // but init still goes on to call askNetWork.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cinemaId)) {
                showBottomToast(getResources().getString(R.string.network_not_available));
                return;
            }
            if (uid.equals(AccountInfo.loadLastLoginUid(this))) {
                getSupportActionBar().setTitle(getResources().getString(R.string.my_video));
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.other_video));
            }
        } else if (type == TYPEYADRIMAGE) {
            // The "allMoney" extra is the whole-set price; it seeds both the remaining price and
            // the double used to derive per-item prices.
            unlockMoney = getIntent().getIntExtra("allMoney", 0);
            allMoney = unlockMoney;
            albums = getIntent().getStringExtra("albums");
            uid = getIntent().getStringExtra("userId");
            title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(albums)) {
                showBottomToast(getResources().getString(R.string.network_not_available));
                return;
            }
            getSupportActionBar().setTitle(title);
            // Picture modes use three columns; the video modes keep the layout's column setting.
            pushView.setNumColumns(3);
        } else if (type == TYPEIMAGE) {
            albums = getIntent().getStringExtra("albums");
            uid = getIntent().getStringExtra("userId");
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(albums)) {
                showBottomToast(getResources().getString(R.string.network_not_available));
                return;
            }
            pushView.setNumColumns(3);
            if (uid.equals(AccountInfo.loadLastLoginUid(this))) {
                getSupportActionBar().setTitle(getResources().getString(R.string.my_photo));
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.other_photo));
            }
        } else if (type == TYPEYARDVIDEO) {
            unlockMoney = getIntent().getIntExtra("allMoney", 0);
            allMoney = unlockMoney;
            cinemaId = getIntent().getStringExtra("cinemaId");
            uid = getIntent().getStringExtra("userId");
            title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cinemaId)) {
                showBottomToast(getResources().getString(R.string.network_not_available));
                return;
            }
            getSupportActionBar().setTitle(title);
        } else if (type == TYPEMYCOLLECTION) {
            // Collection mode always shows the logged-in user's own entries and reads no ids from
            // the intent.
            uid = AccountInfo.loadLastLoginUid(this);
            pushView.setNumColumns(3);
            getSupportActionBar().setTitle(getResources().getString(R.string.my_collection));
        }

        // The adapter is given the same allImages list, so any change to that list followed by
        // notifyDataSetChanged redraws the grid.
        mAdapter = new YardPhotoDetailAdapter(this, this, allImages);
        mAdapter.setType(type);
        mAdapter.setChooseImageCallBack(new YardPhotoDetailAdapter.ChooseImageCallBack() {

            @Override
            public void clickImage(boolean isCheck, int pos) {
                // The selection callback stores the check state on the item and mirrors it in
                // deleteImages, which later builds the id strings for delete.
                allImages.get(pos).isCheck = isCheck;
                if (isCheck) {
                    deleteImages.add(allImages.get(pos));
                } else {
                    deleteImages.remove(allImages.get(pos));
                }
            }
        });
        pushView.setAdapter(mAdapter);
        pushView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is handled only when BaseActivity.onceClick() returns false.
                if (!BaseActivity.onceClick()) {
                    EachImage each = allImages.get(position);
                    if (type == TYPEVIDEO) {
                        String url = each.video_url;
                        Intent intent = new Intent(YardVideoDetailActivity.this,
                                VideoPreviewActivity.class);
                        intent.putExtra("path", url);
                        startActivity(intent);
                    } else if (type == TYPEYARDVIDEO) {

                        // A video plays directly when it is already unlocked or the inherited time
                        // is non-zero. Otherwise the balance is checked against eachMoney: with
                        // myDia 5 and eachMoney 7 the no-diamond dialog appears, and with enough
                        // balance an unlock is posted with the item as data for the reply handler.
                        if (each.unlocked || time != 0) {

                            String url = each.video_url;
                            Intent intent = new Intent(YardVideoDetailActivity.this,
                                    VideoPreviewActivity.class);
                            intent.putExtra("path", url);
                            startActivity(intent);
                        } else {
                            if ((myDia - eachMoney) < 0) {
                                setNoDia();
                            } else {
                                String url = String.format(API.UNLOCKEACHVIDEO, uid, cinemaId,
                                        each.video_id);
                                postNetwork(url, null, API.UNLOCKEACHVIDEO, each);
                            }
                        }
                    } else if (type == TYPEIMAGE) {

                        ImagePagerActivity_.IntentBuilder_ builder =   ImagePagerActivity_.intent(YardVideoDetailActivity.this);
                        ArrayList<String> urls = new ArrayList<String>();
                        for (EachImage see : allImages) {
                            urls.add(see.picture_origin_url);
                        }
                        builder.mArrayUri(urls).mPagerPosition(position).needEdit(false).start();
                    } else if (type == TYPEYADRIMAGE) {

                        // A picture opens when it is unlocked, the inherited time is non-zero, or
                        // the viewer has the is_regal flag; otherwise it follows the same balance
                        // check and unlock post as videos.
                        if (each.unlocked || time != 0 || isMyBig) {

                            ImagePagerActivity_.IntentBuilder_ builder =   ImagePagerActivity_.intent(YardVideoDetailActivity.this);
                            ArrayList<String> urls = new ArrayList<String>();
                            // The owner, or a viewer with non-zero time, pages through every
                            // loaded picture starting at the tapped one. Any other viewer sees
                            // only the tapped picture, at pager position 0.
                            if (uid.equals(AccountInfo.loadLastLoginUid(YardVideoDetailActivity.this)) || time != 0) {
                                for (EachImage see : allImages) {
                                    urls.add(see.picture_origin_url);
                                }
                                builder.mArrayUri(urls).mPagerPosition(position).needEdit(false).start();
                            } else {
                                urls.add(each.picture_origin_url);
                                builder.mArrayUri(urls).mPagerPosition(0).needEdit(false).start();
                            }
                        } else {
                            if ((myDia - eachMoney) < 0) {
                                setNoDia();
                            } else {
                                String url = String.format(API.UNLOCKEACHPHOTO, uid, albums,
                                        each.picture_id);
                                postNetwork(url, null, API.UNLOCKEACHPHOTO, each);
                            }
                        }
                    } else if (type == TYPEMYCOLLECTION) {
                        // An entry with a picture_url counts as a picture. Its pager position
                        // comes from indexOf in collectionImages, because grid positions also
                        // count videos: with a grid of [video, A, B], tapping B (position 2) opens
                        // index 1.
                        if (!TextUtils.isEmpty(each.picture_url)) {

                            ImagePagerActivity_.IntentBuilder_ builder =   ImagePagerActivity_.intent(YardVideoDetailActivity.this);
                            ArrayList<String> urls = new ArrayList<String>();
                            for (EachImage see : collectionImages) {
                                urls.add(see.picture_origin_url);
                            }
                            int indexOf = collectionImages.indexOf(each);
                            builder.mArrayUri(urls).mPagerPosition(indexOf).needEdit(false).start();
                        } else {
                            String url = each.video_url;
                            Intent intent = new Intent(YardVideoDetailActivity.this,
                                    VideoPreviewActivity.class);
                            intent.putExtra("path", url);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    private Dialog loadingDialog;
    private List<EachImage> allImages;
    private List<EachImage> deleteImages;
    private List<EachImage> collectionImages;
    private YardPhotoDetailAdapter mAdapter;
    private Boolean isChoose;
    private String cinemaId;
    private String uid;
    private boolean isLoadMore;
    /**
     * "$$" marks that the next request is a first page; after each non-empty page it holds the id
     * of the last loaded item, used as the "since" cursor.
     */
    private String _id = "$$";
    /**
     * Set when a page comes back with no items; the load-more branch of parseJson uses it to
     * decide between the end-of-data toast and redrawing.
     */
    private boolean mNoMore;
    private Uri fileUri;

    private void initData() {

        allImages = new ArrayList<EachImage>();
        deleteImages = new ArrayList<EachImage>();
        collectionImages = new ArrayList<EachImage>();
        isChoose = false;
    }

    private String videoKey;

    private void askNetWork() {

        // The reply tag is the API constant plus "show" for photo and video lists, or the bare
        // constant for the collection; parseJson matches these strings exactly.
        if (type == TYPEIMAGE || type == TYPEYADRIMAGE) {
            String url = String.format(API.MYPUBLICPHOTO, uid, albums);
            getNetwork(createUrl(url), API.MYPUBLICPHOTO + "show");

        } else if (type == TYPEVIDEO || type == TYPEYARDVIDEO) {

            String url = String.format(API.MYPUBLICVIDEO, uid, cinemaId);
            getNetwork(createUrl(url), API.MYPUBLICVIDEO + "show");
        } else if (type == TYPEMYCOLLECTION) {
            getNetwork(createUrlForCollection(API.MYCOLLECTION), API.MYCOLLECTION);
        }
    }

    private String createUrl(String url) {

        // First page: the template URL plus "?page=1"; later pages: plus "?since=" and the last
        // item's id, for example "?since=abc".
        if (_id.equals("$$")) {
            return url + "?page=1";
        } else {
            return String.format(url + "?since=%s", _id);
        }
    }

    private String createUrlForCollection(String url) {
        // The collection starts from "since=0" and always asks for 20 entries per page.
        if (_id.equals("$$")) {
            return url + "?since=" + "0&num=20";
        } else {
            return String.format(url + "?since=%s&num=20", _id);
        }
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data)
            throws JSONException {
        super.parseJson(code, response, tag, data);
        DialogUtil.dismissLoadingDialog(loadingDialog);
        if (tag.equals(API.MYPUBLICPHOTO + "show")) {
            if (code == 0) {

                allImageNums = response.optJSONObject("data").optJSONObject("pagination")
                        .optInt("total");
                isMyBig = response.optJSONObject("data").optJSONObject("viewer").optBoolean("is_regal", false);
                // Example: allMoney 100 and a total of 30 give 100/30 = 3.33, doubled to 6.67,
                // then ceil to 7 diamonds per single picture.
                eachMoney = (int) Math.ceil((allMoney / allImageNums) * 2);
                // The banner text states the whole-set price (allMoney cut to an int) and the
                // single-item price eachMoney.
                money.setText("全部解锁需要花费" + (int) allMoney + "钻石，单张解锁需要花费" + eachMoney + "钻石");
                JSONArray ar = response.optJSONObject("data").optJSONArray("picture_list");

                // On a first page or refresh (_id still "$$"), the refresh indicator stops and old
                // items are dropped, so this page replaces the list; later pages are appended.
                if (_id == "$$") {
                    setRefreshing(false);
                    allImages.clear();
                }
                int length = ar.length();
                for (int i = 0; i < length; i++) {
                    EachImage each = new EachImage(ar.optJSONObject(i));
                    if (each.unlocked) {
                        // Each unlocked picture lowers the remaining whole-set price by the
                        // floored share: with 100 over 30 items that share is 3, so 4 unlocked
                        // pictures leave 100 - 12 = 88.
                        unlockMoney -= (int) Math.floor(allMoney / allImageNums);
                    } else {
                        isAllLock = false;
                    }
                    allImages.add(each);
                }
                // An empty page ends paging; otherwise the cursor moves to the last loaded
                // picture_id for the next loadMore.
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = allImages.get(allImages.size() - 1).picture_id;
                }
                // For a load-more reply, the end-of-data toast appears only when paging has ended
                // and more than 19 items are shown; the grid is redrawn only when the page added
                // items.
                if (isLoadMore) {
                    isLoadMore = false;

                    if (mNoMore) {
                        if (allImages.size() > 19) {
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // the menu is only inflated for some viewer/type combinations
                if (allImages.size() == 0) {
                    if (mMenuNext != null) {
                        mMenuNext.setVisible(false);
                    }
                    // The empty-state view replaces the grid message whenever the list is empty
                    // after this reply, including after a refresh.
                    none.setVisibility(View.VISIBLE);
                    noData.setText(getResources().getString(R.string.no_photo));

                } else {
                    if (mMenuNext != null) {
                        mMenuNext.setVisible(true);
                    }
                    none.setVisibility(View.GONE);
                }

                // The blank layout is set to its success state here, and to its failure state in
                // the else branch below; both get onClickRetry, which runs a full refresh.
                BlankViewDisplay.setBlank(1, this, true,
                        blankLayout, onClickRetry);
            } else {
                showErrorMsg(code, response);
                BlankViewDisplay.setBlank(0, this, false,
                        blankLayout, onClickRetry);
            }
        } else if (tag.equals(API.MYPUBLICVIDEO + "show")) {
            if (code == 0) {
                allImageNums = response.optJSONObject("data").optJSONObject("pagination")
                        .optInt("total");

                // The video list uses the same price formula as pictures. Unlike pictures, it
                // reads no is_regal flag, and it uses video_id as the cursor.
                eachMoney = (int) Math.ceil((allMoney / allImageNums) * 2);
                money.setText("全部解锁需要花费" + (int) allMoney + "钻石，单张解锁需要花费" + eachMoney + "钻石");
                JSONArray ar = response.optJSONObject("data").optJSONArray("video_list");
                if (_id == "$$") {
                    setRefreshing(false);
                    allImages.clear();
                }

                int length = ar.length();
                for (int i = 0; i < length; i++) {
                    EachImage each = new EachImage(ar.optJSONObject(i));
                    if (each.unlocked) {
                        unlockMoney -= (int) Math.floor(allMoney / allImageNums);
                    }
                    allImages.add(each);
                }
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = allImages.get(allImages.size() - 1).video_id;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        if (allImages.size() > 19) {
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                if (allImages.size() == 0) {
                    if (mMenuNext != null) {
                        mMenuNext.setVisible(false);
                    }
                    none.setVisibility(View.VISIBLE);
                    noData.setText(getResources().getString(R.string.no_video));
                } else {
                    if (mMenuNext != null) {
                        mMenuNext.setVisible(true);
                    }
                    none.setVisibility(View.GONE);
                }

                BlankViewDisplay.setBlank(1, this, true,
                        blankLayout, onClickRetry);

            } else {
                showErrorMsg(code, response);
                BlankViewDisplay.setBlank(0, this, false,
                        blankLayout, onClickRetry);
            }
        } else if (tag.equals(API.MYPUBLICVIDEO + "delete")) {
            if (code == 0) {
                showBottomToast("删除视频成功");
                // A successful delete lowers the total by the number of items removed, drops them
                // from the shared list and clears the selection. Selection mode itself stays on.
                allImageNums -= deleteImages.size();

                for (EachImage see : deleteImages) {
                    allImages.remove(see);
                }
                deleteImages.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.MYPUBLICPHOTO + "delete")) {
            if (code == 0) {
                showBottomToast("删除图片成功");
                allImageNums -= deleteImages.size();

                for (EachImage see : deleteImages) {
                    allImages.remove(see);
                }
                deleteImages.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.UNLOCKEACHVIDEO)) {
            if (code == 0) {
                // After a single video unlock the balance is lowered locally by eachMoney, whereas
                // picture unlocks take the balance from the server reply.
                myDia -= eachMoney;
                EachImage each = (EachImage) data;

                // The item is the same EachImage object passed as data when the post was made, so
                // marking it unlocked updates the grid entry directly.
                each.unlocked = true;
                mAdapter.notifyDataSetChanged();
                String url = each.video_url;
                Intent intent = new Intent(YardVideoDetailActivity.this, VideoPreviewActivity.class);
                intent.putExtra("path", url);
                startActivity(intent);
                MobclickAgent.onEvent(this, "unlock_single_photo");
            } else {
                showErrorMsg(code, response);
            }

        } else if (tag.equals(API.UNLOCKEACHPHOTO)) {
            if (code == 0) {
                // The reply carries the new balance in "wealth_attr.diamond" and the picture's
                // full URLs, which replace the item's URLs before the single-picture pager opens.
                JSONObject jo = response.optJSONObject("data");
                JSONObject jo1 = jo.optJSONObject("wealth_attr");
                myDia = jo1.optInt("diamond");
                EachImage each = (EachImage) data;
                String origin = jo.optString("picture_origin_url");
                String url = jo.optString("picture_url");
                each.unlocked = true;
                each.picture_origin_url = origin;
                each.picture_url = url;
                mAdapter.notifyDataSetChanged();

                ImagePagerActivity_.IntentBuilder_ builder =   ImagePagerActivity_.intent(YardVideoDetailActivity.this);
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(each.picture_origin_url);
                builder.mArrayUri(urls).mPagerPosition(0).needEdit(false).start();

                MobclickAgent.onEvent(this, "unlock_single_video");
            } else {
                showErrorMsg(code, response);
            }

        } else if (tag.equals(API.UNLOCKVIDEO)) {
            if (code == 0) {

                // A successful whole-video unlock marks every loaded item unlocked; the reply body
                // is not read.
                for (EachImage see : allImages) {
                    see.unlocked = true;
                }
                mAdapter.notifyDataSetChanged();

                MobclickAgent.onEvent(this, "unlock_video");
            } else {
                myDia += unlockMoney;
                showErrorMsg(code, response);
            }
        }

        else if (tag.equals(API.UNLOCKPHOTO)) {
            if (code == 0) {
                JSONObject jo = response.optJSONObject("data");
                JSONObject jo1 = jo.optJSONObject("wealth_attr");
                // The i-th reply entry updates the i-th loaded picture with its URLs. This needs
                // the reply's picture_list to be no longer than allImages and in the same order.
                JSONArray array = jo.optJSONArray("picture_list");
                myDia = jo1.optInt("diamond");
                int length1 = array.length();
                for (int i = 0; i < length1; i++) {
                    EachImage each = allImages.get(i);
                    each.unlocked = true;
                    String url = array.optJSONObject(i).optString("picture_url");
                    String origin = array.optJSONObject(i).optString("picture_origin_url");
                    each.picture_url = url;
                    each.picture_origin_url = origin;
                }
                mAdapter.notifyDataSetChanged();
                MobclickAgent.onEvent(this, "unlock_album");
            } else if (code == 434) {
                // This code shows the same no-diamond dialog as the local balance checks.
                setNoDia();
            } else if (code == 445) {// 445 已经全部解锁
                showBottomToast("已经全部解锁过了");
                // The set is already fully unlocked, so the "unlock all" item is hidden.
                mMenuNext.setVisible(false);
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.MYCOLLECTION)) {
            if (code == 0) {

                JSONArray ar = response.optJSONObject("data").optJSONArray("obj_list");

                if (_id == "$$") {
                    setRefreshing(false);
                    allImages.clear();
                    collectionImages.clear();
                }
                int length = ar.length();
                // The count of entries on this page is stored in the shared account object's album
                // field.
                BaseApplication.sAccountObject.album = length;
                for (int i = 0; i < length; i++) {
                    EachImage each = new EachImage(ar.optJSONObject(i));
                    // Only entries whose "type" is "pic" go into collectionImages, the list the
                    // picture pager uses; allImages keeps every entry for the grid.
                    if (ar.optJSONObject(i).optString("type").equals("pic"))
                        collectionImages.add(each);
                    allImages.add(each);
                }
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    // Collection paging uses the entry's idx as the next "since" cursor.
                    _id = allImages.get(allImages.size() - 1).idx;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    if (mNoMore) {
                        if (allImages.size() > 19) {
                            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                if (allImages.size() == 0) {
                    if (mMenuNext != null) {
                        mMenuNext.setVisible(false);
                    }
                    none.setVisibility(View.VISIBLE);
                    noData.setText(getResources().getString(R.string.no_collection));
                } else {
                    if (mMenuNext != null) {
                        mMenuNext.setVisible(true);
                    }
                    none.setVisibility(View.GONE);
                }
                BlankViewDisplay.setBlank(1, this, true,
                        blankLayout, onClickRetry);

            } else {
                showErrorMsg(code, response);
                BlankViewDisplay.setBlank(0, this, false,
                        blankLayout, onClickRetry);

            }
        }

        else if (tag.equals(API.MYCOLLECTION + "delete")) {
            if (code == 0) {
                showBottomToast("删除成功");
                // Like the other deletes, the total is lowered by the number of selected entries
                // and the selection is cleared after removal.
                allImageNums -= deleteImages.size();

                for (EachImage see : deleteImages) {
                    allImages.remove(see);
                }
                deleteImages.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                showErrorMsg(code, response);
            }
        }

    }

    @Override
    public void onRefresh() {
        // Resetting the cursor first makes askNetWork request a first page, whose reply clears the
        // old items.
        initSetting();
        askNetWork();
    }

    @Override
    protected void initSetting() {
        super.initSetting();
        _id = "$$";
    }

    @Override
    public void loadMore() {
        // isLoadMore blocks a second load-more request until a successful list reply clears the
        // flag.
        if (!isLoadMore) {
            isLoadMore = true;
            askNetWork();
        }

    }

    /**
     * Retry runs a full refresh, the same path as pull-to-refresh.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onRefresh();
        }
    };

    @Click(R.id.tv_upload)
    public void click(View view) {
        // 进入编辑状态,则可以批量操作
        if (isChoose) {
            // Nothing is sent when selection mode is off or nothing is selected. Collection mode
            // splits ids by media kind; the other modes send one id list.
            if (deleteImages.size() > 0) {
                try {
                    if (type == TYPEMYCOLLECTION) {
                        deleteCollection();
                    } else {
                        delete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Click(R.id.btn_money)
    public void hideMoney(View view) {
        money.setVisibility(View.GONE);
    }

    private void deleteCollection() {

        // Picture and video ids go in separate body fields. An empty string is sent for a kind
        // with no selected entries.
        String imageStr = changeDelCol(1);
        String videoStr = changeDelCol(2);
        JSONObject object = new JSONObject();
        try {
            object.put("picture_ids", imageStr);
            object.put("video_ids", videoStr);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        deleteNetwork(API.MYCOLLECTION, object, API.MYCOLLECTION + "delete");

    }

    private String changeDelCol(int style) {
        int length = deleteImages.size();
        StringBuffer sb = new StringBuffer();
        if (style == 1) {
            for (int i = 0; i < length; i++) {

                if (!TextUtils.isEmpty(deleteImages.get(i).picture_url)) {
                    // The ";" separator depends on the entry's position in the whole selection,
                    // not among matching entries: for a selection of picture A then video B, the
                    // picture string is "A;" and the video string is "B".
                    sb.append(deleteImages.get(i).objId);

                    if (i != length - 1) {
                        sb.append(";");
                    }
                }

            }
        } else {
            for (int i = 0; i < length; i++) {
                if (!TextUtils.isEmpty(deleteImages.get(i).video_url)) {
                    sb.append(deleteImages.get(i).objId);

                    if (i != length - 1) {
                        sb.append(";");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * The delete URL uses the logged-in uid, not the viewed uid, and the body field and reply tag
     * follow the mode.
     */
    private void delete() throws JSONException {
        String ids = changeDel();
        JSONObject object = new JSONObject();
        if (type == TYPEIMAGE || type == TYPEYADRIMAGE) {
            object.put("picture_ids", ids);
            String url = String.format(API.MYPUBLICPHOTO, AccountInfo.loadLastLoginUid(this),
                    albums);
            deleteNetwork(url, object, API.MYPUBLICPHOTO + "delete");
        } else {
            object.put("video_ids", ids);
            String url = String.format(API.MYPUBLICVIDEO, AccountInfo.loadLastLoginUid(this),
                    cinemaId);
            deleteNetwork(url, object, API.MYPUBLICVIDEO + "delete");
        }
    }

    private String changeDel() {
        int length = deleteImages.size();
        StringBuffer sb = new StringBuffer();
        // Ids are joined with ";" and no trailing separator: picture ids 11, 12 and 13 give
        // "11;12;13". Mode 1 (TYPEIMAGE) uses picture_id and every other mode uses video_id.
        for (int i = 0; i < length; i++) {
            if (type == TYPEIMAGE) {
                sb.append(deleteImages.get(i).picture_id);
            } else {
                sb.append(deleteImages.get(i).video_id);
            }

            if (i != length - 1) {
                sb.append(";");
            }
        }
        return sb.toString();

    }

    @OptionsItem
    void action_next() {
        // While the inherited time is non-zero, this item does nothing but show a toast.
        if (time != 0) {
            showBottomToast("你还不是院众，权限不足");
            return;
        }
        if (type == TYPEYARDVIDEO || type == TYPEYADRIMAGE) {

            // The whole-set unlock is refused locally when the balance is below the remaining
            // price: myDia 80 against unlockMoney 88 opens the no-diamond dialog. No balance is
            // deducted here.
            if ((myDia - unlockMoney) < 0) {
                setNoDia();
            } else {
                if (type == TYPEYARDVIDEO) {
                    postNetwork(String.format(API.UNLOCKVIDEO, uid, cinemaId), null, API.UNLOCKVIDEO, null);
                } else {
                    postNetwork(String.format(API.UNLOCKPHOTO, uid, albums), null, API.UNLOCKPHOTO, null);
                }

            }
        } else {
            // Turning selection mode on shows the upload bar, retitles the item "cancel" and puts
            // the adapter in model 1; turning it off reverses this with model 2. deleteImages is
            // left unchanged in both directions.
            if (!isChoose) {
                upload.setVisibility(View.VISIBLE);
                uploadLL.setVisibility(View.VISIBLE);
                mMenuNext.setTitle(getResources().getString(R.string.cancel));
                isChoose = true;
                mAdapter.setModel(1);
            } else {
                upload.setVisibility(View.GONE);
                uploadLL.setVisibility(View.GONE);
                mMenuNext.setTitle(getResources().getString(R.string.choose));
                isChoose = false;
                mAdapter.setModel(2);
            }
        }
    }

    private void setNoDia() {
        // One listener opens the mall screen; the other button listener and the cancel listener do
        // nothing.
        DialogUtil.showAlertDialog(this, null, getResources().getString(R.string.hint),
                getResources().getString(R.string.no_diamoned),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.to_buy), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MallAct_.intent(YardVideoDetailActivity.this).start();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }, true);

    }

    @Override
    public void finishThroughTime() {
        super.finishThroughTime();
        // Ending the through-time also finishes the activity registered under that class name,
        // then this one.
        ActivityTaskManager.getInstance().getActivity("com.veldalin.pellerio.yard.GirlYardActivity_").finish();
        finish();
    }
}
