/*
 * Robolectric tests of making a momento, run with native graphics so bitmaps hold real pixels and
 * filters can be compared. setUp starts a StubServer, resets CreateActivity's static music and
 * transition choices so no test inherits another's, and builds a fresh CreateActivity. Pictures
 * enter through the grid: tapping an empty slot starts a gallery pick whose result is fed back,
 * and tapping a filled one opens the editor dialog. The main test follows one momento from
 * pictures through music, transition and title to PostCreateActivity and the file the stub server
 * wrote.
 */
package com.renlelix.momento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {
	private StubServer server;
	private MainApplication app;
	private CreateActivity activity;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.pointApiUrls();
		app = (MainApplication) RuntimeEnvironment.getApplication();
		CreateActivity.selectedMusicUrl = null;
		CreateActivity.selectedTransition = "1";
		activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Picks a 40x30 picture with varied colours into the slot through the gallery intent. */
	private void pick(int slot) throws Exception {
		// Colours vary across the picture so filters visibly change it, and the blue channel
		// varies by slot; at x 39, y 29 in slot 1 the pixel is rgb(234, 232, 110), all within 0 to
		// 255.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				bitmap.setPixel(x, y, Color.rgb(x * 6, y * 8, 60 + slot * 50));
			}
		}
		File file = new File(app.getCacheDir(), "pic" + slot + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		GridView grid = (GridView) activity.findViewById(R.id.create_images);
		// Position and id are both the slot index.
		grid.performItemClick(null, slot, slot);
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, request.getAction());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private Dialog openEditor(int slot) {
		((GridView) activity.findViewById(R.id.create_images)).performItemClick(null, slot, slot);
		// Returns whichever dialog is newest, which is the editor only when the slot already holds
		// a picture.
		return ShadowDialog.getLatestDialog();
	}

	private Bitmap shown(Dialog dialog) {
		return ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.edit_image)).getDrawable()).getBitmap();
	}

	@Test
	public void generatingFromTwoPicturesReachesPostCreateWithTheServersMomento() throws Exception {
		// Setup must already have made an ad request.
		assertTrue(CreateActivity.adView.lastRequest != null);
		pick(0);
		pick(1);
		Dialog dialog = openEditor(0);
		((EditText) dialog.findViewById(R.id.edit_caption)).setText("Beach");
		dialog.findViewById(R.id.filter_two).performClick();
		dialog.findViewById(R.id.edit_save).performClick();
		dialog = openEditor(1);
		((EditText) dialog.findViewById(R.id.edit_caption)).setText("Sunset");
		dialog.findViewById(R.id.edit_save).performClick();
		// Filter two changed slot 0's image away from its original.
		assertFalse(activity.images[0].getImage().sameAs(activity.images[0].getOriginalImage()));

		// Music: the second row, kept by OK
		activity.findViewById(R.id.create_music).performClick();
		assertEquals(MusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
		ListView list = (ListView) music.findViewById(R.id.music_list);
		list.getAdapter().getView(1, null, list).findViewById(R.id.music_info_holder).performClick();
		music.findViewById(R.id.ok_link).performClick();
		assertTrue(music.isFinishing());
		// track is read back from MusicActivity's own list, so the test does not depend on a fixed
		// address.
		String track = ((MusicItem) music.tracks.get(1)).getUrl();
		assertEquals(track, CreateActivity.selectedMusicUrl);

		// Transition: slide
		activity.findViewById(R.id.create_transitions).performClick();
		assertEquals(TransitionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		TransitionsActivity transitions = Robolectric.buildActivity(TransitionsActivity.class).setup().get();
		transitions.findViewById(R.id.transition_two).performClick();
		// Only the shared static changes; CreateActivity reads it when generating, as the video
		// file checked below shows.
		assertEquals("2", CreateActivity.selectedTransition);

		activity.findViewById(R.id.create_generate).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.text_input)).setText("Holiday");
		dialog.findViewById(R.id.text_set).performClick();
		assertTrue(TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

		Intent post = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostCreateActivity.class.getName(), post.getComponent().getClassName());
		// server.made holds what the stub produced; its id, thumb and video address must reach
		// PostCreateActivity as extras.
		StubServer.Momento made = server.made.get(0);
		assertEquals(made.id, post.getLongExtra("VIDEOID", 0));
		assertEquals("Holiday", post.getStringExtra("VIDEOTITLE"));
		assertEquals(made.thumb, post.getStringExtra("VIDEOPREVIEW"));
		assertEquals(made.video, post.getStringExtra("VIDEOURL"));
		assertTrue(made.video.endsWith("/" + post.getStringExtra("VIDEOFILE")));
		assertEquals(2, made.pictures.size());
		assertEquals(2, PostCreateActivity.images.size());
		// The stub's video file is text listing the transition, the music and each uploaded
		// picture with its caption, in slot order.
		String video = new String(server.files.get(post.getStringExtra("VIDEOFILE")), "UTF-8");
		assertTrue(video.contains("transition 2\nmusic " + track + "\n"));
		assertTrue(video.contains(made.pictures.get(0) + " Beach\n" + made.pictures.get(1) + " Sunset\n"));

		// PostCreateActivity opens on what the server made
		Robolectric.buildActivity(PostCreateActivity.class, post).create();
		// Creating the screen alone sets the static videoId from the intent.
		assertEquals(made.id, PostCreateActivity.videoId);
	}

	@Test
	public void filtersChangePixelsAndNoFilterRestoresTheOriginal() throws Exception {
		pick(0);
		Bitmap original = activity.images[0].getImage();
		Dialog dialog = openEditor(0);
		Bitmap[] filtered = new Bitmap[3];
		int[] ids = { R.id.filter_two, R.id.filter_three, R.id.filter_four };
		for (int i = 0; i < 3; i++) {
			dialog.findViewById(ids[i]).performClick();
			filtered[i] = shown(dialog);
			assertEquals(original.getWidth(), filtered[i].getWidth());
			assertEquals(original.getHeight(), filtered[i].getHeight());
			assertFalse(filtered[i].sameAs(original));
		}
		assertFalse(filtered[0].sameAs(filtered[1]));
		assertFalse(filtered[1].sameAs(filtered[2]));
		assertFalse(filtered[0].sameAs(filtered[2]));
		// A filter picked after another starts from the original again
		dialog.findViewById(R.id.filter_two).performClick();
		assertTrue(shown(dialog).sameAs(filtered[0]));

		dialog.findViewById(R.id.filter_one).performClick();
		// filter_one shows the original pixels again, and saving keeps them.
		assertTrue(shown(dialog).sameAs(original));
		dialog.findViewById(R.id.edit_save).performClick();
		assertTrue(activity.images[0].getImage().sameAs(original));
	}

	@Test
	public void rotateSwapsSidesAndRemoveClearsTheSlot() throws Exception {
		pick(0);
		pick(1);
		Dialog dialog = openEditor(0);
		dialog.findViewById(R.id.edit_rotate).performClick();
		dialog.findViewById(R.id.edit_save).performClick();
		// A quarter turn swaps 40x30 into 30x40.
		assertEquals(30, activity.images[0].getImage().getWidth());
		assertEquals(40, activity.images[0].getImage().getHeight());

		openEditor(0).findViewById(R.id.edit_remove).performClick();
		// Remove leaves null in slot 0, and pictureCount counts only filled slots.
		assertNull(activity.images[0]);
		assertEquals(1, activity.pictureCount());
		// The emptied slot picks again, the other keeps its place
		pick(0);
		assertEquals(2, activity.pictureCount());
	}

	@Test
	public void musicRefreshAddsTheServersTracks() {
		MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
		music.onOptionsItemSelected(new ActionMenuItem(music, 0, R.id.action_refresh, 0, 0, "Refresh"));
		// Refresh loads in the background; the list reaches nine tracks, and the ninth is the
		// server's third track.
		assertTrue(TestUtil.waitFor(() -> music.tracks.size() == 9));
		MusicItem last = (MusicItem) music.tracks.get(8);
		assertEquals(server.tracks.get(2).title, last.getTitle());
		assertEquals(server.tracks.get(2).url, last.getUrl());
		// The adapter shows the refreshed list, not a copy from before.
		assertEquals(9, ((ListView) music.findViewById(R.id.music_list)).getAdapter().getCount());
	}

	@Test
	public void generatingWithNoPicturesIsRefused() {
		activity.findViewById(R.id.create_generate).performClick();
		// Refused before any title dialog, screen or UploadVideo call.
		assertEquals("Please add at least one picture first", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(server.calls.contains("UploadVideo"));
	}
}
