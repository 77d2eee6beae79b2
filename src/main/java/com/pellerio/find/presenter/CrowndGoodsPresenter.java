/*
 * Presenter bound to CrowndGoodsActivity that adds nothing to the base Presenter.
 */
package com.pellerio.find.presenter;

import com.pellerio.find.activity.CrowndGoodsActivity;
import com.pellerio.mvp.Presenter;

public class CrowndGoodsPresenter extends Presenter<CrowndGoodsActivity>{
}
