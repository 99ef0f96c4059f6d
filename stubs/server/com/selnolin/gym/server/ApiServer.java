/*
 * Stand-in for the app's API server, which cannot be had. It answers Http.BASE + "service=X.y"
 * with one JSON line {"msgcode", "msg", "data"} computed from seeded data held in memory and from
 * the request's form fields; what a request changes (bookings, verification, withdrawals) shows
 * in later answers. Plain JDK HttpServer plus Gson, on 127.0.0.1 at a free port.
 */
package com.selnolin.gym.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Keeps all users, gyms, bookings and records in memory, seeds them afresh in each constructor,
 * and answers every service from them under one lock, so nothing outlives the process. An order
 * for a recharge, card or deposit only returns payment parameters. No payment made here ever
 * changes a balance, card or deposit; only verification, bookings and withdrawals change later
 * answers.
 */
public class ApiServer {
    private static final int PAGE = 10;
    private static final long HALF_HOUR = 30 * 60 * 1000L, DAY = 24 * 60 * 60 * 1000L;
    private static final double LAT = 34.7921230598, LNG = 113.6880172858;
    private static final String DEPOSIT = "199.00";

    public static class User {
        public String id, mobile, password, alipay, wx, cardId;
        public boolean verified;
        public String deposit; // "1" paid, "2" unpaid, "3" being refunded
        public double balance;
        public int cardDays;
        public final List<Map<String, Object>> coupons = new ArrayList<>(), exercises = new ArrayList<>(),
                flow = new ArrayList<>();
    }

    public static class Gym {
        public String id, name, address, content;
        public int capacity, in;
        public double lat, lng;
        public List<String> img;
    }

    public static class Booking {
        public String id, userId, gymId;
        public long created;
        public boolean cancelled;

        boolean held(long now) {
            return !cancelled && now - created < HALF_HOUR;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Gym> gyms = new ArrayList<>();
    public final List<Booking> bookings = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> notices = new ArrayList<>(), cards = new ArrayList<>(),
            packages = new ArrayList<>();
    /** Every service asked for, in order: what the app sent and what it did not. */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private int next = 1000;

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        seed();
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** What Http.BASE is set to. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/Public/run/?";
    }

    private void seed() {
        String[] names = {"金水店", "二七店", "中原店", "管城店", "惠济店", "高新店", "经开店", "郑东店", "航空港店", "上街店", "新郑店", "荥阳店"};
        // North of the default point by these metres, so the distances fall in every band.
        int[] metres = {60, 300, 450, 700, 950, 1500, 2600, 3800, 5200, 7400, 9900, 15000};
        for (int i = 0; i < names.length; i++) {
            Gym gym = new Gym();
            gym.id = String.valueOf(i + 1);
            gym.name = "跑了么健身" + names[i];
            gym.address = "郑州市" + names[i].replace("店", "区") + "健身路" + (i + 1) + "号";
            gym.content = "<p>" + gym.name + "：器械区、有氧区、淋浴间。</p>";
            gym.capacity = 50 + 10 * i;
            gym.in = 5 + 3 * i;
            gym.lat = LAT + metres[i] / 111195.0;
            gym.lng = LNG;
            gym.img = Arrays.asList("/img/gym" + gym.id + "a.png", "/img/gym" + gym.id + "b.png");
            gyms.add(gym);
        }
        User ready = user("1", "13800000001", true, "1", 100, "1", 20);
        ready.alipay = "138****0001";
        ready.wx = "wx_0001";
        user("2", "13800000002", false, "2", 0, null, 0);
        user("3", "13800000003", true, "1", -12.5, null, 0);

        long now = System.currentTimeMillis();
        String[] provinces = {"河南省", "河南省", "全国"};
        for (int i = 0; i < 3; i++) {
            ready.coupons.add(map("id", "c" + (i + 1), "coupon_name", (5 * (i + 1)) + "元健身券",
                    "expire_time", day(now + (30 + i) * DAY), "amt", String.valueOf(5 * (i + 1)), "province", provinces[i]));
        }
        // Twelve workouts, newest first; every third used the first coupon.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> coupon = i % 3 == 0
                    ? map("id", "c1", "coupons_name", "5元健身券", "expire_time", day(now + 30 * DAY), "province", "河南省", "amt", 5)
                    : map("amt", 0);
            long begin = now - (i + 1) * DAY;
            int minutes = 30 + 5 * i;
            ready.exercises.add(map("id", "e" + (i + 1), "gym_address", gyms.get(i).address, "data", day(begin),
                    "begin_time", clock(begin), "end_time", clock(begin + minutes * 60000L), "all_time", String.valueOf(minutes),
                    "amt", String.valueOf(minutes / 3), "coupon", coupon));
        }
        // Twelve account records, newest first, of every kind ("1" recharge … "6" deposit).
        for (int i = 0; i < 12; i++) {
            String opt = String.valueOf(i % 6 + 1);
            ready.flow.add(map("id", "a" + (i + 1), "opt_type", opt, "amount", String.format("%.2f", 10.0 + i),
                    "create_time", time(now - (i + 1) * DAY), "pay_type", opt.equals("3") ? "3" : String.valueOf(i % 2 + 1),
                    "address", opt.equals("3") ? gyms.get(i).address : "", "balance", String.format("%.2f", 100.0 + i)));
        }
        // A booking of user 1 from yesterday, long expired.
        Booking old = new Booking();
        old.id = "1";
        old.userId = "1";
        old.gymId = "2";
        old.created = now - DAY;
        bookings.add(old);

