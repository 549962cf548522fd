// Stand-in for Google Cloud Messaging's client: a push service that hands out one registration id per
// application.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static String registrationId;

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/**
	 * Contacts no server, ignores the sender ids and reuses one id.
	 */
	public synchronized String register(String... senderIds) throws IOException {
		if (registrationId == null)
			registrationId = "APA91" + UUID.randomUUID().toString().replace("-", "");
		return registrationId;
	}
}
