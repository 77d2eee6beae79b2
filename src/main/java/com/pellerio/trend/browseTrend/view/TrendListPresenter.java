/*
 * Drives a trend list screen whose first page loads as soon as the view is created, with older
 * pages fetched by post id and a banner carousel added as a list header. Banners arrive in
 * getBranner, which adds the header once. Binding the header builds the dot row and starts a
 * timer, the timer posts message 1 to mHandler, the handler advances the ViewPager, and
 * onPageSelected updates the dots and restarts the timer. Follow changes, from a tap or from a
 * Trend posted on RxBus, rewrite the follow code of every loaded trend by that user. onDestroyView
 * stops the subscription, the timer and any pending carousel message.
 */
package com.pellerio.trend.browseTrend.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.log.Log;
import com.pellerio.mine.model.FansModel;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.tool.RxBus;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.pellerio.trend.browseTrend.adapter.TrendBrannerAdapter;
import com.pellerio.trend.browseTrend.modle.Banner;
import com.pellerio.trend.browseTrend.widge.ViewPagerScroller;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendModel;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Also the item click listener for the list, so a tap on a row opens that trend's detail screen.
 */
public class TrendListPresenter extends BaseListFragmentPresenter<TrendListFragment,Trend>implements RecyclerArrayAdapter.OnItemClickListener {
    ViewPager mViewPager;
    private LinearLayout sign;
    //小圆点集合
    List<View> dotViewsList = new ArrayList<>();
    //轮播的线程
    public Timer mTimer;
    /**
     * Holds the last page reported by onPageSelected; mHandler always moves to this value plus
     * one.
     */
    public int currentPosition = 0;
    private long releaseTime = 0;
    private TrendBrannerAdapter mTrendBrannerAdapter;
    List<Banner> mBrannerList;
    /**
     * Delay in milliseconds before each automatic page advance.
     */
    private int time = 3000;
    ViewPagerScroller scroller;
    /**
     * Makes getBranner add the header only for the first non-empty banner result; later results
     * only notify the banner adapter.
     */
    private boolean isFrist = true;
    /**
     * Makes onBindView build the dots only once, so a later bind of the header does not append a
     * second row of dots to sign.
     */
    private boolean isFristLoad = true;
    /**
     * Kept so onDestroyView can unsubscribe from the RxBus stream.
     */
    Subscription rxSubscription;
    /**
     * Created on first share while an activity is attached, then reused for later shares.
     */
    ShareDialog shareDialog;

    @Override
    protected void onCreate(TrendListFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(@NonNull TrendListFragment view) {
        super.onCreateView(view);
        // Loads the first page, then requests banners, then registers the row click. After that it
        // listens for Trend events, whose author id is passed as uid to upDateData. The error
        // action is empty, so an error ends the subscription silently.
        onRefresh();
        getBranner();
        getAdapter().setOnItemClickListener(this);
        rxSubscription = RxBus.getDefault().toObserverable(Trend.class).subscribe(new Action1<Trend>() {
            @Override
            public void call(Trend trend) {
                upDateData(trend,trend.author_id);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });


    }

    /**
     * Registers a header whose binding finds the pager and dot container and builds a banner
     * adapter from mBrannerList. That is the same list getBranner passes in as branners. It then
     * creates the dots on the first bind and starts the carousel.
     */
    public void addhead(final List<Banner> branners) {
        getAdapter().addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headerView = LayoutInflater.from(getView().getActivity()).inflate(R.layout.item_trend_branner, null);
                return headerView;
            }
            @Override
            public void onBindView(View headerView) {
                mViewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
                sign = (LinearLayout) headerView.findViewById(R.id.ll_sign);
                //自定义轮播图的轮播时间
                scroller = new ViewPagerScroller(getView().getActivity());
                //设置广告图片轮流播放
                mTrendBrannerAdapter = new TrendBrannerAdapter(getView().getChildFragmentManager(), mBrannerList);
                mViewPager.setAdapter(mTrendBrannerAdapter);

                if (isFristLoad) {
                    showHead(branners);
                    isFristLoad = false;
                }
                //开启轮播图
                startCarousel();
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {

                        // The dot at position modulo 3 is highlighted, for example page 5 lights
                        // dot 2 and page 3 lights dot 0.
                        currentPosition = position;
                        for (int i = 0; i < dotViewsList.size(); i++) {

                            ImageView each = (ImageView) dotViewsList.get(i);
                            if (i == position % 3) {

                                each.setBackgroundResource(R.drawable.ic_banner_choose);
                            } else {
                                each.setBackgroundResource(R.drawable.ic_banner_no_choose);
                            }
                        }
                        // Restarting here resets the countdown, so the next automatic advance
                        // always comes time ms after the latest page change, whether it was swiped
                        // or automatic.
                        mTimer.cancel();
                        startCarousel();
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }});
    }



