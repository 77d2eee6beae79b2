/*
 * Runs the presenter and the two delegates in step with the Activity lifecycle. onCreate makes the
 * lifecycle delegate through EConfig, then builds the presenter from the class's RequiresPresenter
 * annotation. Later callbacks are forwarded to both. onDestroy closes any progress dialog before
 * the presenter and the delegate are torn down, and the view expansion is made only on first use.
 */
package com.pellerio.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that owns a presenter, a view expansion (progress dialog) and a lifecycle delegate,
 * the last two made by the providers set in {@link EConfig}.
 */
public class EActivity<P extends Presenter> extends AppCompatActivity {
    private P presenter;
    private ViewExpansionDelegate expansion;
    private ActivityLifeCycleDelegate lifeCycleDelegate;

    public P getPresenter() {
        return presenter;
    }

    public ViewExpansionDelegate getExpansion() {
        if (expansion == null) {
            expansion = EConfig.createViewExpansionDelegate(this);
        }
        return expansion;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate exists before super.onCreate runs, but its own onCreate hook runs only
        // after super has finished.
        lifeCycleDelegate = EConfig.createActivityLifeCycleDelegate(this);
        super.onCreate(savedInstanceState);
        lifeCycleDelegate.onCreate(savedInstanceState);
        // getPresenter returns null until this line, so a subclass must not use the presenter
        // before calling super.onCreate.
        presenter = Presenter.create(this);
        presenter.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's whole onCreate, including its setContentView, so
        // the presenter's onCreateView can find the screen's views.
        presenter.onCreateView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeCycleDelegate.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeCycleDelegate.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getExpansion creates a delegate if none exists yet; in that case nothing is showing and
        // the dismiss does nothing.
        getExpansion().dismissProgressDialog();
        presenter.onDestroyView();
        presenter.onDestroy();
        lifeCycleDelegate.onDestroy();
    }
}
