/*
 * Recolours a bitmap pixel by pixel: each public method passes its filter number to apply, which
 * copies the pixels out, rewrites red, green and blue while keeping alpha, and writes them into a
 * new ARGB_8888 bitmap. The source bitmap is only read.
 */
package com.renlelix.momento;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Pixel filters for the create screen. Each returns a new bitmap of the same size.
 */
class ImageFilters {
	static final int NO_FILTER = 1;
	static final int FILTER_TWO = 2;
	static final int FILTER_THREE = 3;
	static final int FILTER_FOUR = 4;

	// Grey scale
	static Bitmap applyFilterTwo(Bitmap source) {
		return apply(source, FILTER_TWO);
	}

	// Sepia
	static Bitmap applyFilterThree(Bitmap source) {
		return apply(source, FILTER_THREE);
	}

	// Negative
	static Bitmap applyFilterFour(Bitmap source) {
		return apply(source, FILTER_FOUR);
	}

	private static Bitmap apply(Bitmap source, int filter) {
		int width = source.getWidth();
		int height = source.getHeight();
		// Needs width*height ints at once, so memory grows with the image area.
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			// Weighted luminance in integer maths, truncated: pure red (255,0,0) gives 255*30/100
			// = 76.
			int grey = (r * 30 + g * 59 + b * 11) / 100;
			if (filter == FILTER_TWO) {
				r = g = b = grey;
			} else if (filter == FILTER_THREE) {
				// Sepia tints the grey value, clamped to 0..255: grey 240 gives (255, 255, 220),
				// grey 10 gives (50, 30, 0).
				r = Math.min(255, grey + 40);
				g = Math.min(255, grey + 20);
				b = Math.max(0, grey - 20);
			} else {
				// Any other filter number, FILTER_FOUR included, inverts each channel, so (255, 0,
				// 0) becomes (0, 255, 255).
				r = 255 - r;
				g = 255 - g;
				b = 255 - b;
			}
			pixels[i] = Color.argb(Color.alpha(c), r, g, b);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}
}
