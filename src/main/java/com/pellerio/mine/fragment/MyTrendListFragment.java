/*
 * Shows a paged list of trends, each row a TrendViewHolder, with load-more turned on. Row button
 * presses come back through clickEachBtn. Type 101 opens the author's home page, and type 106
 * opens a one-option dialog whose choice asks the presenter to delete that trend. The presenter is
 * bound through the RequiresPresenter annotation. newInstance stores the uid under "uid" in the
 * arguments, and this class does not read it itself.
 */
package com.pellerio.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.presenter.MyTrendListPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.trend.browseTrend.view.TrendViewHolder;
import com.pellerio.trend.model.Trend;
import com.pellerio.view.PublicTrendDialog;

@RequiresPresenter(MyTrendListPresenter.class)
public class MyTrendListFragment extends BaseListFragment<MyTrendListPresenter> implements TrendViewHolder.TrendCallBack {

    /**
     * Cached in onAttach and used as the context for navigation and for the dialog.
     */
    private Activity activity;
    private PublicTrendDialog mPublicTrendDialog;
    /**
     * Option labels for the dialog; index 0 is the only entry and the one clickPosition acts on.
     */
    private String[] trend = {"删除"};

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers getActivity() once it is set, and falls back to the attached argument otherwise.
        if (getActivity()==null){
            this.activity =  activity;
        }else{
            this.activity = getActivity();
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Passes this fragment as the TrendCallBack, so every row's button presses arrive in
        // clickEachBtn.
        return new TrendViewHolder(parent, 1, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_include_recyclerview;
    }

    @Override
    protected ListConfig getConfig() {
        // Keeps the base list settings and only adds load-more paging.
        return super.getConfig()
                .setLoadmoreAble(true);
    }

    @Override
    public void clickEachBtn(final Trend trend1, int type) {
        // Type codes that are not matched fall through with no action.
        switch (type){
            case 101:
                HomePageActivity.startActivity(activity,trend1.author_id);
                break;
            case 106:
                // A new dialog is built on each press and replaces the field; trend1 is final so
                // the anonymous callback can use it.
                mPublicTrendDialog = new PublicTrendDialog(activity, trend, new PublicTrendDialog.ClickCallBack() {
                    @Override
                    public void clickPosition(int position) {
                        // Only index 0 triggers the delete; any other position is ignored.
                        if (position == 0) {
                            getPresenter().deleteTrend(trend1);
                        }
                    }
                });
                mPublicTrendDialog.show();
                break;
        }
    }

    /**
     * The uid is stored in the arguments so it is kept when the fragment is recreated from its
     * arguments.
     */
    public static MyTrendListFragment newInstance(String uid) {
        MyTrendListFragment fragment = new MyTrendListFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }
}
