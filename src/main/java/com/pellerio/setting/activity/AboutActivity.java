/*
 * Shows an about screen with the app's version name, a button that opens the app's store listing,
 * and a manual update check. The check button replaces the update agent's listeners with one owned
 * by this activity. That listener either toasts that the app is current or shows a single download
 * dialog. Accepting the dialog installs an already downloaded file, or starts a download whose end
 * callback installs it. The isShowingDialog flag is shared between the update callback and the
 * dialog buttons so only one dialog is open at a time.
 */
package com.pellerio.setting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.log.Log;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.DialogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class AboutActivity extends BaseActivity {

	/**
	 * Filled in onCreate with the formatted version name, so a versionName of 2.3.1 appears after
	 * the localized prefix.
	 */
	TextView version;

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		version = (TextView) findViewById(R.id.version);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rateUs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateUs();
			}
		});
		findViewById(R.id.checkUpdate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUpdate();
			}
		});
		// Any failure reading the package info is only logged, and the label keeps its layout text.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = pInfo.versionName;
			String versionString = String.format("版本：%s", versionName);
			version.setText(versionString);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	void rateUs() {
		try {
			// The market: URI is handed to whatever store app is installed; if none can handle it,
			// startActivity throws and the catch below shows a toast instead.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "软件市场里暂时没有找到救无聊", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Set when the update dialog opens and cleared by its confirm, cancel and back-cancel paths,
	 * so repeated update results do not stack dialogs.
	 */
	private boolean isShowingDialog = false;

	/**
	 * 检查更新
	 */
	void checkUpdate() {
		// Auto popup is turned off and the shared download and dialog listeners are cleared, so
		// the listener set below decides what the user sees.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setDownloadListener(null);
		UmengUpdateAgent.setDialogListener(null);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, final UpdateResponse updateResponse) {
				switch (updateStatus) {
					case 0: // 有更新
						if (!isShowingDialog) {
							isShowingDialog = true;
							int targetSize = 0;
							if (!TextUtils.isEmpty(updateResponse.target_size)) {
								// target_size is a byte count reduced to whole megabytes by
								// integer division, e.g. 5,500,000 / 1024 / 1024 gives 5, so
								// anything under 1 MB is labelled 0MB.
								targetSize = Integer.parseInt(updateResponse.target_size) / 1024 / 1024;
							}
							DialogUtil.showAlertDialog(AboutActivity.this, null, getResources().getString(R.string.version_update) + updateResponse.version, updateResponse.updateLog, getResources().getString(R.string.cancel), getResources().getString(R.string.download) + "（" + targetSize + "MB）", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Confirming clears the flag before handing off to
									// updateVersion, which chooses between installing and
									// downloading.
									isShowingDialog = false;
									dialog.dismiss();
									updateVersion(updateResponse);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isShowingDialog = false;
								}
							}, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									isShowingDialog = false;
								}
							}, true);
						}
						break;
					case 1: // 没有更新
						ToastUtils.showToast(AboutActivity.this, getResources().getString(R.string.latest_version));
						break;
				}
			}
		});
		// The result arrives later through onUpdateReturned above; statuses other than 0 and 1 are
		// ignored.
		UmengUpdateAgent.forceUpdate(this);
	}

	/**
	 * 更新版本
	 */
	public void updateVersion(final UpdateResponse updateResponse) {
		// A non-null file means this update was already downloaded, so it is installed without
		// downloading again.
		File file = UmengUpdateAgent.downloadedFile(getApplicationContext(), updateResponse);
		if (file != null) {
			UmengUpdateAgent.startInstall(getApplicationContext(), file);
		} else {
			UmengUpdateAgent.startDownload(getApplicationContext(), updateResponse);
			UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
				@Override
				public void OnDownloadStart() {
				}

				@Override
				public void OnDownloadUpdate(int i) {
				}

				@Override
				public void OnDownloadEnd(int resultCode, String message) {
					// The listener removes itself once the download ends, whatever the result.
					UmengUpdateAgent.setDownloadListener(null);
					// resultCode 0 is reported as a failure and 1 as success; on success the
					// downloaded file is looked up again and installed.
					if (resultCode == 0) {
						ToastUtils.showToast(AboutActivity.this, getResources().getString(R.string.version_update_failed));
					} else if (resultCode == 1) {
						File file = UmengUpdateAgent.downloadedFile(getApplicationContext(), updateResponse);
						UmengUpdateAgent.startInstall(getApplicationContext(), file);
						ToastUtils.showToast(AboutActivity.this, getResources().getString(R.string.version_update_success));
					}
				}
			});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so analytics records the time this screen is in
		// the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
