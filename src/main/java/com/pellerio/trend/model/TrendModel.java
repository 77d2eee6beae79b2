/*
 * Wraps the trend-related requests of TrendService as RxJava Observables for the UI layer. Each
 * public method gets a freshly built service from getService, which attaches the current account
 * token. It subscribes on the io scheduler and maps the response through HttpResultFunc, typed to
 * the expected body. For list endpoints it then pulls out the inner list, and it delivers the
 * result on the Android main thread. The class keeps no state: the caller drives paging by calling
 * a first-page method, then passing a lastid to the matching next-page method.
 */
package com.pellerio.trend.model;

import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.http.TrendService;
import com.pellerio.global.model.AccountModel;
import com.pellerio.trend.browseTrend.modle.Banner;
import com.pellerio.trend.browseTrend.modle.BannerList;
import com.pellerio.trend.browseTrend.modle.Comment;
import com.pellerio.trend.browseTrend.modle.CommentList;
import com.pellerio.trend.browseTrend.modle.Follow;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.trend.publicTrend.model.TrendPublish;
import com.pellerio.trend.publicTrend.model.TrendPublishbean;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All members are static, so callers use the class directly and nothing is shared between requests
 * except what getService reads.
 */
public class TrendModel {
    /**
     * Every request method calls this anew, so each Observable uses the token read when the method
     * is called, not when it is later subscribed.
     */
    private static TrendService getService() {
        // With no account the token becomes an empty string rather than null.
        String token = (AccountModel.getAccount() == null ? "" : AccountModel.getAccount().getToken());
        return ServiceClient.createService(TrendService.class, token);
    }

