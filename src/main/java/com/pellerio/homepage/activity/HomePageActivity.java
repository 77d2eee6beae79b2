/*
 * Shows one user's profile page, made up of a header with counts, tags and received gifts above a
 * list of that user's trends, plus a bottom bar for sending flowers and gifts. onCreate reads the
 * "userId" extra and builds the header and adapters, then asks HomePagePresenter to load. The
 * presenter reports back through the public setData, setListTrend, setListTrendMore,
 * afterSendFlower, afterGift, afterSendGift and setBottom methods. The flower and diamond counts
 * live in fields that are loaded from CommonSharedPreference in onCreate and onResume and written
 * back in onPause and after each send. Most click handlers check mHomepage.user, because they can
 * run before setData has supplied it.
 */
package com.pellerio.homepage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.gallery.ImageViewActivity;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.gallery.engine.LoadEngine;
import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.Constants;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.UserObject;
import com.pellerio.homepage.adapter.HomePageGiftAdapter;
import com.pellerio.homepage.model.GirlReceviedGift;
import com.pellerio.homepage.model.Homepage;
import com.pellerio.homepage.presenter.HomePagePresenter;
import com.pellerio.log.Log;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.message.ChatActivity;
import com.pellerio.mine.activity.FansAttentionActivity;
import com.pellerio.mine.activity.HeroicAndCharmActivity;
import com.pellerio.mine.activity.ModifyDataActivity;
import com.pellerio.mine.activity.ReportActivity;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.tool.FootUpdate;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.pellerio.trend.browseTrend.adapter.TrendAdapterNew;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.trend.model.Trend;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.view.DialogUtil;
import com.pellerio.view.EndGiftDialog;
import com.pellerio.view.FlowLayout;
import com.pellerio.view.HomepageFlowerDialog;
import com.pellerio.view.HorizontalListView;
import com.pellerio.view.PublicTrendDialog;
import com.pellerio.view.UpLevelDialog;
import com.pellerio.view.gift.ChooseGiftDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The annotation names the presenter type that getPresenter() returns. The activity also
 * implements the adapter, load-more and gift-dialog callbacks so those components call straight
 * back into it.
 */
