/*
 * Shows a user's level page in one of two modes, chosen by an int extra. One mode is a heroism
 * ladder with a progress bar; the other is a charm ladder listing gift thresholds and commission
 * percentages. Callers launch the page through a startActivity helper that packs type, level,
 * avatar, sex, nickname, identify and, optionally, number into the intent. init runs once from
 * onCreate after the views are bound: it reads those extras back, styles the avatar, fills the
 * list rows for the adapter and loads the avatar image. The resume and pause callbacks report to
 * an analytics agent, and the back view is the only click that does anything.
 */
package com.pellerio.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.adapter.HeroicAndCharmAdapter;
import com.pellerio.mine.fragment.MineFragment;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.uikit.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HeroicAndCharmActivity extends BaseActivity {

    /**
     * Extra keys used by both startActivity helpers. init reads the same values as literal
     * strings, so renaming a key means changing both places.
     */
    private static final String TYPE = "type";
    private static final String AVATAR = "avatar";
    private static final String NAME = "nickname";
    private static final String LEVEL = "level";
    private static final String SEX = "sex";
    private static final String NUMBER = "number";
    private static final String IDENTIFY = "identify";

    /**
     * 1为豪气值2为魅力值
     */
    private int type;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_level_hint)
    TextView tvLevelHint;
    @BindView(R.id.tv_table_level)
    TextView tvTableLevel;
    @BindView(R.id.tv_table_nickname)
    TextView tvTableNickname;
    @BindView(R.id.tv_man_woman)
    TextView tvManWoman;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.tv_girl_money)
    TextView tvGirlMoney;
    @BindView(R.id.lv_level)
    ListView lvLevel;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_identify)
    ImageView ivIdentify;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.vi_progress)
    View porgress;
    @BindView(R.id.rl_heroic)
    RelativeLayout rlHeroic;

    HeroicAndCharmAdapter mAdapter;
    List<HeroicAndCharmAdapter.ShowLevel> mDatas;
    private int sex;
    private int levelStr;
    private String avatarStr;
    private String nickname;
    private int identify;
    private String[] showName;
    private int number;

    /**
     * Heroism thresholds: entry i-1 is the minimum for level i, and entry i is the target shown
     * while the user is at that level.
     */
    private int nuStrm[] = {0, 50, 500, 2500, 5000, 15000, 50000, 100000, 250000, 500000, 1000000, 2500000};
    /**
     * Charm thresholds and their commission rates, read in parallel by the same index. Both arrays
     * hold eleven entries, one per row.
     */
    private String nuStrmGirl[] = {"0", "1000", "5000", "10000", "20000", "50000", "100000", "200000", "500000", "800000", "1000000"};
    private String nuMoneyGirl[] = {"0", "30%", "30%", "35%", "35%", "40%", "40%", "45%", "45%", "50%", "50%"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heroic_charm);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        mDatas = new ArrayList<>();
        lvLevel.setFocusable(false);
        ivAvatar.setBorderWidth(Helper.dpToPx(2));
        // Missing extras fall back to 0, or to null for strings. So sex 0 gives the pink border,
        // and identify 0 hides the badge.
        type = getIntent().getIntExtra("type", 0);
        sex = getIntent().getIntExtra("sex", 0);
        levelStr = getIntent().getIntExtra("level", 0);
        avatarStr = getIntent().getStringExtra("avatar");
        nickname = getIntent().getStringExtra("nickname");
        identify = getIntent().getIntExtra("identify", 0);
        if (sex == 0) {
            ivAvatar.setBorderColor(getResources().getColor(R.color.reddishPink));
        } else {
            ivAvatar.setBorderColor(getResources().getColor(R.color.blue_level));
        }
        if (identify == 0) {
            ivIdentify.setVisibility(View.GONE);
        } else {
            ivIdentify.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            title.setText(getResources().getString(R.string.heroism));
            // Only heroism mode reads number. The shorter startActivity overload never sets it, so
            // it defaults to 0, which gives the text 0/50 and an empty bar.
            number = getIntent().getIntExtra("number", 0);
            // The level names follow the logged-in account's sex, not the sex extra. Each name
            // array needs at least eleven entries because it is indexed by i-1.
            if (AccountModel.getAccount().getSex() == 1) {
                showName = MineFragment.manLevelString;
            } else {
                showName = MineFragment.womanLevelString;
            }
            for (int i = 1; i <= 11; i++) {
                // For i up to 10, finds the band from nuStrm[i-1] up to nuStrm[i] that holds
                // number, then sets the bar to number/target of 170dp. For example, 600 matches
                // i=3 (500 to 2500), giving the text 600/2500 and a bar of 0.24*170 = 40.8dp. A
                // number of 1000000 or more, or below 0, matches no band, so the text and bar keep
                // their layout values.
                if (i != 11 && number >= nuStrm[i - 1] && number < nuStrm[i]) {
                    tvNum.setText("豪气值(" + number + "/" + nuStrm[i] + ")");
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) porgress.getLayoutParams();
                    lp.width = Helper.dpToPx(((float) number / nuStrm[i] * 170));
                    porgress.setLayoutParams(lp);
                }
                // Adds one row per level from 1 to 11, holding the level name and its minimum
                // threshold. The last column is left empty in this mode.
                mDatas.add(new HeroicAndCharmAdapter.ShowLevel("Lv" + i,showName[i - 1], nuStrm[i - 1] + "", ""));
            }
            // Sets the list height directly as a multiple of a 37dp row. The cast requires the
            // list to sit inside a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lvLevel.getLayoutParams();
            lp.height = Helper.dpToPx(37) * 12;
            lvLevel.setLayoutParams(lp);
            tvLevel.setText("Lv." + levelStr);
        } else {
            title.setText(getResources().getString(R.string.popularity));
            // Charm mode hides the heroism-only columns and the progress block, and shows the gift
            // and commission columns instead.
            tvTableLevel.setVisibility(View.GONE);
            rlHeroic.setVisibility(View.GONE);
            tvTableNickname.setVisibility(View.GONE);
            tvGirlMoney.setVisibility(View.VISIBLE);
            tvWoman.setVisibility(View.VISIBLE);
            tvManWoman.setVisibility(View.GONE);
            tvLevelHint.setText("收到礼物能够提升魅力值，更能提升提成比例");
            // Pairs each threshold with the rate at the same index; for example, the third row is
            // 5000 with 35%.
            for (int i = 1; i <= 11; i++) {
                mDatas.add(new HeroicAndCharmAdapter.ShowLevel(nuStrmGirl[i - 1], nuMoneyGirl[i - 1]));
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lvLevel.getLayoutParams();
            lp.height = Helper.dpToPx(37) * 11;
            lvLevel.setLayoutParams(lp);
            // Unlike heroism mode, this label has no dot after Lv.
            tvLevel.setText("Lv" + levelStr);
        }
        // The adapter receives the list only after it is fully built, and mDatas is not changed
        // after this point.
        mAdapter = new HeroicAndCharmAdapter(this, mDatas);
        lvLevel.setAdapter(mAdapter);
        tvName.setText(nickname);
        GlideUtils.getInstance().setImg(this, avatarStr, ivAvatar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * This is the only overload that passes number, which heroism mode needs for its progress text
     * and bar.
     */
    public static void startActivity(Context context, int type, int level, String avatar, int sex, String nickname, int identify, int number) {
        Intent intent = new Intent(context, HeroicAndCharmActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(LEVEL, level);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(SEX, sex);
        intent.putExtra(NAME, nickname);
        intent.putExtra(IDENTIFY, identify);
        intent.putExtra(NUMBER, number);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int type, int level, String avatar, int sex, String nickname, int identify) {
        Intent intent = new Intent(context, HeroicAndCharmActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(LEVEL, level);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(SEX, sex);
        intent.putExtra(NAME, nickname);
        intent.putExtra(IDENTIFY, identify);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.iv_avatar})
    public void onClick(View view) {
        // Avatar clicks reach the default branch and do nothing; only back finishes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
