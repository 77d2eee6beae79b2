/*
 * Wraps each remote crowdfunding call from CrowdfundingService in an RxJava Observable that does
 * the request and any mapping on the IO scheduler and delivers results on the Android main thread.
 * Every method builds a fresh service bound to the current account token, converts the response
 * into the payload type given to HttpResultFunc, and often pulls one list field out of it. Paged
 * lists come in pairs: the first-page method sends the literal page 1, and the next-page method
 * sends a lastId cursor supplied by the caller. Only the first page of the main crowdfunding list
 * also stores six permission flags in CommonSharedPreference and posts 1 or 0 on RxBus, so readers
 * of those flags depend on that request having completed.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.model;

import com.pellerio.crowdfunding.browseCrowdfunding.bean.Comment;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CommentList;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowdfundingDetail;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowdfundingList;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowfundingRewardVideo;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.MyCrowdfundingDetail;
import com.pellerio.find.modle.RecommendList;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Support;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.SupportList;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.SupportSomebody;
import com.pellerio.crowdfunding.browseCrowdfunding.service.CrowdfundingService;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingAddress;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoods;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsDetail;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsSon;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.PublishCrowBean;
import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.bean.MyCrowdfunding;
import com.pellerio.mine.bean.MyCrowdfundingList;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.tool.RxBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no fields and every member is static, so the methods share no state apart from what
 * getService and the first-page list write to AccountModel, preferences and RxBus.
 */
public class CrowdfundingModel {
    /**
     * Called while each Observable chain is being built, not when it is subscribed, so the token
     * read here is the one current when the public method runs; a chain built before a token
     * change keeps the old one.
     */
    private static CrowdfundingService getService() {
        return ServiceClient.createService(CrowdfundingService.class, AccountModel.getAccount().getToken());
    }