        for (int i = 0; i < 12; i++) {
            notices.add(map("id", String.valueOf(12 - i), "title", "公告" + (12 - i), "content",
                    "第" + (12 - i) + "条公告的内容", "create_time", time(now - i * DAY)));
        }
        String[][] types = {{"1", "99.00", "10", "月卡"}, {"2", "269.00", "30", "季卡"}, {"3", "899.00", "120", "年卡"}};
        for (String[] type : types) {
            cards.add(map("id", type[0], "card_type", type[0], "price", type[1], "free_times", type[2],
                    "title", "跑了么" + type[3], "content", Arrays.asList("全城门店通用", "免费健身" + type[2] + "次", "预约优先")));
        }
        String[][] amounts = {{"1", "50", "5"}, {"2", "100", "15"}, {"3", "200", "40"}};
        for (String[] amount : amounts) {
            packages.add(map("id", amount[0], "recharge_amt", amount[1], "gift_amt", amount[2], "tag", 0));
        }
    }

    private User user(String id, String mobile, boolean verified, String deposit, double balance, String cardId, int days) {
        User user = new User();
        user.id = id;
        user.mobile = mobile;
        user.password = "123456";
        user.verified = verified;
        user.deposit = deposit;
        user.balance = balance;
        user.cardId = cardId;
        user.cardDays = days;
        users.put(id, user);
        return user;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Any path under /img/ gets the same plain 64 by 48 orange PNG, whatever image the path
        // names.
        if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, 0xFF8C00);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String service = p.getOrDefault("service", "");
        calls.add(service);
        if (service.equals("Common.article")) {
            String page = article(p.get("type"));
            reply(exchange, page == null ? 404 : 200, "text/html; charset=UTF-8",
                    (page == null ? "没有这篇文章" : page).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object[] answer;
        synchronized (this) {
            answer = answer(service, p);
        }
        Map<String, Object> body = map("msgcode", answer[0], "msg", answer[1]);
        if (answer.length > 2) body.put("data", answer[2]);
        reply(exchange, 200, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String article(String type) {
        if ("3".equals(type)) return "<html><body><h3>充值协议</h3><p>充值金额只用于本平台健身消费。</p></body></html>";
        if ("4".equals(type)) return "<html><body><h3>收费标准</h3><p>每分钟0.3元，会员卡次数内免费。</p></body></html>";
        return null;
    }

    /** {msgcode, msg} or {msgcode, msg, data}. */
    private Object[] answer(String service, Map<String, String> p) {
        long now = System.currentTimeMillis();
        User user = users.get(p.getOrDefault("user_id", ""));
        switch (service) {
            case "Login.login":
                for (User u : users.values()) {
                    if (u.mobile.equals(p.get("mobile")) && u.password.equals(p.get("password"))) {
                        return ok(map("user_id", u.id));
                    }
                }
                return new Object[]{"-1", "手机号或密码错误"};
            case "Common.noticeList":
                return page(notices, p);
            case "GHome.gym":
                return gymPage(p, user, gym -> true);
            case "GHome.homeSearch": {
                String keyword = p.getOrDefault("keyword", "");
                if (keyword.isEmpty()) return new Object[]{"0", "请输入关键字"};
                return gymPage(p, user, gym -> gym.name.contains(keyword) || gym.address.contains(keyword));
            }
            case "Gym.GymInfo": {
                Gym gym = gym(p.get("gym_id"));
                if (gym == null) return new Object[]{"0", "健身房不存在"};
                return ok(map("gym_name", gym.name, "accommodation_num", String.valueOf(gym.capacity),
                        "already_accommodation", String.valueOf(gym.in), "distance", distance(gym, p), "address", gym.address,
                        "gym_content", gym.content, "img", urls(gym.img), "lat", gym.lat, "lng", gym.lng));
            }
            case "Gym.makeAnAppointment": {
                Gym gym = gym(p.get("gym_id"));
                if (user == null || gym == null) return new Object[]{"-1", "请先登录"};
                if (!user.verified) return ok(map("status", "1"));
                if (!user.deposit.equals("1")) return ok(map("status", "2"));
                if (user.balance < 0) return ok(map("status", "3"));
                long today = bookings.stream().filter(b -> b.userId.equals(user.id) && sameDay(b.created, now)).count();
                if (today >= 3) return ok(map("status", "5"));
                Booking booking = new Booking();
                booking.id = String.valueOf(next++);
                booking.userId = user.id;
                booking.gymId = gym.id;
                booking.created = now;
                bookings.add(booking);
                return ok(map("status", "4", "subscribe_id", booking.id, "num", String.valueOf(heldAt(gym, now))));
            }
            case "Gym.cancelReserve":
                for (Booking b : bookings) {
                    if (user != null && b.userId.equals(user.id) && b.gymId.equals(p.get("gym_id")) && b.held(now)) {
                        b.cancelled = true;
                        return ok(map());
                    }
                }
                return new Object[]{"0", "您在该健身房没有预约"};
            case "Gym.subscribeInfo":
                for (Booking b : bookings) {
                    if (b.id.equals(p.get("subscribe_id"))) {
                        Gym gym = gym(b.gymId);
                        return ok(map("create_time", time(b.created), "a_expirea_time", time(b.created + HALF_HOUR),
                                "gym_name", gym.name, "accommodation_num", String.valueOf(gym.capacity),
                                "already_accommodation", String.valueOf(gym.in), "distance", String.valueOf(distance(gym, p)),
                                "address", gym.address, "lat", String.valueOf(gym.lat), "lng", String.valueOf(gym.lng)));
                    }
                }
                return new Object[]{"0", "预约不存在"};
            case "Personage.exerciseList":
                return user == null ? new Object[]{"-1", "请先登录"} : page(user.exercises, p);
            case "Personage.exerciseInfo":
                for (User u : users.values()) {
                    for (Map<String, Object> e : u.exercises) {
                        if (e.get("id").equals(p.get("exercise_id"))) {
                            return ok(map("amt", e.get("amt"), "all_time", e.get("all_time"),
                                    "coupon", String.valueOf(((Map<?, ?>) e.get("coupon")).get("amt")), "gym_address", e.get("gym_address"),
                                    "data", e.get("data"), "begin_time", e.get("begin_time"), "end_time", e.get("end_time")));
                        }
                    }
                }
                return new Object[]{"0", "记录不存在"};
            case "Personage.couponList":
                return user == null ? new Object[]{"-1", "请先登录"} : page(user.coupons, p);
            case "Personage.realName":
                if (user == null || p.getOrDefault("name", "").isEmpty() || !idCard(p.getOrDefault("id_card", ""))) {
                    return new Object[]{"0", "姓名或身份证号有误"};
                }
                user.verified = true;
                return ok(map());
            case "Personage.userInfo": {
                if (user == null) return new Object[]{"-1", "请先登录"};
                Map<String, Object> card = user.cardId == null ? null : find(cards, user.cardId);
                return ok(map("is_securitydeposit", user.deposit, "member_card", card == null ? 0 : Integer.parseInt((String) card.get("card_type")),
                        "member_data", user.cardDays, "card_price", card == null ? "" : card.get("price"),
                        "member_id", user.cardId == null ? "" : user.cardId, "sum_amt", String.format("%.2f", user.balance),
                        "coupon_num", user.coupons.size(),
                        "alipay_account", user.alipay == null ? "" : user.alipay, "wx_account", user.wx == null ? "" : user.wx));
            }
            case "Personage.accountFlow": {
                if (user == null) return new Object[]{"-1", "请先登录"};
                String type = p.getOrDefault("type", "0");
                List<Map<String, Object>> rows = type.equals("0") ? user.flow : user.flow.stream()
                        .filter(r -> r.get("opt_type").equals(type)).collect(Collectors.toList());
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> r : rows) {
                    shown.add(map("id", r.get("id"), "opt_type", r.get("opt_type"), "amount", r.get("amount"),
                            "create_time", r.get("create_time"), "pay_type", r.get("pay_type")));
                }
                return page(shown, p);
            }
            case "Personage.accountFlowInfo":
                for (User u : users.values()) {
                    Map<String, Object> r = find(u.flow, p.get("account_id"));
                    if (r != null) {
                        Map<String, Object> data = new LinkedHashMap<>(r);
                        data.put("order_status", "2");
                        return ok(data);
                    }
                }
                return new Object[]{"0", "记录不存在"};
            case "Personage.Withdrawals": {
                double amount;
                try {
                    amount = Double.parseDouble(p.getOrDefault("amount", ""));
                } catch (NumberFormatException e) {
                    return new Object[]{"0", "金额有误"};
                }
                String type = p.getOrDefault("type", "");
                String account = user == null ? null : type.equals("1") ? user.alipay : type.equals("2") ? user.wx : null;
                if (account == null) return new Object[]{"0", "没有该退款账户"};
                if (amount <= 0 || amount > user.balance) return new Object[]{"0", "退款金额超过余额"};
                user.balance -= amount;
                user.flow.add(0, map("id", "a" + next++, "opt_type", "2", "amount", String.format("%.2f", amount),
                        "create_time", time(System.currentTimeMillis()), "pay_type", type, "address", "",
                        "balance", String.format("%.2f", user.balance)));
                return ok(map("account_true", account));
            }
            case "Personage.depositInfo":
                return ok(map("amount", DEPOSIT));
            case "Personage.Recharge":
                return ok(map("img", "", "recharge", packages));
            case "Personage.UserRecharge": {
                if (user == null) return new Object[]{"-1", "请先登录"};
                if (p.getOrDefault("class_id", "-1").equals("-1")) {
                    double amount;
                    try {
                        amount = Double.parseDouble(p.getOrDefault("amount", ""));
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    if (amount <= 0) return new Object[]{"-1", "请输入正确的充值金额"};
                    return order(p, amount, "账户充值");
                }
                Map<String, Object> pack = find(packages, p.get("class_id"));
                if (pack == null) return new Object[]{"-1", "充值套餐不存在"};
                return order(p, Double.parseDouble((String) pack.get("recharge_amt")), "账户充值");
            }
            case "Personage.memberCard":
                return ok(cards);
            case "Personage.buyMember":
            case "Personage.vtrenew": {
                Map<String, Object> card = find(cards, p.getOrDefault("member_id", p.get("card_id")));
                if (card == null) return new Object[]{"-1", "会员卡不存在"};
                return order(p, Double.parseDouble((String) card.get("price")), (String) card.get("title"));
            }
            case "Personage.payDeposit":
                return user == null ? new Object[]{"-1", "请先登录"} : order(p, Double.parseDouble(DEPOSIT), "押金");
            default:
                return new Object[]{"-1", "未知服务 " + service};
        }
    }

    /** An order for Alipay (pay_type 1) or WeChat (pay_type 2). */
    private Object[] order(Map<String, String> p, double amount, String subject) {
        // The WeChat fields carry a fixed app id and partner id and are signed with a fixed key,
        // so they belong to no real merchant account. The Alipay answer is a bare, unsigned query
        // string.
        String tradeNo = "GYM" + System.currentTimeMillis() + (next++);
        if ("2".equals(p.get("pay_type"))) {
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", "YOUR_WECHAT_APP_ID");
            fields.put("partnerid", "1900000109");
            fields.put("prepayid", "wx" + tradeNo);
            fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            fields.put("package", "Sign=WXPay");
            String signed = fields.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            Map<String, Object> data = new LinkedHashMap<>(fields);
            data.put("sign", md5(signed + "&key=stand-in").toUpperCase());
            return ok(map("wxpay_res", map("responseData", data)));
        }
        return ok(map("alipay_res", "out_trade_no=" + tradeNo + "&total_amount=" + String.format("%.2f", amount) + "&subject=" + subject));
    }

    private Object[] gymPage(Map<String, String> p, User user, Predicate<Gym> filter) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Gym gym : gyms) {
            if (!filter.test(gym)) continue;
            rows.add(map("id", gym.id, "gym_name", gym.name, "accommodation_num", String.valueOf(gym.capacity),
                    "already_accommodation", String.valueOf(gym.in), "appointment_num", String.valueOf(heldAt(gym, now)),
                    "address", gym.address, "distance", distance(gym, p), "img", urls(gym.img).get(0),
                    "gym_is_apponitment", held(user, gym, now) ? 1 : 2));
        }
        rows.sort((a, b) -> Double.compare((Double) a.get("distance"), (Double) b.get("distance")));
        return page(rows, p);
    }

    private Object[] page(List<Map<String, Object>> rows, Map<String, String> p) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = (page - 1) * PAGE;
        if (from >= rows.size()) return new Object[]{"0", "没有更多数据了"};
        return ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE))));
    }

    private boolean held(User user, Gym gym, long now) {
        return user != null && bookings.stream().anyMatch(b -> b.userId.equals(user.id) && b.gymId.equals(gym.id) && b.held(now));
    }

    private long heldAt(Gym gym, long now) {
        return bookings.stream().filter(b -> b.gymId.equals(gym.id) && b.held(now)).count();
    }

    private Gym gym(String id) {
        for (Gym gym : gyms) if (gym.id.equals(id)) return gym;
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) if (row.get("id").equals(id)) return row;
        return null;
    }

    /** Metres from the request's lat/lng, to one decimal. */
    private static double distance(Gym gym, Map<String, String> p) {
        double lat, lng;
        try {
            lat = Double.parseDouble(p.get("lat"));
            lng = Double.parseDouble(p.get("lng"));
        } catch (RuntimeException e) {
            return 0;
        }
        double dLat = Math.toRadians(gym.lat - lat), dLng = Math.toRadians(gym.lng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(gym.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    /** An 18-character ID number whose last character is the check digit of the first 17. */
    static boolean idCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private List<String> urls(List<String> paths) {
        return paths.stream().map(path -> "http://127.0.0.1:" + server.getAddress().getPort() + path).collect(Collectors.toList());
    }

    private static boolean sameDay(long a, long b) {
        return day(a).equals(day(b));
    }

    private static String day(long at) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(at));
    }

    private static String clock(long at) {
        return new SimpleDateFormat("HH:mm").format(new Date(at));
    }

    private static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at));
    }

    private static Object[] ok(Object data) {
        return new Object[]{"1", "成功", data};
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
