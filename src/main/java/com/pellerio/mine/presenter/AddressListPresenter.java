/*
 * Backs the address list screen with three MineModel requests: load the list, mark one address as
 * default, and delete one. Each request has its own subscriber, which calls the matching view
 * method. Only the list load defines its own error path; the other two rely on ServiceResponse.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.log.Log;
import com.pellerio.mine.activity.AddressListActivity;
import com.pellerio.mine.bean.Address;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import java.util.List;

import rx.Subscriber;

public class AddressListPresenter extends Presenter<AddressListActivity> {
    /**
     * A plain Subscriber, so a failed list load is logged and also reported to the view through
     * setError.
     */
    Subscriber<List<Address>> addressSubscriber = new Subscriber<List<Address>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.e(e);
            getView().setError();
        }

        @Override
        public void onNext(List<Address> addresses) {
            getView().setData(addresses);
        }
    };
    /**
     * The response body is ignored; a successful response alone triggers setDefault on the view.
     */
    Subscriber<Object> setDefaultSubscriber = new ServiceResponse<Object>() {
        @Override
        public void onNext(Object obj) {
            getView().setDefault();
        }
    };
    /**
     * Like the default subscriber, it discards the payload and calls setDel on success.
     */
    Subscriber<Object> setDelSubscriber = new ServiceResponse<Object>() {
        @Override
        public void onNext(Object obj) {
            getView().setDel();
        }
    };

    public void getAddress(String uid) {
        MineModel.getAddress(uid).unsafeSubscribe(addressSubscriber);
    }
    public void setDefault(String uid,String addressId) {
        MineModel.setDefaultAddress(uid,addressId).unsafeSubscribe(setDefaultSubscriber);
    }
    public void setDel(String uid,String addressId) {
        MineModel.setDel(uid,addressId).unsafeSubscribe(setDelSubscriber);
    }

}
