/*
 * Wraps a Bundle holding a recording result. The setters store the exported video path and the
 * thumbnail path as strings, and the getters read them back, returning null for a key never set.
 */
package com.veldalin.shortvideo.util;

import android.content.Intent;
import android.os.Bundle;

public class ShortVideoRes {
	private final Bundle _Bundle;

	public static final String RESULT_KEY = "veldalin.shortvideo.res";
	
	public static final String XTRA_THUMBNAIL = "thumbnail";
	public static final String XTRA_PATH = "path";

	public ShortVideoRes(Bundle bundle) {
		_Bundle = bundle;
	}

	public ShortVideoRes(Intent intent) {
		// The Intent must carry this extra; otherwise the wrapped Bundle is null.
		_Bundle = intent.getBundleExtra(RESULT_KEY);
	}

	public ShortVideoRes() {
		_Bundle = new Bundle();
	}

	public Bundle get() {
		return _Bundle;
	}

	/**
	 * 设置截取封面
	 * @param url 封面路径
	 */
	public void setExportThumbnail(String url) {
		// Overwrites any thumbnail value stored earlier.
		_Bundle.putString(XTRA_THUMBNAIL, url);
	}
	
	
	/**
	 * 设置输出路径
	 * @param path 路径
	 */
	public void setExportPath(String path) {
		_Bundle.putString(XTRA_PATH, path);
	}

	/**
	 * @return 返回 输出路径
	 */
	public String getPath() {
		return _Bundle.getString(XTRA_PATH);
	}
	
	/**
	 * @return 返回 封面路径
	 */
	public String getThumbnail() {
		return _Bundle.getString(XTRA_THUMBNAIL);
	}

}
