/*
 * Paged gift grid for the chat screen. The constructor reads gifts from the local store off the
 * main thread. An empty result or an error falls back to getGiftsForNet, which saves each fetched
 * gift back to the store. Both paths end in setGifts, which turns gifts into grid items and maps a
 * tapped cell back to its gift for the callback. The list given to setGifts is the one the
 * callback indexes, so its order must match the grid items.
 */
package com.pellerio.message.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.model.GiftWindowHelp;
import com.veldalin.keyboard.custom.GiftAdapter;
import com.veldalin.keyboard.custom.GiftBean;
import com.veldalin.keyboard.custom.widget.GridViewPager;
import com.veldalin.keyboard.custom.widget.GridViewPagerDataAdapter;
import com.veldalin.keyboard.custom.widget.IndicatorView;
import com.veldalin.pellerio.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天礼物面板：本地礼物库（登录时保存）里的礼物分页显示，点击交给 GiftClickCallback。
 * 本地库为空时（例如清除缓存后）从服务器取礼物架并存回本地。
 */
public class GiftGridView extends RelativeLayout {

    /**
     * May be null, in which case taps are ignored.
     */
    private final GiftClickCallback mCallback;
    /**
     * The local gift store, used both to read the gifts and to save fetched ones.
     */
    private final DataService dataService;
    private final GridViewPager gv_gifts;
    private final IndicatorView iv_indicatorView;

    public GiftGridView(Context context, GiftClickCallback callback) {
        super(context);
        mCallback = callback;
        LayoutInflater.from(context).inflate(R.layout.view_gifts, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        gv_gifts = (GridViewPager) findViewById(R.id.gv_gifts);
        gv_gifts.setColumns(2, 4);
        iv_indicatorView = (IndicatorView) findViewById(R.id.iv_indicatorView);
        dataService = new RealmDataService(context);
        // The store read runs on an io thread and results come back on the main thread, where the
        // views are touched.
        dataService.issuesList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GiftDB>>() {
                    @Override
                    public void call(List<GiftDB> gifts) {
                        // An empty store, such as after a cache clear, is handled the same as a
                        // failed read.
                        if (gifts.size() == 0) {
                            getGiftsForNet();
                        } else {
                            setGifts(gifts);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getGiftsForNet();
                    }
                });
    }

    private void getGiftsForNet() {
        AccountModel.getGift().subscribe(new ServiceResponse<List<GiftDB>>() {
            @Override
            public void onNext(List<GiftDB> gifts) {
                for (GiftDB gift : gifts) {
                    // Each gift is saved separately and both outcomes are ignored, so a failed
                    // save goes unnoticed; while the store stays empty, each new panel fetches
                    // again.
                    dataService.newGift(gift).subscribe(new Action1<GiftDB>() {
                        @Override
                        public void call(GiftDB giftDB) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
                }
                // The fetched list is shown at once, without waiting for the saves.
                setGifts(gifts);
            }
        });
    }

    private void setGifts(final List<GiftDB> gifts) {
        List<GiftBean> beans = new ArrayList<>();
        for (GiftDB gift : gifts) {
            // Icons are looked up by template id as a string; an id with no entry falls back to
            // R.mipmap.icon.
            Integer image = GiftWindowHelp.stringToImg.get(String.valueOf(gift.getItem().getTemplate_id()));
            // The label is the name, a new line, then the diamond price followed by 钻石.
            beans.add(new GiftBean(image == null ? R.mipmap.icon : image,
                    gift.getItem().getName() + "\n" + gift.getPrice_diamond() + "钻石"));
        }
        gv_gifts.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<GiftBean>(beans) {
            @Override
            public BaseAdapter getGridViewAdapter(List<GiftBean> currentList, int index) {
                return new GiftAdapter(getContext(), currentList);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex, int pageSize) {
                if (mCallback != null) {
                    // Turns page and cell back into a list position: page 1 with 8 cells per page
                    // and cell 3 gives gift 11, which works because beans were built one per gift
                    // in list order.
                    mCallback.giftClick(gifts.get(pageIndex * pageSize + position));
                }
            }
        });
        // Bound after the adapter is set, so the indicator sees the pages.
        iv_indicatorView.setViewPager(gv_gifts);
    }

    /**
     * Receives the gift whose cell was tapped.
     */
    public interface GiftClickCallback {
        void giftClick(GiftDB gift);
    }
}
