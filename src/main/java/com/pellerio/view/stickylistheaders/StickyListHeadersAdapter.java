package com.pellerio.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter for a list whose items are grouped under headers by the id getHeaderId returns.
 * getHeaderView builds the header for the section that contains a given position.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * 获取这个item的section值
	 *
	 * @param position Position of the item whose data we want within the adapter's
	 *                 data set.
	 * @return the section of the item at the specified position
	 */
	long getHeaderId(int position);

	/**
	 * Get a View that displays the section at the specified position in the data set. You can either
	 * create a View manually or inflate it from an XML layout file.
	 *
	 * @param position    The position of the item within the adapter's data set of the item whose section view
	 *                    we want.
	 * @param convertView The old view to reuse, if possible. Note: You should check that this view
	 *                    is non-null and of an appropriate type before using. If it is not possible to convert
	 *                    this view to display the correct data, this method can create a new view.
	 * @return a View corresponding to the section at the specified position
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