    // 首页获取全部动态  第一页
    public static Observable<List<Trend>> getFirstPageTrendList() {
        // subscribeOn puts the request and both map steps on the io scheduler; only the extracted
        // list crosses to the main thread. This call passes a fixed 1 where the next-page variant
        // passes lastid.
        return getService().getFirstPageTrendList(1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendList>())
                .map(trendList -> trendList.getPost_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 首页获取全部动态  下一页
    public static Observable<List<Trend>> getOtherPageTrendList(String lastid) {
        // lastid comes from the caller, since this class keeps no record of where the previous
        // page ended.
        return getService().getOtherPageTrendList(lastid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendList>())
                .map(trendList -> trendList.getPost_list())
                .observeOn(AndroidSchedulers.mainThread());
    }


    // 首页获取关注用户的动态  第一页
    public static Observable<List<Trend>> getFirstPageTrendFollowList() {
        // Same pipeline as the all-trends pair but against the followed-users endpoint; the
        // emitted type is still List<Trend> from TrendList.getPost_list.
        return getService().getFirstPageTrendFollowList(1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendList>())
                .map(trendList -> trendList.getPost_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 首页获取关注用户的动态  下一页
    public static Observable<List<Trend>> getOtherPageTrendFollowList(String lastid) {
        // Pairs with getFirstPageTrendFollowList; the caller supplies lastid.
        return getService().getOtherPageTrendFollowList(lastid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendList>())
                .map(trendList -> trendList.getPost_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 动态鲜花列表 第一页
    public static Observable<List<TrendFlower>> getFirstPageTrendFlowerList(String userid, String postid) {
        // Flower lists take both userid and postid; the TrendFlowerList wrapper is dropped and
        // only getFlower_list reaches the subscriber.
        return getService().getFirstPageTrendFlowerList(userid, postid, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendFlowerList>())
                .map(trendFlowerList -> trendFlowerList.getFlower_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 动态鲜花列表 下一页
    public static Observable<List<TrendFlower>> getOtherPageTrendFlowerList(String userid, String postid, String lastid) {
        // Same userid and postid as the first page, plus the caller's lastid.
        return getService().getOtherPageTrendFlowerList(userid, postid, lastid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendFlowerList>())
                .map(trendFlowerList -> trendFlowerList.getFlower_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 动态礼物列表 第一页
    public static Observable<List<TrendGift>> getFirstPageTrendGiftList(String userid, String postid) {
        // Same shape as the flower pair, with TrendGiftList unwrapped through getGift_list.
        return getService().getFirstPageTrendGiftList(userid, postid, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendGiftList>())
                .map(trendGiftList -> trendGiftList.getGift_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 动态礼物列表 下一页
    public static Observable<List<TrendGift>> getOtherPageTrendGiftList(String userid, String postid, String lastid) {
        // Next-page gift list; lastid again comes from the caller.
        return getService().getOtherPageTrendGiftList(userid, postid, lastid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendGiftList>())
                .map(trendGiftList -> trendGiftList.getGift_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 动态评论 第一页
    public static Observable<List<Comment>> getFristPageTrendComment(String userId, String postId) {
        // Comments arrive wrapped in CommentList; only getComments_list is emitted.
        return getService().getFristPageTrendCommentList(userId, postId, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CommentList>())
                .map(commentList -> commentList.getComments_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 动态评论 下一页
    public static Observable<List<Comment>> getOtherPageTrendComment(String userId, String postId , String lastId ) {
        // Takes the same userId and postId as the first page, plus lastId.
        return getService().getOtherPageTrendCommentList(userId, postId , lastId)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CommentList>())
                .map(commentList -> commentList.getComments_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 个人首页获取个人动态列表 第一页
    public static Observable<List<Trend>> getFirstPageHomePageTrendList(String userId) {
        // Unlike the home-feed pair, this takes the userId whose trends are listed, and the
        // first-page call passes a fixed 1 after it.
        return getService().getFirstPageHomePageTrendList(userId, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendList>())
                .map(trendList -> trendList.getPost_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 个人首页获取个人动态列表 下一页
    public static Observable<List<Trend>> getOtherPageHomePageTrendList(String userId, String lastId) {
        // The caller supplies both userId and lastId for each further page.
        return getService().getOtherPageHomePageTrendList(userId, lastId)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendList>())
                .map(trendList -> trendList.getPost_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 给动态送鲜花
    public static Observable<SendFlower> sendFlower(String userid, String postid) {
        // No list extraction here: the SendFlower body itself is emitted. The trailing 1 is fixed,
        // so callers cannot vary it.
        return getService().sendFlowerTrend(userid, postid, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SendFlower>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //  给动态送礼物
    public static Observable<SendFlower> sendGifts(String userid, String postid, int giftId) {
        // Shares the SendFlower response type with sendFlower; giftId is passed through, followed
        // by the same fixed 1.
        return getService().sendGiftsTrend(userid, postid, giftId, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SendFlower>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 动态评论
    public static Observable<Object> comment(String userid, String postid, String toUserId, String content) {
        // Typed to Object, so subscribers effectively learn only success or failure; toUserId and
        // content go to the service unchanged.
        return getService().comment(userid, postid, toUserId, content)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 我的动态列表 第一页
    public static Observable<List<Trend>> getFirstPageMyTrendList(String uid) {
        // Mirrors the home-page pair but calls the my-list endpoint, keyed by uid.
        return getService().getFirstPageTrendMyList(uid, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendList>())
                .map(postArray -> postArray.getPost_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 我的动态列表 下一页
    public static Observable<List<Trend>> getOtherPageMyTrendList(String uid, String lastid) {
        // Next page of the my-list endpoint; uid and lastid both come from the caller.
        return getService().getOtherPageTrendMyList(uid, lastid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendList>())
                .map(postArray -> postArray.getPost_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 发布动态
    public static Observable<TrendPublish> publishTrend(String userId, TrendPublishbean trendPublishbean) {
        // The TrendPublishbean goes to the service as it is; the TrendPublish body is emitted on
        // success.
        return getService().publishTrend(userId, trendPublishbean)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendPublish>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 删除动态
    public static Observable<Object> deleteTrend(String userId, String pid) {
        // Object-typed like comment, so only completion or error carries meaning to the caller.
        return getService().deleteTrend(userId, pid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 动态详情获取
    public static Observable<Trend> getTrendDetail(String userId, String pid) {
        // Emits a single Trend rather than a list, so there is no second map step.
        return getService().getTrendDetail(userId, pid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Trend>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 拉黑
    public static Observable<Object> blackUser(String target_id) {
        // Takes only target_id; apart from it, the request carries only the token attached by
        // getService.
        return getService().blackUser(target_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 取消关注
    public static Observable<Follow> cancelFollow(String uid) {
        // Typed to Follow, the same as getFollow, so callers handle the result of either call the
        // same way.
        return getService().cancelFollow(uid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Follow>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 关注
    public static Observable<Follow> getFollow(String uid) {
        // Same pipeline as cancelFollow, against the follow endpoint.
        return getService().getFollow(uid)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Follow>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 横幅列表获取
    public static Observable<List<Banner>> getBranner() {
        // Unwraps BannerList through getPlacard_list; the request takes no arguments beyond the
        // token.
        return getService().getBranner()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<BannerList>())
                .map(brannerList -> brannerList.getPlacard_list())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
