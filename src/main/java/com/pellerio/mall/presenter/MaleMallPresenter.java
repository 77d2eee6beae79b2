/*
 * Connects the male mall fragment to FindModel. initData loads the mall data and hands it to the
 * fragment's setData. buy and buyFlower send the same FindModel.buy request and differ only in
 * which fragment callback receives the result. Each request uses a subscriber held in a field of
 * this presenter.
 */
package com.pellerio.mall.presenter;

import com.pellerio.find.modle.FindModel;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mall.fragment.MaleMallFrag;
import com.pellerio.mall.model.MaleMall;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

public class MaleMallPresenter extends Presenter<MaleMallFrag> {

    /**
     * The fragment that every onNext callback below reports to; it is given once in the
     * constructor.
     */
    MaleMallFrag mMaleMallFrag;

    public MaleMallPresenter(MaleMallFrag maleMallFrag) {
        mMaleMallFrag = maleMallFrag;
    }

    Subscriber<MaleMall> mListObservable = new ServiceResponse<MaleMall>() {
        @Override
        public void onNext(MaleMall maleMall) {
            mMaleMallFrag.setData(maleMall);
        }
    };

    Subscriber<Object> buyObservable = new ServiceResponse<Object>() {
        @Override
        public void onNext(Object object) {
            mMaleMallFrag.buy(object);
        }
    };

    /**
     * Receives results of the same FindModel.buy call as buyObservable, but routes them to the
     * fragment's buyFlower instead of buy.
     */
    Subscriber<Object> buyFlowerObservable = new ServiceResponse<Object>() {
        @Override
        public void onNext(Object havePromt) {
            mMaleMallFrag.buyFlower(havePromt);
        }
    };

    public void initData() {

        FindModel.getMallmale()
                .unsafeSubscribe(mListObservable);
    }


    //调用购买钻石的接口
    public void buy(String tid, String channel) {
        FindModel.buy(tid, channel).unsafeSubscribe(buyObservable);
    }

    public void buyFlower(String tid, String channel) {
        FindModel.buy(tid, channel).unsafeSubscribe(buyFlowerObservable);
    }

}
