// Stand-in for the game server, not the real one: speaks the socialwe protocol on 127.0.0.1:8067/8068 with in-memory state from seed.txt.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Game server stand-in. POST /socialwe/game.do takes the request frame (byte 3 | byte language | byte 1 |
 * UTF token | UTF token key | byte n | n x {short type | short len | payload}) and answers one packet per
 * request packet, same type and order (byte n | n x {short type | short len | payload}). GET
 * /swimage/image/... serves placeholder PNGs. Both ports serve both paths.
 */
public final class GameServer {

	public static final int[] PORTS = { 8067, 8068 };
	static final String GAME_PATH = "/socialwe/game.do";
	static final String IMAGE_PATH = "/swimage/image/";
	static final String SEP = "<gw>";

	static final class User {
		int id;
		String nick, email, password, sign = "", avatar = "";
		byte sex = 1, age = 18;
		int level = 1, exp, expmax = 100, gold;
		final Set<Integer> friends = new LinkedHashSet<>();
		final Set<Integer> requestsFrom = new LinkedHashSet<>(); // pending friend requests sent to this user
		final List<String> myGames = new ArrayList<>();
		final List<String> visits = new ArrayList<>(); // most recent first
		final Map<String, Integer> best = new HashMap<>(); // gameId \n boardId -> best score
		final Map<String, String> bestText = new HashMap<>();
		final Set<String> done = new HashSet<>(); // gameId \n achievementId
	}

	static final class Game {
		String id, key, secret, title, vendor, icon, pkg, url, summary, detail, shots, info;
		int typeId, visits;
		byte rating;
		final List<Board> boards = new ArrayList<>();
		final List<Achievement> achievements = new ArrayList<>();
	}

	static final class Board {
		String id, title, icon;
		byte sort; // 1: higher is better, 0: lower is better
	}

	static final class Achievement {
		String id, name, icon, info;
		int points;
	}

	static final class GameType {
		int id;
		String name, icon;
	}

	static final class News {
		int id;
		String gameId, title, date, source, button, buttonGame, linkText, linkUrl;
		final String[] parts = new String[10]; // 5 x (text, photo)
	}

	static final class Url {
		byte type;
		String url1, url2;
	}

	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final Map<String, Game> games = new LinkedHashMap<>();
	private final List<GameType> types = new ArrayList<>();
	private final List<News> news = new ArrayList<>();
	private final List<Url> urls = new ArrayList<>();
	private int version;
	private final File imageDir;
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Map<String, byte[]> imageCache = new HashMap<>();
	private final List<HttpServer> servers = new ArrayList<>();
	/** Request log: the command number of every packet received, in order of arrival. */
	public final List<Integer> received = Collections.synchronizedList(new ArrayList<>());
	private ExecutorService executor;

	private GameServer(File imageDir) {
		this.imageDir = imageDir;
	}

	/** Loads the seed and binds 127.0.0.1 on ports 8067 and 8068. */
	public static GameServer start(File seedFile, File imageDir) throws IOException {
		GameServer s = new GameServer(imageDir);
		s.loadSeed(seedFile);
		s.executor = Executors.newFixedThreadPool(4);
		try {
			for (int port : PORTS) {
				HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
				http.createContext(GAME_PATH, s::handleGame);
				http.createContext(IMAGE_PATH, s::handleImage);
				http.setExecutor(s.executor);
				http.start();
				s.servers.add(http);
			}
		} catch (IOException e) {
			s.stop();
			throw e;
		}
		return s;
	}

	public void stop() {
		for (HttpServer http : servers)
			http.stop(0);
		servers.clear();
		if (executor != null)
			executor.shutdownNow();
	}

	// ------------------------------------------------------------------ seed

	private void loadSeed(File seedFile) throws IOException {
		int lineNo = 0;
		for (String line : Files.readAllLines(seedFile.toPath(), StandardCharsets.UTF_8)) {
			lineNo++;
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s*\\|\\s*", -1);
			try {
				seedLine(f);
			} catch (RuntimeException e) {
				throw new IOException(seedFile + ":" + lineNo + ": " + e, e);
			}
		}
	}

