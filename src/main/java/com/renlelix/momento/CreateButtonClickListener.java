/*
 * A single listener is shared by the title, music, transitions and generate views and dispatches
 * on the clicked view's id; the title opens the title dialog in its non-generating form.
 */
package com.renlelix.momento;

import android.view.View;

class CreateButtonClickListener implements View.OnClickListener {
	final CreateActivity activity;

	CreateButtonClickListener(CreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_title:
			activity.showTextDialog(false);
			break;
		case R.id.create_music:
			activity.openMusic();
			break;
		case R.id.create_transitions:
			activity.openTransitions();
			break;
		case R.id.create_generate:
			activity.generate();
			break;
		}
	}
}
