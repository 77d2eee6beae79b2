/*
 * Local storage contract for gifts and system messages: list, look up and insert each kind, with
 * every result returned as an Observable.
 */
package com.pellerio.gift;

import com.pellerio.gift.model.GiftDB;
import com.pellerio.message.sysmessage.bean.SysMsg;

import java.util.List;

import rx.Observable;

public interface DataService {
    Observable<List<GiftDB>> issuesList();

    Observable<GiftDB> newGift(GiftDB giftDBBean);

    Observable<GiftDB> findGift(long giftId);

    Observable<List<SysMsg.MsgInfo>> sysMsgList();

    Observable<SysMsg.MsgInfo> findSysMsg(String sysId);

    Observable<SysMsg.MsgInfo> newSysMsg(SysMsg.MsgInfo msgInfo);
}
