/*
 * Static accessors over the private preferences file "sf", which is opened lazily through the
 * application instance and cached in share_pf. Each setter writes one key and commits at once.
 * Each getter supplies a default when the key is absent: guide, crowdfunding and push flags
 * default to true, message and follow flags to false, and counters and times to 0. Last-active
 * times are stored under the account string itself as the key, beside the fixed keys.
 */
package com.pellerio.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pellerio.global.AppApplication;

import java.io.File;

/**
 * Function: app本地存储
 */

public class CommonSharedPreference {
	/**
	 * Key for the value read by getTime and written by setTime.
	 */
	private static final String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";

	public static final String SHAREDPREFERENCES = "sf";
	/**
	 * Null until the first getShare_pf call; after that it holds the cached handle.
	 */
	public static SharedPreferences share_pf;

	/**
	 * Public and not final, unlike the private keys below, so other code can read these key names.
	 */
	public static String GUIDE_CROWDFUNDING_DETAIL = "guide_crowdfunding_detail";
	public static String GUIDE_TREND_DETAIL = "guide_trend_detail";
	public static String GUIDE_MINE_FRAGMENT = "guide_mine_fragment";
	public static String SYS_MSG = "sys_msg";
    public static String CHAR_MSG = "char_msg";
    public static String NEW_FOLLOW = "new_follow";
	public static String APP_VERSION = "app_version";

	/**
	 * 提现登录成功
	 */
	private static final String WCHAR_WITHDRAWALS_LOGIN = "WCHAR_WITHDRAWALS_LOGIN";
	private static final String FLOWER_NUMBER = "FLOWER_NUMBER";
	private static final String DIAMOND_NUMBER = "DIAMOND_NUMBER";

	private static final String FIRST_OPEN_APP = "first_open_app";


	private static final String CROWDFUNDING_VIRTUAL = "CROWDFUNDING_VIRTUAL";

	private static final String CROWDFUNDING_MORE_VIRTUAL = "CROWDFUNDING_MORE_VIRTUAL";

	private static final String CROWDFUNDING_MATERIAL = "CROWDFUNDING_MATERIAL";

	private static final String CROWDFUNDING_MORE_MATERIAL = "CROWDFUNDING_MORE_MATERIAL";

	private static final String CROWDFUNDING_CASH = "CROWDFUNDING_CASH";

	private static final String CROWDFUNDING_MORE_CASH = "CROWDFUNDING_MORE_CASH";

	private static final String KEY_NEED_PUSH = "KEY_NEED_PUSH";

