/*
 * Selects transition one on a click: after clearing the activity's selection it highlights this
 * button, plays its preview, stores "1" in the static CreateActivity.selectedTransition, then
 * calls onTransitionSelected.
 */
package com.renlelix.momento;

import android.view.View;

class TransitionOneClickListener implements View.OnClickListener {
	final TransitionsActivity activity;

	TransitionOneClickListener(TransitionsActivity transitionsActivity) {
		this.activity = transitionsActivity;
	}

	public void onClick(View v) {
		activity.clearButtonSelection();
		activity.transitionOneButton.setBackgroundResource(R.drawable.button_selected_style);
		activity.transitionOnePreview.startAnimation(activity.transitionOneAnimation);
		CreateActivity.selectedTransition = "1";
		activity.onTransitionSelected();
	}
}
