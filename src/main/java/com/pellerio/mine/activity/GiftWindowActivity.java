/*
 * Gift window screen: takes a local gift list from GiftWindowHelp, asks the presenter for a loaded
 * list, copies the loaded counts onto local entries with matching template ids, shows their total,
 * and pages the list over four fragments with dot indicators. afterData is the entry point for the
 * loaded result: it replaces mGiftWindowsLoad, then initData merges and totals, then initViewPager
 * builds the pages. onCreate binds views and fills mGiftWindows before the request is sent.
 */
package com.pellerio.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.mine.adapter.GiftWindowFragmentAdapter;
import com.pellerio.mine.fragment.GiftWindowFragment;
import com.pellerio.mine.model.GiftWindow;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.mine.model.GiftWindowList;
import com.pellerio.mine.presenter.GiftWindowPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresPresenter(GiftWindowPresenter.class)
public class GiftWindowActivity extends BaseActivity<GiftWindowPresenter> {

    @BindView(R.id.vp_gift_window)
    ViewPager mViewPager;
    @BindView(R.id.iv_back_gift_window)
    ImageView mImageView;
    @BindView(R.id.tv_number_gift_window)
    TextView mTextView;
    @BindView(R.id.iv_position0_gift_window)
    ImageView mImageView0;
    @BindView(R.id.iv_position1_gift_window)
    ImageView mImageView1;
    @BindView(R.id.iv_position2_gift_window)
    ImageView mImageView2;
    @BindView(R.id.iv_position3_gift_window)
    ImageView mImageView3;
    GiftWindowFragmentAdapter mGiftWindowFragmentAdapter;
    List<Fragment> mFragments = new ArrayList<>();
    /**
     * mGiftWindows is the local list that is shown and receives counts; mGiftWindowsLoad holds
     * only the latest loaded entries and serves as the source of those counts.
     */
    List<GiftWindow> mGiftWindows = new ArrayList<>();
    List<GiftWindow> mGiftWindowsLoad = new ArrayList<>();
    /**
     * Sum of the counts of every loaded entry, shown in mTextView.
     */
    private int number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_window);
        ButterKnife.bind(this);
        afterView();
    }

    private void afterView() {
        initView();
        // initView runs before the request so mGiftWindows is set by the time the merge in
        // initData reads it.
        getPresenter().getGiftwindow();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {
        mGiftWindows= GiftWindowHelp.getGiftWindowList();
    }

    public void initViewPager(){
        // Exactly four pages are made, one per dot view; each fragment gets the whole list under
        // "data" and its page index as a string under "position", for example "2" for the third
        // page.
        for (int i = 0; i < 4; i++) {
            GiftWindowFragment giftWindowFragment = new GiftWindowFragment();
            Bundle bundle = new Bundle();
            // The cast needs the list from GiftWindowHelp to be Serializable, or this line throws
            // ClassCastException.
            bundle.putSerializable("data", (Serializable) mGiftWindows);
            bundle.putSerializable("position",""+i);
            giftWindowFragment.setArguments(bundle);
            mFragments.add(giftWindowFragment);
        }
        mGiftWindowFragmentAdapter = new GiftWindowFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mGiftWindowFragmentAdapter);
        mViewPager.setCurrentItem(0);
        // Dot 0 is marked here because the page listener is attached only after the first page is
        // set.
        mImageView0.setImageResource(R.drawable.ic_point_select);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot is shown selected: for position 2, dot 2 gets ic_point_select
                // and dots 0, 1 and 3 get ic_point_normal; a position above 3 changes nothing.
                if(position==0){
                    mImageView0.setImageResource(R.drawable.ic_point_select);
                    mImageView1.setImageResource(R.drawable.ic_point_normal);
                    mImageView2.setImageResource(R.drawable.ic_point_normal);
                    mImageView3.setImageResource(R.drawable.ic_point_normal);
                }else if(position==1){
                    mImageView1.setImageResource(R.drawable.ic_point_select);
                    mImageView0.setImageResource(R.drawable.ic_point_normal);
                    mImageView2.setImageResource(R.drawable.ic_point_normal);
                    mImageView3.setImageResource(R.drawable.ic_point_normal);
                }else if(position==2){
                    mImageView2.setImageResource(R.drawable.ic_point_select);
                    mImageView0.setImageResource(R.drawable.ic_point_normal);
                    mImageView1.setImageResource(R.drawable.ic_point_normal);
                    mImageView3.setImageResource(R.drawable.ic_point_normal);
                }else if(position==3){
                    mImageView3.setImageResource(R.drawable.ic_point_select);
                    mImageView0.setImageResource(R.drawable.ic_point_normal);
                    mImageView1.setImageResource(R.drawable.ic_point_normal);
                    mImageView2.setImageResource(R.drawable.ic_point_normal);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void parseJson(int action, JSONObject dataObject, String code, Object addition) throws JSONException {

    }
    public void initData() {
        // Reset so the total reflects only the current mGiftWindowsLoad.
        number=0;
        for(int i=0;i<mGiftWindowsLoad.size();i++) {
            for (int j = 0; j < mGiftWindows.size(); j++) {
                // Every local entry whose template id matches a loaded one takes that count, while
                // the total still includes loaded entries with no match. Example: loaded ids 5
                // (count 2) and 9 (count 3) against a local list holding only id 5 gives entry 5 a
                // count of 2 and a displayed total of 5.
                if(mGiftWindowsLoad.get(i).getTemplate_id()==mGiftWindows.get(j).getTemplate_id()){
                    mGiftWindows.get(j).setCount(mGiftWindowsLoad.get(i).getCount());
                }
            }
            number = number + mGiftWindowsLoad.get(i).getCount();
        }
        mTextView.setText(""+number);
    }

    public void afterData(GiftWindowList giftWindowList) {
        // Clearing first keeps only the latest result; initData then runs before initViewPager so
        // the fragments receive the list with counts already merged.
        mGiftWindowsLoad.clear();
        mGiftWindowsLoad.addAll(giftWindowList.getGift_window());
        initData();
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
}
