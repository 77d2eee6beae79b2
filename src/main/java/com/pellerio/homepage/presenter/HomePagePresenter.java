/*
 * Drives the homepage screen: it asks HomepageModel and TrendModel for the page data and the
 * user's posts, then hands each result to the HomePageActivity view through that view's setters.
 * It also sends flowers and gifts, loads the locally stored gift catalogue, deletes a post and
 * flips the follow state. Follow changes are posted on RxBus before the network call. The new
 * status code from getFollowed is pushed to the view only when the request succeeds.
 */
package com.pellerio.homepage.presenter;

import android.os.Bundle;

import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.UserObject;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.homepage.model.Homepage;
import com.pellerio.homepage.model.HomepageModel;
import com.pellerio.mine.model.FansModel;
import com.pellerio.mvp.Presenter;
import com.pellerio.tool.RxBus;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendModel;
import com.pellerio.utils.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePagePresenter extends Presenter<HomePageActivity> {

    private DataService dataService;
    private CompositeSubscription compositeSubscription;


    /**
     * The refresh and more subscribers are shared across calls. The refresh one fills the post
     * list from scratch, and the more one appends to it.
     */
    Subscriber<List<Trend>> mRefreshSubscriber = new ServiceResponse<List<Trend>>() {
        @Override
        public void onNext(List<Trend> ms) {
            getView().setListTrend(ms);
        }
    };
    Subscriber<List<Trend>> mMoreSubscriber = new ServiceResponse<List<Trend>>() {
        @Override
        public void onNext(List<Trend> ms) {
            getView().setListTrendMore(ms);
        }
    };

    /**
     * Delivers the full homepage summary to the view once initData's request completes.
     */
    Subscriber<Homepage> mSubscriber = new ServiceResponse<Homepage>() {
        @Override
        public void onNext(Homepage homepage) {
            getView().setData(homepage);
        }
    };

    @Override
    protected void onCreate(HomePageActivity ams, Bundle savedState) {
        super.onCreate(ams, savedState);

    }

    @Override
    protected void onCreateView(HomePageActivity view) {
        super.onCreateView(view);

    }

    public void loadDateTrendFirst(String userId) {
        // unsafeSubscribe hands the shared subscriber to the stream directly, without the
        // SafeSubscriber wrapper that would unsubscribe it once the stream ends.
        TrendModel.getFirstPageHomePageTrendList(userId).unsafeSubscribe(mRefreshSubscriber);
    }

    public void loadDateTrendMore(String userId, String id) {
        TrendModel.getOtherPageHomePageTrendList(userId, id).unsafeSubscribe(mMoreSubscriber);
    }

    public void initData(String userId) {
        HomepageModel.getHomepageDataAll(userId).subscribe(mSubscriber);
    }

    public void sendFlower(String userId) {
        HomepageModel.sendFlower(userId).subscribe(new ServiceResponse<SendFlower>() {
            @Override
            public void onNext(SendFlower sendFlower) {
                getView().afterSendFlower(sendFlower);
            }
        });
    }

    public void sendGift(String userId, int amount) {
        HomepageModel.sendGift(userId, amount).subscribe(new ServiceResponse<SendFlower>() {
            @Override
            public void onNext(SendFlower sendFlower) {
                getView().afterSendGift(sendFlower);
            }
        });
    }

    /**
     * Must run before any gift query, because it creates the data service and the subscription
     * holder that getAllGift uses. Each call replaces both.
     */
    public void getGift() {
        dataService = new RealmDataService(getView());
        compositeSubscription = new CompositeSubscription();
        getAllGift();
    }


    /**
     * The query runs on the io scheduler and results arrive on the main thread. An empty list
     * never reaches the view, and errors are dropped, leaving the view as it was.
     */
    private void getAllGift() {
        Subscription subscription = dataService.issuesList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<GiftDB>>() {
                    @Override
                    public void call(List<GiftDB> giftDBs) {
                        if (giftDBs.size() != 0) {
                            getView().afterGift(giftDBs);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * On success the post is removed from the activity's own list and its adapter is redrawn, so
     * no reload is needed.
     */
    public void deleteTrend(Trend trend) {
        TrendModel.deleteTrend(trend.author_id, trend.post_id)
                .subscribe(new ServiceResponse<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showToast(getView(), "删除成功");
                        getView().mData.remove(trend);
                        getView().mAdapter.notifyDataSetChanged();

                    }
                });
    }

    public void clickFollow(int followed, String userId) {
        // The Trend sent on RxBus carries only the author id and the status before the click, so
        // listeners elsewhere learn of the change even if the request later fails.
        final Trend trendDelete = new Trend();
        UserObject userObject = new UserObject();
        userObject.realmSet$followed(followed);
        trendDelete.user = userObject;
        trendDelete.author_id = userId;
        RxBus.getDefault().post(trendDelete);
        // 111 and 110 mean the user is already followed
        if (followed != 111 && followed != 110) {
            FansModel.getFollow(userId).subscribe(new ServiceResponse<Object>() {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    ToastUtils.showToast(getView(), "关注成功");
                    getView().isAttention = true;
                    getView().setBottom(getFollowed(followed));
                }

                @Override
                protected void onServiceError(ApiException e) {
                    super.onServiceError(e);
                }
            });
        } else {
            FansModel.cancelFollow(userId).subscribe(new ServiceResponse<Object>() {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    ToastUtils.showToast(getView(), "取消关注成功");
                    // isAttention is set to true here as well as after a follow.
                    getView().isAttention = true;
                    getView().setBottom(getFollowed(followed));
                }

                @Override
                protected void onServiceError(ApiException e) {
                    super.onServiceError(e);
                }
            });
        }
    }

    /**
     * Toggles the tens digit of the status code and keeps the ones digit: 100 becomes 110 and 111
     * becomes 101. Any value not listed, such as 0, falls to the default and becomes 110.
     */
    public int getFollowed(int followed) {
        int followed1;
        switch (followed) {
            case 110:
                followed1 = 100;
                break;
            case 111:
                followed1 = 101;
                break;
            case 101:
                followed1 = 111;
                break;
            default:
                followed1 = 110;
                break;
        }
        return followed1;
    }

}
