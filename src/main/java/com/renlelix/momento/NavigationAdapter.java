/*
 * Array adapter over a list of titles, using one sherlock spinner layout for the shown item and
 * another for the rows of the open drop-down.
 */
package com.renlelix.momento;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The profile screen's action bar list navigation: one plain row per option title.
 */
class NavigationAdapter extends ArrayAdapter<String>{
	NavigationAdapter(ProfileActivity activity, Context context, ArrayList<String> items) {
		super(context, R.layout.sherlock_spinner_item, items);
		setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
	}
}
