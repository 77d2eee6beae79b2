/*
 * Offers an avatar change through two static builders. Each creates and shows an AlertDialog, sets
 * its content layout and wires the cancel, photo and confirm taps to an OnDialogClick. getDialog
 * keeps its dialog in a static field that hide later dismisses, and its confirm tap does nothing
 * until upState has set a static flag. getDialogNew shows a given bitmap in the round image and
 * confirms without that check. All state is static, so each call replaces what the previous one
 * stored.
 */
package com.pellerio.view;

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

public class UpdateAvatarDialog {

    static AlertDialog alertDialog;
    TextView back;
    RelativeLayout okLayout;
    static ImageView upPhoto;

    /**
     * Once upState sets it, it stays true for the life of the class; nothing here resets it.
     */
    private static boolean isUpHeadPhoto = false;// 判断是否更换过头像


    public static Context mContext;

    public static void getDialog(Context context, final OnDialogClick mDialogClick) {
        mContext = context;
        // The dialog is shown before its window gets the layout, so the layout replaces the
        // default content that AlertDialog installs when shown.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.setContentView(R.layout.dialog_task_center_up_head);

        TextView back = (TextView) win.findViewById(R.id.tv_cancle_dialog_taskCenter_upHead);
        ImageView upPhotoHint = (ImageView) win.findViewById(R.id.iv_up_head_dialog_taskCenter);
        CircleImageView view = (CircleImageView) win.findViewById(R.id.cv_up_head_dialog_taskCenter);
        RelativeLayout okLayout = (RelativeLayout) win.findViewById(R.id.rl_bottom_dialog_taskCenter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Closes this dialog first, then asks the caller for a photo.
        upPhotoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                mDialogClick.onUpPhoto();
            }
        });
        okLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The confirm tap is ignored until upState has been called.
                if (isUpHeadPhoto)
                {
                    mDialogClick.onUpName();
                    alertDialog.dismiss();
                }
            }
        });
    }

    public static void setHeadImg(Bitmap mBitmap)
    {
        if (mBitmap != null && upPhoto != null)
            upPhoto.setImageBitmap(mBitmap);
    }

    public static void upState()
    {
        isUpHeadPhoto = true;
    }

    public static void getDialogNew(Context context, Bitmap bitmap, final OnDialogClick mDialogClick) {
        mContext = context;
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.setContentView(R.layout.dialog_task_center_up_head);

        TextView back = (TextView) win.findViewById(R.id.tv_cancle_dialog_taskCenter_upHead);
        ImageView upPhotoHint = (ImageView) win.findViewById(R.id.iv_up_head_dialog_taskCenter);
        ImageView upPhoto = (CircleImageView) win.findViewById(R.id.cv_up_head_dialog_taskCenter);
        // The hint is made invisible but keeps its space, and the circular view shows the passed
        // bitmap in its place.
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
        // Asks for another photo but leaves this dialog open, unlike the hint tap in getDialog.
        upPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogClick.onUpPhoto();
            }
        });
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogClick.onUpName();
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Dismisses the dialog stored by getDialog, so getDialog must have run first or the static
     * field is null; getDialogNew keeps its dialog in a local variable, which this does not reach.
     */
    public static void hide(){
        alertDialog.dismiss();
    }
    /**
     * onUpPhoto fires when the user taps the photo or hint, and onUpName fires when the confirm
     * area is accepted.
     */
    public interface OnDialogClick {
        void onUpPhoto();

        void onUpName();
    }


    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    public static final int RESULT_REQUEST_PHOTO = 1005;
    public static final int PHOTO_REQUEST_CUT = 1007;
}
