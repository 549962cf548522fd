/*
 * Lets the user fill up to six picture slots from the gallery, edit each one in a dialog with
 * filters, rotation and a caption, choose music and a transition on other screens, and title the
 * momento before GenerateMomentoTask runs. Pictures live in the images array, indexed by grid
 * slot, which ImageSlotAdapter shows. The edit dialog works on a copy, so only saving changes a
 * slot. The static music, transition and ad fields are shared with other screens, and the drawer
 * routes to the app's other screens, sending signed-out users to sign in.
 */
package com.renlelix.momento;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdView;

import java.io.InputStream;

/** Screen where a momento is made from picked pictures, music and a transition. */
public class CreateActivity extends SherlockFragmentActivity {

	/**
	 * Request code that ties the gallery result to onActivityResult.
	 */
	static final int PICK_IMAGE_REQUEST = 1;
	/**
	 * Size of images, so at most six slots can hold pictures and pictureCount never exceeds 6.
	 */
	static final int MAX_PICTURES = 6;
	/**
	 * Shown until a real title is set; showTextDialog opens an empty input while the title still
	 * equals it.
	 */
	static final String DEFAULT_TITLE = "My Momento";

	/**
	 * Static, so each new CreateActivity replaces the view that other code sees.
	 */
	public static AdView adView;
	/** Chosen on MusicActivity; null while no music is chosen. */
	public static String selectedMusicUrl;
	/** Chosen on TransitionsActivity. */
	public static String selectedTransition = "1";

	/**
	 * A null entry is an empty slot.
	 */
	ImageEditor[] images = new ImageEditor[MAX_PICTURES];
	BaseAdapter imageAdapter;
	AlertDialog currentDialog;
	LinearLayout filterLayout;
	ImageView filterOneView, filterTwoView, filterThreeView, filterFourView;
	Resources resources;
	MainApplication app;
	/**
	 * Replaced only by a title that has non-space characters.
	 */
	String momentoTitle = DEFAULT_TITLE;
	private TextView titleView;
	/**
	 * Set only when an empty slot opens the gallery.
	 */
	private int pickSlot;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run there.
	 */
	private Handler handler = new Handler();

