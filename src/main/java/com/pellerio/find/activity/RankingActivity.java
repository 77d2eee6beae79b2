/*
 * Shows a day ranking fragment and a month ranking fragment stacked in one frame layout, with one
 * visible at a time. onCreate either finds both fragments again by tag after a recreation, or
 * builds them with a type argument of 0 or 1 and adds them through initView. Tapping the rank
 * label opens a PublicTrendDialog. Choosing item 0 or 1 sets the label text and tabIndex, and
 * replace then hides the fragment at currentTabIndex and shows the chosen one. Resume and pause
 * are reported to MobclickAgent.
 */
package com.pellerio.find.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.find.presenter.RankingPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.ranking.fragment.FemaleDayRankFrag;
import com.pellerio.ranking.fragment.FemaleMonthRankFrag;
import com.pellerio.view.PublicTrendDialog;
import com.umeng.analytics.MobclickAgent;

@RequiresPresenter(RankingPresenter.class)
public class RankingActivity extends BaseActivity<RankingPresenter> {
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    private int currentTabIndex;              //  当前fragment的index
    /**
     * Index picked in the dialog; replace copies it into currentTabIndex after switching.
     */
    private int tabIndex;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    private Fragment[] fragments;
    PublicTrendDialog mPublicTrendDialog;
    FemaleDayRankFrag mDayRankFrag;
    FemaleMonthRankFrag mMonthRankFrag;
    Boolean isDay=true;
    /**
     * Dialog labels; positions 0 and 1 match the indexes in fragments.
     */
    private String[] itemS = {"日榜", "月榜"};
    public static final String FEMALE_MONTH_RANK = "mMonthRankFrag";
    public static final String FEMALE_DAY_RANK = "mDayRankFrag";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ranking_all);
        ButterKnife.bind(this);
        // After a recreation the fragment manager has already restored both fragments under their
        // tags, so they are looked up here rather than built and added a second time.
        if (mDayRankFrag == null && mMonthRankFrag == null && savedInstanceState != null) {
            mDayRankFrag = (FemaleDayRankFrag) getSupportFragmentManager().findFragmentByTag(FEMALE_DAY_RANK);
            mMonthRankFrag = (FemaleMonthRankFrag) getSupportFragmentManager().findFragmentByTag(FEMALE_MONTH_RANK);
            fragments = new Fragment[]{mDayRankFrag, mMonthRankFrag};
            // Only the visible fragment is left unhidden, so the month fragment's hidden state
            // tells which tab was showing.
            currentTabIndex = mMonthRankFrag.isHidden() ? 0 : 1;
        } else {
            mDayRankFrag = new FemaleDayRankFrag();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 0);
            mDayRankFrag.setArguments(bundle1);
            mMonthRankFrag = new FemaleMonthRankFrag();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 1);
            mMonthRankFrag.setArguments(bundle2);
            initView();
        }
    }


    public void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!mDayRankFrag.isAdded()) {
            fragmentTransaction.add(R.id.framelayout, mDayRankFrag, FEMALE_DAY_RANK);
        }
        if (!mMonthRankFrag.isAdded()) {
            fragmentTransaction.add(R.id.framelayout, mMonthRankFrag, FEMALE_MONTH_RANK);
        }
        // The day fragment starts visible and the month fragment hidden, which matches
        // currentTabIndex's default of 0.
        fragmentTransaction.hide(mMonthRankFrag).show(mDayRankFrag).commit();
        fragments = new Fragment[]{mDayRankFrag, mMonthRankFrag};
    }

    @OnClick(R.id.tv_rank)
    public void onClick() {
        mPublicTrendDialog = new PublicTrendDialog(this, itemS, new PublicTrendDialog.ClickCallBack() {
            @Override
            public void clickPosition(int position) {
                switch (position) {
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
        // Picking the tab that is already showing commits no transaction.
        if (currentTabIndex != tabIndex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragments[currentTabIndex]);
            if (!fragments[tabIndex].isAdded()) {
                fragmentTransaction.add(R.id.framelayout, fragments[tabIndex]);
            }
            fragmentTransaction.show(fragments[tabIndex]).commit();
        }
        currentTabIndex = tabIndex;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
