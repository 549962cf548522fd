/*
 * Shows the video feed as a list with a load-more footer. onActivityCreated builds the adapter and
 * footer and, if the application has a user, starts the INITIAL loader; otherwise it opens
 * MainActivity. Each load-more restarts the REFRESH loader, and showLoadedVideos appends that
 * page, while an INITIAL result replaces the whole list. Static fields let code outside this class
 * pass in a new post or a changed item, which onResume applies.
 */
package com.renlelix.momento;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renlelix.loaders.FeaturedLoader;
import com.renlelix.listeners.ScrollListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;

import loadmore.library.widget.extras.sherlock.LoadMoreHelper;
import loadmore.library.widget.extras.sherlock.OnLoadMoreListener;

import java.util.List;

public class VideosListFragment extends SherlockListFragment implements LoaderManager.LoaderCallbacks, OnLoadMoreListener 
{
    // This is the Adapter being used to display the list's data.
	private FeaturedAdapter adapter; 
	private MainApplication app;
	ScrollListener scrollListener;
	/**
	 * Static handoff set outside this class: onResume inserts pendingItem at the top once and then
	 * clears both fields.
	 */
	public static Post pendingItem;
	/**
	 * footerVisible is read only when an INITIAL result arrives.
	 */
	public static boolean hasPendingItem = false, footerVisible = true;
	private static final String[] PROJECTION = { "_id", "email", "name"};
	LoaderManager loaderManager;
	boolean loading = false;
	private LoadMoreHelper loadMoreHelper;
	private View footerView; 

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		showLoadedVideos(loader, (List) data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Log.i("VIDEO>>>>>>>>>>>>>>>>>", "VIDEO>>>>>>>>>>>>>>>>>");
		scrollListener = new ScrollListener();
		
		loaderManager = getLoaderManager();
		
		this.app = (MainApplication)getActivity().getApplication();
		
		adapter = new FeaturedAdapter(getActivity(), scrollListener, app);
		
		setListAdapter(adapter);

		// Start out with a progress indicator.
		setListShown(false);

		Log.i("TAG", "+++ Calling initLoader()! +++");
		// This only logs whether an INITIAL loader already exists, and initLoader below reuses it
		// either way.
		if (getLoaderManager().getLoader(LoaderIds.INITIAL_LOADER) == null) {
			Log.i("TAG", "+++ Initializing the new Loader... +++");
		} else {
			Log.i("TAG", "+++ Reconnecting with existing Loader (id '1')... +++");
		}
	
		getListView().setOnScrollListener(scrollListener);
	    getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
	    getListView().setDividerHeight(getResources().getInteger(R.integer.video_list_view_divider));
	    getListView().setPadding(getResources().getDimensionPixelSize(R.dimen.left_margin), getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), getResources().getDimensionPixelSize(R.dimen.left_margin), 0);
	    getListView().setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
	    
	    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getListView().getLayoutParams();
	    
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        footerView = inflater.inflate(R.layout.loading_more, null, false);
	
        getListView().addFooterView(footerView);
        
        getListView().setOnScrollListener(new VideoListScrollListener(this));

        loadMoreHelper = new LoadMoreHelper((SherlockFragmentActivity) getActivity());
        loadMoreHelper.attach(getListView(), this);

        // loading is set to true only here and goes back to false when the INITIAL result arrives.
        if (this.app != null && this.app.getUser() != null) {
       	 	   loading = true;
       	 	loaderManager.initLoader(LoaderIds.INITIAL_LOADER, null, this);
        } else {
            //If we have not registered a user then send the user to main activity
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Log.i("TAG", "+++ onCreateLoader() called! +++");
	    	FeaturedLoader loader = null;
	    	// Both ids build the same loader type from the user's name and a numeric argument: 11
	    	// for REFRESH and 1 for INITIAL.
	    	if (id == LoaderIds.REFRESH_LOADER) {
	    		loader = new FeaturedLoader(getActivity(), 11, app.getUser().getName());
	        }
	        else
	        {
	        	// When the list is empty, the ServerApi paging ids are reset to 0 before the first
	        	// page is requested.
	        	if (adapter.isEmpty()) {
					ServerApi.lastVideoId = 0;
					ServerApi.firstVideoId = 0;
				}
	    	loader = new FeaturedLoader(getActivity(), 1, app.getUser().getName());
			}
		return loader;
	}
	
	public void showLoadedVideos(Loader loader, List videos) {
		// A REFRESH result appends rows and tells the helper the load is finished. The list is
		// already shown, so nothing else changes.
		if (loader.getId() == LoaderIds.REFRESH_LOADER) {
				adapter.appendData(videos);
				loadMoreHelper.setLoadComplete();
		}
		else {
		loading = false;
		Log.i("TAG", "+++ onLoadFinished() called! +++");

		// Set the new data in the adapter.
		adapter.setData(videos);

		// The list should now be shown.
		if (isResumed()) {
			// setListShown animates only while the fragment is resumed; otherwise the list
			// switches without animation.
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
		// Footer visibility follows the static flag as it stands when each INITIAL result arrives.
		if(!VideosListFragment.footerVisible)
            footerView.setVisibility(View.GONE);
        else
        	footerView.setVisibility(View.VISIBLE);
		}

	}


	@Override
	public void onLoaderReset(Loader arg0) {
        Log.i("TAG", "+++ onLoadReset() called! +++");
        // Clearing the data on reset stops the adapter from holding the loader's old list.
        adapter.setData(null);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

        // Both checks are needed, because the flag alone with a null item would insert null.
        if(hasPendingItem&&pendingItem!=null)
        {   adapter.insert(pendingItem, 0);
	        hasPendingItem = false;
	        pendingItem = null;
        }
        // The item is not read here. Clearing the flags and calling notifyDataSetChanged redraws
        // rows from data the adapter already holds.
        if(FeaturedAdapter.itemChanged &&FeaturedAdapter.changedItem !=null)
        {   FeaturedAdapter.itemChanged = false;
            FeaturedAdapter.changedItem = null;
            adapter.notifyDataSetChanged();
        }
	}

	@Override
	public void onLoadMore(View loadView) {
		// restartLoader drops any existing REFRESH loader and calls onCreateLoader again, so each
		// load-more starts a new load.
		loaderManager.restartLoader(LoaderIds.REFRESH_LOADER, null,
				this);
	}
}
