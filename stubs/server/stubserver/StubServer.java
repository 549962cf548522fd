package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renlelix.momento.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's PHP server: JDK HttpServer on 127.0.0.1, in-memory data, answering the ApiUrls
 * endpoints (form POST in, JSON out) by their last path segment; files served at GET /files/NAME.
 */
public class StubServer {

	public interface Handler {
		JSONObject handle(Map<String, String> p) throws Exception;
	}

	public static class User {
		public long id;
		public String username, name, email, password, phone = "", avatar = "", fbToken = "", notifications = "1";
		public final List<String> devices = new ArrayList<String>();
		public final Set<Long> followers = new LinkedHashSet<Long>(), following = new LinkedHashSet<Long>();
	}

	public static class Momento {
		public long id, userId;
		public String title = "", caption = "", location = "", hashTags = "", video = "", thumb = "", extraDetails = "", date;
		public Double latitude, longitude;
		public int inappropriate;
		public final Set<Long> likes = new LinkedHashSet<Long>();
		public final List<String> pictures = new ArrayList<String>();
	}

	public static class Comment {
		public long id, momentoId, userId;
		public String text, date;
		public int inappropriate;
	}

	public static class Notice {
		public long id, userId;
		public String text, date;
	}

	public static class Track {
		public String id, title, artist, url;
	}

	public final List<User> users = new ArrayList<User>();
	public final List<Momento> momentos = new ArrayList<Momento>();
	/** Momentos generated (CreateEndpoints) but not shared yet; momento(id) finds them too. */
	public final List<Momento> made = new ArrayList<Momento>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Notice> notifications = new ArrayList<Notice>();
	public final List<Track> tracks = new ArrayList<Track>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Mails the server "sent" (reset password), as "to|text". */
	public final List<String> mails = new ArrayList<String>();
	/** Endpoint names in the order they were called. */
	public final List<String> calls = new ArrayList<String>();

	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final HttpServer http;
	private long nextId = 1;

