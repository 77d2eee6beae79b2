/*
 * Declares the Retrofit HTTP endpoints for the signed-in user's own area: profile read and edits,
 * earnings and withdrawals, verification, tasks and login rewards, follow and fan lists,
 * addresses, visitors, reports and system messages. Each method returns an RxJava Observable of
 * HttpResult, so nothing is sent until a Retrofit-built implementation is subscribed to. The
 * modify* methods all PUT to /users/{userid}, and each sends only its own fields. List endpoints
 * come in pairs that hit the same path: one pages by a numeric page query, the other by a since
 * cursor string.
 */
package com.pellerio.mine.service;

import com.pellerio.global.model.HttpResult;
import com.pellerio.message.sysmessage.bean.SysBadge;
import com.pellerio.message.sysmessage.bean.SysMsg;
import com.pellerio.mine.bean.Address;
import com.pellerio.mine.bean.AddressList;
import com.pellerio.mine.bean.AppBind;
import com.pellerio.mine.bean.FansWatch;
import com.pellerio.mine.bean.Income;
import com.pellerio.mine.bean.Invited;
import com.pellerio.mine.bean.Mine;
import com.pellerio.mine.bean.MineIndetify;
import com.pellerio.mine.bean.Modify;
import com.pellerio.mine.bean.UploadToken;
import com.pellerio.mine.bean.VisitorList;
import com.pellerio.mine.bean.Withdrawals;
import com.pellerio.mine.model.GiftWindowList;
import com.pellerio.mine.model.RewardLoginDay;
import com.pellerio.mine.model.TaskList;
import com.pellerio.mine.model.UserMarried;
import com.pellerio.mine.model.UserReturn;
import com.pellerio.setting.model.AuthenticationsBean;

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
 * Retrofit turns this interface into an implementation. Every path starts with a slash, so it is
 * resolved from the host root of the base URL rather than appended to any path the base URL
 * carries.
 */
public interface MineService {


    /*获取自己的用户信息*/
    @GET("/users/{userid}/mine")
    Observable<HttpResult<Mine>> getMineInfo(@Path("userid") String userid);

    /*获取收益首页*/
    @GET("/wealth_home")
    Observable<HttpResult<Income>> getIncome();

    /*获取提现首页*/
    @GET("/draw_home")
    Observable<HttpResult<Withdrawals>> getWithdrawals();

    /*提现*/
    @FormUrlEncoded
    @POST("/draws")
    Observable<HttpResult<Object>> draws(@Field("") Object o);


    @FormUrlEncoded
    @POST("/app_bind")
    Observable<HttpResult<AppBind>> appBind(@Field("code") String code);

    /*修改用户信息*/
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyNickname(@Path("userid") String userid,
                                                  @Field("nickname") String nickname);

    /**
     * The three measurements go in one request, so callers must supply all three together even
     * when only one changed.
     */
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyBust(@Path("userid") String userid,
                                              @Field("bust") String bust,
                                              @Field("waist") String waist,
                                              @Field("hips") String hips);

    /**
     * Birth is passed through as an opaque string, and no format is checked on the client side.
     */
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyBirth(@Path("userid") String userid,
                                               @Field("birth") String birth);

    /**
     * Sends hobby as one form string, so several hobbies must already be joined by the caller.
     */
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyHobby(@Path("userid") String userid,
                                               @Field("hobby") String hobby);

    /**
     * Unlike its neighbours this call is not form-encoded. UserMarried is sent as the request
     * body, serialized by whichever converter the Retrofit instance was built with.
     */
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyMarried(@Path("userid") String userid,
                                                 @Body UserMarried married);

    /**
     * Income is sent as text, not as a number.
     */
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyIncome(@Path("userid") String userid,
                                                @Field("income") String income);

    /**
     * Replaces only occupation; the other profile fields are not included in this request.
     */
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyOccupation(@Path("userid") String userid,
                                                    @Field("occupation") String occupation);

    /**
     * Height and weight travel together in one PUT, like the bust, waist and hips fields above.
     */
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyHeight(@Path("userid") String userid,
                                                @Field("height") String height,
                                                @Field("weight") String weight);

    /**
     * Sends car as a plain form string.
     */
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyCar(@Path("userid") String userid,
                                             @Field("car") String car);

    /**
     * Sends avatar as a form string only; no file or multipart data is part of this call.
     */
    @FormUrlEncoded
    @PUT("/users/{userid}")
    Observable<HttpResult<Object>> modifyAvatar(@Path("userid") String userid,
                                                @Field("avatar") String avatar);


    /*获取个人认证信息*/
    @GET("/authentications/mine")
    Observable<HttpResult<MineIndetify>> getMineIdentify();


    /*提交认证信息*/
    @POST("/authentications")
    Observable<HttpResult<Object>> authentications(@Body AuthenticationsBean authentications);

    /*获得用户信息*/
    @GET("/users/{userid}")
    Observable<HttpResult<Modify>> getModifyInfo(@Path("userid") String userid);