	// Navigation drawer
	ActionBar actionBar;
	CharSequence title;
	CharSequence drawerTitle;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create);
		app = (MainApplication) getApplication();
		resources = getResources();

		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		title = "Create";
		actionBar.setTitle(title);

		GridView grid = (GridView) findViewById(R.id.create_images);
		imageAdapter = new ImageSlotAdapter(this);
		grid.setAdapter(imageAdapter);
		grid.setOnItemClickListener(new ImageSlotClickListener(this));

		titleView = (TextView) findViewById(R.id.create_title);
		titleView.setText(momentoTitle);
		CreateButtonClickListener buttons = new CreateButtonClickListener(this);
		titleView.setOnClickListener(buttons);
		findViewById(R.id.create_music).setOnClickListener(buttons);
		findViewById(R.id.create_transitions).setOnClickListener(buttons);
		findViewById(R.id.create_generate).setOnClickListener(buttons);

		adView = (AdView) findViewById(R.id.create_ad);
		// Posted rather than run directly, so the ad starts loading only after onCreate returns.
		handler.post(new AdLoadRunnable(this));

		setupDrawer();
	}

	private void setupDrawer() {
		drawerTitle = getTitle();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		drawerList.setAdapter(new DrawerAdapter(this, 3));
		drawerList.setOnItemClickListener(new CreateDrawerItemClickListener(this));
		actionBar.setDisplayHomeAsUpEnabled(true);
		drawerToggle = new DrawerToggleListener(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
	}

	/** Positions follow links_array; signed out, rows other than Create, Featured and Settings lead to sign in. */
	void selectDrawerItem(int position) {
		Intent intent = null;
		if (app.getUser() != null) {
			// Signed in, position 3 is this screen and opens nothing; Home and Profile are brought
			// to the front unless their static flags ask for a fresh start. For example, position
			// 1 with ProfileActivity.imageChanged true starts ProfileActivity without the reorder
			// flag.
			switch (position) {
			case 0:
				intent = new Intent(this, HomeActivity.class);
				if (!HomeActivity.restartNeeded) {
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				}
				break;
			case 1:
				intent = new Intent(this, ProfileActivity.class);
				if (!ProfileActivity.imageChanged) {
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				}
				break;
			case 2:
				intent = new Intent(this, FindFriendsActivity.class);
				break;
			case 4:
				intent = new Intent(this, FeaturedActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				break;
			case 5:
				intent = new Intent(this, NotificationsActivity.class);
				break;
			case 6:
				intent = new Intent(this, SettingsActivity.class);
				break;
			}
		} else {
			switch (position) {
			case 3:
				break;
			case 4:
				intent = new Intent(this, FeaturedActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				break;
			case 6:
				intent = new Intent(this, SettingsActivity.class);
				break;
			default:
				// Every other position, such as 0, 1, 2 or 5, sets the logged-in flag to true and
				// opens MainActivity.
				app.setLoggedIn(true);
				intent = new Intent(this, MainActivity.class);
				break;
			}
		}
		if (intent != null) {
			startActivity(intent);
		}
		// The drawer closes even when no screen was opened.
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle icon with the drawer state after the activity has restored it.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens or closes the drawer here directly.
		if (item.getItemId() == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(drawerList)) {
				drawerLayout.closeDrawer(drawerList);
			} else {
				drawerLayout.openDrawer(drawerList);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// An empty slot opens the gallery, a filled one its edit dialog
	void onSlotClicked(int position) {
		if (images[position] == null) {
			// Remembered because onActivityResult receives the picture without the slot it is for.
			pickSlot = position;
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_REQUEST);
		} else {
			showEditDialog(position);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, cancelled picks and results without a URI are ignored.
		if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap picture = loadPicture(data.getData());
		if (picture == null) {
			Toast.makeText(this, "Could not open the picture", Toast.LENGTH_LONG).show();
			return;
		}
		ImageEditor editor = new ImageEditor();
		editor.setImage(picture);
		// Kept so a filter always starts from the picked picture
		editor.setOriginalImage(picture);
		// Replaces whatever the remembered slot held; notifying the adapter redraws the grid.
		images[pickSlot] = editor;
		imageAdapter.notifyDataSetChanged();
	}

	// Decodes the picture scaled down to about 800 pixels a side
	private Bitmap loadPicture(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size; the stream is reopened for the real decode
			// because the first pass has consumed it.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = AppUtils.calculateInSampleSize(options, 800, 800);
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap picture = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return picture;
		} catch (Exception e) {
			// Any failure while opening or decoding returns null, which the caller turns into a
			// toast.
			return null;
		}
	}

	// The dialog edits a copy; only its save button writes the picture and caption back
	private void showEditDialog(int position) {
		ImageEditor editor = new ImageEditor();
		editor.setImage(images[position].getImage());
		editor.setOriginalImage(images[position].getOriginalImage());
		editor.setCaption(images[position].getCaption());

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.dialog_edit_image, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.edit_image);
		imageView.setImageBitmap(editor.getImage());
		EditText captionInput = (EditText) view.findViewById(R.id.edit_caption);
		captionInput.setText(editor.getCaption());

		filterLayout = (LinearLayout) view.findViewById(R.id.filter_layout);
		filterOneView = (ImageView) view.findViewById(R.id.filter_one);
		filterTwoView = (ImageView) view.findViewById(R.id.filter_two);
		filterThreeView = (ImageView) view.findViewById(R.id.filter_three);
		filterFourView = (ImageView) view.findViewById(R.id.filter_four);
		// All previews come from one 64 by 64 scale of the original, so each filter is shown on
		// the unfiltered picture.
		Bitmap thumb = Bitmap.createScaledBitmap(editor.getOriginalImage(), 64, 64, true);
		filterOneView.setImageBitmap(thumb);
		filterTwoView.setImageBitmap(ImageFilters.applyFilterTwo(thumb));
		filterThreeView.setImageBitmap(ImageFilters.applyFilterThree(thumb));
		filterFourView.setImageBitmap(ImageFilters.applyFilterFour(thumb));
		clearFilterSelection();

		// The filter and rotate listeners get the dialog's copy and image view, not the slot
		// itself.
		filterOneView.setOnClickListener(new ApplyFilterListener(this, editor, imageView));
		filterTwoView.setOnClickListener(new ApplyFilterTwoListener(this, editor, imageView));
		filterThreeView.setOnClickListener(new ApplyFilterThreeListener(this, editor, imageView));
		filterFourView.setOnClickListener(new ApplyFilterFourListener(this, editor, imageView));
		view.findViewById(R.id.edit_rotate).setOnClickListener(new RotateListener(this, editor, imageView));
		// Remove and save get the slot index and the dialog, so they can change images and close
		// it.
		view.findViewById(R.id.edit_remove).setOnClickListener(new RemoveItemListener(this, position, dialog));
		view.findViewById(R.id.edit_save).setOnClickListener(new SaveNameListener(this, captionInput, editor, position, dialog));
		view.findViewById(R.id.edit_cancel).setOnClickListener(new DismissListener(this, dialog));

		dialog.setView(view);
		dialog.show();
	}

	void clearFilterSelection() {
		filterOneView.setPadding(0, 0, 0, 0);
		filterTwoView.setPadding(0, 0, 0, 0);
		filterThreeView.setPadding(0, 0, 0, 0);
		filterFourView.setPadding(0, 0, 0, 0);
	}

	/**
	 * Counts filled slots anywhere in the array, gaps allowed: slots 0 and 4 filled gives 2.
	 */
	int pictureCount() {
		int count = 0;
		for (ImageEditor image : images) {
			if (image != null) {
				count++;
			}
		}
		return count;
	}

	void openMusic() {
		startActivity(new Intent(this, MusicActivity.class));
	}

	void openTransitions() {
		startActivity(new Intent(this, TransitionsActivity.class));
	}

	void generate() {
		// At least one picture is needed; music and transition are not checked, so a null
		// selectedMusicUrl passes.
		if (pictureCount() == 0) {
			Toast.makeText(this, "Please add at least one picture first", Toast.LENGTH_LONG).show();
			return;
		}
		showTextDialog(true);
	}

	/** The title dialog: apply sets the title; before generating, set uses the typed one and submit keeps the current one. */
	void showTextDialog(boolean generating) {
		currentDialog = new AlertDialog.Builder(this).create();
		currentDialog.setTitle(generating ? "Title your momento" : "Momento title");
		View view = getLayoutInflater().inflate(R.layout.dialog_text, null);
		EditText input = (EditText) view.findViewById(R.id.text_input);
		// A title still at the default opens as empty input, so the user types a new one.
		input.setText(momentoTitle.equals(DEFAULT_TITLE) ? "" : momentoTitle);
		Button apply = (Button) view.findViewById(R.id.text_apply);
		Button set = (Button) view.findViewById(R.id.text_set);
		Button submit = (Button) view.findViewById(R.id.text_submit);
		apply.setOnClickListener(new ApplyTextListener(this, input));
		set.setOnClickListener(new SetTextListener(this, input));
		submit.setOnClickListener(new SubmitTextListener(this, input));
		// With generating true only Set and Submit show; from the title view only Apply shows.
		apply.setVisibility(generating ? View.GONE : View.VISIBLE);
		set.setVisibility(generating ? View.VISIBLE : View.GONE);
		submit.setVisibility(generating ? View.VISIBLE : View.GONE);
		currentDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DismissDialogListener(this));
		currentDialog.setView(view);
		currentDialog.show();
	}

	private void setTitleText(String value) {
		// Blank input is ignored: "  " keeps the current title, while " Trip " becomes "Trip".
		if (!value.trim().equals("")) {
			momentoTitle = value.trim();
			titleView.setText(momentoTitle);
		}
	}

	void applyText(String value) {
		setTitleText(value);
		currentDialog.dismiss();
	}

	// Generates with the typed title
	void setInputText(String value) {
		// A blank typed title still generates, with the title left unchanged.
		setTitleText(value);
		submitText();
	}

	// Generates with the title already set
	void submitText() {
		// The dialog closes before GenerateMomentoTask starts on this activity.
		currentDialog.dismiss();
		new GenerateMomentoTask(this).execute();
	}
}
