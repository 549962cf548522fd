/*
 * Tests the navigation drawer and the feedback dialog. Each test builds an activity, then calls
 * drain() to discard the activities started during setup, so next() returns only what the click
 * under test started. clickRow inflates the row and passes its position as both the item position
 * and the id.
 */
package com.renlelix.momento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	private StubServer server;
	private MainApplication app;

	@Before
	public void setUp() {
		server = StubServer.start();
		server.pointApiUrls();
		app = (MainApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void drain() {
		// The loop pops started intents until none is left; its body is the empty statement.
		TestUtil.waitFor(() -> true);
		while (next() != null);
	}

	private Intent clickRow(ListView list, int position) {
		// A fresh row view is inflated with a null convertView because performItemClick needs a
		// view for the clicked position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next();
	}

	@Test
	public void drawerRowStartsTheScreenItNames() {
		DatabaseVideosActivity activity = Robolectric.buildActivity(DatabaseVideosActivity.class).setup().get();
		drain();

		// Signed out: Featured opens as named, Profile asks for a sign-in first.
		Intent featured = clickRow(activity.drawerList, 4);
		assertEquals(FeaturedActivity.class.getName(), featured.getComponent().getClassName());
		assertTrue((featured.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertEquals(MainActivity.class.getName(), clickRow(activity.drawerList, 1).getComponent().getClassName());
		assertTrue(app.getLoggedIn());

		// Signed in: Notifications and Profile open.
		app.setUser(new UserProfile());
		assertEquals(NotificationsActivity.class.getName(), clickRow(activity.drawerList, 5).getComponent().getClassName());
		assertEquals(ProfileActivity.class.getName(), clickRow(activity.drawerList, 1).getComponent().getClassName());
	}

	@Test
	public void feedbackDialogButtonsSendTheTypedText() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		drain();
		// A hand-built ActionMenuItem carrying R.id.action_feedback calls the menu handler
		// directly, with no menu inflation.
		activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, R.id.action_feedback, 0, 0, "Feedback"));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.send_feedback_user_comments)).setText("Lovely slides");

		// The email button wraps an ACTION_SEND of type message/rfc822 in a chooser, and the typed
		// text becomes the body.
		dialog.findViewById(R.id.send_feedback_email).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Lovely slides", mail.getStringExtra(Intent.EXTRA_TEXT));

		// The tweet text is the typed comment followed by "... ".
		dialog.findViewById(R.id.send_feedback_twitter).performClick();
		Intent tweet = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).startsWith("Lovely slides... "));

		// Rating opens an ACTION_VIEW on a market: URI.
		dialog.findViewById(R.id.send_feedback_rate).performClick();
		Intent rate = next();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market", rate.getData().getScheme());

		dialog.findViewById(R.id.link_exit).performClick();
		assertFalse(dialog.isShowing());
	}
}
