/*
 * Loads ranking pages for the month list and passes them to the fragment given to the constructor.
 * The field keeps the name mDayRankFrag even though it holds a MonthRankFrag. initData sends the
 * first page to initSetData through one shared subscriber. otherPage sends each later page to
 * initOtherData through a fresh subscriber.
 */
package com.pellerio.ranking.presenter;

import android.os.Bundle;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mvp.Presenter;
import com.pellerio.ranking.fragment.MonthRankFrag;
import com.pellerio.ranking.model.Ranking;
import com.pellerio.ranking.model.RankingModel;

import java.util.List;

import rx.Subscriber;

public class MonthRankPresenter extends Presenter<MonthRankFrag> {
    MonthRankFrag mDayRankFrag;

    public MonthRankPresenter(MonthRankFrag dayRankFrag) {
        super();
        this.mDayRankFrag = dayRankFrag;
    }

    @Override
    protected void onCreate(MonthRankFrag view, Bundle savedState) {
        super.onCreate(view, savedState);

    }

    @Override
    protected void onCreateView(MonthRankFrag view) {
        super.onCreateView(view);
    }

    public void initData(String rankingsys){
        // The shared subscriber is passed without RxJava's SafeSubscriber wrapper, which would
        // unsubscribe it after it terminates, so later calls can reuse it.
        RankingModel.getRanking(rankingsys).unsafeSubscribe(mRefreshSubscriber);
    };
    Subscriber<List<Ranking>> mRefreshSubscriber = new ServiceResponse<List<Ranking>>() {
        @Override
        public void onNext(List<Ranking> rankingList) {
            mDayRankFrag.initSetData(rankingList);
        }
    };

    //拉取下一页数据
    public void otherPage(String rankingsys, String lastid){
        // Completion and errors are ignored, so a failed next-page load leaves the fragment's list
        // unchanged.
        RankingModel.getOtherRanking(rankingsys,lastid).unsafeSubscribe(new Subscriber<List<Ranking>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Ranking> rankingList) {
                // Only pages with at least one item reach initOtherData; this check calls size()
                // directly on the list.
                if (rankingList.size() != 0) {
                    mDayRankFrag.initOtherData(rankingList);
                }
            }
        });

    }
}
