/*
 * Screen hosting a GiftDetialFragment for one user. starActivity launches it with the uid under
 * the userId extra. onCreate passes that id to the fragment under the key userid and places the
 * fragment in framelayout. The back button finishes the screen, and resume and pause are forwarded
 * to Umeng analytics.
 */
package com.pellerio.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.homepage.view.GiftDetialFragment;
import com.umeng.analytics.MobclickAgent;

public class GiftDetialActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;

    GiftDetialFragment mGiftDetialFragment;
    String userId;

    String flowers;
    private String Tag = "GiftDetialActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_gift_detial_new);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        // Logs the received id at error level. A missing extra logs the text null.
        Log.e(Tag,""+userId);
        // A new fragment is built on every create. On recreation it is discarded: the else branch
        // replaces it with the instance the fragment manager restored, so no duplicate is added.
        mGiftDetialFragment = new GiftDetialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid",userId);
        mGiftDetialFragment.setArguments(bundle);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, mGiftDetialFragment).commit();
        } else {
            mGiftDetialFragment = (GiftDetialFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout);
        }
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

    /**
     * Using this helper puts the uid under the userId key that onCreate reads.
     */
    public static void starActivity(Activity activity,String uid){
        Intent intentGift = new Intent(activity,GiftDetialActivity.class);
        intentGift.putExtra("userId",uid);
        activity.startActivity(intentGift);
    }
}
