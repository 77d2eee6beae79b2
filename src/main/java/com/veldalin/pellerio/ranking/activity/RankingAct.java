/*
 * Hosts four ranking fragments, female or male by day or month, in one container. Two tabs choose
 * the period and an action sheet chooses the gender. init adds all four fragments once; after that
 * they are only shown or hidden. The fragments array holds the current gender's pair, indexed by
 * tab (0 is day, 1 is month). currentTabName records the selected tab, so a gender switch keeps
 * the period. On recreation, onCreate looks up the existing fragments by tag instead of making new
 * ones. onResume and onPause report to the analytics agent.
 */
package com.veldalin.pellerio.ranking.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.ranking.fragment.FemaleDayRankFrag;
import com.veldalin.pellerio.ranking.fragment.FemaleDayRankFrag_;
import com.veldalin.pellerio.ranking.fragment.FemaleMonthRankFrag;
import com.veldalin.pellerio.ranking.fragment.FemaleMonthRankFrag_;
import com.veldalin.pellerio.ranking.fragment.MaleDayRankFrag;
import com.veldalin.pellerio.ranking.fragment.MaleDayRankFrag_;
import com.veldalin.pellerio.ranking.fragment.MaleMonthRankFrag;
import com.veldalin.pellerio.ranking.fragment.MaleMonthRankFrag_;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ranking_switch)
public class RankingAct extends BaseActivity {

    /**
     * Pair for the current gender, with day at index 0 and month at index 1; onTabClicked indexes
     * it with tabIndex and currentTabIndex.
     */
    private Fragment[] fragments;
    /**
     * Fragment tags, used both when adding in init and when looking fragments up after recreation.
     */
    public static final String FEMALE_DAY_RANK = FemaleDayRankFrag.class.getSimpleName();
    public static final String FEMALE_MONTH_RANK = FemaleMonthRankFrag.class.getSimpleName();
    public static final String MALE_DAY_RANK = MaleDayRankFrag.class.getSimpleName();
    public static final String MALE_MONTH_RANK = MaleMonthRankFrag.class.getSimpleName();

    private FemaleDayRankFrag femaleDayRankFrag;
    private FemaleMonthRankFrag femaleMonthRankFrag;
    private MaleDayRankFrag maleDayRankFrag;
    private MaleMonthRankFrag maleMonthRankFrag;
    /**
     * currentTabIndex is the tab now shown and tabIndex is the one just clicked; both start at 0,
     * which matches the day fragment shown first.
     */
    private int currentTabIndex;
    private int tabIndex;
    @ViewById
    RadioButton day_ranking, month_ranking;
    @ViewById
    TextView ranking_option;
    @ViewById
    Toolbar toolbar;
    /**
     * rankingOptions holds the action sheet entries: the ranking_option string at 0, female at 1
     * and male at 2, which are the indexes switchOption checks. currentTabName holds the selected
     * tab's label and decides day or month when the gender changes.
     */
    private String currentTabName, rankingOptions[] = new String[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh onCreate these fields are still null, so the test turns on whether state was
        // saved. When it was, the fragment manager has restored the fragments, and they are
        // fetched by tag rather than created again.
        if (femaleDayRankFrag == null && femaleMonthRankFrag == null && maleDayRankFrag == null && maleMonthRankFrag == null && savedInstanceState != null) {
            femaleDayRankFrag = (FemaleDayRankFrag) getSupportFragmentManager().findFragmentByTag(FEMALE_DAY_RANK);
            femaleMonthRankFrag = (FemaleMonthRankFrag) getSupportFragmentManager().findFragmentByTag(FEMALE_MONTH_RANK);
            maleDayRankFrag = (MaleDayRankFrag) getSupportFragmentManager().findFragmentByTag(MALE_DAY_RANK);
            maleMonthRankFrag = (MaleMonthRankFrag) getSupportFragmentManager().findFragmentByTag(MALE_MONTH_RANK);
        } else {
            femaleDayRankFrag = new FemaleDayRankFrag_();
            femaleMonthRankFrag = new FemaleMonthRankFrag_();
            maleDayRankFrag = new MaleDayRankFrag_();
            maleMonthRankFrag = new MaleMonthRankFrag_();
        }
    }

