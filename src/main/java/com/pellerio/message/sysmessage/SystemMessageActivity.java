/*
 * Screen that hosts the system message list: it sets the title, closes on back and adds the list
 * fragment once.
 */
package com.pellerio.message.sysmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellerio.base.BaseActivity;
import com.veldalin.pellerio.R;

/**
 * 系统消息页面：标题栏和 SystemMessageFragment 列表
 */
public class SystemMessageActivity extends BaseActivity {

    /**
     * No new-task flag is added, so the context should be an Activity.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SystemMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ((TextView) findViewById(R.id.tv_title)).setText("系统消息");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen.
                finish();
            }
        });
        // On re-creation the fragment manager restores the fragment itself; adding it again would
        // stack a second list on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.framelayout, new SystemMessageFragment()).commit();
        }
    }
}
