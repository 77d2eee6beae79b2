/*
 * Carries the followed value that a follow or unfollow call hands back to the presenter.
 */
package com.pellerio.trend.browseTrend.modle;

public class Follow {

    private int followed;

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
