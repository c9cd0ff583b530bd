package com.netease.game.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short messages to the user as a toast. May be called from any thread: the toast is shown on the
 * main thread.
 */
public class AlertMessage {

	public static void show(Context context, String msg) {
		show(context, msg, false, 0);
	}

	public static void show(Context context, int resId) {
		if (context != null) {
			show(context, context.getString(resId));
		}
	}

	/** isLong picks the long duration; iconRes (0 = none) is shown left of the text. */
	public static void show(final Context context, final String msg, final boolean isLong, final int iconRes) {
		if (context == null || Tools.isEmpty(msg)) {
			return;
		}
		Runnable r = new Runnable() {
			public void run() {
				int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(context, msg, duration);
				if (iconRes != 0) {
					LinearLayout layout = new LinearLayout(context);
					layout.setGravity(Gravity.CENTER_VERTICAL);
					ImageView icon = new ImageView(context);
					icon.setImageResource(iconRes);
					TextView text = new TextView(context);
					text.setText(msg);
					layout.addView(icon);
					layout.addView(text);
					toast.setView(layout);
				}
				toast.show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
