package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketAssistPanelTest {

    @Test
    public void panelShowsItsTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PacketAssistHolder holder = new PacketAssistHolder(activity, activity.getResources(),
                activity.getResources().getDrawable(R.drawable.ic_red), true);
        activity.setContentView(holder.getRootView());
        holder.updatePacketList();

        assertEquals(Arrays.asList("自动抢红包", "正在探测红包…", "开启", "最近红包", "更多", "还没有抢到红包"),
                texts(holder.getRootView(), new ArrayList<>()));
    }

    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
