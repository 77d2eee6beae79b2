/*
 * Shows a paged list of recommended crowdfunding items. On view setup it loads cached rows in the
 * background, displays them, then starts a refresh that requests the first page from the server.
 * parseJson replaces the cache and the list, copies the user's crowdfunding permission flags into
 * BaseApplication.sAccountObject and posts an EventBus event. The action_* methods read those
 * flags to decide whether a publish screen may open. The fragment also uploads the device
 * location, renews an upload token when the last setup was more than two days ago, and updates a
 * tapped row from the result of its detail screen.
 */
package com.veldalin.pellerio.newRecommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.LocationUtils;
import com.veldalin.pellerio.common.RefreshBaseFragment;
import com.veldalin.pellerio.crowdfunding.ChooseFlowerActivity_;
import com.veldalin.pellerio.crowdfunding.ChooseGoodsActivity_;
import com.veldalin.pellerio.crowdfunding.CrowdfundingDetailActivity_;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.AccountObject;
import com.veldalin.pellerio.model.Crowdfunding;
import com.veldalin.pellerio.model.RecommendDB;
import com.veldalin.pellerio.model.RecommendDao;
import com.veldalin.pellerio.userinfo.ModifyDataActivity_;
import com.veldalin.pellerio.utils.AsyncHelper;
import com.veldalin.pellerio.utils.DialogUtil;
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

@EFragment(R.layout.fragment_recommend_new)
public class NewRecommendFragment extends RefreshBaseFragment implements FootUpdate.LoadMore {
    /**
     * Used as the page name for the MobclickAgent page start and end calls in onResume and
     * onPause.
     */
    private static final String TAG = NewRecommendFragment.class.getSimpleName();
    /**
     * Paging cursor: "$$" makes the next request ask for page 1. After a successful response with
     * items, it holds the crowdfunding id of the last list entry, which is then sent as since.
     */
    private String _id = "$$";
    private String versionName;
    protected FootUpdate mFootUpdate = new FootUpdate();
    /**
     * Set when a successful response holds zero items; while it is true, loadMore sends nothing.
     */
    private boolean mNoMore;
    /**
     * True while a load-more request is pending, so further scroll callbacks do not send a second
     * request.
     */
    private boolean isLoadMore;
    protected LayoutInflater mInflater;
    private Activity activity;
    private RecommendDao recommendDao;
    /**
     * Kept so the same listener can be unregistered before a new one is added and again in
     * onDestroyView.
     */
    private GPSLocationListener gpsLocationListener;
    @ViewById
    View blankLayout;
    /**
     * Filled on the background thread with every cached row, then read in onAsyncFinish on
     * completion.
     */
    List<RecommendDB> res = new ArrayList<RecommendDB>();
    /**
     * Retry handler given to BlankViewDisplay; it resends the request with whatever cursor _id
     * currently holds.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            askNetWork();
        }
    };


    @ViewById(R.id.lv_recommend)
    ListView listView;
    @ViewById(R.id.iv_no_data)
    ImageView noData;

    /**
     * Backing list shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private List<RecommendDB> lists;
    private NewRecommendAdapter recommendAdapter;
    /**
     * Request code matched in onActivityResult to recognise results from the detail screen.
     */
    static final int REQUESTDETAIL = 101;
    /**
     * Read in onActivityResult to find the row to update, so it is only correct if lists has not
     * been refilled in between.
     */
    private int choosePos;   //点击了哪一个recommend

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers getActivity() when it is already set, otherwise keeps the passed activity; all
        // later code uses this field.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }


