/*
 * Serves as the base screen class that sends HTTP requests, shows progress dialogs and toasts, and
 * can run an on-screen countdown. onCreate builds a NetworkImpl with this activity as both context
 * and callback, and every get/post/put/delete/patch helper forwards to its loadData with a method
 * constant. Replies come back through parseJson, which is empty here for subclasses to override.
 * So onCreate must run before any network or progress call. The optional countdown loads its
 * seconds from AccountInfo in addThrough, ticks on the UI thread, saves the remaining time in
 * onPause and is cancelled in onDestroy.
 */
package com.veldalin.pellerio.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.LoginActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends SwipeBaseActivity implements NetworkCallback{

	/**
	 * Remaining countdown seconds: loaded by addThrough, lowered by one on each tick of task,
	 * saved by onPause, and set to 0 by giveThrough.
	 */
	public int time;
	private Timer timer;
	public  View timeView;
	private TextView timeTv;

	/**
	 * Runs on the Timer's background thread, so it posts to the UI thread before touching timeTv.
	 * Each tick lowers time by one and shows it with a seconds suffix. At 0 or below it cancels
	 * the timer and calls finishThroughTime. Example: a stored value of 3 shows 3, then ticks show
	 * 2, 1 and 0, and the hook fires on the third tick, about two seconds after start.
	 */
	TimerTask task = new TimerTask(){
		public void run() {
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					time--;
					timeTv.setText(time + "秒");
					if (time <= 0) {
						timer.cancel();
						finishThroughTime();
					}
				}
			});
		}
	};

	/**
	 * Hook called on the UI thread once the countdown reaches zero, after the timer is already
	 * cancelled. It does nothing here, so subclasses override it to react.
	 */
	public void finishThroughTime() {

	}

	//网络请求
	private NetworkImpl networkImpl;
	/**
	 * Static, so one toast is shared by every BaseActivity and a new message replaces the one
	 * showing instead of queuing behind it. It is created with whichever activity first shows a
	 * toast.
	 */
	private static Toast toast;
	private ProgressDialog mProgressDialog;

	protected ImageLoadTool getImageLoad(){
		return imageLoadTool;
	}
	/**图片加载*/
	private ImageLoadTool imageLoadTool = new ImageLoadTool();
	private String throughUid;

	public void setThroughUid(String throughUid) {
		this.throughUid = throughUid;
	}

	/**
	 * Only inflates timeView and sets RelativeLayout params that place it bottom-right with 40dp
	 * margins. The caller must add timeView to a RelativeLayout for it to appear. The countdown
	 * starts here whether or not the view is attached.
	 */
	public void addThrough() {
		time = AccountInfo.loadThroughTime();
		timeView = LayoutInflater.from(this).inflate(R.layout.item_pass_through,null,false);
		timeTv = (TextView) timeView.findViewById(R.id.tv_time);

		// The timer runs on a daemon thread, so it does not keep the process alive. The first tick
		// fires at once, then one fires every 1000 ms.
		timer=new Timer(true);
		timer.schedule(task, 0, 1000);

		// Shows the loaded value at once; the first tick's decrement arrives through the UI queue
		// afterwards.
		timeTv.setText(time + "秒");

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Helper.dpToPx(40);
		lp.bottomMargin = Helper.dpToPx(40);
		timeView.setLayoutParams(lp);
	}

	/**
	 * Call only after addThrough, since it uses timer. It stops the countdown without calling
	 * finishThroughTime, and because timer stays non-null, the next onPause stores 0.
	 */
	public void giveThrough(){
		timer.cancel();
		time = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// networkImpl must exist before initSetting below, which forwards to it.
		networkImpl = new NetworkImpl(this, this);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);

		initSetting();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause. An activity that never called addThrough stores nothing.
		if (timer != null) {
			AccountInfo.saveThroughTime(time);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}


	protected void initSetting() {
		networkImpl.initSetting();
	}

	protected void iconfromNetwork(ImageView view, String url) {
		imageLoadTool.loadImageFromUrl(view , url);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog window does not outlive the activity.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Stops ticks from posting UI updates to a destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Code -1 shows the network-unavailable string. Other codes show Global.getErrorMsg's text,
	 * and only when it is non-empty. Separately, codes 463 and 404 also log the account out, open
	 * the login screen, send the main-activity broadcast and finish this activity. For example,
	 * 404 may toast a message and then still logs out.
	 */
	protected void showErrorMsg(int code, JSONObject json) {
		if (code == -1) {
			showBottomToast(R.string.network_not_available);
		} else {
			String msg = Global.getErrorMsg(code);
			if (!msg.isEmpty()) {
				showBottomToast(msg);
			}
		}
		if (code == 463 || code == 404){
			AccountInfo.logoutAccount(this);
			LoginActivity_.intent(this).start();
			sendBroadcast(new Intent("BROADCAST_MAIN_ACTIVITY"));
			finish();
		}
	}

	/**
	 * An empty message keeps whatever message the dialog already has.
	 */
	protected void showProgressBar(boolean show) {
		showProgressBar(show, "");
	}

	/**
	 * 显示进度条
	 * @param show
	 * @param message message为空时，或默认的加载中信息
	 */
	protected void showProgressBar(boolean show, String message) {
		if (show) {
			if (!TextUtils.isEmpty(message)) {
				mProgressDialog.setMessage(message);
			}
			// The dialog is shown only if not already showing, so repeated show calls do not
			// stack.
			if (mProgressDialog != null && !mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		} else {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				// The dismiss is delayed 500 ms through a Handler on the calling thread's looper,
				// so this must be called on a thread with one, such as the UI thread. A show call
				// within that window finds the dialog still showing, and the pending dismiss still
				// closes it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mProgressDialog.dismiss();
					}
				}, 500);
			}
		}
	}

	protected void showProgressBar(boolean show, int message) {
		String s = getString(message);
		showProgressBar(show, s);
	}

	protected void showProgressBar(int messageId) {
		String message = getString(messageId);
		showProgressBar(true, message);
	}

	/**
	 * Empty or null text is ignored. The int overload below has no such check.
	 */
	protected void showBottomToast(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			if (toast == null) {
				toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	protected void showBottomToast(int messageId) {
		if (toast == null) {
			toast = Toast.makeText(this, messageId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(messageId);
		}
		toast.show();
	}

	protected void showMiddleToast(int id) {
		String message = getString(id);
		showMiddleToast(message);
	}

	protected void showMiddleToast(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			if (toast == null) {
				toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}


	/**
	 * 全能
	 * @param url
	 * @param tag
	 */
	protected void getNextPageNetwork(String url,String tag) { networkImpl.getNextPageNetwork(url,tag);}

	/**
	 * Every overload maps onto loadData(url, headers, params, tag, data, method). The tag comes
	 * back in parseJson to tell responses apart, and data is passed through to it unchanged.
	 */
	protected void postNetwork(String url, JSONObject params, String tag) {
		networkImpl.loadData(url, null, params, tag, null, NetworkImpl.Method.POST);
	}

	protected void postNetwork(String url, JSONObject params, String tag, Object data) {
		networkImpl.loadData(url, null, params, tag, data, NetworkImpl.Method.POST);
	}

	protected void postNetwork(String url, Map<String, List<String>> params, String tag) {
		postNetwork(url, null, params, tag);
	}

	protected void postNetwork(String url, Map<String, List<String>> params, String tag, Object data) {
		networkImpl.loadData(url, null, params, tag, data, NetworkImpl.Method.POST);
	}

	protected void postNetwork(String url, Map<String, List<String>> headers, Map<String, List<String>> params, String tag) {
		networkImpl.loadData(url, headers, params, tag, null, NetworkImpl.Method.POST);
	}

	/**
	 * Receives every response for this activity. It is empty here, so subclasses override it and
	 * switch on tag.
	 */
	@Override
	public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {

	}

	@Override
	public void getNetwork(String url, String tag) {
		// The null params are cast to Map because loadData is overloaded for JSONObject and Map
		// params, and a bare null would be ambiguous.
		networkImpl.loadData(url, null, (Map<String, List<String>>) null, tag, null, NetworkImpl.Method.GET);
	}

	protected void getNetwork(String url, Map<String, List<String>> headers, String tag) {
		networkImpl.loadData(url, headers, (Map<String, List<String>>) null, tag, null, NetworkImpl.Method.GET);
	}

	protected void getNetwork(String url, Map<String, List<String>> headers, String tag, Object data) {
		networkImpl.loadData(url, headers, (Map<String, List<String>>) null, tag, data, NetworkImpl.Method.GET);
	}

	protected void putNetwork(String url, JSONObject params, String tag) {
		networkImpl.loadData(url, null, params, tag, null, NetworkImpl.Method.PUT);
	}

	protected void putNetwork(String url, Map<String, List<String>> params, String tag) {
		networkImpl.loadData(url, null, params, tag, null, NetworkImpl.Method.PUT);
	}

	protected void putNetwork(String url, Map<String, List<String>> headers, Map<String, List<String>> params, String tag) {
		networkImpl.loadData(url, headers, params, tag, null, NetworkImpl.Method.PUT);
	}

	protected void putNetwork(String url, Map<String, List<String>> params, String tag, Object data) {
		networkImpl.loadData(url, null, params, tag, data, NetworkImpl.Method.PUT);
	}

	protected void deleteNetwork(String url, JSONObject params, String tag) {
		networkImpl.loadData(url, null, params, tag, null, NetworkImpl.Method.DELETE);
	}

	protected void deleteNetwork(String url, Map<String, List<String>> headers, String tag) {
		networkImpl.loadData(url, headers, (Map<String, List<String>>) null, tag, null, NetworkImpl.Method.DELETE);
	}

	protected void deleteNetwork(String url, Map<String, List<String>> headers, String tag, Object data) {
		networkImpl.loadData(url, headers, (Map<String, List<String>>) null, tag, data, NetworkImpl.Method.DELETE);
	}

	protected void deleteNetwork(String url, Map<String, List<String>> headers, Map<String, List<String>> params, String tag, Object data) {
		networkImpl.loadData(url, headers, params, tag, data, NetworkImpl.Method.DELETE);
	}

	protected void deleteNetwork(String url, String tag) {
		networkImpl.loadData(url, null, (Map<String, List<String>>) null, tag, null, NetworkImpl.Method.DELETE);
	}

	protected void patchNetwork(String url, Map<String, List<String>> params, String tag) {
		networkImpl.loadData(url, null, params, tag, null, NetworkImpl.Method.PATCH);
	}

	protected void patchNetwork(String url, JSONObject params, String tag) {
		networkImpl.loadData(url, null, params, tag, null, NetworkImpl.Method.PATCH);
	}

	private PopupWindow.OnDismissListener onDismissListener;
	private DialogUtil.LoadingPopupWindow mDialogProgressPopWindow = null;

	/**
	 * Creates the popup only once per activity; later calls reuse it. Dismissing the popup routes
	 * through hideProgressDialog.
	 */
	public void initDialogLoading() {
		if (mDialogProgressPopWindow == null) {
			onDismissListener = new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					hideProgressDialog();
				}
			};
			mDialogProgressPopWindow = DialogUtil.initProgressDialog(this, onDismissListener);
		}
	}

	public void showDialogLoading(String title) {
		initDialogLoading();
		DialogUtil.showProgressDialog(this, mDialogProgressPopWindow, title);
	}
	public void showDialogLoading(){
		showDialogLoading("");
	}

	/**
	 * Safe to call before any loading popup exists, because the null check makes it a no-op then.
	 */
	public void hideProgressDialog () {
		if (mDialogProgressPopWindow != null) {
			DialogUtil.hideDialog(mDialogProgressPopWindow);
		}
	}

	/**
	 * Static, so one timestamp is shared by all activities. It returns true when the call comes
	 * within 1000 ms of the previous one, meaning the click should be ignored. Every call resets
	 * the timestamp, so calls at 0, 600, 1200 and 2500 ms return false, true, true and false.
	 */
	private static long clickTime = 0;
	public static boolean onceClick(){
		long clickTimeNew = new Date().getTime();
		if (clickTime == 0 || clickTimeNew - clickTime >= 1000) {
			clickTime = clickTimeNew;
			return false;
		}else{
			clickTime = clickTimeNew;
			return true;
		}
	}
}
