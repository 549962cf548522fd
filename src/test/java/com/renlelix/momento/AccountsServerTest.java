/*
 * Robolectric tests of sign-in, forgotten password, startup sync, notification settings and
 * sign-out against a StubServer started per test, where ann has bob as her one follower. Results
 * are checked in the stub server's records, the UsersProvider cache, SharedPreferences and the
 * application's current user. Background work is awaited with TestUtil.waitFor, and stopping the
 * server partway through makes every later request fail.
 */
package com.renlelix.momento;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.widget.CheckBox;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsServerTest {
	private StubServer server;
	private StubServer.User ann;
	private MainApplication app;
	private final CipherHelper cipher = new CipherHelper();

	@Before
	public void setUp() {
		server = StubServer.start();
		server.pointApiUrls();
		app = (MainApplication) RuntimeEnvironment.getApplication();
		ann = server.addUser("ann", "secret1", "ann@example.com", "Ann Lee");
		// bob's id in ann's followers is what makes every followers count below equal 1.
		ann.followers.add(server.addUser("bob", "pw", "bob@example.com", "Bob").id);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Puts ann's row in the cache without setting an application user or an image file.
	 */
	private void cacheAnn() {
		ContentValues row = new ContentValues();
		row.put("username", cipher.encrypt("ann"));
		row.put("email", "ann@example.com");
		row.put("name", "Ann Lee");
		row.put("password", cipher.encrypt("secret1"));
		row.put("date", "today");
		app.getContentResolver().insert(UsersProvider.CONTENT_URI, row);
	}

	private int cachedRows() {
		Cursor c = app.getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private SigninActivity signin(String name, String password) {
		SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
		a.usernameField.setText(name);
		a.passwordField.setText(password);
		a.signinButton.performClick();
		return a;
	}

	private String dialogMessage() {
		// Waits for a non-progress alert but does not reset it, so a caller expecting a second
		// dialog must call ShadowAlertDialog.reset first.
		assertTrue(TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void signInCachesUserWithAvatarAndOpensHome() throws Exception {
		byte[] picture = { 1, 2, 3, 4 };
		// Four known bytes saved as ann's avatar on the server let the test compare the cached
		// file byte for byte.
		ann.avatar = server.saveFile(picture, "jpg");
		signin("ann", "secret1");
		assertTrue(TestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, app.getUser().getFollowersCount());
		Cursor c = app.getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("ann", cipher.decrypt(c.getString(1)));
		assertEquals("Ann Lee", c.getString(3));
		// Column 6 of the cached row names the avatar file under Momento/ on external storage.
		File avatar = new File(Environment.getExternalStorageDirectory(), "Momento/" + c.getString(6));
		c.close();
		assertArrayEquals(picture, Files.readAllBytes(avatar.toPath()));
	}

	@Test
	public void signInErrorsShowTheAnswerAndCacheNothing() {
		SigninActivity a = signin("ann", "");
		// An empty field is caught with a toast before any request.
		assertEquals("Please make sure you fill all the fields", ShadowToast.getTextOfLatestToast());
		a.passwordField.setText("wrong");
		a.signinButton.performClick();
		assertTrue(dialogMessage().startsWith("Wrong username or password"));
		// With the server gone the same sign-in now fails on the network; the reset keeps
		// dialogMessage from returning the wrong-password dialog again.
		server.stop();
		ShadowAlertDialog.reset();
		a.passwordField.setText("secret1");
		a.signinButton.performClick();
		assertTrue(dialogMessage().startsWith("Sorry, an error occurred"));
		// No failure path leaves a cached row or opens a screen.
		assertEquals(0, cachedRows());
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void forgotPasswordMailsANewOne() {
		SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
		a.usernameField.setText("ann");
		a.findViewById(R.id.forgot_password_link).performClick();
		assertEquals("A new password has been sent to your e-mail address", dialogMessage());
		assertEquals(1, server.mails.size());
		// Each mail is "address|...", and this one ends with the password the server now holds,
		// which differs from secret1.
		assertTrue(server.mails.get(0).startsWith("ann@example.com|"));
		assertTrue(server.mails.get(0).endsWith(ann.password));
		assertNotEquals("secret1", ann.password);
	}

	private SharedPreferences prefs() {
		// Preferences file shared with the app; the keys below are read and written under this
		// name.
		return app.getSharedPreferences("Renlelix_Pic_Slide_Prefs", Context.MODE_PRIVATE);
	}

	private void startWithCachedUser() {
		// Both the preference and the cached row must be in place before MainActivity is built and
		// set up.
		prefs().edit().putString("PS_FIRST_TIME_OPEN", "PS_PAST_FIRST").commit();
		cacheAnn();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void startupSyncsPreferencesAndRegistersDevice() {
		startWithCachedUser();
		// Both the stored server registration id and a loaded user with bob as follower must
		// appear before the checks below.
		assertTrue(TestUtil.waitFor(() -> !prefs().getString("PS_SERVER_GCM_REGID", "").equals("")
				&& app.getUser() != null && app.getUser().getFollowersCount() == 1));
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, ann.devices.size());
		// The id the server registered for ann equals the one saved under PS_SERVER_GCM_REGID.
		assertEquals(ann.devices.get(0), prefs().getString("PS_SERVER_GCM_REGID", ""));
	}

	@Test
	public void startupWithServerDownStoresNoServerRegistration() throws Exception {
		server.stop();
		startWithCachedUser();
		// A second preferences file, named after MainActivity's simple name, holds the local
		// registration id, which is still obtained with the server down.
		SharedPreferences gcm = app.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		assertTrue(TestUtil.waitFor(() -> !gcm.getString("Renlelix_Pic_Slide_regd_id", "").equals("")));
		// The pause and the empty wait give any pending server registration time to run and fail
		// before the check.
		Thread.sleep(500);
		TestUtil.waitFor(() -> true);
		assertEquals("", prefs().getString("PS_SERVER_GCM_REGID", ""));
	}

	@Test
	public void settingsSaveTheFlagOnTheServerAndReadBack() {
		cacheAnn();
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox box = (CheckBox) s.findViewById(R.id.checkbox_send_notifications);
		assertTrue(box.isChecked());
		// The box starts checked; one click clears it before saving.
		box.performClick();
		s.findViewById(R.id.save_settings_link).performClick();
		assertTrue(TestUtil.waitFor(() -> "Settings saved".equals(ShadowToast.getTextOfLatestToast())));
		// Unchecked is stored on the server as "0".
		assertEquals("0", ann.notifications);
		// A fresh settings screen must read the flag back unchecked.
		s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(((CheckBox) s.findViewById(R.id.checkbox_send_notifications)).isChecked());
	}

	@Test
	public void signOutClearsCachedUserAndCancelKeepsIt() {
		cacheAnn();
		UserProfile user = new UserProfile();
		user.setName(cipher.encrypt("ann"));
		app.setUser(user);
		ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// Item 2 opens the sign-out confirmation.
		p.onNavigationItemSelected(2, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel only dismisses: the cached row stays and the screen keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestUtil.waitFor(() -> true);
		assertFalse(dialog.isShowing());
		assertEquals(1, cachedRows());
		assertFalse(p.isFinishing());
		p.onNavigationItemSelected(2, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming clears the cached row, finishes the screen and clears the application user.
		assertTrue(TestUtil.waitFor(() -> cachedRows() == 0 && p.isFinishing() && app.getUser() == null));
	}
}
