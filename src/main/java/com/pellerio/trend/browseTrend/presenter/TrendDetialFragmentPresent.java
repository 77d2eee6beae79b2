/*
 * Drives a trend detail fragment. Each public method starts one TrendModel request, and its
 * subscriber passes the result back through getView(): comment, gift and flower lists, the trend
 * itself, the replies to sending flowers, gifts or comments, or a new follow state. Remote
 * requests use unsafeSubscribe, which skips RxJava's SafeSubscriber wrapper. The three first-page
 * subscribers are fields made once per presenter, while every other call builds a fresh
 * subscriber. getAllGift reads from a RealmDataService and runs only from getGift, after the two
 * fields it needs have been created.
 */
package com.pellerio.trend.browseTrend.presenter;

import android.os.Bundle;
import android.widget.Toast;

import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.log.Log;
import com.pellerio.mvp.Presenter;
import com.pellerio.tool.RxBus;
import com.pellerio.trend.browseTrend.fragment.TrendDetialFragment;
import com.pellerio.trend.browseTrend.modle.Comment;
import com.pellerio.trend.browseTrend.modle.Follow;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendFlower;
import com.pellerio.trend.model.TrendGift;
import com.pellerio.trend.model.TrendModel;
import com.pellerio.utils.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendDetialFragmentPresent extends Presenter<TrendDetialFragment> {
    @Override
    protected void onCreate(TrendDetialFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    /**
     * Passes the fragment to the base class's onCreateView during construction, which is the same
     * step the onCreateView override forwards, so the fragment is attached before any request
     * method is called.
     */
    public TrendDetialFragmentPresent(TrendDetialFragment trendDetialFragment) {
        super.onCreateView(trendDetialFragment);
    }

    @Override
    protected void onCreateView(TrendDetialFragment view) {
        super.onCreateView(view);
    }

    /**
     * This is one instance per presenter, and each loadDataCommet call subscribes it again.
     * ServiceResponse must supply onCompleted and onError, since only onNext is written here.
     */
    Subscriber<List<Comment>> mRefreshSubscriber = new ServiceResponse<List<Comment>>() {
        @Override
        public void onNext(List<Comment> comments) {
            getView().initDataComment(comments);
        }
    };

    /**
     * The gift and flower subscribers follow the same pattern, and each passes its list to the
     * matching initData method.
     */
    Subscriber<List<TrendGift>> mListGiftSubscriber = new ServiceResponse<List<TrendGift>>() {
        @Override
        public void onNext(List<TrendGift> trendGifts) {
            getView().initDataGift(trendGifts);
        }
    };
    Subscriber<List<TrendFlower>> mListFlowerSubscriber = new ServiceResponse<List<TrendFlower>>() {
        @Override
        public void onNext(List<TrendFlower> trendFlowers) {
            getView().initDataFlower(trendFlowers);
        }
    };

    /**
     * Starts the comment, gift and flower first-page requests for one post back to back. Nothing
     * here orders them, so the three initData calls may arrive in any sequence.
     */
    public void loadDataCommet(String userid, String postId) {
        TrendModel.getFristPageTrendComment(userid, postId).unsafeSubscribe(mRefreshSubscriber);
        TrendModel.getFirstPageTrendGiftList(userid, postId).unsafeSubscribe(mListGiftSubscriber);
        TrendModel.getFirstPageTrendFlowerList(userid, postId).unsafeSubscribe(mListFlowerSubscriber);
    }


    /**
     * Requests the comment page that follows lastid, using a new subscriber each time. Errors are
     * only logged.
     */
    public void loadOtherComment(String userid, String postid, String lastid) {
        TrendModel.getOtherPageTrendComment(userid, postid, lastid)
                .unsafeSubscribe(new Subscriber<List<Comment>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(e);
                    }

                    @Override
                    public void onNext(List<Comment> comments) {
                        // The list size is the end-of-data test: a non-empty page goes to
                        // loadMoreComment, and an empty one only shows a short toast.
                        if (comments.size() > 0)
                            getView().loadMoreComment(comments);
                        else {
                            // Any exception raised while showing the toast is printed and
                            // swallowed here instead of propagating out of onNext.
                            try {
                                ToastUtils.showToast(getView().getActivity(), "没有更多了");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void getTrendDetail(String uid, String pid) {
        TrendModel.getTrendDetail(uid, pid).unsafeSubscribe(new Subscriber<Trend>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(e);

            }

            @Override
            public void onNext(Trend trend) {
                // mTrendObject is set before init() is called, and the follow callbacks later
                // write the new followed value into this same object.
                getView().mTrendObject = trend;
                getView().init();
            }
        });
    }

    /**
     * Sends one flower to the post and hands the SendFlower reply to afterSendFlower.
     */
    public void sendFlower(String userId, String postId) {
        TrendModel.sendFlower(userId, postId).unsafeSubscribe(new ServiceResponse<SendFlower>() {
            @Override
            public void onError(Throwable e) {
                Log.e(e);
                // The toast needs the fragment's mActivity as its context, so a failure that
                // arrives after mActivity is gone is only logged.
                if (getView().mActivity != null) {
                    Toast.makeText(getView().mActivity, "送花失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(SendFlower send) {
                getView().afterSendFlower(send);
            }
        });
    }

    /**
     * Sends the gift giftId. The reply is read as SendFlower, and a failure is only logged, with
     * no toast.
     */
    public void sendGift(String userid, String postid, int giftId) {
        TrendModel.sendGifts(userid, postid, giftId).unsafeSubscribe(new ServiceResponse<SendFlower>() {
            @Override
            public void onError(Throwable e) {
                Log.e(e);
            }

            @Override
            public void onNext(SendFlower sendFlower) {
                getView().afterSendGift(sendFlower);
            }
        });
    }

    /**
     * Posts a comment on the post to toUserId. Any value the request emits just triggers
     * afterComment, and its content is not read.
     */
    public void comment(String userId, String postId, String toUserId, String content) {
        TrendModel.comment(userId, postId, toUserId, content).unsafeSubscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(e);

            }

            @Override
            public void onNext(Object o) {
                getView().afterComment();
            }
        });
    }

    /**
     * Toggles following of uid based on the trend's current followed value. Both branches write
     * the followed value from the reply into the fragment's mTrendObject, not into t, and then
     * call showAttention.
     */
    public void clickFollow(final Trend t, String uid) {
        int followed = t.user.realmGet$followed();
        // The trend goes out on RxBus before either request starts, so listeners see the followed
        // value from before this click.
        RxBus.getDefault().post(t);
        // Exactly 111 and 110 take the cancelFollow path, and every other value, 0 included, takes
        // the getFollow path.
        if (followed == 111 || followed == 110) {//已关注则取消关注
            TrendModel.cancelFollow(uid).unsafeSubscribe(new ServiceResponse<Follow>() {
                @Override
                public void onNext(Follow follow) {
                    super.onNext(follow);
                    ToastUtils.showToast(getView().getContext(), "取消关注成功");
                    // The new state comes from the reply instead of being flipped locally, so the
                    // next click branches on what the reply reported.
                    getView().mTrendObject.user.realmSet$followed(follow.getFollowed());
                    getView().showAttention();
                }

                @Override
                protected void onServiceError(ApiException error) {
                    super.onServiceError(error);

                }
            });
        } else {
            TrendModel.getFollow(uid).unsafeSubscribe(new ServiceResponse<Follow>() {
                @Override
                public void onNext(Follow follow) {
                    super.onNext(follow);
                    ToastUtils.showToast(getView().getContext(), "关注成功");
                    getView().mTrendObject.user.realmSet$followed(follow.getFollowed());
                    getView().showAttention();
                }

                @Override
                protected void onServiceError(ApiException error) {
                    super.onServiceError(error);
                }
            });
        }
    }

    //点击礼物
    private DataService dataService;
    /**
     * Holds the gift-list subscription, and getGift replaces it with a new container on each call.
     */
    private CompositeSubscription compositeSubscription;

    /**
     * Creates the RealmDataService and the container from the fragment's activity, then loads the
     * gifts. If getActivity() is null, nothing is created and nothing loads.
     */
    public void getGift() {
        if (getView().getActivity() != null) {
            dataService = new RealmDataService(getView().getActivity());
            compositeSubscription = new CompositeSubscription();

            getAllGift();
        }
    }

    private void getAllGift() {
        // subscribeOn(io) runs the Realm query's subscription on an IO thread, and
        // observeOn(mainThread) delivers the list on the Android main thread, where afterGift can
        // update views.
        Subscription s = dataService.issuesList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<GiftDB>>() {
                    @Override
                    public void call(List<GiftDB> list) {
                        // An empty list is skipped, so afterGift only receives lists holding at
                        // least one GiftDB.
                        if (list.size() != 0) {
                            getView().afterGift(list);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Adding the subscription to the container lets it be unsubscribed together with any
        // others held there.
        compositeSubscription.add(s);
    }
}
