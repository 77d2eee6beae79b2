package com.pellerio.base;

import com.pellerio.mvp.EActivity;
import com.pellerio.mvp.Presenter;

/**
 * Base of the app's screens: a presenter named by @RequiresPresenter, a progress dialog through
 * getExpansion(), and the application's lifecycle delegate.
 */
public class BaseActivity<P extends Presenter> extends EActivity<P> {
}
