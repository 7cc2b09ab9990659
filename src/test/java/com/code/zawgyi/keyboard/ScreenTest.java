/*
 * Base for the UI tests. Before each test it builds MainActivity through its full start-up and
 * creates a SessionManager on it, so tests tap through the real screens and read back what got
 * stored.
 */
package com.code.zawgyi.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import com.code.zawgyi.keyboard.utils.SessionManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts MainActivity as a user would and taps through it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected MainActivity activity;
    protected SessionManager session;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        session = new SessionManager(activity);
    }

    /** Taps one of MainActivity's buttons and returns the screen it shows. */
    protected Fragment open(int button) {
        activity.findViewById(button).performClick();
        // The click itself does not run the replace commit, so the looper must run before the
        // container holds the new screen.
        settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the item at position of a grid or list. */
    protected static void tap(AdapterView<?> items, int position) {
        // The child index is used as the adapter position, which holds while the grid or list is
        // unscrolled; the id argument matches getItemId, which returns the position.
        items.performItemClick(items.getChildAt(position), position, position);
        settle();
    }

    protected static void settle() {
        // Runs main-looper tasks due within the next 20 ms, such as committed fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
