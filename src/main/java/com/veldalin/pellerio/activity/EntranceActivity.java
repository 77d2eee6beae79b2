/*
 * Splash screen that plays an intro and then routes the user on. init loads the full-screen
 * background, sets up the SVG logo and asks the weak handler to run the mask animation after 900
 * ms; onPostCreate starts the logo trace after 1600 ms. When the mask animation ends, another
 * handler message 3000 ms later calls next, which picks the guide, preview or main screen from
 * stored preferences and the account tokens. On first launch it also posts the device id, and
 * parseJson calls setFirst only when that reply's state is 0.
 */
package com.veldalin.pellerio.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.guide.FeatureGuideAct;
import com.veldalin.pellerio.model.AccountObject;
import com.veldalin.pellerio.utils.LogoPaths;
import com.veldalin.pellerio.utils.WeakRefHander;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import oak.svg.AnimatedSvgView;
import oak.svg.AnimatedSvgView.OnStateChangeListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_entrance)
public class EntranceActivity extends BaseActivity implements Callback {
	@AnimationRes
	Animation entrance;

	@ViewById
	ImageView image;

	@ViewById
	View foreMask;

	@ViewById
	TextView title;

	@ViewById
	ImageView logo_360;

	private AnimatedSvgView mAnimatedSvgView;
	/**
	 * The logo is pushed 49 dp below its resting place and slides to translationY 0 once the SVG
	 * view reports state 2.
	 */
	private float mInitialLogoOffset;

	private ImageView mSubtitleView;

