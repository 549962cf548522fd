/*
 * Selects transition seven on a click: after clearing the activity's selection it highlights this
 * button, plays its preview, stores "7" in the static CreateActivity.selectedTransition, then
 * calls onTransitionSelected.
 */
package com.renlelix.momento;

import android.view.View;

class TransitionSevenClickListener implements View.OnClickListener {
	final TransitionsActivity activity;

	TransitionSevenClickListener(TransitionsActivity transitionsActivity) {
		activity = transitionsActivity;
	}

	public void onClick(View v) {
		activity.clearButtonSelection();
		activity.transitionSevenButton.setBackgroundResource(R.drawable.button_selected_style);
		activity.transitionSevenPreview.startAnimation(activity.transitionSevenAnimation);
		CreateActivity.selectedTransition = "7";
		activity.onTransitionSelected();
	}
}
