/*
 * Shows one header picture in a pager page and posts its URL on the default EventBus when the
 * picture is tapped. newInstance stores the ShowHead in the arguments under VIDEOURL; once
 * AndroidAnnotations has bound the views, init reads it back and loads the image.
 */
package com.veldalin.pellerio.crowdfunding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.ClickVideoImage;
import com.veldalin.pellerio.model.ShowHead;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_crowdfunding_head)
public class CrowdfundingDetailHeadFragment extends BaseFragment {
    public static String VIDEOURL="video";
    @ViewById(R.id.iv_head_image)
    ImageView headImage;
    private Activity activity;
    private ShowHead each;
    private ClickVideoImage onClickVideo=new ClickVideoImage(this);


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(getActivity() == null) {
            this.activity = activity;
        }else {
            this.activity = getActivity();
        }
    }

    @AfterViews
    void init() {
        Bundle bundle = getArguments();
        ImageLoadTool imageLoadTool = new ImageLoadTool();
        each=(ShowHead) bundle.getSerializable(VIDEOURL);
             headImage.setVisibility(View.VISIBLE);
             imageLoadTool.loadImageFromUrl(headImage, each.getUrl());
             headImage.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Subscribers receive the picture URL as a plain String event.
                     EventBus.getDefault().post(new String(each.getUrl()));
                 }
             });
         }

        public static CrowdfundingDetailHeadFragment newInstance(ShowHead each) {
            // Instantiates the class AndroidAnnotations generates for the @EFragment, which
            // inflates the layout and binds the views.
            CrowdfundingDetailHeadFragment fragment = new CrowdfundingDetailHeadFragment_();
            Bundle args = new Bundle();
            args.putSerializable(VIDEOURL,each);
            fragment.setArguments(args);
            return fragment;
        }

    }
