// Stand-in for the GCM helper library's GCMRegistrar: records whether the registration id is stored on the
// app's server.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
	public static void setRegisteredOnServer(Context context, boolean onServer) {
		context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit()
				.putBoolean("onServer", onServer).commit();
	}
}
