/*
 * A static RxJava facade over MineService for the "mine" endpoints. It covers profile data and
 * field edits, rewards, the gift window, addresses, visitors, system messages, reports and
 * withdrawals. Each method runs the same chain: build a service with the current account token,
 * subscribe on io, map through HttpResultFunc to unwrap the body, and observe on the main thread.
 * Some methods add a second map to pull a list out of a wrapper bean. No state is kept between
 * calls, and each call builds its own service.
 */
package com.pellerio.mine.model;

import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.model.AccountModel;
import com.pellerio.message.sysmessage.bean.SysBadge;
import com.pellerio.message.sysmessage.bean.SysMsg;
import com.pellerio.mine.bean.Address;
import com.pellerio.mine.bean.AddressList;
import com.pellerio.mine.bean.AppBind;
import com.pellerio.mine.bean.Income;
import com.pellerio.mine.bean.Invited;
import com.pellerio.mine.bean.Mine;
import com.pellerio.mine.bean.MineIndetify;
import com.pellerio.mine.bean.Modify;
import com.pellerio.mine.bean.UploadToken;
import com.pellerio.mine.bean.Visitor;
import com.pellerio.mine.bean.VisitorList;
import com.pellerio.mine.bean.Withdrawals;
import com.pellerio.mine.service.MineService;
import com.pellerio.setting.model.AuthenticationsBean;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineModel {
    /**
     * Public here, unlike in FansModel, and rebuilt on every request from
     * AccountModel.getAccount(), which must be non-null.
     */
    public static MineService getService() {
        return ServiceClient.createService(MineService.class, AccountModel.getAccount().getToken());
    }

    /**
     * The diamond on HttpResultFunc<> takes its type from the declared return type, here Mine.
     */
    public static Observable<Mine> getMine(String id) {
        return getService().getMineInfo(id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<MineIndetify> getIdentify() {
        return getService().getMineIdentify()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Income> getIncome() {
        return getService().getIncome()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Modify> getModifyInfo(String id) {
        return getService().getModifyInfo(id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same request as updataName below; both call the modifyNickname endpoint.
     */
    public static Observable<Object> modifyNickname(String user_id, String nickname) {
        return getService().modifyNickname(user_id, nickname)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> modifyBirth(String user_id, String birth) {
        return getService().modifyBirth(user_id, birth)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> modifyOccupation(String user_id, String occupation) {
        return getService().modifyOccupation(user_id, occupation)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> modifyIncome(String user_id, String income) {
        return getService().modifyIncome(user_id, income)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> modifyHobby(String user_id, String hobby) {
        return getService().modifyHobby(user_id, hobby)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> modifyCar(String user_id, String car) {
        return getService().modifyCar(user_id, car)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the UserMarried bean whole; its Boolean field may be null.
     */
    public static Observable<Object> modifyMarried(String user_id, UserMarried userMarried) {
        return getService().modifyMarried(user_id, userMarried)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Height and weight always go together in one request.
     */
    public static Observable<Object> modifyHeight(String user_id, String height, String weight) {
        return getService().modifyHeight(user_id, height, weight)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bust, waist and hips are sent together as three separate arguments in one request.
     */
    public static Observable<Object> modifyBust(String user_id, String bust, String waist, String hips) {
        return getService().modifyBust(user_id, bust, waist, hips)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the int reward id and returns the unwrapped UserReturn bean.
     */
    public static Observable<UserReturn> getReward(int reward_id) {
        return getService().getReward(reward_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Reads a RewardLoginDay bean; rewardLoginDay below calls the RewardLoginDay endpoint and
     * returns only Object.
     */
    public static Observable<RewardLoginDay> getRewardLoginDay() {
        return getService().getRewardLoginDay()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> rewardLoginDay() {
        return getService().RewardLoginDay()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only sends an avatar URL the caller already has; no upload happens in this method.
     */
    public static Observable<Object> updataAvatar(String user_id, String avatar_url) {
        return getService().modifyAvatar(user_id,avatar_url)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> updataName(String user_id, String name) {
        return getService().modifyNickname(user_id,name)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<GiftWindowList> getGiftWindow() {
        return getService().getGiftWindow()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> authentications(AuthenticationsBean authenticationsBean) {
        return getService().authentications(authenticationsBean)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The phone number comes from the current account, so callers pass only the old and new
     * password.
     */
    public static Observable<Object> modifyPassword(String pass,String newPass) {
        return getService().modifypassword(AccountModel.getAccount().getCell(), pass,newPass)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * lat, log and address go to uploadAddress in that order, as strings.
     */
    public static Observable<Object> updateLoaction(String lat, String log, String address) {
        return getService().uploadAddress(lat, log, address)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps SysMsg and then returns only its message list.
     */
    public static Observable<List<SysMsg.MsgList>> getSystemMsg(){
        return getService().getSysMsg()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SysMsg>())
                .map(sysMsg -> sysMsg.getMsg_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<SysBadge> getSystemBadge(){
        // Unlike the other methods, this one checks for an account first and returns a null
        // Observable when there is none, so callers must null-check before subscribing.
        return AccountModel.getAccount() == null?null:getService().getSysBadge()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SysBadge>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<UploadToken> getUploadToken(){
        return getService().getUploadToken()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The int type and the description are passed through unchanged.
     */
    public static Observable<Object> report(String target_id, String target_nickname,int type,String description) {
        return getService().report(target_id,target_nickname,type,description)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<TaskList> getTaskList() {
        return getService().getTaskList()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * AddressList is unwrapped to its address list.
     */
    public static Observable<List<Address>> getAddress(String user_id) {
        return getService().getAddress(user_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<AddressList>())
                .map(addressList -> addressList.getAddress_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Identifies the address by address_id together with the user's id.
     */
    public static Observable<Object> setDefaultAddress(String user_id, String address_id) {
        return getService().setDefaultAddress(user_id, address_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> setDel(String user_id, String address_id) {
        return getService().delAddress(user_id, address_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the Address bean from the response.
     */
    public static Observable<Address> addAddress(String user_id, String name, String cell, String details) {
        return getService().addAddress(user_id, name, cell, details)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same fields as addAddress plus the address_id of the entry to change.
     */
    public static Observable<Address> editAddress(String user_id, String address_id, String name, String cell, String details) {
        return getService().editAddress(user_id, address_id, name, cell, details)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Invited> getInvited() {
        return getService().getInvited()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * First page uses a literal 1; later pages go through getOtherPageVisitor with a since cursor.
     */
    public static Observable<List<Visitor>> getOnePageVisitor() {
        return getService().getOnePageVisitor(1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<VisitorList>())
                .map(visitorList -> visitorList.getVisitor_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * since is passed through as given, and the visitor list is pulled out of VisitorList.
     */
    public static Observable<List<Visitor>> getOtherPageVisitor(String since) {
        return getService().getOtherPageVisitor(since)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<VisitorList>())
                .map(visitorList -> visitorList.getVisitor_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Withdrawals> getWithdrawals() {
        return getService().getWithdrawals()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The code string is passed through unchanged, and the result is the unwrapped AppBind bean.
     */
    public static Observable<AppBind> appBind(String code) {
        return getService().appBind(code)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提现：不带金额，服务器按可提现余额处理
     */
    public static Observable<Object> draws() {
        return getService().draws(null)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
