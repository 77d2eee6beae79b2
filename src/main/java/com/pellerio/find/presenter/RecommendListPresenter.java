/*
 * Presenter bound to RecommendListActivity that adds nothing to the base Presenter.
 */
package com.pellerio.find.presenter;

import com.pellerio.find.activity.RecommendListActivity;
import com.pellerio.mvp.Presenter;

public class RecommendListPresenter extends Presenter<RecommendListActivity> {
}
