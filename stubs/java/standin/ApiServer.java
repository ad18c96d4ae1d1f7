/*
 * Each request passes through handle, which reads the body, token header and content type, then
 * runs dispatch under the server's own monitor, so endpoint code and the synchronized public
 * methods do not interleave on the shared maps. Dispatch first matches the calls that need no
 * session, then resolves the token to an active account via requireUser and matches the rest,
 * trying the path-parameter routes for notice reads and staff deletion last. Fail exceptions keep
 * their own state code; any other RuntimeException becomes a 400 envelope. The HTTP status is 200
 * except 404 for an unknown endpoint.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's REST API (ApiService / RetrofitFactory, https://pay-gateway.example:8553/api/mobile/),
 * which can't be reached from here. A small HTTP server (the JDK's com.sun.net.httpserver) on a loopback
 * port, serving every ApiService endpoint the app calls under /api/mobile/. It reads the request beans'
 * JSON fields and answers in the BaseResponse envelope {stateCode, msg, payload} (stateCode 200 = success)
 * with the response beans' fields. All state lives in memory, loaded from the seed file
 * (stubs/standin-seed.json): accounts, access tokens, the SMS outbox, the shop with its terminals and
 * horns, trades (settlements, details and invoices are computed from them), notices with per-user read
 * flags, app config with per-user values, agreements and signatures, feedback.
 *
 * Staff and voice requests read the fields of the app's beans: InviteStaffReqData {userName, userMobile,
 * userPosition, randomCode, verificationCode}; UpdateStaffReqData {id, userName, userPosition, userStatus,
 * and userMobile where sent}; VoiceSelcetReqData {termId, isSelect}. Answers also carry the ids the app
 * sends back: StaffRes list items and StaffDelRes list items have id, AppConfigVo has id and
 * configItemCode, VoiceListRes items have termId, termNick and isSelect.
 */
public class ApiServer {

    public static final String BASE_PATH = "/api/mobile/";
    public static final String TOKEN_HEADER = "Mobile-Authorization-Token";

    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int UNAUTHORIZED = 401;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;

    /** Minutes an SMS code stays valid. */
    static final int SMS_VALID_MINUTES = 5;
    /** Days an access token stays valid. */
    static final int TOKEN_VALID_DAYS = 7;
    static final int PAGE_SIZE = 10;

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter STLM_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** Called when a payment is recorded, so the long link can push its bill. */
    public interface PaymentListener {
        void onPayment(long shopId, JsonObject bill);
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private PaymentListener paymentListener;

    // ---- state ----
    private long shopId;
    private String shopName;
    private String mercode;
    private BigDecimal feeRate;
    private String directorPassword;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, Terminal> terminals = new LinkedHashMap<>();
    private final List<Trade> trades = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<SmsMessage> smsOutbox = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<Integer, Set<Integer>> readNotices = new HashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> appConfig = new ArrayList<>();
    private final Map<Integer, Map<Long, String>> staffConfig = new HashMap<>();
    private final List<JsonObject> agreements = new ArrayList<>();
    private final Map<Integer, Map<Integer, String>> signedAgreements = new HashMap<>();
    private final List<JsonObject> problems = new ArrayList<>();
    private final List<JsonObject> feedbackOptions = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<Integer, Set<Integer>> voiceTerminals = new HashMap<>();
    private int nextUserId;
    private int orderSeq;

    static class Account {
        int userId;
        String userAccount;
        String password;
        String userMobile;
        String userName;
        String userRole;
        String userPosition;
        int userStatus;
        String userImage;
        String guid;
        String createDate;
        String updateDate;
        String regId;
    }

    static class Session {
        String token;
        int userId;
        LocalDateTime expire;
    }

    static class Terminal {
        int termid;
        String termcde;
        String termnick;
        final List<JsonObject> horns = new ArrayList<>();
    }

    static class Trade {
        String intcdno;
        String outcdno;
        String trace;
        int termid;
        String primeclass;
        BigDecimal amount;
        BigDecimal fee;
        LocalDateTime time;
        String aprespnmsg;
        String cardkind;
        /** For a refund: the intcdno of the refunded payment. */
        String refundOf;
        BigDecimal refunded = BigDecimal.ZERO;

        boolean isRefund() {
            return refundOf != null;
        }
    }

    /** One SMS the stand-in "sent": the code a phone would receive. */
    public static class SmsMessage {
        public final String userMobile;
        public final int msgType;
        public final String randomCode;
        public final String code;
        public final LocalDateTime sentAt;
        public boolean used;

