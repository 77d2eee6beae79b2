/*
 * Shows a task-center dialog that asks for a head photo and reports taps back through
 * OnDialogClick. getDialog shows the prompt version and keeps it in the static alertDialog, so
 * hide() can close it later. getDialogNew shows the same layout with a given bitmap already
 * displayed and keeps its dialog in a local variable. The confirm area in getDialog acts only
 * after upState() has set the static flag, so callers are expected to call upState() once a photo
 * upload succeeds and before the user confirms. All state here is static and shared by every call.
 */
package com.pellerio.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

/**
 * Description:我的类的tip提示.
 */
public class MyHintDialog {


    /**
     * Overwritten by each getDialog or getDialogNew call, so it holds the last context passed in.
     */
    public static Context mContext;

    TextView back;
    static ImageView upPhoto;
    RelativeLayout okLayout;
    //第一次安装的时候，头像是否上传,默认为false
    private static boolean isUpHeadPhoto = false;

    //相册
    public static final int RESULT_REQUEST_PHOTO = 1005;
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    public static final int PHOTO_REQUEST_CUT = 1007;

    /**
     * Set by getDialog and read by its click handlers and hide(). A later getDialog call replaces
     * it, so hide() closes only the most recent one.
     */
    static AlertDialog alertDialog;


    /**
     * 显示弹框
     *
     * @param mContext
     */
    public static void getDialog(Context mContext, final OnDialogClick mDialogClick) {
        MyHintDialog.mContext = mContext;

        // With a null context nothing is shown, and alertDialog keeps its previous value.
        if (mContext != null) {
            alertDialog = new AlertDialog.Builder(mContext).create();
            alertDialog.show();
            // The dialog installs its own layout when it is first shown, so replacing the window
            // content after show() keeps the custom layout. The views are then looked up from that
            // window.
            final Window win = alertDialog.getWindow();
            win.setContentView(R.layout.dralog_task_center_up_head);

            TextView back = (TextView) win.findViewById(R.id.tv_cancle_dialog_taskCenter_upHead);
            final ImageView upPhotoHint = (ImageView) win.findViewById(R.id.iv_up_head_dialog_taskCenter);
            CircleImageView view = (CircleImageView) win.findViewById(R.id.cv_up_head_dialog_taskCenter);
            final RelativeLayout okLayout = (RelativeLayout) win.findViewById(R.id.rl_bottom_dialog_taskCenter);

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            // Closes the dialog before handing control to the caller, so the caller can move on to
            // choosing a picture.
            upPhotoHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    mDialogClick.onUpPhoto();
                }
            });

            okLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is static and nothing here resets it. Once upState() has run, every
                    // later dialog confirms straight away; before that, taps on this area do
                    // nothing.
                    if (isUpHeadPhoto) { //上传照片成功的时候才进行跳转
                        mDialogClick.onUpName();
                        alertDialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Changes the image only when both the bitmap and the static upPhoto view are non-null;
     * otherwise it returns without effect.
     */
    public static void setHeadImg(Bitmap mBitmap) {
        if (mBitmap != null && null != upPhoto) {
            upPhoto.setImageBitmap(mBitmap);
        }
    }


    /**
     * 修改是否上传图片的状态
     */
    public static void upState(){
        isUpHeadPhoto = true;
    }


    /**
     * 显示弹框,再检测到头像之后
     *
     * @param mContext
     */
    public static void getDialogNew(Context mContext,Bitmap bitmap, final OnDialogClick mDialogClick) {
        // The dialog lives in a local variable that the listeners capture, so hide() does not
        // close this one.
        MyHintDialog.mContext = mContext;

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        final Window win = alertDialog.getWindow();
        win.setContentView(R.layout.dralog_task_center_up_head);

        TextView back = (TextView) win.findViewById(R.id.tv_cancle_dialog_taskCenter_upHead);
        ImageView upPhotoHint = (ImageView) win.findViewById(R.id.iv_up_head_dialog_taskCenter);
        final CircleImageView upPhoto = (CircleImageView) win.findViewById(R.id.cv_up_head_dialog_taskCenter);

        // Swaps the placeholder for the circular view showing the given bitmap. That view also
        // takes over the tap that asks for a new photo.
        upPhotoHint.setVisibility(View.INVISIBLE);
        upPhoto.setVisibility(View.VISIBLE);

        upPhoto.setImageBitmap(bitmap);

        RelativeLayout okLayout = (RelativeLayout) win.findViewById(R.id.rl_bottom_dialog_taskCenter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Unlike getDialog, the dialog stays open while the caller picks a new photo.
        upPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogClick.onUpPhoto();
            }
        });

        // Confirms without checking the upload flag, since a photo is already shown.
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogClick.onUpName();
                alertDialog.dismiss();

            }
        });


    }



    public interface OnDialogClick {

        //点击完成，跳转到上传昵称界面（此时的头像已经上传成功）
        void onUpName();
        //点击头像或无头像的图片，跳转到选择图片界面
        void onUpPhoto();
    }

    /**
     * Needs an earlier getDialog call that showed a dialog, because alertDialog is null until
     * then.
     */
    public static void  hide(){
        alertDialog.dismiss();
    }


}
