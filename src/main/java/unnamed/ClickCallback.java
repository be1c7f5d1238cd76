/*
 * Two-method callback that a dialog view calls back into when it is confirmed or cancelled.
 */
package unnamed;

/**
 * What a dialog view reports: its confirm button, or a tap outside its content.
 */
public interface ClickCallback {
    void onConfirm();

    void onCancel();
}
