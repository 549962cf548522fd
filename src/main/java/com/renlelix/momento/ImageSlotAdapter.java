/*
 * Adapter that draws one grid cell per entry of CreateActivity.images, reading the array on every
 * call so the grid follows changes once it redraws. Null entries show an add prompt; filled
 * entries show the edited picture and its caption.
 */
package com.renlelix.momento;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell per picture slot of CreateActivity.images, so a removed picture leaves an empty slot.
 */
class ImageSlotAdapter extends BaseAdapter {
	final CreateActivity activity;

	ImageSlotAdapter(CreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The array length, not the number of pictures, fixes the cell count.
		return activity.images.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when one is offered, so both branches below must set every field
		// the cell shows.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.create_image_item, parent, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.slot_image);
		TextView captionView = (TextView) view.findViewById(R.id.slot_caption);
		ImageEditor editor = activity.images[position];
		if (editor == null) {
			// Clears any picture left over from the cell's earlier use.
			imageView.setImageBitmap(null);
			captionView.setText("+ Add picture");
		} else {
			imageView.setImageBitmap(editor.getImage());
			captionView.setText(editor.getCaption());
		}
		return view;
	}
}
