/*
 * Value object for one picture URL; equality and hash come from the URL string alone.
 */
package com.veldalin.gallery.glide;

/**
 * Model for ProgressModelLoader: the address of one picture. Equal addresses are equal models, so
 * ModelCache can key on it.
 */
public class Photo {
    private final String url;

    public Photo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // The url must not be null, since equals and hashCode call it directly; a null or
        // non-Photo argument gives false.
        return o instanceof Photo && url.equals(((Photo) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
