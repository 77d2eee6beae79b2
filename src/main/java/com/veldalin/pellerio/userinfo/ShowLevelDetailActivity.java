/*
 * Shows the logged-in user's level table under a header of avatar, name and level, all read from
 * AccountInfo's saved login data. A saved sex of 1 gets twelve rows from nuStrm. Any other value
 * gets eleven rows pairing nuStrmGirl with nuMoneyGirl, plus the money header and different hint
 * texts. The list is given a fixed height of 37dp per row, and the avatar border colour also
 * depends on sex.
 */
package com.veldalin.pellerio.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_show_level)
public class ShowLevelDetailActivity extends BackActivity {
    @ViewById(R.id.iv_avatar)
    CircleImageView avatar;
    @ViewById(R.id.lv_level)
    ListView levelList;
    @ViewById(R.id.tv_level)
    TextView level;
    @ViewById(R.id.tv_name)
    TextView name;
    @ViewById(R.id.tv_level_hint)
    TextView levelHint;
    @ViewById(R.id.tv_man_woman)
    TextView manOrWoman;
    @ViewById(R.id.tv_girl_money)
    TextView girlMoney;
    ShowLevelAdapter mAdapter;
    List<ShowLevelAdapter.ShowLevel> mDatas;
    /**
     * Level i reads index i - 1; nuStrm has 12 entries, and nuStrmGirl and nuMoneyGirl have 11
     * each and stay aligned, so Lv3 in the second table pairs "5000" with "35%".
     */
    private String[] nuStrm = {"0", "50", "500", "2500", "5000", "15000", "50000", "100000", "250000", "500000", "1000000", "2500000"};
    private String[] nuStrmGirl = {"0", "1000", "5000", "10000", "20000", "50000", "100000", "200000", "500000", "800000", "1000000"};
    private String[] nuMoneyGirl = {"30%", "30%", "35%", "35%", "40%", "40%", "45%", "45%", "50%", "55%", "60%"};
    ImageLoadTool imageLoadTool;

    @AfterViews
    protected void init() {
        mDatas = new ArrayList<>();
        levelList.setFocusable(false);
        imageLoadTool = new ImageLoadTool();
        avatar.setBorderWidth(Helper.dpToPx(1));
        // The saved sex is parsed with Integer.valueOf, so it must be a numeric string; only 1
        // takes this branch.
        if (Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 1) {
            for (int i = 1; i <= 12; i++) {
                mDatas.add(new ShowLevelAdapter.ShowLevel("Lv" + i, nuStrm[i - 1]));
            }
            avatar.setBorderColor(getResources().getColor(R.color.blue_level));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) levelList.getLayoutParams();
            // The list is sized to hold every row at once, 37dp for each of 12 rows; if dpToPx(37)
            // returns 74, the height is 888 px.
            lp.height = Helper.dpToPx(37) * 12;
            levelList.setLayoutParams(lp);
        } else {
            levelHint.setText("收到礼物能够提升魅力值，更能提升提成比例");
            manOrWoman.setText("所需魅力值");
            for (int i = 1; i <= 11; i++) {
                mDatas.add(new ShowLevelAdapter.ShowLevel("Lv" + i, nuStrmGirl[i - 1], nuMoneyGirl[i - 1]));
            }
            // Reveals the header for the money column that the eleven rows fill.
            girlMoney.setVisibility(View.VISIBLE);
            avatar.setBorderColor(getResources().getColor(R.color.pb_left));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) levelList.getLayoutParams();
            // Same sizing with 11 rows, matching the number of rows added above.
            lp.height = Helper.dpToPx(37) * 11;
            levelList.setLayoutParams(lp);
        }
        mAdapter = new ShowLevelAdapter(this, mDatas);
        levelList.setAdapter(mAdapter);
        name.setText(AccountInfo.loadLastLoginName(this));
        level.setText("Lv" + AccountInfo.loadLastLoginLevel(this));
        // The header comes from locally saved login data, not from a network request, so it shows
        // whatever was stored at the last login.
        imageLoadTool.loadImageFromUrl(avatar,AccountInfo.loadLastLoginAvatar(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
