/*
 * Shows a web page in a WebView below a title bar with a back button. Callers start it through
 * StartActivity, which stores the address in the intent under WEBhtmlURL. onCreate reads the
 * address back, sets up zoom and scaling, and loads it. The back button finishes the activity.
 */
package com.pellerio.trend.browseTrend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;

public class BannerDetialActivity extends BaseActivity {
    public static final String WEBhtmlURL = "webhtmlurl";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.webview)
    WebView mWebview;
    String html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branner_detial);
        // Binding must come after setContentView, because the views are looked up in the layout
        // set just above.
        ButterKnife.bind(this);
        html = getIntent().getStringExtra(WEBhtmlURL);
        // Starts at 25 percent scale; with the wide viewport and overview mode, the page first
        // shows zoomed out to the screen width.
        mWebview.setInitialScale(25);
        WebSettings settings = mWebview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        mWebview.loadUrl(html);
        init();
    }

    public void init() {
        // The title is a fixed text, set once after the views are bound.
        mTvTitle.setText("详情");
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        this.finish();
    }

    public static void StartActivity(Activity activity,String html) {
        Intent intent = new Intent(activity, BannerDetialActivity.class);
        intent.putExtra(WEBhtmlURL,html);
        activity.startActivity(intent);
    }
}
