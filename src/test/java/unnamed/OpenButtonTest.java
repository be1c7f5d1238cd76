/*
 * Tests of the open button, view id 2. With the assist off, the button opens the accessibility
 * guide: the guide's button goes to the system accessibility settings, and a tap outside it only
 * dismisses it. With the assist on, the button toggles snatching. The tests check that the ongoing
 * notification, the glow, view 999 and the button's label and background follow each state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.provider.Settings;
import android.view.View;

import com.priravan.market.ui.PacketAssistActivity;
import com.priravan.plugin.snareden.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class OpenButtonTest extends HostFixture {

    @Test
    public void withTheAssistOffTheButtonOpensTheGuide() {
        PacketAssistActivity host = startHost();
        host.findViewById(2).performClick();
        Dialog guide = latestDialog();
        assertTrue(texts(outside(guide)).containsAll(
                Arrays.asList("开启「示例应用」", "第一步：在无障碍服务中找到「示例应用」", "第二步：打开服务开关", "去开启")));

        // The guide's button starts the accessibility settings, marks the dialog shown and closes
        // it. Snatching stays off, because the assist is still off.
        tap(outside(guide), "去开启");

        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(host).getNextStartedActivity().getAction());
        assertTrue(AssistStateManager.getInstance(host).isDialogShown());
        assertFalse(guide.isShowing());
        assertFalse(AssistStateManager.getInstance(host).isSnatchEnabled());
    }

    @Test
    public void aTapOutsideTheGuideDismissesIt() {
        PacketAssistActivity host = startHost();
        host.findViewById(2).performClick();
        Dialog guide = latestDialog();

        // A tap on the dialog view's root counts as a tap outside its content, so it only
        // dismisses.
        outside(guide).performClick();

        assertFalse(guide.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Dismissing without going to settings leaves the shown flag false.
        assertFalse(AssistStateManager.getInstance(host).isDialogShown());
    }

    @Test
    public void withTheAssistOnTheButtonSwitchesSnatchingOnAndOff() {
        PacketAssistActivity host = startHost();
        // With the assist on and snatching off, the button now toggles instead of opening the
        // guide.
        AssistStateManager.getInstance(host).setAssistEnabled(true);
        View root = host.findViewById(4);

        host.findViewById(2).performClick();

        Notification ongoing = shadowOf(notifications(host)).getNotification(1);
        // FLAG_ONGOING_EVENT marks notification 1 as the running-state notice.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("postStateOnline 1",
                ShadowLog.getLogsForTag("PacketAssistActivity").get(0).msg);
        assertEquals(View.VISIBLE, child(root, 0, 0, 0).getVisibility());
        // The view at 0,0,0 is visible with an animation set, which is how GlowAnimView.start
        // leaves it.
        assertNotNull(child(root, 0, 0, 0).getAnimation());
        assertEquals(View.VISIBLE, child(root, 0, 0, 1, 0).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(999).getVisibility());
        assertEquals("关闭", text(host.findViewById(2)));
        // While snatching is on, the button gets the grey background.
        assertEquals(R.drawable.btn_red_packets_gary_normal,
                resourceOf(host.findViewById(2).getBackground()));
        assertEquals(View.VISIBLE, child(root, 0, 3).getVisibility());
        assertEquals(View.VISIBLE, child(root, 0, 4).getVisibility());

        // The second tap turns snatching off.
        host.findViewById(2).performClick();

        assertFalse(AssistStateManager.getInstance(host).isSnatchEnabled());
        // Turning off cancels notification 1 and posts notification 2, which says the service is
        // closed and asks for a tap to reopen it.
        assertNull(shadowOf(notifications(host)).getNotification(1));
        Notification closed = shadowOf(notifications(host)).getNotification(2);
        assertEquals(Arrays.asList("红包提醒服务已关闭", "点击去开启"), shown(host, closed));
        // Tapping notification 2 opens PacketAssistActivity.
        assertEquals(PacketAssistActivity.class.getName(), shadowOf(closed.contentIntent)
                .getSavedIntent().getComponent().getClassName());
        // GlowAnimView.stop leaves the glow GONE.
        assertEquals(View.GONE, child(root, 0, 0, 0).getVisibility());
        assertEquals(View.GONE, child(root, 0, 0, 1, 0).getVisibility());
        // View 999 turns INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, host.findViewById(999).getVisibility());
        assertEquals("开启", text(host.findViewById(2)));
        assertEquals(R.drawable.btn_red_packets_normal,
                resourceOf(host.findViewById(2).getBackground()));
        assertEquals(View.GONE, child(root, 0, 3).getVisibility());
    }
}
