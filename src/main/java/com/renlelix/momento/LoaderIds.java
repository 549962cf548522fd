/*
 * Loader ids used by VideosListFragment: INITIAL for the first page and REFRESH for each further
 * page.
 */
package com.renlelix.momento;

public class LoaderIds {
	public static int INITIAL_LOADER = 1;
	public static int REFRESH_LOADER = 2;
}
