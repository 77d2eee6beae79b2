/*
 * Shows the recommendation screen as a swipeable pager of up to ten crowdfunding cards followed by
 * one page listing recommended users, with a row of indicator dots. init() reads a location fix
 * and reports it, refreshes the upload token every two days, creates the pager adapter and
 * requests the first recommend page. Responses arrive through parseJson, which routes by request
 * tag to rebuild the cards, report location failures or store the new token. The shared lists
 * field is handed to RecommendAdapter, and follow events from EventBus edit those same
 * Crowdfunding objects while the fragment is resumed.
 */
package com.veldalin.pellerio.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.common.LocationUtils;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.AccountObject;
import com.veldalin.pellerio.model.Crowdfunding;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明:推荐页
 */
@EFragment(R.layout.fragment_recommend)
public class RecommendFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * viewpager
     */
    @ViewById
    ViewPager viewPager;
    /**
     * fragment适配器
     */
    private RecommendAdapter mRecommendAdapter;
    /**
     * 等待框
     */
    public Dialog loadingDialog;
    /**
     * fragment数据源
     */
    private List<Crowdfunding> lists;
    /**
     * 页面指示点
     */
    @ViewById
    LinearLayout ll_progress;
    /**
     * 空白页面
     */
    @ViewById
    View blankLayout;
    /**
     * 是否为切换tab
     */
    public boolean isChangeTab;
    /**
     * Indicator dots, one per pager page, added only while isChangeTab is false; onPageScrolled
     * recolours them by index.
     */
    List<View> dotViewsList;
    /**
     * Host activity captured in onAttach and used as the Context for location, dialogs, dots and
     * the uid lookup.
     */
    private Activity activity;
    /**
     * Listener registered for GPS updates when the network provider is off; kept so it can be
     * removed before being replaced and again in onDestroyView.
     */
    private LocationListener locationListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers getActivity() when it is already set, otherwise keeps the activity passed in.
        if (getActivity() == null)
            this.activity = activity;
        else
            this.activity = getActivity();

    }


    /**
     * 重新显示时刷新数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Marks this load as a tab return so parseJson reloads the cards without adding a
            // second set of dots.
            isChangeTab = true;
            askNetWork();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows the resumed state, so follow changes posted while paused never
        // reach lists.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void init() {
        /** 获取经纬度 **/
        getLocation();
        /** 获取上传token **/
        setToken();

        dotViewsList = new ArrayList<>();
        // 加载框
        loadingDialog = DialogUtil.getLoadingDialog(activity);
        // The loading dialog stays up until the RECOMMEND response is parsed or the fragment
        // stops.
        DialogUtil.showLoadingDialog(loadingDialog);
        mRecommendAdapter = new RecommendAdapter(getChildFragmentManager());
        viewPager.setAdapter(mRecommendAdapter);
        viewPager.addOnPageChangeListener(this);
        lists = new ArrayList<>();
        // The first load is not a tab switch, so parseJson builds the dots this time.
        isChangeTab = false;
        askNetWork();

        // The guide dialog appears once: the preference is cleared before showing, so later inits
        // skip it.
        if (CommonSharedPreference.getGuideRecommend()) {
            CommonSharedPreference.setGuideRecommend(false);
         /* --- 获取引导页 --- */
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.guide_dialog_recommend, null);
            ImageView btn_dismiss = (ImageView) contentView.findViewById(R.id.btn_dismiss);
            final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
            dialog.setContentView(contentView);

        /* --- 调整dialog位置 --- */
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Anchors the dialog window to the top-left corner instead of the default centre.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            dialog.getWindow().setAttributes(params);

        /* --- dialog设置 --- */
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        /* --- 点击取消按钮 --- */
            btn_dismiss.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Requests a fresh upload token only when a previous time is stored and more than two days
     * (172,800,000 ms) have passed; on the very first run it only records the time. The timestamp
     * is overwritten on every call, so the two-day window counts from the last time this screen
     * initialised, not from the last token fetch.
     */
    private void setToken() {
        long time = System.currentTimeMillis();
        long lastTime = CommonSharedPreference.getTime();
        /** 已有过一次记录，并且距离上次超过两天时重新获取 **/
        if (lastTime != 0) {
            if (time - lastTime > 2 * 24 * 60 * 60 * 1000)
                getNetwork(API.UPLOAD_TOKEN, API.UPLOAD_TOKEN);
        }
        CommonSharedPreference.setTime(time);
    }

    /**
     * 获取地址信息
     */
    private void getLocation() {
        LocationManager locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With the network provider on, only its last known fix is used and no listener is
        // registered.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                String address = LocationUtils.updateWithNewLocation(activity, location);
                uploadCity(location, address);
            } else {
                showBottomToast("定位失败");
            }

        } else {
            // Drops any earlier listener so repeated calls do not leave several registered.
            if (locationListener != null)
                locationManager.removeUpdates(locationListener);
            locationListener = new LocationListener() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }

                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        String address = LocationUtils.updateWithNewLocation(activity, location);
                        uploadCity(location, address);
                    } else {
                        showBottomToast("定位失败");
                    }
                }
            };

            // 设置监听器，自动更新的最小时间为一天,最小位移难变化超过50米
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 24 * 60 * 60 * 1000, 50, locationListener);
            // Uses the cached GPS fix right away; the listener above fires later, at most once a
            // day (86,400,000 ms) and only after at least 50 m of movement.
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                String address = LocationUtils.updateWithNewLocation(activity, location);
                uploadCity(location, address);
            } else {
                showBottomToast("定位失败");
            }

        }
    }

    /**
     * 上传城市
     */
    private void uploadCity(Location location, String cityStr) {
        // Coordinates are sent as strings. If a put fails the exception is only printed and the
        // partly filled object is still posted.
        JSONObject loc = new JSONObject();
        try {
            loc.put("latitude", "" + location.getLatitude());
            loc.put("longitude", "" + location.getLongitude());
            loc.put("city", cityStr);
            // Stores the city locally before the request, whether or not the upload later
            // succeeds.
            AccountInfo.saveLastLoginCity(cityStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNetwork(API.LOCATION, loc, API.LOCATION);
    }

    /**
     * 点击重新请求网络
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            askNetWork();
        }
    };

    /**
     * 请求网络
     */
    private void askNetWork() {
        // Always asks for page 1 of the current user's recommendations; the uid fills the format
        // placeholder in API.RECOMMEND.
        getNetwork(String.format(API.RECOMMEND, AccountInfo.loadLastLoginUid(activity)) + "?page=1",
                API.RECOMMEND);
    }

    @Override
    public void parseJson(int responseCode, JSONObject response, String tag, Object data)
            throws JSONException {
        super.parseJson(responseCode, response, tag, data);
        // Each request passes its API constant as the tag, so the tag decides which branch handles
        // the response.
        if (tag.equals(API.RECOMMEND)) {
            DialogUtil.dismissLoadingDialog(loadingDialog);
            if (responseCode == 0) {
                JSONArray array = response.optJSONObject("data").optJSONArray("crowdfunding_list");
                int length;
                // At most ten cards are kept; for example 15 entries give 10 cards.
                if (array.length() > 10) length = 10;
                else
                    length = array.length();

                // Clearing keeps the same list object that the adapter already holds after the
                // first setLists call.
                lists.clear();
                // 多出的一页为推荐用户列表
                for (int i = 0; i < length + 1; i++) {
                    if (i != length) {
                        JSONObject eachJson = array.optJSONObject(i);
                        Crowdfunding each = new Crowdfunding(eachJson, "recommend");
                        lists.add(each);
                    }
                    if (!isChangeTab) {
                        if (i == 0) {
                            ImageView dotView = new ImageView(activity);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = Helper.dpToPx(4);
                            dotView.setBackgroundResource(R.drawable.banner_choose);
                            ll_progress.addView(dotView, params);
                            dotViewsList.add(dotView);
                        } else {
                            ImageView dotView = new ImageView(activity);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = Helper.dpToPx(4);
                            dotView.setBackgroundResource(R.drawable.banner_no_choose);
                            ll_progress.addView(dotView, params);
                            dotViewsList.add(dotView);
                        }
                    }

                }
                // Because getItemPosition returns POSITION_NONE, this notify rebuilds every page
                // from the new data.
                mRecommendAdapter.setLists(lists);
                mRecommendAdapter.notifyDataSetChanged();
                // BlankViewDisplay gets the card count and a success flag so it can show the blank
                // or retry view wired to onClickRetry.
                BlankViewDisplay.setBlank(lists.size(), this, true, blankLayout,
                        onClickRetry);
            } else {
                showErrorMsg(responseCode, response);
                BlankViewDisplay
                        .setBlank(lists.size(), this, false, blankLayout, onClickRetry);
            }
        } else if (tag.equals(API.LOCATION)) {
            if (responseCode != 0) {
                showBottomToast("获取位置信息失败");
            }
        } else if (tag.equals(API.UPLOAD_TOKEN)) {
            if (responseCode == 0) {
                AccountObject user = AccountInfo.loadAccount(activity);
                // Replaces only the token in the stored account and saves the account back.
                user.token = response.optJSONObject("data").optString("upload_token");
                AccountInfo.saveAccount(activity, user);
            }
        }
    }

    /**
     * 填充adapter
     */
    class RecommendAdapter extends FragmentStatePagerAdapter {

        private List<Crowdfunding> lists = new ArrayList<>();

        public RecommendAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setLists(List<Crowdfunding> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            // An empty list yields zero pages; otherwise one extra page holds the user list, e.g.
            // 10 cards give 11 pages.
            return lists.size() == 0 ? lists.size() : lists.size() + 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and recreate all fragments on each data change rather than keep
            // stale cards.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions below the card count get a card fragment; the final position gets
            // RecommendListFragment.
            return position < lists.size() ? EachRecommendFragment.newInstance(lists.get(position))
                    : RecommendListFragment.newInstance();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Highlights the dot whose index equals the page position reported by the scroll and dims
        // the rest.
        for (int i = 0; i < dotViewsList.size(); i++) {
            ImageView each = (ImageView) dotViewsList.get(i);
            if (i == position) {
                each.setBackgroundResource(R.drawable.banner_choose);
            } else {
                each.setBackgroundResource(R.drawable.banner_no_choose);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * EventBus 改变关注
     */
    public void onEventMainThread(EachRecommendFragment.ChangeFollow each) {
        // Rewrites followed on every card with the event's uid: when follow is neither 110 nor
        // 111, 100 becomes 110 and any other value 111; otherwise 110 becomes 100 and any other
        // value 101.
        if (each.follow != 110 && each.follow != 111) {
            for (Crowdfunding obj : lists) {
                if (obj.userId.equals(each.uid)) {
                    if (obj.followed == 100)
                        obj.followed = 110;
                    else
                        obj.followed = 111;
                }
            }
        } else {
            for (Crowdfunding obj : lists) {
                if (obj.userId.equals(each.uid)) {
                    if (obj.followed == 110)
                        obj.followed = 100;
                    else
                        obj.followed = 101;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the loading dialog so it does not outlive the visible fragment when a response
        // never arrives.
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the GPS updates registered in getLocation so the listener no longer refers to this
        // fragment after its views are gone.
        if (locationListener != null) {
            LocationManager locationManager =
                    (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

}
