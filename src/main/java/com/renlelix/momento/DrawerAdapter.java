/*
 * Builds the navigation drawer's rows from two parallel fixed arrays, one title and one icon for
 * each position. The row whose position matches the one given at construction gets a highlighted
 * background. Each getView call inflates a fresh row and does not reuse convertView.
 */
package com.renlelix.momento;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawerAdapter extends BaseAdapter{

	Context context;
	/**
	 * titles and icons are paired by index, so both arrays must keep the same length and order;
	 * getCount reads only titles.
	 */
	String[] titles = {"Home", "Profile", "Friends", "Create", "Featured", "Notifications", "Settings"};
	int[] icons = {R.drawable.drawer_home, R.drawable.drawer_profile,
			R.drawable.drawer_friends, R.drawable.drawer_create, 
			R.drawable.drawer_featured, R.drawable.drawer_notifications,
			R.drawable.drawer_settings};
	int selectedPosition;
	LayoutInflater inflater;
	
	public DrawerAdapter(Context context, int selectedPosition){
		this.context = context;
		this.selectedPosition = selectedPosition;
	}
	
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so 0 is Home and 6 is Settings.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    //Store the View object in this variable
	    View drawerItemView = inflater.inflate(R.layout.drawer_list_item, parent, false);
	    
	    //get the title and icon views
	    TextView textView = (TextView) drawerItemView.findViewById(R.id.drawer_title);
	    ImageView drawerIcon = (ImageView) drawerItemView.findViewById(R.id.drawer_icon);
	    
	    //Set the title and icon for this position
	    textView.setText(titles[position]);
	    drawerIcon.setImageResource(icons[position]);
	    // Only the selected position sets a background, so every other row keeps the one from the
	    // layout.
	    if(position == selectedPosition){
	    	drawerItemView.setBackgroundResource(R.color.blue_background);
	    }
	    // Return the View object
	    return drawerItemView;
	}
}
