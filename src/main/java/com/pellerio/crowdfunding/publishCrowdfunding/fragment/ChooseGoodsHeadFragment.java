/*
 * Shows one head image from a ShowHead list, at its position, and opens a full gallery when
 * tapped. newInstance stores the list and index in the arguments Bundle, and onCreateView binds
 * the view and then calls init. init reads those arguments back, sizes and loads the image, and
 * wires the click. The gallery receives every URL in the list and starts at this fragment's
 * position, so swiping inside it follows the pager's order.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.gallery.ImageViewActivity;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.model.ShowHead;
import com.pellerio.tool.ClickVideoImage;
import com.pellerio.tool.GlideUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsHeadFragment extends Fragment {
    @BindView(R.id.iv_head_image)
    ImageView headImage;
    List<ShowHead> headData;
    private Activity activity;
    public static String VIDEOURL = "video";
    public static String POSITION_Id = "position";
    private ShowHead each;
    int position;
    private ClickVideoImage onClickVideo = new ClickVideoImage(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the activity passed in when getActivity is not yet set, so the click handler has an
        // activity for startActivity.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_crowdfunding_head, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;

    }

    private void init() {
        Bundle bundle = getArguments();
        headData = (List<ShowHead>) bundle.getSerializable(VIDEOURL);
        position = bundle.getInt(POSITION_Id);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
        // Sets the height to three quarters of the screen width, so a 1080-pixel-wide screen gives
        // an 810-pixel-tall image.
        lp.height = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        headImage.setLayoutParams(lp);
        headImage.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().setImg(ChooseGoodsHeadFragment.this, headData.get(position).getUrl(), headImage);

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> data = new ArrayList<>();
                // Parses each entry's URL into a Uri, one for one in list order, so index position
                // in data is this fragment's own image.
                for (int i = 0; i < headData.size(); i++) {
                    data.add(Uri.parse(headData.get(i).getUrl()));


                }
                ImageViewActivity.startActivity(activity, (ArrayList<Uri>) data, position, new GlideEngine());

            }
        });

    }

    /**
     * headData must be a Serializable List implementation such as ArrayList, because the cast
     * throws ClassCastException otherwise.
     */
    public static ChooseGoodsHeadFragment newInstance(List<ShowHead> headData, int position) {
        ChooseGoodsHeadFragment fragment = new ChooseGoodsHeadFragment();
        Bundle args = new Bundle();
        args.putSerializable(VIDEOURL, (Serializable) headData);
        args.putInt(POSITION_Id, position);
        fragment.setArguments(args);
        return fragment;
    }

}
