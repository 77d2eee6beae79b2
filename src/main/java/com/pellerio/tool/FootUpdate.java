/*
 * Holds only the LoadMore callback interface that paging adapters invoke.
 */
package com.pellerio.tool;

/**
 * Paging hook for list adapters: the adapter calls loadMore when its last rows are bound.
 */
public class FootUpdate {

    public interface LoadMore {
        void loadMore();
    }
}
