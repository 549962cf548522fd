/*
 * Robolectric tests of sign-up, Facebook sign-in, profile edits, password change and avatar
 * upload, each run against a StubServer started fresh with the API URLs pointed at it and the user
 * ann registered. Tests drive the activities through their views, then check that three stores
 * agree: the stub server's user record, the application's current user and the one cached row in
 * UsersProvider. Helpers wait on background work with TestUtil.waitFor and consume each started
 * intent or dialog, so later checks see only new ones.
 */
package com.renlelix.momento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StubServer server;
	private StubServer.User ann;
	private MainApplication app;
	/**
	 * Encrypts the username and password columns the way the cached row holds them, and decrypts
	 * what the app wrote there.
	 */
	private final CipherHelper cipher = new CipherHelper();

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
	}

	/** Ann signed in: her cached row and the application's user. */
	private void signedInAnn() {
		// Username and password are stored encrypted in both the row and the user object, and the
		// empty image file makes cachedRow's last field empty.
		ContentValues row = new ContentValues();
		row.put("username", cipher.encrypt("ann"));
		row.put("email", "ann@example.com");
		row.put("name", "Ann Lee");
		row.put("password", cipher.encrypt("secret1"));
		row.put("profileImageFile", "");
		row.put("date", "today");
		app.getContentResolver().insert(UsersProvider.CONTENT_URI, row);
		UserProfile user = new UserProfile();
		user.setName(cipher.encrypt("ann"));
		user.setEmail("ann@example.com");
		user.setDisplayName("Ann Lee");
		user.setPassword(cipher.encrypt("secret1"));
		app.setUser(user);
	}

	/** The cached row's username (decrypted), email, name, password (decrypted) and image file. */
	private String cachedRow() {
		Cursor c = app.getContentResolver().query(UsersProvider.CONTENT_URI, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String row = cipher.decrypt(c.getString(1)) + "|" + c.getString(2) + "|" + c.getString(3) + "|"
				+ (c.getString(5).isEmpty() ? "" : cipher.decrypt(c.getString(5))) + "|" + c.getString(6);
		c.close();
		return row;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void waitForHome() {
		// peek waits without consuming; get then removes the intent so a later check sees the next
		// one.
		assertTrue(TestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private AlertDialog dialog() {
		// Progress dialogs are skipped, so this waits for the answer dialog that follows the
		// request.
		assertTrue(TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Reset so the next call waits for a new dialog instead of returning this one again.
		ShadowAlertDialog.reset();
		return d;
	}

	private SignupActivity signup(String name, String email) {
		// Display name "Cid Doe" and password "pw12" are fixed; only the username and email vary.
		SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
		type(a, R.id.signup_username, name);
		type(a, R.id.signup_name, "Cid Doe");
		type(a, R.id.signup_email, email);
		type(a, R.id.signup_password, "pw12");
		a.signupButton.performClick();
		return a;
	}

	@Test
	public void signUpCachesTheNewUserAndOpensHome() {
		signup("cid", "cid@example.com");
		waitForHome();
		StubServer.User cid = server.userByName("cid");
		// The stub keeps the password as it was sent, so this shows the plain password reached the
		// server.
		assertEquals("pw12", cid.password);
		assertEquals("Cid Doe", app.getUser().getDisplayName());
		assertEquals("cid|cid@example.com|Cid Doe|pw12|", cachedRow());
	}

	@Test
	public void signUpTellsTakenNameTakenEmailAndBadEmailApart() {
		// "cid@example" is refused with a toast rather than a server dialog.
		signup("cid", "cid@example");
		assertEquals("Please enter a valid e-mail address", ShadowToast.getTextOfLatestToast());
		signup("ann", "cid@example.com");
		assertEquals("Please try again with a different username", shadowOf(dialog()).getMessage().toString());
		// Ann's address in different case still counts as taken.
		signup("cid", "ANN@example.com");
		assertEquals("Please try again with a different email", shadowOf(dialog()).getMessage().toString());
		// Only ann exists afterwards and no screen opened, so none of the three attempts created
		// an account.
		assertEquals(1, server.users.size());
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void facebookSignInCachesTheUserAndOpensHome() {
		SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
		a.findViewById(R.id.signin_facebook_connect).performClick();
		waitForHome();
		assertEquals(2, server.users.size());
		StubServer.User fb = server.users.get(1);
		assertEquals(com.facebook.Session.getActiveSession().getAccessToken(), fb.fbToken);
		assertEquals(fb.username, cipher.decrypt(app.getUser().getName()));
		// The cached row has an empty email and the name "Facebook user".
		assertTrue(cachedRow().startsWith(fb.username + "||Facebook user|"));
	}

	@Test
	public void changeProfileSavesOnTheServerAndInTheCache() {
		signedInAnn();
		ChangeProfileActivity a = Robolectric.buildActivity(ChangeProfileActivity.class).setup().get();
		assertEquals("ann", a.nameInput.getText().toString());
		type(a, R.id.profile_username, "annie");
		type(a, R.id.profile_name, "Annie Lee");
		type(a, R.id.profile_email, "annie@example.com");
		a.changeProfileButton.performClick();
		assertEquals("Profile updated successfully", shadowOf(dialog()).getMessage().toString());
		// The server's record for ann is changed in place, so the same object shows the new
		// values.
		assertEquals("annie", ann.username);
		assertEquals("Annie Lee", ann.name);
		assertEquals("annie@example.com", ann.email);
		assertEquals("annie|annie@example.com|Annie Lee|secret1|", cachedRow());
	}

	@Test
	public void changePasswordRefusesAWrongOldPasswordThenChangesIt() {
		signedInAnn();
		ChangeProfileActivity p = Robolectric.buildActivity(ChangeProfileActivity.class).setup().get();
		p.findViewById(R.id.change_password_link).performClick();
		// The password screen is built from the intent the profile screen started, so any extras
		// it carries reach it.
		Intent open = shadowOf(p).getNextStartedActivity();
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();
		type(a, R.id.old_password, "nope");
		type(a, R.id.new_password, "fresh2");
		type(a, R.id.confirm_password, "fresh2");
		a.changePasswordButton.performClick();
		assertEquals("You have entered the old password incorrectly. Please try again",
				shadowOf(dialog()).getMessage().toString());
		assertEquals("secret1", ann.password);
		// Only the old password is retyped; the new and confirm fields still hold "fresh2".
		type(a, R.id.old_password, "secret1");
		a.changePasswordButton.performClick();
		assertEquals("Password changed successfully", shadowOf(dialog()).getMessage().toString());
		assertEquals("fresh2", ann.password);
		assertEquals("ann|ann@example.com|Ann Lee|fresh2|", cachedRow());
	}

	@Test
	public void pickedAvatarIsUploadedSavedAndCached() throws Exception {
		signedInAnn();
		// A real 40x40 PNG in the cache folder is what the gallery returns.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// Tapping the static ProfileListFragment.profileImage must start a pick-for-result intent.
		ProfileListFragment.profileImage.performClick();
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertTrue(TestUtil.waitFor(() -> "Profile picture changed".equals(ShadowToast.getTextOfLatestToast())));
		assertNotEquals("", ann.avatar);
		// The fifth field of the cached row is the image file name, which must also be the user's
		// image file and name a non-empty file under Momento/ on external storage.
		String file = cachedRow().split("\\|")[4];
		assertEquals(file, app.getUser().getImageFile());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Momento/" + file).length() > 0);
	}
}
