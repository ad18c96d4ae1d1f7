package com.soltabex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltabex.service.HeartbeatService;
import com.soltabex.ui.activity.login.LoginActivity;
import com.soltabex.utils.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** Shared steps of the tests: the server stand-ins and waiting for answers that arrive on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-ins (or resets them to their seed) and points the app at them. */
    public static StandIns standIns() {
        return StandIns.start();
    }

    /** Runs the main looper until the condition holds, as answers from the servers come in; fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        // This polls rather than idling once: answers are posted to the main looper from other
        // threads, so they may not have arrived yet.
        while (System.currentTimeMillis() < end) {
            // The paused main looper runs posted work only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Types into a field as a person does. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view as a person does. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in on the log-in screen's password tab (agreement ticked) and returns the intent of the
     * screen that the app opens next.
     */
    public static Intent loginAs(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.text_account, account);
        type(login, R.id.edt_login_pwd, password);
        tap(login, R.id.img_btn_sel_pbox);
        tap(login, R.id.btn_accountLogin);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept here instead of
        // being asked for twice.
        waitUntil("the screen after log-in", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Opens MainActivity as the system would: its HeartbeatService is created and bound, as on a
     * phone.
     */
    public static MainActivity openMain() {
        ServiceController<HeartbeatService> controller = Robolectric.buildService(HeartbeatService.class).create();
        HeartbeatService service = controller.get();
        // This makes MainActivity's bindService get this very instance's binder, so the test and
        // the activity share one service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HeartbeatService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's startService reaches the same service's onStartCommand, as on a phone.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            // Robolectric only records started intents, so each one for HeartbeatService is
            // delivered here by hand, always with start id 1. Implicit intents have no component
            // and are skipped.
            if (started.getComponent() != null && HeartbeatService.class.getName().equals(started.getComponent().getClassName())) {
                controller.withIntent(started).startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The text of the newest toast, whether shown as plain text or in a custom view; null if none. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom view may give no text here, so its view is searched next.
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return toast.getView() == null ? null : textIn(toast.getView());
    }

    /**
     * The search is depth-first and the first TextView wins even when it is empty, so an empty
     * label ahead of the message returns "".
     */
    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Logs in on the log-in screen's SMS tab as a person does (gets a code, types the one the stand-in
     * sent, agreement ticked) and returns the intent of the screen that the app opens next.
     */
    public static Intent smsLoginAs(StandIns standIns, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_sms_login);
        type(login, R.id.text_phone_login, phone);
        // This clears the double-tap window left by an earlier test before the get-code tap.
        passTapThrottle();
        tap(login, R.id.tv_getSms);
        // The get-code text turning disabled is taken as the sign that the code was sent.
        waitUntil("the SMS code", () -> !login.findViewById(R.id.tv_getSms).isEnabled());
        type(login, R.id.edt_sms, standIns.lastSmsCode(phone));
        tap(login, R.id.img_btn_sel_pbox);
        tap(login, R.id.btn_smsLogin);
        Intent[] next = new Intent[1];
        waitUntil("the screen after log-in", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Lets the app's double-tap guard (Util.isFastClick) pass the next tap: Robolectric starts each test's
     * clock afresh while the guard keeps the time of a tap from an earlier test.
     */
    public static void passTapThrottle() {
        try {
            // The field is reached by name, so renaming it fails every caller here with an
            // AssertionError.
            Field last = Util.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The 500 mirrors MIN_CLICK_DELAY_TIME and must follow it. With the last tap at 10 000
            // ms from an earlier test and the clock at 100, the clock moves 10 400 ms.
            long wait = last.getLong(null) + 500 - SystemClock.elapsedRealtime();
            if (wait > 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the activity to start the next screen, checks which it is and opens it as the system
     * would; the controller lets a test bring the screen back to the front (pause, resume).
     */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent[] next = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The screen is built with the received intent, so it sees the extras the app sent.
        return Robolectric.buildActivity(screen, next[0]).setup();
    }

    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(from, screen).get();
    }

    /** Taps the view under root that shows this text, as a person does. */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            fail("nothing shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The refund the stand-in recorded for this trade (the same outer number), or null; found by
     * content, as the seed's trades of today may lie later in the day than the refund.
     */
    public static JsonObject refundOf(StandIns standIns, JsonObject trade) {
        for (JsonElement element : standIns.trades()) {
            JsonObject refund = element.getAsJsonObject();
            // JsonElement.equals compares values, so a number and a string with the same digits do
            // not match. A trade without tradetype throws.
            if ("退货".equals(refund.get("tradetype").getAsString()) && refund.get("outcdno").equals(trade.get("outcdno"))) {
                return refund;
            }
        }
        return null;
    }

    /** The words that the view, drawn at its size on the screen, writes over itself. */
    public static String drawnWords(View view) {
        // The view must be laid out first: a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        StringBuilder words = new StringBuilder();
        // Texts are joined with no separator, so 返回 then 清除 read 返回清除.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            words.append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return words.toString();
    }

    /** What the list is told of rows inserted from now on: "position+count " for each notice. */
    public static StringBuilder insertsInto(RecyclerView list) {
        StringBuilder inserts = new StringBuilder();
        // Only inserts after this call are seen, and the observer stays registered. A list without
        // an adapter throws.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserts.append(positionStart).append('+').append(itemCount).append(' ');
            }
        });
        return inserts;
    }

    /** The view under root (itself included) that shows exactly this text, or null. */
    public static View withText(View view, String text) {
        // This needs a whole-text match and takes the first hit in depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
