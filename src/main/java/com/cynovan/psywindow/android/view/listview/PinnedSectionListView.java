/*
 * A ListView that adds only the XML constructor here, plus an adapter contract that says which
 * view types are pinned.
 */
package com.cynovan.psywindow.android.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {
	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}
}
