/*
 * Holds the shared steps for the home tab's job tests. They start StandIns from an edited copy of
 * its default seed, find the home fragment, run the main looper ahead, read rows and text, and
 * drive the date picker and the terminal popup. Row lookups give null for positions that are not
 * bound, so callers wait for them or scroll to them first. The picker and popup steps act on
 * whatever dialog or popup window was shown last, so they must run right after the tap that opens
 * it.
 */
package com.soltabex.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.ui.fragment.HomeNewFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.Consumer;

import standin.StandIns;

/** Steps the home tab's job tests share. */
final class Steps {

    /**
     * Private constructor, because the class only offers static steps and is never instantiated.
     */
    private Steps() {
    }

    /** Starts (resets) the stand-ins with the seed as edit changes it; the next start uses the plain seed again. */
    static StandIns standInsWith(Consumer<JsonObject> edit) throws IOException {
        // Each call reads a fresh copy of DEFAULT_SEED, so edits from earlier calls never carry
        // over.
        String text = new String(Files.readAllBytes(Paths.get(StandIns.DEFAULT_SEED)), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        edit.accept(seed);
        // The edited seed goes to a temporary file, which StandIns.start reads through
        // SEED_PROPERTY.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(StandIns.SEED_PROPERTY, file.toString());
        try {
            // start runs before the finally block, so the property is cleared and the file deleted
            // only after start has read it, and also when start throws.
            return StandIns.start();
        } finally {
            System.clearProperty(StandIns.SEED_PROPERTY);
            Files.delete(file);
        }
    }

    static HomeNewFragment home(MainActivity main) {
        // Returns the first HomeNewFragment attached to MainActivity and throws AssertionError
        // when the home page is not attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                return (HomeNewFragment) f;
            }
        }
        throw new AssertionError("no home page");
    }

    /** Lets animations (pull to refresh, load more) run their course. */
    static void settle() {
        // Moves the main looper's clock on by two seconds and runs every task that falls due in
        // that time, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static View row(RecyclerView list, int position) {
        // Gives null when the position is not laid out, for example when it is off screen or the
        // data has not arrived yet.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the activity's whole window, including views outside its content area.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** In the date picker that is showing, picks the day daysAgo before today (and the time, if it asks), and confirms. */
    static void pick(int daysAgo, int hour, int minute) {
        // The date picker must be the dialog that was shown last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year, so three days before the 2nd of a month lands
        // near the end of the month before.
        day.add(Calendar.DATE, -daysAgo);
        DatePicker date = findOf(root, DatePicker.class);
        // Calendar.MONTH counts from zero, and DatePicker.updateDate counts months the same way,
        // so the value passes through unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TimePicker time = findOf(root, TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        // The confirm button is found and tapped by its text "确定".
        TestSupport.tapText(root, "确定");
    }

    /** In the terminal popup that is showing, unticks one row and completes the choice. */
    static void untickTerminal(int position) {
        // Uses the popup window the application showed last, which must be the terminal chooser.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Settling first lets the popup's list bind its rows before one is looked up.
        settle();
        row(popup.findViewById(R.id.rc_terminal), position).performClick();
        popup.findViewById(R.id.t_complete).performClick();
    }

    private static <T extends View> T findOf(View view, Class<T> type) {
        // Searches depth first, testing the view itself before its children in child order,
        // returns the first match and gives null when none matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
