// Stand-in for AdMob's AdView: a plain empty View that keeps the last request it was asked to load.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdRequest lastRequest;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fetches and shows nothing; it only keeps the request.
	 */
	public void loadAd(AdRequest request) {
		lastRequest = request;
	}
}
