/*
 * Shows the user's daily, weekly and one-time reward tasks, and lets the user claim rewards or
 * finish the one-time avatar and nickname tasks. onCreate decides from the account's phone number
 * whether the user counts as a WeChat login, then asks the presenter for the task list.
 * initSetView and the after* methods take task data and claim results and restyle the matching
 * rows. Avatar setup runs in order: gallery pick, crop into cropFile, scale, then upload through
 * UploadUtil, whose returned key is sent to the presenter. isHaveAvatar and isHaveName decide
 * which dialog opens next, and isGetReward picks the result code returned when the screen is left.
 */
package com.pellerio.mine.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.model.PhotoData;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.model.Task;
import com.pellerio.mine.model.TaskList;
import com.pellerio.mine.model.UserReturn;
import com.pellerio.mine.presenter.TaskCenterPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.MyHintDialog;
import com.pellerio.tool.MyUpNameDialog;
import com.pellerio.tool.TaskCenterHelp;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.uikit.UploadUtil;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.UpLevelDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@RequiresPresenter(TaskCenterPresenter.class)
public class TaskCenterActivity extends BaseActivity<TaskCenterPresenter> {

    /**
     * Request codes that tell onActivityResult which launched activity is returning.
     */
    public static final int RESULT_REQUEST_PICK_PHOTO=1003;
    public static final int RESULT_REQUEST_PHOTO=1005;
    /**
     * The crop step started by crop; its result triggers decoding, scaling and upload.
     */
    public static final int PHOTO_REQUEST_CUT=1007;
    @BindView(R.id.ll_day)
    LinearLayout mLlDay;
    @BindView(R.id.ll_week)
    LinearLayout mLlWeek;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.rl_up_head)
    RelativeLayout mRelativeLayoutUpHead;
    @BindView(R.id.tv_state_task_center)
    TextView mTextViewState;

    /**
     * Shared crop target: assigned in startPhotoPickActivity, written by the crop activity through
     * the "output" extra, then read back in onActivityResult, so it must be set before crop runs.
     */
    private File cropFile;

    private TextView back;
    FrameLayout container;

    private ImageView upPhoto;
    private RelativeLayout okLayout;

    public int TASK_LOGIN_ID = 2000001;
    /**
     * Task ids compared against once_list entries in initSetView; afterUpAVAtar and afterUpName
     * pass the same numbers as literals.
     */
    public int UP_AVATAR = 1000001;
    public int UP_NAME = 1000002;

    /**
     * Set in onCreate: true exactly when the account's cell number is null or empty.
     */
    Boolean isWeChat=false;//是否是微信登录
    /**
     * Also set after avatar or name updates; onClick and onBackPressed read it to choose the
     * result code.
     */
    Boolean isGetReward=false;//是否获取奖励
    private String[] photo = {"选择操作", "拍照", "从相册选择"};
    private boolean isUpHeadPhoto = false;
    /**
     * Read from once_list statuses in initSetView and set true after a server update; together
     * they decide what tapping the head area opens.
     */
    private boolean isHaveAvatar = false;
    private boolean isHaveName = false;
    /**
     * The cropped avatar, passed on to the nickname dialog.
     */
    private Bitmap mBitmap;
    private String mAvatarSave;
    private String mNameSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        ButterKnife.bind(this);
        // A WeChat login switches initSetView to a single combined claim button for the one-time
        // tasks instead of upState.
        if (AccountModel.getAccount().getCell() != null && !AccountModel.getAccount().getCell().equals(""))
            isWeChat=false;
        else
            isWeChat=true;
        // afterView must run before any crop result arrives so that uploadUtil exists when the
        // upload starts.
        afterView();
        initData();
    }

    private UploadUtil uploadUtil;
    private String uploadKey;

    public void afterView() {
        uploadUtil = new UploadUtil(TaskCenterActivity.this);
        uploadUtil.setUploadUtilCallBack(new UploadUtil.UploadUtilCallBack() {
            @Override
            public void getUploadKey(int type, Uri uri, String key) {
                // The key returned by UploadUtil is the avatar reference that uploadText sends to
                // the server.
                uploadKey = key;
                uploadText();
            }
        });
    }

    private void uploadText() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(uploadKey)) {
                jsonObject.put("avatar", uploadKey);
            }
            String userId = AccountModel.getAccount().getUser_id();

            // Any exception while preparing the request shows a retry toast instead of
            // propagating.
            getPresenter().upAvatar(userId,uploadKey);

        } catch (Exception e) {
            ToastUtils.showToast(TaskCenterActivity.this, "填写的内容有问题，请稍后再试...");
        }
    }

    /**
     * 根据内容是否填写 来显示状态
     */
    public void upState(){
        // Only the label depends on the flags: "claimed" when both one-time tasks are done,
        // otherwise "not finished".
        if (isHaveAvatar && isHaveName){
            mTextViewState.setBackground(getApplication().getResources().getDrawable(R.drawable.shape_rounded_gray_20));
            mTextViewState.setText("已领取");

        } else {
            mTextViewState.setBackground(getApplication().getResources().getDrawable(R.drawable.shape_rounded_gray_20));
            mTextViewState.setText("未完成");
        }
    }

    /**
     * 设置上传头像区域的点击事件
     */
    public void initView(){
        // A tap runs at most one step: the avatar dialog while there is no avatar, the name dialog
        // once an avatar exists but no name does, and nothing when both are done.
        mRelativeLayoutUpHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHaveAvatar){
                    showDialog();
                }
                if (isHaveAvatar && !isHaveName) {
                    showUpNameDialog();
                }

            }
        });
    }
    /* 用户是否完善信息  */
    public void showDialog() {
        // onUpPhoto starts the gallery pick; onUpName opens the name dialog only when the avatar
        // is already recorded.
        MyHintDialog.getDialog(this, new MyHintDialog.OnDialogClick() {
            @Override
            public void onUpPhoto() {
                startPhotoPickActivity();
            }

            @Override
            public void onUpName() {
                if (isHaveAvatar && !isHaveName) {
                    showUpNameDialog();
                }
            }

        });
    }


    /**
     * 弹出名称上传页面
     */
    public void showUpNameDialog(){
        // The dialog gets the cropped bitmap; the entered name is kept in mNameSave and sent with
        // the current user id.
        MyUpNameDialog.getDialog(this, mBitmap, mAvatarSave, new MyUpNameDialog.OnDialogClick() {
            @Override
            public void onUpName(String name) {
                mNameSave = name;

                String userId = AccountModel.getAccount().getUser_id();
                getPresenter().updataName(userId,name);
            }

        });


    }

    private void startPhotoPickActivity() {
        // A single fixed file on external storage is reused for every pick, so each new crop
        // overwrites the previous one.
        cropFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A pick with no returned data, such as backing out of the gallery, is ignored; any other
        // pick goes straight to crop.
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (data != null)
                crop(data.getData());
        } else if (requestCode == RESULT_REQUEST_PHOTO) {
            // This path expects the image to be already written to cropFile, which is then cropped
            // in place.
            if (resultCode != RESULT_CANCELED) {
                crop(Uri.fromFile(cropFile));
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (resultCode != RESULT_CANCELED) {
                Bitmap bitmap = null;
                try {
                    // Decodes the crop output; if the file is missing, the exception is only
                    // printed and bitmap stays null.
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(cropFile)));
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                }

                mBitmap = bitmap;
                MyHintDialog.setHeadImg(bitmap);
                MyHintDialog.upState();

                // This local shadows the field: this.cropFile still names the crop output, while
                // the local receives the scaled copy from photoOperate and stays null if scaling
                // throws.
                File cropFile = null;
                try {
                    cropFile = photoOperate.scal(Uri.fromFile(this.cropFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The resulting key comes back through the callback registered in afterView, which
                // calls uploadText.
                uploadUtil.uploadImage(new PhotoData(cropFile));

                MyHintDialog.getDialogNew(this, bitmap, new MyHintDialog.OnDialogClick() {
                    @Override
                    public void onUpPhoto() {

                    }

                    /**
                     * 裁剪完照片后点击调用
                     */
                    @Override
                    public void onUpName() {
                        // isHaveAvatar becomes true only in afterUpAVAtar, so a tap before the
                        // server confirms the avatar does nothing.
                        if (isHaveAvatar) {
                            MyHintDialog.hide();
                            if (!isHaveName)
                                showUpNameDialog();
                        }
                    }

                });
            }
        }
    }

    private void crop(Uri uri) {
        // Asks for a square 600x600 JPEG written to cropFile rather than returned in the intent,
        // so onActivityResult reads the result from the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", Uri.fromFile(cropFile));
        intent.putExtra("crop",  "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("outputFormat","JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data",  false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    public void initData() {
        mTvTitle.setText("任务中心");
        // The rows appear only once initSetView receives the list.
        getPresenter().getTaskList();

    }

    public void initSetView(final  TaskList taskList){
        // Daily tasks go into mLlDay (type 2) and weekly tasks into mLlWeek (type 3); the last row
        // of each list gets isViewShow false, so no divider follows it. With three daily tasks,
        // rows 0 and 1 get dividers and row 2 does not.
        if (taskList != null && taskList.day_list.size() >0) {
            for (int i = 0; i < taskList.day_list.size(); i++) {

                if (i == taskList.day_list.size() - 1)
                    addViewDay(taskList.getDay_list().get(i), 2, false);
                else {
                    addViewDay(taskList.getDay_list().get(i), 2, true);
                }

            }
        }
        if (taskList != null && taskList.week_list.size() >0) {
            for (int i = 0; i < taskList.week_list.size(); i++) {

                if (i == taskList.week_list.size() - 1) {
                    addViewDay(taskList.getWeek_list().get(i), 3, false);
                }else {
                    addViewDay(taskList.getWeek_list().get(i), 3, true);
                }

            }
        }
        // One-time tasks are not drawn as rows; they only set the avatar and name flags, where
        // status 0 means not done and any other status means done.
        if (taskList != null && taskList.once_list.size() >0) {
            for (int i=0;i<taskList.once_list.size();i++){
                if (UP_AVATAR ==taskList.once_list.get(i).task_id ){
                    if (taskList.once_list.get(i).status ==0)
                        isHaveAvatar=false;
                    else
                        isHaveAvatar=true;
                }
                if (UP_NAME == taskList.once_list.get(i).task_id){
                    if (taskList.once_list.get(i).status ==0)
                        isHaveName=false;
                    else
                        isHaveName=true;
                }

            }
            // For WeChat users, entries 0 and 1 of once_list are read by position: status 2 on
            // both means already claimed, status 1 on both shows a claim button for both ids, and
            // any other mix shows "not finished".
            if (isWeChat ) {
                if (taskList != null && taskList.once_list.size() > 0) {

                    if (taskList.once_list.get(0).status == 2 && taskList.once_list.get(1).status == 2) {
                        mTextViewState.setText("已领取");
                        mTextViewState.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_r20));
                        mTextViewState.setTextColor(getResources().getColor(R.color.five_four_color));
                    } else if (taskList.once_list.get(0).status == 1 && taskList.once_list.get(1).status == 1) {
                        mTextViewState.setText("领取");
                        mTextViewState.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
                        mTextViewState.setTextColor(getResources().getColor(R.color.white));
                        mTextViewState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPresenter().weChatGetReward(taskList.once_list.get(0).task_id,
                                        taskList.once_list.get(1).task_id);
                            }
                        });

                    } else {
                        mTextViewState.setText("未完成");
                        mTextViewState.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_r20));
                        mTextViewState.setTextColor(getResources().getColor(R.color.five_four_color));
                    }
                }
            } else {
                upState();
            }
            // initView runs only when once_list is non-empty, so without one-time tasks the head
            // area has no click handler.
            initView();
        }

    }


    public void addViewDay(final Task task, int type, boolean isViewShow) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_task_center, null);
        TextView nameTas = (TextView) view.findViewById(R.id.tv_task_name);
        TextView numberCharmTas = (TextView) view.findViewById(R.id.tv_number_charm);
        TextView stateTas = (TextView) view.findViewById(R.id.tv_task_state);
        View viewBottom = (View)view.findViewById(R.id.view_bottom);

        if (isViewShow){
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewBottom.setVisibility(View.GONE);
        }
        // The state view is stored by task id so afterDo and afterLogin can restyle it after a
        // claim; if an id repeats, only the last row is kept.
        textViewMap.put(task.task_id, stateTas);
        // Name and reward text are looked up by task id in TaskCenterHelp.
        nameTas.setText(TaskCenterHelp.getInstance().codeToTaskName.get(task.task_id));
        numberCharmTas.setText(TaskCenterHelp.getInstance().codeToTaskReward.get(task.task_id));
        // Status 2 means claimed, status 1 means claimable (a tap requests the reward), and any
        // other status shows progress as finished/required, for example 1/3.
        if (task.status == 2) {
            stateTas.setText("已领取");
            stateTas.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_r20));
            stateTas.setTextColor(getResources().getColor(R.color.five_four_color));
        } else if (task.status == 1) {
            stateTas.setText("领取");
            stateTas.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
            stateTas.setTextColor(getResources().getColor(R.color.white));
            stateTas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().getReward(task.task_id);
                }
            });
        } else {
            stateTas.setText(task.finished+"/"+task.required);
            stateTas.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_r20));
            stateTas.setTextColor(getResources().getColor(R.color.five_four_color));
        }
        if (type == 2) {
            mLlDay.addView(view);
        } else if (type == 3) {
            mLlWeek.addView(view);
        }
    }

    /**
     * Filled by addViewDay and keyed by task id.
     */
    Map<Integer, TextView> textViewMap = new HashMap<>();

    /**
     * Restyles the claimed row and sets isGetReward, so leaving the screen returns RESULT_OK.
     */
    public void afterDo(UserReturn userReturn,int id){
        isGetReward=true;
        textViewMap.get(id).setText("已领取");
        textViewMap.get(id).setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_r20));
        textViewMap.get(id).setTextColor(getResources().getColor(R.color.five_four_color));
        ToastUtils.showToast(TaskCenterActivity.this,"领取成功");

    }
    public void afterLogin(int id){
        textViewMap.get(id).setText("已领取");
        textViewMap.get(id).setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_r20));
        textViewMap.get(id).setTextColor(getResources().getColor(R.color.five_four_color));
        ToastUtils.showToast(TaskCenterActivity.this,"领取成功");

   }

   /**
    * 调用接口，更新服务器头像记录
    */
    public void afterUpAVAtar(){
        isGetReward=true;
        isHaveAvatar = true;
        upState();
        // Reports the avatar task as done, using the same id as UP_AVATAR.
        getPresenter().getUpAvatar(1000001);

    }

    /**
     * 调用接口，更新服务器姓名记录
     */
    public void afterUpName(){
        isGetReward=true;
        isHaveName =true;
        upState();
        // Reports the name task as done, using the same id as UP_NAME, through the same presenter
        // call as the avatar.
        getPresenter().getUpAvatar(1000002);
    }

    private UpLevelDialog upLevelDialog;
    public void leverHint(int lever) {
        // Shows the level-up dialog and stores the new level only when both profile tasks are done
        // and the account is still at level 1.
        if (isHaveAvatar && isHaveName && AccountModel.getAccount().getLevel()==1) {
            if (upLevelDialog == null)
                upLevelDialog = new UpLevelDialog(this);
            upLevelDialog.setData(lever);
            AccountModel.getAccount().setLevel(lever);
        }
    }

    //微信登录领取奖励
    public void afterWeChatReward(){
        isGetReward=true;
        mTextViewState.setText("已领取");
        mTextViewState.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_r20));
        mTextViewState.setTextColor(getResources().getColor(R.color.five_four_color));
        // A WeChat claim asks for level 2 through leverHint, which still applies its level-1
        // check.
        leverHint(2);
    }

    /**
     * 完成任务返回的接口
     */
    public void afterRewardAvara(UserReturn user){
        isGetReward=true;
        /**
         * 如果升级 显示升级提示
         */
        int level =AccountModel.getAccount().getLevel();
        // Only a level from the server higher than the stored one triggers leverHint.
        if (user.user.level>level)
            leverHint(user.user.level);
    }

    /**
     * Created when the field is initialised, with the activity as context; it scales the cropped
     * image before upload.
     */
    PhotoOperate photoOperate = new PhotoOperate(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Callers get RESULT_OK only after a reward or profile update on this screen.
        if (isGetReward)
            setResult(RESULT_OK, getIntent());
        else
            setResult(RESULT_CANCELED, getIntent());
        // finish is called directly here; the result is set first so the caller receives it
        // together with the launching intent.
        finish();
    }
    @Override
    public void onBackPressed() {
        // Mirrors the back icon, so the system back key returns the same result code.
        if (isGetReward)
            setResult(RESULT_OK, getIntent());
        else
            setResult(RESULT_CANCELED, getIntent());
        super.onBackPressed();
    }
}