	private void seedLine(String[] f) {
		switch (f[0]) {
		case "version":
			version = Integer.parseInt(f[1]);
			break;
		case "url": {
			Url u = new Url();
			u.type = Byte.parseByte(f[1]);
			u.url1 = f[2];
			u.url2 = f[3];
			urls.add(u);
			break;
		}
		case "type": {
			GameType t = new GameType();
			t.id = Integer.parseInt(f[1]);
			t.name = f[2];
			t.icon = f[3];
			types.add(t);
			break;
		}
		case "game": {
			Game g = new Game();
			g.id = f[1];
			g.key = f[2];
			g.secret = f[3];
			g.typeId = Integer.parseInt(f[4]);
			g.title = f[5];
			g.vendor = f[6];
			g.icon = f[7];
			g.rating = Byte.parseByte(f[8]);
			g.pkg = f[9];
			g.url = f[10];
			g.summary = f[11];
			g.detail = f[12];
			g.shots = f[13];
			g.info = f[14];
			games.put(g.id, g);
			break;
		}
		case "board": {
			Board b = new Board();
			b.id = f[2];
			b.title = f[3];
			b.icon = f[4];
			b.sort = Byte.parseByte(f[5]);
			game(f[1]).boards.add(b);
			break;
		}
		case "ach": {
			Achievement a = new Achievement();
			a.id = f[2];
			a.name = f[3];
			a.icon = f[4];
			a.info = f[5];
			a.points = Integer.parseInt(f[6]);
			game(f[1]).achievements.add(a);
			break;
		}
		case "user": {
			User u = new User();
			u.id = Integer.parseInt(f[1]);
			u.nick = f[2];
			u.email = f[3];
			u.password = f[4];
			u.sex = Byte.parseByte(f[5]);
			u.age = Byte.parseByte(f[6]);
			u.sign = f[7];
			u.level = Integer.parseInt(f[8]);
			u.exp = Integer.parseInt(f[9]);
			u.expmax = Integer.parseInt(f[10]);
			u.gold = Integer.parseInt(f[11]);
			if (u.id <= 0 || users.containsKey(u.id))
				throw new IllegalArgumentException("bad user id " + u.id);
			users.put(u.id, u);
			break;
		}
		case "friend":
			user(f[1]).friends.add(user(f[2]).id);
			user(f[2]).friends.add(user(f[1]).id);
			break;
		case "request":
			user(f[2]).requestsFrom.add(user(f[1]).id);
			break;
		case "score": {
			User u = user(f[1]);
			board(game(f[2]), f[3]);
			u.best.put(f[2] + "\n" + f[3], Integer.parseInt(f[4]));
			u.bestText.put(f[2] + "\n" + f[3], f[4]);
			break;
		}
		case "done":
			achievement(game(f[2]), f[3]);
			user(f[1]).done.add(f[2] + "\n" + f[3]);
			break;
		case "mygame":
			user(f[1]).myGames.add(game(f[2]).id);
			break;
		case "visit":
			user(f[1]).visits.add(game(f[2]).id);
			game(f[2]).visits++;
			break;
		case "news": {
			News n = new News();
			n.id = Integer.parseInt(f[1]);
			n.gameId = f[2];
			n.title = f[3];
			n.date = f[4];
			n.source = f[5];
			String[] parts = f[6].split(SEP, -1);
			for (int i = 0; i < n.parts.length; i++)
				n.parts[i] = i < parts.length ? parts[i] : "";
			n.button = f[7];
			n.buttonGame = f[8];
			n.linkText = f[9];
			n.linkUrl = f[10];
			news.add(n);
			break;
		}
		default:
			throw new IllegalArgumentException("unknown record " + f[0]);
		}
	}

	private User user(String id) {
		User u = users.get(Integer.parseInt(id));
		if (u == null)
			throw new IllegalArgumentException("unknown user " + id);
		return u;
	}

	private Game game(String id) {
		Game g = games.get(id);
		if (g == null)
			throw new IllegalArgumentException("unknown game " + id);
		return g;
	}

	private static Board board(Game g, String id) {
		for (Board b : g.boards)
			if (b.id.equals(id))
				return b;
		throw new IllegalArgumentException("unknown leaderboard " + id);
	}

	private static Achievement achievement(Game g, String id) {
		for (Achievement a : g.achievements)
			if (a.id.equals(id))
				return a;
		throw new IllegalArgumentException("unknown achievement " + id);
	}

	// ------------------------------------------------------------------ HTTP

