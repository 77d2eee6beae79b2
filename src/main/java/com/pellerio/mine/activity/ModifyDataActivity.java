/*
 * Shows one user's profile as a list of title/value rows, and lets the user edit the rows and
 * replace the avatar only when the viewed uid is the logged-in account. init chooses the title set
 * from the "sex" extra, inflates one row per title into llModify and keeps each row's value
 * TextView in tvContent, then asks the presenter for the profile. setData fills showContent, whose
 * indices must match showTitle and tvContent, and row taps open edit screens whose results come
 * back through onActivityResult and patch those entries. The avatar path runs chooser dialog,
 * camera or gallery, crop, scale, upload, and then sends the returned key to the presenter.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.bean.Modify;
import com.pellerio.mine.presenter.ModifyPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.GlideUtils;
import com.pellerio.tool.Helper;
import com.pellerio.trend.publicTrend.model.PhotoData;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.uikit.UploadUtil;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.FlowLayout;
import com.pellerio.view.PublicTrendDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ModifyPresenter.class)
public class ModifyDataActivity extends BaseActivity<ModifyPresenter> implements UploadUtil.UploadUtilCallBack {

    /**
     * Codes passed to the edit screens. onActivityResult matches edit results on resultCode values
     * 1 to 9, which are these same numbers.
     */
    public static final int requsetNickname = 1;
    public static final int requsetBirthday = 2;
    public static final int requsetOccupation = 3;
    public static final int requsetMoney = 4;
    public static final int requsetCar = 5;
    public static final int requsetMarriage = 6;
    public static final int requsetHobby = 7;
    public static final int requsetHeight = 8;
    public static final int requsetBwh = 9;
    private String[] showTitle;
    private String[] showContent;

    /**
     * Each title's position is the index used in showContent and tvContent. The man list has 8
     * entries and the woman list has 6.
     */
    private String[] manTitles = {"昵称：", "生日：", "职业：", "收入：", "爱好：", "我的车：", "身高/体重：", "感情状况："};
    private String[] womanTitles = {"昵称：", "生日：", "职业：", "爱好：", "身高/体重：", "三围："};

    @BindView(R.id.ll_modify)
    LinearLayout llModify;
    private LayoutInflater mInflater;
    @BindView(R.id.civ_modify_avatar)
    CircleImageView civModifyAvatar;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    private int sex;
    private String uid;
    private FlowLayout flowLayout;

    /**
     * Holds one value view per row in showTitle order. This includes the hobby row, whose text is
     * never set because hobbies are drawn in flowLayout.
     */
    private List<TextView> tvContent = new ArrayList<>();

    private Modify modify;//传递给修改界面的数据
    private List<String> mVals = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_data);
        ButterKnife.bind(this);
        init();
    }

    /*提交上传后得到的头像key*/
    private void uploadText() {
        // Only called from getUploadKey, which stores uploadKey just before.
        getPresenter().upAvatar(uid, uploadKey);
    }

    public void init() {
        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);
        // A missing extra gives 0, which selects the woman layout in both initView (anything but
        // 1) and setData (exactly 0).
        sex = getIntent().getIntExtra("sex", 0);
        uid = getIntent().getStringExtra("uid");
        // uid must be present in the intent, since equals is called on it.
        if (uid.equals(AccountModel.getAccount().getUser_id())) { //跳到自己时可以修改数据，否则不可修改
            ivCamera.setVisibility(View.VISIBLE);
            ivCamera.setClickable(true);
        } else {
            ivCamera.setVisibility(View.GONE);
            ivCamera.setClickable(false);
        }
        // mInflater must exist before initView runs. initView must run before getInfo so that
        // tvContent and flowLayout exist when setData writes into them.
        mInflater = LayoutInflater.from(this);
        initView();
        getPresenter().getInfo(uid);
    }

    private void initView() {
        // For example, sex 1 gives 8 rows with a blue border, and sex 0 or 2 gives 6 rows with a
        // pink border.
        if (sex == 1) {
            showTitle = manTitles;
            civModifyAvatar.setBorderColor(getResources().getColor(R.color.blue_level));
        } else {
            showTitle = womanTitles;
            civModifyAvatar.setBorderColor(getResources().getColor(R.color.reddishPink));
        }
        int len = showTitle.length;
        for (int i = 0; i < len; i++) {
            View eachItem = mInflater.inflate(R.layout.item_modify, null, false);
            eachItem.setTag(showTitle[i]);
            // On another user's profile the rows get no listener, so itemListener only fires on
            // the user's own profile.
            if (!uid.equals(AccountModel.getAccount().getUser_id())) {
                eachItem.findViewById(R.id.arrow).setVisibility(View.GONE);
                eachItem.setClickable(false);
            } else {
                eachItem.setOnClickListener(itemListener);
            }
            TextView itemTitle = (TextView) eachItem.findViewById(R.id.tv_modify_title);
            itemTitle.setText(showTitle[i]);
            TextView itemContent = (TextView) eachItem.findViewById(R.id.tv_modify_content);
            // Both title lists have exactly one hobby row, so flowLayout ends up as that row's
            // chip container.
            if (showTitle[i].contains("爱好")) {//爱好进行流式布局
                flowLayout = (FlowLayout) eachItem.findViewById(R.id.fl_hobby);
                flowLayout.setVisibility(View.VISIBLE);
            }
            tvContent.add(itemContent);//将所有进行修改的项传入，修改个人资料的时候使用
            // Hides the divider under the last row only.
            if (i == len - 1) {
                eachItem.findViewById(R.id.vi_bottom_line).setVisibility(View.GONE);
            }
            llModify.addView(eachItem);
        }
    }

    View.OnClickListener itemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps that arrive before setData has produced showContent are ignored.
            if (showContent == null || showContent.length == 0) {
                return;
            }
            // The tag is the exact title string set in initView, full-width colon included, so
            // each case label must match a title character for character.
            final String tag = (String) v.getTag();
            switch (tag) {
                case "昵称：":
                    ModifyNameActvity.startActivityForResult(ModifyDataActivity.this, showContent[0], requsetNickname, requsetNickname);
                    break;
                case "生日：":
                    ModifyBirthdayActvity.startActivityForResult(ModifyDataActivity.this, showContent[1], requsetBirthday, requsetBirthday);
                    break;
                case "职业：":
                    ModifyNameActvity.startActivityForResult(ModifyDataActivity.this, showContent[2], requsetOccupation, requsetOccupation);
                    break;
                case "收入：":
                    ModifyIncomeActvity.startActivityForResult(ModifyDataActivity.this, showContent[3], requsetMoney, requsetMoney);
                    break;
                case "爱好：":
                    // Hobby sits at index 3 in the woman layout and index 4 in the man layout,
                    // matching the order used in setData.
                    if (sex == 0) {
                        ModifyNameActvity.startActivityForResult(ModifyDataActivity.this, showContent[3], requsetHobby, requsetHobby);
                    } else {
                        ModifyNameActvity.startActivityForResult(ModifyDataActivity.this, showContent[4], requsetHobby, requsetHobby);
                    }
                    break;
                case "我的车：":
                    ModifyNameActvity.startActivityForResult(ModifyDataActivity.this, showContent[5], requsetCar, requsetCar);
                    break;
                case "身高/体重：":
                    // Height and weight are passed as separate raw numbers from modify, not as the
                    // combined "cm/kg" display text.
                    ModifyHeightActvity.startActivityForResult(ModifyDataActivity.this, modify.getHeight() + "", modify.getWeight() + "", requsetHeight, requsetHeight);
                    break;
                case "感情状况：":
                    ModifyIncomeActvity.startActivityForResult(ModifyDataActivity.this, showContent[7], requsetMarriage, requsetMarriage);
                    break;
                case "三围：":
                    ModifyBwhActvity.startActivityForResult(ModifyDataActivity.this, showContent[5], requsetBwh, requsetBwh);
                    break;
            }
        }
    };

    @OnClick({R.id.civ_modify_avatar, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @OnClick(R.id.iv_camera)
    public void onClick() {
        startPhotoPickActivity();
    }

    private void showHobby() {
        // Clears the old chips first, so that calling this again after a hobby edit does not
        // duplicate them.
        flowLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(this);
        int len = mVals.size();
        for (int i = 0; i < len; i++) {
            // The view is inflated against flowLayout so it gets that parent's layout params, but
            // it is not attached until addView.
            RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.tv, flowLayout, false);
            TextView tv = (TextView) rl.findViewById(R.id.tv_hobby);
            tv.setText(mVals.get(i));
            flowLayout.addView(rl);
        }
    }

    @Override
    public void onBackPressed() {
        //返回上个界面时判断是否更新用户的资料
        setResult(101);
        super.onBackPressed();
    }

    public void afterUpAvatar() {
        ToastUtils.showToast(this, "上传头像成功了");
    }

    public void setData(Modify modify) {
        // The raw hobby string is split into chip labels here. The same raw string also goes into
        // showContent for the hobby slot.
        mVals = Helper.StringToHobby(modify.getHobby());
        this.modify = modify;
        showHobby();
        GlideUtils.getInstance().setImg(this, modify.getAvatar(), civModifyAvatar);
        if (sex == 0) { //女
            // Woman order is nickname, birth, occupation, hobby, height/weight, measurements. For
            // example, height 165 and weight 50 give "165cm/50kg", and bust, waist and hips are
            // joined with "-".
            showContent = new String[]{modify.getNickname(), modify.getBirth(), modify.getOccupation(),
                    modify.getHobby(), modify.getHeight() + "cm/" + modify.getWeight() + "kg",
                    modify.getBust() + "-" + modify.getWaist() + "-" + modify.getHips()};
        } else {
            // Man order is nickname, birth, occupation, income, hobby, car, height/weight, marital
            // status. A true isMarried gives "已婚" and false gives "未婚".
            showContent = new String[]{
                    modify.getNickname(), modify.getBirth(), modify.getOccupation(),
                    modify.getIncome(), modify.getHobby(), modify.getCar(),
                    modify.getHeight() + "cm/" + modify.getWeight() + "kg",
                    modify.isMarried() ? "已婚" : "未婚"
            };
        }
        upadteData();
    }

    private void upadteData() {
        // Loops over showContent's length, which is 8 or 6 and equals showTitle's length when
        // initView and setData picked the same layout.
        int len = showContent.length;
        for (int i = 0; i < len; i++) {
            // The hobby row is skipped. For example, in the man layout i = 4 is skipped and the
            // other seven value views are set.
            if (!showTitle[i].contains("爱好")) {//爱好用流失布局展示
                tvContent.get(i).setText(showContent[i]);
            }
        }
    }

    private String uploadKey;

    /*
    上传完成回调，保存key并提交头像
     */
    @Override
    public void getUploadKey(final int requsetUpload, final Uri uri, String uploadKey) {
        // Called by UploadUtil once the avatar upload yields a key. The key is kept in the field
        // and then submitted together with uid.
        this.uploadKey = uploadKey;
        uploadText();
    }

    //调用相机拍照或者从相册中选择一张照片
    private PublicTrendDialog mPublicTrendDialog;

    private File cropFile;
    PhotoOperate photoOperate = new PhotoOperate(this);
    private String[] photo = {"拍照", "从相册选择"};

    private void startPhotoPickActivity() {
        // A single fixed file serves as the camera output, the crop input for photos and the crop
        // output, so each new pick overwrites it.
        cropFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        mPublicTrendDialog = new PublicTrendDialog(this, photo, new PublicTrendDialog.ClickCallBack() {
            @Override
            public void clickPosition(int position) {
                // Position 0 takes a photo into cropFile, and position 1 picks an existing image
                // from the gallery.
                if (position == 0) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
                    startActivityForResult(intent, RESULT_REQUEST_PHOTO);
                } else if (position == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
                }
            }
        });
        mPublicTrendDialog.show();

    }

    private UploadUtil uploadUtil;

    public final static int RESULT_REQUEST_PICK_PHOTO = 1003; //选择照片
    public final static int RESULT_REQUEST_PHOTO = 1005; //拍照
    public final static int PHOTO_REQUEST_CUT = 1007; //裁剪

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            // The gallery returns the chosen image's Uri in data. A cancelled pick gives null data
            // and nothing happens.
            if (data != null) {
                crop(data.getData());
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO) {
            // A cancelled camera or crop is ignored.
            if (resultCode != RESULT_CANCELED) {
                // The camera wrote straight into cropFile, so that file's Uri is the crop input.
                Uri resultUri = Uri.fromFile(cropFile);
                crop(resultUri);
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (resultCode != RESULT_CANCELED) {
                // crop() asked for its output in cropFile, so the cropped image is read back from
                // there.
                final Uri resultUri = Uri.fromFile(cropFile);
                Bitmap bitmap = null;
                try {
                    // A failed decode only prints the stack trace and leaves bitmap null, which is
                    // still passed to setImageBitmap.
                    bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(resultUri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                civModifyAvatar.setImageBitmap(bitmap);
                File outputFile = null;
                try {
                    // The preview shows the unscaled crop, while the scaled file is what gets
                    // uploaded. If scal throws, outputFile stays null and is still wrapped in
                    // PhotoData.
                    outputFile = photoOperate.scal(resultUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uploadUtil.uploadImage(new PhotoData(outputFile));
            }
        } else if (resultCode == 1) {//修改昵称
            showContent[0] = data.getStringExtra("text");
            upadteData();
        } else if (resultCode == 2) {//生日
            showContent[1] = data.getStringExtra("text");
            upadteData();
        } else if (resultCode == 3) {//职业
            showContent[2] = data.getStringExtra("text");
            upadteData();
        } else if (resultCode == 4) {//收入
            showContent[3] = data.getStringExtra("text");
            upadteData();
        } else if (resultCode == 7) {//爱好
            // The hobby text goes to index 3 or 4 depending on the layout and is then re-split
            // into chips. upadteData is not needed because the hobby row's text view is never
            // filled.
            if (sex == 0) {
                showContent[3] = data.getStringExtra("text");
            } else {
                showContent[4] = data.getStringExtra("text");
            }
            mVals = Helper.StringToHobby(data.getStringExtra("text"));
            showHobby();
        } else if (resultCode == 5) {//车
            showContent[5] = data.getStringExtra("text");
            upadteData();
        } else if (resultCode == 6) {
            // Index 7 is marital status, which only exists in the man layout.
            showContent[7] = data.getStringExtra("text");
            upadteData();
        } else if (resultCode == 8) {
            // Integer.valueOf throws NumberFormatException if "first" or "second" is not a whole
            // number. The display text is then rebuilt, for example 180 and 75 give "180cm/75kg".
            modify.setHeight(Integer.valueOf(data.getStringExtra("first")));
            modify.setWeight(Integer.valueOf(data.getStringExtra("second")));
            if (sex == 0) {
                showContent[4] = modify.getHeight() + "cm/" + modify.getWeight() + "kg";
            } else {
                showContent[6] = modify.getHeight() + "cm/" + modify.getWeight() + "kg";
            }
            upadteData();
        } else if (resultCode == 9) {
            // Index 5 is the measurements row in the woman layout.
            showContent[5] = data.getStringExtra("text");
            upadteData();
        }

    }

    /**
     * 裁剪方法
     */
    private void crop(Uri uri) {
        // Asks the system crop activity for a square 600x600 JPEG. Because return-data is false,
        // the result is written to the EXTRA_OUTPUT file rather than returned in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The output target is only set when cropFile exists. It is assigned in
        // startPhotoPickActivity before any crop can start.
        if (cropFile != null && !TextUtils.isEmpty(cropFile.toString())) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra("circleCrop", "true");
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics page session is opened here and closed in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void startActivity(Activity activity, int sex, String uid) {
        Intent intent = new Intent(activity, ModifyDataActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    /**
     * Starts this screen for a result, so the caller's onActivityResult receives the 101 set in
     * onBackPressed.
     */
    public static void startActivity(Activity activity, int sex, String uid, int requsetCode) {
        Intent intent = new Intent(activity, ModifyDataActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("uid", uid);
        activity.startActivityForResult(intent, requsetCode);
    }
}