    @AfterViews
    void init() {
        initRefreshLayout();
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from the location lookup is swallowed so that the rest of setup still
        // runs.
        try {
            getLocation();
        } catch (Exception e) {

        }


        // set Token
        setToken();


        // The list, inflater, footer and adapter must exist before obtainRecommend runs, because
        // its finish callback adds to lists and notifies the adapter.
        lists = new ArrayList<>();
        mInflater = LayoutInflater.from(activity);
        // Registers this fragment as the footer's LoadMore callback, which is how loadMore gets
        // called when the list scrolls.
        mFootUpdate.init(listView, mInflater, this);
        isLoadMore = false;
        mNoMore = false;
        recommendAdapter = new NewRecommendAdapter(activity, lists, this);
        // The avatar callback indexes lists directly, so adapter positions must match the current
        // contents of lists.
        recommendAdapter.setRecommendCallback(new NewRecommendAdapter.RecommendCallback() {

            @Override
            public void clickAvatar(int position) {
                Intent intent = new Intent(activity, HomePageActivity_.class);
                intent.putExtra("userId", lists.get(position).getUserId());
                activity.startActivity(intent);
            }
        });
        listView.setAdapter(recommendAdapter);
        recommendDao = new RecommendDao(activity);
        // Starts the cache load; the network refresh is started from its finish callback, not from
        // here.
        obtainRecommend();

        // The guide is shown once: the flag is cleared before the dialog appears, so later setups
        // skip it.
        if (CommonSharedPreference.getGuideRecommend()) {
            CommonSharedPreference.setGuideRecommend(false);
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.guide_dialog_recommend, null);
            ImageView btn_dismiss = (ImageView) root.findViewById(R.id.btn_dismiss);

            final Dialog dlg = new Dialog(getActivity(), R.style.dialog);



            dlg.setContentView(root);

            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            // Pins the guide window to the top-left corner instead of the default centred
            // position.
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            dlg.getWindow().setAttributes(lp);

            // Besides the close button, a tap outside the window also cancels the guide.
            dlg.setCanceledOnTouchOutside(true);

            dlg.show();

            btn_dismiss.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dlg.cancel();
                }
            });
        }

    }

    /**
     * Reads every cached row off the main thread, then appends the rows and redraws. After that it
     * shows the refresh spinner and calls onRefresh, so the cache is always on screen before the
     * first network request goes out.
     */
    private void obtainRecommend() {
        AsyncHelper asyncHelper = new AsyncHelper();
        asyncHelper.setOnAsyncListener(new AsyncHelper.OnAsyncListener() {

            @Override
            public void onAsyncStart() {

            }

            @Override
            public void onAsyncDoInBackground() {
                res = recommendDao.getAllRecommendDB();
            }

            @Override
            public void onAsyncFinish() {
                // A null result from the cache only skips the append; the refresh below still
                // runs.
                if (null != res) {
                    lists.addAll(res);
                }
                if (lists.size() != 0) {
                    recommendAdapter.notifyDataSetChanged();
                }
                setRefreshing(true);
                onRefresh();
            }
        });
        asyncHelper.execute();
    }

    /**
     * Requests a new upload token only when a previous time is stored and more than
     * 2*24*60*60*1000 = 172,800,000 ms have passed. With no stored time (0), as on first run, no
     * request is made. The time is overwritten on every call, so the two-day window is counted
     * from the last setup, not from the last token fetch.
     */
    private void setToken() {
        long time = System.currentTimeMillis();
        long lastTime = CommonSharedPreference.getTime();
        if (lastTime != 0 && time - lastTime > 2 * 24 * 60 * 60 * 1000)
            getNetwork(API.UPLOAD_TOKEN, API.UPLOAD_TOKEN);

        CommonSharedPreference.setTime(time);
    }


    /**
     * Uses the network provider when it is enabled; otherwise it registers a GPS listener and also
     * tries the last known GPS fix. In both branches a non-null last fix is uploaded at once, and
     * a null fix shows a failure toast.
     */
    private void getLocation() {

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                String city = LocationUtils.updateWithNewLocation(activity, location);
                uploadCity(location, city);
            } else {
                showBottomToast("定位失败");
            }

        } else {

            // Removes any earlier listener so that at most one GPS listener is registered by this
            // fragment.
            if (gpsLocationListener != null) {
                locationManager.removeUpdates(gpsLocationListener);
            }
            gpsLocationListener = new GPSLocationListener();
            //周期性的进行定位数据的读取，每次定位之间的时间间隔为24小时，每次移动大于 50 米，则重新定位并回调 LocationListener
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60 * 60 * 24, 50, gpsLocationListener);

            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                String city = LocationUtils.updateWithNewLocation(activity, location);
                uploadCity(location, city);
            } else {
                showBottomToast("定位失败");
            }

        }
    }


    /**
     * Uploads every new fix it receives; provider and status callbacks are ignored.
     */
    private class GPSLocationListener implements LocationListener {

        public GPSLocationListener() {
            super();
        }

        @Override
        public void onLocationChanged(Location location) {

            if (location != null) {
                String city = LocationUtils.updateWithNewLocation(activity, location);
                uploadCity(location, city);
            } else {
                showBottomToast("定位失败");
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    }

    /**
     * Sends latitude and longitude as strings together with the city, and stores the city as the
     * last login city. If a JSON put fails, the request is still posted with the fields added so
     * far.
     */
    private void uploadCity(Location location, String city) {
        JSONObject loc = new JSONObject();
        try {
            loc.put("latitude", "" + location.getLatitude());
            loc.put("longitude", "" + location.getLongitude());
            loc.put("city", city);
            AccountInfo.saveLastLoginCity(city);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postNetwork(API.LOCATION, loc, API.LOCATION);
    }

    private void askNetWork() {

        String url = String.format(API.RECOMMEND, AccountInfo.loadLastLoginUid(activity));
        // If the version lookup in init failed, versionName is null and goes out as the text
        // "null".
        // The first page after a refresh is page 1; later pages follow the last item's id.
        getNetwork(url + (_id.equals("$$") ? "?page=1" : "?since=" + _id) + "&client_ver=" + versionName, API.RECOMMEND);
    }


    /**
     * Dispatches on the tag passed as the last argument of getNetwork or postNetwork, and treats i
     * == 0 as success.
     */
    @Override
    public void parseJson(int i, JSONObject jsonObject, String url, Object o) throws JSONException {
        super.parseJson(i, jsonObject, url, o);
        if (url.equals(API.RECOMMEND)) {
            // The refresh spinner is stopped only for a response to a first-page request.
            if (_id == "$$")
                setRefreshing(false);
            if (i == 0) {
                // A first-page response replaces both the local cache and the list rather than
                // adding to them.
                if (_id == "$$") {
                    recommendDao.deleteAllRecommendDB();
                    lists.clear();
                }

                JSONObject limit = jsonObject.getJSONObject("data").optJSONObject("crowdfunding_permit");

                // These flags are what action_money, action_goods and action_virual check later.
                BaseApplication.sAccountObject.virtual = limit.optBoolean("virtual");
                BaseApplication.sAccountObject.cash = limit.optBoolean("cash");
                BaseApplication.sAccountObject.more_cash = limit.optBoolean("more_cash");
                BaseApplication.sAccountObject.more_virtual = limit.optBoolean("more_virtual");
                BaseApplication.sAccountObject.more_material = limit.optBoolean("more_material");
                BaseApplication.sAccountObject.material = limit.optBoolean("material");

                // Posts 0 when neither virtual nor more_virtual is allowed, otherwise 1.
                if (!BaseApplication.sAccountObject.virtual && !BaseApplication.sAccountObject.more_virtual)
                    EventBus.getDefault().post(new Integer(0));
                else
                    EventBus.getDefault().post(new Integer(1));


                JSONArray array = jsonObject.optJSONObject("data").optJSONArray("crowdfunding_list");

                // Caps a page at 10 items; for example, with 15 items returned, only the first 10
                // are cached and shown, and the cursor becomes the id of the 10th.
                int size = array.length() > 10 ? 10 : array.length();


                // The list is cleared again here, so after the loop it holds only this response's
                // items, each also written to the cache.
                lists.clear();
                for (int j = 0; j < size; j++) {
                    JSONObject onejson = array.optJSONObject(j);
                    RecommendDB recommendDB = new RecommendDB(onejson);
                    recommendDao.add(recommendDB);
                    lists.add(recommendDB);
                }
                // An empty page marks the end of data; a non-empty page moves the cursor to its
                // last item.
                if (size == 0) {
                    mNoMore = true;
                } else {
                    mNoMore = false;
                    _id = lists.get(lists.size() - 1).getCrowdfunding_id();
                }

                // isLoadMore is cleared here on success, and in the error branch below on
                // failure.
                if (isLoadMore) {
                    isLoadMore = false;
                    // When a load-more request finds no items, the footer switches to its no-data
                    // state; otherwise it keeps showing loading for the next page.
                    if (mNoMore) {
                        mFootUpdate.noData();
                        if (lists.size() > 20) {
                            Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                        recommendAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A refresh response always leaves the footer in its no-data state.
                    mFootUpdate.noData();
                    recommendAdapter.notifyDataSetChanged();
                }

                // The empty-list image is shown only when the list ends up with zero items.
                if (lists.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }

                BlankViewDisplay.setBlank(lists.size(), this, true, blankLayout, onClickRetry);
            } else {
                isLoadMore = false;
                showErrorMsg(i, jsonObject);
                BlankViewDisplay.setBlank(lists.size(), this, false, blankLayout, onClickRetry);
            }
        } else if (url.equals(API.LOCATION)) {
            // For the location upload, only a failure is reported to the user.
            if (i != 0) {
                showBottomToast("获取位置信息失败");
            }

        } else if (url.equals(API.UPLOAD_TOKEN)) {
            // Stores the new token in the saved account so that later code loading the account
            // sees it.
            if (i == 0) {
                AccountObject accountObject = AccountInfo.loadAccount(activity);
                accountObject.token = jsonObject.optJSONObject("data").optString("upload_token");
                AccountInfo.saveAccount(activity, accountObject);
            }
        }
    }

    @Override
    public void onRefresh() {
        initSetting();
        askNetWork();
    }


    /**
     * 每次刷新时都需要设置这些参数,初始化这些参数
     */
    protected void initSetting() {
        // Runs the base reset first, then puts the cursor back to its first-page marker.
        super.initSetting();
        _id = "$$";
    }


    @Override
    public void loadMore() {
        // Ignores the call while a request is pending or after an empty page has ended paging.
        if (!isLoadMore && !mNoMore) {
            isLoadMore = true;
            askNetWork();
        }
    }


    /**
     * When cash is not allowed, it shows a dialog whose first listener opens ModifyDataActivity_
     * with the stored sex value. When cash is allowed but more_cash is not, it only shows a toast.
     * Otherwise it opens the publish screen with type 3.
     */
    public void action_money() {

        if (!BaseApplication.sAccountObject.cash) {
            DialogUtil.showAlertDialog(activity, null, getResources().getString(R.string.hint), getResources().getString(R.string.money_crow_hint), getResources().getString(R.string.cancel), getResources().getString(R.string.go_identify),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Proceeds only when BaseActivity.onceClick() returns false.
                            if (!BaseActivity.onceClick()) {
                                Intent intent = new Intent(
                                        activity,
                                        ModifyDataActivity_.class);
                                intent.putExtra("sex", Integer.valueOf(AccountInfo.loadLastLoginSex(activity)));
                                startActivity(intent);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    }, new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    }, true);
        } else {
            if (!BaseApplication.sAccountObject.more_cash) {
                showBottomToast(getResources().getString(R.string.has_two));
            } else {
                Intent intent = new Intent(activity, NewPublishCrowdfundingFirstActivity_.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

        }

    }

    /**
     * Same flow as action_money, using material and more_material. Its second dialog listener also
     * lets the user go on to ChooseFlowerActivity_ when more_virtual is set.
     */
    public void action_goods() {

        if (!BaseApplication.sAccountObject.material) {
            DialogUtil.showAlertDialog(activity, null,
                    getResources().getString(R.string.hint),
                    getResources().getString(R.string.true_crow_hint),
                    getResources().getString(R.string.virtual_crow),
                    getResources().getString(R.string.go_identify),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (!BaseActivity.onceClick()) {
                                Intent intent = new Intent(
                                        activity,
                                        ModifyDataActivity_.class);
                                intent.putExtra("sex", Integer.valueOf(AccountInfo.loadLastLoginSex(activity)));
                                startActivity(intent);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (!BaseApplication.sAccountObject.more_virtual)
                                showBottomToast("最多发布一个虚拟众筹");
                            else {
                                Intent intent = new Intent(
                                        activity,
                                        ChooseFlowerActivity_.class);

                                startActivity(intent);
                            }
                        }
                    }, new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    }, true);


        } else {

            if (!BaseApplication.sAccountObject.more_material) {
                showBottomToast(getResources().getString(R.string.has_two));
            } else {
                Intent intent = new Intent(
                        activity,
                        ChooseGoodsActivity_.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Checks virtual first, then more_virtual, and opens ChooseFlowerActivity_ only when both are
     * true.
     */
    public void action_virual() {
        if (!BaseApplication.sAccountObject.virtual) {
            showBottomToast("您不能发布鲜花众筹了");

        } else if (!BaseApplication.sAccountObject.more_virtual)
            showBottomToast("已经有一个鲜花众筹在线上了，不能发布更多了");
        else {

            startActivity(new Intent(activity,
                    ChooseFlowerActivity_.class));
        }

    }

    @ItemClick(R.id.lv_recommend)
    public void onItemClick(int position) {
        // Records the tapped position before opening the detail screen, so the result can be
        // applied to that row.
        if (!BaseActivity.onceClick()) {
            choosePos = position;

            Intent intent = new Intent(activity,
                    CrowdfundingDetailActivity_.class);
            intent.putExtra("userId", lists.get(position).getAuthor_id());
            intent.putExtra("crowdfundingId", lists.get(position).getCrowdfunding_id());
            intent.putExtra("crowType", lists.get(position).getCrowdfunding_type());
            startActivityForResult(intent, REQUESTDETAIL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUESTDETAIL && resultCode == Activity.RESULT_OK) {

            Crowdfunding cor = (Crowdfunding) data.getSerializableExtra("crowdfunding");
            RecommendDB xx = lists.get(choosePos);
            if (xx.getCrowdfunding_type().equals("1")) {
                if (!xx.getFlowers().equals(cor.funded)) {
                    xx.setFlowers(cor.funded);
                    xx.setCrowds(cor.crowds);
                    recommendAdapter.notifyDataSetChanged();
                }
            } else {
                if (!xx.getFunded().equals(cor.funded)) {
                    xx.setFunded(cor.funded);
                    xx.setCrowds(cor.crowds);
                    recommendAdapter.notifyDataSetChanged();
                }
            }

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

    @Override
    public void onDestroyView() {
        // Unregisters the GPS listener before the view goes away, so it stops calling uploadCity
        // with this fragment's activity.
        if (gpsLocationListener != null) {
            ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsLocationListener);
            gpsLocationListener = null;
        }
        super.onDestroyView();
    }
}
