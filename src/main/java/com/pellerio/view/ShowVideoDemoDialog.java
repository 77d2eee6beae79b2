/*
 * Shows the video-upload example layout in a centred, full-width dialog. Its title is built from
 * HTML with several coloured phrases.
 */
package com.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldalin.pellerio.R;

/**
 * @describe:上传视频示例Dialog
 */
public class ShowVideoDemoDialog extends Dialog {
    private TextView title;
    
    public ShowVideoDemoDialog(Context context) {
        super(context, R.style.repay_dialog);
        setContentView(R.layout.dialog_demo_video);
        title = (TextView)findViewById(R.id.tv_title);
        // Each font tag becomes its own colour span after Html.fromHtml, highlighting the
        // duration, the selfie wording and the success-rate phrase while the rest keeps the
        // default colour.
        String titleStr = "拍摄<font color=\"#FF336E\">不低于15秒</font>的<font color=\"#FF336E\">自拍</font>视频感谢你的支持者，<font color=\"#FF336E\">成功率+50% </font>";
        title.setText(Html.fromHtml(titleStr));

        //第一步完成对对话框属性的设置
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
