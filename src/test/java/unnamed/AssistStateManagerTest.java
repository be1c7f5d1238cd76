/*
 * Robolectric tests of AssistStateManager through its setters and getters. They check which flags
 * persist in the packet_config preferences and how turning the assist or snatching off clears the
 * auto switch. They also check which calls notify listeners and that each listener is added only
 * once. HostFixture clears the singleton before every test, so each test starts from fresh
 * in-memory flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AssistStateManagerTest extends HostFixture {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Test
    public void onlyTheAutoSwitchOutlivesTheProcess() throws Exception {
        AssistStateManager assist = AssistStateManager.getInstance(app);
        assist.setAssistAndSnatch(true);
        assist.setDialogShown(true);
        assist.setGuideShown(true);
        assist.setAssistState(true, false);

        // Only AUTO_SWITCH_OPEN reaches the packet_config file; the other four flags are kept in
        // memory only.
        assertEquals(Collections.singletonMap("AUTO_SWITCH_OPEN", true),
                app.getSharedPreferences("packet_config", Context.MODE_PRIVATE).getAll());
        // Dropping the singleton stands for a new process: the next getInstance rebuilds the
        // manager, and only the saved switch survives.
        resetProcessState();
        assist = AssistStateManager.getInstance(app);
        assertTrue(assist.isAutoSwitchOpen());
        assertFalse(assist.isAssistEnabled() || assist.isSnatchEnabled()
                || assist.isDialogShown() || assist.isGuideShown());
    }

    @Test
    public void switchingTheAssistOrSnatchingOffTurnsTheAutoSwitchOff() {
        AssistStateManager assist = AssistStateManager.getInstance(app);
        assist.setAssistAndSnatch(true);
        assist.setAssistState(true, false);
        assist.setAssistEnabled(true);
        assertTrue(assist.isSnatchEnabled() && assist.isAutoSwitchOpen());

        // Turning snatching off on its own closes the auto switch.
        assist.setSnatchEnabled(false);
        assertFalse(assist.isAutoSwitchOpen());

        assist.setAssistAndSnatch(true);
        assist.setAssistState(true, false);
        // Turning the assist off closes both the switch and snatching.
        assist.setAssistEnabled(false);
        assertFalse(assist.isAutoSwitchOpen() || assist.isSnatchEnabled());
    }

    @Test
    public void setAssistStateRefreshesOnlyWhenItTurnsSnatchingOn() {
        AssistStateManager assist = AssistStateManager.getInstance(app);
        assist.addListener(events::add);

        assist.setAssistState(true, true);
        assertTrue(assist.isSnatchEnabled());
        // Snatching is already on, so repeating the call adds no event.
        assist.setAssistState(true, true);
        assist.setAssistState(false, true);
        assertFalse(assist.isAutoSwitchOpen());
        assist.setAssistState(true, false);

        // The expected list holds one refresh, from the first call that turned snatching on, then
        // one AUTO_SWITCH_OPEN.
        assertEquals(Arrays.asList("ASSIST_STATE_REFRESH", "AUTO_SWITCH_OPEN"), events);
    }

    @Test
    public void eachListenerIsToldOnceUntilRemoved() {
        AssistStateManager assist = AssistStateManager.getInstance(app);
        AssistStateListener listener = events::add;
        assist.addListener(listener);
        // The duplicate add and the null are both ignored, so only one event arrives.
        assist.addListener(listener);
        assist.addListener(null);

        assist.setSnatchEnabled(true);
        assist.removeListener(listener);
        // After removal, this change reaches no listener.
        assist.setSnatchEnabled(false);

        assertEquals(Arrays.asList("ASSIST_STATE_REFRESH"), events);
    }
}
