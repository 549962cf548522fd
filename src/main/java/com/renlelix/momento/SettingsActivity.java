/*
 * Lets the user switch notifications on or off and send that choice to the server. onCreate reads
 * the stored flag from shared preferences, defaulting to true, and puts it into both the checkbox
 * and index 0 of notificationFlags. onCheckboxClicked keeps that index in step with the checkbox,
 * and saveSetting sends it through ServerApi.updateNotifications. onResume starts SettingsLoadTask
 * when the application has no user.
 */
package com.renlelix.momento;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends SherlockFragmentActivity {

	private static final String[] dataProjection = new String[]{
			MediaStore.MediaColumns.DATA
	};

	private SharedPreferences prefs, sharedPrefs;
	SharedPreferences.Editor prefsEditor;
	Context context;

	private ActionBar actionBar;

	private CheckBox notificationsCheckBox;

	/**
	 * Holds a single Boolean at index 0; onCheckboxClicked uses set(), which needs onCreate to
	 * have added that element first.
	 */
	List notificationFlags = new ArrayList();

	private boolean sendNotifications;

	private Button saveButton;

	MainApplication application;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		application = (MainApplication) getApplication();
		context = this;

		prefs = getSharedPreferences("Renlelix_Pic_Slide_Prefs", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Both preference fields open the same file, so they read and write the same values.
		sharedPrefs = getSharedPreferences("Renlelix_Pic_Slide_Prefs", MODE_PRIVATE);



		actionBar = getSupportActionBar();

		actionBar.setTitle("Settings");
		actionBar.setDisplayHomeAsUpEnabled(true);




		saveButton = (Button) findViewById(R.id.save_settings_link);

		notificationsCheckBox = (CheckBox)findViewById(R.id.checkbox_send_notifications);

		sendNotifications = sharedPrefs.getBoolean("PS_SETTING_SEND_NOTIFICATIONS", true);

		//send notifications
		notificationFlags.add(0, sendNotifications);

		notificationsCheckBox.setChecked(sendNotifications);



		saveButton.setOnClickListener(new SaveSettingsClickListener(this));

	}


	/**
	 * Public with a single View parameter, the form Android requires for a click handler named in
	 * a layout's android:onClick.
	 */
	public void onCheckboxClicked(View view) {
		// Is the view now checked?
		boolean checked = ((CheckBox) view).isChecked();

		// Check which checkbox was clicked
		switch(view.getId()) {
			case R.id.checkbox_send_notifications:
				if (checked){
					notificationFlags.set(0, true);
				}else{
					notificationFlags.set(0, false);
				}
				break;


		}
	}


	final int saveSetting(){

		int result = 0;
		//SERVER REQUEST

		String sendNotifications = "";
		// Appending an int to a String adds its digits, so a checked box sends "1" and an
		// unchecked one sends "0".
		if((Boolean)notificationFlags.get(0)){
			sendNotifications +=1;
		}else{
			sendNotifications+=0;
		}

		// The ServerApi result code is returned to the caller unchanged.
		result = ServerApi.updateNotifications(sendNotifications, application);

		return result;
	}


	@Override
	public void onResume(){
		super.onResume();

		if (application.getUser() == null) {
			new SettingsLoadTask(this).execute();
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
