/*
 * Registers the user name and GCM registration id with the server on a background thread. On
 * result code 1 it saves the id in the activity's preferences under a fixed key. Every exception
 * is logged and sets the code to 4, and the post-execute hook always receives null.
 */
package com.renlelix.momento;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class ServerRegisterTask extends AsyncTask<String, Void, Boolean>{
	final MainActivity activity;
	private int resultCode;
	private String userName;
	private String gcmRegId;
	
	public ServerRegisterTask(MainActivity activity, String userName, String gcmRegId) {
		super();
		this.activity = activity;
		this.userName = userName;
		this.gcmRegId = gcmRegId;
	}

	@Override
	protected Boolean doInBackground(String... query) {
		return registerOnServer(query);
	}

	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
    protected void onPostExecute(final Boolean result) {
		onRegisterResult(result);
    }
	
	protected Boolean registerOnServer(String... params){
		try {
			resultCode = ServerApi.registerDevice(userName, gcmRegId);
			if(resultCode == 1){
				// commit writes the preference on this worker thread before returning. Any other
				// code leaves the stored id as it was, so a later check of that key still finds
				// the old id.
				activity.prefsEditor.putString("PS_SERVER_GCM_REGID", gcmRegId);
	        	activity.prefsEditor.commit();
			}
		} catch (ClientProtocolException e) {
			Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
			resultCode = 4;
		} catch (IOException e) {
			Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
			resultCode = 4;
		} catch (JSONException e) {
			Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
			resultCode = 4;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>>>>>>>>>", "APP>>>>>>>>>>>>>>>>>>>>>>>>>>" + e);
			resultCode = 4;
		}
		return null;
	}
	
	protected void onRegisterResult(Boolean success){
		
	}
}
