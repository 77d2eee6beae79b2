/*
 * Shows one monthly ranking. The POSITION argument picks a ranking key, and a MonthRankPresenter
 * loads data for that key and hands results back through initSetData for a first load or refresh
 * and through initOtherData for later pages. The first three entries fill a podium header whose
 * views are bound with ButterKnife, and entries after the third are shown as ListView rows backed
 * by mRankingList. Pulling to refresh calls initData again, and loadMore requests the page after
 * the last row's rank. The root view is inflated once, cached in mView and returned again on later
 * onCreateView calls.
 */
package com.pellerio.ranking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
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
import com.pellerio.ranking.presenter.MonthRankPresenter;
import com.pellerio.tool.FootUpdate;
import com.pellerio.tool.GlideUtils;
import com.pellerio.uikit.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * loadMore is this fragment's FootUpdate.LoadMore callback, which the next-page request goes
 * through.
 */
public class MonthRankFrag extends Fragment implements FootUpdate.LoadMore {
    /**
     * A new presenter is created on each onCreateView call and is given this fragment, so it can
     * call back into initSetData and initOtherData.
     */
    MonthRankPresenter mDayRankPresenter;
    LayoutInflater mInflater;
    /**
     * Read from the arguments and mapped to rangkingSys in initView: 0 is flower, 1 is glamour and
     * 2 is the key held in MALE_MONTH_RICH.
     */
    int position;
    Activity activity;
    private int type;
    /**
     * Kept across onCreateView calls like mView; initHead adds it to the ListView only while it is
     * still null, so the header is never added twice.
     */
    View listViewHead;
    ListView mListView;
    //榜单前三名区域控件
    @BindView(R.id.view_top)
    View mViewTop;
    /**
     * The second-place podium group is avatar, badge, name, level, count and unit label, filled
     * from index 1 of the list.
     */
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
    /**
     * The third-place group has the same shape and is filled from index 2.
     */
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
    /**
     * The first-place group is filled from index 0; mTvNumberFrist receives that entry's rank.
     */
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
    /**
     * Shown only when the loaded list has more than three entries, meaning rows exist below the
     * podium.
     */
    @BindView(R.id.view_bottom)
    View mViewBottom;

    //数据区域
    List<Ranking> mRankingList;

    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTextView;

    //鲜花月榜单
    public final static String FEMALE_MONTH_FLOWER = "all_month_flower";
    //魅力月榜单
    public final static String FEMALE_MONTH_GLAMOUR = "all_month_glamour";
    //富豪月榜单
    public final static String MALE_MONTH_RICH = "all_month_popularity";

    /**
     * The adapter shares the mRankingList object. Every change to the rows is made on that list
     * and followed by notifyDataSetChanged.
     */
    RankingListAdapt mRankingListAdapt;
    /**
     * The ranking key sent to the presenter. It stays null if position is not 0, 1 or 2 on first
     * creation.
     */
    String rangkingSys;
    /**
     * Caches the inflated root so that recreating the view keeps the existing list and header
     * instead of inflating them again.
     */
    View mView;
    String Tag = "MonthRankFrag";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the host returned by getActivity() when there is one, and otherwise falls back to
        // the Activity passed in.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflation happens only on the first call; later calls reuse mView together with its
        // bound views and adapter.
        if (mView == null) {
            Log.i(Tag, "mView");
            mView = inflater.inflate(R.layout.activity_ranking, null);

        }

        mListView = (ListView) mView.findViewById(R.id.listView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.reddishPink);

        // Depends on activity having been set in onAttach, which the fragment lifecycle runs
        // before onCreateView.
        mInflater = LayoutInflater.from(activity);
        Bundle bundle = getArguments();
        // Without arguments, position keeps its current value (0 on first creation), which selects
        // the flower ranking.
        if (bundle != null) {
            position = bundle.getInt("POSITION");
            type = bundle.getInt("type");
        }

        // The call order matters. initView needs position and mSwipeRefreshLayout, initAdapter
        // needs mListView and mInflater, and initData needs the presenter and the rangkingSys
        // value chosen in initView.
        mDayRankPresenter = new MonthRankPresenter(this);
        initView();
        initAdapter();
        initData();

        // A reused mView can still be attached to its previous container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        // Runs after initHead has already bound the podium fields, and looks up the same ids again
        // from the root view.
        ButterKnife.bind(this, mView);

