/*
 * Collects the picker options through chained setters and turns them into one intent in forResult.
 * The target activity depends on needEdit, but both targets receive every extra and each reads
 * only the ones it uses. The result is delivered to the fragment when one was given, otherwise to
 * the activity. setEngine must be called first, or forResult throws before anything starts.
 */
package com.veldalin.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.veldalin.gallery.engine.LoadEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for the picture picker. Without needEdit it opens ImageSelectActivity, which returns the
 * whole selection (read it with PicturePickerUtils.obtainResult). With needEdit it opens
 * ImagePickDetailActivity at setIndex on the resumed pictures, which returns the remaining ones
 * under ImagePickDetailActivity.EXTRA_RESULT_DATA.
 */
public final class Picker {
    /**
     * Package-private keys shared by the gallery activities that read these extras.
     */
    static final String EXTRA_COUNT = "gallery.count";
    static final String EXTRA_CAMERA = "gallery.camera";
    static final String EXTRA_RESUME = "gallery.resume";
    static final String EXTRA_ENGINE = "gallery.engine";
    static final String EXTRA_INDEX = "gallery.index";
    static final String EXTRA_EDIT = "gallery.edit";

    private final Activity mActivity;
    private final Fragment mFragment;
    /**
     * One picture by default.
     */
    private int mCount = 1;
    private boolean mEnableCamera;
    /**
     * Never null, so EXTRA_RESUME always holds a list, even an empty one.
     */
    private ArrayList<Uri> mResume = new ArrayList<>();
    private LoadEngine mEngine;
    private int mIndex;
    private boolean mNeedEdit;

    private Picker(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity, null);
    }

    public static Picker from(Fragment fragment) {
        return new Picker(null, fragment);
    }

    /**
     * 最多可选的图片数（含 resume 传入的）
     */
    public Picker count(int count) {
        mCount = count;
        return this;
    }

    public Picker enableCamera(boolean enable) {
        mEnableCamera = enable;
        return this;
    }

    /**
     * 已选的图片，打开时保持选中
     */
    public Picker resume(List<Uri> uris) {
        // The list is copied, so later changes to the caller's list do not reach the picker; null
        // becomes an empty list.
        mResume = uris == null ? new ArrayList<Uri>() : new ArrayList<>(uris);
        return this;
    }

    public Picker setEngine(LoadEngine engine) {
        mEngine = engine;
        return this;
    }

    public Picker setIndex(int index) {
        mIndex = index;
        return this;
    }

    public Picker needEdit(boolean needEdit) {
        mNeedEdit = needEdit;
        return this;
    }

    public void forResult(int requestCode) {
        // The engine check comes first, so a missing engine fails even when no activity could be
        // started.
        if (mEngine == null) {
            throw new IllegalStateException(LoadEngine.INITIALIZE_ENGINE_ERROR);
        }
        // A fragment that is not attached has no activity; in that case the call quietly does
        // nothing.
        Activity activity = mActivity != null ? mActivity : mFragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, mNeedEdit ? ImagePickDetailActivity.class : ImageSelectActivity.class);
        intent.putExtra(EXTRA_COUNT, mCount);
        intent.putExtra(EXTRA_CAMERA, mEnableCamera);
        intent.putParcelableArrayListExtra(EXTRA_RESUME, mResume);
        intent.putExtra(EXTRA_ENGINE, mEngine);
        intent.putExtra(EXTRA_INDEX, mIndex);
        intent.putExtra(EXTRA_EDIT, mNeedEdit);
        if (mFragment != null) {
            // Starting from the fragment makes the result arrive in the fragment's
            // onActivityResult and not only in its activity.
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }
}
