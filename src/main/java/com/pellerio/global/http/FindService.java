/*
 * Declares Retrofit endpoints for a mall shelf, buying a mall item, recommended users and a city's
 * crowdfundable products. Each call returns an RxJava Observable of HttpResult wrapping the typed
 * payload.
 */
package com.pellerio.global.http;

import com.pellerio.find.modle.GiftList;
import com.pellerio.find.modle.RecommendList;
import com.pellerio.global.model.HttpResult;
import com.pellerio.mall.model.MaleMall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * buy puts tid in the path and sends channel as a form field, which is why it is FormUrlEncoded.
 * The recommendation and product lists each pair a first call that sends an int page with a second
 * call that sends a since string, both on the same path.
 */
public interface FindService {

    /**
     * Takes no parameters. The leading slash makes Retrofit resolve the path from the host root of
     * the configured base URL.
     */
    @GET("/mall_shelfs/shelf_prop")
    Observable<HttpResult<MaleMall>> getMallShelf();

    //鲜花商品下单
    @FormUrlEncoded
    @POST("/mall_goods/{tid}/tradings")
    Observable<HttpResult<Object>> buy(@Path("tid") String tid,
                                              @Field("channel") String channel);


    //推荐关注
    @GET("/users/{userid}/recommend_users")
    Observable<HttpResult<RecommendList>> getOnePageRecommend(@Path("userid") String userId,
                                                              @Query("page") int page);

    //推荐关注，按since分页
    @GET("/users/{userid}/recommend_users")
    Observable<HttpResult<RecommendList>> getOtherRecommend(@Path("userid") String userId,
                                                            @Query("since") String since_id);

    //某城市可众筹的商品
    @GET("/products")
    Observable<HttpResult<GiftList>> getGiftFirst(@Query("city_id") String cityId,
                                                  @Query("page") int page);

    //某城市可众筹的商品，按since分页
    @GET("/products")
    Observable<HttpResult<GiftList>> getGiftOther(@Query("city_id") String cityId,
                                                  @Query("since") String since_id);
}
