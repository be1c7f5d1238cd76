/*
 * Handles the two buttons of the accessibility prompt: confirm opens the system accessibility
 * settings and marks the dialog as shown in the owner's settings before closing it, while cancel
 * only closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

final class AccessibilityDialogListener implements ClickCallback {
	final RedPacketDialog owner;
    private final Dialog dialog;

    AccessibilityDialogListener(RedPacketDialog redPacketDialog,Dialog dialog) {
        owner = redPacketDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // NEW_TASK is required when starting an activity from a context that may not be an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
        owner.settings.setDialogShown(true);
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

}
