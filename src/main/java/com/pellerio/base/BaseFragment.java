/*
 * Creates a presenter in onCreate and forwards each later lifecycle callback to it, always after
 * the fragment's own super call, so the presenter sees a fragment already in that state.
 */
package com.pellerio.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pellerio.mvp.Presenter;

/**
 * Fragment with a presenter named by @RequiresPresenter. The presenter follows the fragment's
 * lifecycle: onCreate, onCreateView (once the view exists), onResume, onPause, onDestroyView and
 * onDestroy.
 */
public class BaseFragment<P extends Presenter> extends Fragment {
    /**
     * Null until onCreate, so getPresenter() must not be used earlier, for example from a
     * constructor or onAttach.
     */
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = Presenter.create(this);
        presenter.dispatchCreate(this, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs again each time the view is rebuilt, such as on return from the back stack,
        // while dispatchCreate runs once per fragment instance.
        presenter.dispatchCreateView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.dispatchPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.dispatchDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.dispatchDestroy();
    }
}
