package com.renlelix.momento;

import android.view.View;

class MusicRowClickListener implements View.OnClickListener {
	final MusicListAdapter adapter;
	private final MusicViewHolder holder;
	private final MusicItem item;

	MusicRowClickListener(MusicListAdapter adapter, MusicViewHolder holder, MusicItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		holder.choose(item);
	}
}