        SmsMessage(String userMobile, int msgType, String randomCode, String code, LocalDateTime sentAt) {
            this.userMobile = userMobile;
            this.msgType = msgType;
            this.randomCode = randomCode;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** A failed call: answered as the envelope with this state code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Loads the seed data (the JSON of stubs/standin-seed.json). */
    public ApiServer(JsonObject seed) {
        load(seed);
    }

    public void setPaymentListener(PaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    /** Starts serving on 127.0.0.1 at the given port (0: a free one). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "standin-api");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's Retrofit client is pointed at. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    // ---------------------------------------------------------------- seed

    /** Drops all state (sessions included) and loads the seed again. */
    public synchronized void reset(JsonObject seed) {
        accounts.clear();
        terminals.clear();
        trades.clear();
        sessions.clear();
        smsOutbox.clear();
        notices.clear();
        readNotices.clear();
        banners.clear();
        appConfig.clear();
        staffConfig.clear();
        agreements.clear();
        signedAgreements.clear();
        problems.clear();
        feedbackOptions.clear();
        feedbacks.clear();
        voiceTerminals.clear();
        nextUserId = 0;
        orderSeq = 0;
        load(seed);
    }

    private void load(JsonObject seed) {
        JsonObject shop = seed.getAsJsonObject("shop");
        shopId = shop.get("shopId").getAsLong();
        shopName = str(shop, "shopName");
        mercode = str(shop, "mercode");
        feeRate = new BigDecimal(shop.get("feeRate").getAsString());
        directorPassword = str(shop, "directorPassword");

        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.userId = o.get("userId").getAsInt();
            a.userAccount = str(o, "userAccount");
            a.password = str(o, "password");
            a.userMobile = str(o, "userMobile");
            a.userName = str(o, "userName");
            a.userRole = str(o, "userRole");
            a.userPosition = str(o, "userPosition");
            a.userStatus = o.get("userStatus").getAsInt();
            a.userImage = str(o, "userImage");
            a.updateDate = str(o, "updateDate");
            a.createDate = a.updateDate;
            a.guid = UUID.nameUUIDFromBytes(("user-" + a.userId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            accounts.put(a.userId, a);
            nextUserId = Math.max(nextUserId, a.userId + 1);
        }

        for (JsonElement e : seed.getAsJsonArray("terminals")) {
            JsonObject o = e.getAsJsonObject();
            Terminal t = new Terminal();
            t.termid = o.get("termid").getAsInt();
            t.termcde = str(o, "termcde");
            t.termnick = str(o, "termnick");
            for (JsonElement h : o.getAsJsonArray("horns")) {
                t.horns.add(h.getAsJsonObject().deepCopy());
            }
            terminals.put(t.termid, t);
        }

        LocalDate today = LocalDate.now();
        List<JsonObject> seedTrades = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("trades")) {
            seedTrades.add(e.getAsJsonObject());
        }
        // Oldest first, so order numbers grow with time.
        seedTrades.sort(Comparator.comparing((JsonObject o) -> -o.get("daysAgo").getAsInt()).thenComparing(o -> str(o, "time")));
        for (JsonObject o : seedTrades) {
            LocalDateTime time = today.minusDays(o.get("daysAgo").getAsInt())
                    .atTime(LocalTime.parse(str(o, "time"), DateTimeFormatter.ofPattern("HHmmss")));
            Trade payment = addPayment(o.get("termid").getAsInt(), str(o, "primeclass"), new BigDecimal(str(o, "tradeamt")),
                    str(o, "outcdno"), str(o, "cardkind"), time);
            if (o.has("refundedAmount")) {
                addRefund(payment, new BigDecimal(str(o, "refundedAmount")), time.plusMinutes(30));
            }
        }

        for (JsonElement e : seed.getAsJsonArray("notices")) {
            notices.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            banners.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("appConfig")) {
            appConfig.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("agreements")) {
            agreements.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("problems")) {
            problems.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("feedbackOptions")) {
            feedbackOptions.add(e.getAsJsonObject().deepCopy());
        }
    }

    // ---------------------------------------------------------------- what a test or the start reads and does

    public long getShopId() {
        return shopId;
    }

    /** The SMS messages sent so far, oldest first. */
    public synchronized List<SmsMessage> getSmsOutbox() {
        return new ArrayList<>(smsOutbox);
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String lastSmsCode(String userMobile) {
        for (int i = smsOutbox.size() - 1; i >= 0; i--) {
            if (smsOutbox.get(i).userMobile.equals(userMobile)) {
                return smsOutbox.get(i).code;
            }
        }
        return null;
    }

    /**
     * Records a customer's payment on a terminal now, as the payment platform does, and hands its bill to
     * the payment listener (the long link pushes it). primeclass is the trade type flag (1 card, 2 Alipay,
     * 4 WeChat, 16 UnionPay QR, 32 D0). Returns the bill (BillEntity fields; intcdno is the order number).
     */
    public JsonObject recordPayment(int termid, String primeclass, String amount) {
        JsonObject bill;
        synchronized (this) {
            if (!terminals.containsKey(termid)) {
                throw new IllegalArgumentException("no terminal " + termid);
            }
            if (tradeClass(primeclass) == null || "8".equals(primeclass)) {
                throw new IllegalArgumentException("not a payment type: " + primeclass);
            }
            BigDecimal value = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
            if (value.signum() <= 0) {
                throw new IllegalArgumentException("amount must be positive: " + amount);
            }
            String outcdno = "1".equals(primeclass) || "32".equals(primeclass)
                    ? "6222****" + String.format("%04d", random.nextInt(10000))
                    : "42" + LocalDateTime.now().format(ORDER_TIME) + String.format("%06d", random.nextInt(1000000));
            Trade trade = addPayment(termid, primeclass, value, outcdno, "借记卡", LocalDateTime.now().withNano(0));
            bill = bill(trade);
        }
        if (paymentListener != null) {
            paymentListener.onPayment(shopId, bill.deepCopy());
        }
        return bill;
    }

    /** The trades (payments and refunds), newest first, as trade query list items. */
    public synchronized JsonArray getTrades() {
        JsonArray list = new JsonArray();
        for (Trade trade : sortedTrades()) {
            list.add(tradeItem(trade));
        }
        return list;
    }

    /** The feedback submitted so far. */
    public synchronized JsonArray getFeedbacks() {
        JsonArray list = new JsonArray();
        for (JsonObject o : feedbacks) {
            list.add(o.deepCopy());
        }
        return list;
    }

    /** The account's current data (no password), or null. */
    public synchronized JsonObject getAccount(String userAccount) {
        Account a = accountByName(userAccount);
        if (a == null) {
            return null;
        }
        JsonObject o = staffItem(a);
        o.addProperty("userAccount", a.userAccount);
        o.addProperty("userRole", a.userRole);
        o.addProperty("regId", a.regId);
        o.addProperty("hasPassword", a.password != null);
        return o;
    }

    /** The supervisor (director) password refunds are checked against, or null. */
    public synchronized String getDirectorPassword() {
        return directorPassword;
    }

    /** Who holds a live access token, for the long link: null if the token is unknown, ended or expired. */
    public synchronized SessionInfo session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expire.isBefore(LocalDateTime.now())) {
            return null;
        }
        Account a = accounts.get(s.userId);
        if (a == null || a.userStatus != 1) {
            return null;
        }
        return new SessionInfo(a.userId, a.userAccount, shopId);
    }

    /** Whether a trade with this order number exists. */
    public synchronized boolean hasTrade(String intcdno) {
        return tradeByOrder(intcdno) != null;
    }

    /**
     * Publishes a notice now, as the back office does: it gets the next id and is unread for every user.
     * Empty texts stay empty. Returns the notice.
     */
    public synchronized JsonObject addNotice(String title, String subTitle, String content, String url) {
        int id = 0;
        for (JsonObject n : notices) {
            id = Math.max(id, n.get("id").getAsInt());
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id + 1);
        notice.addProperty("noticeType", 1);
        notice.addProperty("noticeTitle", title);
        notice.addProperty("noticeSubTitle", subTitle);
        notice.addProperty("noticeContent", content);
        notice.addProperty("noticeUrl", url);
        notice.addProperty("noticeDate", LocalDateTime.now().format(DATE_TIME));
        notices.add(notice);
        return notice.deepCopy();
    }

    public static class SessionInfo {
        public final int userId;
        public final String userAccount;
        public final long shopId;

        SessionInfo(int userId, String userAccount, long shopId) {
            this.userId = userId;
            this.userAccount = userAccount;
            this.shopId = shopId;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int httpStatus = 200;
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (!path.startsWith(BASE_PATH)) {
                throw new Fail(NOT_FOUND, "接口不存在");
            }
            String endpoint = path.substring(BASE_PATH.length());
            String method = exchange.getRequestMethod().toUpperCase();
            byte[] body = readAll(exchange.getRequestBody());
            String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement payload;
            synchronized (this) {
                payload = dispatch(method, endpoint, token, body, contentType);
            }
            answer = envelope(OK, "成功", payload);
        } catch (Fail f) {
            answer = envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
            if (f.code == NOT_FOUND && "接口不存在".equals(f.getMessage())) {
                httpStatus = 404;
            }
        } catch (RuntimeException e) {
            answer = envelope(BAD_REQUEST, "请求数据有误", JsonNull.INSTANCE);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement dispatch(String method, String endpoint, String token, byte[] body, String contentType) {
        // Calls open before login.
        switch (method + " " + endpoint) {
            case "POST oAuth/account":
                return login(json(body));
            case "POST oAuth/phone":
                return phoneLogin(json(body));
            case "POST oAuth/getVerificationCode":
                return sendSms(json(body));
            case "POST staffInfo/retrievePwd":
                return retrievePwd(json(body));
            case "GET appUserAgreement/list":
                return userAgreement();
            case "POST oAuth/autoLogin":
                return autoLogin(token);
            default:
                break;
        }
        Account user = requireUser(token);
        switch (method + " " + endpoint) {
            case "POST feedbackInfo/v2/save":
                return saveFeedback(user, json(body));
            case "POST oAuth/logout":
                sessions.remove(token);
                return new JsonObject();
            case "GET appConfig/list":
                return appConfigPayload(user);
            case "POST staffInfo/v2/setPwd":
                return setPwd(user, json(body));
            case "POST staffInfo/v2/resetPwd":
                return changePwd(user, json(body));
            case "POST staffInfo/v2/inviteStaff":
                return inviteStaff(user, json(body));
            case "POST staffInfo/changePicture":
                return changePicture(user, body, contentType);
            case "POST staffInfo/setDirectorPwd":
                return setDirectorPwd(user, json(body));
            case "POST hornInfo/binding":
                return bindHorn(user, json(body));
            case "POST hornInfo/unbinding":
                return unbindHorn(json(body));
            case "POST oAuth/user/bind/phone":
                return bindPhone(user, json(body));
            case "POST oAuth/user/unbind/phone":
                return unbindPhone(user, json(body));
            case "POST oAuth/checkVerificationCode":
                return checkCode(user, json(body));
            case "POST oAuth/user/accountValidate":
                return accountValidate(json(body));
            case "PUT staffAgreementRel/save":
                return signAgreement(user, json(body));
            case "GET feedbackConfig/list":
                return feedbackConfig();
            case "GET appNotice/set/read/all":
                return readAll(user);
            case "GET appBanner/list":
                return bannerList();
            case "GET appNotice/unread/count":
                return unreadCount(user);
            case "PATCH staffInfo/update":
                return updateStaff(user, json(body));
            case "POST staffInfo/list":
                return staffList(user, json(body));
            case "GET staffInfo/setting/voice/list":
                return voiceList(user);
            case "POST staffAppConfig/saveStaffConfigInfo":
                return saveStaffConfig(user, json(body));
            case "POST staffInfo/setting/voice/select":
                return voiceSelect(user, jsonElement(body));
            case "POST appNotice/list":
                return noticeList(user, json(body));
            case "GET appUserAgreement/userAgreementList":
                return myAgreements(user);
            case "POST tradingQuery/v2/tradingQueryList":
                return tradeQuery(json(body));
            case "POST trade/refund":
                return refund(user, json(body));
            case "POST tradingQuery/clearingQueryList":
                return liquidation(json(body));
            case "GET tradingQuery/shopInfoQuery":
                return shopInfo();
            case "POST tradingQuery/invoiceQueryList":
                return invoiceList(json(body));
            case "POST appCommonProblems/list":
                return problemList();
            case "POST tradingQuery/clearingDetailQueryList":
                return settlementDetail(json(body));
            case "POST sklPush/jgRegister":
                user.regId = str(json(body), "regId");
                return new JsonObject();
            default:
                break;
        }
        if ("GET".equals(method) && endpoint.startsWith("appNotice/set/read/")) {
            return readNotice(user, endpoint.substring("appNotice/set/read/".length()));
        }
        if ("DELETE".equals(method) && endpoint.startsWith("staffInfo/delete/")) {
            return deleteStaff(user, endpoint.substring("staffInfo/delete/".length()));
        }
        throw new Fail(NOT_FOUND, "接口不存在");
    }

    // ---------------------------------------------------------------- accounts and login

    private Account requireUser(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expire.isBefore(LocalDateTime.now())) {
            if (s != null) {
                sessions.remove(token);
            }
            throw new Fail(UNAUTHORIZED, "登录已失效，请重新登录");
        }
        Account a = accounts.get(s.userId);
        if (a == null || a.userStatus != 1) {
            sessions.remove(token);
            throw new Fail(UNAUTHORIZED, "登录已失效，请重新登录");
        }
        return a;
    }

    private void requireBoss(Account user) {
        if (!"boss".equals(user.userRole)) {
            throw new Fail(FORBIDDEN, "无权限操作");
        }
    }

    private JsonElement login(JsonObject req) {
        String userAccount = str(req, "userAccount");
        String password = str(req, "userPassword");
        if (isEmpty(userAccount) || isEmpty(password)) {
            throw new Fail(BAD_REQUEST, "账号或密码不能为空");
        }
        Account a = accountByName(userAccount);
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw new Fail(BAD_REQUEST, "账号或密码错误");
        }
        return startSession(a);
    }

    private JsonElement phoneLogin(JsonObject req) {
        String mobile = str(req, "userMobile");
        checkSms(mobile, str(req, "randomCode"), str(req, "verificationCode"));
        Account a = accountByMobile(mobile);
        if (a == null) {
            throw new Fail(BAD_REQUEST, "该手机号未绑定账号");
        }
        return startSession(a);
    }

    private JsonElement autoLogin(String token) {
        Account a = requireUser(token);
        Session s = sessions.get(token);
        s.expire = LocalDateTime.now().withNano(0).plusDays(TOKEN_VALID_DAYS);
        return loginPayload(a, s);
    }

    private JsonElement startSession(Account a) {
        if (a.userStatus == 0) {
            throw new Fail(FORBIDDEN, "账号已停用，请联系老板");
        }
        if (a.userStatus == 2) {
            // An invited staff member's first login activates the account.
            a.userStatus = 1;
            a.updateDate = now();
        }
        Session s = new Session();
        s.token = randomHex(16);
        s.userId = a.userId;
        s.expire = LocalDateTime.now().withNano(0).plusDays(TOKEN_VALID_DAYS);
        sessions.put(s.token, s);
        return loginPayload(a, s);
    }

    private JsonObject loginPayload(Account a, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("userAccount", a.userAccount);
        o.addProperty("userName", a.userName);
        o.addProperty("userRole", a.userRole);
        o.addProperty("guid", a.guid);
        o.addProperty("shopId", shopId);
        o.addProperty("shopName", shopName);
        o.addProperty("accessToken", s.token);
        o.addProperty("expireDate", s.expire.format(DATE_TIME));
        o.addProperty("userMobile", a.userMobile);
        o.addProperty("userImage", a.userImage);
        o.addProperty("isBindPhone", isEmpty(a.userMobile) ? 1 : 0);
        o.addProperty("isSetRequirePass", a.password == null ? 1 : 0);
        o.addProperty("isSetUpDirectorPassword", directorPassword == null ? 0 : 1);
        o.add("appConfig", appConfigPayload(a));
        return o;
    }

    private void endSessions(int userId, String keepToken) {
        sessions.values().removeIf(s -> s.userId == userId && !s.token.equals(keepToken));
    }

    private Account accountByName(String userAccount) {
        for (Account a : accounts.values()) {
            if (a.userStatus != 3 && a.userAccount.equals(userAccount)) {
                return a;
            }
        }
        return null;
    }

    private Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.userStatus != 3 && mobile != null && mobile.equals(a.userMobile)) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- SMS codes and passwords

