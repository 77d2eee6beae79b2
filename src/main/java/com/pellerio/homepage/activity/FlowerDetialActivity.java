/*
 * Screen that shows a user's flowers. The title shows the count passed in the flowers extra. A
 * FlowersDetialFragment in the framelayout container receives the userId extra under the key
 * userid. The back button closes the screen, and resume and pause are reported to Umeng analytics.
 */
package com.pellerio.homepage.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.homepage.view.FlowersDetialFragment;
import com.umeng.analytics.MobclickAgent;

public class FlowerDetialActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    FlowersDetialFragment mFlowerDetialFragment;
    String userId;
    String flowers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_flower_detial);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        flowers = getIntent().getStringExtra("flowers");
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, so it is looked up by container id rather than added a second time.
        if (savedInstanceState == null) {
            mFlowerDetialFragment = new FlowersDetialFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userid",userId);
            mFlowerDetialFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, mFlowerDetialFragment).commit();
        } else {
            mFlowerDetialFragment = (FlowersDetialFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout);
        }
        initView();

    }




    public void initView() {
        // If the flowers extra is missing, string concatenation puts the text null into the title.
        mTvTitle.setText("鲜花"+flowers+"朵");
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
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
