/*
 * A switch graphic whose selected state always mirrors the persisted auto-switch preference. It
 * ignores the value callers pass to setSelected.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class AssistSwitchView extends View {
	final PacketAssistHolder holder;

	AssistSwitchView(PacketAssistHolder packetAssistHolder, Context context) {
		super(context);
		holder = packetAssistHolder;
	}

	@Override
	public final void setSelected(boolean flag) {
		super.setSelected(holder.assistManager.isAutoSwitchOpen());
	}
}
