/*
 * Exercises the payment path end to end under Robolectric: standIns records payments, pushes their
 * bills over the long link or lets the test send them as JPush broadcasts, and keeps the
 * authentications, heartbeats and acknowledgements it received. setUp must run first, since it
 * maps each announcement asset to its word by file offset and installs a MediaPlayer info provider
 * that appends every played word to the shared played list. Most tests log in, open MainActivity
 * through openMain, trigger a payment, then poll with waitUntil until the acknowledgement, the
 * stored bill row and the expected word sequence all appear.
 */
package com.soltabex.push;

import static com.soltabex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.broadcastamt.VoicePlay;
import com.soltabex.core.ActivityEvent;
import com.soltabex.greendao.dao.BillDao;
import com.soltabex.greendao.entity.BillEntity;
import com.soltabex.service.HeartbeatService;
import com.soltabex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;
import standin.LongLinkServer;
import standin.StandIns;

/**
 * Payments reach the logged-in shop on MainActivity: over the Mars long link and through JPush,
 * stored, announced file by file and acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPushJobTest {

    /**
     * Each word names an asset sound/tts_<word>.mp3; setUp fails the test with an AssertionError
     * if any of them cannot be opened.
     */
    private static final String[] WORDS = {"success", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "ten",
            "hundred", "thousand", "ten_thousand", "ten_million", "dot", "yuan"};

    /**
     * Reset for each test in setUp; the tests both drive payments through it and read back the
     * devices, heartbeats, trades and acknowledgements it recorded.
     */
    private StandIns standIns;
    private Application app;
    /** The sound files the app's MediaPlayers were given, in order, by word. */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() {
        standIns = TestSupport.standIns();
        app = RuntimeEnvironment.getApplication();
        // Each asset file is told apart by its offset in the resource apk.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        Map<DataSource, String> files = new HashMap<>();
        for (String word : WORDS) {
            try (AssetFileDescriptor afd = app.getAssets().openFd("sound/tts_" + word + ".mp3")) {
                // The key is built from the same offset string the transform above produces, so a
                // MediaPlayer given an asset's descriptor resolves to this word.
                files.put(DataSource.toDataSource(String.valueOf(afd.getStartOffset())), word);
            } catch (IOException e) {
                throw new AssertionError("missing sound file for " + word, e);
            }
        }
        // Called once per data source a MediaPlayer is given; a source that is not one of the
        // mapped assets adds null, which makes every later playedIs check fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // This append and playedIs both lock played, so a comparison never sees the list
            // mid-update.
            synchronized (played) {
                played.add(files.get(source));
            }
            // Zero duration and zero preparation delay let each file prepare and finish at once,
            // so announcements advance without real playback time.
            return new ShadowMediaPlayer.MediaInfo(0, 0);
        });
    }

    @Test
    public void mainActivityAuthenticatesTheLongLinkAndHeartbeatsAtTheConfiguredInterval() {
        TestSupport.loginAs("boss01", "Boss@2024");
        JSONObject config = JSON.parseObject(SpUtils.GetConfigString("APP_CONFIG"));
        // The interval is stored as configItemValue under HERTBEAT_INTERVAL and is changed before
        // MainActivity opens; each heartbeat then reports it in its detail.
        config.getJSONObject("HERTBEAT_INTERVAL").put("configItemValue", "1");
        SpUtils.SetConfigString("APP_CONFIG", config.toJSONString());
        TestSupport.openMain();

        waitUntil("the device authenticated", () -> standIns.authenticatedDevices().stream()
                .anyMatch(r -> "boss01".equals(r.userAccount) && "ANDROID".equals(r.type)));
        // Only beats reporting 1 are counted, so any beat sent before the new interval applied is
        // ignored.
        waitUntil("three heartbeats", () -> standIns.heartbeats().stream().filter(r -> "1".equals(r.detail)).count() >= 3);
        List<LongLinkServer.Record> beats = standIns.heartbeats();
        // Three beats one second apart span about two seconds; requiring at least 800 ms from the
        // third-last to the last beat rules out beats sent back to back.
        assertTrue(Duration.between(beats.get(beats.size() - 3).time, beats.get(beats.size() - 1).time).toMillis() >= 800);
        // decoded finds a log line under the given tag ending in ">msg:" plus the text, showing
        // the app decoded each server answer.
        waitUntil("both answers decoded", () -> decoded("Mars.skl.MainActivity", "认证成功") && decoded("HeartbeatService", "心跳成功"));

        // The service ends as when MainActivity stops it, so its one-second beat stops too.
        app.bindService(new Intent(app, HeartbeatService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((HeartbeatService.HeartbeatServiceBinder) binder).getService().onDestroy();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Idling the main looper delivers onServiceConnected, so onDestroy has run before the test
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAConfiguredIntervalTheServerIsToldTheTimersOwn() {
        TestSupport.loginAs("boss01", "Boss@2024");
        JSONObject config = JSON.parseObject(SpUtils.GetConfigString("APP_CONFIG"));
        // With HERTBEAT_INTERVAL removed from the config, the first beat must report 25, the
        // timer's own interval.
        config.remove("HERTBEAT_INTERVAL");
        SpUtils.SetConfigString("APP_CONFIG", config.toJSONString());
        TestSupport.openMain();
        waitUntil("a heartbeat", () -> !standIns.heartbeats().isEmpty());
        assertEquals("25", standIns.heartbeats().get(0).detail);
    }

    @Test
    public void billPushedOnTheLongLinkIsStoredAnnouncedShownAndAcknowledged() {
        MainActivity main = openMain();
        String today = LocalDate.now().toString();
        // Matching tv_trans_num to today's trade count first gives a baseline before the payment;
        // the same check at the end shows the home total followed the new trade.
        waitUntil("home totals", () -> text(main, R.id.tv_trans_num).equals(String.valueOf(tradesOn(today))));

        // The returned bill JSON carries intcdno, the order number the local bill table is queried
        // by below.
        JsonObject bill = standIns.recordPayment(201, "2", "15.00");

        // An empty unacknowledged list means the app answered the pushed bill; the single
        // acknowledgement must be marked MARS, so it came over the long link.
        waitUntil("the bill acknowledged", () -> standIns.unacknowledgedMessages().isEmpty());
        assertEquals(1, standIns.acknowledgedMessages().size());
        assertEquals("MARS", standIns.acknowledgedMessages().get(0).type);
        List<BillEntity> stored = BillDao.queryForId(app, bill.get("intcdno").getAsString());
        assertEquals(1, stored.size());
        // The stored row is tied to the logged-in user's id from saved user info.
        assertEquals(SpUtils.getUserInfo("userId"), stored.get(0).getUserId());
        // 15.00 is spoken as success, ten, 5, yuan: zero cents add no words.
        waitUntil("the announcement", () -> playedIs("success", "ten", "5", "yuan"));
        // shows walks the whole decor view tree, so the amount may sit in any TextView, list rows
        // included.
        waitUntil("the pay-assistant page lists it", () -> shows(main.getWindow().getDecorView(), "￥15.00"));
        waitUntil("home totals count it", () -> text(main, R.id.tv_trans_num).equals(String.valueOf(tradesOn(today))));
    }

    @Test
    public void billsThroughJPushGoTheSameWayAckedByOrderNumber() {
        openMain();
        // Each bill is recorded with the long-link push switched off, then delivered once as a
        // custom message and once as a notification extra, the two JPush shapes sent here.
        JsonObject first = payWithoutLongLink("1005.30");
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, first);
        JsonObject second = payWithoutLongLink("0.50");
        jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA, second);

        waitUntil("both acknowledged", () -> standIns.acknowledgedMessages().size() == 2);
        for (int i = 0; i < 2; i++) {
            JsonObject bill = i == 0 ? first : second;
            // JPush acknowledgements carry the bill's order number in detail, in the order the
            // bills were delivered.
            assertEquals("JPUSH", standIns.acknowledgedMessages().get(i).type);
            assertEquals(bill.get("intcdno").getAsString(), standIns.acknowledgedMessages().get(i).detail);
            assertEquals(1, BillDao.queryForId(app, bill.get("intcdno").getAsString()).size());
        }
        // 1005.30 becomes 1, thousand, 0, 5, dot, 3, yuan and 0.50 becomes 0, dot, 5, yuan;
        // trailing zeros after the dot are not spoken.
        waitUntil("both announced", () -> playedIs("success", "1", "thousand", "0", "5", "dot", "3", "yuan",
                "success", "0", "dot", "5", "yuan"));

        // A registration id broadcast is expected to end up saved under REGID, checked after the
        // looper advances.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a8b2c3d"));
        // An alias that failed with 6002 is set again a minute later.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, 1001).putExtra(JPushMessageReceiver.EXTRA_ALIAS, "retry-guid")
                .putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 6002));
        // Advancing the main looper by 61 seconds runs the alias retry that error 6002 schedules a
        // minute later; its result is read from the preferences checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("1a0018970a8b2c3d", SpUtils.GetConfigString("REGID"));
        assertEquals("retry-guid", app.getSharedPreferences("jpush_standin", 0).getString("alias", null));
    }

    @Test
    public void repeatAndMalformedPushesAreDroppedAndLaterBillsStillHandled() {
        openMain();
        JsonObject bill = standIns.recordPayment(201, "4", "12.00");
        waitUntil("the bill acknowledged", () -> standIns.acknowledgedMessages().size() == 1);
        // The same bill again through JPush is acknowledged, so it is not sent again, but not stored twice.
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, bill);
        waitUntil("the repeat acknowledged", () -> standIns.acknowledgedMessages().size() == 2);
        assertEquals(bill.get("intcdno").getAsString(), standIns.acknowledgedMessages().get(1).detail);
        // A message that is an empty JSON object carries no bill; the checks below show it adds no
        // acknowledgement, row or word and does not stop the next bill.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{}"));
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject next = standIns.recordPayment(202, "2", "36.00");

        // The third acknowledgement is the next bill's; the first two were the first bill over the
        // long link and its JPush repeat.
        waitUntil("the next bill acknowledged", () -> standIns.acknowledgedMessages().size() == 3);
        // 12.00 is spoken as ten, 2 and 36.00 as 3, ten, 6; the repeat and the empty message add
        // no words.
        waitUntil("the announcements", () -> playedIs("success", "ten", "2", "yuan", "success", "3", "ten", "6", "yuan"));
        assertTrue(standIns.unacknowledgedMessages().isEmpty());
        // Two of the three acknowledgements came over the long link, one for each distinct bill.
        assertEquals(2, standIns.acknowledgedMessages().stream().filter(r -> "MARS".equals(r.type)).count());
        // The repeat was acknowledged but did not add a second row for the first bill.
        assertEquals(1, BillDao.queryForId(app, bill.get("intcdno").getAsString()).size());
        assertEquals(1, BillDao.queryForId(app, next.get("intcdno").getAsString()).size());
    }

    @Test
    public void voiceSwitchOffStoresAndAcknowledgesWithoutAnnouncing() {
        TestSupport.loginAs("boss01", "Boss@2024");
        String switchOn = SpUtils.GetConfigString("YUYIN_KAIGUAN");
        JSONObject off = JSON.parseObject(switchOn);
        // The switch value is replaced in a parsed copy of the config, while switchOn keeps the
        // original JSON to restore it before the second payment.
        off.put("configItemValue", "关");
        SpUtils.SetConfigString("YUYIN_KAIGUAN", off.toJSONString());
        TestSupport.openMain();
        waitUntil("the device authenticated", () -> !standIns.authenticatedDevices().isEmpty());

        JsonObject silent = standIns.recordPayment(201, "2", "88.00");
        waitUntil("the bill acknowledged", () -> standIns.acknowledgedMessages().size() == 1);
        assertEquals(1, BillDao.queryForId(app, silent.get("intcdno").getAsString()).size());
        SpUtils.SetConfigString("YUYIN_KAIGUAN", switchOn);
        // 7.00 is spoken as success, 7, yuan.
        standIns.recordPayment(201, "2", "7.00");

        // Announcements play in order, so only the second bill's means the first had none.
        waitUntil("the second bill announced", () -> playedIs("success", "7", "yuan"));
    }

    @Test
    public void amountsAreSpokenInWordsFileByFileOneAnnouncementAfterAnother() {
        VoicePlay.with(app).play("0.50");
        VoicePlay.with(app).play("15.00");
        VoicePlay.with(app).play("1005.30");
        VoicePlay.with(app).play("收款");

        // Each play call's words follow the previous call's words in played, so the amounts appear
        // in the order they were played.
        waitUntil("the announcements", () -> playedIs("success", "0", "dot", "5", "yuan",
                "success", "ten", "5", "yuan",
                "success", "1", "thousand", "0", "5", "dot", "3", "yuan"));
    }

    @Test
    public void startBindsMainActivityAsThePushActivity() {
        // The PushActivity entry must resolve to MainActivity without any activity having been
        // opened in this test.
        assertEquals(MainActivity.class.getName(), ActivityEvent.getActivityName(ActivityEvent.Connect.PushActivity));
    }

    /**
     * Logs in, opens MainActivity and returns it only once standIns has recorded an authenticated
     * device, so bills recorded afterwards have a long link to arrive on.
     */
    private MainActivity openMain() {
        TestSupport.loginAs("boss01", "Boss@2024");
        MainActivity main = TestSupport.openMain();
        waitUntil("the device authenticated", () -> !standIns.authenticatedDevices().isEmpty());
        return main;
    }

    /** A payment whose bill the server sends through JPush only. */
    private JsonObject payWithoutLongLink(String amount) {
        // Clearing the payment listener keeps recordPayment from pushing the bill over the long
        // link; the finally block restores pushBill even if recording throws, so later payments in
        // the test use the long link again.
        standIns.api().setPaymentListener(null);
        try {
            return standIns.recordPayment(201, "4", amount);
        } finally {
            standIns.api().setPaymentListener(standIns.longLink()::pushBill);
        }
    }

    /** JPush hands the bill to the app's receivers as it does on a phone. */
    private void jpush(String action, String extra, JsonObject bill) {
        // The bill goes under a message key, serialized as a string into the given extra with
        // notification id 1; idling the main looper lets the receivers handle it before this
        // returns.
        JsonObject content = new JsonObject();
        content.add("message", bill);
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, content.toString())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares the whole played list, so a missing, extra or out-of-order word gives false, and
     * waitUntil keeps retrying until it matches.
     */
    private boolean playedIs(String... words) {
        synchronized (played) {
            return played.equals(Arrays.asList(words));
        }
    }

    private static boolean decoded(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.endsWith(">msg:" + msg));
    }

    private long tradesOn(String day) {
        long n = 0;
        for (JsonElement trade : standIns.trades()) {
            // A trade counts when pepdatetime begins with the yyyy-MM-dd text that
            // LocalDate.toString gives for the day.
            if (trade.getAsJsonObject().get("pepdatetime").getAsString().startsWith(day)) {
                n++;
            }
        }
        return n;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Depth-first search over the view tree; contentEquals compares the text whatever
        // CharSequence type the view holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
