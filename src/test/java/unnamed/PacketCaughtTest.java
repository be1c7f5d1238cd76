/*
 * End-to-end tests of a caught packet. Each packet is stored as a row, and the ongoing
 * notification's count and sum follow every new packet. The recent list puts the new packet on
 * top. PacketRepository's listeners are added only once and can be removed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;

import com.priravan.market.ui.PacketAssistActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PacketCaughtTest extends HostFixture {

    @Test
    public void aCaughtPacketIsStoredShownOnTopAndCounted() {
        record("a", 0.1, 1);
        record("b", 0.2, 2);
        PacketAssistActivity host = startHost();
        AssistStateManager.getInstance(host).setAssistEnabled(true);
        // Turning snatching on posts notification 1 with the stats so far.
        host.findViewById(2).performClick();
        // 0.1 and 0.2 add up to 0.3, so the total shows as 0.3 rather than a long binary fraction.
        assertEquals(Arrays.asList("探测红包中，不费流量", "已累计抢红包2个，共抢0.3元"),
                shown(host, shadowOf(notifications(host)).getNotification(1)));

        // A new packet updates notification 1 in place: 3 packets, 0.9 in total.
        record("c", 0.6, 1);
        assertEquals(Arrays.asList("探测红包中，不费流量", "已累计抢红包3个，共抢0.9元"),
                shown(host, shadowOf(notifications(host)).getNotification(1)));
        record("d", 2, 2);

        // Reads the rows straight from the database in insert order to check what was stored. d's
        // 2 reads back as 2.0.
        Cursor cursor = new PacketDbHelper(host).getReadableDatabase()
                .rawQuery("select name, money, type from packet order by _id", null);
        List<String> stored = new ArrayList<>();
        while (cursor.moveToNext()) {
            stored.add(cursor.getString(0) + " " + cursor.getDouble(1) + " " + cursor.getInt(2));
        }
        cursor.close();
        assertEquals(Arrays.asList("a 0.1 1", "b 0.2 2", "c 0.6 1", "d 2.0 2"), stored);
        List<String> senders = new ArrayList<>();
        recentRows(host).forEach(row -> senders.add(texts(row).get(0)));
        // Only the newest three are listed, newest first, so a drops off.
        assertEquals(Arrays.asList("d", "c", "b"), senders);
    }

    @Test
    public void eachListenerIsToldOnceUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        PacketRepository repository = PacketRepository.getInstance(app);
        List<String> told = new ArrayList<>();
        PacketListener listener = packet -> told.add(packet.sender);
        repository.addListener(listener);
        repository.addListener(listener);
        // The duplicate add and the null are ignored, so a is told only once.
        repository.addListener(null);

        record("a", 1, 1);
        repository.removeListener(listener);
        record("b", 1, 1);

        assertEquals(Arrays.asList("a"), told);
        // b is still stored even though no listener heard of it.
        assertEquals(2, repository.getAllPackets().size());
    }
}
