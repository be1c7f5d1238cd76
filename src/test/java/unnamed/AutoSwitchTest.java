/*
 * UI tests of the auto switch on the host's panel. The switch is tapped through view id 1, and its
 * selected state sits at child path 0,1,0 under view 4. With the assist on, they cover turning the
 * switch off and both buttons of the lock-screen warning dialog. They also cover the shortcut when
 * snatching is already on, and the guide dialog with the quick-tap guard when the assist is off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.priravan.market.ui.PacketAssistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class AutoSwitchTest extends HostFixture {

    @Test
    public void tappingTheSwitchOnTurnsItOff() {
        PacketAssistActivity host = startHost();
        AssistStateManager assist = AssistStateManager.getInstance(host);
        // The switch is set on directly, so the tap below is a turn-off.
        assist.setAssistState(true, false);
        assertTrue(child(host.findViewById(4), 0, 1, 0).isSelected());

        host.findViewById(1).performClick();

        assertFalse(assist.isAutoSwitchOpen());
        assertFalse(child(host.findViewById(4), 0, 1, 0).isSelected());
    }

    @Test
    public void withTheAssistOnTheLockDialogsCancelOnlyDismissesIt() {
        PacketAssistActivity host = startHost();
        AssistStateManager assist = AssistStateManager.getInstance(host);
        assist.setAssistEnabled(true);
        // With the assist on but snatching off, the tap opens the lock-screen warning instead of
        // switching.
        host.findViewById(1).performClick();
        Dialog lock = latestDialog();
        assertTrue(texts(outside(lock)).contains("开启自动抢红包后，微信可能会锁屏，确定要开启吗？"));

        // Cancel only closes the dialog and leaves both flags off.
        tap(outside(lock), "取消");

        assertFalse(lock.isShowing());
        assertFalse(assist.isAutoSwitchOpen());
        assertFalse(assist.isSnatchEnabled());
    }

    @Test
    public void withTheAssistOnTheLockDialogsOpenTurnsTheSwitchAndSnatchingOn() {
        PacketAssistActivity host = startHost();
        AssistStateManager assist = AssistStateManager.getInstance(host);
        assist.setAssistEnabled(true);
        host.findViewById(1).performClick();
        Dialog lock = latestDialog();

        tap(outside(lock), "开启");

        assertFalse(lock.isShowing());
        assertTrue(assist.isAutoSwitchOpen());
        assertTrue(assist.isSnatchEnabled());
        // Opening snatching from the dialog posts notification 1 and logs state 3 under the host's
        // tag.
        assertNotNull(shadowOf(notifications(host)).getNotification(1));
        assertEquals("postStateOnline 3",
                ShadowLog.getLogsForTag("PacketAssistActivity").get(0).msg);
        assertTrue(child(host.findViewById(4), 0, 1, 0).isSelected());
        // The open button's label changes to the close text because snatching is now on.
        assertEquals("关闭", text(host.findViewById(2)));
    }

    @Test
    public void withSnatchingOnTheLockDialogOnlyTurnsTheSwitchOn() {
        PacketAssistActivity host = startHost();
        AssistStateManager assist = AssistStateManager.getInstance(host);
        // With snatching already on, confirming only opens the switch. It logs state 2 and posts
        // no notification 1.
        assist.setAssistAndSnatch(true);
        host.findViewById(1).performClick();

        tap(outside(latestDialog()), "开启");

        assertTrue(assist.isAutoSwitchOpen());
        assertEquals("postStateOnline 2",
                ShadowLog.getLogsForTag("PacketAssistActivity").get(0).msg);
        assertNull(shadowOf(notifications(host)).getNotification(1));
    }

    @Test
    public void withTheAssistOffTheGuideOpensAndASecondQuickTapIsDropped() {
        PacketAssistActivity host = startHost();

        host.findViewById(1).performClick();
        // The second tap comes straight after the first, so the click guard drops it and only one
        // dialog is shown.
        host.findViewById(1).performClick();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(texts(outside(latestDialog())).contains("去开启"));
        // On this path the dialog is marked shown as soon as it opens, before any of its buttons
        // is tapped.
        assertTrue(AssistStateManager.getInstance(host).isDialogShown());
    }
}
