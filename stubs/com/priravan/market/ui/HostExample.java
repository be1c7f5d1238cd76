/*
 * The start: plays the host app and the snatching service, which are outside the plug-in, and
 * prints what the user sees. Run it with mvn -q test -Dtest=HostExample -Dpackets=sender:money:type,...
 */
package com.priravan.market.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priravan.plugin.snareden.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AssistStateManager;
import unnamed.PacketRepository;
import unnamed.RedPacket;
import unnamed.RedPacketPopup;

@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        PacketAssistActivity activity = Robolectric.buildActivity(PacketAssistActivity.class)
                .setup().get();
        // The snatching service connects, then the user taps "开启".
        AssistStateManager.getInstance(activity).setAssistEnabled(true);
        activity.findViewById(2).performClick();

        String packets = System.getProperty("packets", "张三:0.88:1,李四:1.5:2");
        for (String packet : packets.split(",")) {
            String[] parts = packet.split(":");
            PacketRepository.getInstance(activity).recordPacket(new RedPacket(parts[0],
                    Double.parseDouble(parts[1]), System.currentTimeMillis(),
                    Integer.parseInt(parts[2])));
            Dialog dialog = new Dialog(activity);
            RedPacketPopup popup = new RedPacketPopup(activity, activity.getResources());
            popup.setTitle(parts[0]);
            popup.setDismissListener(dialog::dismiss);
            dialog.setContentView(popup.getRootView());
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("popup: " + texts(popup.getRootView()));
        }

        System.out.println("button: " + ((TextView) activity.findViewById(2)).getText());
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(4)).getChildAt(2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ViewGroup) {
                System.out.println("recent: " + texts(list.getChildAt(i)));
            }
        }
        View more = activity.findViewById(3);
        NotificationManager manager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        View notification = shadowOf(manager).getNotification(1).contentView.apply(activity, null);
        System.out.println("notification: " + texts(notification.findViewById(R.id.title))
                + " / " + texts(notification.findViewById(R.id.body)));

        if (more.getVisibility() == View.VISIBLE) {
            System.out.println("shown: " + ((TextView) more).getText());
            more.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            ViewGroup content = Robolectric.buildActivity(PacketListActivity.class, intent)
                    .setup().get().findViewById(android.R.id.content);
            ListView listView = (ListView) content.getChildAt(0);
            ListAdapter adapter = listView.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                System.out.println("list: " + texts(adapter.getView(i, null, listView)));
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return text.toString();
    }
}