        return mView;
    }


    /**
     * Builds a new empty list and adapter on each call. initHead runs before setAdapter because
     * older ListView versions do not accept headers added after the adapter is set.
     */
    public void initAdapter() {
        mRankingList = new ArrayList<Ranking>();

        mRankingListAdapt = new RankingListAdapt(activity, this, mRankingList);
        initHead();
        mListView.setAdapter(mRankingListAdapt);

    }

    /**
     * The header is bound here first, which is why the podium fields are usable as soon as data
     * arrives.
     */
    public void initHead() {
        if (listViewHead == null) {
            listViewHead = mInflater.inflate(R.layout.item_ranking_head, null, false);
            mListView.addHeaderView(listViewHead);
            ButterKnife.bind(this, listViewHead);
        }

    }

    /**
     * 初始化类型与填放值
     */
    public void initView() {

        switch (position) {
            //鲜花月榜
            case 0:
                rangkingSys = FEMALE_MONTH_FLOWER;

                break;
            case 1:
                rangkingSys = FEMALE_MONTH_GLAMOUR;
                break;
            case 2:
                rangkingSys = MALE_MONTH_RICH;
                break;
            default:
                break;

        }

        // A pull-to-refresh reloads the same ranking key through initData, and the spinner is
        // stopped again in initSetData.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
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
     * Handles a full first page. The spinner is always stopped, even for null. Slots are filled
     * from index 2 down to 0, each only if the list is long enough, so a two-entry list fills only
     * second and first place. A sex value of "0" gives a reddishPink avatar border, and any other
     * value, including empty, gives primary_blue. Each click listener captures the list passed in
     * here, so it opens the profile of the user_id from that load.
     */
    public void initSetData(final List<Ranking> rankingList) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (rankingList != null) {
            if (rankingList.size() >= 3) {
                GlideUtils.getInstance().setImg(this, rankingList.get(2).avatar, mCivAvatarThree);
                if (!TextUtils.isEmpty(rankingList.get(2).sex) && rankingList.get(2).sex
                        .equals("0")) {
                    mCivAvatarThree
                            .setBorderColor(
                                    activity.getResources().getColor(R.color.reddishPink));
                } else {
                    mCivAvatarThree
                            .setBorderColor(
                                    activity.getResources().getColor(R.color.primary_blue));
                }
                mTvNumberFlowerThree.setText("" + rankingList.get(2).rank);
                mTvNameThree.setText(rankingList.get(2).getNickname());
                mTvLeverThree.setText("Lv." + rankingList.get(2).getLevel());
                // getNumber also sets the unit label on all three podium slots, so after the loop
                // the label reflects the entry handled last, which is index 0.
                mTvNumberFlowerThree.setText("" + getNumber(rankingList.get(2)));
                // Only the exact string "0" hides the verification badge, and any other value
                // shows it.
                if (!rankingList.get(2).identify_verification.equals("0")) {
                    mIdentifyThree.setVisibility(View.VISIBLE);
                } else {
                    mIdentifyThree.setVisibility(View.GONE);
                }

                mCivAvatarThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomePageActivity.startActivity(activity, rankingList.get(2).user_id);
                    }
                });

            }
            if (rankingList.size() >= 2) {
                GlideUtils.getInstance().setImg(this, rankingList.get(1).avatar, mCivAvatarSecond);
                if (!TextUtils.isEmpty(rankingList.get(1).sex) && rankingList.get(1).sex
                        .equals("0")) {
                    mCivAvatarSecond
                            .setBorderColor(
                                    activity.getResources().getColor(R.color.reddishPink));
                } else {
                    mCivAvatarSecond
                            .setBorderColor(
                                    activity.getResources().getColor(R.color.primary_blue));
                }

                mTvNumberFlowerSecond.setText("" + rankingList.get(1).rank);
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
            if (rankingList.size() >= 1) {
                GlideUtils.getInstance().setImg(this, rankingList.get(0).avatar, mCivAvatarFirst);
                if (!TextUtils.isEmpty(rankingList.get(0).sex) && rankingList.get(0).sex
                        .equals("0")) {
                    mCivAvatarFirst
                            .setBorderColor(
                                    activity.getResources().getColor(R.color.reddishPink));
                } else {
                    mCivAvatarFirst
                            .setBorderColor(
                                    activity.getResources().getColor(R.color.primary_blue));
                }
                mTvNumberFrist.setText("" + rankingList.get(0).rank);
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

            // Entries after the podium go to the rows. For example, 10 entries put indices 3 to 9
            // (7 rows) into the adapter.
            if (rankingList.size() > 3) {

                mViewBottom.setVisibility(View.VISIBLE);
                // Clearing first makes a refresh replace the rows instead of appending to them,
                // and addAll copies the subList into mRankingList.
                mRankingList.clear();
                mRankingList.addAll(rankingList.subList(3, rankingList.size()));
                mRankingListAdapt.notifyDataSetChanged();

            } else {
                mViewBottom.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the first non-empty value in the order glamour, funds, flowers, popularity. For
     * example, an item with glamour "12" and flowers "5" returns "12" and sets the unit "魅力". The
     * funds branch leaves the unit label as it was.
     */
    public String getNumber(Ranking item) {
        String str;
        if (!TextUtils.isEmpty(item.glamour)) {
            setDanwei("魅力");
            str = item.glamour;
        } else if (!TextUtils.isEmpty(item.funds)) {
            str = item.funds;
        } else if (!TextUtils.isEmpty(item.flowers)) {
            setDanwei("朵");
            str = item.flowers;

        } else {
            setDanwei("豪气");
            str = item.getPopularity();

        }
        return str;
    }

    //设置魅力还是朵或者豪气
    public void setDanwei(String number) {
        mTvNameFlowerSecond.setText(number);
        mTvNameFlowerFirst.setText(number);
        mTvNameFlowerThree.setText(number);
    }

    /**
     * Appends a further page after the existing rows, without touching the podium.
     */
    public void initOtherData(List<Ranking> rankingList) {
        mRankingList.addAll(rankingList);
        mRankingListAdapt.notifyDataSetChanged();
    }

    /**
     * Sends the rank of the last row as a string to ask for the following page. mRankingList must
     * hold at least one row here, otherwise get(-1) throws.
     */
    @Override
    public void loadMore() {
        mDayRankPresenter
                .otherPage(rangkingSys,
                        "" + mRankingList.get(mRankingList.size() - 1).getRank());
    }
}
