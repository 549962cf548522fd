package stubserver;

import java.util.Base64;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import stubserver.StubServer.User;

/** Stand-in server: the account endpoints. Names and passwords arrive encrypted. */
class AccountEndpoints {

	static void register(final StubServer s) {
		s.on("signinUser", p -> {
			User u = s.userByName(StubServer.dec(p.get("username")));
			if (u == null || !u.password.equals(StubServer.dec(p.get("password")))) return StubServer.code(31);
			return signedIn(s, u, 1);
		});
		s.on("signinUserFB", p -> {
			String token = p.get("token");
			if (token == null || token.isEmpty()) return StubServer.code(4);
			for (User u : s.users) {
				if (token.equals(u.fbToken)) return signedIn(s, u, 1);
			}
			User u = s.addUser("fb" + s.newId(), Long.toString(new Random().nextLong()), "", "Facebook user");
			u.fbToken = token;
			return signedIn(s, u, 32);
		});
		s.on("signupUser", p -> {
			String name = StubServer.dec(p.get("username")), password = StubServer.dec(p.get("password"));
			if (name.isEmpty() || password.isEmpty()) return StubServer.code(4);
			if (s.userByName(name) != null) return StubServer.code(21);
			if (emailUser(s, p.get("email")) != null) return StubServer.code(22);
			return signedIn(s, s.addUser(name, password, p.get("email"), p.get("name")), 1);
		});
		s.on("CheckIfUsernameExists", p -> StubServer.code(s.userByName(StubServer.dec(p.get("username"))) == null ? 1 : 21));
		s.on("CheckIfEmailExists", p -> StubServer.code(emailUser(s, p.get("email")) == null ? 1 : 22));
		s.on("resetPassword", p -> {
			User u = s.user(p);
			if (u.email.isEmpty()) return StubServer.code(4);
			u.password = Long.toString(Math.abs(new Random().nextLong()), 36);
			s.mails.add(u.email + "|Your new password: " + u.password);
			return StubServer.code(1);
		});
		s.on("syncUser", p -> {
			User u = s.user(p);
			if (!"register".equals(p.get("action"))) return signedIn(s, u, 1);
			String regId = p.get("regId");
			if (regId == null || regId.isEmpty()) return StubServer.code(4);
			if (!u.devices.contains(regId)) u.devices.add(regId);
			return StubServer.code(1);
		});
		s.on("saveSettings", p -> {
			User u = s.user(p);
			String flag = p.get("notifications");
			if (!"1".equals(flag) && !"0".equals(flag)) return StubServer.code(4);
			u.notifications = flag;
			return StubServer.code(1);
		});
		s.on("changeProfile", p -> {
			User u = s.user(p);
			String name = StubServer.dec(p.get("newUsername"));
			User other = s.userByName(name);
			if (name.isEmpty()) return StubServer.code(4);
			if (other != null && other != u) return StubServer.code(21);
			other = emailUser(s, p.get("email"));
			if (other != null && other != u) return StubServer.code(22);
			u.username = name;
			u.email = p.get("email");
			u.name = p.get("name");
			return StubServer.code(1);
		});
		s.on("changePassword", p -> {
			User u = s.user(p);
			if (!u.password.equals(StubServer.dec(p.get("oldPassword")))) return StubServer.code(31);
			String password = StubServer.dec(p.get("newPassword"));
			if (password.isEmpty()) return StubServer.code(4);
			u.password = password;
			return StubServer.code(1);
		});
		s.on("changeProfileImage", p -> {
			User u = s.user(p);
			u.avatar = s.saveFile(Base64.getDecoder().decode(p.get("image")), "jpg");
			return StubServer.code(1).put("url", u.avatar);
		});
	}

	private static JSONObject signedIn(StubServer s, User u, int code) throws Exception {
		return StubServer.code(code).put("user", s.userJson(u));
	}

	private static User emailUser(StubServer s, String email) {
		for (User u : s.users) {
			if (email != null && !email.isEmpty() && email.equalsIgnoreCase(u.email)) return u;
		}
		return null;
	}
}
