/*
 * Whenever the attached dialog is dismissed, clears the owner's showing flag and resets the dialog
 * shown setting.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final RedPacketDialog owner;
    
    public DialogDismissListener(RedPacketDialog redPacketDialog) {
        owner = redPacketDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.dialogShowing = false;
        owner.settings.setDialogShown(false);
    }
}
