/*
 * Runs the geo-tag save on a background thread with a progress dialog shown around it. The outcome
 * travels through the result field, not the Boolean task result. On success it writes into static
 * views held by PostCreateActivity and reverse-geocodes the saved point to label it.
 */
package com.renlelix.momento;

import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

/**
 * Saves the selected location through GeoTagActivity.resolveTag. Only on result 1 does it update
 * the post screen's geo-tag views and close.
 */
class GeoTagSaveTask extends AsyncTask<Long, Void, Boolean>{
	private ProgressDialog progressDialog;
	/**
	 * Written on the worker thread by computeSaveResult and read on the main thread in
	 * onLocationSaved; AsyncTask runs doInBackground before onPostExecute, so the read sees the
	 * stored code.
	 */
	int result;
	final GeoTagActivity activity;
	
	public GeoTagSaveTask(GeoTagActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
	    progressDialog.setMessage("Saving...");
	}

	@Override
	protected Boolean doInBackground(Long... query) {
		return computeSaveResult(query);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}
	
	@Override
    protected void onPostExecute(final Boolean success) {
		onLocationSaved(success);
    }
	
	protected Boolean computeSaveResult(Long... params){
		result = activity.resolveTag();
		return null;
	}
	
	protected void onLocationSaved(Boolean success){
		// Dismissed only if still showing, so a dialog already closed is left alone.
		if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
		// Any other code from resolveTag, such as 0, is reported as an error and leaves the post
		// screen's views unchanged.
		if(result == 1){
			PostCreateActivity.addToMapLayout.setBackgroundResource(R.drawable.button_selected_style);
			// The same dimension is applied to all four sides.
			PostCreateActivity.addToMapLayout.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.geo_tag_holder_padding), 
					activity.getResources().getDimensionPixelSize(R.dimen.geo_tag_holder_padding),
					activity.getResources().getDimensionPixelSize(R.dimen.geo_tag_holder_padding), 
					activity.getResources().getDimensionPixelSize(R.dimen.geo_tag_holder_padding));
			Geocoder geocoder;
			geocoder = new Geocoder(activity);
		    List<Address> addresses;
			try {
				// Asks for at most one address. With a max line index of 1, lines "1 Main St" and
				// "Springfield" become "1 Main St, Springfield"; with index 0 only "1 Main St" is
				// shown.
				addresses = geocoder.getFromLocation(PostCreateActivity.location.latitude, PostCreateActivity.location.longitude, 1);
				// The geocoder may find no address for the chosen point
				if(addresses != null && !addresses.isEmpty()){
					// Joins the first two address lines, when there are two, with a comma and a space.
					PostCreateActivity.addToMapText.setText(addresses.get(0).getAddressLine(0) + (addresses.get(0).getMaxAddressLineIndex() > 0 ? ", " + addresses.get(0).getAddressLine(1) : ""));
				} else{
					PostCreateActivity.addToMapText.setText("Location Set");
				}
			} catch (IOException e) {
				// A failed lookup still counts as a saved location; only the label falls back to
				// the generic text.
				PostCreateActivity.addToMapText.setText("Location Set");
			}
			// The cancel control appears only on this success path, next to the filled-in label.
			PostCreateActivity.addToMapCancel.setVisibility(View.VISIBLE);
			activity.finish();
			Toast.makeText(activity, "Location saved successfully", Toast.LENGTH_LONG).show();
		} else{
			Toast.makeText(activity, "An error occurred while saving", Toast.LENGTH_LONG).show();
		}
	}
}
