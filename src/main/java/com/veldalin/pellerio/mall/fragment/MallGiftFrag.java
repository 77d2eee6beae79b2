/*
 * Shows gifts from the local GiftDao database in a grid with section headers. init sets up the
 * grid over an empty list and calls obtainGifts. obtainGifts reads the gifts in a background step
 * through AsyncHelper and, on finish, tags them with four group types before handing them to the
 * adapter.
 */
package com.veldalin.pellerio.mall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.mall.adapter.GiftListAdapt;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.GiftDao;
import com.veldalin.pellerio.utils.AsyncHelper;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.view.stickygridheaders.StickyGridHeadersGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * virtual goods
 */
@EFragment(R.layout.fragment_mall_gift)
public class MallGiftFrag extends BaseFragment {
    private static final String TAG = MallGiftFrag.class.getSimpleName();
    Context context;
    public Dialog loadingDialog;// 进度条提示框
    @ViewById
    StickyGridHeadersGridView grid_gift;
    private GiftDao giftDao;
    public GiftListAdapt giftListAdapt;
    private List<GiftDB> giftLists;
    private List<GiftDB> gifts;

    @AfterViews
    void init() {
        context = getActivity();
        loadingDialog = DialogUtil.getLoadingDialog(context);
        giftDao = new GiftDao(context);

        giftLists = new ArrayList<GiftDB>();
        gifts = new ArrayList<GiftDB>();
        grid_gift.setAreHeadersSticky(false);
        grid_gift.setSelector(new ColorDrawable(0));
        grid_gift.setCacheColorHint(0x00000000);
        // The adapter starts with an empty list, and the loaded gifts reach it later through
        // addGiftItems, because the background step replaces giftLists with a new list.
        giftListAdapt = new GiftListAdapt(context, giftLists);
        grid_gift.setAdapter(giftListAdapt);
        obtainGifts();
    }

    private void obtainGifts() {
        final AsyncHelper asyncHelper = new AsyncHelper();
        asyncHelper.setOnAsyncListener(new AsyncHelper.OnAsyncListener() {
            @Override
            public void onAsyncStart() {
                // Runs before the background step, so the dialog shows while the database is read.
                DialogUtil.showLoadingDialog(loadingDialog);
            }

            @Override
            public void onAsyncDoInBackground() {
                giftLists = giftDao.getAllGiftDB();
            }

            @Override
            public void onAsyncFinish() {
                // 21个礼品按固定区间分为4组
                if (giftLists != null && giftLists.size() == 21) {
                    // Indices 0-2 get type 0, 3-8 type 1, 9-16 type 2 and 17-20 type 3, giving
                    // groups of 3, 6, 8 and 4. Any other count, or a null result, adds nothing,
                    // and the grid stays empty.
                    for (int i = 0; i < 3; i++) {
                        giftLists.get(i).type = 0;
                    }
                    for (int i = 3; i < 9; i++) {
                        giftLists.get(i).type = 1;
                    }
                    for (int i = 9; i < 17; i++) {
                        giftLists.get(i).type = 2;
                    }
                    for (int i = 17; i < 21; i++) {
                        giftLists.get(i).type = 3;
                    }

                    for (int i = 0; i < 21; i++) {
                        gifts.add(giftLists.get(i));
                    }

                    giftListAdapt.addGiftItems(gifts);
                }
                // Dismissed whether or not the gifts were added.
                DialogUtil.dismissLoadingDialog(loadingDialog);
            }
        });
        asyncHelper.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the dialog if the fragment stops while the read is still running.
        DialogUtil.dismissLoadingDialog(loadingDialog);
    }
}
