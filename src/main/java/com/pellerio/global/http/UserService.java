/*
 * Declares Retrofit endpoints for accounts. They cover reading a user profile and the gift shelf,
 * posting a device id, logging in by phone number or by the code sent to /wx_login, and the
 * verification-code calls for signing up and resetting a password. registerCode and findCode post
 * only a cell number. verifyCode, signup and forgetPassword each send a cell together with a
 * vcode.
 */
package com.pellerio.global.http;

import com.pellerio.gift.model.GiftList;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.HttpResult;
import com.pellerio.global.model.UserObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * login and loginWchat send the same seven device fields (device_sys, device_id, um_device_token,
 * device_model, screen_width, screen_height and manufacturer), and both return an Account. login
 * also sends cell and password, where loginWchat sends a single code. verifyCode is a GET, so cell
 * and vcode travel in the query string rather than in a form body. signup sends sex as an int form
 * field.
 */
public interface UserService {

    //获取个人信息
    @GET("/users/{user_id}")
    Observable<HttpResult<UserObject>> getUserInfo(@Path("user_id") String userId);

    //获取商城礼物列表
    @GET("/mall_shelfs/shelf_gift")
    Observable<HttpResult<GiftList>> getGift();

    //上传设备信息
    @FormUrlEncoded
    @POST("/user_device_info")
    Observable<HttpResult<Object>> first(@Field("device_id") String device_id);

    //登陆
    @FormUrlEncoded
    @POST("/login")
    Observable<HttpResult<Account>> login(@Field("cell") String cell,
                                    @Field("password") String password,
                                    @Field("device_sys") String device_sys,
                                    @Field("device_id") String device_id,
                                    @Field("um_device_token") String um_device_token,
                                    @Field("device_model") String device_model,
                                    @Field("screen_width") String screen_width,
                                    @Field("screen_height") String screen_height,
                                    @Field("manufacturer") String manufacturer);


    //获取注册的验证码
    @FormUrlEncoded
    @POST("/rgst_vcode")
    Observable<HttpResult<Object>> registerCode(@Field("cell") String phoneNum);

    //验证注册的验证码
    @GET("/verify_vcode")
    Observable<HttpResult<Object>> verifyCode(@Query("cell") String phoneNum,
                                              @Query("vcode") String verifyCode);

    //注册用户
    @FormUrlEncoded
    @POST("/users")
    Observable<HttpResult<Object>> signup(@Field("cell") String phoneNum,
                                                @Field("vcode") String verifyCode,
                                                @Field("sex") int sex,
                                                @Field("password") String password,
                                                @Field("invite_code") String inviteCode);



    //获取找回密码的验证码
    @FormUrlEncoded
    @POST("/find_vcode")
    Observable<HttpResult<Object>> findCode(@Field("cell") String cell);

    //忘记密码
    @FormUrlEncoded
    @POST("/password")
    Observable<HttpResult<Object>> forgetPassword(@Field("cell") String cell,
                                                  @Field("password") String password,
                                                  @Field("vcode") String vcode);

//微信登陆//
    @FormUrlEncoded
    @POST("/wx_login")
    Observable<HttpResult<Account>> loginWchat(@Field("code") String code,
                                               @Field("device_sys") String device_sys,
                                               @Field("device_id") String device_id,
                                               @Field("um_device_token") String um_device_token,
                                               @Field("device_model") String device_model,
                                               @Field("screen_width") String screen_width,
                                               @Field("screen_height") String screen_height,
                                               @Field("manufacturer") String manufacturer);

}
