/*
 * Shows the signed-in user's profile header above a list of that user's posts, loaded through the
 * support LoaderManager. onActivityCreated builds the adapter, header and footer and sets up the
 * list view, and only then starts the loader. onLoadFinished hands the result to populateList,
 * which fills the adapter and reveals the list. The static showFooter flag decides whether the
 * loading footer stays visible. The static pendingItem pair lets a post created elsewhere be
 * pushed to the top of the list on the next onResume, and the header counts from
 * application.getUser() are refreshed on every resume.
 */
package com.renlelix.momento;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelix.listeners.ScrollListener;
import com.renlelix.crypto.CipherHelper;
import com.renlelix.loaders.FeaturedLoader;
import com.renlelix.views.SquareImageView;
import com.actionbarsherlock.app.SherlockListFragment;

import java.util.List;

public class ProfileListFragment extends SherlockListFragment implements LoaderManager.LoaderCallbacks {
	private FeaturedAdapter adapter;
	private CipherHelper encryptor;
	private Context context;
	private Resources resources;
	private UserProfile currentUser;
	LoaderManager loaderManager;
	public static boolean showFooter = true;
	private ScrollListener scrollListener;


	/**
	 * Set by other code together with hasPendingItem; onResume inserts it at position 0 and then
	 * clears both, so each pending post is added only once.
	 */
	public static Post pendingItem;
	public static boolean hasPendingItem = false;

	MainApplication application;

	private View footerView;

	/**
	 * Static, so it can be reached without a fragment reference; each setupHeader call replaces it
	 * with the newly inflated header's image view.
	 */
	public static SquareImageView profileImage;

	private TextView profileNameView, followingView, followersView, momentsView;
	private RelativeLayout settingsLink;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		scrollListener = new ScrollListener();
		loaderManager = getLoaderManager();
		application = (MainApplication) getActivity().getApplication();
		adapter = new FeaturedAdapter(getActivity(), scrollListener,application);


		context = getActivity();
		resources = getResources();
		currentUser = application.getUser();
		encryptor = new CipherHelper();

		Log.i("TAG", "+++ Calling initLoader()! +++");
		// This check only logs; initLoader at the end of this method either creates the loader or
		// reconnects to an existing one with the same id.
		if (getLoaderManager().getLoader(LoaderIds.INITIAL_LOADER) == null) {
			Log.i("TAG", "+++ Initializing the new Loader... +++");

		} else {
			Log.i("TAG", "+++ Reconnecting with existing Loader (id '1')... +++");
		}

		// The header is added before setListAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		setupHeader();

		setListAdapter(adapter);
		// Hides the list behind the progress indicator until populateList or onResume shows it.
		setListShown(false);

		// Resets the shared ServerApi user video id bounds to 0 before the initial load, so values
		// left from an earlier screen are not reused.
		ServerApi.firstUserVideoId = 0;
		ServerApi.lastUserVideoId = 0;

		getListView().setOnScrollListener(scrollListener);
		getListView().setDivider(getResources().getDrawable(android.R.color.transparent));
		getListView().setDividerHeight(getResources().getInteger(R.integer.video_list_view_divider));

		getListView().setPadding(getResources().getDimensionPixelSize(R.dimen.left_margin),
				getResources().getDimensionPixelSize(R.dimen.top_margin_smaller),
				getResources().getDimensionPixelSize(R.dimen.left_margin),
				0);


