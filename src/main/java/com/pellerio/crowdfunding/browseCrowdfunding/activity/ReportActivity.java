/*
 * Lets the user pick one of eight fixed report reasons from a list and submit it against a target.
 * startActivity passes targetId, uid and the type code, and init reads them and fills the list.
 * onItemClick keeps at most one row checked, and click sends the checked title to ReportPresenter
 * or closes the screen. reportSuccess shows a toast and finishes the activity.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.activity;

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
import com.pellerio.crowdfunding.browseCrowdfunding.adapter.ReportAdapter;
import com.pellerio.crowdfunding.browseCrowdfunding.presenter.ReportPresenter;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends Activity {

    @BindView(R.id.lv_report)
    ListView report;

    /**
     * targetId, uid and type come from the Intent extras and are passed unchanged to the
     * presenter.
     */
    private String targetId;
    private String uid;
    private int type;

//    以下是 举报类型
//    1  朋友圈动态
//    2  众筹
//    3  IM图片
//    4  IM视频
//    5  评论
//    6  头像
    public static int TYPETREND = 1;//朋友圈动态
    public static int TYPECROWDFUNDING = 2;//众筹
    public static int TYPEIMAGE = 3;//IM图片
    public static int TYPEVIDEO = 4;//IM视频
    public static int TYPECOMMIT = 5;//评论
    public static int TYPEAVATAR = 6;//头像


    /**
     * The reason rows that back the adapter; their isCheck flags are changed in place by
     * onItemClick.
     */
    List<Report> show;

    ReportAdapter mAdapter;

    /**
     * The index of the checked row, where -1 means nothing is chosen yet.
     */
    private int oldChoose = -1;
    private ReportPresenter reportPresenter = new ReportPresenter(this);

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
        // type is 0 when the extra is missing, which matches none of the TYPE codes.
        type = getIntent().getIntExtra("type",0);
        // The eight reasons come from the string resources report1 to report8 in that order.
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

    //静态内部类
    public static class Report implements Serializable{

        public String title;
        /**
         * The adapter reads isCheck to show which row is selected.
         */
        public boolean isCheck;

        public Report(String title) {
            this.title = title;
            isCheck = false;
        }
    }


    @OnItemClick(R.id.lv_report)
    public void onItemClick(int position) {
        // Tapping the already checked row returns early, so the row stays selected and the list is
        // not refreshed.
        if (position == oldChoose) {
            return;
        }
        // Example: with row 2 checked, tapping row 5 clears row 2, checks row 5, sets oldChoose to
        // 5 and refreshes the list.
        if (oldChoose != -1) {
            show.get(oldChoose).isCheck = false;
        }
        show.get(position).isCheck = true;
        oldChoose = position;
        mAdapter.notifyDataSetChanged();
    }


    public void reportSuccess(){
        ToastUtils.showToast(this,getResources().getString(R.string.success_report));
        finish();
    }



    @OnClick({R.id.tv_report, R.id.iv_back})
    public void click(View view) {
        // Submitting with nothing chosen shows a toast; otherwise the title of the checked reason
        // is sent.
        if (view.getId() == R.id.tv_report) {
            if (oldChoose == -1) {
                ToastUtils.showToast(this, "你还未选择");
            } else {
                reportPresenter.report(targetId,uid,type,show.get(oldChoose).title);
            }
        } else {
            // Any other bound id, which here is only the back button, closes the screen.
            finish();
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

    /**
     * The extras are stored under the same keys that init reads.
     */
    public static void startActivity(Activity activity, String targetId, String uid, int type) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
