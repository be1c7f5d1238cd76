/*
 * Callback through which AssistStateManager passes each state change as a string key.
 */
package unnamed;

/**
 * Told of AssistStateManager's changes, as "ASSIST_STATE_REFRESH" or "AUTO_SWITCH_OPEN".
 */
public interface AssistStateListener {
    void onStateChanged(String state);
}
