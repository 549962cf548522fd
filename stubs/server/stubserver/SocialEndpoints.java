package stubserver;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.StubServer.Comment;
import stubserver.StubServer.Momento;
import stubserver.StubServer.Notice;
import stubserver.StubServer.User;

/**
 * Stand-in server: the comments, friends, notifications endpoints.
 */
class SocialEndpoints {
	static void register(StubServer s) {
		s.on("FetchFriendProfile", p -> {
			User u = s.userById(Long.parseLong(p.get("userId")));
			return u == null ? StubServer.code(4) : StubServer.code(1).put("profile", s.profileJson(u, viewer(s, p)));
		});
		s.on("SearchFriends", p -> {
			User viewer = viewer(s, p);
			String q = p.get("query").trim().toLowerCase();
			JSONArray users = new JSONArray();
			for (User u : s.users) {
				if (u != viewer && q.length() > 0 && (u.username.toLowerCase().contains(q) || u.name.toLowerCase().contains(q))) {
					users.put(s.profileJson(u, viewer));
				}
			}
			return StubServer.code(1).put("users", users);
		});
		s.on("FetchFriends", p -> friends(s, p, true));
		s.on("FetchFollowing", p -> friends(s, p, false));
		s.on("FollowUsers", p -> {
			User u = s.user(p);
			boolean follow = p.get("action").equals("FOLLOW");
			User last = null;
			for (String id : p.get("ids").split("\\|")) {
				if (id.length() == 0) continue;
				last = s.userById(Long.parseLong(id));
				if (last == null || last == u) return StubServer.code(4);
				if (follow && last.followers.add(u.id)) {
					u.following.add(last.id);
					s.notify(last, u.name + " started following you");
				} else if (!follow) {
					last.followers.remove(u.id);
					u.following.remove(last.id);
				}
			}
			return last == null ? StubServer.code(4) : StubServer.code(1).put("users", list(s, last.followers, u));
		});
		s.on("FetchNotifications", p -> {
			User u = s.user(p);
			JSONArray list = new JSONArray();
			for (Notice n : s.notifications) {
				if (n.userId == u.id) list.put(new JSONObject().put("id", n.id).put("text", n.text).put("date", n.date));
			}
			return StubServer.code(1).put("notifications", list);
		});
		s.on("FetchComments", p -> post(s, s.momento(Long.parseLong(p.get("id"))), viewer(s, p)));
		s.on("saveComment", p -> {
			User u = s.user(p);
			String text = p.get("text").trim();
			long id = Long.parseLong(p.get("id"));
			if (text.length() == 0) return StubServer.code(4);
			if (p.get("action").equals("EDIT")) {
				Comment c = own(s, id, u);
				c.text = text;
				return post(s, s.momento(c.momentoId), u);
			}
			Momento m = s.momento(id);
			s.addComment(m, u, text);
			if (m.userId != u.id) s.notify(s.userById(m.userId), u.name + " commented on your momento");
			return post(s, m, u);
		});
		s.on("DeleteComment", p -> {
			User u = s.user(p);
			Comment c = own(s, Long.parseLong(p.get("id")), u);
			s.comments.remove(c);
			return post(s, s.momento(c.momentoId), u);
		});
		s.on("CommentInappropriate", p -> {
			User u = s.user(p);
			Comment c = comment(s, Long.parseLong(p.get("id")));
			c.inappropriate++;
			return post(s, s.momento(c.momentoId), u);
		});
	}

	/** The requesting user, or null when the request names none. */
	private static User viewer(StubServer s, Map<String, String> p) {
		try {
			return s.user(p);
		} catch (Exception e) {
			return null;
		}
	}

	/** Followers (or followed users) of the first of the "|"-joined ids, else of the requesting user. */
	private static JSONObject friends(StubServer s, Map<String, String> p, boolean followers) throws Exception {
		User viewer = viewer(s, p);
		String ids = p.containsKey("ids") ? p.get("ids").replaceFirst("^\\|", "") : "";
		User u = ids.length() > 0 ? s.userById(Long.parseLong(ids.split("\\|")[0])) : viewer;
		if (u == null) return StubServer.code(4);
		return StubServer.code(1).put("users", list(s, followers ? u.followers : u.following, viewer));
	}

	private static JSONArray list(StubServer s, Set<Long> ids, User viewer) throws Exception {
		JSONArray users = new JSONArray();
		for (long id : ids) {
			users.put(s.profileJson(s.userById(id), viewer));
		}
		return users;
	}

	private static JSONObject post(StubServer s, Momento m, User viewer) throws Exception {
		return m == null ? StubServer.code(4) : StubServer.code(1).put("post", s.postJson(m, viewer).toString());
	}

	private static Comment comment(StubServer s, long id) {
		for (Comment c : s.comments) {
			if (c.id == id) return c;
		}
		throw new IllegalArgumentException("no such comment");
	}

	/** The comment if u wrote it; throws otherwise (answered with code 4). */
	private static Comment own(StubServer s, long id, User u) {
		Comment c = comment(s, id);
		if (c.userId != u.id) throw new IllegalArgumentException("not the writer");
		return c;
	}
}
