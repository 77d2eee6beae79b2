/*
 * Base class every screen presenter extends. Its view is set in onCreate and again in
 * onCreateView, and subclasses read it through getView. The lifecycle methods are protected and
 * empty, meant to be overridden. Screens in this package call them directly, and others go through
 * the final dispatch methods, which only forward.
 */
package com.pellerio.mvp;

import android.os.Bundle;

/**
 * Logic of one screen. The screen creates it from its {@link RequiresPresenter} annotation and
 * forwards its lifecycle; getView() returns the screen while it is alive.
 */
public class Presenter<V> {
    private V view;

    public V getView() {
        return view;
    }

    /**
     * This is the first place view is set, so a subclass overriding it must call super, or getView
     * stays null.
     */
    protected void onCreate(V view, Bundle savedState) {
        this.view = view;
    }

    protected void onCreateView(V view) {
        this.view = view;
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroyView() {
    }

    protected void onDestroy() {
    }

    /**
     * Entry points through which a screen in another package forwards its lifecycle.
     */
    public final void dispatchCreate(V view, Bundle savedState) {
        // Being final, these cannot be overridden, so a subclass's override of the matching on*
        // method is always what runs; the public method only widens access.
        onCreate(view, savedState);
    }

    public final void dispatchCreateView(V view) {
        onCreateView(view);
    }

    public final void dispatchResume() {
        onResume();
    }

    public final void dispatchPause() {
        onPause();
    }

    public final void dispatchDestroyView() {
        onDestroyView();
    }

    public final void dispatchDestroy() {
        onDestroy();
    }

    /**
     * Creates the presenter named by the annotation of the screen's class, or a plain one.
     */
    @SuppressWarnings("unchecked")
    public static <P extends Presenter> P create(Object screen) {
        // getAnnotation also finds the annotation on a superclass, since RequiresPresenter is
        // @Inherited. With no annotation a plain Presenter comes back, and because the cast is
        // unchecked, using it as a subclass type fails later with ClassCastException.
        RequiresPresenter annotation = screen.getClass().getAnnotation(RequiresPresenter.class);
        try {
            // newInstance needs an accessible no-argument constructor; its failures are rethrown
            // as a RuntimeException naming the screen class.
            return (P) (annotation == null ? new Presenter() : annotation.value().newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create the presenter of " + screen.getClass().getName(), e);
        }
    }
}
