/*
 * Holds two string keys, for capture and for the save path.
 */
package com.veldalin.shortvideo.util;

public class Constant {

	public static final String RECORD_VIDEO_CAPTURE = "capture";

	/**
	 * 视频保存路径
	 */
	public static final String RECORD_VIDEO_PATH = "path";
}
