/*
 * Immutable pair of pixel dimensions, both final and set once in the constructor.
 */
package com.pellerio.tool;

/**
 * Target width and height of a loaded image, in pixels.
 */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
