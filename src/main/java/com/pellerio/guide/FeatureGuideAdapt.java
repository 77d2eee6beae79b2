/*
 * Pager adapter for the feature guide. Each drawable in guideIds becomes one page inflated from
 * item_guide, and each page's join button calls back into this adapter as its click listener. On a
 * join click the pager is disabled, and the stored account picks the next screen: PreviewActivity
 * when the account is null or its token or rong token is empty, otherwise MainActivity. The guide
 * activity is then finished.
 */
package com.pellerio.guide;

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
import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.main.MainActivity;

public class FeatureGuideAdapt extends PagerAdapter implements View.OnClickListener{

    private Activity activity;
    private ViewPager viewPager;
    public FeatureGuideAdapt(Activity activity, ViewPager viewPager) {
        this.activity=activity;
        this.viewPager = viewPager;
    }
    static Integer[] guideIds = new Integer[] {
            R.drawable.feature_guide_01,
            R.drawable.feature_guide_02,
            R.drawable.feature_guide_03
    };
    @Override
    public int getCount() {
        return guideIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent. It is added to the container just below, and
        // destroyItem removes that same view.
        View pagerView = inflater.inflate(R.layout.item_guide, null);
        ImageView new_feature_image =  (ImageView) pagerView.findViewById(R.id.new_feature_image);
        new_feature_image.setBackgroundResource(guideIds[position]);
        View btnJoin = pagerView.findViewById(R.id.join);
        btnJoin.setOnClickListener(this);
        container.addView(pagerView);
        return pagerView;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.join:
                viewPager.setEnabled(false);

                // Any missing credential sends the user to PreviewActivity: no account, an empty
                // token or an empty rong_token. Only an account with both values set goes to
                // MainActivity. TextUtils.isEmpty treats null and "" alike.
                if (AccountModel.getAccount() == null) {
                    intent = new Intent(activity, PreviewActivity.class);
                }
                else {
                    String token = AccountModel.getAccount().getToken();
                    if (TextUtils.isEmpty(token)) {
                        intent = new Intent(activity, PreviewActivity.class);
                    }
                    else {
                        String rong_token = AccountModel.getAccount().getRong_token();
                        if (TextUtils.isEmpty(rong_token)) {
                            intent = new Intent(activity, PreviewActivity.class);
                        }
                        else {
                            intent = new Intent(activity, MainActivity.class);
                        }
                    }
                }
                activity.startActivity(intent);
                activity.finish();
                break;

        }

    }
}
