package com.renlelix.momento;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.listeners.ScrollListener;
import com.renlelix.loaders.FeaturedLoader;
import com.renlelix.views.SquareImageView;
import com.actionbarsherlock.app.SherlockListFragment;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends SherlockListFragment implements LoaderCallbacks<List> {

	/**
	 * Static, so the value outlives this fragment and is shared by every instance.
	 * FriendProfileActivity reads it for the geotag action.
	 */
	public static long userId = 0;
	private CipherHelper encryptor;
	private FeaturedAdapter friendsAdapter;
	public static FriendProfile profile;
	LoaderManager loaderManager;
	Context context;
	private AQuery imageLoader;
	Button followButton;
	private Resources resources; 
	
	public static boolean footerVisible = true; //whether the paging footer is shown
	private View loadingFooter;
	boolean loadingMore = false; //flag for paging
	
	//view objects on the profile summary
	private TextView followersText;
	private TextView followingText;
	private TextView momentosText;
	private SquareImageView profilePic;
	
	//projection for loader
	private static final String[] projection = new String[] {
        "_id",
        "email",
        "name"
    };
	
	private ScrollListener scrollListener;
	MainApplication app;
	
	//width of the profile image. Its initialized from the resources
	private int imageWidth = 150;
	
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        scrollListener = new ScrollListener();
        loaderManager = getLoaderManager();
        context = getActivity();
        resources = getResources();
        encryptor =  new CipherHelper();
        app = (MainApplication) getActivity().getApplication();
        
        // Create an empty adapter we will use to display the loaded data.
        friendsAdapter = new FeaturedAdapter(getActivity(), scrollListener, app);
        imageLoader = new AQuery(context);
        // Replaces the 150 default with the resource value used as the profile image width.
        imageWidth = getResources().getInteger(R.integer.friend_image_width);
        
        //Set up the list if the profile is known, otherwise load it first
        if(profile != null){
        	// A set profile wins over a stored userId. Its id is copied into userId so both
        	// statics name the same user.
        	userId = profile.getId();
        	setupList();
        }
        else if(userId != 0){
        	// Only the id is known here, so ProfileLoadTask fetches the profile. setupList is not
        	// called on this path.
        	new ProfileLoadTask(this).execute();
        }
        else {
        	// With neither a profile nor a non-zero id there is nothing to show, so the hosting
        	// activity is closed.
        	Toast.makeText(context, "Could not fetch user profile", Toast.LENGTH_LONG).show();
        	getActivity().finish();
        }
    }
	
	//All components are now initialized, lets start setting the list
	final void setupList(){	
		// Add a header
        addProfileHeader();
		
		//setup the adapter
        setListAdapter(friendsAdapter);
        
        //Show "Data Loading" text
		setListShown(false);
		
		//set the scroll listener
        getListView().setOnScrollListener(scrollListener);
        
        //Remove the list divider
        getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
        getListView().setDividerHeight(getResources().getInteger(R.integer.video_list_view_divider));
        getListView().setPadding(getResources().getDimensionPixelSize(R.dimen.left_margin),
        		getResources().getDimensionPixelSize(R.dimen.top_margin_smaller),
        		getResources().getDimensionPixelSize(R.dimen.left_margin),
        		0 //no bottom padding
        		);
        getListView().setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        
       //for paging
       ViewGroup.MarginLayoutParams listViewLayoutParams =
   		    (ViewGroup.MarginLayoutParams) getListView().getLayoutParams();
       
       LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, because addFooterView attaches it to the list.
		loadingFooter = inflater.inflate(R.layout.loading_more, null, false);
		
		//Show it the first time
		getListView().addFooterView(loadingFooter);
		// A ListView holds a single OnScrollListener, so this LoadMoreListener replaces the
		// scrollListener set a few lines above.
		getListView().setOnScrollListener(new LoadMoreListener(this));
		// Marks a page request as in flight before the loader starts; showLoadedVideos clears it when
		// data arrives.
		loadingMore = true;
       
        //Start the loader
      loaderManager.initLoader(LoaderIds.INITIAL_LOADER, null,this);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}
	
	//This header holds the friend's profile
	private void addProfileHeader(){
		//Inflate the layout 
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflater.inflate(R.layout.friend_profile_header, null, false);
		
		//save references
		profilePic = (SquareImageView) headerView.findViewById(R.id.profilePic);
		followButton = (Button) headerView.findViewById(R.id.follow_action);
		followersText = (TextView) headerView.findViewById(R.id.followers);
		followingText = (TextView) headerView.findViewById(R.id.following);
		momentosText = (TextView) headerView.findViewById(R.id.video_info);
		
        //Set the data
		imageLoader.id(profilePic).image(profile.getImageUrl(), true, true, imageWidth, R.drawable.profile, null, AQuery.FADE_IN);
		
        if(profile.isFollowing()){
        	followButton.setText("Following");
        	followButton.setBackgroundResource(R.drawable.button_selected_style);
        }
        else{
        	followButton.setText("Follow");
        }
        followButton.setOnClickListener(new FollowClickListener(this));
        updateCounts();
        followingText.setOnClickListener(new FollowingClickListener(this));
        followersText.setOnClickListener(new FollowersClickListener(this));
		
        //Add the completed header
		getListView().addHeaderView(headerView);
		
		//finally, set the action bar title
		getActivity().setTitle(profile.getName());
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Log.i("TAG", "+++ onCreateLoader() called! +++");
		// Needs both app.getUser() and profile to be non-null, since their name and id are read.
		// The 3 is passed to FeaturedLoader as given.
		return new FeaturedLoader(getActivity(), 3, app.getUser().getName(), profile.getId());
	}

	@Override
	public void onLoadFinished(Loader loader, List videos) {
		showLoadedVideos(loader, videos);
	}
	
	public void showLoadedVideos(Loader loader, List videos){
		// Cleared first so the next page can be requested once this one is shown.
		loadingMore = false;
		
		//The list data is now available. Lets set it on the list
		Log.i("TAG", "+++ onLoadFinished() called! +++");
		friendsAdapter.setData(videos);
        
       //set the list state depending on whether its resumed
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
        
        //Show it if it should be shown, hide if not
		if(!footerVisible){
			// Footer visibility follows the static footerVisible flag on each load. GONE also
			// drops the space the footer takes.
			loadingFooter.setVisibility(View.GONE);
		}
		else{
			loadingFooter.setVisibility(View.VISIBLE);
		}
        
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// The adapter must no longer use the loaded data.
        Log.i("TAG", "+++ onLoadReset() called! +++");

        friendsAdapter.setData(null);
	}

	/**
	 * Does nothing while profile is null. A zero count shows the bare label. Otherwise followers
	 * and following put the number on its own line, e.g. 12 gives "12\nFollowers", while videos
	 * stay on one line, e.g. "3 Momentos".
	 */
	private void updateCounts() {
		//Set follower count
		if(profile != null){
			
			//for followers
			if(profile.getFollowersCount() == 0){
				followersText.setText("Followers");
			}
			else{
				followersText.setText(profile.getFollowersCount() + "\n" + "Followers");
			}
			
			//for followings
			if(profile.getFollowingCount() == 0){
				followingText.setText("Following");
			}
			else{
				followingText.setText(profile.getFollowingCount() + "\n" + "Following");
			}
			
			//for momentos
			if(profile.getVideoCount() == 0){
				momentosText.setText("Momentos");
			}
			else{
				momentosText.setText(profile.getVideoCount() + " " + "Momentos");
			}
		}
	}
	
	//used to fetch the followers in a background thread
	List fetchFriends(Long[] ids, String type){
		// Builds a pipe-prefixed list of the ids, e.g. {4, 9} gives "|4|9".
		String entries = "";
		for(int i=0; i< ids.length; i++){
    		entries += "|" + ids[i];
		}
		
		return ServerApi.getFriends(entries, encryptor, type, app);
	}
	
	//used by FollowTask in a background thread; an empty list on error
	List sendFollow(Long[] ids, String action){
		String entries = "";
		for(int i=0; i< ids.length; i++){
			entries += "|" + ids[i];
		}
		List followers = ServerApi.followUsers(entries, action, app);
		if(followers == null){
			return new ArrayList();
		}
		profile.setFollowing(action.equals("FOLLOW"));
		profile.setFollowersCount(followers.size());
		return followers;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Counts are refreshed on each resume so that changes made on other screens show on
		// return.
		updateCounts();
	}
	
}