    private JsonElement sendSms(JsonObject req) {
        String mobile = str(req, "userMobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(BAD_REQUEST, "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        SmsMessage sms = new SmsMessage(mobile, intOr(req, "msgType", 0), randomHex(8), code, LocalDateTime.now());
        smsOutbox.add(sms);
        JsonObject o = new JsonObject();
        o.addProperty("randomCode", sms.randomCode);
        return o;
    }

    /** Checks a code the user typed against the SMS sent with this randomCode to this phone, once. */
    private void checkSms(String mobile, String randomCode, String code) {
        if (isEmpty(code)) {
            throw new Fail(BAD_REQUEST, "请输入验证码");
        }
        SmsMessage sms = null;
        for (SmsMessage m : smsOutbox) {
            if (m.randomCode.equals(randomCode)) {
                sms = m;
            }
        }
        if (sms == null || !sms.userMobile.equals(mobile) || sms.used) {
            throw new Fail(BAD_REQUEST, "验证码错误，请重新获取");
        }
        if (sms.sentAt.plusMinutes(SMS_VALID_MINUTES).isBefore(LocalDateTime.now())) {
            throw new Fail(BAD_REQUEST, "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw new Fail(BAD_REQUEST, "验证码错误");
        }
        sms.used = true;
    }

    private static void checkNewPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw new Fail(BAD_REQUEST, "密码长度应为6-20位");
        }
    }

