/*
 * Hosts a TrendDetialFragment in the rl_tread container. The fragment gets either a whole Trend or
 * a user id and post id, taken from the launching intent. When the activity is recreated with
 * saved state, the fragment already in the container is reused instead of adding a second one. On
 * back, the fragment's mTrendObject is returned as the activity result, so a caller that started
 * this for a result receives the trend as the fragment left it. Analytics sessions are reported on
 * resume and pause.
 */
package com.pellerio.trend.browseTrend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.trend.browseTrend.fragment.TrendDetialFragment;
import com.pellerio.trend.model.Trend;
import com.umeng.analytics.MobclickAgent;

public class TrendDetialActivity extends BaseActivity {
    String Tag = "TrendDetialActivity";
    @BindView(R.id.rl_tread)
    RelativeLayout mRlTread;

    TrendDetialFragment mTrendDetialFragment;
    Trend mTrend;
    String uid;
    String postId;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend);
        ButterKnife.bind(this);
        mTrend = (Trend) getIntent().getSerializableExtra("trend");
        uid = getIntent().getStringExtra("userId");
        postId = getIntent().getStringExtra("postId");
        // TYPE defaults to 1 when absent; startActivity below never sets it, so launches through
        // it always pass 1.
        type = getIntent().getIntExtra("TYPE", 1);
        // After recreation the fragment manager restores the earlier fragment itself; adding a new
        // one would put two fragments in the same container.
        if (savedInstanceState != null) {
            mTrendDetialFragment = (TrendDetialFragment) getSupportFragmentManager().findFragmentById(R.id.rl_tread);
            if (mTrendDetialFragment != null) {
                return;
            }
        }
        mTrendDetialFragment = new TrendDetialFragment();
        Bundle bundle = new Bundle();
        // A Trend takes precedence; the two ids are passed only when no trend extra was supplied,
        // for example a launch carrying just userId and postId.
        if (mTrend != null) {
            bundle.putSerializable("trend", mTrend);
            bundle.putInt("TYPE",type);
        } else {
            bundle.putString("userId", uid);
            bundle.putString("postId", postId);
            bundle.putInt("TYPE",type);
        }

        mTrendDetialFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.rl_tread, mTrendDetialFragment).commit();
    }

    public static void startActivity(Activity activity,Trend trend) {
        Intent intent = new Intent(activity, TrendDetialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trend",trend);
        intent.putExtras(bundle);
        activity.startActivity(intent);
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

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Reads the fragment's field directly, so mTrendDetialFragment must have been set on every
        // onCreate path, whether restored or newly added.
        bundle.putSerializable("trend",mTrendDetialFragment.mTrendObject);
        intent.putExtras(bundle);
        // The result is set before super.onBackPressed, which finishes the activity, so it is in
        // place when the caller receives it.
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
}
