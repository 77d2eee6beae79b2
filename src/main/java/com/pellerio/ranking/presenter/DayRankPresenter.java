/*
 * Loads ranking pages for the day list and hands them to the fragment passed to the constructor.
 * initData fetches the first page through a single shared subscriber that calls initSetData.
 * otherPage fetches the page after lastid with a new subscriber each time and calls initOtherData
 * only when that page has items. The lifecycle overrides just call through to the base Presenter.
 */
package com.pellerio.ranking.presenter;

import android.os.Bundle;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mvp.Presenter;
import com.pellerio.ranking.fragment.DayRankFrag;
import com.pellerio.ranking.model.Ranking;
import com.pellerio.ranking.model.RankingModel;

import java.util.List;

import rx.Subscriber;

public class DayRankPresenter extends Presenter<DayRankFrag> {
    DayRankFrag mDayRankFrag;

    public DayRankPresenter(DayRankFrag dayRankFrag) {
        super();
        this.mDayRankFrag = dayRankFrag;
    }

    @Override
    protected void onCreate(DayRankFrag view, Bundle savedState) {
        super.onCreate(view, savedState);

    }

    @Override
    protected void onCreateView(DayRankFrag view) {
        super.onCreateView(view);
    }

    public void initData(String rankingsys) {
        // unsafeSubscribe passes the shared subscriber without RxJava's SafeSubscriber wrapper,
        // which unsubscribes a subscriber once it terminates; that keeps the same subscriber
        // usable for later refreshes.
        RankingModel.getRanking(rankingsys)
                .unsafeSubscribe(mRefreshSubscriber);

    }
    /**
     * A single instance serves every initData call; each loaded list replaces the fragment's data
     * through initSetData.
     */
    Subscriber<List<Ranking>> mRefreshSubscriber = new ServiceResponse<List<Ranking>>() {
        @Override
        public void onNext(List<Ranking> rankingList) {
            mDayRankFrag.initSetData(rankingList);
        }
    };

    /**
     * 拉取更多
     */
    public void otherPage(String rankingsys,String lastid){
        // Completion and errors are ignored here, so a failed load leaves the fragment's current
        // list as it is.
        RankingModel.getOtherRanking(rankingsys,lastid).unsafeSubscribe(new Subscriber<List<Ranking>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Ranking> rankingList) {
                // Null or empty pages are skipped, so initOtherData only ever receives at least
                // one item.
                if (rankingList != null && rankingList.size() > 0) {
                    mDayRankFrag.initOtherData(rankingList);

                }
            }
        });
    }
}
