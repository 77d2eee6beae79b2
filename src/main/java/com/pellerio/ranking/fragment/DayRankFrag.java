/*
 * Shows one day's ranking in a pull-to-refresh list whose header holds the top three entries.
 * onCreateView inflates the layout once and keeps it, reads the POSITION argument, and maps it to
 * a ranking key in initView. It then builds the list adapter with the header and asks
 * DayRankPresenter for data. initSetData fills the three header slots from entries 0 to 2 and
 * replaces the adapter's shared list with the remainder. initOtherData appends further pages.
 * loadMore requests the page after the last shown rank. A swipe refresh repeats the first request
 * with the same key.
 */
package com.pellerio.ranking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.ranking.adapter.RankingListAdapt;
import com.pellerio.ranking.model.Ranking;
import com.pellerio.ranking.presenter.DayRankPresenter;
import com.pellerio.tool.FootUpdate;
import com.pellerio.tool.GlideUtils;
import com.pellerio.uikit.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * FootUpdate.LoadMore makes this fragment the receiver of load-more requests. It answers them
 * through loadMore at the end of the file.
 */
public class DayRankFrag extends Fragment implements FootUpdate.LoadMore {
    String Tag = "DayRankFrag";
    /**
     * These three keys are the only ranking types this fragment sends to the presenter. initView
     * picks one of them from the tab position.
     */
    public static final String MALE_DAY_RICH = "all_day_popularity";
    public static final String FEMALE_DAY_FLOWER = "all_day_flower";
    public static final String FEMALE_DAY_GLAMOUR = "all_day_glamour";
    Activity activity;
    View mView;
    View listViewHead;
    /**
     * Stays null when position is outside 0 to 2, and null is then passed on to the presenter
     * unchanged.
     */
    String rangkingSys;
    DayRankPresenter mDayRankPresenter;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_number_second)
    TextView mTvNumberSecond;
    @BindView(R.id.civ_avatar_second)
    CircleImageView mCivAvatarSecond;
    @BindView(R.id.identify_second)
    ImageView mIdentifySecond;
    @BindView(R.id.tv_name_second)
    TextView mTvNameSecond;
    @BindView(R.id.tv_lever_second)
    TextView mTvLeverSecond;
    @BindView(R.id.tv_number_flower_second)
    TextView mTvNumberFlowerSecond;
    @BindView(R.id.tv_name_flower_second)
    TextView mTvNameFlowerSecond;
    @BindView(R.id.rl_second)
    RelativeLayout mRlSecond;
    @BindView(R.id.tv_number_three)
    TextView mTvNumberThree;
    @BindView(R.id.civ_avatar_three)
    CircleImageView mCivAvatarThree;
    @BindView(R.id.identify_three)
    ImageView mIdentifyThree;
    @BindView(R.id.tv_name_three)
    TextView mTvNameThree;
    @BindView(R.id.tv_lever_three)
    TextView mTvLeverThree;
    @BindView(R.id.tv_number_flower_three)
    TextView mTvNumberFlowerThree;
    @BindView(R.id.tv_name_flower_three)
    TextView mTvNameFlowerThree;
    @BindView(R.id.rl_three)
    RelativeLayout mRlThree;
    @BindView(R.id.tv_number_frist)
    TextView mTvNumberFrist;
    @BindView(R.id.civ_avatar_first)
    CircleImageView mCivAvatarFirst;
    @BindView(R.id.identify_first)
    ImageView mIdentifyFirst;
    @BindView(R.id.tv_name_first)
    TextView mTvNameFirst;
    @BindView(R.id.tv_lever_first)
    TextView mTvLeverFirst;
    @BindView(R.id.tv_number_flower_first)
    TextView mTvNumberFlowerFirst;
    @BindView(R.id.tv_name_flower_first)
    TextView mTvNameFlowerFirst;
    @BindView(R.id.rl_first)
    RelativeLayout mRlFirst;
    @BindView(R.id.ll_top_ranking)
    LinearLayout mLlTopRanking;
    @BindView(R.id.view_bottom)
    View mViewBottom;
    /**
     * Without arguments, position stays 0, so the fragment defaults to the FEMALE_DAY_FLOWER
     * ranking.
     */
    private int position, type;


    ListView mListView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTextView;
    RankingListAdapt mRankingListAdapt;
    /**
     * This list instance is shared with mRankingListAdapt. It must be changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    List<Ranking> mRankingList;
    LayoutInflater mInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is inflated only on the first call and reused when the fragment's view is
        // recreated. That is why the header and the parent checks below must tolerate a second
        // pass.
        if (mView == null)
            mView = inflater.inflate(R.layout.activity_ranking, null);
        mListView = (ListView) mView.findViewById(R.id.listView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.reddishPink);
        mInflater = LayoutInflater.from(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("POSITION");
            type = bundle.getInt("type");

        }
        mDayRankPresenter = new DayRankPresenter(this);
        // Order matters here. initView must set rangkingSys before initData sends it, and
        // initAdapter must create mRankingList before presenter results reach initSetData.
        initView();
        initAdapter();
        initData();
        // A reused mView may still be attached to the previous container. It is detached first,
        // because a view that already has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Creates a fresh list and adapter on each onCreateView. Later updates reach the list through
     * the same object the adapter holds.
     */
    public void initAdapter() {
        mRankingList = new ArrayList<>();
        mRankingListAdapt = new RankingListAdapt(activity, this, mRankingList);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        initHead();
        mListView.setAdapter(mRankingListAdapt);
    }

    public void initHead() {
        // Guards against adding the header twice, since mListView belongs to the cached mView and
        // keeps its header across view recreation.
        if (listViewHead == null) {
            listViewHead = mInflater.inflate(R.layout.item_ranking_head, null, false);
            mListView.addHeaderView(listViewHead);
            ButterKnife.bind(this, listViewHead);
        }
    }

    public void initView() {

        // For example, position 1 selects FEMALE_DAY_GLAMOUR, so requests carry "all_day_glamour".
        switch (position) {
            case 0:
                rangkingSys = FEMALE_DAY_FLOWER;
                break;
            case 1:
                rangkingSys = FEMALE_DAY_GLAMOUR;
                break;
            case 2:
                rangkingSys = MALE_DAY_RICH;
                break;
            default:
                break;
        }
        // A pull-to-refresh reloads the first page for the same ranking key. initSetData then
        // stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    public void initData() {
        mDayRankPresenter.initData(rangkingSys);
    }

    /**
     * The spinner is stopped before the null check, so even a null result ends the refresh. Slots
     * are filled from index 2 down to 0, and a slot is only written when the list is long enough.
     * For example, with 2 entries the third slot keeps whatever it showed before.
     */
    public void initSetData(final List<Ranking> rankingList) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (rankingList == null)
            return;
        if (rankingList.size() >= 3) {
            GlideUtils.getInstance().setImg(this, rankingList.get(2).avatar, mCivAvatarThree);
            // A sex value of "0" gives a reddish pink avatar border. Any other value, including
            // null or empty, gives blue.
            if (!TextUtils.isEmpty(rankingList.get(2).sex) && rankingList.get(2).sex.equals("0"))
                mCivAvatarThree.setBorderColor(activity.getResources().getColor(R.color.reddishPink));
            else
                mCivAvatarThree.setBorderColor(activity.getResources().getColor(R.color.primary_blue));
            mTvNumberThree.setText(rankingList.get(2).rank + "");
            mTvNameThree.setText(rankingList.get(2).getNickname());
            mTvLeverThree.setText("Lv." + rankingList.get(2).getLevel());
            // getNumber also rewrites the unit label of all three slots as a side effect.
            mTvNumberFlowerThree.setText("" + getNumber(rankingList.get(2)));
            // The verification badge is shown for any value other than "0".
            if (!rankingList.get(2).identify_verification.equals("0")) {
                mIdentifyThree.setVisibility(View.VISIBLE);
            } else {
                mIdentifyThree.setVisibility(View.GONE);
            }
            // The listener captures the final list and reads index 2 when the avatar is clicked,
            // opening that user's home page.
            mCivAvatarThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActivity.startActivity(activity, rankingList.get(2).user_id);
                }
            });
        }
        if (rankingList.size() >= 2) {
            GlideUtils.getInstance().setImg(this, rankingList.get(1).avatar, mCivAvatarSecond);
            if (!TextUtils.isEmpty(rankingList.get(1).sex) && rankingList.get(1).sex.equals("0"))
                mCivAvatarSecond.setBorderColor(activity.getResources().getColor(R.color.reddishPink));
            else
                mCivAvatarSecond.setBorderColor(activity.getResources().getColor(R.color.primary_blue));
            mTvNumberSecond.setText(rankingList.get(1).rank + "");
            mTvNameSecond.setText(rankingList.get(1).getNickname());
            mTvLeverSecond.setText("Lv." + rankingList.get(1).getLevel());
            mTvNumberFlowerSecond.setText("" + getNumber(rankingList.get(1)));
            if (!rankingList.get(1).identify_verification.equals("0")) {
                mIdentifySecond.setVisibility(View.VISIBLE);
            } else {
                mIdentifySecond.setVisibility(View.GONE);
            }
            mCivAvatarSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActivity.startActivity(activity, rankingList.get(1).user_id);
                }
            });
        }
        // The first place is handled last. Its getNumber call therefore decides the unit label
        // shown in all three slots.
        if (rankingList.size() >= 1) {
            GlideUtils.getInstance().setImg(this, rankingList.get(0).avatar, mCivAvatarFirst);
            if (!TextUtils.isEmpty(rankingList.get(0).sex) && rankingList.get(0).sex.equals("0"))
                mCivAvatarFirst.setBorderColor(activity.getResources().getColor(R.color.reddishPink));
            else
                mCivAvatarFirst.setBorderColor(activity.getResources().getColor(R.color.primary_blue));
            mTvNumberFrist.setText(rankingList.get(0).rank + "");
            mTvNameFirst.setText(rankingList.get(0).getNickname());
            mTvLeverFirst.setText("Lv." + rankingList.get(0).getLevel());
            mTvNumberFlowerFirst.setText("" + getNumber(rankingList.get(0)));
            if (!rankingList.get(0).identify_verification.equals("0")) {
                mIdentifyFirst.setVisibility(View.VISIBLE);
            } else {
                mIdentifyFirst.setVisibility(View.GONE);
            }
            mCivAvatarFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActivity.startActivity(activity, rankingList.get(0).user_id);
                }
            });
        }

        // The first three entries are shown in the header; the rest go to the list
        if (rankingList.size() > 3) {
            // Entries from index 3 onward go to the list. For example, 5 entries leave indices 3
            // and 4, which is 2 rows. The list is cleared before addAll, so a refresh replaces
            // rows instead of duplicating them.
            mViewBottom.setVisibility(View.VISIBLE);
            mRankingList.clear();
            mRankingList.addAll(rankingList.subList(3, rankingList.size()));
            mRankingListAdapt.notifyDataSetChanged();
        } else {
            mViewBottom.setVisibility(View.GONE);
        }
    }


    /**
     * Picks the score from the first non-empty field in the order glamour, funds, flowers, then
     * popularity, and sets the matching unit label. The funds branch sets no label, so the slots
     * keep the previous one. For example, empty glamour and funds with flowers "12" return "12"
     * with the flower unit label.
     */
    public String getNumber(Ranking item) {
        String number;
        if (!TextUtils.isEmpty(item.glamour)) {
            setDanwei("魅力");
            number = item.glamour;
        } else if (!TextUtils.isEmpty(item.funds)) {
            number = item.funds;
        } else if (!TextUtils.isEmpty(item.flowers)) {
            setDanwei("朵");
            number = item.flowers;
        } else {
            setDanwei("豪气");
            number = item.getPopularity();
        }
        return number;
    }

    /**
     * Writes the same unit label into all three header slots, so the most recent getNumber call
     * decides what each slot shows.
     */
    public void setDanwei(String danwei) {
        mTvNameFlowerSecond.setText(danwei);
        mTvNameFlowerFirst.setText(danwei);
        mTvNameFlowerThree.setText(danwei);
    }

    /**
     * Appends a further page to the shared list without clearing it, unlike initSetData, which
     * replaces its contents.
     */
    public void initOtherData(List<Ranking> rankingList) {
        mRankingList.addAll(rankingList);
        mRankingListAdapt.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        // Uses the rank of the last list row as the paging cursor. It needs at least one row in
        // mRankingList, which means more than three entries loaded.
        mDayRankPresenter.otherPage(rangkingSys, "" + mRankingList.get(mRankingList.size() - 1)
                .getRank());
    }
}
