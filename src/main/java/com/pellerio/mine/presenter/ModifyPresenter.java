/*
 * Loads the editable profile for ModifyDataActivity and uploads a new avatar. getInfo passes the
 * fetched Modify to setData through a shared subscriber field. upAvatar builds a new
 * ServiceResponse on each call and calls afterUpAvatar on success.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.ModifyDataActivity;
import com.pellerio.mine.bean.Modify;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

public class ModifyPresenter extends Presenter<ModifyDataActivity> {


    private Subscriber<Modify> mineSubscriber = new ServiceResponse<Modify>(){
        @Override
        public void onNext(Modify mine) {
            getView().setData(mine);
        }
    };


    public void getInfo(String uid){
        MineModel.getModifyInfo(uid).unsafeSubscribe(mineSubscriber);
    }

    public void upAvatar(String userId, String avatar){
        // subscribe is used here rather than unsafeSubscribe, so RxJava wraps this subscriber in
        // its SafeSubscriber.
        MineModel.updataAvatar(userId,avatar).subscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object object) {
                getView().afterUpAvatar();
            }
        });
    }

}
