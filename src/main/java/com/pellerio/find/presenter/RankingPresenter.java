/*
 * Presenter bound to RankingActivity that adds nothing to the base Presenter.
 */
package com.pellerio.find.presenter;

import com.pellerio.find.activity.RankingActivity;
import com.pellerio.mvp.Presenter;

public class RankingPresenter extends Presenter<RankingActivity> {

}
