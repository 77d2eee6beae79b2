/*
 * Shows the photo-upload example layout in a centred, full-width dialog. Its title's last phrase
 * is coloured through an HTML font tag.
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
 * @describe:上传图片示例Dialog
 */
public class ShowImgDemoDialog extends Dialog {

    private TextView title;

    public ShowImgDemoDialog(Context context) {
        super(context, R.style.repay_dialog);
        setContentView(R.layout.dialog_demo_img);
        title = (TextView)findViewById(R.id.tv_title);
        // Html.fromHtml turns the font tag into a colour span, so only the trailing "+50%" phrase
        // is drawn in the highlight colour.
        String titleStr = "上传多张本人真实照片，<font color=\"#FF336E\">成功率+50% </font>";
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
