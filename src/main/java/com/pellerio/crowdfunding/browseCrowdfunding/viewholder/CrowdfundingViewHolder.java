/*
 * Fills one crowdfunding card from a Crowdfunding bean: owner avatar, cover picture, name, level,
 * city, supporter count, time left, amount raised and a progress bar. crowdfunding_type chooses
 * the amount unit and the title text. For type 4 with a product id, the title is filled later by a
 * gift lookup that runs on an io thread and posts its result to the main thread. Avatar taps go to
 * the CrowdfundingListener passed to the constructor.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.log.Log;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.view.SpringProgressView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CrowdfundingViewHolder extends BaseViewHolder<Crowdfunding> {
    @BindView(R.id.iv_cf_home)
    ImageView homeImage;
    @BindView(R.id.civ_cf_avatar)
    CircleImageView avatar;
    @BindView(R.id.tv_cf_name)
    TextView name;
    @BindView(R.id.tv_cf_level)
    TextView level;
    @BindView(R.id.tv_cf_content)
    TextView content;
    @BindView(R.id.tv_cf_number)
    TextView number;
    @BindView(R.id.tv_cf_time)
    TextView time;
    @BindView(R.id.spv_speed)
    SpringProgressView speed;
    @BindView(R.id.tv_money_left)
    TextView moneyLeft;
    @BindView(R.id.tv_money_right)
    TextView moneyRight;
    @BindView(R.id.cv_head)
    CardView head;
    @BindView(R.id.iv_identify)
    ImageView identify;
    @BindView(R.id.tv_cf_distance)
    TextView city;
    @BindView(R.id.tv_crow_title)
    TextView crowTitle;
    @BindView(R.id.tv_time)
    TextView publishTime;

    /**
     * Field initializers run after the BaseViewHolder constructor returns. Gift lookups for type 4
     * go through this service, and each resulting subscription is added to compositeSubscription.
     */
    private DataService dataService = new RealmDataService(getContext());
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private CrowdfundingListener crowdfundingListener;

    public CrowdfundingViewHolder(ViewGroup parent, CrowdfundingListener crowdfundingListener) {
        super(parent, R.layout.item_crowdfunding);
        this.crowdfundingListener = crowdfundingListener;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Crowdfunding data) {
        GlideUtils.getInstance().setImg(getContext(), data.getUser().getAvatar(), avatar);
        // The first picture becomes the cover, so getPictures() must hold at least one entry or
        // get(0) throws.
        GlideUtils.getInstance().setImg(getContext(), data.getPictures().get(0).getPicture_url(), homeImage);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
        // The width is the screen width minus 24 raw pixels, and the height is three quarters of
        // that. A 1080px screen gives 1056 by 792.
        layoutParams.height = (getContext().getResources().getDisplayMetrics().widthPixels - 24) * 3 / 4;
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels - 24;
        homeImage.setLayoutParams(layoutParams);

        publishTime.setText(Helper.createTime(data.getCreated()));
        // The author id is stored as a tag on publishTime so the avatar listener reads the id of
        // whichever item is currently bound.
        publishTime.setTag(data.getAuthor_id());

        // Sex 0 gives a pink border and any other value gives blue.
        if (data.getUser().getSex() == 0) {
            avatar.setBorderColor(getContext().getResources().getColor(R.color.reddishPink));
        } else {
            avatar.setBorderColor(getContext().getResources().getColor(R.color.blue_level));
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crowdfundingListener.clickAvatar((String) publishTime.getTag());
            }
        });
        name.setText(data.getUser().getNickname());
        level.setText("Lv." + data.getUser().getLevel());
        content.setText(EmojiTranslate.demojizedText(data.getName()));
        // A null city or the literal text "null" shows a fixed placeholder. Otherwise only the
        // part before the first ';' is shown, so "Hangzhou;Xihu" becomes "Hangzhou".
        if (data.getUser().getCity() == null || data.getUser().getCity().equals("null")) {
            city.setText("未知");
        } else {
            if (data.getUser().getCity().contains(";")) {
                city.setText(data.getUser().getCity().substring(0, data.getUser().getCity().indexOf(";")));
            } else {
                city.setText(data.getUser().getCity());
            }
        }
        number.setText("支持人数 " + data.getCrowds());
        // Helper.dayToNow turns the expiry value into the remaining-time text. For type 4, that
        // text may be overwritten below.
        String dayLeft = Helper.dayToNow(Long.valueOf(data.getExpires()));
        time.setText(dayLeft);
        int funds;
        int funded;
        // Type 1 counts flowers (target crowdflowers, received flowers), type 4 counts diamonds
        // and every other type counts cash; both use funds and funded. Every branch assigns funds
        // and funded, which the completion block below depends on.
        if (data.getCrowdfunding_type() == 1) {
            funds = data.getCrowdflowers();
            funded = data.getFlowers();
            moneyLeft.setText(funded + "/" + funds + "朵");
            crowTitle.setText("众筹项目：鲜花众筹");
        } else {
            if (data.getCrowdfunding_type() == 4) {
                funds = data.getFunds();
                funded = data.getFunded();
                moneyLeft.setText("钻石" + funded + "/" + funds);
                // Once the amount raised reaches the target, the remaining-time text is replaced
                // by the crow_success string.
                if (funded >= funds) {
                    time.setText(getContext().getResources().getString(R.string.crow_success));
                }
                if (data.getObjects_v2() != null && data.getObjects_v2().getProduct().getProduct_id() != null) {
                    // crowTitle keeps its current text until this lookup calls back. A null gift
                    // falls back to the generic gift title, and an error is only logged, which
                    // leaves the title unchanged.
                    Subscription subscription = dataService.findGift(Long.valueOf(data.getObjects_v2().getProduct().getProduct_id())).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GiftDB>() {
                                @Override
                                public void call(GiftDB giftDB) {
                                    if (giftDB != null) {
                                        crowTitle.setText("众筹项目：礼物" + giftDB.getItem().getName());
                                    } else {
                                        crowTitle.setText("众筹项目：礼物众筹");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e("gift", "Request issues by user error", throwable);
                                }
                            });
                    compositeSubscription.add(subscription);
                } else {
                    crowTitle.setText("众筹项目：礼物众筹");
                }

            } else {
                funds = data.getFunds();
                funded = data.getFunded();
                moneyLeft.setText("￥" + funded + "/" + funds);
                // Type 3 gets a fixed cash title. Other types use the product's mini name when
                // objects_v2 is present, otherwise a generic item title.
                if (data.getCrowdfunding_type() == 3) {
                    crowTitle.setText("众筹项目：现金众筹");
                } else {
                    if (data.getObjects_v2() != null) {
                        crowTitle.setText("众筹项目：" + data.getObjects_v2().getProduct().getMini_name());
                    } else {
                        crowTitle.setText("众筹项目：物品众筹");
                    }
                }
            }
        }
        // This block is skipped when funds is 0, so nothing divides by zero, and the previous text
        // and bar stay as they were. The percentage uses integer math: 37 of 50 gives 3700 / 50 =
        // 74%, and 1 of 3 gives 33%.
        if (funds != 0) {
            moneyRight.setText("完成度:" + funded * 100 / funds + "%");
            speed.setMaxCount(Float.valueOf(funds));
            speed.setCurrentCount(Float.valueOf(funded));
        }

        // A verification value of 0 hides the badge and any other value shows it.
        if (data.getUser().getIdentify_verification() == 0) {
            identify.setVisibility(View.GONE);
        } else {
            identify.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the author id that was stored on publishTime when the avatar is tapped.
     */
    public interface CrowdfundingListener {
        void clickAvatar(String userId);
    }
}
