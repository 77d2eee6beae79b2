package com.pellerio.cache;

/**
 * Size of extractor
 *
 */
public interface SizeOf<T> {

    /**
     * Calculate the size of the object; For best results try to make these as precise as possible
     *
     * @param entry the object to calculate this size of
     * @return the size of the supplied Object
     */
    int sizeOf(T entry);

}
