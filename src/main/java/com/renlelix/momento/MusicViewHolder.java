/*
 * Holds one music row's views and, through choose, keeps MusicActivity.selectedRadio and
 * selectedMusicUrl pointing at a single checked row.
 */
package com.renlelix.momento;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

class MusicViewHolder {
	final MusicActivity activity;
	LinearLayout infoHolder;
	RadioButton radioButton;
	TextView titleView;
	TextView subtitleView;
	ImageView previewImage;

	MusicViewHolder(MusicActivity activity) {
		this.activity = activity;
	}

	// Makes this row the only checked one and keeps its track as the choice
	void choose(MusicItem item) {
		// Unchecks the previous radio only when it is another row's, so tapping the chosen row
		// again keeps it checked.
		if (activity.selectedRadio != null && activity.selectedRadio != radioButton) {
			activity.selectedRadio.setChecked(false);
		}
		radioButton.setChecked(true);
		activity.selectedRadio = radioButton;
		activity.selectedMusicUrl = item.getUrl();
	}
}
