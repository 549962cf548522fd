package com.renlelix.momento;

import android.view.View;
import android.widget.EditText;

class HomeQueryClickListener implements View.OnClickListener{
	private final EditText queryText;
	final HomeActivity activity;

	HomeQueryClickListener(HomeActivity activity1, EditText queryText) {
		this.activity = activity1;
		this.queryText = queryText;
	}

	/**
	 * Runs HomeActivity.shareVideo with the field's text, untrimmed and read at click time.
	 */
	@Override
	public void onClick(View v) {
		final String querystring = queryText.getText().toString();
		activity.shareVideo(querystring);
	}
}
