/*
 * Mutable holder for one picture's two bitmaps, caption and filter number, read and written by the
 * create screens through plain getters and setters.
 */
package com.renlelix.momento;

import android.graphics.Bitmap;

/**
 * One picture of a momento: the image shown, the unfiltered source, its caption and filter.
 */
class ImageEditor {
	private Bitmap image;
	private Bitmap originalImage;
	/**
	 * Starts empty rather than null, so a caption can be shown before one is set.
	 */
	private String caption = "";
	/**
	 * Starts as ImageFilters.NO_FILTER, so a new picture counts as unfiltered until setFilter is
	 * called.
	 */
	private int filter = ImageFilters.NO_FILTER;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public Bitmap getOriginalImage() {
		return originalImage;
	}

	public void setOriginalImage(Bitmap originalImage) {
		this.originalImage = originalImage;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setFilter(int filter) {
		this.filter = filter;
	}
}
