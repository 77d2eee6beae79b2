/*
 * Wraps a Bundle of recording request parameters, built empty, from a given Bundle, or from an
 * Intent.
 */
package com.veldalin.shortvideo.util;

import android.content.Intent;
import android.os.Bundle;

/**
 * 短视频录制请求参数，封装于 Bundle
 */
public class ShortVideoReq {
	private final Bundle _Bundle;

	public static final String REQUEST_KEY = "veldalin.shortvideo.req";

	public ShortVideoReq(Bundle bundle) {
		_Bundle = bundle;
	}

	public ShortVideoReq(Intent intent) {
		// The Bundle is null when the Intent has no extra under REQUEST_KEY.
		_Bundle = intent.getBundleExtra(REQUEST_KEY);
	}

	public ShortVideoReq() {
		_Bundle = new Bundle();
	}

	public Bundle get() {
		return _Bundle;
	}

}
