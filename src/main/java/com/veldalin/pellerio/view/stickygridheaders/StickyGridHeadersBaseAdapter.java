/*
 * Adapter contract for a grid grouped into sections: header count, each section's header view, and
 * item count per section.
 */
package com.veldalin.pellerio.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    public int getNumHeaders();

    public View getHeaderView(int section, View convertView, ViewGroup parent);

    public int getCountForHeader(int section);

}
