/*
 * Lists the ids of MediaStore images, newest first, once read permission is granted, and shows
 * them in a grid whose positions index mImages. mSelected starts as the resumed list and is the
 * single source of truth: taps toggle membership in it, getView draws each checkbox from it, and
 * the counter shows its size against mCount. The Done button returns mSelected unchanged. The
 * camera path saves the returned thumbnail to the cache directory, appends it and returns at once.
 * The size limit is checked before adding in both paths, but removing an entry is always allowed.
 */
package com.veldalin.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.gallery.engine.LoadEngine;
import com.veldalin.pellerio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Picture picker: a grid of the pictures in MediaStore.Images, newest first. Tapping one ticks or
 * unticks it, up to "count" pictures in all (pictures passed with resume stay selected even when
 * they are not in MediaStore). 完成 returns the selection under EXTRA_RESULT_SELECTION; 拍照 takes
 * one picture with the camera app and returns it together with the selection.
 */
public class ImageSelectActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "gallery.result_selection";

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    /**
     * Content Uris in grid order; a grid position indexes directly into this list.
     */
    private final ArrayList<Uri> mImages = new ArrayList<>();
    /**
     * May hold Uris that are not in mImages, such as resumed or camera pictures; they count toward
     * mCount even though no grid cell shows them.
     */
    private ArrayList<Uri> mSelected;
    private int mCount;
    private LoadEngine mEngine;

    private TextView mCountView;
    private ImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_image_select);
        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing.
        mCount = intent.getIntExtra(Picker.EXTRA_COUNT, 1);
        mEngine = intent.getParcelableExtra(Picker.EXTRA_ENGINE);
        mSelected = intent.getParcelableArrayListExtra(Picker.EXTRA_RESUME);
        if (mSelected == null) {
            mSelected = new ArrayList<>();
        }

        mCountView = (TextView) findViewById(R.id.gallery_count);
        View camera = findViewById(R.id.gallery_camera);
        camera.setVisibility(intent.getBooleanExtra(Picker.EXTRA_CAMERA, false) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.gallery_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        // The engine attaches its own scroll listener to the grid to control loading during
        // flings.
        mEngine.scrolling(grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mImages.get(position));
            }
        });

        // With permission already granted the images load now; otherwise they load in
        // onRequestPermissionsResult, and the grid stays empty until then.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
        // Shows the resumed count at once, even before any images load.
        updateCount();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadImages() {
        // Cleared first so that a second load does not duplicate entries.
        mImages.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is _ID, the only projected column; each id is appended to the
                    // images content Uri.
                    mImages.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
            } finally {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toggle(Uri uri) {
        // Membership uses Uri equality, so a resumed Uri only ticks a grid cell if it has the same
        // form as the MediaStore Uri.
        if (mSelected.contains(uri)) {
            mSelected.remove(uri);
        } else if (mSelected.size() >= mCount) {
            Toast.makeText(this, String.format("最多能选择%d张图片", mCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(uri);
        }
        // The whole grid is redrawn so the checkboxes match mSelected again.
        mAdapter.notifyDataSetChanged();
        updateCount();
    }

    private void updateCount() {
        mCountView.setText(String.format("已选 %d/%d", mSelected.size(), mCount));
    }

    private void takePhoto() {
        // The photo will be appended to the selection, so the camera only opens when there is
        // room.
        if (mSelected.size() >= mCount) {
            Toast.makeText(this, String.format("最多能选择%d张图片", mCount), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent, startActivityForResult would fail, so
        // this case stops with a toast.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Without EXTRA_OUTPUT the camera app returns a small bitmap under "data"; it is saved as a JPEG
     * in the cache dir and added to the selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled capture or a null intent go to the default handling and
        // leave the selection unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null) {
                return;
            }
            // The timestamp in the name keeps later photos from overwriting earlier ones.
            File file = new File(getCacheDir(), "gallery_camera_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                // If saving fails, the activity stays open and the selection is unchanged.
                Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(Uri.fromFile(file));
            // A successful photo ends the picker at once, returning it together with the earlier
            // picks.
            finishWithResult();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void finishWithResult() {
        Intent result = new Intent();
        // The result is always RESULT_OK, even with an empty selection.
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, mSelected);
        setResult(RESULT_OK, result);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a null convertView is inflated; recycled cells are rebound below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gallery_item_image, parent, false);
            }
            Uri uri = mImages.get(position);
            mEngine.displayImage(uri.toString(), (ImageView) convertView.findViewById(R.id.gallery_item_image));
            ((CheckBox) convertView.findViewById(R.id.gallery_item_check)).setChecked(mSelected.contains(uri));
            return convertView;
        }
    }
}
