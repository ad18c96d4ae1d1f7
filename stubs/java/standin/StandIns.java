package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Starts the stand-ins for the servers the app talks to, in this JVM on free loopback ports: the shop's
 * REST API (ApiServer), the Mars long-link push server (LongLinkServer) and the update server
 * (UpdateServer), all loaded from the seed file. It sets the system properties that point the app at
 * them (api.base.url, update.url, longlink.host, longlink.port) and offers what a test or the start
 * command needs: the SMS outbox, recording a payment (its bill is then pushed over the long link), the
 * update version, and the long link's state.
 *
 * The seed file is stubs/standin-seed.json relative to the working directory (the project root when
 * tests run); the system property standin.seed overrides the path.
 *
 * The servers start once per class loader and stay up: the app's Retrofit client keeps the first base
 * URL it reads, so a later start() only resets the stand-ins' state to the seed.
 */
public class StandIns {

    public static final String SEED_PROPERTY = "standin.seed";
    public static final String DEFAULT_SEED = "stubs/standin-seed.json";

    private static StandIns running;

    private final ApiServer api;
    private final LongLinkServer longLink;
    private final UpdateServer update;

    private StandIns(JsonObject seed) throws IOException {
        api = new ApiServer(seed);
        longLink = new LongLinkServer(api);
        update = new UpdateServer(seed.getAsJsonObject("update"));
        api.setPaymentListener(longLink::pushBill);
        api.start(0);
        longLink.start(0);
        update.start(0);
    }

    /** Starts the three stand-ins (or resets the running ones to the seed) and points the app at them. */
    public static synchronized StandIns start() {
        JsonObject seed = readSeed();
        if (running == null) {
            try {
                running = new StandIns(seed);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            running.api.reset(seed);
            running.longLink.reset();
            running.update.reset(seed.getAsJsonObject("update"));
        }
        running.setProperties();
        return running;
    }

    private void setProperties() {
        System.setProperty("api.base.url", api.getBaseUrl());
        System.setProperty("update.url", update.getUrl());
        System.setProperty("longlink.host", "127.0.0.1");
        System.setProperty("longlink.port", String.valueOf(longLink.getPort()));
    }

    private static JsonObject readSeed() {
        String path = System.getProperty(SEED_PROPERTY, DEFAULT_SEED);
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in seed " + Paths.get(path).toAbsolutePath(), e);
        }
    }

    public ApiServer api() {
        return api;
    }

    public LongLinkServer longLink() {
        return longLink;
    }

    public UpdateServer update() {
        return update;
    }

    /** The REST stand-in's base URL (what api.base.url holds). */
    public String apiBaseUrl() {
        return api.getBaseUrl();
    }

    // ---- SMS

    /** The SMS messages sent so far (phone, msgType, randomCode, code), oldest first. */
    public List<ApiServer.SmsMessage> smsOutbox() {
        return api.getSmsOutbox();
    }

    /** The last SMS code sent to a phone, or null. */
    public String lastSmsCode(String userMobile) {
        return api.lastSmsCode(userMobile);
    }

    // ---- payments and trades

    /**
     * A customer pays on a terminal now: the trade is recorded and its bill pushed over the long link.
     * primeclass: 1 card, 2 Alipay, 4 WeChat, 16 UnionPay QR, 32 D0. Returns the bill (BillEntity
     * fields; intcdno is the order number).
     */
    public JsonObject recordPayment(int termid, String primeclass, String amount) {
        return api.recordPayment(termid, primeclass, amount);
    }

    /** All trades, newest first, as trade query list items. */
    public JsonArray trades() {
        return api.getTrades();
    }

    public JsonArray feedbacks() {
        return api.getFeedbacks();
    }

    /** An account's current data (no password), or null. */
    public JsonObject account(String userAccount) {
        return api.getAccount(userAccount);
    }

    // ---- notices

    /** The back office publishes a notice now (unread for everyone); empty texts stay empty. Returns it. */
    public JsonObject addNotice(String title, String subTitle, String content, String url) {
        return api.addNotice(title, subTitle, content, url);
    }

    // ---- update

    /** The update check answers with this version from now on. */
    public void setUpdateVersion(int versionCode, String versionName, String content, String downloadUrl, long sizeKb,
                                 boolean force) {
        update.setVersion(versionCode, versionName, content, downloadUrl, sizeKb, force);
    }

    /** The params of each update check received. */
    public List<Map<String, String>> updateChecks() {
        return update.getChecks();
    }

    // ---- long link

    /** Accepted auth requests (the devices that authenticated), oldest first. */
    public List<LongLinkServer.Record> authenticatedDevices() {
        return longLink.getAuths();
    }

    public List<LongLinkServer.Record> heartbeats() {
        return longLink.getHeartbeats();
    }

    /** Receipts accepted: the messages acknowledged, oldest first. */
    public List<LongLinkServer.Record> acknowledgedMessages() {
        return longLink.getReceipts();
    }

    /** Pushed messages not yet acknowledged. */
    public List<LongLinkServer.PendingMessage> unacknowledgedMessages() {
        return longLink.getUnacknowledged();
    }
}
