/*
 * Drives a list fragment of gifts received by one user, paging through them and opening a user
 * homepage on item click. onRefresh loads the first page for the fragment's userid. onLoadMore
 * fetches the next page keyed by the id of the last item already in the adapter, so it depends on
 * a refresh having filled the list. Both subscriptions are handed to add.
 */
package com.pellerio.homepage.view;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.homepage.model.GirlReceviedGift;
import com.pellerio.homepage.model.HomepageModel;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;

public class GiftDetialPresenter
        extends BaseListFragmentPresenter<GiftDetialFragment, GirlReceviedGift>
        implements RecyclerArrayAdapter.OnItemClickListener{

    @Override
    protected void onCreate(GiftDetialFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(GiftDetialFragment view) {
        super.onCreateView(view);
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
        // An empty adapter has no last item to page from, so no request is made.
        if (getAdapter().getAllData().size() > 0) {
        add(HomepageModel.getOtherPageTrendGiftList(getView().userid,getAdapter().getLastItem().getId())
                .unsafeSubscribe(getMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        add(HomepageModel.getFirstPageTrendGiftList(getView().userid)
                .unsafeSubscribe(getRefreshSubscriber()));
    }

    @Override
    public void onItemClick(int position) {
        // Skipped when the fragment has no activity; the page opened is the one for the clicked
        // gift's user id.
        if(getView().getActivity() != null) {
            HomePageActivity.startActivity(getView().getActivity(), getAdapter().getItem(position).getUser_id());
        }
    }
}
