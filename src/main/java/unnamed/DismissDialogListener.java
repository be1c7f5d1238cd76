/*
 * Click callback whose confirm and cancel both just dismiss the given dialog; the owner reference
 * is kept but not read here.
 */
package unnamed;

import android.app.Dialog;

public final class DismissDialogListener implements ClickCallback {
    private final Dialog dialog;
    final RedPacketDialog owner;
    
    public DismissDialogListener(RedPacketDialog redPacketDialog,Dialog dialog) {
        this.owner = redPacketDialog;
        this.dialog = dialog;
    }
    
    @Override
    public final void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

}
