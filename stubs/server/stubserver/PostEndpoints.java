package stubserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.StubServer.Momento;
import stubserver.StubServer.User;

/** Stand-in server: share (moves a generated momento into the feeds), status, geo-tag and map endpoints. */
class PostEndpoints {
	static void register(final StubServer s) {
		s.on("shareVideo", p -> {
			User u = s.user(p);
			Momento m = s.momento(Long.parseLong(p.get("videoId")));
			if (m == null || (s.momentos.contains(m) && m.userId != u.id)) return StubServer.code(4);
			if (s.made.remove(m)) s.momentos.add(0, m);
			m.userId = u.id;
			m.title = p.get("title");
			m.caption = p.get("caption");
			if (!p.get("latitude").isEmpty()) {
				m.latitude = Double.valueOf(p.get("latitude"));
				m.longitude = Double.valueOf(p.get("longitude"));
			}
			return StubServer.code(1).put("post", s.postJson(m, u));
		});
		s.on("checkVideoStatus", p -> {
			Momento m = s.momento(Long.parseLong(p.get("videoId")));
			return m != null && !m.video.isEmpty() ? StubServer.code(1).put("url", m.video) : StubServer.code(4);
		});
		s.on("saveCoordinates", p -> {
			Momento m = s.momento(Long.parseLong(p.get("videoId")));
			m.latitude = Double.valueOf(p.get("latitude"));
			m.longitude = Double.valueOf(p.get("longitude"));
			return StubServer.code(1);
		});
		s.on("FetchLocations", p -> tagged(s, p, 0));
		s.on("FetchTaggedVideos", p -> tagged(s, p, Long.parseLong(p.get("userId"))));
	}

	/** Shared momentos with coordinates (of userId when not 0), as posts with "latitude"/"longitude". */
	private static JSONObject tagged(StubServer s, Map<String, String> p, long userId) throws Exception {
		User viewer = s.userByName(p.get("username").isEmpty() ? "" : StubServer.dec(p.get("username")));
		JSONArray posts = new JSONArray();
		for (Momento m : s.momentos) {
			if (m.latitude != null && m.inappropriate == 0 && (userId == 0 || m.userId == userId)) {
				posts.put(s.postJson(m, viewer).put("latitude", m.latitude).put("longitude", m.longitude));
			}
		}
		return StubServer.code(1).put("posts", posts);
	}
}
