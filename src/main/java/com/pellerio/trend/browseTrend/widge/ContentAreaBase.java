/*
 * Looks up the "content" TextView in the given item view, attaches the click listener when one is
 * passed, and keeps the image getter for subclasses.
 */
package com.pellerio.trend.browseTrend.widge;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;

/**
 * The text part of a trend item: the "content" view, with the item's click listener and the image
 * getter used for emoji in the text.
 */
public class ContentAreaBase {

    protected TextView content;
    protected Html.ImageGetter imageGetter;

    public ContentAreaBase(View parent, View.OnClickListener onClickContent, Html.ImageGetter imageGetterParamer) {
        imageGetter = imageGetterParamer;
        // The parent must hold a TextView with id content; any other view type makes this cast
        // throw.
        content = (TextView) parent.findViewById(R.id.content);
        if (onClickContent != null) {
            content.setOnClickListener(onClickContent);
        }
    }
}