    @AfterViews
    void init() {
        initData();
        setSupportActionBar(toolbar);
        // Starts on the female pair, which matches the female day fragment shown at the end of
        // this method.
        fragments = new Fragment[]{femaleDayRankFrag, femaleMonthRankFrag};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The isAdded checks keep a recreated activity from adding a restored fragment a second
        // time.
        if (!femaleDayRankFrag.isAdded()) {
            ft.add(R.id.fragment_container, femaleDayRankFrag, FEMALE_DAY_RANK);
        }
        if (!femaleMonthRankFrag.isAdded()) {
            ft.add(R.id.fragment_container, femaleMonthRankFrag, FEMALE_MONTH_RANK);
        }

        if (!maleDayRankFrag.isAdded()) {
            ft.add(R.id.fragment_container, maleDayRankFrag, MALE_DAY_RANK);
        }
        if (!maleMonthRankFrag.isAdded()) {
            ft.add(R.id.fragment_container, maleMonthRankFrag, MALE_MONTH_RANK);
        }
        // All four fragments stay in the container and only their visibility changes, so later
        // switches need no re-adding.
        ft.hide(femaleMonthRankFrag).hide(maleDayRankFrag).hide(maleMonthRankFrag)
                .show(femaleDayRankFrag).commit();
    }

    private void initData() {
        rankingOptions[0] = getResources().getString(R.string.ranking_option);
        rankingOptions[1] = getResources().getString(R.string.female_ranking);
        rankingOptions[2] = getResources().getString(R.string.male_ranking);
        // The day tab's label becomes the starting tab name because the day fragment is shown
        // first.
        currentTabName = day_ranking.getText().toString();
    }

    /**
     * Maps the day tab to 0 and the month tab to 1, then swaps visibility within the current pair.
     * For example, on female day (currentTabIndex 0), tapping month hides fragments[0] and shows
     * fragments[1]. A click from any other view leaves tabIndex unchanged, so nothing switches.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.day_ranking:
                tabIndex = 0;
                currentTabName = getResources().getString(R.string.ranking_per_day);
                break;
            case R.id.month_ranking:
                tabIndex = 1;
                currentTabName = getResources().getString(R.string.ranking_per_month);
                break;
        }
        if (currentTabIndex != tabIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[tabIndex].isAdded()) {
                trx.add(R.id.fragment_container, fragments[tabIndex]);
            }
            trx.show(fragments[tabIndex]).commit();
        }
        // Kept in step even when nothing changed, so the next click compares against the tab that
        // is visible.
        currentTabIndex = tabIndex;
    }

    @Click(R.id.return_back)
    void returnBack() {
        finish();
    }

    @Click(R.id.ranking_option)
    void switchOption() {
        CommonActionSheet.showActionSheet(RankingAct.this, rankingOptions, new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                FragmentTransaction trx;
                String currentRankOption = ranking_option.getText().toString();
                // The array is reset to the female pair even when female is already shown, so
                // later tab clicks index the right pair.
                if (index == 1) {
                    fragments = new Fragment[]{femaleDayRankFrag, femaleMonthRankFrag};
                    // Switches only when the label is non-empty and not already female. For
                    // example, from male month (currentTabName is the month label), this hides
                    // both male fragments and femaleDayRankFrag, then shows femaleMonthRankFrag.
                    if (!TextUtils.isEmpty(currentRankOption) && !currentRankOption.equals(getResources().getString(R.string.female_ranking))) {
                        trx = getSupportFragmentManager().beginTransaction();
                        trx.hide(maleDayRankFrag);
                        trx.hide(maleMonthRankFrag);
                        if (!TextUtils.isEmpty(currentTabName) && currentTabName.equals(getResources().getString(R.string.ranking_per_day))) {
                            trx.hide(femaleMonthRankFrag);
                            trx.show(femaleDayRankFrag).commit();
                        } else {
                            trx.hide(femaleDayRankFrag);
                            trx.show(femaleMonthRankFrag).commit();
                        }
                        ranking_option.setText(getResources().getString(R.string.female_ranking));
                    }
                } else if (index == 2) {
                    // Mirrors the female branch for the male pair; any index other than 1 or 2
                    // changes nothing.
                    fragments = new Fragment[]{maleDayRankFrag, maleMonthRankFrag};
                    if (!TextUtils.isEmpty(currentRankOption) && !currentRankOption.equals(getResources().getString(R.string.male_ranking))) {
                        trx = getSupportFragmentManager().beginTransaction();
                        trx.hide(femaleDayRankFrag);
                        trx.hide(femaleMonthRankFrag);
                        if (!TextUtils.isEmpty(currentTabName) && currentTabName.equals(getResources().getString(R.string.ranking_per_day))) {
                            trx.hide(maleMonthRankFrag);
                            trx.show(maleDayRankFrag).commit();
                        } else {
                            trx.hide(maleDayRankFrag);
                            trx.show(maleMonthRankFrag).commit();
                        }
                        ranking_option.setText(getResources().getString(R.string.male_ranking));
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics agent sees each visible period of this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
