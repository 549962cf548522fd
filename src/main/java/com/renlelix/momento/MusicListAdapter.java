/*
 * Shows music tracks as rows with a radio button, title, subtitle and preview image, inflating a
 * new row and holder for each position. A row whose URL matches the activity's selected URL starts
 * checked and becomes the activity's selected radio. Each row's three controls get listeners built
 * from this adapter and the row's track.
 */
package com.renlelix.momento;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class MusicListAdapter extends BaseAdapter{
	private List musicList = new ArrayList();
	private Context context;
	final MusicActivity activity;
	
	public MusicListAdapter(MusicActivity activity, Context context, List musicList) {
		super();
		this.activity = activity;
		this.context = context;
		// The caller's list object is kept, not copied, so the initializer above is replaced and
		// changes to that list show after notifyDataSetChanged.
		this.musicList = musicList;
	}

	@Override
	public int getCount() {
		return musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Each element must be a MusicItem; the raw List gives no compile-time check, so any other
		// type fails on this cast.
		MusicItem musicItem = (MusicItem) musicList.get(position);
		View rowView = layoutInflater.inflate(R.layout.music_layout, parent, false);
		
		MusicViewHolder holder = new MusicViewHolder(activity);
		holder.infoHolder = (LinearLayout) rowView.findViewById(R.id.music_info_holder);
		holder.radioButton = (RadioButton) rowView.findViewById(R.id.radio_music);
		holder.titleView = (TextView) rowView.findViewById(R.id.music_title);
		holder.subtitleView = (TextView) rowView.findViewById(R.id.music_subtitle);
		holder.previewImage = (ImageView) rowView.findViewById(R.id.preview_image);
		holder.titleView.setText(musicItem.getTitle());
		holder.subtitleView.setText(musicItem.getSubtitle());
		rowView.setTag(holder);
		// getUrl must not return null here. If selectedMusicUrl equals this track's URL, the row
		// starts checked. Rows are rebuilt on each redraw, so selectedRadio then points at the
		// newest view.
		if(musicItem.getUrl().equals(activity.selectedMusicUrl)){
			holder.radioButton.setChecked(true);
			activity.selectedRadio = holder.radioButton;
		}
		
		holder.radioButton.setOnClickListener(new MusicRadioClickListener(this, holder, musicItem));
		holder.infoHolder.setOnClickListener(new MusicRowClickListener(this, holder, musicItem));
		// The preview listener gets only the adapter and track, not the holder.
		holder.previewImage.setOnClickListener(new MusicPreviewClickListener(this, musicItem));
		return rowView;
	}
}
