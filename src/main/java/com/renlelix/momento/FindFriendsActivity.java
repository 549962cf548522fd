/*
 * Wires the search button to FindFriendsClickListener, which starts SearchFriendsTask with the
 * field's text. showFriends then fills the list and pairs it with a FriendPickListener over the
 * same list, so row positions map to profiles.
 */
package com.renlelix.momento;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

/**
 * Searches people by name and lists them; a tap opens that person's profile.
 */
public class FindFriendsActivity extends SherlockFragmentActivity {

	private ActionBar actionBar;
	/**
	 * Package-visible so FindFriendsClickListener can read the query.
	 */
	EditText searchField;
	private ListView friendsList;
	MainApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_friends);
		app = (MainApplication) getApplication();

		actionBar = getSupportActionBar();
		actionBar.setTitle("Find Friends");
		actionBar.setDisplayHomeAsUpEnabled(true);

		searchField = (EditText) findViewById(R.id.search_field);
		friendsList = (ListView) findViewById(R.id.friends_list);
		findViewById(R.id.search_button).setOnClickListener(new FindFriendsClickListener(this));
	}

	/**
	 * Shows the FriendProfile list the search found; null means the search failed.
	 */
	final void showFriends(List friends) {
		if (friends == null) {
			Toast.makeText(this, "Could not search, please try again", Toast.LENGTH_LONG).show();
			return;
		}
		String[] names = new String[friends.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((FriendProfile) friends.get(i)).getName();
		}
		// The names array is built in list order, so position i in the view is element i of
		// friends.
		friendsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		friendsList.setOnItemClickListener(new FriendPickListener(this, friends));
		// An empty result still replaces the adapter, clearing earlier results, before the toast
		// shows.
		if (names.length == 0) {
			Toast.makeText(this, "No one found", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate just closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
