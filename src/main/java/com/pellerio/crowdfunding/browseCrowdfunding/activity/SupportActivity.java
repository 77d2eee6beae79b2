/*
 * Shows the supporters list of a crowdfunding entry. startActivity packs userId, crowdfundingId
 * and crowType into the intent, and onCreate binds views and then reads those extras back in
 * initView to build a SupportFragment inside fragment_container. The fragment is added only when
 * userId is non-empty and no fragment with the FANSATTENTION tag exists yet, so a recreated
 * activity reuses the restored one.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.browseCrowdfunding.fragment.SupportFragment;
import com.pellerio.mine.fragment.FansAttentionFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 支持者
 */

public class SupportActivity extends FragmentActivity {
    /**
     * Tag under which the list fragment is added and later looked up. It is the simple name of
     * FansAttentionFragment, even though a SupportFragment is stored under it.
     */
    public static final String FANSATTENTION = FansAttentionFragment.class.getSimpleName();
    private Fragment supportFragment;
    private String uid;
    private String crowId;
    private int type;
    @BindView(R.id.tv_title)
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_attention);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        uid = getIntent().getStringExtra("userId");
        crowId = getIntent().getStringExtra("crowdfundingId");
        // crowType falls back to 0 when the caller put no such extra.
        type = getIntent().getIntExtra("crowType",0);
        if (!TextUtils.isEmpty(uid)) {
            title.setText("支持者");
            // After recreation the fragment manager restores the fragment under this tag, so this
            // lookup prevents a second copy from being added.
            supportFragment = getSupportFragmentManager().findFragmentByTag(FANSATTENTION);
            if (supportFragment == null) {
                supportFragment = SupportFragment.newInstance(uid,crowId,type);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragment_container, supportFragment, FANSATTENTION);
                fragmentTransaction.show(supportFragment).commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees when this screen becomes
        // visible and when it is left.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.iv_back)
    public void click(View view) {
        finish();
    }

    /**
     * The extra keys here must match the ones initView reads.
     */
    public static void startActivity(Activity activity,String userId,String crowId,int type){
        Intent intent = new Intent(activity,SupportActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("crowdfundingId",crowId);
        intent.putExtra("crowType",type);
        activity.startActivity(intent);
    }
}
