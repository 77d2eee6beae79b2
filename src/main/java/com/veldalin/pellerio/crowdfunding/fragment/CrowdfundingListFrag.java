/*
 * Shows a pull-to-refresh, paged list of crowdfunding entries fetched from API.CROWDFUNDING.
 * Requests go out through getNetwork and come back in parseJson. parseJson fills the list and
 * copies the permission flags that CrowdfundingFrag.action_money and action_virual check, then
 * updates the footer and blank views. Paging uses _id as a cursor: "$$" asks for page 1, and any
 * other value asks for entries since that id. Tapping an entry opens its detail screen for a
 * result, which updates that entry's counts in place.
 */
package com.veldalin.pellerio.crowdfunding.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.RefreshBaseFragment;
import com.veldalin.pellerio.crowdfunding.CrowdfundingAdapter;
import com.veldalin.pellerio.crowdfunding.CrowdfundingDetailActivity_;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Crowdfunding;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.activity_crowdfunding)
public class CrowdfundingListFrag extends RefreshBaseFragment implements FootUpdate.LoadMore,
        CrowdfundingAdapter.CrowdfundingListener {
    /**
     * Request code for the detail screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    static final int REQUESTDETAIL = 101;
    @ViewById(R.id.iv_no_data)
    ImageView noData;

    @ViewById
    View blankLayout;

    @ViewById(R.id.lv_crowdfunding)
    ListView mJazzyListView;

    private final static String TAG = CrowdfundingListFrag.class.getSimpleName();
    private CrowdfundingAdapter mAdapter;
    //是否加载更多
    private boolean isLoadMore;

    private Dialog loadingDialog;
    protected LayoutInflater mInflater;

    private ImageLoadTool imageLoadTool;

    Activity activity;
    protected FootUpdate mFootUpdate = new FootUpdate();

    private List<Crowdfunding> lists;

    /**
     * Set when a response brings no entries; it stops loadMore from asking again until a non-empty
     * response clears it.
     */
    private boolean mNoMore;
    /**
     * Paging cursor. "$$" marks a first-page request and makes parseJson replace the list;
     * otherwise it holds the last loaded crowdfunding_id.
     */
    private String _id = "$$";
    private int type; //用于判断当前页面是哪个
    private String versionName;
    /**
     * Index of the tapped entry, saved in onItemClick and read back in onActivityResult.
     */
    private int choosePos;//记录点击的是哪个列表item

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissed here too, so the loading dialog does not stay up if the fragment stops before
        // a response arrives.
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEventMainThread(SendCrowdfunding crow) {
        // A published crowdfunding triggers a full refresh from page 1, with the refresh spinner
        // shown while it loads.
        setRefreshing(true);
        onRefresh();
    }

    @AfterViews
    protected void init() {

        initRefreshLayout();
        try {
            // The app version is sent as client_ver in every URL built by createUrl.
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageLoadTool=new ImageLoadTool();
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only while the list
        // flings.
        mJazzyListView.setOnScrollListener(new PauseOnScrollListener(imageLoadTool.imageLoader, false, true));

        type = activity.getIntent().getIntExtra("type", 0);
        mInflater = LayoutInflater.from(activity);
        isLoadMore = false;
        mNoMore = false;

        mFootUpdate.init(mJazzyListView, mInflater, this);
        loadingDialog = DialogUtil.getLoadingDialog(activity);
        // Stays up until parseJson handles a matching response or the fragment stops.
        DialogUtil.showLoadingDialog(loadingDialog);
        lists = new ArrayList<>();
        mAdapter = new CrowdfundingAdapter(activity,this, CrowdfundingAdapter.TYPESQUART);
        mAdapter.setCrowdfundingListener(this);
        mJazzyListView.setAdapter(mAdapter);
        getNetwork(createUrl(API.CROWDFUNDING), API.CROWDFUNDING);

    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        // Responses for any of these three tags are parsed the same way, and each one dismisses
        // the loading dialog.
        if (tag.equals(API.CROWDFUNDING) || tag.equals(API.SENDCROWDFUNDING) || tag.equals(API.ADDCROWDING)) {
            DialogUtil.dismissLoadingDialog(loadingDialog);
            if (code == 0) {
                JSONArray array = response.getJSONObject("data")
                        .getJSONArray("crowdfunding_list");

                if (tag.equals(API.CROWDFUNDING)){
                    // Only the main list response is read for crowdfunding_permit; its six flags
                    // are copied onto the shared account object, where the publishing actions
                    // check them.
                    JSONObject power=response.getJSONObject("data")
                            .optJSONObject("crowdfunding_permit");
                    // 鲜花权限
                    BaseApplication.sAccountObject.virtual = power.optBoolean("virtual");
                    BaseApplication.sAccountObject.cash=power.optBoolean("cash");
                    BaseApplication.sAccountObject.more_cash=power.optBoolean("more_cash");
                    BaseApplication.sAccountObject.more_virtual=power.optBoolean("more_virtual");

                    BaseApplication.sAccountObject.more_material=power.optBoolean("more_material");
                    BaseApplication.sAccountObject.material=power.optBoolean("material");

                }

                // A cursor still at "$$" means a first-page or refresh response, so the old
                // entries are dropped and the spinner stops before the new ones are added.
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

                // An empty page marks the end; otherwise the cursor moves to the last entry's id.
                // Example: after a page ending with id c20, the next loadMore requests ?since=c20.
                if (length == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = lists.get(lists.size() - 1).crowdfunding_id;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // An empty load-more response removes the footer. The end-of-data toast
                    // appears only when more than 20 entries are already shown: 25 entries show
                    // it, 15 do not.
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        if (lists.size() > 20) {
                            Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                        mAdapter.setLists(lists);
                    }
                } else {
                    mAdapter.setLists(lists);
                }

                if (lists.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }

                // The blank view reflects the entry count and whether the request succeeded;
                // onClickRetry lets it start a refresh.
                BlankViewDisplay.setBlank(lists.size(), this, true, blankLayout, onClickRetry);

            } else {
                // On failure, the spinner stops. A list that already has items keeps them and the
                // footer shows a failure state. An empty list hides the footer.
                isLoadMore = false;
                if (lists.size() > 0) {
                    setRefreshing(false);
                    mFootUpdate.showFail();
                } else {

                    setRefreshing(false);
                    mFootUpdate.dismiss();
                }
                showErrorMsg(code, response);
                BlankViewDisplay.setBlank(lists.size(), this, false, blankLayout, onClickRetry);
            }
        }
    }

    @Override
    public void loadMore() {
        // Only one load-more request may be in flight, and none once the end has been reached.
        // isLoadMore is reset when a response is parsed.
        if (!isLoadMore && !mNoMore) {
            isLoadMore = true;
            getNetwork(createUrl(API.CROWDFUNDING), API.CROWDFUNDING);
        }
    }

    //下拉刷新(下拉刷新)
    @Override
    public void onRefresh() {
        // initSetting resets the cursor to "$$", so createUrl asks for page 1 and parseJson
        // replaces the list.
        initSetting();
        getNetwork(createUrl(API.CROWDFUNDING), API.CROWDFUNDING);

    }

    //刷新首先进行初始化
    @Override
    protected void initSetting() {
        super.initSetting();
        _id = "$$";
    }

    private String createUrl(String url) {
        // Example: with the cursor at "$$", the URL ends ?page=1&client_ver=<versionName>; with
        // cursor 88, it ends ?since=88&client_ver=<versionName>.
        return _id.equals("$$") ? url + "?page=1&client_ver=" +
                versionName :
                String.format(url + "?since=%s&client_ver=%s",
                        _id, versionName);
    }

    @Override
    public void clickBtn(int type, int position) {
        if (!BaseActivity.onceClick()) {
            // Only image taps are handled; they open the home page of the entry's userId.
            if (type == CrowdfundingAdapter.CLICKIMAGE) {
                String userId = lists.get(position).userId;
                Intent intent = new Intent(activity, HomePageActivity_.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTDETAIL && resultCode == Activity.RESULT_OK) {
            // The detail screen returns its copy of the crowdfunding. Counts are copied onto the
            // tapped entry only when they differ, so an unchanged entry causes no redraw.
            Crowdfunding cor = (Crowdfunding) data.getSerializableExtra("crowdfunding");
            Crowdfunding needAdd = lists.get(choosePos);
            // For type "1", the returned funded value is compared with and stored in flowers; for
            // other types it goes into funded. Example: flowers "10" and a returned funded of "12"
            // set flowers to "12" and also copy crowds.
            if (needAdd.crowdfunding_type.equals("1")) { //鲜花
                if (!needAdd.flowers.equals(cor.funded)) {
                    needAdd.flowers = cor.funded;
                    needAdd.crowds = cor.crowds;
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (!needAdd.funded.equals(cor.funded)) {
                    needAdd.funded = cor.funded;
                    needAdd.crowds = cor.crowds;
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @ItemClick(R.id.lv_crowdfunding)
    public void onItemClick(int position) {

        if (!BaseActivity.onceClick()) {
            choosePos = position;
            Intent intent = new Intent(activity, CrowdfundingDetailActivity_.class);
            // The detail screen gets the author id, entry id and type. It is started for a result
            // so onActivityResult can update the entry.
            intent.putExtra("userId", lists.get(position).author_id);
            intent.putExtra("crowdfundingId", lists.get(position).crowdfunding_id);

            intent.putExtra("crowType", lists.get(position).crowdfunding_type);

            startActivityForResult(intent, REQUESTDETAIL);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Passed to BlankViewDisplay, so the blank view retries by refreshing from page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onRefresh();
        }
    };

}
