/*
 * Stand-in for the card game's server. It is NOT the real server: a small plain program, written
 * from this client's own code (com.brariren.net / com.brariren.games) and the server notes (server.md),
 * that the client's tests and runs talk to. Listens on 127.0.0.1:8119.
 *
 * Run:   java stubs/server/GameServer.java [stubs/server/accounts.txt]   (from the project root)
 * Stdin: push <event> <message...> | deck <v1> <v2> ... | jackpot <n> | reset | quit
 * Tests: GameServer s = GameServer.start(); ... s.stop();   (same methods as the stdin commands)
 *
 * Packets: 4-byte header (hash of "7pk"), 4-byte big-endian body length, body = int32 event,
 * then gameName, sessionId, accountId, message, each a 2-byte length + ISO-8859-1 bytes.
 *
 * Scoring (best five of the seven cards, no jokers in the deck; stacked jokers count as nothing):
 * award 1 royal flush, 2 straight flush, 3 four of a kind, 4 full house, 5 flush, 6 straight,
 * 7 three of a kind, 8 two pair, 9 pair of aces, 10 pair of jacks/queens/kings, 0 nothing.
 * win = PAY[award] x the round's total bet (PAY = the client's ResourceIds.payoutTable).
 * Awards 1..4 also pay seat bonus award-1 (the client pays it); the seat resets to its base.
 * Double-up: "big" (2222) wins on rank 8..14, "small" (2224) wins on rank 2..7.
 * Deck order: stacked values (deck/stackDeck) are used first, in order: a new hand takes the next
 * seven for card slots 0..6; a double-up draw takes the next one.
 */
