package com.pellerio.mvp;

/**
 * Factory EConfig uses to make an EActivity's view expansion on that activity's first getExpansion
 * call.
 */
public interface ViewExpansionDelegateProvider {
    ViewExpansionDelegate createViewExpansionDelegate(EActivity activity);
}
