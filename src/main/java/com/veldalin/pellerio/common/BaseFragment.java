/*
 * Gives fragments the same request, toast and progress helpers as the activity base class, using
 * the host activity as context. onCreate builds the NetworkImpl and a progress dialog, and
 * onCreateView runs initSetting before the framework builds the view. Toasts here are dropped
 * unless the fragment is resumed. The progress dialog is hidden rather than dismissed. The
 * logout-on-error path reacts only to code 463, and only while the fragment is attached.
 */
package com.veldalin.pellerio.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldalin.framework.common.FrameworkFragment;
import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.LoginActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于设置一些默认设置
 */
public class BaseFragment extends FrameworkFragment implements NetworkCallback{
	//网络请求
	private NetworkImpl networkImpl;
	/**
	 * One static toast is shared by all BaseFragment instances; it is a separate field from
	 * BaseActivity's toast.
	 */
	private static Toast toast;
	private ProgressDialog mProgressDialog;

	protected ImageLoadTool getImageLoad(){
		return imageLoadTool;
	}
	/**图片加载*/
	private ImageLoadTool imageLoadTool = new ImageLoadTool();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is used here, so the fragment must already be attached, which is the case
		// during onCreate.
		networkImpl = new NetworkImpl(getActivity(), this);
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
	}

	protected void iconfromNetwork(ImageView view, String url) {
		imageLoadTool.loadImageFromUrl(view , url);
	}

	protected void initSetting() {
		networkImpl.initSetting();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs on every onCreateView, so the setting is reapplied each time the view is rebuilt,
		// not just once per fragment.
		initSetting();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Only the dialog needs releasing; nothing else is cancelled here.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	protected void showErrorMsg(int code, JSONObject json) {
		if (code == -1) {
			showBottomToast(R.string.network_not_available);
		} else {
			String msg = Global.getErrorMsg(code);
			if (!msg.isEmpty()) {
				showBottomToast(msg);
			}
		}
		// The getActivity check skips logout once the fragment is detached, since every step needs
		// the host activity.
		if (code == 463 && getActivity() != null){
			AccountInfo.logoutAccount(getActivity());
			LoginActivity_.intent(this).start();
			getActivity().sendBroadcast(new Intent("BROADCAST_MAIN_ACTIVITY"));
			getActivity().finish();
		}
	}

	protected void showProgressBar(boolean show) {
		showProgressBar(show, "");
	}

	/**
	 * 显示进度条
	 * @param show
	 * @param message
	 */
	protected void showProgressBar(boolean show, String message) {
		// Unlike the activity version, an empty message is written to the dialog too, and hiding
		// takes effect immediately with no delay. hide keeps the dialog object for the next show.
		if (show) {
			mProgressDialog.setMessage(message);
			mProgressDialog.show();
		} else {
			mProgressDialog.hide();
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

	protected void showBottomToast(String msg) {
		// Messages that arrive while the fragment is paused or stopped are dropped, not queued.
		if (isResumed() && !TextUtils.isEmpty(msg)) {
			if (toast == null) {
				toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	protected void showBottomToast(int messageId) {
		if (isResumed()) {
			if (toast == null) {
				toast = Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT);
			} else {
				toast.setText(messageId);
			}
			toast.show();
		}
	}

	/**
	 * The resumed check comes before getString, so the string lookup is skipped while the fragment
	 * is not resumed.
	 */
	protected void showMiddleToast(int id) {
		if (isResumed()) {
			String message = getString(id);
			showMiddleToast(message);
		}
	}

	protected void showMiddleToast(String msg) {
		if (isResumed() && !TextUtils.isEmpty(msg)) {
			if (toast == null) {
				toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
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

	private long clickTime = 0;

	public View.OnClickListener onceOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			long clickTimeNew = new Date().getTime();
			if (clickTime == 0 || clickTimeNew - clickTime >= 500) {
				clickTime = clickTimeNew;
			}else{
				clickTime = clickTimeNew;
				return;
			}
		}
	};

	/**
	 * Sends a POST with no headers or params. The cast picks the Map overload over the JSONObject
	 * one.
	 */
	protected void postNetwork(String url, String tag) {
		postNetwork(url, (Map<String,List<String>>) null, tag);
	}

	protected void postNetwork(String url, Map<String, List<String>> params, String tag) {
		postNetwork(url, null, params, tag);
	}

	protected void postNetwork(String url, Map<String, List<String>> headers, Map<String, List<String>> params, String tag) {
		networkImpl.loadData(url, headers, params, tag, null, NetworkImpl.Method.POST);
	}

	protected void postNetwork(String url, Map<String, List<String>> params, String tag, Object data) {
		networkImpl.loadData(url, null, params, tag, data, NetworkImpl.Method.POST);
	}

	protected void postNetwork(String url, JSONObject params, String tag) {
		networkImpl.loadData(url, null, params, tag, null, NetworkImpl.Method.POST);
	}

	/**
	 * Receives all responses for this fragment, keyed by tag. It is empty here, so subclasses
	 * override it.
	 */
	@Override
	public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {

	}

	@Override
	public void getNetwork(String url, String tag) {
		// The cast resolves the JSONObject/Map overload ambiguity of a null params argument.
		networkImpl.loadData(url, null, (Map<String, List<String>>) null, tag, null, NetworkImpl.Method.GET);
	}

	protected void getNetwork(String url, Map<String, List<String>> headers, String tag) {
		networkImpl.loadData(url, headers, (Map<String, List<String>>) null, tag, null, NetworkImpl.Method.GET);
	}

	protected void getNetwork(String url, Map<String, List<String>> headers, String tag, Object data) {
		networkImpl.loadData(url, headers, (Map<String, List<String>>) null, tag, data, NetworkImpl.Method.GET);
	}

	protected void putNetwork(String url, Map<String, List<String>> headers, Map<String, List<String>> params, String tag) {
		networkImpl.loadData(url, headers, params, tag, null, NetworkImpl.Method.PUT);
	}

	protected void putNetwork(String url, Map<String, List<String>> params, String tag, Object data) {
		networkImpl.loadData(url, null, params, tag, data, NetworkImpl.Method.PUT);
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
}
