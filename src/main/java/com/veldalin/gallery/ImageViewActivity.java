/*
 * Full-screen pager for any list of Uris, launched only through startActivity, which packs the
 * list, the start position and the engine into the intent. onCreate finishes at once on a missing
 * or empty list. Otherwise it clamps the position, shows the pages, and keeps the "n/total" label
 * in step with page changes. Tapping a picture closes the viewer.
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
 * 查看大图：全屏左右翻看一组图片（网址、文件或 content Uri），从 position 开始；点击图片关闭。
 */
public class ImageViewActivity extends Activity {
    /**
     * Private key, so only startActivity can supply the list.
     */
    private static final String EXTRA_URIS = "gallery.view_uris";

    private ArrayList<Uri> mUris;
    private TextView mIndex;

    public static void startActivity(Activity activity, ArrayList<Uri> uris, int position, LoadEngine engine) {
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_URIS, uris);
        intent.putExtra(Picker.EXTRA_INDEX, position);
        // The engine travels in the intent as a Parcelable and is rebuilt on the other side.
        intent.putExtra(Picker.EXTRA_ENGINE, engine);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_image_pager);
        mUris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
        if (mUris == null || mUris.isEmpty()) {
            // With nothing to show, the viewer closes without showing a page.
            finish();
            return;
        }
        LoadEngine engine = getIntent().getParcelableExtra(Picker.EXTRA_ENGINE);
        mIndex = (TextView) findViewById(R.id.gallery_index);
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new ImagePagerAdapter(mUris, engine, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping any page closes the viewer.
                finish();
            }
        }));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // indexOf may give -1 (ChatActivity) when the tapped picture is not in the list.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(Picker.EXTRA_INDEX, 0), mUris.size() - 1));
        // Once clamped, the position stays inside the pager; for example, 7 with four pictures
        // gives 3.
        pager.setCurrentItem(position);
        // Set directly, because the page listener does not fire when the start page is already
        // current, as with position 0.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The label is 1-based; for example, page index 0 of 4 shows "1/4".
        mIndex.setText((position + 1) + "/" + mUris.size());
    }
}
