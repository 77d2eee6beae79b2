/*
 * Shows the flower details of one trend. It reads a Trend from the intent and passes its author
 * and post ids to a TrendFlowerDetialFragment in the framelayout container. The screen title is
 * built from the trend's flower count. The back button finishes the activity, and analytics
 * sessions are reported on resume and pause.
 */
package com.pellerio.trend.browseTrend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.trend.browseTrend.view.TrendFlowerDetialFragment;
import com.pellerio.trend.model.Trend;
import com.umeng.analytics.MobclickAgent;

public class TrendFlowerDetialActivity extends BaseActivity {
    String Tag = "TrendFlowerDetialActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    String userid, postid;
    Trend mTrend;
    TrendFlowerDetialFragment mTrendFlowerDetialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_flower_detial);
        ButterKnife.bind(this);
        // The trend extra is required: author_id, post_id and flowers are all read from it with no
        // null check.
        mTrend = (Trend) getIntent().getSerializableExtra("trend");
        // A new fragment with arguments is built on every create but is added only when there is
        // no saved state. Otherwise the field is pointed at the fragment the manager restored, and
        // the new one is dropped.
        mTrendFlowerDetialFragment = new TrendFlowerDetialFragment();
        Bundle bundle = new Bundle();
        // Keys are lowercase userid and postid, not the userId and postId keys TrendDetialActivity
        // uses.
        bundle.putString("userid", mTrend.author_id);
        bundle.putString("postid", mTrend.post_id);
        mTrendFlowerDetialFragment.setArguments(bundle);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, mTrendFlowerDetialFragment).commit();
        } else {
            mTrendFlowerDetialFragment = (TrendFlowerDetialFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout);
        }

        initView();
    }

    public void initView() {
        // The flower count sits between two fixed texts; a flowers value of 12 puts 12 between
        // them.
        mTvTitle.setText("鲜花"+mTrend.flowers+"朵");
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        // back is the only id listed in @OnClick, so any click delivered here finishes the
        // activity.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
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
}