	public StubServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
		for (String[] t : new String[][] { { "Morning Walk", "Studio One" }, { "Evening Lights", "Studio Two" }, { "Long Road", "Studio Three" } }) {
			Track track = new Track();
			track.id = Long.toString(newId());
			track.title = t[0];
			track.artist = t[1];
			track.url = base() + "/files/track" + track.id + ".mp3";
			tracks.add(track);
		}
		AccountEndpoints.register(this);
		FeedEndpoints.register(this);
		SocialEndpoints.register(this);
		CreateEndpoints.register(this);
		PostEndpoints.register(this);
	}

	public static StubServer start() {
		try {
			return new StubServer(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server at " + s.base());
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Points every ApiUrls endpoint at this server, keeping its path. */
	public void pointApiUrls() {
		try {
			for (Field f : ApiUrls.class.getFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
					f.set(null, base() + new URL((String) f.get(null)).getPath());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String endpoint, Handler handler) {
		handlers.put(endpoint, handler);
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] out;
			int status = 200;
			if (path.startsWith("/files/")) {
				synchronized (this) {
					out = files.get(path.substring(7));
				}
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			} else {
				String name = path.substring(path.lastIndexOf('/') + 1);
				Map<String, String> p = form(new String(read(ex.getRequestBody()), "UTF-8"));
				JSONObject answer;
				synchronized (this) {
					calls.add(name);
					Handler h = handlers.get(name);
					try {
						answer = h == null ? code(4) : h.handle(p);
					} catch (Exception e) {
						answer = code(4);
					}
					if (h == null) {
						status = 404;
					}
				}
				out = answer.toString().getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json");
			}
			ex.sendResponseHeaders(status, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			ex.close();
		}
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> form(String body) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.length() > 0) {
				int eq = pair.indexOf('=');
				p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	// ---- helpers for endpoints and tests ----

	public synchronized long newId() {
		return nextId++;
	}

	public static JSONObject code(int code) {
		try {
			return new JSONObject().put("code", code);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
	}

	private static byte[] aes(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec("MomentoAppKey016".getBytes(), "AES"));
		return cipher.doFinal(data);
	}

	/** CipherHelper.encrypt's counterpart. */
	public static String enc(String text) throws Exception {
		return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8")));
	}

	public static String dec(String text) throws Exception {
		return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)), "UTF-8");
	}

	/** Stores the file and answers the URL it is served at. */
	public synchronized String saveFile(byte[] data, String ext) {
		String name = newId() + "." + ext;
		files.put(name, data);
		return base() + "/files/" + name;
	}

	public synchronized User addUser(String username, String password, String email, String name) {
		User u = new User();
		u.id = newId();
		u.username = username;
		u.password = password;
		u.email = email;
		u.name = name;
		users.add(u);
		return u;
	}

	public synchronized User userByName(String username) {
		for (User u : users) {
			if (u.username.equalsIgnoreCase(username)) return u;
		}
		return null;
	}

	public synchronized User userById(long id) {
		for (User u : users) {
			if (u.id == id) return u;
		}
		return null;
	}

	/** The user a request names by its encrypted "username" (the app's own user); throws if unknown. */
	public User user(Map<String, String> p) throws Exception {
		User u = userByName(dec(p.get("username")));
		if (u == null) throw new IllegalArgumentException("no such user");
		return u;
	}

	public synchronized Momento addMomento(User u, String title) {
		Momento m = new Momento();
		m.id = newId();
		m.userId = u.id;
		m.title = title;
		m.date = now();
		momentos.add(0, m);
		return m;
	}

	public synchronized Momento momento(long id) {
		for (Momento m : momentos) {
			if (m.id == id) return m;
		}
		for (Momento m : made) {
			if (m.id == id) return m;
		}
		return null;
	}

	public synchronized Comment addComment(Momento m, User u, String text) {
		Comment c = new Comment();
		c.id = newId();
		c.momentoId = m.id;
		c.userId = u.id;
		c.text = text;
		c.date = now();
		comments.add(c);
		return c;
	}

	public synchronized Notice notify(User u, String text) {
		Notice n = new Notice();
		n.id = newId();
		n.userId = u.id;
		n.text = text;
		n.date = now();
		notifications.add(0, n);
		return n;
	}

	public synchronized List<Comment> commentsOf(Momento m) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.momentoId == m.id) list.add(c);
		}
		return list;
	}

	public synchronized int momentoCount(User u) {
		int n = 0;
		for (Momento m : momentos) {
			if (m.userId == u.id) n++;
		}
		return n;
	}

	/** The signed-in user's own record: username encrypted as the app keeps it. */
	public JSONObject userJson(User u) throws Exception {
		return new JSONObject().put("id", u.id).put("username", enc(u.username)).put("name", u.name).put("email", u.email)
				.put("avatar", u.avatar).put("followers", u.followers.size()).put("following", u.following.size())
				.put("momentos", momentoCount(u));
	}

	/** Another user's profile as seen by viewer (may be null). */
	public JSONObject profileJson(User u, User viewer) throws Exception {
		return new JSONObject().put("id", u.id).put("name", u.name).put("avatar", u.avatar).put("followers", u.followers.size())
				.put("following", u.following.size()).put("momentos", momentoCount(u))
				.put("isFollowing", viewer != null && viewer.following.contains(u.id) ? 1 : 0);
	}

	/** A momento in the numbered-key form AppUtils.parsePostFromJson reads, as seen by viewer (may be null). */
	public JSONObject postJson(Momento m, User viewer) throws Exception {
		User owner = userById(m.userId);
		JSONArray cs = new JSONArray();
		for (Comment c : commentsOf(m)) {
			User cu = userById(c.userId);
			cs.put(new JSONObject().put("1", c.id).put("2", c.userId).put("3", cu.name).put("4", cu.avatar).put("5", c.text).put("6", c.date));
		}
		StringBuilder entries = new StringBuilder();
		for (int i = 0; i < m.pictures.size(); i++) {
			entries.append(i == 0 ? "" : "#").append(i).append('^').append(m.id).append('^').append(m.pictures.get(i)).append('^').append(m.pictures.get(i));
		}
		return new JSONObject().put("1", m.id).put("2", Long.toString(m.userId)).put("3", owner.name).put("4", owner.avatar)
				.put("5", m.caption).put("6", m.location).put("7", m.id).put("8", m.hashTags).put("9", m.video).put("10", m.date)
				.put("11", m.likes.size()).put("12", cs.length()).put("14", m.thumb).put("15", cs.toString())
				.put("16", viewer != null && m.likes.contains(viewer.id) ? 1 : 0).put("17", m.title).put("18", m.extraDetails)
				.put("20", entries.toString());
	}
}
