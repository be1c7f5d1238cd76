/*
 * Keeps the assist feature's on/off state and fans changes out to registered listeners. The master
 * switch, the snatch flag and the dialog and guide flags live only in memory. The auto-switch flag
 * is persisted in the "packet_config" preferences. Each setter rewrites the auto-switch flag
 * through saveAutoSwitch and then notifies every listener with a string key. Most setters send
 * "ASSIST_STATE_REFRESH"; setAssistState with refresh false sends "AUTO_SWITCH_OPEN" instead.
 * Turning the master or snatch switch off always forces the persisted auto-switch to false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AssistStateManager {
    /**
     * Process-wide instance; the context passed by whichever caller creates it first is the one
     * kept for all later preference reads.
     */
    private static AssistStateManager instance;
    private Context context;
    /**
     * Raw list of AssistStateListener; duplicates and nulls are filtered on add, and notifications
     * go out in registration order.
     */
    private List listeners;

    private boolean assistEnabled;  // 抢红包功能总开关
    private boolean snatchEnabled;  // 抢红包状态开关
    private boolean dialogShown = false; // 提示对话框是否已显示过
    private boolean guideShown;

    /**
     * Loaded lazily on first use, so no preference file is opened until a getter or setter needs
     * it.
     */
    private SharedPreferences prefs = null;
    /**
     * Created once and reused for every write of the auto-switch flag.
     */
    private SharedPreferences.Editor prefsEditor;

    private AssistStateManager(Context context) {
        this.context = context;
        this.listeners = new ArrayList();
    }

    public static AssistStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AssistStateManager.class) {
                if (instance == null) {
                    instance = new AssistStateManager(context);
                }
            }
        }

        return instance;
    }

    public final void addListener(AssistStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(AssistStateListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("packet_config",
                    Context.MODE_PRIVATE);
        }

        return prefs;
    }

    // 关闭总开关时，同时关闭自动切换和抢红包状态
    public final void setAssistEnabled(boolean b) {
        // Switching on keeps whatever auto-switch value is stored; switching off writes false.
        // Example: stored true and b false gives false saved and snatchEnabled cleared.
        assistEnabled = b;
        boolean autoSwitch = isAutoSwitchOpen();
        if (!b) {
            autoSwitch = false;
        }
        saveAutoSwitch(autoSwitch);
        // Turning the master switch on leaves snatchEnabled as it was, so a previously off snatch
        // state stays off.
        snatchEnabled = b ? snatchEnabled : false;
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((AssistStateListener) iterator.next())
                        .onStateChanged("ASSIST_STATE_REFRESH");
            }
        }
    }

    public final boolean isAssistEnabled() {
        return assistEnabled;
    }

    /**
     * Same as setAssistEnabled except snatchEnabled follows flag in both directions, so passing
     * true also starts snatching.
     */
    public final void setAssistAndSnatch(boolean flag) {
        assistEnabled = flag;
        boolean autoSwitch = isAutoSwitchOpen();
        if (!flag) {
            autoSwitch = false;
        }
        saveAutoSwitch(autoSwitch);
        snatchEnabled = flag;

        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((AssistStateListener) iterator.next())
                        .onStateChanged("ASSIST_STATE_REFRESH");
            }
        }
    }

    public final boolean isAutoSwitchOpen() {
        return getPrefs().getBoolean("AUTO_SWITCH_OPEN", false);
    }

    /**
     * commit writes synchronously, so the new value is visible to isAutoSwitchOpen immediately
     * after this returns.
     */
    private void saveAutoSwitch(boolean b) {
        if (prefsEditor == null) {
            prefsEditor = getPrefs().edit();
        }

        prefsEditor.putBoolean("AUTO_SWITCH_OPEN", b);
        prefsEditor.commit();
    }

    /**
     * The persisted flag is always written. With refresh true, listeners hear
     * "ASSIST_STATE_REFRESH" only when turning on flips snatchEnabled from false to true. Turning
     * off, or turning on while already snatching, notifies no one.
     */
    public final void setAssistState(boolean assistState, boolean refresh) {
        saveAutoSwitch(assistState);
        if (refresh) {
            if (assistState) {
                if (!snatchEnabled) {
                    snatchEnabled = true;
                    if (listeners != null) {
                        Iterator iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            ((AssistStateListener) iterator.next())
                                    .onStateChanged("ASSIST_STATE_REFRESH");
                        }
                    }
                }
            }
        } else if (listeners != null) {
            // Without refresh, listeners receive "AUTO_SWITCH_OPEN" so they redraw only the
            // switch, whatever the new value is.
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((AssistStateListener) iterator.next())
                        .onStateChanged("AUTO_SWITCH_OPEN");
            }
        }
    }

    public final boolean isSnatchEnabled() {
        return snatchEnabled;
    }

    /**
     * Like setAssistEnabled but for the snatch flag alone; switching it off also forces the
     * persisted auto-switch to false.
     */
    public final void setSnatchEnabled(boolean flag) {
        snatchEnabled = flag;
        boolean autoSwitch = isAutoSwitchOpen();
        if (!flag) {
            autoSwitch = false;
        }
        saveAutoSwitch(autoSwitch);
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((AssistStateListener) iterator.next())
                        .onStateChanged("ASSIST_STATE_REFRESH");
            }
        }
    }

    public final boolean isDialogShown() {
        return dialogShown;
    }

    /**
     * Not persisted; it resets whenever the singleton is recreated with a new process.
     */
    public final void setDialogShown(boolean flag) {
        dialogShown = flag;
    }

    public final boolean isGuideShown() {
        return guideShown;
    }

    public final void setGuideShown(boolean flag) {
        guideShown = flag;
    }
}
