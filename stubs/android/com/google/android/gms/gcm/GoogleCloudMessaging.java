// Stand-in for Google Cloud Messaging's client (see com.google.android.gms.b.a_2).
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging extends com.google.android.gms.b.a_2 {
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}
}
