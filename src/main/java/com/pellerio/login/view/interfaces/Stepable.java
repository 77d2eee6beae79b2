/*
 * Navigation callbacks for moving forward, moving back and refreshing step state.
 */
package com.pellerio.login.view.interfaces;

public interface Stepable {
    void onNext();
    void onPrevious();
    void onUpdate();
}
