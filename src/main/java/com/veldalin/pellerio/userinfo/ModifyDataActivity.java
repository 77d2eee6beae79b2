/*
 * Shows the signed-in user's profile and sends edits back to the server, with separate row sets
 * for male and female users. On start it hides the rows for the other sex, fetches the profile,
 * and fills the rows from the returned UserObject in initData. Tapping a row opens
 * ModifyDataSecActvity_ with a field type. The edit screen returns that same type as its result
 * code, and onActivityResult matches on it to refresh the row. A new avatar goes through camera or
 * gallery, then the system crop screen, then scaling and UploadUtil; the upload key comes back
 * through getUploadKey and is PUT to the profile URL.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.PhotoOperate;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.UserObject;
import com.veldalin.pellerio.setting.NameAuthenticationActivity_;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.UploadUtil;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.veldalin.pellerio.view.FlowLayout;
import com.veldalin.pellerio.view.ModifyView;
import com.veldalin.pellerio.view.StrokeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_modify_data)
public class ModifyDataActivity extends BackActivity implements UploadUtil.UploadUtilCallBack {

	@ViewById(R.id.mv_avatar)ModifyView avatar;
	@ViewById(R.id.mv_nickname)ModifyView nickname;
	@ViewById(R.id.mv_height)ModifyView height;
	@ViewById(R.id.mv_girl_birthday)ModifyView birthday;
	@ViewById(R.id.mv_girl_occupation)ModifyView girlOccupation;
	@ViewById(R.id.mv_address)ModifyView address;
	@ViewById(R.id.mv_bwh)ModifyView bwh;
	@ViewById(R.id.mv_man_car)ModifyView manCar;
	@ViewById(R.id.mv_man_occupation)ModifyView manOccupation;
	@ViewById(R.id.mv_man_marriage)ModifyView manMarriage;
	@ViewById(R.id.mv_man_money)ModifyView manMoney;
	@ViewById(R.id.mv_man_truename)ModifyView manTruename;
	@ViewById(R.id.mv_man_birthday)ModifyView manBirth;
	@ViewById(R.id.rl_man_secret)RelativeLayout manSecret;
	@ViewById(R.id.iv_identify_status)TextView identifyStatus;
	@ViewById(R.id.set_secret)CheckBox secret;
	@ViewById(R.id.tv_address)TextView showAddress;
	@ViewById(R.id.tv_modify_show) TextView modifyShow;
	@ViewById(R.id.fl_hobby)FlowLayout mFlowLayout;
	@ViewById(R.id.rl_hobby)RelativeLayout hobby;
	@ViewById(R.id.rl_name_authentication)StrokeView authentication;
	@ViewById(R.id.iv_arrow)ImageView authenticationArrow;
	@AfterViews
	public void init() {
		uploadUtil = new UploadUtil(this);
		uploadUtil.setUploadUtilCallBack(ModifyDataActivity.this);
		initView();
		askNetWork();
	}

	private void askNetWork() {
		// The uid is formatted into API.MODIFYDATA, and the same URL serves both the fetch and
		// every PUT. The "show" suffix on the tag lets parseJson tell the fetch response apart
		// from save responses.
		String url = String.format(API.MODIFYDATA, AccountInfo.loadLastLoginUid(this));
		getNetwork(url,API.MODIFYDATA+"show");
	}

	private void initView() {
		// A missing extra gives -1, which takes the else branch here (female rows kept) but the
		// non-zero branch in initData.
		sex = getIntent().getIntExtra("sex", -1);
		// 1 = male, otherwise female
		if(sex == 1){
			authentication.setVisibility(View.GONE);
			girlOccupation.setVisibility(View.GONE);
			address.setVisibility(View.GONE);
			showAddress.setVisibility(View.GONE);
			bwh.setVisibility(View.GONE);
			modifyShow.setVisibility(View.GONE);
			birthday.setVisibility(View.GONE);
		}else{
			manSecret.setVisibility(View.GONE);
			manTruename.setVisibility(View.GONE);
			manBirth.setVisibility(View.GONE);
			manOccupation.setVisibility(View.GONE);
			manMoney.setVisibility(View.GONE);
			manCar.setVisibility(View.GONE);
			manMarriage.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only from parseJson after a successful fetch, so user is set before any field is read.
	 */
	public void initData(){
		mVals = Helper.StringToHobby(user.hobby);
		showHobby();
		showImage(user.avatar);
		nickname.setShow(user.nickname);
		// Only succeeded and verifying lock the authentication row and hide its arrow. A status
		// not listed here leaves the label untouched.
		if(user.verify_status.equals("verify")){
			identifyStatus.setText(getResources().getString(R.string.verify));
		}else if (user.verify_status.equals("succeeded")){
			identifyStatus.setText(getResources().getString(R.string.verify_success));
			authentication.setClickable(false);
			authenticationArrow.setVisibility(View.INVISIBLE);
		}else if (user.verify_status.equals("verifying")){
			identifyStatus.setText(getResources().getString(R.string.verifuing));
			authentication.setClickable(false);
			authenticationArrow.setVisibility(View.INVISIBLE);
		}else if (user.verify_status.equals("failed")){
			identifyStatus.setText(getResources().getString(R.string.verifuing_failed));
		}
		// Absent values arrive as the literal string "null". For example, height "170" and weight
		// "55" show as "170cm/55kg".
		if(!user.height.equals("null")&&!user.weight.equals("null")){
			height.setShow(user.height+"cm/"+user.weight+"kg");
		}else{
			height.setShow("");
		}
		// 0 = female
		if(sex == 0){
			girlOccupation.setShow(user.occupation);
			birthday.setShow(user.birth);
			// All three must be present. For example, 86, 60 and 88 show as "86-60-88"; otherwise
			// the row is blanked.
			if(!user.bust.equals("null") && !user.waist.equals("null")&&!user.hips.equals("null")){
				bwh.setShow(user.bust+"-"+user.waist+"-"+user.hips);
			}else{
				bwh.setShow("");
			}
		}else{
			secret.setChecked(user.privated);
			manTruename.setShow(user.lastname);
			manBirth.setShow(user.birth);
			manOccupation.setShow(user.occupation);
			manMoney.setShow(user.income);
			manCar.setShow(user.car);
			// The boolean is turned into one of two fixed display labels, and that label is what
			// the marriage editor receives as showText.
			manMarriage.setShow(user.married?"已婚":"未婚");
		}
	}
	private void showHobby() {
		// Clearing first lets this run again after a hobby edit without duplicating tags.
		mFlowLayout.removeAllViews();
		LayoutInflater mInflater = LayoutInflater.from(this);
		int len = mVals.size();
		for (int i = 0; i < len; i++) {
			// Inflating with the parent but attachToRoot false gives FlowLayout-compatible layout
			// params, and addView then attaches each tag.
			RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.tv,
					mFlowLayout, false);
			TextView tv = (TextView) rl.findViewById(R.id.tv_hobby);
			tv.setText(mVals.get(i));
			mFlowLayout.addView(rl);
		}
	}
	@Override
	public void onBackPressed() {
		// The result code 101 is set before finishing so the caller can react to a return from
		// this screen.
		setResult(101);
		super.onBackPressed();
	}

	@Override
	public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
		super.parseJson(code, response, tag, data);
		if (code == 0) {
			if(tag.equals(API.MODIFYDATA)){
				showBottomToast("修改成功");
			}
			if(tag.equals(API.MODIFYDATA+"show")){
				JSONObject obj = response.getJSONObject("data");
				// The server's data object becomes the cached user that later clicks and results
				// read and update.
				user = new UserObject(obj,10);
				initData();
			}
		}
	}

	@Click({R.id.mv_avatar,R.id.mv_nickname, R.id.mv_man_truename,
			R.id.mv_man_birthday, R.id.mv_man_occupation,
			R.id.mv_man_marriage, R.id.mv_man_car, R.id.mv_man_money,
			R.id.mv_girl_occupation, R.id.mv_girl_birthday,
			R.id.mv_height, R.id.mv_bwh, R.id.mv_address,R.id.set_secret,R.id.rl_hobby,R.id.rl_name_authentication})
	public void click(View view) {
		// One intent is shared by all rows that open the edit screen. "type" tells it which field
		// to edit, and "showText" carries the row's current value.
		Intent intent = new Intent(this, ModifyDataSecActvity_.class);
		switch (view.getId()) {
			case R.id.rl_name_authentication:// 实名认证
				Intent intent1 = new Intent(this, NameAuthenticationActivity_.class);
				startActivity(intent1);
				break;
			case R.id.mv_address:// 女生 居住地
				startActivity(new Intent(this,GirlAddressActivity_.class));
				break;
			case R.id.mv_avatar:// 头像
				startPhotoPickActivity();
				break;
			case R.id.mv_nickname:// 昵称
				intent.putExtra("type", requsetNickname);
				intent.putExtra("showText", nickname.getInput());
				startActivityForResult(intent, requsetNickname);
				break;
			case R.id.mv_girl_birthday:// 生日 女生
				intent.putExtra("type", requsetBirthday);
				intent.putExtra("showText", birthday.getInput());
				startActivityForResult(intent, requsetBirthday);
				break;
			case R.id.set_secret:// 是否保密收入
				if(secret.isChecked()){
					secret.setChecked(true);
				}else{
					secret.setChecked(false);
				}
				// Sends the checkbox state as it stands after the click.
				setSecret();
				break;
			case R.id.mv_man_truename:// 真实姓名
				intent.putExtra("type", requsetmanTruename);
				intent.putExtra("showText", manTruename.getInput());
				startActivityForResult(intent, requsetmanTruename);
				break;
			case R.id.mv_man_birthday: // 生日 男生
				intent.putExtra("type", requsetmanBirth);
				intent.putExtra("showText", manBirth.getInput());
				startActivityForResult(intent, requsetmanBirth);
				break;
			case R.id.mv_man_occupation: // 职业 男生
				intent.putExtra("type", requsetmanOccupation);
				intent.putExtra("showText", manOccupation.getInput());
				startActivityForResult(intent, requsetmanOccupation);
				break;
			case R.id.mv_man_money: // 收入 男生
				intent.putExtra("type", requsetmanMoney);
				intent.putExtra("showText", manMoney.getInput());
				startActivityForResult(intent, requsetmanMoney);
				break;
			case R.id.mv_man_car: // 车 男生
				intent.putExtra("type", requsetmanCar);
				intent.putExtra("showText", manCar.getInput());
				startActivityForResult(intent, requsetmanCar);
				break;
			case R.id.rl_hobby: // 爱好
				// Hobby and height read user directly, so the tap is ignored until the fetch has
				// completed.
				if (user == null) break;
				intent.putExtra("type", requsetHobby);
				intent.putExtra("showText", user.hobby);
				startActivityForResult(intent, requsetmanCar);
				break;
			case R.id.mv_man_marriage: // 婚姻 男生
				intent.putExtra("type", requsetmanMarriage);
				intent.putExtra("showText", manMarriage.getInput());
				startActivityForResult(intent, requsetmanMarriage);
				break;
			case R.id.mv_girl_occupation:// 职业 女性
				intent.putExtra("type", requsetgirlOccupation);
				intent.putExtra("showText", girlOccupation.getInput());
				startActivityForResult(intent, requsetgirlOccupation);
				break;
			case R.id.mv_height:// 身高
				if (user == null) break;
				intent.putExtra("type", requsetHeight);
				intent.putExtra("showText", height.getInput());
				// The raw height and weight go along separately so the editor gets the numbers,
				// not the formatted "cm/kg" string.
				intent.putExtra("height", user.height);
				intent.putExtra("weight", user.weight);
				startActivityForResult(intent, requsetHeight);
				break;
			case R.id.mv_bwh:// BWH
				intent.putExtra("type", requsetBwh);
				intent.putExtra("showText", bwh.getInput());
				startActivityForResult(intent, requsetBwh);
				break;
			default:
				break;
			}
	}
	private void setSecret() {
		// The body is just {"privated": true|false}. It is sent with tag API.MODIFYDATA, so a
		// success shows the saved toast in parseJson.
		final JSONObject object = new JSONObject();
		try {
			object.put("privated", secret.isChecked());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = String.format(API.MODIFYDATA, AccountInfo.loadLastLoginUid(this));
		putNetwork(url, object, API.MODIFYDATA);
	}

	@Override
	public void getUploadKey(int type, Uri uri, String key) {
		// UploadUtil calls this once the image upload finishes; the returned key is then written
		// to the profile as the avatar.
		uploadKey = key;
		uploadText();
	}

	private void startPhotoPickActivity() {
		// A single fixed file is shared as the camera output, the crop output and the decode
		// source, so each new pick overwrites it.
		cropFile = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
		CommonActionSheet.showActionSheet(ModifyDataActivity.this, photoOptions, new ActionSheet.ActionSheetListener() {
			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				// Index 1 opens the camera writing into cropFile, index 2 opens the gallery
				// picker, and any other index does nothing.
				if (index == 1) {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
					startActivityForResult(intent, RESULT_REQUEST_PHOTO);
				} else if (index == 2) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 相册
					startActivityForResult(intent, RESULT_REQUEST_PICK_PHOTO);
				}
			}

			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery and camera results both feed crop. A gallery result with no data intent is
		// dropped, and the camera branch does not check resultCode.
		if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
			if (data != null) {
				crop(data.getData());
			}
		} else if (requestCode == RESULT_REQUEST_PHOTO) {
			crop(Uri.fromFile(cropFile));
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// A cancelled crop leaves the shown avatar and the server untouched.
			if (resultCode != RESULT_OK) return;
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(cropFile)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			avatar.setImage(bitmap);
			ImageInfo imageInfo = new ImageInfo(cropFile.getPath());
			File newFile = null;
			try {
				// The upload receives the scaled file, while the preview uses the full crop
				// output.
				newFile = photoOperate.scal(Uri.fromFile(cropFile));
			} catch (Exception e) {
				e.printStackTrace();
			}
			uploadUtil.uploadImage(new NewPublishCrowdfundingFirstActivity.PhotoData(newFile, imageInfo));
		}
		// the edit screen returns the edited field's type as its result code
		else if(resultCode == requsetNickname){
			nickname.setShow(data.getStringExtra("text"));
		}else if(resultCode == requsetBirthday){
			birthday.setShow(data.getStringExtra("text"));
		}else if(resultCode == requsetmanTruename){
			manTruename.setShow(data.getStringExtra("text"));
		}
		else if(resultCode == requsetmanBirth){
			manBirth.setShow(data.getStringExtra("text"));
		}
		else if(resultCode == requsetmanOccupation){
			manOccupation.setShow(data.getStringExtra("text"));
		}
		else if(resultCode == requsetmanMoney){
			manMoney.setShow(data.getStringExtra("text"));
		}else if(resultCode == requsetHobby){
			// The edited hobby string replaces the cached one and is re-parsed into tags, so a
			// later hobby tap opens with the new value.
			user.hobby =data.getStringExtra("text");
			mVals = Helper.StringToHobby(user.hobby);
			showHobby();
		}
		else if(resultCode == requsetmanCar){
			manCar.setShow(data.getStringExtra("text"));
		}
		else if(resultCode == requsetmanMarriage){
			manMarriage.setShow(data.getStringExtra("text"));
		}
		else if(resultCode == requsetgirlOccupation){
			girlOccupation.setShow(data.getStringExtra("text"));
		}
		else if(resultCode == requsetHeight){
			height.setShow(data.getStringExtra("text"));
			// The raw values are kept in user so the next height edit opens with them.
			user.height = data.getStringExtra("first");
			user.weight = data.getStringExtra("second");
		}
		else if(resultCode == requsetBwh){
			bwh.setShow(data.getStringExtra("text"));
		}
	}

	private void crop(Uri uri) {
		// Asks for a square 600×600 JPEG written to cropFile. With return-data false, the image is
		// read back from that file instead of from the result intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(cropFile));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private void showImage(String data) {
		// Loads at a 30×30 target size. The row changes only when loading completes, so a failed
		// load leaves it as it was.
		ImageLoader.getInstance().loadImage(data, mSize, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				avatar.setImage(loadedImage);
			}
		});
	}

	private void uploadText() {
		try {
			JSONObject object = new JSONObject();
			// With an empty key the PUT body is an empty object.
			if (!TextUtils.isEmpty(uploadKey))
				object.put("avatar", uploadKey);
			String url = String.format(API.MODIFYDATA, AccountInfo.loadLastLoginUid(this));
			putNetwork(url, object, API.MODIFYDATA);
		} catch (Exception e) {
			// Any failure while building or sending the request hides the progress bar and shows
			// an error toast instead of propagating.
			showProgressBar(false);
			showMiddleToast("填写的内容有问题，请稍后再试...");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics session covers only the time this screen
		// is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	private File cropFile;
	/**
	 * Request codes for the photo flow, kept apart from the field types 1–13 so onActivityResult
	 * can test them first.
	 */
	public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
	public static final int RESULT_REQUEST_PHOTO = 1005;
	public static final int PHOTO_REQUEST_CUT = 1007;
	private int sex;
	private String uploadKey;
	private UploadUtil uploadUtil;
	PhotoOperate photoOperate = new PhotoOperate(this);
	private UserObject user;
	/**
	 * Each field type is sent as the "type" extra, used as the request code, and expected back as
	 * the result code.
	 */
	public static final int requsetNickname = 1;
	public static final int requsetBirthday = 2;
	public static final int requsetmanTruename = 3;
	public static final int requsetmanBirth = 5;
	public static final int requsetmanOccupation = 6;
	public static final int requsetmanMoney = 7;
	public static final int requsetmanCar= 8;
	public static final int requsetHobby= 10;
	public static final int requsetmanMarriage= 9;
	public static final int requsetgirlOccupation = 11;
	public static final int requsetHeight = 12;
	public static final int requsetBwh = 13;
	/**
	 * The first entry is the sheet's title; the camera and gallery entries follow it.
	 */
	private String[] photoOptions = {"选择操作", "拍照", "从相册选择"};
	private List<String> mVals = new ArrayList<>();
	/**
	 * The target decode size for the avatar row.
	 */
	private ImageSize mSize = new ImageSize(30, 30);
}
