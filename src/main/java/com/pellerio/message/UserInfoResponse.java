/*
 * Completes a ReceiveMessageTask whose sender was not stored. When the user lookup returns, it
 * saves the user to Realm in a transaction and then broadcasts the message with that user's
 * details.
 */
package com.pellerio.message;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.UserObject;

import io.realm.Realm;

class UserInfoResponse extends ServiceResponse<UserObject> {
    final ReceiveMessageTask task;

    UserInfoResponse(ReceiveMessageTask task) {
        this.task=task;
    }

    @Override
    public void onNext(final UserObject o) {
        super.onNext(o);
        task.listener.rongIMContext.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                saveUser(o, realm);
            }
        });
        task.listener.rongIMContext.sendMessage(o, task.message, task.left);
    }

    /**
     * Copies only avatar, nickname, user id and sex into a new object; copyToRealmOrUpdate
     * replaces an existing row that has the same primary key.
     */
    static void saveUser(UserObject o, Realm bgRealm) {
        UserObject userObject = new UserObject();
        userObject.setAvatar(o.getAvatar());
        userObject.setNickname(o.getNickname());
        userObject.setUser_id(o.getUser_id());
        userObject.setSex(o.getSex());
        bgRealm.copyToRealmOrUpdate(userObject);
    }
}
