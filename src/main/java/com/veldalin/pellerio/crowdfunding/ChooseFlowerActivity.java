package com.veldalin.pellerio.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.model.Gift;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_gift_detail)
public class ChooseFlowerActivity extends BackActivity {

    @AfterViews
    public void init(){
        // Registered under the runtime class name, which is the generated subclass's name.
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
    }

    /**
     * A new virtual crowdfunding is only allowed while more_virtual is true. Otherwise a toast is
     * shown and nothing opens.
     */
    @Click(R.id.btn_ok)
    public void click(View view){
        if(!BaseApplication.sAccountObject.more_virtual) {
            showBottomToast(getResources().getString(R.string.cf_virtual_exists));
        } else {
            Intent intent = new Intent(this, NewPublishCrowdfundingSecondActivity_.class);
            Bundle bundle = new Bundle();
            Gift gift = new Gift();
            // Product id "0" and type 1 mark this as the flower case for the second publish step.
            gift.product_id = "0";
            bundle.putSerializable("gift", gift);
            intent.putExtra("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls must stay paired for session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
