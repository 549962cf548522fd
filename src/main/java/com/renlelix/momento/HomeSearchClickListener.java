package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class HomeSearchClickListener implements View.OnClickListener{
	private final EditText searchText;
	final HomeActivity activity;

	HomeSearchClickListener(HomeActivity activity1, EditText searchText) {
		this.activity = activity1;
		this.searchText = searchText;
	}

	@Override
	public void onClick(View v) {
		final String querystring = searchText.getText().toString();
		activity.rateApp();
	}
}
