/*
 * Fetches one page of posts for a feed type on a background thread and appends it to the posts
 * held from earlier loads. Besides returning the list, loadInBackground sets the matching
 * fragment's static footer flag. deliverResult keeps the latest list, and onStartLoading hands it
 * back at once, fetching only when content changed or nothing is held yet. onReset drops the held
 * list, so the next load starts empty.
 */
package com.renlelix.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.renlelix.momento.FriendListFragment;
import com.renlelix.momento.Post;
import com.renlelix.momento.ProfileListFragment;
import com.renlelix.momento.ServerApi;
import com.renlelix.momento.VideosListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads feed posts by type: 1 the home feed's first page, 11 its next page, 2 the user's own,
 * 3 a friend's, 15 featured. A forced reload keeps the posts already loaded and adds the next page.
 */
public class FeaturedLoader extends AsyncTaskLoader<List<Post>> {
	private final int type;
	private final String userName;
	private final long friendId;
	private List<Post> videos;

	public FeaturedLoader(Context context, int type, String userName) {
		this(context, type, userName, 0);
	}

	public FeaturedLoader(Context context, int type, String userName, long friendId) {
		super(context);
		this.type = type;
		this.userName = userName;
		this.friendId = friendId;
	}

	@Override
	public List<Post> loadInBackground() {
		List<Post> page = ServerApi.fetchVideos(type, userName, friendId);
		// A full page means more may follow, so the paging footer stays.
		boolean more = page.size() == ServerApi.PAGE_SIZE;
		// Type 15, and any other type, sets no footer flag.
		if (type == 1 || type == 11) {
			VideosListFragment.footerVisible = more;
		} else if (type == 2) {
			ProfileListFragment.showFooter = more;
		} else if (type == 3) {
			FriendListFragment.footerVisible = more;
		}
		// Held posts come first and the new page follows: 20 held plus a page of 10 gives 30, and
		// with nothing held the result is only the page.
		List<Post> result = new ArrayList<Post>();
		if (videos != null) {
			result.addAll(videos);
		}
		result.addAll(page);
		return result;
	}

	@Override
	public void deliverResult(List<Post> data) {
		if (isReset()) {
			return;
		}
		videos = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (videos != null) {
			deliverResult(videos);
		}
		if (takeContentChanged() || videos == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		videos = null;
	}
}
