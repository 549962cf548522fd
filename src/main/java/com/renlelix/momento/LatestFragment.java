/*
 * List fragment that hides its list, starts a LatestLoadTask once its activity exists, and later
 * shows the returned notices as one text row each.
 */
package com.renlelix.momento;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.List;

/**
 * The user's notifications (follows, likes and comments on their momentos), newest first.
 */
public class LatestFragment extends SherlockListFragment {

	MainApplication app;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before the task starts, since the task reads app off this fragment in the
		// background.
		app = (MainApplication) getActivity().getApplication();
		setEmptyText("No notifications yet");
		setListShown(false);
		new LatestLoadTask(this).execute();
	}

	final void showNotifications(List notices) {
		// The task can finish after the fragment has left its activity; its result is then
		// dropped.
		if (getActivity() == null) {
			return;
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, notices));
		setListShown(true);
	}
}
