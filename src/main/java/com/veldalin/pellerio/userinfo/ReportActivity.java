/*
 * Lets the user pick one of eight preset reasons and submit a report on a target. init reads the
 * targetId, uid and type extras and builds the Report list from string resources. onItemClick
 * keeps exactly one row checked, and the submit click posts the chosen reason to API.REPORT.
 * parseJson handles the reply, closing the screen on code 0.
 */
package com.veldalin.pellerio.userinfo;

import android.view.View;
import android.widget.ListView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_report)
public class ReportActivity extends BackActivity {
    /**
     * None of these codes is read here; the "type" extra read in init (default 0) is what goes out
     * unchanged as report_type.
     */
    public static int TYPETREND = 1;
    public static int TYPECROWDFUNDING = 2;
    public static int TYPEIMAGE = 3;
    public static int TYPEVIDEO = 4;
    public static int TYPECOMMIT = 5;
    public static int TYPEAVATAR = 6;
    List<Report> show;
    @ViewById(R.id.lv_report)
    ListView report;
    ReportAdapter mAdapter;
    private String targetId;
    private String uid;
    private int type;

    /**
     * -1 means nothing chosen yet; otherwise it is the index in show of the single checked row and
     * the row whose title is submitted.
     */
    private int oldChoose = -1;

    @AfterViews
    protected void init() {
        targetId = this.getIntent().getStringExtra("targetId");
        uid = this.getIntent().getStringExtra("uid");
        type = this.getIntent().getIntExtra("type", 0);
        show = new ArrayList<>();
        // The order of these adds fixes each reason's index, and the submitted reason is the title
        // text, not the index.
        show.add(new Report(this.getResources().getString(R.string.report1)));
        show.add(new Report(this.getResources().getString(R.string.report2)));
        show.add(new Report(this.getResources().getString(R.string.report3)));
        show.add(new Report(this.getResources().getString(R.string.report4)));
        show.add(new Report(this.getResources().getString(R.string.report5)));
        show.add(new Report(this.getResources().getString(R.string.report6)));
        show.add(new Report(this.getResources().getString(R.string.report7)));
        show.add(new Report(this.getResources().getString(R.string.report8)));

        mAdapter = new ReportAdapter(this, show);
        report.setAdapter(mAdapter);
    }

    @ItemClick(R.id.lv_report)
    public void onItemClick(int position) {
        // Tapping the already checked row does nothing, so a choice can be moved but never
        // cleared; tapping 2 and then 5 unchecks show[2], checks show[5] and sets oldChoose to 5.
        if (position != oldChoose) {
            if (oldChoose != -1) {
                show.get(oldChoose).isCheck = false;
            }
            show.get(position).isCheck = true;
            oldChoose = position;
            // The adapter redraws its check icons from isCheck, so it must be told after both
            // flags change.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void parseJson(int code, JSONObject mJsonObject, String method, Object extra) throws JSONException {
        super.parseJson(code, mJsonObject, method, extra);
        // Replies to other requests are left to the superclass; for a report, code 0 shows the
        // success toast and closes the screen, and any other code shows the server's error.
        if (method.equals(API.REPORT)) {
            if (code == 0) {
                showBottomToast(getResources().getString(R.string.success_report));
                finish();
            } else {
                showErrorMsg(code, mJsonObject);
            }

        }
    }

    @Click(R.id.tv_report)
    public void click(View view) {
        // Guards the show.get(oldChoose) below, which would throw with index -1.
        if (oldChoose == -1) {
            showBottomToast("你还未选择");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("target_id", targetId);
                jsonObject.put("user_id", uid);
                jsonObject.put("report_type", type);
                jsonObject.put("reason", show.get(oldChoose).title);

            } catch (JSONException e) {
                // postNetwork sits after the catch, so it runs even when a put fails and then
                // sends the fields added before the failure.
                e.printStackTrace();
            } postNetwork(API.REPORT, jsonObject, API.REPORT, null);
        }
    }

    /**
     * One selectable reason; isCheck starts false and is changed only by onItemClick.
     */
    public static class Report implements Serializable {
        public String title;
        public boolean isCheck;

        public Report(String title) {
            this.title = title;
            this.isCheck = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics library can time this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
