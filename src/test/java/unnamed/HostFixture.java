/*
 * Base class for the Robolectric tests. Before each test it nulls the static singletons of
 * AssistStateManager, PacketRepository and RedPacketNotifier and resets AppUtils.lastClickTime, so
 * in-memory state does not leak between tests. Its helpers start the host Activity, record packets
 * as the snatching service does, and drain the main looper. They also find views by child-index
 * paths or by the text they show.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priravan.market.ui.PacketAssistActivity;
import com.priravan.plugin.snareden.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The host's page with the plug-in loaded, fresh singletons for each test, and view lookups. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostFixture {

    /**
     * This method is public so a test can call it again midway to stand for a process restart, as
     * AssistStateManagerTest does.
     */
    @Before
    public void resetProcessState() throws Exception {
        for (Class<?> type : new Class<?>[] { AssistStateManager.class, PacketRepository.class,
                RedPacketNotifier.class }) {
            // With instance cleared, the next getInstance builds a new object with fresh fields.
            setStatic(type, "instance", null);
        }
        // Resets the click guard's timestamp so each test starts as if no tap had happened.
        setStatic(AppUtils.class, "lastClickTime", -1L);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds a private field on that exact class, and setAccessible lets set
        // write it. The null target works because the field is static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static PacketAssistActivity startHost() {
        // setup drives the Activity through create, start, resume and visible, so its views exist
        // on return.
        return Robolectric.buildActivity(PacketAssistActivity.class).setup().get();
    }

    /** Records a packet as the snatching service does. */
    static void record(String sender, double money, int type) {
        // The application context is used; since the repository is a singleton, this is the same
        // store the host reads.
        PacketRepository.getInstance(RuntimeEnvironment.getApplication())
                .recordPacket(new RedPacket(sender, money, System.currentTimeMillis(), type));
        // Idling runs any work that the listeners posted to the main looper before the test checks
        // the views.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A Button is a TextView, so button labels are collected as text too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static View child(View view, int... path) {
        for (int i : path) {
            // Each index steps one level down. A view on the path that is not a ViewGroup throws
            // ClassCastException.
            view = ((ViewGroup) view).getChildAt(i);
        }
        return view;
    }

    /** The rows of the panel's recent list: each a sender, time and amount. */
    static List<View> recentRows(PacketAssistActivity host) {
        // Child 2 of the panel root is the recent list.
        ViewGroup list = (ViewGroup) child(host.findViewById(4), 2);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ViewGroup) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static int resourceOf(Drawable drawable) {
        // getCurrent unwraps a state or level drawable to the one showing now, whose shadow knows
        // the resource id it was loaded from.
        return shadowOf(drawable.getCurrent()).getCreatedFromResId();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the view that shows text, anywhere under root. */
    static void tap(View root, String text) {
        // Every matching TextView is clicked, not only the first, because the loop carries on
        // through the sibling subtrees.
        if (root instanceof TextView && text.equals(text(root))) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A dialog view's root, whose tap is a tap outside its content. */
    static View outside(Dialog dialog) {
        // android.R.id.content is the window's content frame; its first child is the view the
        // dialog was given.
        return child(dialog.findViewById(android.R.id.content), 0);
    }

    static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The title and body that a notification's content view shows. */
    static List<String> shown(Context context, Notification notification) {
        // apply inflates the RemoteViews into a real view tree with no parent, so its text can be
        // read.
        View view = notification.contentView.apply(context, null);
        List<String> texts = texts(view.findViewById(R.id.title));
        texts.addAll(texts(view.findViewById(R.id.body)));
        return texts;
    }
}
