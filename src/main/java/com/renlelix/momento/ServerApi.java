/*
 * Wraps every server call of the app in static methods that post a UTF-8 form and parse a JSON
 * reply. request does the transport. code, signedIn, profiles and the other callers turn any
 * exception into 4, null or an empty list, so only registerDevice lets exceptions reach its
 * caller. Several calls read the signed-in user through userName, and some write into the
 * application's UserProfile on success. fetchVideos keeps its paging cursors in static fields, so
 * pages of one feed must be requested in order.
 */
package com.renlelix.momento;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.renlelix.crypto.CipherHelper;
import com.renlelix.map.cluster.MarkerClusterManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Calls to the ApiUrls endpoints: form POSTs answered with JSON whose "code" is 1 on success. */
public class ServerApi {

	/**
	 * Paging cursors shared by all callers in the process; fetchVideos reads and advances
	 * lastVideoId, lastUserVideoId and lastFriendVideoId.
	 */
	public static long firstVideoId, lastVideoId, firstFriendVideoId, lastFriendVideoId, firstUserVideoId, lastUserVideoId;
	public static long lastRefreshTime, lastLoadTime, lastSyncTime, lastUpdateTime, lastCheckTime, lastFetchTime, lastPollTime;

	/**
	 * Posts the name/value pairs to url and returns the JSON answer.
	 */
	private static JSONObject request(String url, String... params) throws ClientProtocolException, IOException, JSONException {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Pairs params as key, value: five strings give two pairs, and the fifth, with no partner,
		// is dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		// A fresh DefaultHttpClient serves each call; a body that is not JSON makes the JSONObject
		// constructor throw JSONException, which callers catch.
		HttpResponse response = new DefaultHttpClient().execute(post);
		return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}

	/**
	 * The answer's code, or 4 when the request fails.
	 */
	private static int code(String url, String... params) {
		try {
			// A reply without an integer code also throws JSONException, so it becomes 4 too.
			return request(url, params).getInt("code");
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return 4;
		}
	}

	private static String userName(MainApplication app) {
		// Without a signed-in user the username field is sent as an empty string rather than left
		// out.
		return app.getUser() == null ? "" : app.getUser().getName();
	}

	/** Copies the answer's user record (display name, e-mail, avatar URL, counts) into user. */
	private static void fill(UserProfile user, JSONObject json) throws JSONException {
		// A missing key throws JSONException and the caller returns 4; fields already copied stay
		// on user.
		user.setDisplayName(json.getString("name"));
		user.setEmail(json.getString("email"));
		user.setImageUrl(json.getString("avatar"));
		user.setFollowersCount(json.getLong("followers"));
		user.setFollowingCount(json.getLong("following"));
		user.setVideoCount(json.getLong("momentos"));
	}

	/**
	 * Makes the answer's "user" the application's user; name and password are kept encrypted.
	 */
	private static int signedIn(String password, MainApplication app, String url, String... params) {
		try {
			JSONObject answer = request(url, params);
			int result = answer.getInt("code");
			// Codes 1 and 32 both carry a user record; any other code is returned without touching
			// the application's user.
			if (result == 1 || result == 32) {
				JSONObject json = answer.getJSONObject("user");
				// The profile is built in full before setUser, so a reply missing a key throws
				// before the application's user is replaced.
				UserProfile user = new UserProfile();
				user.setName(json.getString("username"));
				// Stores the password as passed: ciphertext from signIn and signUp, empty for a
				// token sign-in.
				user.setPassword(password);
				fill(user, json);
				app.setUser(user);
			}
			return result;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return 4;
		}
	}

	public static int signIn(String username, String password, CipherHelper cipher, MainApplication app) {
		// Encrypted once, so the same ciphertext is both sent and kept on the profile.
		String secret = cipher.encrypt(password);
		return signedIn(secret, app, ApiUrls.SIGNIN_URL, "username", cipher.encrypt(username.trim()), "password", secret);
	}

