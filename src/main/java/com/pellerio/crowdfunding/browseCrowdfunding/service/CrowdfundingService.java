/*
 * Retrofit interface for the crowdfunding HTTP API. Every call returns an RxJava Observable of
 * HttpResult wrapping the response body type. Paged lists come in pairs on one path: the first
 * page is requested by a "page" number, and later pages by a "since" cursor taken from the last
 * item already shown. Reads use GET with path and query parameters. Writes use form-encoded POST
 * fields, except publishing, which sends a PublishCrowBean as the request body.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.service;

import com.pellerio.crowdfunding.browseCrowdfunding.bean.CommentList;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowdfundingDetail;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowdfundingList;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowfundingRewardVideo;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.MyCrowdfundingDetail;
import com.pellerio.find.modle.RecommendList;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.SupportList;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.SupportSomebody;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingAddress;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoods;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsDetail;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsSon;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.PublishCrowBean;
import com.pellerio.global.model.HttpResult;
import com.pellerio.mine.bean.MyCrowdfundingList;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CrowdfundingService {

    /**
     * First page of the public list, chosen by page number; the list endpoints also send the
     * client version as client_ver.
     */
    @GET("/square_crowdfundings")
    Observable<HttpResult<CrowdfundingList>> getOnePageCrowdfundingList(@Query("page") int page, @Query("client_ver") String client_ver);

    /**
     * Same path as above, but later pages are keyed by the "since" cursor instead of a page
     * number.
     */
    @GET("/square_crowdfundings")
    Observable<HttpResult<CrowdfundingList>> getOtherCrowdfundingList(@Query("since") String since, @Query("client_ver") String client_ver);

    /**
     * One user's crowdfundings, using the same page/since pairing as the public list.
     */
    @GET("/users/{userid}/crowdfundings")
    Observable<HttpResult<CrowdfundingList>> getOnePageUserCrowdfundingList(@Path("userid") String uid, @Query("page") int page, @Query("client_ver") String client_ver);

    @GET("/users/{userid}/crowdfundings")
    Observable<HttpResult<CrowdfundingList>> getOtherUserCrowdfundingList(@Path("userid") String uid, @Query("since") String since, @Query("client_ver") String client_ver);

    /**
     * Crowdfundings the user follows, paged in the same way.
     */
    @GET("/users/{userid}/followcrowdfundings")
    Observable<HttpResult<CrowdfundingList>> getOnePageMyAddCrowdfundingList(@Path("userid") String uid, @Query("page") int page, @Query("client_ver") String client_ver);

    @GET("/users/{userid}/followcrowdfundings")
    Observable<HttpResult<CrowdfundingList>> getOtherMyAddCrowdfundingList(@Path("userid") String uid, @Query("since") String since, @Query("client_ver") String client_ver);

    /**
     * The crowdfundings_v2 path returns MyCrowdfundingList rather than CrowdfundingList, so
     * callers need the other model type.
     */
    @GET("/users/{userid}/crowdfundings_v2")
    Observable<HttpResult<MyCrowdfundingList>> getOnePageMySendCrowdfundingList(@Path("userid") String uid, @Query("page") int page, @Query("client_ver") String client_ver);

    @GET("/users/{userid}/crowdfundings_v2")
    Observable<HttpResult<MyCrowdfundingList>> getOtherMySendCrowdfundingList(@Path("userid") String uid, @Query("since") String since, @Query("client_ver") String client_ver);

    /**
     * Fetches the reward video record by its id; no client_ver is sent.
     */
    @GET("/crowdfunding_reward_video/{videoid}")
    Observable<HttpResult<CrowfundingRewardVideo>> getVideo(@Path("videoid") String videoid);

    //推荐
    @GET("/users/{userid}/recommend_users")
    Observable<HttpResult<RecommendList>> getOnePageRecommend(@Path("userid") String uid,@Query("page")int page);

    /**
     * Next page of recommended users; CrowdfundingRecommendPresenter asks the model for this page
     * using the last shown user's id.
     */
    @GET("/users/{userid}/recommend_users")
    Observable<HttpResult<RecommendList>> getOtherRecommend(@Path("userid") String uid,@Query("since") String since);

    // 详情
    @GET("/users/{userid}/crowdfundings/{crowid}")
    Observable<HttpResult<CrowdfundingDetail>> getCrowdfundingDetail(@Path("userid") String uid, @Path("crowid") String crowdfundingId);

    /**
     * The v2 detail path returns MyCrowdfundingDetail, the owner's view, unlike the
     * CrowdfundingDetail above.
     */
    @GET("/users/{userid}/crowdfundings_v2/{crowid}")
    Observable<HttpResult<MyCrowdfundingDetail>> getMyCrowdfundingDetail(@Path("userid") String uid, @Path("crowid") String crowdfundingId);

    /**
     * Comments are paged with the same page/since pair, scoped by both user id and crowdfunding
     * id.
     */
    @GET("/users/{userid}/crowdfundings/{crowid}/comments")
    Observable<HttpResult<CommentList>> getCrowdfundingCommentOnePage(@Path("userid") String uid, @Path("crowid") String crowdfundingId, @Query("page") int page);

    @GET("/users/{userid}/crowdfundings/{crowid}/comments")
    Observable<HttpResult<CommentList>> getCrowdfundingCommentOtherPage(@Path("userid") String uid, @Path("crowid") String crowdfundingId, @Query("since") String since);

    /**
     * Funding supporters; the funds and flowers lists both return SupportList, so one list view
     * can show either.
     */
    @GET("/users/{userid}/crowdfundings/{crowid}/funds")
    Observable<HttpResult<SupportList>> getCrowdfundingSupportOnePage(@Path("userid") String uid, @Path("crowid") String crowdfundingId, @Query("page") int page);

    @GET("/users/{userid}/crowdfundings/{crowid}/funds")
    Observable<HttpResult<SupportList>> getCrowdfundingSupportOtherPage(@Path("userid") String uid, @Path("crowid") String crowdfundingId,  @Query("since") String since);

    /**
     * Flower givers for a crowdfunding; SupportPresenter selects these lists when crowType is 1.
     */
    @GET("/users/{userid}/crowdfundings/{crowid}/flowers")
    Observable<HttpResult<SupportList>> getCrowdfundingFlowerOnePage(@Path("userid") String uid, @Path("crowid") String crowdfundingId, @Query("page") int page);

    @GET("/users/{userid}/crowdfundings/{crowid}/flowers")
    Observable<HttpResult<SupportList>> getCrowdfundingFlowerOtherPage(@Path("userid") String uid, @Path("crowid") String crowdfundingId, @Query("since") String since);

    // 评论
    @FormUrlEncoded
    @POST("/users/{userid}/crowdfundings/{crowid}/comments")
    Observable<HttpResult<Object>> sendMessage(@Path("userid") String uid, @Path("crowid") String crowdfundingId, @Field("to_user_id") String toUserId, @Field("content") String content);

    // 献花
    @FormUrlEncoded
    @POST("/users/{userid}/crowdfundings/{crowid}/flowers")
    Observable<HttpResult<Object>> sendFlower(@Path("userid") String uid, @Path("crowid") String crowdfundingId, @Field("flower_count") int flower_count);

    // 支持
    @FormUrlEncoded
    @POST("/users/{uid}/crowdfundings/{crowid}/funds")
    Observable<HttpResult<SupportSomebody>> support(@Path("uid") String uid, @Path("crowid") String crowdfundingId, @Field("stocks") int stocks, @Field("channel") String channel);

    // 举报
    @FormUrlEncoded
    @POST("/reports")
    Observable<HttpResult<Object>> report(@Field("target_id") String targetId, @Field("user_id") String uid, @Field("report_type") int targetType, @Field("reason") String reportReason);

    //查商品详情
    @GET("/products/{pid}/base_info")
    Observable<HttpResult<CrowdfundingGoods>> getGoodsInfo(@Path("pid") String productid);

    /**
     * Sub-products of a product, fetched separately from its base info.
     */
    @GET("/products/{pid}/sub_products")
    Observable<HttpResult<CrowdfundingGoodsSon>> getGoodSon(@Path("pid") String productid);

    /**
     * The product's additional info, the third of three lookups keyed by the same product id.
     */
    @GET("/products/{pid}/addition_info")
    Observable<HttpResult<CrowdfundingGoodsDetail>> getGoodsDetailInfo(@Path("pid") String productid);

    //查地址信息
    @GET("/users/{userid}/addresses/default_address")
    Observable<HttpResult<CrowdfundingAddress>> getAddress(@Path("userid") String userid);

    //发布新project
    @POST("/users/{userid}/crowdfundings")
    Observable<HttpResult<Object>> publishFlower(@Path("userid") String userid, @Body PublishCrowBean bean);
}
