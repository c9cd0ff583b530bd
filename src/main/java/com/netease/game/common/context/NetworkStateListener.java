/*
 * Receives broadcasts and, for each, asks Tools.isNetworkAvailable about the network for the given
 * context.
 */
package com.netease.game.common.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.game.common.util.Tools;

public class NetworkStateListener extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Tools.isNetworkAvailable(context)) {
		}
	}
}
