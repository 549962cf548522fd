package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;

import stubserver.StubServer.Momento;
import stubserver.StubServer.User;

/**
 * Stand-in server: the feed endpoints. Feeds page newest first: "count" momentos older than
 * "lastId" (all when 0); reported momentos are left out.
 */
class FeedEndpoints {

	static void register(final StubServer s) {
		StubServer.Handler home = p -> {
			final User u = s.user(p);
			return page(s, p, u, m -> m.userId == u.id || u.following.contains(m.userId));
		};
		s.on("FetchVideos", home);
		s.on("RefreshVideos", home);
		s.on("FetchUserVideos", p -> {
			final User u = s.user(p);
			return page(s, p, u, m -> m.userId == u.id);
		});
		s.on("FetchFriendVideos", p -> {
			final long friend = Long.parseLong(p.get("friendId"));
			return page(s, p, s.user(p), m -> m.userId == friend);
		});
		// The app asks for featured momentos under no user name, so none shows as liked.
		s.on("FeaturedVideos", p -> {
			List<Momento> liked = new ArrayList<Momento>();
			for (Momento m : s.momentos) {
				if (m.inappropriate == 0 && m.likes.size() > 0) liked.add(m);
			}
			Collections.sort(liked, (a, b) -> b.likes.size() - a.likes.size());
			JSONArray posts = new JSONArray();
			for (Momento m : liked) posts.put(s.postJson(m, null));
			return StubServer.code(1).put("posts", posts);
		});
		s.on("addLike", p -> {
			Momento m = s.momento(Long.parseLong(p.get("videoId")));
			User u = s.user(p);
			if (m.likes.add(u.id) && m.userId != u.id) s.notify(s.userById(m.userId), u.name + " liked your momento");
			return StubServer.code(1);
		});
		s.on("unLike", p -> {
			Momento m = s.momento(Long.parseLong(p.get("videoId")));
			m.likes.remove(s.user(p).id);
			return StubServer.code(1);
		});
		s.on("markInappropriate", p -> {
			s.user(p);
			s.momento(Long.parseLong(p.get("videoId"))).inappropriate++;
			return StubServer.code(1);
		});
		s.on("editVideoInfo", p -> {
			Momento m = s.momento(Long.parseLong(p.get("videoId")));
			if (m.userId != s.user(p).id) return StubServer.code(4);
			m.title = p.get("title");
			m.caption = p.get("caption");
			return StubServer.code(1);
		});
		s.on("deleteVideo", p -> {
			Momento m = s.momento(Long.parseLong(p.get("videoId")));
			if (m.userId != s.user(p).id) return StubServer.code(4);
			s.momentos.remove(m);
			s.comments.removeAll(s.commentsOf(m));
			return StubServer.code(1);
		});
	}

	private static org.json.JSONObject page(StubServer s, Map<String, String> p, User viewer, Predicate<Momento> filter) throws Exception {
		long lastId = Long.parseLong(p.get("lastId"));
		int count = Integer.parseInt(p.get("count"));
		List<Momento> all = new ArrayList<Momento>(s.momentos);
		Collections.sort(all, (a, b) -> Long.compare(b.id, a.id));
		JSONArray posts = new JSONArray();
		for (Momento m : all) {
			if (posts.length() < count && m.inappropriate == 0 && (lastId == 0 || m.id < lastId) && filter.test(m)) {
				posts.put(s.postJson(m, viewer));
			}
		}
		return StubServer.code(1).put("posts", posts);
	}
}
