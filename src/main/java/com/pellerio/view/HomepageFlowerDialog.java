/*
 * Drives an existing layout as a banner announcing sent flowers, rather than a real dialog window.
 * Each setText records the time, updates the name and the "x<count>" text, replays a scale-in
 * animation on the count, makes the layout visible and schedules a check 2 seconds later. The
 * banner is hidden only once 2 seconds have passed since the latest update.
 */
package com.pellerio.view;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Timer;

public class HomepageFlowerDialog {
	private TextView title;
	private TextView num;
	private RelativeLayout rlFlower;
	private ScaleAnimation scaleAnimation;
	private boolean isShow = false;

	public HomepageFlowerDialog(RelativeLayout rlFlower, TextView title, TextView num) {
		this.title = title;
		this.num = num;
		this.rlFlower = rlFlower;
		// Scales from 2.5x down to 1x over 250 ms, pivoting on the left edge at mid-height.
		scaleAnimation = new ScaleAnimation(2.5f, 1, 2.5f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(250);
	}

	public void setText(String name, int numStr) {
		nowTime = new Date().getTime();
		title.setText(Html.fromHtml("<font size=\"15px\" color=\"#33B0E3\"> " + name + "</font>" + "<font size=\"15px\" color=\"#ffffff\">送给ta鲜花</font>"));
		num.setText("x" + String.valueOf(numStr));
		num.setAnimation(scaleAnimation);
		scaleAnimation.startNow();
		if (!isShow) {
			show();
		}
		handler.postDelayed(runnable, 2000);
	}

	public void dismiss() {
		rlFlower.setVisibility(View.GONE);
		isShow = false;
	}

	public void show() {
		rlFlower.setVisibility(View.VISIBLE);
		isShow = true;
	}

	long nowTime;

	private Timer timer = new Timer();
	Handler handler = new Handler();
	/**
	 * 距上次更新满2秒后隐藏
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			long currentTime = new Date().getTime();
			// Example: calls at 0 ms and 1500 ms; the check at 2000 ms sees 500 ms elapsed and
			// keeps the banner, and the check at 3500 ms hides it.
			if (currentTime - nowTime >= 2000) {
				dismiss();
			}
		}
	};
}
