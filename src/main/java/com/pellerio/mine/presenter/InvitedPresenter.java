/*
 * Requests invitation data through MineModel and hands it to InviteFriendActivity.setResult,
 * always with true as the first argument.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.InviteFriendActivity;
import com.pellerio.mine.bean.Invited;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

public class InvitedPresenter extends Presenter<InviteFriendActivity> {
    Subscriber<Invited> mineSubscriber = new ServiceResponse<Invited>() {

        @Override
        public void onNext(Invited invited) {
            getView().setResult(true,invited);
        }

    };

    public void getInvited() {
        MineModel.getInvited().unsafeSubscribe(mineSubscriber);
    }
}
