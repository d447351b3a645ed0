/*
 * Base for the Robolectric tests: it starts MainActivity through an ActivityController and then
 * drives it with clicks and keyboard taps. After each step it runs the main looper, so fragment
 * transactions and posted work finish before a test reads views. storeIndex preloads the level
 * before start.
 */
package am.rain.none;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives MainActivity as a user would: taps on views and on the keyboard grids.
 */
abstract class AppTest {

    /**
     * The four keyboard grids, searched in this order by tap.
     */
    static final int[] KEYBOARD = {R.id.gridview1, R.id.gridview2, R.id.gridview3, R.id.gridview4};

    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Stores index as the level that the next start shows. */
    static void storeIndex(int index) {
        // Writes through the application because no activity exists yet; the file name must match
        // R.string.settings, which settings() reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("none_settings",
                Context.MODE_PRIVATE).edit().putInt("index", index).commit();
    }

    MainActivity start() {
        // setup() runs the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task queued on the main looper, including fragment transaction commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps each key of word on whichever keyboard grid holds it. */
    void type(String word) {
        for (char c : word.toCharArray()) {
            tap(String.valueOf(c));
        }
    }

    void tap(String key) {
        for (int id : KEYBOARD) {
            GridView grid = activity.findViewById(id);
            ListAdapter keys = grid.getAdapter();
            for (int i = 0; i < keys.getCount(); i++) {
                // Builds each key's view to read its label, so keys are matched by their text.
                if (((TextView) keys.getView(i, null, grid)).getText().toString().equals(key)) {
                    // The item click is sent with a null view; a character that no grid shows
                    // fails the test.
                    grid.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
        }
        fail("no key " + key);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    SharedPreferences settings() {
        return activity.getSharedPreferences(activity.getString(R.string.settings),
                Context.MODE_PRIVATE);
    }
}
