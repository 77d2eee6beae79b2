/*
 * Shows a level-up notice. The constructor inflates the layout, finds the level and title text
 * views and fixes the window to full width at the centre. setData then fills the texts and shows
 * the dialog, either at once or after a delay, and the confirm view closes it.
 */
package com.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.global.Constants;
import com.pellerio.global.model.AccountModel;

/**
 * 升级提示对话框
 */
public class UpLevelDialog extends Dialog implements View.OnClickListener{

    private Context context;
    TextView level;
    TextView levelName;
    TextView sure;
    /**
     * Created with the dialog, so the delayed show runs on the looper of the thread that built it.
     */
    Handler handler =  new Handler();

    public UpLevelDialog(Context context) {
        super(context, R.style.repay_dialog);
        this.context = context;
        setContentView(R.layout.dialog_uplevel);
        level = (TextView) findViewById(R.id.tv_level);
        levelName =(TextView) findViewById(R.id.tv_level_name);
        sure = (TextView) findViewById(R.id.tv_sure);
        sure.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setWindowAnimations(R.style.dialog_style);
        window.setAttributes(params);
    }
    public void setData(int levelInt){
        setData(levelInt,false);
    }
    /**
     * levelInt is 1-based: level 3 reads index 2 of the title array, so it must lie between 1 and
     * the array length.
     */
    public void setData(int levelInt,boolean fowerOrGift){
        level.setText("Lv"+levelInt);
        // A sex value of 0 picks the women's titles; any other value picks the men's.
        if (AccountModel.getAccount().getSex() == 0){
            levelName.setText(Constants.womanLevelString[levelInt -1]);
        }else {
            levelName.setText(Constants.manLevelString[levelInt -1]);
        }
        if (fowerOrGift){
            // When the flag is set, show waits 3000 ms instead of appearing at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            }, 3000);
        }else {
            show();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure){
            dismiss();
        }
    }
}