    //推荐用户
    public static Observable<List<RecommendList.Recommend>> getOnePageRecommend(String uid) {
        // Page 1 is fixed here; later pages go through getOtherPageRecommend, which sends the
        // caller's lastId instead of a page number. Because subscribeOn acts on the whole
        // upstream, both map steps run on the IO thread, and only the emitted list is switched to
        // the main thread.
        return getService().getOnePageRecommend(uid, 1).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<RecommendList>())
                .map(recommendList -> recommendList.getUser_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same chain as the first page, but keyed by lastId, so the caller must keep the cursor from
     * the previous page; the server decides what an unknown or empty lastId returns.
     */
    public static Observable<List<RecommendList.Recommend>> getOtherPageRecommend(String uid, String lastId) {
        return getService().getOtherRecommend(uid, lastId).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<RecommendList>())
                .map(recommendList -> recommendList.getUser_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //众筹列表
    public static Observable<List<Crowdfunding>> getOnePageCrowdfunding(String versionName) {
        // This map runs on the IO thread before observeOn, so the preference writes happen off the
        // main thread and RxBus listeners receive the 1 or 0 on that IO thread unless they switch
        // threads themselves.
        return getService().getOnePageCrowdfundingList(1, versionName).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingList>())
                .map(new Func1<CrowdfundingList, CrowdfundingList>() {
                    @Override
                    public CrowdfundingList call(CrowdfundingList crowdfundingList) {
                        // The six flags are copied one by one from the same permit object; if
                        // getCrowdfunding_permit() returns null, the map throws, RxJava delivers
                        // onError, and no list is emitted.
                        CommonSharedPreference.setCrowdfundingCash(crowdfundingList.getCrowdfunding_permit().isCash());
                        CommonSharedPreference.setCrowdfundingMaterial(crowdfundingList.getCrowdfunding_permit().isMaterial());
                        CommonSharedPreference.setCrowdfundingVirtual(crowdfundingList.getCrowdfunding_permit().isVirtual());
                        CommonSharedPreference.setCrowdfundingMoreCash(crowdfundingList.getCrowdfunding_permit().isMore_cash());
                        CommonSharedPreference.setCrowdfundingMoreMaterial(crowdfundingList.getCrowdfunding_permit().isMore_material());
                        CommonSharedPreference.setCrowdfundingMoreVirtual(crowdfundingList.getCrowdfunding_permit().isMore_virtual());

                        // Posts 1 when either the virtual or the more-virtual permission is set
                        // and 0 otherwise; for example virtual=false and more_virtual=true posts
                        // 1, while both false posts 0. The value is boxed, so RxBus subscribers
                        // must filter for Integer.
                        if (crowdfundingList.getCrowdfunding_permit().isVirtual() || crowdfundingList.getCrowdfunding_permit().isMore_virtual()) {
                            RxBus.getDefault().post(new Integer(1));
                        } else {
                            RxBus.getDefault().post(new Integer(0));
                        }
                        // Returns the same list object unchanged so the next map can extract the
                        // crowdfunding entries; the permission step only has side effects.
                        return crowdfundingList;
                    }

                })
                .map(crowdfundingList -> crowdfundingList.getCrowdfunding_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Later pages skip the permission step, so the stored flags and the RxBus signal reflect only
     * the most recent first-page load.
     */
    public static Observable<List<Crowdfunding>> getOtherPageCrowdfunding(String lastId, String versionName) {
        return getService().getOtherCrowdfundingList(lastId, versionName).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingList>())
                .map(crowdfundingList -> crowdfundingList.getCrowdfunding_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //众筹详情
    public static Observable<CrowdfundingDetail> getCrowdfundingDetail(String uid, String crowId) {
        // Emits the whole CrowdfundingDetail with no list extraction, so the caller reads every
        // field itself.
        return getService().getCrowdfundingDetail(uid, crowId).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingDetail>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Comment>> getCrowdfundingCommentOnePage(String uid, String crowId) {
        // Comments are paged like the other lists, fixed page 1 here and lastId in the companion
        // method, and are scoped by both uid and crowId.
        return getService().getCrowdfundingCommentOnePage(uid, crowId, 1).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CommentList>())
                .map(commentList -> commentList.getComment_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Comment>> getCrowdfundingCommentOtherPage(String uid, String crowId, String lastId) {
        return getService().getCrowdfundingCommentOtherPage(uid, crowId, lastId).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CommentList>())
                .map(commentList -> commentList.getComment_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Supporters and flower senders share the SupportList payload type: this pair reads
     * getFund_list, while the flower pair reads getFlower_list from the same type.
     */
    public static Observable<List<Support>> getCrowdfundingSupportOnePage(String uid, String crowId) {
        return getService().getCrowdfundingSupportOnePage(uid, crowId, 1).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SupportList>())
                .map(supportList -> supportList.getFund_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Support>> getCrowdfundingSupportOtherPage(String uid, String crowId, String lastId) {
        return getService().getCrowdfundingSupportOtherPage(uid, crowId, lastId).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SupportList>())
                .map(supportList -> supportList.getFund_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as the support list, but it calls the flower endpoints and extracts
     * getFlower_list.
     */
    public static Observable<List<Support>> getCrowdfundingSupporFlowerOnePage(String uid, String crowId) {
        return getService().getCrowdfundingFlowerOnePage(uid, crowId, 1).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SupportList>())
                .map(supportList -> supportList.getFlower_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Support>> getCrowdfundingSupportFlowerOtherPage(String uid, String crowId, String lastId) {
        return getService().getCrowdfundingFlowerOtherPage(uid, crowId, lastId).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SupportList>())
                .map(supportList -> supportList.getFlower_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The payload is typed as Object because callers only need success or onError; no field of the
     * response is read.
     */
    public static Observable<Object> sendMessage(String uid, String crowId, String toUserId, String content) {
        return getService().sendMessage(uid, crowId, toUserId, content).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A fixed 1 is passed as the third service argument alongside the receiver and the
     * crowdfunding id.
     */
    public static Observable<Object> sendFlower(String toUserId, String crowId) {
        return getService().sendFlower(toUserId, crowId, 1).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All four arguments, including the int target type and the punish string, go to the service
     * unchanged; no checking is done here.
     */
    public static Observable<Object> report(String targetId, String userId, int reportTargetType, String punish) {
        return getService().report(targetId, userId, reportTargetType, punish).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the whole PublishCrowBean as one parameter to publishFlower and, like the other write
     * calls, emits only the unwrapped Object result.
     */
    public static Observable<Object> publicFlower(String uid, PublishCrowBean parameters) {
        return getService().publishFlower(uid, parameters).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取攒货收货地址
    public static Observable<CrowdfundingAddress> getAddress(String uid) {
        // Returns the stored delivery address for uid as a single CrowdfundingAddress rather than
        // a list.
        return getService().getAddress(uid).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingAddress>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //我发起的众筹
    public static Observable<List<MyCrowdfunding>> getOnePageMySendCrowdfunding(String uid, String versionName) {
        // Uses the MyCrowdfundingList payload, unlike the other crowdfunding lists, so items are
        // MyCrowdfunding rather than Crowdfunding; versionName is forwarded to the service as
        // given.
        return getService().getOnePageMySendCrowdfundingList(uid, 1, versionName).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<MyCrowdfundingList>())
                .map(myCrowdfundingList -> myCrowdfundingList.getCrowdfunding_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<MyCrowdfunding>> getOtherPageMySendCrowdfunding(String uid, String lastId, String versionName) {
        // Next-page companion of the method above; it needs the same uid and versionName as the
        // first page plus the caller's lastId cursor.
        return getService().getOtherMySendCrowdfundingList(uid, lastId, versionName).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<MyCrowdfundingList>())
                .map(myCrowdfundingList -> myCrowdfundingList.getCrowdfunding_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //我加入的攒货
    public static Observable<List<Crowdfunding>> getOnePageMyAddCrowdfunding(String uid, String version) {
        // Unlike the lists this user started, joined lists come back as CrowdfundingList and are
        // emitted as plain Crowdfunding items.
        return getService().getOnePageMyAddCrowdfundingList(uid, 1, version).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingList>())
                .map(crowdfundingList -> crowdfundingList.getCrowdfunding_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Crowdfunding>> getOtherPageMyAddCrowdfunding(String uid, String lastId, String version) {
        // Next-page companion of the joined list, keyed by lastId with the same uid and version.
        return getService().getOtherMyAddCrowdfundingList(uid, lastId, version).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingList>())
                .map(crowdfundingList -> crowdfundingList.getCrowdfunding_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CrowfundingRewardVideo> seeViedo(String viedoId) {
        // The id is passed straight to getVideo, and the emitted CrowfundingRewardVideo is the
        // whole unwrapped payload.
        return getService().getVideo(viedoId).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowfundingRewardVideo>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //攒货
    public static Observable<CrowdfundingGoods> getGoodsMessage(String pid) {
        // The three goods methods take the same pid but call separate endpoints, each emitting its
        // own payload type: goods, goods detail and sub-goods.
        return getService().getGoodsInfo(pid).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingGoods>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CrowdfundingGoodsDetail> getGoodsDetailMessage(String pid) {
        return getService().getGoodsDetailInfo(pid).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingGoodsDetail>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CrowdfundingGoodsSon> getGoodsSonMessage(String pid) {
        return getService().getGoodSon(pid).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingGoodsSon>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<SupportSomebody> support(String uid, String crowid, int stocks, String channel) {
        // stocks and channel are forwarded unchanged, so a zero or negative stock count reaches
        // the server as given, and the SupportSomebody response is emitted whole.
        return getService().support(uid, crowid, stocks, channel).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SupportSomebody>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //我发起的众筹详情
    public static Observable<MyCrowdfundingDetail> getMyCrowdfundingDetail(String uid, String crowId) {
        // Differs from getCrowdfundingDetail only in endpoint and payload type, giving the
        // starter's view of a crowdfunding.
        return getService().getMyCrowdfundingDetail(uid, crowId).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<MyCrowdfundingDetail>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //用户发起的攒货
    public static Observable<List<Crowdfunding>> getOnePageUserCrowdfunding(String uid, String version) {
        // Lists crowdfundings started by the given uid, reusing the CrowdfundingList payload and
        // the page-1 then lastId paging used elsewhere here.
        return getService().getOnePageUserCrowdfundingList(uid, 1, version).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingList>())
                .map(crowdfundingList -> crowdfundingList.getCrowdfunding_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Crowdfunding>> getOtherPageUserCrowdfunding(String uid, String lastId, String version) {
        // Next-page companion of the user list; like the other next-page methods it skips any side
        // effects and only extracts the crowdfunding entries.
        return getService().getOtherUserCrowdfundingList(uid, lastId, version).
                subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<CrowdfundingList>())
                .map(crowdfundingList -> crowdfundingList.getCrowdfunding_list())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
