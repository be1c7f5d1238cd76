/*
 * Checks that showOpenDialog on PacketAssistHolder shows the tip dialog only while
 * AssistStateManager's dialog-shown flag is set. With the flag set, two calls in a row show a
 * single dialog. Tapping its button dismisses it and clears the flag, so later calls show nothing
 * until the flag is set again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.priravan.market.ui.PacketAssistActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TipDialogTest extends HostFixture {

    @Test
    public void theTipShowsOnceAfterTheGuideAndItsButtonClearsBothFlags() {
        PacketAssistActivity host = startHost();
        // The count starts at zero here, so the counts of 1 and 2 below come only from the calls
        // in this test.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        PacketAssistHolder holder = new PacketAssistHolder(host, host.getResources(), null, false);
        AssistStateManager assist = AssistStateManager.getInstance(host);
        assist.setDialogShown(true);

        // Both calls run with the flag set, and the count of 1 below shows the second call adds no
        // dialog.
        holder.showOpenDialog();
        holder.showOpenDialog();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog tip = latestDialog();
        assertEquals(Arrays.asList("开启通知后，有红包到来时会第一时间弹出提醒，请不要关闭本应用的通知。", "我知道了"),
                texts(outside(tip)));

        tap(outside(tip), "我知道了");
        idle();

        assertFalse(tip.isShowing());
        assertFalse(assist.isDialogShown());
        // With the flag cleared, this call shows nothing and the count stays at 1. Setting the
        // flag again makes the next call show a second dialog.
        holder.showOpenDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assist.setDialogShown(true);
        holder.showOpenDialog();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(latestDialog().isShowing());
    }
}
