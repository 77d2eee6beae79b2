/*
 * Shows a fixed list of help topics from a string-array resource and opens a detail screen for the
 * chosen topic. onCreate binds views through Butter Knife before init loads the array and attaches
 * the adapter, so lvHelp is set before use. The adapter draws positions 0, 8, 12 and 18 as headers
 * and the rest as item rows, and clickItem ignores those same positions. Because the positions are
 * written into the code, they must match the order of entries in the array resource.
 */
package com.pellerio.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.lv_help)
    ListView lvHelp;
    private String[] help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The adapter's row count is this array's length, and every position check below assumes
        // its order.
        help = getResources().getStringArray(R.array.help);
        HelpAdapter helpAdapter = new HelpAdapter();
        lvHelp.setAdapter(helpAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @OnItemClick(R.id.lv_help)
    public void clickItem(int pos) {
        // Header rows have no detail page, so tapping one does nothing.
        if (pos == 0 || pos == 8 || pos == 12 || pos == 18){
            return;
        }
        Intent intent = new Intent(this, HelpDetailActivity.class);
        // The detail screen gets the raw list position, e.g. tapping row 5 sends pos 5.
        intent.putExtra("pos", pos);
        if (pos == 12) {
            intent.putExtra("title", "穿墙卡规则");
        }
        // Row 13 also carries a title string for the detail screen; other rows send only pos.
        if (pos == 13) {
            intent.putExtra("title", "道具规则");
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Entry point for other screens; the intent carries no extras.
     */
    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity,HelpActivity.class);
        activity.startActivity(intent);
    }

    private class HelpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return help.length;
        }

        @Override
        public Object getItem(int position) {
            return help[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            TextView tvTitle;
            // Position picks one of three layouts: 0 gets the top header, 8, 12 and 18 a section
            // header, others an item row. Header layouts use tv_head_title, item rows use
            // tv_title.
            if (position == 0) {
                v = LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_help_head_postion0, parent, false);
                tvTitle = v.findViewById(R.id.tv_head_title);
            } else if (position == 8 || position == 12 || position == 18) {
                v = LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_help_head, parent, false);
                tvTitle = v.findViewById(R.id.tv_head_title);
            } else {
                v = LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_help, parent, false);
                tvTitle = v.findViewById(R.id.tv_title);
                // Rows 7 and 11, just above the headers at 8 and 12, and row 19 hide their divider
                // line; every other item row shows it.
                if (position == 7 || position == 11 || position == 19) {
                    v.findViewById(R.id.line).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.line).setVisibility(View.VISIBLE);
                }
            }
            tvTitle.setText(help[position]);
            return v;
        }
    }
}
