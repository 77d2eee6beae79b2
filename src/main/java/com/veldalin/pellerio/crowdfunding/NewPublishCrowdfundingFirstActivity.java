/*
 * Shows the first step of publishing a crowdfunding. The launcher passes a "type" extra (2 goods,
 * 3 money, 4 gift) and, for goods and gift, a Serializable "gift" extra. afterView picks the
 * matching branch, fills the shared SendCrowdfunding singleton with the gift, type, funds and
 * stocks, and labels the three end-date options. Tapping a duration option records it in the same
 * singleton, along with the typed amount for the money type, then opens the second step with the
 * same type.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.ActivityTaskManager;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.common.photopick.ImageInfo;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.StrokeView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 首先进入的发布界面
 */
@EActivity(R.layout.activity_new_publish_crowdfunding_first)
public class NewPublishCrowdfundingFirstActivity extends BackActivity {
	public static final String NAMEAUTHENTICATION="nameAuthentication",NEWYARDVIDEO = "newYardVideo", MAINTREND = "mainTrend", TREND = "trend" ;
	/**
	 * Values of the "type" intent extra. Each one selects a branch in afterView and is passed
	 * unchanged to the second step.
	 */
	public static final int TYPEGOODSCROWDFUNDING = 2, TYPEMONEYSCROWDFUNDING = 3,TYPEGIFTCROWDFUNDING = 4;
	@ViewById(R.id.rl_choose)
	StrokeView svGoods;

	@ViewById(R.id.sv_money)
	StrokeView svMoney;

	@ViewById(R.id.et_money)
	EditText money;

	@ViewById(R.id.tv_crow_money)
	TextView crowMoney;
	@ViewById(R.id.tv_crow_title)
	TextView crowTitle;
	@ViewById(R.id.image1)
	ImageView showImage;

	private ImageLoadTool imageLoadTool;

	/**
	 * Holds the "type" extra. It is 0 when the extra is absent, which matches no branch, so no
	 * type, gift or funds are set up.
	 */
	private int auctionOrCrowdfunding;

	@AfterViews
	public void afterView() {
		imageLoadTool = new ImageLoadTool();

		ActivityTaskManager.getInstance().putActivity(getClass().getName(), this);
		Intent intent = getIntent();
		auctionOrCrowdfunding = intent.getIntExtra("type", 0);
		if (auctionOrCrowdfunding == TYPEGOODSCROWDFUNDING) {
			svGoods.setVisibility(View.VISIBLE);
			getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_goods));
			Gift gift = (Gift) getIntent().getSerializableExtra("gift");
			// Without a gift there is nothing to show or store, so the screen closes. The return
			// keeps the rest of setup from running on a finishing activity.
			if (null == gift) {
				showBottomToast("网络异常");
				finish();
				return;
			}
			crowTitle.setText(gift.name);
			// For goods the price is divided by 100 before it is shown and stored; for example,
			// 2500 becomes 25. The gift branch below uses the price as is.
			crowMoney.setText("总金额:￥ " + gift.discount_price / 100);
			SendCrowdfunding.getInstance().setGift(gift);
			showImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoadTool.loadImageFromUrl(showImage, gift.product_image);

