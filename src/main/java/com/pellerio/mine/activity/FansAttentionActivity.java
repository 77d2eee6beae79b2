/*
 * Shows the fans or following list for one user id inside a single FansAttentionFragment. The
 * static start helpers put the type and uid extras; onCreate binds views, then initView reads the
 * extras, sets the title and adds the fragment under the FANSATTENTION tag unless one is already
 * there. With an empty or missing uid nothing is set or added, and the back button only finishes
 * the screen.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.mine.fragment.FansAttentionFragment;
import com.umeng.analytics.MobclickAgent;

public class FansAttentionActivity extends FragmentActivity {

    @BindView(R.id.tv_title)
    TextView title;
    private String uid;
    private Fragment fansAttentionFrag;
    /**
     * Tag under which the single list fragment is added and later looked up.
     */
    public static final String FANSATTENTION = FansAttentionFragment.class.getSimpleName();
    private static final String UID = "uid";
    private static final String TYPE = "type";
    private static final int RESULT_ATTENTION = 103;
    /**
     * Values for the type extra; initView tests only for TYPEFANS, so TYPEWATCHER, a missing extra
     * (read as 0) or any other number all get the 关注 title.
     */
    public static final int TYPEFANS = 2;
    public static final int TYPEWATCHER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_attention);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        uid = getIntent().getStringExtra(UID);
        if(!TextUtils.isEmpty(uid)) {
            if (getIntent().getIntExtra(TYPE, 0) == TYPEFANS) {
                title.setText("粉丝");
            } else {
                title.setText("关注");
            }
            // After the activity is recreated the fragment manager restores the fragment under
            // this tag; returning here avoids adding a second copy over it.
            fansAttentionFrag = getSupportFragmentManager().findFragmentByTag(FANSATTENTION);
            if (fansAttentionFrag != null) {
                return;
            }
            // Extras are read again rather than reusing uid; the fragment receives the same uid
            // and the raw type number.
            fansAttentionFrag = FansAttentionFragment.newInstance(getIntent().getStringExtra(UID), getIntent().getIntExtra(TYPE, 0));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fansAttentionFrag, FANSATTENTION);
            fragmentTransaction.show(fansAttentionFrag).commit();
        }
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

    /**
     * Both launch helpers put type and uid into the extras initView reads; a null or empty uid
     * gives a screen with no list.
     */
    public static void startActivity(Activity activity, int type, String uid){
        Intent intent = new Intent(activity, FansAttentionActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(UID, uid);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int type, String uid, int requestCode){
        Intent intent = new Intent(activity, FansAttentionActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(UID, uid);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
