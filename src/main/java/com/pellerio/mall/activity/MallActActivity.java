/*
 * Shows the mall screen. On first creation it adds one mall fragment, chosen by the account's sex,
 * under a fixed tag, and the back button acts like the system back key. onResume and onPause
 * report the page to Umeng analytics in matched pairs.
 */
package com.pellerio.mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mall.fragment.MaleMallFrag;
import com.pellerio.mall.fragment.NewFemaleMallFrag;
import com.pellerio.mall.presenter.MallActPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * 商城: a man gets the shop (diamonds and flowers), a woman her gift and goods pages.
 */
@RequiresPresenter(MallActPresenter.class)
public class MallActActivity extends BaseActivity<MallActPresenter> {

    /**
     * The tag comes from MaleMallFrag even when the female fragment is added, so a lookup by this
     * tag finds whichever one is present.
     */
    public static final String SHOPPING_MALL = MaleMallFrag.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After a configuration change the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            // sex: 0 = female, 1 = male
            Fragment shoppingMallFrag = AccountModel.getAccount().getSex() == 0
                    ? new NewFemaleMallFrag() : new MaleMallFrag();
            // Any sex value other than 0 gets the male fragment, not only 1.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, shoppingMallFrag, SHOPPING_MALL).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the onPause call below for the page session to be counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
