/*
 * Tests of the panel's recent list. With no packets, it shows the empty view and its icon size,
 * and repeated updates do not stack empty views. With packets, only the newest three show, each
 * with sender, formatted time, amount and source icon. More, view 3, appears only when more than
 * three are stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priravan.market.ui.PacketAssistActivity;
import com.priravan.plugin.snareden.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PacketAssistPanelTest extends HostFixture {

    @Test
    public void withNoPacketsThePanelShowsTheEmptyView() {
        PacketAssistActivity host = startHost();

        assertEquals(Arrays.asList("自动抢红包", "正在探测红包…", "开启", "最近红包", "更多", "还没有抢到红包"),
                texts(host.findViewById(4)));
        // Path 2,0,0 is the empty view's image inside the recent list.
        ImageView image = (ImageView) child(host.findViewById(4), 2, 0, 0);
        assertEquals(R.drawable.ic_red, resourceOf(image.getBackground()));
        // The host's 24 px image, shown at 24 / 1.5 dp.
        assertEquals(Math.round(16 * host.getResources().getDisplayMetrics().density),
                image.getLayoutParams().width);
        assertEquals(View.GONE, host.findViewById(3).getVisibility());

        PacketAssistHolder holder = new PacketAssistHolder(host, host.getResources(), null, true);
        holder.updatePacketList();
        holder.updatePacketList();
        // After two updates the list still holds one child, so an update replaces the empty view
        // rather than appending another.
        assertEquals(1, ((ViewGroup) child(holder.getRootView(), 2)).getChildCount());
    }

    @Test
    public void rowsShowTheNewestThreePacketsThenMore() {
        record("a", 1, 1);
        record("b", 2.5, 2);
        record("c", 3, 1);
        long time = System.currentTimeMillis();
        // d gets a known time so its row's formatted time can be compared. No idle is needed,
        // because the host starts afterwards.
        PacketRepository.getInstance(RuntimeEnvironment.getApplication()).recordPacket(new RedPacket("d", 0.25, time, 2));

        PacketAssistActivity host = startHost();

        List<View> rows = recentRows(host);
        assertEquals(3, rows.size());
        // The time is shown as yyyy-MM-dd HH:mm:ss in the default time zone, and the amount gets a
        // 元 suffix.
        String shownTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        assertEquals(Arrays.asList("d", shownTime, "0.25元"), texts(rows.get(0)));
        assertEquals("c", texts(rows.get(1)).get(0));
        assertEquals("b", texts(rows.get(2)).get(0));
        // Type 2 shows the WeChat icon and type 1 the QQ icon, at child 1,0 of a row.
        assertEquals(R.drawable.ic_weixin, resourceOf(child(rows.get(0), 1, 0).getBackground()));
        assertEquals(R.drawable.ic_qq, resourceOf(child(rows.get(1), 1, 0).getBackground()));
        // Four are stored and three shown, so More appears.
        assertEquals(View.VISIBLE, host.findViewById(3).getVisibility());
    }

    @Test
    public void moreStaysHiddenWithThreeStored() {
        record("a", 1, 1);
        record("b", 2, 2);
        record("c", 3, 1);

        PacketAssistActivity host = startHost();

        assertEquals(3, recentRows(host).size());
        // With exactly three stored, the list is full but More stays hidden, so More needs at
        // least four.
        assertEquals(View.GONE, host.findViewById(3).getVisibility());
    }
}
