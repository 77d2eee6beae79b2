/*
 * Shows the gift details of one trend. It reads a Trend from the intent and passes its author and
 * post ids to a TrendGiftDetialFragment in the framelayout container. The title view is bound but
 * never filled here. The back button finishes the activity, and analytics sessions are reported on
 * resume and pause.
 */
package com.pellerio.trend.browseTrend.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.pellerio.trend.browseTrend.view.TrendGiftDetialFragment;
import com.pellerio.trend.model.Trend;
import com.umeng.analytics.MobclickAgent;

public class TrendGiftDetialActivity extends BaseActivity {
    String Tag = "TrendGiftDetialActivity";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    Trend mTrend;
    TrendGiftDetialFragment mTrendGiftDetialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_gift_detial_new);
        ButterKnife.bind(this);
        mTrendGiftDetialFragment = new TrendGiftDetialFragment();
        // The trend extra is required; its author_id and post_id are read below with no null
        // check.
        mTrend = (Trend) getIntent().getSerializableExtra("trend");
        // Logs the author and post ids, joined by three bars, at error level under this activity's
        // tag.
        Log.e(Tag, mTrend.author_id + "|||" + mTrend.post_id);
        mTrendGiftDetialFragment = new TrendGiftDetialFragment();
        Bundle bundle = new Bundle();
        // Keys are lowercase userid and postid, the same as TrendFlowerDetialActivity uses.
        bundle.putString("userid", mTrend.author_id);
        bundle.putString("postid", mTrend.post_id);
        mTrendGiftDetialFragment.setArguments(bundle);
        // The fragment is added only on a fresh start. After recreation, the field is pointed at
        // the fragment the manager restored, and the one built above is dropped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, mTrendGiftDetialFragment).commit();
        } else {
            mTrendGiftDetialFragment = (TrendGiftDetialFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout);
        }
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        // back is the only id in the @OnClick list, so every click delivered here finishes the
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
