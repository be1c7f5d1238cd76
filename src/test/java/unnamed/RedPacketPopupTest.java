/*
 * Before each test, builds a RedPacketPopup in a plain Robolectric activity, wires its click
 * listener to a shared call log, and hosts its root view in a shown Dialog. The tests then move
 * the main looper forward in simulated time to drive the popup's countdown. They check the
 * countdown text, the timeout callback, cancelling that callback, which taps count as confirm or
 * cancel, and the shown flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RedPacketPopupTest extends HostFixture {
    /**
     * Callbacks are recorded in the order they fire. JUnit 4 makes a new test object for each
     * method, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private RedPacketPopup popup;

    @Before
    public void showPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new RedPacketPopup(activity, activity.getResources());
        popup.setTitle("张三");
        popup.setListener(new ClickCallback() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(popup.getRootView());
        dialog.show();
    }

    /**
     * Advances the main looper by simulated time and runs every task due within that span, so no
     * real time passes.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void thePopupCountsDownThenTimesOut() {
        // Before any time passes, the countdown text reads five seconds, and the title set above
        // comes first.
        assertEquals(Arrays.asList("张三", "正在发红包", "5s后关闭"), texts(popup.getRootView()));
        popup.setDismissListener(() -> calls.add("timeout"));

        // Worked timing: after 1100 ms one tick has passed, so the text reads 4s. 3000 ms more
        // reaches 4100 ms, so it reads 1s, and no timeout has fired yet. 1200 ms more reaches 5300
        // ms, past five seconds, so the dismiss listener fires once.
        wait(1100);
        assertEquals("4s后关闭", text(popup.countdownView));
        wait(3000);
        assertEquals("1s后关闭", text(popup.countdownView));
        assertEquals(Arrays.asList(), calls);
        wait(1200);

        assertEquals(Arrays.asList("timeout"), calls);
    }

    @Test
    public void cancelCountdownStopsTheTimeout() {
        popup.setDismissListener(() -> calls.add("timeout"));
        wait(1000);

        // Cancelling after one second must drop the pending ticks. The next 6000 ms take the total
        // to 7 s, well past the 5 s timeout, and still nothing is recorded.
        popup.cancelCountdown();
        wait(6000);

        assertEquals(Arrays.asList(), calls);
    }

    @Test
    public void aTapOnTheBodyConfirmsAndOnCloseOrOutsideCancels() {
        // Going by the expected list below, a click on the view at path 0,0 confirms. A click on
        // the view at path 0,0,1,1 cancels, and so does a click on the root itself.
        child(popup.getRootView(), 0, 0).performClick();
        child(popup.getRootView(), 0, 0, 1, 1).performClick();
        popup.getRootView().performClick();

        assertEquals(Arrays.asList("confirm", "cancel", "cancel"), calls);
    }

    @Test
    public void setShownKeepsWhatItIsGiven() {
        // setShown must simply store the flag, and isShown must report it back unchanged in both
        // directions.
        popup.setShown(true);
        assertTrue(popup.isShown());
        popup.setShown(false);
        assertFalse(popup.isShown());
    }
}
