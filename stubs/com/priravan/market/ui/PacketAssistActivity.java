/*
 * Stand-in for the host app: its red-packet assistant page, which loads the plug-in with its own
 * Context and the plug-in's Resources, as the real host does.
 */
package com.priravan.market.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.priravan.plugin.snareden.R;

import unnamed.PacketAssistHolder;
import unnamed.RedPacketNotifier;

public class PacketAssistActivity extends Activity {
    PacketAssistHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedPacketNotifier.getInstance(this).configure(R.drawable.stat_logo, 1, 2,
                R.layout.packet_notification, R.id.title, R.id.body, R.id.image, R.id.time);
        holder = new PacketAssistHolder(this, getResources(),
                getResources().getDrawable(R.drawable.ic_red), true);
        setContentView(holder.getRootView());
        holder.updatePacketList();
        holder.showOpenDialog();
    }

    @Override
    protected void onDestroy() {
        holder.unregisterListeners();
        super.onDestroy();
    }

    /** Called by the plug-in, by reflection, to report its online state. */
    public static void postStateOnline(int flag) {
        Log.i("PacketAssistActivity", "postStateOnline " + flag);
    }
}
