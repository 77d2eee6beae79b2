/*
 * Splash screen that waits 1.6 seconds and then forwards to the preview screen or the main screen,
 * depending on the stored account. During the wait it shows the logo only for one distribution
 * channel read from the manifest metadata. When the first-run flag is set, it also passes the
 * device id to EntrancePresenter. The analytics agent is resumed and paused along with the
 * activity.
 */
package com.pellerio.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.global.model.AccountModel;
import com.pellerio.login.presenter.EntrancePresenter;
import com.pellerio.main.MainActivity;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class EntranceActivity extends Activity {
    private final int READ_EXTERNAL_STORAGE = 101;
    private EntrancePresenter entrancePresenter = new EntrancePresenter(this);
    @BindView(R.id.logo_360 )ImageView logo_360;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        // The Handler is created on the main thread, so next runs there 1600 ms later, after the
        // rest of init has finished.
        new Handler().postDelayed(()->next(),1600);
        String channelName = getAppMetaData(this, "UMENG_CHANNEL");
        // The emptiness check guards against getAppMetaData returning null.
        if(!TextUtils.isEmpty(channelName)&&channelName.equals("qihu360")){
            logo_360.setVisibility(View.VISIBLE);
        }else {
            logo_360.setVisibility(View.GONE);
        }
        if(CommonSharedPreference.getFirst()){
            TelephonyManager tm =(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            entrancePresenter.first(deviceId);
        }
    }

    /**
     * Goes to PreviewActivity when there is no account, no token, or no rong token; the last case
     * also shows a toast. Only an account with both tokens reaches MainActivity. finish removes
     * the splash from the back stack.
     */
    void next(){
        Intent intent;
        if (AccountModel.getAccount() == null) {
            intent = new Intent(this, PreviewActivity.class);

        } else {
            String token = AccountModel.getAccount().getToken();
            if (TextUtils.isEmpty(token)) {
                intent = new Intent(this, PreviewActivity.class);
            } else {

                if(TextUtils.isEmpty(AccountModel.getAccount().getRong_token())){
                    ToastUtils.showToast(this,"登录失效，请重新登录");
                    intent = new Intent(this, PreviewActivity.class);
                }else {
                    intent = new Intent(this, MainActivity.class);
                }

            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Returns the manifest meta-data string for key from the app's own package. It returns null
     * when ctx or key is missing, when there is no meta-data, when the key is absent or not a
     * string, or when the package lookup fails.
     */
    public static String getAppMetaData(Context ctx, String key) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo;
                applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * Does no parsing; it only records the first-run flag through setFirst.
     */
    public void parseJson(){
        CommonSharedPreference.setFirst();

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
