/*
 * Stand-in for the game platform's servers, which can't be had: the HTTP API on api.gamesdk.example
 * (accounts, SMS codes, vouchers, coin balances and coin payments, pay parameters, pay records, role data,
 * gift centre, forum, notice, advert), the pages, images and companion apk the SDK opens, and the IP
 * look-up pv.sohu.com/cityjson. State lives in memory; fixed content comes from platform/platform-data.json.
 * It is the JVM's HTTP proxy (useAsProxy) and answers relative paths as api.gamesdk.example.
 * Billing answers unpaid: coin balances start at 0 and only creditCoins/creditOtherCoins (a test's call) fund them.
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PlatformServer implements HttpHandler {

	private static final String API = "api.gamesdk.example";
	private static final String CARD_SUBMIT = "http://www.gamesdk.example/cardSubmit";
	private static final int GIFT_PAGE = 10, POST_PAGE = 10, RECORD_PAGE = 15;
	private static final Set<String> USER_CALLS = new HashSet<String>(Arrays.asList("/Api/login",
			"/Api/getUserInfo", "/Api/getUserOther", "/Api/updateUserOther", "/Api/updatePassword", "/Api/bindingPhone",
			"/Api/getVoucher", "/Api/getUserCoin", "/Api/getUserCoinOther", "/Api/exchangeVoucher", "/Api/getPayRecord",
			"/Api/submitGameData", "/Api/alipayParams", "/Api/sftParams", "/Api/cardPay", "/Api/lbPay", "/Api/lbzsPay"));
	// dark blue, rust, green, purple: apart from each other, and white text shows on each
	private static final int[] PAY_COLOURS = { 0x1565C0, 0xBF360C, 0x2E7D32, 0x6A1B9A };
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final HttpServer server;
	private final JsonObject data;
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Set<String> checkedPhones = new HashSet<String>();
	private final Set<String> usedExchangeCodes = new HashSet<String>();
	private final Map<String, String[]> pages = new HashMap<String, String[]>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final SecureRandom random = new SecureRandom();
	private int orderCount;

	private static class User {
		String name, password, phone = "", nickname = "", token = "";
		Integer luluId;
		int coin, otherCoin;
		boolean frozen;
		final List<Map<String, String>> vouchers = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		final Map<String, Map<String, String>> roles = new LinkedHashMap<String, Map<String, String>>();
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	public static PlatformServer start(int port) throws IOException {
		return new PlatformServer(port);
	}

	private PlatformServer(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		data = JsonParser.parseReader(new InputStreamReader(
				PlatformServer.class.getResourceAsStream("/platform/platform-data.json"), UTF_8)).getAsJsonObject();
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			User user = addUser(str(u, "username", ""), str(u, "password", ""));
			user.phone = str(u, "phone", "");
			user.nickname = str(u, "nickname", "");
			user.luluId = u.has("luluId") ? u.get("luluId").getAsInt() : null;
		}
		JsonObject notice = data.getAsJsonObject("notice");
		pages.put(str(notice, "url", ""), new String[] { str(notice, "title", ""), str(notice, "content", "") });
		for (String list : new String[] { "posts", "pages" }) {
			for (JsonElement e : data.getAsJsonArray(list)) {
				JsonObject p = e.getAsJsonObject();
				pages.put(str(p, "url", ""), new String[] { str(p, "title", ""), str(p, "content", "") });
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		System.out.println("[platform] stand-in listening on 127.0.0.1:" + port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	// Test hooks
	public synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	public synchronized void creditCoins(String username, int coins) {
		user(username).coin += coins;
	}

	public synchronized void creditOtherCoins(String username, int coins) {
		user(username).otherCoin += coins;
	}

	// The platform freezes an account's coins (not its other balance): shown as coinstate 0, refused for payment
	public synchronized void freezeCoins(String username) {
		user(username).frozen = true;
	}

	private User user(String username) {
		User u = users.get(username);
		if (u == null) {
			throw new IllegalArgumentException("no such user: " + username);
		}
		return u;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() == null ? API : uri.getHost().toLowerCase();
			String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
			System.out.println("[platform] " + ex.getRequestMethod() + " " + host + path);
			Map<String, String> p = new LinkedHashMap<String, String>();
			parseForm(uri.getRawQuery(), p);
			parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
			route(ex, host, path, p);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", ("stand-in error: " + e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String host, String path, Map<String, String> p) throws IOException {
		String url = "http://" + host + path;
		String caller = ex.getRemoteAddress().getAddress().getHostAddress();
		if (host.equals(API)) {
			Object reply = api(path, p, caller);
			if (reply == null) {
				send(ex, 404, "text/plain; charset=utf-8", ("no such call: " + path).getBytes(UTF_8));
			} else if (reply instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
			}
		} else if (url.equals("http://pv.sohu.com/cityjson")) {
			String js = "var returnCitySN = {\"cip\": \"" + caller + "\", \"cid\": \"00\", \"cname\": \"local\"};";
			send(ex, 200, "text/javascript; charset=utf-8", js.getBytes(UTF_8));
		} else if (host.equals("img.gamesdk.example") && path.endsWith(".png")) {
			send(ex, 200, "image/png", image(path));
		} else if (url.equals(str(data, "apkUrl", ""))) {
			send(ex, 200, "application/vnd.android.package-archive", "PK\u0003\u0004 stand-in apk".getBytes(UTF_8));
		} else if (url.equals(CARD_SUBMIT)) {
			send(ex, 200, "text/html; charset=utf-8", html("充值卡支付", "充值卡验证失败，支付未完成。").getBytes(UTF_8));
		} else if (pages.containsKey(url)) {
			send(ex, 200, "text/html; charset=utf-8", html(pages.get(url)[0], pages.get(url)[1]).getBytes(UTF_8));
		} else {
			send(ex, 404, "text/plain; charset=utf-8", ("not served by the stand-in: " + url).getBytes(UTF_8));
		}
	}

	private Object api(String path, Map<String, String> p, String caller) {
		String name = p.get("username");
		switch (path) {
		case "/Api/reg":
			return register(p);
		case "/Api/sendPhoneCode":
			return sendCode(p.get("phone"));
		case "/Api/checkPhoneCode":
			if (!codeMatches(p.get("phone"), p.get("code"))) {
				return fail("验证码错误");
			}
			checkedPhones.add(p.get("phone"));
			return ok("验证成功");
		case "/Apiv2/showNotice":
			if (!users.containsKey(p.get("userName"))) {
				return fail("用户不存在");
			}
			Map<String, Object> notice = ok("");
			notice.put("data", str(data.getAsJsonObject("notice"), "url", ""));
			return notice;
		case "/Api/getPayList":
			return okData(data.getAsJsonArray("payMethods"));
		case "/Api/getAdvance":
			List<JsonElement> adverts = new ArrayList<JsonElement>();
			for (JsonElement e : data.getAsJsonArray("adverts")) {
				if (str(e.getAsJsonObject(), "type", "").equals(p.get("type"))) {
					adverts.add(e);
				}
			}
			return okData(adverts);
		case "/Api/method":
			return method(path, p);
		case "/Api/getBbsList":
			List<JsonElement> posts = new ArrayList<JsonElement>();
			for (JsonElement e : data.getAsJsonArray("posts")) {
				if ("-1".equals(p.get("type")) || String.valueOf(e.getAsJsonObject().get("community_type")).equals(p.get("type"))) {
					posts.add(e);
				}
			}
			return pageB(path, p, posts, POST_PAGE);
		}
		User u = name == null ? null : users.get(name);
		if (u == null) {
			return USER_CALLS.contains(path) ? fail("用户不存在") : null;
		}
		switch (path) {
		case "/Api/login":
			return u.password.equals(p.get("password")) ? session(u, "登录成功") : fail("密码错误");
		case "/Api/getUserInfo":
			if (!empty(p.get("password")) && !u.password.equals(p.get("password"))) {
				return fail("密码错误");
			}
			Map<String, Object> info = ok("");
			info.put("user_phone", u.phone);
			return info;
		case "/Api/getUserOther":
			Map<String, Object> other = ok("");
			other.put("other_username", u.name);
			other.put("other_nickname", u.nickname);
			return other;
		case "/Api/updateUserOther":
			u.nickname = p.get("nickname") == null ? "" : p.get("nickname");
			return ok("修改成功");
		case "/Api/updatePassword":
			if (!"1".equals(p.get("ignore"))) {
				return fail("验证失败");
			}
			if (empty(p.get("newPassword"))) {
				return fail("新密码不能为空");
			}
			u.password = p.get("newPassword");
			return ok("修改成功");
		case "/Api/bindingPhone":
			if (!codeMatches(p.get("phone"), p.get("code"))) {
				return fail("验证码错误");
			}
			u.phone = p.get("phone");
			return ok("绑定成功");
		case "/Api/getVoucher":
			return okData(vouchers(u));
		case "/Api/getUserCoin":
		case "/Api/getUserCoinOther":
			Map<String, Object> coin = ok("");
			coin.put("coin", path.endsWith("Other") ? u.otherCoin : u.coin);
			coin.put("coinstate", u.frozen && !path.endsWith("Other") ? "0" : "1");
			return coin;
		case "/Api/exchangeVoucher":
			JsonObject codes = data.getAsJsonObject("exchangeCodes");
			String code = p.get("code");
			if (code == null || !codes.has(code) || !usedExchangeCodes.add(code)) {
				return fail("兑换码无效");
			}
			u.vouchers.add(voucher(codes.getAsJsonObject(code)));
			return ok("兑换成功");
		case "/Api/getPayRecord":
			int from = Math.max(number(p.get("page"), 0), 0) * RECORD_PAGE;
			Map<String, Object> records = u.records.isEmpty() ? fail("暂无充值记录") : ok("");
			records.put("total", String.valueOf(u.records.size()));
			records.put("data", slice(u.records, from, RECORD_PAGE));
			return records;
		case "/Api/submitGameData":
			Map<String, String> role = new LinkedHashMap<String, String>();
			for (String key : new String[] { "roleId", "roleName", "roleLevel", "zoneId", "zoneName" }) {
				role.put(key, p.get(key));
			}
			u.roles.put(p.get("zoneId") + "/" + p.get("roleId"), role);
			System.out.println("[platform] role data of " + u.name + ": " + role);
			return ok("提交成功");
		case "/Api/alipayParams":
		case "/Api/sftParams":
		case "/Api/cardPay":
		case "/Api/lbPay":
		case "/Api/lbzsPay":
			return pay(path, u, p, caller);
		}
		return null;
	}

	private Map<String, Object> register(Map<String, String> p) {
		String name = p.get("username");
		if (empty(name) || empty(p.get("password"))) {
			return fail("用户名或密码不能为空");
		}
		if (users.containsKey(name)) {
			return fail("用户名已存在");
		}
		boolean byPhone = "3".equals(p.get("type"));
		if (byPhone && !("1".equals(p.get("ignore_code")) ? checkedPhones.remove(name) : codeMatches(name, p.get("code")))) {
			return fail("验证码错误");
		}
		User u = addUser(name, p.get("password"));
		if (byPhone) {
			u.phone = name;
		}
		return session(u, "注册成功");
	}

	private Map<String, Object> sendCode(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return fail("手机号码格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[platform] SMS to " + phone + ": " + code);
		return ok("验证码已发送");
	}

	private boolean codeMatches(String phone, String code) {
		return code != null && code.equals(smsCodes.get(phone));
	}

	private User addUser(String name, String password) {
		User u = new User();
		u.name = name;
		u.password = password;
		for (JsonElement e : data.getAsJsonArray("vouchers")) {
			u.vouchers.add(voucher(e.getAsJsonObject()));
		}
		users.put(name, u);
		return u;
	}

	private Map<String, Object> session(User u, String msg) {
		u.token = new BigInteger(128, random).toString(16);
		Map<String, Object> r = ok(msg);
		r.put("token", u.token);
		r.put("username", u.name);
		r.put("gamename", str(data, "gamename", ""));
		return r;
	}

	private Map<String, String> voucher(JsonObject type) {
		long now = System.currentTimeMillis() / 1000;
		long end = now + type.get("hours").getAsLong() * 3600;
		Map<String, String> v = new LinkedHashMap<String, String>();
		for (String key : new String[] { "type_id", "type_name", "type_amount", "type_Minimum" }) {
			v.put(key, str(type, key, ""));
		}
		v.put("voucher_key", new BigInteger(64, random).toString(36).toUpperCase());
		v.put("using", str(type, "using", "0"));
		v.put("type_stime", String.valueOf(Math.min(now, end - 7 * 86400)));
		v.put("type_etime", String.valueOf(end));
		return v;
	}

	// A usable voucher past its end reads as expired ("2")
	private List<Map<String, String>> vouchers(User u) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> v : u.vouchers) {
			Map<String, String> copy = new LinkedHashMap<String, String>(v);
			if ("0".equals(copy.get("using")) && Long.parseLong(copy.get("type_etime")) * 1000 < System.currentTimeMillis()) {
				copy.put("using", "2");
			}
			list.add(copy);
		}
		return list;
	}

	private Object method(String path, Map<String, String> p) {
		String method = String.valueOf(p.get("method"));
		switch (method) {
		case "sociaty.getHallGift":
			return pageB(path, p, data.getAsJsonArray("gifts").asList(), GIFT_PAGE);
		case "qiangqiang.getInfoByMemberIdAndGameId":
			return okB(data.get("game"));
		case "common.getVersion":
			return okB(Collections.singletonMap("apk_url", str(data, "apkUrl", "")));
		case "member.getInfoByUsername":
			User u = users.get(p.get("username"));
			return okB(u == null || u.luluId == null ? null : Collections.singletonMap("id", u.luluId));
		}
		Map<String, Object> r = okB(null);
		r.put("errorCode", "1");
		r.put("errorMessge", "未知的方法: " + method);
		return r;
	}

	// Style-B page (1-based); moreUrl repeats every param of this request with the next page, null on the last
	private Map<String, Object> pageB(String path, Map<String, String> p, List<JsonElement> items, int size) {
		int page = Math.max(number(p.get("page"), 1), 1);
		int from = (page - 1) * size;
		Map<String, Object> r = okB(slice(items, from, size));
		r.put("moreUrl", from + size < items.size() ? pageUrl(path, p, page + 1) : null);
		r.put("refreshUrl", pageUrl(path, p, 1));
		r.put("total", String.valueOf(items.size()));
		return r;
	}

	private static String pageUrl(String path, Map<String, String> p, int page) {
		Map<String, String> query = new LinkedHashMap<String, String>(p);
		query.put("page", String.valueOf(page));
		StringBuilder b = new StringBuilder("http://" + API + path);
		for (Map.Entry<String, String> e : query.entrySet()) {
			b.append(b.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), UTF_8));
		}
		return b.toString();
	}

	private Object pay(String path, User u, Map<String, String> p, String caller) {
		int amount = number(p.get("amount"), 0);
		if (amount <= 0) {
			return fail("订单金额错误");
		}
		// the deduction is the face value of the user's usable voucher that vouKey names, none without one
		Map<String, String> voucher = null;
		for (Map<String, String> v : u.vouchers) {
			if (v.get("voucher_key").equals(p.get("vouKey")) && "0".equals(v.get("using"))) {
				voucher = v;
			}
		}
		int pay = Math.max(amount - (voucher == null ? 0 : number(voucher.get("type_amount"), 0)), 0);
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String order = "P" + now + String.format("%04d", ++orderCount);
		String fee = pay + ".00";
		String product = p.get("product") == null ? "" : p.get("product");
		Map<String, Object> r = ok("");
		switch (path) {
		case "/Api/alipayParams":
			r.put("partner", "2088000000000001");
			r.put("seller_id", "pay@gamesdk.example");
			r.put("out_trade_no", order);
			r.put("subject", product);
			r.put("body", product);
			r.put("total_fee", fee);
			r.put("notify_url", "http://" + API + "/Api/alipayNotify");
			r.put("_input_charset", "utf-8");
			r.put("sign", md5(order + fee + product));
			r.put("sign_type", "MD5");
			return r;
		case "/Api/sftParams":
			String[][] sft = { { "serviceCode", "B2CPayment" }, { "version", "V4.1.1.1.1" }, { "charset", "UTF-8" },
					{ "traceNo", order }, { "senderId", "100001" }, { "sendTime", now }, { "orderNo", order },
					{ "orderAmount", fee }, { "orderTime", now }, { "currency", "CNY" },
					{ "pageUrl", "http://" + API + "/Api/sftReturn" }, { "notifyUrl", "http://" + API + "/Api/sftNotify" },
					{ "productName", product }, { "buyerIp", caller } };
			for (String[] kv : sft) {
				r.put(kv[0], kv[1]);
			}
			r.put("signFromClient", false);
			r.put("signType", "MD5");
			r.put("signMsg", md5(order + fee + now));
			r.put("ext1", p.get("extra"));
			return r;
		case "/Api/cardPay":
			return html("充值卡支付", "<form method='post' action='" + CARD_SUBMIT + "'>"
					+ "<p>订单：" + order + "　金额：" + fee + "元</p><input type='hidden' name='order' value='" + order + "'/>"
					+ "<p>卡类型：<select name='cardType'><option value='1'>移动充值卡</option><option value='2'>联通充值卡</option>"
					+ "<option value='3'>电信充值卡</option></select></p><p>卡号：<input name='cardNo'/></p>"
					+ "<p>密码：<input name='cardPwd' type='password'/></p><p><input type='submit' value='确认支付'/></p></form>");
		}
		boolean other = path.equals("/Api/lbzsPay");
		if (!other && u.frozen) {
			return fail("龙币已冻结");
		}
		if ((other ? u.otherCoin : u.coin) < pay) {
			return fail("余额不足");
		}
		if (other) {
			u.otherCoin -= pay;
		} else {
			u.coin -= pay;
		}
		u.vouchers.remove(voucher);
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("recharge_username", u.name);
		record.put("recharge_pidOrder", order);
		record.put("recharge_amount", String.valueOf(amount));
		record.put("recharge_finishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		record.put("recharge_bank", other ? "龙赚" : "龙币");
		record.put("recharge_game", str(data, "gamename", ""));
		u.records.add(0, record);
		return ok("支付成功");
	}

	// A small solid PNG, its colour taken from the name; a pay method's square carries its name, white on a dark
	// colour of its own
	private byte[] image(String path) throws IOException {
		byte[] png = images.get(path);
		if (png == null) {
			int size = 48, rgb = path.hashCode() & 0xFFFFFF | 0x404040;
			String name = null;
			JsonArray methods = data.getAsJsonArray("payMethods");
			for (int i = 0; i < methods.size(); i++) {
				JsonObject method = methods.get(i).getAsJsonObject();
				if (URI.create(str(method, "payimg", "")).getPath().equals(path)) {
					name = str(method, "payname", "");
					size = 112;
					rgb = PAY_COLOURS[i % PAY_COLOURS.length];
				}
			}
			BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(rgb));
			g.fillRect(0, 0, size, size);
			if (name != null) {
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(36, (size - 16) / name.length())));
				FontMetrics metrics = g.getFontMetrics();
				g.setColor(Color.WHITE);
				g.drawString(name, (size - metrics.stringWidth(name)) / 2,
						(size - metrics.getAscent() - metrics.getDescent()) / 2 + metrics.getAscent());
			}
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
			images.put(path, png);
		}
		return png;
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><div>" + body + "</div></body></html>";
	}

	private static Map<String, Object> ok(String msg) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("state", "1");
		r.put("errcMsg", msg);
		return r;
	}

	private static Map<String, Object> fail(String msg) {
		Map<String, Object> r = ok(msg);
		r.put("state", "0");
		return r;
	}

	private static Map<String, Object> okData(Object list) {
		Map<String, Object> r = ok("");
		r.put("data", list);
		return r;
	}

	private static Map<String, Object> okB(Object data) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("errorCode", "0");
		r.put("errorMessge", "");
		r.put("data", data);
		return r;
	}

	private static <T> List<T> slice(List<T> list, int from, int size) {
		int start = Math.min(from, list.size());
		return new ArrayList<T>(list.subList(start, Math.min(start + size, list.size())));
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			into.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	private static String str(JsonObject o, String key, String def) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static int number(String s, int def) {
		try {
			return (int) Math.round(Double.parseDouble(s.trim()));
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