    private JsonElement retrievePwd(JsonObject req) {
        String mobile = str(req, "userMobile");
        String newPassword = str(req, "newPassword");
        checkNewPassword(newPassword);
        checkSms(mobile, str(req, "randomCode"), str(req, "verificationCode"));
        Account a = accountByMobile(mobile);
        if (a == null) {
            throw new Fail(BAD_REQUEST, "该手机号未绑定账号");
        }
        a.password = newPassword;
        a.updateDate = now();
        endSessions(a.userId, "");
        return new JsonObject();
    }

    private JsonElement setPwd(Account user, JsonObject req) {
        String password = str(req, "password");
        checkNewPassword(password);
        String confirm = str(req, "configPassword");
        if (!isEmpty(confirm) && !confirm.equals(password)) {
            throw new Fail(BAD_REQUEST, "两次输入的密码不一致");
        }
        user.password = password;
        user.updateDate = now();
        return new JsonObject();
    }

    private JsonElement changePwd(Account user, JsonObject req) {
        String oldPassword = str(req, "oldPassword");
        String newPassword = str(req, "newPassword");
        if (user.password == null || !user.password.equals(oldPassword)) {
            throw new Fail(BAD_REQUEST, "原密码错误");
        }
        checkNewPassword(newPassword);
        user.password = newPassword;
        user.updateDate = now();
        // A changed password ends every session of the account: the app logs in again.
        endSessions(user.userId, "");
        return new JsonObject();
    }

    private JsonElement setDirectorPwd(Account user, JsonObject req) {
        requireBoss(user);
        String password = str(req, "password");
        if (password == null || !password.matches("\\d{6}")) {
            throw new Fail(BAD_REQUEST, "主管密码应为6位数字");
        }
        directorPassword = password;
        return new JsonObject();
    }

    private JsonElement bindPhone(Account user, JsonObject req) {
        String mobile = str(req, "userMobile");
        checkSms(mobile, str(req, "randomCode"), str(req, "verificationCode"));
        Account other = accountByMobile(mobile);
        if (other != null && other != user) {
            throw new Fail(BAD_REQUEST, "该手机号已被其他账号绑定");
        }
        user.userMobile = mobile;
        user.updateDate = now();
        return new JsonObject();
    }

    private JsonElement unbindPhone(Account user, JsonObject req) {
        String mobile = str(req, "userMobile");
        if (isEmpty(user.userMobile) || !user.userMobile.equals(mobile)) {
            throw new Fail(BAD_REQUEST, "手机号与当前绑定的不一致");
        }
        checkSms(mobile, str(req, "randomCode"), str(req, "verificationCode"));
        user.userMobile = null;
        user.updateDate = now();
        return new JsonObject();
    }

    private JsonElement checkCode(Account user, JsonObject req) {
        String mobile = str(req, "userMobile");
        if (isEmpty(user.userMobile) || !user.userMobile.equals(mobile)) {
            throw new Fail(BAD_REQUEST, "手机号与当前绑定的不一致");
        }
        checkSms(mobile, str(req, "randomCode"), str(req, "verificationCode"));
        return new JsonObject();
    }

    private JsonElement accountValidate(JsonObject req) {
        Terminal t = terminals.get(intOr(req, "termId", -1));
        String termcde = str(req, "termcde");
        if (t == null || (!isEmpty(termcde) && !termcde.equals(t.termcde))) {
            throw new Fail(BAD_REQUEST, "终端不存在");
        }
        Account a = accountByName(str(req, "userAccount"));
        if (a == null || a.password == null || !a.password.equals(str(req, "userPassword")) || a.userStatus != 1) {
            throw new Fail(BAD_REQUEST, "账号或密码错误");
        }
        return new JsonObject();
    }

    private JsonElement changePicture(Account user, byte[] body, String contentType) {
        String boundary = null;
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) {
                    boundary = part.substring("boundary=".length()).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            throw new Fail(BAD_REQUEST, "请选择头像图片");
        }
        // The first part's headers and content: "--boundary\r\nheaders\r\n\r\ncontent\r\n--boundary".
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("--" + boundary);
        int headersEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : text.indexOf("\r\n--" + boundary, headersEnd + 4);
        if (end < 0) {
            throw new Fail(BAD_REQUEST, "请选择头像图片");
        }
        byte[] image = text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        if (image.length == 0) {
            throw new Fail(BAD_REQUEST, "请选择头像图片");
        }
        // The part's declared type may be generic (image/*, multipart/form-data): the bytes tell.
        String imageType = imageType(image);
        if (imageType == null) {
            throw new Fail(BAD_REQUEST, "头像须为图片");
        }
        // Kept as a data URI: Glide loads it without another request.
        user.userImage = "data:" + imageType + ";base64," + Base64.getEncoder().encodeToString(image);
        user.updateDate = now();
        JsonObject o = new JsonObject();
        o.addProperty("userImage", user.userImage);
        return o;
    }

    /** The image type of PNG, JPEG, GIF or WebP bytes, else null. */
    private static String imageType(byte[] b) {
        if (b.length >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "image/jpeg";
        }
        if (b.length >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "image/gif";
        }
        if (b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "image/webp";
        }
        return null;
    }

    // ---------------------------------------------------------------- staff

    private JsonObject staffItem(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.userId);
        o.addProperty("userName", a.userName);
        o.addProperty("userPosition", a.userPosition);
        o.addProperty("userMobile", a.userMobile);
        o.addProperty("userImage", a.userImage);
        o.addProperty("userStatus", a.userStatus);
        o.addProperty("createDate", a.createDate);
        o.addProperty("updateDate", a.updateDate);
        return o;
    }