	public static int signInWithToken(String token, CipherHelper cipher, MainApplication app) {
		// The token is sent as given, and the stored password is empty.
		return signedIn("", app, ApiUrls.SIGNIN_FB_URL, "token", token);
	}

	public static int signUp(String username, String password, String email, String name, CipherHelper cipher, MainApplication app) {
		String secret = cipher.encrypt(password);
		// Username and e-mail are trimmed here; the display name is sent as given.
		return signedIn(secret, app, ApiUrls.SIGNUP_URL, "username", cipher.encrypt(username.trim()), "password", secret,
				"email", email.trim(), "name", name);
	}

	/** 1 free, 21 taken. */
	public static int checkUsername(String username, CipherHelper cipher) {
		return code(ApiUrls.CHECK_USERNAME_URL, "username", cipher.encrypt(username.trim()));
	}

	/** 1 free, 22 taken. */
	public static int checkEmail(String email) {
		return code(ApiUrls.CHECK_EMAIL_URL, "email", email.trim());
	}

	/** Asks the server to mail a new password to the user's e-mail. */
	public static int resetPassword(String username, CipherHelper cipher) {
		return code(ApiUrls.RESET_PASSWORD_URL, "username", cipher.encrypt(username.trim()));
	}

	/**
	 * Refreshes the application's user (name, e-mail, avatar URL, counts) from the server.
	 */
	public static int syncPrefs(MainApplication app) {
		try {
			// Read before the request. On code 1 its fields are overwritten in place, so every
			// holder of this object sees the refresh. With no user nothing is filled, though the
			// code is still returned.
			UserProfile user = app.getUser();
			JSONObject answer = request(ApiUrls.SYNC_USER_URL, "username", userName(app));
			int result = answer.getInt("code");
			if (result == 1 && user != null) {
				fill(user, answer.getJSONObject("user"));
			}
			return result;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return 4;
		}
	}

	public static int registerDevice(String userName, String regId) throws ClientProtocolException, IOException, JSONException {
		// Unlike the other calls, failures reach the caller as exceptions instead of 4.
		return request(ApiUrls.SYNC_USER_URL, "action", "register", "username", userName, "regId", regId).getInt("code");
	}

	/** flag is "1" or "0". */
	public static int updateNotifications(String flag, MainApplication app) {
		return code(ApiUrls.SAVE_SETTINGS_URL, "username", userName(app), "notifications", flag);
	}

	/**
	 * On 1 the application's user takes the new name, e-mail and display name. 21/22: taken.
	 */
	public static int updateProfile(String username, String email, String name, CipherHelper cipher, MainApplication app) {
		// The current name goes as username and the encrypted new one as newUsername; on 1 the
		// application's user keeps that encrypted form.
		String newName = cipher.encrypt(username.trim());
		int result = code(ApiUrls.CHANGE_PROFILE_URL, "username", userName(app), "newUsername", newName,
				"email", email.trim(), "name", name);
		if (result == 1) {
			app.getUser().setName(newName);
			app.getUser().setEmail(email.trim());
			app.getUser().setDisplayName(name);
		}
		return result;
	}

	/** 1 ok, 31 wrong old password. */
	public static int changePassword(String oldPassword, String newPassword, CipherHelper cipher, MainApplication app) {
		String secret = cipher.encrypt(newPassword);
		int result = code(ApiUrls.CHANGE_PASSWORD_URL, "username", userName(app), "oldPassword", cipher.encrypt(oldPassword),
				"newPassword", secret);
		if (result == 1) {
			// The stored password stays ciphertext, the same form signIn stores.
			app.getUser().setPassword(secret);
		}
		return result;
	}

	/** Sends the avatar as a Base64 JPEG; name is the user's (encrypted) name. */
	public static int uploadProfileImage(Bitmap avatar, String name, CipherHelper cipher) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 90; NO_WRAP keeps the Base64 text free of line breaks inside the form
		// field.
		avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return code(ApiUrls.CHANGE_PROFILE_IMAGE_URL, "username", name, "image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
	}

