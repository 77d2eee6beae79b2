/*
 * Shows one banner image. newInstance stores a Banner in the fragment's argument Bundle, and
 * onCreateView inflates the layout, binds the views through ButterKnife, then reads the banner
 * back in init. Glide loads the banner picture into the round image view, and a tap opens the
 * banner detail activity with the banner's URL. The fragment has to be created through
 * newInstance, because init reads the arguments without checking them.
 */
package com.pellerio.trend.browseTrend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.veldalin.pellerio.R;
import com.pellerio.global.AppApplication;
import com.pellerio.tool.DensityUtil;
import com.pellerio.tool.RoundImageView;
import com.pellerio.trend.browseTrend.activity.BannerDetialActivity;
import com.pellerio.trend.browseTrend.modle.Banner;

public class BrannerFragment extends Fragment {

    @BindView(R.id.rl_recommend_click)
    RelativeLayout mRlRecommendClick;

    /**
     * Set only in init from the arguments, and read later by the click listener.
     */
    Banner headData;
    @BindView(R.id.iv_head_image)
    RoundImageView headImage;

    private RequestManager glideRequest;

    /**
     * Key for the Banner in the argument Bundle; newInstance writes it and init reads it.
     */
    public static String  BRANNER = "branner";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_crowdfunding_head_round, container, false);
        // Must run before init, which uses headImage, a field ButterKnife fills here.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        Bundle args = getArguments();
        // The Banner travels as a Serializable; if the fragment was built without newInstance,
        // getArguments returns null and this line throws.
        headData= (Banner) args.getSerializable(BRANNER);
        headImage.setVisibility(View.VISIBLE);
        int mScreenWidth = AppApplication.sWidthPix;
        mScreenWidth = mScreenWidth - DensityUtil.dip2px(getActivity(), 16);
        final int imageViewWidth = mScreenWidth ;
        DensityUtil.dip2px(getActivity(), 140);
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops when
        // the fragment is destroyed.
        Glide.with(this).load(headData.getPlacard_pic()).into(headImage);
        headImage.setImageResource(0);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BannerDetialActivity.StartActivity(getActivity(),headData.getPlacard_url());
            }
        });
    }


    /**
     * Putting the banner in the arguments lets it survive when the system recreates the fragment
     * from its saved state.
     */
    public static BrannerFragment newInstance(Banner headData) {
        BrannerFragment f = new BrannerFragment();
        Bundle args = new Bundle();
        args.putSerializable(BRANNER,headData);
        f.setArguments(args);
        return f;
    }
}
