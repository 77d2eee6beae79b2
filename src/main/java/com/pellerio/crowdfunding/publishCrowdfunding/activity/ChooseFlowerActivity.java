/*
 * Shows the flower crowdfunding explanation page and, on confirm, opens the flower publish screen.
 * onCreate registers the screen with ActivityTaskManager under its class name, and onDestroy
 * removes that same entry, so the two calls must stay paired. The back icon only finishes the
 * screen, and the confirm button goes through click, which checks a stored flag before launching
 * anything.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.veldalin.pellerio.R;
import com.pellerio.find.modle.Gift;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 鲜花众筹说明页：确认后进入鲜花众筹的填写页。
 */
public class ChooseFlowerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);
        // PublishCrowdfundingForFlowerActivity finishes this screen by its class name.
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
    }

    /**
     * If CommonSharedPreference says no more virtual crowdfunding is allowed, this only shows a
     * toast. Otherwise it builds a bare Gift, hands it to
     * PublishCrowdfundingForFlowerActivity.startActivity and leaves this screen open.
     */
    public void click() {
        if (!CommonSharedPreference.getCrowdfundingMoreVirtual()) {
            ToastUtils.showToast(this, getResources().getString(R.string.crowdfunding_virtual_exists));
        } else {
            Gift gift = new Gift();
            // Product id "0" marks this as the flower case for the publish step.
            gift.product_id = "0";
            PublishCrowdfundingForFlowerActivity.startActivity(this, gift);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.getInstance().removeActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with the MobclickAgent.onPause call below, so the analytics agent sees
        // the span in which this screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
