// Stand-in for the app's image loader library: hands on to android-query.
package com.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.androidquery.AQuery;

public class ImageLoader {
	private final AQuery aq;

	public ImageLoader(Context context) {
		aq = new AQuery(context);
	}

	public ImageLoader forView(View view) {
		aq.id(view);
		return this;
	}

	public ImageLoader loadImage(String url, boolean memCache, boolean fileCache, int width, int fallbackId, Bitmap preset, int animId) {
		aq.image(url, memCache, fileCache, width, fallbackId, preset, animId);
		return this;
	}
}
