/*
 * Lazily created singleton that loads an avatar URL into an ImageView with Glide, showing the app
 * icon when the URL is empty or the load fails. The four overloads differ only in Glide scope: the
 * Activity and Fragment versions tie the request to that component's lifecycle, while the Context
 * and FragmentActivity versions use the application context. Every non-empty URL first passes
 * through getAvatar.
 */
package com.pellerio.tool;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldalin.pellerio.R;
import com.pellerio.global.Constants;

public class GlideUtils {

    private static GlideUtils instance = null;

    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * 设置图片
     */
    public void setImg(Activity activity, String avatar, ImageView imageView) {
        // An empty avatar sets the icon directly and skips Glide.
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.mipmap.icon);
        } else {
            Glide.with(activity).load(getAvatar(avatar)).error(R.mipmap.icon).diskCacheStrategy
                    (DiskCacheStrategy.ALL).dontAnimate().into(imageView);
        }
    }

    public void setImg(Fragment fragment, String avatar, ImageView imageView) {
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.mipmap.icon);
        } else {
            Glide.with(fragment).load(getAvatar(avatar)).error(R.mipmap.icon).diskCacheStrategy
                    (DiskCacheStrategy.ALL).dontAnimate().into(imageView);
        }
    }

    public void setImg(Context context, String avatar, ImageView imageView) {
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.mipmap.icon);
        } else {
            // The application context is not tied to a screen's lifecycle, so the request is not
            // stopped when the screen closes.
            Glide.with(context.getApplicationContext()).load(getAvatar(avatar)).error(R
                    .mipmap.icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
        }
    }

    public void setImg(FragmentActivity fragmentActivity, String avatar, ImageView imageView) {
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.mipmap.icon);
        } else {
            Glide.with(fragmentActivity.getApplicationContext()).load(getAvatar(avatar)).error(R
                    .mipmap.icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
        }
    }

    /**
     * A value containing "jwl_auto", other than the text "null", is replaced by its entry in
     * Constants.randomAvatar; if the map has no entry, the result is null. Any other value passes
     * through unchanged.
     */
    private String getAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar) && !avatar.equals("null") && avatar.contains("jwl_auto")) {
            avatar = Constants.randomAvatar.get(avatar);
        }
        return avatar;
    }

}
