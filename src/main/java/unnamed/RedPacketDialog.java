/*
 * Builds and shows the prompt that leads the user to accessibility settings. It holds the context,
 * the resources and the shared AssistStateManager and RedPacketNotifier instances that its click
 * and dismiss listeners read.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.Window;

import com.priravan.plugin.snareden.R;

public final class RedPacketDialog{
    public boolean dialogShowing = false;

    /**上下文*/
    public Context context;
    /**资源*/
    public Resources resources;
    /** 全局设置项包装类*/
    AssistStateManager settings;
    RedPacketNotifier notifier;
    
    public RedPacketDialog(Context context, Resources resources){
    	this.context = context;
    	this.resources = resources;
    	settings = AssistStateManager.getInstance(context);
    	notifier = RedPacketNotifier.getInstance(context);
    }
    
    public final void show(){
    	Dialog dialog = new Dialog(context);
		OpenAssistDialogView dialogview = new OpenAssistDialogView(context, resources);
		// Each call makes a fresh Dialog and listener, so each listener dismisses only the dialog
		// it was built with.
		dialogview.setListener(new AccessibilityDialogListener(this, dialog));
		// The title feature must be removed before setContentView, because Android rejects window
		// features requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(dialogview.getDrawable(R.drawable.bg_dialog_body));
		dialog.setContentView(dialogview.getRootView(), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    dialog.show();
	 }


}
