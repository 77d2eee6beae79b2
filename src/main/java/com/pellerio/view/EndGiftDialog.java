/*
 * A centered, full-width dialog shows an avatar, a title and two counts, then closes itself 2.5
 * seconds after each setText call through a runnable posted on a Handler. The three setText
 * overloads differ only in the avatar source: a URL loaded with Glide or a drawable resource id.
 * One overload also plays a gift animation, whose bitmap comes from AnimBitmapLoader keyed through
 * GiftWindowHelp.stringToImg. Each overload calls show itself, so a caller needs only setText.
 */
package com.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalin.pellerio.R;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.trend.AnimBitmapLoader;
import com.pellerio.trend.SingleGiftView;
import com.pellerio.uikit.CircleImageView;

import java.util.Timer;

public class EndGiftDialog extends Dialog {

	private Context context;
	FrameLayout container;
	private CircleImageView avatar;
	private TextView title;
	private TextView num1, num2;
	/**
	 * Gift view added by the previous call, kept so it can be removed before the next one is
	 * added; the container then holds at most one such gift view.
	 */
	private SingleGiftView lastGift;

	public EndGiftDialog(Context context) {
		super(context, R.style.repay_dialog);
		setContentView(R.layout.end_gift);
		this.context = context;
		container = (FrameLayout) findViewById(R.id.main_container);
		avatar = (CircleImageView) findViewById(R.id.iv_head);
		title = (TextView) findViewById(R.id.tv_title);
		num1 = (TextView) findViewById(R.id.tv_num1);
		num2 = (TextView) findViewById(R.id.tv_num2);

		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setWindowAnimations(R.style.dialog_style);
		window.setAttributes(lp);
	}

	public void setText(String imageUrl, String titleStr, String num1Str, String num2Str, int sex) {
		setImageBorder(sex);
		Glide.with(context).load(imageUrl).into(avatar);
		title.setText(titleStr);
		num1.setText(num1Str);
		num2.setText(num2Str);
		show();
		// Earlier posted dismissals are not removed. With calls 1 second apart, the first runnable
		// closes the dialog 1.5 seconds after the second call.
		handler.postDelayed(runnable, 2500);
	}

	/**
	 * stringToImgId is used as a key into GiftWindowHelp.stringToImg. Each call adds a new gift
	 * view to container and removes the one from the previous call.
	 */
	public void setText(String imageUrl, String titleStr, String num1Str, String num2Str, String stringToImgId, int sex) {
		setImageBorder(sex);
		Glide.with(context).load(imageUrl).into(avatar);
		title.setText(titleStr);
		num1.setText(num1Str);
		num2.setText(num2Str);
		SingleGiftView singleGiftView = new SingleGiftView(getContext(), AnimBitmapLoader.getInstance().getBitmap(getContext(), GiftWindowHelp.stringToImg.get(stringToImgId), 1f));

		// Removing first keeps the old animation from stacking under the new one in the container.
		if (lastGift != null) {
			container.removeView(lastGift);
		}
		container.addView(singleGiftView);
		lastGift = singleGiftView;
		show();
		// The animation starts only after the view is attached and the dialog is shown.
		singleGiftView.start();
		handler.postDelayed(runnable, 2500);
	}

	public void setText(int image, String titleStr, String num1Str, String num2Str, int sex) {
		setImageBorder(sex);
		avatar.setImageResource(image);
		title.setText(titleStr);
		num1.setText(num1Str);
		num2.setText(num2Str);
		show();
		handler.postDelayed(runnable, 2500);
	}

	private void setImageBorder(int sex) {
		// A sex of 0 gets the reddish pink border; any other value, including unexpected codes,
		// gets blue.
		if (sex == 0) {
			avatar.setBorderColor(context.getResources().getColor(R.color.reddishPink));
		} else {
			avatar.setBorderColor(context.getResources().getColor(R.color.blue_level));
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private Timer timer = new Timer();
	/**
	 * Created on the constructing thread's Looper, so the dialog must be built on a thread that
	 * has one, and the dismissal runs there.
	 */
	Handler handler = new Handler();
	/**
	 * 延时关闭对话框
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};
}
