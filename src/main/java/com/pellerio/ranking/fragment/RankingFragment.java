/*
 * Hosts a day list and a month list as child fragments in one FrameLayout, shows the day list
 * first, and lets the user switch between them through a dialog opened by tapping the rank label.
 * Both lists are added once under fixed tags and switched with hide and show rather than being
 * replaced, so each keeps its state while hidden. currentTabIndex records which list is visible
 * and tabIndex records the dialog's choice; replace() brings the screen in line with that choice
 * and relies on the fragments array built in initView. All transactions go through the activity's
 * support fragment manager, so the tags are looked up across the whole activity.
 */
package com.pellerio.ranking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.view.PublicTrendDialog;

public class RankingFragment extends Fragment {
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    Boolean isDay = true;


    private int currentTabIndex; // 当前fragment的index
    private int tabIndex; //点击的fragment的index
    private String[] itemS = {"日榜", "月榜"};
    FemaleDayRankFrag mDayRankFrag;
    FemaleMonthRankFrag mMonthRankFrag;
    private Fragment[] fragments;
    Activity mActivity;
    View mView;
    /**
     * Holds the instance handed out by newInstance; onDestroy clears it only when it points at the
     * fragment being destroyed.
     */
    private static RankingFragment f;

    PublicTrendDialog mPublicTrendDialog;

    public static final String FEMALE_DAY_RANK = "mDayRankFrag";
    public static final String FEMALE_MONTH_RANK = "mMonthRankFrag";

    /**
     * Returns one shared instance; later calls get the same object until it is destroyed.
     */
    public static RankingFragment newInstance() {
        if (f != null) {
            return f;
        } else {
            f = new RankingFragment();
        }
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_ranking_all, null);
        ButterKnife.bind(this, mView);
        // Tagged child fragments are reused when present, otherwise built; "type" is 0 for the
        // day list and 1 for the month list.
        mDayRankFrag = (FemaleDayRankFrag) getActivity().getSupportFragmentManager().findFragmentByTag(FEMALE_DAY_RANK);
        if (mDayRankFrag == null) {
            mDayRankFrag = new FemaleDayRankFrag();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            mDayRankFrag.setArguments(bundle);
        }

        mMonthRankFrag = (FemaleMonthRankFrag) getActivity().getSupportFragmentManager().findFragmentByTag(FEMALE_MONTH_RANK);
        if (mMonthRankFrag == null) {
            mMonthRankFrag = new FemaleMonthRankFrag();
            Bundle bunda = new Bundle();
            bunda.putInt("type", 1);
            mMonthRankFrag.setArguments(bunda);
        }

        initView();
        // A view returned from onCreateView is attached to the container by the fragment manager,
        // and a view can have only one parent, so it is first detached from any parent it has.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    public void initView() {

        // Each list is added only if it is not already attached, which avoids adding a fragment
        // twice when onCreateView runs again. The transaction then hides the month list and shows
        // the day list.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (!mDayRankFrag.isAdded())
            fragmentTransaction.add(R.id.framelayout, mDayRankFrag, FEMALE_DAY_RANK);
        if (!mMonthRankFrag.isAdded())
            fragmentTransaction.add(R.id.framelayout, mMonthRankFrag, FEMALE_MONTH_RANK);
        // The day list is shown first, so currentTabIndex is reset to 0.
        currentTabIndex = 0;
        fragmentTransaction
                .hide(mMonthRankFrag)
                .show(mDayRankFrag)
                .commit();
        // Array order must match the dialog positions and itemS: index 0 is the day list and index
        // 1 is the month list, since replace indexes this array with tabIndex.
        fragments = new Fragment[]{mDayRankFrag, mMonthRankFrag};
    }

    @OnClick(R.id.tv_rank)
    public void onClick() {
        // The callback's position matches the itemS index: 0 selects the day list and 1 selects
        // the month list. Each case updates the label text and then calls replace; any other
        // position changes nothing.
        mPublicTrendDialog = new PublicTrendDialog(getActivity(), itemS, new PublicTrendDialog.ClickCallBack() {
            @Override
            public void clickPosition(int i) {
                switch (i) {
                    case 0:
                        tabIndex = 0;
                        mTvRank.setText("日榜");
                        replace();
                        break;
                    case 1:
                        tabIndex = 1;
                        mTvRank.setText("月榜");
                        replace();
                        break;
                }
            }
        });
    }

    public void replace() {
        // Example: with the day list showing (currentTabIndex 0), picking the month list (tabIndex
        // 1) hides fragments[0] and shows fragments[1]. Picking the month list again skips the
        // transaction.
        if (currentTabIndex != tabIndex) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.hide(fragments[currentTabIndex]);
            if (!fragments[tabIndex].isAdded()) {
                ft.add(R.id.framelayout, fragments[tabIndex]);
            }
            ft.show(fragments[tabIndex]).commit();
        }
        // Set even when no transaction ran, so the next choice is compared against what is
        // actually visible.
        currentTabIndex = tabIndex;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Falls back to the passed activity when getActivity() returns null at this point.
        if (getActivity() == null) {
            mActivity = activity;
        } else {
            mActivity = getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (f == this) {
            f = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tagged lists are looked up again only when neither reference is held.
        if (mDayRankFrag == null && mMonthRankFrag == null) {
            if (outState != null) {
                mDayRankFrag = (FemaleDayRankFrag) getActivity().getSupportFragmentManager().findFragmentByTag(FEMALE_DAY_RANK);
                mMonthRankFrag = (FemaleMonthRankFrag) getActivity().getSupportFragmentManager().findFragmentByTag(FEMALE_MONTH_RANK);
            }
        }
    }
}
