/*
 * Loads a paged list of visitors into the fragment's list adapter. The first page is fetched as
 * soon as the view is created and again on every refresh. Each further page is requested with the
 * id of the last loaded item as its starting point. Every subscription is passed to add, so the
 * base presenter keeps hold of it.
 */
package com.pellerio.mine.presenter;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.mine.bean.Visitor;
import com.pellerio.mine.fragment.VisitorFragment;
import com.pellerio.mine.model.MineModel;

public class VisitorPresenter extends BaseListFragmentPresenter<VisitorFragment, Visitor> {

    @Override
    protected void onCreate(VisitorFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(VisitorFragment view) {
        super.onCreateView(view);
        onRefresh();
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
        // An empty list has no last item to start from, so load-more does nothing until a refresh
        // has filled the adapter.
        if (getAdapter().getAllData().size() > 0) {
            add(MineModel.getOtherPageVisitor(getAdapter().getLastItem().getId()).unsafeSubscribe(getMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        add(MineModel.getOnePageVisitor().unsafeSubscribe(getRefreshSubscriber()));
    }


}
