/*
 * Subclass that adds nothing, so a row tap runs exactly MusicRadioClickListener's click code.
 */
package com.renlelix.momento;

/** A tap anywhere on the row chooses its track, as the radio button does. */
class MusicRowClickListener extends MusicRadioClickListener {

	MusicRowClickListener(MusicListAdapter adapter, MusicViewHolder holder, MusicItem item) {
		super(adapter, holder, item);
	}
}
