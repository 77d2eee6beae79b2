/*
 * Asks for a new name under the user's avatar. getDialog builds and shows an AlertDialog and sets
 * its layout. It stores the round image in a static field so setHeadImg can update it later, and
 * on confirm it hands a non-empty name to the caller.
 */
package com.pellerio.view;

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

import com.veldalin.pellerio.R;
import com.pellerio.uikit.CircleImageView;

public class UpdateNameDialog
{

  TextView back;
  RelativeLayout okLayout;
  static String name;

  static ImageView upPhoto;

  public static Context mContext;

  public static void getDialog(Context context, Bitmap bitmap, String photoUrl, final OnDialogClick mDialogClick)
  {
    mContext = context;
    final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
    alertDialog.show();
    Window win = alertDialog.getWindow();
    win.setContentView(R.layout.dialog_task_center_up_name);

    TextView back = (TextView) win.findViewById(R.id.tv_cancle_dialog_taskCenter_upName);
    upPhoto = (CircleImageView) win.findViewById(R.id.iv_up_name_dialog_taskCenter);
    final EditText mEditText = (EditText) win.findViewById(R.id.et_up_name);
    // The bitmap is shown only when no photo URL is given (null or empty); otherwise the image
    // stays as the layout sets it.
    if ((photoUrl == null || photoUrl.equals("")) && bitmap != null)
      upPhoto.setImageBitmap(bitmap);
    RelativeLayout okLayout = (RelativeLayout) win.findViewById(R.id.rl_bottom_dialog_taskCenter);

    mEditText.setFocusable(true);
    // Clearing these window flags lets the name field take focus and bring up the soft keyboard.
    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    back.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        alertDialog.dismiss();
      }
    });

    okLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // An empty field sends nothing to the caller; the dialog closes either way.
        if (mEditText.getText().length() > 0)
        {
          mDialogClick.onUpName(mEditText.getText().toString());
          alertDialog.dismiss();
        }
        alertDialog.dismiss();
      }
    });
  }

  /**
   * Has effect only after getDialog has stored the image view; a null bitmap is ignored.
   */
  public static void setHeadImg(Bitmap mBitmap)
  {
    if (mBitmap != null && upPhoto != null)
      upPhoto.setImageBitmap(mBitmap);
  }

  public interface OnDialogClick
  {
    void onUpName(String str);
  }


  public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
  public static final int RESULT_REQUEST_PHOTO = 1005;
  public static final int PHOTO_REQUEST_CUT = 1007;
}
