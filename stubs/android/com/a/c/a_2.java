// Stand-in for android-query's AQUtility under an obfuscated name: hands on to android-query.
package com.a.c;

import android.content.Context;

import com.androidquery.util.AQUtility;

public final class a_2 {
	public static void a(Context context, long triggerSize, long targetSize) {
		AQUtility.cleanCacheAsync(context, triggerSize, targetSize);
	}
}