			SendCrowdfunding.getInstance().setFunds("" + gift.discount_price / 100);
			SendCrowdfunding.getInstance().setStocks("" + gift.discount_price / 100);
			SendCrowdfunding.getInstance().setCrowdfunding_type("2");
		} else if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
			svMoney.setVisibility(View.VISIBLE);
			getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_money));
			SendCrowdfunding.getInstance().setCrowdfunding_type("3");
            // Money crowdfunding needs a typed amount, so the keyboard is shown on entry and the
            // window resizes around it.
            showKeyStore();
		}else if (auctionOrCrowdfunding == TYPEGIFTCROWDFUNDING){
			svGoods.setVisibility(View.VISIBLE);
			getSupportActionBar().setTitle(getResources().getString(R.string.post_crowdfunding_gift));
			Gift gift = (Gift) getIntent().getSerializableExtra("gift");
			if (null == gift) {
				showBottomToast("网络异常");
				finish();
				return;
			}
			crowTitle.setText("众筹礼物"+gift.name);
			crowMoney.setText("总价值: "+gift.discount_price +"颗");
			SendCrowdfunding.getInstance().setGift(gift);
			showImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The gift picture is a local resource looked up by product_id in
			// EnterEmojiLayout.stringToImage, not loaded from a URL.
			showImage.setImageResource(EnterEmojiLayout.stringToImage.get(gift.product_id));

			SendCrowdfunding.getInstance().setFunds("" + gift.discount_price);
			SendCrowdfunding.getInstance().setStocks("" + gift.discount_price);
			SendCrowdfunding.getInstance().setCrowdfunding_type("4");
		}
		// allDay and allTime are index-matched: position i in both lists is the option for i+1
		// days. initAllFlowers relies on this.
		allDay = new ArrayList<>();
		allDay.add(oneDay);
		allDay.add(twoDay);
		allDay.add(threeDay);
		allTime = new ArrayList<>();
		allTime.add(oneTime);
		allTime.add(twoTime);
		allTime.add(threeTime);

		//进来就默认选中2天
		days = 2;
		// days starts at 2, but it is only read in clickViewNum, which sets it from the tapped
		// option first.
		oneTime.setText(getTime(1));
		twoTime.setText(getTime(2));
		threeTime.setText(getTime(3));
		// Every character of a day label except the last is drawn at 24dip and the last at 12dip,
		// so each label must be non-empty.
		for (int i = 0;i < 3;i++){
            TextView each = allDay.get(i);
            String watchStr = each.getText().toString();
            Spannable WordtoSpan1 = new SpannableString(watchStr);
            WordtoSpan1.setSpan(new AbsoluteSizeSpan(24, true), 0, watchStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan1.setSpan(new AbsoluteSizeSpan(12, true), watchStr.length() - 1, watchStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            each.setText(WordtoSpan1);
        }


	}

	@Override
	public void onBackPressed() {
		// The keyboard is only forced open for the money type, so it is only hidden in that case
		// before leaving.
		if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
			hidenKeyStore();
		}
		super.onBackPressed();
	}

	@ViewById(R.id.tv_one_day)
	TextView oneDay;

	@ViewById(R.id.tv_one_time)
	TextView oneTime;

	@ViewById(R.id.tv_two_day)
	TextView twoDay;

	@ViewById(R.id.tv_two_time)
	TextView twoTime;

	@ViewById(R.id.tv_three_day)
	TextView threeDay;

	@ViewById(R.id.tv_three_time)
	TextView threeTime;
	private List<TextView> allTime;
	private List<TextView> allDay;
	private int days;
	/**
	 * Focuses the amount field and asks the window to show the soft keyboard and resize for it.
	 */
	private void showKeyStore() {
		money.setFocusableInTouchMode(true);
		money.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Hides the soft keyboard through the amount field's window token.
	 */
	private void hidenKeyStore() {
		InputMethodManager inputMethodManager = (InputMethodManager) money.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(money.getWindowToken(), 0);
	}
	/**
	 * Scratch values overwritten by each getTime call; they hold the last date it computed.
	 */
	private int day,month;
	private int year;

	/**
	 * Returns today plus addNum days as year.month.day with no zero padding, and handles at most
	 * one month rollover. For example, on Jan 31 with addNum 2, day becomes 33, which is over 31,
	 * so the result is year.2.2. On Dec 30 with addNum 3, month reaches 13, wraps to 1 and the
	 * year goes up by one.
	 */
	private String getTime(int addNum) {
		Calendar calendar = Calendar.getInstance();

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;

		day = calendar.get(Calendar.DATE);
		// The flag from Helper.isRun(year) is passed to Helper.dayInMonth to get the length of the
		// current month.
		boolean isRun = Helper.isRun(year);
		int numDay = Helper.dayInMonth(month, isRun);
		day = day+addNum;
		if (day > numDay){
			month ++;
			if (month == 13){
				month = 1;
				year ++;
			}
			day = day - numDay;
		}
		return year+"."+month+"."+day;
	}

	/**
	 * Selecting a duration both highlights it and moves on. initAllFlowers resets all three
	 * options first, so only the tapped one ends up pink.
	 */
	@Click({ R.id.tv_one_day, R.id.tv_two_day, R.id.tv_three_day })
	public void clickViewNum(View view) {
		initAllFlowers();
		switch (view.getId()) {
		case R.id.tv_one_day:
			oneDay.setBackground(getResources().getDrawable(R.drawable.shape_rounded_rect_pink_r5));
			oneDay.setTextColor(getResources().getColor(R.color.pb_left));
			oneTime.setTextColor(getResources().getColor(R.color.pb_left));
			days = 1; // 1天
			break;
		case R.id.tv_two_day:
			twoDay.setBackground(getResources().getDrawable(R.drawable.shape_rounded_rect_pink_r5));
			twoDay.setTextColor(getResources().getColor(R.color.pb_left));
			twoTime.setTextColor(getResources().getColor(R.color.pb_left));
			days = 2; // 2天
			break;
		case R.id.tv_three_day:
			threeDay.setBackground(getResources().getDrawable(R.drawable.shape_rounded_rect_pink_r5));
			threeDay.setTextColor(getResources().getColor(R.color.pb_left));
			threeTime.setTextColor(getResources().getColor(R.color.pb_left));
			days = 3;// 3天
			break;
		default:
			break;
		}

		// For the money type, an empty amount stops here with a toast. The highlight and days
		// change, but no duration is stored and the second step does not open.
		if (auctionOrCrowdfunding == TYPEMONEYSCROWDFUNDING) {
			if (TextUtils.isEmpty(money.getText().toString())) {
				showBottomToast("金额不能为空");
				return;
			}
			SendCrowdfunding.getInstance().setFunds(money.getText().toString());
			SendCrowdfunding.getInstance().setStocks(money.getText().toString());
		}
		// The duration is stored in seconds; for example, 3 days gives 259200.
		SendCrowdfunding.getInstance().setDuration("" + days * 86400); // number of seconds

		Intent intent = new Intent(this, NewPublishCrowdfundingSecondActivity_.class);
		// Only the type is forwarded; the rest of the draft sits in the SendCrowdfunding
		// singleton.
		intent.putExtra("type", auctionOrCrowdfunding);
		startActivity(intent);
	}

	/**
	 * Puts the unselected look (gray background, secondary text color) on every day and time view.
	 * The lists are built in afterView, so it must have run first.
	 */
	private void initAllFlowers() {
		for (int i = 0; i < 3 ;i ++){
			TextView each = allDay.get(i);
			each.setBackground(getResources().getDrawable(R.drawable.shape_rounded_rect_gray_r5));
			each.setTextColor(getResources().getColor(R.color.secondaryTextColor));
			TextView eachTime = allTime.get(i);
			eachTime.setTextColor(getResources().getColor(R.color.secondaryTextColor));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Holds a picked image as a Uri, a serviceUri string and an ImageInfo.
	 */
	public static class PhotoData {
		public Uri uri = Uri.parse("");
		String serviceUri = "";
		public ImageInfo mImageinfo;

		/**
		 * Rebuilds from the serializable form by parsing the stored string back into a Uri.
		 */
		public PhotoData(PhotoDataSerializable data) {
			this.uri = Uri.parse(data.uriString);
			this.serviceUri = data.serviceUri;
			this.mImageinfo = data.mImageInfo;
		}

		/**
		 * A null file keeps the uri default set at the field declaration.
		 */
		public PhotoData(File file,ImageInfo info) {
			if (file != null)
				this.uri = Uri.fromFile(file);
			mImageinfo = info;
		}
	}

	/**
	 * Serializable counterpart of PhotoData that keeps the Uri as its string so it can be written
	 * out. The two classes convert into each other through their constructors.
	 */
	public static class PhotoDataSerializable implements Serializable {
		String uriString = "";
		String serviceUri = "";
		public ImageInfo mImageInfo;

		public PhotoDataSerializable(PhotoData data) {
			this.uriString = data.uri.toString();
			this.serviceUri = data.serviceUri;
			this.mImageInfo = data.mImageinfo;
		}
	}

	/**
	 * PhotoData for a video, adding a video URL and a thumbnail string that the setters can
	 * replace later.
	 */
	public static class VideoData extends PhotoData{
		private String videoUrl;
		private String thumbnail;

		public VideoData(File file,ImageInfo info,String videoUrl,String thumbnail) {
			super(file,info);
			this.videoUrl = videoUrl;
			this.thumbnail = thumbnail;
		}


		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public String getThumbnail() {
			return thumbnail;
		}

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
	}
}
