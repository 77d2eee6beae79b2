package com.veldalin.pellerio.mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.fragment.MaleMallFrag;
import com.veldalin.pellerio.mall.fragment.MaleMallFrag_;
import com.veldalin.pellerio.mall.fragment.MallGiftFrag;
import com.veldalin.pellerio.mall.fragment.MallGiftFrag_;
import com.veldalin.pellerio.mall.fragment.NewFemaleMallFrag_;
import com.veldalin.pellerio.mall.utils.UpdateObserver;
import com.veldalin.pellerio.view.SegmentedGroup;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mall)
public class MallAct extends BaseActivity {

    public static int DIAMONDS_AMOUNT;
    public static int FLOWERS_AMOUNT;
    public static final String SHOPPING_MALL = MaleMallFrag.class.getSimpleName();
    public static final String TRADING_MARKET = MallGiftFrag.class.getSimpleName();

    @ViewById
    Toolbar toolbar;

    @ViewById
    ImageView back;

    @ViewById(R.id.segmented)
    SegmentedGroup segmented;

    @ViewById
    RadioButton blackMarket;

    @ViewById(R.id.tv_fm_title)
    TextView fmTit;

    private Fragment shoppingMallFrag;
    private Fragment giftFrag;
    private Fragment[] fragments;

    @Click
    void back() {
        onBackPressed();
    }

    private int index;
    private int currentTabIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager has already restored the fragments, so
        // they are looked up by tag instead of being created again. The sex check does not run on
        // this path, so giftFrag stays null if no fragment carries that tag.
        if (shoppingMallFrag == null && giftFrag == null && savedInstanceState != null) {
            shoppingMallFrag = getSupportFragmentManager().findFragmentByTag(SHOPPING_MALL);
            giftFrag = getSupportFragmentManager().findFragmentByTag(TRADING_MARKET);
        } else {
            // A sex value of 0 gets only the female shelf, and giftFrag stays null.
            // Integer.valueOf throws NumberFormatException when the stored value is null or not
            // numeric.
            if (Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 0) {
                shoppingMallFrag = new NewFemaleMallFrag_();
            } else {
                shoppingMallFrag = new MaleMallFrag_();
                giftFrag = new MallGiftFrag_();
            }
        }
    }

    @AfterViews
    public void init() {

        setSupportActionBar(toolbar);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the value 1 builds the two-tab layout. Every other value hides the segmented
        // control and shows a single title.
        if (Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 1) {
            blackMarket.setText(getResources().getString(R.string.gift));

            // The array order must match the indexes in onTabClicked: 0 is shopMarket and 1 is
            // blackMarket.
            fragments = new Fragment[]{shoppingMallFrag, giftFrag};

            // Restored fragments are already attached. Adding them a second time throws
            // IllegalStateException, so each add is guarded.
            if (!shoppingMallFrag.isAdded()) {
                fragmentTransaction.add(R.id.fragment_container, shoppingMallFrag, SHOPPING_MALL);
            }
            if (!giftFrag.isAdded()) {
                fragmentTransaction.add(R.id.fragment_container, giftFrag, TRADING_MARKET);
            }

            // The gift tab starts hidden, which matches the initial currentTabIndex of 0.
            fragmentTransaction.hide(giftFrag).show(shoppingMallFrag).commit();
        } else {
            segmented.setVisibility(View.GONE);
            fmTit.setVisibility(View.VISIBLE);
            if (!shoppingMallFrag.isAdded()) {
                fragmentTransaction.add(R.id.fragment_container, shoppingMallFrag, SHOPPING_MALL);
            }

            fragmentTransaction.show(shoppingMallFrag).commit();
        }
    }

    public void onTabClicked(View view) {
        // Any other view id leaves index at its previous value, so no tab switch happens.
        // Observers are notified on every click, even when the tab is already selected.
        switch (view.getId()) {
            case R.id.shopMarket:
                index = 0;
                UpdateObserver.getInstance().notifyObserver();
                break;
            case R.id.blackMarket:
                index = 1;
                UpdateObserver.getInstance().notifyObserver();
                break;
        }
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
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
