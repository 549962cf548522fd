/*
 * Tests publishing a momento from PostCreateActivity, geo tagging, the momento map and the local
 * momento list. PostCreateActivity keeps its input in static fields, so open() resets them,
 * supplies one 4x4 bitmap as the only image, and builds the screen from an intent. made() puts a
 * momento in server.made, which the server has generated but not shared; a successful share moves
 * it to server.momentos. rows() reads the local VideosProvider table so tests can check what was
 * saved on the device.
 */
package com.renlelix.momento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.VideosProvider;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostCreateTest {
	private StubServer server;
	private StubServer.User ann;
	private MainApplication app;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.pointApiUrls();
		app = (MainApplication) RuntimeEnvironment.getApplication();
		ann = server.addUser("ann", "secret1", "ann@example.com", "Ann Lee");
	}

	@After
	public void tearDown() {
		server.stop();
		// Publishing sets these list-fragment statics and the map tests change the map mode, so
		// they are put back for later tests.
		VideosListFragment.hasPendingItem = ProfileListFragment.hasPendingItem = false;
		VideosListFragment.pendingItem = ProfileListFragment.pendingItem = null;
		VideoMapActivity.mode = "THIS";
	}

	private void signIn() {
		UserProfile user = new UserProfile();
		// The session user's name is stored as CipherHelper output, not the plain username.
		user.setName(new CipherHelper().encrypt("ann"));
		app.setUser(user);
	}

	/** A momento the server generated and has not shared yet. */
	private StubServer.Momento made() {
		// Goes only into server.made, not momentos, so it is absent from every feed until shared.
		StubServer.Momento m = new StubServer.Momento();
		m.id = server.newId();
		m.date = StubServer.now();
		m.video = server.saveFile("video".getBytes(), "mp4");
		server.made.add(m);
		return m;
	}

	private StubServer.Momento tagged(StubServer.User u, double lat, double lng) {
		StubServer.Momento m = server.addMomento(u, "Tagged");
		// A fixed video URL lets the map tests compare a play intent with this momento.
		m.video = "http://video.example/" + m.id + ".mp4";
		m.latitude = lat;
		m.longitude = lng;
		return m;
	}

	private PostCreateActivity open(StubServer.Momento m) {
		// Every static the activity reads is cleared first, so values from an earlier test cannot
		// leak into this build.
		PostCreateActivity.videoId = 0;
		PostCreateActivity.videoTitle = PostCreateActivity.videoUrl = PostCreateActivity.videoPreview = PostCreateActivity.videoFile = null;
		PostCreateActivity.location = null;
		PostCreateActivity.isUploading = false;
		ImageEditor picture = new ImageEditor();
		// The pager is expected to show this bitmap on its first page.
		picture.setImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		PostCreateActivity.images = new ArrayList();
		PostCreateActivity.images.add(picture);
		Intent intent = new Intent(app, PostCreateActivity.class).putExtra("VIDEOID", m.id).putExtra("VIDEOTITLE", "My Momento")
				.putExtra("VIDEOURL", m.video).putExtra("VIDEOPREVIEW", "preview.png").putExtra("VIDEOFILE", "video.mp4");
		return Robolectric.buildActivity(PostCreateActivity.class, intent).setup().get();
	}

	private static void done(SherlockFragmentActivity a) {
		a.getSupportActionBar().getCustomView().findViewById(R.id.done_editing_link).performClick();
	}

	private void post(PostCreateActivity a, String title, String caption) {
		((EditText) a.findViewById(R.id.video_title)).setText(title);
		((EditText) a.findViewById(R.id.video_caption)).setText(caption);
		done(a);
	}

	private Intent nextStarted() {
		// Peeks while waiting so the intent is consumed only once it exists.
		assertTrue(TestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		return shadowOf(app).getNextStartedActivity();
	}

	/** The local rows as "ref|title|caption", newest first. */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		// Sorting by _id DESC puts the most recently inserted row first.
		Cursor c = app.getContentResolver().query(VideosProvider.CONTENT_URI, null, null, null, "_id DESC");
		while (c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndex("videoRequestRef")) + "|" + c.getString(c.getColumnIndex("title")) + "|"
					+ c.getString(c.getColumnIndex("caption")));
		}
		c.close();
		return rows;
	}

	@Test
	public void publishingSavesTheMomentoAndPutsItOnTopOfTheFeeds() {
		signIn();
		StubServer.Momento m = made();
		PostCreateActivity a = open(m);
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.video_images_pager);
		assertTrue(((ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getDrawable() != null);
		// An empty title is rejected with a toast and nothing is started; the real post follows
		// with the same activity.
		post(a, "", "Sun");
		assertEquals("Please enter the video title", ShadowToast.getTextOfLatestToast());
		post(a, "Beach day", "Sun");

		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Exactly one local row is saved, keyed by the server's momento id.
		assertEquals("[" + m.id + "|Beach day|Sun]", rows().toString());
		assertTrue(server.momentos.contains(m) && !server.made.contains(m));
		assertEquals(ann.id, m.userId);
		// ServerApi keeps paging bounds in statics, so they are zeroed before asking for page 1 to
		// make the new momento come back on top.
		ServerApi.firstVideoId = ServerApi.lastVideoId = 0;
		Post top = ServerApi.fetchVideos(1, app.getUser().getName(), 0).get(0);
		assertEquals(m.id, top.getId());
		assertEquals("Beach day", top.getTitle());
		// Both lists receive the new post as a pending item, so each can put it on top without a
		// refetch.
		assertTrue(VideosListFragment.hasPendingItem && ProfileListFragment.hasPendingItem);
		assertEquals(m.id, VideosListFragment.pendingItem.getId());
		assertEquals("Sun", ProfileListFragment.pendingItem.getCaption());
	}

	@Test
	public void aRefusedShareShowsTheErrorDialogAndStays() {
		signIn();
		StubServer.Momento m = made();
		// Removing the momento from made makes the server refuse the share.
		server.made.remove(m);
		PostCreateActivity a = open(m);
		post(a, "Lost", "");
		assertTrue(TestUtil.waitFor(() -> a.errorDialog.isShowing()));
		a.errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dismissal take effect before isShowing is checked; the
		// activity stays open and starts nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.errorDialog.isShowing());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void theStatusIsCheckedAfterTenSecondsInFront() {
		signIn();
		StubServer.Momento m = made();
		// An empty video URL keeps the momento in processing. No status check happens before 10
		// seconds have passed, and after the tenth second the upload flag is set and a toast is
		// shown.
		m.video = "";
		open(m);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertFalse(server.calls.contains("checkVideoStatus"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(TestUtil.waitFor(() -> PostCreateActivity.isUploading));
		assertEquals("Your momento is still being processed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedOutTheMomentoIsSavedAndTheSignInDialogShows() {
		// Signed out, the post is saved locally but not shared, which is why it stays in
		// server.made, and the sign-in dialog appears.
		app.setUser(null);
		StubServer.Momento m = made();
		PostCreateActivity a = open(m);
		post(a, "Night", "");
		AlertDialog dialog = a.signInDialog;
		assertTrue(dialog.isShowing());
		assertTrue(TestUtil.waitFor(() -> rows().size() == 1));
		assertTrue(server.made.contains(m));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(SigninActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The same dialog is shown again so its other button can be tested: declining goes home
		// and finishes the activity.
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(a.isFinishing());

		// back after signing in: saved again in the same row, and shared
		signIn();
		post(a, "Night sky", "");
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("[" + m.id + "|Night sky|]", rows().toString());
		assertTrue(server.momentos.contains(m));
	}

	@Test
	public void geoTaggingStoresTheCoordinatesOnTheServerAndCancelClearsTheTag() {
		signIn();
		StubServer.Momento m = made();
		PostCreateActivity a = open(m);
		// The map click listener keeps one marker, so only the second tap's point is stored on the
		// server.
		a.findViewById(R.id.add_to_map_link).performClick();
		GeoTagActivity g = Robolectric.buildActivity(GeoTagActivity.class, nextStarted()).setup().get();
		g.map.mapClickListener.onMapClick(new LatLng(1.25, 36.75));
		g.map.mapClickListener.onMapClick(new LatLng(1.5, 36.8));
		assertEquals(1, g.map.markers.size());
		done(g);
		assertTrue(TestUtil.waitFor(g::isFinishing));
		// A delta of 0 requires the exact coordinates.
		assertEquals(1.5, m.latitude, 0);
		assertEquals(36.8, m.longitude, 0);
		TextView text = (TextView) a.findViewById(R.id.add_to_map_text);
		assertEquals("Location Set", text.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.add_to_map_cancel).getVisibility());

		// Cancel clears the static location and restores the link text.
		a.findViewById(R.id.add_to_map_cancel).performClick();
		assertNull(PostCreateActivity.location);
		assertEquals("Add to map", text.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.add_to_map_cancel).getVisibility());
	}

	/**
	 * The map activity reads its mode and user from statics, so both are set before building; the
	 * helper then waits for the expected marker count.
	 */
	private VideoMapActivity map(String mode, long userId, int markers) {
		VideoMapActivity.mode = mode;
		VideoMapActivity.userId = userId;
		VideoMapActivity v = Robolectric.buildActivity(VideoMapActivity.class).setup().get();
		assertTrue(TestUtil.waitFor(() -> v.map.markers.size() == markers));
		return v;
	}

	@Test
	public void theMapClustersNearMomentosAndOpensALoneOne() {
		signIn();
		// The momentos at latitudes 1 and 2.5 are close enough to share one marker, so five tagged
		// momentos give three markers in STREAM mode.
		StubServer.Momento far = tagged(ann, -20, 10);
		tagged(ann, 1, 36);
		tagged(ann, 2.5, 36);
		StubServer.User bob = server.addUser("bob", "pw", "bob@example.com", "Bob");
		StubServer.Momento bobs = tagged(bob, 40, -3);
		made().latitude = 50.0;

		VideoMapActivity v = map("STREAM", 0, 3);
		Marker lone = null, cluster = null;
		// The lone marker is matched by exact position. The cluster marker sits between its
		// members, so it is found by a latitude range instead.
		for (Marker mk : v.map.markers) {
			if (mk.getPosition().equals(new LatLng(-20, 10))) lone = mk;
			else if (mk.getPosition().latitude > 0 && mk.getPosition().latitude < 3) cluster = mk;
		}
		// A marker standing for one momento plays that momento's video.
		v.map.markerClickListener.onMarkerClick(lone);
		Intent play = nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(far.video, play.getDataString());

		float zoom = v.map.getCameraPosition().zoom;
		// Tapping a cluster zooms the camera in, and it splits into separate markers, 3 to 4.
		v.map.markerClickListener.onMarkerClick(cluster);
		assertTrue(v.map.getCameraPosition().zoom > zoom);
		assertEquals(4, v.map.markers.size());

		// OTHER mode with bob's id shows only bob's single momento, at its own coordinates.
		VideoMapActivity other = map("OTHER", bob.id, 1);
		assertEquals(new LatLng(40, -3), other.map.markers.get(0).getPosition());
		other.map.markerClickListener.onMarkerClick(other.map.markers.get(0));
		assertEquals(bobs.video, nextStarted().getDataString());
	}

	private View row(DatabaseVideosListFragment f, int position) {
		ListView list = f.getListView();
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void localMomentosListNewestFirstAndEditAndDeleteChangeTheRows() {
		// 102 is inserted after 101, so it has the higher _id and lists first.
		for (String ref : new String[] { "101", "102" }) {
			ContentValues row = new ContentValues();
			row.put("title", "Title " + ref);
			row.put("caption", "Caption " + ref);
			row.put("previewImage", "");
			row.put("filename", ref + ".mp4");
			row.put("date", "2024-01-01 10:00:00");
			row.put("videoRequestRef", ref);
			app.getContentResolver().insert(VideosProvider.CONTENT_URI, row);
		}
		DatabaseVideosActivity a = Robolectric.buildActivity(DatabaseVideosActivity.class).setup().get();
		DatabaseVideosListFragment f = (DatabaseVideosListFragment) a.getSupportFragmentManager().findFragmentById(R.id.database_videos_list);
		ListAdapter adapter = f.getListAdapter();
		assertTrue(TestUtil.waitFor(() -> adapter.getCount() == 2));
		assertEquals("Title 102", ((TextView) row(f, 0).findViewById(R.id.video_title)).getText().toString());

		row(f, 0).findViewById(R.id.edit_video).performClick();
		assertEquals(EditVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
		// From the local list, the edit screen opens with editMode other than 1. It is built
		// without the started intent, so the row reaches it by another path, and it shows that
		// row's caption.
		assertFalse(EditVideoActivity.editMode == 1);
		EditVideoActivity e = Robolectric.buildActivity(EditVideoActivity.class).setup().get();
		assertEquals("Caption 102", e.captionField.getText().toString());
		e.titleField.setText("Harbour");
		done(e);
		assertTrue(TestUtil.waitFor(e::isFinishing));
		// Only the title changed; the caption and the other row are untouched.
		assertEquals("[102|Harbour|Caption 102, 101|Title 101|Caption 101]", rows().toString());

		// The database row is gone as soon as the click returns, while the adapter catches up
		// asynchronously, hence the wait.
		row(f, 1).findViewById(R.id.delete_video).performClick();
		assertEquals("[102|Harbour|Caption 102]", rows().toString());
		assertTrue(TestUtil.waitFor(() -> adapter.getCount() == 1));
	}
}
