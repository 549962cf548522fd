/*
 * Lets the user choose a slide transition, kept in the shared static
 * CreateActivity.selectedTransition as "1", "2", "3" or "7". onCreate binds four buttons and their
 * preview images, builds one animation per button, attaches the click listeners, then redraws the
 * highlight for the stored choice. The highlight takes two calls in order: clearButtonSelection
 * resets every button, then onTransitionSelected marks only the matching one.
 */
package com.renlelix.momento;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Screen for picking the slide transition of the momento; each choice plays its preview.
 */
public class TransitionsActivity extends SherlockFragmentActivity {

	Button transitionOneButton, transitionTwoButton, transitionThreeButton, transitionSevenButton;
	ImageView transitionOnePreview, transitionTwoPreview, transitionThreePreview, transitionSevenPreview;
	Animation transitionOneAnimation, transitionTwoAnimation, transitionThreeAnimation, transitionSevenAnimation;
	private TextView selectedView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transitions);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Select Transition");
		actionBar.setDisplayHomeAsUpEnabled(true);

		transitionOneButton = (Button) findViewById(R.id.transition_one);
		transitionTwoButton = (Button) findViewById(R.id.transition_two);
		transitionThreeButton = (Button) findViewById(R.id.transition_three);
		transitionSevenButton = (Button) findViewById(R.id.transition_seven);
		transitionOnePreview = (ImageView) findViewById(R.id.transition_one_preview);
		transitionTwoPreview = (ImageView) findViewById(R.id.transition_two_preview);
		transitionThreePreview = (ImageView) findViewById(R.id.transition_three_preview);
		transitionSevenPreview = (ImageView) findViewById(R.id.transition_seven_preview);
		selectedView = (TextView) findViewById(R.id.transition_selected);

		// Fade, slide, zoom and spin
		transitionOneAnimation = new AlphaAnimation(0f, 1f);
		// Slides in from one full own-width to the left (x from -1 to 0 relative to itself), with
		// no vertical movement.
		transitionTwoAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		// Grows from nothing to full size on both axes, pivoting on the view's centre (0.5, 0.5).
		transitionThreeAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// One full turn, 0 to 360 degrees, about the centre.
		transitionSevenAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Every preview runs 800 ms; the duration is set only here.
		for (Animation animation : new Animation[] { transitionOneAnimation, transitionTwoAnimation, transitionThreeAnimation, transitionSevenAnimation }) {
			animation.setDuration(800);
		}

		transitionOneButton.setOnClickListener(new TransitionOneClickListener(this));
		transitionTwoButton.setOnClickListener(new TransitionTwoClickListener(this));
		transitionThreeButton.setOnClickListener(new TransitionThreeClickListener(this));
		transitionSevenButton.setOnClickListener(new TransitionSevenClickListener(this));

		// Resets all four backgrounds before marking the stored choice, because
		// onTransitionSelected only sets the selected style and never removes it.
		clearButtonSelection();
		onTransitionSelected();
	}

	void clearButtonSelection() {
		transitionOneButton.setBackgroundResource(R.drawable.button_style);
		transitionTwoButton.setBackgroundResource(R.drawable.button_style);
		transitionThreeButton.setBackgroundResource(R.drawable.button_style);
		transitionSevenButton.setBackgroundResource(R.drawable.button_style);
	}

	// Shows which transition CreateActivity will send
	void onTransitionSelected() {
		// buttons and ids are matched by index, so "7" belongs to transitionSevenButton. With
		// selectedTransition "2", only transitionTwoButton turns selected and the label reads
		// "Selected: " plus its text. A null or unlisted value matches nothing and leaves the
		// label as it was; calling equals on the literal keeps a null value from throwing.
		Button[] buttons = { transitionOneButton, transitionTwoButton, transitionThreeButton, transitionSevenButton };
		String[] ids = { "1", "2", "3", "7" };
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].equals(CreateActivity.selectedTransition)) {
				buttons[i].setBackgroundResource(R.drawable.button_selected_style);
				selectedView.setText("Selected: " + buttons[i].getText());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow just closes the screen; the choice lives in the static field, so nothing
		// has to be returned.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