	@AfterViews
	void init() {
		// Created before the listener and the start call below, since both post through it;
		// messages come back to handleMessage.
		mWeakRefHandler = new WeakRefHander(this);

		getImageLoad().imageLoader.clearMemoryCache();

		// The target is the screen size in pixels, so the loader decodes the background no larger
		// than the display.
		ImageSize targetSize = new ImageSize(BaseApplication.sWidthPix, BaseApplication.sHeightPix);
		Bitmap bitmap = getImageLoad().imageLoader.loadImageSync("drawable://2130838320", targetSize);
		image.setImageBitmap(bitmap);

		entrance.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// While mNeedUpdateUser is true no navigation is scheduled and the splash stays
				// up.
				if (!mNeedUpdateUser) {
					mWeakRefHandler.start(HANDLER_MESSAGE_NEXT_ACTIVITY, 3000);
				}

			}
		});
		// Timeline: the mask animation starts at 900 ms, and next runs 3000 ms after that
		// animation ends.
		mWeakRefHandler.start(HANDLER_MESSAGE_ANIMATION, 900);

		// 49 dp turned into pixels for this display, e.g. 98 px at density 2.0.
		mInitialLogoOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics());
		mAnimatedSvgView = (AnimatedSvgView) findViewById(R.id.animated_svg_view);

		mSubtitleView = (ImageView) findViewById(R.id.logo_bottom);
		mSubtitleView.setVisibility(View.INVISIBLE);

		mAnimatedSvgView.setTranslationY(mInitialLogoOffset);
		// path strings
		mAnimatedSvgView.setGlyphStrings(LogoPaths.LOGO_GLYPHS);

		// the path fill paints' initial alpha
		mAnimatedSvgView.setFillPaints(new int[] { 200, 200 }, new int[] { 255, 255 }, new int[] { 255, 255 }, new int[] { 255, 255 });

		// trace and residue colors
		int traceColor = Color.argb(255, 255, 255, 255);
		// fillEnd minus fillStart gives two color slots, matching the two entries in each fill
		// array above.
		int fillStart = 0;
		int fillEnd = 2;
		int[] tracePathColors = new int[fillEnd - fillStart];
		// Residue is white at alpha 50 of 255, about 20 percent opacity, while the trace is opaque
		// white.
		int residueColor = Color.argb(50, 255, 255, 255);
		int[] residuePathColors = new int[fillEnd - fillStart];

		for (int i = 0; i < tracePathColors.length; i++) {
			tracePathColors[i] = traceColor;
			residuePathColors[i] = residueColor;
		}
		mAnimatedSvgView.setTraceColors(tracePathColors);
		mAnimatedSvgView.setTraceResidueColors(residuePathColors);

		mAnimatedSvgView.setOnStateChangeListener(new OnStateChangeListener() {
			@Override
			@SuppressLint("NewApi")
			public void onStateChange(int state) {
				if (state == 2) {
					// Alpha is set to 0 before showing the subtitle so it fades in instead of
					// appearing at full opacity.
					mSubtitleView.setAlpha(0f);
					mSubtitleView.setVisibility(View.VISIBLE);

					AnimatorSet set = new AnimatorSet();
					Interpolator interpolator = new DecelerateInterpolator();
					ObjectAnimator svgViewAnimator = ObjectAnimator.ofFloat(mAnimatedSvgView, "translationY", 0f);
					ObjectAnimator subtitleAnimator = ObjectAnimator.ofFloat(mSubtitleView, "alpha", 1f);
					svgViewAnimator.setInterpolator(interpolator);
					// The set's 1000 ms duration applies to both animators; only the slide
					// decelerates.
					set.setDuration(1000).playTogether(svgViewAnimator, subtitleAnimator);
					set.start();
				}
			}
		});

		// After reset the offset and hidden subtitle are applied again, so the view is in its
		// starting pose when animateLogo starts it.
		mAnimatedSvgView.reset();
		mAnimatedSvgView.setTranslationY(mInitialLogoOffset);
		mSubtitleView.setVisibility(View.INVISIBLE);

		String chanellName = getAppMetaData(EntranceActivity.this, "UMENG_CHANNEL");

		// The empty check keeps a null metadata value away from equals; the extra logo shows only
		// for that one channel string.
		if ((!TextUtils.isEmpty(chanellName)) && (chanellName.equals("qihu360"))) {
			logo_360.setVisibility(View.VISIBLE);

		} else {
			logo_360.setVisibility(View.GONE);
		}

		if (CommonSharedPreference.getFirst()) {
			JSONObject body = new JSONObject();

			TelephonyManager telephonyMgr = (TelephonyManager) EntranceActivity.this.getSystemService(TELEPHONY_SERVICE);
			try {
				// If getDeviceId returns null, put leaves the key out; a JSONException is only
				// logged and the request still goes out.
				body.put("device_id", telephonyMgr.getDeviceId());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The API code doubles as the request tag, so parseJson can tell this reply apart.
			postNetwork(API.FIRST_OPEN, body, API.FIRST_OPEN);
		}

	}

	private void animateLogo() {
		mAnimatedSvgView.start();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// A plain Handler, not the weak one, delays the logo trace by 1600 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				animateLogo();
			}
		}, 1600);
	}


	boolean mNeedUpdateUser = false;

	private static final int HANDLER_MESSAGE_ANIMATION = 0;
	private static final int HANDLER_MESSAGE_NEXT_ACTIVITY = 1;

	WeakRefHander mWeakRefHandler;

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == HANDLER_MESSAGE_ANIMATION) {
			playAnimator1();
		} else if (msg.what == HANDLER_MESSAGE_NEXT_ACTIVITY) {
			next();
		}

		// Returning true marks every message as handled, unknown codes included.
		return true;
	}

	private void playAnimator1() {
		foreMask.startAnimation(entrance);
	}

	/**
	 * Routing order: the guide comes first, so a fresh install sees it once even with a saved
	 * token; then an empty token goes to preview; a token with an empty rong_token shows a toast
	 * and goes to preview; otherwise main. finish removes the splash from the back stack.
	 */
	void next() {
		AccountObject account = AccountInfo.loadAccount(this);
		final String token = account.token;
		Intent intent = null;

		if (!CommonSharedPreference.getShowGuide()) {
			intent = new Intent(EntranceActivity.this, FeatureGuideAct.class);

			// The flag is set before the guide starts, so the guide is shown once.
			CommonSharedPreference.setShowGuide();
		} else if (TextUtils.isEmpty(token)) {
			intent = new Intent(EntranceActivity.this, PreviewActivity.class);
		} else {
			if (TextUtils.isEmpty(account.rong_token)) {
				showBottomToast("登录失效，请重新登录");
				intent = new Intent(EntranceActivity.this, PreviewActivity.class);
			} else {
				intent = new Intent(EntranceActivity.this, MainActivity_.class);
			}
		}

		startActivity(intent);
		// The transition must follow startActivity to apply to this switch.
		overridePendingTransition(R.anim.scroll_in, R.anim.scroll_out);
		finish();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 19 is KITKAT, the first level with a translucent status bar flag.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Returns null for a null context, an empty key, a missing package, absent metadata or an
	 * absent key.
	 */
	public static String getAppMetaData(Context ctx, String key) {
		if (ctx == null || TextUtils.isEmpty(key)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo;
				applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(key);
					}
				}

			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}

	@Override
	public void parseJson(int state, JSONObject json, String apicode, Object obj) throws JSONException {
		// The base handling runs first; here only the first-open reply is checked.
		super.parseJson(state, json, apicode, obj);

		if (apicode.equals(API.FIRST_OPEN)) {
			if (state == 0) {
				CommonSharedPreference.setFirst();
			}
		}

	}

}