    @Override
    protected void onDestroyView() {
        // Removing pending message 1 stops a timer message that was already posted from moving the
        // pager after the view is gone.
        if (rxSubscription != null) {
            rxSubscription.unsubscribe();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onLoadMore() {
        // The last item's post_id is the cursor for the next page, so an empty list has nothing to
        // page from and the call is skipped.
        if (getAdapter().getAllData().size()>0)
            add(TrendModel.getOtherPageTrendList(((Trend) getAdapter().getLastItem()).getPost_id()).unsafeSubscribe(getMoreSubscriber()));
    }

    @Override
    public void onRefresh() {
        add(TrendModel.getFirstPageTrendList().unsafeSubscribe(getRefreshSubscriber()));
    }



    /**
     * Reads the tapped author's follow code once, before any item is changed. That captured value
     * picks both the new code and the endpoint. Codes map as 110 to 100, 111 to 101 and 101 to
     * 111, and any other code goes to 110. For example, 111 sets matching rows to 101 and calls
     * cancelFollow.
     */
    public void clickFollow(final Trend trend, final String uid){
        getAdapter().getAllData();
        final int followed = trend.user.realmGet$followed();


        // Observable.from over the list runs synchronously. Every row whose user id equals uid is
        // changed in place before onCompleted sends the server request, so the local codes change
        // before the request is made.
        Observable.from(getAdapter().getAllData())
                .map(new Func1<Trend, Trend>() {
                    @Override
                    public Trend call(Trend trend) {

                        if (trend.user.realmGet$user_id().equals(uid)) {

                            if (followed == 110) {

                                trend.user.setFollowed(100);

                            } else if (followed == 111) {

                                trend.user.setFollowed(101);

                            } else if (followed == 101) {

                                trend.user.setFollowed(111);

                            } else {

                                trend.user.setFollowed(110);
                            }
                        }
                        return trend;
                    }
                })
                .subscribe(new Subscriber<Trend>() {
                    @Override
                    public void onCompleted() {
                        // Codes 111 and 110 take the cancelFollow path; every other code takes
                        // getFollow.
                        if (followed == 111 || followed == 110) {
                            //取消关注
                            FansModel.cancelFollow(uid).subscribe(new ServiceResponse<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    ToastUtils.showToast(getAdapter().getContext(), "取消关注成功");
                                    // The rows already hold the new codes, so this redraw only
                                    // shows them after the server accepts.
                                    getAdapter().notifyDataSetChanged();
                                }
                                @Override
                                protected void onServiceError(ApiException e) {
                                    super.onServiceError(e);
                                }
                            });

                        }
                        else {
                            FansModel.getFollow(uid).subscribe(new ServiceResponse<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    ToastUtils.showToast(getAdapter().getContext(), "关注成功");
                                    getAdapter().notifyDataSetChanged();
                                }
                                @Override
                                protected void onServiceError(ApiException e) {
                                    super.onServiceError(e);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Trend trend) {
                    }
                });

    }

    /**
     * Removes the row only after the server's onNext; on error the failure is logged and the list
     * stays as it was.
     */
    public void deleteTrend(final Trend trend){
        TrendModel.deleteTrend(trend.author_id,trend.post_id).subscribe(new Subscriber<Object>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(e);
            }

            @Override
            public void onNext(Object obj) {
                ToastUtils.showToast(getAdapter().getContext(),"删除成功");
                getAdapter().remove(trend);
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * An empty banner list is ignored, leaving any existing header untouched.
     */
    public void getBranner(){
        TrendModel.getBranner().subscribe(new Subscriber<List<Banner>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Banner> branners) {

                if (branners.size() != 0) {

                    mBrannerList = new ArrayList<>();
                    mBrannerList.clear();
                    mBrannerList.addAll(branners);
                    if (isFrist) {

                        addhead(mBrannerList);
                        isFrist = false;
                    }else {
                        mTrendBrannerAdapter.notifyDataSetChanged();
                    }
                    // Notifying the list lets the header bind, which is where the pager, dots and
                    // timer are set up.
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    //展示轮播的广告地点图
    private void showHead(List<Banner> brannerList) {

        dotViewsList.clear();
        int plength = brannerList.size();
        for (int i = 0; i < plength; i++) {
            if (i == 0) {

                ImageView dotView = new ImageView(getView().getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_banner_choose);
                sign.addView(dotView, params);
                dotViewsList.add(dotView);
            } else {

                ImageView dotView = new ImageView(getView().getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_banner_no_choose);
                sign.addView(dotView, params);
                dotViewsList.add(dotView);
            }
        }
        mTrendBrannerAdapter.notifyDataSetChanged();
    }

    //开启轮播图
    public void startCarousel() {

        // The task fires once after time ms (3000). Repeating comes from onPageSelected calling
        // this again. A timer from an earlier bind of the header is cancelled first.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only posts a message.
                // mHandler, built with the no-argument Handler constructor, handles it on the
                // Looper of the thread that created the presenter.
                mHandler.sendEmptyMessage(1);
            }
        }, time);
    }

    //轮播上下文切换处理
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int position = currentPosition + 1;
                    try {
                        // The custom scroller is installed again before every automatic move, so
                        // these moves use its scrolling behaviour.
                        scroller.initViewPagerScroll(mViewPager);
                        mViewPager.setCurrentItem(position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Picks the share image from the first picture, then from the first video thumbnail, then
     * falls back to a fixed logo. The title is the trend's words when they are non-empty,
     * otherwise a fixed text for the media type, or empty when there is no media. For example, a
     * video-only trend with no words uses the thumbnail and the video title.
     */
    public void shareToSomebody(Trend mTrendObject) {

        String imgStr = "";
        String title = "";
        if (mTrendObject.pictures.size() == 0 && mTrendObject.videos.size() == 0) {
            imgStr = "http://cdn.example/logo-192.png";
        } else if (mTrendObject.pictures.size() != 0) {

            imgStr = mTrendObject.pictures.get(0).picture_url;
            title = "分享了一张图片";
        } else if (mTrendObject.videos.size() != 0) {

            imgStr = mTrendObject.videos.get(0).thumbnail;
            title = "分享了一段视频";
        }
        if (!TextUtils.isEmpty(mTrendObject.words)) {
            title = mTrendObject.words;
        }


        if (shareDialog == null && getView().getActivity() != null) {

            shareDialog = new ShareDialog(getView().getActivity());
        }


        // The share link is the fixed prefix followed by the trend's post_id, and the author's
        // nickname is passed as the third value.
        shareDialog.setInfo("https://share.example/web/post_share/" + mTrendObject.post_id, imgStr, mTrendObject.user.realmGet$nickname());
        shareDialog.trendShare(title);
        shareDialog.show();
    }


    /**
     * Applies the same code mapping as clickFollow to every loaded row whose user id equals uid,
     * but sends no request. It only redraws the list once all rows have been updated.
     */
    public void upDateData(final Trend trend,final String uid){

        final List<Trend> mTrends = getAdapter().getAllData();
        final int followed = trend.user.realmGet$followed();

        Observable.from(mTrends)
                .map(new Func1<Trend, Trend>() {
                    @Override
                    public Trend call(Trend trend) {
                        if (trend.user.realmGet$user_id().equals(uid)) {
                            if (followed == 110) {
                                trend.user.setFollowed(100);
                            } else if (followed == 111) {
                                trend.user.setFollowed(101);
                            } else if (followed == 101) {
                                trend.user.setFollowed(111);
                            } else {
                                trend.user.setFollowed(110);

                            }
                        }

                        return trend;
                    }
                })
                .subscribe(new Subscriber<Trend>() {
                    @Override
                    public void onCompleted() {

                        getAdapter().getAllData();
                        getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Trend trend) {

                    }
                });

    }

    @Override
    public void onItemClick(int position) {
        // A detached fragment has no activity to start from, and a position past the data would
        // have no item to send.
        if (getView().getActivity()==null)
            return;
        if (position >= getAdapter().getAllData().size())
            return;
        // The tapped position is stored on the fragment before the detail screen opens, and
        // request code 1001 is used to start it for a result.
        getView().position = position;
        Intent intent = new Intent(getView().getActivity(), TrendDetialActivity.class);
        Bundle bundle = new Bundle();
        // The Trend goes to the detail screen under the "trend" key, so it must be Serializable.
        bundle.putSerializable("trend", (Serializable) getAdapter().getItem(position));
        intent.putExtras(bundle);
        getView().startActivityForResult(intent, 1001);
    }
}
