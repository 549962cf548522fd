/*
 * Holds a comment's id, author name and text; CommentClickListener compares the name and passes
 * the id to SaveCommentTask.
 */
package com.renlelix.momento;

/**
 * A comment on a post, as AppUtils.parsePostFromJson builds it.
 */
public class Comment {

	private long id;
	private String userName;
	private String text;

	public Comment(long id, long userId, String userName, String userPhoto, String text, String date) {
		this.id = id;
		this.userName = userName;
		this.text = text;
	}

	public long getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getText() {
		return text;
	}
}
