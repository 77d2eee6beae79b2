/*
 * Screen that places one CrowdfundingRecommendFragment into the recommend_list container of its
 * layout; its presenter comes from the annotation through BaseActivity.
 */
package com.pellerio.find.activity;

import android.os.Bundle;

import com.pellerio.base.BaseActivity;
import com.pellerio.find.fragment.CrowdfundingRecommendFragment;
import com.pellerio.find.presenter.RecommendListPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.veldalin.pellerio.R;

/**
 * The whole list of recommended users, in the same grid the discover tab shows.
 */
@RequiresPresenter(RecommendListPresenter.class)
public class RecommendListActivity extends BaseActivity<RecommendListPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_list);
        // On recreation, the FragmentManager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.recommend_list, CrowdfundingRecommendFragment.newInstance())
                    .commit();
        }
    }
}
