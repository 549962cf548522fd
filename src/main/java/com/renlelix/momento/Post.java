/*
 * Mutable feed item: the constructor fixes id, author name and photo, caption, video, date, counts
 * and image, while title, extra details, comments and liked state start at defaults and change
 * through setters, as SaveCommentTask does with comments and count.
 */
package com.renlelix.momento;

import java.util.ArrayList;

/**
 * A feed item as AppUtils.parsePostFromJson builds it. The text is the momento's caption and the
 * entry list text its video URL.
 */
public class Post {

	private long id;
	private String userName;
	private String userPhoto;
	private String caption;
	private String video;
	private String date;
	private long likes;
	private long commentCount;
	private String image;
	private String title;
	private String extraDetails;
	/**
	 * Starts as an empty list, so getComments is non-null until setComments is given null.
	 */
	private ArrayList comments = new ArrayList();
	/**
	 * The constructor takes no like state, so a new post counts as not liked until setLiked.
	 */
	private boolean liked = false;

	/**
	 * Many arguments share String or long types, so swapping two in a call still compiles; callers
	 * must keep this exact order.
	 */
	public Post(long id, String userId, String userName, String userPhoto, String text,
			String location, long galleryId, String hashTags, String entryListText, String date,
			long likes, long commentCount, String image, ArrayList profileEntries) {
		this.id = id;
		this.userName = userName;
		this.userPhoto = userPhoto;
		this.caption = text;
		this.video = entryListText;
		this.date = date;
		this.likes = likes;
		this.commentCount = commentCount;
		this.image = image;
	}

	public long getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getVideo() {
		return video;
	}

	public String getDate() {
		return date;
	}

	public String getImage() {
		return image;
	}

	public long getLikes() {
		return likes;
	}

	public void setLikes(long likes) {
		this.likes = likes;
	}

	public long getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setExtraDetails(String extraDetails) {
		this.extraDetails = extraDetails;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by callers show in this post.
	 */
	public ArrayList getComments() {
		return comments;
	}

	/**
	 * Stores the given list itself; SaveCommentTask passes in the server post's list this way.
	 */
	public void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}
}
