/*
 * Tests for launch routing and for the two content providers. routeFromMain builds MainActivity,
 * waits until it starts another activity and returns that activity's class name; the route depends
 * on a first-open preference and on whether a user row is cached in UsersProvider. The provider
 * tests move one row through insert, update, query and delete using the ContentResolver.
 */
package com.renlelix.momento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.renlelix.providers.UsersProvider;
import com.renlelix.providers.VideosProvider;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.pointApiUrls();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The wait peeks so the intent stays queued; getNextStartedActivity then consumes it.
	 */
	private String routeFromMain() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(TestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Writes the same marker that a first launch writes, so MainActivity skips the first-launch
	 * route.
	 */
	private void openedBefore() {
		app.getSharedPreferences("Renlelix_Pic_Slide_Prefs", Context.MODE_PRIVATE).edit()
				.putString("PS_FIRST_TIME_OPEN", "PS_PAST_FIRST").commit();
	}

	@Test
	public void firstLaunchOpensCreate() {
		// With no marker stored, MainActivity goes to CreateActivity and records the marker, so
		// the next launch takes another route.
		assertEquals(CreateActivity.class.getName(), routeFromMain());
		assertEquals("PS_PAST_FIRST", app.getSharedPreferences("Renlelix_Pic_Slide_Prefs", Context.MODE_PRIVATE)
				.getString("PS_FIRST_TIME_OPEN", ""));
	}

	@Test
	public void laterLaunchWithoutUserOpensLocalMomentos() {
		openedBefore();
		assertEquals(DatabaseVideosActivity.class.getName(), routeFromMain());
	}

	@Test
	public void cachedUserOpensHome() {
		openedBefore();
		// A cached user row makes MainActivity go to HomeActivity and load that username into the
		// application's session user.
		ContentValues user = new ContentValues();
		user.put("username", "ann");
		user.put("email", "ann@example.com");
		user.put("date", "today");
		app.getContentResolver().insert(UsersProvider.CONTENT_URI, user);
		assertEquals(HomeActivity.class.getName(), routeFromMain());
		assertEquals("ann", ((MainApplication) app).getUser().getName());
	}

	@Test
	public void usersProviderInsertQueryUpdateDelete() {
		ContentResolver cr = app.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("username", "bob");
		values.put("email", "bob@example.com");
		values.put("date", "today");
		Uri row = cr.insert(UsersProvider.CONTENT_URI, values);
		values.put("email", "new@example.com");
		// Updating through the row Uri returned by insert must touch exactly one row.
		assertEquals(1, cr.update(row, values, null, null));
		Cursor c = cr.query(UsersProvider.CONTENT_URI, null, null, null, null);
		assertTrue(c.moveToFirst());
		// Columns are read by index: 1 is username and 2 is email, in the provider's column order.
		assertEquals("bob", c.getString(1));
		assertEquals("new@example.com", c.getString(2));
		c.close();
		assertEquals(1, cr.delete(row, null, null));
		assertEquals(0, cr.query(UsersProvider.CONTENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void videosProviderInsertQueryUpdateDelete() {
		ContentResolver cr = app.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("title", "Trip");
		values.put("previewImage", "p.jpg");
		values.put("filename", "v.mp4");
		values.put("date", "today");
		values.put("videoRequestRef", "42");
		Uri row = cr.insert(VideosProvider.CONTENT_URI, values);
		ContentValues change = new ContentValues();
		change.put("caption", "At the sea");
		assertEquals(1, cr.update(row, change, null, null));
		Cursor c = cr.query(row, null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("Trip", c.getString(1));
		// caption is at column index 6, and the update left the title as it was.
		assertEquals("At the sea", c.getString(6));
		c.close();
		// Deletes by a videoRequestRef selection rather than by row Uri, so both delete paths are
		// covered across the two tests.
		assertEquals(1, cr.delete(VideosProvider.CONTENT_URI, "videoRequestRef=?", new String[] {"42"}));
		assertEquals(0, cr.query(VideosProvider.CONTENT_URI, null, null, null, null).getCount());
	}
}
