/*
 * Presenter for the chat screen that posts a sent gift to the server and hands the reply to the
 * view.
 */
package com.pellerio.message.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.homepage.model.HomepageModel;
import com.pellerio.message.ChatActivity;
import com.pellerio.mvp.Presenter;
import com.pellerio.trend.browseTrend.modle.SendFlower;

/**
 * Presenter for ChatActivity: a gift sent in the chat goes to the server like a homepage gift,
 * which takes the diamonds; the chat message follows in afterSendGift.
 */
public class ChatPresenter extends Presenter<ChatActivity> {

    /**
     * Only onNext is handled here, so afterSendGift runs only when a reply arrives; getView() is
     * used without a null check, so the view must still be attached then.
     */
    public void sendGift(String userId, int templateId) {
        HomepageModel.sendGift(userId, templateId).subscribe(new ServiceResponse<SendFlower>() {
            @Override
            public void onNext(SendFlower sendFlower) {
                getView().afterSendGift(sendFlower);
            }
        });
    }
}
