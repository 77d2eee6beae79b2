/*
 * Sends add-address and edit-address requests through MineModel and hands the returned Address to
 * AddAddressActivity.setData.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.AddAddressActivity;
import com.pellerio.mine.bean.Address;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

public class AddAddressPresenter extends Presenter<AddAddressActivity> {

    /**
     * Both request methods feed this one subscriber, so the view gets the same setData callback
     * for an add and for an edit. Error handling is whatever ServiceResponse provides.
     */
    Subscriber<Address> addressSubscriber = new ServiceResponse<Address>() {
        @Override
        public void onNext(Address address) {
            getView().setData(address);
        }
    };

    public void addAddress(String uid, String userName, String telephone, String address) {
        MineModel.addAddress(uid, userName,telephone,address).unsafeSubscribe(addressSubscriber);
    }
    public void editAddress(String uid,String addressid, String userName, String telephone, String address) {
        MineModel.editAddress(uid,addressid, userName, telephone, address).unsafeSubscribe(addressSubscriber);
    }
}
