/*
 * Fragment with buttons that start video recording, video playback, a chat screen, a payment
 * screen and an image picker. ButterKnife wires the views and click handlers after inflation.
 * Recording and picking both report back through onActivityResult, told apart by request codes 1
 * and REQUEST_CODE_CHOOSE. For a recording, the clip's paths are toasted and its thumbnail is
 * loaded into mTestThumb; for a pick, the image paths are logged.
 */
package com.pellerio.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.gallery.Picker;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.gallery.utils.PicturePickerUtils;
import com.veldalin.pellerio.R;
import com.veldalin.player.VideoPreviewActivity;
import com.veldalin.shortvideo.ui.record.MediaRecorderActivity;
import com.veldalin.shortvideo.util.ShortVideoReq;
import com.veldalin.shortvideo.util.ShortVideoRes;
import com.pellerio.message.ChatActivity;
import com.pellerio.pay.ClientSDKActivity;
import com.pellerio.tool.GlideUtils;
import com.pellerio.utils.ToastUtils;

import java.util.List;

public class BlankFragment extends Fragment {

    /**
     * Request code for the image picker. It must differ from the recorder's code 1 so
     * onActivityResult can tell the two results apart.
     */
    public static final int REQUEST_CODE_CHOOSE = 10;
    @BindView(R.id.test_video)
    Button mTestVideo;
    @BindView(R.id.test_play)
    Button mTestPlay;
    @BindView(R.id.test_thumb)
    ImageView mTestThumb;
    @BindView(R.id.test_keyboard)
    Button mTestKeyboard;
    @BindView(R.id.test_pay)
    Button testPay;
    @BindView(R.id.test_gallery)
    Button testGallery;
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers the activity the fragment reports and falls back to the callback argument.
        if (getActivity() != null) {
            this.activity = getActivity();
        } else {
            this.activity = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is cast to MainActivity to register the bottom bar listener, so this fragment
        // throws ClassCastException under any other activity.
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // 对应看到的九九了儿的底部菜单栏监听器
        ((MainActivity) activity).bottomNavigation.setOnBottomNavigationItemClickListener(new OnBottomNavigationItemClickListener() {
            @Override
            public void onNavigationItemClick(int index) {

                switch (index) {
                }
            }
        });

        // Binding must follow inflation because ButterKnife finds the annotated views inside the
        // returned view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.test_video)
    public void onClick() {
        // Starts the recorder with the request object from ShortVideoReq under request code 1,
        // which onActivityResult matches.
        Intent intent = new Intent(getContext(), MediaRecorderActivity.class);
        intent.putExtra("veldalin.shortvideo.req", new ShortVideoReq().get());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches react only to successful results.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // ShortVideoRes reads the recorded video and thumbnail paths from the result intent.
            // The thumbnail is shown in mTestThumb through GlideUtils, with this fragment as the
            // load owner.
            ShortVideoRes mShortRes = new ShortVideoRes(data);
            String path = mShortRes.getPath();
            ToastUtils.showToast(getContext(), path);
            String thumbPath = mShortRes.getThumbnail();
            ToastUtils.showToast(getContext(), thumbPath,0);
            GlideUtils.getInstance().setImg(this , thumbPath , mTestThumb);
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {

            List<Uri> mSelected;
            // obtainResult pulls the chosen image URIs out of the picker result, and each path is
            // written to the log.
            mSelected = PicturePickerUtils.obtainResult(data);
            for (Uri path: mSelected){
                Log.i("picture",path.getPath());

            }
        }

    }

    @OnClick(R.id.test_play)
    public void player() {
        // Opens the preview player with a fixed remote video address passed as the path extra.
        Intent intent = new Intent(getContext(), VideoPreviewActivity.class);
        intent.putExtra("path", "https://raw.githubusercontent.com/danikula/AndroidVideoCache/master/files/orange1.mp4");
        startActivity(intent);
    }

    @OnClick(R.id.test_keyboard)
    public void keyboard(){
        // Opens the chat screen for a fixed id passed as the targetId extra.
        Intent intent = new Intent(getContext() , ChatActivity.class);
        intent.putExtra("targetId" , "6919818a0fd6a9fdeafdc970dbde43422da29669");
        startActivity(intent);
    }

    @OnClick(R.id.test_pay)
    public void pay(){
        Intent intent = new Intent(getContext() , ClientSDKActivity.class );
        startActivity(intent);
    }

    @OnClick(R.id.test_gallery)
    public void gallery(){
        // Lets the user pick up to three images, with a camera option and Glide for rendering, and
        // returns them under REQUEST_CODE_CHOOSE.
        Picker.from(this)
                .count(3)
                .enableCamera(true)
                .setEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }
}
