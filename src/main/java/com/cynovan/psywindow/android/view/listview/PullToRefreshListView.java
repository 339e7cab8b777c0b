/*
 * A four-state machine drives the header. REST hides it above the list with negative top padding,
 * PULL and RELEASE grow it with the finger, and REFRESHING shows it in full with a spinner until
 * the owner calls onRefreshComplete. toRefreshing can also start a refresh from code.
 */
package com.cynovan.psywindow.android.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovan.psywindow.android.R;

/**
 * A list whose first row is a refresh header: pulled down at the top and let go, it refreshes.
 */
public class PullToRefreshListView extends ListView {
	private static final int REST = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	private View headerView;
	private View headerProgress;
	private TextView headerText;
	private int headerHeight;
	private int state = REST;
	private float startY = -1;
	private int firstItemIndex;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerProgress = headerView.findViewById(R.id.ptr_progress);
		headerText = (TextView) headerView.findViewById(R.id.ptr_text);
		// Taken from the layout params, so it is the fixed height written in the layout, not a
		// measured size.
		headerHeight = headerView.findViewById(R.id.ptr_content).getLayoutParams().height;
		addHeaderView(headerView);
		// Starts hidden, since a top padding of minus the header height pushes the header out of
		// view.
		onRefreshComplete();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** 显示刷新中并通知刷新 */
	public void toRefreshing() {
		setState(REFRESHING, 0);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		setState(REST, -headerHeight);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This is the only place firstItemIndex changes. It starts at 0, so a pull is allowed
		// until a scroll position is reported.
		firstItemIndex = firstVisibleItem;
	}

	private void setState(int newState, int paddingTop) {
		state = newState;
		headerView.setPadding(0, paddingTop, 0, 0);
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		headerText.setText(state == REFRESHING ? R.string.ptr_refreshing
				: state == RELEASE ? R.string.ptr_release : R.string.ptr_pull);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag may begin only while the first item is at the top; -1 marks a drag to ignore.
			startY = firstItemIndex == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Half the finger travel. Example with a 100 px header: 150 px down gives 75, which is
			// PULL with padding -25; 260 px gives 130, which is RELEASE with padding 30.
			float distance = (ev.getY() - startY) / 2;
			if (startY >= 0 && state != REFRESHING && distance > 0) {
				setState(distance > headerHeight ? RELEASE : PULL, (int) distance - headerHeight);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Letting go in RELEASE refreshes and in PULL snaps the header back; while REFRESHING
			// the touch changes nothing.
			if (state == RELEASE) {
				toRefreshing();
			} else if (state == PULL) {
				onRefreshComplete();
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
