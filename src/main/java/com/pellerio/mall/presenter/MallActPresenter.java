/*
 * Declares a presenter typed to MallActActivity that adds nothing to the base Presenter.
 */
package com.pellerio.mall.presenter;

import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.mvp.Presenter;

public class MallActPresenter extends Presenter<MallActActivity> {
}
