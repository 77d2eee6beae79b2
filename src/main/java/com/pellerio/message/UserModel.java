/*
 * Fetches a user profile from the user service, authenticated with the current account's token.
 */
package com.pellerio.message;

import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.http.UserService;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.UserObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserModel {
    private static UserService getService() {
        return ServiceClient.createService(UserService.class, AccountModel.getAccount().getToken());
    }

    public static Observable<UserObject> getUserInfo(String user_id) {
        // The request runs on the io scheduler, HttpResultFunc maps the response, and subscribers
        // are called on the main thread, where UserInfoResponse performs its Realm write.
        return getService().getUserInfo(user_id).subscribeOn(Schedulers.io()).map(new HttpResultFunc<UserObject>()).observeOn(AndroidSchedulers.mainThread());
    }
}
