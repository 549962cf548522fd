/*
 * Pager adapter whose page count is fixed at construction and whose pages are ImagePage fragments
 * that carry only their position. Each page looks its bitmap up in the static
 * PostCreateActivity.images list when its view is built, so that list must be filled before the
 * pager shows pages.
 */
package com.renlelix.momento;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages the momento's pictures, PostCreateActivity.images, one page each.
 */
class ImagesPagerAdapter extends FragmentStatePagerAdapter {
	private final int count;

	ImagesPagerAdapter(FragmentManager fm, int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		ImagePage page = new ImagePage();
		Bundle args = new Bundle();
		// Only the index goes in the arguments, so a page rebuilt by the fragment manager finds
		// its bitmap again in the static list.
		args.putInt("POSITION", position);
		page.setArguments(args);
		return page;
	}

	/**
	 * Kept public and static so the fragment manager can recreate it from its class alone.
	 */
	public static class ImagePage extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView view = new ImageView(getActivity());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int position = getArguments().getInt("POSITION");
			// The bounds and null checks leave a blank page when count exceeds the list or a slot
			// is empty.
			if (position < PostCreateActivity.images.size() && PostCreateActivity.images.get(position) != null)
				view.setImageBitmap(((ImageEditor) PostCreateActivity.images.get(position)).getImage());
			return view;
		}
	}
}
