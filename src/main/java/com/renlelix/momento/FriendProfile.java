/*
 * A plain value holder filled by one constructor call; only the following flag and the followers
 * count can change afterwards, and the other fields stay as built.
 */
package com.renlelix.momento;

/**
 * Another person's profile as the server sends it: id, name, avatar URL, whether the user follows
 * them and their counts.
 */
public class FriendProfile {

	/**
	 * The server id, passed as the key for follow actions and friend-list fetches.
	 */
	private long id;
	private String name;
	private String imageUrl;
	private boolean following;
	private long followersCount;
	private long followingCount;
	private long videoCount;

	public FriendProfile(long id, String name, String imageUrl, boolean following,
			long followersCount, long followingCount, long videoCount) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.following = following;
		this.followersCount = followersCount;
		this.followingCount = followingCount;
		this.videoCount = videoCount;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isFollowing() {
		return following;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}

	public long getFollowersCount() {
		return followersCount;
	}

	public void setFollowersCount(long followersCount) {
		this.followersCount = followersCount;
	}

	public long getFollowingCount() {
		return followingCount;
	}

	public long getVideoCount() {
		return videoCount;
	}
}