	/**
	 * 获取sharePf
	 */
	public static SharedPreferences getShare_pf() {
		// Opened once with MODE_PRIVATE; later calls return the same instance.
		if (share_pf == null) {
			share_pf = AppApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES,
					Context.MODE_PRIVATE);
		}
		return share_pf;
	}

	/**
	 * 清除sp
	 */
	public static void cleanSharedPreference(Context context) {
		// Deletes every preferences file of this package, not only "sf". The cached share_pf is
		// emptied first.
		getShare_pf().edit().clear().commit();
		// The directory is built from a fixed /data/data prefix plus the package name, not from
		// the context's data directory.
		File spDir = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
		deleteFilesByDirectory(spDir);
	}

	private static void deleteFilesByDirectory(File directory) {
		// A missing path or a non-directory is ignored; only direct children are removed, and the
		// result of each delete is not checked.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	/**
	 * Returns true until setGuideCrowdfundingDetail stores false.
	 */
	public static Boolean getGuideCrowdfundingDetail() {
		return getShare_pf().getBoolean(GUIDE_CROWDFUNDING_DETAIL, true);
	}

	public static void setGuideCrowdfundingDetail(Boolean bool) {
		getShare_pf().edit().putBoolean(GUIDE_CROWDFUNDING_DETAIL, bool).commit();
	}

	public static Boolean getGuideTrendDetail() {
		return getShare_pf().getBoolean(GUIDE_TREND_DETAIL, true);
	}

	public static void setGuideTrendDetail(Boolean bool) {
		getShare_pf().edit().putBoolean(GUIDE_TREND_DETAIL, bool).commit();
	}

	public static Boolean getGuideMineFragment() {
		return getShare_pf().getBoolean(GUIDE_MINE_FRAGMENT, true);
	}

	public static void setGuideMineFragment(Boolean bool) {
		getShare_pf().edit().putBoolean(GUIDE_MINE_FRAGMENT, bool).commit();
	}

	/**
	 * Returns false until setSysMsg stores true.
	 */
	public static Boolean getSysMsg() {
		return getShare_pf().getBoolean(SYS_MSG, false);
	}

	public static void setSysMsg(Boolean bool) {
		getShare_pf().edit().putBoolean(SYS_MSG, bool).commit();
	}

    public static Boolean getCharMsg() {
        return getShare_pf().getBoolean(CHAR_MSG, false);
    }

    public static void setCharMsg(Boolean bool) {
        getShare_pf().edit().putBoolean(CHAR_MSG, bool).commit();
    }

    public static Boolean getNewFollow() {
        return getShare_pf().getBoolean(NEW_FOLLOW, false);
    }

    public static void setNewFollow(Boolean bool) {
        getShare_pf().edit().putBoolean(NEW_FOLLOW, bool).commit();
    }

	/**
	 * Returns 0 when no login time has been saved.
	 */
	public static long getTime() {
		return getShare_pf().getLong(LAST_LOGIN_TIME, 0);
	}

	public static void setTime(long time) {
		getShare_pf().edit().putLong(LAST_LOGIN_TIME, time).commit();
	}

	/**
	 * Returns true only when a version is stored and equals the installed versionName. Example:
	 * stored "2.1" with "2.1" installed gives true; nothing stored, or "2.2" installed, gives
	 * false. If the package lookup fails, versionName stays empty and the result is false.
	 */
	public static boolean getShowGuide(Context context) {
		String oldVersion = getShare_pf().getString(APP_VERSION, "");

		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(oldVersion) && versionName.equals(oldVersion)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stores the installed versionName, so getShowGuide returns true until the version changes. A
	 * failed lookup stores an empty string, which getShowGuide treats as nothing stored.
	 */
	public static void setShowGuide(Context context) {
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		getShare_pf().edit().putString(APP_VERSION, versionName).commit();
	}

	/**
	 * The account string is used directly as the key, so it shares one namespace with the fixed
	 * keys; returns 0 for an account never stamped.
	 */
	public static long getLastActiveTime(String account) {
		return getShare_pf().getLong(account, 0L);
	}

	public static void setLastActiveTime(String account, long time) {
		getShare_pf().edit().putLong(account, time).commit();
	}


	/**
	 * Only setFirst writes this key, so once set it stays false unless cleanSharedPreference
	 * clears the file.
	 */
	public static Boolean getFirst() {
		return getShare_pf().getBoolean(FIRST_OPEN_APP, true);
	}

	public static void setFirst() {
		getShare_pf().edit().putBoolean(FIRST_OPEN_APP, false).commit();
	}



	/**
	 * Returns 0 when nothing has been stored.
	 */
	public static int getWchar() {
		return getShare_pf().getInt(WCHAR_WITHDRAWALS_LOGIN, 0);
	}

	public static void setWchar(int type) {
		getShare_pf().edit().putInt(WCHAR_WITHDRAWALS_LOGIN, type).commit();
	}


	/**
	 * Both counters are plain ints that default to 0; each setter overwrites the value instead of
	 * adding to it.
	 */
	public static int getFlowerNumber() {
		return getShare_pf().getInt(FLOWER_NUMBER, 0);
	}

	public static void setFlowerNumber(int number) {
		getShare_pf().edit().putInt(FLOWER_NUMBER, number).commit();
	}
	public static int getDiamondNumber() {
		return getShare_pf().getInt(DIAMOND_NUMBER, 0);
	}

	public static void setDiamondNumber(int number) {
		getShare_pf().edit().putInt(DIAMOND_NUMBER, number).commit();
	}


	/**
	 * All six crowdfunding flags default to true and are stored independently under their own
	 * keys.
	 */
	public static boolean getCrowdfundingVirtual() {
		return getShare_pf().getBoolean(CROWDFUNDING_VIRTUAL, true);
	}

	public static void setCrowdfundingVirtual(boolean vitrual) {
		getShare_pf().edit().putBoolean(CROWDFUNDING_VIRTUAL, vitrual).commit();
	}


	public static boolean getCrowdfundingMoreVirtual() {
		return getShare_pf().getBoolean(CROWDFUNDING_MORE_VIRTUAL, true);
	}

	public static void setCrowdfundingMoreVirtual(boolean vitrual) {
		getShare_pf().edit().putBoolean(CROWDFUNDING_MORE_VIRTUAL, vitrual).commit();
	}



	public static boolean getCrowdfundingMaterial() {
		return getShare_pf().getBoolean(CROWDFUNDING_MATERIAL, true);
	}

	public static void setCrowdfundingMaterial(boolean material) {
		getShare_pf().edit().putBoolean(CROWDFUNDING_MATERIAL, material).commit();
	}


	public static boolean getCrowdfundingMoreMaterial() {
		return getShare_pf().getBoolean(CROWDFUNDING_MORE_MATERIAL, true);
	}

	public static void setCrowdfundingMoreMaterial(boolean material) {
		getShare_pf().edit().putBoolean(CROWDFUNDING_MORE_MATERIAL, material).commit();
	}

	public static boolean getCrowdfundingCash() {
		return getShare_pf().getBoolean(CROWDFUNDING_CASH, true);
	}

	public static void setCrowdfundingCash(boolean cash) {
		getShare_pf().edit().putBoolean(CROWDFUNDING_CASH, cash).commit();
	}

	public static boolean getCrowdfundingMoreCash() {
		return getShare_pf().getBoolean(CROWDFUNDING_MORE_CASH, true);
	}

	public static void setCrowdfundingMoreCash(boolean cash) {
		getShare_pf().edit().putBoolean(CROWDFUNDING_MORE_CASH, cash).commit();
	}

	/**
	 * Defaults to true until setPush stores false.
	 */
	public static boolean getPush() {
		return getShare_pf().getBoolean(KEY_NEED_PUSH, true);
	}

	public static void setPush(boolean push) {
		getShare_pf().edit().putBoolean(KEY_NEED_PUSH, push).commit();
	}

}
