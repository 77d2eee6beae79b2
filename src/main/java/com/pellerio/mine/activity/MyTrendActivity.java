/*
 * Shows a user's posts by hosting a MyTrendListFragment, built from the "userId" extra, in the
 * fragment container. onCreate binds the views, and initView reads the id, sets the title and adds
 * the fragment under the MYTREND tag. When the id is empty, initView only shows an error toast.
 * startActivity and startActivityForResult launch the screen with that extra, and the back view
 * finishes it.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.mine.fragment.MyTrendListFragment;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的动态
 */
public class MyTrendActivity extends FragmentActivity {
    @BindView(R.id.tv_title)
    TextView title;
    static final int RESULT_ADD_IMAGE = 101;
    private static final int RESULT_ATTENTION = 103;
    /**
     * Tag used to find the fragment again when the activity is recreated.
     */
    public static final String MYTREND = MyTrendListFragment.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private MyTrendListFragment myTrendFragment;


    PhotoOperate photoOperate;
    private ArrayList<Uri> photoDatas = new ArrayList<Uri>();
    /**
     * A missing or empty uid leaves the screen without a title or a list.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trend);
        ButterKnife.bind(this);
        initView();
        photoOperate = new PhotoOperate(this);
    }



    private void initView() {
        uid = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast(this, getResources().getString(R.string.net_error));
        } else {
            title.setText("我的动态");
            myTrendFragment = (MyTrendListFragment) getSupportFragmentManager()
                    .findFragmentByTag(MYTREND);
            // After recreation the fragment manager restores the fragment under this tag, so
            // adding another one would stack a second copy.
            if (myTrendFragment != null) {
                return;
            }
            myTrendFragment = MyTrendListFragment.newInstance(uid);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, myTrendFragment,
                    MYTREND);
            // commit schedules the transaction instead of running it at once.
            fragmentTransaction.show(myTrendFragment).commit();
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

    public static void startActivity(Activity activity, String uid) {
        Intent intent = new Intent(activity, MyTrendActivity.class);
        intent.putExtra("userId", uid);
        activity.startActivity(intent);
    }

    /**
     * sign becomes the request code.
     */
    public static void startActivityForResult(Activity activity, String uid, int sign) {
        Intent intent = new Intent(activity, MyTrendActivity.class);
        intent.putExtra("userId", uid);
        activity.startActivityForResult(intent, sign);

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only iv_back is routed here; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
