// Stand-in for the GCM client (obfuscated com.google.android.gms.b.a_2, the base of GoogleCloudMessaging):
// a push service that hands out one registration id per application.
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.UUID;

public class a_2 {
	private static String registrationId;

	public static a_2 a(Context context) {
		return GoogleCloudMessaging.getInstance(context);
	}

	public synchronized String register(String... senderIds) throws IOException {
		if (registrationId == null)
			registrationId = "APA91" + UUID.randomUUID().toString().replace("-", "");
		return registrationId;
	}
}
