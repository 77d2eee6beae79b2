/*
 * Static, stateless helpers that forward to the app's utilities (TimeTransform, EmojiTranslate,
 * FileUtils, Log) or to platform services, so any screen can call them without an instance.
 */
package com.pellerio.global;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pellerio.log.Log;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.utils.FileUtils;
import com.pellerio.utils.TimeTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share: times as text, emoji markup, input checks and the soft
 * keyboard.
 */
public class Global {

    /**
     * A server time (seconds) as "HH:mm", "昨天 HH:mm", "MM-dd HH:mm" or "yyyy-MM-dd HH:mm".
     */
    public static String dayToNow(long time) {
        return TimeTransform.dayToNow(time);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getTimeDetail(long timeMillis) {
        // A new SimpleDateFormat is made on each call because the class can't be shared between
        // threads. The output uses the device's time zone; for example, 0 ms prints "1970-01-01
        // 08:00" in UTC+8.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * Stored text with its emoji codes (":name:") shown as emoji characters.
     */
    public static Spannable emoji(String text, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        // A null text becomes "", so the result is never null.
        return new SpannableString(EmojiTranslate.demojizedText(text == null ? "" : text));
    }

    public static boolean isEmptyContainSpace(TextView textView) {
        // trim drops only characters up to U+0020. "   " therefore counts as empty, but a
        // full-width space (U+3000) does not.
        return textView.getText().toString().trim().isEmpty();
    }

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getRealFilePath(context, uri);
    }

    public static void errorLog(Throwable e) {
        Log.e(e);
    }

    public static void popSoftkeyboard(Context context, View view, boolean show) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus comes first because showSoftInput acts on the focused view. SHOW_IMPLICIT lets
            // the system decline when the user didn't ask for input.
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Any view attached to the same window works here, since only its window token is
            // used.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
