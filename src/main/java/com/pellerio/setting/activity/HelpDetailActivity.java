/*
 * Shows one help entry chosen by the launching intent. With type 0 (also the default), the pos
 * extra indexes a string array picked by the account's sex. A few of those positions also or
 * instead show a tappable picture that opens in a full-screen image viewer. Any other type hides
 * the help text and shows the withdrawal rules under a matching toolbar title.
 */
package com.pellerio.setting.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.veldalin.gallery.ImageViewActivity;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.pellerio.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HelpDetailActivity extends BaseActivity {

    TextView tv_show;
    TextView tv_withdrawals;
    ImageView iv_some_image;

    /**
     * Holds the string array for the current sex; the pos extra must be a valid index into it.
     */
    private String[] allShow;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_withdrawals = (TextView) findViewById(R.id.tv_withdrawals);
        iv_some_image = (ImageView) findViewById(R.id.iv_some_image);
        init();
    }

    void init() {
        // Missing extras default to 0, so an intent without extras shows the first help entry for
        // the current sex.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            int pos = getIntent().getIntExtra("pos", 0);
            // Sex 0 selects help_detail; every other value selects help_detail_man.
            if (AccountModel.getAccount().getSex() == 0) {
                allShow = getResources().getStringArray(R.array.help_detail);
                tv_show.setText(allShow[pos]);
                // Position 15 shows its text and also a picture; tapping the picture passes the
                // same drawable, as an android.resource URI built from the package name and
                // resource id, to ImageViewActivity starting at index 0.
                if (pos == 15) {
                    iv_some_image.setVisibility(View.VISIBLE);
                    iv_some_image.setImageResource(R.drawable.iv_show_level_girl);
                    iv_some_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<Uri> urls = new ArrayList<Uri>();
                            urls.add(Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.iv_show_level_girl));
                            ImageViewActivity.startActivity(HelpDetailActivity.this, urls, 0, new GlideEngine());
                        }
                    });
                }
            } else {
                allShow = getResources().getStringArray(R.array.help_detail_man);
                // Positions 12 and 13 show only a picture and take their toolbar title from the
                // title extra; their allShow text is never set on tv_show.
                if (pos == 12) {
                    getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
                    iv_some_image.setVisibility(View.VISIBLE);
                    iv_some_image.setImageResource(R.drawable.iv_show_through);
                    iv_some_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<Uri> urls = new ArrayList<Uri>();
                            urls.add(Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.iv_show_through));
                            ImageViewActivity.startActivity(HelpDetailActivity.this, urls, 0, new GlideEngine());
                        }
                    });
                } else if (pos == 13) {
                    getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
                    iv_some_image.setVisibility(View.VISIBLE);
                    iv_some_image.setImageResource(R.drawable.iv_show_level);
                    iv_some_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<Uri> urls = new ArrayList<Uri>();
                            urls.add(Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.iv_show_level));
                            ImageViewActivity.startActivity(HelpDetailActivity.this, urls, 0, new GlideEngine());
                        }
                    });
                } else {
                    tv_show.setText(allShow[pos]);
                }
            }
        } else {
            // A non-zero type switches to the withdrawal-rules view: tv_show is removed from
            // layout with GONE and tv_withdrawals takes its place.
            getSupportActionBar().setTitle(getResources().getString(R.string.money_rule));
            tv_withdrawals.setVisibility(View.VISIBLE);
            tv_show.setVisibility(View.GONE);
            tv_withdrawals.setText(getResources().getString(R.string.withdrawals));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so analytics records this screen's foreground time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
