/*
 * Shows a profile detail screen: onCreate inflates the layout, binds its views with Butter Knife,
 * then runs the view and data setup methods, and the resume and pause callbacks report the page's
 * visibility to Umeng analytics.
 */
package com.pellerio.homepage.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.view.FlowLayout;
import com.pellerio.view.ModifyView;
import com.umeng.analytics.MobclickAgent;

/**
 * 查看资料界面
 */

public class ShowDataActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.mv_true_name)
    ModifyView mMvTrueName;
    @BindView(R.id.tv_detail_one)
    TextView mTvDetailOne;
    @BindView(R.id.mv_nickname)
    ModifyView mMvNickname;
    @BindView(R.id.mv_girl_age)
    ModifyView mMvGirlAge;
    @BindView(R.id.mv_constellation)
    ModifyView mMvConstellation;
    @BindView(R.id.tv_detail_two)
    TextView mTvDetailTwo;
    @BindView(R.id.mv_man_truename)
    ModifyView mMvManTruename;
    @BindView(R.id.mv_man_age)
    ModifyView mMvManAge;
    @BindView(R.id.mv_man_occupation)
    ModifyView mMvManOccupation;
    @BindView(R.id.mv_man_money)
    ModifyView mMvManMoney;
    @BindView(R.id.mv_man_car)
    ModifyView mMvManCar;
    @BindView(R.id.fl_hobby)
    FlowLayout mFlHobby;
    @BindView(R.id.mv_man_marriage)
    ModifyView mMvManMarriage;
    @BindView(R.id.mv_girl_occupation)
    ModifyView mMvGirlOccupation;
    @BindView(R.id.mv_girl_birthday)
    ModifyView mMvGirlBirthday;
    @BindView(R.id.mv_height)
    ModifyView mMvHeight;
    @BindView(R.id.mv_bwh)
    ModifyView mMvBwh;
    @BindView(R.id.sv_outside)
    ScrollView mSvOutside;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since binding looks its views up by id and fails
        // on any that are missing.
        setContentView(R.layout.activity_show_data);
        ButterKnife.bind(this);
        // Runs after binding so both methods can use the bound view fields.
        initView();
        initData();
    }

    public void initView() {

    }

    public void initData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can time each visit to this
        // page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must run on every pause to end the visit opened in onResume.
        MobclickAgent.onPause(this);
    }
}
