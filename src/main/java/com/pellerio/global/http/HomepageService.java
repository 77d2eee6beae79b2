/*
 * Declares Retrofit endpoints for one user's homepage: reading the homepage data, sending that
 * user gifts or flowers, and paging that user's flower and gift lists. Every path embeds the
 * target user id. Each list read is a pair on one path: one call sends an int page for the first
 * load, and the other sends a since string for later loads.
 */
package com.pellerio.global.http;

import com.pellerio.global.model.HttpResult;
import com.pellerio.homepage.model.HomeGiftList;
import com.pellerio.homepage.model.Homepage;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.trend.model.TrendFlowerList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The two sendFlower overloads share a path. One is FormUrlEncoded and sends its int parameter,
 * named gift_id, as the flower_count field, returning a SendFlower result. The other posts no
 * fields and returns an untyped HttpResult. sendGifts sends template_id and gift_count together as
 * form fields.
 */
public interface HomepageService {

    //获取用户主页信息
    @GET("/users/{userid}/homepage")
    Observable<HttpResult<Homepage>> getHomePageData(@Path("userid") String userId);

    //主页送礼
    @FormUrlEncoded
    @POST("/users/{userid}/gifts")
    Observable<HttpResult<SendFlower>> sendGifts(@Path("userid") String userid,
                                           @Field("template_id") int template_id,
                                           @Field("gift_count") int gift_count);

    //主页送花
    @FormUrlEncoded
    @POST("/users/{userid}/flowers")
    Observable<HttpResult<SendFlower>> sendFlower(@Path("userid") String userid,
                                                     @Field("flower_count") int gift_id);

    //送花，不带数量
    @POST("/users/{userid}/flowers")
    Observable<HttpResult> sendFlower(@Path("userid") String userid);

    //获取用户的鲜花列表首页
    @GET("/users/{userid}/flowers")
    Observable<HttpResult<TrendFlowerList>> getFirstPageFlowerList(@Path("userid") String userId,
                                                                   @Query("page") int page);

    //获取用户的鲜花列表
    @GET("/users/{userid}/flowers")
    Observable<HttpResult<TrendFlowerList>> getOtherPageFlowerList(@Path("userid") String userId,
                                                                   @Query("since") String since_id);
    //获取用户的礼物列表首页
    @GET("/users/{userid}/gifts")
    Observable<HttpResult<HomeGiftList>> getFirstPageTrendGiftList(@Path("userid") String userId,
                                                                     @Query("page") int page);

    //获取用户的礼物列表
    @GET("/users/{userid}/gifts")
    Observable<HttpResult<HomeGiftList>> getOtherPageTrendGiftList(@Path("userid") String userId,
                                                                     @Query("since") String since_id);

}
