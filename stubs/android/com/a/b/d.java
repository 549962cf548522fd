// Stand-in for android-query's BitmapAjaxCallback under an obfuscated name: hands on to android-query.
package com.a.b;

import com.androidquery.callback.BitmapAjaxCallback;

public final class d {
	public static void g() {
		BitmapAjaxCallback.clearCache();
	}
}
