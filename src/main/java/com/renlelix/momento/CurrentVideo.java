/*
 * Holds one post for the whole app; FeedActionClickListener sets it before starting the comments
 * or edit screen.
 */
package com.renlelix.momento;

/**
 * The feed post a row last opened for editing or commenting.
 */
public class CurrentVideo {
	public static Post video;
}