		getListView().setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);

		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getListView().getLayoutParams();

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.loading_more, null, false);

		getListView().addFooterView(footerView);

		getListView().setOnScrollListener(new ProfileScrollListener(this));

		// Marks a fetch as running before initLoader; populateList clears the flag when data
		// arrives.
		loading=true;
		loaderManager.initLoader(LoaderIds.INITIAL_LOADER, null, this);


	}

	private void setupHeader(){

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View headerView = inflater.inflate(R.layout.profile_header, null, false);
		profileImage = (SquareImageView) headerView.findViewById(R.id.profilePic);
		settingsLink = (RelativeLayout) headerView.findViewById(R.id.settings_link);
		profileNameView = (TextView)headerView.findViewById(R.id.profile);
		followersView = (TextView)headerView.findViewById(R.id.followers);
		followingView = (TextView)headerView.findViewById(R.id.following);
		momentsView = (TextView)headerView.findViewById(R.id.video_info);
		settingsLink.setOnClickListener(new SettingsLinkClickListener(this));
		profileImage.setOnClickListener(new ProfileImageClickListener(this));

		// With no signed-in user the header keeps its layout defaults for name and image, and
		// updateCounts then throws inside its try and leaves the plain labels.
		if (application.getUser() != null){
			profileNameView.setText(application.getUser().getDisplayName());
			if( application.getUser().getImageFile() !=null && !application.getUser().getImageFile().equals("")) {
				// The image file field holds the file name of the avatar that SigninActivity
				// downloaded. An empty or null name leaves the default image.
				profileImage.setImageBitmap(AppUtils.decodeSampledBitmap(application.getUser().getImageFile(), getResources().getInteger(R.integer.profile_image_width),
						getResources().getInteger(R.integer.profile_image_height)));
			}
		}

		updateCounts();
		followingView.setOnClickListener(new FollowingClickListener(this));
		followersView.setOnClickListener(new FollowersClickListener(this));
		getListView().addHeaderView(headerView);
	}


	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Log.i("TAG", "+++ onCreateLoader() called! +++");
		// With no user the loader is given an empty name rather than a null one.
		return new FeaturedLoader(getActivity(), 2, application.getUser() == null ? "" : application.getUser().getName());
	}

	/**
	 * Package-private, so classes in the same package can read whether a fetch is running.
	 */
	boolean loading = false;

	/**
	 * The list is shown with animation only while the fragment is resumed; otherwise it appears at
	 * once. Footer visibility follows the static showFooter, which other code sets; false hides
	 * the loading footer.
	 */
	public void populateList(Loader loader, List data) {
		loading=false;
		Log.i("TAG", "+++ onLoadFinished() called! +++");
		// Set the new data in the adapter

		adapter.setItems(data);

		// The list should now be shown
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}

		if(!showFooter){
			footerView.setVisibility(View.GONE);
		}else{
			footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		populateList(loader, (List) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Passing null drops the adapter's reference to data the loader is about to release.
		Log.i("TAG", "+++ onLoadReset() called! +++");

		// Clear the data in the adapter
		adapter.setItems(null);
	}

	/**
	 * Each count sits above its label, e.g. a followers count of 12 gives "12\nFollowers". The moments count
	 * shares its label's line. A zero shows the label alone. Any exception keeps the plain labels
	 * set at the top.
	 */
	private void updateCounts(){

		try{
			followersView.setText("Followers");
			followingView.setText("Following");
			momentsView.setText("Momentos");


			if(application.getUser().getFollowersCount() == 0){
				followersView.setText("Followers");
			}else{
				followersView.setText(application.getUser().getFollowersCount() + "\n" +"Followers");
			}

			if(application.getUser().getFollowingCount() == 0){
				followingView.setText("Following");
			}else{
				followingView.setText(application.getUser().getFollowingCount() + "\n" +"Following");
			}

			if(application.getUser().getVideoCount() == 0){
				momentsView.setText("Momentos");
			}else{
				momentsView.setText(application.getUser().getVideoCount() + " " + "Momentos");
			}
		}catch(Exception e){

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs again here so counts that changed while the fragment was in the background are
		// shown.
		updateCounts();

		Log.i("TAG", ">>>>>>>> I have resumed");

		if (ProfileListFragment.hasPendingItem && ProfileListFragment.pendingItem != null) {
			adapter.insert(ProfileListFragment.pendingItem, 0);
			ProfileListFragment.hasPendingItem = false;
			ProfileListFragment.pendingItem = null;
		}

		// A pending insert or an earlier load can leave items in the adapter. The list is shown
		// only when itemCount is above 0; otherwise it stays hidden until the loader delivers.
		if(adapter.itemCount >0){
			setListShown(true);
		}
	}

	private static final String[] projection = new String[] {
			"_id",
			"email",
			"name"
	};




}
