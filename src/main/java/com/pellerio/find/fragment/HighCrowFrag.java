/*
 * Shows a list of gifts with load-more enabled, using GiftFindViewHolde rows and HighCrowPresenter
 * through BaseListFragment. During onCreate it turns the "cityId" argument into the public cityId
 * field, resolving it from the device location when the argument is "0". It sets otherCity when
 * that location matches none of the known cities.
 */
package com.pellerio.find.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.find.presenter.HighCrowPresenter;
import com.pellerio.find.view.GiftFindViewHolde;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.LocationUtil;

@RequiresPresenter(HighCrowPresenter.class)
public class HighCrowFrag extends BaseListFragment<HighCrowPresenter> {
    public Activity activity;

    public boolean otherCity = false;

    public String cityId = "140";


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
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        return new GiftFindViewHolde(viewGroup, activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs in onCreate, after onAttach has set activity, which the location lookup
        // needs.
        initData();

    }

    public void initData() {

        Bundle bundle = getArguments();
        // Without arguments, cityId stays at its default "140" and otherCity stays false.
        if (bundle != null) {
            cityId = bundle.getString("cityId");
            // For "0", the first city name found in the location string, checked in order, decides
            // the id; for example, a location containing 成都 gives "235". Any unmatched location
            // falls back to "140" and sets otherCity.
            if (cityId.equals("0")) {
                String city = LocationUtil.getLocation(activity);
                if (city.contains("北京")) {
                    cityId = "140";
                } else if (city.contains("上海")) {
                    cityId = "104";
                } else if (city.contains("成都")) {//chengdu
                    cityId = "235";
                } else if (city.contains("天津")) {
                    cityId = "185";
                } else if (city.contains("杭州")) {
                    cityId = "260";
                } else if (city.contains("广州")) {
                    cityId = "216";

                } else {
                    cityId = "140";
                    otherCity = true;

                }

            } else {
                // Any argument value other than "0" becomes "1", whatever it was.
                cityId = "1";
            }

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_include_recyclerview;
    }

    @Override
    protected ListConfig getConfig() {
        // Starts from the base list configuration and turns load-more on.
        return super.getConfig().setLoadmoreAble(true);
    }
}
