/*
 * Drives a paged list of one user's posts, opens a post's detail screen on tap and deletes posts.
 * onCreateView reads the uid argument, loads the first page and registers this presenter as the
 * adapter's click listener. onLoadMore pages on from the last loaded post. deleteTrend removes a
 * post on the server and then from the adapter.
 */
package com.pellerio.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.log.Log;
import com.pellerio.mine.fragment.MyTrendListFragment;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendModel;
import com.pellerio.utils.ToastUtils;

import java.io.Serializable;

import rx.Subscriber;

public class MyTrendListPresenter extends BaseListFragmentPresenter<MyTrendListFragment, Trend>
        implements RecyclerArrayAdapter.OnItemClickListener{

    private String uid;

    @Override
    protected void onCreate(MyTrendListFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(MyTrendListFragment view) {
        super.onCreateView(view);
        uid = view.getArguments().getString("uid");
        onRefresh();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Paging needs a last item to take post_id from, so an empty list makes no request.
        if (getAdapter().getAllData().size() > 0) {
            add(TrendModel.getOtherPageMyTrendList(uid, getAdapter().getLastItem().getPost_id())
                    .unsafeSubscribe(getMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        add(TrendModel.getFirstPageMyTrendList(uid).unsafeSubscribe(getRefreshSubscriber()));
    }
    public void deleteTrend(final Trend trend){
        // The request is keyed by the post's author_id and post_id. Only after the server reports
        // success is this same Trend object removed from the adapter and the list redrawn; a
        // failure is only logged.
        TrendModel.deleteTrend(trend.author_id, trend.post_id).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(e);
            }

            @Override
            public void onNext(Object obj) {

                ToastUtils.showToast(getAdapter().getContext(), "删除成功");
                getAdapter().remove(trend);
                getAdapter().notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        // getActivity is null once the fragment is detached, so a tap then does nothing instead of
        // building an Intent without a Context.
        if(getView().getActivity() != null){
          Intent intent=new Intent(getView().getActivity(), TrendDetialActivity.class);
            Bundle bundle=new Bundle();
            // The tapped Trend is passed to TrendDetialActivity under the "trend" key, cast to
            // Serializable.
            bundle.putSerializable("trend",(Serializable) getAdapter().getItem(position));
            intent.putExtras(bundle);
            getView().startActivity(intent);
        }
    }
}
