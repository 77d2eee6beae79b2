/*
 * Lets the user pick one of eight report reasons and submit it for a target. init reads targetId,
 * uid and type from the intent and fills the list with Report items from the report1 to report8
 * strings. onItemClick keeps at most one item checked and stores its index in oldChoose. click
 * sends the chosen title to ReportPresenter together with the three extras, or shows a warning
 * when nothing is chosen. reportSuccess shows a toast and closes the screen.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.veldalin.pellerio.R;
import com.pellerio.mine.adapter.ReportAdapter;
import com.pellerio.mine.presenter.ReportPresenter;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends Activity {
    @BindView(R.id.lv_report)
    ListView report;
    ReportAdapter mAdapter;
    List<Report> show;
    private String targetId;
    private String uid;
    /**
     * Index of the checked reason in show, or -1 while none is chosen.
     */
    private int oldChoose = -1;
    private int type;
    /**
     * Created with this activity during construction, before onCreate has run.
     */
    private ReportPresenter reportPresenter = new ReportPresenter(this);

    /**
     * Values that callers pass as type; type is forwarded unchanged to the presenter's report
     * call.
     */
    public static int TYPETREND = 1;
    public static int TYPECROWDFUNDING = 2;
    public static int TYPEIMAGE = 3;
    public static int TYPEVIDEO = 4;
    public static int TYPECOMMIT = 5;
    public static int TYPEAVATAR = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        init();
    }

    protected void init() {
        targetId = getIntent().getStringExtra("targetId");
        uid = getIntent().getStringExtra("uid");
        // Defaults to 0 when the extra is absent, which matches none of the TYPE constants.
        type = getIntent().getIntExtra("type", 0);

        show = new ArrayList<>();
        show.add(new Report(getResources().getString(R.string.report1)));
        show.add(new Report(getResources().getString(R.string.report2)));
        show.add(new Report(getResources().getString(R.string.report3)));
        show.add(new Report(getResources().getString(R.string.report4)));
        show.add(new Report(getResources().getString(R.string.report5)));
        show.add(new Report(getResources().getString(R.string.report6)));
        show.add(new Report(getResources().getString(R.string.report7)));
        show.add(new Report(getResources().getString(R.string.report8)));
        mAdapter = new ReportAdapter(this, show);
        report.setAdapter(mAdapter);
    }

    @OnItemClick(R.id.lv_report)
    public void onItemClick(int position) {
        // Clicking the row that is already checked changes nothing, so a choice cannot be cleared.
        // For example, with oldChoose at 2, a click on row 5 unchecks item 2, checks item 5 and
        // sets oldChoose to 5.
        if (position != oldChoose) {
            if (oldChoose != -1)
                show.get(oldChoose).isCheck = false;
            show.get(position).isCheck = true;
            oldChoose = position;
            // Redraws the rows after the isCheck flags have changed.
            mAdapter.notifyDataSetChanged();
        }
    }


    public void reportSuccess() {
        ToastUtils.showToast(ReportActivity.this, getResources().getString(R.string.success_report));
        finish();
    }

    @OnClick({R.id.tv_report,R.id.iv_back})
    public void click(View view) {
        // Any other id, which here can only be iv_back, closes the screen.
        if (view.getId()==R.id.tv_report){
        // The title text of the checked item is sent as the reason, not its index.
        if (oldChoose == -1)
            ToastUtils.showToast(ReportActivity.this, "你还未选择");
        else
            reportPresenter.report(targetId, uid, type, show.get(oldChoose).title);
        }else finish();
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

    /**
     * targetId, uid and type are passed unchanged to the report request.
     */
    public static void startActivity(Activity activity, String targetId, String uid, int type) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * One reason row; isCheck starts false and is changed only through onItemClick.
     */
    public static class Report implements Serializable {
        public String title;
        public boolean isCheck;

        public Report(String title) {
            this.title = title;
            isCheck = false;
        }
    }
}
