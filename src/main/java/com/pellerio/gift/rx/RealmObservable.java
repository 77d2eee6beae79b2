package com.pellerio.gift.rx;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import rx.Observable;
import rx.functions.Func1;

/**
 * Runs a function against the default Realm inside one write transaction, when subscribed, and
 * emits what it returns.
 */
public final class RealmObservable {

    private RealmObservable() {
    }

    public static <T extends RealmObject> Observable<T> object(Context context, final Func1<Realm, T> function) {
        return inTransaction(function);
    }

    public static <T extends RealmObject> Observable<RealmResults<T>> results(Context context, final Func1<Realm, RealmResults<T>> function) {
        return inTransaction(function);
    }

    private static <R> Observable<R> inTransaction(final Func1<Realm, R> function) {
        return Observable.create(subscriber -> {
            Realm realm = Realm.getDefaultInstance();
            R result;
            try {
                realm.beginTransaction();
                result = function.call(realm);
                realm.commitTransaction();
            } catch (RuntimeException e) {
                realm.close();
                subscriber.onError(e);
                return;
            }
            // Closed only after the emission, while the objects are still valid.
            try {
                subscriber.onNext(result);
                subscriber.onCompleted();
            } finally {
                realm.close();
            }
        });
    }
}
