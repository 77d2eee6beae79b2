/*
 * Glide model that fetches with the full url but builds its cache key from the url without its
 * token parameter.
 */
package com.pellerio.tool;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Image url whose cache key leaves out the "token" query parameter, so the same picture fetched
 * with different tokens is cached once.
 */
public class GlideUrlNoToken extends GlideUrl {

    public GlideUrlNoToken(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        int query = url.indexOf('?');
        if (query < 0) {
            return url;
        }
        StringBuilder key = new StringBuilder(url.substring(0, query));
        char sep = '?';
        for (String param : url.substring(query + 1).split("&")) {
            // Drops empty pieces from "&&" or a trailing '&', a bare "token" and "token=value";
            // "tokens=1" is kept.
            if (param.isEmpty() || param.equals("token") || param.startsWith("token=")) {
                continue;
            }
            key.append(sep).append(param);
            sep = '&';
        }
        return key.toString();
    }
}
