/*
 * Tests of the full packet list reached from More. The host starts PacketListActivity as a new
 * task, and the ListView lists every packet newest first. Scrolling adds an end-of-list footer
 * row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.priravan.market.ui.PacketAssistActivity;
import com.priravan.market.ui.PacketListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PacketListTest extends HostFixture {

    private static ListView startList(Intent intent) {
        ViewGroup content = Robolectric.buildActivity(PacketListActivity.class, intent).setup()
                .get().findViewById(android.R.id.content);
        // The ListView is the first child of the content frame. Idling first lets any work posted
        // during setup finish.
        idle();
        return (ListView) content.getChildAt(0);
    }

    private static List<String> senders(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> senders = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds each row fresh; the row's first text is the
            // sender.
            senders.add(texts(adapter.getView(i, null, list)).get(0));
        }
        return senders;
    }

    @Test
    public void moreStartsTheHostsListOfEveryPacketNewestFirst() {
        for (String sender : new String[] { "a", "b", "c", "d" }) {
            record(sender, 1, 1);
        }
        PacketAssistActivity host = startHost();

        host.findViewById(3).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PacketListActivity.class.getName(), intent.getComponent().getClassName());
        // The mask checks that FLAG_ACTIVITY_NEW_TASK is set, whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(Arrays.asList("d", "c", "b", "a"), senders(startList(intent)));
    }

    @Test
    public void scrollingOffTheTopAddsTheEndFooter() {
        for (int i = 0; i < 12; i++) {
            record("p" + i, 1, 2);
        }
        // A null intent starts the list directly, without going through the host.
        ListView list = startList(null);
        assertEquals(12, list.getAdapter().getCount());

        // The 100 px scroll sets off the list's scroll handling, which adds the footer.
        list.scrollListBy(100);
        idle();

        // The adapter counts the footer as a 13th item.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals(Arrays.asList("已经到底了"),
                texts(list.getAdapter().getView(12, null, list)));
    }
}
