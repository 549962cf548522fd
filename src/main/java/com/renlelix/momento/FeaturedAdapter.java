/*
 * Feeds a ListView of posts: callers replace or extend the backing list, and getView builds each
 * row from a Post, wiring its buttons to one FeedActionClickListener. FeedActionTask calls back
 * into remove and reads context and app to report results. Every change goes through
 * notifyDataSetChanged, which refreshes itemCount before the view redraws.
 */
package com.renlelix.momento;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlelix.listeners.ScrollListener;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed rows over the loader's own list, so posts removed or inserted here stay so when the loader
 * adds the next page to that list.
 */
public class FeaturedAdapter extends BaseAdapter {
	/** Set by screens that change a post (comments, edit info), so the feed redraws on return. */
	public static boolean itemChanged = false;
	public static Post changedItem;

	final Context context;
	final MainApplication app;
	private final AQuery imageLoader;
	private List items = new ArrayList();
	/**
	 * Mirrors items.size() as of the last notifyDataSetChanged, for code outside that reads the
	 * count without the list.
	 */
	public int itemCount = 0;

	public FeaturedAdapter(Context context, ScrollListener scrollListener, MainApplication app) {
		this.context = context;
		this.app = app;
		imageLoader = new AQuery(context);
	}

	public void setData(List data) {
		// The given list is kept by reference, so later changes to it by its owner show in the
		// feed; a null list becomes an empty one, so items is never null.
		items = data != null ? data : new ArrayList();
		notifyDataSetChanged();
	}

	public void setItems(List data) {
		setData(data);
	}

	public void appendData(List data) {
		if (data != null) {
			// A null page leaves the list as it is, but the view is still refreshed.
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void insert(Post post, int position) {
		// List.add throws IndexOutOfBoundsException for a position below 0 or above the current
		// size; a position equal to the size appends.
		items.add(position, post);
		notifyDataSetChanged();
	}

	void remove(Post post) {
		// Removes the first element equal to the post; an absent post changes nothing, though the
		// view still refreshes.
		items.remove(post);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		itemCount = items.size();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the post's server id, so ids follow the post rather than its position.
		return ((Post) items.get(position)).getId();
	}

	/** Whether the post is the signed-in user's own: posts carry the owner's display name. */
	boolean isOwn(Post post) {
		// False when signed out; otherwise the post's user name must equal the display name
		// exactly, case included.
		return app.getUser() != null && post.getUserName().equals(app.getUser().getDisplayName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Post post = (Post) items.get(position);
		// A new row is inflated on every call, so each listener and visibility below starts from
		// the layout's defaults.
		View row = LayoutInflater.from(context).inflate(R.layout.featured_row, parent, false);

		((TextView) row.findViewById(R.id.user_name)).setText(post.getUserName());
		((TextView) row.findViewById(R.id.date)).setText(post.getDate());
		setText((TextView) row.findViewById(R.id.video_title), post.getTitle());
		setText((TextView) row.findViewById(R.id.video_caption), post.getCaption());
		((TextView) row.findViewById(R.id.likes_count)).setText(post.getLikes() + " Likes");
		((TextView) row.findViewById(R.id.comments_count)).setText(post.getCommentCount() + " Comments");
		((TextView) row.findViewById(R.id.like_button)).setText(post.isLiked() ? "Unlike" : "Like");

		// The post carries its comments newest first.
		String lastComments = "";
		// At most three comments, each as name, colon, text, separated by line breaks: comments
		// from a (hi) and b (yo) give "a: hi", a line break, then "b: yo"; with none the text
		// stays empty and setText hides the view.
		for (int i = 0; i < post.getComments().size() && i < 3; i++) {
			Comment comment = (Comment) post.getComments().get(i);
			lastComments += (lastComments.length() > 0 ? "\n" : "") + comment.getUserName() + ": " + comment.getText();
		}
		setText((TextView) row.findViewById(R.id.last_comments), lastComments);

		imageLoader.id(row.findViewById(R.id.user_photo)).image(post.getUserPhoto(), true, true,
				context.getResources().getInteger(R.integer.friend_image_width), R.drawable.profile, null, AQuery.FADE_IN);
		imageLoader.id(row.findViewById(R.id.video_image)).image(post.getImage(), true, true,
				context.getResources().getInteger(R.integer.down_sample_video_image_width), R.drawable.play_shape, null, AQuery.FADE_IN);

		// One listener per row serves all seven views and tells them apart by id; it captures this
		// row's post.
		int[] actions = { R.id.video_image, R.id.like_button, R.id.comments_count, R.id.share_video,
				R.id.report_video, R.id.edit_video, R.id.delete_video };
		FeedActionClickListener listener = new FeedActionClickListener(this, post);
		for (int id : actions) {
			row.findViewById(id).setOnClickListener(listener);
		}
		// Only the user's own momentos can be edited or deleted; a friend's screen has no share.
		int own = isOwn(post) ? View.VISIBLE : View.GONE;
		row.findViewById(R.id.edit_video).setVisibility(own);
		row.findViewById(R.id.delete_video).setVisibility(own);
		// The context is the hosting activity, so this checks which screen shows the feed.
		if (context instanceof FriendProfileActivity) {
			row.findViewById(R.id.share_video).setVisibility(View.GONE);
		}
		return row;
	}

	/** Shows the text, or hides the view when the text is empty or the string "null". */
	private void setText(TextView view, String text) {
		// Some posts carry the literal text "null" for a missing value; it is treated like an
		// empty string.
		boolean empty = text == null || text.equals("") || text.equals("null");
		view.setText(empty ? "" : text);
		view.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
