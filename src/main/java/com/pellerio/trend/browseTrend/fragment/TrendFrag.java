/*
 * Hosts the trend feed: a two-page ViewPager shows the all-trends list and the followed-trends
 * list, under a two-tab header that switches pages and highlights the selected tab. It also starts
 * publishing flows for text, photo and video posts and chains their results into the add-trend
 * activities through onActivityResult. A new trend returned with TYPE 1 is inserted into the
 * all-trends list adapter. newInstance caches one instance in a static field that onDestroy
 * clears, and the pager adapter fills mTreadListFrag and mTreadFollowingFrag lazily.
 */
package com.pellerio.trend.browseTrend.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.gallery.Picker;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.gallery.utils.PicturePickerUtils;
import com.veldalin.pellerio.R;
import com.veldalin.shortvideo.ui.record.MediaRecorderActivity;
import com.veldalin.shortvideo.util.ShortVideoReq;
import com.veldalin.shortvideo.util.ShortVideoRes;
import com.pellerio.global.Global;
import com.pellerio.trend.browseTrend.view.TrendListFollowFragment;
import com.pellerio.trend.browseTrend.view.TrendListFragment;
import com.pellerio.trend.browseTrend.view.TrendListPresenter;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.publicTrend.activity.TrendAddActivity;
import com.pellerio.trend.publicTrend.activity.TrendVideoAddActivity;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendFrag extends Fragment {
    View view;
    Activity activity;
    @BindView(R.id.trend)
    TextView mTrend;
    @BindView(R.id.follow)
    TextView mFollow;
    @BindView(R.id.ll_tag_state)
    LinearLayout mLinearLayout;
    @BindView(R.id.main_show)
    LinearLayout mMainShow;
    @BindView(R.id.myviewpager)
    ViewPager mMyviewpager;
    @BindView(R.id.main_switch)
    ImageView mMainSwitch;
    MyPagerAdapter myPagerAdapter;

    PhotoOperate photoOperate;
    private static TrendFrag f;
    public TrendListFollowFragment mTreadFollowingFrag = null;
    public TrendListFragment mTreadListFrag = null;
    String Tag = "TrendFrag";

    /**
     * Keeps the host activity for later use by PhotoOperate, intents and toasts; it uses
     * getActivity when that already returns one, and otherwise the activity passed in.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }


    /**
     * Once created, the same instance is returned until it is destroyed, held in a static field.
     */
    public static TrendFrag newInstance() {
        if (f != null) {
            return f;
        } else {
            f = new TrendFrag();
            return f;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only when it points to this instance, so destroying an older fragment
        // cannot drop a newer cached one.
        if (f == this) {
            f = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the bound fields, and initAdapter must
        // come after that because it uses mMyviewpager.
        view = inflater.inflate(R.layout.fragment_trend, null);
        ButterKnife.bind(this, view);
        initAdapter();

        photoOperate = new PhotoOperate(activity);
        // Detaches the view from any existing parent so the fragment's container can add it.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }


    /**
     * Uses the child fragment manager so the page fragments belong to this fragment rather than to
     * the activity.
     */
    public void initAdapter() {
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mMyviewpager.setAdapter(myPagerAdapter);
        mMyviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Page index equals tab index: 0 is the all-trends list and 1 is the followed
                // list; getCount is 2, so no other position arrives.
                switch (position) {
                    case 0:
                        selectNavSelection(0);
                        break;
                    case 1:
                        selectNavSelection(1);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tapping a tab only moves the pager; the highlight changes through onPageSelected when the
     * page actually changes.
     */
    @OnClick({R.id.trend, R.id.follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trend:// 动态
                mMyviewpager.setCurrentItem(0);        //设置当前界面
                break;
            case R.id.follow:// 关注
                mMyviewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Resets both tab colors, then turns the chosen label white and swaps the header background to
     * that tab's drawable; for example, 1 makes the follow label white and applies tabs_two_new.
     */
    private void selectNavSelection(int i) {
        clearSelection();
        switch (i) {
            case 0:
                mTrend.setTextColor(getResources().getColor(R.color.white));
                mLinearLayout.setBackground(getResources().getDrawable(R.drawable.tabs_one_new));
                break;
            case 1:
                mFollow.setTextColor(getResources().getColor(R.color.white));
                mLinearLayout.setBackground(getResources().getDrawable(R.drawable.tabs_two_new));
                break;
            default:
                break;
        }
    }

    private void clearSelection() {
        mTrend.setTextColor(getResources().getColor(R.color.five_ten_write));
        mFollow.setTextColor(getResources().getColor(R.color.five_ten_write));
    }

    /**
     * Returns one cached fragment per position and records it in TrendFrag's public fields, so
     * onActivityResult can reach the list's presenter.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:

                    // FragmentPagerAdapter calls getItem only when the page fragment is not
                    // already in the fragment manager, and the null check creates each list at
                    // most once per TrendFrag.
                    if (mTreadListFrag == null) {
                        mTreadListFrag = new TrendListFragment();
                    }
                    fragment = mTreadListFrag;
                    break;
                case 1:
                    if (mTreadFollowingFrag == null) {
                        mTreadFollowingFrag = new TrendListFollowFragment();
                    }
                    fragment = mTreadFollowingFrag;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private String[] showCrow = {"文字", "图片", "视频"};

    // 跳转发布
    public void publish(int paramInt) {
        // 0 opens the text editor with the current photo list, 1 opens the photo picker and 2
        // starts short-video recording; each result comes back to onActivityResult under the
        // request code used here.
        switch (paramInt) {
            case 0:
                Intent intent = new Intent(activity, TrendAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("photo_data", photoDatas);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_ADD_IMAGE);
                break;
            case 1:
                startPhotoPickActivity();
                break;
            case 2:
                Intent Vedio = new Intent(getContext(), MediaRecorderActivity.class);
                // 创建视频短视频请求
                ShortVideoReq req = new ShortVideoReq();
                // The recorder reads its request settings from this extra key.
                Vedio.putExtra("veldalin.shortvideo.req", req.get());
                startActivityForResult(Vedio, REQUEST_CODE_START_RECORD);
                break;
        }
    }

    /**
     * Video-recording request code; it differs from 1003 (picker) and 101 (add page), so
     * onActivityResult can route each result.
     */
    private final static int REQUEST_CODE_START_RECORD = 1;

    /**
     * Allows up to 9 images: count is 9 minus the images already held. With 3 held, count is 6 and
     * the picker opens; with 9 held, count is 0 and a toast shows instead. The picker receives the
     * held list through resume and reports back under request code 1003.
     */
    public void startPhotoPickActivity() {
        int URIS_SELECTED = 9;
        int count = URIS_SELECTED - photoDatas.size();
        if (count <= 0) {
            ToastUtils.showToast(activity.getApplicationContext(), String.format("最多能添加%d张图片", URIS_SELECTED));
        } else {
            Picker.from(this)
                    .count(URIS_SELECTED)
                    .enableCamera(true)
                    .resume(photoDatas)
                    .setEngine(new GlideEngine())
                    .forResult(1003);
        }
    }

    /**
     * Reused across picker round trips: onActivityResult refills it from the picker result and
     * empties it again after handing a copy to the add page.
     */
    private ArrayList<Uri> photoDatas = new ArrayList<>();//传递photo选择器的数据  供编辑删除
    static final int RESULT_ADD_IMAGE = 101;//图片的标志为

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("requestCode===", requestCode + "");
        // Picker result: replaces photoDatas with the selection and opens the add page with a new
        // ArrayList copy, so clearing photoDatas afterwards does not empty the list the intent
        // carries.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    photoDatas.clear();//清空从相册选择的数据
                    List<Uri> mSelected = PicturePickerUtils.obtainResult(data);
                    photoDatas.addAll(mSelected);
                    Intent intent = new Intent(activity, TrendAddActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photo_data", new ArrayList<>(photoDatas));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, RESULT_ADD_IMAGE);
                    photoDatas.clear();
                } catch (Exception e) {
                    // Any exception while reading the selection or starting the add page is
                    // logged, and the result is dropped.
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == RESULT_ADD_IMAGE) {//返回添加页面
            //更新列表
            if (resultCode == Activity.RESULT_OK || data != null) {
                // TYPE defaults to 0, which matches no case, so only TYPE 1 results change the
                // list.
                int type = data.getIntExtra("TYPE", 0);
                switch (type) {
                    case 1:
                        Trend mPersonTrend = (Trend) data.getSerializableExtra("DATA");
                        List<Trend> tt = new ArrayList<>();
                        // Skipped when the all-trends page fragment has not been created yet.
                        if (mTreadListFrag != null) {
                            List<Trend> trendList = ((TrendListPresenter) mTreadListFrag.getPresenter()).getAdapter().getAllData();
                            Trend first = trendList.isEmpty() ? null : (Trend) ((TrendListPresenter) mTreadListFrag.getPresenter()).getAdapter().getItem(0);
                            // A pinned first trend (is_top 1) stays on top: with [pinned A, B] the
                            // new trend goes to index 1, giving [A, new, B]; otherwise it becomes
                            // index 0. The adapter's contents are then replaced with the updated
                            // list.
                            if (first != null && first.is_top == 1) {
                                trendList.add(1, mPersonTrend);
                            } else {
                                trendList.add(0, mPersonTrend);
                            }
                            ((TrendListPresenter) mTreadListFrag.getPresenter()).getAdapter().clear();
                            ((TrendListPresenter) mTreadListFrag.getPresenter()).getAdapter().addAll(trendList);
                        }
                        break;
                }
            }

        } else if (requestCode == REQUEST_CODE_START_RECORD) {//短视频 录像
            if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CODE_START_RECORD) {
                return;
            }
            // 接收视频路径信息
            ShortVideoRes res = new ShortVideoRes(data);
            final String path = res.getPath();
            final String thumb = res.getThumbnail();
            switch (requestCode) {
                case REQUEST_CODE_START_RECORD:
                    // The path and thumbnail taken from the recorder's result are handed to the
                    // video add page as the extras path and capture.
                    Intent intent = new Intent(activity, TrendVideoAddActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("capture", thumb);
                    // Uses RESULT_ADD_IMAGE so the video add page's result goes through the same
                    // list-update branch as text and photo posts.
                    startActivityForResult(intent, RESULT_ADD_IMAGE);
                    break;
            }
        }
    }

}