@RequiresPresenter(HomePagePresenter.class)
public class HomePageActivity extends BaseActivity<HomePagePresenter> implements TrendAdapterNew
        .TrendCallBack, FootUpdate.LoadMore, View.OnClickListener, HomePageGiftAdapter.HorizontalLoadMore,
        ChooseGiftDialog.GiftDialogCallBack {

    /**
     * Built in initAdapter over mData, so the list and the adapter share one List instance.
     */
    public TrendAdapterNew mAdapter;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.lv_homepage)
    ListView mLvHomepage;
    @BindView(R.id.tv_send_flower)
    TextView mTvSendFlower;
    @BindView(R.id.tv_send_gift)
    TextView mTvSendGift;
    @BindView(com.veldalin.keyboard.R.id.bottom)
    LinearLayout mBottom;
    @BindView(R.id.rl_outside)
    RelativeLayout mRlOutside;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_flower)
    ImageView mIvFlower;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.rl_sendFlower)
    RelativeLayout mRlSendFlower;
    /**
     * Backing list for mAdapter; it is changed only through clear/add/remove on this instance,
     * never reassigned, so the adapter keeps seeing it.
     */
    public List<Trend> mData = new ArrayList<>();

    private HomePageGiftAdapter giftAdapter;

    private DataService dataService;
    private Realm realm;
    /**
     * Compared with userId in showUser; on a match, the level badge shows a fixed text and
     * background instead of the numeric level.
     */
    private static final String AUTHORIDY = "157f286a9e6d546daa1a95c2f67d774caa9f4944";


    private List<GirlReceviedGift> allGirlGifts = new ArrayList<>();
    /**
     * Shared with giftAdapter, which is built over this same list; showGift and afterSendGift add
     * to it, then notify the adapter.
     */
    private List<GiftDB> allGifts = new ArrayList<>();


    /**
     * Per-month day cutoffs read by getConstellation; index is month minus one.
     */
    private final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Holds thirteen labels, one more than there are months, with the first repeated at the end,
     * so that month 12 on or after its cutoff can safely read index 12.
     */
    private final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * Starts as an empty object, so the mHomepage != null checks pass before loading; its user
     * stays unset until setData replaces the whole object.
     */
    Homepage mHomepage = new Homepage();

    /**
     * Single-entry menu for the "more" dialog; index 0 is the only position its callback acts on.
     */
    private String[] crow = {"举报"};
    /**
     * Single-entry menu shown by clickEachBtn; choosing index 0 deletes the trend.
     */
    private String[] trend = {"删除"};
    /**
     * Index in mData of the trend last opened from the list; onActivityResult replaces the entry
     * at this index.
     */
    private int position;
    /**
     * True only when userId equals the logged-in account's id; it is set before initView, which
     * reads it to hide the follow, message and bottom controls.
     */
    Boolean isMeself = false;
    /**
     * Flowers the viewer owns, kept in step with CommonSharedPreference.
     */
    private int myFlower;
    /**
     * Flowers sent during this screen's lifetime; it is passed to the flower dialog as the running
     * count.
     */
    private int myFlowerInt = 0;
    /**
     * Diamonds the viewer owns; supporSomeBody checks it against a gift's price, and afterSendGift
     * subtracts the price.
     */
    private int myDia;
    private HomepageFlowerDialog hpFlowerDialog;

    TextView charm;
    TextView attention;
    TextView watch;
    TextView fans;
    EndGiftDialog endGiftDialog;
    TextView giftTitle;
    TextView heroic;
    TextView showAllGift;
    TextView name;
    TextView nickname;
    TextView flowerNum;
    TextView level;
    ImageView identify;
    CircleImageView mAvatar;
    /**
     * Received-gift count parsed in showUser; afterSendGift increments it to refresh the title
     * without reloading.
     */
    int giftsNumber;
    TextView giftValue;
    UpLevelDialog upLevelDialog;
    TextView sendMessage;
    RelativeLayout svData;
    FlowLayout data;
    private ScaleAnimation scaleAnimation;
    /**
     * Request code used when the viewer opens their own fans or followees list.
     */
    public static final int REQUSET_FANS = 102;
    private List<String> mVals;
    HorizontalListView giftHLV;
    private List<GiftDB> giftLists;
    ChooseGiftDialog chooseGiftDialog;
    GiftDB sendGift;
    /**
     * Collects the gift-lookup subscriptions from showGift so onDestroy can cancel any that are
     * still pending.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Popularity value parsed in showUser and passed on when the heroic count is tapped.
     */
    int heroicNum;
    String userId;
    /**
     * Chooses between RESULT_OK carrying the follow state and RESULT_CANCELED when leaving the
     * screen.
     */
    public boolean isAttention;
    /**
     * Flower count from the last setData; the flower-detail screen receives it as a string.
     */
    int flowerInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        ButterKnife.bind(this);
        // Every start helper below puts the id under this key; without it, nothing past this point
        // is set up.
        userId = getIntent().getStringExtra("userId");
        dataService = new RealmDataService(this);
        // Created before the userId check, so onDestroy can always unsubscribe even when the
        // screen was never filled.
        compositeSubscription = new CompositeSubscription();
        if (userId != null) {
            // The own-profile check needs the account and its user_id to be present; otherwise the
            // page is treated as someone else's.
            if (AccountModel.getAccount() != null && AccountModel.getAccount().getUser_id() != null
                    && userId.equals(AccountModel.getAccount().getUser_id())) {
                isMeself = true;
            }
            myFlower = CommonSharedPreference.getFlowerNumber();
            myDia = CommonSharedPreference.getDiamondNumber();
            // Only opened when a userId is present; onDestroy checks for null for that reason.
            realm = Realm.getDefaultInstance();

            // Order matters: initView creates the header views, including the gift list that
            // initAdapter attaches to. initData then asks the presenter for data, which is written
            // into those views.
            initView();
            initAdapter();
            initData();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling first stops pending gift lookups from touching views after the activity is
        // gone; the Realm is then closed only if onCreate opened it.
        compositeSubscription.unsubscribe();
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    public void initData() {
        // Two separate requests go out: one for the profile, which comes back through setData, and
        // one for the first page of trends, which comes back through setListTrend.
        getPresenter().initData(userId);
        getPresenter().loadDateTrendFirst(userId);

    }

    /**
     * Stores the loaded profile, then fills the header. showUser runs before showGift, and the
     * user is saved to Realm last.
     */
    public void setData(final Homepage homepage) {
        Log.i("homepage", "" + homepage.getPost_list().size());
        // Assigned before showUser, because showUser and setBottom read mHomepage.followed and
        // write into mHomepage.user.
        mHomepage = homepage;
        giftValue.setText("价值：¥" + homepage.gift_to_amount);
        flowerNum.setText("鲜花" + homepage.bound_flowers + "朵");
        flowerInt = homepage.bound_flowers;
        showUser(homepage.user);
        showGift(homepage.gift_list);
        // onDestroy closes the Realm, so once the screen is torn down the async write is skipped
        // instead of started on a closed instance.
        if (realm.isClosed()) {
            return;
        }
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The user is upserted by its primary key, so loading the same profile again
                // replaces the stored copy instead of adding one.
                UserObject object = realm.copyToRealmOrUpdate(homepage.user);
            }
        });
    }

    /**
     * Resolves each received gift's template_id, parsed as a long, to a GiftDB through
     * dataService. The lookup runs on the io scheduler and the result is delivered on the main
     * thread.
     */
    private void showGift(List<GirlReceviedGift> giftList) {
        // Captured as final so each callback can compare allGifts against the number of lookups
        // started; for example, with 3 gifts the adapter is refreshed when the third result
        // arrives.
        final int length = giftList.size();
        if (length != 0) {
            for (int i = 0; i < length; i++) {
                Subscription subscription = dataService.findGift(Long.parseLong(giftList.get(i)
                        .getTemplate_id()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<GiftDB>() {
                            @Override
                            public void call(GiftDB giftDB) {
                                // Results are appended in the order the lookups finish, which need
                                // not match the order of giftList.
                                allGifts.add(giftDB);
                                if(allGifts.size()==length){
                                    giftAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            }
        }
    }

    /**
     * Fills the header from the user. The sex value picks the avatar border colour and the title
     * table, userId picks the badge, and optional profile fields become tags in the FlowLayout.
     */
    private void showUser(UserObject user) {
        setBottom(mHomepage.followed);
        name.setText(user.realmGet$nickname());
        if (user.realmGet$sex() == 0) {
            mAvatar.setBorderColor(getResources().getColor(R.color.reddishPink));
            if(userId.equals(AUTHORIDY)){
                level.setText("官号");
                level.setBackground(getResources().getDrawable(R.drawable.shape_top_guan));
            }else {
                level.setText(getResources().getString(R.string.ranking_level) + user
                        .realmGet$level());
                level.setBackground(getResources().getDrawable(R.drawable.shape_level));
            }
            // The title table is indexed by level minus one, so the level must be at least 1 and
            // within the table's length.
            nickname.setText("称号：" + Constants.womanLevelString[user.realmGet$level() - 1]);

        } else {
            mAvatar.setBorderColor(getResources().getColor(R.color.aquamarine_level_boy));
            if(userId.equals(AUTHORIDY)){
                level.setText("官号");
                level.setBackground(getResources().getDrawable(R.drawable.shape_top_guan));
            }else {
                level.setText(getResources().getString(R.string.ranking_level) + user
                        .realmGet$level());
                level.setBackground(getResources().getDrawable(R.drawable.shape_level));
            }
            nickname.setText("称号：" + Constants.manLevelString[user.realmGet$level() - 1]);
        }
        // Each count is shown as an HTML fragment: the number on the first line and a smaller grey
        // caption under it, rendered by Html.fromHtml.
        String fansStr = "<font size=\"18px\" color=\"#3c4042\"> " + user.realmGet$followers() +
                "</font><br/>" + "" +
                "<font size=\"12px\" color=\"#878c95\">粉丝</font>";
        fans.setText(Html.fromHtml(fansStr));
        String watchStr = "<font size=\"18px\" color=\"#3c4042\"> " + user.realmGet$followees() +
                "</font><br/>" + "" +
                "<font size=\"12px\" color=\"#878c95\">关注</font>";
        watch.setText(Html.fromHtml(watchStr));
        String charmStr = "<font size=\"18px\" color=\"#3c4042\"> " + user.realmGet$glamour() +
                "</font><br/>" + "" +
                "<font size=\"12px\" color=\"#878c95\">魅力值</font>";
        charm.setText(Html.fromHtml(charmStr));
        String heroicStr = "<font size=\"18px\" color=\"#3c4042\"> " + user.realmGet$popularity() +
                "</font><br/>" +
                "<font size=\"12px\" color=\"#878c95\">豪气值</font>";
        // The popularity string must be numeric; Integer.valueOf throws on anything else.
        heroicNum = Integer.valueOf(user.realmGet$popularity());
        heroic.setText(Html.fromHtml(heroicStr));
        GlideUtils.getInstance().setImg(this, user.realmGet$avatar(), mAvatar);
        // The badge is hidden only for the exact string "0"; any other value shows it.
        if (user.realmGet$identify_verification().equals("0")) {
            identify.setVisibility(View.GONE);
        } else {
            identify.setVisibility(View.VISIBLE);
        }

        giftTitle.setText("收到的礼物（" + user.realmGet$gifts() + ")");
        // The gifts string must parse as an int; this count later grows by one for each gift sent
        // from this screen.
        giftsNumber = Integer.parseInt(user.realmGet$gifts());
        // The birth string is split on "-" and used as year, month and day. The age tag is the
        // current year minus the year field, ignoring month and day, and the second tag comes from
        // getConstellation.
        if (!TextUtils.isEmpty(user.realmGet$birth()) && !user.realmGet$birth().equals("null")) {
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            String[] birth = user.realmGet$birth().split("-");
            mVals.add((nowYear - Integer.valueOf(birth[0])) + "岁");
            mVals.add(getConstellation(Integer.valueOf(birth[1]), Integer.valueOf(birth[2])));
        }
        // Like the other optional fields, height and weight are skipped when empty or equal to the
        // literal text "null".
        if (!TextUtils.isEmpty(user.realmGet$height()) && !TextUtils.isEmpty(user
                .realmGet$weight()) && !user.realmGet$height().equals("null") && !user
                .realmGet$weight().equals("null")) {
            mVals.add(user.realmGet$height() + "/" + user.realmGet$weight());
        }
        if (!TextUtils.isEmpty(user.realmGet$bust()) && !TextUtils.isEmpty(user
                .realmGet$waist()) && !TextUtils.isEmpty(user.realmGet$hips()) && !user
                .realmGet$bust().equals("null") && !user
                .realmGet$waist().equals("null") && !user
                .realmGet$hips().equals("null")) {
            mVals.add(user.realmGet$bust() + "/" + user.realmGet$waist() + "/" + user
                    .realmGet$hips());
        }
        if (!TextUtils.isEmpty(user.realmGet$occupation()) && !user
                .realmGet$occupation().equals("null")) {
            mVals.add(user.realmGet$occupation());
        }
        if (!TextUtils.isEmpty(user.realmGet$income()) && !user
                .realmGet$income().equals("null")) {
            mVals.add(user.realmGet$income());
        }
        // The city is shown only when it contains a ";", with every ";" removed; for example,
        // "A;B" becomes "AB".
        if (!TextUtils.isEmpty(user.realmGet$city()) && !user
                .realmGet$city().equals("null") && user
                .realmGet$city().contains(";")) {
            mVals.add(user.realmGet$city().replace(";", ""));
        }
        svData.setVisibility(View.VISIBLE);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // mVals is created once in initView and only appended to here; each entry is inflated into
        // its own tag view inside the FlowLayout.
        for (int i = 0; i < mVals.size(); i++) {
            RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.tv, data,
                    false);
            TextView tv = (TextView) rl.findViewById(R.id.tv_hobby);
            tv.setText(mVals.get(i));
            data.addView(rl);
        }

    }

    /**
     * Inflates the profile header, finds its views and sets this activity as their click listener,
     * then hides the controls that make no sense on one's own page.
     */
    public void initView() {

        isAttention = false;
        mVals = new ArrayList<>();
        View contentView = LayoutInflater.from(this).inflate(R.layout
                .item_home_content_new, null, false);
        // The header is added here, before initAdapter calls setAdapter, so the profile block
        // scrolls as the first row of the trend list.
        mLvHomepage.addHeaderView(contentView);

        mAvatar = (CircleImageView) contentView.findViewById(R.id.civ_avatar);
        mAvatar.setOnClickListener(this);
        identify = (ImageView) contentView.findViewById(R.id.iv_identify);
        name = (TextView) contentView.findViewById(R.id.tv_person_name);
        nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
        level = (TextView) contentView.findViewById(R.id.tv_person_level);
        fans = (TextView) contentView.findViewById(R.id.tv_fans);
        fans.setOnClickListener(this);
        watch = (TextView) contentView.findViewById(R.id.tv_watch);
        watch.setOnClickListener(this);
        charm = (TextView) contentView.findViewById(R.id.tv_charm);
        charm.setOnClickListener(this);
        heroic = (TextView) contentView.findViewById(R.id.tv_heroic);
        heroic.setOnClickListener(this);
        giftValue = (TextView) contentView.findViewById(R.id.tv_send_gift_num);
        flowerNum = (TextView) contentView.findViewById(R.id.tv_flower_num);
        sendMessage = (TextView) contentView.findViewById(R.id.tv_girl_msg);
        attention = (TextView) contentView.findViewById(R.id.tv_attention_girl);
        RelativeLayout getFlower = (RelativeLayout) contentView.findViewById(R.id
                .rl_flower);
        sendMessage.setOnClickListener(this);
        attention.setOnClickListener(this);
        getFlower.setOnClickListener(this);
        mTvSendFlower.setOnClickListener(this);
        mTvSendGift.setOnClickListener(this);
        giftTitle = (TextView) contentView.findViewById(R.id.tv_gift_title);
        giftHLV = (HorizontalListView) contentView.findViewById(R.id.hlv_gift);
        showAllGift = (TextView) contentView.findViewById(R.id.tv_show_all_gift);
        showAllGift.setOnClickListener(this);
        svData = (RelativeLayout) contentView.findViewById(R.id.sv_data);
        data = (FlowLayout) contentView.findViewById(R.id.fl_data);
        svData.setOnClickListener(this);

        // On one's own page, the send bar, message and follow controls are hidden, so their click
        // branches are unreachable there.
        if (isMeself) {
            mBottom.setVisibility(View.GONE);
            sendMessage.setVisibility(View.GONE);
            attention.setVisibility(View.GONE);
        }

        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        if (isMeself) {
            mTvMore.setVisibility(View.GONE);
        } else {
            mTvMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the label for a month of 1 to 12. A day before that month's cutoff gives the label at
     * month minus one, otherwise the label at month. For example, month 3 and day 25: cutoff
     * dayArr[2] is 21, so the result is constellationArr[3], while day 10 gives
     * constellationArr[2]. Month 12 and day 25 reaches index 12, the repeated first label.
     */
    private String getConstellation(int month, int day) {
        return day < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }


    public void initAdapter() {
        // The adapter gets the shared mData list, the trend click listener and this activity as
        // callback, with 2 as its type.
        this.mAdapter = new TrendAdapterNew(this, mData, mOnClickTrendItem, this, 2);
        mAdapter.setmTrendCallBack(this);
        mAdapter.setType(2);
        mLvHomepage.setAdapter(mAdapter);
        mLvHomepage.setFocusable(false);
        // Needs giftHLV, which only exists after initView has run.
        giftAdapter = new HomePageGiftAdapter(this, this,allGifts);
        giftHLV.setAdapter(giftAdapter);

    }


    public void setListTrend(List<Trend> trendList) {
        // Replaces the list contents in place, which is used for the first page.
        this.mData.clear();
        this.mData.addAll(trendList);
        mAdapter.notifyDataSetChanged();
    }

    public void setListTrendMore(List<Trend> trendMore) {
        // Appends a further page after the current trends.
        this.mData.addAll(trendMore);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The result carries the latest follow state only when isAttention is set; the
                // screen finishes only after the profile has loaded.
                if (mHomepage != null && mHomepage.user != null) {
                    if (isAttention) {
                        Intent intent = new Intent();
                        intent.putExtra("attention", mHomepage.user.realmGet$followed());
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED, this.getIntent());
                    }
                    finish();
                } else {
                    setResult(RESULT_CANCELED, this.getIntent());
                }
                break;
            case R.id.tv_more:
                PublicTrendDialog mPublicTrendDialog = new PublicTrendDialog(this, crow,
                        new PublicTrendDialog.ClickCallBack() {
                            @Override
                            public void clickPosition(int position) {
                                if (position == 0) {
                                    // Reports the viewed user, passing userId for both id
                                    // arguments with the avatar report type.
                                    ReportActivity.startActivity(HomePageActivity.this, userId,
                                            userId, ReportActivity.TYPEAVATAR);
                                }
                            }
                        });
                break;
            case R.id.tv_send_flower://送花
                // With no flowers left, a prompt is shown whose confirming button opens the mall.
                // Otherwise the send goes to the presenter, and the counts change only in
                // afterSendFlower.
                if (myFlower < 1) {
                    String stringCnacle = getResources().getString(R.string.cancel);
                    String toBuy = getResources().getString(R.string.to_buy);
                    DialogUtil.showAlertDialog(this, null, getResources().getString(R
                            .string.hint), getResources().getString(R.string.no_flowers),
                            stringCnacle, toBuy,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(HomePageActivity.this,
                                            MallActActivity.class);
                                    startActivity(intent);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            }, true);
                } else {

                    if (userId != null && !userId.equals("")) {
                        getPresenter().sendFlower(userId);
                    }
                }
                break;
            case R.id.tv_send_gift://送礼
                // Starts fetching the gift catalogue; afterGift receives it and shows the chooser.
                getPresenter().getGift();
                break;
            case R.id.tv_fans://粉丝
                // On one's own profile the list opens for a result under REQUSET_FANS; for anyone
                // else it opens normally. The 2 here and the 3 in the next case select which list
                // is shown.
                if (mHomepage != null && mHomepage.user != null && userId != null && AccountModel
                        .getAccount() != null && AccountModel.getAccount().getUser_id() != null) {
                    if (userId.equals(AccountModel.getAccount().getUser_id())) {
                        FansAttentionActivity.startActivityForResult(this , 2, userId,
                                REQUSET_FANS);
                    } else {
                        FansAttentionActivity.startActivity(this, 2, userId);
                    }
                }
                break;
            case R.id.tv_watch://关注
                if (mHomepage != null && mHomepage.user != null && userId != null && AccountModel
                        .getAccount() != null && AccountModel.getAccount().getUser_id() != null) {
                    if (userId.equals(AccountModel.getAccount().getUser_id())) {
                        FansAttentionActivity.startActivityForResult(this, 3, userId,
                                REQUSET_FANS);
                    } else {
                        FansAttentionActivity.startActivity(this, 3, userId);
                    }
                }
                break;
            case R.id.tv_charm://魅力值
                if (mHomepage != null && mHomepage.user != null) {
                    // The 0 here and the 1 in the heroic case select the screen's mode;
                    // identify_verification must parse as an int.
                    HeroicAndCharmActivity.startActivity(this, 0, mHomepage.getUser().getLevel(),
                            mHomepage.getUser().getAvatar(), mHomepage.getUser().getSex(),
                            mHomepage.getUser().getNickname(),
                            Integer.valueOf(mHomepage.getUser().getIdentify_verification()));
                }
                break;
            case R.id.tv_heroic://豪气值
                if (mHomepage != null && mHomepage.user != null) {
                    HeroicAndCharmActivity.startActivity(this, 1, mHomepage.getUser().getLevel(),
                            mHomepage.getUser().getAvatar(), mHomepage.getUser().getSex(),
                            mHomepage.getUser().getNickname(),
                            Integer.valueOf(mHomepage.getUser().getIdentify_verification()),
                            heroicNum);
                }
                break;
            case R.id.civ_avatar://头像
                if (mHomepage != null && mHomepage.user != null) {

                    LoadEngine mLoadEngine = new GlideEngine();
                    ArrayList<Uri> data = new ArrayList<>();
                    // The full-size viewer opens only when an original avatar URL exists;
                    // otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(mHomepage.user.realmGet$avatar_origin())) {
                        data.add(Uri.parse(mHomepage.user.realmGet$avatar_origin()));
                        ImageViewActivity.startActivity(this, data, 0, mLoadEngine);
                    }
                }
                break;
            case R.id.tv_girl_msg://聊天
                if (mHomepage != null && mHomepage.user != null) {
                    // The chat screen gets a fresh UserObject carrying only avatar, nickname and
                    // id.
                    UserObject userObject = new UserObject();
                    userObject.setAvatar(mHomepage.user.getAvatar());
                    userObject.setNickname(mHomepage.user.getNickname());
                    userObject.setUser_id(mHomepage.user.getUser_id());
                    ChatActivity.startActivity(v.getContext(), userObject);
                }
                break;
            case R.id.tv_attention_girl:
                if (mHomepage != null && mHomepage.user != null) {
                    // The current follow state is sent along with the user id, so the presenter
                    // can tell which way to toggle.
                    getPresenter().clickFollow(mHomepage.user.realmGet$followed(), mHomepage.user
                            .realmGet$user_id());
                }
                break;
            case R.id.sv_data:
                if (mHomepage != null && mHomepage.user != null) {
                    ModifyDataActivity.startActivity(this, mHomepage.user.realmGet$sex(), userId);
                }
                break;
            case R.id.tv_show_all_gift:
                if (userId != null) {
                    GiftDetialActivity.starActivity(this, userId);
                }
                break;
            case R.id.rl_flower:
                if (mHomepage != null) {
                    // Opens the flower detail for the whole profile, with an empty postId and the
                    // count stored by setData.
                    Intent intent = new Intent(this, FlowerDetialActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("postId", "");
                    intent.putExtra("flowers", flowerInt + "");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void clickEachBtn(final int position, int type) {
        switch (type) {
            case 106://删除动态
                PublicTrendDialog mPublicTrendDialog = new PublicTrendDialog(this, trend,
                        new PublicTrendDialog.ClickCallBack() {
                            @Override
                            public void clickPosition(int index) {
                                if (index == 0) {
                                    getPresenter().deleteTrend(mData.get(position));
                                }
                            }
                        });
                mPublicTrendDialog.show();
                break;
        }
    }

    @Override
    public void loadMore() {
        // The last loaded trend's post_id is the paging cursor, so mData must not be empty when
        // the list asks for more.
        getPresenter().loadDateTrendMore(userId,
                mData.get(this.mData.size() - 1).post_id);
    }


    /**
     * Each start helper puts the id under "userId", the extra that onCreate reads.
     */
    public static void startActivity(Activity activity, String uid) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("userId", uid);
        activity.startActivity(intent);
    }

    public static void startActivity(Context context, String uid) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    /**
     * Opens the profile for a result; the caller receives the follow state set by the back button
     * or onBackPressed.
     */
    public static void startActivityForesult(Activity homePageActivity, String userId, int
            requestCode) {
        Intent intent = new Intent(homePageActivity, HomePageActivity.class);
        intent.putExtra("userId", userId);
        homePageActivity.startActivityForResult(intent, requestCode);
    }

    public void afterSendFlower(SendFlower sendFlower) {
        // Each successful send takes one flower from the owned count, adds one to this session's
        // count and saves the new owned count. For example, 5 owned and 0 sent become 4 and 1.
        myFlower--;
        myFlowerInt++;
        CommonSharedPreference.setFlowerNumber(myFlower);

        // If the server reports a higher level than the cached account, the account is updated and
        // the level-up dialog is shown with giftOrFlower false.
        int level = AccountModel.getAccount().getLevel();
        if (sendFlower.user.level > level) {
            AccountModel.getAccount().setLevel(sendFlower.user.level);
            updateLevel(sendFlower, false);
        }
        if (hpFlowerDialog == null) {
            // The dialog is created on the first send and works on the bound bottom views
            // mRlSendFlower, mTvName and mTvNum.
            hpFlowerDialog = new HomepageFlowerDialog(mRlSendFlower, mTvName, mTvNum);
        }

        hpFlowerDialog.setText(AccountModel.getAccount().getNickname(), myFlowerInt);

        // The header count is incremented locally instead of being reloaded from the server.
        mHomepage.bound_flowers++;
        flowerNum.setText("鲜花" + mHomepage.bound_flowers + "朵");
    }

    @Override
    public void horizontalLoadMore( int type) {

    }

    public void afterGift( List<GiftDB> list) {
        // The dialog is built once, from the first list that has items and capped at 21 entries:
        // 30 gifts give subList(0, 21), 5 give all 5. Later calls reuse that dialog, and an empty
        // first list shows nothing.
        giftLists = list;
        if (chooseGiftDialog == null&&giftLists.size()>0) {
            chooseGiftDialog =new ChooseGiftDialog(giftLists.subList(0,Math.min(21, giftLists.size())),this);
        }
        if (chooseGiftDialog != null) {
            chooseGiftDialog.show(getSupportFragmentManager(), "ChooseGiftDialog");
        }
    }

    @Override
    public void supporSomeBody(GiftDB giftDB) {
          // The chooser closes before the balance check, so both the buy prompt and the send
          // happen without it.
          chooseGiftDialog.dismiss();
          sendGift = new GiftDB();
          // The chosen gift is kept so afterSendGift can read its price and template.
          sendGift = giftDB;
          // A price above the owned diamonds opens the buy prompt. For example, 10 diamonds
          // against a price of 15 gives -5, so nothing is sent.
          if(myDia - (Integer.valueOf(giftDB.getPrice_diamond()))<0){
              String stringCnacle = getResources().getString(R.string.cancel);
              String toBuy = getResources().getString(R.string.to_buy);
              DialogUtil.showAlertDialog(this, null, getResources().getString(R
                              .string.hint), getResources().getString(R.string.no_diamoned),
                      stringCnacle, toBuy,
                      new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              Intent intent = new Intent(HomePageActivity.this,
                                      MallActActivity.class);
                              startActivity(intent);
                          }
                      }, new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {

                          }
                      }, new DialogInterface.OnCancelListener() {
                          @Override
                          public void onCancel(DialogInterface dialog) {

                          }
                      }, true);
          }else {

              if (userId != null) {
                  // The template id is narrowed to int for the presenter call.
                  getPresenter().sendGift(userId,
                          (int) giftDB.getItem().getTemplate_id());
              }

          }

    }

    public void afterSendGift(SendFlower body) {
        chooseGiftDialog.dismiss();
        // The price is charged only now, after the send has been reported, and the new balance is
        // saved at once.
        myDia = myDia - sendGift.getPrice_diamond();
        CommonSharedPreference.setDiamondNumber(myDia);

        giftsNumber++;
        giftTitle.setText("收到的礼物（" + giftsNumber + ")");
        if(endGiftDialog==null){
            endGiftDialog = new EndGiftDialog(this);
        }
        // Both bonus figures shown are five times the diamond price; for example, a price of 10
        // shows "+50" twice. The reply uses the receiver's avatar and sex.
        endGiftDialog.setText(mHomepage.user.realmGet$avatar(),"我很喜欢这个礼物，谢谢！","豪气值+"+sendGift.getPrice_diamond()*5,"亲密度+"+sendGift.getPrice_diamond()*5,""+sendGift.getItem().getTemplate_id(),mHomepage.user.realmGet$sex());
        // The sent gift goes to the front of the shared gift list, so it appears first without a
        // reload.
        allGifts.add(0,sendGift);
        giftAdapter.notifyDataSetChanged();

        int level = AccountModel.getAccount().getLevel();
        // Same level-up rule as for flowers, but with giftOrFlower true.
        if (body.user.level > level) {
            AccountModel.getAccount().setLevel(body.user.level);
            updateLevel(body, true);
        }
    }

    /*礼物和送花的弹窗*/
    public void updateLevel(SendFlower body, Boolean giftOrFlower) {
        // The level-up dialog is created on first use and reused afterwards; giftOrFlower is true
        // when a gift was sent and false when a flower was sent.
        if (upLevelDialog == null) {
            upLevelDialog = new UpLevelDialog(this);
        }
        upLevelDialog.setData(body.getUser().getLevel(), giftOrFlower);
    }

    // 111：互相关注，110：已关注，其他：未关注
    public void setBottom(int followedInt) {
        // Saves the state back into mHomepage.user so the back button and onBackPressed report the
        // latest value; mHomepage.user must already be set. Both follow states use 15dp side
        // padding and the unfollowed state uses 20dp.
        mHomepage.user.realmSet$followed(followedInt);
        if (followedInt == 111) {
            attention.setBackground(getResources().getDrawable(R.drawable
                    .green_btn_backgound));
            attention.setText("互相关注");
            attention.setPadding(Helper.dpToPx(15), Helper.dpToPx(6), Helper.dpToPx
                    (15), Helper.dpToPx(6));
            attention.setTextColor(getResources().getColor(R.color.reddishPink));
        } else if (followedInt == 110) {
            attention.setBackground(getResources().getDrawable(R.drawable
                    .green_btn_backgound));
            attention.setText(getResources().getString(R.string.has_attention));
            attention.setPadding(Helper.dpToPx(15), Helper.dpToPx(6), Helper.dpToPx(15),
                    Helper.dpToPx(6));
            attention.setTextColor(getResources().getColor(R.color.reddishPink));
        } else {
            attention.setBackground(getResources().getDrawable(R.drawable
                    .pink_btn_backgound));
            attention.setText(getResources().getString(R.string.attention));
            attention.setPadding(Helper.dpToPx(20), Helper.dpToPx(6), Helper.dpToPx(20),
                    Helper.dpToPx(6));
            attention.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both counts from the store, so any change written there while this screen was
        // paused is picked up.
        myFlower = CommonSharedPreference.getFlowerNumber();
        myDia = CommonSharedPreference.getDiamondNumber();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves both counts so other screens reading the store see what was spent here.
        CommonSharedPreference.setFlowerNumber(myFlower);
        CommonSharedPreference.setDiamondNumber(myDia);
    }

    View.OnClickListener mOnClickTrendItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag holds its index in mData; it is stored in the position field so
            // onActivityResult knows which entry to replace.
            position = (int) v.getTag();
            Trend data = mData.get(position);
            Intent intent = new Intent(HomePageActivity.this, TrendDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("trend", data);
            bundle.putInt("TYPE", 2);
            intent.putExtras(bundle);
            // Opens the trend detail for a result under TREND_DETIAL with type 2.
            startActivityForResult(intent,TREND_DETIAL);
        }
    };


    @Override
    public void onBackPressed() {

        // Sets the same result as the back button, then lets the default back handling finish the
        // screen; with isAttention set, mHomepage.user must be loaded.
        if (isAttention) {
            Intent intent = new Intent();
            intent.putExtra("attention", mHomepage.user.realmGet$followed());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, this.getIntent());
        }
        super.onBackPressed();
    }
    public static final int TREND_DETIAL = 1001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edited trend coming back from the detail screen replaces the entry at the saved
        // position; for example, position 2 in a list of 5 is removed and the new trend inserted
        // at 2. An out-of-range position leaves the list as it is, and the adapter is refreshed
        // either way.
        if (requestCode == TREND_DETIAL) {
            if (resultCode == RESULT_OK) {
                Trend data1 = (Trend) data.getSerializableExtra("trend");
                if (position >= 0 && position < mData.size()) {
                    mData.remove(position);
                    mData.add(position,data1);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
