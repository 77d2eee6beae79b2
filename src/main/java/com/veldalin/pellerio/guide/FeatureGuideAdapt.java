/*
 * Shows a fixed run of three guide images in a ViewPager and leaves the guide when a page's join
 * button is tapped. Each page is inflated from the same item layout. Its image is set as the
 * background, and its join button is wired back to this adapter. On a tap the adapter loads the
 * saved account and uses its two tokens to choose between the preview screen and the main screen.
 * It then starts that screen and finishes the activity that hosts the guide.
 */
package com.veldalin.pellerio.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.MainActivity_;
import com.veldalin.pellerio.activity.PreviewActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.AccountObject;

public class FeatureGuideAdapt extends PagerAdapter implements View.OnClickListener {

    /**
     * One drawable per page, in display order; getCount returns this array's length, so adding an
     * entry adds a page.
     */
    static Integer[] guideIds = {
            R.drawable.feature_guide_01, R.drawable.feature_guide_02, R.drawable.feature_guide_03};
    private Activity activity;
    private ViewPager viewPager;

    public FeatureGuideAdapt(Activity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return guideIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // all the pager needs.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the same view that instantiateItem added and returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 获得一个LayoutInflater对象。
        LayoutInflater inflater = (LayoutInflater) BaseApplication.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 把item_newfeature_guide布局转换为一个View对象
        View pagerView = inflater.inflate(R.layout.item_newfeature_guide, null);

        ImageView new_feature_image = (ImageView) pagerView.findViewById(R.id.new_feature_image);
        // The pager asks only for positions 0 to getCount() - 1, which index guideIds directly.
        new_feature_image.setBackgroundResource(guideIds[position]);

        View btnJoin = pagerView.findViewById(R.id.join);
        // Every page's join button shares this adapter as its listener, and onClick tells buttons
        // apart only by view id.
        btnJoin.setOnClickListener(this);
        container.addView(pagerView);

        return pagerView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join:
                // The pager is disabled before the new screen starts and this activity finishes.
                viewPager.setEnabled(false);

                //判断是否登录
                AccountObject account = AccountInfo.loadAccount(activity);
                String token = account.token;
                Intent intent;
                // No token goes to the preview screen. A token with an empty rong_token also goes
                // to preview. Only when both are non-empty does the main screen open.
                if (TextUtils.isEmpty(token)) {
                    intent = new Intent(activity, PreviewActivity.class);
                } else {
                    if (TextUtils.isEmpty(account.rong_token)) {
                        intent = new Intent(activity, PreviewActivity.class);
                    } else {
                        intent = new Intent(activity, MainActivity_.class);
                    }
                }

                activity.startActivity(intent);
                // Finishing removes the guide from the back stack, so pressing back from the next
                // screen does not return here.
                activity.finish();
                break;
            default:
                break;
        }
    }


}
