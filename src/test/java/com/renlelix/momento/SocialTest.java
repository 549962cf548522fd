/*
 * Exercises the social screens end to end under Robolectric: posting, editing, reporting and
 * deleting comments, people search, follow and unfollow, and like notifications. Each test gets
 * its own StubServer, and the assertions read its records (comments, calls, notifications,
 * followers) alongside the UI. setUp seeds ann and bob, signs ann in, and resets static fields of
 * FriendListFragment and FeaturedAdapter so each test begins from the same values. Activities are
 * built with Robolectric and their views are clicked directly. TestUtil.waitFor then pumps the
 * main looper until background results reach the screen or the server.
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	/**
	 * Started in setUp and stopped in tearDown, once for every test.
	 */
	private StubServer server;
	private StubServer.User ann, bob;
	private MainApplication app;
	/**
	 * Encrypts every user name the test hands the app, both in UserProfile objects and in the
	 * UsersProvider row of the last test.
	 */
	private final CipherHelper cipher = new CipherHelper();

	@Before
	public void setUp() {
		server = StubServer.start();
		server.pointApiUrls();
		app = (MainApplication) RuntimeEnvironment.getApplication();
		ann = server.addUser("ann", "secret1", "ann@example.com", "Ann Lee");
		bob = server.addUser("bob", "pw", "bob@example.com", "Bob Stone");
		// Ann is the signed-in user, so the comments, follows and owner-only comment actions in
		// the tests are hers, while bob owns the momentos she comments on.
		app.setUser(user("ann", "Ann Lee"));
		// FriendProfileActivity reads these statics and the search screen sets them, so they are
		// cleared to keep a profile or id from one test out of the next.
		FriendListFragment.profile = null;
		FriendListFragment.userId = 0;
		// openComments waits for this flag to turn true, so it has to start false.
		FeaturedAdapter.itemChanged = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The name is stored encrypted and the display name in plain text, so user("ann", "Ann Lee")
	 * gives an encrypted "ann" and "Ann Lee".
	 */
	private UserProfile user(String name, String displayName) {
		UserProfile user = new UserProfile();
		user.setName(cipher.encrypt(name));
		user.setDisplayName(displayName);
		return user;
	}

	/**
	 * Sets the current video from the server's JSON for momento m as ann sees it. It then builds
	 * VideoCommentsActivity through create, start and resume, and waits up to ten seconds for
	 * FeaturedAdapter.itemChanged, failing the test if the flag never turns true.
	 */
	private ActivityController<VideoCommentsActivity> openComments(StubServer.Momento m) throws Exception {
		CurrentVideo.video = AppUtils.parsePostFromJson(server.postJson(m, ann).toString());
		ActivityController<VideoCommentsActivity> c = Robolectric.buildActivity(VideoCommentsActivity.class).setup();
		assertTrue(TestUtil.waitFor(() -> FeaturedAdapter.itemChanged));
		return c;
	}

	/**
	 * Comment items print as "Display Name: text", such as "Bob Stone: First!"; search results
	 * print as the display name alone.
	 */
	private static String row(ListView list, int i) {
		return list.getAdapter().getItem(i).toString();
	}

	/**
	 * Fails the test unless a dialog appears within ten seconds.
	 */
	private static AlertDialog dialog() {
		assertTrue(TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps a comment and picks one of the offered actions; answers how many were offered. */
	private static int choose(ListView list, int row, int option) {
		// Clears the last shown dialog, so dialog() waits for the one this tap opens rather than
		// returning one left by an earlier choose.
		ShadowAlertDialog.reset();
		list.performItemClick(null, row, row);
		AlertDialog d = dialog();
		shadowOf(d).clickOnItem(option);
		// Ann's own comment offers two actions (0 edit, 1 delete); someone else's offers one (0
		// report), as the first test shows.
		return shadowOf(d).getItems().length;
	}

	@Test
	public void commentsAreAddedEditedReportedAndDeleted() throws Exception {
		// Bob owns the momento and writes the first comment, and ann, who is signed in, adds hers.
		StubServer.Momento m = server.addMomento(bob, "Trip");
		server.addComment(m, bob, "First!");
		ActivityController<VideoCommentsActivity> c = openComments(m);
		VideoCommentsActivity a = c.get();
		ListView list = (ListView) a.findViewById(R.id.comments_list);
		assertEquals("Bob Stone: First!", row(list, 0));

		a.commentField.setText("Nice one");
		a.findViewById(R.id.comment_button).performClick();
		// The newest comment goes to row 0, so bob's comment moves to row 1 once ann posts.
		assertTrue(TestUtil.waitFor(() -> list.getAdapter().getCount() == 2));
		assertEquals("Ann Lee: Nice one", row(list, 0));
		assertEquals("", a.commentField.getText().toString());
		assertEquals(2, CurrentVideo.video.getCommentCount());
		// Commenting on bob's momento sends him a notification worded with ann's display name.
		assertEquals("Ann Lee commented on your momento", server.notifications.get(0).text);

		assertEquals(2, choose(list, 0, 0));
		// Builds the edit screen from the intent the comments screen started, because Robolectric
		// records started activities without launching them.
		EditCommentActivity e = Robolectric.buildActivity(EditCommentActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("Nice one", e.messageField.getText().toString());
		e.messageField.setText("Great one");
		// The done link sits in the action bar's custom view, not in the content layout.
		e.getSupportActionBar().getCustomView().findViewById(R.id.done_editing_link).performClick();
		assertTrue(TestUtil.waitFor(e::isFinishing));
		// Returns to the comments screen by pausing and resuming it before the edited row is
		// checked.
		c.pause().resume();
		assertEquals("Ann Lee: Great one", row(list, 0));
		// The server keeps comments in the order they were added (bob's at 0, ann's at 1), while
		// the list shows them newest first.
		assertEquals("Great one", server.comments.get(1).text);

		// Row 1 is bob's comment, whose only action is report, and the report lands on server
		// comment 0.
		assertEquals(1, choose(list, 1, 0));
		assertTrue(TestUtil.waitFor(() -> "Comment reported".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, server.comments.get(0).inappropriate);

		// Cleared again so that the final assertion proves the delete set it.
		FeaturedAdapter.itemChanged = false;
		choose(list, 0, 1);
		// Option 1 on ann's own row deletes it, and the count drops from 2 to 1 in the list, on
		// the server and on the current video.
		assertTrue(TestUtil.waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("Bob Stone: First!", row(list, 0));
		assertEquals(1, server.comments.size());
		assertEquals(1, CurrentVideo.video.getCommentCount());
		assertTrue(FeaturedAdapter.itemChanged);
	}

	@Test
	public void emptyCommentAndEditWithoutIdAreRefused() throws Exception {
		StubServer.Momento m = server.addMomento(bob, "Trip");
		VideoCommentsActivity a = openComments(m).get();
		// Text of spaces alone counts as empty: it is refused with a toast, and nothing is stored
		// or listed.
		a.commentField.setText("  ");
		a.findViewById(R.id.comment_button).performClick();
		assertTrue(TestUtil.waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, server.comments.size());
		assertEquals(0, ((ListView) a.findViewById(R.id.comments_list)).getAdapter().getCount());

		// The toast is cleared and the server's call count noted, so the next step can show that
		// the edit sends no request.
		ShadowToast.reset();
		int calls = server.calls.size();
		// A selected comment exists but commentId is 0, so the done link has to show the error,
		// send nothing and leave the screen open.
		VideoCommentsActivity.selectedComment = new Comment(7, bob.id, "Bob Stone", "", "Hi", "now");
		EditCommentActivity.commentId = 0;
		EditCommentActivity e = Robolectric.buildActivity(EditCommentActivity.class).setup().get();
		e.getSupportActionBar().getCustomView().findViewById(R.id.done_editing_link).performClick();
		// Checked without waiting, so the refusal happens on the click itself.
		assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
		assertEquals(calls, server.calls.size());
		assertFalse(e.isFinishing());
	}

	@Test
	public void searchFindsPeopleByPartOfTheirNameAndOpensTheProfile() {
		server.addUser("carol", "pw", "carol@example.com", "Carol Ray");
		FindFriendsActivity a = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
		// The lowercase query "sto" matches "Bob Stone" but not "Ann Lee" or "Carol Ray", so the
		// match ignores case and covers part of a name.
		a.searchField.setText("sto");
		a.findViewById(R.id.search_button).performClick();
		ListView list = (ListView) a.findViewById(R.id.friends_list);
		// Waits for the list to get an adapter, which the test takes as the results having
		// arrived.
		assertTrue(TestUtil.waitFor(() -> list.getAdapter() != null));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bob Stone", row(list, 0));
		list.performItemClick(null, 0, 0);
		// Tapping a result fills FriendListFragment's static userId and profile, which
		// FriendProfileActivity then reads.
		assertEquals(bob.id, FriendListFragment.userId);
		assertEquals("Bob Stone", FriendListFragment.profile.getName());
		assertEquals(FriendProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void followThenUnfollowChangesCountsOnBothSidesAndListsFollowers() {
		// Loads bob's profile on the test thread as ann (her encrypted name and his id) and puts
		// it where FriendProfileActivity reads it.
		FriendListFragment.profile = ServerApi.loadProfile(app.getUser().getName(), bob.id);
		FriendProfileActivity a = Robolectric.buildActivity(FriendProfileActivity.class).setup().get();
		FriendListFragment f = (FriendListFragment) a.getSupportFragmentManager().findFragmentById(R.id.friend_list);
		// Position 0 of the fragment's list is a header view holding the followers link; it is
		// built once here and reused after the follow.
		View header = f.getListView().getAdapter().getView(0, null, f.getListView());
		Button follow = f.followButton;
		assertEquals("Follow", follow.getText().toString());

		follow.performClick();
		// Waits for the label to read "Following". After that, bob's followers and ann's following
		// each hold the other's id, and both counts are 1.
		assertTrue(TestUtil.waitFor(() -> "Following".equals(follow.getText().toString())));
		assertTrue(bob.followers.contains(ann.id) && ann.following.contains(bob.id));
		assertEquals(1, FriendListFragment.profile.getFollowersCount());
		assertEquals(1, app.getUser().getFollowingCount());
		assertEquals("Ann Lee started following you", server.notifications.get(0).text);

		// Opens a dialog that lists bob's followers by display name, which here is only "Ann Lee".
		header.findViewById(R.id.followers).performClick();
		AlertDialog d = dialog();
		assertEquals(1, shadowOf(d).getItems().length);
		assertEquals("Ann Lee", shadowOf(d).getItems()[0].toString());

		// A second click unfollows: both lists empty, the follower count returns to 0 and
		// isFollowing turns false.
		follow.performClick();
		assertTrue(TestUtil.waitFor(() -> "Follow".equals(follow.getText().toString())));
		assertTrue(bob.followers.isEmpty() && ann.following.isEmpty());
		assertEquals(0, FriendListFragment.profile.getFollowersCount());
		assertFalse(FriendListFragment.profile.isFollowing());
	}

	@Test
	public void friendProfileWithoutAKnownUserClosesWithItsToast() {
		// With profile null and userId 0 from setUp, the screen gives up at once, showing the
		// toast and finishing with no wait.
		FriendProfileActivity a = Robolectric.buildActivity(FriendProfileActivity.class).setup().get();
		assertEquals("Could not fetch user profile", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		ShadowToast.reset();
		// An id the server does not know goes through a load first, so the close needs waitFor.
		FriendListFragment.userId = 999;
		FriendProfileActivity b = Robolectric.buildActivity(FriendProfileActivity.class).setup().get();
		assertTrue(TestUtil.waitFor(b::isFinishing));
		assertEquals("Could not fetch user profile", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLikeOnTheUsersMomentoShowsInTheirNotifications() {
		StubServer.Momento m = server.addMomento(ann, "Mine");
		// Signs in as bob to like ann's momento, and 1 is expected back from videoAction.
		app.setUser(user("bob", "Bob Stone"));
		assertEquals(1, ServerApi.videoAction("LIKE", m.id, app));
		ContentValues row = new ContentValues();
		row.put("username", cipher.encrypt("ann"));
		row.put("email", "ann@example.com");
		row.put("name", "Ann Lee");
		row.put("date", "today");
		// With no signed-in user and ann's row in UsersProvider, NotificationsActivity has to
		// restore her from that row, as the last assertion shows.
		app.getContentResolver().insert(UsersProvider.CONTENT_URI, row);
		app.setUser(null);

		NotificationsActivity a = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
		// The fragment and its adapter may not exist yet, so each is checked for null inside the
		// wait.
		assertTrue(TestUtil.waitFor(() -> {
			LatestFragment f = (LatestFragment) a.getSupportFragmentManager().findFragmentById(R.id.latest_fragment_holder);
			return f != null && f.getListAdapter() != null && f.getListAdapter().getCount() == 1;
		}));
		LatestFragment f = (LatestFragment) a.getSupportFragmentManager().findFragmentById(R.id.latest_fragment_holder);
		// startsWith leaves room for whatever the row adds after the message.
		assertTrue(f.getListAdapter().getItem(0).toString().startsWith("Bob Stone liked your momento"));
		assertEquals("Ann Lee", app.getUser().getDisplayName());
	}
}
