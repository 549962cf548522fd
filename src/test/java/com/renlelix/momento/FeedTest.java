/*
 * Robolectric tests for the feed screens: home, featured, own profile and friend profile, each run
 * against a StubServer started fresh per test. Each test seeds users and momentos on the server,
 * builds an activity, and then waits with TestUtil.waitFor until the asynchronous fetch has filled
 * the FeaturedAdapter to an expected count. Helpers find a list fragment by view id, inflate one
 * adapter row, and read text or post titles from it. Static state such as CurrentVideo.video and
 * FeaturedAdapter.itemChanged outlives a single test, so setUp resets it every time.
 */
package com.renlelix.momento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import stubserver.StubServer;
import stubserver.StubServer.Momento;
import stubserver.StubServer.User;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	/**
	 * Started in setUp and stopped in tearDown, so seeded users, momentos and recorded calls never
	 * carry over between tests.
	 */
	private StubServer server;
	private MainApplication app;
	/**
	 * ann is the session user and follows bob, so the home feed holds both users' posts and nobody
	 * else's.
	 */
	private User ann, bob;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		server.pointApiUrls();
		app = (MainApplication) RuntimeEnvironment.getApplication();
		ann = server.addUser("ann", "secret", "ann@example.com", "Ann Lee");
		bob = server.addUser("bob", "secret", "bob@example.com", "Bob Ray");
		// The follow is recorded on both sides of the relation, in ann's following list and bob's
		// followers list.
		ann.following.add(bob.id);
		bob.followers.add(ann.id);
		// The session user's name goes through StubServer.enc rather than being the plain
		// username; the display name is what rows show for ann's posts.
		UserProfile user = new UserProfile();
		user.setName(StubServer.enc("ann"));
		user.setDisplayName("Ann Lee");
		app.setUser(user);
		// These statics are written by row clicks and the edit screen, so they are cleared to keep
		// one test's result from satisfying another's assertion.
		CurrentVideo.video = null;
		FeaturedAdapter.itemChanged = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Gives every post the caption "<title> caption" and a video URL of the form <server
	 * base>/files/<id>.mp4, so row text and play intents can be compared with the Momento's own
	 * fields.
	 */
	private Momento momento(User u, String title) {
		Momento m = server.addMomento(u, title);
		m.caption = title + " caption";
		m.video = server.base() + "/files/" + m.id + ".mp4";
		return m;
	}

	/**
	 * Throws ClassCastException if the fragment under that id is not a ListFragment.
	 */
	private ListFragment fragment(FragmentActivity a, int id) {
		return (ListFragment) a.getSupportFragmentManager().findFragmentById(id);
	}

	/** The fragment's feed, once it holds count posts. */
	private FeaturedAdapter feed(FragmentActivity a, int id, int count) {
		FeaturedAdapter adapter = (FeaturedAdapter) fragment(a, id).getListAdapter();
		// Loading is asynchronous, so the helper blocks here; if the count is never reached, the
		// assertion fails instead of handing back a half-filled adapter.
		assertTrue(TestUtil.waitFor(() -> adapter.getCount() == count));
		return adapter;
	}

	private View row(FeaturedAdapter adapter, int position) {
		// A null convertView forces a fresh inflation, so each call reflects the adapter's current
		// data rather than a recycled view.
		return adapter.getView(position, null, new FrameLayout(app));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String title(FeaturedAdapter adapter, int position) {
		// Items are cast to Post; the adapter's items are expected to be Post objects.
		return ((Post) adapter.getItem(position)).getTitle();
	}

	/** Scrolls the list to its end, as a user would, and waits for count posts. */
	private void scrollToEnd(ListFragment fragment, FeaturedAdapter adapter, int count) {
		// Selecting the last row and then forcing a layout with fixed 480x800 bounds makes the
		// list report that it reached its end, so paging starts the way it does on a real scroll.
		ListView list = fragment.getListView();
		list.setSelection(list.getCount() - 1);
		list.layout(0, 0, 480, 800);
		assertTrue(TestUtil.waitFor(() -> adapter.getCount() == count));
	}

	@Test
	public void homeFeedShowsFollowedPostsAndAppendsNextPage() throws Exception {
		// cat is not followed by ann, so this post must never show on the home feed.
		momento(server.addUser("cat", "secret", "cat@example.com", "Cat Orr"), "Not followed");
		Momento newest = null;
		// Odd i goes to bob and even i to ann, so "Walk 11", the newest, is bob's. The first page
		// holds 10 posts, "Walk 11" down to "Walk 2", which leaves "Walk 1" for the second page.
		for (int i = 1; i <= 11; i++) {
			newest = momento(i % 2 == 0 ? ann : bob, "Walk " + i);
		}
		// Two comments on the top post; the row is expected to list them newest first, one per
		// line, as "name: text".
		server.addComment(newest, ann, "First");
		server.addComment(newest, bob, "Second");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		FeaturedAdapter adapter = feed(home, R.id.fragment, 10);
		View top = row(adapter, 0);
		assertEquals("Walk 11", text(top, R.id.video_title));
		assertEquals("Walk 11 caption", text(top, R.id.video_caption));
		assertEquals("Bob Ray", text(top, R.id.user_name));
		assertEquals("2 Comments", text(top, R.id.comments_count));
		assertEquals("Bob Ray: Second\nAnn Lee: First", text(top, R.id.last_comments));
		assertEquals("Walk 2", title(adapter, 9));
		// The footer is up while another page may exist. After the second page returns only one
		// post, it is expected to go down.
		assertTrue(VideosListFragment.footerVisible);

		// The load-more helper's call when the user pulls past the end.
		VideosListFragment fragment = (VideosListFragment) fragment(home, R.id.fragment);
		// Calls the load-more entry point directly instead of scrolling, unlike the profile tests,
		// which use scrollToEnd.
		fragment.onLoadMore(fragment.getListView());
		assertTrue(TestUtil.waitFor(() -> adapter.getCount() == 11));
		assertEquals("Walk 1", title(adapter, 10));
		// server.calls records each API call by name; the last one must be the paging request.
		assertEquals("RefreshVideos", server.calls.get(server.calls.size() - 1));
		assertFalse(VideosListFragment.footerVisible);
	}

	@Test
	public void featuredListsLikedPostsMostLikedFirstAndSaysWhenNone() throws Exception {
		// Until someone likes them, no post is featured, so the first build only shows the
		// empty-list toast.
		Momento once = momento(bob, "Once");
		Momento twice = momento(ann, "Twice");
		momento(bob, "Never");
		Robolectric.buildActivity(FeaturedActivity.class).setup();
		assertTrue(TestUtil.waitFor(() -> "No featured items found".equals(ShadowToast.getTextOfLatestToast())));

		// once gets one like and twice gets two, while "Never" stays unliked and is left out; a
		// second activity is built so the list is fetched again after the likes change.
		once.likes.add(bob.id);
		twice.likes.add(ann.id);
		twice.likes.add(bob.id);
		FeaturedActivity featured = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
		FeaturedAdapter adapter = feed(featured, R.id.featured_list, 2);
		assertEquals("Twice", title(adapter, 0));
		assertEquals("Once", title(adapter, 1));
		// The label is the count followed by " Likes", including "1 Likes".
		assertEquals("2 Likes", text(row(adapter, 0), R.id.likes_count));
		assertEquals("1 Likes", text(row(adapter, 1), R.id.likes_count));
	}

	@Test
	public void profileListsOnlyOwnPostsUnderItsCountsAndPagesOnScroll() throws Exception {
		// Twelve posts each for ann and bob, interleaved. The profile must list only ann's, "Mine
		// 12" down to "Mine 3" on the first page, with the other two arriving on scroll.
		for (int i = 1; i <= 12; i++) {
			momento(ann, "Mine " + i);
			momento(bob, "Theirs " + i);
		}
		// These counts are set on the session user, not on the server, and the header is expected
		// to show them as "3\nFollowers", "1\nFollowing" and "12 Momentos".
		app.getUser().setFollowersCount(3);
		app.getUser().setFollowingCount(1);
		app.getUser().setVideoCount(12);
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		FeaturedAdapter adapter = feed(profile, R.id.profile_list, 10);
		for (int i = 0; i < 10; i++) {
			assertEquals("Ann Lee", ((Post) adapter.getItem(i)).getUserName());
		}
		assertEquals("Mine 12", title(adapter, 0));
		assertEquals("3\nFollowers", text(profile.getWindow().getDecorView(), R.id.followers));
		assertEquals("1\nFollowing", text(profile.getWindow().getDecorView(), R.id.following));
		assertEquals("12 Momentos", text(profile.getWindow().getDecorView(), R.id.video_info));

		scrollToEnd(fragment(profile, R.id.profile_list), adapter, 12);
		assertEquals("Mine 12", title(adapter, 0));
		assertEquals("Mine 1", title(adapter, 11));
		// After the second page brings the list to all 12 of ann's posts, the footer flag must be
		// off.
		assertFalse(ProfileListFragment.showFooter);
	}

	@Test
	public void profileOpensWithNoUserInTheSession() {
		// Without a session user the profile still builds, and the followers label shows no count.
		app.setUser(null);
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("Followers", text(profile.getWindow().getDecorView(), R.id.followers));
	}

	@Test
	public void friendProfilePagesOnScrollKeepingEarlierPosts() throws Exception {
		for (int i = 1; i <= 12; i++) {
			momento(bob, "Bob " + i);
		}
		momento(ann, "Mine");
		// The friend screen is built without an intent, so the user to show is handed over only
		// through this static.
		FriendListFragment.profile = new FriendProfile(bob.id, "Bob Ray", "", true, 1, 0, 12);
		FriendProfileActivity friend = Robolectric.buildActivity(FriendProfileActivity.class).setup().get();
		FeaturedAdapter adapter = feed(friend, R.id.friend_list, 10);
		// Rows on a friend's profile hide the share button.
		assertEquals(View.GONE, row(adapter, 0).findViewById(R.id.share_video).getVisibility());
		// Only bob's 12 posts are paged in, and ann's "Mine" stays out; earlier posts keep their
		// positions when the second page is appended.
		scrollToEnd(fragment(friend, R.id.friend_list), adapter, 12);
		assertEquals("Bob 12", title(adapter, 0));
		assertEquals("Bob 1", title(adapter, 11));
	}

	@Test
	public void likeReportAndDeleteChangeTheServerAndTheRows() throws Exception {
		// Newest first, the rows are Gone at 0, Theirs at 1 and Mine at 2. The video count of 1
		// lets the delete step check that it drops to 0.
		Momento mine = momento(ann, "Mine");
		Momento theirs = momento(bob, "Theirs");
		Momento gone = momento(bob, "Gone");
		app.getUser().setVideoCount(1);
		FeaturedAdapter adapter = feed(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.fragment, 3);
		Post theirsPost = (Post) adapter.getItem(1);
		View theirsRow = row(adapter, 1);
		// Delete and edit are hidden on another user's post.
		assertEquals(View.GONE, theirsRow.findViewById(R.id.delete_video).getVisibility());
		assertEquals(View.GONE, theirsRow.findViewById(R.id.edit_video).getVisibility());

		// The like request is asynchronous, so the test waits on the Post's own flag. It then
		// re-inflates the row, because the old view does not reflect the change.
		theirsRow.findViewById(R.id.like_button).performClick();
		assertTrue(TestUtil.waitFor(() -> theirsPost.isLiked()));
		assertTrue(theirs.likes.contains(ann.id));
		assertEquals("Unlike", text(row(adapter, 1), R.id.like_button));
		assertEquals("1 Likes", text(row(adapter, 1), R.id.likes_count));
		// A second click on the same button removes the like, and the server's like set empties
		// again.
		row(adapter, 1).findViewById(R.id.like_button).performClick();
		assertTrue(TestUtil.waitFor(() -> !theirsPost.isLiked()));
		assertTrue(theirs.likes.isEmpty());
		assertEquals("0 Likes", text(row(adapter, 1), R.id.likes_count));

		// A momento the server no longer has: the error is told and the row stays as it was.
		server.momentos.remove(gone);
		row(adapter, 0).findViewById(R.id.like_button).performClick();
		assertTrue(TestUtil.waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("Like", text(row(adapter, 0), R.id.like_button));

		// Reporting increments the server's inappropriate count and drops the row from the
		// adapter, 3 to 2, so Mine moves up to position 1.
		row(adapter, 1).findViewById(R.id.report_video).performClick();
		assertTrue(TestUtil.waitFor(() -> adapter.getCount() == 2));
		assertEquals(1, theirs.inappropriate);
		assertEquals("Mine", title(adapter, 1));

		View mineRow = row(adapter, 1);
		assertEquals(View.VISIBLE, mineRow.findViewById(R.id.delete_video).getVisibility());
		// Deleting your own post removes it from the server and lowers the session user's video
		// count from 1 to 0.
		mineRow.findViewById(R.id.delete_video).performClick();
		assertTrue(TestUtil.waitFor(() -> adapter.getCount() == 1));
		assertFalse(server.momentos.contains(mine));
		assertEquals(0, app.getUser().getVideoCount());
	}

	@Test
	public void rowPlaysSharesOpensCommentsAndEditsInfo() throws Exception {
		Momento mine = momento(ann, "Old title");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		FeaturedAdapter adapter = feed(home, R.id.fragment, 1);
		Post post = (Post) adapter.getItem(0);
		View row = row(adapter, 0);

		// Tapping the thumbnail starts ACTION_VIEW on the post's video URL.
		row.findViewById(R.id.video_image).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(mine.video, play.getDataString());

		// The share intent is wrapped in a chooser, so the real intent is read from EXTRA_INTENT;
		// its text starts with the title followed by "... ".
		row.findViewById(R.id.share_video).performClick();
		Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Old title... "));

		// Opening comments hands the Post to VideoCommentsActivity through CurrentVideo.video;
		// assertSame checks it is the same instance and not a copy.
		row.findViewById(R.id.comments_count).performClick();
		assertEquals(VideoCommentsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertSame(post, CurrentVideo.video);

		// The edit screen is built from the very intent the row started, so its fields are
		// prefilled from that intent's data.
		row.findViewById(R.id.edit_video).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(EditVideoActivity.class.getName(), open.getComponent().getClassName());
		EditVideoActivity edit = Robolectric.buildActivity(EditVideoActivity.class, open).setup().get();
		assertEquals("Old title", edit.titleField.getText().toString());
		assertEquals("Old title caption", edit.captionField.getText().toString());
		edit.titleField.setText("New title");
		edit.captionField.setText("New caption");
		// Saving updates the server, sets FeaturedAdapter.itemChanged, and changes the existing
		// adapter's row without a reload.
		edit.getSupportActionBar().getCustomView().findViewById(R.id.done_editing_link).performClick();
		assertTrue(TestUtil.waitFor(() -> edit.isFinishing()));
		assertEquals("New title", mine.title);
		assertEquals("New caption", mine.caption);
		assertTrue(FeaturedAdapter.itemChanged);
		assertEquals("New title", text(row(adapter, 0), R.id.video_title));
		assertEquals("New caption", text(row(adapter, 0), R.id.video_caption));
	}
}
