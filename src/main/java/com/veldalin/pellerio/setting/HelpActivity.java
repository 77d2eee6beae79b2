/*
 * Lists help topics in a ListView, choosing the women's or men's string array from the last login
 * sex stored by AccountInfo. The adapter and the click handler share hard-coded position tables.
 * Header positions use the section-header layout and ignore clicks. Other positions open the
 * detail screen with the row position as pos, plus a title for two men's rows. These tables must
 * be kept in step with the help and help_man arrays.
 */
package com.veldalin.pellerio.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 帮助界面
 */
@EActivity(R.layout.activity_help)
public class HelpActivity extends BackActivity {

    @ViewById
    ListView lv_help;
    /**
     * Raw stored value; "0" selects the women's tables and anything else the men's, but title
     * extras are only added when it is exactly "1".
     */
    private String sex;

    private String[] help;

    /**
     * Runs after lv_help is injected, so the array is chosen before the adapter is attached and
     * first asked for getCount.
     */
    @AfterViews
    void init() {
        sex = AccountInfo.loadLastLoginSex(this);
        if (sex.equals("0")) {
            help = getResources().getStringArray(R.array.help);
        } else {
            help = getResources().getStringArray(R.array.help_man);
        }
        HelpAdapter helpAdapter = new HelpAdapter();
        lv_help.setAdapter(helpAdapter);
    }

    @ItemClick(R.id.lv_help)
    public void clickItem(int position) {
        if (sex.equals("0")) {
            // Headers at 0, 8, 16 and 22 (women) or 0, 6, 14, 17 and 22 (men) are not clickable,
            // matching the header rows drawn in getView.
            if (position == 0 || position == 8 || position == 16 || position == 22) {
                return;
            }
        } else {
            if (position == 0 || position == 6 || position == 14 || position == 17 || position == 22) {
                return;
            }
        }
        Intent intent = new Intent(this, HelpDetailActivity_.class);
        // pos is the list position itself, headers included, so the detail screen must index its
        // arrays by the same positions.
        intent.putExtra("pos", position);
        if (sex.equals("1")) {
            // Men's rows 12 and 13 also carry a title extra.
            if (position == 12) {
                intent.putExtra("title", "穿墙卡规则");
            }
        }
        if (sex.equals("1")) {
            if (position == 13) {
                intent.putExtra("title", "道具规则");
            }
        }
        startActivity(intent);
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

            View contentView;
            TextView tv;
            if (sex.equals("0")) {
                if (position == 0 || position == 8 || position == 16 || position == 22) {
                    contentView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_help_head, parent, false);
                    tv = (TextView) contentView.findViewById(R.id.tv_head_title);
                } else {
                    contentView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_help, parent, false);
                    tv = (TextView) contentView.findViewById(R.id.tv_title);
                    // Rows directly above a header (7, 15 and 21, each one less than a header
                    // position) hide their divider line.
                    if (position == 7 || position == 15 || position == 21) {
                        contentView.findViewById(R.id.line).setVisibility(View.GONE);
                    } else {
                        contentView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (position == 0 || position == 6 || position == 14 || position == 17 || position == 22) {
                    contentView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_help_head, parent, false);
                    tv = (TextView) contentView.findViewById(R.id.tv_head_title);
                } else {
                    contentView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_help, parent, false);
                    tv = (TextView) contentView.findViewById(R.id.tv_title);
                    // Same rule for the men's list: 5, 13, 16 and 21 sit directly above headers 6,
                    // 14, 17 and 22.
                    if (position == 5 || position == 13 || position == 16 || position == 21) {
                        contentView.findViewById(R.id.line).setVisibility(View.GONE);
                    } else {
                        contentView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                    }
                }
            }
            // The header and item layouts use different TextView ids, so tv is resolved in each
            // branch before this shared setText.
            tv.setText(help[position]);
            return contentView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
