/*
 * Shows featured posts in a list that a loader fills in the background. onActivityCreated builds
 * the adapter around a scroll listener, hides the list behind a progress indicator and calls
 * initLoader. The loader's results go to showResults, which hands them to the adapter and reveals
 * the list. A loader reset clears the adapter.
 */
package com.renlelix.momento;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.renlelix.listeners.ScrollListener;
import com.renlelix.loaders.FeaturedLoader;
import com.actionbarsherlock.app.SherlockListFragment;

import java.util.List;

public class FeaturedListFragment extends SherlockListFragment implements LoaderManager.LoaderCallbacks<List<Post>> {
	private static final String[] PROJECTION = { "_id", "email", "name" };
	private ScrollListener scrollListener;
	private MainApplication app;
	private LoaderManager loaderManager;
	private FeaturedAdapter adapter;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
		// The same listener goes to the adapter and to the list view's scroll events, so the
		// adapter can observe scrolling.
		scrollListener = new ScrollListener(); 
	    loaderManager = getLoaderManager();
	    app = (MainApplication) getActivity().getApplication();
		adapter = new FeaturedAdapter(getActivity(), scrollListener, app);
	    
	    setListAdapter(adapter);
	    // Hiding the list shows the progress indicator until showResults reveals it.
	    setListShown(false);
	    
	    Log.i("TAG", "+++ Calling initLoader()! +++");
       // This check only chooses a log message; initLoader further down does the real work.
       if (getLoaderManager().getLoader(LoaderIds.INITIAL_LOADER) == null) {
       	Log.i("TAG", "+++ Initializing the new Loader... +++");
       } else {
       	Log.i("TAG", "+++ Reconnecting with existing Loader (id '1')... +++");
       }
       
       getListView().setOnScrollListener(scrollListener);
       
       // Set the list view dividers and layout
       getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
       getListView().setDividerHeight(getResources().getInteger(R.integer.video_list_view_divider));
       getListView().setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_margin_smaller), getResources().getDimensionPixelSize(R.dimen.left_margin), 0);
       getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
       ((ViewGroup.MarginLayoutParams) getListView().getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.left_margin), 0, 0, 0);
       
       // Either re-connect with an existing loader, or start a new one
       loaderManager.initLoader(LoaderIds.INITIAL_LOADER, null, this);
	 }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	  
	}
	
	@Override
	public Loader<List<Post>> onCreateLoader(int id, Bundle args) {
		Log.i("TAG", "+++ onCreateLoader() called! +++");
		return (new FeaturedLoader(getActivity(), 15, "user"));
	}

	@Override
	public void onLoadFinished(Loader<List<Post>> loader, List<Post> data) {
		showResults(loader, data);
	}

	public void showResults(Loader<List<Post>> loader, List<Post> data) {
		Log.i("TAG", "+++ onLoadFinished() called! +++");
		adapter.setData(data);
		
		// The list fades in when the fragment is resumed; otherwise it is shown without animation,
		// which suits a load delivered during setup.
		if (isResumed())
	       setListShown(true);
	   else
	       setListShownNoAnimation(true);
	    // Handle when no videos are found
	    if (data.size() == 0) {
	    	Toast.makeText(getActivity(), "No featured items found", Toast.LENGTH_LONG).show();
	    }
	}

	@Override
	public void onLoaderReset(Loader<List<Post>> loader) {
		Log.i("TAG", "+++ onLoadReset() called! +++");
		// Passing null makes the adapter drop the loader's data, which the loader may be about to
		// release.
		adapter.setData(null); // Clear any old data
	}

}
