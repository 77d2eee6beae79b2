/*
 * Builds the profile screen. onCreateView binds the layout, requests the user's profile and
 * verification state through MinePresenter, and adds four menu rows under llMine. setData and
 * setIdentify take a profile and a verification state and fill the name, level title, avatar and
 * counters; setData also copies the nickname, avatar and verification flag into AccountModel.
 * Pull-to-refresh and a returned result code of 101 repeat both requests. The counter and profile
 * taps act only after setData has stored a Mine with a user, and one fragment is shared through a
 * static field until it is destroyed.
 */
package com.pellerio.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.global.model.AccountModel;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.mine.activity.FansAttentionActivity;
import com.pellerio.mine.activity.GiftWindowActivity;
import com.pellerio.mine.activity.HeroicAndCharmActivity;
import com.pellerio.mine.activity.ModifyDataActivity;
import com.pellerio.mine.activity.MyTrendActivity;
import com.pellerio.mine.bean.Mine;
import com.pellerio.mine.presenter.MinePresenter;
import com.pellerio.setting.activity.NameAuthenticationActivity;
import com.pellerio.setting.activity.SettingActivity;
import com.pellerio.tool.GlideUtils;
import com.pellerio.uikit.CircleImageView;

public class MineFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * This fragment is passed to the presenter when it is built, and init and onRefresh send both
     * requests through it.
     */
    private MinePresenter minePresenter = new MinePresenter(this);
    private static final String TAG = MineFragment.class.getSimpleName();
    private LayoutInflater mInflater;
    private Activity activity;
    private static MineFragment instance;
    /**
     * The last profile passed to setData; it stays null until then, and onClick ignores taps while
     * it is null.
     */
    private Mine mine;

    /**
     * Request code used when opening the verification screen and the profile-edit screen.
     */
    public static final int REQUEST_MODIFT = 101;
    /**
     * Request code used when opening the fans and following lists; onActivityResult does not read
     * request codes.
     */
    public static final int REQUSET_FANS = 102;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.tv_heroic)
    TextView tvHeroic;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_identif)
    TextView tvIdentif;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_identify)
    ImageView ivIdentify;
    /**
     * Male level titles, indexed by level minus one: the 12 entries cover levels 1 to 12.
     */
    public static
    String[] manLevelString = new String[]{"一穷二白", "新手上路", "小试身手", "崭露头角", "慷慨大方", "仗义豪爽", "财大气粗", "腰缠万贯", "挥金如土", "豪气冲天", "万众瞩目", "笑傲江湖"};
    /**
     * Female level titles, indexed by level minus one: the 11 entries cover levels 1 to 11.
     */
    public static
    String[] womanLevelString = new String[]{"灰姑娘", "丽人", "娇娥", "碧玉", "闺秀", "花魁", "倾城", "无双", "绝色", "天仙", "女神"};
    /**
     * initView builds row i from titles[i] and images[i], so both arrays must have the same
     * length, and the order here must match the ids 0 to 3 that itemListener handles.
     */
    private String[] titles = {"动态", "礼物橱窗", "商城", "设置"};
    private Integer[] images = {
            R.drawable.ic_mine_trend,
            R.drawable.ic_mine_gift,
            R.drawable.mall,
            R.drawable.ic_setting};


    /**
     * Returns one shared fragment until it is destroyed, creating it only when none is held.
     */
    public static MineFragment newInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new MineFragment();
            return instance;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before init, which uses swipeRefreshLayout and llMine.
        ButterKnife.bind(this, view);
        init();
        // The view was inflated with attachToRoot false, so its parent is normally null and this
        // removal is only a guard.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host from getActivity when it is already set and otherwise the activity passed
        // in; it is used for intents and for the row inflater.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.reddishPink);
        // The row inflater comes from the activity recorded in onAttach, which runs before
        // onCreateView.
        mInflater = LayoutInflater.from(activity);
        minePresenter.getMine(AccountModel.getAccount().getUser_id());
        minePresenter.getIdentify();
        initView();
    }


    private void initView() {
        int size = titles.length;
        for (int i = 0; i < size; i++) {
            // Inflating with a null parent drops the row's layout params from its XML root, so
            // addView applies llMine's defaults.
            View view = mInflater.inflate(R.layout.item_mine, null, false);
            // The loop index becomes the view id so itemListener can switch on 0 to 3.
            view.setId(i);
            view.setOnClickListener(itemListener);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_img);
            TextView textView = (TextView) view.findViewById(R.id.tv_item_title);
            imageView.setImageResource(images[i]);
            textView.setText(titles[i]);
            // Only the last row hides its bottom divider.
            if (i == size - 1) {
                view.findViewById(R.id.vi_bottom_line).setVisibility(View.GONE);
            }
            llMine.addView(view);
        }
    }

    /**
     * Maps the state string to a label. "succeeded" and "verifying" also make the label
     * unclickable, so the verification screen can't be opened, while "verify" and "failed" stay
     * tappable. A null or any other string leaves the label unchanged.
     */
    public void setIdentify(String identify) {
        if (identify != null) {
            if (identify.equals("verify")) {//未认证
                tvIdentif.setText(getResources().getString(R.string.verify));
            } else if (identify.equals("succeeded")) {
                tvIdentif.setText(getResources().getString(R.string.verify_success));
                tvIdentif.setClickable(false);
            } else if (identify.equals("verifying")) {
                tvIdentif.setText(getResources().getString(R.string.verifuing));
                tvIdentif.setClickable(false);
            } else if (identify.equals("failed")) {
                tvIdentif.setText(getResources().getString(R.string.verifuing_failed));
            }
        }
    }

    public void setData(Mine mine) {
        this.mine = mine;
        // Ends the refresh spinner, whether it was started by a pull or by onActivityResult.
        swipeRefreshLayout.setRefreshing(false);
        tvName.setText(mine.getUser().getNickname());

        if (!TextUtils.isEmpty(mine.getUser().getNickname())) {
            AccountModel.getAccount().setNickname(mine.getUser().getNickname());
        }
        GlideUtils.getInstance().setImg(getContext(), mine.getUser().getAvatar(), civAvatar);
        AccountModel.getAccount().setIdentify_verification(mine.getUser().getIdentify_verification());
        // A verification flag of 0 hides the verified badge, and any other value shows it.
        if (mine.getUser().getIdentify_verification() == 0) {
            ivIdentify.setVisibility(View.GONE);
        } else {
            ivIdentify.setVisibility(View.VISIBLE);
        }
        // The stored avatar is replaced only when the account already has one and the new avatar
        // is non-null.
        if (AccountModel.getAccount().getAvatar() != null) {
            if (mine.getUser().getAvatar() != null)
                AccountModel.getAccount().setAvatar(mine.getUser().getAvatar());
        }

        // Each counter is HTML: the bold number on the first line and the label below it, in two
        // colours.
        String fansString = "<font size=\"15px\" color=\"#3c4042\"> <b>" + mine.getUser().getFollowers() + "</b></font><br/><font size=\"12px\" color=\"#878c95\">" + "粉丝" + "</font>";
        tvFans.setText(Html.fromHtml(fansString));

        String choseString = "<font size=\"15px\" color=\"#3c4042\"> <b> " + mine.getUser().getFollowees() + "</b></font><br/><font size=\"12px\" color=\"#878c95\">" + "关注" + "</font>";
        tvWatch.setText(Html.fromHtml(choseString));

        String caimString = "<font size=\"15px\" color=\"#3c4042\"> <b>" + mine.getUser().getGlamour() + "</b></font><br/><font size=\"12px\" color=\"#878c95\">" + "魅力值" + "</font>";
        tvCharm.setText(Html.fromHtml(caimString));

        String popularityString = "<font size=\"15px\" color=\"#3c4042\"> <b>" + (mine.getUser().getPopularity()) + "</b></font><br/><font size=\"12px\" color=\"#878c95\">" + "豪气值" + "</font>";
        tvHeroic.setText(Html.fromHtml(popularityString));
        //性别：1：男性；0：女性；
        if (mine.getUser().getSex() == 0) {
            // Sex 0 gives a pink border and the female titles, and any other value gives blue and
            // the male titles. For example, level 3 shows "Lv.3" and entry 2 of the chosen array,
            // so the level must be at least 1 and within that array's length.
            civAvatar.setBorderColor(getResources().getColor(R.color.reddishPink));
            tvLevel.setText("Lv." + mine.getUser().getLevel());
            tvNickname.setText(womanLevelString[mine.getUser().getLevel() - 1]);

        } else {
            civAvatar.setBorderColor(getResources().getColor(R.color.blue_level));
            tvLevel.setText("Lv." + mine.getUser().getLevel());
            tvNickname.setText(manLevelString[mine.getUser().getLevel() - 1]);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads both the profile and the verification state; the spinner stops when setData
        // runs.
        minePresenter.getMine(AccountModel.getAccount().getUser_id());
        minePresenter.getIdentify();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned result code of 101 starts a refresh, whichever screen sent it. The spinner
        // is turned on first because onRefresh does not show it itself.
        if (resultCode == 101) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }

    }

    /**
     * Handles the four menu rows by the ids set in initView; any other id does nothing.
     */
    View.OnClickListener itemListener = v -> {
        switch (v.getId()) {
            case 0:
                MyTrendActivity.startActivity(activity, AccountModel.getAccount().getUser_id());
                break;
            case 1:
                startActivity(new Intent(activity, GiftWindowActivity.class));
                break;
            case 2:
                startActivity(new Intent(activity, MallActActivity.class));
                break;
            case 3:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only when it holds this fragment, so destroying a different
        // MineFragment leaves the shared one in place.
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick({R.id.tv_fans, R.id.tv_watch, R.id.tv_heroic, R.id.tv_charm, R.id.civ_avatar, R.id.tv_identif, R.id.tv_edit})
    public void onClick(View view) {
        // Taps on the bound views are ignored until setData has stored a Mine with a user.
        if (mine != null && mine.getUser() != null || view.getId() == R.id.tv_setting)
            switch (view.getId()) {
                case R.id.tv_identif:
                    startActivityForResult(new Intent(activity, NameAuthenticationActivity.class), REQUEST_MODIFT);
                    break;
                case R.id.tv_edit:
                    Intent intent = new Intent(activity, ModifyDataActivity.class);
                    // The edit screen gets the sex and user id from AccountModel, not from the
                    // loaded Mine.
                    intent.putExtra("sex", AccountModel.getAccount().getSex());
                    intent.putExtra("uid", AccountModel.getAccount().getUser_id());
                    startActivityForResult(intent, REQUEST_MODIFT);
                    break;
                case R.id.tv_fans://粉丝
                    // Fans and following both open FansAttentionActivity, with argument 2 for fans
                    // and 3 for following.
                    FansAttentionActivity.startActivityForResult(activity, 2, AccountModel.getAccount().getUser_id(), REQUSET_FANS);
                    break;
                case R.id.tv_watch://关注
                    FansAttentionActivity.startActivityForResult(activity, 3, AccountModel.getAccount().getUser_id(), REQUSET_FANS);
                    break;
                case R.id.tv_heroic://豪气值
                    // Every value comes from the loaded Mine, which the check above ensures is
                    // present.
                    HeroicAndCharmActivity.startActivity(activity, 1, mine.getUser().getLevel(), mine.getUser().getAvatar(), mine.getUser().getSex(), mine.getUser().getNickname(), mine.getUser().getIdentify_verification(), mine.getUser().getPopularity());
                    break;
                case R.id.civ_avatar://头像
                    HomePageActivity.startActivity(activity, AccountModel.getAccount().getUser_id());
                    break;
            }
    }
}
