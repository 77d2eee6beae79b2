/*
 * Shows a dialog that asks for a nickname next to the head photo and returns the entered text
 * through OnDialogClick. getDialog builds and shows a new dialog on each call. It stores that
 * dialog's image view in the static upPhoto, so setHeadImg can later replace the picture in the
 * most recently shown dialog.
 */
package com.pellerio.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

/**
 * Description:我的类的tip提示.
 */
public class MyUpNameDialog {


    public static Context mContext;


    TextView back;
    static String name;
    static ImageView upPhoto;
    RelativeLayout okLayout;

    //相册
    public static final int RESULT_REQUEST_PHOTO = 1005;
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    public static final int PHOTO_REQUEST_CUT = 1007;


    /**
     * photo is treated as an image address for Glide to load; bitmap is used only when photo is
     * null or empty.
     */
    public static void getDialog(Context mContext, Bitmap bitmap, String photo,
                                 final OnDialogClick mDialogClick) {
        MyUpNameDialog.mContext = mContext;

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        final Window win = alertDialog.getWindow();
        win.setContentView(R.layout.dralog_task_center_up_name);

        TextView back = (TextView) win.findViewById(R.id.tv_cancle_dialog_taskCenter_upName);
        // Stored in the static upPhoto that setHeadImg reads.
        upPhoto = (CircleImageView) win.findViewById(R.id.iv_up_name_dialog_taskCenter);
        final EditText mEditText = (EditText) win.findViewById(R.id.et_up_name);

        if (photo != null && !photo.equals("")) {

            //下载图片

            Glide.with(mContext).load(photo).into(upPhoto);

        } else if (bitmap != null) { //接收bitmap类型
            upPhoto.setImageBitmap(bitmap);
        }

        RelativeLayout okLayout = (RelativeLayout) win.findViewById(R.id.rl_bottom_dialog_taskCenter);

        // Clearing these window flags lets the EditText take focus and bring up the soft keyboard
        // inside the AlertDialog.
        mEditText.setFocusable(true);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is not reported. The dialog closes whether or not a name was passed
                // on, and the second dismiss has no further effect after the first.
                if (mEditText.getText().length() > 0) {
                    mDialogClick.onUpName(mEditText.getText().toString());
                    alertDialog.dismiss();
                }

                alertDialog.dismiss();
            }
        });

    }

    /**
     * Affects the view of the last dialog built by getDialog, and does nothing if none has been
     * built or the bitmap is null.
     */
    public static void setHeadImg(Bitmap mBitmap) {
        if (mBitmap != null && null != upPhoto) {
            upPhoto.setImageBitmap(mBitmap);
        }
    }


    public interface OnDialogClick {
        void onUpName(String name);
    }
}
