/*
 * Checks that the notifier from getInstance removes notifications under the ids handed to
 * configure, and that its two notifications never stand together. The first test posts blank
 * notifications under both ids before configure. The second switches between refreshRedPacket and
 * showServiceClosedNotification, and checks after each call that exactly one notification is
 * posted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.provider.Settings;

import com.priravan.market.ui.PacketAssistActivity;
import com.priravan.plugin.snareden.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

public class RedPacketNotifierTest extends HostFixture {

    @Test
    public void configureCancelsBothIds() {
        PacketAssistActivity host = startHost();
        NotificationManager manager = notifications(host);
        // Blank notifications go under ids 1 and 2, the same ids configure receives below. If
        // configure cancelled only one of them, the final count would be 1, not 0.
        manager.notify(1, new Notification());
        manager.notify(2, new Notification());

        RedPacketNotifier.getInstance(host).configure(R.drawable.stat_logo, 1, 2,
                R.layout.packet_notification, R.id.title, R.id.body, R.id.image, R.id.time);

        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void theOngoingAndTheClosedNotificationReplaceEachOther() {
        PacketAssistActivity host = startHost();
        RedPacketNotifier notifier = RedPacketNotifier.getInstance(host);
        ShadowNotificationManager manager = shadowOf(notifications(host));

        notifier.refreshRedPacket();
        assertEquals(1, manager.size());
        assertNotNull(manager.getNotification(1));

        // The closed notice must appear under id 2, and its tap intent must open the accessibility
        // settings for TYPE_ACCESSIBILITY. A count of 1 means id 1 was removed when it was posted.
        notifier.showServiceClosedNotification(RedPacketNotifier.TYPE_ACCESSIBILITY);
        assertEquals(1, manager.size());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(
                manager.getNotification(2).contentIntent).getSavedIntent().getAction());

        // Refreshing again must bring id 1 back and remove id 2, so the swap works in both
        // directions.
        notifier.refreshRedPacket();
        assertEquals(1, manager.size());
        assertNotNull(manager.getNotification(1));
    }
}
