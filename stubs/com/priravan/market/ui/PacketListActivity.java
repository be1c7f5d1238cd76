/*
 * Stand-in for the host app: the page that lists every caught packet, opened by the plug-in's
 * "更多".
 */
package com.priravan.market.ui;

import android.app.Activity;
import android.os.Bundle;

import unnamed.RedPacketListView;

public class PacketListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new RedPacketListView(this, getResources()).getView());
    }
}
