package stub.pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * STAND-IN for the game's push server (the real one cannot be had). It answers the push library's
 * requests (com.quaridex.push.HttpConnect) in the XML that XMLContentHandler reads: it keeps the
 * uploaded scores and ranks them, keeps the user info uploads, gives its own clock, and reads the
 * latest version, the message to push and the "more games" from push.properties in its data folder,
 * whose files/ it serves. Each device gets a message once.
 * Run by hand: java stubs/src/stub/pushserver/PushServer.java stubs/push-data [port]
 */
public class PushServer {
	public static final int PORT = 18360;
	private final File data;
	private final HttpServer server;
	private final List<Entry> scores = new ArrayList<Entry>();
	private final Map<String, String> users = new HashMap<String, String>();
	private final Set<String> delivered = new HashSet<String>();
	private long seq = 0;

	private static class Entry {
		String game, imei, name;
		long score, seq;
	}

	private PushServer(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/push/", ex -> answer(ex));
		server.createContext("/files/", ex -> file(ex));
		server.start();
	}

	public static PushServer start(File data, int port) throws IOException {
		return new PushServer(data, port);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		start(new File(args.length > 0 ? args[0] : "stubs/push-data"), port);
		System.out.println("push server stand-in on http://127.0.0.1:" + port + "/");
	}

	private synchronized void answer(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String game = q.getOrDefault("GameId", ""), imei = q.getOrDefault("IMEI", "");
		String path = ex.getRequestURI().getPath();
		String op = path.substring(path.lastIndexOf('/') + 1);
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(new File(data, "push.properties")), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		String files = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		switch (op) {
		case "GetServerTime":
			sb.append("<int xmlns=\"http://tempuri.org/\">").append(System.currentTimeMillis() / 1000).append("</int>");
			break;
		case "UploadUserInfo":
			if (!imei.isEmpty()) {
				users.put(game + "/" + imei, q.get("Model") + " " + q.get("Version"));
			}
			el(sb, "Result", String.valueOf(!imei.isEmpty()));
			break;
		case "CheckVersion":
			sb.append("<AppInfo>");
			el(sb, "NeedUpdate", String.valueOf(newer(p.getProperty("version"), q.get("Version"))));
			el(sb, "lastVersion", p.getProperty("version"));
			el(sb, "title", p.getProperty("version.title"));
			el(sb, "Information", p.getProperty("version.information"));
			el(sb, "imMustUpdate", p.getProperty("version.mustUpdate"));
			el(sb, "downloadURL", files + p.getProperty("version.apk"));
			sb.append("</AppInfo>");
			break;
		case "PushMessage":
			sb.append("<message>");
			String id = p.getProperty("message.id");
			if (id != null && !imei.isEmpty() && delivered.add(game + "/" + imei + "/" + id)) {
				el(sb, "isPushMessage", "true");
				el(sb, "messageTitile", p.getProperty("message.title"));
				el(sb, "Specification", p.getProperty("message.content"));
				el(sb, "messageMidTitile", p.getProperty("message.midTitle"));
				el(sb, "URL", files + p.getProperty("message.url"));
				el(sb, "PIC", files + p.getProperty("message.picture"));
				el(sb, "PICSMALL", files + p.getProperty("message.preview"));
				el(sb, "messageIcon", files + p.getProperty("message.icon"));
			} else {
				el(sb, "isPushMessage", "false");
			}
			sb.append("</message>");
			break;
		case "UploadScore":
			String name = q.getOrDefault("PlayerName", "").trim();
			boolean ok = !imei.isEmpty() && !name.isEmpty() && q.getOrDefault("Score", "").matches("-?\\d+");
			if (ok) {
				keep(game, imei, name, Long.parseLong(q.get("Score")));
			}
			el(sb, "boolean", String.valueOf(ok));
			break;
		case "GetMyScore":
			List<Entry> ranked = ranked(game);
			int me = 0;
			while (me < ranked.size() && !ranked.get(me).imei.equals(imei)) {
				me++;
			}
			if (me < ranked.size()) {
				entry(sb, ranked.get(me), me + 1);
			} else {
				sb.append("<UserPointInfo><PlayerName/><Score>0</Score><rank>0</rank></UserPointInfo>");
			}
			break;
		case "GetNewestScore":
			ranked = ranked(game);
			int size = Math.min(ranked.size(), Integer.parseInt(q.getOrDefault("Size", "10")));
			sb.append("<ArrayOfUserPointInfo>");
			for (int i = 0; i < size; i++) {
				entry(sb, ranked.get(i), i + 1);
			}
			sb.append("</ArrayOfUserPointInfo>");
			break;
		case "GetMoreGame":
			sb.append("<ArrayOfMoreGameInfo>");
			for (int i = 1; p.getProperty("game." + i + ".name") != null; i++) {
				sb.append("<MoreGameInfo>");
				el(sb, "MGameName", p.getProperty("game." + i + ".name"));
				el(sb, "gameType", p.getProperty("game." + i + ".type"));
				el(sb, "MIconUrl", files + p.getProperty("game." + i + ".icon"));
				el(sb, "MGameDUrl", files + p.getProperty("game." + i + ".file"));
				sb.append("</MoreGameInfo>");
			}
			sb.append("</ArrayOfMoreGameInfo>");
			break;
		default:
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	// A device keeps its best score under the name it last gave.
	private void keep(String game, String imei, String name, long score) {
		for (Entry e : scores) {
			if (e.game.equals(game) && e.imei.equals(imei)) {
				e.name = name;
				if (score > e.score) {
					e.score = score;
					e.seq = seq++;
				}
				return;
			}
		}
		Entry e = new Entry();
		e.game = game;
		e.imei = imei;
		e.name = name;
		e.score = score;
		e.seq = seq++;
		scores.add(e);
	}

	// Highest score first; of equal scores, the one reached first.
	private List<Entry> ranked(String game) {
		List<Entry> l = new ArrayList<Entry>();
		for (Entry e : scores) {
			if (e.game.equals(game)) {
				l.add(e);
			}
		}
		l.sort((a, b) -> a.score != b.score ? Long.compare(b.score, a.score) : Long.compare(a.seq, b.seq));
		return l;
	}

	private static void entry(StringBuilder sb, Entry e, int rank) {
		sb.append("<UserPointInfo>");
		el(sb, "PlayerName", e.name);
		el(sb, "Score", String.valueOf(e.score));
		el(sb, "rank", String.valueOf(rank));
		sb.append("</UserPointInfo>");
	}

	// True when version a is later than b (dotted numbers).
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(num(x, i), num(y, i));
			if (c != 0) {
				return c > 0;
			}
		}
		return false;
	}

	private static int num(String[] parts, int i) {
		return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
	}

	private static void el(StringBuilder sb, String name, String value) {
		String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sb.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		File f = new File(new File(data, "files"), name);
		if (name.contains("/") || name.startsWith(".") || !f.isFile()) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		send(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png",
				Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<String, String>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}
}
