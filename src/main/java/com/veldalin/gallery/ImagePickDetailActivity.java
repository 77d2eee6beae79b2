/*
 * Reads the resumed list, engine and start index from the intent and shows the pictures in an
 * ImagePagerAdapter that shares the same list object. A deletion removes the current entry from
 * that shared list, sets mChanged and refreshes the pager and the "n/total" label. All exits,
 * whether by back, by tapping a picture or by removing the last picture, go through onBackPressed,
 * which attaches the result only when mChanged is set.
 */
package com.veldalin.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veldalin.gallery.engine.LoadEngine;
import com.veldalin.pellerio.R;

import java.util.ArrayList;

/**
 * 已选图片详情：从 Picker.setIndex 的位置全屏翻看 resume 传入的图片；needEdit 时可删除当前图片。
 * Leaving after a deletion returns RESULT_OK with the remaining pictures, in order, under
 * EXTRA_RESULT_DATA; leaving without one returns RESULT_CANCELED.
 */
public class ImagePickDetailActivity extends Activity {
    public static final String EXTRA_RESULT_DATA = "gallery.result_data";

    private ArrayList<Uri> mUris;
    /**
     * Set on the first deletion and never cleared; it decides whether a result is returned.
     */
    private boolean mChanged;
    private ViewPager mPager;
    private ImagePagerAdapter mAdapter;
    private TextView mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_image_pager);
        Intent intent = getIntent();
        mUris = intent.getParcelableArrayListExtra(Picker.EXTRA_RESUME);
        // With nothing to show, the activity finishes without setting a result, so the caller gets
        // RESULT_CANCELED.
        if (mUris == null || mUris.isEmpty()) {
            finish();
            return;
        }
        LoadEngine engine = intent.getParcelableExtra(Picker.EXTRA_ENGINE);
        mIndex = (TextView) findViewById(R.id.gallery_index);
        mPager = (ViewPager) findViewById(R.id.gallery_pager);
        mAdapter = new ImagePagerAdapter(mUris, engine, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // The index is clamped into 0..size-1; for example, 5 with three pictures gives 2, and -1
        // gives 0.
        mPager.setCurrentItem(Math.max(0, Math.min(intent.getIntExtra(Picker.EXTRA_INDEX, 0), mUris.size() - 1)));
        // Called directly as well, because the listener only fires on a page change.
        showIndex();

        View delete = findViewById(R.id.gallery_delete);
        if (intent.getBooleanExtra(Picker.EXTRA_EDIT, false)) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }
    }

    private void deleteCurrent() {
        // The adapter holds this same list, so the removal is what it shows after the notify
        // below.
        mUris.remove(mPager.getCurrentItem());
        mChanged = true;
        if (mUris.isEmpty()) {
            // Deleting the last picture leaves at once, returning RESULT_OK with an empty list.
            onBackPressed();
            return;
        }
        mAdapter.notifyDataSetChanged();
        // Called after the notify so that it reads the current item the pager settled on.
        showIndex();
    }

    private void showIndex() {
        mIndex.setText((mPager.getCurrentItem() + 1) + "/" + mUris.size());
    }

    @Override
    public void onBackPressed() {
        // Without a deletion no result is set, and Activity's default RESULT_CANCELED is returned.
        if (mChanged) {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_DATA, mUris);
            setResult(RESULT_OK, result);
        }
        super.onBackPressed();
    }
}
