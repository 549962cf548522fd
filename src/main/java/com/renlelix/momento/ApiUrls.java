/*
 * Holds the server endpoint addresses the app calls, one public static string per action. All of
 * them share the same host and appInterface path and differ only in the final segment. The fields
 * are not final, so any code can reassign one at runtime, and every later reader then sees the new
 * value. Changing the host means editing each string, because no shared base constant exists.
 */
package com.renlelix.momento;

public class ApiUrls {
	/**
	 * Account paths: sign-up, sign-in by password or by the FB variant, password change and reset,
	 * and profile text and profile image changes.
	 */
	public static String SIGNUP_URL = "https://app.example/index.php/appInterface/signupUser";
	public static String SIGNIN_URL = "https://app.example/index.php/appInterface/signinUser";
	public static String SIGNIN_FB_URL = "https://app.example/index.php/appInterface/signinUserFB";
	public static String CHANGE_PASSWORD_URL = "https://app.example/index.php/appInterface/changePassword";
	public static String RESET_PASSWORD_URL = "https://app.example/index.php/appInterface/resetPassword";
	public static String CHANGE_PROFILE_URL = "https://app.example/index.php/appInterface/changeProfile";
	public static String CHANGE_PROFILE_IMAGE_URL = "https://app.example/index.php/appInterface/changeProfileImage";
	/**
	 * Existence checks, one for a username and one for an email address.
	 */
	public static String CHECK_USERNAME_URL = "https://app.example/index.php/appInterface/CheckIfUsernameExists";
	public static String CHECK_EMAIL_URL = "https://app.example/index.php/appInterface/CheckIfEmailExists";
    /**
     * Read paths for video lists, friends, search, follow, notifications, comments, music,
     * locations, profiles, tagged videos and following. Segment casing varies from path to path,
     * so keep each one exactly as written when editing.
     */
    public static String FETCH_VIDEOS_URL = "https://app.example/index.php/appInterface/FetchVideos";
	public static String FETCH_USER_VIDEOS_URL = "https://app.example/index.php/appInterface/FetchUserVideos";
	public static String FETCH_FRIEND_VIDEOS_URL = "https://app.example/index.php/appInterface/FetchFriendVideos";
	public static String FETCH_FRIENDS_URL = "https://app.example/index.php/appInterface/FetchFriends";
	public static String SEARCH_FRIENDS_URL = "https://app.example/index.php/appInterface/SearchFriends";
	public static String FOLLOW_USERS_URL = "https://app.example/index.php/appInterface/FollowUsers";
	public static String FETCH_NOTIFICATIONS_URL = "https://app.example/index.php/appInterface/FetchNotifications";
	public static String FETCH_COMMENTS_URL = "https://app.example/index.php/appInterface/FetchComments";
	public static String FETCH_MUSIC_URL = "https://app.example/index.php/appInterface/FetchMusic";
	public static String FETCH_LOCATIONS_URL = "https://app.example/index.php/appInterface/FetchLocations";
	public static String FETCH_FRIEND_PROFILE_URL = "https://app.example/index.php/appInterface/FetchFriendProfile";
	public static String FETCH_TAGGED_VIDEOS_URL = "https://app.example/index.php/appInterface/FetchTaggedVideos";
	public static String FETCH_FOLLOWING_URL = "https://app.example/index.php/appInterface/FetchFollowing";
    /**
     * Refresh and featured lists have their own paths, separate from FETCH_VIDEOS_URL.
     */
    public static String REFRESH_VIDEOS_URL = "https://app.example/index.php/appInterface/RefreshVideos";
    public static String FEATURED_VIDEOS_URL = "https://app.example/index.php/appInterface/FeaturedVideos";
    /**
     * Paths for syncing the user, saving settings and saving coordinates.
     */
    public static String SYNC_USER_URL ="https://app.example/index.php/appInterface/syncUser";
    public static String SAVE_SETTINGS_URL ="https://app.example/index.php/appInterface/saveSettings";
    public static String SAVE_COORDINATES_URL ="https://app.example/index.php/appInterface/saveCoordinates";
    /**
     * Path for the GenerateMomento action.
     */
    public static String GENERATE_MOMENTO_URL = "https://app.example/index.php/appInterface/GenerateMomento";

    /**
     * Per-video actions: status check, share, two separate edit paths (info and details), and
     * delete.
     */
    public static String CHECK_VIDEO_STATUS_URL = "https://app.example/index.php/appInterface/checkVideoStatus";
	public static String SHARE_VIDEO_URL =  "https://app.example/index.php/appInterface/shareVideo";
	public static String EDIT_VIDEO_INFO_URL = "https://app.example/index.php/appInterface/editVideoInfo";
	public static String EDIT_VIDEO_DETAILS_URL =  "https://app.example/index.php/appInterface/editVideoDetails";
	public static String DELETE_VIDEO_URL = "https://app.example/index.php/appInterface/deleteVideo";
	/**
	 * Comment and like actions, which include flagging a video or a comment and deleting a
	 * comment.
	 */
	public static String SAVE_COMMENT_URL = "https://app.example/index.php/appInterface/saveComment";
	public static String ADD_LIKE_URL = "https://app.example/index.php/appInterface/addLike";
	public static String UNLIKE_URL = "https://app.example/index.php/appInterface/unLike";
	public static String MARK_INAPPROPRIATE_URL = "https://app.example/index.php/appInterface/markInappropriate";
	public static String COMMENT_INAPPROPRIATE_URL = "https://app.example/index.php/appInterface/CommentInappropriate";
	public static String DELETE_COMMENT_URL = "https://app.example/index.php/appInterface/DeleteComment";
	/**
	 * Path that returns the terms text.
	 */
	public static String FETCH_TERMS_URL =  "https://app.example/index.php/appInterface/FetchTerms";
    /**
     * Path that receives video uploads.
     */
    public static String UPLOAD_VIDEO_URL = "https://app.example/index.php/appInterface/UploadVideo";
}
