/*
 * Loads the current user's profile and verification status for MineFragment and pushes each result
 * into the fragment.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.bean.Mine;
import com.pellerio.mine.bean.MineIndetify;
import com.pellerio.mine.fragment.MineFragment;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

public class MinePresenter extends Presenter<MineFragment> {

    Subscriber<Mine> mineSubscriber = new ServiceResponse<Mine>(){
        @Override
        public void onNext(Mine mine) {
            getView().setData(mine);
        }
    };

    /**
     * The fragment is bound as the view here through onCreateView, so getView returns it in the
     * callbacks below.
     */
    public MinePresenter(MineFragment fragment){
        super.onCreateView(fragment);
    }

    public void getIdentify(){
        MineModel.getIdentify().unsafeSubscribe(new ServiceResponse<MineIndetify>(){
            @Override
            public void onNext(MineIndetify mine) {
                getView().setIdentify(mine.getStatus());
            }
        });
    }

    public void getMine(String uid){

        // Every call reuses the single mineSubscriber field instead of creating a new subscriber.
        MineModel.getMine(uid).unsafeSubscribe(mineSubscriber);
    }

}