	private void handleGame(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, new byte[0]);
				return;
			}
			byte[] reply;
			try {
				reply = answer(body);
			} catch (IOException e) {
				send(ex, 400, ("bad frame: " + e).getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(ex, 200, reply);
		} finally {
			ex.close();
		}
	}

	private void handleImage(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(IMAGE_PATH.length());
			byte[] png = "GET".equals(ex.getRequestMethod()) ? image(path) : null;
			if (png == null) {
				send(ex, 404, new byte[0]);
			} else {
				ex.getResponseHeaders().set("Content-Type", "image/png");
				send(ex, 200, png);
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** The image for a path under /swimage/image/: an uploaded avatar, a file by name, else the kind's default. */
	synchronized byte[] image(String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.isEmpty() || name.contains(".."))
			return null;
		byte[] b = uploads.get(name);
		if (b != null)
			return b;
		if (imageCache.containsKey(name))
			return imageCache.get(name);
		File file = new File(imageDir, name);
		if (!file.isFile() && !name.startsWith("sw") && name.length() > 2)
			file = new File(imageDir, name.substring(0, 2) + ".png"); // per-kind default: uh, gi, ai, li, ss, ti, np
		b = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		imageCache.put(name, b);
		return b;
	}

	private int imageSize(String path) {
		try {
			byte[] b = image(path);
			return b == null ? 0 : b.length;
		} catch (IOException e) {
			return 0;
		}
	}

	// ------------------------------------------------------------------ frame

	synchronized byte[] answer(byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		in.readByte(); // 3
		in.readByte(); // language index
		in.readByte(); // 1
		in.readUTF(); // token (LocalText mode 0)
		in.readUTF(); // token key (LocalText mode 1)
		int n = in.readUnsignedByte();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		out.writeByte(n);
		for (int i = 0; i < n; i++) {
			short type = in.readShort();
			received.add((int) type);
			System.out.println("[server] command " + type);
			byte[] payload = new byte[in.readUnsignedShort()];
			in.readFully(payload);
			byte[] r;
			try {
				r = command(type, new DataInputStream(new ByteArrayInputStream(payload)));
			} catch (IOException | IllegalArgumentException e) {
				r = error(type, -1, "Malformed request");
			}
			out.writeShort(type);
			out.writeShort(r.length);
			out.write(r);
		}
		return bo.toByteArray();
	}

	private interface Body {
		void write(DataOutputStream o) throws IOException;
	}

	private static byte[] bytes(Body body) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		body.write(o);
		o.flush();
		return bo.toByteArray();
	}

	/** Error reply: a negative int and a message; commands whose reply is a bare text get the message only. */
	private static byte[] error(int type, int code, String message) throws IOException {
		return bytes(o -> {
			if (type != 3 && type != 4 && type != 12)
				o.writeInt(code);
			o.writeUTF(message);
		});
	}

	/** LocalText reverse: Base64, then XOR with the cyclic UTF-8 key (no XOR for an empty key). */
	static String text(String field, String key) {
		byte[] b = Base64.getDecoder().decode(field);
		byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
		if (k.length > 0)
			for (int i = 0; i < b.length; i++)
				b[i] ^= k[i % k.length];
		return new String(b, StandardCharsets.UTF_8);
	}

	private static int[] page(int page, int size, int total) {
		if (page < 1)
			page = 1;
		if (size <= 0)
			size = 20;
		int from = Math.min(total, (page - 1) * size);
		return new int[] { from, Math.min(total, from + size) };
	}

	// ------------------------------------------------------------------ commands

	private byte[] command(int type, DataInputStream in) throws IOException {
		switch (type) {
		case 1: { // login: L3(name or e-mail), L4(password), sig
			String name = text(in.readUTF(), null), pw = text(in.readUTF(), null);
			in.readUTF();
			User u = findUser(name);
			if (u == null)
				return error(type, -1, "Unknown user: " + name);
			if (!u.password.equals(pw))
				return error(type, -2, "Wrong password");
			return bytes(o -> writeAccount(o, u, true));
		}
		case 2: { // register: L3(e-mail), L4(password), L2(nickname), sig
			String email = text(in.readUTF(), null).trim(), pw = text(in.readUTF(), null), nick = text(in.readUTF(), null).trim();
			in.readUTF();
			if (nick.isEmpty() || email.isEmpty() || pw.isEmpty())
				return error(type, -5, "Nickname, e-mail and password are required");
			if (findByNick(nick) != null)
				return error(type, -3, "Nickname already taken: " + nick);
			if (findByEmail(email) != null)
				return error(type, -4, "E-mail already registered: " + email);
			User u = new User();
			u.id = users.isEmpty() ? 1 : Collections.max(users.keySet()) + 1;
			u.nick = nick;
			u.email = email;
			u.password = pw;
			users.put(u.id, u);
			return bytes(o -> writeAccount(o, u, true));
		}
		case 3: // logout
			return bytes(o -> o.writeUTF("0"));
		case 4: { // avatar: uid, file name, sig, short n, n bytes
			int uid = in.readInt();
			in.readUTF();
			in.readUTF();
			byte[] data = new byte[in.readUnsignedShort()];
			in.readFully(data);
			User u = users.get(uid);
			if (u == null)
				return error(type, -1, "Unknown user");
			if (data.length == 0)
				return error(type, -2, "Empty image");
			u.avatar = String.valueOf(u.id);
			uploads.put("uh" + u.avatar + ".png", data);
			return bytes(o -> o.writeUTF(u.avatar));
		}
		case 5: { // profile: uid, sex, age, L2(name), sign, sig
			int uid = in.readInt();
			byte sex = in.readByte(), age = in.readByte();
			String nick = text(in.readUTF(), null).trim(), sign = in.readUTF();
			in.readUTF();
			User u = users.get(uid);
			if (u == null)
				return error(type, -1, "Unknown user");
			User other = findByNick(nick);
			if (nick.isEmpty())
				return error(type, -5, "Nickname is required");
			if (other != null && other != u)
				return error(type, -3, "Nickname already taken: " + nick);
			u.nick = nick;
			u.sex = sex;
			u.age = age;
			u.sign = sign;
			return bytes(o -> {
				o.writeInt(u.id);
				o.writeUTF(u.avatar);
				o.writeInt(imageSize(accountAvatarPath(u)));
				o.writeUTF(u.nick);
				o.writeUTF(u.sign);
				o.writeUTF(u.email);
				o.writeByte(u.sex);
				o.writeByte(u.age);
				o.writeInt(u.level);
				o.writeInt(u.exp);
				o.writeInt(u.gold);
				o.writeInt(u.expmax);
			});
		}
		case 6: { // game list: uid, subject uid, filter, kind, sub, byte 1, sig, page, size
			int uid = in.readInt(), subject = in.readInt();
			String filter = in.readUTF();
			int kind = in.readInt(), sub = in.readInt();
			in.readByte();
			in.readUTF();
			int pageNo = in.readInt(), size = in.readInt();
			User s = users.get(subject);
			List<Game> list = new ArrayList<>();
			if (!filter.isEmpty() && !filter.equals("0")) {
				if (games.containsKey(filter))
					list.add(games.get(filter));
			} else if (kind == 1 || kind == 2) {
				if (s == null && subject > 0)
					return error(type, -1, "Unknown user");
				if (s != null)
					for (String id : kind == 1 ? s.visits : s.myGames)
						list.add(games.get(id));
			} else if (kind == 3) {
				list.addAll(games.values());
				Collections.reverse(list);
			} else {
				for (Game g : games.values())
					if (sub <= 0 || g.typeId == sub)
						list.add(g);
			}
			User viewer = users.get(uid);
			int[] r = page(pageNo, size, list.size());
			return bytes(o -> {
				o.writeInt(list.size());
				o.writeInt(r[1] - r[0]);
				for (Game g : list.subList(r[0], r[1]))
					writeGame(o, g, viewer, true);
			});
		}
		case 7: { // achievements: uid, subject uid, gameId, int 2, sig, page, size
			in.readInt();
			int subject = in.readInt();
			String gameId = in.readUTF();
			in.readInt();
			in.readUTF();
			int pageNo = in.readInt(), size = in.readInt();
			Game g = games.get(gameId);
			if (g == null)
				return error(type, -1, "Unknown game: " + gameId);
			User s = users.get(subject);
			int max = 0, gained = 0;
			for (Achievement a : g.achievements) {
				max += a.points;
				if (s != null && s.done.contains(g.id + "\n" + a.id))
					gained += a.points;
			}
			int fmax = max, fgained = gained;
			int[] r = page(pageNo, size, g.achievements.size());
			return bytes(o -> {
				o.writeInt(g.achievements.size());
				o.writeInt(fmax);
				o.writeInt(fgained);
				o.writeInt(r[1] - r[0]);
				for (Achievement a : g.achievements.subList(r[0], r[1])) {
					o.writeUTF(a.name);
					o.writeUTF(a.icon);
					o.writeInt(imageSize(a.icon));
					o.writeUTF(a.info);
					o.writeInt(a.points);
					o.writeByte(s != null && s.done.contains(g.id + "\n" + a.id) ? 1 : 0);
				}
			});
		}
		case 8: { // leaderboards of a game: uid, subject uid, gameId, int 0, sig, page, size
			in.readInt();
			in.readInt();
			String gameId = in.readUTF();
			in.readInt();
			in.readUTF();
			int pageNo = in.readInt(), size = in.readInt();
			Game g = games.get(gameId);
			if (g == null)
				return error(type, -1, "Unknown game: " + gameId);
			int[] r = page(pageNo, size, g.boards.size());
			return bytes(o -> {
				o.writeInt(g.boards.size());
				o.writeInt(r[1] - r[0]);
				for (Board b : g.boards.subList(r[0], r[1])) {
					o.writeUTF(b.title);
					o.writeUTF(b.icon);
					o.writeInt(imageSize(b.icon));
					o.writeUTF(b.id);
					o.writeByte(b.sort);
				}
			});
		}
		case 9: { // user list: uid, subject uid, filter, byte kind (1 friends, 2 pending), sig, page, rows
			in.readInt();
			int subject = in.readInt();
			String filter = in.readUTF();
			byte kind = in.readByte();
			in.readUTF();
			int pageNo = in.readInt(), size = in.readInt();
			User s = users.get(subject);
			if (s == null)
				return error(type, -1, "Unknown user");
			if (kind != 1 && kind != 2)
				return error(type, -2, "Unknown list kind " + kind);
			List<User> list = new ArrayList<>();
			for (int id : kind == 1 ? s.friends : s.requestsFrom) {
				User f = users.get(id);
				boolean all = filter.isEmpty() || filter.equals("-1") || filter.equals("0");
				if (all || f.visits.contains(filter) || f.myGames.contains(filter))
					list.add(f);
			}
			list.sort(Comparator.comparingInt(x -> x.id));
			int[] r = page(pageNo, size, list.size());
			return bytes(o -> {
				o.writeInt(list.size());
				o.writeInt(r[1] - r[0]);
				for (User f : list.subList(r[0], r[1])) {
					writeUserRecord(o, f);
				}
			});
		}
		case 11: { // top players: uid, subject uid, gameId, byte scope, lbId, byte sort, sig, page, size
			int uid = in.readInt(), subject = in.readInt();
			String gameId = in.readUTF();
			byte scope = in.readByte();
			String lbId = in.readUTF();
			in.readByte();
			in.readUTF();
			int pageNo = in.readInt(), size = in.readInt();
			Game g = games.get(gameId);
			if (g == null)
				return error(type, -1, "Unknown game: " + gameId);
			Board b = findBoard(g, lbId);
			if (b == null)
				return error(type, -2, "Unknown leaderboard: " + lbId);
			List<User> list;
			if (scope == 1) {
				User s = users.get(subject);
				if (s == null)
					return error(type, -3, "Unknown user");
				list = new ArrayList<>();
				list.add(s);
				for (int id : s.friends)
					list.add(users.get(id));
			} else {
				list = new ArrayList<>(users.values());
			}
			List<User> ranked = ranking(list, g, b);
			String key = g.id + "\n" + b.id;
			User viewer = users.get(uid);
			int[] r = page(pageNo, size, ranked.size());
			return bytes(o -> {
				o.writeInt(ranked.size());
				o.writeInt(r[1] - r[0]);
				for (int i = r[0]; i < r[1]; i++) {
					User p = ranked.get(i);
					writeUserRecord(o, p);
					o.writeInt(i + 1);
					o.writeUTF(p.bestText.get(key));
					o.writeByte(viewer != null && viewer.friends.contains(p.id) ? 1 : 0);
				}
			});
		}
		case 12: { // forgot: plain UTF e-mail
			String email = in.readUTF().trim();
			User u = findByEmail(email);
			String msg = u == null ? "No account is registered with " + email
					: "The password of " + u.nick + " has been sent to " + u.email;
			return bytes(o -> o.writeUTF(msg));
		}
		case 13: { // upload score: uid, gameId, lbId, score, extra, sig
			int uid = in.readInt();
			String gameId = in.readUTF(), lbId = in.readUTF();
			int score = in.readInt();
			String extra = in.readUTF();
			in.readUTF();
			User u = users.get(uid);
			if (u == null)
				return error(type, -1, "Unknown user");
			Game g = games.get(gameId);
			if (g == null)
				return error(type, -2, "Unknown game: " + gameId);
			Board b = findBoard(g, lbId);
			if (b == null)
				return error(type, -3, "Unknown leaderboard: " + lbId);
			String key = g.id + "\n" + b.id;
			Integer old = u.best.get(key);
			boolean better = old == null || (b.sort == 0 ? score < old : score > old);
			if (better) {
				u.best.put(key, score);
				u.bestText.put(key, extra.isEmpty() ? String.valueOf(score) : extra);
			}
			int rank = ranking(new ArrayList<>(users.values()), g, b).indexOf(u) + 1;
			String msg = better ? "New best on " + b.title + ": " + score + " (rank " + rank + ")"
					: "Score " + score + " saved; your best on " + b.title + " is " + old + " (rank " + rank + ")";
			return bytes(o -> {
				o.writeInt(rank);
				o.writeUTF(msg);
			});
		}
		case 14: { // upload achievement: uid, gameId, achId, sig
			int uid = in.readInt();
			String gameId = in.readUTF(), achId = in.readUTF();
			in.readUTF();
			User u = users.get(uid);
			if (u == null)
				return error(type, -1, "Unknown user");
			Game g = games.get(gameId);
			if (g == null)
				return error(type, -2, "Unknown game: " + gameId);
			Achievement a = findAchievement(g, achId);
			if (a == null)
				return error(type, -3, "Unknown achievement: " + achId);
			if (u.done.add(g.id + "\n" + a.id)) {
				u.exp += a.points;
				while (u.exp >= u.expmax) {
					u.exp -= u.expmax;
					u.level++;
					u.expmax = u.level * 100;
				}
			}
			int gained = 0;
			for (Achievement x : g.achievements)
				if (u.done.contains(g.id + "\n" + x.id))
					gained += x.points;
			int fgained = gained;
			return bytes(o -> {
				o.writeInt(u.id);
				o.writeInt(fgained);
				o.writeInt(u.level);
				o.writeInt(u.exp);
				o.writeInt(u.expmax);
			});
		}
		case 15: { // add/delete friend: uid, friend id, gameId, byte op (1 add, 2 delete), sig
			int uid = in.readInt(), fid = in.readInt();
			in.readUTF();
			byte op = in.readByte();
			in.readUTF();
			User u = users.get(uid), f = users.get(fid);
			if (u == null || f == null)
				return error(type, -1, "Unknown user");
			if (op == 1) {
				if (u == f)
					return error(type, -2, "You cannot add yourself");
				if (u.friends.contains(fid))
					return error(type, -3, f.nick + " is already your friend");
				if (u.requestsFrom.remove(fid)) { // the other side asked first: accept
					u.friends.add(fid);
					f.friends.add(uid);
				} else if (!f.requestsFrom.add(uid)) {
					return error(type, -4, "A request to " + f.nick + " is already pending");
				}
			} else if (op == 2) {
				boolean had = u.friends.remove(fid) | f.friends.remove(uid) | u.requestsFrom.remove(fid) | f.requestsFrom.remove(uid);
				if (!had)
					return error(type, -5, f.nick + " is not your friend");
			} else {
				return error(type, -6, "Unknown operation " + op);
			}
			return bytes(o -> o.writeInt(fid));
		}
		case 16: { // password: uid, L4(old), L4(new), sig
			int uid = in.readInt();
			String old = text(in.readUTF(), null), pw = text(in.readUTF(), null);
			in.readUTF();
			User u = users.get(uid);
			if (u == null)
				return error(type, -1, "Unknown user");
			if (!u.password.equals(old))
				return error(type, -2, "Wrong password");
			if (pw.isEmpty())
				return error(type, -5, "The new password is empty");
			u.password = pw;
			return bytes(o -> writeAccount(o, u, false));
		}
		case 18: // visit game: uid, gameId, byte 1, sig
		case 19: { // add to my games: same fields
			int uid = in.readInt();
			String gameId = in.readUTF();
			in.readByte();
			in.readUTF();
			Game g = games.get(gameId);
			if (g == null)
				return error(type, -2, "Unknown game: " + gameId);
			User u = users.get(uid);
			if (u == null && (type == 19 || uid > 0))
				return error(type, -1, "Unknown user");
			if (type == 18) {
				g.visits++;
				if (u != null) {
					u.visits.remove(g.id);
					u.visits.add(0, g.id);
				}
				return bytes(o -> o.writeInt(g.visits));
			}
			if (!u.myGames.contains(g.id))
				u.myGames.add(g.id);
			return bytes(o -> o.writeInt(u.myGames.size()));
		}
		case 20: { // game types: uid, sig, page, size
			in.readInt();
			in.readUTF();
			int pageNo = in.readInt(), size = in.readInt();
			int[] r = page(pageNo, size, types.size());
			return bytes(o -> {
				o.writeInt(types.size());
				o.writeInt(r[1] - r[0]);
				for (GameType t : types.subList(r[0], r[1])) {
					o.writeUTF(t.icon);
					o.writeInt(imageSize(t.icon));
					o.writeUTF(t.name);
					o.writeInt(t.id);
				}
			});
		}
		case 21: { // search users: uid, L2(keyword), sig, page, size
			int uid = in.readInt();
			String keyword = text(in.readUTF(), null).trim().toLowerCase(Locale.ROOT);
			in.readUTF();
			int pageNo = in.readInt(), size = in.readInt();
			User me = users.get(uid);
			List<User> list = new ArrayList<>();
			for (User u : users.values())
				if (u.id != uid && u.nick.toLowerCase(Locale.ROOT).contains(keyword))
					list.add(u);
			int[] r = page(pageNo, size, list.size());
			return bytes(o -> {
				o.writeInt(list.size());
				o.writeInt(r[1] - r[0]);
				for (User u : list.subList(r[0], r[1])) {
					writeUserRecord(o, u);
					o.writeByte(me == null ? 0 : me.friends.contains(u.id) ? 1 : u.requestsFrom.contains(uid) ? 2 : 0);
				}
			});
		}
		case 22: { // game info: encode(secret, key, 0), encode(null, secret, 1), byte 1, sig
			String keyField = in.readUTF();
			String secret = text(in.readUTF(), null);
			String key = text(keyField, secret);
			in.readByte();
			in.readUTF();
			for (Game g : games.values())
				if (g.key.equals(key) && g.secret.equals(secret))
					return bytes(o -> {
						o.writeInt(0);
						writeGame(o, g, null, false);
					});
			return error(type, -1, "Unknown application key: " + key);
		}
		case 23: { // leaderboard sort info: uid, int (uid again), gameId, sig
			int uid = in.readInt();
			in.readInt();
			String gameId = in.readUTF();
			in.readUTF();
			Game g = games.get(gameId);
			if (g == null)
				return error(type, -1, "Unknown game: " + gameId);
			User u = users.get(uid);
			return bytes(o -> {
				o.writeInt(g.boards.size());
				for (Board b : g.boards) {
					Integer best = u == null ? null : u.best.get(g.id + "\n" + b.id);
					o.writeUTF(b.id);
					o.writeUTF(b.title);
					o.writeUTF(b.icon);
					// no score yet: a value every real score beats
					o.writeInt(best != null ? best : b.sort == 0 ? Integer.MAX_VALUE : Integer.MIN_VALUE);
					o.writeByte(b.sort);
				}
			});
		}
		case 24: { // url / image-set info: gameId, byte type, UTF language, uid, sig
			String gameId = in.readUTF();
			in.readByte();
			in.readUTF();
			in.readInt();
			in.readUTF();
			if (!games.containsKey(gameId))
				return error(type, -1, "Unknown game: " + gameId);
			return bytes(o -> {
				o.writeInt(version);
				o.writeInt(urls.size());
				for (Url u : urls) {
					o.writeUTF(u.url1);
					o.writeUTF(u.url2);
					o.writeByte(u.type);
					o.writeByte(0);
				}
			});
		}
		case 25: { // news list: uid, gameId, byte 1, sig, page, size
			in.readInt();
			String gameId = in.readUTF();
			in.readByte();
			in.readUTF();
			int pageNo = in.readInt(), size = in.readInt();
			List<News> list = new ArrayList<>();
			for (News n : news)
				if (n.gameId.equals("*") || n.gameId.equals(gameId))
					list.add(n);
			int[] r = page(pageNo, size, list.size());
			return bytes(o -> {
				o.writeInt(list.size());
				o.writeInt(r[1] - r[0]);
				for (News n : list.subList(r[0], r[1])) {
					o.writeInt(n.id);
					o.writeUTF(n.title);
					o.writeUTF(n.date);
				}
			});
		}
		case 26: { // news item: uid, gameId, byte 1, int id, sig
			in.readInt();
			in.readUTF();
			in.readByte();
			int id = in.readInt();
			in.readUTF();
			for (News n : news)
				if (n.id == id)
					return bytes(o -> {
						o.writeInt(0);
						o.writeUTF(n.title);
						o.writeUTF(n.source);
						for (String part : n.parts)
							o.writeUTF(part);
						o.writeUTF(n.button);
						o.writeUTF(n.buttonGame);
						o.writeUTF(n.linkText);
						o.writeUTF(n.linkUrl);
						o.writeUTF(n.date);
					});
			return error(type, -1, "Unknown news item " + id);
		}
		default:
			return error(type, -1, "Unknown command " + type);
		}
	}

	// ------------------------------------------------------------------ records

	/** Reply of 1, 2 (with gold) and 16 (without): id, avatar, avatar size, nick, sign, e-mail, sex, age, level, exp, expmax[, gold]. */
	private void writeAccount(DataOutputStream o, User u, boolean withGold) throws IOException {
		o.writeInt(u.id);
		o.writeUTF(u.avatar);
		o.writeInt(imageSize(accountAvatarPath(u)));
		o.writeUTF(u.nick);
		o.writeUTF(u.sign);
		o.writeUTF(u.email);
		o.writeByte(u.sex);
		o.writeByte(u.age);
		o.writeInt(u.level);
		o.writeInt(u.exp);
		o.writeInt(u.expmax);
		if (withGold)
			o.writeInt(u.gold);
	}

	/** User-list record (9, 11, 21): id, avatar, avatar size, nick, sign, "", sex, age, level, exp, expmax. */
	private void writeUserRecord(DataOutputStream o, User u) throws IOException {
		String avatar = listAvatarPath(u);
		o.writeInt(u.id);
		o.writeUTF(avatar);
		o.writeInt(imageSize(avatar.isEmpty() ? (u.sex == 2 ? "swuhf.png" : "swuhm.png") : avatar));
		o.writeUTF(u.nick);
		o.writeUTF(u.sign);
		o.writeUTF("");
		o.writeByte(u.sex);
		o.writeByte(u.age);
		o.writeInt(u.level);
		o.writeInt(u.exp);
		o.writeInt(u.expmax);
	}

	/** Game record (6: 17 fields; 22: the first 15, the same shape). */
	private void writeGame(DataOutputStream o, Game g, User viewer, boolean full) throws IOException {
		int players = 0;
		for (User u : users.values())
			if (u.visits.contains(g.id) || u.myGames.contains(g.id))
				players++;
		String typeName = "";
		for (GameType t : types)
			if (t.id == g.typeId)
				typeName = t.name;
		o.writeUTF(g.id);
		o.writeUTF(g.vendor);
		o.writeUTF(g.title);
		o.writeUTF(g.icon);
		o.writeInt(imageSize(g.icon));
		o.writeUTF(g.pkg);
		o.writeByte(g.rating);
		o.writeUTF(g.url);
		o.writeByte(viewer != null && viewer.myGames.contains(g.id) ? 1 : 0);
		o.writeByte(1);
		o.writeUTF(g.summary);
		o.writeUTF(g.detail);
		o.writeUTF("");
		o.writeUTF(typeName);
		o.writeUTF(String.valueOf(players));
		if (full) {
			StringBuilder shots = new StringBuilder(); // the client reads url<gw>size pairs
			for (String shot : g.shots.split(SEP))
				if (!shot.isEmpty())
					shots.append(shots.length() > 0 ? SEP : "").append(shot).append(SEP).append(imageSize(shot));
			o.writeUTF(shots.toString());
			o.writeUTF(g.info);
		}
	}

	/** Where the client fetches the avatar named in 1/2/5/16 (TableUser.formatIconName). */
	private static String accountAvatarPath(User u) {
		return u.avatar.isEmpty() ? (u.sex == 1 ? "sw/swuhm.png" : "sw/swuhf.png") : listAvatarPath(u);
	}

	/** Avatar path in list records; empty for the default avatar (the decoders then pick swuhm/swuhf). */
	private static String listAvatarPath(User u) {
		if (u.avatar.isEmpty())
			return "";
		int len = (u.id - 1) / 2000 + 1;
		int high = (len - 1) / 2000 + 1;
		return "user/" + high + "/" + (len - (high - 1) * 2000) + "/uh" + u.avatar + ".png";
	}

	private List<User> ranking(List<User> candidates, Game g, Board b) {
		String key = g.id + "\n" + b.id;
		List<User> ranked = new ArrayList<>();
		for (User u : candidates)
			if (u.best.containsKey(key))
				ranked.add(u);
		Comparator<User> byScore = Comparator.comparingInt(u -> u.best.get(key));
		if (b.sort != 0)
			byScore = byScore.reversed();
		ranked.sort(byScore.thenComparingInt(u -> u.id));
		return ranked;
	}

	private static Board findBoard(Game g, String id) {
		for (Board b : g.boards)
			if (b.id.equals(id))
				return b;
		return null;
	}

	private static Achievement findAchievement(Game g, String id) {
		for (Achievement a : g.achievements)
			if (a.id.equals(id))
				return a;
		return null;
	}

	private User findByNick(String nick) {
		for (User u : users.values())
			if (u.nick.equals(nick))
				return u;
		return null;
	}

	private User findByEmail(String email) {
		for (User u : users.values())
			if (u.email.equalsIgnoreCase(email))
				return u;
		return null;
	}

	private User findUser(String name) {
		User u = findByNick(name);
		return u != null ? u : findByEmail(name);
	}
}
