/*
 * Checks that the splash screen leads to MainActivity and that MainActivity's tab bar shows the
 * right fragment. setUp empties StubServer before each test. The countdown test polls
 * nextStartedActivity on the looper, while the skip test reads it straight after the click. The
 * tab tests click or pass a position, then call assertShown, which runs pending fragment
 * transactions and requires exactly one visible fragment of the expected class.
 */
package com.solvalia.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.activity.Aty_Start;
import com.solvalia.app.ui.fragment.Frg_Home;
import com.solvalia.app.ui.fragment.Frg_Message;
import com.solvalia.app.ui.fragment.Frg_Personal;
import com.solvalia.app.ui.fragment.Frg_Release;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash counts down (or is skipped) to MainActivity, whose four tabs open their fragments. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Closing the splash after each test stops its countdown, so it can't start MainActivity
     * during the next test.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void countdownOpensMainScreen() throws Exception {
        final Aty_Start start = Robolectric.buildActivity(Aty_Start.class).setup().get();
        final Intent[] next = new Intent[1];
        // Components-less Intents are polled past until the countdown, run by idling the looper,
        // starts a screen that names a class.
        TestSupport.waitUntil("the countdown opens MainActivity", () -> {
            next[0] = shadowOf(start).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash finishes once it hands over, so back can't return to it.
        assertTrue(start.isFinishing());
    }

    @Test
    public void skipOpensMainScreenAtOnce() {
        Aty_Start start = Robolectric.buildActivity(Aty_Start.class).setup().get();
        // Clicking the countdown text skips the wait, so the started Intent is there without
        // idling the looper.
        start.findViewById(R.id.time_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabOpensItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShown(main, Frg_Home.class);
        // The order ends back on home, so the last step checks that returning to the first tab
        // hides the others again.
        int[] tabs = {R.id.main_tab_message_rb, R.id.main_tab_release_rb, R.id.main_tab_personal_rb, R.id.main_tab_home_rb};
        Class<?>[] fragments = {Frg_Message.class, Frg_Release.class, Frg_Personal.class, Frg_Home.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            assertShown(main, fragments[i]);
        }
    }

    @Test
    public void choosePositionOpensRelease() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The extra reaches the already running activity through newIntent; position 2 opens
        // Frg_Release, the same fragment as the third tab above (index 2).
        controller.newIntent(new Intent().putExtra("choose_frg_position", 2));
        assertShown(controller.get(), Frg_Release.class);
    }

    /** Exactly one tab fragment is shown, and it is of this class. */
    private static void assertShown(MainActivity main, Class<?> type) {
        // Without this, a click's fragment change may still be queued and the previous fragment
        // would still count as visible.
        main.getSupportFragmentManager().executePendingTransactions();
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown++;
                assertEquals(type, fragment.getClass());
            }
        }
        // A count of exactly 1 catches both no fragment shown and two fragments showing at once.
        assertEquals(1, shown);
    }
}
