/*
 * Callback interface with a single no-argument method.
 */
package unnamed;

/**
 * Told when a popup's close countdown runs out.
 */
public interface TimeoutListener {
    void onTimeout();
}
