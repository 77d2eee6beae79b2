/*
 * Declares Retrofit endpoints for trend posts. They cover the square feed, the followed-users
 * feed, a user's post lists, post detail, and the comments, gifts and flowers on a post. They also
 * cover follow and unfollow, blocking a user, deleting and publishing posts, and fetching banner
 * images. Most list reads come in pairs on one path, where a first call sends an int page and the
 * other sends a string. Writes of single values use FormUrlEncoded fields, while publishTrend
 * sends a TrendPublishbean as the request body through whatever converter the Retrofit instance is
 * built with.
 */
package com.pellerio.global.http;

import com.pellerio.global.model.HttpResult;
import com.pellerio.trend.browseTrend.modle.BannerList;
import com.pellerio.trend.browseTrend.modle.CommentList;
import com.pellerio.trend.browseTrend.modle.Follow;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendFlowerList;
import com.pellerio.trend.model.TrendGiftList;
import com.pellerio.trend.model.TrendList;
import com.pellerio.trend.publicTrend.model.TrendPublish;
import com.pellerio.trend.publicTrend.model.TrendPublishbean;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getFollow and cancelFollow use PUT and DELETE on the same /users/{userid}/follow path, and both
 * return a Follow result. deleteTrend uses DELETE on the post path. getFirstPageTrendMyList and
 * getFirstPageHomePageTrendList call the same /users/{userid}/posts path with the same parameters,
 * as do their since variants, so each pair differs only by name. comment names the post in the
 * path and sends to_user_id and content as form fields. sendFlowerTrend sends only flower_count,
 * while sendGiftsTrend sends template_id and gift_count.
 */
public interface TrendService {

    //用于调用app接口，获取动态广场的动态列表首页
    @GET("/square_posts")
    Observable<HttpResult<TrendList>> getFirstPageTrendList(@Query("page") int page);

    //用于调用app接口，获取动态广场的动态列表
    @GET("/square_posts")
    Observable<HttpResult<TrendList>> getOtherPageTrendList(@Query("since") String since_id);

    //用于调用app接口，获取动态列表详情
    @GET("/users/{userid}/posts/{pid}")
    Observable<HttpResult<Trend>> getTrendDetail(@Path("userid") String userId,
                                                 @Path("pid") String postId);

    //用于调用app接口，获取动态列表的评论列表首页
    @GET("/users/{userid}/posts/{postid}/comments")
    Observable<HttpResult<CommentList>> getFristPageTrendCommentList(@Path("userid") String userId,
                                                                     @Path("postid") String postId,
                                                                     @Query("page") int page);

    //用于调用app接口，获取动态列表的评论列表
    @GET("/users/{userid}/posts/{postid}/comments")
    Observable<HttpResult<CommentList>> getOtherPageTrendCommentList(@Path("userid") String userId,
                                                                     @Path("postid") String postId,
                                                                     @Query("page") String since_id);


    //获取动态的礼物列表
    @GET("/users/{userid}/posts/{postid}/gifts")
    Observable<HttpResult<TrendGiftList>> getFirstPageTrendGiftList(@Path("userid") String userId,
                                                                    @Path("postid") String postId,
                                                                    @Query("page") int page);

    //获取动态的礼物列表
    @GET("/users/{userid}/posts/{postid}/gifts")
    Observable<HttpResult<TrendGiftList>> getOtherPageTrendGiftList(@Path("userid") String userId,
                                                                    @Path("postid") String postId,
                                                                    @Query("since") String since_id);

    //获取动态的鲜花列表
    @GET("/users/{userid}/posts/{postid}/flowers")
    Observable<HttpResult<TrendFlowerList>> getFirstPageTrendFlowerList(@Path("userid") String userId,
                                                                        @Path("postid") String postId,
                                                                        @Query("page") int page);

    //获取动态的鲜花列表
    @GET("/users/{userid}/posts/{postid}/flowers")
    Observable<HttpResult<TrendFlowerList>> getOtherPageTrendFlowerList(@Path("userid") String userId,
                                                                        @Path("postid") String postId,
                                                                        @Query("since") String since_id);


//获取动态广场用户自己发的动态
    //自己的动态列表
    @GET("/users/{userid}/posts")
    Observable<HttpResult<TrendList>> getFirstPageTrendMyList(@Path("userid") String userId,
                                                               @Query("page") int page);
//自己的动态列表
    @GET("/users/{userid}/posts")
    Observable<HttpResult<TrendList>> getOtherPageTrendMyList(@Path("userid") String userId,
                                                               @Query("since") String since_id);
    //用于调用app接口，获取动态广场我关注的列表首页
    @GET("/followposts")
    Observable<HttpResult<TrendList>> getFirstPageTrendFollowList(@Query("page") int page);

    //用于调用app接口，获取动态广场我关注的列表
    @GET("/followposts")
    Observable<HttpResult<TrendList>> getOtherPageTrendFollowList(@Query("since") String since_id);

    //用于调用app接口，关注
    @PUT("/users/{userid}/follow")
    Observable<HttpResult<Follow>> getFollow(@Path("userid") String userId);
    //用于调用app接口，取消关注
    @DELETE("/users/{userid}/follow")
    Observable<HttpResult<Follow>> cancelFollow(@Path("userid") String userId);

    //获取用户动态列表
    @GET("/users/{userid}/posts")
    Observable<HttpResult<TrendList>> getFirstPageHomePageTrendList(@Path("userid") String userId,
                                                                    @Query("page") int page);
    //获取用户动态列表
    @GET("/users/{userid}/posts")
    Observable<HttpResult<TrendList>> getOtherPageHomePageTrendList(@Path("userid") String userId,
                                                              @Query("since") String since_id);

    //用于调用app接口，动态送鲜花
    @FormUrlEncoded
    @POST("/users/{userid}/posts/{postid}/flowers")
    Observable<HttpResult<SendFlower>> sendFlowerTrend(@Path("userid") String userId,
                                                        @Path("postid") String pid,
                                                        @Field("flower_count") int flower_count);

    //用于调用app接口，动态送礼物
    @FormUrlEncoded
    @POST("/users/{userid}/posts/{postid}/gifts")
    Observable<HttpResult<SendFlower>> sendGiftsTrend(@Path("userid") String userId,
                                                       @Path("postid") String pid,
                                                       @Field("template_id") int template_id,
                                                       @Field("gift_count") int gift_count);


    //用于调用app接口，发表动态评论
    @FormUrlEncoded
    @POST("/users/{userid}/posts/{postid}/comments")
    Observable<HttpResult<Object>> comment(@Path("userid") String userId,
                                           @Path("postid") String pid,
                                           @Field("to_user_id") String target_id,
                                           @Field("content") String content);

    //拉黑用户
    @FormUrlEncoded
    @POST("/black_users")
    Observable<HttpResult<Object>> blackUser(@Field("target_id") String target_id);

    //删除自己的动态
    @DELETE("/users/{userid}/posts/{pid}")
    Observable<HttpResult<Object>> deleteTrend(@Path("userid") String userid,
                                               @Path("pid") String pid);


    //用于调用app接口，发布动态
    @POST("/users/{userid}/posts")
    Observable<HttpResult<TrendPublish>> publishTrend(@Path("userid") String userId,
                                                      @Body TrendPublishbean trendPublishbean);

    //获取首页的轮播图
    @GET("/placards")
    Observable<HttpResult<BannerList>> getBranner();




}