    /*获取任务奖励*/
    @GET("/tasks/{taskid}/awards")
    Observable<HttpResult<UserReturn>> getReward(@Path("taskid") int taskid);

    /*获取登录奖励礼盒*/
    @GET("/tasks/login_1/box")
    Observable<HttpResult<RewardLoginDay>> getRewardLoginDay();

    /**
     * Hits the plural boxes path, unlike getRewardLoginDay, and types the result as Object, so
     * callers receive the payload untyped.
     */
    @GET("/tasks/login_1/boxes")
    Observable<HttpResult<Object>> RewardLoginDay();

    /*获取上传token*/
    @GET("/upload_token")
    Observable<HttpResult<UploadToken>> getUploadToken();

    /*上传坐标*/
    @FormUrlEncoded
    @POST("/user_coord")
    Observable<HttpResult<Object>> uploadAddress(@Field("latitude") String latitude,
                                                 @Field("longitude") String longitude,
                                                 @Field("city") String city);

    /*修改密码*/
    @FormUrlEncoded
    @PUT("/password")
    Observable<HttpResult<Object>> modifypassword(@Field("cell") String cell,
                                                  @Field("password") String password,
                                                  @Field("newpwd") String newpassword);

    /*获取某页关注列表*/
    @GET("/users/{userid}/followees")
    Observable<HttpResult<FansWatch>> getOnePageWatch(@Path("userid") String userid,
                                                      @Query("page") int page);

    /*获取关注列表下一页*/
    @GET("/users/{userid}/followees")
    Observable<HttpResult<FansWatch>> getOtherPageWatch(@Path("userid") String userid,
                                                        @Query("since") String since);

    /*关注用户*/
    @PUT("/users/{userid}/follow")
    Observable<HttpResult<Object>> getFollow(@Path("userid") String userid);

    /*取消关注*/
    @DELETE("/users/{userid}/follow")
    Observable<HttpResult<Object>> cancelFollow(@Path("userid") String userid);

    /*获取某页粉丝列表*/
    @GET("/users/{userid}/followers")
    Observable<HttpResult<FansWatch>> getOnePageFans(@Path("userid") String userid,
                                                     @Query("page") int page);

    /*获取粉丝列表下一页粉丝列表*/
    @GET("/users/{userid}/followers")
    Observable<HttpResult<FansWatch>> getOtherPageFans(@Path("userid") String userid,
                                                       @Query("since") String since);

    /**
     * Form fields are sent as text, so report_type goes over the wire as its decimal digits.
     */
    @FormUrlEncoded
    @POST("/reports")
    Observable<HttpResult<Object>> report(@Field("target_id") String target_id,
                                          @Field("user_id") String user_id,
                                          @Field("report_type") int report_type,
                                          @Field("reason") String reason);


    /**
     * Takes no parameters, so the server picks the gift list from the request's session alone.
     */
    @GET("/gift_window")
    Observable<HttpResult<GiftWindowList>> getGiftWindow();

    /**
     * Returns a SysBadge bean from the message package, not from mine.
     */
    @GET("/sys_badge")
    Observable<HttpResult<SysBadge>> getSysBadge();

    /**
     * Unpaged: one call returns whatever SysMsg payload the server sends.
     */
    @GET("/sys_msgs")
    Observable<HttpResult<SysMsg>> getSysMsg();

    /*获取任务列表*/
    @GET("/tasks")
    Observable<HttpResult<TaskList>> getTaskList();

    /*获取收货地址列表*/
    @GET("/users/{userid}/addresses")
    Observable<HttpResult<AddressList>> getAddress(@Path("userid") String userid);

    /*新增收货地址*/
    @FormUrlEncoded
    @POST("/users/{userid}/addresses")
    Observable<HttpResult<Address>> addAddress(@Path("userid") String userid,
                                               @Field("name") String name,
                                               @Field("cell") String cell,
                                               @Field("details") String details);

    /*修改收货地址*/
    @FormUrlEncoded
    @PUT("/users/{userid}/addresses/{addressid}")
    Observable<HttpResult<Address>> editAddress(@Path("userid") String userid,
                                                @Path("addressid") String addressid,
                                                @Field("name") String name,
                                                @Field("cell") String cell,
                                                @Field("details") String details);

    /*设为默认地址*/
    @PUT("/users/{userid}/addresses/{addressid}/default")
    Observable<HttpResult<Object>> setDefaultAddress(@Path("userid") String userid,
                                                     @Path("addressid") String addressid);

    /*删除收货地址*/
    @DELETE("/users/{userid}/addresses/{addressid}")
    Observable<HttpResult<Object>> delAddress(@Path("userid") String userid,
                                              @Path("addressid") String addressid);

    /*获取邀请码*/
    @GET("/invite_code")
    Observable<HttpResult<Invited>> getInvited();

    /*获取某页访客*/
    @GET("/visitors")
    Observable<HttpResult<VisitorList>> getOnePageVisitor(@Query("page") int page);

    /*获取访客下一页*/
    @GET("/visitors")
    Observable<HttpResult<VisitorList>> getOtherPageVisitor(@Query("since") String since);
}
