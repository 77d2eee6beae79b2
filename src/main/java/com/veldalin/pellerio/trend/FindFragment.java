/*
 * Shows a discovery screen whose entries open recommendations, followed trends, rankings, the mall
 * and crowdfunding, each tap navigating only when BaseActivity.onceClick returns false. Once views
 * are bound, init hides the add-crowdfunding entry for a stored sex of 0, registers with
 * NewFollowObserver and sets the new-follow marker from CommonSharedPreference. notifyUpdate
 * repeats that marker logic whenever the observer calls back, and onDestroy unregisters.
 */
package com.veldalin.pellerio.trend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.crowdfunding.CrowdfundingActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.ranking.activity.RankingAct_;
import com.veldalin.pellerio.recommend.RecommendListActivity_;
import com.veldalin.pellerio.trend.utils.NewFollowObserver;
import com.veldalin.pellerio.view.StrokeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_find)
public class FindFragment extends BaseFragment implements NewFollowObserver.IUpdateObserver{

    @ViewById
    ImageView new_follow;

    @ViewById(R.id.my_add_crowdfunding)
    StrokeView crowdfundingView;

    @ViewById(R.id.crowdfunding)
    StrokeView crowdfungding;

    @ViewById(R.id.charts)
    StrokeView charts;


    @AfterViews
    public void init() {
        // Sex 0: hide the "add crowdfunding" entry
        if (Integer.valueOf(AccountInfo.loadLastLoginSex(getActivity())) == 0) {
            crowdfundingView.setVisibility(View.GONE);
            // Drops the bottom margin of the remaining crowdfunding entry once the
            // add-crowdfunding entry is gone.
            crowdfungding.setmBottomMargin(0);
        }

        // Registration lasts until onDestroy, so notifyUpdate can reach this fragment for its
        // whole life.
        NewFollowObserver.getInstance().registorObserver(this);
        if (CommonSharedPreference.getNewFollow()) {
            new_follow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // when the flag changes.
            new_follow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewFollowObserver.getInstance().unRegistorObserver(this);
    }

    @Click
    public void recommend() {
        if (!BaseActivity.onceClick()) {
            startActivity(new Intent(getActivity(), RecommendListActivity_.class));
        }
    }

    @Click
    public void myfollow() {
        if (!BaseActivity.onceClick()) {
            // The flag is cleared before leaving, so the marker stays hidden on return and any
            // later notifyUpdate also keeps it hidden.
            CommonSharedPreference.setNewFollow(false);
            new_follow.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(getActivity(), TrendListActivity_.class);
            // Extra "type" is 2 here; addCrowdfunding sends 3 under the same key to its activity.
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    @Click(R.id.charts)
    public void getRankingList() {
        if (!BaseActivity.onceClick()) {
            RankingAct_.intent(this).start();
        }
    }

    @Click(R.id.store)
    public void store() {
        if (!BaseActivity.onceClick()) {
            MallAct_.intent(this).start();
        }
    }

    @Click(R.id.crowdfunding)
    public void addCrowdfunding() {
        if (!BaseActivity.onceClick()) {
            Intent intent = new Intent(getActivity(), CrowdfundingActivity_.class);
            intent.putExtra("type", 3);
            // The stored login uid goes along so the crowdfunding screen has the current account.
            intent.putExtra("userId", AccountInfo.loadLastLoginUid(getActivity()));
            startActivity(intent);
        }
    }

    /**
     * Reads the shared flag again instead of taking a value, so the marker always matches the
     * stored state.
     */
    @Override
    public void notifyUpdate() {
        if (CommonSharedPreference.getNewFollow()) {
            new_follow.setVisibility(View.VISIBLE);
        } else {
            new_follow.setVisibility(View.INVISIBLE);
        }
    }

}
