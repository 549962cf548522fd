/*
 * Immutable value for one track: title and subtitle for display, url for playback and for the
 * chosen music.
 */
package com.renlelix.momento;

/**
 * A track offered on the music screen.
 */
class MusicItem {
	private String title;
	private String subtitle;
	private String url;

	MusicItem(String id, String title, String subtitle, String url) {
		this.title = title;
		this.subtitle = subtitle;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getUrl() {
		return url;
	}
}
