/*
 * Implements DataService on Realm. Each query or insert runs inside RealmObservable.results or
 * RealmObservable.object through a Func1 that receives a Realm. The Realm records it yields are
 * then mapped by giftDBFromRealm or sysMsgFromRealm into GiftDB and SysMsg.MsgInfo beans, so
 * subscribers get those beans rather than Realm objects. The static delete works on the default
 * Realm directly instead. Gifts and messages differ on a missing record: findGift filters it out,
 * while findSysMsg substitutes an empty message.
 */
package com.pellerio.gift;

import android.content.Context;

import com.pellerio.gift.model.GiftDB;
import com.pellerio.gift.model.RealmGiftDB;
import com.pellerio.gift.rx.RealmObservable;
import com.pellerio.message.sysmessage.bean.SysMsg;
import com.pellerio.message.sysmessage.database.RealmSysMsg;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RealmDataService implements DataService {
    private final Context context;

    public RealmDataService(Context context) {
        // Only the application context is kept, so the service does not hold on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public Observable<List<GiftDB>> issuesList() {
        return RealmObservable
                .results(context, new Func1<Realm, RealmResults<RealmGiftDB>>() {
                    @Override
                    public RealmResults<RealmGiftDB> call(Realm realm) {
                        // Sorted by price ascending, so subscribers see the cheapest gift first.
                        return realm.where(RealmGiftDB.class)
                                .findAllSorted("price", Sort.ASCENDING);
                    }
                })
                .map(new Func1<RealmResults<RealmGiftDB>, List<GiftDB>>() {
                    @Override
                    public List<GiftDB> call(RealmResults<RealmGiftDB> realmIssues) {
                        // Each record is copied into a plain GiftDB, and an empty result yields an
                        // empty list.
                        List<GiftDB> issues = new ArrayList<>(realmIssues.size());
                        for (RealmGiftDB realmIssue : realmIssues) {
                            issues.add(giftDBFromRealm(realmIssue));
                        }
                        return issues;
                    }
                });
    }

    @Override
    public Observable<GiftDB> newGift(final GiftDB giftDB) {
        return RealmObservable
                .object(context, new Func1<Realm, RealmGiftDB>() {
                    @Override
                    public RealmGiftDB call(Realm realm) {
                        // Only price, name and template id are stored, and giftDB.getItem() must
                        // be non-null. price_diamond maps to price and template_id to giftId.
                        RealmGiftDB gift = new RealmGiftDB();
                        gift.setPrice(giftDB.getPrice_diamond());
                        gift.setName(giftDB.getItem().getName());
                        gift.setGiftId(giftDB.getItem().getTemplate_id());
                        // copyToRealm returns the managed copy, which the following map step
                        // converts back into a GiftDB.
                        return realm.copyToRealm(gift);
                    }
                }).map(new Func1<RealmGiftDB, GiftDB>() {
                    @Override
                    public GiftDB call(RealmGiftDB realmIssue) {
                        return giftDBFromRealm(realmIssue);
                    }
                });
    }

    @Override
    public Observable<GiftDB> findGift(final long giftId) {
        return RealmObservable
                .object(context, new Func1<Realm, RealmGiftDB>() {
                    @Override
                    public RealmGiftDB call(Realm realm) {
                        // findFirst gives null when no gift has this id. The filter below drops
                        // it, so nothing is emitted and the converter never sees null.
                        RealmGiftDB re = realm.where(RealmGiftDB.class).equalTo("giftId", giftId).findFirst();
                        return re;
                    }
                })
                .filter(new Func1<RealmGiftDB, Boolean>() {
                    @Override
                    public Boolean call(RealmGiftDB realmGift) {
                        return realmGift != null;
                    }
                })
                .map(new Func1<RealmGiftDB, GiftDB>() {
                    @Override
                    public GiftDB call(RealmGiftDB realmUser) {
                        return giftDBFromRealm(realmUser);
                    }
                });
    }

    /**
     * Reverses the mapping in newGift: name and giftId go into a new Item and price into
     * price_diamond. Other GiftDB fields stay at their defaults.
     */
    private static GiftDB giftDBFromRealm(RealmGiftDB realmGiftDB) {
        GiftDB giftDB = new GiftDB();
        GiftDB.Item item = new GiftDB.Item();
        item.setName(realmGiftDB.getName());
        item.setTemplate_id(realmGiftDB.getGiftId());
        giftDB.setItem(item);
        giftDB.setPrice_diamond(realmGiftDB.getPrice());
        return giftDB;
    }

    public static void delete() {
        // Removes every stored gift from the default Realm on the caller's thread. Realm requires
        // writes to sit inside a begin/commit transaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(RealmGiftDB.class);
        realm.commitTransaction();
    }

    // 消息记录
    @Override
    public Observable<List<SysMsg.MsgInfo>> sysMsgList() {
        // Message history follows the same copy-into-beans pattern as issuesList.
        return RealmObservable
                .results(context, new Func1<Realm, RealmResults<RealmSysMsg>>() {
                    @Override
                    public RealmResults<RealmSysMsg> call(Realm realm) {
                        // No sort is applied, so messages come in the order Realm returns them.
                        return realm.where(RealmSysMsg.class)
                                .findAll();
                    }
                })
                .map(new Func1<RealmResults<RealmSysMsg>, List<SysMsg.MsgInfo>>() {
                    @Override
                    public List<SysMsg.MsgInfo> call(RealmResults<RealmSysMsg> realmIssues) {
                        List<SysMsg.MsgInfo> issues = new ArrayList<>(realmIssues.size());
                        for (RealmSysMsg realmIssue : realmIssues) {
                            issues.add(sysMsgFromRealm(realmIssue));
                        }
                        return issues;
                    }
                });
    }

    private static SysMsg.MsgInfo sysMsgFromRealm(RealmSysMsg realmSysMsg) {
        SysMsg.MsgInfo msgInfo = new SysMsg.MsgInfo();
        msgInfo.setMsg_id(realmSysMsg.getMsg_id());
        msgInfo.setMsg_text(realmSysMsg.getMsg_text());
        msgInfo.setMsg_type(realmSysMsg.getMsg_type());
        msgInfo.setStatus(realmSysMsg.isStatus());
        return msgInfo;
    }

    @Override
    public Observable<SysMsg.MsgInfo> findSysMsg(final String sysId) {
        return RealmObservable
                .object(context, new Func1<Realm, RealmSysMsg>() {
                    @Override
                    public RealmSysMsg call(Realm realm) {
                        RealmSysMsg re = realm.where(RealmSysMsg.class).equalTo("msg_id", sysId).findFirst();
                        // A missing message is replaced by a new unsaved RealmSysMsg, so a lookup
                        // for an unknown id still yields a MsgInfo with RealmSysMsg's default
                        // field values.
                        if (re == null) {
                            re = new RealmSysMsg();
                        }
                        return re;
                    }
                })
                .map(new Func1<RealmSysMsg, SysMsg.MsgInfo>() {
                    @Override
                    public SysMsg.MsgInfo call(RealmSysMsg realmSysMsg) {
                        return sysMsgFromRealm(realmSysMsg);
                    }
                });
    }

    @Override
    public Observable<SysMsg.MsgInfo> newSysMsg(final SysMsg.MsgInfo msgInfo) {
        return RealmObservable
                .object(context, new Func1<Realm, RealmSysMsg>() {
                    @Override
                    public RealmSysMsg call(Realm realm) {
                        RealmSysMsg sysMsg = new RealmSysMsg();
                        sysMsg.setMsg_type(msgInfo.getMsg_type());
                        sysMsg.setMsg_text(msgInfo.getMsg_text());
                        sysMsg.setMsg_id(msgInfo.getMsg_id());
                        sysMsg.setStatus(msgInfo.isStatus());
                        // copyToRealmOrUpdate overwrites any stored record with the same primary
                        // key instead of adding a second one.
                        return realm.copyToRealmOrUpdate(sysMsg);
                    }
                }).map(new Func1<RealmSysMsg, SysMsg.MsgInfo>() {
                    @Override
                    public SysMsg.MsgInfo call(RealmSysMsg realmSysMsg) {
                        return sysMsgFromRealm(realmSysMsg);
                    }
                });
    }
}
