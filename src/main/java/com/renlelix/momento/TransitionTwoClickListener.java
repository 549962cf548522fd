/*
 * Selects transition two on a click: after clearing the activity's selection it highlights this
 * button, plays its preview, stores "2" in the static CreateActivity.selectedTransition, then
 * calls onTransitionSelected.
 */
package com.renlelix.momento;

import android.view.View;

class TransitionTwoClickListener implements View.OnClickListener {
	final TransitionsActivity activity;

	TransitionTwoClickListener(TransitionsActivity transitionsActivity) {
		activity = transitionsActivity;
	}

	public void onClick(View v) {
		activity.clearButtonSelection();
		activity.transitionTwoButton.setBackgroundResource(R.drawable.button_selected_style);
		activity.transitionTwoPreview.startAnimation(activity.transitionTwoAnimation);
		CreateActivity.selectedTransition = "2";
		activity.onTransitionSelected();
	}
}