package server;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class GameServer {
	public static final int PORT = 8119;
	public static final String DEFAULT_FILE = "stubs/server/accounts.txt";
	static final int[] PAY = {0, 500, 250, 120, 50, 7, 5, 3, 2, 1, 1};
	static final String[] HIST = {"-", "R", "S", "4K", "FH"};

	public static class Account {
		public String name, password, nickname, transferPass, withdrawBanks = "", lastIp, lastLogin;
		public int pending, credit, tableNo, rank = 14, wrongTries;
		public boolean locked;
		public final List<String> bankTransfers = new ArrayList<>(), playerTransfers = new ArrayList<>(),
				deposits = new ArrayList<>();
	}

	public static class Table {
		public int tno, betMin, betMax;
		public final int[] seat = new int[4], base = new int[4], max = new int[4];
		public String holder;
		public final LinkedList<Integer> doubles = new LinkedList<>(); // double-up cards, newest first
		public final LinkedList<String> history = new LinkedList<>();  // award words, newest first
	}

	/** Every packet that arrived, as "event message". */
	public final List<String> received = Collections.synchronizedList(new ArrayList<>());
	public boolean verbose;
	private final String dataFile;
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<Integer, Table> tables = new TreeMap<>();
	private String depositBanks = "";
	private final Deque<Integer> stacked = new ArrayDeque<>();
	private final Deque<Integer> jackpots = new ArrayDeque<>();
	private final List<Conn> conns = new ArrayList<>();
	private final Random rnd = new Random();
	private ServerSocket server;

	public GameServer(String dataFile) {
		this.dataFile = dataFile;
		load();
	}

	public static GameServer start() { return start(DEFAULT_FILE); }

	public static GameServer start(String dataFile) {
		GameServer g = new GameServer(dataFile);
		try {
			g.server = new ServerSocket();
			g.server.setReuseAddress(true);
			g.server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Thread t = new Thread(g::acceptLoop, "stand-in-accept");
		t.setDaemon(true);
		t.start();
		return g;
	}

	public synchronized void stop() {
		try { if (server != null) server.close(); } catch (IOException ignored) { }
		dropAll();
	}

	/** Reloads the data file and drops every connection, stacked card, jackpot and record. */
	public synchronized void reset() {
		dropAll();
		stacked.clear();
		jackpots.clear();
		received.clear();
		load();
	}

	/**
	 * Sends this event and message to every logged-in client. A 2131 also credits their pending;
	 * a 1031, 1035 or 2321 ends the session and closes the connection.
	 */
	public synchronized void push(int event, String message) {
		for (Conn c : new ArrayList<>(conns))
			if (c.acct != null) {
				if (event == 2131) c.acct.pending += toInt(message, 0);
				c.send(event, message);
				if (event == 1031 || event == 1035 || event == 2321) {
					c.finish();
					c.closeSocket();
				}
			}
	}

	public synchronized void stackDeck(int... values) { for (int v : values) stacked.add(v); }

	public synchronized void queueJackpot(int n) { jackpots.add(n); }

	public synchronized Account account(String name) { return accounts.get(name); }

	public synchronized Table table(int tno) { return tables.get(tno); }

	/** One stdin command line: push / deck / jackpot / reset / quit. */
	public void command(String line) {
		String[] w = line.trim().split("\\s+", 3);
		switch (w[0]) {
			case "push" -> push(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "");
			case "deck" -> stackDeck(Arrays.stream(line.trim().split("\\s+")).skip(1).mapToInt(Integer::parseInt).toArray());
			case "jackpot" -> queueJackpot(Integer.parseInt(w[1]));
			case "reset" -> reset();
			case "quit" -> System.exit(0);
			case "" -> { }
			default -> System.out.println("? push <event> <message> | deck <v...> | jackpot <n> | reset | quit");
		}
	}

	public static void main(String[] args) throws Exception {
		GameServer g = start(args.length > 0 ? args[0] : DEFAULT_FILE);
		g.verbose = true;
		System.out.println("stand-in game server on 127.0.0.1:" + PORT);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			try { g.command(line); } catch (RuntimeException e) { System.out.println("? " + e); }
		}
		Thread.currentThread().join(); // stdin closed: keep serving
	}

	// ---- data file ----

	private void load() {
		accounts.clear();
		tables.clear();
		List<String[]> tableLines = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.ISO_8859_1)) {
				String[] w = line.trim().split("\\s+");
				if (w[0].isEmpty() || w[0].startsWith("#")) continue;
				if (w[0].equals("deposit")) depositBanks = w[1];
				else if (w[0].equals("table")) tableLines.add(w);
				else if (w[0].equals("account")) {
					Account a = new Account();
					a.name = w[1];
					a.password = w[2];
					a.pending = Integer.parseInt(w[3]);
					a.withdrawBanks = opt(w, 4) == null ? "" : w[4];
					a.transferPass = opt(w, 5);
					a.nickname = opt(w, 6);
					accounts.put(a.name, a);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (String[] w : tableLines) {
			Table t = new Table();
			t.tno = Integer.parseInt(w[1]);
			t.betMin = Integer.parseInt(w[2]);
			t.betMax = Integer.parseInt(w[3]);
			for (int i = 0; i < 4; i++) {
				t.seat[i] = t.base[i] = Integer.parseInt(w[4 + i]);
				t.max[i] = Integer.parseInt(w[8 + i]);
			}
			Account h = opt(w, 12) == null ? null : accounts.get(w[12]);
			if (h != null) {
				t.holder = h.name;
				h.tableNo = t.tno;
				h.credit = Integer.parseInt(w[13]);
			}
			for (int i = 0; i < 6; i++) t.doubles.add(randomCard());
			for (int i = 0; i < 5; i++) t.history.add("-");
			tables.put(t.tno, t);
		}
	}

	private static String opt(String[] w, int i) { return w.length > i && !w[i].equals("-") ? w[i] : null; }

	// ---- network ----

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				s.setTcpNoDelay(true);
				Conn c = new Conn(s);
				synchronized (this) { conns.add(c); }
				Thread t = new Thread(c, "stand-in-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (server.isClosed()) return;
			}
		}
	}

	private void dropAll() {
		for (Conn c : new ArrayList<>(conns)) {
			c.done = true;
			c.acct = null;
			c.closeSocket();
		}
		conns.clear();
	}

	private void log(String s) { if (verbose) System.out.println(s); }

	static int toInt(String s, int def) {
		try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
	}

	static List<String> fields(String s, String sep) {
		List<String> out = new ArrayList<>();
		for (String f : s.split(sep)) if (!f.trim().isEmpty()) out.add(f.trim());
		return out;
	}

	static String now(String pattern) { return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern)); }

	private int randomCard() { return rnd.nextInt(4) * 20 + 2 + rnd.nextInt(13); }

	private Account find(String name) {
		if (name == null) return null;
		Account a = accounts.get(name);
		if (a != null) return a;
		for (Account b : accounts.values()) if (name.equalsIgnoreCase(b.nickname)) return b;
		return null;
	}

	static boolean isB(String n) {
		return (n.length() == 4 && n.startsWith("b")) || (n.length() == 5 && n.startsWith("b1"));
	}

	// ---- scoring ----

	/** Returns {award, drop1, drop2} for the seven cards. */
	static int[] score(int[] c) {
		int[] best = {0, 0, 1};
		for (int i = 0; i < 7; i++)
			for (int j = i + 1; j < 7; j++) {
				int[] five = new int[5];
				for (int k = 0, n = 0; k < 7; k++) if (k != i && k != j) five[n++] = c[k];
				int a = eval(five);
				if (a > 0 && (best[0] == 0 || a < best[0])) best = new int[]{a, i, j};
			}
		return best;
	}

	static int eval(int[] five) {
		int[] cnt = new int[20];
		boolean flush = true;
		int lo = 99, hi = 0;
		for (int v : five) {
			int r = v % 20;
			cnt[r]++;
			lo = Math.min(lo, r);
			hi = Math.max(hi, r);
			if (v / 20 != five[0] / 20 || v > 74) flush = false;
		}
		int pairs = 0, pairRank = 0, three = 0, four = 0, distinct = 0;
		for (int r = 2; r <= 14; r++) {
			if (cnt[r] > 0) distinct++;
			if (cnt[r] == 2) { pairs++; pairRank = r; }
			if (cnt[r] == 3) three++;
			if (cnt[r] == 4) four++;
		}
		boolean straight = distinct == 5 && (hi - lo == 4
				|| (cnt[14] == 1 && cnt[2] == 1 && cnt[3] == 1 && cnt[4] == 1 && cnt[5] == 1));
		if (straight && flush) return lo == 10 ? 1 : 2;
		if (four > 0) return 3;
		if (three > 0 && pairs > 0) return 4;
		if (flush) return 5;
		if (straight) return 6;
		if (three > 0) return 7;
		if (pairs == 2) return 8;
		if (pairs == 1) return pairRank == 14 ? 9 : pairRank >= 11 ? 10 : 0;
		return 0;
	}

	// ---- one client connection ----

	class Conn implements Runnable {
		final Socket s;
		DataOutputStream out;
		Account acct;
		String session, prevIp, prevTime;
		int state, totalBet, pendingWin;
		int[] cards = new int[7];
		boolean done;

		Conn(Socket s) throws IOException {
			this.s = s;
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		}

		public void run() {
			try (DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()))) {
				while (true) {
					in.readInt(); // header: the client's game-name hash, ignored
					int len = in.readInt();
					if (len < 4 || len > 1024 * 100) break;
					byte[] b = new byte[len];
					in.readFully(b);
					ByteBuffer bb = ByteBuffer.wrap(b);
					int event = bb.getInt();
					String[] f = new String[4];
					for (int i = 0; i < 4; i++) {
						int n = bb.getShort() & 0xffff;
						f[i] = new String(b, bb.position(), n, StandardCharsets.ISO_8859_1);
						bb.position(bb.position() + n);
					}
					synchronized (GameServer.this) {
						if (done) continue;
						handle(event, f[2], f[3]);
					}
				}
			} catch (IOException ignored) {
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				synchronized (GameServer.this) {
					finish();
					conns.remove(this);
				}
				closeSocket();
			}
		}

		void closeSocket() { try { s.close(); } catch (IOException ignored) { } }

		void send(int event, String msg) {
			try {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				DataOutputStream d = new DataOutputStream(bo);
				d.writeInt("7pk".hashCode());
				d.writeInt(0);
				d.writeInt(event);
				for (String str : new String[]{"7pk", session, acct == null ? null : acct.name, msg}) {
					byte[] sb = str == null ? new byte[0] : str.getBytes(StandardCharsets.ISO_8859_1);
					d.writeShort(sb.length);
					d.write(sb);
				}
				byte[] p = bo.toByteArray();
				ByteBuffer.wrap(p).putInt(4, p.length - 8);
				out.write(p);
				out.flush();
				log("-> " + (acct == null ? "?" : acct.name) + " " + event + " " + msg);
			} catch (IOException e) {
				closeSocket();
			}
		}

		Table table() { return acct == null ? null : tables.get(acct.tableNo); }

		/** Moves client-side coin-in/out (pending <-> table credit) onto the server's figures. */
		void winnings(String w) {
			int n = toInt(w, 0);
			acct.credit += n;
			acct.pending -= n;
		}

		void handle(int event, String accountId, String msg) {
			received.add(event + " " + (msg == null ? "" : msg));
			if (msg == null) msg = "";
			log("<- " + (acct == null ? accountId : acct.name) + " " + event + " " + msg);
			if (acct == null) {
				if (event == 1000) login(accountId, msg);
				return;
			}
			Table t = table();
			switch (event) {
				case 2001 -> send(2340, s.getInetAddress().getHostAddress() + "," + now("yyyy/MM/dd HH:mm:ss")
						+ "," + prevIp + "," + prevTime);
				case 2021 -> send(2023, acct.withdrawBanks);
				case 2317 -> { send(2316, depositBanks); send(2318, ""); }
				case 2061 -> {
					StringBuilder sb = new StringBuilder("1@TABLES");
					for (Table x : tables.values()) {
						sb.append('@').append(Integer.toHexString(x.tno)).append(':').append(x.betMin).append(':')
								.append(x.holder == null ? "" : x.holder);
						for (int v : x.seat) sb.append(':').append(Integer.toHexString(Math.max(1, v / 100)));
						sb.append(':').append(String.join(" ", x.history));
					}
					send(2063, sb.toString());
				}
				case 2111 -> {
					List<String> p = fields(msg, ",");
					Table x = p.isEmpty() ? null : tables.get(toInt(p.get(0), -1));
					if (p.size() > 1) winnings(p.get(1));
					if (x == null) break;
					if (x.holder != null && !x.holder.equals(acct.name)) { send(2117, x.holder); break; }
					if (t != null) t.holder = null;
					acct.pending += acct.credit; // the client starts a joined table at credit 0
					acct.credit = 0;
					x.holder = acct.name;
					acct.tableNo = x.tno;
					state = 0;
					send(2113, x.tno + "," + x.betMin + "," + x.betMax + "," + join(x.seat, ",") + "," + join(x.max, ","));
				}
				case 2071 -> {
					if (t != null) send(2073, join(t.doubles.stream().limit(6).mapToInt(i -> i).toArray(), ","));
				}
				case 1601 -> {
					if (t == null) break;
					String left = msg;
					int at = msg.indexOf('@');
					if (at >= 0) { acct.rank = toInt(msg.substring(at + 1), 14); left = msg.substring(0, at); }
					List<String> p = fields(left, ",");
					int bet = p.isEmpty() ? 0 : toInt(p.get(0), 0);
					if (p.size() > 1) winnings(p.get(1));
					if (state == 0 || state == 4) deal();
					acct.credit -= bet;
					totalBet += bet;
					for (int i = 0; i < 4; i++) t.seat[i] = Math.min(t.seat[i] + bet, t.max[i]);
					int[] c = cards;
					String r = switch (state) {
						case 0 -> c[0] + ":" + c[2];
						case 1 -> "" + c[4];
						case 2 -> c[5] + ":1"; // multiplier: always 1
						default -> c[6] + ":" + c[1] + ":" + c[3] + "," + result(true);
					};
					state++;
					send(1603, r);
				}
				case 1651 -> {
					if (t == null || state < 1 || state > 3) break;
					winnings(msg);
					StringBuilder sb = new StringBuilder();
					if (state == 1) sb.append(cards[4]).append(':');
					if (state <= 2) sb.append(cards[5]).append(':');
					sb.append(cards[6]).append(':').append(cards[1]).append(':').append(cards[3]).append(',').append(result(true));
					state = 4;
					send(1653, sb.toString());
				}
				case 1661 -> {
					List<String> p = fields(msg, ",");
					if (p.size() >= 2) {
						acct.credit = toInt(p.get(0), acct.credit);
						acct.pending = toInt(p.get(1), acct.pending);
						pendingWin = 0;
					}
					send(1663, "");
				}
				case 2222, 2224 -> {
					Integer v = stacked.poll();
					if (v == null) v = randomCard();
					int rank = v % 20;
					boolean won = event == 2222 ? rank >= 8 : rank <= 7;
					pendingWin = won ? pendingWin * 2 : 0;
					if (t != null) { t.doubles.addFirst(v); while (t.doubles.size() > 6) t.doubles.removeLast(); }
					send(2226, v + "," + (won ? 9 : 0));
				}
				case 1221 -> send(1223, acct.name + ": " + msg);
				case 1021 -> {
					winnings(msg);
					finish();
					try { s.setSoTimeout(2000); } catch (IOException ignored) { } // let the client close first
				}
				case 2081 -> {
					int comma = msg.indexOf(',');
					String cur = comma < 0 ? msg : msg.substring(0, comma), next = comma < 0 ? "" : msg.substring(comma + 1);
					if (!cur.equals(acct.password)) send(2085, "Current password is wrong!");
					else if (next.length() < 6) send(2085, "Password must have at least 6 characters!");
					else { acct.password = next; send(2083, ""); }
				}
				case 2161 -> {
					String[] p = msg.split(",", 4);
					if (p.length < 4) break;
					if (!p[3].equals(acct.password)) { wrongPass(2165, 2166, p[0]); break; }
					int amt = toInt(p[2], 0);
					if (amt <= 0 || amt > acct.pending) { send(2165, p[0]); break; }
					acct.wrongTries = 0;
					acct.pending -= amt;
					acct.bankTransfers.add(now("HHmm") + ":" + amt);
					send(2163, amt + "," + p[0]);
				}
				case 2171 -> { if (!acct.bankTransfers.isEmpty()) send(2173, String.join(",", acct.bankTransfers)); }
				case 2181 -> {
					String[] p = msg.split(",", 3);
					if (p.length < 3) break;
					Account to = find(p[0].trim());
					if (to == null || to == acct) { send(2185, p[0]); break; }
					String need = isB(acct.name) ? acct.transferPass : acct.password;
					if (need == null || !need.equals(p[2])) { wrongPass(2185, 2186, p[0]); break; }
					int amt = toInt(p[1], 0);
					if (amt <= 0 || amt > acct.pending) { send(2185, p[0]); break; }
					acct.wrongTries = 0;
					acct.pending -= amt;
					to.pending += amt;
					String hhmm = now("HHmm");
					acct.playerTransfers.add(hhmm + ":" + amt + ":" + to.name + ":O");
					to.playerTransfers.add(hhmm + ":" + amt + ":" + acct.name + ":I");
					send(2183, "" + amt);
					for (Conn c : conns) if (c.acct == to) c.send(2187, acct.name + "," + amt);
				}
				case 2191 -> { if (!acct.playerTransfers.isEmpty()) send(2193, String.join(",", acct.playerTransfers)); }
				case 2196 -> { if (acct.transferPass == null) send(2197, ""); }
				case 2198 -> { if (!msg.isEmpty()) { acct.transferPass = msg; send(2199, ""); } }
				case 2243 -> {
					boolean taken = false;
					for (Account b : accounts.values())
						if (b != acct && (msg.equalsIgnoreCase(b.name) || msg.equalsIgnoreCase(b.nickname))) taken = true;
					if (taken || msg.isEmpty()) send(2245, "");
					else { acct.nickname = msg; send(2244, ""); }
				}
				case 2311 -> { acct.deposits.add(msg.replace("+@|", " ")); send(2313, ""); }
				default -> { } // 1711, 1241, 1097, 2315 and the rest: no answer
			}
		}

		void login(String name, String msg) {
			int at = msg.indexOf("<@>");
			String pw = at >= 0 ? msg.substring(0, at) : msg;
			Account a = find(name);
			if (a == null || !a.password.equals(pw)) { send(1007, "Invalid User-ID/Password"); return; }
			if (a.locked) { send(1008, ""); return; }
			String ip = s.getInetAddress().getHostAddress(), when = now("yyMMdd,HHmmss");
			prevIp = a.lastIp == null ? ip : a.lastIp;
			prevTime = a.lastLogin == null ? when : a.lastLogin;
			a.lastIp = ip;
			a.lastLogin = when;
			acct = a;
			session = String.format("S%08x", rnd.nextInt());
			state = 0;
			pendingWin = 0;
			Table t = table();
			String m = a.pending + ",-1,";
			if (t != null && a.credit > 0) {
				m = a.pending + ",0," + t.tno + ":" + t.betMin + ":" + t.betMax + ":" + a.credit + ":"
						+ join(t.seat, ":") + ":" + join(t.max, ":") + "," + a.rank + ",0:0:0:0,0,0,0,0";
			} else if (t != null) {
				t.holder = null;
				a.tableNo = 0;
			}
			send(1005, m);
		}

		void wrongPass(int failEvent, int lockEvent, String arg) {
			if (++acct.wrongTries >= 3) { acct.locked = true; send(lockEvent, ""); }
			else send(failEvent, arg);
		}

		void deal() {
			List<Integer> deck = new ArrayList<>();
			for (int suit = 0; suit < 4; suit++) for (int r = 2; r <= 14; r++) deck.add(suit * 20 + r);
			Collections.shuffle(deck, rnd);
			for (int i = 0; i < 7; i++) {
				Integer v = stacked.poll();
				if (v == null) v = deck.remove(0);
				else deck.remove(v);
				cards[i] = v;
			}
			state = 0;
			totalBet = 0;
			pendingWin = 0;
		}

		/** "award,win,drop1,drop2,special,sideBet[$n]"; sets pendingWin and resets a paid seat bonus. */
		String result(boolean live) {
			int[] b = score(cards);
			int award = b[0], win = PAY[award] * totalBet;
			String special = "0";
			Table t = table();
			if (t != null) {
				if (award >= 1 && award <= 4) { t.seat[award - 1] = t.base[award - 1]; special = "" + t.base[award - 1]; }
				t.history.addFirst(HIST[award <= 4 ? award : 0]);
				while (t.history.size() > 5) t.history.removeLast();
			}
			pendingWin = win;
			String r = award + "," + win + "," + b[1] + "," + b[2] + "," + special + ",0";
			if (live && win > 0 && !jackpots.isEmpty()) r += "$" + jackpots.poll();
			return r;
		}

		/** Logout or drop: an unfinished round is scored and an unsettled win goes to the seat. */
		void finish() {
			if (done) return;
			done = true;
			if (acct == null) return;
			if (state >= 1 && state <= 3) result(false);
			acct.credit += pendingWin;
			pendingWin = 0;
			Table t = table();
			if (acct.credit <= 0 && t != null) { t.holder = null; acct.tableNo = 0; }
			acct = null;
		}
	}

	static String join(int[] a, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int v : a) sb.append(sb.length() == 0 ? "" : sep).append(v);
		return sb.toString();
	}
}
