/*
 * Handles the auto switch prompt: confirm turns the assist state on, and picks the second flag and
 * the online report by whether snatching is already enabled; cancel only dismisses.
 */
package unnamed;

import android.app.Dialog;

public final class AutoSwitchDialogListener implements ClickCallback {
    private final Dialog dialog;
    final RedPacketDialog owner;
    
    public AutoSwitchDialogListener(RedPacketDialog redPacketDialog,
            Dialog dialog) {
        this.owner = redPacketDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // When snatching is enabled, the second flag is false and code 2 is reported; otherwise it
        // is true, the tally notification is posted and code 3 is reported.
        if(owner.settings.isSnatchEnabled()){
            AppUtils.reportOnlineState(2);
            owner.settings.setAssistState(true, false);
        }else{
            owner.settings.setAssistState(true, true);
            owner.notifier.refreshRedPacket();
            AppUtils.reportOnlineState(3);
            Logger.info("click autoSwitch open,send notification");
        }
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
    
}
