/*
 * Shows one received gift in a list row. The sender's name and gift image come straight from the
 * item, while the gift's name and diamond price are looked up in the local gift store off the main
 * thread. Each holder owns its data service and collects its lookups in one subscription holder.
 */
package com.pellerio.homepage.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.homepage.model.GirlReceviedGift;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ViewHodelHomeGiftDetial extends BaseViewHolder<GirlReceviedGift> {
    @BindView(R.id.civ_avatar)
    ImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_from_user)
    TextView mTvFromUser;
    @BindView(R.id.vi_line_bottom)
    View mViLineBottom;
    private DataService dataService;
    private CompositeSubscription compositeSubscription;

    public ViewHodelHomeGiftDetial(ViewGroup parent) {
        super(parent, R.layout.item_girl_gift);
        ButterKnife.bind(this, itemView);
        dataService = new RealmDataService(getContext());
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setData(GirlReceviedGift data) {
        mTvFromUser.setText(data.getFrom_user_name());
        // A template id with no entry in the image map falls back to the default icon.
        final int img = GiftWindowHelp.stringToImg.get(data.getTemplate_id()) == null ?
                R.mipmap.icon : GiftWindowHelp.stringToImg.get(data.getTemplate_id());
        mCivAvatar.setImageResource(img);
        // The template id string must be numeric, since Long.parseLong throws
        // NumberFormatException otherwise. The lookup runs on the io scheduler and fills the views
        // on the main thread.
        Subscription subscription = dataService.findGift(Long.parseLong(data.getTemplate_id()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<GiftDB>() {
                    @Override
                    public void call(GiftDB giftDB) {
                        mTvClose.setText(giftDB.getPrice_diamond() + "钻石");
                        mTvName.setText(giftDB.getItem().getName());
                    }
                });
        // Every bind adds one more subscription to the holder's set.
        compositeSubscription.add(subscription);
    }
}