	/** Posts asked for a page; a shorter page is the last. */
	public static final int PAGE_SIZE = 10;

	/**
	 * One page of Posts for the FeaturedLoader type (1/11 home, 2 own, 3 a friend's, 15 featured),
	 * older than the feed's last id, which then follows the page. Empty on error.
	 */
	public static List<Post> fetchVideos(int type, String userName, long friendId) {
		List<Post> videos = new ArrayList<Post>();
		// Each feed has its own cursor: 2 and 3 have theirs, 15 always starts from 0, and every
		// other type, 1 and 11 included, shares lastVideoId.
		long last = type == 2 ? lastUserVideoId : type == 3 ? lastFriendVideoId : type == 15 ? 0 : lastVideoId;
		// Unknown types fall through to the featured URL but still page on lastVideoId.
		String url = type == 1 ? ApiUrls.FETCH_VIDEOS_URL : type == 11 ? ApiUrls.REFRESH_VIDEOS_URL
				: type == 2 ? ApiUrls.FETCH_USER_VIDEOS_URL : type == 3 ? ApiUrls.FETCH_FRIEND_VIDEOS_URL : ApiUrls.FEATURED_VIDEOS_URL;
		try {
			// friendId is sent for every type, whatever its value.
			JSONArray posts = request(url, "username", userName, "friendId", Long.toString(friendId),
					"lastId", Long.toString(last), "count", Integer.toString(PAGE_SIZE)).getJSONArray("posts");
			for (int i = 0; i < posts.length(); i++) {
				Post post = AppUtils.parsePostFromJson(posts.getString(i));
				videos.add(post);
				// Ends as the id of the last parsed post: a page whose last post has id 41 leaves
				// 41, which is sent as lastId next time. An empty page leaves the cursor
				// unchanged.
				last = post.getId();
			}
		} catch (Exception e) {
			// A failure mid-page keeps the posts parsed so far, and the cursor stops at the last
			// of them.
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
		}
		// Type 15 never stores its cursor, so every featured call sends lastId 0.
		if (type == 2) {
			lastUserVideoId = last;
		} else if (type == 3) {
			lastFriendVideoId = last;
		} else if (type != 15) {
			lastVideoId = last;
		}
		return videos;
	}

	/** A feed row's action on a post: "LIKE", "UNLIKE", "INAPPROPRIATE" or "DELETE". */
	public static int videoAction(String action, long videoId, MainApplication app) {
		// Matching is exact and case-sensitive; any string other than LIKE, UNLIKE or DELETE goes
		// to the inappropriate URL.
		String url = action.equals("LIKE") ? ApiUrls.ADD_LIKE_URL : action.equals("UNLIKE") ? ApiUrls.UNLIKE_URL
				: action.equals("DELETE") ? ApiUrls.DELETE_VIDEO_URL : ApiUrls.MARK_INAPPROPRIATE_URL;
		return code(url, "username", userName(app), "videoId", Long.toString(videoId));
	}

	private static FriendProfile parseProfile(JSONObject json) throws JSONException {
		// isFollowing counts as true only when it is 1.
		return new FriendProfile(json.getLong("id"), json.getString("name"), json.getString("avatar"), json.getInt("isFollowing") == 1,
				json.getLong("followers"), json.getLong("following"), json.getLong("momentos"));
	}

	/** Another user's profile, or null. */
	public static FriendProfile loadProfile(String userName, long userId) {
		try {
			JSONObject answer = request(ApiUrls.FETCH_FRIEND_PROFILE_URL, "username", userName, "userId", Long.toString(userId));
			// A non-1 code also gives null, the same as a failed request.
			return answer.getInt("code") == 1 ? parseProfile(answer.getJSONObject("profile")) : null;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return null;
		}
	}

