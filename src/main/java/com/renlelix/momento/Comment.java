package com.renlelix.momento;

/**
 * A comment on a post, as AppUtils.parsePostFromJson builds it.
 */
public class Comment {

	private long id;
	private long userId;
	private String userName;
	private String userPhoto;
	private String text;
	private String date;

	public Comment(long id, long userId, String userName, String userPhoto, String text, String date) {
		this.id = id;
		this.userId = userId;
		this.userName = userName;
		this.userPhoto = userPhoto;
		this.text = text;
		this.date = date;
	}

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return date;
	}
}
