/*
 * Runs one ad load on the static CreateActivity.adView with a fresh AdRequest each time, and
 * catches and ignores any exception the load throws.
 */
package com.renlelix.momento;

import com.google.ads.AdRequest;

class AdLoadRunnable implements Runnable {
	final CreateActivity activity;

	AdLoadRunnable(CreateActivity createActivity) {
		super();
		activity = createActivity;
	}

	@Override
	public void run() {
		try {
        	AdRequest adRequest = new AdRequest();
            CreateActivity.adView.loadAd(adRequest);
        } catch (Exception ex) {
        	
        }
	}
}
