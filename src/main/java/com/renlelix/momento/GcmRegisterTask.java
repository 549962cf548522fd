/*
 * Registers the device with Google Cloud Messaging on a background thread, creating the activity's
 * shared client on first use. It then passes the registration id to the activity's server
 * registration and after that to local storage.
 */
package com.renlelix.momento;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class GcmRegisterTask extends AsyncTask<Object, Object, String>
{
	final MainActivity activity;

	GcmRegisterTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params) 
	{
		String msg = "";				

		try{
			if(activity.gcmClient == null)
				activity.gcmClient = GoogleCloudMessaging.getInstance(activity.context);

			activity.registrationId = activity.gcmClient.register( "YOUR_GCM_SENDER_ID" ); 
			msg = "Device registered, registration id=" + activity.registrationId;

			activity.registerWithServer(activity.registrationId);

			activity.storeRegistrationId(activity.context, activity.registrationId);
		}catch(IOException ex){
			// An IOException from any step skips the steps after it and leaves msg empty.
			Log.e(">>>>>>>> " , ">>>>>>Error :" + ex.getMessage());
		}
		return msg;
	}
}
