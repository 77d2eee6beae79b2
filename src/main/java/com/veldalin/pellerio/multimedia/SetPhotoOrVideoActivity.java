/*
 * Collects a name and a price for a new private album or video set, chosen by the type extra, then
 * hands them to YardVideoDetailMyLoadActivity_. Once views are injected, the type sets the hints
 * and the title. Done checks that both fields have text, then starts the next screen with its own
 * type code, the title and the price as typed.
 */
package com.veldalin.pellerio.multimedia;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_set_power)
public class SetPhotoOrVideoActivity extends BackActivity {


    @ViewById(R.id.tv_show_private_photo)
    TextView showText;

    @ViewById(R.id.et_name)
    EditText name;

    @ViewById(R.id.et_number)
    EditText number;

    private int type;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_publish,menu);
        // The shared publish menu is reused, with its next item relabelled.
        menu.findItem(R.id.action_next).setTitle("完成");
        return super.onCreateOptionsMenu(menu);
    }

    @AfterViews
    protected void init(){
        // Registers this instance with ActivityTaskManager under its class name.
        ActivityTaskManager.getInstance().putActivity(getClass().getName(),this);
        // An absent extra gives 0, which matches neither branch, so the layout's own hints and the
        // default title stay.
        type = getIntent().getIntExtra("type", 0);

        // 17: 新建私密相册, 39: 新建私密视频集
        if (type == 17){
            name.setHint(getResources().getString(R.string.create_photo));
            getSupportActionBar().setTitle("新建私密相册");
            showText.setText(getResources().getString(R.string.private_photo));
            number.setHint(getResources().getString(R.string.private_zuan_photo));
        }else if (type == 39){
            name.setHint(getResources().getString(R.string.create_video));
            getSupportActionBar().setTitle("新建私密视频集");
            showText.setText(getResources().getString(R.string.private_video));
            number.setHint(getResources().getString(R.string.private_zuan_video));
        }
    }

    /**
     * AndroidAnnotations links this method to the action_next menu item by its name.
     */
    @OptionsItem
    void action_next(){
        // The name is checked first, so with both fields empty only the name toast shows.
        if (TextUtils.isEmpty(name.getText().toString())){
            showBottomToast("请输入名称");
            return;
        }
        if (TextUtils.isEmpty(number.getText().toString())){
            showBottomToast("请输入价格");
            return;
        }
        createPhoto(name.getText().toString());
    }

    private void createPhoto(String name){
        // Album type 17 maps to 2 for the next screen and video type 39 maps to 1. Money is passed
        // as the raw text, and any other type starts nothing.
        if (type == 17) {
            Intent intent = new Intent(this,YardVideoDetailMyLoadActivity_.class);
            intent.putExtra("type",2);
            intent.putExtra("title",name);
            intent.putExtra("money",number.getText().toString());
            startActivity(intent);
        } else if (type == 39) {
            Intent intent = new Intent(this,YardVideoDetailMyLoadActivity_.class);
            intent.putExtra("type",1);
            intent.putExtra("title",name);
            intent.putExtra("money",number.getText().toString());
            startActivity(intent);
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

}
