package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in server: music, upload and generate endpoints; the "video" is a plain text file listing its parts. */
class CreateEndpoints {
	static void register(StubServer s) {
		Map<Long, List<String>> captions = new HashMap<Long, List<String>>();

		s.on("FetchMusic", p -> {
			JSONArray list = new JSONArray();
			for (StubServer.Track t : s.tracks) {
				list.put(new JSONObject().put("id", t.id).put("title", t.title).put("artist", t.artist).put("url", t.url));
			}
			return StubServer.code(1).put("tracks", list);
		});

		s.on("UploadVideo", p -> {
			int count = Integer.parseInt(p.get("count"));
			if (count < 1) return StubServer.code(4);
			String name = p.get("username");
			StubServer.User u = name == null || name.isEmpty() ? null : s.userByName(StubServer.dec(name));
			StubServer.Momento m = new StubServer.Momento();
			m.id = s.newId();
			m.userId = u == null ? 0 : u.id;
			m.date = StubServer.now();
			List<String> texts = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				m.pictures.add(s.saveFile(Base64.getDecoder().decode(p.get("picture" + i)), "jpg"));
				texts.add(p.get("caption" + i));
			}
			captions.put(m.id, texts);
			s.made.add(m);
			return StubServer.code(1).put("uploadId", m.id);
		});

		s.on("GenerateMomento", p -> {
			StubServer.Momento m = s.momento(Long.parseLong(p.get("uploadId")));
			if (m == null || !s.made.contains(m)) return StubServer.code(4);
			m.title = p.get("title");
			StringBuilder video = new StringBuilder("MOMENTO " + m.title + "\ntransition " + p.get("transition") + "\nmusic " + p.get("music") + "\n");
			for (int i = 0; i < m.pictures.size(); i++) {
				video.append(m.pictures.get(i)).append(' ').append(captions.get(m.id).get(i)).append('\n');
			}
			m.video = s.saveFile(video.toString().getBytes("UTF-8"), "mp4");
			m.thumb = m.pictures.get(0);
			return StubServer.code(1).put("videoId", m.id).put("preview", m.thumb).put("videoUrl", m.video)
					.put("videoFile", m.video.substring(m.video.lastIndexOf('/') + 1));
		});
	}
}