    private JsonElement staffList(Account user, JsonObject req) {
        requireBoss(user);
        int status = intOr(req, "userStatus", 4);
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (!"staff".equals(a.userRole)) {
                continue;
            }
            // 4 means every staff member not deleted; 0-3 one status.
            if (status == 4 ? a.userStatus != 3 : a.userStatus == status) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingInt(a -> a.userId));
        if (!"id_ascend".equals(str(req, "sorter"))) {
            Collections.reverse(list);
        }
        JsonArray items = new JsonArray();
        int pageSize = intOr(req, "pageSize", PAGE_SIZE);
        int current = Math.max(1, intOr(req, "currentPage", 1));
        for (Account a : page(list, current, pageSize)) {
            items.add(staffItem(a));
        }
        return listPayload(items, current, pageSize, list.size());
    }

    private JsonElement inviteStaff(Account user, JsonObject req) {
        requireBoss(user);
        String userName = str(req, "userName");
        String mobile = str(req, "userMobile");
        if (isEmpty(userName)) {
            throw new Fail(BAD_REQUEST, "请输入员工姓名");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(BAD_REQUEST, "手机号格式错误");
        }
        if (accountByMobile(mobile) != null || accountByName(mobile) != null) {
            throw new Fail(BAD_REQUEST, "该手机号已被其他账号绑定");
        }
        if (!isEmpty(str(req, "verificationCode")) || !isEmpty(str(req, "randomCode"))) {
            checkSms(mobile, str(req, "randomCode"), str(req, "verificationCode"));
        }
        Account a = new Account();
        a.userId = nextUserId++;
        a.userAccount = mobile;
        a.userMobile = mobile;
        a.userName = userName;
        a.userRole = "staff";
        a.userPosition = isEmpty(str(req, "userPosition")) ? "店员" : str(req, "userPosition");
        // Not activated until the first login (by SMS; a password is set then).
        a.userStatus = 2;
        a.guid = UUID.nameUUIDFromBytes(("user-" + a.userId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        a.createDate = now();
        a.updateDate = a.createDate;
        accounts.put(a.userId, a);
        return staffItem(a);
    }

    private JsonElement updateStaff(Account user, JsonObject req) {
        requireBoss(user);
        Account a = accounts.get(intOr(req, "id", -1));
        if (a == null || !"staff".equals(a.userRole) || a.userStatus == 3) {
            throw new Fail(NOT_FOUND, "员工不存在");
        }
        if (!isEmpty(str(req, "userName"))) {
            a.userName = str(req, "userName");
        }
        if (!isEmpty(str(req, "userPosition"))) {
            a.userPosition = str(req, "userPosition");
        }
        String mobile = str(req, "userMobile");
        if (!isEmpty(mobile) && !mobile.equals(a.userMobile)) {
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail(BAD_REQUEST, "手机号格式错误");
            }
            if (accountByMobile(mobile) != null) {
                throw new Fail(BAD_REQUEST, "该手机号已被其他账号绑定");
            }
            a.userMobile = mobile;
        }
        if (req.has("userStatus") && !req.get("userStatus").isJsonNull()) {
            int status = req.get("userStatus").getAsInt();
            if (status != 0 && status != 1) {
                throw new Fail(BAD_REQUEST, "员工状态有误");
            }
            if (a.userStatus != 2 || status == 0) {
                a.userStatus = status;
            }
            if (status == 0) {
                endSessions(a.userId, "");
            }
        }
        a.updateDate = now();
        return staffItem(a);
    }

    private JsonElement deleteStaff(Account user, String idText) {
        requireBoss(user);
        Account a;
        try {
            a = accounts.get(Integer.parseInt(idText));
        } catch (NumberFormatException e) {
            a = null;
        }
        if (a == null || !"staff".equals(a.userRole) || a.userStatus == 3) {
            throw new Fail(NOT_FOUND, "员工不存在");
        }
        a.userStatus = 3;
        a.updateDate = now();
        endSessions(a.userId, "");
        return new JsonObject();
    }

    // ---------------------------------------------------------------- app config and voice

    private JsonObject configVo(JsonObject item, Account user) {
        JsonObject o = new JsonObject();
        long id = item.get("id").getAsLong();
        o.addProperty("id", id);
        o.addProperty("configItemCode", str(item, "configItemCode"));
        o.addProperty("configItemName", str(item, "configItemName"));
        Map<Long, String> own = staffConfig.get(user.userId);
        String value = own != null && own.containsKey(id) ? own.get(id) : str(item, "configItemValue");
        o.addProperty("configItemValue", value);
        return o;
    }

    /** Every app config entry by its code, with the user's own value where set. */
    private JsonObject appConfigPayload(Account user) {
        JsonObject o = new JsonObject();
        for (JsonObject item : appConfig) {
            o.add(str(item, "configItemCode"), configVo(item, user));
        }
        return o;
    }

    private JsonElement saveStaffConfig(Account user, JsonObject req) {
        long id = req.has("appConfigId") && !req.get("appConfigId").isJsonNull() ? req.get("appConfigId").getAsLong() : -1;
        JsonObject item = null;
        for (JsonObject c : appConfig) {
            if (c.get("id").getAsLong() == id) {
                item = c;
            }
        }
        if (item == null) {
            throw new Fail(NOT_FOUND, "配置项不存在");
        }
        String value = str(req, "staffConfigValue");
        if (value == null) {
            throw new Fail(BAD_REQUEST, "配置值不能为空");
        }
        staffConfig.computeIfAbsent(user.userId, k -> new HashMap<>()).put(id, value);
        return configVo(item, user);
    }

    private Set<Integer> voiceSelection(Account user) {
        // Until the user chooses, every terminal is announced.
        return voiceTerminals.computeIfAbsent(user.userId, k -> new HashSet<>(terminals.keySet()));
    }

    private JsonElement voiceList(Account user) {
        Set<Integer> selected = voiceSelection(user);
        JsonArray list = new JsonArray();
        for (Terminal t : terminals.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("termId", t.termid);
            o.addProperty("termCode", t.termcde);
            o.addProperty("termNick", t.termnick);
            o.addProperty("isSelect", selected.contains(t.termid) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    private JsonElement voiceSelect(Account user, JsonElement req) {
        if (req == null || !req.isJsonArray()) {
            throw new Fail(BAD_REQUEST, "请求数据有误");
        }
        Map<Integer, Boolean> choices = new LinkedHashMap<>();
        for (JsonElement e : req.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int termId = intOr(o, "termId", -1);
            if (!terminals.containsKey(termId)) {
                throw new Fail(NOT_FOUND, "终端不存在");
            }
            JsonElement flag = o.get("isSelect");
            boolean on = flag == null || flag.isJsonNull() || (flag.getAsJsonPrimitive().isBoolean() ? flag.getAsBoolean() : flag.getAsInt() == 1);
            choices.put(termId, on);
        }
        Set<Integer> selected = voiceSelection(user);
        for (Map.Entry<Integer, Boolean> c : choices.entrySet()) {
            if (c.getValue()) {
                selected.add(c.getKey());
            } else {
                selected.remove(c.getKey());
            }
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- shop, terminals, horns

    private JsonElement shopInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("shopId", shopId);
        o.addProperty("shopName", shopName);
        o.addProperty("termcount", terminals.size());
        JsonArray terms = new JsonArray();
        for (Terminal t : terminals.values()) {
            JsonObject term = new JsonObject();
            term.addProperty("termid", t.termid);
            term.addProperty("termcde", t.termcde);
            term.addProperty("termnick", t.termnick);
            term.addProperty("mercode", mercode);
            JsonArray horns = new JsonArray();
            for (JsonObject h : t.horns) {
                horns.add(h.deepCopy());
            }
            term.add("horns", horns);
            terms.add(term);
        }
        o.add("terms", terms);
        return o;
    }

    private JsonElement bindHorn(Account user, JsonObject req) {
        Terminal t = terminals.get(intOr(req, "termId", -1));
        String termCode = str(req, "termCode");
        if (t == null || (!isEmpty(termCode) && !termCode.equals(t.termcde))) {
            throw new Fail(NOT_FOUND, "终端不存在");
        }
        String merCode = str(req, "merCode");
        if (!isEmpty(merCode) && !merCode.equals(mercode)) {
            throw new Fail(BAD_REQUEST, "商户号不匹配");
        }
        String spkId = str(req, "facilityId");
        spkId = spkId == null ? "" : spkId.trim();
        if (spkId.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请先输入喇叭信息");
        }
        for (Terminal other : terminals.values()) {
            for (JsonObject h : other.horns) {
                if (spkId.equals(str(h, "spkId"))) {
                    throw new Fail(BAD_REQUEST, "该云喇叭已绑定终端" + other.termcde);
                }
            }
        }
        JsonObject horn = new JsonObject();
        horn.addProperty("spkId", spkId);
        horn.addProperty("userName", user.userName);
        horn.addProperty("createDate", now());
        t.horns.add(horn);
        return new JsonObject();
    }

    private JsonElement unbindHorn(JsonObject req) {
        String spkId = str(req, "facilityId");
        int termId = intOr(req, "termId", -1);
        for (Terminal t : terminals.values()) {
            if (termId != -1 && t.termid != termId) {
                continue;
            }
            for (Iterator<JsonObject> it = t.horns.iterator(); it.hasNext(); ) {
                if (str(it.next(), "spkId").equals(spkId)) {
                    it.remove();
                    return new JsonObject();
                }
            }
        }
        throw new Fail(NOT_FOUND, "未找到该云喇叭");
    }

    // ---------------------------------------------------------------- trades

    private static String tradeClass(String primeclass) {
        switch (primeclass == null ? "" : primeclass) {
            case "1":
                return "银联卡";
            case "2":
                return "支付宝";
            case "4":
                return "微信";
            case "8":
                return "退款";
            case "16":
                return "银联二维码";
            case "32":
                return "D0交易";
            default:
                return null;
        }
    }

    private String nextOrderNo(LocalDateTime time) {
        orderSeq++;
        return time.format(ORDER_TIME) + String.format("%04d", orderSeq);
    }

    private Trade addPayment(int termid, String primeclass, BigDecimal amount, String outcdno, String cardkind, LocalDateTime time) {
        Trade t = new Trade();
        t.intcdno = nextOrderNo(time);
        t.trace = String.format("%06d", orderSeq);
        t.termid = termid;
        t.primeclass = primeclass;
        t.amount = amount.setScale(2, RoundingMode.HALF_UP);
        t.fee = t.amount.multiply(feeRate).setScale(2, RoundingMode.HALF_UP);
        t.time = time;
        t.outcdno = outcdno;
        t.cardkind = cardkind;
        t.aprespnmsg = "交易成功";
        trades.add(t);
        return t;
    }

    private Trade addRefund(Trade payment, BigDecimal amount, LocalDateTime time) {
        Trade r = new Trade();
        r.intcdno = nextOrderNo(time);
        r.trace = String.format("%06d", orderSeq);
        r.termid = payment.termid;
        r.primeclass = "8";
        r.amount = amount.setScale(2, RoundingMode.HALF_UP);
        r.fee = BigDecimal.ZERO.setScale(2);
        r.time = time;
        r.outcdno = payment.outcdno;
        r.cardkind = payment.cardkind;
        r.aprespnmsg = "退款成功";
        r.refundOf = payment.intcdno;
        payment.refunded = payment.refunded.add(r.amount);
        if (payment.refunded.compareTo(payment.amount) >= 0) {
            payment.aprespnmsg = "退款成功";
        }
        trades.add(r);
        return r;
    }

    private Trade tradeByOrder(String intcdno) {
        for (Trade t : trades) {
            if (t.intcdno.equals(intcdno)) {
                return t;
            }
        }
        return null;
    }

    private List<Trade> sortedTrades() {
        List<Trade> list = new ArrayList<>(trades);
        list.sort(Comparator.comparing((Trade t) -> t.time).thenComparing(t -> t.intcdno).reversed());
        return list;
    }

    private JsonObject tradeItem(Trade t) {
        Terminal term = terminals.get(t.termid);
        JsonObject o = new JsonObject();
        o.addProperty("intcdno", t.intcdno);
        o.addProperty("outcdno", t.outcdno);
        o.addProperty("trace", t.trace);
        o.addProperty("tradeamt", t.amount.toPlainString());
        o.addProperty("pepdatetime", t.time.format(DATE_TIME));
        o.addProperty("primeclass", t.primeclass);
        o.addProperty("tradeclass", tradeClass(t.primeclass));
        o.addProperty("tradetype", t.isRefund() ? "退货" : "消费");
        o.addProperty("termid", t.termid);
        o.addProperty("termcde", term == null ? "" : term.termcde);
        o.addProperty("termnick", term == null ? "" : term.termnick);
        o.addProperty("aprespn", "00");
        o.addProperty("aprespnmsg", t.aprespnmsg);
        o.addProperty("traderet", "0");
        return o;
    }

    /** The bill pushed for a payment: the BillEntity fields. */
    private JsonObject bill(Trade t) {
        JsonObject o = tradeItem(t);
        o.remove("termid");
        return o;
    }

    /** yyyyMMddHHmmss of a date ("2024-03-09", "20240309") and a time ("093000", "09:30"); an empty time is the day's start or end. */
    private static LocalDateTime dateTime(String date, String time, boolean end) {
        String d = digits(date);
        if (d.length() != 8) {
            throw new Fail(BAD_REQUEST, "日期格式有误");
        }
        String t = digits(time);
        String fill = end ? "235959" : "000000";
        if (t.length() > 6) {
            t = t.substring(0, 6);
        }
        t = t + fill.substring(t.length());
        return LocalDateTime.parse(d + t, ORDER_TIME);
    }

    private Set<Integer> termFilter(String termIds) {
        Set<Integer> set = new HashSet<>();
        if (isEmpty(termIds)) {
            set.addAll(terminals.keySet());
            return set;
        }
        for (String id : termIds.split(",")) {
            id = id.trim();
            if (!id.isEmpty()) {
                try {
                    set.add(Integer.parseInt(id));
                } catch (NumberFormatException e) {
                    throw new Fail(BAD_REQUEST, "终端号有误");
                }
            }
        }
        return set;
    }

    private void checkShop(JsonObject req) {
        String id = str(req, "shopId");
        if (!isEmpty(id) && !id.equals(String.valueOf(shopId))) {
            throw new Fail(FORBIDDEN, "无权查询该门店");
        }
    }

    private JsonElement tradeQuery(JsonObject req) {
        checkShop(req);
        LocalDateTime from = dateTime(str(req, "beginDate"), str(req, "beginTime"), false);
        LocalDateTime to = dateTime(str(req, "endDate"), str(req, "endTime"), true);
        Set<Integer> terms = termFilter(str(req, "termIds"));
        String branch = str(req, "branchId");
        int typeFlags = 0;
        if (!isEmpty(str(req, "tradeType"))) {
            typeFlags = Integer.parseInt(str(req, "tradeType").trim());
        }
        String searchType = str(req, "searchType");
        String searchValue = str(req, "searchValue");
        List<Trade> list = new ArrayList<>();
        for (Trade t : sortedTrades()) {
            if (t.time.isBefore(from) || t.time.isAfter(to) || !terms.contains(t.termid)) {
                continue;
            }
            if (!isEmpty(branch) && !branch.equals(String.valueOf(t.termid))) {
                continue;
            }
            if (typeFlags != 0 && (Integer.parseInt(t.primeclass) & typeFlags) == 0) {
                continue;
            }
            if (!isEmpty(searchValue)) {
                // 4: by order number (intcdno), 3: by outer number (outcdno).
                String field = "3".equals(searchType) ? t.outcdno : t.intcdno;
                if (field == null || !field.contains(searchValue.trim())) {
                    continue;
                }
            }
            list.add(t);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Trade t : list) {
            total = t.isRefund() ? total.subtract(t.amount) : total.add(t.amount);
        }
        int current = req.has("pageNum") && !req.get("pageNum").isJsonNull() ? Math.max(1, req.get("pageNum").getAsInt()) : 1;
        JsonArray items = new JsonArray();
        for (Trade t : page(list, current, PAGE_SIZE)) {
            items.add(tradeItem(t));
        }
        JsonObject o = listPayload(items, current, PAGE_SIZE, list.size());
        JsonObject summary = new JsonObject();
        summary.addProperty("total_trade_amount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        summary.addProperty("total_trade_count", String.valueOf(list.size()));
        o.add("tradingQuerySummary", summary);
        return o;
    }

    private JsonElement refund(Account user, JsonObject req) {
        Trade payment = tradeByOrder(str(req, "tradeTrace"));
        if (payment == null || payment.isRefund()) {
            throw new Fail(NOT_FOUND, "交易不存在");
        }
        JsonObject refundFun = null;
        for (JsonObject item : appConfig) {
            if ("REFUND_FUN".equals(str(item, "configItemCode"))) {
                refundFun = configVo(item, user);
            }
        }
        if (refundFun != null && !"开".equals(str(refundFun, "configItemValue"))) {
            throw new Fail(FORBIDDEN, "退款功能已关闭");
        }
        if (directorPassword == null) {
            throw new Fail(BAD_REQUEST, "请先设置主管密码");
        }
        if (!directorPassword.equals(str(req, "directorPassword"))) {
            throw new Fail(BAD_REQUEST, "主管密码错误");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(req, "refundAmount").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Fail(BAD_REQUEST, "退款金额有误");
        }
        BigDecimal left = payment.amount.subtract(payment.refunded);
        if (amount.signum() <= 0) {
            throw new Fail(BAD_REQUEST, "退款金额有误");
        }
        if (amount.compareTo(left) > 0) {
            throw new Fail(BAD_REQUEST, "退款金额超过可退金额" + left.toPlainString() + "元");
        }
        Trade r = addRefund(payment, amount, LocalDateTime.now().withNano(0));
        JsonObject o = new JsonObject();
        o.addProperty("intcdno", r.intcdno);
        return o;
    }

    private JsonElement invoiceList(JsonObject req) {
        checkShop(req);
        LocalDateTime from = dateTime(str(req, "beginDate"), str(req, "beginTime"), false);
        LocalDateTime to = dateTime(str(req, "endDate"), str(req, "endTime"), true);
        Set<Integer> terms = termFilter(str(req, "termIds"));
        List<Trade> list = new ArrayList<>();
        for (Trade t : sortedTrades()) {
            // Invoices are issued for payments that stand (not refunded in full).
            if (!t.isRefund() && "交易成功".equals(t.aprespnmsg) && !t.time.isBefore(from) && !t.time.isAfter(to)
                    && terms.contains(t.termid)) {
                list.add(t);
            }
        }
        int current = Math.max(1, intOr(req, "pageNum", 1));
        JsonArray items = new JsonArray();
        for (Trade t : page(list, current, PAGE_SIZE)) {
            JsonObject o = tradeItem(t);
            o.addProperty("tradeamt", t.amount.subtract(t.refunded).toPlainString());
            items.add(o);
        }
        return listPayload(items, current, PAGE_SIZE, list.size());
    }

    // ---------------------------------------------------------------- settlements

    /** Trades settle by the day they were made; today's are not settled yet. */
    private boolean settled(Trade t) {
        return t.time.toLocalDate().isBefore(LocalDate.now());
    }

    private JsonElement liquidation(JsonObject req) {
        checkShop(req);
        String from = digits(str(req, "beginDate"));
        String to = digits(str(req, "endDate"));
        if (from.length() != 8 || to.length() != 8) {
            throw new Fail(BAD_REQUEST, "日期格式有误");
        }
        Set<Integer> terms = termFilter(str(req, "termIds"));
        String branch = str(req, "branchId");
        // One row per settlement day and terminal.
        Map<String, List<Trade>> rows = new LinkedHashMap<>();
        for (Trade t : sortedTrades()) {
            String day = t.time.format(STLM_DATE);
            if (!settled(t) || day.compareTo(from) < 0 || day.compareTo(to) > 0 || !terms.contains(t.termid)) {
                continue;
            }
            if (!isEmpty(branch) && !branch.equals(String.valueOf(t.termid))) {
                continue;
            }
            rows.computeIfAbsent(day + "/" + t.termid, k -> new ArrayList<>()).add(t);
        }
        BigDecimal tradeTotal = BigDecimal.ZERO;
        BigDecimal refundTotal = BigDecimal.ZERO;
        BigDecimal feeTotal = BigDecimal.ZERO;
        BigDecimal t1Total = BigDecimal.ZERO;
        BigDecimal d0Total = BigDecimal.ZERO;
        int countTotal = 0;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Trade>> row : rows.entrySet()) {
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal refunds = BigDecimal.ZERO;
            int count = 0;
            for (Trade t : row.getValue()) {
                boolean d0 = "32".equals(t.primeclass) || (t.isRefund() && "32".equals(tradeByOrder(t.refundOf).primeclass));
                BigDecimal net;
                if (t.isRefund()) {
                    refunds = refunds.add(t.amount);
                    net = t.amount.negate();
                } else {
                    amount = amount.add(t.amount);
                    count++;
                    feeTotal = feeTotal.add(t.fee);
                    net = t.amount.subtract(t.fee);
                }
                if (d0) {
                    d0Total = d0Total.add(net);
                } else {
                    t1Total = t1Total.add(net);
                }
            }
            Trade first = row.getValue().get(0);
            JsonObject o = new JsonObject();
            o.addProperty("stlmdate", first.time.format(STLM_DATE));
            o.addProperty("termid", first.termid);
            o.addProperty("termcde", terminals.get(first.termid).termcde);
            o.addProperty("tradecount", count);
            o.addProperty("tradeamount", amount.doubleValue());
            o.addProperty("thdfee", refunds.doubleValue());
            list.add(o);
            tradeTotal = tradeTotal.add(amount);
            refundTotal = refundTotal.add(refunds);
            countTotal += count;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("total_trade_amount", tradeTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        summary.addProperty("total_trade_count", String.valueOf(countTotal));
        summary.addProperty("total_refund_amount", refundTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        summary.addProperty("total_fee_amount", feeTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        summary.addProperty("total_real_amount", t1Total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        summary.addProperty("total_d0_amount", d0Total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("clearingQuerySummary", summary);
        return o;
    }

    private JsonElement settlementDetail(JsonObject req) {
        checkShop(req);
        String day = digits(str(req, "stlmDate"));
        String branch = str(req, "branchId");
        List<Trade> list = new ArrayList<>();
        for (Trade t : sortedTrades()) {
            if (settled(t) && t.time.format(STLM_DATE).equals(day) && (isEmpty(branch) || branch.equals(String.valueOf(t.termid)))) {
                list.add(t);
            }
        }
        int current = Math.max(1, intOr(req, "pageNum", 1));
        JsonArray items = new JsonArray();
        for (Trade t : page(list, current, PAGE_SIZE)) {
            JsonObject o = new JsonObject();
            o.addProperty("intcdno", t.intcdno);
            o.addProperty("outcdno", t.outcdno);
            o.addProperty("tradetype", t.isRefund() ? "退货" : "消费");
            o.addProperty("pepdatetime", t.time.format(DATE_TIME));
            o.addProperty("tradeamt", t.amount.doubleValue());
            o.addProperty("tradefee", t.fee.doubleValue());
            o.addProperty("realamount", (t.isRefund() ? t.amount.negate() : t.amount.subtract(t.fee)).doubleValue());
            o.addProperty("stlmdate", t.time.format(STLM_DATE));
            boolean card = "1".equals(t.primeclass) || "32".equals(t.primeclass)
                    || (t.isRefund() && tradeByOrder(t.refundOf) != null && "1".equals(tradeByOrder(t.refundOf).primeclass));
            o.addProperty("n_cardkind_txt", card && t.cardkind != null ? t.cardkind : "扫码支付");
            String type = t.isRefund() ? tradeClass(tradeByOrder(t.refundOf).primeclass) : tradeClass(t.primeclass);
            o.addProperty("n_cardtype_txt", type);
            items.add(o);
        }
        return listPayload(items, current, PAGE_SIZE, list.size());
    }

    // ---------------------------------------------------------------- notices, banners, agreements, feedback, problems

    private Set<Integer> readBy(Account user) {
        return readNotices.computeIfAbsent(user.userId, k -> new HashSet<>());
    }

    private JsonElement noticeList(Account user, JsonObject req) {
        int type = intOr(req, "noticeType", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : notices) {
            if (type == 0 || intOr(n, "noticeType", 0) == type) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparingInt(n -> n.get("id").getAsInt()));
        if (!"id_ascend".equals(str(req, "sorter"))) {
            Collections.reverse(list);
        }
        Set<Integer> read = readBy(user);
        int pageSize = intOr(req, "pageSize", PAGE_SIZE);
        int current = Math.max(1, intOr(req, "currentPage", 1));
        JsonArray items = new JsonArray();
        for (JsonObject n : page(list, current, pageSize)) {
            JsonObject o = n.deepCopy();
            o.addProperty("isRead", read.contains(n.get("id").getAsInt()) ? 1 : 0);
            items.add(o);
        }
        return listPayload(items, current, pageSize, list.size());
    }

    private JsonElement unreadCount(Account user) {
        Set<Integer> read = readBy(user);
        int unread = 0;
        for (JsonObject n : notices) {
            if (!read.contains(n.get("id").getAsInt())) {
                unread++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalUnReadCount", unread);
        return o;
    }

    private JsonElement readNotice(Account user, String ids) {
        List<Integer> wanted = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int value;
            try {
                value = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                throw new Fail(NOT_FOUND, "公告不存在");
            }
            boolean exists = false;
            for (JsonObject n : notices) {
                exists |= n.get("id").getAsInt() == value;
            }
            if (!exists) {
                throw new Fail(NOT_FOUND, "公告不存在");
            }
            wanted.add(value);
        }
        if (wanted.isEmpty()) {
            throw new Fail(NOT_FOUND, "公告不存在");
        }
        readBy(user).addAll(wanted);
        return unreadCount(user);
    }

    private JsonElement readAll(Account user) {
        Set<Integer> read = readBy(user);
        for (JsonObject n : notices) {
            read.add(n.get("id").getAsInt());
        }
        return unreadCount(user);
    }

    private JsonElement bannerList() {
        JsonArray list = new JsonArray();
        for (JsonObject b : banners) {
            list.add(b.deepCopy());
        }
        return list;
    }

    private JsonObject agreementByCode(String code) {
        for (JsonObject a : agreements) {
            if (code.equals(str(a, "agreementCode"))) {
                return a.deepCopy();
            }
        }
        return null;
    }

    private JsonElement userAgreement() {
        JsonObject o = new JsonObject();
        o.add("USER_AGREEMENT", agreementByCode("USER_AGREEMENT"));
        o.add("PRIVACY_AGREEMENT", agreementByCode("PRIVACY_AGREEMENT"));
        return o;
    }

    private JsonElement myAgreements(Account user) {
        Map<Integer, String> signed = signedAgreements.computeIfAbsent(user.userId, k -> new HashMap<>());
        JsonArray list = new JsonArray();
        for (JsonObject a : agreements) {
            int id = a.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("agreementName", str(a, "agreementName"));
            o.addProperty("agreementContent", str(a, "agreementContent"));
            o.addProperty("agreementStatus", signed.containsKey(id) ? "已签署" : "未签署");
            o.addProperty("createDate", signed.containsKey(id) ? signed.get(id) : "");
            list.add(o);
        }
        return list;
    }

    private JsonElement signAgreement(Account user, JsonObject req) {
        int id = intOr(req, "appUserAgreementId", 0);
        boolean exists = false;
        for (JsonObject a : agreements) {
            exists |= a.get("id").getAsInt() == id;
        }
        if (!exists) {
            throw new Fail(NOT_FOUND, "协议不存在");
        }
        Map<Integer, String> signed = signedAgreements.computeIfAbsent(user.userId, k -> new HashMap<>());
        if (!signed.containsKey(id)) {
            signed.put(id, now());
        }
        return new JsonObject();
    }

    private JsonElement feedbackConfig() {
        JsonArray list = new JsonArray();
        for (JsonObject f : feedbackOptions) {
            list.add(f.deepCopy());
        }
        return list;
    }

    private JsonElement saveFeedback(Account user, JsonObject req) {
        String ids = str(req, "feedbackConfigId");
        if (isEmpty(ids)) {
            throw new Fail(BAD_REQUEST, "请选择反馈问题");
        }
        JsonArray issues = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject option = null;
            for (JsonObject f : feedbackOptions) {
                if (f.get("id").getAsString().equals(id.trim())) {
                    option = f;
                }
            }
            if (option == null) {
                throw new Fail(BAD_REQUEST, "反馈问题不存在");
            }
            issues.add(str(option, "issueDesc"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", feedbacks.size() + 1);
        o.addProperty("userId", user.userId);
        o.addProperty("userAccount", user.userAccount);
        o.addProperty("feedbackConfigId", ids);
        o.add("issues", issues);
        o.addProperty("feedbackDesc", str(req, "feedbackDesc"));
        o.addProperty("feedbackOtherDesc", str(req, "feedbackOtherDesc"));
        o.addProperty("createDate", now());
        feedbacks.add(o);
        return o.deepCopy();
    }

    private JsonElement problemList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : problems) {
            if (intOr(p, "isAvailable", 0) == 1) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt(p -> p.get("problemOrder").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            out.add(p.deepCopy());
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static <T> List<T> page(List<T> list, int current, int pageSize) {
        if (pageSize <= 0) {
            pageSize = PAGE_SIZE;
        }
        int from = (current - 1) * pageSize;
        if (from >= list.size()) {
            return Collections.emptyList();
        }
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private static JsonObject listPayload(JsonArray items, int current, int pageSize, int total) {
        if (pageSize <= 0) {
            pageSize = PAGE_SIZE;
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current", current);
        pagination.addProperty("pageSize", pageSize);
        pagination.addProperty("total", total);
        pagination.addProperty("pageTotal", (total + pageSize - 1) / pageSize);
        JsonObject o = new JsonObject();
        o.add("list", items);
        o.add("pagination", pagination);
        return o;
    }

    private static JsonObject envelope(int code, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("stateCode", code);
        o.addProperty("msg", msg);
        o.add("payload", payload == null ? JsonNull.INSTANCE : payload);
        return o;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    private static JsonObject json(byte[] body) {
        JsonElement e = jsonElement(body);
        if (e == null || !e.isJsonObject()) {
            throw new Fail(BAD_REQUEST, "请求数据有误");
        }
        return e.getAsJsonObject();
    }

    private static JsonElement jsonElement(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        return new JsonParser().parse(text);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int intOr(JsonObject o, String name, int fallback) {
        String s = str(o, name);
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