	/**
	 * FriendProfile list of type ("followers"/"following") of the first of the "|"-joined ids, or
	 * of the user when ids is empty; null on error.
	 */
	public static List getFriends(String ids, CipherHelper cipher, String type, MainApplication app) {
		// Any type other than "following", not only "followers", uses the friends URL.
		return profiles(type.equals("following") ? ApiUrls.FETCH_FOLLOWING_URL : ApiUrls.FETCH_FRIENDS_URL,
				"username", userName(app), "ids", ids);
	}

	/** People whose name holds query; null on error. */
	public static List searchFriends(String query, MainApplication app) {
		return profiles(ApiUrls.SEARCH_FRIENDS_URL, "username", userName(app), "query", query);
	}

	/** action "FOLLOW" or "UNFOLLOW" for the "|"-joined ids; the followed user's followers after it. */
	public static List followUsers(String ids, String action, MainApplication app) {
		return profiles(ApiUrls.FOLLOW_USERS_URL, "username", userName(app), "ids", ids, "action", action);
	}

	/** FriendProfile list the answer holds under "users"; null on error. */
	private static List profiles(String url, String... params) {
		try {
			List friends = new ArrayList();
			// The code field is not read; the list depends only on a users array, and if that is
			// absent the call throws and returns null.
			JSONArray users = request(url, params).getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				friends.add(parseProfile(users.getJSONObject(i)));
			}
			return friends;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return null;
		}
	}

	/** The user's notifications, newest first, each "text - time"; empty on error. */
	public static List fetchNotifications(MainApplication app) {
		List notices = new ArrayList();
		try {
			JSONArray items = request(ApiUrls.FETCH_NOTIFICATIONS_URL, "username", userName(app)).getJSONArray("notifications");
			for (int i = 0; i < items.length(); i++) {
				JSONObject n = items.getJSONObject(i);
				// Each entry is the text, " - " and AppUtils' relative form of the date; a failure
				// midway keeps the entries already added.
				notices.add(n.getString("text") + " - " + AppUtils.getRelativeTime(n.getString("date")));
			}
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
		}
		return notices;
	}

	/**
	 * A comment request: "FETCH" (id = post), "ADD" (id = post), "EDIT", "DELETE" or
	 * "INAPPROPRIATE" (id = comment). The post after it, or null.
	 */
	public static Post commentRequest(String action, long id, String text, MainApplication app) {
		// ADD, EDIT and any other unlisted action go to the save URL; the action itself is always
		// sent too.
		String url = action.equals("FETCH") ? ApiUrls.FETCH_COMMENTS_URL : action.equals("DELETE") ? ApiUrls.DELETE_COMMENT_URL
				: action.equals("INAPPROPRIATE") ? ApiUrls.COMMENT_INAPPROPRIATE_URL : ApiUrls.SAVE_COMMENT_URL;
		try {
			// text is sent for every action, and the reply's post is passed as JSON text to
			// AppUtils.parsePostFromJson.
			JSONObject answer = request(url, "username", userName(app), "action", action, "id", Long.toString(id), "text", text);
			return answer.getInt("code") == 1 ? AppUtils.parsePostFromJson(answer.getString("post")) : null;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return null;
		}
	}

	/** Uploads the pictures and captions, then generates the momento: the server's answer, or null. */
	public static JSONObject generateMomento(List<Bitmap> pictures, List<String> captions, String title, String music,
			String transition, MainApplication app) {
		try {
			// Two header pairs plus two pairs per picture: three pictures need 16 entries, with
			// picture0 and caption0 in slots 4 to 7, picture1 in 8 to 11, and so on.
			String[] params = new String[4 + pictures.size() * 4];
			params[0] = "username";
			params[1] = userName(app);
			params[2] = "count";
			params[3] = Integer.toString(pictures.size());
			for (int i = 0; i < pictures.size(); i++) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// JPEG at quality 85; captions must hold at least as many entries as pictures, or
				// get throws and the method returns null.
				pictures.get(i).compress(Bitmap.CompressFormat.JPEG, 85, out);
				params[4 + i * 4] = "picture" + i;
				params[5 + i * 4] = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
				params[6 + i * 4] = "caption" + i;
				params[7 + i * 4] = captions.get(i);
			}
			JSONObject upload = request(ApiUrls.UPLOAD_VIDEO_URL, params);
			// The momento is generated only after the upload returns 1, using the uploadId it
			// hands back.
			if (upload.getInt("code") != 1) {
				return null;
			}
			JSONObject answer = request(ApiUrls.GENERATE_MOMENTO_URL, "uploadId", Long.toString(upload.getLong("uploadId")), "title", title,
					"music", music, "transition", transition);
			// The whole answer is returned so the caller can read the fields it carries besides
			// code.
			return answer.getInt("code") == 1 ? answer : null;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return null;
		}
	}

	/** MusicItem list; empty on error. */
	public static List fetchMusic(CipherHelper cipher) {
		List tracks = new ArrayList();
		try {
			// No params, so the form body is empty; a failure midway keeps the tracks read so far.
			JSONArray items = request(ApiUrls.FETCH_MUSIC_URL).getJSONArray("tracks");
			for (int i = 0; i < items.length(); i++) {
				JSONObject t = items.getJSONObject(i);
				tracks.add(new MusicItem(t.getString("id"), t.getString("title"), t.getString("artist"), t.getString("url")));
			}
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
		}
		return tracks;
	}

	public static int saveGeoTag(long videoId, String latitude, String longitude, MainApplication app) {
		return code(ApiUrls.SAVE_COORDINATES_URL, "username", userName(app), "videoId", Long.toString(videoId),
				"latitude", latitude, "longitude", longitude);
	}

	/** The shared momento as a feed post, or null. */
	public static Post shareVideo(long videoId, String title, String caption, LatLng location, MainApplication app) {
		try {
			// A null location is sent as empty latitude and longitude strings.
			JSONObject answer = request(ApiUrls.SHARE_VIDEO_URL, "username", userName(app), "videoId", Long.toString(videoId),
					"title", title, "caption", caption, "latitude", location == null ? "" : Double.toString(location.latitude),
					"longitude", location == null ? "" : Double.toString(location.longitude));
			return answer.getInt("code") == 1 ? AppUtils.parsePostFromJson(answer.getJSONObject("post").toString()) : null;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return null;
		}
	}

	/** 1 when the momento is ready. */
	public static int checkVideoStatus(long videoId, MainApplication app) {
		return code(ApiUrls.CHECK_VIDEO_STATUS_URL, "username", userName(app), "videoId", Long.toString(videoId));
	}

	public static int editVideoInfo(long videoId, String title, String caption, MainApplication app) {
		return code(ApiUrls.EDIT_VIDEO_INFO_URL, "username", userName(app), "videoId", Long.toString(videoId),
				"title", title, "caption", caption);
	}

	/** The geo-tagged momentos (of userId when not 0) as map items; null on error. */
	public static List fetchLocations(long userId, MainApplication app) {
		try {
			// userId 0 selects every geo-tagged momento and omits the userId field; any other id
			// asks for that user's.
			JSONObject answer = userId != 0 ? request(ApiUrls.FETCH_TAGGED_VIDEOS_URL, "username", userName(app), "userId", Long.toString(userId))
					: request(ApiUrls.FETCH_LOCATIONS_URL, "username", userName(app));
			JSONArray posts = answer.getJSONArray("posts");
			List items = new ArrayList();
			for (int i = 0; i < posts.length(); i++) {
				JSONObject post = posts.getJSONObject(i);
				// Each map item keeps its position together with the post parsed from the same
				// JSON object.
				items.add(new MarkerClusterManager.Item(new LatLng(post.getDouble("latitude"), post.getDouble("longitude")),
						AppUtils.parsePostFromJson(post.toString())));
			}
			return items;
		} catch (Exception e) {
			Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + e);
			return null;
		}
	}
}
