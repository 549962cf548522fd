/*
 * Mutable holder of a user's profile data with plain getters and setters and no validation; name,
 * email, password, address, status, both image fields and the avatar stay null until set.
 * setStatus is the only setter that changes its input, trimming it before storing.
 */
package com.renlelix.momento;

import android.graphics.Bitmap;

/**
 * Plain holder for profile fields. The counts start at 0 and displayName starts as "user" until a
 * setter replaces them.
 */
public class UserProfile {

	private long followersCount;
	private long followingCount;
	private long videoCount;
	private String displayName = "user";

	private String name;
	private String email;
	private String password;
	private String imageUrl;
	private String imageFile;
	private String address;
	private String status;
	private Bitmap avatar;

	/**
	 * The explicit zeroing matches the default value of a long field, so it does not change the
	 * starting state.
	 */
	public UserProfile() {
		super();
		
		followersCount = 0;
		followingCount = 0;
		videoCount = 0;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		// Status is stored trimmed, so " busy " is read back as "busy"; a null argument throws a
		// NullPointerException here.
		this.status = status.trim();
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The Bitmap is kept by reference, so getAvatar returns the same object that was passed in,
	 * and any later change to that object shows through both.
	 */
	public void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setVideoCount(long videoCount) {
		this.videoCount = videoCount;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getAddress() {
		return address;
	}

	public Bitmap getAvatar() {
		return avatar;
	}

	public String getStatus() {
		return status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setFollowersCount(long followersCount) {
		this.followersCount = followersCount;
	}

	public void setFollowingCount(long followingCount) {
		this.followingCount = followingCount;
	}

	public long getFollowersCount() {
		return followersCount;
	}

	public long getFollowingCount() {
		return followingCount;
	}

	public long getVideoCount() {
		return videoCount;
	}
}
