/*
 * Lists the locally stored videos, highest _id first, by loading rows from VideosProvider through
 * a CursorLoader and binding them with a VideoListAdapter and a VideoViewBinder. onActivityCreated
 * styles the list and calls setupAdapter, which creates the adapter without a cursor and starts
 * loader 1. onLoadFinished and onLoaderReset swap the cursor in and out. Other code can mark
 * changes through the static videosChanged and commentsChanged flags, which onResume clears by
 * restarting the loader, or call reloadVideos directly.
 */
package com.renlelix.momento;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.renlelix.listeners.ScrollListener;
import com.renlelix.providers.VideosProvider;
import com.actionbarsherlock.app.SherlockListFragment;

public class DatabaseVideosListFragment extends SherlockListFragment implements LoaderManager.LoaderCallbacks{
	private ScrollListener scrollListener;
	private LoaderManager.LoaderCallbacks loaderCallbacks;
	private VideoListAdapter adapter;
    AQuery imageLoader;
    /**
     * These are defaults only. onActivityCreated overwrites both from integer resources.
     */
    int imageWidth = 300;
    int imageHeight = 300;
    /**
     * Set in onActivityCreated, so it holds the most recently created fragment.
     */
    static DatabaseVideosListFragment instance;
    public static boolean videosChanged = false;
    public static boolean commentsChanged = false;
    /**
     * EditVideoActivity reads this and pendingCaption when its editMode is not 1.
     */
    public static String pendingTitle;
    public static String pendingCaption;
    /**
     * Columns fetched for each row. setupAdapter binds five of them to views: title, previewImage,
     * date, duration and caption.
     */
    private static final String[] projection = new String[] {
        "_id",
        "title",
        "previewImage",
        "filename",
        "date",
        "duration",
        "caption",
        "videoRequestRef",
        "serverUrl",
        "shareUrl",
        "payload",
        "localPayload"
    };
	
	
	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		updateCursor(loader, (Cursor) cursor);
		
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		instance = this;
		
		imageLoader = new AQuery(getActivity());
		imageWidth = getActivity().getResources().getInteger(R.integer.down_sample_video_image_width);
		imageHeight = getActivity().getResources().getInteger(R.integer.down_sample_video_image_height);
        
        scrollListener = new ScrollListener();
        
        getListView().setOnScrollListener(this.scrollListener);
        getListView().setDivider(this.getResources().getDrawable(android.R.color.transparent));
        getListView().setDividerHeight(this.getResources().getInteger(R.integer.video_list_view_divider));
        getListView().setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), 0, this.getResources().getDimensionPixelSize(R.dimen.top_margin_medium));
       
         
        setupAdapter();
	 }
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }
	
	 private void setupAdapter() {
		 String[] fromColumns = {"title", "previewImage", "date", "duration", "caption"};
		 int[] toViews = {R.id.video_title,  R.id.video_image, R.id.date, R.id.text_count, R.id.video_caption};
		 
		 // The adapter starts with a null cursor, so rows appear only after onLoadFinished
		 // delivers one.
		 adapter = new VideoListAdapter(
	        		getActivity(),
	        		R.layout.database_video_layout,
	        		null,
	        		fromColumns,
	        		toViews,
	        		0);
		 adapter.setViewBinder(new VideoViewBinder(this));
	        // Sets the adapter for the ListView
	        this.setListAdapter(adapter);
	        loaderCallbacks = this;
	        // Initializes the loader
            getLoaderManager().initLoader(1, null, loaderCallbacks);
    }
	
	 
	@SuppressWarnings("unchecked")
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new CursorLoader(
                getActivity(),   // context
                VideosProvider.CONTENT_URI,      // table to query
                DatabaseVideosListFragment.projection,            // projection to return
                null,            // no selection clause
                null,            // no selection arguments
                "_id DESC"             // default sort by ID descending
		);
	}
	
	public void updateCursor(Loader loader, Cursor cursor) {
        // Only loader id 1 is handled. A cursor from any other id is ignored.
        switch (loader.getId()) {

            case 1: {
            	adapter.swapCursor(cursor);
            }
        }
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Dropping the cursor here stops the adapter from using one the loader is about to
		// release.
		adapter.swapCursor(null);
	}
	
	final boolean deleteVideo(VideoItem v) {
		boolean result;
		try {
			// Selects every row whose videoRequestRef equals the item's reference. A true result
			// only means no exception was thrown, not that a row was removed.
			String where = "videoRequestRef" + "=" + v.getRequestRef();
            getActivity().getContentResolver().delete(
                    VideosProvider.CONTENT_URI,
                    where,                    // the rows to select
                    null                      // no selection arguments
            );
            result = true;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>"+e);
			result = false;
		}
		return result;
	}
	
	@Override
	 public void onResume(){
		super.onResume();
		// Each flag is cleared before its restart, so one change causes one reload. If both flags
		// are set, the loader restarts twice.
		if(videosChanged){
			videosChanged = false;
			this.getLoaderManager().restartLoader(1, null, loaderCallbacks);
		}
		
		if(commentsChanged){
			commentsChanged = false;
			this.getLoaderManager().restartLoader(1, null, loaderCallbacks);
		}
	}
	
	final void reloadVideos(){
		this.getLoaderManager().restartLoader(1, null, loaderCallbacks);
	}
}
