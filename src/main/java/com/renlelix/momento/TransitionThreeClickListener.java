/*
 * Selects transition three on a click: after clearing the activity's selection it highlights this
 * button, plays its preview, stores "3" in the static CreateActivity.selectedTransition, then
 * calls onTransitionSelected.
 */
package com.renlelix.momento;

import android.view.View;

class TransitionThreeClickListener implements View.OnClickListener {
	final TransitionsActivity activity;

	TransitionThreeClickListener(TransitionsActivity transitionsActivity) {
		activity = transitionsActivity;
	}

	public void onClick(View v) {
		activity.clearButtonSelection();
		activity.transitionThreeButton.setBackgroundResource(R.drawable.button_selected_style);
		activity.transitionThreePreview.startAnimation(activity.transitionThreeAnimation);
		CreateActivity.selectedTransition = "3";
		activity.onTransitionSelected();
	}
}
