// Stand-in for the GCM registrar (obfuscated com.google.android.a.a_2): a(context, flag) records whether
// the registration id is stored on the app's server.
package com.google.android.a;

import android.content.Context;

public final class a_2 {
	public static void a(Context context, boolean onServer) {
		context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit()
				.putBoolean("onServer", onServer).commit();
	}
}
